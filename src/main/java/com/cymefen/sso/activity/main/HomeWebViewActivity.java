/*
 * Hosts a single web page in an X5 WebView and bridges it to native features such as location,
 * payment, sharing, code scanning, sign-in and media upload. Unless the intent sets issingle to 0,
 * HomePresent first fetches a ticket, and callSuccessViewLogic appends it to the start URL before
 * showDate loads the page and registers the JavaScript bridge objects. The bridge methods store
 * the upload mode, limits and target URL in fields, then initDialog lets the user pick a source.
 * The picker result comes back in onActivityResult by request code. Images are compressed one by
 * one through picCompress and picLuban and uploaded through HomePresent, whose result callbacks
 * advance curIndex and report the server URLs to the page by loading javascript: URLs. Network,
 * cancel and sign-in events arrive through EventBus on the main thread.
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
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.http.VideoResultServerBean;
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
import com.cymefen.sso.utils.OnlyVideoUtils;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StateBarUtils;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;
import com.cymefen.sso.utils.picture.GlideEngine;
import com.cymefen.sso.wxapi.PayPlugin;
import com.cymefen.sso.wxapi.WXPayTool;
import com.cymefen.sso.wxapi.WeChatOrderRequestObject;
import com.cymefen.sso.wxapi.WeChatOrderRequestParam;

import java.io.Closeable;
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
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Implements the click listener for the title bar and floating buttons, and BaseViewLayerInterface
 * so that HomePresent can report ticket, upload and video results by numeric request code to
 * callSuccessViewLogic and callFailedViewLogic.
 */
public class HomeWebViewActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {

    private static final String TAG = "HomeWebViewActivity";

    /**
     * Number of images expected in the current upload batch. callSuccessViewLogic compares the
     * collected result count against it to decide that the batch is finished, and picLuban2 sets
     * it to 1 for the single-image path.
     */
    private int size = 0;
    private int startBarHeight = 0;
    /**
     * typeNum and index come from afterSaleUploadImg and are echoed unchanged to the page in
     * imgNumber, afterSaleUploadImgSuccess and afterSaleUploadImgError, so the page knows which
     * slot the images belong to.
     */
    private int typeNum;
    private int index;
    /**
     * Batch counter that starts at 1000 in onCreate and is incremented by each multi-image bridge
     * call. It travels with every after-sale upload and comes back in the result bean, so judge
     * and resultPhoto count only results of the current batch. For example, the first
     * afterSaleUploadImg call uses 1001 and a second one uses 1002.
     */
    private int notify;
    /**
     * Upload mode set by the caller: 0 after-sale upload, 1 uploadImg or the camera, 2
     * uploadImgCount, 3 uploadFileCount, 4 the page's own file input. It selects the dialog
     * entries in initDialog, whether picLuban answers the file chooser or uploads, and which
     * JavaScript success function receives the results.
     */
    private int uploadType;
    /**
     * Upper limit on how many pictures the album picker allows. A value of 0 is turned into 9 when
     * the album is opened.
     */
    private int maxIndex;
    /**
     * Chooses the dialog entries and is echoed to the page. In mode 3, 0 means camera and album, 1
     * means video and 2 means all three. In the other modes, 4 means camera only. onlyVideoUpload
     * sets it to 10.
     */
    private int maxType;
    private int tagType;
    /**
     * Position in imagesList of the image that is currently being compressed or uploaded. The
     * success and failure callbacks advance it to continue the chain.
     */
    private int curIndex;
    /**
     * True until the first navigation callback, which records that URL in contentUrl. An SSL error
     * on the first load also clears it.
     */
    private boolean isFirst;
    private boolean isShow;
    /**
     * First URL the page navigated to after loading. showBack finishes the activity when the
     * WebView is back on this URL instead of stepping back further.
     */
    private String contentUrl;
    private boolean isCantBack;//控制返回
    /**
     * Toast text shown when the back key is blocked. The page can replace it through
     * navigationDisplay.
     */
    private String tip = "禁用返回";
    /**
     * Server endpoint supplied by the page. Every image upload request sends the file to this
     * address.
     */
    private String urlUpload;

    private PromptDialog alertDialog;
    private HomePresent homePresent;
    /**
     * Most recent location fix that carried a non-empty address. It is sent again when a newer fix
     * arrives without an address.
     */
    private AMapLocation aMapLocation;
    /**
     * Open or closed state of the floating button menu. It is toggled by the add button and read
     * by showAdd.
     */
    private boolean isAdd;
    private DragViewFrame drag_add;
    public static ImageView img_add;
    private ImageView img_back, img_back1;
    private ImageView img_chat, img_chat1;
    private ImageView img_main, img_main1;
    private String url;
    private String title;
    private X5WebView webView;

    /**
     * Pending callbacks for the older and the newer file chooser styles. Each one is answered with
     * null on cancel or with the chosen file URI on success, and is then set to null so that the
     * same callback is not answered twice.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    public final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    /**
     * Target path for FileUtils.compressFile. selectImage points it at temp/compress.png, and
     * afterChosePic replaces its extension with the picked file's extension.
     */
    String compressPath = "";
    private UIChooseDialog uiChooseDialog;
    /**
     * Labels shown in the choose dialog. onClicked compares the clicked text against the same
     * literal strings, so a label must be spelled identically in both places.
     */
    private List<String> khFromList;
    private String videoPath;
    private String destPath;

    /**
     * Ticket returned by the ticket request (code 10007). It is appended to the start URL and
     * handed to the page through getTick. It is null until that request succeeds.
     */
    private String tick;
    /**
     * True while a full-screen video view is showing in rl_video. onConfigurationChanged and the
     * back key read it to restore the portrait layout.
     */
    private boolean isLandScape = false;
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Set to true when an upload thread starts and back to false when a success or failure result
     * arrives.
     */
    private boolean suspendFlag = false;
    /**
     * appid and entranceid are passed to every ticket request. An entranceid of "13" also makes
     * scanCode use request code 9 instead of 8.
     */
    private String appid;
    private String entranceid;//入口
    private String userId;
    private String orderId;
    private String money;
    /**
     * Sign-in values copied from a QDEvent and sent to the page in submitSignToCrm. isSign is
     * passed to QDMapActivity separately.
     */
    private String signDate, signAddress, scenephotos, remark, activityId, isSign;
    /**
     * Local images of the current batch, uploaded in list order. curIndex points into this list.
     */
    private ArrayList<ImageFolderBean> imagesList;
    /**
     * Server results collected for modes 1, 2 and 3. The whole list is sent to the page once the
     * batch ends.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Result beans for after-sale uploads. They are grouped by type and notify so that results
     * from several batches can share the list. Each multi-image bridge call replaces the list.
     */
    private ArrayList<BuildShopUploadImgBean> stringArrayListNew;
    private RelativeLayout rl_root, rl_video;
    private View v_bar;//跟状态栏用

    private LinearLayout noNetLl;
    private TextView reloadTv;
    /**
     * Screen size in pixels captured in initUI. Its width becomes the height of the video
     * container, which fills the screen once the device is turned to landscape.
     */
    private Point point;//获取屏幕
    private LinearLayout lr;

    // messageSelect 0;1
    private int messageSelect;

    /**
     * Optional redirect from the intent. When it is present, the ticket is requested with
     * sendTickRequest2 and this address instead of with entranceid.
     */
    private String rediUrl;
    /**
     * 判断是否为单独进入这个页面的
     */
    private int issingle = 1;
    private TextView titleTv;
    private ProgressBar progressBar;

    private StateBarUtils stateBarUtils;
    private WXPayTool wxPayTool;
    private WXPayTool.WXPay wxPay;


