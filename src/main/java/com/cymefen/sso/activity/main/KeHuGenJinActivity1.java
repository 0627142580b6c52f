/*
 * Loads a web page in an X5 WebView and connects it to native features through JavaScript bridges.
 * The page URL comes from the first entry of the intent's "info" model; when issingle is nonzero,
 * HomePresent fetches a tick first and the URL is loaded with that tick appended as a query
 * parameter. Bridge calls for uploads set shared fields (uploadType, maxType, maxIndex, urlUpload,
 * notify) before they open a chooser dialog. Files listed in imagesList are then compressed and
 * uploaded one at a time, and callSuccessViewLogic and callFailedViewLogic report each batch back
 * to the page with javascript: calls. EventBus subscribers feed network state, upload cancellation
 * and sign-in results from other screens into the page.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.obnovia.retrofit.CustomConfig;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.map.QDMapActivity;
import com.cymefen.sso.activity.photo.bean.ImageFolderBean;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.bean.home.ModeladFunctionBean;
import com.cymefen.sso.bean.home.ModeladFunctionModel;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.network.ChooseChangeEvent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.AndroidBug5497Workaround;
import com.cymefen.sso.utils.FileNameUtils;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StateBarUtils;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;
import com.cymefen.sso.utils.picture.GlideEngine;
import com.cymefen.sso.wxapi.PayPlugin;
import com.cymefen.sso.wxapi.WXPayTool;
import com.cymefen.sso.wxapi.WeChatOrderRequestObject;
import com.cymefen.sso.wxapi.WeChatOrderRequestParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * The activity is registered as the HomePresent view, so tick and upload results arrive through
 * the two callSuccessViewLogic overloads and callFailedViewLogic, keyed by a numeric marker.
 */
public class KeHuGenJinActivity1 extends IBaseActivity implements BaseViewLayerInterface, View.OnClickListener {

    private ProgressBar progressBar;
    private TextView titleTv;
    private String contentUrl;
    /**
     * Stays true until the first intercepted navigation or SSL error. That moment fixes
     * contentUrl, which showBack treats as the start page.
     */
    private boolean isFirst;
    private LinearLayout lr;
    private ImageView img_main, img_chat, img_back, img_chat1, img_main1, img_back1;
    public static ImageView img_add;
    private String url, title;
    /**
     * The number of uploads expected in the current batch. A 10012 success ends the batch once
     * stringArrayList reaches this count, and a failure resets it to imagesList.size().
     */
    private int size = 0;
    /**
     * uploadType selects how upload results are reported: 0 through afterSaleUploadImgSuccess, 1
     * through uploadSuccess, 2 through uploadImgCountSucess, 3 through uploadFileCountSucess, and
     * 4 hands the file URI to the page's file input instead of uploading it. maxType picks the
     * dialog options, and maxIndex caps the album picker.
     */
    private int maxIndex, uploadType, maxType, tagType;
    private boolean isCantBack;
    private View v_bar;
    private int startBarHeight = 0;
    /**
     * Default text, replaced only when navigationDisplay receives a non-empty tip.
     */
    private String tip = "禁用返回";
    private X5WebView webView;
    private String appid, entranceid;
    /**
     * issingle 0 loads the URL directly, and any other value fetches a tick first. notify starts
     * at 1000 and each counted upload request increments it, so it works as a batch id.
     */
    private int messageSelect, issingle = 0, notify, typeNum, index, curIndex;
    private boolean isAdd;
    private HomePresent homePresent;
    /**
     * Cleared when an upload result arrives or the last failure ends a batch.
     */
    private boolean suspendFlag = false;
    private PromptDialog alertDialog;
    /**
     * Holds the parsed results of after-sale uploads. judge and resultPhoto filter it by type and
     * notify, and each new upload request replaces it with an empty list.
     */
    private ArrayList<BuildShopUploadImgBean> stringArrayListNew;
    private DragViewFrame drag_add;
    private String urlUpload;
    private UIChooseDialog uiChooseDialog;
    /**
     * Has the same value as the literal request code that checkPermission passes for the location
     * permission.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    private String destPath;
    /**
     * The token returned for marker 10007. It is appended to the page URL and handed back to the
     * page by getTick.
     */
    private String tick;
    /**
     * userId and activityId come from signToApp, and the other sign-in values come from a later
     * QDEvent.
     */
    private String isSign, userId, signDate, signAddress, remark, scenephotos, activityId;
    private List<String> khFromList;
    private Point point;
    /**
     * Filled from the optional "redirect" extra. When it is present, the tick is requested with
     * sendTickRequest2 and this URL instead of with entranceid.
     */
    private String rediUrl;
    private StateBarUtils stateBarUtils;
    private String money;
    private String orderId;
    View bottomLine0, bottomLine1;
    TextView text0, text1;
    LinearLayout kehuLay, laingchiLay;
    ImageView amw_back_iv;

    /**
     * Delivered on the main thread. changeUi shows the offline panel, or hides it and requests a
     * fresh tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);

    }

    /**
     * Answers any pending page file request with null, so the page's file input does not keep
     * waiting after another screen reports a cancelled choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(ChooseChangeEvent event) {
        LogUtil.d("取消上传图片........");
        cancelCallback();
    }

    /**
     * Only type 1 is handled. It combines the date, address, photo paths and remark from the event
     * with the userId and activityId stored earlier by signToApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQDChangeEvent(QDEvent event) {
        LogUtil.d("签到功能");
        if (event.type == 1) {
            signDate = event.dateAll;
            signAddress = event.address;
            scenephotos = event.paths;
            remark = event.remark;
            // Every argument goes through jsStr, so quotes or backslashes in the address or remark
            // cannot end the JavaScript string early.
            String url = "javascript:submitSignToCrm(" + jsStr(userId) + "," + jsStr(activityId)
                    + "," + jsStr(signDate) + "," + jsStr(signAddress) + "," + jsStr(remark) + "," + jsStr(scenephotos) + ")";
            LogUtil.d(url);
            webView.loadUrl(url);
        }

    }

    /**
     * JSON.toJSONString turns a Java string into a quoted, escaped JavaScript literal; for
     * example, a"b becomes "a\"b". String.valueOf turns null into the text null, so a missing
     * value reaches the page as the string "null".
     */
    private static String jsStr(String s) {
        return JSON.toJSONString(String.valueOf(s));
    }

