/*
 * Hosts the home page in a WebView and connects it to native features. showDate configures the
 * WebView and registers three script objects: "mobile", "jsi_zhibang" (JSInterface) and
 * "HybridHandler". Page script calls into those objects to start uploads, payments, sharing,
 * scanning, location and navigation, and native code answers by loading "javascript:" URLs. Most
 * uploads run initDialog, then a picker or the camera, then onActivityResult, picCompress, a
 * HomePresent request and finally callSuccessViewLogic or callFailedViewLogic, which step curIndex
 * through imagesList one file at a time. The shared fields uploadType, urlUpload, imagesList,
 * curIndex and size hold the current upload, so a new request from the page replaces them.
 * Grab-order results wait in methods until page loading reaches 100 percent, and a timed height
 * poll resizes the WebView to fit its content.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.grabsheet.GrabSheetActivity;
import com.cymefen.sso.activity.map.QDMapActivity;
import com.cymefen.sso.activity.photo.bean.ImageFolderBean;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.bean.home.GrabDetailsBean;
import com.cymefen.sso.bean.home.GrabListModel;
import com.cymefen.sso.bean.home.NoticeClassBean;
import com.cymefen.sso.bean.home.NoticeClassModel;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.bean.login.FrontRoleBean;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.dialog.date.AlertView;
import com.cymefen.sso.common.dialog.date.OnConfirmeListener;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.network.QDEvent;
import com.cymefen.sso.model.events.ChatEvent;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.AndroidBug5497Workaround;
import com.cymefen.sso.utils.DateUtils;
import com.cymefen.sso.utils.FileNameUtils;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.FileUtils;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.Utils;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;
import com.cymefen.sso.utils.picture.GlideEngine;
import com.cymefen.sso.utils.popu.IOnItemSelectListener;
import com.cymefen.sso.utils.popu.SpinerPopWindow;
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
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class HomeMainWebviewFragment extends BaseFragment implements BaseViewLayerInterface {
    /**
     * Takes no arguments; all state is set up later in onInitViewModel and showDate.
     */
    public static HomeMainWebviewFragment newInstance() {
        return new HomeMainWebviewFragment();
    }

    /**
     * Returning true opts this fragment into the base class's event-bus binding, which
     * onScreenChangeEvent needs in order to receive QDEvent posts.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_main_web;
    }

    private UIChooseDialog uiChooseDialog;
    X5WebView webView;
    private TextView reloadTv;
    RelativeLayout mainRl;
    /**
     * Tag passed in by uploadFileCount and echoed back unchanged as the last argument of
     * uploadFileCountSucess.
     */
    private int tagType;
    private LinearLayout noNetLl;
    private ImageView img_back, img_chat, img_main, img_main1, img_chat1;
    private DragViewFrame drag_add;
    private PromptDialog alertDialog;
    public static ImageView img_add;
    private ImageView img_back1;
    private boolean isAdd;
    private int issingle = 1;
    /**
     * Base page address; onInitViewModel appends the SSO user id, and a successful type 10007
     * response appends userLogin and tick to this same value.
     */
    private String url;
    /**
     * Value from the type 10007 response, returned to the page by getTick; null until that
     * response arrives.
     */
    private String tick;
    /**
     * Upload results collected for the after-sale flow (type 10015); judge and resultPhoto pick
     * entries out of it by type and notify.
     */
    private ArrayList<BuildShopUploadImgBean> stringArrayListNew;
    /**
     * Type and slot given by afterSaleUploadImg; they are echoed into imgNumber and the after-sale
     * success and error callbacks so the page knows which slot the images belong to.
     */
    private int typeNum;
    private int index;
    /**
     * Batch number that starts at 1000 and goes up by one on each counted or after-sale upload
     * request; it is sent with each after-sale upload and compared in judge and resultPhoto, so
     * results from an earlier batch are not counted in the current one.
     */
    private int notify;
    /**
     * Number of files expected in the current batch; callSuccessViewLogic treats the batch as
     * finished when the collected results reach this count.
     */
    private int size = 0;

    /**
     * Codes passed to selectImage by the older single-callback file chooser and by the Uri-array
     * chooser.
     */
    public int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    public final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;

    /**
     * Target file for afterChosePic compression; selectImage resets it to compress.png in the temp
     * folder, and afterChosePic replaces its extension with the source file's.
     */
    String compressPath = "";
    private String rediUrl;
    private String orderId, money, appid, entranceid;
    private WXPayTool wxPayTool;
    private WXPayTool.WXPay wxPay;
    /**
     * First URL intercepted by shouldOverrideUrlLoading, or an empty string when the first event
     * was an SSL error; showBack compares the current URL with it.
     */
    private String contentUrl;
    /**
     * Stays true until the first interception or SSL error has filled contentUrl.
     */
    private boolean isFirst;
    private String signAddress;
    private String signDate;
    private String scenephotos;
    private int messageSelect;
    private boolean isHavePermission;
    /**
     * Video file to upload: a new output path before compression, or the original path when
     * compression is skipped or fails.
     */
    private String destPath;
    /**
     * Option labels for the choose dialog, cleared and rebuilt on each initDialog call.
     */
    private List<String> khFromList;
    /**
     * Current upload mode: 0 after-sale (afterSaleUploadImg), 1 single (uploadImg,
     * camerauploadImg), 2 counted images (uploadImgCount), 3 counted files with a tag
     * (uploadFileCount), 4 the WebView file chooser (selectImage). The mode decides which page
     * callback receives the results.
     */
    private int uploadType;
    /**
     * Decides the dialog options in mode 3; choosing an option narrows it to 0 for images or 1 for
     * video, and that value is reported back in the success callbacks.
     */
    private int maxType;
    /**
     * Picker limit for album selection; 0 makes initDialog fall back to 9 images.
     */
    private int maxIndex;
    /**
     * Position in imagesList of the file being uploaded; success and failure handlers advance it
     * to start the next file.
     */
    private int curIndex;
    /**
     * Server address given by the page for the current upload and passed to every HomePresent
     * upload request.
     */
    private String urlUpload;
    /**
     * Results returned for the current type 10012 batch, in arrival order, later sent to the page
     * as a JSON array.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Local file paths waiting to be uploaded one after another for the current batch.
     */
    private ArrayList<ImageFolderBean> imagesList;
    private String remark;
    /**
     * Script that sends grab-order data to the page; handler runs it only after the page has
     * finished loading.
     */
    private String methods = "";
    /**
     * Becomes true only after a grab-order success, so that the next time progress reaches 100 the
     * stored script is sent again.
     */
    private boolean isNeedSend = false;
    private boolean suspendFlag = false;
    /**
     * Runs the stored methods script when a message arrives, but only if the page has loaded and a
     * script exists. onProgressChanged, the request callbacks and onScreenChangeEvent send these
     * messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isLoading && !TextUtils.isEmpty(methods)){
                grabOrderDataCallBack();
            }
        }
    };
    /**
     * Number of height polls since the last reset; the poll stops once it passes 7.
     */
    private int count = 0;
    /**
     * Asks the page for its content height once a second. Starting from count 0 at onPageFinished,
     * messages at counts 0 to 7 each load the script and schedule the next one, and the message
     * that finds count 8 returns. That gives 8 requests over about 7 seconds, unless Mobile resets
     * count when the page grows.
     */
    private Handler webHeightHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(count > 7){
                return;
            }
            count++;
            if (getActivity() != null && webView != null){
                webView.loadUrl("javascript:mobile.onGetWebContentHeight(document.body.getBoundingClientRect().height)");
            }
            webHeightHandler.sendEmptyMessageDelayed( 0, 1000);
        }
    };
    /**
     * Registered as "mobile" so page script can report its content height.
     */
    Mobile mobile = new Mobile();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onInitViewModel() {
        isAdd = false;
        isFirst = true;
        // Base address without the user id; the user id is concatenated in the showDate call
        // below.
        url = "https://portal.example/ukpc/appModel?ssouserid=";
        StringUtils.getHarkLoginInformation();
        stringArrayListNew = new ArrayList<>();
        // Starting batch number; each upload request increments it before use.
        notify = 1000;
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }
        AndroidBug5497Workaround.assistActivity(getActivity());
        isNeedSend = false;
        // Loads the page and registers the script bridges; this must come before any javascript:
        // calls to the page.
        showDate(url + MainConstant.ssouserid);
        // 有抢单角色时请求抢单数据
        boolean isOnLine = false;
        if (MainConstant.roles != null){
            for (FrontRoleBean frontRoleBean : MainConstant.roles) {
                if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())){
                    // A role id of 1, 2, 16 or 5 triggers one grab-order request, and the loop
                    // stops at the first match. The response arrives as type 10026 in
                    // callSuccessViewLogic or callFailedViewLogic.
                    if (frontRoleBean.getFrontroleid().equals("1") || frontRoleBean.getFrontroleid().equals("2") || frontRoleBean.getFrontroleid().equals("16") || frontRoleBean.getFrontroleid().equals("5")){
                        isOnLine = true;
                        homePresent.sendHomeQiangDanUrlRequest(getActivity(),1,10,true);
                        break;
                    }
                }
            }
        }
        // Without such a role the page gets an empty GrabOrderDataCallBack('0','') directly,
        // instead of waiting for server data.
        if (isOnLine) return;
        // showDate has just set isLoading to false, so the delayed branch normally runs. After
        // 4000 ms it sets isLoading itself, so later handler messages are no longer held back.
        if (!isLoading){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || webView == null){
                        return;
                    }
                    isLoading = true;
                    webView.evaluateJavascript("javascript:GrabOrderDataCallBack('0','')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            },4000);
        }else{
            webView.evaluateJavascript("javascript:GrabOrderDataCallBack('0','')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }

    }

    /**
     * Resolves the picked content to a file path and compresses it into compressPath with the same
     * extension. Returns a file Uri, or null when there is no intent or compression produced
     * nothing.
     */
    public Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;
        }
        String path = getRealFilePath(data.getData());
        File targetFile = null;
        // The path is split on literal dots and the last piece is taken as the extension. For
        // example, "/sdcard/a.jpg" gives "jpg", which turns ".../QWB/temp/compress.png" into
        // ".../QWB/temp/compress.jpg". A path with no dot yields the whole path as the suffix.
        String[] arr = path.split("\\.");
        String suffix = null;
        if (arr != null) {
            suffix = arr[arr.length - 1];
        }
        if (suffix != null) {
            // Only the part before the first dot in compressPath is kept, so a dot earlier in the
            // folder path would cut the name short.
            compressPath = compressPath.split("\\.")[0] + "." + suffix;
        }
        try {
            targetFile = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetFile == null ? null : Uri.fromFile(targetFile);
    }

    /**
     * 压缩路径对应的图片并返回其 Uri
     */
    public Uri afterChosePic(String path) {
        // Same compression as the Intent overload, for a path handed back directly in an extra. An
        // empty path returns null, and compression errors are swallowed, so callers only see null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File targetFile = null;


        String[] arr = path.split("\\.");
        String suffix = null;
        if (arr != null) {
            suffix = arr[arr.length - 1];
        }
        if (suffix != null) {
            compressPath = compressPath.split("\\.")[0] + "." + suffix;
        }
        try {
            targetFile = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
        }

        return targetFile == null ? null : Uri.fromFile(targetFile);
    }

    /**
     * uri 转 真实路径
     */
    public String getRealFilePath(final Uri contentUri) {
        // A Uri with no scheme or with the file scheme yields its path part. A content Uri is
        // looked up through the MediaStore DATA column. Any other scheme, or a content lookup with
        // no row, returns null.
        if (null == contentUri) return null;
        final String scheme = contentUri.getScheme();
        String data = null;
        if (scheme == null) {
            data = contentUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The query needs an attached activity for its ContentResolver.
            Cursor cursor = getActivity().getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Prepares a fresh compress.png target under external storage, deleting any stale file, then
     * opens the choose dialog in mode 4 with a limit of one file. The pending WebView callback is
     * answered later by onActivityResult, picLuban, picLuban2 or the dialog's dismiss handlers.
     */
    private void selectImage(int filechooserCode) {
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        compressPath = compressPath + File.separator + "compress.png";
        File compressFile = new File(compressPath);
        if (compressFile.exists()) {
            compressFile.delete();
        }
        maxIndex = 1;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mode is set inside the UI runnable, just before initDialog, so the dialog's
                // buttons see mode 4 and the picked file is sent to the file-chooser callback
                // rather than uploaded.
                uploadType = 4;
                initDialog();
            }
        });

    }

    private HomePresent homePresent;

    /**
     * Answers any pending file-chooser callbacks with null, meaning no file was chosen, and clears
     * them so the same callback is not answered twice. Used when the picker is cancelled in mode
     * 4.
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
     * Runs the stored methods script in the page. When it completes, it waits 1000 ms and then
     * asks the page for its content height, so the WebView is resized to content that the script
     * may have added.
     */
    private void grabOrderDataCallBack(){
        if (null == webView){
            return;
        }
        Log.d("进度:", "grabOrderDataCallBack"+methods);
        webView.evaluateJavascript(methods, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || webView == null){
                            return;
                        }
                        webView.loadUrl("javascript:mobile.onGetWebContentHeight(document.body.getBoundingClientRect().height)");
                    }
                },1000);
            }
        });
    }


    /**
     * Does nothing when the URL is empty or the WebView is missing. Otherwise it installs the
     * chrome and view clients, zoom and user-agent settings, the three script bridges and the
     * download handler, and then loads the URL.
     */
    public void showDate(String url) {
        Log.d("webback", "首次加载地址:"+url);
        if (!StringUtils.isEmpty(url) && webView != null) {
            // When progress reaches 100, the page counts as loaded and the stored grab-order
            // script is sent once per rise to 100. For example, 80 then 100 sends it; a second
            // report of 100 finds oldProgress already at 100 and sends nothing.
            this.webView.setWebChromeClient(new MyWebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Logger.d("进度:" + newProgress);
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100){
                        isLoading = true;
                        if (isNeedSend && oldProgress != newProgress){
                            handler.sendEmptyMessage(0);
                        }
                        oldProgress = 100;
                    }else{
                        oldProgress = newProgress;
                        isLoading = false;
                    }
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //调用android的屏幕密度
            WebSettings settings = webView.getSettings();
            // Chooses the default zoom by screen density: 240, DENSITY_XHIGH (320) and DENSITY_TV
            // (213) use FAR, 160 uses MEDIUM, 120 uses CLOSE, and any other density uses MEDIUM.
            if (dm.densityDpi == 240) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (dm.densityDpi == 160) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (dm.densityDpi == 120) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if(dm.densityDpi == DisplayMetrics.DENSITY_XHIGH){
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }else if (dm.densityDpi == DisplayMetrics.DENSITY_TV){
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }else {
                //默认设置为中等密度
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                this.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebViewClient(new X5WebView.X5WebViewClient() {

                /**
                 * 覆写shouldOverrideUrlLoading实现内部显示并判断url
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    // Stores the first intercepted URL as contentUrl for showBack. tel: links open
                    // the dialer. The listed app schemes and net-disk links go to outside apps
                    // through ACTION_VIEW; if no app can take them, startActivity throws and
                    // returning false lets the WebView handle the link. Any other URL is loaded
                    // here unless WebViewSettings.openedOutside has already sent it elsewhere.
                    String pUrl = webResourceRequest.getUrl().toString();
                    Log.i("DMLog--1", pUrl);
                    if (isFirst) {
                        contentUrl = pUrl;
                        Logger.d("首次加载成功后地址:"+pUrl);
                        isFirst = false;
                    }
                    if (pUrl.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pUrl));
                        getActivity().startActivity(intent);
                        return true;
                    }
                    try {
                        if (pUrl.startsWith("baidumap://") || pUrl.startsWith("amapuri://") || pUrl.startsWith("bilibili://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
                            getActivity().startActivity(intent);
                            return true;
                        }
                        if (pUrl.contains("pan.baidu.com") || pUrl.contains("bdnetdisk://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
                            getActivity().startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    if (!WebViewSettings.openedOutside(getActivity(), pUrl)) {
                        webView.loadUrl(pUrl);
                    }
                    return true;
                }

                /**
                 * 覆写shouldOverrideUrlLoading实现内部显示并判断url
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // String-URL variant of the same routing, for the older callback path; the
                    // order of checks and the return values match the request-based overload.
                    Logger.d("地址:"+url);
                    Logger.d(isFirst + "---------1---onSuccess-----" + url);
                    Log.i("DMLog--2", url);
                    if(isFirst){
                        contentUrl = url;
                        Logger.d("首次加载成功后地址:"+url);
                        isFirst = false;
                    }
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        getActivity().startActivity(intent);
                        return true;
                    }
                    try {
                        if (url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("bilibili://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(intent);
                            return true;
                        }
                        if (url.contains("pan.baidu.com") || url.contains("bdnetdisk://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getActivity().startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    if (!WebViewSettings.openedOutside(getActivity(), url)) {
                        view.loadUrl(url);
                    }
                    return true;
                }

                // An SSL error on the very first load leaves contentUrl empty, which makes
                // showBack close the screen instead of going back in history.
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    Logger.d("错误:");
                    if (isFirst){
                        contentUrl = "";
                        isFirst = false;
                    }
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                }

                @Override
                public void onLoadResource(WebView webView, String s) {
                    Logger.d("加载:"+s);
                    super.onLoadResource(webView, s);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                    Logger.d("ajax请求:"+s);
                    return super.shouldInterceptRequest(webView, s);
                }

                // Each finished page restarts the height poll from count 0, so the WebView is
                // resized for new content.
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    Log.d("进度:", "onPageFinished:"+s);
                    try {
                        count = 0;
                        webHeightHandler.sendEmptyMessageDelayed( 0, 0);
                    }catch (Exception e){
                    }
                }
            });
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Turning on multiple windows makes window.open and target links go through
            // MyWebChromeClient.onCreateWindow.
            this.webView.getSettings().setSupportMultipleWindows(true);
            //当前webview的UA
            String ua = webView.getSettings().getUserAgentString();
            //UA 设置 ";后加入“Android”字符串
            this.webView.getSettings().setUserAgentString(ua + "; Android");
            Log.i("DMLog--", url);
            // Page script reaches this object as "mobile", JSInterface as "jsi_zhibang" and
            // PayPlugin as "HybridHandler".
            this.webView.addJavascriptInterface(mobile,"mobile");
            this.webView.setOnContentChangeListener(new X5WebView.onContentChangeListener() {
                @Override
                public void onContentChange() {
                }
            });
            // Holds back grab-order scripts until onProgressChanged reports 100 for this load.
            isLoading = false;
            this.webView.loadUrl(url);
            this.webView.addJavascriptInterface(new JSInterface(),
                    "jsi_zhibang");
            this.webView.addJavascriptInterface(
                    new PayPlugin(getActivity()),
                    "HybridHandler");
            // Downloads are not saved by the WebView; the URL is handed to any app that can browse
            // it.
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Log.i("DMLog--", "url=" + url);

                    Uri uri = Uri.parse(url);
                    Intent intent =new Intent("android.intent.action.VIEW", uri);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * 6.0+ 动态申请定位权限
     */
    private void checkPermission() {
        // On Android 6.0 and later, location starts right away only if the fine location
        // permission is already granted. Otherwise the permission is requested with code 100 and
        // the flow continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
            } else {
                isHavePermission = true;
                mapLocationHelper.startMapLocation();
            }
        } else {
            //6.0以前版本 不用处理
            isHavePermission = true;
            mapLocationHelper.startMapLocation();
        }
    }

    /**
     * For code 100, a grant starts location. An empty result array, as on a cancelled request, or
     * a denial records the missing permission and shows a toast. Other request codes pass straight
     * to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    isHavePermission = true;
                    mapLocationHelper.startMapLocation();
                }
            } else {
                isHavePermission = false;
                Toast.makeText(getContext(), "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private MapLocationHelper mapLocationHelper;

    /**
     * Creates the location helper once and reuses it on later calls, then runs the permission
     * check, which starts location. Each getGPSInfo call from the page ends here, and the fix
     * comes back to the page asynchronously through getAppGPSInfo.
     */
    private void initHelp() {
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(getContext(), new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation location) {
                    if (location != null) {
                        AMapLocation locations;
                        // A fix with an address replaces the cached one. A fix without an address
                        // is swapped for the last cached fix that had one. For example, an
                        // addressed fix A followed by a bare fix B sends A again; a bare first fix
                        // is sent as it is.
                        if (!TextUtils.isEmpty(location.getAddress())){
                            aMapLocation = location;
                            locations = location;
                        }else{
                            if (aMapLocation == null){
                                locations = location;
                            }else{
                                locations = aMapLocation;
                            }
                        }
                        // AMapToJson output is placed unquoted inside getAppGPSInfo(...), so the
                        // page receives it as an object literal.
                        String data = AMapToJson.transformation(locations);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        if (webView == null) {
                            return;
                        }
                        // loadUrl is run through the WebView's own queue on the UI thread because
                        // the location callback may arrive on another thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String load="javascript:getAppGPSInfo("+data+")";
                                        webView.loadUrl(load);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
        checkPermission();
    }

    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Last location fix that carried a non-empty address; reused when a later fix has none.
     */
    private AMapLocation aMapLocation;
    /**
     * True once the page reports 100 percent progress or the 4000 ms fallback fires; handler only
     * runs stored scripts while it is true.
     */
    private boolean isLoading;
    /**
     * Previous progress value, used to send grab-order data once per rise to 100.
     */
    private int oldProgress;


    /**
     * Bridge object that the page reaches as "jsi_zhibang"; its annotated public methods are
     * callable from script. It also receives share results from ShareSDK. Bridge calls can arrive
     * off the UI thread, which is why view work here is posted through runOnUiThread.
     */
    private final class JSInterface implements PlatformActionListener, OnConfirmeListener {
        private MapLocationHelper mapLocationHelper;

        /**
         * Starts location; the result reaches the page later through getAppGPSInfo, not as a
         * return value.
         */
        @JavascriptInterface
        public void getGPSInfo() {
            /**回调原生方法*/
            initHelp();
        }


        /***
         * @param type 1:打开新页面; 2:按 entranceid 跳转
         * @param url   跳转地址
         * @param entranceid  当type == 2时赋值 18为去抢单
         * @param pAppId 抢单使用的appid
         */
        @JavascriptInterface
        public void htmlJump(String type, String url, String entranceid, String pAppId) {
            LogUtil.d("首页回调原生方法");
            if ("1".equals(type)) {
                if (url.contains("designLead/login")){
                    if (TextUtils.isEmpty(MainConstant.islandUrl)){
                        ToastUtil.i(getActivity(),"只有设计师身份才可以进行认证哦~");
                        return;
                    }
                    if (TextUtils.isEmpty(MainConstant.useDateArrive) || "0".equals(MainConstant.useDateArrive)){
                        ToastUtil.i(getActivity(),"设计师您好，此功能暂未开通，敬请期待！");
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), HomeWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putInt("issingle", 0);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else if ("2".equals(type)) {
                if ("18".equals(entranceid)) {
                    if (MainConstant.roles != null){
                        // The toast shows only when the last role is reached without a match,
                        // because a match breaks out first. Roles [5] open the screen; roles [3,
                        // 7] toast at index 1. An empty list shows nothing. MainConstant.appId is
                        // stored before the screen is started.
                        for (int i = 0;i < MainConstant.roles.size();i++) {
                            FrontRoleBean frontRoleBean = MainConstant.roles.get(i);
                            if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())){
                                if (frontRoleBean.getFrontroleid().equals("1") || frontRoleBean.getFrontroleid().equals("2") || frontRoleBean.getFrontroleid().equals("16") || frontRoleBean.getFrontroleid().equals("5")){
                                    MainConstant.appId = pAppId;
                                    Intent intent = new Intent(getActivity(), GrabSheetActivity.class);
                                    getActivity().startActivity(intent);
                                    break;
                                }
                            }
                            if (i == MainConstant.roles.size() - 1){
                                ToastUtil.i(getActivity(),"抱歉，您的角色没有抢单权限");
                            }
                        }
                    }else{
                        ToastUtil.i(getActivity(),"抱歉，您的角色没有抢单权限");
                    }
                }

            }
        }

        String selectDate = "";

        /**
         * Keeps the date chosen in the confirm dialog.
         */
        @Override
        public void result(String date) {
            selectDate = date;

        }

        /**
         * Stores userId and activityId on the fragment, then opens QDMapActivity with cardNumber
         * under "imgPath" and cardName under "isSign".
         */
        @JavascriptInterface
        public void signToApp(String userId, String cardNumber, String cardName
                , String activityId) {
            LogUtil.d("签到功能");
            HomeMainWebviewFragment.this.userId = userId;
            HomeMainWebviewFragment.this.activityId = activityId;
            Intent intent = new Intent(getActivity(),
                    QDMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imgPath",cardNumber);
            bundle.putString("isSign",cardName);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }

        /*支付*/
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
                }
            }
        };

        @JavascriptInterface
        public void alipay(final String orderInfo,final boolean isShowPayLoading) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null){
                        return;
                    }
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo,isShowPayLoading);
                    Message msg = new Message();
                    msg.obj = result.get("memo");
                    for (String key : result.values()) {
                        Log.d(TAG, key);
                    }
                    mHandler.sendMessage(msg);

                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /*支付*/
        @JavascriptInterface
        public void wechatpay(String orderInfo) {
            // Checks that WeChat is installed, then parses orderInfo as JSON and registers the app
            // id from it. It fills a PayReq from the appid, partnerid, prepayid, packages,
            // noncestr, timestamp and sign fields, where a missing field becomes an empty string,
            // and sends it on a new thread. JSON that fails to parse shows a toast instead.
            if (getActivity() == null) {
                return;
            }
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            //检测是否安装微信
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.i(getActivity(), "您的手机未安装微信，无法微信支付");
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(orderInfo);
                msgApi.registerApp(jsonObject.optString("appid"));//注册到微信
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {

                        PayReq request = new PayReq();
                        request.appId = jsonObject.optString("appid");//微信开放平台申请到的appID
                        request.partnerId = jsonObject.optString("partnerid");//微信支付分配的商户号
                        request.prepayId = jsonObject.optString("prepayid");//微信返回的支付交易会话ID
                        request.packageValue = jsonObject.optString("packages");
                        request.nonceStr = jsonObject.optString("noncestr");//随机字符串
                        request.timeStamp = jsonObject.optString("timestamp");//时间戳
                        request.sign = jsonObject.optString("sign");//签名
                        msgApi.sendReq(request);


                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "订单信息有误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens the SMS composer addressed to the number; nothing is sent until the user sends it.
         */
        @JavascriptInterface
        public void sendAPPMsg(String tel) {
            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + tel));
            getActivity().startActivity(it);
        }

        /**
         * Opens the dialer with the number filled in; the call is placed only if the user
         * confirms.
         */
        @JavascriptInterface
        public void callAPPPhone(String tel) {
            Intent it = new Intent(Intent.ACTION_DIAL);
            it.setData(Uri.parse("tel:" + tel));
            getActivity().startActivity(it);
        }

        /**
         * Stops with a toast when WeChat is missing; otherwise it goes on to the private overload
         * below.
         */
        @JavascriptInterface
        public void weChatPay(String orderId, String money, String appid, String entranceid) {
            WXPayTool wxPayTool = new WXPayTool(getActivity());
            if (!wxPayTool.hasWeixin(getActivity())) {
                ToastUtil.i(getActivity(), "您的手机未安装微信，无法微信支付");
                return;
            }
            weChatPay();
        }

        private void weChatPay() {
            WeChatOrderRequestParam weChatOrderRequestParam = new WeChatOrderRequestParam();
            weChatOrderRequestParam.setOrderId(orderId);
            weChatOrderRequestParam.setTradeType("APP");
            weChatOrderRequestParam.setType("0");
            WeChatOrderRequestObject weChatOrderRequestObject = new WeChatOrderRequestObject();
            weChatOrderRequestObject.setParam(weChatOrderRequestParam);
        }

        /**
         * Type "1" shares to a WeChat chat and "2" to Moments. Type "0" or any other value opens
         * the share panel.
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

        @JavascriptInterface
        public void share(String title, String content, String imgurl, String weburl) {

            showShare(title, content, imgurl, weburl);
        }

        /**
         * Shares a web page straight to the WeChat chat platform without a panel. An empty title
         * falls back to the app name. Content and URL are prefixed with "", so a null becomes the
         * text "null".
         */
        @JavascriptInterface
        private void singleShare(String title, String content, String imgurl, String weburl) {
            Platform.ShareParams sp = new Platform.ShareParams();
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (!TextUtils.isEmpty(title)) {
                sp.setTitle("" + title);  //分享标题
            } else {
                sp.setTitle(getActivity().getString(R.string.app_name));  //分享标题
            }
            sp.setText("" + content);   //分享文本
            if (!TextUtils.isEmpty(imgurl)) {
                sp.setImageUrl(imgurl);//网络图片url
            }
            sp.setUrl("" + weburl);   //网友点进链接后，可以看到分享的详情
            //数据分享
            wechat.share(sp);
        }

        /**
         * Same as singleShare but sends to the Moments platform.
         */
        @JavascriptInterface
        private void singleWXShare(String title, String content, String imgurl, String weburl) {
            Platform.ShareParams sp = new Platform.ShareParams();
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            if (!TextUtils.isEmpty(title)) {
                sp.setTitle("" + title);  //分享标题
            } else {
                sp.setTitle(getActivity().getString(R.string.app_name));  //分享标题
            }
            sp.setText("" + content);   //分享文本
            if (!TextUtils.isEmpty(imgurl)) {
                sp.setImageUrl(imgurl);//网络图片url
            }
            sp.setUrl("" + weburl);   //网友点进链接后，可以看到分享的详情
            //数据分享
            wechat.share(sp);
        }

        /**
         * Opens the share panel with web-page type forced for every platform. Fallbacks: the app
         * name for an empty title, empty text, the launcher icon's bytes when there is no image
         * URL, and a fixed address when weburl is empty or shorter than 5 characters. Outcomes
         * come back to onComplete, onError and onCancel through setCallback(this).
         */
        private void showShare(String title, String content, String imgurl, String weburl) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform,
                                    Platform.ShareParams paramsToShare) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }

            });
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            if (!TextUtils.isEmpty(title)) {
                oks.setTitle("" + title);
            } else {
                oks.setTitle(getActivity().getString(R.string.app_name));
            }
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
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

            if (!TextUtils.isEmpty(weburl)) {
                if (weburl.length() < 5) {
                    oks.setUrl("www.baidu.com");
                } else {
                    oks.setUrl("" + weburl);
                }
            } else {
                oks.setUrl("www.baidu.com");
            }
