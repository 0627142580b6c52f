/*
 * Hosts an X5 WebView that shows one of up to two entrance pages from the launch intent's model,
 * and bridges page scripts to location, payment, sharing, scanning, sign-in and upload features.
 * Unless the entrance's issingle is 0, loadData first requests a tick token, and
 * callSuccessViewLogic appends it to the URL before showDate loads the page and registers the
 * script bridges. An upload runs as a chain: a bridge call sets urlUpload and uploadType,
 * initDialog picks a source, onActivityResult fills imagesList, each file is compressed and sent,
 * and every server reply advances curIndex until a JavaScript callback reports the batch. With
 * uploadType 4 the chain answers the page's pending file chooser callback instead.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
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
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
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
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lzy.imagepicker.bean.ImageItem;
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
import com.cymefen.sso.activity.chat.utils.ToastUtils;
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
import com.cymefen.sso.common.http.EventTypeBundle;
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
import com.cymefen.sso.utils.AnimationUtils;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.FileNameUtils;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.FileUtils;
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
import java.io.InputStream;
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
 * @className: KeHuGenJinActivity
 * @classDescription: 客户跟进
 */
public class KeHuGenJinActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private static final String TAG = "KeHuGenJinActivity";
    /**
     * Static, so the field is shared by every instance of this activity; it starts disabled and is
     * only enabled for a moment when the drag frame reports a tap without a drag.
     */
    public static ImageView img_add;
    private ImageView img_back1, img_main1, img_chat1;
    private ImageView img_back, img_main, img_chat;
    private DragViewFrame drag_add;
    private RelativeLayout lr;
    /**
     * Toggled by the floating add button; showAdd reads it to choose between the expand animations
     * (true) and the collapse animations (false) of the back, chat and main buttons.
     */
    private boolean isAdd;
    private StateBarUtils stateBarUtils;
    private X5WebView webView;
    private View v_bar;
    private String url;
    private TextView titleTv;
    private RelativeLayout rl_video;
    /**
     * Filled once in initUI with the display size at that moment; its x is reused as the height of
     * the video container when a full-screen video is shown.
     */
    private Point point;    //平面宽度
    private ProgressBar progressBar;
    /**
     * Number of files in the current upload batch; callSuccessViewLogic compares the count of
     * collected results against it to decide whether the batch is finished.
     */
    private int size = 0;
    private HomePresent homePresent;
    /**
     * Server results for the current non-after-sale batch, serialized with fastjson and passed to
     * the page's uploadSuccess, uploadImgCountSucess or uploadFileCountSucess function.
     */
    private ArrayList<String> stringArrayList;
    /**
     * After-sale upload results, each tagged with its type and notify batch number; judge and
     * resultPhoto filter it by both tags, so results from earlier batches are not counted twice.
     */
    private ArrayList<BuildShopUploadImgBean> stringArrayListNew;
    private String title;
    private String contentUrl;
    private int startBarHeight = 0;
    /**
     * Toast text shown when back navigation is blocked; a page can replace it through
     * navigationDisplay by passing a non-empty tip.
     */
    private String tip = "禁用返回";
    /**
     * Set by the page through navigationDisplay; while true the back key, the title back icon and
     * onBackPressed only show a toast instead of leaving.
     */
    private boolean isCantBack = false;
    /**
     * Token returned by the tick request (callback type 10007); it is appended to the entrance URL
     * and handed back to page scripts by getTick.
     */
    private String tick;
    /**
     * curIndex is the position in imagesList of the file now being uploaded; maxIndex is the pick
     * limit where 0 means up to 9 in the album; maxType chooses the dialog options and is echoed
     * back to the page; tagType is echoed to uploadFileCountSucess.
     */
    private int curIndex, maxIndex, maxType, tagType;
    /**
     * typeNum and index identify the after-sale slot being filled; notify starts at 1000 in
     * loadData and grows by one per upload request, giving each batch its own number.
     */
    private int typeNum, index, notify;
    /**
     * originalUrl remembers the last original URL seen by the back key; rediUrl holds the optional
     * redirect extra used instead of the entrance id for the tick request.
     */
    private String originalUrl, rediUrl;
    private PromptDialog alertDialog;
    /**
     * Read in onDestroy to choose the EventBus event posted on exit: 1 posts event type 6, 0 posts
     * event type 1.
     */
    private int messageSelect;
    /**
     * True until the first intercepted navigation or SSL error; that first event decides
     * contentUrl, which showBack uses to spot the landing page.
     */
    private boolean isFirst;
    private boolean isShow;
    /**
     * Output path for a compressed video; videoCompress may overwrite it with the original path
     * when compression is skipped or fails.
     */
    private String destPath;
    /**
     * Last location fix that carried a non-empty address; a later fix without an address is
     * replaced by this one before it is sent to the page.
     */
    private AMapLocation aMapLocation;
    private String money;
    private String orderId;
    private String appid;
    private String entranceid;
    private LinearLayout rl_root;
    private ArrayList<ImageFolderBean> imagesList;
    private String isSign, signDate;
    private String signAddress;
    private String remark;
    private String scenephotos;
    private String activityId;
    private String urlUpload;
    private String userId;
    private WXPayTool.WXPay wxPay;
    private WXPayTool wxPayTool;
    /**
     * Pending callback from the page's file input; it must be answered exactly once, with URIs or
     * null, and is then cleared so a later chooser can open.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadMessage;
    private UIChooseDialog uiChooseDialog;
    /**
     * Labels offered by the upload choice dialog, rebuilt on every initDialog call from uploadType
     * and maxType.
     */
    private List<String> khFromList;
    public int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    public final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    LinearLayout kehuLay;
    View bottomLine0;
    TextView text0;
    LinearLayout laingchiLay;
    TextView text1;
    View bottomLine1;

    /**
     * Target file for the chooser's compression step; selectImage sets it to compress.png in the
     * temp folder and afterChosePic swaps the extension to match the source file.
     */
    String compressPath = "";
    /**
     * Selects the upload flow: 0 after-sale, 1 single image or camera, 2 counted images, 3 files
     * that may include video, 4 the page's own file chooser.
     */
    private int uploadType;
    private boolean suspendFlag = false;

    /**
     * 网络状态变化的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Delivered by EventBus on the main thread, so changeUi can touch views directly.
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * 选择图片事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(ChooseChangeEvent event) {
        // Cancels the pending file chooser so the page's input is released when picture selection
        // is abandoned elsewhere.
        LogUtil.d("取消上传图片........");
        cancelCallback();
    }

    /**
     * 签到通用功能
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQDChangeEvent(QDEvent event) {
        LogUtil.d("签到功能");
        // Only type 1 is handled; it carries the sign-in result from the map screen, and userId
        // and activityId come from the earlier signToApp call.
        if (event.type == 1) {
            signDate = event.dateAll;
            signAddress = event.address;
            scenephotos = event.paths; //签到得到的图片list文件生成的字符串
            remark = event.remark;
            // Each value goes through String.valueOf, so a null becomes the text null, and then
            // through JSONObject.quote, which wraps it in double quotes and escapes quotes and
            // backslashes so the value cannot break the script call.
            String url = "javascript:submitSignToCrm(" + JSONObject.quote(String.valueOf(userId)) + "," + JSONObject.quote(String.valueOf(activityId)) + "," + JSONObject.quote(String.valueOf(signDate)) + "," + JSONObject.quote(String.valueOf(signAddress)) + "," + JSONObject.quote(String.valueOf(remark)) + "," + JSONObject.quote(String.valueOf(scenephotos)) + ")";
            LogUtil.d(url);
            webView.loadUrl(url);
        }
    }

    private LinearLayout noNetLl;
    private TextView reloadTv;

    /**
     * @param isConnected 网络的变化
     */
    private void changeUi(boolean isConnected) {
        // On reconnect the tick is fetched again, and its success handler reloads the page with
        // the new token.
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            homePresent.sendTickRequest(KeHuGenJinActivity.this, appid, entranceid);
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button checks connectivity itself instead of waiting for a network
                // event, and does nothing while still offline.
                boolean connected = NetUtils.isConnected(mContext);
                if (connected) {
                    noNetLl.setVisibility(View.GONE);
                    homePresent.sendTickRequest(KeHuGenJinActivity.this, appid, entranceid);
                }
            }
        });
        // Sets the starting state, since the network event only arrives on a later change.
        if (!NetUtils.isConnected(mContext))
            noNetLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取RootView
     *
     * @param context 上下文
     * @return rootView
     */
    protected static ViewGroup getRootView(Activity context) {
        // Returns the frame that holds the activity's content view.
        return ((ViewGroup) context.findViewById(android.R.id.content));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 转发进来加载
     */
    private void loadData(int index) {
        try {
            // The info extra must be a ModeladFunctionModel; a missing model, an index past the
            // list or any other exception falls to the outer catch and only shows a toast.
            ModeladFunctionModel model = (ModeladFunctionModel) getIntent().getSerializableExtra("info");
            List<ModeladFunctionBean> datas = model.getData();
            ModeladFunctionBean bean = datas.get(index);
            if (bean == null) {
                ToastUtil.i(mActivity, "信息有误，请联系客服");
                return;
            }
            try {
                // With one entrance the second tab is hidden; otherwise both tab labels come from
                // the first two entries, so a list of exactly one entry with index 1 never reaches
                // here.
                if (datas.size() == 1) {
                    laingchiLay.setVisibility(View.GONE);
                    text0.setText(bean.getEntrancename());
                } else {
                    text0.setText(datas.get(0).getEntrancename());
                    text1.setText(datas.get(1).getEntrancename());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.i(mActivity, "信息有误，请联系客服");
            }
            url = bean.getEntranceurl();
            // Highlights the chosen tab: the selected label and underline get the customer colour
            // while the other pair is reset to black text and a white line.
            if (index == 0) {
                title = bean.getEntrancename();
                text0.setTextColor(getResources().getColor(R.color.color_customer_org));
                text1.setTextColor(getResources().getColor(R.color.black));
                bottomLine0.setBackground(getResources().getDrawable(R.color.color_customer_org));
                bottomLine1.setBackground(getResources().getDrawable(R.color.white));
            } else {
                title = bean.getEntrancename();
                text0.setTextColor(getResources().getColor(R.color.black));
                text1.setTextColor(getResources().getColor(R.color.color_customer_org));
                bottomLine0.setBackground(getResources().getDrawable(R.color.white));
                bottomLine1.setBackground(getResources().getDrawable(R.color.color_customer_org));
            }
            appid = bean.getAppid();
            // FLAG_SECURE blocks screenshots and screen recording for this page; onDestroy clears
            // it again using the same URL test.
            if (url.endsWith("app/electronic/toListApp")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // An entranceid extra in the intent takes precedence over the one stored in the
            // entrance bean.
            if (getIntent().hasExtra("entranceid")) {
                entranceid = getIntent().getStringExtra("entranceid");
            } else {
                if (null != bean) {
                    entranceid = bean.getEntranceid();
                }
            }
            if (getIntent().hasExtra("messageSelect")) {
                messageSelect = getIntent().getIntExtra("messageSelect", 0);
            }
            if (getIntent().hasExtra("redirect")) {
                rediUrl = getIntent().getStringExtra("redirect");
            }
            issingle = bean.getIssingle();
            // Each load starts a fresh after-sale list and resets notify to 1000, the base that
            // upload requests count up from.
            stringArrayListNew = new ArrayList<>();
            notify = 1000;
            if (null == homePresent) {
                homePresent = new HomePresent(this);
            }
            // issingle 0 loads the URL as is; any other value first fetches a tick, through the
            // redirect variant with an empty entrance id when a redirect extra was given, and the
            // page loads in callSuccessViewLogic.
            if (issingle == 0) {
                showDate(url);
            } else {
                if (TextUtils.isEmpty(rediUrl)) {
                    homePresent.sendTickRequest(this, appid, entranceid);
                } else {
                    homePresent.sendTickRequest2(this, appid, "", rediUrl);
                }
            }
            // A query parameter isHideNavigation equal to 0 hides the top bar; any other value or
            // its absence shows it.
            String isHideNavigation = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
            if (!TextUtils.isEmpty(isHideNavigation) && "0".equals(isHideNavigation)) {
                lr.setVisibility(View.GONE);
            } else {
                lr.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.i(mActivity, "信息有误，请联系客服");
        }
    }

    /**
     * Defaults to 1 so an entrance that never sets the flag goes through the tick request.
     */
    private int issingle = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeed = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehugenjin);
        stateBarUtils = new StateBarUtils(this);
        stateBarUtils.setTransparentNoStateBar();
        isAdd = false;
        isFirst = true;
        StringUtils.getHarkLoginInformation();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // initUI must bind the views before initNoNet and loadData use them, and
        // AndroidBug5497Workaround attaches to the content view created by setContentView.
        initUI();
        initNoNet();
        AndroidBug5497Workaround.assistActivity(this);
        loadData(0);
    }

    /**
     * 清除cookie和缓存并销毁webview
     */
    private void removeAllCookie() {
        /**手动清除webview自动添加的session cookie**/
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        // Clears session and persistent cookies for the shared cookie store, then wipes X5 and
        // view caches before tearing down the WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
        QbSdk.clearAllWebViewCache(this, false);
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        // The view is detached from its parent before destroy; a failure inside destroy is
        // swallowed and the field is nulled so later calls see the view as gone.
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


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("webview 的onSaveInstanceState 被调用");
    }

    /**
     * Binds every view and wires the click handlers; the floating add button starts disabled so
     * only the drag frame's tap logic can trigger it.
     */
    public void initUI() {
        kehuLay = findViewById(R.id.kehuLay);
        v_bar = findViewById(R.id.v_bar);
        text0 = findViewById(R.id.text0);
        bottomLine0 = findViewById(R.id.bottomLine0);
        laingchiLay = findViewById(R.id.laingchiLay);
        text1 = findViewById(R.id.text1);
        bottomLine1 = findViewById(R.id.bottomLine1);
        kehuLay.setOnClickListener(this);
        laingchiLay.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        titleTv = (TextView) findViewById(R.id.amw_title_tv);
        drag_add = (DragViewFrame) findViewById(R.id.view_touch);
        img_add = (ImageView) findViewById(R.id.img_function_add);
        img_back = (ImageView) findViewById(R.id.img_function_back);
        lr = (RelativeLayout) findViewById(R.id.lr);
        img_main = (ImageView) findViewById(R.id.img_function_main);
        img_chat = (ImageView) findViewById(R.id.img_function_chat);
        img_back1 = (ImageView) findViewById(R.id.img_function_back1);
        img_main1 = (ImageView) findViewById(R.id.img_function_main1);
        img_chat1 = (ImageView) findViewById(R.id.img_function_chat1);
        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_main.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_add.setOnClickListener(this);
        drag_add.setOnClickListener(this);
        img_add.setClickable(false);
        img_add.setEnabled(false);
        drag_add.setEnabled(true);
        drag_add.setClickable(true);

        webView = (X5WebView) findViewById(R.id.web);
        rl_root = (LinearLayout) findViewById(R.id.rl_root);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);

        v_bar = findViewById(R.id.v_bar);
        WindowManager windowManager = getWindowManager();
        point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        // The video container gets the portrait screen width as its height, which matches the
        // screen height after the switch to landscape for full-screen video.
        params.height = point.x;
        rl_video.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = v_bar.getLayoutParams();
        // The spacer view is sized to the status bar height because the status bar is made
        // transparent in onCreate.
        startBarHeight = StateBarUtils.getStatusBarHeight(this);

        params1.height = startBarHeight;
        v_bar.setLayoutParams(params1);
        v_bar.setBackgroundColor(Color.WHITE);


        //长按复制
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        webView.setListener(new X5WebView.OnScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }
        });
    }

    /**
     * Plays the open or close animation of the three floating buttons depending on isAdd, which
     * onClick flips just before calling this.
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

    /**
     * @param intent 选择的图片通过Intent返回
     * @return
     */
    public Uri afterChosePic(Intent intent) {
        // Resolves the picked URI to a file path, keeps its extension, compresses into
        // compressPath and returns a file URI; for example compressPath temp/compress.png and
        // source photo.jpg become temp/compress.jpg.
        if (intent == null) {
            return null;
        }
        Uri resultUri = null;
        String path = getRealFilePath(intent.getData());
        String suffix = null;
        String[] split = path.split("\\.");
        if (split != null) suffix = split[split.length - 1];
        if (suffix != null) {
            compressPath = compressPath.split("\\.")[0] + "." + suffix;
        }
        File file = null;
        try {
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception ignored) {
        }
        resultUri = Uri.fromFile(file);
        return resultUri;
    }

    /**
     * Same as the intent variant but starts from a file path; an empty path returns null, which
     * the caller answers with an empty URI array.
     */
    public Uri afterChosePic(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }
        Uri resultUri = null;
        String path = filepath;
        String suffix = null;
        String[] split = path.split("\\.");
        if (split != null) suffix = split[split.length - 1];
        if (suffix != null) {
            compressPath = compressPath.split("\\.")[0] + "." + suffix;
        }
        File file = null;
        try {
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
        }
        resultUri = Uri.fromFile(file);
        return resultUri;
    }

    /**
     * 获取文件路径
     *
     * @param uri
     * @return
     */
    public String getRealFilePath(final Uri uri) {
        // A URI without a scheme or with the file scheme yields its path; a content URI is looked
        // up in the MediaStore data column; any other scheme, or a cursor with no rows, yields
        // null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed after reading the first row; when the query returns null the
            // result stays null.
            Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 上传路径处理
     */
    private void selectImage(int path) {
        // 如果路径不存在，创建
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        // Creates the temp folder on external storage if missing, then deletes any previous
        // compress.png so an old result cannot be returned by mistake.
        File filebase = new File(compressPath);
        boolean t = true;
        t = filebase.exists();
        if (!t) {
            t = filebase.mkdirs();
        }
        compressPath = compressPath + File.separator + "compress.png";
        filebase = new File(compressPath);
        if (filebase.exists()) {
            filebase.delete();
        }

        Intent intent = new Intent(mContext, ChatPhotoActivity.class);
        // Limits the album to one pick, because a file chooser callback here is answered with a
        // single URI.
        maxIndex = 1;
        //弹出上传选择对话框
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadType = 4;
                initDialog();
            }
        });
    }

    private void printWH() {
        WindowManager windowManager = getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
    }

    /**
     * True while a full-screen custom view such as a video is shown; onKeyDown and
     * onConfigurationChanged use it to undo the landscape state.
     */
    private boolean isLandScape = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes after rotation: in portrait during full screen the video container grows to
        // screen height plus status bar, otherwise the status spacer is restored white; in
        // landscape the container takes the portrait width and the spacer turns black.
        super.onConfigurationChanged(newConfig);
        printWH();
        ViewGroup.LayoutParams params = rl_video.getLayoutParams();
        ViewGroup.LayoutParams params1 = v_bar.getLayoutParams();
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                if (isLandScape) {
                    params.height = point.y + StateBarUtils.getStatusBarHeight(this);
                    rl_video.setLayoutParams(params);
                } else {
                    params1.height = StateBarUtils.getStatusBarHeight(this);
                    v_bar.setLayoutParams(params1);
                    v_bar.setBackgroundColor(Color.WHITE);

                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                params.height = point.x;
                rl_video.setLayoutParams(params);
                params1.height = StateBarUtils.getStatusBarHeight(this);
                v_bar.setLayoutParams(params1);
                v_bar.setBackgroundColor(Color.BLACK);

                break;
        }

    }


    private void quitFullScreen() {
        // 退出全屏，恢复竖屏
        isLandScape = false;
        // Leaving full screen forces portrait, which triggers onConfigurationChanged to restore
        // the spacer and container sizes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 取消上传
     */
    public void cancelCallback() {
        // Answering with null tells the WebView the choice was cancelled; each callback is cleared
        // after answering so it is never called twice.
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
     * 显示
     *
     * @param content
     */
    public void showDate(final String content) {
        // Sets the chrome and page clients, relaxes settings, loads the URL and registers the two
        // script bridges; an empty URL or a destroyed WebView ends the call without loading.
        Log.d("webback", "首次加载地址:" + content);
        if (StringUtils.isEmpty(content) || webView == null) {
            return;
        }
        webView.setWebChromeClient(new MyWebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar is visible for any value below 100 and hidden once loading
                // reports 100.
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

        webView.setWebViewClient(new X5WebView.X5WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The first URL intercepted is stored as contentUrl, so showBack can tell when the
                // user is back at the landing page.
                String url = request.getUrl().toString();
                Log.i("DMLog--1",url);
                //首次进来，获取加载地址
                if (isFirst) {
                    contentUrl = url;
                    Logger.d("首次加载成功后地址:" + url);
                    isFirst = false;
                }
                // tel links open the dialer with the number filled in; no call is placed without
                // user action.
                if (url.startsWith("tel:")) {
                    //跳转到拨号
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                try {
                    // Map, video app and cloud-disk links are handed to an installed app; if none
                    // can handle them startActivity throws, the catch returns false and the
                    // WebView tries the URL itself.
                    if (url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("pan.baidu.com") || url.contains("bdnetdisk://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // WebViewSettings.openedOutside decides whether the URL is sent to another app; if
                // not, it is loaded here, and returning true tells the WebView the navigation was
                // handled.
                if (!WebViewSettings.openedOutside(mContext, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("地址:" + url);
                Logger.d(isFirst + "---------1---onSuccess-----" + url);
                Log.i("DMLog--2",url);
                //首次进来，获取加载地址
                if (isFirst) {
                    contentUrl = url;
                    Logger.d("首次加载成功后地址:" + url);
                    isFirst = false;
                }
                if (url.startsWith("tel:")) {
                    //跳转到拨号
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                try {
                    if (url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("pan.baidu.com") || url.contains("bdnetdisk://")) {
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

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.d("错误:");
                // An SSL error on the first load clears contentUrl, so showBack finishes the
                // activity instead of stepping back through history.
                if (isFirst) {
                    //首次加裁错误,置空
                    contentUrl = "";
                    isFirst = false;
                }
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                Logger.d("加载:" + s);
                super.onLoadResource(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Only logs the request and leaves loading to the default client.
                Logger.d("ajax请求:" + s);
                return super.shouldInterceptRequest(webView, s);
            }


        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //如果 API level 是大于19的话，调试版开启调试。
            // Remote debugging of page content is turned on only when the app is built debuggable.
            X5WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.x的手机，默认关闭了混合模式，这里使用兼容模式。
            // Compatibility mode lets an HTTPS page load some HTTP resources, which Android 5
            // blocks by default.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Multiple windows let target=_blank links and window.open reach onCreateWindow in
        // MyWebChromeClient.
        webView.getSettings().setSupportMultipleWindows(true);
        String user = webView.getSettings().getUserAgentString();
        // Appending "; Android" to the user agent lets page scripts detect that they run inside
        // this app.
        webView.getSettings().setUserAgentString(user + "; Android");
        Log.i("DMLog--", content);
        webView.loadUrl(content);
        // Page scripts reach this activity through window.jsi_zhibang and the payment plugin
        // through window.HybridHandler; renaming either breaks the page code that calls them.
        webView.addJavascriptInterface(new JSInterface(), "jsi_zhibang");
        webView.addJavascriptInterface(new PayPlugin(this), "HybridHandler");
        webView.setDownloadListener(new DownloadListener() {
            // Downloads are not saved here; the URL is opened with ACTION_VIEW in a browsable app,
            // which performs the download.
            @Override
            public void onDownloadStart(String url,
                                        String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Log.i("DMLog--", "url=" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });
    }

    private void checkPermission() {
        // From Android 6 the fine location permission must be granted at run time; the answer
        // comes back in onRequestPermissionsResult with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int resultPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (resultPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
            } else {
                mapLocationHelper.startMapLocation();
            }
        } else {
            mapLocationHelper.startMapLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            // An empty result array, which happens when the request is interrupted, is treated as
            // denied.
            int resultGrant = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            if (resultGrant == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapLocationHelper.startMapLocation();
                } else {
                    Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        // The base class still receives every result, including codes this activity does not
        // handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final int READ_REQUEST_CONTACTS = 100;

    private MapLocationHelper mapLocationHelper;

    /**
     * Creates the location helper once and reuses it on later calls; each fix is converted to JSON
     * by AMapToJson and passed to the page's getAppGPSInfo function.
     */
    private void initHelp() {
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        AMapLocation location = aMapLocation;
                        // If a new fix has an empty address and an earlier fix had one, the
                        // earlier fix is sent instead, so the page keeps receiving a readable
                        // address.
                        if(!TextUtils.isEmpty(aMapLocation.getAddress())){
                            KeHuGenJinActivity.this.aMapLocation = aMapLocation;
                        }else{
                            if(KeHuGenJinActivity.this.aMapLocation != null){
                                location=KeHuGenJinActivity.this.aMapLocation;
                            }
                        }
                        String s = AMapToJson.transformation(location);
                        String url = "javascript:getAppGPSInfo(" + s + ")";
                        // Skips the callback once the activity is finishing or the WebView is
                        // destroyed; loadUrl is posted to the view so it runs on the UI thread.
                        if (!isFinishing() && null != webView) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(url);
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
        checkPermission();
    }

    private void deleteTypePhoto(int typeNum) {
        // Removes every after-sale result of the given type; the loop walks backwards so removing
        // an entry does not shift the next unchecked one.
        if (null == stringArrayListNew || stringArrayListNew.size() == 0)
            return;
        for (int i = stringArrayListNew.size() - 1; i >= 0; i--){
            if (typeNum == stringArrayListNew.get(i).getType())
                stringArrayListNew.remove(i);
        }
    }

    /**
     * 下载结果提示
     */
    private void showResultLoaderImg(boolean result) {
        // Closes the progress dialog and shows the result on the UI thread, since downloadpic
        // calls this from the script bridge thread.
        final boolean res = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (res) {
                    ToastUtil.i(mContext, "下载成功");
                } else {
                    ToastUtil.i(mContext, "下载失败");
                }
            }
        });
    }

    /**
     * 上传选择对话框
     */
    private void initDialog() {
        // uploadType 3 builds its options from maxType: 0 gives photo and album, 1 video only, 2
        // all three; outside type 3, maxType 4 gives photo only and anything else photo and album.
        if (khFromList == null) {
            khFromList = new ArrayList<>();
        }
        khFromList.clear();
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
        } else if (maxType == 4) {
            khFromList.add("拍照");
        } else {
            khFromList.add("拍照");
            khFromList.add("相册");
        }
        // Any earlier dialog is dismissed and dropped first so only one choice dialog exists at a
        // time.
        if (uiChooseDialog != null) {
            if (uiChooseDialog.isShowing()) {
                uiChooseDialog.dismiss();
            }
            uiChooseDialog = null;
        }
        uiChooseDialog = new UIChooseDialog(this, khFromList);
        uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
            @Override
            public void onClicked(String content) {
                // For file uploads, picking album or photo sets maxType to 0 and video sets it to
                // 1, and that value is reported back in uploadFileCountSucess so the page knows
                // what kind of files arrived.
                if (content.equals("相册")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity.this, AppContext.readWritePermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity.this, MainConstant.readerWriter, AppContext.readWritePermission);
                    } else {
                        // maxIndex 0 means no limit was requested and the album allows up to 9
                        // pictures; otherwise the requested count is the limit.
                        if (maxIndex == 0) {
                            PictureUtils.chooseMultiplePic(KeHuGenJinActivity.this, 9, null);
                        } else {
                            PictureUtils.chooseMultiplePic(KeHuGenJinActivity.this, maxIndex, null);
                        }
                    }
                } else if (content.equals("拍照")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                    } else {
                        PictureUtils.openCamera(KeHuGenJinActivity.this);
                    }
                } else if (content.equals("视频")) {
                    if (uploadType == 3) {
                        maxType = 1;
                    }
                    if (!XXPermissionsUtils.checkP(KeHuGenJinActivity.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(KeHuGenJinActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                    } else {
                        // Opens the video picker for one clip between 1 and 16 seconds, recording
                        // up to 15 seconds; the result arrives with request code 198.
                        PictureSelector.create(KeHuGenJinActivity.this)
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
            }
        });
        uiChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismissal without a chosen option releases the page's chooser callback with
                // null, otherwise the file input would stay blocked.
                if (uiChooseDialog != null && TextUtils.isEmpty(uiChooseDialog.getContent())) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**二维码**/
        if (requestCode == 5 && resultCode == 55) {
            String scanResult = data.getStringExtra("url");
            String url = "javascript:_callbackResult(" + JSONObject.quote(String.valueOf(scanResult)) + ")";
            webView.loadUrl(url);
        } else if (requestCode == 6) {
            if (resultCode == 61) {
                // Result 61 from the marketing album saves a screenshot of the page; 62 and 63
                // only report that the account is under review.
                showWebViewBitmap();
            } else if (resultCode == 62) {
                ToastUtil.i(mContext, "账户审核中，请等待");
            } else if (resultCode == 63) {
                ToastUtil.i(mContext, "账户审核中，请等待");
            }
            /**晒单**/
        } else if (requestCode == 7) {
            if (resultCode == 71) {
                // Each selected image gets its own thread that compresses and uploads it, so
                // results reach callSuccessViewLogic in any order.
                @SuppressWarnings("unchecked")
                ArrayList<ImageFolderBean> images = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    //如果没有选择路径，显示提示信息就好
                    if (images != null && images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = (images.size());
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;

                            final Runnable uploadImg = new Runnable() {
                                @Override
                                public void run() {
                                    // upLoadPicCompress returns null when the image bytes cannot
                                    // be read, and the original path is uploaded in that case.
                                    String resPicCompress = upLoadPicCompress(images.get(j).path);
                                    homePresent.sendPhotoUploadShopRequest(resPicCompress == null ? images.get(j).path : resPicCompress, urlUpload);
                                }
                            };
                            //开启子线程
                            new Thread(uploadImg).start();
                        }
                    } else {
                        ToastUtil.i(this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {
                String url = data.getStringExtra("url");
                ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                // Result 72 carries a captured photo path without extension; ".jpg" is appended
                // before upload.
                imageItem.path = url + ".jpg";
                images.add(imageItem);
                try {
                    //如果没有选择路径，显示提示信息就好
                    if (images != null && images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = (images.size());
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;
                            final Runnable uploadImg = new Runnable() {
                                @Override
                                public void run() {
                                    homePresent.sendPhotoUploadShopRequest(images.get(j).path, urlUpload);
                                }
                            };
                            //开启子线程
                            new Thread(uploadImg).start();
                        }
                    } else {
                        ToastUtil.i(this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /**选择照片**/
        } else if (requestCode == 4) {
            if (resultCode == 44) {
                // The picture comes either from the URI in the result or, when there is none, from
                // the data extra; it is written to the url extra path before upload.
                Uri uriContent = data.getData();
                Bitmap bitmap = null;
                if (null == uriContent) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        bitmap = (Bitmap) extras.get("data");
                    }
                } else {
                    try (InputStream in = getContentResolver().openInputStream(uriContent)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (null != bitmap) {
                    upLoadPic(data.getStringExtra("url"), bitmap);
                }
            }
        } else if (requestCode == 8 && resultCode == 55) {
            String scanResult = data.getStringExtra("url");
            String url = "javascript:scanCodeSuccess(" + JSONObject.quote(String.valueOf(scanResult)) + ")";
            webView.loadUrl(url);
        } else if (requestCode == 9 && resultCode == 55) {
            String scanResult = data.getStringExtra("url");
            // Scans started with request code 9 are prefixed with a fixed statistics page address
            // carrying MainConstant.ssouserid, and the scanned text becomes its code parameter.
            String t = "http://app.example/ukpc/app/smileDataStatistics/serviceQuotaPageApp?userId=" + MainConstant.ssouserid + "&code=";
            scanResult = data.getStringExtra("url");
            scanResult = t + scanResult;
            String url = "javascript:scanCodeSuccess(" + JSONObject.quote(scanResult) + ")";
            webView.loadUrl(url);
            /**上传图片**/
        } else if (requestCode == 11) {
            // typeNum and index are copied at entry so the imgNumber call reports the slot that
            // was active when this result arrived.
            final int tNum = typeNum;
            final int tIndex = index;

            if (null != stringArrayList) {
                stringArrayList.clear();
            }
            curIndex = 0;
            stringArrayList = new ArrayList<>();
            if (resultCode == 71) {
                @SuppressWarnings("unchecked")
                ArrayList<ImageFolderBean> list = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                imagesList = list;
                try {
                    //如果没有选择路径，显示提示信息就好
                    if (imagesList != null && imagesList.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = (imagesList.size());
                        // imgNumber tells the page how many files will arrive and for which slot;
                        // only the first image is compressed here and each later one is started by
                        // the previous upload's result.
                        webView.loadUrl("javascript:imgNumber(" + size + "," + tNum + "," + tIndex + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        curIndex = 0;
                        picCompress(imagesList.get(0).path);
                    } else {
                        ToastUtil.i(this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {
                String url = data.getStringExtra("url");
                ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = url + ".jpg";
                images.add(imageItem);
                if (images != null && images.size() > 0) {
                    webView.loadUrl("javascript:uploadLoad()");
                    size = (images.size());
                    webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    // The single captured photo is sent directly with curIndex 0 and size 1,
                    // skipping compression.
                    homePresent.sendPhotoUploadShopRequest1(url, urlUpload, notify, tNum, tIndex, 0, size);
                } else {
                    ToastUtil.i(this, "图片路径有问题");
                }
            }

        } else if (requestCode == 188) {
            final int tNum = typeNum;
            final int tIndex = index;
            if (null != stringArrayList) {
                stringArrayList.clear();
            }
            // A successful pick rebuilds imagesList from the selection, preferring the Android Q
            // copy path when the picker supplies one.
            if (resultCode == Activity.RESULT_OK) {   // 结果码
                if (null != imagesList) {
                    imagesList.clear();
                } else {
                    imagesList = new ArrayList<>();
                }
                curIndex = 0;
                try {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        for (int j = 0; j < selectList.size(); j++) {
                            ImageFolderBean item = new ImageFolderBean();
                            if (!TextUtils.isEmpty(selectList.get(j).getAndroidQToPath())) {
                                //AndroidQ特有地址存在时优先使用
                                Log.i("KeHuGenJinActivity", "Android Q特有地址::" + selectList.get(j).getAndroidQToPath());
                                item.path = selectList.get(j).getAndroidQToPath();
                            } else {
                                item.path = selectList.get(j).getPath();
                            }
                            imagesList.add(item);
                        }
                    }
                    //如果没有选择路径，显示提示信息就好
                    if (imagesList != null && imagesList.size() > 0) {
                        size = (imagesList.size());
                        webView.loadUrl("javascript:uploadLoad()");
                        ProgressDialogUtil.getInstance().showProgressDialog(KeHuGenJinActivity.this, false);
                        // For after-sale uploads the page is told the count first; both branches
                        // start the chain with the first image.
                        if (uploadType == 0) {//售后上传
                            webView.loadUrl("javascript:imgNumber(" + size + "," + tNum + "," + tIndex + ")");
                            picCompress(imagesList.get(0).path);
                        } else {
                            picCompress(imagesList.get(0).path);
                        }
                    } else {
                        ToastUtil.i(this, "没有选择图片哦");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A cancelled pick while serving the page's file chooser answers its callback with
                // null.
                if (uploadType == 4) {
                    cancelCallback();
                }
            }
        } else if (requestCode == 198) {
            if (null != stringArrayList) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {   // 结果码
                curIndex = 0;
                try {
                    // 视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        String path = selectList.get(0).getPath();
                        // On Android Q and later the copy path is used without an emptiness check,
                        // unlike the image branches.
                        if (SdkVersionUtils.checkedAndroid_Q()) {
                            //Android Q 使用特有地址
                            path = selectList.get(0).getAndroidQToPath();
                        }
                        // destPath is prepared before compression because VideoCompress writes its
                        // output there.
                        destPath = FileUtils.createPhotoPath(KeHuGenJinActivity.this, "UCVID_", "mp4");
                        videoCompress(path);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {
            if (null != stringArrayList) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> list = new ArrayList<>();
                    // Only the first camera shot is used; picCompress2 uploads it as a batch of
                    // one.
                    if (null != selectList && selectList.size() > 0 && !TextUtils.isEmpty(selectList.get(0).getPath())) {
                        imagesList = new ArrayList<>();
                        curIndex = 0;
                        String picturePath = selectList.get(0).getPath();
                        if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
                            //AndroidQ特有地址存在时优先使用
                            Log.i("KeHuGenJinActivity", "Android Q特有地址::" + selectList.get(0).getAndroidQToPath());
                            picturePath = selectList.get(0).getAndroidQToPath();
                        }
                        ImageFolderBean item = new ImageFolderBean();
                        item.path = picturePath;
                        imagesList.add(item);
                        Log.d("cameraPhoto", "保存picturePath:" + picturePath);
                        picCompress2(picturePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (uploadType == 4) {
                    cancelCallback();
                }
            }
        } else if (requestCode == 1100) {
            // Result 81 returns a file path and 82 an intent with a URI; both are compressed into
            // compressPath and handed to the chooser callback.
            if (resultCode == 81) {
                String scanResult = data.getStringExtra("url");
                try {
                    Uri uri = afterChosePic(scanResult);
                    if (uri == null) {
                        // A null URI means the path or intent was empty, and the page receives an
                        // empty array rather than null.
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                        return;
                    }
                    if (mUploadCallbackAboveL != null && uri != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        mUploadCallbackAboveL = null;
                    }
                } catch (Exception e) {
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            } else if (resultCode == 82) {
                try {
                    Uri uri = afterChosePic(data);
                    if (uri == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                        return;
                    }
                    if (mUploadCallbackAboveL != null && uri != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        mUploadCallbackAboveL = null;
                    }
                } catch (Exception e) {
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //视频压缩
    public void videoCompress(String videoPath) {

        String finalVideoPath = videoPath;
        // Sizes use the units of ImageUtils.getFileSizeLong; with the log text's reading in
        // kilobytes, a value under 30 counts as a missing file and 4000 gives 3.9 after dividing
        // by 1024, which is below 5 and uploads the original.
        float fileSizeLong = ImageUtils.getFileSizeLong(finalVideoPath);
        Log.d("DMLog", "压缩前 = " + finalVideoPath);
        Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(finalVideoPath));
        if (fileSizeLong < 30) {
            ToastUtils.showToast("视频选择失败，不存在该视频~");
            return;
        } else if (fileSizeLong / 1024 < 5) {
            Log.d("DMLog", "视频大小小于5M,直接上传");
            destPath = finalVideoPath;
            uploadVideo();
            return;
        } else {
            // A path starting with UCVID_ is uploaded without compression.
            if (videoPath.startsWith("UCVID_")) {
                Log.d("DMLog", "视频大小小于5M,直接上传");
                destPath = finalVideoPath;
                uploadVideo();
                return;
            }
        }
        showLoading();
        // Compression runs asynchronously; on success the compressed file at destPath is uploaded,
        // and on failure destPath is reset to the original so the upload still happens.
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
                uploadVideo();
            }

            @Override
            public void onFail() {
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "失败时间");
                destPath = finalVideoPath;
                uploadVideo();
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    private void uploadVideo() {
        // The video becomes a one-item imagesList, so the completion check in callSuccessViewLogic
        // ends the batch after its first reply.
        if (null != imagesList) {
            imagesList.clear();
        } else {
            imagesList = new ArrayList<>();
        }
        ImageFolderBean item = new ImageFolderBean();
        item.path = destPath;
        imagesList.add(item);
        //如果没有选择路径，显示提示信息就好
        if (imagesList != null && imagesList.size() > 0) {
            size = (imagesList.size());
            webView.loadUrl("javascript:uploadLoad()");
            ProgressDialogUtil.getInstance().showProgressDialog(KeHuGenJinActivity.this, false);
            homePresent.sendPhotoUploadShopRequest(destPath, urlUpload);
        } else {
            ToastUtil.i(this, "没有选择视频哦");
        }
    }

    public void upLoadPic(String path, Bitmap bitmap) {
        // The bitmap is written to the given path first and that file is uploaded; a failed write
        // is only logged.
        try {
            ImgHelperUtils.saveBitmapToFile(bitmap, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == bitmap) {
            ToastUtil.i(this, "图片路径有问题");
            return;
        }
        webView.loadUrl("javascript:uploadLoad()");
        homePresent.sendPhotoUploadShopRequest(path, urlUpload);
    }

    /**
     * 图片压缩
     *
     * @param imagePath
     */
    private void picCompress(final String imagePath) {
        // file.length() / 1024 is integer kilobytes: 307199 bytes gives 299 and goes straight to
        // picLuban, while 1,228,800 bytes gives 1200 and is compressed first.
        File file = new File(imagePath);
        Log.d("DMLog", "压缩前图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
        long fileSize = file.length() / 1024;//单位Kb
        if (fileSize < 300) {//300Kb
            picLuban(file, imagePath);
        } else {
            // Compression finishes asynchronously; a null file or an error only shows a toast,
            // which leaves the upload chain waiting for a reply that never comes.
            PictureUtils.compressImage(this, file, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (null != file) {
                        picLuban(file, imagePath);
                    } else {
                        Toast.makeText(KeHuGenJinActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(KeHuGenJinActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void picLuban(File file, String imagePath) {
        // When no file is given, ImageUtils.getCompressImg produces one from the original path.
        String compressimg;
        if (file != null) {
            compressimg = file.getAbsolutePath();
        } else {
            compressimg = ImageUtils.getCompressImg(imagePath, KeHuGenJinActivity.this);
        }
        Log.d("DMLog", "压缩后图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressimg));
        Log.d("DMLog", "压缩后图片:" + compressimg);
        //网页文件选择回调
        if (uploadType == 4) {
            try {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                Uri uri = Uri.fromFile(new File(compressimg));
                if (uri == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                    return;
                }
                if (mUploadCallbackAboveL == null || uri == null) {
                    return;
                }
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                mUploadCallbackAboveL = null;
            } catch (Exception e) {
                mUploadCallbackAboveL = null;
                e.printStackTrace();
            }
        } else {
            // After-sale uploads send notify, typeNum, index, a position and the batch size; the
            // position is the count of results so far when that list exists, otherwise curIndex.
            if (null != stringArrayListNew) {
                if (uploadType == 0) {
                    //售后
                    homePresent.sendPhotoUploadShopRequest1(compressimg, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                } else {
                    homePresent.sendPhotoUploadShopRequest(compressimg, urlUpload);
                }
            } else {
                if (uploadType == 0) {
                    //售后
                    homePresent.sendPhotoUploadShopRequest1(compressimg, urlUpload, notify, typeNum, index, curIndex, size);
                } else {
                    homePresent.sendPhotoUploadShopRequest(compressimg, urlUpload);
                }
            }
        }
    }

    /**
     * 图片压缩
     *
     * @param imagePath
     */
    private void picCompress2(final String imagePath) {
        // Same size rule as picCompress, but the result goes to picLuban2, which sends a batch of
        // one.
        File file = new File(imagePath);
        Log.d("DMLog", "压缩前图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
        long fileSize = file.length() / 1024;//单位Kb
        if (fileSize < 300) {//300Kb
            picLuban2(imagePath, file);
        } else {
            PictureUtils.compressImage(this, file, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (null != file) {
                        picLuban2(imagePath, file);
                    } else {
                        Toast.makeText(KeHuGenJinActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(KeHuGenJinActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Unlike picLuban, the upload path sets size to 1, shows the progress dialog and, for
     * after-sale, announces one file through imgNumber before sending it.
     */
    private void picLuban2(String imagePath, File file) {
        String compressimg;
        if (file != null) {
            compressimg = file.getAbsolutePath();
        } else {
            compressimg = ImageUtils.getCompressImg(imagePath, KeHuGenJinActivity.this);
        }
        Log.d("DMLog", "压缩后图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressimg));
        Log.d("DMLog", "压缩后图片:" + compressimg);
        //网页文件选择回调
        if (uploadType == 4) {
            try {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                Uri uri = Uri.fromFile(new File(compressimg));
                if (uri == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                    return;
                }
                if (mUploadCallbackAboveL == null || uri == null) {
                    return;
                }
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                mUploadCallbackAboveL = null;
            } catch (Exception e) {
                mUploadCallbackAboveL = null;
                e.printStackTrace();
            }
        } else {
            webView.loadUrl("javascript:uploadLoad()");
            size = 1;
            if (uploadType == 0) {
                //售后上传逻辑
                webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                homePresent.sendPhotoUploadShopRequest1(compressimg, urlUpload, notify, typeNum, index, 0, size);
            } else {
                ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                homePresent.sendPhotoUploadShopRequest(compressimg, urlUpload);
            }
        }
    }

    /**
     * 数据回调
     *
     * @param object
     */
    @Override
    public void callSuccessViewLogic(Object object, int type) {
        // type 10007 delivers the tick, 10012 one general upload result and 10015 one after-sale
        // result; the WebView is made visible after each.
        if (type == 10007) {
            tick = ((TickModel) object).getData();
            // An empty tick or the text "undefined" is reported and the activity closes, since the
            // page cannot work without it.
            if (StringUtils.isEmpty(tick) || "undefined".equals(tick)) {
                String msg = "";
                if ("undefined".equals(tick)) {
                    msg = "tick返回的是undefined";
                } else {
                    msg = "tick返回的是" + tick;
                }
                ToastUtil.i(mContext, msg);
                finish();
            } else {
                // The tick is joined with the right separator: page?x=1 becomes page?x=1&tick=T,
                // page? becomes page?tick=T, and page becomes page?tick=T.
                if (this.url.indexOf("?") != -1) {
                    if ("?".equals(url.substring(url.length() - 1, url.length()))) {
                        showDate(url + "tick=" + tick);
                    } else {
                        showDate(url + "&tick=" + tick);
                    }
                } else {
                    showDate(url + "?tick=" + tick);
                }
            }
        } else if (type == 10012) {
            //请求成功，每上传一张
            if (null == stringArrayList) {
                stringArrayList = new ArrayList<>();
            }
            suspendFlag = false;
            // For file uploads (type 3) the raw response text is stored; other types store the
            // parsed data field.
            BuildShopUploadImgBean b = JSON.parseObject(String.valueOf(object), BuildShopUploadImgBean.class);
            if (uploadType == 3) {
                stringArrayList.add((String) object);
            } else {
                stringArrayList.add(b.getData());
            }
            // The batch ends when the results reach size or the last file was sent: with three
            // images, the third reply makes the list size 3 and the page is called.
            if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (uploadType == 2) {
                    String url = "javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")";
                    webView.loadUrl(url);
                } else if (uploadType == 3) {
                    String fileList = JSON.toJSONString(stringArrayList);
                    // The file list JSON is wrapped in single quotes, so the page receives it as a
                    // string rather than an array.
                    String url = "javascript:uploadFileCountSucess('" + fileList + "'," + maxType + "," + tagType + ")";
                    webView.loadUrl(url);
                } else {
                    String url = "javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")";
                    webView.loadUrl(url);
                }
            } else {
                //请求成功后，继续上传
                Log.d("DMLog", "正在上传:" + stringArrayList.size());
                // Otherwise the next file is compressed and uploaded, continuing the chain one
                // file at a time.
                curIndex++;
                picCompress(imagesList.get(curIndex).path);
            }

        } else if (type == 10015) {
            //售后上传
            suspendFlag = false;
            BuildShopUploadImgBean b = (BuildShopUploadImgBean) object;
            stringArrayListNew.add(b);
            Log.d("DMLog", "type:" + b.getType() + "------size:" + stringArrayListNew.size());
            // judge counts results of this reply's type and notify batch; for example two earlier
            // images of type 1 batch 1001 plus this one give 3, matching a size of 3.
            int realSize = judge(stringArrayListNew, b.getType(), b.getNotify());//当前这张图片所在批次的数量
            if (realSize == b.getSize() || curIndex + 1 >= imagesList.size()) {
                Log.d("DMLog", "成功:" + b.getType());
                //加载完毕，清除
                ProgressDialogUtil.getInstance().closeProgressDialog();
                String url = "javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew, b.getType(), b.getNotify())) + "," + b.getType() + "," + b.getIndex() + ")";
                webView.loadUrl(url);
                // When fewer results than selected files came back, the shortfall is reported to
                // the page as an error count for the same slot.
                if (imagesList.size() > stringArrayListNew.size()) {
                    url = "javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayListNew.size()) + "," + b.getType() + "," + b.getIndex() + ")";
                    webView.loadUrl(url);
                }
            } else {
                //请求成功后，继续上传
                Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
                curIndex++;
                picCompress(imagesList.get(curIndex).path);
            }

        }
        webView.setVisibility(View.VISIBLE);
    }

    //判断该次上传，图片是否全部加载成功--需要判断上传通知
    private int judge(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int notify) {
        // Returns how many stored results match both type and notify; an empty or null list gives
        // 0.
        if (null == stringArrayListNew || stringArrayListNew.size() == 0)
            return 0;
        int realSize = 0;
        for (BuildShopUploadImgBean b : stringArrayListNew) {
            if (b.getType() == type && b.getNotify() == notify) {
                realSize++;
            }
        }
        return realSize;
    }

    private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int nofity) {
        // Collects the data fields of results matching type and notify, in stored order.
        ArrayList<String> resuList = new ArrayList<>();
        for (BuildShopUploadImgBean b : stringArrayListNew) {
            if (b.getType() == type && b.getNotify() == nofity) {
                resuList.add(b.getData());
            }
        }
        return resuList;
    }

    /**
     * 数据回调
     *
     * @param result
     */
    @Override
    public void callFailedViewLogic(String result, int type) {
        // A failed tick request closes the activity; a host lookup failure message is not shown as
        // a toast.
        if (type == 10007) {
            LogUtil.d("" + result);
            if (!result.contains("No address associated with hostname")) {
                ToastUtil.i(this, "" + result);
            }
            finish();
        } else if (type == 10012) {
            //请求失败
            if (null == stringArrayList) {
                stringArrayList = new ArrayList<>();
            }
            // A failed file is skipped and the next one is started; after the last file the
            // results gathered so far are reported with a weak-network toast.
            if (null != imagesList && imagesList.size() > 0) {
                curIndex++;
                if (imagesList.size() > curIndex) {
                    size = (imagesList.size());
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    if (uploadType == 2) {
                        String url = "javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")";
                        webView.loadUrl(url);
                    } else {
                        String url = "javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")";
                        webView.loadUrl(url);
                    }
                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }
        } else if (type == 10015) {
            //售后上传
            ProgressDialogUtil.getInstance().closeProgressDialog();
            if (null == stringArrayListNew) {
                stringArrayListNew = new ArrayList<>();
            }
            if (null != imagesList && imagesList.size() > 0) {
                curIndex++;
                if (imagesList.size() > curIndex) {
                    size = (imagesList.size());
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    Log.d("DMLog", "curIndex:" + curIndex + "  path=" + imagesList.get(curIndex).path);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    //完成回调
                    ArrayList<String> resuList = new ArrayList<>();
                    for (BuildShopUploadImgBean b : stringArrayListNew) {
                        resuList.add(b.getData());
                    }
                    String url = "javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resuList) + "," + typeNum + "," + index + ")";
                    webView.loadUrl(url);
                    url = "javascript:afterSaleUploadImgError(" + (imagesList.size() - resuList.size()) + "," + typeNum + "," + index + ")";
                    webView.loadUrl(url);
                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }
        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 适配安卓7.0，对图片压缩后上传
     */
    private String upLoadPicCompress(String path) {
        String url = null;
        File file = new File(path);
        int quality = 100;
        Uri uri = null;
        // From Android 7 a file URI cannot be shared directly, so a FileProvider content URI is
        // built instead.
        if (Build.VERSION.SDK_INT >= 24) {
            /**第二个参数一定要和AndroidManifest里相同*/
            uri = FileProvider.getUriForFile(this,
                    "com.cymefen.sso.FileProvider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        try {
            // Quality depends on size in kilobytes: up to 2048 keeps 100, up to 8192 uses 80,
            // larger uses 70; a 5000 KB photo is re-encoded at 80.
            long length = FileSizeUtil.getFileSize(file) / 1024;
            Log.d("cameraPhoto", "图片大小:" + length);
            if (length <= 2 * 1024) {
                quality = 100;
            } else if (length > 2 * 1024 && length <= 8 * 1024) {
                quality = 80;
            } else {
                quality = 70;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] buffer = null;
        try {
            buffer = ImgHelperUtils.getImgByteFromUri(mActivity, uri, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bytes are saved under a timestamped name; when reading failed, null is returned and
        // the caller uploads the original.
        if (buffer != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String curDate = dateFormat.format(new Date());
            url = FileNameUtils.getPhotoFileAbsolutePath(curDate);
            ImgHelperUtils.savePhotoToSDCardByte(buffer, url);
            Log.d("DMLog", "压缩后图片大小:" + FileSizeUtil.getAutoFileOrFilesSize(url));
        }
        return url;
    }

    /**
     * 网页截图保存，并刷新相册
     */
    private void showWebViewBitmap() {
        // Captures the whole page, not just the visible part, and saves it to the gallery folder
        // when external storage is present.
        Bitmap bitmap = captureWebView(webView);
        if (null == bitmap) {
            ToastUtil.i(mContext, "截图失败");
            return;
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String curDate = dateFormat.format(new Date());
            String fileName = curDate + ".jpg";
            if (FileNameUtils.isSdcardExit()) {
                saveBitmap(bitmap, fileName);
                ToastUtil.i(mContext, "截图成功");
            } else {
                throw new IllegalStateException("sd card no found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.i(mContext, "截图失败");
        }
    }

    /**
     * 保存图片
     *
     * @param bm
     * @param bitName
     */
    private void saveBitmap(Bitmap bm, String bitName) {
        File tmpFile = null;
        // The brand check places the file in DCIM/Camera on that brand and directly in DCIM
        // elsewhere; an existing file with the same name is deleted first.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            tmpFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName);
        } else {
            tmpFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName);
        }
        if (tmpFile.exists())
            tmpFile.delete();
        try (FileOutputStream out = new FileOutputStream(tmpFile)) {
            // After a successful write the image is inserted into MediaStore; the scan broadcast
            // below is sent even when writing failed.
            if (bm.compress(Bitmap.CompressFormat.JPEG, ImgHelperUtils.getQuality(tmpFile), out)) {
                out.flush();
                out.close();
                // 图片刷新相册
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        tmpFile.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + tmpFile.getAbsolutePath())));
    }

    /**
     * 保存图片
     *
     * @param bm
     * @param bitName
     */
    private boolean saveBitmaps(Bitmap bm, String bitName) {
        // Same storage rule as saveBitmap, but at quality 100 and returning whether the write and
        // gallery insert succeeded.
        File tmpFile = null;
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            tmpFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName);
        } else {
            tmpFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName);
        }
        if (tmpFile.exists())
            tmpFile.delete();
        try (FileOutputStream out = new FileOutputStream(tmpFile)) {
            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
                // 图片刷新相册
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        tmpFile.getAbsolutePath(), bitName, null);
                return true;
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        // The bitmap uses the full content size at 4 bytes per pixel, so a 1080 by 5000 page needs
        // about 21.6 MB.
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);      //此处高度可以按需更改
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    private void showBack() {
        // Closes when no landing URL was recorded or the current page is the landing page;
        // otherwise steps back in history, or closes when there is none.
        Log.d("webback", "webview获取的当前地址:" + webView.getUrl());
        Log.d("webback", "webview获取的当前地址:" + webView.getOriginalUrl());
        if (webView == null) {
            finish();
            return;
        }
        //如果获得的当前页面地址和首次加载地址一样，则执行finish方法
        if (!TextUtils.isEmpty(contentUrl)) {
            if (contentUrl.equals(webView.getUrl())) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling: blocked pages show the tip; otherwise history is walked unless the
        // same original URL is seen on two presses in a row or the page is the entrance URL, in
        // which case the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCantBack) {
                Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                if (webView != null && webView.canGoBack()) {
                    String cruUrl = webView.getOriginalUrl();
                    if (originalUrl == null) {
                        originalUrl = cruUrl;
                    } else {
                        // A repeated original URL means going back did not leave the page, for
                        // example a redirect that reloads itself, so the activity closes instead
                        // of looping.
                        if (originalUrl.equals(cruUrl)) {
                            finish();
                            return true;
                        } else {
                            originalUrl = cruUrl;
                        }
                    }
                    if (cruUrl != null && cruUrl.equals(url)) {
                        finish();
                        return true;
                    } else {
                        webView.goBack();
                        return true;
                    }
                }
                // With no history left, the first back press during full-screen video returns to
                // portrait instead of leaving.
                if (isLandScape) {
                    quitFullScreen();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新UI
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The tab rows blank the page and reload the chosen entrance, which sets a new URL, tab
        // colours and tick.
        switch (v.getId()) {
            case R.id.amw_back_iv:
                if (isCantBack) {
                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                break;
            case R.id.kehuLay:
                webView.loadUrl("about:blank");
                loadData(0);
                break;
            case R.id.laingchiLay:
                webView.loadUrl("about:blank");
                loadData(1);
                break;
            case R.id.img_function_add:    //悬浮添加机能
                // Flips the menu state and plays the matching animation, then disables the button
                // again so only the drag frame can trigger it.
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
            case R.id.img_function_back:    //悬浮返回机能
                showBack();
                break;
            case R.id.img_function_chat:      //悬浮聊天机能
                Intent intent_chat = new Intent(this, MainActivity.class);
                intent_chat.putExtra("select", "1");  //跳转到消息机能为选中状态
                // NEW_TASK starts MainActivity in its own task; the select extra "1" opens its
                // message tab.
                intent_chat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_chat);
                break;
            case R.id.img_function_main: //悬浮Main机能
                Intent intent_main = new Intent(this, MainActivity.class);
                intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_main);
                break;
            case R.id.view_touch:    //悬浮机能的点击
                // A tap without a drag briefly enables the add button and clicks it; after a drag
                // it stays disabled so moving the button does not toggle the menu.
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
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int type, int select) {

    }

    @Override
    protected void onDestroy() {
        LogUtil.d("Webview的onDestroy被调用");
        // Clears the secure flag set for the same URL in loadData, destroys the WebView before
        // super.onDestroy, and then notifies other screens through EventBus.
        if (url.endsWith("app/electronic/toListApp")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        removeAllCookie();
        super.onDestroy();
        if (messageSelect == 1) {
            EventBus.getDefault().post(new EventTypeBundle(6));
        } else if (messageSelect == 0) {
            EventBus.getDefault().post(new EventTypeBundle(1));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked with a fixed message while the page asks for it; otherwise showBack
        // decides between going back and finishing.
        if (isCantBack) {
            Toast.makeText(mContext, "无法返回", Toast.LENGTH_SHORT).show();
            return;
        }
        showBack();
    }

    private final class JSInterface implements PlatformActionListener {

        /**
         * 获取GPS信息
         */
        @JavascriptInterface
        public void getGPSInfo() {
            // Requests a location fix; the result is pushed to the page's getAppGPSInfo once the
            // permission is granted.
            initHelp();
        }

        /**
         * 导航栏显示逻辑
         *
         * @param headNavig
         * @param buttomNavig
         * @param headCloseButton
         * @param buttomBack
         */
        @JavascriptInterface
        public void navigationDisplay(String headNavig, String buttomNavig, String headCloseButton, String buttomBack, String tip) {
            // headNavig "0" hides the top bar and "1" shows it; headCloseButton "1" blocks back
            // navigation and "0" allows it; other values leave the state unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(headNavig)) {
                        //不可见
                        lr.setVisibility(View.GONE);
                    } else if ("1".equals(headNavig)) {
                        lr.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (!TextUtils.isEmpty(tip)) {
                KeHuGenJinActivity.this.tip = tip;
            }
            if ("0".equals(headCloseButton)) {
                isCantBack = false;
            } else if ("1".equals(headCloseButton)) {
                isCantBack = true;
            }
        }

        /**
         * 签到功能实现
         *
         * @param id
         * @param imgPath
         * @param isSign
         * @param aid
         */
        @JavascriptInterface
        public void signToApp(String id, String imgPath, String isSign, String aid) {
            LogUtil.d("签到功能");
            // userId and activityId are kept for onQDChangeEvent, which sends them back to the
            // page with the result of the map sign-in screen.
            userId = id;
            activityId = aid;
            Intent intent = new Intent(mContext, QDMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imgPath", imgPath);
            bundle.putString("isSign", isSign);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);

        }

        /**
         * 客户跟进的支付宝支付功能
         *
         * @param orderInfo        服务端签名后的订单信息
         * @param isShowPayLoading 是否显示加载框：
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
         * payV2 blocks until the payment flow ends, so it runs on a new thread and posts the memo
         * text to the handler.
         */
        @JavascriptInterface
        public void alipay(final String orderInfo, final boolean isShowPayLoading) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    if (mContext == null) {
                        return;
                    }
                    PayTask alipay = new PayTask((Activity) mContext);

                    // 调用SDK支付
                    Map<String, String> result = alipay.payV2(orderInfo, isShowPayLoading);

                    Message msg = new Message();
                    msg.obj = result.get("memo");

                    for (String value : result.values()) {
                        Log.d(TAG, value);
                    }
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void wechatpay(String orderInfo) {
            // orderInfo must be JSON with appid, partnerid, prepayid, packages, noncestr,
            // timestamp and sign; missing keys become empty strings, and text that is not JSON
            // only shows an order error toast.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(KeHuGenJinActivity.this, null);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
                return;
            }
            try {
                final JSONObject jsonObject = new JSONObject(orderInfo);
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
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(KeHuGenJinActivity.this, "订单信息有误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 客户跟进的短信发送功能
         *
         * @param phone
         */
        @JavascriptInterface
        public void sendAPPMsg(String phone) {
            // Opens the messaging app addressed to the number; nothing is sent without user
            // action.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + phone));
            startActivity(intent);
        }

        /**
         * 客户跟进的打电话功能
         *
         * @param phone 电话
         */
        @JavascriptInterface
        public void callAPPPhone(String phone) {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }

        /**
         * 微信支付
         *
         * @param title
         * @param content
         * @param imgurl
         * @param weburl
         */
        @JavascriptInterface
        public void weChatPay(String title, String content, String imgurl, String weburl) {
            // Returns with a toast when the WeChat app is missing before building the order
            // request.
            if (!new WXPayTool(KeHuGenJinActivity.this).hasWeixin(KeHuGenJinActivity.this)) {
                ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
                return;
            }
            weChatPay();
        }

        private void weChatPay() {
            WeChatOrderRequestParam param = new WeChatOrderRequestParam();
            param.setOrderId(orderId);
            param.setTradeType("APP");
            param.setType("0");
            WeChatOrderRequestObject requestObject = new WeChatOrderRequestObject();
            requestObject.setParam(param);
        }

        /**
         * 会员积分的分享
         *
         * @param title   标题
         * @param content 内容
         * @param imgurl  图片路径
         * @param weburl  网页路径
         * @param type    0，默认分享   1，自定义分享   2，微信朋友圈分享
         */
        @JavascriptInterface
        public void ShareType(String title, String content, String imgurl, String weburl, String type) {
            // "1" gives the custom share sheet, "2" shares straight to WeChat Moments, and "0" or
            // any other value uses the default sheet.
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
         * 会员积分的分享
         *
         * @param title   标题
         * @param content 内容
         * @param imgurl  图片路径
         * @param weburl  网页路径
         */
        @JavascriptInterface
        public void share(String title, String content, String imgurl, String weburl) {
            showShare(title, content, imgurl, weburl);
        }

        @JavascriptInterface
        private void singleShare(String title, String content, String imgurl, String weburl) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);          //此种类型是分享网页必备参数

                }
            });
            oks.setTitle("" + title);
            oks.setTitleUrl("" + weburl);//标题的超链接
            // text是分享文本，所有平台都需要这个字段
            oks.setText("" + content);
            // imageUrl是网络路径，微信分享时使用，其他imagePath本地路径
            oks.setImageUrl(imgurl);
            // url仅在微信（包括好友和朋友圈）中使用,如果不设置这个参数微信会提示微信内置服务器拒绝
            oks.setUrl("" + weburl);

            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("ZTY", platform.getName());
                    String text = "分享完成";
                    ToastUtil.i(mContext, text);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("ZTY", throwable.getMessage());
                    String text = "分享失败";
                    ToastUtil.i(mContext, text);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("ZTY", platform.getName());
                    String text = "分享关闭";
                    ToastUtil.i(mContext, text);
                }
            });

            // 启动分享GUI
            oks.show(mContext);
        }
        @JavascriptInterface
        private void singleWXShare(String title, String content, String imgurl, String weburl) {
            // Shares straight to WeChat Moments without a selection sheet; an empty title falls
            // back to the app name and an empty image URL is left unset.
            Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);   // 分享方式设置为分享网页
            if (!TextUtils.isEmpty(title)) {
                params.setTitle("" + title); // 分享的网页标题
            }else{
                params.setTitle(getString(R.string.app_name));
            }
            params.setText(""+content); // 分享的所要链接的网页描述
            if (!TextUtils.isEmpty(imgurl)) {
                params.setImageUrl(imgurl);
            }
            params.setUrl(""+weburl);
            wxMoments.share(params);
        }

        /**
         * 分享
         * @param title   标题
         * @param content 分享内容
         * @param imgurl  分享图片
         * @param weburl  网页路径
         */
        private void showShare(String title, String content, String imgurl, String weburl) {
            // Fills gaps before sharing: an empty title uses the app name, an empty image uses the
            // launcher icon, and an empty or shorter-than-5-character web URL is replaced by a
            // fixed fallback address.
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);          //此种类型是分享网页必备参数

                }
            });
            String url = "";
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle("" + title);
            }else{
                oks.setTitle(getString(R.string.app_name));
            }

            oks.setTitleUrl("" + weburl);//标题的超链接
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
            // url仅在微信（包括好友和朋友圈）中使用,如果不设置这个参数微信会提示微信内置服务器拒绝
            if (!TextUtils.isEmpty(weburl)) {
                if (weburl.length() < 5) {
                    url = "www.baidu.com";
                    oks.setUrl(url);
                } else {
                    oks.setUrl("" + weburl);
                }

            } else {
                oks.setUrl("www.baidu.com");
            }

            // 启动分享GUI
            oks.setCallback(this);
            oks.show(mContext);
        }

        /**
         * Share results from showShare arrive here because it registers this interface as its
         * callback.
         */
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String text = "分享成功";
            ToastUtil.i(mContext, text);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            String text = "分享失败";
            ToastUtil.i(mContext, text);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            String text = "分享取消";
            ToastUtil.i(mContext, text);
        }

        /**
         * 跳转到微信小程序
         *
         * @param username  小程序原始id
         * @param getsuburl 小程序页面路径
         */
        @JavascriptInterface
        public void goToZBDai(String username, String getsuburl) {
            // Launches a WeChat mini program; an empty username falls back to a fixed program id,
            // an empty path opens its home page, and the program type comes from CustomConfig.
            IWXAPI api = WXAPIFactory.createWXAPI(KeHuGenJinActivity.this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username; // 填小程序原始id
            if (TextUtils.isEmpty(req.userName)) {
                req.userName = "YOUR_MINI_PROGRAM_ID";
            }
            if (!TextUtils.isEmpty(getsuburl)) {
                req.path = getsuburl;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            }
            req.miniprogramType = CustomConfig.miniprogramType;
            api.sendReq(req);
        }

        /**
         * 扫一扫功能
         */
        @JavascriptInterface
        public void invokenQrcode() {
            // The scan result returns with request code 5 and is passed to the page's
            // _callbackResult.
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            startActivityForResult(intent, 5);
        }

        /**
         * 营销相册功能
         */
        @JavascriptInterface
        public void invokenYXcode() {
            // Request code 6 returns account state or a request to screenshot the page.
            Intent intent = new Intent(mContext, SharePhotoActivity.class);
            startActivityForResult(intent, 6);
        }

        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            KeHuGenJinActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBack();
                }
            });

        }

        @JavascriptInterface
        public void camerauploadImg(String url) {
            // Goes straight to the camera without the choice dialog; maxType 4 would offer only
            // the camera if the dialog were built.
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            //定位到拍照
            uploadType = 1;
            curIndex = 0;
            maxType = 4;
            if (!XXPermissionsUtils.checkP(KeHuGenJinActivity.this, AppContext.cameraPermission)) {
                XXPermissionsUtils.showDialog(KeHuGenJinActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
            } else {
                PictureUtils.openCamera(KeHuGenJinActivity.this);
            }
        }

        @JavascriptInterface
        public boolean uploadImg(String url) {
            // Clears the previous batch and opens the choice dialog on the UI thread; it returns
            // true at once, before the user has picked anything.
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            curIndex = 0;
            maxIndex = 0;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    uploadType = 1;
                    initDialog();
                }
            });
            return true;
        }

        @JavascriptInterface
        public boolean uploadFileCount(String url, int type, int buildType, int tag) {
            hideInputKeyboard();
            uploadType = 3;
            tagType = tag;
            urlUpload = url;
            notify += 1;
            maxIndex = type;//最大选择数量
            maxType = buildType;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---tagType" + tagType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        @JavascriptInterface
        public boolean uploadImgCount(String url, int type, int buildType) {
            hideInputKeyboard();
            uploadType = 2;
            urlUpload = url;
            notify += 1;
            maxIndex = type;//最大选择数量
            maxType = buildType;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---index" + notify);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });

            return true;

        }

        @JavascriptInterface
        public boolean afterSaleUploadImg(String url, int typeNum, int index) {
            // Stores the slot so results and imgNumber calls refer to it; notify increases so this
            // batch is counted apart from earlier ones.
            hideInputKeyboard();
            //售后
            uploadType = 0;
            urlUpload = url;
            KeHuGenJinActivity.this.typeNum = typeNum;
            KeHuGenJinActivity.this.index = index;
            notify += 1;
            maxIndex = 0;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---index" + notify);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;

        }

        @JavascriptInterface
        public void artTalk(String content) {
            // Closes this screen first and then posts a ChatEvent of type 15 carrying the page's
            // content.
            Log.d("tick", "content=" + content);
            KeHuGenJinActivity.this.finish();
            EventBus.getDefault().post(new ChatEvent(15, content));
        }

        /**
         * 回到主页面
         *
         * @return
         */
        @JavascriptInterface
        public boolean gohome() {
            // Opens MainActivity in a new task without closing this screen.
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        @JavascriptInterface
        public String getTick() {
            // Returns the token fetched by the tick request, or null if it has not arrived yet.
            Log.d("tick", "tick=" + tick);
            return tick;
        }

        @JavascriptInterface
        public boolean scanCode() {
            // Entrance id 13 uses request code 9, whose result is turned into a statistics page
            // URL; other entrances use 8 and get the raw scan text.
            Log.d("backweb", "扫码");
            KeHuGenJinActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, MipcaActivityCapture.class);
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
        public void downloadpic(String imgurl) {
            // The image is fetched on the bridge thread, and only the progress dialog and result
            // toast are moved to the UI thread.
            Log.d("loader", "下载图片：" + imgurl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //提示加载
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                }
            });
            Bitmap bitmap = ImgHelperUtils.getImage(imgurl);
            if (null == bitmap) {
                Log.d("loader", "下载图片：失败");
                showResultLoaderImg(false);
                return;
            }
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String curDate = dateFormat.format(new Date());
                String fileName = curDate + ".jpg";
                if (FileNameUtils.isSdcardExit()) {
                    boolean success = saveBitmaps(bitmap, fileName);
                    showResultLoaderImg(success);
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

        @JavascriptInterface
        public void share(String title, String content, String imgIUrl) {
            Toast.makeText(mContext, "分享了", Toast.LENGTH_SHORT).show();
            showShare();
        }

        @JavascriptInterface
        public void ishideNavigation(boolean shownav) {

        }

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
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl("http://sharesdk.cn");
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("我是测试评论文本");

            // 启动分享GUI
            oks.show(mContext);
        }


        /**
         * 关闭支付界面
         **/
        @JavascriptInterface
        public void onBack() {
            // Closes the activity straight away, without the back checks.
            KeHuGenJinActivity.this.finish();
        }

        @JavascriptInterface
        public void closeWebView() {
            // Runs the page's payCloseReload function on the UI thread.
            KeHuGenJinActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:payCloseReload()");
                }

            });
        }
    }

    /**
     * Routes the page's file inputs into the upload dialog and shows full-screen video in rl_video
     * while forcing landscape.
     */
    class MyWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCallBack;

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A still-pending older callback is answered with null first, so it is not left
            // waiting when a new chooser opens.
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true promises the WebView an answer later; it comes from picLuban,
            // picLuban2, the 1100 result or cancelCallback.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            LogUtil.e("chaturl", "---------1---onSuccess-----" + i);
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            // The transport is read but the decision is left to the default implementation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            return super.onCreateWindow(webView, b, b1, message);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // A second custom view while one is shown is hidden at once; otherwise the video view
            // fills rl_video, the page is hidden and the screen turns landscape.
            super.onShowCustomView(view, callback);

            printWH();
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            rl_video.setVisibility(View.VISIBLE);
            mCustomView = view;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            rl_video.addView(mCustomView, params);

            mCallBack = callback;

            //设置为横屏
            webView.setVisibility(View.GONE);
            isLandScape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // Restores the page, portrait orientation and a white status spacer, then empties and
            // hides the video container.
            if (mCustomView == null)
                return;

            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }

            webView.setVisibility(View.VISIBLE);

            mCustomView.setVisibility(View.GONE);
            mCustomView = null;
            isLandScape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ViewGroup.LayoutParams params1 = v_bar.getLayoutParams();
            params1.height = StateBarUtils.getStatusBarHeight(KeHuGenJinActivity.this);
            v_bar.setLayoutParams(params1);
            v_bar.setBackgroundColor(Color.WHITE);

            rl_video.removeAllViews();
            rl_video.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }
}