    /**
     * Runs on the main thread. It shows or hides the no-network panel, and on reconnect it
     * requests a new ticket, whose success reloads the page with the fresh ticket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Fired when the image picker is cancelled elsewhere. It releases the page's pending file
     * input by answering it with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(ChooseChangeEvent event) {
        LogUtil.d("取消上传图片........");
        cancelCallback();
    }

    /**
     * Receives the sign-in result posted after QDMapActivity, which signToApp started. Only type 1
     * is forwarded. Each argument goes through jsString, so quotes in the remark are escaped; for
     * example, a remark of a"b reaches JavaScript as "a\"b".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQDChangeEvent(QDEvent event) {
        LogUtil.d("签到功能");
        if (event.type == 1) {
            signDate = event.dateAll;
            signAddress = event.address;
            scenephotos = event.paths;
            remark = event.remark;
            String url = "javascript:submitSignToCrm(" + jsString(userId) + "," + jsString(activityId) + "," + jsString(signDate) + "," + jsString(signAddress) + "," + jsString(remark) + "," + jsString(scenephotos) + ")";
            LogUtil.d(url);
            webView.loadUrl(url);
        }
    }

    /**
     * When connected, hides the panel and requests the ticket again; when offline, only shows the
     * panel and leaves the current page as it is.
     */
    private void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            homePresent.sendTickRequest(this, appid, entranceid);
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reload button acts only when the device is connected again. In that case it hides the
     * panel and repeats the ticket request, which leads back to showDate.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    homePresent.sendTickRequest(HomeWebViewActivity.this, appid, entranceid);
                }
            }
        });

        // Shows the panel at once if the activity starts without a network.
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns the activity's content frame, the parent of the layout set by setContentView.
     */
    protected static ViewGroup getRootView(Activity context) {
        return (ViewGroup) context.findViewById(android.R.id.content);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeed = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);
        stateBarUtils = new StateBarUtils(this);
        stateBarUtils.setTransparentNoStateBar();

        isAdd = false;
        isFirst = true;
        // The launching intent must supply a url extra, because the next check calls endsWith on
        // it without a null test.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        appid = getIntent().getStringExtra("appid");
        StringUtils.getHarkLoginInformation();


        // FLAG_SECURE blocks screenshots and screen recording while this one page is open.
        // onDestroy clears it again under the same URL check.
        if (url.endsWith("app/electronic/toListApp")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (getIntent().hasExtra("entranceid")) {
            entranceid = getIntent().getStringExtra("entranceid");
        }
        if (getIntent().hasExtra("messageSelect")) {
            messageSelect = getIntent().getIntExtra("messageSelect", 0);
        }
        if (getIntent().hasExtra("redirect")) {
            rediUrl = getIntent().getStringExtra("redirect");
        }
        if (getIntent().hasExtra("issingle")) {
            issingle = getIntent().getIntExtra("issingle", 1);
        }

        stringArrayListNew = new ArrayList<>();
        // Starting value of the batch counter. Every multi-image bridge call adds one to it before
        // uploading.
        notify = 1000;
        // The presenter is created once. It delivers its results back through the
        // BaseViewLayerInterface methods of this activity.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initUI();

        // A query parameter isHideNavigation=0 in the start URL hides the title bar. A missing
        // parameter or any other value shows it; for example, "?isHideNavigation=1" leaves it
        // visible.
        String readhide = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        if (!TextUtils.isEmpty(readhide) && "0".equals(readhide)) {
            lr.setVisibility(View.GONE);
        } else {
            lr.setVisibility(View.VISIBLE);
        }

        initNoNet();
        // issingle 0 loads the URL as given, without a ticket. Otherwise the ticket request runs
        // first, and the success path for code 10007 calls showDate with the ticket appended.
        if (issingle == 0) {
            showDate(url);
        } else {
            if (TextUtils.isEmpty(rediUrl)) {
                homePresent.sendTickRequest(this, appid, entranceid);
            } else {
                homePresent.sendTickRequest2(this, appid, "", rediUrl);
            }
        }

        LinearLayout linearLayout = findViewById(R.id.lr);
        String readhide2 = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        if (!TextUtils.isEmpty(readhide2) && "0".equals(readhide2)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Called from onDestroy. It clears cookies and the X5 cache, history and child views, detaches
     * the WebView from its parent, stops loading, turns JavaScript off and destroys the view.
     * Afterwards the field is null, so callbacks that check webView for null, such as the location
     * callback, do nothing.
     */
    private void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this.webView.getContext());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.removeSessionCookie();
        instance.removeAllCookie();
        cookieSyncManager.sync();
        QbSdk.clearAllWebViewCache(this, false);//清除Cookie,删除文件
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.removeAllViews();
        ViewParent parent = this.webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.webView);
        }
        this.webView.stopLoading();
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.clearHistory();
        this.webView.removeAllViews();

        // destroy is wrapped in a catch of Throwable so that an error inside the WebView engine
        // cannot stop the rest of onDestroy.
        if (this.webView != null) {
            try {
                this.webView.destroy();
            } catch (Throwable tr) {
                ;
            }
            this.webView = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("webview 的onSaveInstanceState 被调用");
    }

    /**
     * Binds all views, wires the click handlers and sizes the video container and the status bar
     * spacer. It must run before initNoNet and showDate, which use the fields it sets.
     */
    public void initUI() {
        progressBar = findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        titleTv = findViewById(R.id.amw_title_tv);
        drag_add = findViewById(R.id.view_touch);
        img_add = findViewById(R.id.img_function_add);
        img_back = findViewById(R.id.img_function_back);
        lr = findViewById(R.id.lr);
        img_main = findViewById(R.id.img_function_main);
        img_chat = findViewById(R.id.img_function_chat);
        img_back1 = findViewById(R.id.img_function_back1);
        img_main1 = findViewById(R.id.img_function_main1);
        img_chat1 = findViewById(R.id.img_function_chat1);

        findViewById(R.id.amw_back_iv).setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_main.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_add.setOnClickListener(this);
        drag_add.setOnClickListener(this);
        // The add button starts disabled. Only a tap on the drag frame enables it and clicks it,
        // so dragging the floating frame does not open the menu.
        img_add.setClickable(false);
        img_add.setEnabled(false);
        drag_add.setEnabled(true);
        drag_add.setClickable(true);

        webView = findViewById(R.id.web);

        rl_root = findViewById(R.id.rl_root);
        rl_video = findViewById(R.id.rl_video);
        v_bar = findViewById(R.id.v_bar);

        WindowManager wm = getWindowManager();
        point = new Point();
        wm.getDefaultDisplay().getSize(point);

        // Uses the portrait width as the container height. On a 1080 by 2340 screen the container
        // is 1080 pixels high, which is the full screen height after turning to landscape.
        ViewGroup.LayoutParams vp = rl_video.getLayoutParams();
        vp.height = point.x;
        rl_video.setLayoutParams(vp);

        // The spacer view takes the status bar's height because the window is made transparent
        // without a status bar, so page content does not slide under the system icons.
        ViewGroup.LayoutParams vpBar = v_bar.getLayoutParams();
        startBarHeight = StateBarUtils.getStatusBarHeight(this);
        vpBar.height = startBarHeight;
        v_bar.setLayoutParams(vpBar);
        v_bar.setBackgroundColor(Color.WHITE);

        // Returning false lets the WebView's own long-press handling continue.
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
     * When isAdd is true, plays the start animations that reveal the back, chat and main buttons.
     * When it is false, plays the end animations that hide them again.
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
     * 上传图片通过回调时进行更变
     *
     * @param data
     * @return
     */
    public Uri afterChosePic(Intent data) {
        if (data == null) return null;
        File file = null;
        String picturePath = getRealFilePath(data.getData());//图片路径
        String[] list = picturePath.split("\\.");
        String tag = null;
        if (list != null) {
            tag = list[list.length - 1];
        }
        if (tag != null) {
            compressPath = compressPath.split("\\.")[0] + "." + tag;
        }
        try {
            //压缩图片
            file = FileUtils.compressFile(picturePath, compressPath);
        } catch (Exception e) {

        }
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Same as the Intent version but starts from a ready file path. The result for request 1100
     * with result code 81 uses it.
     */
    public Uri afterChosePic(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) return null;
        File file = null;
        String[] list = picturePath.split("\\.");
        String tag = null;
        if (list != null) {
            tag = list[list.length - 1];
        }
        if (tag != null) {
            compressPath = compressPath.split("\\.")[0] + "." + tag;
        }
        try {
            //压缩图片
            file = FileUtils.compressFile(picturePath, compressPath);
        } catch (Exception e) {

        }
        return file == null ? null : Uri.fromFile(file);
    }

    /***
     * 图片的真实路径
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] selection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.getContentResolver().query(uri, selection, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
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
     * 准备压缩路径并弹出选择框
     */
    private void selectImage(int request) {

        //此处只是创建文件目录
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if (!file.exists()) file.mkdirs();
        compressPath = compressPath + File.separator + "compress.png";
        //此处只是创建文件具体路径
        File compress = new File(compressPath);
        if (compress.exists()) {
            compress.delete();
        }
        Intent in = new Intent(mContext, ChatPhotoActivity.class);

        maxIndex = 1;
        // The dialog is built on the UI thread because the WebChromeClient file chooser callback
        // can reach this method from the WebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadType = 4;
                initDialog();
            }
        });
    }

    private void printWH() {
        WindowManager wm = getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
    }

    /**
     * 屏幕方向改变的时候回调此方法
     * 如果Activity的android:configChanges属性里面有orientation的话，
     * Activity就不会被系统杀死和重新创建，而是调用这个回调方法。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        printWH();
        ViewGroup.LayoutParams vp = rl_video.getLayoutParams();
        ViewGroup.LayoutParams vpBar = v_bar.getLayoutParams();

        switch (newConfig.orientation) {

            //横屏，做自己需要的处理
            case Configuration.ORIENTATION_LANDSCAPE:

                vp.height = point.x;
                rl_video.setLayoutParams(vp);

                vpBar.height = StateBarUtils.getStatusBarHeight(this);
                v_bar.setLayoutParams(vpBar);
                v_bar.setBackgroundColor(Color.BLACK);

                break;

            //竖屏，做自己需要的处理
            case Configuration.ORIENTATION_PORTRAIT:
                if (isLandScape) {
                    vp.height = point.y + StateBarUtils.getStatusBarHeight(this);
                    rl_video.setLayoutParams(vp);
                } else {
                    vpBar.height = StateBarUtils.getStatusBarHeight(this);
                    v_bar.setLayoutParams(vpBar);
                    v_bar.setBackgroundColor(Color.WHITE);
                }

                break;
        }

    }

    /**
     * Clears the full-screen flag and forces portrait. If the activity handles orientation itself,
     * the layout is then restored in onConfigurationChanged.
     */
    private void quitFullScreen() {
        isLandScape = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Answers whichever file chooser callback is pending with null and clears it, so the page's
     * input is released and a later file choice can open.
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
     * Takes the full URL to load, usually with the ticket already appended. It installs the chrome
     * and web clients, adjusts the settings, loads the page, registers the jsi_zhibang and
     * HybridHandler bridge objects, and sends downloads to an external app. An empty URL or an
     * already destroyed WebView leaves everything unchanged.
     */
    public void showDate(final String readValueFromUrlStrByParamName) {
        Log.d("webback", "首次加载地址:" + readValueFromUrlStrByParamName);
        if (!StringUtils.isEmpty(readValueFromUrlStrByParamName) && webView != null) {
            webView.setWebChromeClient(new MyWebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    // Hides the progress bar once loading reaches 100 and updates the title text
                    // from the page title on every progress step.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Logger.d("进度:" + progress);
                    progressBar.setProgress(progress);
                    titleTv.setText("" + webView.getTitle());

                    super.onProgressChanged(webView, progress);
                }
            });
            webView.setWebViewClient(new X5WebView.X5WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView,
                                                        WebResourceRequest webResourceRequest) {
                    String url = webResourceRequest.getUrl().toString();

                    Log.i("DMLog--1", url);
                    // The first URL this client sees becomes contentUrl, the page's start point
                    // for showBack.
                    if (isFirst) {
                        contentUrl = url;
                        Logger.d("首次加载成功后地址:" + url);
                        isFirst = false;
                    }

                    // Phone links open the dialer with the number filled in; they are not loaded
                    // inside the WebView.
                    if (url.startsWith("tel:")) {
                        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(tel);
                        return true;
                    }
                    try {
                        // A fixed set of app schemes and one cloud disk host are handed to other
                        // apps. If no app can handle them, startActivity throws, and returning
                        // false lets the WebView try the URL itself.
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
                    // Every other URL is loaded in this same WebView, and returning true tells the
                    // engine that the navigation has been handled.
                    webView.loadUrl(url);
                    return true;
                }

                // Older string-based callback with the same rules, for engine versions that call
                // this form instead of the request form.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    Logger.d("地址:" + url);
                    Logger.d(isFirst + "---------1---onSuccess-----" + url);

                    Log.i("DMLog--2", url);
                    if (isFirst) {
                        contentUrl = url;
                        Logger.d("首次加载成功后地址:" + url);
                        isFirst = false;
                    }

                    if (url.startsWith("tel:")) {
                        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(tel);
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
                    webView.loadUrl(url);
                    return true;
                }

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
                public void onLoadResource(WebView webView, String s) {
                    Logger.d("加载:" + s);
                    super.onLoadResource(webView, s);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {

                    Logger.d("ajax请求:" + s);

                    return super.shouldInterceptRequest(webView, s);
                }
            });

            // Remote debugging of the page follows the app's debuggable flag, so it is on only
            // when FLAG_DEBUGGABLE is set in the build.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                X5WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
            // Compatibility mode lets an https page load some http content, on Android 5.0 and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Lets window.open reach onCreateWindow in MyWebChromeClient.
            webView.getSettings().setSupportMultipleWindows(true);
            String userAgent = webView.getSettings().getUserAgentString();
            // Appends "; Android" to the default user agent so the page can tell it is running
            // inside the app.
            webView.getSettings().setUserAgentString(userAgent + "; Android");

            Log.i("DMLog--", readValueFromUrlStrByParamName);
            webView.loadUrl(readValueFromUrlStrByParamName);
            // Pages call the native methods as jsi_zhibang.method(...) and
            // HybridHandler.method(...).
            webView.addJavascriptInterface(new JSInterface(), "jsi_zhibang");
            webView.addJavascriptInterface(new PayPlugin(this), "HybridHandler");
            // Downloads are not saved by the app. The URL is opened with a browsable VIEW intent
            // so that another app handles it.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    Log.i("DMLog--", "url=" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Before Android 6 the location permission is granted at install, so location starts at once.
     * From Android 6 on, it is requested at runtime with code 100, and onRequestPermissionsResult
     * starts location when the user grants it.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请定位权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                mapLocationHelper.startMapLocation();
            }
        } else {
            mapLocationHelper.startMapLocation();
        }
    }

    /**
     * Only request code 100, the location request, is handled here. A denial shows a toast and
     * location is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapLocationHelper.startMapLocation();
                } else {
                    Toast.makeText(this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created lazily by initHelp the first time the page asks for location, then reused for later
     * requests.
     */
    private MapLocationHelper mapLocationHelper;

    /**
     * Creates the location helper once and then checks the permission. For each fix, the callback
     * sends a fix that has an address, or the last remembered one. For example, if the first fix
     * has an address it is sent and kept, and a later fix without an address sends that first fix
     * again.
     */
    private void initHelp() {
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation2) {
                    if (aMapLocation2 != null) {
                        AMapLocation locationSend = null;
                        if (!TextUtils.isEmpty(aMapLocation2.getAddress())) {
                            aMapLocation = aMapLocation2;
                            locationSend = aMapLocation2;
                        } else if (aMapLocation != null) {
                            locationSend = aMapLocation;
                        } else {
                            locationSend = aMapLocation2;
                        }
                        // The JSON is inserted without quotes, so getAppGPSInfo receives an object
                        // rather than a string.
                        final String json = AMapToJson.transformation(locationSend);
                        // Skips delivery once the activity is finishing or the WebView is gone.
                        // The runOnUiThread and post pair puts loadUrl on the UI thread, whatever
                        // thread the location callback used.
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
                public void onError(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        checkPermission();
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage shows its
     * toast on the UI thread. The Alipay thread sends the result memo through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Object exposed to the page as jsi_zhibang. Bridge methods run on a WebView background
     * thread, so code that touches views is wrapped in runOnUiThread. It also serves as the
     * ShareSDK listener for showShare.
     */
    private final class JSInterface implements PlatformActionListener {
        @JavascriptInterface
        public void getGPSInfo() {
            initHelp();
        }

        @JavascriptInterface
        public void navigationDisplay(String headNavig, String bottomNavig, String headCloseButton, String statusCode, String tip) {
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
                HomeWebViewActivity.this.tip = tip;
            }
            if ("0".equals(headCloseButton)) {
                isCantBack = false;
            } else if ("1".equals(headCloseButton)) {
                isCantBack = true;//禁止，禁用返回
            }
        }

        @JavascriptInterface
        public void signToApp(String id, String imgPath, String isSign, String aid) {
            LogUtil.d("签到功能");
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
         * 支付宝支付业务
         *
         * @param orderInfo
         */
        @JavascriptInterface
        public void alipay(final String orderInfo, final boolean isShowPayLoading) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mContext == null) {
                        return;
                    }
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity) mContext);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, isShowPayLoading);

                    Message msg = new Message();
                    msg.obj = result.get("memo");
                    for (String str : result.values()) {
                        Log.d(TAG, str);
                    }
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * 微信支付
         *
         * @param orderInfo
         */
        @JavascriptInterface
        public void wechatpay(String orderInfo) {
            IWXAPI msgApi;
            if (HomeWebViewActivity.this != null) {
                msgApi = WXAPIFactory.createWXAPI(HomeWebViewActivity.this, (String) null);
                boolean isWXAppInstalled = msgApi.isWXAppInstalled();
                if (!isWXAppInstalled) {
                    ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
                    return;
                }
                try {
                    final JSONObject jsonObject = new JSONObject(orderInfo);
                    msgApi.registerApp(jsonObject.optString("appid"));
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayReq request = new PayReq();
                            request.appId = jsonObject.optString("appid");
                            request.partnerId = jsonObject.optString("partnerid");
                            request.prepayId = jsonObject.optString("prepayid");
                            request.packageValue = jsonObject.optString("packages");
                            request.nonceStr = jsonObject.optString("noncestr");
                            request.timeStamp = jsonObject.optString("timestamp");
                            request.sign = jsonObject.optString("sign");
                            msgApi.sendReq(request);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeWebViewActivity.this, "订单信息有误", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 发送短信
         *
         * @param orderInfo
         */
        @JavascriptInterface
        public void sendAPPMsg(String orderInfo) {
            // Opens the SMS composer addressed to the given number; nothing is sent automatically.
            Intent Intent_Dial = new Intent(Intent.ACTION_SENDTO);
            Intent_Dial.setData(Uri.parse("smsto:" + orderInfo));
            startActivity(Intent_Dial);
        }

        @JavascriptInterface
        public void callAPPPhone(String orderInfo) {
            Intent Intent_Dial = new Intent(Intent.ACTION_DIAL);
            Intent_Dial.setData(Uri.parse("tel:" + orderInfo));
            startActivity(Intent_Dial);
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void weChatPay(String title, String content, String imgurl, String weburl) {
            WXPayTool wxPayTool = new WXPayTool(HomeWebViewActivity.this);
            boolean hasWeixin = wxPayTool.hasWeixin(HomeWebViewActivity.this);
            if (!hasWeixin) {
                ToastUtil.i(mContext, "您的手机未安装微信，无法微信支付");
                return;
            }
            weChatPay();
        }

        private void weChatPay() {
            WeChatOrderRequestParam orderRequestParam = new WeChatOrderRequestParam();
            orderRequestParam.setOrderId(orderId);
            orderRequestParam.setTradeType("APP");
            orderRequestParam.setType("0");
            new WeChatOrderRequestObject().setParam(orderRequestParam);
        }

        @JavascriptInterface
        public void ShareType(String title, String text, String img, String url, String type) {
            if ("0".equals(type)) {
                showShare(title, text, img, url);
            } else if ("1".equals(type)) {
                singleShare(title, text, img, url);
            } else if ("2".equals(type)) {
                singleWXShare(title, text, img, url);
            } else {
                showShare(title, text, img, url);
            }
        }

        @JavascriptInterface
        public void share(String title, String text, String img, String url) {
            showShare(title, text, img, url);
        }

        @JavascriptInterface
        private void singleShare(String title, String text, String img, String url) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 解决分享图片时变成短连接
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams shareParams) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            });
            oks.setTitle("" + title);
            // titleUrl QQ和QQ空间跳转链接,这个必填不然分享不过去
            oks.setTitleUrl("" + url);
            oks.setText("" + text);
            oks.setImageUrl(img);
            oks.setUrl("" + url);
            // 事件回调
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

        @JavascriptInterface
        private void singleWXShare(String title, String text, String img, String url) {
            Platform.ShareParams sp = new Platform.ShareParams();
            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (!TextUtils.isEmpty(title)) {
                sp.setTitle("" + title);
            } else {
                sp.setTitle(getString(R.string.app_name));
            }
            sp.setText("" + text);
            if (!TextUtils.isEmpty(img)) {
                sp.setImageUrl(img);
            }
            sp.setUrl("" + url);
            wechatMoments.share(sp);
        }

        private void showShare(String title, String text, String img, String url) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 解决分享图片时变成短连接
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams shareParams) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
            });
            if (!TextUtils.isEmpty(title)) {
                // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
                oks.setTitle("" + title);
            } else {
                oks.setTitle(getString(R.string.app_name));
            }
            // titleUrl QQ和QQ空间跳转链接,这个必填不然分享不过去
            oks.setTitleUrl("" + url);
            // text是分享文本，所有平台都需要这个字段
            if (!TextUtils.isEmpty(text)) {
                oks.setText("" + text);
            } else {
                oks.setText("");
            }
            // Writes the launcher icon to a file named launcher on every call, before the method
            // decides whether it needs it.
            ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher, "launcher");
            if (!TextUtils.isEmpty(img)) {
                oks.setImageUrl(img);
            } else {
                oks.setImageData(ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher));
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.length() < 5) {
                    oks.setUrl("www.baidu.com");
                } else {
                    oks.setUrl("" + url);
                }
            } else {
                oks.setUrl("www.baidu.com");
            }
            // 启动分享GUI
            oks.setCallback(this);
            oks.show(mContext);
        }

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

        @JavascriptInterface
        public void goToZBDai(String userName, String path) {
            IWXAPI api;
            api = WXAPIFactory.createWXAPI(HomeWebViewActivity.this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            if (TextUtils.isEmpty(req.userName)) {
                req.userName = "YOUR_MINI_PROGRAM_ID";
            }
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            req.miniprogramType = CustomConfig.miniprogramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        @JavascriptInterface
        public void invokenQrcode() {
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            startActivityForResult(intent, 5);
        }

        @JavascriptInterface
        public void invokenYXcode() {
            Intent intent = new Intent(mContext, SharePhotoActivity.class);
            HomeWebViewActivity.this.startActivityForResult(intent, 6);
        }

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

        @JavascriptInterface
        public void camerauploadImg(String url) {
            hideInputKeyboard();//隐藏键盘
            urlUpload = url;
            imagesList = new ArrayList<>();
            uploadType = 1;
            curIndex = 0;
            maxType = 4;

            if (!XXPermissionsUtils.checkP(HomeWebViewActivity.this, AppContext.cameraPermission)) {
                XXPermissionsUtils.showDialog(HomeWebViewActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                return;
            }
            PictureUtils.openCamera(HomeWebViewActivity.this);
        }

        @JavascriptInterface
        public boolean uploadImg(String url) {
            hideInputKeyboard();//隐藏键盘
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
        public boolean uploadFileCount(String url, int maxIndex, int maxType, int tagType) {
            hideInputKeyboard();//隐藏键盘
            //多图上传
            uploadType = 3;
            HomeWebViewActivity.this.tagType = tagType;
            urlUpload = url;
            notify++;
            HomeWebViewActivity.this.maxIndex = maxIndex;
            HomeWebViewActivity.this.maxType = maxType;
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
        public boolean uploadImgCount(String url, int maxIndex, int maxType) {
            hideInputKeyboard();//隐藏键盘
            //多图上传
            uploadType = 2;
            urlUpload = url;
            notify++;
            HomeWebViewActivity.this.maxIndex = maxIndex;
            HomeWebViewActivity.this.maxType = maxType;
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
            hideInputKeyboard();//隐藏键盘
            uploadType = 0;
            urlUpload = url;
            HomeWebViewActivity.this.typeNum = typeNum;
            HomeWebViewActivity.this.index = index;
            notify++;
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

        /**
         * 跳转对话的
         *
         * @param content
         */
        @JavascriptInterface
        public void artTalk(String content) {
            Log.d("tick", "content=" + content);
            finish();
            EventBus.getDefault().post(new ChatEvent(15, content));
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
            Log.d("tick", "tick=" + tick);
            return tick;
        }

        @JavascriptInterface
        public boolean scanCode() {
            Log.d("backweb", "扫码");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                    if ("13".equals(entranceid)) {
                        startActivityForResult(intent, 9);
                    } else {
                        startActivityForResult(intent, 8);
                    }
                }
            });

            return true;
        }

        @JavascriptInterface
        public void downloadpic(String url) {
            Log.d("loader", "下载图片：" + url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                }
            });
            final Bitmap bitMap = ImgHelperUtils.getImage(url);
            if (bitMap == null) {
                Log.d("loader", "下载图片：失败");
                showResultLoaderImg(false);
                return;
            }
            try {
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                if (FileNameUtils.isSdcardExit()) {
                    showResultLoaderImg(saveBitmaps(bitMap, name));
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
        public void share(String title, String text, String img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "分享了", 0).show();
                }
            });
            showShare(title, text, img, null);
        }

        /**
         * Opens the share panel with fixed sample title, text, links and comment, unrelated to the
         * current page.
         */
        private void showShare() {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            oks.setTitle("分享分享");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl("http://sharesdk.cn");
            // text是分享文本，所有平台都需要这个字段
            oks.setText("我是分享文本");
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl("http://sharesdk.cn");
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("我是测试评论文本");

            oks.show(mContext);
        }

        @JavascriptInterface
        public void onBack() {
            HomeWebViewActivity.this.finish();
        }

        /**
         * 关闭回调
         */
        @JavascriptInterface
        public void closeWebView() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:payCloseReload()");
                }
            });
        }

        @JavascriptInterface
        public void onlyVideoUpload(String url) {
            if (!XXPermissionsUtils.checkP(HomeWebViewActivity.this, AppContext.cameraPermission)) {
                XXPermissionsUtils.showDialog(HomeWebViewActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                return;
            }
            maxType = 10;
            if (maxType == 10) {
                new OnlyVideoUtils(HomeWebViewActivity.this).startVideoCapture();
            }
        }

        /**
         * 是否隐藏导航栏
         *
         * @param isShow
         */
        @JavascriptInterface
        public void ishideNavigation(boolean isShow) {
        }
    }

    /**
     * Builds the option list from uploadType and maxType. Mode 3 with a maxType other than 0, 1 or
     * 2 gets an empty list. Any dialog still open is dismissed and replaced, so only one is ever
     * shown. The chosen entry opens the album, the camera or the video picker after a permission
     * check.
     */
    private void initDialog() {
        if (khFromList == null)
            khFromList = new ArrayList<>();
        khFromList.clear();

        // In mode 3 with maxType 2, for example, the dialog offers camera, album and video.
        if (uploadType == 3) {
            if (maxType == 0) {
                khFromList.add("拍照");
                khFromList.add("相册");
            }
            if (maxType == 1) {
                khFromList.add("视频");
            }
            if (maxType == 2) {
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

        //对话框
        if (uiChooseDialog != null) {
            if (uiChooseDialog.isShowing())
                uiChooseDialog.dismiss();
            uiChooseDialog = null;
        }
        uiChooseDialog = new UIChooseDialog(this, khFromList);
        uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
            @Override
            public void onClicked(String content) {
                // Picking album or camera in mode 3 sets maxType to 0, and picking video sets it
                // to 1, so the page learns the chosen kind through uploadFileCountSucess.
                if (content.equals("相册")) {
                    //多图
                    if (uploadType == 3)
                        maxType = 0;
                    if (!XXPermissionsUtils.checkP(HomeWebViewActivity.this, AppContext.readWritePermission)) {
                        XXPermissionsUtils.showDialog(HomeWebViewActivity.this, MainConstant.readerWriter, AppContext.readWritePermission);
                        return;
                    }
                    // A limit of 0 means the page gave none, so the album allows 9 pictures;
                    // uploadImgCount with a limit of 3 allows 3.
                    if (maxIndex == 0)
                        PictureUtils.chooseMultiplePic(HomeWebViewActivity.this, 9, null);
                    else
                        PictureUtils.chooseMultiplePic(HomeWebViewActivity.this, maxIndex, null);
                } else if (content.equals("拍照")) {
                    //单图
                    if (uploadType == 3)
                        maxType = 0;
                    if (!XXPermissionsUtils.checkP(HomeWebViewActivity.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(HomeWebViewActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    PictureUtils.openCamera(HomeWebViewActivity.this);
                } else if (content.equals("视频")) {

                    if (uploadType == 3)
                        maxType = 1;

                    if (!XXPermissionsUtils.checkP(HomeWebViewActivity.this, AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(HomeWebViewActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    // Picks one video with request code 198. Only clips from 1 to 16 seconds are
                    // listed, and recording stops at 15 seconds.
                    PictureSelector.create(HomeWebViewActivity.this).openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)// 最大图片选择数量
                            .videoMaxSecond(16)// 显示多少秒以内的视频or音频也可适用
                            .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用
                            .previewVideo(true)// 是否可预览视频
                            .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用
                            .recordVideoSecond(15)//视频秒数录制
                            .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                            .forResult(198);
                }
            }
        });
        // Closing the dialog without a choice leaves getContent empty. The pending file input is
        // then answered with null so the page is not left waiting.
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
        // The cancel button dismisses the dialog and releases the pending file input in the same
        // way.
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
     * Reads the media DATA column of the first row returned for the URI. A null cursor gives null.
     */
    public String getVideoPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = HomeWebViewActivity.this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;

    }

    /**
     * Dispatches each picker, scanner and camera result by request code. super.onActivityResult is
     * called at the end for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 resolves a picked video to a file path. It names a new UCVID_ mp4 target
        // and hands over to videoCompress, which uploads the result.
        if (requestCode == 10001) {
            try {
                Uri uri = data.getData();
                if (uri == null) return;
                String picturePath = getVideoPath(uri);//视频路径
                if (TextUtils.isEmpty(picturePath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.i(HomeWebViewActivity.this, "未获取到视频地址");
                        }
                    });
                    return;
                }
                videoPath = picturePath;
                destPath = FileUtils.createPhotoPath(this, "UCVID_", "mp4");
                videoCompress(picturePath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (requestCode == 5 && resultCode == 55) {
            String url = data.getStringExtra("url");
            String url2 = "javascript:_callbackResult(" + jsString(url) + ")";
            webView.loadUrl(url2);

        } else if (requestCode == 6) {

            if (resultCode == 61) {
                showWebViewBitmap();
            } else if (resultCode == 62) {
                ToastUtil.i(mContext, "账户审核中，请等待");
            } else if (resultCode == 63) {
                ToastUtil.i(mContext, "账户审核中，请等待");
            }
        } else if (requestCode == 7) {
            if (resultCode == 71) {
                final ArrayList<ImageFolderBean> imagesList = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    boolean result = (imagesList != null && imagesList.size() > 0);
                    if (result) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = imagesList.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // If upLoadPicCompress cannot produce a file, it returns null
                                    // and the original image is uploaded instead.
                                    String compress = upLoadPicCompress(imagesList.get(j).path);
                                    homePresent.sendPhotoUploadShopRequest(compress == null
                                            ? imagesList.get(j).path : compress, urlUpload);
                                }
                            });
                            thread.start();
                        }
                    } else {
                        ToastUtil.i(HomeWebViewActivity.this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {
                String url = data.getStringExtra("url");
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = url + ".jpg";
                images.add(imageItem);

                try {
                    boolean result = (images != null && images.size() > 0);
                    if (result) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = images.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    homePresent.sendPhotoUploadShopRequest(images.get(j).path, urlUpload);
                                }
                            });
                            thread.start();
                        }
                    } else {
                        ToastUtil.i(HomeWebViewActivity.this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == 44) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                if (uri == null) {
                    //use bundle to get data
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.get("data");//get bitmap
                    }
                } else {
                    try {
                        InputStream in = getContentResolver().openInputStream(uri);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            closeQuietly(in);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    upLoadPic(data.getStringExtra("url"), bitmap);
                }

            }
        } else if (requestCode == 8 && resultCode == 55) {
            String url = data.getStringExtra("url");
            String url2 = "javascript:scanCodeSuccess(" + jsString(url) + ")";
            webView.loadUrl(url2);
        } else if (requestCode == 9 && resultCode == 55) {
            String url = data.getStringExtra("url");
            url = "http://app.example/ukpc/app/smileDataStatistics/serviceQuotaPageApp?userId=" + MainConstant.ssouserid + "&code=" + data.getStringExtra(url);
            String url2 = "javascript:scanCodeSuccess(" + jsString(url) + ")";
            webView.loadUrl(url2);
        } else if (requestCode == 11) {
            final int typeNum2 = typeNum;
            final int index2 = index;
            if (stringArrayList != null) stringArrayList.clear();
            curIndex = 0;
            this.stringArrayList = new ArrayList<>();

            if (resultCode == 71) {
                imagesList = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    boolean result = (imagesList != null && imagesList.size() > 0);
                    if (result) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = imagesList.size();
                        webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum2 + "," + index2 + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                        curIndex = 0;
                        picCompress(imagesList.get(curIndex).path);
                    } else {
                        ToastUtil.i(HomeWebViewActivity.this, "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {
                String url = data.getStringExtra("url");
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = url + ".jpg";
                images.add(imageItem);

                boolean result = (images != null && images.size() > 0);
                if (result) {
                    webView.loadUrl("javascript:uploadLoad()");
                    size = images.size();
                    webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    homePresent.sendPhotoUploadShopRequest1(url, urlUpload, notify, typeNum2, index2, 0, size);
                } else {
                    ToastUtil.i(HomeWebViewActivity.this, "图片路径有问题");
                }
            }
        } else if (requestCode == 188) {//多图
            final int typeNum2 = typeNum;
            final int index2 = index;
            if (stringArrayList != null) stringArrayList.clear();

            if (resultCode == RESULT_OK) {
                if (imagesList != null) {
                    imagesList.clear();
                } else {
                    imagesList = new ArrayList<>();
                }
                curIndex = 0;
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            ImageFolderBean bean = new ImageFolderBean();
                            if (!TextUtils.isEmpty(selectList.get(i).getAndroidQToPath())) {
                                Log.i("HomeWebViewActivity", "Android Q特有地址::" + selectList.get(i).getAndroidQToPath());
                                bean.path = selectList.get(i).getAndroidQToPath();
                            } else {
                                bean.path = selectList.get(i).getPath();
                            }
                            imagesList.add(bean);
                        }
                    }
                    boolean result = (imagesList != null && imagesList.size() > 0);
                    if (result) {
                        size = imagesList.size();
                        webView.loadUrl("javascript:uploadLoad()");
                        ProgressDialogUtil.getInstance().showProgressDialog(HomeWebViewActivity.this, false);
                        if (uploadType == 0) {
                            webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum2 + "," + index2 + ")");
                            picCompress(imagesList.get(0).path);
                        } else {
                            picCompress(imagesList.get(0).path);
                        }
                    } else {
                        ToastUtil.i(HomeWebViewActivity.this, "没有选择图片哦");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (uploadType == 4) {
                    cancelCallback();
                }
            }
        } else if (requestCode == 198) {//视频选择
            if (stringArrayList != null) stringArrayList.clear();
            if (resultCode == RESULT_OK) {
                curIndex = 0;
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String picturePath = selectList.get(0).getPath();
                        if (SdkVersionUtils.checkedAndroid_Q()) {
                            picturePath = selectList.get(0).getAndroidQToPath();
                        }
                        destPath = FileUtils.createPhotoPath(this, "UCVID_", "mp4");
                        videoCompress(picturePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {//单图选择
            if (stringArrayList != null) stringArrayList.clear();

            if (resultCode == RESULT_OK) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<ImageFolderBean> imagesList = new ArrayList<>();
                    boolean result = (selectList != null && selectList.size() > 0);
                    if (result) {
                        String path = "";
                        if (!TextUtils.isEmpty(selectList.get(0).getPath())) {
                            this.imagesList = new ArrayList<>();
                            curIndex = 0;
                            path = selectList.get(0).getPath();
                            if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
                                Log.i("HomeWebViewActivity", "Android Q特有地址::" + selectList.get(0).getAndroidQToPath());
                                path = selectList.get(0).getAndroidQToPath();
                            }
                            ImageFolderBean bean = new ImageFolderBean();
                            bean.path = path;
                            this.imagesList.add(bean);
                            Log.d("cameraPhoto", "保存picturePath:" + path);
                            picCompress2(path);
                        }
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
            if (resultCode == 81) {
                String picturePath = data.getStringExtra("url");
                try {
                    //将图片路径进行更变
                    Uri uri = afterChosePic(picturePath);
                    if (uri == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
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
                    //将图片路径进行更变
                    Uri uri = afterChosePic(data);
                    if (uri == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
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

    /**
     * Sizes below 30, as reported by ImageUtils.getFileSizeLong, are treated as a missing video.
     * destPath must be set before the call; both callers set it. On success the compressed file is
     * uploaded, and on failure the original file is uploaded instead.
     */
    public void videoCompress(final String path) {
        float size = ImageUtils.getFileSizeLong(path);
        Log.d("DMLog", "压缩前 = " + path);
        Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(path));
        if (size < 30) {
            ToastUtils.showToast("视频选择失败，不存在该视频~");
            return;
        }
        showLoading();
        VideoCompress.compressVideoMedium(path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.d("DMLog", DateUtils.nowTimes() + "开始时间");
            }

            @Override
            public void onSuccess() {
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "结束时间");
                ImageUtils.getFileSize(videoPath);
                ImageUtils.getFileSize(destPath);
                Log.d("DMLog", "压缩后大小 = " + ImageUtils.getFileSize(destPath));
                Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(videoPath));
                videoPath = destPath;
                uploadVideo();
            }

            @Override
            public void onFail() {
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "失败时间");
                videoPath = path;
                uploadVideo();
            }

            @Override
            public void onProgress(float percent) {}
        });
    }

    /**
     * Uploads the file at videoPath. HomePresent answers with code 100027, and the success handler
     * passes the returned URL to uploadVideoSuccess.
     */
    private void uploadVideo() {
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                ProgressDialogUtil.getInstance().showProgressDialog(HomeWebViewActivity.this, false);
                homePresent.uploadVideo(videoPath);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.i(HomeWebViewActivity.this, "没有选择视频哦");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片并上传
     *
     * @param url
     * @param mBitmap
     */
    public void upLoadPic(String url, Bitmap mBitmap) {
        try {
            ImgHelperUtils.saveBitmapToFile(mBitmap, url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mBitmap == null) {
            ToastUtil.i(this, "图片路径有问题");
            return;
        }

        webView.loadUrl("javascript:uploadLoad()");
        homePresent.sendPhotoUploadShopRequest(url, urlUpload);
    }

    /**
     * Sizes are compared in whole kilobytes from integer division. A file of 307199 bytes counts
     * as 299 KB and is passed on unchanged, while 307200 bytes counts as 300 KB and goes through
     * PictureUtils.compressImage, which answers asynchronously.
     */
    private void picCompress(final String path) {
        File file = new File(path);
        String size1 = FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath());
        Log.d("DMLog", "\u538b\u7f29\u524d\u5716\u7247\u5927\u5c0f:" + size1);

        if (file.length() / 1024 < 300) {//小于300kb
            picLuban(file, path);
        } else {
            PictureUtils.compressImage(this, file, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File compressFile) {
                    if (compressFile != null) {
                        picLuban(compressFile, path);
                    } else {
                        Toast.makeText(HomeWebViewActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(HomeWebViewActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 压缩后的图片回传或上传
     *
     * @param compressFile
     * @param path
     */
    private void picLuban(File compressFile, String path) {
        String compress = null;
        if (compressFile != null) {
            compress = compressFile.getAbsolutePath();
        } else {
            compress = ImageUtils.getCompressImg(path, this);
        }
        String size2 = FileSizeUtil.getAutoFileOrFilesSize(compress);
        Log.d("DMLog", "\u538b\u7f29\u540e\u5716\u7247\u5927\u5c0f:" + size2);
        Log.d("DMLog", "\u538b\u7f29\u540e\u5716\u7247:" + compress);

        if (uploadType == 4) {
            try {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                //将图片路径进行更变
                Uri uri = Uri.fromFile(new File(compress));
                if (uri == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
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
            return;
        }


        // The position sent with after-sale uploads is the number of results already collected, or
        // curIndex when the result list is null.
        if (stringArrayListNew != null) {
            if (uploadType == 0) {
                homePresent.sendPhotoUploadShopRequest1(compress, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
            } else {
                homePresent.sendPhotoUploadShopRequest(compress, urlUpload);
            }
        } else {
            if (uploadType == 0) {
                homePresent.sendPhotoUploadShopRequest1(compress, urlUpload, notify, typeNum, index, curIndex, size);
            } else {
                homePresent.sendPhotoUploadShopRequest(compress, urlUpload);
            }
        }
    }

    /**
     * 上传单张图片
     *
     * @param path
     */
    private void picCompress2(final String path) {
        File file = new File(path);
        String size1 = FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath());
        Log.d("DMLog", "\u538b\u7f29\u524d\u5716\u7247\u5927\u5c0f:" + size1);
        if (file.length() / 1024 < 300) {//小于300kb
            picLuban2(path, file);
        } else {
            PictureUtils.compressImage(this, file, new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File compressFile) {
                    if (compressFile != null) {
                        picLuban2(path, compressFile);
                    } else {
                        Toast.makeText(HomeWebViewActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(HomeWebViewActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Uploads exactly one image, so size becomes 1. Mode 0 first tells the page through imgNumber
     * and uploads as position 0. In mode 4 the file input is answered as in picLuban.
     */
    private void picLuban2(String path, File compressFile) {
        String compress = null;
        if (compressFile != null) {
            compress = compressFile.getAbsolutePath();
        } else {
            compress = ImageUtils.getCompressImg(path, this);
        }
        String size2 = FileSizeUtil.getAutoFileOrFilesSize(compress);
        Log.d("DMLog", "\u538b\u7f29\u540e\u5716\u7247\u5927\u5c0f:" + size2);
        Log.d("DMLog", "\u538b\u7f29\u540e\u5716\u7247:" + compress);

        if (uploadType == 4) {
            try {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                //将图片路径进行更变
                Uri uri = Uri.fromFile(new File(compress));
                if (uri == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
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
            return;
        }

        webView.loadUrl("javascript:uploadLoad()");
        size = 1;

        if (uploadType == 0) {
            webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
            ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            homePresent.sendPhotoUploadShopRequest1(compress, urlUpload, notify, typeNum, index, 0, size);
        } else {
            ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
            homePresent.sendPhotoUploadShopRequest(compress, urlUpload);
        }
    }

    /**
     * Handles the presenter's successful results by request code: 100027 video upload, 10007
     * ticket, 10012 plain image upload, 10015 after-sale image upload.
     */
    @Override
    public void callSuccessViewLogic(Object object, int requestCode) {
        if (requestCode == 100027) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            VideoResultServerBean serverBean = JSON.parseObject(object.toString(), VideoResultServerBean.class);
            String url2 = "javascript:uploadVideoSuccess('" + serverBean.getUrl() + "')";
            webView.loadUrl(url2);
        } else if (requestCode == 10007) {
            TickModel data = (TickModel) object;
            tick = data.getData();
            String loadUrl = null;
            // Adds the ticket with the right separator: "a/b" becomes "a/b?tick=T", "a/b?" becomes
            // "a/b?tick=T", and "a/b?x=1" becomes "a/b?x=1&tick=T". A missing or "undefined"
            // ticket shows a toast and closes the page.
            if ((!StringUtils.isEmpty(tick) && !"undefined".equals(tick))) {
                if (url.indexOf("?") != -1) {
                    if ("?".equals(url.substring(url.length() - 1, url.length()))) {
                        loadUrl = url + "tick=" + tick;
                    } else {
                        loadUrl = url + "&tick=" + tick;
                    }
                } else {
                    loadUrl = url + "?tick=" + tick;
                }

                showDate(loadUrl);
            } else {
                if ("undefined".equals(tick)) {
                    ToastUtil.i(mContext, "tick返回的是undefined");
                } else {
                    ToastUtil.i(mContext, "tick返回的是" + tick);
                }
                finish();
            }
        } else if (requestCode == 10012) {
            // Mode 3 stores the raw response string and the other modes store the parsed data
            // field. The batch ends when the collected count reaches size or the current image is
            // the last one. For example, with three images, the results at positions 0 and 1 move
            // on and the result at position 2 ends the batch.
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            suspendFlag = false;

            String tickStr = String.valueOf(object);
            BuildShopUploadImgBean tickModel = JSON.parseObject(tickStr, BuildShopUploadImgBean.class);
            if (uploadType == 3)
                stringArrayList.add((String) object);
            else
                stringArrayList.add(tickModel.getData());

            if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
                ProgressDialogUtil.getInstance().closeProgressDialog();

                if (uploadType == 2)
                    webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                else if (uploadType == 3)
                    webView.loadUrl("javascript:uploadFileCountSucess('" + JSON.toJSONString(stringArrayList) + "'," + maxType + "," + tagType + ")");
                else
                    webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
            } else {
                Log.d("DMLog", "正在上传:" + stringArrayList.size());
                curIndex++;
                picCompress(imagesList.get(curIndex).path);
            }

        } else if (requestCode == 10015) {
            suspendFlag = false;
            BuildShopUploadImgBean tickModel = (BuildShopUploadImgBean) object;
            stringArrayListNew.add(tickModel);
            Log.d("DMLog", "type:" + tickModel.getType() + "------size:" + stringArrayListNew.size());
            int count = judge(stringArrayListNew, tickModel.getType(), tickModel.getNotify());
            if (count == tickModel.getSize() || curIndex + 1 >= imagesList.size()) {
                Log.d("DMLog", "成功:" + tickModel.getType());
                ProgressDialogUtil.getInstance().closeProgressDialog();
                webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew, tickModel.getType(), tickModel.getNotify())) + "," + tickModel.getType() + "," + tickModel.getIndex() + ")");
                //添加根据图片选中数量判断上传结束后的图片是否成功
                if (imagesList.size() > stringArrayListNew.size()) {
                    webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayListNew.size()) + "," + tickModel.getType() + "," + tickModel.getIndex() + ")");
                }
            } else {
                Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
                curIndex++;
                picCompress(imagesList.get(curIndex).path);
            }

        }
    }

    /**
     * Handles failed presenter results. A failed ticket request closes the page and shows the
     * error unless it was a host lookup failure. A failed image upload skips that image and
     * continues with the next. After the last image, what did succeed is reported, with a slow
     * network toast.
     */
    @Override
    public void callFailedViewLogic(String errorMsg, int requestCode) {
        if (requestCode == 100027) {
            ToastUtil.i(this, "" + errorMsg);
        } else if (requestCode == 10007) {
            LogUtil.d("" + errorMsg);
            if (!errorMsg.contains("No address associated with hostname")) {
                ToastUtil.i(this, "" + errorMsg);
            }
            finish();
        } else if (requestCode == 10012) {
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            //图片上传不成功，继续上传下一张
            if (imagesList != null && imagesList.size() > 0) {
                curIndex++;
                if (imagesList != null && imagesList.size() > curIndex) {
                    size = imagesList.size();
                    ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    if (uploadType == 2)
                        webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                    else
                        webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }


        } else if (requestCode == 10015) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            if (stringArrayListNew == null) stringArrayListNew = new ArrayList<>();
            //图片上传不成功，继续上传下一张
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
                    ArrayList<String> resultPhoto = new ArrayList<>();
                    for (BuildShopUploadImgBean imgBean : stringArrayListNew) {
                        resultPhoto.add(imgBean.getData());
                    }
                    // Sends every collected after-sale URL, without the type or batch filter,
                    // under the stored typeNum and index. The error count is the number of
                    // selected images minus the results that arrived.
                    String js = "javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto) + "," + typeNum + "," + index + ")";
                    webView.loadUrl(js);

                    String js2 = "javascript:afterSaleUploadImgError(" + (imagesList.size() - resultPhoto.size()) + "," + typeNum + "," + index + ")";
                    webView.loadUrl(js2);

                    ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }

        }
    }

    /**
     * 图片压缩
     *
     * @param uuURI
     * @return
     */
    private String upLoadPicCompress(String uuURI) {

        Uri uri = null;
        //确定图片地址
        File file = new File(uuURI);
        //版本验证
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(HomeWebViewActivity.this, "com.cymefen.sso.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        byte[] bt = null;
        //文件大小 KB
        long size = 0;
        //压缩系数
        int qulity = 100;
        try {
            long len = FileSizeUtil.getFileSize(file);
            size = len / 1024;
            Log.d("cameraPhoto", "\u5716\u7247\u5927\u5c0f:" + size);

            if (size > 2048) {
                if (size > 8192) {
                    qulity = 70;
                } else {
                    qulity = 80;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bt = ImgHelperUtils.getImgByteFromUri(mActivity, uri, qulity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileBig = null;
        //新的图片路径
        String filePath = null;
        if (bt != null) {
            //保存地址
            String name = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + "_" + UUID.randomUUID();
            //存储图片
            filePath = FileNameUtils.getPhotoFileAbsolutePath(name);
            //  保存图片
            ImgHelperUtils.savePhotoToSDCardByte(bt, filePath);
            fileBig = FileSizeUtil.getAutoFileOrFilesSize(filePath);

            Log.d("DMLog", "\u538b\u7f29\u540e\u5716\u7247\u5927\u5c0f:" + fileBig);
        }
        return filePath;
    }

    /**
     * Saves a screenshot of the whole page to the gallery when external storage is available, and
     * shows a toast with the outcome.
     */
    private void showWebViewBitmap() {
        Bitmap bitmap = captureWebView(webView);
        if (bitmap == null) {
            ToastUtil.i(mContext, "截图失败");
        } else {
            try {
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                if (FileNameUtils.isSdcardExit()) {
                    saveBitmap(bitmap, name);
                    ToastUtil.i(mContext, "截图成功");
                } else {
                    throw new IllegalStateException("sd card no found");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.i(mContext, "截图失败");
            }

        }
    }

    /**
     * One particular brand string saves into DCIM/Camera and all others into DCIM. An existing
     * file of the same name is deleted first. After writing, the image is added to the media store
     * and a media scan broadcast is sent, so it appears in the gallery.
     */
    private void saveBitmap(Bitmap bitmap, String bitName) {
        String fileName;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {  // Meizu 、Oppo
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 格式为 JPEG，照相机拍出的图片为JPEG格式的，PNG格式的不能显示在相册中
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, ImgHelperUtils.getQuality(file), out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(HomeWebViewActivity.this.getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
    }


    /**
     * Same storage rules as saveBitmap at quality 100. It returns true only when the JPEG encode
     * succeeds, and downloadpic reports that result.
     */
    private boolean saveBitmaps(Bitmap bitmap, String bitName) {
        String fileName;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {  // Meizu 、Oppo
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 格式为 JPEG，照相机拍出的图片为JPEG格式的，PNG格式的不能显示在相册中
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(HomeWebViewActivity.this.getContentResolver(), file.getAbsolutePath(), bitName, null);
            } else {
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 截图
     *
     * @param webView
     * @return
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();

        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * Finishes when contentUrl is empty or the WebView is already on it. Otherwise it goes back
     * one step if history allows, and finishes if not.
     */
    private void showBack() {
        Log.d("webback", "webview获取的当前地址:" + webView.getUrl());
        Log.d("webback", "webview获取的当前地址:" + webView.getOriginalUrl());
        if (webView == null) {
            finish();
        } else {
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
    }

    /**
     * Original URL seen on the previous back press. If the same URL is seen twice in a row, the
     * back step did not leave that page, so the activity finishes.
     */
    private String originalUrl;

    /**
     * When back is blocked, shows the tip and consumes the key. With history, it goes back unless
     * the page has not changed since the last press or is the launch URL, in which case it
     * finishes. Without history, it leaves full-screen video first, or else passes the key on to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCantBack) {
                Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                return true;
            }

            if (webView != null && webView.canGoBack()) {
                String current = webView.getOriginalUrl();
                if (this.originalUrl == null) {
                    this.originalUrl = current;
                } else if (this.originalUrl.equals(current)) {
                    finish();
                    return true;
                } else {
                    this.originalUrl = current;
                }
                if (current != null && current.equals(url)) {//当前的地址与初始地址一样,关闭页面
                    finish();
                    return true;
                } else {
                    webView.goBack();
                }
                return true;
            } else {
                if (isLandScape) {
                    quitFullScreen();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);

                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the title back button and the floating menu buttons. The back button honours
     * isCantBack like the back key does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amw_back_iv:
                if (isCantBack) {
                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                break;
            // The drag frame tells a tap apart from a drag. A tap enables and clicks the add
            // button, while a drag keeps it disabled so that moving the frame does not toggle the
            // menu.
            case R.id.view_touch:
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
            // Toggles the menu and animates it, then disables the add button again, so only the
            // next tap on the drag frame can reach it.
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
            // Opens MainActivity in a new task with select set to "1".
            case R.id.img_function_chat:
                Intent intent1 = new Intent(this, MainActivity.class);

                intent1.putExtra("select", "1");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.img_function_main:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Routes the page's file inputs to the choose dialog and shows full-screen video in rl_video
     * with a forced landscape orientation.
     */
    class MyWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCallBack;

        /**
         * Older file chooser form. Any earlier pending callback is answered with null before it is
         * replaced.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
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
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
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
        public boolean onCreateWindow(WebView arg0, boolean arg1, boolean arg2,
                                      Message arg3) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) arg3.obj;
            return super.onCreateWindow(arg0, arg1, arg2, arg3);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            printWH();

            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            rl_video.setVisibility(View.VISIBLE);

            mCustomView = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl_video.addView(mCustomView, layoutParams);
            mCallBack = callback; //赋值  退出等下使用
            webView.setVisibility(View.GONE);

            isLandScape = true;
            HomeWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
        }


        //退出
        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            }

            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            webView.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
            mCustomView = null;
            isLandScape = false;
            HomeWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏

            ViewGroup.LayoutParams vpBar = v_bar.getLayoutParams();
            vpBar.height = StateBarUtils.getStatusBarHeight(HomeWebViewActivity.this);
            v_bar.setLayoutParams(vpBar);
            v_bar.setBackgroundColor(Color.WHITE);

            rl_video.removeAllViews(); //防止二次点击已经加入
            rl_video.setVisibility(View.GONE);

            super.onHideCustomView();
        }

    }

    /**
     * Counts beans with the given type and batch counter. For example, the pairs (1,1001),
     * (1,1001) and (2,1001) queried with type 1 and counter 1001 give 2. A null or empty list
     * gives 0.
     */
    private int judge(ArrayList<BuildShopUploadImgBean> bean, int type, int notify) {
        int count = 0;
        if (bean == null || bean.size() == 0) {
            return count;
        }
        for (BuildShopUploadImgBean item : bean) {
            if (item.getType() == type && item.getNotify() == notify) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the server URLs of the beans that match both type and batch counter, in upload
     * order.
     */
    private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> bean, int type, int nofity) {
        ArrayList<String> photo = new ArrayList<>();
        for (BuildShopUploadImgBean item : bean) {
            if (item.getType() == type && item.getNotify() == nofity) {
                photo.add(item.getData());
            }
        }
        return photo;
    }

    /**
     * Walks backwards so that removing an entry does not shift the entries still to be checked.
     */
    private void deleteTypePhoto(int type) {
        if (stringArrayListNew == null || stringArrayListNew.size() == 0) return;
        for (int i = stringArrayListNew.size() - 1; i >= 0; i--) {
            if (type == stringArrayListNew.get(i).getType()) {
                stringArrayListNew.remove(i);
            }
        }
    }

    /**
     * Produces a double-quoted JavaScript string literal with quotes and backslashes escaped. A
     * null value becomes the quoted text "null".
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Closes the stream if present and only logs an IOException, so a failed close does not mask
     * the result already reached.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callable from any thread. It closes the progress dialog and shows the success or failure
     * toast on the UI thread.
     */
    private void showResultLoaderImg(final boolean isloader) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (isloader) {
                    ToastUtil.i(mContext, "下载成功");
                } else {
                    ToastUtil.i(mContext, "下载失败");
                }
            }
        });
    }

    /**
     * Clears the secure flag for the same URL that set it and tears down the WebView. It then
     * posts EventTypeBundle 6 when messageSelect is 1, or 1 when it is 0, for whichever screen is
     * listening.
     */
    @Override
    protected void onDestroy() {
        LogUtil.d("Webview的onDestroy被调用");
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

    /**
     * Reached through the default key handling, which onKeyDown uses when there is no history and
     * no full-screen video. It shows a fixed toast while back is blocked, and otherwise applies
     * the showBack rules.
     */
    @Override
    public void onBackPressed() {
        if (isCantBack) {
            Toast.makeText(mContext, "无法返回", Toast.LENGTH_SHORT).show();
        } else {
            showBack();
        }
    }

    @Override
    public void callSuccessViewLogic(Object object, int requestCode, int Event) {

    }

}
