/*
 * Hosts a web page in the Tencent X5 WebView, optionally fetching a login tick first and appending
 * it to the target URL before loading. onCreate reads the appid, url and rediUrl extras. With
 * rediUrl set, the presenter sends a tick request whose success callback (tag 10007) builds the
 * final URL and calls showDateUrl; without it, the URL loads directly. showDateUrl configures the
 * WebView and registers a ShareInterface bridge named "jsi_zhibang", through which the page can
 * request GPS (initHelp, then the permission check, then the AMap location helper, then
 * javascript:getAppGPSInfo) or toggle the header bar and back blocking. A draggable floating
 * button expands and collapses back, home and chat shortcuts, and both the back key and the header
 * back icon check isCantBack before leaving.
 */
package com.cymefen.sso.activity.login;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.activity.main.MipcaActivityCapture;
import com.cymefen.sso.activity.main.SharePhotoActivity;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.AnimationUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

/**
 * Acts as the view layer for HomePresent, which reports back through the two callSuccessViewLogic
 * overloads and callFailedViewLogic; mActivity and mContext are inherited from IBaseActivity.
 */
public class NotifyWebViewActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    // 高德地图
    private MapLocationHelper mapLocationHelper;
    private HomePresent homePresent;
    private X5WebView webView;
    private DragViewFrame drag_add;
    public static ImageView img_add;
    private ImageView img_back;
    private ImageView img_main;
    private ImageView img_chat;
    private ImageView img_back1;
    private ImageView img_main1;
    private ImageView img_chat1;
    private ProgressBar progressBar;// 进度条
    /**
     * Flipped on each tap of img_add; true selects the three ...AnimationStart calls in showAdd,
     * false the three ...AnimationEnd calls.
     */
    private boolean isAdd;//是否点击添加按钮
    private String tick;//tick
    private String url;//要跳转地址
    /**
     * URL last passed to showDateUrl; showBack compares it with the WebView's current URL to
     * decide between closing and going back in history.
     */
    private String contentUrl;//当前地址
    private String title;//appid
    private String rediUrl;//重定向地址
    private boolean isFirst;//是否第一次加载
    /**
     * Set only from the page through navigationDisplay (headCloseButton "1" sets it, "0" clears
     * it); while true, the back key and the header back icon only show mTip.
     */
    private boolean isCantBack;//是否禁用返回
    private LinearLayout lr;
    /**
     * Toast text used while back is blocked; navigationDisplay replaces it with any non-empty tip
     * sent by the page.
     */
    private String mTip = "禁用返回";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);
        isAdd = false;
        isFirst = true;
        // The appid extra is kept in title; back() compares it with "1", and it is sent as the app
        // id in the tick request.
        title = getIntent().getStringExtra("appid");
        url = getIntent().getStringExtra("url");
        rediUrl = getIntent().getStringExtra("rediUrl");
        if (homePresent == null) {
            homePresent = new HomePresent(NotifyWebViewActivity.this);
        }
        initUI();
        // With a redirect URL nothing loads yet: the tick request's success callback appends the
        // tick to url and only then calls showDateUrl. Without one, the url extra is loaded
        // unchanged.
        if (!TextUtils.isEmpty(rediUrl)) {
            homePresent.sendTickRequest2(NotifyWebViewActivity.this, title, "", rediUrl);
        } else {
            showDateUrl(url);
        }
    }

    /**
     * Finds the views and wires the clicks; this must run before showDateUrl, which returns early
     * while webView is still null.
     */
    private void initUI() {
        // 获取控件
        progressBar = findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        drag_add = findViewById(R.id.view_touch);
        img_add = findViewById(R.id.img_function_add);
        img_back = findViewById(R.id.img_function_back);
        img_main = findViewById(R.id.img_function_main);
        img_chat = findViewById(R.id.img_function_chat);
        img_back1 = findViewById(R.id.img_function_back1);
        img_main1 = findViewById(R.id.img_function_main1);
        img_chat1 = findViewById(R.id.img_function_chat1);
        lr = findViewById(R.id.lr);
        img_back.setOnClickListener(this);
        img_main.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_add.setOnClickListener(this);
        drag_add.setOnClickListener(this);
        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        // img_add starts disabled; only a tap on the drag frame that isDrag() reports as not a
        // drag enables it and forwards the click (see the view_touch case in onClick).
        img_add.setClickable(false);
        img_add.setEnabled(false);
        drag_add.setEnabled(true);
        drag_add.setClickable(true);
        webView = findViewById(R.id.web);
        // Returning true consumes every long press, so the WebView's default long-press behaviour
        // never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Reads the parameter from the original url extra, not the tick-appended one; only the
        // exact value "0" hides the header bar lr, and any other value, or none, shows it.
        String isHideNavigation = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        if (!TextUtils.isEmpty(isHideNavigation) && "0".equals(isHideNavigation)) {
            lr.setVisibility(View.GONE);
        } else {
            lr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The caller flips isAdd before calling, so successive taps alternate between the start and
     * end animations for the back, chat and home shortcut pairs.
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

    @SuppressLint("SetJavaScriptEnabled")
    public void showDateUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            if (webView == null) {
                return;
            }
            contentUrl = url;
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(false);
            /* 设置支持javascript */
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true); // 加载图片

            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 除非需要刷新缓存
            webSettings.setAllowFileAccess(true); // 允许访问文件
            // 设置缓存,缓存路径
            webSettings.setAppCacheMaxSize(1024 * 1024 * 80);
            String appCachePath = mActivity.getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);// 设置webview缓存路径

            // 设置页面支持脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            /* 设置web页面开始支持javascript */
            webSettings.setJavaScriptEnabled(true);
            // 设置支持缩放
            webSettings.setSupportZoom(true);
            // Together with the setSupportZoom(true) just above, which replaces the earlier false
            // because the last setter call wins, this turns zoom on with the built-in controls.
            webSettings.setBuiltInZoomControls(true);
            // 窗口适配网页
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // --------app缓存
            // 启用应用缓存
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);

            // 混合内容兼容模式
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets an HTTPS page load some HTTP subresources; the setting
                // exists only from API 21.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webSettings.setPluginState(WebSettings.PluginState.ON);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webView.requestFocus();
            // The progress bar stays visible while loading and is hidden once progress reaches
            // 100.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    super.onProgressChanged(view, newProgress);
                }
            });
            webView.setWebViewClient(new X5WebView.X5WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    LogUtil.e("abc","---------1---onSuccess-----"+url);
                    try {
                        if (url.startsWith("baidumap://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }catch (Exception e){
                        return false;
                    }
                    // Every other URL is loaded in this same WebView instead of being handed to an
                    // external browser.
                    view.loadUrl(url);
                    return true;
                }
            });
            if (android.os.Build.VERSION.SDK_INT >= 21)
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setJavaScriptEnabled(true);
            //加载需要显示的网页
            webView.loadUrl(url);
            // 添加js交互接口类，并起别名 jsi_zhibang
            webView.addJavascriptInterface(new ShareInterface(this, webView, new ShareInterface.LocationCallBack() {
                @Override
                public void getGPS() {
                    initHelp();
                }

                @Override
                public void navigationDisplay(String headNavig, String buttomNavig, String headCloseButton, String buttomBack, String tip) {
                    if ("0".equals(headNavig)) {
                        lr.setVisibility(View.GONE);
                    } else if ("1".equals(headNavig)) {
                        lr.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(tip)) {
                        mTip = tip;
                    }
                    if ("0".equals(headCloseButton)) {
                        isCantBack = false;
                    } else if ("1".equals(headCloseButton)) {
                        isCantBack = true;
                    }
                }
            }), "jsi_zhibang");
        }
    }

    /** 权限-------------------------------- */
    private boolean isHavePermission;
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    /**
     * Needs mapLocationHelper to exist, so it is called only from initHelp after the helper is
     * built. Below API 23, location starts at once; otherwise it starts now if fine location is
     * already granted, or later from the prompt's result.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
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
        // Only the location request is handled here. A granted first result starts location; an
        // empty result (prompt dismissed) or a denial shows a toast and leaves location off.
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = true;
                    mapLocationHelper.startMapLocation();
                } else {
                    Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                isHavePermission = false;
                Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /** 权限-------------------------------- */

    private void initHelp() {
        // The helper is built on the first call and reused; each later call, such as every getGPS
        // from the page, only re-runs the permission check, which starts another location request.
        if (mapLocationHelper == null)
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation) {
                    // A fix that has an address is remembered. A fix without one is replaced by
                    // the last remembered fix when there is one, so the page keeps getting an
                    // address; the first fix with no address is still sent as it is.
                    if (aMapLocation != null) {
                        if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            NotifyWebViewActivity.this.aMapLocation = aMapLocation;
                        } else if (NotifyWebViewActivity.this.aMapLocation != null) {
                            aMapLocation = NotifyWebViewActivity.this.aMapLocation;
                        }
                        // The JSON is spliced in as a JavaScript argument to the page's
                        // getAppGPSInfo, and the call is skipped once the activity is finishing;
                        // runOnUiThread plus webView.post make loadUrl run on the UI thread
                        // whatever thread delivers the fix.
                        String data = AMapToJson.transformation(aMapLocation);

                        final String json = data;
                        if (!isFinishing() && webView != null) {
                            NotifyWebViewActivity.this.runOnUiThread(new Runnable() {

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
                    }
                }

                @Override
                public void onError(String error) {
                    // Location errors are only shown as a toast; the page receives no callback.
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            });
        checkPermission();
    }

    /**
     * 返回MainActivity
     */
    private void back() {
        // Starts MainActivity and closes this screen; for appid "1" it adds select="1", the same
        // extra the chat shortcut sends.
        if ("1".equals(title)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("select", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    private AMapLocation aMapLocation;

    /**
     * Closes when nothing was loaded or the WebView still shows contentUrl; otherwise it steps
     * back through WebView history and closes when none is left. Example: after following one link
     * from contentUrl, the first tap goes back and the second closes.
     */
    private void showBack() {
        if (TextUtils.isEmpty(contentUrl) || contentUrl.equals(webView.getUrl())) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amw_back_iv:
                // While the page has blocked back, only the tip is shown and nothing else in this
                // switch runs.
                if (isCantBack){
                    Toast.makeText(mContext,mTip,Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                // 无 break，继续执行下一分支
            case R.id.view_touch:
                // When isDrag() is false, the tap enables img_add and clicks it to toggle the
                // shortcuts; when it is true, img_add stays disabled, so moving the button does
                // not toggle them.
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
            // Flips isAdd and animates, then disables img_add again so it reacts only to the click
            // the drag frame forwards.
            case R.id.img_function_add:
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
            case R.id.img_function_back:
                showBack();
                break;
            // The home and chat shortcuts open MainActivity without closing this screen; chat adds
            // select="1".
            case R.id.img_function_main:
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
        }
    }

    @Override
    public void callSuccessViewLogic(Object obj, int requestTag) {
        // Tag 10007 is the tick request sent from onCreate. A non-empty tick is appended with a
        // separator: no "?" gives "?tick=", a trailing "?" gives "tick=", and otherwise "&tick="
        // is used. Example: a.html?x=1 with tick T becomes a.html?x=1&tick=T. An empty tick shows
        // a toast and loads nothing.
        if (requestTag == 10007) {
            tick = ((TickModel) obj).getData();
            if (!StringUtils.isEmpty(tick)) {
                if (this.url.indexOf("?") != -1) {
                    if ("?".equals(this.url.substring(this.url.length() - 1, this.url.length()))) {
                        showDateUrl(this.url + "tick=" + tick);
                    } else {
                        showDateUrl(this.url + "&tick=" + tick);
                    }
                } else {
                    showDateUrl(this.url + "?tick=" + tick);
                }
            } else {
                ToastUtil.i(mContext, "暂时无法访问");
            }
        }
    }

    @Override
    public void callFailedViewLogic(String msg, int requestTag) {

    }

    @Override
    public void callSuccessViewLogic(Object t, int requestTag, int code) {
        // For tag 10007 this three-argument overload shows the object's text as a toast and closes
        // the screen.
        if (requestTag == 10007) {
            ToastUtil.i(mContext, t + "");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While back is blocked, the key press is consumed after the tip is shown. Otherwise
        // back() starts MainActivity and finishes, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCantBack){
                Toast.makeText(mContext,mTip,Toast.LENGTH_SHORT).show();
                return true;
            }
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private final class JSInterface {

        @JavascriptInterface
        public String getTick() {
            return tick;
        }

        @JavascriptInterface
        public void getGPSInfo() {
            initHelp();
        }

        @JavascriptInterface
        public boolean uploadImg(String aid) {
            return true;
        }

        @JavascriptInterface
        public void invokenQrcode() {
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            mActivity.startActivityForResult(intent, 5);
        }

        @JavascriptInterface
        public void invokenYXcode() {
            Intent intent = new Intent(mContext, SharePhotoActivity.class);
            mActivity.startActivityForResult(intent, 6);
        }

        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            back();
        }

        @JavascriptInterface
        public boolean gohome() {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