// 启动分享GUI
            oks.setCallback(this);
            oks.show(getActivity());
        }

        //分享成功回调
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.i(getActivity(), "分享成功");
        }

        //分享失败回调
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.i(getActivity(), "分享失败");
        }

        //分享取消回调
        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.i(getActivity(), "分享取消");
        }

        //扫一扫
        @JavascriptInterface
        public void invokenQrcode() {
            // Request 5; result code 55 sends the scanned text to the page's _callbackResult.
            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
            HomeMainWebviewFragment.this.startActivityForResult(intent, 5);
        }

        //影像采集
        @JavascriptInterface
        public void invokenYXcode() {
            // Request 6; result code 61 saves a screenshot of the WebView to the gallery, and 62
            // and 63 show an under-review toast.
            Intent intent = new Intent(getActivity(), SharePhotoActivity.class);
            HomeMainWebviewFragment.this.startActivityForResult(intent, 6);
        }

        /**
         * Back navigation requested by the page, run on the UI thread through showBack.
         */
        @JavascriptInterface
        public void goTopPage() {
            Log.d("backweb", "收到返回上一页");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBack();
                }
            });
        }

        /**
         * Mode 1 upload straight from the camera, with the queue and index reset so the result is
         * handled as a fresh single upload.
         */
        @JavascriptInterface
        public void camerauploadImg(String url) {
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            uploadType = 1;
            curIndex = 0;
            PictureUtils.openCamera(HomeMainWebviewFragment.this);
        }

        //上传图片
        @JavascriptInterface
        public boolean uploadImg(String url) {
            // Mode 1 upload through the choose dialog; maxIndex 0 lets the album pick up to 9.
            // Returns true at once, and the URLs reach the page later through uploadSuccess.
            hideInputKeyboard();
            urlUpload = url;
            imagesList = new ArrayList<>();
            curIndex = 0;
            maxIndex = 0;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadType = 1;
                    initDialog();
                }
            });
            return true;
        }

        /**
         * Mode 3 upload with up to count files and a tag. The batch number goes up, so earlier
         * after-sale results are not mixed in. Results arrive through uploadFileCountSucess(json,
         * maxType, tagType).
         */
        @JavascriptInterface
        public boolean uploadFileCount(String url, int count, int type, int tag) {
            hideInputKeyboard();
            uploadType = 3;
            tagType = tag;
            urlUpload = url;
            notify++;
            maxIndex = count;//最大上传个数
            maxType = type;//0:图片 1：视频 2：图片和视频

            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---tagType" + tagType);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /*上传图片*/
        @JavascriptInterface
        public boolean uploadImgCount(String url, int count, int type) {
            // Mode 2 upload with up to count images; results arrive through
            // uploadImgCountSucess(array, maxType).
            hideInputKeyboard();
            uploadType = 2;
            urlUpload = url;
            notify++;
            maxIndex = count;//最大上传个数
            maxType = type;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---index" + notify);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /*售后上传图片*/
        @JavascriptInterface
        public boolean afterSaleUploadImg(String url, int types, int indexs) {
            // Mode 0 upload for an after-sale slot. typeNum and index are kept so that imgNumber
            // and afterSaleUploadImgSuccess can name the slot, and the new batch number keeps
            // results from earlier batches out of the count.
            hideInputKeyboard();
            uploadType = 0;
            urlUpload = url;
            typeNum = types;
            index = indexs;
            notify++;
            maxIndex = 0;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + typeNum + "---index" + index + "---index" + notify);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;
        }

        /**
         * Closes the host activity and then posts a type 15 ChatEvent carrying the message; finish
         * does not stop this method, so the event is still posted.
         */
        @JavascriptInterface
        public void artTalk(String message) {
            Log.d("tick", "content=" + message);
            getActivity().finish();
            EventBus.getDefault().post(new ChatEvent(15, message));
        }

        /*
         * 回首页
         * */
        @JavascriptInterface
        public boolean gohome() {
            // Opens MainActivity in a new task; the page always receives true.
            Intent it = new Intent(getActivity(), MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(it);
            return true;
        }

        /*
         * 	H5与原生交互获取tick接口
         * */
        @JavascriptInterface
        public String getTick() {
            // Returns the tick from the type 10007 response, or null if none has arrived.
            Log.d("tick", "tick=" + tick);
            return tick;
        }

        //扫一扫
        @JavascriptInterface
        public boolean scanCode() {
            // Request 8; result code 55 passes the escaped scan text to scanCodeSuccess.
            Log.d("backweb", "扫码");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                    HomeMainWebviewFragment.this.startActivityForResult(intent, 8);
                }
            });
            return true;
        }

        //时间转换菜单
        @JavascriptInterface
        public void onConversionRates(final String msg) {
            // The popup needs the UI thread, so it is posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopu(msg);
                }
            });
        }

        /**
         * Offers five ranges; indexorder 1 marks the custom range. A preset writes "msg$key$label$
         * " to WriteData, so picking the week option for msg "a" sends "a$week$本周$ ". The custom
         * option opens a picker limited to 1991–2100 and sends "a$date$" followed by the picked
         * range.
         */
        private void showPopu(final String finalmsg) {
            NoticeClassModel noticeClassModel = new NoticeClassModel();
            final List<NoticeClassBean> datas = new ArrayList<>();
            NoticeClassBean bean = new NoticeClassBean();
            bean.setDes("今日");
            bean.setIndexorder(0);
            bean.setId(1);
            datas.add(bean);
            bean = new NoticeClassBean();
            bean.setDes("本周");
            bean.setIndexorder(0);
            bean.setId(2);
            datas.add(bean);
            bean = new NoticeClassBean();
            bean.setDes("本月");
            bean.setIndexorder(0);
            bean.setId(3);
            datas.add(bean);
            bean = new NoticeClassBean();
            bean.setDes("今年");
            bean.setIndexorder(0);
            bean.setId(4);
            datas.add(bean);
            bean = new NoticeClassBean();
            bean.setDes("指定日期");
            bean.setIndexorder(1);
            bean.setId(5);
            datas.add(bean);
            noticeClassModel.setData(datas);
            final SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(getActivity());
            mSpinerPopWindow.refreshData(noticeClassModel, 0);
            mSpinerPopWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            mSpinerPopWindow.setItemListener(new IOnItemSelectListener() {
                @Override
                public void onItemClick(int pos) {
                    final NoticeClassBean bean = datas.get(pos);
                    if (bean.getIndexorder() == 1) {
                        //指定日期
                        AlertView alertView = new AlertView("请选择起止日期", getActivity(), 1991, 2100,
                                new OnConfirmeListener() {
                                    @Override
                                    public void result(String result) {
                                        final String finalResult = result;
                                        String msg = finalmsg;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl("javascript:WriteData('" + finalmsg + "$date$" + finalResult + "')");
                                            }
                                        });
                                    }
                                });
                        alertView.show();
                    } else {
                        int id = bean.getId();
                        String date = "";
                        switch (id) {
                            case 1:
                                date = "now";
                                break;
                            case 2:
                                date = "week";
                                break;
                            case 3:
                                date = "month";
                                break;
                            case 4:
                                date = "year";
                                break;
                            case 5:
                                date = "";
                                break;
                        }
                        final String finalStr = date;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:WriteData('" + finalmsg + "$" + finalStr + "$" + bean.getDes() + "$ ')");
                            }
                        });
                    }
                }
            });
        }

        /* 下载图片到相册 */
        @JavascriptInterface
        public void downloadpic(String picUrl) {
            // Shows a progress dialog on the UI thread, fetches the image and saves it to the
            // gallery. Each outcome goes through showResultLoaderImg, which closes the dialog and
            // shows a toast.
            Log.d("loader", "下载图片：" + picUrl);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                }
            });
            Bitmap bitmap = ImgHelperUtils.getImage(picUrl);
            if (bitmap == null) {
                Log.d("loader", "下载图片：失败");
                showResultLoaderImg(false);
                return;
            }
            try {
                // File name is the current time to the second with ".jpg" appended.
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                if (!FileNameUtils.isSdcardExit()) {
                    showResultLoaderImg(false);
                    throw new IllegalStateException("sd card no found");
                }
                showResultLoaderImg(saveBitmaps(bitmap, name));
                Log.d("loader", "下载图片：成功");
            } catch (Exception e) {
                e.printStackTrace();
                showResultLoaderImg(false);
                Log.d("loader", "下载图片：失败");
            }
            Log.d("loader", "下载图片：结束");
        }

        @JavascriptInterface
        public void share(String title, String desc, String iconUrl) {

            Toast.makeText(getActivity(), "分享了", Toast.LENGTH_SHORT).show();
            showShare();
        }

        private void showShare() {
            OnekeyShare oks = new OnekeyShare();
//关闭sso授权
            oks.disableSSOWhenAuthorize();
// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            oks.setTitle("分享分享");
// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks.setTitleUrl("http://sharesdk.cn");
// text是分享文本，所有平台都需要这个字段
            oks.setText("我是分享文本");
// url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl("http://sharesdk.cn");
// comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("我是测试评论文本");
// 启动分享GUI
            oks.show(getActivity());
        }

        @JavascriptInterface
        public void onBack() {
            getActivity().finish();
        }

        /**
         * 通知H5页面刷新
         */
        @JavascriptInterface
        public void closeWebView() {
            // Calls the page's payCloseReload on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:payCloseReload()");
                }
            });
        }

    }

    /**
     * Hides the soft keyboard for the focused view; if nothing has focus it does nothing.
     */
    public void hideInputKeyboard() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Builds the options from the mode: in mode 3, maxType 0 gives camera and album, 1 gives video
     * and 2 gives all three; other modes get camera and album. Any previous dialog is dismissed
     * and replaced. Album and camera first check permissions; a missing permission shows the
     * permission dialog and returns, so the user has to choose again.
     */
    private void initDialog() {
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
        } else {
            khFromList.add("拍照");
            khFromList.add("相册");
        }


        if (uiChooseDialog != null) {
            if (uiChooseDialog.isShowing()) {
                uiChooseDialog.dismiss();
            }
            uiChooseDialog = null;
        }
        uiChooseDialog = new UIChooseDialog(getActivity(), khFromList);
        uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
            @Override
            public void onClicked(String msg) {
                if (msg.equals("相册")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    //选择相册
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.readWritePermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.readerWriter, AppContext.readWritePermission);
                        return;
                    }
                    // A maxIndex of 0 means no limit was given, so the picker allows 9 images.
                    if (maxIndex == 0) {
                        PictureUtils.chooseMultiplePic(HomeMainWebviewFragment.this, 9, null);
                    } else {
                        PictureUtils.chooseMultiplePic(HomeMainWebviewFragment.this, maxIndex, null);
                    }

                } else if (msg.equals("拍照")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    PictureUtils.openCamera(HomeMainWebviewFragment.this);
                } else if (msg.equals("视频")) {
                    if (uploadType == 3) {
                        maxType = 1;
                    }
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    // Video picking allows one clip between 1 and 16 seconds, or recording up to
                    // 15 seconds. The result comes back as request 198.
                    PictureSelector.create(HomeMainWebviewFragment.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .videoMaxSecond(16)
                            .videoMinSecond(1)
                            .previewVideo(true)//是否可预览视频 true or false
                            .videoMinSecond(1)
                            .recordVideoSecond(15)//视频秒数录制
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .forResult(198);
                }
            }
        });
        // Dismissing without any choice answers a pending file-chooser callback with null, so the
        // page is not left waiting.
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
        // Cancel closes the dialog and answers a pending file-chooser callback with null.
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
    protected void onInitView(Bundle savedInstanceState, Intent it) {

    }


    /**
     * Stored by signToApp.
     */
    private String userId, activityId;

    private static final String TAG = "HomeMainWebviewFragment";

    /**
     * Handles results by request code: scanners (5, 8), screenshot (6), native uploads (7, 11, 4),
     * picker uploads (188, 198, 111) and file-chooser results (1100). Each branch answers the page
     * or starts the upload chain. Unmatched codes fall through to the base class, which also
     * receives every result at the end.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (requestCode == 5) {
            if (resultCode == 55) {//扫码后的回调
                // JSONObject.quote turns the scan text into a double-quoted literal with quotes
                // and backslashes escaped, so it can be placed in the script as it is.
                String msg = "javascript:_callbackResult(" + JSONObject.quote(data.getStringExtra("url")) + ")";

                webView.loadUrl(msg);
            }
        } else if (requestCode == 6) {//影像采集
            if (resultCode == 61) {
                showWebViewBitmap();
            } else if (resultCode == 62) {
                ToastUtil.i(getActivity(), "账户审核中，请等待");
            } else if (resultCode == 63) {
                ToastUtil.i(getActivity(), "账户审核中，请等待");
            }
        } else if (requestCode == 7) {//上传图片多张照片
            if (resultCode == 71) {//上传图片
                // Every image gets its own thread that compresses and uploads it, so the type
                // 10012 responses can arrive in any order. If compression returns null, the
                // original path is uploaded.
                final ArrayList<ImageFolderBean> images = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    if (images != null && images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = images.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            final int j = i;
                            suspendFlag = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String compressPath = upLoadPicCompress(images.get(j).path);
                                    homePresent.sendPhotoUploadShopRequest(compressPath == null ? images.get(j).path : compressPath, urlUpload);
                                }
                            }).start();

                        }
                    } else {
                        ToastUtil.i(getActivity(), "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 72) {//上传图片
                String url = data.getStringExtra("url");
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                // A single path from the "url" extra, with ".jpg" appended.
                item.path = url + ".jpg";
                images.add(item);
                try {
                    if (images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = images.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            final int j = i;
                            suspendFlag = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    homePresent.sendPhotoUploadShopRequest(images.get(j).path, urlUpload);
                                }
                            }).start();

                        }
                    } else {
                        ToastUtil.i(getActivity(), "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 44 && requestCode == 4) {

            // Takes the bitmap from the returned Uri, or, when there is none, from the "data"
            // extra. The bitmap is then saved to the path in the "url" extra and uploaded.
            Bitmap bitmap = null;
            Uri uri = data.getData();
            if (uri == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                }
            } else {
                try {
                    //通过uri获取图片
                    InputStream in = getActivity().getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                String urlImg = data.getStringExtra("url");
                upLoadPic(urlImg, bitmap);
            }

        } else if (requestCode == 8) {//扫码后的回调
            if (resultCode == 55) {
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again; "it's" becomes it\'s inside the single-quoted
                // script string.
                String msg = "javascript:scanCodeSuccess('" + String.valueOf(data.getStringExtra("url")).replace("\\", "\\\\").replace("'", "\\'") + "')";
                webView.loadUrl(msg);
            }
        } else if (requestCode == 11) {
            // typeNum and index are copied before the branch runs, and the copies are what
            // imgNumber receives.
            int saveTypeNum = typeNum;
            int saveIndex = index;
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            curIndex = 0;
            stringArrayList = new ArrayList<>();
            if (resultCode == 71) {//上传图片
                imagesList = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    if (imagesList != null && imagesList.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = imagesList.size();
                        // The page learns the total count before any upload starts. Only the first
                        // image is compressed here; callSuccessViewLogic and callFailedViewLogic
                        // start each later one.
                        webView.loadUrl("javascript:imgNumber(" + size + "," + saveTypeNum + "," + saveIndex + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        curIndex = 0;
                        picCompress(imagesList.get(curIndex).path);
                    } else {
                        ToastUtil.i(getActivity(), "图片路径有问题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (resultCode == 72) {//上传图片
                String url = data.getStringExtra("url");
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem item = new ImageItem();
                item.path = url + ".jpg";
                images.add(item);
                if (images.size() > 0) {
                    webView.loadUrl("javascript:uploadLoad()");
                    size = images.size();
                    webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    homePresent.sendPhotoUploadShopRequest1(url, urlUpload, notify, typeNum, index, 0, size);
                } else {
                    ToastUtil.i(getActivity(), "图片路径有问题");
                }
            }
        } else if (requestCode == 188) {//上传售后图片
            int saveTypeNum = typeNum;
            int saveIndex = index;
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {
                if (imagesList != null) {
                    imagesList.clear();
                } else {
                    imagesList = new ArrayList<>();
                }
                curIndex = 0;
                try {
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    if (images != null && images.size() > 0) {
                        for (LocalMedia localMedia : images) {
                            ImageFolderBean bean = new ImageFolderBean();
                            if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                Log.i("HomeMainWebviewFragment", "Android Q特有地址::" + localMedia.getAndroidQToPath());
                                bean.path = localMedia.getAndroidQToPath();
                            } else {
                                bean.path = localMedia.getPath();
                            }
                            imagesList.add(bean);
                        }

                    }
                    if (imagesList != null && imagesList.size() > 0) {
                        size = imagesList.size();
                        webView.loadUrl("javascript:uploadLoad()");
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        if (uploadType == 0){
                            webView.loadUrl("javascript:imgNumber(" + size + "," + saveTypeNum + "," + saveIndex + ")");
                            picCompress(imagesList.get(0).path);
                        }else{
                            picCompress(imagesList.get(0).path);
                        }
                    } else {
                        ToastUtil.i(getActivity(), "没有选择图片哦");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                if (uploadType == 4){
                    cancelCallback();
                }
            }
        } else if (requestCode == 198) {//上传视频
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {

                curIndex = 0;
                try {
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    if (images != null && images.size() > 0) {
                        String path = images.get(0).getPath();

                        String videoPath;
                        // On Android Q the copied path is used instead of the original path.
                        if (SdkVersionUtils.checkedAndroid_Q()) {
                            videoPath = images.get(0).getAndroidQToPath();//安卓Q
                        } else {
                            videoPath = path;
                        }

                        // A new UCVID_ mp4 path is created as the compression target before
                        // videoCompress runs.
                        destPath = FileUtils.createPhotoPath(getActivity(), "UCVID_", "mp4");
                        videoCompress(videoPath);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {//上传图片
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {
                try {
                    List<LocalMedia> images;
                    images = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> filePathList = new ArrayList<>();
                    if (images != null && images.size() > 0) {
                        if (!TextUtils.isEmpty(images.get(0).getPath())) {
                            imagesList = new ArrayList<>();
                            curIndex = 0;
                            String path = images.get(0).getPath();
                            if (!TextUtils.isEmpty(images.get(0).getAndroidQToPath())) {
                                Log.i("HomeMainWebviewFragment", "Android Q特有地址::" + images.get(0).getAndroidQToPath());
                                path = images.get(0).getAndroidQToPath();
                            }
                            ImageFolderBean bean = new ImageFolderBean();
                            bean.path = path;
                            imagesList.add(bean);
                            Log.d("cameraPhoto", "保存picturePath:" + path);
                            picCompress2(path);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                if (uploadType == 4){
                    cancelCallback();
                }
            }
        } else if (requestCode == 1100) {
            if (resultCode == 81) {
                String path = data.getStringExtra("url");
                try {
                    Uri uri = afterChosePic(path);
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

    //视频压缩
    public void videoCompress(String videoPath) {
        // A size below 30, as reported by ImageUtils.getFileSizeLong, is treated as a missing
        // video. Below 5 after dividing by 1024 skips compression, so 4096 gives 4.0 and is
        // uploaded as it is, while 10240 gives 10.0 and is compressed.
        float videoFileSize;
        videoFileSize = ImageUtils.getFileSizeLong(videoPath);
        Log.d("DMLog", "压缩前 = " + videoPath);
        Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(videoPath));
        if (videoFileSize < 30) {
            showToast("视频选择失败，不存在该视频~");
            return;
        }
        //小于5M不压缩
        float fileSize;
        fileSize = videoFileSize / 1024;
        if (fileSize < 5f || videoPath.startsWith("UCVID_")) {
            Log.d("DMLog", "视频大小小于5M,直接上传");
            destPath = videoPath;
            uploadVideo();
            return;
        }
        showLoading();
        // On success the compressed file in destPath is uploaded; on failure destPath goes back to
        // the original file, which is uploaded instead.
        VideoCompress.compressVideoMedium(videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.d("DMLog", DateUtils.nowTimes() + "开始时间");
            }

            @Override
            public void onSuccess() {
                //Success
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "结束时间");
                Log.d("DMLog", "压缩后大小 = " + ImageUtils.getFileSize(destPath));
                uploadVideo();

            }

            @Override
            public void onFail() {
                //Failed
                hideLoading();
                Log.d("DMLog", DateUtils.nowTimes() + "失败时间");
                destPath = videoPath;
                uploadVideo();
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * Queues the single video in imagesList, sets size 1, shows progress and uploads destPath. The
     * response comes back as type 10012, where mode 3 keeps the raw response string.
     */
    private void uploadVideo() {
        if (imagesList != null) {
            imagesList.clear();
        } else {
            imagesList = new ArrayList<>();
        }
        ImageFolderBean bean = new ImageFolderBean();
        bean.path = destPath;
        imagesList.add(bean);
        if (imagesList != null && imagesList.size() > 0) {
            size = imagesList.size();
            webView.loadUrl("javascript:uploadLoad()");
            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
            homePresent.sendPhotoUploadShopRequest(destPath, urlUpload);
        } else {
            ToastUtil.i(getActivity(), "没有选择视频哦");
        }
    }

    /**
     * 保存图片并上传
     */
    public void upLoadPic(String picturePathUrl, Bitmap photo) {

        // Writes the bitmap to the given path and uploads that path. A write error is only logged,
        // and the upload is still attempted.
        try {
            ImgHelperUtils.saveBitmapToFile(photo, picturePathUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photo != null) {
            webView.loadUrl("javascript:uploadLoad()");
            homePresent.sendPhotoUploadShopRequest(picturePathUrl, urlUpload);
        } else {
            ToastUtil.i(getActivity(), "图片路径有问题");
        }
    }

    /**
     * 图片压缩
     */
    private void picCompress(String path) {
        // Logs the size before compression and passes the file to picLuban.
        File compressFile = new File(path);
        Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressFile.getAbsolutePath()));
        picLuban(compressFile, path);
    }


    /**
     * Compresses one image with Luban. On success or on failure, the latter after falling back to
     * ImageUtils.getCompressImg, mode 4 hands the file Uri to the file chooser. Mode 0 uploads
     * through sendPhotoUploadShopRequest1, and every other mode through
     * sendPhotoUploadShopRequest.
     */
    private void picLuban(File file, String path) {
        PictureUtils.compressImage(getContext(), file, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file2) {

                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file2.getAbsolutePath()));
                String targetFile = file2 != null ? file2.getAbsolutePath() : ImageUtils.getCompressImg(path, getActivity());
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(targetFile));
                Log.d("DMLog", "压缩后圖片:" + targetFile);

                if (uploadType == 4) {
                    try {
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        Uri uri = Uri.fromFile(new File(targetFile));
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
                } else if (stringArrayListNew != null) {
                    if (uploadType == 0) {
                        // The position sent with mode 0 uploads is the number of after-sale
                        // results already received; after two results, the third upload sends 2.
                        homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                    } else {
                        homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                    }
                } else {
                    if (uploadType == 0) {
                        homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, curIndex, size);
                    } else {
                        homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                try {

                    String targetFile = ImageUtils.getCompressImg(path, getActivity());
                    if (uploadType == 4) {
                        try {
                            ProgressDialogUtil.getInstance().closeProgressDialog();
                            Uri uri = Uri.fromFile(new File(targetFile));
                            if (uri == null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                                mUploadCallbackAboveL = null;
                                return;
                            }

                            if (mUploadCallbackAboveL != null && uri != null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                mUploadCallbackAboveL = null;
                            }

                        } catch (Exception e2) {
                            mUploadCallbackAboveL = null;
                            e2.printStackTrace();
                        }
                    } else if (stringArrayListNew != null) {
                        if (uploadType == 0) {
                            homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                        } else {
                            homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                        }
                    } else {
                        if (uploadType == 0) {
                            homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                        } else {
                            homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                }

            }
        });

    }

    /**
     * 图片压缩
     */
    private void picCompress2(final String path) {
        // Logs the size before compression and passes the file to picLuban2, which handles one
        // image.
        File compressFile = new File(path);
        Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressFile.getAbsolutePath()));
        picLuban2(path, compressFile);
    }


    /**
     * Single-image version of picLuban for the camera result. Outside mode 4 it sets size 1, sends
     * uploadLoad, shows progress and uploads; mode 0 also sends imgNumber and uploads at position
     * 0 of 1.
     */
    private void picLuban2(String path, File file) {
        PictureUtils.compressImage(getContext(), file, new OnCompressListener() {
            @Override
            public void onSuccess(File file2) {

                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file2.getAbsolutePath()));
                String targetFile = file2 != null ? file2.getAbsolutePath() : ImageUtils.getCompressImg(path, getActivity());
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(targetFile));
                Log.d("DMLog", "压缩后圖片:" + targetFile);
                if (uploadType == 4) {
                    try {
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        Uri uri = Uri.fromFile(new File(targetFile));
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
                } else {
                    webView.loadUrl("javascript:uploadLoad()");
                    size = 1;
                    if (uploadType == 0) {
                        webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, 0, size);
                    } else {
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                try {

                    String targetFile = ImageUtils.getCompressImg(path, getActivity());
                    if (uploadType == 4) {
                        try {
                            ProgressDialogUtil.getInstance().closeProgressDialog();
                            Uri uri = Uri.fromFile(new File(targetFile));
                            if (uri == null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
                                mUploadCallbackAboveL = null;
                                return;
                            }

                            if (mUploadCallbackAboveL != null && uri != null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                mUploadCallbackAboveL = null;
                            }

                        } catch (Exception e2) {
                            mUploadCallbackAboveL = null;
                            e2.printStackTrace();
                        }
                    } else {
                        webView.loadUrl("javascript:uploadLoad()");
                        if (uploadType == 0) {
                            webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                            homePresent.sendPhotoUploadShopRequest1(targetFile, urlUpload, notify, typeNum, index, 0, 1);
                        } else {
                            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                            homePresent.sendPhotoUploadShopRequest(targetFile, urlUpload);
                        }
                    }
                } catch (Exception e2) {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    e2.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Handles server responses by type: 10007 the login tick, 10012 general uploads, 10015
     * after-sale uploads, 10026 grab-order data. Nothing runs if the host activity is finishing.
     */
    @Override
    public void callSuccessViewLogic(Object object, int requestType) {

        if (getActivity().isFinishing()) {
            return;
        }
        // Any success clears isNeedSend; only a type 10026 result sets it again.
        isNeedSend = false;
        if (requestType == 10007) {

            TickModel homeTypeModel = (TickModel) object;
            tick = homeTypeModel.getData();
            if (StringUtils.isEmpty(tick) || "undefined".equals(tick)) {
                if ("undefined".equals(tick)) {
                    ToastUtil.i(getActivity(), "tick返回的是undefined");
                } else {
                    ToastUtil.i(getActivity(), "tick返回的是" + tick);
                }

                getActivity().finish();
            } else {
                // Adds the login query with the right separator. A URL ending in "?" gets
                // "userLogin=…"; one with "?" earlier, like the initial "…appModel?ssouserid=…",
                // gets "&userLogin=…"; one without "?" gets "?userLogin=…".
                if (url.indexOf("?") != -1) {
                    if ("?".equals(url.substring(url.length() - 1, url.length()))) {
                        showDate(url + "userLogin=" + MainConstant.ryouserLogin + "&tick=" + tick);
                    } else {
                        showDate(url + "&userLogin=" + MainConstant.ryouserLogin + "&tick=" + tick);
                    }
                } else {
                    showDate(url + "?userLogin=" + MainConstant.ryouserLogin + "&tick=" + tick);
                }

            }
        } else if (requestType == 10012) {
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            suspendFlag = false;
            // The response is parsed as JSON; mode 3 keeps the raw response text, and other modes
            // keep only the bean's data field.
            BuildShopUploadImgBean imgBean = JSON.parseObject(String.valueOf(object), BuildShopUploadImgBean.class);
            if (uploadType == 3) {
                stringArrayList.add((String) object);
            } else {
                stringArrayList.add(imgBean.getData());
            }
            // With 3 images, the first response (1 result, curIndex 0) moves on to file 1, and the
            // second moves on to file 2. The third brings the count to size and sends the whole
            // list to the page callback for the current mode.
            if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (uploadType == 2) {//多文件上传
                    webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                } else if (uploadType == 3){//多文件上传,有上传标识
                    webView.loadUrl("javascript:uploadFileCountSucess('" + JSON.toJSONString(stringArrayList) + "',"+maxType+","+tagType+")");
                }else {//单文件上传
                    webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                }
            } else {
                Log.d("DMLog", "正在上传:" + stringArrayList.size());
                curIndex = curIndex + 1;
                picCompress(imagesList.get(curIndex).path);
            }
        } else if (requestType == 10015) {
            suspendFlag = false;
            BuildShopUploadImgBean imgBean = (BuildShopUploadImgBean) object;
            stringArrayListNew.add(imgBean);
            Log.d("DMLog", "type:" + imgBean.getType() + "------size:" + stringArrayListNew.size());
            // The batch is complete when the results matching this response's type and batch equal
            // its size, or when the last queued file has answered. If fewer results came back than
            // files were queued, for example 2 of 3, afterSaleUploadImgError also reports the 1
            // missing.
            if (judge(stringArrayListNew, imgBean.getType(), imgBean.getNotify()) == imgBean.getSize() || curIndex + 1 >= imagesList.size()) {
                Log.d("DMLog", "成功:" + imgBean.getType());
                ProgressDialogUtil.getInstance().closeProgressDialog();
                webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew, imgBean.getType(), imgBean.getNotify())) + "," + imgBean.getType() + "," + imgBean.getIndex() + ")");
                if (imagesList.size() > stringArrayListNew.size()) {
                    webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() -
                            stringArrayListNew.size()) + "," + imgBean.getType() + "," + imgBean.getIndex() + ")");
                }
            } else {
                Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
                curIndex = curIndex + 1;
                picCompress(imagesList.get(curIndex).path);
            }
        } else if (requestType == 10026) {
            isNeedSend = true;
            StringBuffer buffer = new StringBuffer();
            int code = 1;
            GrabListModel baseModel = (GrabListModel) object;
            if (baseModel.getCode() == 1) {
                List<GrabDetailsBean> grabDetailsBeans = baseModel.getInfo();
                if (grabDetailsBeans != null && grabDetailsBeans.size() != 0) {
                    for (GrabDetailsBean grabDetailsBean : grabDetailsBeans) {
                        if (buffer.length() == 0) {
                            buffer.append(grabDetailsBean.getCustName());
                        } else {
                            buffer.append("," + grabDetailsBean.getCustName());
                        }
                    }
                }
            } else {
                code = 0;
            }
            methods = "javascript:GrabOrderDataCallBack('"+code+"',"+JSONObject.quote(buffer.toString())+")";
            if (isLoading){
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Counts the results that belong to the given type and batch number; a null or empty list
     * gives 0.
     */
    private int judge(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int notify) {
        int index = 0;
        if (stringArrayListNew != null && stringArrayListNew.size() != 0) {
            for (BuildShopUploadImgBean imgBean : stringArrayListNew) {
                if (imgBean.getType() == type && imgBean.getNotify() == notify) {
                    index++;
                }
            }
        }
        return index;
    }

    /**
     * Returns the data values of the results matching type and batch, in arrival order.
     */
    private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int notify) {
        ArrayList<String> list = new ArrayList<>();
        for (BuildShopUploadImgBean imgBean : stringArrayListNew) {
            if (imgBean.getType() == type && imgBean.getNotify() == notify) {
                list.add(imgBean.getData());
            }
        }
        return list;
    }

    /**
     * Nothing runs if the host is finishing. A tick failure closes the screen, and its toast is
     * skipped for the host-lookup error text. An upload failure skips to the next queued file;
     * when none remain, what did succeed is sent to the page with a toast. A grab-order failure
     * sends code 0 with no names.
     */
    @Override
    public void callFailedViewLogic(String msg, int requestType) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (requestType == 10007) {
            LogUtil.d("" + msg);
            if (!msg.contains("No address associated with hostname")) {
                ToastUtil.i(getActivity(), "" + msg);
            }
            getActivity().finish();
        } else if (requestType == 10012) {
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            if (imagesList != null && imagesList.size() > 0) {
                //当前一张失败，继续上传下一张
                curIndex = curIndex + 1;
                if (imagesList.size() > curIndex) {
                    size = imagesList.size();
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    // When the queue runs out, mode 2 reports through uploadImgCountSucess and
                    // every other mode through uploadSuccess.
                    if (uploadType == 2) {//多文件上传
                        webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                    } else {//单文件上传
                        webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                    }
                    ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }

        } else if (requestType == 10015) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            if (stringArrayListNew == null) {
                stringArrayListNew = new ArrayList<>();
            }
            if (imagesList != null && imagesList.size() > 0) {
                //当前一张失败，继续上传下一张
                curIndex = curIndex + 1;
                if (imagesList.size() > curIndex) {
                    size = imagesList.size();
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    ArrayList<String> list = new ArrayList<>();
                    // Reports every stored after-sale result without filtering by batch, then the
                    // count of queued files that did not succeed, using typeNum and index.
                    for (BuildShopUploadImgBean imgBean : stringArrayListNew) {
                        list.add(imgBean.getData());
                    }
                    webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(list) + "," + typeNum + "," + index + ")");
                    webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - list.size()) + "," + typeNum + "," + index + ")");
                    ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }
        } else if (requestType == 10026) {
            int code = 0;
            StringBuffer buffer = new StringBuffer();
            methods = "javascript:GrabOrderDataCallBack('"+code+"','"+buffer.toString()+"')";
            if (isLoading){
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 照片压缩后保存，返回保存路径
     */
    private String upLoadPicCompress(String file) {
        // Picks JPEG quality from the file size: after dividing by 1024, up to 2048 keeps 100, up
        // to 8192 uses 80, and above that 70. The bytes are saved under a timestamp plus a random
        // UUID, and that path is returned; null means no bytes were produced, and the caller then
        // uploads the original.
        File compressFile = new File(file);
        int mCompressQuality = 100;
        Uri mOriginUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 and later need a FileProvider content Uri under this authority instead
            // of a file Uri.
            mOriginUri = FileProvider.getUriForFile(getActivity(), "com.cymefen.sso.FileProvider", compressFile);
        } else {
            mOriginUri = Uri.fromFile(compressFile);
        }
        try {
            long size = FileSizeUtil.getFileSize(compressFile);
            Log.d("cameraPhoto", "圖片大小:" + size / 1024);
            if (size / 1024 > 2 * 1024) {//2M
                if (size / 1024 <= 8 * 1024) {//8M
                    mCompressQuality = 80;
                } else {
                    mCompressQuality = 70;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = null;
        try {
            bytes = ImgHelperUtils.getImgByteFromUri(getActivity(), mOriginUri, mCompressQuality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String savePath = FileNameUtils.getPhotoFileAbsolutePath(dateFormat.format(new Date()) + "_" + UUID.randomUUID());
            ImgHelperUtils.savePhotoToSDCardByte(bytes, savePath);//压缩到sd卡
            Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(savePath));
            return savePath;
        }
        return null;
    }

    /**
     * Closes the progress dialog and shows the download result on the UI thread, so it can be
     * called from the bridge thread.
     */
    private void showResultLoaderImg(final boolean sucess) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (sucess) {
                    ToastUtil.i(getActivity(), "下载成功");
                } else {
                    ToastUtil.i(getActivity(), "下载失败");
                }
            }
        });
    }

    /**
     * 保存图片到相册
     */
    private boolean saveBitmaps(Bitmap bitmap, String fileName) {
        // Saves to DCIM/Camera on the brand named in the check and to DCIM elsewhere, replacing
        // any file of the same name. Writes JPEG at quality 100 and adds the file to MediaStore.
        // Returns true only when the bitmap was compressed; a file error returns false.
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                    fos.close();

                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                    return true;
                }
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 截取webview并保存
     */
    private void showWebViewBitmap() {

        // Captures the whole page into a bitmap, saves it to the gallery and shows a toast for the
        // outcome.
        Bitmap bitmap = captureWebView(webView);
        if (bitmap == null) {
            ToastUtil.i(getActivity(), "截图失败");
            return;
        }
        try {
            String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            if (!FileNameUtils.isSdcardExit()) {
                throw new IllegalStateException("sd card no found");
            }
            saveBitmap(bitmap, name);
            ToastUtil.i(getActivity(), "截图成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.i(getActivity(), "截图失败");
        }
    }

    /**
     * Same folder choice as saveBitmaps, at quality 90. A media-scan broadcast for the path is
     * sent after the try, whether or not the write worked.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) {
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {

            if (null != fos) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    //保存到本地相册
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //添加到图库
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
    }

    /**
     * Draws the full content picture, not just the visible area, into an ARGB_8888 bitmap of 4
     * bytes per pixel; a 1080×5000 page needs about 21.6 MB.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * Goes back in history only when the current URL differs from the first intercepted one and
     * history exists. An empty contentUrl, a URL equal to it, or no history closes the host
     * activity.
     */
    private void showBack() {
        Log.d("webback", "webview获取的当前地址:"+webView.getUrl());
        Log.d("webback", "webview获取的当前地址:"+webView.getOriginalUrl());
        if (webView == null) {
            getActivity().finish();
            return;
        }
        if(!TextUtils.isEmpty(contentUrl) && !contentUrl.equals(webView.getUrl())) {
            if (webView.canGoBack()) {
                webView.goBack();
            }else{
                getActivity().finish();
            }
        }else {
            getActivity().finish();
        }
    }

    /**
     * Removes pending messages before clearing both handlers, so no delayed poll or script runs
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        webHeightHandler.removeCallbacksAndMessages(null);
        webHeightHandler = null;
    }

    @Override
    public void callSuccessViewLogic(Object object, int requestType, int select) {
    }

    /**
     * Event type -101 refreshes grab-order data, using the same role check as onInitViewModel.
     * Without a qualifying role, an empty result is sent once the page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenChangeEvent(QDEvent event) {
        if (event.type == -101) {
            boolean isOnLine = false;
            if (MainConstant.roles != null){
                for (FrontRoleBean frontRoleBean : MainConstant.roles) {
                    if (frontRoleBean != null && !TextUtils.isEmpty(frontRoleBean.getFrontroleid())){
                        if (frontRoleBean.getFrontroleid().equals("1") || frontRoleBean.getFrontroleid().equals("2") || frontRoleBean.getFrontroleid().equals("16") || frontRoleBean.getFrontroleid().equals("5")){
                            isOnLine = true;
                            homePresent.sendHomeQiangDanUrlRequest(getActivity(),1,10,true);
                            break;
                        }
                    }
                }
            }
            if (isOnLine) return;
            methods = "javascript:GrabOrderDataCallBack('0','')";
            if (isLoading){
                handler.sendEmptyMessage(0);
            }
        }
    }
    /**
     * Page script calls onGetWebContentHeight with its body height. The value is converted with
     * Utils.dip2px because layout params are in pixels, set as the WebView height, and posted as a
     * type 101 QDEvent. A height above the largest seen so far resets count, giving the poll
     * another 8 rounds.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(final float height) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("进度:","measuredHeight:"+height);
                    int h = Utils.dip2px(getActivity(),height);
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = h;
                    EventBus.getDefault().post(new QDEvent(101,h));
                    webView.setLayoutParams(params);
                    if(webHeight < height){
                        count = 0;
                        webHeight = height;
                    }
                    Log.d("onGetWebContentHeight", "height="+h);
                }
            });
        }
    }
    /**
     * Largest content height reported so far; it never decreases.
     */
    private float webHeight;
    /**
     * Sends page file inputs to the native choose dialog through selectImage, keeping the callback
     * in mUploadMessage or mUploadCallbackAboveL until a result or a cancel answers it.
     */
    class MyWebChromeClient extends WebChromeClient {


        /**
         * A pending single-Uri callback is answered with null before being replaced, so the
         * earlier input is not left waiting.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        /**
         * Overload with no accept type; it goes through the two-argument version.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        /**
         * Overload with a capture hint; the hint is dropped and the two-argument version runs.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        /**
         * 上传图片
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means the app takes charge of answering filePathCallback, which later
            // receives a Uri array or null.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        /**
         * Logs each progress value before passing it to the base client.
         */
        @Override
        public void onProgressChanged(WebView arg0, int arg1) {
            LogUtil.e("chaturl", "---------1---onSuccess-----" + arg1);
            super.onProgressChanged(arg0, arg1);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    /**
     * Pending Uri-array callback from onShowFileChooser; each path that answers it sets it back to
     * null.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending single-Uri callback from the older openFileChooser overloads.
     */
    public ValueCallback<Uri> mUploadMessage;
}
