/*
 * Hosts a web page in an X5WebView that needs a tick before it can load. onCreate reads the url
 * and title extras, builds the views and asks HomePresent for a tick with "8";
 * callSuccessViewLogic then appends the tick to url and hands it to showDate. showDate installs
 * the progress and routing clients and two JavaScript bridges. Through the "jsi_zhibang" bridge
 * the page can hide the header, block back navigation and request an AMap location, which comes
 * back through getAppGPSInfo. Network events and the reload text request the tick again, and the
 * draggable add button expands or collapses three shortcut icons.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.AnimationUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.MediaOwnRecorder;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCardWebViewActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    /**
     * Text shown in a toast while isCantBack blocks going back; navigationDisplay replaces it
     * whenever the page sends a non-empty tip.
     */
    private String mTip = "禁用返回";
    private MediaOwnRecorder mediaOwnRecorder;

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so changeUi can change views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * On reconnect this hides the no-network panel and requests the tick again, which reloads the
     * page through callSuccessViewLogic. On loss it only shows the panel and leaves the current
     * page as it is.
     */
    private void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            homePresent.sendTickRequest(HomeCardWebViewActivity.this, "8", "");
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in initNoNet; changeUi and the reload listener read it, and onCreate runs initNoNet
     * before the first tick request.
     */
    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * 初始化无网页面
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick is requested again only when a connection exists, so tapping reload
                // while offline leaves the panel showing.
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    homePresent.sendTickRequest(HomeCardWebViewActivity.this, "8", "");
                }
            }
        });
        // At creation the panel is shown only when offline; otherwise it keeps its layout
        // visibility.
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private HomePresent homePresent;
    private ProgressBar progressBar;
    private X5WebView webView;
    /**
     * True while the shortcut icons are expanded; the add button toggles it and showAdd reads it
     * to choose the animations.
     */
    private boolean isAdd;
    private ImageView img_back, img_main, img_back1, img_main1, img_chat, img_chat1;
    /**
     * Starts disabled in initUI and is enabled only while drag_add relays a plain tap to it.
     */
    public static ImageView img_add;
    private DragViewFrame drag_add;
    private String url;
    private String appid, entranceid, title;
    /**
     * Ticket returned by the tick request. It is appended to the page URL and handed to
     * ShareInterface in showDate, so it is set before that call.
     */
    private String tick;
    /**
     * isFirst lets contentUrl be set only once, by the first routed URL or by an early SSL error;
     * isHavePermission records the last location-permission outcome.
     */
    private boolean isFirst, isHavePermission;
    /**
     * While true, both the header back icon and the hardware back key only show mTip; only the
     * page can set it, through navigationDisplay.
     */
    private boolean isCantBack;
    /**
     * Last location fix that carried a non-empty address; it is reused when a later fix has none.
     */
    private AMapLocation aMapLocation;
    private MapLocationHelper mapLocationHelper;
    private LinearLayout lr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_card_web);
        // isFirst starts true so the first navigation routed in showDate records contentUrl.
        isAdd = false;
        isFirst = true;
        // Base URL from the launching intent. initUI reads its isHideNavigation parameter, routing
        // compares hosts against it, and the tick is appended to it.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initUI();
        // Created once; the tick request below, the reload text and network changes all use this
        // presenter.
        if (null == homePresent) {
            homePresent = new HomePresent(this);
        }
        initNoNet();
        // The page loads only after this request succeeds and callSuccessViewLogic receives code
        // 10007.
        homePresent.sendTickRequest(this, "8", "");
    }

    public void initUI() {
        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        lr = (LinearLayout) findViewById(R.id.lr);
        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        drag_add = (DragViewFrame) findViewById(R.id.view_touch);
        img_add = (ImageView) findViewById(R.id.img_function_add);
        img_back = (ImageView) findViewById(R.id.img_function_back);
        img_main = (ImageView) findViewById(R.id.img_function_main);
        img_chat = (ImageView) findViewById(R.id.img_function_chat);
        img_back1 = (ImageView) findViewById(R.id.img_function_back1);
        img_main1 = (ImageView) findViewById(R.id.img_function_main1);
        img_chat1 = (ImageView) findViewById(R.id.img_function_chat1);
        img_back.setOnClickListener(this);
        img_main.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_add.setOnClickListener(this);
        drag_add.setOnClickListener(this);
        // img_add stays disabled so taps reach drag_add, whose click handler first tells a tap
        // from a drag.
        img_add.setClickable(false);
        img_add.setEnabled(false);
        drag_add.setEnabled(true);
        drag_add.setClickable(true);
        webView = (X5WebView) findViewById(R.id.web_card);
        // Returning true consumes long presses, so the web view's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The header is hidden only when the url's isHideNavigation parameter is exactly "0". Any
        // other value, or no parameter at all, keeps it visible.
        LinearLayout lr = (LinearLayout) findViewById(R.id.lr);
        String isHideNavigation = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        if (!TextUtils.isEmpty(isHideNavigation) && "0".equals(isHideNavigation)) {
            lr.setVisibility(View.GONE);
        } else {
            lr.setVisibility(View.VISIBLE);
        }
    }

    private String contentUrl;

    /**
     * Configures the web view and loads datas, which is url with the tick appended. Nothing
     * happens for an empty string or once webView is null. Each call installs new clients and
     * bridges.
     */
    public void showDate(final String datas) {
        if (!StringUtils.isEmpty(datas)) {
            if (webView == null) {
                return;
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // The bar is hidden at 100, and nothing in this class shows it again for later
                    // loads.
                    if (i == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    progressBar.setProgress(i);
                    super.onProgressChanged(webView, i);
                }
            });

            webView.setWebViewClient(new X5WebView.X5WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.e("abc", "---------1---onSuccess-----" + url);
                    // The first URL routed here becomes contentUrl; showBack compares the current
                    // URL with it to choose between goBack and finish.
                    if (isFirst) {
                        contentUrl = url;
                        isFirst = false;
                    }
                    try {
                        // URLs with this map scheme are sent to any activity that can view them.
                        // If starting one throws, returning false lets the web view handle the URL
                        // itself.
                        if (url.startsWith("baidumap://")) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    // Links with no host, such as tel: or mailto:, and links whose host differs
                    // from url's host are sent to an external viewer and never load here. If no
                    // activity handles them, this is only logged.
                    String host = Uri.parse(url).getHost();
                    if (host == null || !host.equalsIgnoreCase(Uri.parse(HomeCardWebViewActivity.this.url).getHost())) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            LogUtil.e("abc", "no activity for " + url);
                        }
                        return true;
                    }
                    // Same-host links load in this view. The host check ignores case, so a host
                    // differing only in letter case still counts as the same.
                    webView.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // An SSL error before any routed navigation leaves contentUrl empty, and then
                    // showBack always finishes.
                    if (isFirst) {
                        contentUrl = "";
                        isFirst = false;
                    }
                    super.onReceivedSslError(view, handler, error);
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // mixed content: block insecure scripts, allow passive content such as images
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.loadUrl(datas);
            webView.addJavascriptInterface(new JSInterface(), "jsi");// 外部js与内部js交互对象

            // ShareInterface receives the tick as it stands now. Its callback lets the page ask
            // for GPS through initHelp and switch the header, the back block and its tip. Only "0"
            // and "1" change anything; other values keep the current state.
            webView.addJavascriptInterface(new ShareInterface(this, tick, webView, new ShareInterface.LocationCallBack() {
                @Override
                public void getGPS() {
                    initHelp();
                }

                @Override
                public void navigationDisplay(String headNavigatoin, String buttom, String backButton, String buttomBack, String tip) {
                    if ("0".equals(headNavigatoin)) {
                        lr.setVisibility(View.GONE);
                    } else if ("1".equals(headNavigatoin)) {
                        lr.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(tip)) {
                        mTip = tip;
                    }
                    // backButton "1" blocks going back and "0" allows it again.
                    if ("0".equals(backButton)) {
                        isCantBack = false;
                    } else if ("1".equals(backButton)) {
                        isCantBack = true;
                    }
                }
            }), "jsi_zhibang");
        }
    }

    /**
     * Needs mapLocationHelper to exist, so it runs only from initHelp after the helper is built.
     * On API 23 and above, a missing fine-location grant sends the flow on to
     * onRequestPermissionsResult; otherwise location starts at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //校验是否已具有定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
            } else {
                isHavePermission = true;
                mapLocationHelper.startMapLocation();
            }
        } else {
            isHavePermission = true;
            mapLocationHelper.startMapLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Matches the code passed in checkPermission. An empty results array, as when the request
        // is interrupted, takes the denial branch.
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    isHavePermission = true;
                    mapLocationHelper.startMapLocation();
                }
            } else {
                //用户明确拒绝本次授权
                isHavePermission = false;
                Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called when the page asks for GPS. The helper is built once and reused, but every call goes
     * through the permission check again and, if granted, startMapLocation.
     */
    private void initHelp() {
        if (null == mapLocationHelper) {
            mapLocationHelper = new MapLocationHelper(HomeCardWebViewActivity.this.mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation) {

                    if (aMapLocation == null) {
                        return;
                    }
                    //否则赋值
                    if(!TextUtils.isEmpty(aMapLocation.getAddress())) {
                        HomeCardWebViewActivity.this.aMapLocation = aMapLocation;
                    }else{
                        if(HomeCardWebViewActivity.this.aMapLocation	 != null){
                            aMapLocation = HomeCardWebViewActivity.this.aMapLocation;
                        }
                    }

                    // The JSON is pasted unquoted into the script call, so it must form a valid
                    // JavaScript expression.
                    final String json = AMapToJson.transformation(aMapLocation);

                    // Skips delivery once the activity is finishing or the web view is gone.
                    if (HomeCardWebViewActivity.this.isFinishing() || webView == null) {
                        return;
                    }

                    // The location callback is not assumed to be on the main thread, so the script
                    // call is posted to the web view from the UI thread.
                    HomeCardWebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
                                }
                            });

                        }
                    });
                }

                @Override
                public void onError(String aMapLocationClient) {

                    // The helper's error text is shown as it is received.
                    Toast.makeText(mContext, aMapLocationClient, Toast.LENGTH_SHORT).show();
                }
            });

        }
        checkPermission();

    }

    /**
     * When isAdd is true, plays the expand animations for the back, chat and main icons; otherwise
     * plays the collapse animations. Each call gets the view ending in 1 and its main counterpart.
     */
    public void showAdd() {
        if (isAdd) {
            AnimationUtils.getInstance().showBackAnimationStart(img_back1, img_back);
            AnimationUtils.getInstance().showChatAnimationStart(img_chat1, img_chat);
            AnimationUtils.getInstance().showMainAnimationStart(img_main1, img_main);
        } else {
            AnimationUtils.getInstance().showBackAnimationEnd(img_back1, img_back);
            AnimationUtils.getInstance().showChatAnimationEnd(img_chat1, img_chat);
            AnimationUtils.getInstance().showMainAnimationEnd(img_main1, img_main);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_function_add:
                // Toggles isAdd and disables img_add again, so only the next plain tap on drag_add
                // can trigger it.
                if (isAdd) {
                    isAdd = false;
                } else {
                    isAdd = true;
                }
                showAdd();
                img_add.setEnabled(false);
                img_add.setClickable(false);
                img_add.setFocusable(false);
                break;
            case R.id.view_touch:
                // drag_add reports whether the touch was a drag. A plain tap enables img_add for a
                // moment and relays the click through performClick, which runs the toggle case
                // above.
                if (!drag_add.isDrag()) {
                    img_add.setEnabled(true);
                    img_add.setClickable(true);
                    img_add.setFocusable(true);
                    img_add.performClick();
                } else {
                    img_add.setEnabled(false);
                    img_add.setClickable(false);
                    img_add.setFocusable(false);
                }
                break;
            case R.id.img_function_back:
                showBack();
                break;
            case R.id.img_function_main:
                // Both shortcuts start MainActivity with FLAG_ACTIVITY_NEW_TASK; the chat one also
                // passes select "1".
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.img_function_chat:
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("select", "1");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.amw_back_iv:

                // Same rule as the hardware back key: blocked pages show the tip, otherwise the
                // activity closes without stepping back in history.
                if (isCantBack) {
                    Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Request code for the location permission, shared by checkPermission and
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    /**
     * Steps back in history only when contentUrl is known, the current URL differs from it and
     * there is history; every other case closes the activity. For example, an empty contentUrl
     * after an early SSL error always finishes.
     */
    private void showBack() {
        if (!TextUtils.isEmpty(contentUrl) && !contentUrl.equals(webView.getUrl())) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int requstCode) {
        // 10007 identifies the tick response; all other codes are ignored.
        if (requstCode == 10007) {
            tick = ((TickModel) o).getData();
            if (StringUtils.isEmpty(tick)) {
                ToastUtil.i(mContext, "暂时无法访问");
                finish();
            } else {
                // Picks the separator for the tick. A url ending in "?" gets "tick=", a url
                // already containing "?" gets "&tick=", and any other url gets "?tick=". For
                // example, page?a=1 with tick T becomes page?a=1&tick=T.
                if (url.indexOf("?") != -1) {
                    if ("?".equals(url.substring(url.length() - 1, url.length()))) {
                        showDate(url + "tick=" + tick);
                    } else {
                        showDate(url + "&tick=" + tick);
                    }
                } else {
                    showDate(url + "?tick=" + tick);
                }
            }
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int requstCode, int plotId) {

    }

    @Override
    public void callFailedViewLogic(String o, int requstCode) {
        if (requstCode == 10007) {
            // A hostname lookup failure leaves the activity open; any other failure shows its
            // message and closes the activity.
            if (!o.contains("No address associated with hostname")) {
                ToastUtil.i(mContext, "" + o);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    String resultUrlRes;
    String res;
    boolean isResult;
    String resultUrl;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isCantBack) {
                Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                return true;
            }
            // originalUrl keeps the URL seen at the previous back press. If two presses report the
            // same original URL, goBack did not move and the activity finishes. Reaching the
            // launch url also finishes.
            if (webView != null && webView.canGoBack()) {
                String url = webView.getOriginalUrl();
                if (originalUrl == null) {
                    originalUrl = url;
                } else {
                    if (originalUrl.equals(url)) {
                        finish();
                        return true;
                    } else {
                        originalUrl = url;
                    }
                }
                // Compared with url before the tick was appended, so it matches only when the page
                // reports exactly that URL.
                if (url != null && url.equals(this.url)) {
                    finish();
                    return true;
                } else {
                    webView.goBack();
                    return true;
                }
            } else {
                // With no history left, the default back handling runs.
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private String originalUrl;


    /**
     * Bridge methods that close this page, open MainActivity, or return the stored tick to the
     * page.
     */
    private final class JSInterface1 {
        @JavascriptInterface
        public void goTopPage() {

            Log.d("backweb", "收到返回上一页");
            HomeCardWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public boolean gohome() {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        @JavascriptInterface
        public String getTick() {
            // Null until the tick request has succeeded.
            return HomeCardWebViewActivity.this.tick;
        }
    }

    /**
     * Object exposed to the page as "jsi" in showDate.
     */
    private final class JSInterface {

        @JavascriptInterface
        public boolean playSound(String data) {
            // Each call schedules stopPlay in the page 3 seconds later on a new Timer. The timer
            // cancels itself after firing, and the script runs on the UI thread only if the
            // activity is still alive.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    HomeCardWebViewActivity.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (HomeCardWebViewActivity.this.isFinishing() || webView == null) {
                                return;
                            }
                            webView.loadUrl("javascript:stopPlay()");
                        }
                    });
                }
            }, (3l * 1000));
            return true;
        }

        /**
         * Logs and returns true to the page.
         */
        @JavascriptInterface
        public boolean invokenMsgCount(String data) {
            Log.d("MediaPlayer", "消息数量");
            return true;
        }

        @JavascriptInterface
        public boolean StopVoice(){

            return true;
        }

        @JavascriptInterface
        public String callbackFilePath() {
            return "https://www.baidu.com";
        }

        @JavascriptInterface
        public boolean invokenMicro() {
            return true;
        }
    }
}