    /**
     * Sends the page's file-input requests to the native chooser dialog and shows full-screen
     * video views over the whole window.
     */
    class MyWebChromeClient extends WebChromeClient {

        /**
         * Used by older engines. A previous pending callback is answered with null before the new
         * one is stored, so the earlier request does not hang.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP); //RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP 是自己定义的 requestcode
        }

        /**
         * Both shorter and longer overloads end here and ignore the capture argument.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true tells the engine the app will answer filePathCallback itself. picLuban,
         * cancelCallback or the dialog's dismiss and cancel handlers answer it later.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP); //RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP 是自己定义的 requestcode
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("chaturl", "---------1---onSuccess-----" + newProgress);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        /**
         * The full-screen view currently shown; null when there is none.
         */
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCallBack;

        /**
         * The view is added straight to the decor view at full size, and the web view is hidden
         * and the screen turned to landscape. A second request that comes while one view is
         * already shown is refused at once through its callback.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getWindow().getDecorView()).addView(view, layoutParams);
            mCallBack = callback;
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        /**
         * Undoes onShowCustomView: it notifies the engine, shows the web view again, removes the
         * custom view from its parent, clears the field and restores portrait. It does nothing
         * when no custom view is active.
         */
        @Override
        public void onHideCustomView() {
            if (mCustomView == null)
                return;
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            // 显示web_view控件
            webView.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
            ViewParent customParent = mCustomView.getParent();
            if (customParent != null) {
                ((ViewGroup) customParent).removeView(mCustomView);
            }
            mCustomView = null;
            // 返回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    /**
     * Answering with null tells the page that nothing was chosen, and clearing the fields keeps a
     * later path from answering the same request a second time.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Clears cookies and both engine caches, then detaches the web view from its parent and
     * destroys it. Afterwards webView is null, and showDate checks for that and returns early.
     */
    private void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
        // 清除 QQ 浏览器内核缓存
        QbSdk.clearAllWebViewCache(this, false);
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
    }

