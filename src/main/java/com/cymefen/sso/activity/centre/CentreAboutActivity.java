/*
 * Hosts one WebView screen whose page and title depend on the intent's "type" extra: 0 for the
 * about page with two bottom links, 1 for common questions, anything else for the manual.
 * showDateUrl configures the WebView and loads the page. It also remembers the URL in pageUrl so
 * that reconnect events and the reload button can load it again. A JavaScript bridge lets the page
 * hide the title bar, block back navigation, and request location. The location is sent back into
 * the page as JSON. A separate path compresses a video picked through the picture selector.
 */
package com.cymefen.sso.activity.centre;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.orhanobut.logger.Logger;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.WebActivity;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.HttpConstant;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.FileUtils;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CentreAboutActivity extends IBaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout bottomLl;
    private TextView tv1, tv2;
    /**
     * Starting page for back-key handling: set on the first back press with history, then compared
     * on later presses to decide between going back and finishing.
     */
    private String originalUrl;
    /**
     * Last URL passed to showDateUrl. It is reused on reconnect and by the reload button, and its
     * host decides which links stay inside the WebView.
     */
    private String pageUrl;

    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * Delivered on the main thread, so changeUi can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * On reconnect this reloads the whole page through showDateUrl, which also reinstalls the
     * WebView clients and the JavaScript bridge. On disconnect it only shows the no-network
     * overlay and leaves the current page as it is.
     */
    private void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            showDateUrl(pageUrl);
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping reload does nothing while still offline. When online, it hides the overlay and
     * reloads pageUrl.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    showDateUrl(pageUrl);
                }
            }
        });
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_about);
        // initUI runs first because it sets pageUrl through showDateUrl, which the reload button
        // here depends on.
        initUI();
        initNoNet();
    }


    private void initUI() {

        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        webView = (WebView) findViewById(R.id.webview_about);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        lr = findViewById(R.id.lr);
        bottomLl = (LinearLayout) findViewById(R.id.aca_bottom_ll);
        findViewById(R.id.amw_back_iv).setOnClickListener(this);

        // Requires the launching intent to carry an extras bundle; a missing "type" key counts as
        // 0, the about page.
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("type", 0);
        if (type == 0) {
            //关于
            ((TextView) findViewById(R.id.amw_title_tv)).setText("关于示例应用");
            bottomLl.setVisibility(View.VISIBLE);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CentreAboutActivity.this, WebActivity.class);
                    // Passed as a relative path, unlike the second link's absolute URL, so
                    // resolving it is left to WebActivity.
                    intent.putExtra("url", "zbomMember/policy.html");
                    intent.putExtra("title", "服务协议");
                    startActivity(intent);
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CentreAboutActivity.this, WebActivity.class);
                    intent.putExtra("url", "http://sso.example/system/zbAppPrivacy/detail/1");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }
            });
            // Both other branches load the caller-supplied "url" extra instead; an empty or null
            // value makes showDateUrl return without loading.
            showDateUrl(HttpConstant.urlAbout);
        } else if (type == 1) {
            ((TextView) findViewById(R.id.amw_title_tv)).setText("常见问题");
            String url = bundle.getString("url");
            showDateUrl(url);
        } else {
            ((TextView) findViewById(R.id.amw_title_tv)).setText("操作手册");
            String url = bundle.getString("url");
            showDateUrl(url);
        }
    }

    /**
     * The fullscreen video view and the black container that holds it over the decor view; a
     * non-null mMoiveView means a video is currently shown.
     */
    private View mMoiveView = null;
    private ViewGroup mMoiveParentView = null;

    /**
     * Returns early on an empty URL or a missing WebView, leaving pageUrl unchanged. Otherwise it
     * applies the shared settings, adds local overrides, installs both clients, loads the URL and
     * registers the JavaScript bridge.
     */
    public void showDateUrl(String url) {
        LogUtil.d("url---" + url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (null == webView) {
            return;
        }
        pageUrl = url;
        WebViewSettings.setting(webView, null);
        //get the Settings
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // These repeat or override the calls above; the later setSupportZoom(true) wins, so zoom
        // support ends up enabled without built-in controls.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            WebChromeClient.CustomViewCallback mCallback;
            View vCustom;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows for any value below 100 and hides at exactly 100, so a page that
                // reloads makes it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);

                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                CentreAboutActivity.this.setFullscreen(true);// 设置横屏
                if (mMoiveView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                vCustom = view;
                mCallback = callback;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }


                // The black container is created once and added to the decor view. Later videos
                // reuse it and only toggle its visibility.
                if (mMoiveParentView == null) {
                    FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
                    mMoiveParentView = new FrameLayout(CentreAboutActivity.this.mActivity);
                    mMoiveParentView.setBackgroundColor(Color.BLACK);
                    decorView.addView(mMoiveParentView);

                }
                mCallback = callback;
                mMoiveParentView.addView(mMoiveView = view);
                mMoiveParentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: flips the orientation back, detaches and hides the
                // video, notifies the stored callback, then clears mMoiveView so the next video is
                // accepted.
                CentreAboutActivity.this.setFullscreen(false);// 设置竖屏。
                mMoiveView.setVisibility(View.GONE);
                if (mMoiveParentView != null && mMoiveView != null) {
                    mMoiveParentView.removeView(mMoiveView);
                }
                if (mMoiveParentView != null) {
                    mMoiveParentView.setVisibility(View.GONE);
                }
                if (mCallback != null) {
                    mCallback.onCustomViewHidden();
                }
                mMoiveView = null;
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
                Logger.d("地址:" + webUrl);
                Logger.d("---------1---onSuccess-----" + webUrl);

                // A tel: link opens the dialer with the number prefilled instead of calling
                // directly.
                if (webUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(webUrl));
                    startActivity(intent);
                    return true;
                }
                try {
                    if (webUrl.startsWith("baidumap://") || webUrl.startsWith("amapuri://") || webUrl.startsWith("bilibili://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(webUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }

                } catch (Exception e) {
                    return true;
                }
                String host = Uri.parse(webUrl).getHost();
                // The host comparison ignores case. A URL with no host, such as a mailto: link, is
                // also sent outside, and failure to open it is only logged.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                    } catch (Exception e) {
                        Logger.d("无法打开:" + webUrl);
                    }
                    return true;
                }
                view.loadUrl(webUrl);
                return true;
            }

        });
        // Mixed-content mode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);

        //获取经纬度
        webView.addJavascriptInterface(new ShareInterface(this, webView, new ShareInterface.LocationCallBack() {
            @Override
            public void getGPS() {
                initHelp();
            }

            @Override
            public void navigationDisplay(String headNavig, String buttomNavig, String headCloseButton, String buttomBack, String tip) {
                // Only "0" and "1" change the title bar's visibility; any other value leaves it as
                // it was.
                if ("0".equals(headNavig)) {
                    lr.setVisibility(View.GONE);
                } else if ("1".equals(headNavig)) {
                    lr.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(tip)) {
                    // The tip becomes the toast text shown whenever back is blocked; an empty tip
                    // keeps the previous one.
                    mTip = tip;
                }

                // "1" blocks both the title back icon and the hardware back key; "0" re-enables
                // them; any other value changes nothing.
                if ("0".equals(headCloseButton)) {
                    isCantBack = false;
                } else if ("1".equals(headCloseButton)) {
                    isCantBack = true;
                }
            }
        }), "jsi_zhibang");

    }

    /**
     * Page-callable methods: goTopPage closes this screen, and gohome opens MainActivity as a new
     * task and reports true.
     */
    private final class JSInterface1 {

        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            finish();
        }


        //首页
        @JavascriptInterface
        public boolean gohome() {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

    }

    //==============================调用高德地图部分开始===========================================================
    private boolean isHavePermission;
    /**
     * Created lazily on the first location request from the page and reused for every later one.
     */
    private MapLocationHelper mapLocationHelper;
    /**
     * Last fix that carried a non-empty address; it stands in for later fixes that arrive without
     * one.
     */
    private AMapLocation aMapLocation;

    /**
     * 获取地理权限
     */
    private void checkPermission() {
        // Runtime permission checks only apply from API 23. Older devices start locating at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The grant arrives asynchronously in onRequestPermissionsResult, which starts
                // locating if the user allows it.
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

    /**
     * Request code that ties the fine-location permission request to its result.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    /**
     * 申请权限结果
     *
     * @param requestCode  int
     * @param permissions  String[]
     * @param grantResults int[]
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant starts the location helper. A denial or an empty result, such as a cancelled
        // dialog, clears the flag and shows a toast. The superclass is called in every case.
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                isHavePermission = true;
                mapLocationHelper.startMapLocation();
            } else {
                isHavePermission = false;
                Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取高德地理位置
     */
    private void initHelp() {
        // checkPermission below uses mapLocationHelper, so the helper must exist before it runs.
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation location) {
                    if (null != location) {
                        // For example, a fix with an empty address after an earlier full one sends
                        // the earlier, cached location to the page; with no cache, the bare fix is
                        // sent as is.
                        if (!TextUtils.isEmpty(location.getAddress())) {
                            aMapLocation = location;
                        } else if (aMapLocation != null) {
                            location = aMapLocation;
                        }
                        final String json = AMapToJson.transformation(location);
                        // Skipped once the activity is finishing. The script call is posted to the
                        // WebView so loadUrl runs on the UI thread whichever thread delivered the
                        // fix.
                        if (!isFinishing() && webView != null) {
                            runOnUiThread(new Runnable() {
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
                public void onError(String err) {
                    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Runs on every getGPS call, so each call from the page triggers a new permission check
        // and location start.
        checkPermission();
    }
//==============================调用高德地图部分结束===========================================================


    void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            //全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            webView.setVisibility(View.GONE);
        } else {
            //取消全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            webView.setVisibility(View.VISIBLE);
        }
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//如果竖屏
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置横屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        }
    }

    /**
     * Toast text shown when back is blocked; the page's navigationDisplay tip replaces it.
     */
    private String mTip = "禁用返回";
    /**
     * While true, both the title back icon and the hardware back key only show mTip instead of
     * leaving.
     */
    private boolean isCantBack;
    private LinearLayout lr;

    /**
     * Only the title back icon is handled here; every other view falls through the switch and
     * nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amw_back_iv:
                if (isCantBack) {
                    Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
        }
    }

    //==============================压缩视频===========================================================
    String destPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 198 with RESULT_OK. The first selected item is taken; on
        // Android Q its Android Q path replaces the plain path.
        if (requestCode == 198 && resultCode == RESULT_OK) {
            try {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String finalVideoPath;
                if (selectList != null && selectList.size() > 0) {
                    finalVideoPath = selectList.get(0).getPath();
                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        finalVideoPath = selectList.get(0).getAndroidQToPath();
                    }
                    // The output path is prepared before compression so the listener can report
                    // the size of the file written there.
                    destPath = FileUtils.createPhotoPath(this, "UCVID_", "mp4");
                    videoCompress(finalVideoPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 视频压缩
     *
     * @param finalVideoPath
     */
    public void videoCompress(String finalVideoPath) {

        float sizeM = ImageUtils.getFileSizeLong(finalVideoPath);
        Log.d("DMLog", "压缩前 = " + finalVideoPath);
        Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(finalVideoPath));
        // Two thresholds: a size value below 30 is treated as a missing video and aborts. A value
        // whose division by 1024 is below 5, or a path starting with "UCVID_", skips compression;
        // for example, 4000 / 1024 ≈ 3.9, so the source path becomes destPath directly.
        if (sizeM < 30) {
            ToastUtils.showToast("视频选择失败，不存在该视频~");
            return;
        }
        //1 小于 5M 跳过压缩
        if ((sizeM / 1024) < 5 || finalVideoPath.startsWith("UCVID_")) {
            Log.d("DMLog", "视频大小小于10M,直接编辑");
            destPath = finalVideoPath;
            return;
        }
        // The loading indicator is cleared in both onSuccess and onFail, so every compression run
        // ends with it hidden.
        showLoading();
        VideoCompress.compressVideoMedium(finalVideoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.d("DMLog", DateUtils.nowTimes() + "开始时间");
            }

            @Override
            public void onSuccess() {
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "结束时间");
                Log.d("DMLog", "压缩后大小 = " + ImageUtils.getFileSize(destPath));
            }

            @Override
            public void onFail() {
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "失败时间");
                // On failure destPath falls back to the uncompressed source, so it still points to
                // a usable file.
                destPath = finalVideoPath;
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }
    //==============================压缩视频===========================================================

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当物理按钮 返回时，退出浏览器而不是直接退出Activity
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {                                        //具有回退功能
            if (isCantBack) {
                Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                return true;
            }
            // Example: history A→B→C, back at C stores C and goes back to B. At B the URL differs,
            // so B is stored and it goes back to A. Back at A has no history and reaches super. If
            // a back press lands on the stored URL, the activity finishes instead.
            if ((webView != null) && webView.canGoBack()) {
                String nowUrl = webView.getOriginalUrl();
                if (null == originalUrl) {
                    originalUrl = nowUrl;
                } else {
                    if (originalUrl.equals(nowUrl)) {
                        //已经回到最开始的那面页面时
                        finish();
                        return true;
                    } else {
                        //上一页面时，给oldUrl重新赋值
                        originalUrl = nowUrl;
                    }
                }
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {                                                                  //其他按键沿用原来的处理方式
            return super.onKeyDown(keyCode, event);
        }
    }
}
