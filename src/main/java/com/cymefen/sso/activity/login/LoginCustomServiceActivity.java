/*
 * Hosts a web page whose title and URL come from the launching intent, with a native top bar, back
 * handling and a JavaScript bridge under the name jsi_zhibang. Through navigationDisplay the page
 * can hide or show the top bar, block leaving, and set the toast text shown while leaving is
 * blocked. Through getGPS it can ask for location; that call builds a MapLocationHelper once,
 * checks the fine-location permission and starts AMap location. Each fix is converted to JSON and
 * pushed back to the page by calling its getAppGPSInfo function. isCantBack and mTip, set by the
 * page, are read by both the back icon and the hardware back key.
 */
package com.cymefen.sso.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.widget.webview.ShareInterface;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

public class LoginCustomServiceActivity extends IBaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tv_title;
    private String url;
    private String title;
    /**
     * URL seen on the previous hardware back press; if the next press finds the same URL, the
     * activity closes instead of going back again.
     */
    private String originalUrl;
    private ProgressBar progressBar;
    private LinearLayout lr;
    /**
     * Toast text shown while back is blocked; the page replaces it only with a non-empty tip.
     */
    private String mTip = "禁用返回";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_about);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        initUI();
        showDate();
    }

    private void initUI() {
        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        lr = (LinearLayout) findViewById(R.id.lr);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tv_title = (TextView) findViewById(R.id.text_top_name);
        RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.rl_top_back);
        btn_back.setOnClickListener(this);
        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview_about);
        String isHideNavigationParam = "isHideNavigation";
        // The isHideNavigation query value of the launch URL controls the bar: exactly "0" hides
        // it, and any other value shows it, including a missing value. For example,
        // ...?isHideNavigation=0 hides the bar.
        String is = StringUtils.readValueFromUrlStrByParamName(url, isHideNavigationParam);
        //隐藏标题栏
        if (!TextUtils.isEmpty(is) && "0".equals(is)) {
            lr.setVisibility(View.GONE);
        } else {
            lr.setVisibility(View.VISIBLE);
        }
    }

    private void showDate() {
        // With no title in the intent, the default customer-service title is used.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("联系客服");
        }
        String urlSpecial = url;
        showDateUrl(urlSpecial);
    }

    public void showDateUrl(String url1) {
        // Nothing loads without a URL or before initUI has found the WebView.
        if (StringUtils.isEmpty(url1) || webView == null) {
            return;
        }
        // The shared WebViewSettings setup runs first, so the explicit settings below are applied
        // after it.
        WebViewSettings.setting(webView, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);// 可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 percent. Any lower value shows it again, for
                // example 40 while a new link loads.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(wvcc);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("abc", "---------1---onSuccess-----" + url);
                // 加载新的url
                view.loadUrl(url);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  android  5.0以后解决不能访问http的问题
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);
        // 载入URL
        webView.loadUrl(url1);

        //注册一个对象，并定义该对象中js调原生方法的一个名字
        webView.addJavascriptInterface(new ShareInterface(this,
                webView,
                new ShareInterface.LocationCallBack() {
                    @Override
                    public void getGPS() {
                        initHelp();
                    }

                    @Override
                    public void navigationDisplay(String paramsIsHideTopView, String
                            paramsIsHideBottomView, String paramsIsExit, String
                            paramsIsHideSlideBackGesture,
                                                  String paramsToastTip) {
                        // Only exact "0" or "1" change a setting; any other value, null included,
                        // leaves the current state as it is.
                        if ("0".equals(paramsIsHideTopView)) {
                            lr.setVisibility(View.GONE);
                        } else if ("1".equals(paramsIsHideTopView)) {
                            lr.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(paramsToastTip)) {
                            mTip = paramsToastTip;
                        }

                        if ("0".equals(paramsIsExit)) {
                            isCantBack = false;
                        } else if ("1".equals(paramsIsExit)) {
                            isCantBack = true;
                        }
                    }
                }), "jsi_zhibang");
    }

    private boolean isHavePermission;
    /**
     * Request code that pairs the permission request with its result in
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    //高德地图
    private void checkPermission() {
        // Before Android 6.0 the permission is granted at install time, so location starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        READ_REQUEST_CONTACTS);
            } else {
                isHavePermission = true;
                //开始定位
                mapLocationHelper.startMapLocation();
            }
        } else {
            isHavePermission = true;
            //开始定位
            mapLocationHelper.startMapLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_REQUEST_CONTACTS: {
                // An empty grantResults array counts as refusal and shows the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isHavePermission = true;
                    //开始定位
                    mapLocationHelper.startMapLocation();
                } else {
                    isHavePermission = false;
                    Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private MapLocationHelper mapLocationHelper;
    /**
     * Last fix that had a non-empty address, kept to stand in for later fixes that arrive without
     * one.
     */
    private AMapLocation aMapLocation;

    private void initHelp() {
        //初始化高德地图服务
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation1) {
                    if (null != aMapLocation1) {
                        String trim = aMapLocation1.getAddress();
                        // A fix with an empty address is replaced by the last fix that had one, if
                        // any; otherwise it is sent as it is.
                        if (TextUtils.isEmpty(trim)) {
                            if (aMapLocation != null) {
                                aMapLocation1 = aMapLocation;
                            }
                        } else {
                            aMapLocation = aMapLocation1;
                        }
                        final String json = AMapToJson.transformation(aMapLocation1);
                        // Skipped while the activity is finishing; runOnUiThread and webView.post
                        // move the JavaScript call onto the UI thread, where WebView must be used.
                        if (!LoginCustomServiceActivity.this.isFinishing() && webView != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The JSON text is inserted directly as the argument
                                            // of the page's getAppGPSInfo function.
                                            webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String info) {
                    // Location errors are only shown as a toast; nothing is sent to the page.
                    Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                }
            });
        }
        checkPermission();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top-bar back area always closes and does not read isCantBack; only the back icon
            // and the back key obey the block.
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.amw_back_iv:
                if (isCantBack) {
                    Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order for the back key: a block set by the page comes first, then in-page history, then
        // the default activity back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCantBack) {
                Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                String URl = webView.getOriginalUrl();
                // The first press records the page URL and goes back. A later press compares: if
                // the URL is the same, going back did not leave that page, so the activity closes.
                // Example A then B: a press on B stores B and goes back to A; a press on A finds A
                // is not B, stores A and goes back.
                if (originalUrl == null) {
                    originalUrl = URl;
                } else {
                    if (originalUrl.equals(URl)) {
                        finish();
                        return true;
                    } else {
                        originalUrl = URl;
                    }
                }
                webView.goBack();
                return true;
            }
            // With no in-page history, the default back handling closes the activity.
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * JavaScript-callable methods: goTopPage closes the activity, and gohome opens MainActivity in
     * a new task and always returns true.
     */
    private final class JSInterface1 {
        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            finish();
        }

        @JavascriptInterface
        public boolean gohome() {
            Intent changeIntent = new Intent(mContext, MainActivity.class);
            changeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(changeIntent);
            return true;
        }
    }

    /**
     * True while the page blocks leaving; only navigationDisplay sets it.
     */
    private boolean isCantBack;
}