    /**
     * Reads the entry model, the intent extras and the presenter, then either loads the page or
     * requests a tick. The intent must carry an "info" model with at least one entry, because
     * list.get(0) runs before any size check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehugenjin);
        stateBarUtils = new StateBarUtils(this);
        stateBarUtils.setTransparentNoStateBar();
        isAdd = false;
        isFirst = true;
        ModeladFunctionModel modelFunc = (ModeladFunctionModel) getIntent().getSerializableExtra("info");
        List<ModeladFunctionBean> list = modelFunc.getData();
        ModeladFunctionBean model = list.get(0);
        // With a single entry the second tab is hidden; otherwise it takes its label from the
        // second entry.
        if (list.size() < 2) {
            laingchiLay.setVisibility(View.GONE);
        } else {
            text1.setText(list.get(1).getEntrancename());
        }
        url = model.getEntranceurl();
        title = model.getEntrancename();
        appid = model.getAppid();
        StringUtils.getHarkLoginInformation();
        // 禁止截屏
        if (url.endsWith("app/electronic/toListApp")){
            // FLAG_SECURE also keeps the window content out of screenshots and screen recordings,
            // and it is applied only when the URL ends with that path.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Extras take priority over the model, for the entrance id here and for issingle below.
        if (getIntent().hasExtra("entranceid")) {
            entranceid = getIntent().getStringExtra("entranceid");
        } else {
            if (model != null)
                entranceid = model.getEntranceid();
        }
        if (getIntent().hasExtra("messageSelect")) {
            messageSelect = getIntent().getIntExtra("messageSelect", 0);

        }
        if (getIntent().hasExtra("redirect")) {
            rediUrl = getIntent().getStringExtra("redirect");
        }
        if (getIntent().hasExtra("issingle")) {
            issingle = getIntent().getIntExtra("issingle", 1);
        } else {
            issingle = model.getIssingle();
        }
        stringArrayListNew = new ArrayList<>();
        // Base value for notify, which each counted upload request then increases (1001, 1002, …).
        notify = 1000;
        if (null == homePresent) {
            homePresent = new HomePresent(this);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initUI();

        StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        initNoNet();
        // The tick result comes back as marker 10007 in callSuccessViewLogic, which calls showDate
        // with the tick appended.
        if (issingle == 0) {
            showDate(url);
        } else {
            if (TextUtils.isEmpty(rediUrl)) {
                homePresent.sendTickRequest(this, appid, entranceid);
            } else {
                homePresent.sendTickRequest2(this, appid, "", rediUrl);

            }
        }
        StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        {
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("webview 的onSaveInstanceState 被调用");
    }

    /**
     * Binds the title bar, tab icons and web view, and sizes the v_bar spacer to the status bar
     * height. The status bar was made transparent earlier, so without the spacer the page would
     * start under the status bar.
     */
    public void initUI() {
        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        titleTv = findViewById(R.id.amw_title_tv);
        lr = (LinearLayout) findViewById(R.id.lr);
        img_main = (ImageView) findViewById(R.id.img_function_main);
        img_chat = (ImageView) findViewById(R.id.img_function_chat);
        img_back1 = (ImageView) findViewById(R.id.img_function_back1);
        img_main1 = (ImageView) findViewById(R.id.img_function_main1);
        img_chat1 = (ImageView) findViewById(R.id.img_function_chat1);
        v_bar = findViewById(R.id.v_bar);//虚拟bar
        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        webView = (X5WebView) this.findViewById(R.id.web);

        WindowManager manager = this.getWindowManager();
        point = new Point();
        manager.getDefaultDisplay().getSize(point);
        ViewGroup.LayoutParams layoutParams = v_bar.getLayoutParams();
        // Read from the system each time, so the spacer matches the real status bar height on each
        // device.
        startBarHeight = StateBarUtils.getStatusBarHeight(this);
        layoutParams.height = startBarHeight;
        v_bar.setLayoutParams(layoutParams);
        v_bar.setBackgroundColor(Color.WHITE);
        // Returning false leaves long presses to the default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        webView.setListener(new X5WebView.OnScrollListener() {
            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        });
    }

    /**
     * On reconnect the whole tick request runs again, and its success handler calls showDate,
     * which reinstalls the clients and reloads the page.
     */
    private void changeUi(boolean connected) {
        if (connected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            homePresent.sendTickRequest(this, appid, entranceid);

        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * The reload button acts only while a connection exists, and like changeUi it requests a new
     * tick. Being offline at start only shows the panel; onCreate still goes on to load or request
     * the tick.
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When still offline the tap is ignored and the panel stays visible.
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    homePresent.sendTickRequest(KeHuGenJinActivity1.this, appid, entranceid);
                }
            }
        });

        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Base-class hook that binds the tab views and the back icon to their fields.
     */
    @Override
    protected void initView() {
        super.initView();

        amw_back_iv = (ImageView) findViewById(R.id.amw_back_iv);
        kehuLay = (LinearLayout) findViewById(R.id.kehuLay);

        v_bar = findViewById(R.id.v_bar);//虚拟bar
        text0 = (TextView) findViewById(R.id.text0);
        bottomLine0 = findViewById(R.id.bottomLine0);
        laingchiLay = (LinearLayout) findViewById(R.id.laingchiLay);
        text1 = (TextView) findViewById(R.id.text1);
        bottomLine1 = findViewById(R.id.bottomLine1);
        amw_back_iv = (ImageView) findViewById(R.id.amw_back_iv);
    }

    /**
     * Each call installs new chrome and view clients, loads the given URL and registers both
     * JavaScript bridges. It returns without loading when the URL is empty or the web view has
     * been destroyed.
     */
    public void showDate(String content) {
        Log.d("webback", "首次加载地址:" + content);
        if (StringUtils.isEmpty(content)) {
            return;
        }
        if (webView == null) return;

        // Shows the bar while loading and hides it at 100, so a reload shows it again.
        webView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Logger.d("进度:" + newProgress);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }


        });


        // Decides for each navigation whether the URL leaves the app or loads in place. Both
        // overloads use the same rules, one for request objects and one for plain strings.
        webView.setWebViewClient(new X5WebView.X5WebViewClient() {
            // 重写，本应用站点的链接在当前 webview 中打开，外站链接交给浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest requestt) {
                String url = requestt.getUrl().toString();
                Log.i("DMLog--1", url);
                // The first intercepted URL becomes the start page for showBack.
                if (isFirst) {
                    contentUrl = url;
                    Logger.d("首次加载成功后地址:" + url);
                    isFirst = false;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // When no installed app handles one of these schemes, startActivity throws. The
                // catch then returns false, and the engine handles the URL itself.
                try {
                    if (url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("pan.baidu.com") || url.contains("bdnetdisk://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // openedOutside decides whether the URL goes to another app. Otherwise it loads
                // here, and the method returns true in both cases so the engine does not load it a
                // second time.
                if (!WebViewSettings.openedOutside(mContext, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            // String overload with the same rules, for engines that call it instead of the
            // request-object version.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("地址:" + url);
                Logger.d(isFirst + "---------1---onSuccess-----" + url);
                Log.i("DMLog--2", url);
                if (isFirst) {
                    contentUrl = url;
                    Logger.d("首次加载成功后地址:" + url);
                    isFirst = false;
                }

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                try {
                    if (url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    if (url.contains("pan.baidu.com") || url.contains("bdnetdisk://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                if (!WebViewSettings.openedOutside(mContext, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            // An SSL error before any navigation clears contentUrl. showBack then finishes the
            // activity rather than stepping back through history.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.d("错误:");
                if (isFirst) {
                    contentUrl = "";
                    isFirst = false;
                }
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                Logger.d("加载:" + url);
                super.onLoadResource(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                Logger.d("ajax请求:" + url);
                return super.shouldInterceptRequest(webView, url);
            }


        });

        // Remote debugging is turned on only when the app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets HTTPS pages load some HTTP content rather than blocking all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 兼容模式
        }
        webView.getSettings().setSupportMultipleWindows(true);

        // Every request from this view carries the added "; Android" suffix in its user agent.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "; Android");
        Log.i("DMLog--", content);
        webView.loadUrl(content);
        // The page calls the methods marked @JavascriptInterface on window.jsi_zhibang and the
        // payment plugin on window.HybridHandler.
        webView.addJavascriptInterface(new KeHuGenJinActivity1.JSInterface(), "jsi_zhibang");//js调用java中方法
        webView.addJavascriptInterface(new PayPlugin(this), "HybridHandler");//js调用java中方法
        // Downloads are not saved here; the URL goes to any browsable app that can open it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("DMLog--", "url=" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);//设置intent category为BROWSABLE
                startActivity(intent);
            }
        });
    }

    /**
     * Only the title-bar back icon is handled, and it closes the screen without stepping back
     * through web history.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.amw_back_iv) {
            finish();
        }
    }

    private ArrayList<String> stringArrayList;
    private ArrayList<ImageFolderBean> imagesList;

    /**
     * Images under 300 KB go straight to picLuban and larger ones are compressed first. For
     * example, 250,000 bytes gives 244 and skips compression, while 400,000 bytes gives 390 and is
     * compressed. A missing file has length 0 and also skips compression.
     */
    private void picCompress(final String url) {
        final File file = new File(url);
        Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
        // Integer division: a file of 307,199 bytes gives 299 and still counts as small.
        if (file.length() / 1024 < 300) {//小于300k直接上传，不压缩
            picLuban(file, url);
        } else {
            PictureUtils.compressImage(KeHuGenJinActivity1.this, file, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    if (file != null) {
                        picLuban(file, url);
                    } else {
                        Toast.makeText(KeHuGenJinActivity1.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(KeHuGenJinActivity1.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends one prepared image to its destination. uploadType 4 answers the page's file input with
     * the file URI; other types upload it, and the result returns through callSuccessViewLogic or
     * callFailedViewLogic.
     */
    private void picLuban(File file, final String url) {
        String picPath = "";
        if (file != null) {
            picPath = file.getAbsolutePath();
        } else {
            picPath = ImageUtils.getCompressImg(url, KeHuGenJinActivity1.this);
        }
        //压缩图片路径
        Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(picPath));
        Log.d("DMLog", "压缩后圖片:" + picPath);
        // The file-chooser path closes the progress dialog and clears the callback after
        // answering, so the page receives exactly one answer.
        if (uploadType == 4) {
            try {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                final File file1 = new File(picPath);
                final Uri temp = Uri.fromFile(file1);
                if (temp == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                    mUploadCallbackAboveL = null;
                    return;
                }
                if (mUploadCallbackAboveL == null || temp == null) {
                    return;
                }
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{temp});
                mUploadCallbackAboveL = null;
            } catch (Exception e) {
                mUploadCallbackAboveL = null;
                e.printStackTrace();
            }
        } else {
            // After-sale uploads (type 0) send notify, typeNum, index and the number of results
            // collected so far, which lets the results be grouped later. The other types send only
            // the path and the upload URL.
            if (null != stringArrayListNew) {
                if (uploadType == 0) {
                    homePresent.sendPhotoUploadShopRequest1(picPath, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                } else {
                    homePresent.sendPhotoUploadShopRequest(picPath, urlUpload);
                }
            } else {
                if (uploadType == 0) {
                    homePresent.sendPhotoUploadShopRequest1(picPath, urlUpload, notify, typeNum, index, curIndex, size);
                } else {
                    homePresent.sendPhotoUploadShopRequest(picPath, urlUpload);
                }
            }

        }
    }

    /**
     * Counts the results that belong to one batch: same type and same notify. For example, two
     * entries with type 2 and notify 1003 plus one with type 2 and notify 1002 give judge(list, 2,
     * 1003) = 2. A null or empty list gives 0.
     */
    private int judge(ArrayList<BuildShopUploadImgBean> stringArrayList1, int type, int notify) {
        int num = 0;
        if (null == stringArrayList1 || stringArrayList1.size() == 0) {
            return num;
        }
        for (BuildShopUploadImgBean model : stringArrayList1) {
            if (model.getType() == type && model.getNotify() == notify) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns the data strings of the entries matching type and notify, in the order they arrived,
     * so the page gets the URLs of one batch only.
     */
    private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> stringArrayList1, int type, int nofity) {
        ArrayList<String> result = new ArrayList<>();
        for (BuildShopUploadImgBean model : stringArrayList1) {
            if (model.getType() == type && model.getNotify() == nofity) {
                result.add(model.getData());
            }
        }
        return result;
    }

    /**
     * Handles marker 10007 (tick), 10012 (plain, count and file uploads) and 10015 (after-sale
     * uploads). Each upload success either ends the batch or compresses the next path in
     * imagesList.
     */
    @Override
    public void callSuccessViewLogic(Object result, int mainMarker) {
        if (mainMarker == 10007) {
            TickModel info = (TickModel) result;
            tick = info.getData();
            // The text "undefined" counts as a missing tick, the same as an empty one; both show a
            // toast and close the screen.
            if (!StringUtils.isEmpty(tick) && !"undefined".equals(tick)) {
                // Chooses the separator. For example, page? becomes page?tick=T, page?a=1 becomes
                // page?a=1&tick=T, and page becomes page?tick=T.
                if (url.indexOf("?") != -1) {
                    String last = url.substring(url.length() - 1, url.length());
                    if ("?".equals(last)) {
                        showDate(url + "tick=" + tick);
                    } else {
                        showDate(url + "&tick=" + tick);
                    }
                } else {
                    showDate(url + "?tick=" + tick);
                }
            } else {
                if ("undefined".equals(tick)) {
                    ToastUtil.i(mContext, "tick返回的是undefined");
                } else {
                    ToastUtil.i(mContext, "tick返回的是" + tick);
                }
                finish();
            }
        } else {
            if (mainMarker == 10012) {
                // Created on demand because a result can arrive after a bridge call that never set
                // up the list.
                if (stringArrayList == null) {
                    stringArrayList = new ArrayList<>();
                }
                suspendFlag = false;
                BuildShopUploadImgBean model = JSON.parseObject(String.valueOf(result), BuildShopUploadImgBean.class);
                // File uploads (type 3) keep the raw response string; the other types keep only
                // the data field of the parsed response.
                if (uploadType == 3) {
                    stringArrayList.add((String) result);
                } else {
                    stringArrayList.add(model.getData());
                }
                // The batch ends when the expected count is reached or the last listed image has
                // been handled. For example, with size 3 and three images, the first success
                // (curIndex 0, one result) moves on to image 1.
                if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    if (uploadType == 2) {
                        webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                    } else if (uploadType == 3) {
                        // The JSON list is wrapped in single quotes, so uploadFileCountSucess
                        // receives it as a string, together with maxType and tagType.
                        webView.loadUrl("javascript:uploadFileCountSucess('" + JSON.toJSONString(stringArrayList) + "'," + maxType + "," + tagType + ")");
                    } else {
                        webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                    }
                } else {
                    Log.d("DMLog", "正在上传:" + stringArrayList.size());
                    curIndex++;
                    picCompress(imagesList.get(curIndex).path);
                }
            } else if (mainMarker == 10015) {
                suspendFlag = false;
                BuildShopUploadImgBean model = (BuildShopUploadImgBean) result;
                stringArrayListNew.add(model);
                Log.d("DMLog", "type:" + model.getType() + "------size:" + stringArrayListNew.size());
                // Counts only results from this batch, so results of an earlier batch still in the
                // list are not counted.
                int result1 = judge(stringArrayListNew, model.getType(), model.getNotify());
                if (result1 == model.getSize() || curIndex + 1 >= imagesList.size()) {
                    Log.d("DMLog", "成功:" + model.getType());
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew, model.getType(), model.getNotify())) + "," + model.getType() + "," + model.getIndex() + ")");
                    // When images were skipped the page is told how many. For example, five images
                    // with three results give afterSaleUploadImgError(2, type, index).
                    if (imagesList.size() > stringArrayListNew.size()) {//少于向外放部分返回数据
                        webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayListNew.size()) + "," + model.getType() + "," + model.getIndex() + ")");
                    }
                } else {
                    Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
                    curIndex++;
                    picCompress(imagesList.get(curIndex).path);
                }
            }

        }
    }

    /**
     * A failed tick request always closes the screen; the toast is skipped when the message is the
     * host-lookup failure.
     */
    @Override
    public void callFailedViewLogic(String errorMsg, int mainMarker) {
        if (mainMarker == 10007) {
            if (!errorMsg.contains("No address associated with hostname")) {
                ToastUtil.i(this, "" + errorMsg);
            }
            finish();
        } else {
            // A failed image is skipped and the next one is tried, and size is reset to the number
            // of listed images. When none are left, the page receives the URLs that did succeed.
            if (mainMarker == 10012) {
                if (stringArrayList == null) {
                    stringArrayList = new ArrayList<>();
                }
                // With no listed images, nothing is reported to the page; only the toast appears.
                if (imagesList != null && imagesList.size() > 0) {
                    curIndex++;
                    if (imagesList.size() > curIndex) {
                        size = imagesList.size();
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        picCompress(imagesList.get(curIndex).path);
                    } else {
                        Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        suspendFlag = false;
                        // Unlike the success path, file uploads (type 3) are reported here through
                        // uploadSuccess, the same as plain uploads.
                        if (uploadType == 2) {
                            webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                        } else {
                            webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                        }
                        ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                    }
                } else {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }

            } else if (mainMarker == 10015) {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (stringArrayListNew == null) {
                    stringArrayListNew = new ArrayList<>();
                }
                if (imagesList != null && imagesList.size() > 0) {
                    curIndex++;
                    if (imagesList.size() > curIndex) {
                        size = imagesList.size();
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        Log.d("DMLog", "curIndex:" + curIndex + "  path=" + imagesList.get(curIndex).path);
                        picCompress(imagesList.get(curIndex).path);
                    } else {
                        Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        suspendFlag = false;
                        // A local list that hides the field; it holds only the data strings of the
                        // after-sale results.
                        ArrayList<String> stringArrayList = new ArrayList<>();
                        for (BuildShopUploadImgBean model : stringArrayListNew) {
                            stringArrayList.add(model.getData());
                        }
                        webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(stringArrayList) + "," + typeNum + "," + index + ")");
                        webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayList.size()) + "," + typeNum + "," + index + ")");
                        ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                    }
                } else {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }

            }
        }
    }

    /**
     * Path of the temporary image file, set by selectImage.
     */
    String compressPath = "";
    /**
     * Request codes passed to selectImage by the two file-chooser entry points.
     */
    public int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    public final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Prepares the temporary folder, deletes any stale compress.png, then limits the picker to one
     * image and switches to file-chooser mode (uploadType 4) before showing the dialog on the UI
     * thread.
     */
    private void selectImage(final int RESULT_CODE) {
        // The folder is created on first use, so later writes into it do not fail on a missing
        // directory.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        compressPath = compressPath + File.separator + "compress.png";
        File file1 = new File(compressPath);
        // Removing an old file means an earlier run's image cannot be mistaken for the new one.
        if (file1.exists()) {
            file1.delete();
        }
        Intent intent = new Intent(mContext, ChatPhotoActivity.class);
        // The page's file input accepts a single image here.
        maxIndex = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadType = 4;
                initDialog();
            }
        });
    }

    /**
     * Builds the option list from uploadType and maxType. For type 3, maxType 0 gives photo and
     * album, 1 gives video and 2 gives all three; any other value leaves the list empty. For the
     * other types, maxType 4 gives camera only and every other value gives camera and album.
     */
    private void initDialog() {
        if (khFromList == null) {
            khFromList = new ArrayList<>();
        }
        khFromList.clear();
        // File uploads are the only type that can offer video.
        if (uploadType == 3) {
            if (maxType == 0) {
                khFromList.add("拍照");
                khFromList.add("相册");
            } else if (maxType == 1) {
                khFromList.add("视频");
            } else if (maxType == 2) {
                khFromList.add("拍照");
                khFromList.add("相册");
                khFromList.add("视频");
            }
        } else {
            if (maxType == 4) {
                khFromList.add("拍照");
            } else {
                khFromList.add("拍照");
                khFromList.add("相册");
            }
        }
        // Dismisses and drops any earlier dialog, so only one chooser is ever shown.
        if (uiChooseDialog != null) {
            if (uiChooseDialog.isShowing()) {
                uiChooseDialog.dismiss();
            }
            uiChooseDialog = null;
        }
        uiChooseDialog = new UIChooseDialog(KeHuGenJinActivity1.this, khFromList);
        uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
            @Override
            public void onClicked(String content) {
                // For file uploads, choosing a photo sets maxType to 0 and choosing video sets it
                // to 1, so the maxType later sent with uploadFileCountSucess matches the kind
                // picked. A missing permission shows the permission dialog and returns without
                // opening a picker.
                if (content.equals("相册")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity1.this, AppContext.readWritePermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity1.this, MainConstant.readerWriter, AppContext.readWritePermission);
                        return;
                    }
                    // maxIndex 0 means no limit was given, and up to 9 pictures can be chosen.
                    if (maxIndex == 0) {
                        PictureUtils.chooseMultiplePic(KeHuGenJinActivity1.this, 9, null);//自行修改一次选择图片个数
                    } else {
                        PictureUtils.chooseMultiplePic(KeHuGenJinActivity1.this, maxIndex, null);//自行修改一次选择图片个数
                    }

                } else if (content.equals("拍照")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity1.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity1.this, MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    PictureUtils.openCamera(KeHuGenJinActivity1.this);
                } else if (content.equals("视频")) {
                    if (uploadType == 3) {
                        maxType = 1;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity1.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity1.this, MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    // Opens the gallery for one video lasting 1 to 16 seconds, with recording
                    // capped at 15 seconds. The result arrives with request code 198.
                    PictureSelector.create(KeHuGenJinActivity1.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .videoMaxSecond(16)
                            .videoMinSecond(1)
                            .previewVideo(true)
                            .videoMinSecond(1)
                            .recordVideoSecond(15)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(198);
                }
            }
        });
        // Closing the dialog without a choice (empty content) answers the page's file input with
        // null, so the page stops waiting.
        uiChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (uiChooseDialog != null && TextUtils.isEmpty(uiChooseDialog.getContent())) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        });

        // Cancel dismisses the dialog, forgets it and also ends a pending file request.
        uiChooseDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiChooseDialog != null) {
                    uiChooseDialog.dismiss();
                    uiChooseDialog = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        });
        uiChooseDialog.show();
    }

    /**
     * Toasts and dialogs must be shown on the UI thread, while downloadpic runs on the bridge
     * thread, so the result is posted through runOnUiThread.
     */
    private void showResultLoaderImg(final boolean isLoader) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (isLoader) {
                    ToastUtil.i(mContext, "下载成功");//成功
                } else {
                    ToastUtil.i(mContext, "下载失败");//失败
                }
            }
        });
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the device's DCIM folder, or into DCIM/Camera
     * on devices whose brand is Xiaomi, then registers it with MediaStore so it appears in the
     * gallery. It returns false when compression or file writing fails.
     */
    private boolean saveBitmaps(Bitmap bitmap, String bitName) {
        String fileName;
        // The brand string is matched exactly, case included.
        if (Build.BRAND.equals("Xiaomi")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
                // Registering with MediaStore adds a gallery entry; the file written above stays
                // in place.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), bitName, null);
                return true;
            }
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * aMapLocation keeps the last fix that had a non-empty address, to stand in for later fixes
     * that lack one.
     */
    private MapLocationHelper mapLocationHelper;
    private AMapLocation aMapLocation;

    /**
     * Creates the location helper once, then checks permission and starts locating. Each fix is
     * turned into JSON and sent to the page's getAppGPSInfo.
     */
    private void initHelp() {
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation1) {
                    // A fix without an address is replaced by the last fix that had one. Before
                    // any such fix exists, the addressless fix itself is sent.
                    if (aMapLocation1 != null) {
                        if (!TextUtils.isEmpty(aMapLocation1.getAddress())) {
                            aMapLocation = aMapLocation1;
                        } else {
                            if (aMapLocation != null) {
                                aMapLocation1 = aMapLocation;
                            }
                        }
                        // Computed on the callback thread and then posted to the web view, because
                        // loadUrl has to run on the UI thread.
                        final String json = AMapToJson.transformation(aMapLocation1);
                        if (!KeHuGenJinActivity1.this.isFinishing()) {
                            if (webView != null) {
                                KeHuGenJinActivity1.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.post(new Runnable() {
                                            public void run() {
                                                webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onError(String code) {
                    Toast.makeText(mContext, code, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Runs on each getGPSInfo call, so each call starts location again once permission is
        // held.
        checkPermission();
    }

    /**
     * Before Android 6 the permission is granted at install time, so location starts at once.
     * Later versions start location here only when the permission is already granted; otherwise
     * the request's answer arrives in onRequestPermissionsResult with code 100.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                mapLocationHelper.startMapLocation();
            }
        } else {
            mapLocationHelper.startMapLocation();
        }
    }

    /**
     * Steps back in web history only when the start page is known, the current page differs from
     * it and history exists; in every other case the activity finishes.
     */
    private void showBack() {
        Log.d("webback", "webview获取的当前地址:" + webView.getUrl());
        Log.d("webback", "webview获取的当前地址:" + webView.getOriginalUrl());
        if (webView == null) {
            finish();
            return;
        }
        // For example, when the web view is still on contentUrl, back closes the screen even if
        // the engine has history.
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

    /**
     * The three-argument result callback does nothing here; results are handled in the
     * two-argument overload.
     */
    @Override
    public void callSuccessViewLogic(Object o, int mainMarker, int subMarker) {

    }

    /**
     * Bridge object exposed to the page as jsi_zhibang. Calls from the page run on a background
     * thread, so methods that change views post to the UI thread. It also listens for share
     * results coming from showShare.
     */
    private final class JSInterface implements PlatformActionListener {


        @JavascriptInterface
        public void getGPSInfo() {
            initHelp();
        }

        /**
         * "0" hides the top bar and "1" shows it, and any other value leaves it as it is.
         * headCloseButton "1" sets isCantBack and "0" clears it.
         */
        @JavascriptInterface
        public void navigationDisplay(String headNavig, String buttomNavig, String headCloseButton, String buttomBack, String tip) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(headNavig)) {
                        lr.setVisibility(View.GONE);
                    } else if ("1".equals(headNavig)) {
                        lr.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (!TextUtils.isEmpty(tip)) {
                KeHuGenJinActivity1.this.tip = tip;
            }

            if ("0".equals(headCloseButton)) {
                isCantBack = false;

            } else if ("1".equals(headCloseButton)) {
                isCantBack = true;

            }
        }


        /**
         * 1位用户id，2为地图上的照片的资源地址，3为是否是签到 0否，1是
         */

        @JavascriptInterface
        public void signToApp(String id, String imgPath, String isSign, String aid) {
            // Saves the user and activity ids, because the QDEvent that comes back from the map
            // screen carries only the date, address, photos and remark.
            LogUtil.d("签到功能");
            userId = id;
            activityId=aid;
            Intent intent = new Intent(mContext, QDMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imgPath", imgPath);
            bundle.putString("isSign", isSign);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);

        }

        /**
         * Built while the bridge is created inside showDate on the main thread, so its messages
         * are handled there and the toast can show safely after payment.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mContext != null) {
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                }
            }
        };

        /**
         * payV2 blocks until the payment flow ends, so it runs on its own thread. The "memo" entry
         * of the result map is then sent to mHandler to be shown as a toast.
         */
        @JavascriptInterface
        public void alipay(final String orderInfo,final boolean isShowPayLoading) {
            Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
                @Override
                public void run() { if (mContext == null) return;
                    // mContext is cast to Activity because the payment task needs an activity to
                    // open its own screens.
                    PayTask alipay = new PayTask((Activity) mContext);
                    Map<String,String> result =alipay.payV2(orderInfo, isShowPayLoading);
                    Message msg = new Message();
                    msg.obj = result.get("memo");
                    for (String value:result.values()) {
                        Log.d("ZTY",value);
                    }
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Reads the payment fields from the order JSON, registers the app id, then sends the
         * request on a new thread. JSON that cannot be parsed shows an error toast, and a phone
         * without WeChat shows a different toast.
         */
        @JavascriptInterface
        public void wechatpay(String orderInfo) {
            if (KeHuGenJinActivity1.this != null) {
                JSONObject jsonObject;
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(KeHuGenJinActivity1.this, null);
                if (!msgApi.isWXAppInstalled()) {
                    ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
                } else {
                    try {
                        // optString returns an empty string for a missing key, so absent fields
                        // are sent empty instead of causing an error.
                        jsonObject = new JSONObject(orderInfo);
                        msgApi.registerApp(jsonObject.optString("appid"));
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayReq req = new PayReq();
                                req.appId = jsonObject.optString("appid");
                                req.partnerId = jsonObject.optString("partnerid");
                                req.prepayId = jsonObject.optString("prepayid");
                                req.packageValue = jsonObject.optString("packages");
                                req.nonceStr = jsonObject.optString("noncestr");
                                req.timeStamp = jsonObject.optString("timestamp");
                                req.sign = jsonObject.optString("sign");
                                msgApi.sendReq(req);
                            }

                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(KeHuGenJinActivity1.this, "订单信息有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }


        /**
         * Opens the SMS composer addressed to the given number without sending anything.
         */
        @JavascriptInterface
        public void sendAPPMsg(String phone) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + phone));
            startActivity(intent);

        }

        /**
         * Opens the dialer with the number filled in; no call is placed.
         */
        @JavascriptInterface
        public void callAPPPhone(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }

        /**
         * Checks that WeChat is installed before building the order request; the title, content
         * and link arguments are not used.
         */
        @JavascriptInterface
        public void weChatPay(String title, String content, String imgurl, String weburl) {
            WXPayTool wxPayTool = new WXPayTool(KeHuGenJinActivity1.this);
            if (!wxPayTool.hasWeixin(KeHuGenJinActivity1.this)) {
                ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
            } else {
                weChatPay();
            }
        }

        //微信APP请求
        private void weChatPay() {
            WeChatOrderRequestParam param = new WeChatOrderRequestParam();
            param.setOrderId(orderId);
            param.setTradeType("APP");//APP app支付    JSAPI微信公众号支付
            param.setType("0");//不代金券  1代金券 卡劵分开支付  2 代金券卡券同时支付
            WeChatOrderRequestObject requestObject = new WeChatOrderRequestObject();
            requestObject.setParam(param);

        }

        /**
         * "1" selects the panel with webpage type, "2" shares straight to WeChat Moments, and "0"
         * or any other value uses the default panel with its fallbacks.
         */
        @JavascriptInterface
        public void ShareType(String title, String content, String imgurl, String weburl, String type) {
            if ("0".equals(type)) {
                showShare(title, content, imgurl, weburl);
            } else if ("1".equals(type)) {
                singleShare(title, content, imgurl, weburl);
            } else if ("2".equals(type)) {
                singleWXShare(title, content, imgurl, weburl);
            } else {
                showShare(title, content, imgurl, weburl);
            }

        }

        /**
         * Four-argument share goes to the default panel with its fallbacks.
         */
        @JavascriptInterface
        public void share(String title, String content, String imgurl, String weburl) {
            showShare(title, content, imgurl, weburl);
        }

        /**
         * Opens the share panel and forces every platform to share as a webpage. Concatenating
         * with "" turns a null title, text or link into the text "null".
         */
        @JavascriptInterface
        private void singleShare(String title, String content, String imgurl, String weburl) {
            OnekeyShare oks = new OnekeyShare();
//关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            });
// title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle("" + title);
// titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl("" + weburl);
// text是分享文本，所有平台都需要这个字段
            oks.setText("" + content);
            oks.setImageUrl(imgurl);
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl("" + weburl);
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("ZTY", platform.getName());
                    ToastUtil.i(mContext, "分享完成");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("ZTY", throwable.getMessage());
                    ToastUtil.i(mContext, "分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("ZTY", platform.getName());
                    ToastUtil.i(mContext, "分享关闭");
                }
            });
// 启动分享GUI
            oks.show(mContext);
        }

        /**
         * Shares straight to WeChat Moments without a panel. An empty title falls back to the app
         * name, and an image is set only when a URL is given.
         */
        @JavascriptInterface
        private void singleWXShare(String title, String content, String imgurl, String weburl) {
            Platform wxm = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            // Without the webpage type, the title, text and URL would not be combined into a
            // single link card.
            sp.setShareType(Platform.SHARE_WEBPAGE);    //非常重要：一定要设置分享属性
            //微信信息
            if (!TextUtils.isEmpty(title)) {
                sp.setTitle("" + title);
            } else {
                sp.setTitle(getString(R.string.app_name));
            }
            sp.setText("" + content);
            if (!TextUtils.isEmpty(imgurl)) {
                sp.setImageUrl(imgurl);
            }
            sp.setUrl("" + weburl);

            wxm.share(sp);
        }

        /**
         * Fills gaps before opening the panel: an empty title becomes the app name, empty text
         * stays empty, a missing image becomes the launcher icon's bitmap data, and a missing link
         * becomes a fixed URL. Results come back to this bridge's onComplete, onError and
         * onCancel.
         */
        private void showShare(String title, String content, String imgurl, String weburl) {
            OnekeyShare oks = new OnekeyShare();
//关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            });
// title标题，微信、QQ和QQ空间等平台使用
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle("" + title);
            } else {
                oks.setTitle(getString(R.string.app_name));
            }
// titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl("" + weburl);
// text是分享文本，所有平台都需要这个字段
            if (!TextUtils.isEmpty(content)) {
                oks.setText("" + content);
            } else {
                oks.setText("");
            }
            ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher, "launcher");

            if (!TextUtils.isEmpty(imgurl)) {
                oks.setImageUrl(imgurl);
            } else {
                oks.setImageData(ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher));
            }
// url在微信、微博，Facebook等平台中使用
            if (!TextUtils.isEmpty(weburl)) {
                // Links shorter than five characters count as missing; for example, "abc" (length
                // 3) is replaced by the fixed URL.
                if (weburl.length() < 5) {
                    oks.setUrl("www.baidu.com");
                } else {
                    oks.setUrl("" + weburl);
                }
            } else {
                oks.setUrl("www.baidu.com");
            }

            // The bridge itself receives the outcome and shows a success, failure or cancel toast.
            oks.setCallback(this);


// 启动分享GUI
            oks.show(mContext);
        }

        /**
         * Share outcome callbacks for showShare; each one only shows a toast.
         */
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.i(mContext, "分享成功");

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.i(mContext, "分享失败");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.i(mContext, "分享取消");

        }

        /**
         * Launches a WeChat mini program. An empty userName is replaced by a fixed id, an empty
         * path opens the mini program's home page, and the build type comes from CustomConfig.
         */
        @JavascriptInterface
        public void goToZBDai(String userName, String path) {
            IWXAPI api = WXAPIFactory.createWXAPI(KeHuGenJinActivity1.this, "WECHAT_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  //填小程序原始id
            if (TextUtils.isEmpty(req.userName)) {
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
            }
            if (!TextUtils.isEmpty(path))
                req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Chooses whether the development, trial or release build of the mini program opens.
            req.miniprogramType = CustomConfig.miniprogramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }


        /**
         * Starts the scanner with request code 5, which tells its result apart from the other
         * scans.
         */
        @JavascriptInterface
        public void invokenQrcode() {
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            KeHuGenJinActivity1.this.startActivityForResult(intent, 5);
        }

        /**
         * Opens the photo-sharing screen with request code 6.
         */
        @JavascriptInterface
        public void invokenYXcode() {
            Intent intent = new Intent(mContext, SharePhotoActivity.class);
            KeHuGenJinActivity1.this.startActivityForResult(intent, 6);
        }

        /**
         * showBack reads and changes the web view, so it is posted to the UI thread from the
         * bridge thread.
         */
        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBack();
                }
            });
        }

        /**
         * Sets up a single camera upload. maxType 4 makes any later dialog offer only the camera,
         * and missing camera permission shows the permission dialog instead of opening the camera.
         */
        @JavascriptInterface
        public void camerauploadImg(String url) {
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            uploadType = 1;
            curIndex = 0;
            maxType = 4;
            stringArrayList = new ArrayList<>();
            if (!XXPermissionsUtils.checkP(KeHuGenJinActivity1.this, AppContext.cameraPermission)) {
                XXPermissionsUtils.showDialog(KeHuGenJinActivity1.this, MainConstant.cameraStr, AppContext.cameraPermission);
                return;
            }
            PictureUtils.openCamera(KeHuGenJinActivity1.this);

        }

        /**
         * Starts a plain upload. maxIndex 0 lets the album select up to 9 pictures, and uploadType
         * is set on the UI thread just before the dialog is built.
         */
        @JavascriptInterface
        public boolean uploadImg(String url) {
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            curIndex = 0;
            maxIndex = 0;
            stringArrayList = new ArrayList<>();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadType = 1;
                    initDialog();
                }
            });

            return true;
        }

        /**
         * The index argument sets the picker limit (maxIndex), type sets the dialog options
         * (maxType), and tag is echoed back with the result. notify is increased so this batch is
         * kept apart from earlier ones.
         */
        @JavascriptInterface
        public boolean uploadFileCount(String url, int index, int type, int tag) {
            hideInputKeyboard();
            uploadType = 3;
            tagType = tag;
            stringArrayList = new ArrayList<>();
            urlUpload = url;
            // For example, after two earlier counted requests notify goes from 1002 to 1003.
            notify++;
            maxIndex = index;
            maxType = type;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + KeHuGenJinActivity1.this.index + "---tagType" + tagType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /**
         * Like uploadFileCount but for images only; the result is reported through
         * uploadImgCountSucess together with maxType.
         */
        @JavascriptInterface
        public boolean uploadImgCount(String url, int index, int type) {
            hideInputKeyboard();
            uploadType = 2;
            urlUpload = url;
            stringArrayList = new ArrayList<>();
            notify++;
            maxIndex = index;
            maxType = type;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + KeHuGenJinActivity1.this.index + "---index" + notify);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /**
         * The type and index arguments are stored as typeNum and this.index, sent with every
         * upload and echoed back in the after-sale callbacks. maxIndex 0 allows up to 9 pictures.
         */
        @JavascriptInterface
        public boolean afterSaleUploadImg(String url, int type, int index) {
            hideInputKeyboard();
            uploadType = 0;
            urlUpload = url;
            typeNum = type;
            KeHuGenJinActivity1.this.index = index;
            notify++;
            maxIndex = 0;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + KeHuGenJinActivity1.this.index + "---index" + notify);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /**
         * Closes this screen, then posts a ChatEvent with code 15 and the article id for another
         * subscriber to handle.
         */
        @JavascriptInterface
        public void artTalk(String artID) {
            Log.d("tick", "content=" + artID);
            finish();
            EventBus.getDefault().post(new ChatEvent(15, artID));
        }


        /**
         * FLAG_ACTIVITY_NEW_TASK is set on this intent to open the main screen; the bridge always
         * reports true.
         */
        @JavascriptInterface
        public boolean gohome() {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        /**
         * Returns null until a tick arrives, and stays null when the page was loaded directly
         * because issingle was 0.
         */
        @JavascriptInterface
        public String getTick() {
            Log.d("tick", "tick=" + tick);
            return tick;
        }

        /**
         * Entrance "13" uses request code 9 and every other entrance uses 8. Entranceid must not
         * be null, because equals is called on it.
         */
        @JavascriptInterface
        public boolean scanCode() {
            Log.d("backweb", "扫码");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                    // The request code is the only thing that tells the two kinds of scan apart
                    // when the result returns.
                    if (entranceid.equals("13")) {
                        startActivityForResult(intent, 9);
                    } else {
                        startActivityForResult(intent, 8);
                    }
                }
            });

            return true;
        }

        @JavascriptInterface
        public void onBack() {
            finish();
        }

        /**
         * Accepted so the page can call it, but nothing is done with the value.
         */
        @JavascriptInterface
        public void ishideNavigation(boolean ishide) {

        }


        /**
         * Runs on the bridge thread, so the blocking image fetch happens off the UI thread; only
         * the progress dialog and toasts are posted to it. A failed fetch shows a failure toast
         * and returns.
         */
        @JavascriptInterface
        public void downloadpic(final String url) {
            Log.d("loader", "下载图片：" + url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                }
            });
            // Returns null when the image cannot be fetched, which ends the download with a
            // failure toast.
            Bitmap result = ImgHelperUtils.getImage(url);
            if (result == null) {
                Log.d("loader", "下载图片：失败");
                showResultLoaderImg(false);
                return;
            }

            try {
                // Files are named by the current time to the second plus .jpg. Two saves within
                // the same second share a name, and saveBitmaps deletes the earlier file first.
                String bitName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                if (FileNameUtils.isSdcardExit()) {
                    showResultLoaderImg(saveBitmaps(result, bitName));
                    Log.d("loader", "下载图片：成功");
                } else {
                    showResultLoaderImg(false);
                    throw new IllegalStateException("sd card no found");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showResultLoaderImg(false);
                Log.d("loader", "下载图片：失败");
            }
            Log.d("loader", "下载图片：结束");
        }

        /**
         * Shows a toast, then opens the share panel with the fixed title, text and link from the
         * no-argument showShare, not with the values passed in.
         */
        @JavascriptInterface
        public void share(String title, String content, String imgUrl) {
            Toast.makeText(mContext, "分享了", Toast.LENGTH_SHORT).show();
            showShare();
        }

        /**
         * Opens the share panel with fixed text and link values and no result callback.
         */
        private void showShare() {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle("分享分享");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl("http://sharesdk.cn");
            // text是分享文本，所有平台都需要这个字段
            oks.setText("我是分享文本");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl("http://sharesdk.cn");
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("我是测试评论文本");

            // 启动分享GUI
            oks.show(mContext);
        }
    }
}
