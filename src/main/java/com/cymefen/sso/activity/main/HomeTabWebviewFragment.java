/*
 * Hosts a web page in an X5 WebView and connects it to native location, payment, sharing,
 * scanning, screenshot, download and upload features. onInitViewModel reads a HomeTabBean and
 * either loads its URL at once or asks HomePresent for a tick, loading the URL with the tick
 * appended when callSuccessViewLogic gets type 10007. Page scripts call JSInterface, which sets
 * shared upload state (uploadType, urlUpload, notify, maxIndex, maxType) and opens a choose
 * dialog; picker results arrive in onActivityResult. Images are compressed and uploaded one at a
 * time, presenter callbacks advance curIndex, and the final URLs go back to the page through
 * javascript: calls.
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.tencent.smtt.sdk.WebView;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.BaseFragment;
import com.cymefen.sso.activity.map.QDMapActivity;
import com.cymefen.sso.activity.photo.bean.ImageFolderBean;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.bean.home.HomeTabBean;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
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
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * Fragment that owns the WebView and acts as the presenter's view: HomePresent successes and
 * failures come back through callSuccessViewLogic and callFailedViewLogic, keyed by numeric
 * request types such as 10007, 10012 and 10015.
 */
public class HomeTabWebviewFragment extends BaseFragment implements BaseViewLayerInterface {

    private static final String TAG = "HomeMainWebviewFragment";

    X5WebView webView;

    /**
     * Entry URL taken from the HomeTabBean; when a tick is requested it is appended before
     * loading, and it is also searched for the isHideNavigation parameter.
     */
    private String url;
    /**
     * First URL seen by shouldOverrideUrlLoading, or empty after an SSL error that came before any
     * navigation; showBack finishes the activity instead of going back once the page is at this
     * URL.
     */
    private String contentUrl;
    private String userId;
    private String activityId;
    /**
     * Token from the type 10007 result; appended to url before loading and returned to the page by
     * getTick.
     */
    private String tick;
    private String orderId;
    private String rediUrl;

    /**
     * Pending page file-chooser callbacks, one for each WebView API generation; each must be
     * completed once, with a result or null, and then cleared so the page can open a chooser
     * again.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    ProgressBar progressBar;//网页加载进度条

    private HomeTabBean threeTabBean;
    /**
     * Set by afterSaleUploadImg and echoed back in imgNumber and the afterSale result calls so the
     * page can match images to its slot.
     */
    private int typeNum;    //任务类型
    private int index;  //哪天的
    /**
     * Replaced by every JS upload entry point; all uploads of the batch that follows are sent to
     * it.
     */
    private String urlUpload;   //接口地址
    /**
     * URLs collected from type 10012 results for the current batch; its size compared with size
     * decides when the batch is reported.
     */
    private ArrayList<String> stringArrayList;//接受的网络返回的地址
    private ArrayList<ImageFolderBean> imagesList;//图片集合
    /**
     * Beans from type 10015 results; each counted JS upload call starts a new list, and reporting
     * filters it by type and notify.
     */
    private ArrayList<BuildShopUploadImgBean> stringArrayListNew;//接受的网络返回的地址
    /**
     * Starts at 1000 and goes up by one on each uploadFileCount, uploadImgCount and
     * afterSaleUploadImg call, so results of different batches can be told apart in judge and
     * resultPhoto.
     */
    private int notify;//请求标记
    /**
     * Mode of the current upload: 0 afterSaleUploadImg, 1 uploadImg or camerauploadImg, 2
     * uploadImgCount, 3 uploadFileCount, 4 page file input; it picks the dialog options, the
     * upload call and the page function that receives the result.
     */
    private int uploadType;//上传类型
    /**
     * A value of 0 means no limit was given, and the album then allows up to 9 images.
     */
    private int maxIndex;//最大可以选择的图片张数
    private int tagType;//标记类型
    private int maxType;//默认可以选照片,0-照片,1-视频,2-全部
    /**
     * Position in imagesList of the image now being compressed or uploaded; every result, success
     * or failure, moves it on by one.
     */
    private int curIndex;//当前选择图片的集合指向
    /**
     * Created in onInitViewModel before initNoNet wires the reload button and before any tick or
     * upload request, all of which call it.
     */
    private HomePresent homePresent;
    public static ImageView img_add;
    private ImageView img_back, img_chat, img_main;

    private ImageView img_back1, img_chat1, img_main1;
    private List<String> khFromList;
    /**
     * Only one dialog is kept; initDialog dismisses and drops the previous one before building the
     * next.
     */
    private UIChooseDialog uiChooseDialog;
    private String remark;
    TextView titleTv, reloadTv;
    LinearLayout noNetLl;
    LinearLayout lr;
    private PromptDialog alertDialog;
    private DragViewFrame drag_add;
    private WXPayTool.WXPay wxPay;
    private WXPayTool wxPayTool;

    /**
     * Returns a bare fragment; onInitViewModel later reads the HomeTabBean from the fragment's
     * bundle under the key "info", so that entry has to be present.
     */
    public static HomeTabWebviewFragment newInstance() {
        return new HomeTabWebviewFragment();
    }

    private String appid;
    private String entranceid;
    private boolean isHavePermission;
    private boolean isAdd;
    private boolean isFirst;
    private AMapLocation aMapLocation;
    private int issingle = 0;//0直接加载url,其他先请求tick
    private String money;
    /**
     * Expected number of files in the current batch; compared with the collected results to decide
     * when to report to the page.
     */
    private int size = 0;
    public int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    public final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    private String signDate;
    private String signAddress;
    private String scenephotos;
    private int messageSelect;
    /**
     * Target file for compressing a page file-input pick; selectImage resets it to compress.png in
     * the temp folder and afterChosePic swaps its extension for the picked one.
     */
    String compressPath = "";
    private MapLocationHelper mapLocationHelper;//定位帮助类
    /**
     * Request code used for the fine location permission request in checkPermission and matched in
     * onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;
    /**
     * Set to true when an upload thread is started and back to false when a result or final
     * failure arrives.
     */
    private boolean suspendFlag = false;

    /**
     * Delivered on the main thread, so changeUi can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        LogUtil.d("Eventbus........");
        changeUi(networkChangeEvent.isConnected);
    }

    /**
     * On reconnect the no-network panel is hidden and a tick is requested again with null appid
     * and entranceid; the page itself only reloads when that result arrives as type 10007.
     */
    private void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("有网络啦");
            noNetLl.setVisibility(View.GONE);
            homePresent.sendTickRequest(getActivity(), null, null);
        } else {
            LogUtil.d("没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reload only acts when a connection exists, so tapping it offline leaves the panel visible;
     * the panel is also shown at start when the device is offline.
     */
    private void initNoNet() {
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有网络时重新请求
                if (NetUtils.isConnected(getActivity())) {
                    noNetLl.setVisibility(View.GONE);
                    homePresent.sendTickRequest(getActivity(), null, null);
                }

            }
        });

        if (!NetUtils.isConnected(getActivity())) {
            noNetLl.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_tab_web;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads the tab config and starts the first load: issingle 0 loads url directly, any other
     * value requests a tick first and the page is loaded later from callSuccessViewLogic.
     */
    @Override
    protected void onInitViewModel() {

        // isFirst is reset so the next navigation URL is captured into contentUrl as the root page
        // for showBack.
        isAdd = false;
        isFirst = true;

        threeTabBean = (HomeTabBean) bundle.getSerializable("info");

        titleTv.setText(threeTabBean.getAppName() + "");

        url = threeTabBean.getSingleUrl();
        appid = threeTabBean.getAppId();
        entranceid = threeTabBean.getEntranceId();
        issingle = threeTabBean.getIfSingle();

        StringUtils.getHarkLoginInformation();


        stringArrayListNew = new ArrayList<>();
        // Base value for batch tags; each counted upload request increments it before its uploads
        // start.
        notify = 1000;

        // Must exist before initNoNet and the tick request below, both of which call it.
        if (homePresent == null) {
            homePresent = new HomePresent(this);
        }

        initNoNet();

        // WebChromeClient reports progress from 0 to 100, so the bar uses the same range.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        if (issingle == 0) {
            showDate(url);
        } else {
            // With an empty rediUrl the plain tick request is sent with appid and entranceid;
            // otherwise sendTickRequest2 carries rediUrl and an empty entrance id.
            if (TextUtils.isEmpty(rediUrl)) {
                homePresent.sendTickRequest(getActivity(), appid, entranceid);
            } else {
                homePresent.sendTickRequest2(getActivity(), appid, "", rediUrl);
            }


        }
        AndroidBug5497Workaround.assistActivity(getActivity());

        // The bar lr is hidden only when url carries isHideNavigation=0; a missing or different
        // value keeps it visible. Example: page?isHideNavigation=0 hides it,
        // page?isHideNavigation=1 shows it.
        String isHideNavigation = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
        if (!TextUtils.isEmpty(isHideNavigation) && ("0".equals(isHideNavigation))) {
            lr.setVisibility(View.GONE);
        } else {
            lr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the picked content to a file path, compresses it into compressPath with the picked
     * file's extension, and returns a file Uri of the result; null data or a failed compression
     * gives null.
     */
    public Uri afterChosePic(Intent data) {
        File file = null;
        if (data == null) {
            return null;
        }
        String path = getRealFilePath(data.getData());
        // The last dot-separated part is taken as the extension, so photo.jpg yields jpg.
        String[] parts = path.split("\\.");
        String fileType = null;
        if (parts != null) {
            fileType = parts[parts.length - 1];
        }
        if (fileType != null) {
            // Keeps the part of compressPath before its first dot and adds the picked extension.
            // Example: .../temp/compress.png with a jpg pick becomes .../temp/compress.jpg.
            StringBuilder sb = new StringBuilder(compressPath);
            String temp = sb.toString().split("\\.")[0];
            compressPath = temp + "." + fileType;
        }
        // Compression errors are swallowed; the method then returns null, which the 1100 result
        // branch reports to the page as an empty selection.
        try {
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception ex) {

        }
        return file == null ? null : Uri.fromFile(file);

    }

    /**
     * Same steps as the Intent overload, but it starts from a plain file path; an empty or null
     * path returns null at once.
     */
    public Uri afterChosePic(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] parts = path.split("\\.");
        String fileType = null;
        if (parts != null) {
            fileType = parts[parts.length - 1];
        }
        if (fileType != null) {
            StringBuilder sb = new StringBuilder(compressPath);
            String temp = sb.toString().split("\\.")[0];
            compressPath = temp + "." + fileType;
        }
        File file = null;
        try {
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception ex) {

        }
        return file == null ? null : Uri.fromFile(file);

    }

    /**
     * Maps a Uri to a filesystem path: no scheme or the file scheme use the Uri path, the content
     * scheme reads the MediaStore DATA column of the first row, and any other scheme or an empty
     * cursor gives null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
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
     * Prepares the temp folder and a fresh compress.png target, then shows the choose dialog in
     * file-input mode with a limit of one image.
     */
    private void selectImage(int integer) {//获取SD路径
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB" + "/temp";
        File file = new File(compressPath);
        if (!file.exists())
            file.mkdirs();
        compressPath = compressPath + File.separator + "compress.png";
        File file1 = new File(compressPath);
        // A leftover file from an earlier pick is removed so compression writes a new one.
        if (file1.exists())
            file1.delete();
        maxIndex = 1;
        // Called from WebChromeClient callbacks; uploadType is set inside the runnable so the mode
        // and the dialog change together on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadType = 4;
                initDialog();
            }
        });
    }

    //取消掉回调,添加这个的函数
    public void cancelCallback() {
        //注意，必须判断是否为空，如果用户多次点击，第二次点击时已经为空
        //并且，必须调用 onReceiveValue传null，然后可以再次选择图片, 否则上一次若是选照片取消了，这次选择照片没有任何反应
        if (mUploadCallbackAboveL != null) {//5.0以后的回调消除
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {//5.0以前的回调消除
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Configures the WebView (progress bar, URL routing, mixed content, multiple windows, user
     * agent, JS bridges, downloads) and loads content; an empty content or a missing webView
     * returns without loading anything.
     */
    public void showDate(String content) {

        Log.d("webback", "首次加载地址:" + content);
        if (StringUtils.isEmpty(content)) {
            return;
        }
        if (webView == null) {
            return;
        }
        // Subclasses MyWebChromeClient so page file inputs still reach the native chooser while
        // progress also drives the bar; the bar is hidden when progress reaches 100.
        webView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                }
                Logger.d("进度:" + progress);
                progressBar.setProgress(progress);//设置进度值
            }
        });


        // Both shouldOverrideUrlLoading overloads route URLs the same way, since WebView versions
        // call one or the other.
        webView.setWebViewClient(new X5WebView.X5WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Only the first URL the page navigates to is recorded; showBack treats it as the
                // root page.
                final String url1 = webResourceRequest.getUrl().toString();
                Log.i("DMLog--1", url1);
                if (isFirst) {
                    contentUrl = url1;
                    Logger.d("首次加载成功后地址:" + url1);
                    isFirst = false;
                }
                // Phone links open the dialer with the number filled in instead of loading in the
                // WebView.
                if (url1.startsWith("tel:")) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url1));
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    try {
                        // Listed map and app schemes and net-disk links are handed to other apps
                        // with a VIEW intent; anything else loads here unless
                        // WebViewSettings.openedOutside has already dispatched it.
                        if (url1.startsWith("baidumap://") || url1.startsWith("amapuri://") || url1.startsWith("bilibili://")) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url1));
                            getActivity().startActivity(intent);
                        } else if (url1.contains("pan.baidu.com") || url1.contains("bdnetdisk://")) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url1));
                            getActivity().startActivity(intent);
                        } else if (!WebViewSettings.openedOutside(getActivity(), url1)) {
                            webView.loadUrl(url1);
                        }
                    } catch (Exception ex) {
                        // If starting another app throws, for example when no app handles the
                        // scheme, false lets the WebView try the URL itself.
                        return false;
                    }
                }
                // true tells the WebView the navigation was handled here, which includes the
                // explicit loadUrl path.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Logger.d("地址:" + s);
                Logger.d(isFirst + "---------1---onSuccess-----" + s);

                Log.i("DMLog--2", s);
                if (isFirst) {
                    contentUrl = s;
                    Logger.d("首次加载成功后地址:" + s);
                    isFirst = false;
                }
                if (s.startsWith("tel:")) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(s));
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    try {
                        if (s.startsWith("baidumap://") || s.startsWith("amapuri://") || s.startsWith("bilibili://")) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(s));
                            getActivity().startActivity(intent);
                        } else if (s.contains("pan.baidu.com") || s.contains("bdnetdisk://")) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(s));
                            getActivity().startActivity(intent);
                        } else if (!WebViewSettings.openedOutside(getActivity(), s)) {
                            webView.loadUrl(s);
                        }
                    } catch (Exception ex) {
                        return false;
                    }
                }
                return true;
            }

            // An SSL error before any navigation empties contentUrl, so showBack will finish the
            // activity instead of stepping back; handling of the error itself is left to the base
            // client.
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
        // On API 21 and later, compatibility mode lets a secure page load some of its resources
        // over plain HTTP.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // With multiple windows enabled, window.open requests reach
        // MyWebChromeClient.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends "; Android" to the default agent, so a default agent X becomes "X; Android".
        String newUserAgent = userAgent + ";" + " " + "Android";
        webView.getSettings().setUserAgentString(newUserAgent);
        Log.i("DMLog--", content);
        webView.loadUrl(content);
        // Page scripts reach JSInterface as jsi_zhibang and PayPlugin as HybridHandler.
        webView.addJavascriptInterface(new JSInterface(), "jsi_zhibang");
        webView.addJavascriptInterface(new PayPlugin(getActivity()), "HybridHandler");
        //以listener的形式，来控制文件的下载操作
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Log.i("DMLog--", "url=" + s);

                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * On API 23 and later location must be granted at runtime; when it is already granted, or on
     * older systems, location starts at once, otherwise onRequestPermissionsResult starts it.
     * mapLocationHelper must already exist, which initHelp ensures before calling here.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, READ_REQUEST_CONTACTS);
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
     * Only the location request code is handled here; a grant starts location, while a denial or
     * an empty result shows a toast and clears isHavePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = true;
                    mapLocationHelper.startMapLocation();
                } else {
                    Toast.makeText(getContext(), "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                isHavePermission = false;
                Toast.makeText(getContext(), "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the location helper once, then checks permission and starts a fix; every fix is
     * pushed into the page through getAppGPSInfo rather than returned.
     */
    private void initHelp() {
        if (mapLocationHelper == null) {
            mapLocationHelper = new MapLocationHelper(getContext(), new LocationCallBack() {
                @Override
                public void onCallLocationSuc(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        AMapLocation aMapLocation1;
                        // A fix with an address replaces the stored one; a fix without an address
                        // falls back to the last stored fix, or is used as is when none is stored
                        // yet.
                        if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            HomeTabWebviewFragment.this.aMapLocation = aMapLocation;
                            aMapLocation1 = aMapLocation;
                        } else {
                            if (HomeTabWebviewFragment.this.aMapLocation != null) {
                                aMapLocation1 = HomeTabWebviewFragment.this.aMapLocation;
                            } else {
                                aMapLocation1 = aMapLocation;
                            }

                        }
                        final String json = AMapToJson.transformation(aMapLocation1);
                        // Delivery is skipped when the activity is finishing or the WebView is
                        // gone; the script runs through webView.post on the UI thread.
                        if (!getActivity().isFinishing() && webView != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The JSON from AMapToJson is inserted directly as the
                                            // call argument, not as a quoted string.
                                            webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
                                        }
                                    });

                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String erro) {
                    Toast.makeText(getContext(), erro, Toast.LENGTH_SHORT).show();
                }
            });
        }
        checkPermission();
    }

    /**
     * Removes every bean whose type matches; walking backward keeps removals from shifting entries
     * that are still to be checked. A null or empty list returns at once.
     */
    private void deleteTypePhoto(int type) {
        if (stringArrayListNew == null || stringArrayListNew.size() == 0) {
            return;
        }
        for (int j = stringArrayListNew.size() - 1; j >= 0; j--) {
            if (type == stringArrayListNew.get(j).getType()) {
                stringArrayListNew.remove(j);
            }
        }
    }

    /**
     * 选择图片下载结果
     */
    private void showResultLoaderImg(final boolean isLoader) {
        // Called from downloadpic on the bridge thread, so closing the dialog and showing the
        // toast are moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                if (isLoader) {
                    ToastUtil.i(getActivity(), "下载成功");
                } else {
                    ToastUtil.i(getActivity(), "下载失败");
                }
            }
        });

    }

    /*
     * 隐藏键盘
     *
     */
    public void hideInputKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing happens.
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        if (khFromList == null) {
            khFromList = new ArrayList<>();
        }
        khFromList.clear();
        // File uploads (uploadType 3) offer options by maxType: 0 gives photo and album, 1 video
        // only, 2 all three; every other mode offers photo and album.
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

        // Replaces any open dialog so only the newest listeners stay live.
        if (uiChooseDialog != null) {
            if (uiChooseDialog.isShowing()) {
                uiChooseDialog.dismiss();
            }
            uiChooseDialog = null;
        }
        uiChooseDialog = new UIChooseDialog(getActivity(), khFromList);
        uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
            @Override
            public void onClicked(String s) {
                // For file uploads the album choice switches maxType to 0 so the result reports
                // photos; storage permission is checked first, and a missing one shows the
                // permission dialog and stops.
                if (s.equals("相册")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.readWritePermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.readerWriter, AppContext.readWritePermission);
                        return;
                    }
                    // maxIndex 0 means no limit was given, so up to 9 images may be picked.
                    if (maxIndex == 0) {
                        PictureUtils.chooseMultiplePic(HomeTabWebviewFragment.this, 9, null);
                    } else {
                        PictureUtils.chooseMultiplePic(HomeTabWebviewFragment.this, maxIndex, null);
                    }

                } else if (s.equals("拍照")) {
                    if (uploadType == 3) {
                        maxType = 0;
                    }
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    PictureUtils.openCamera(HomeTabWebviewFragment.this);
                } else if (s.equals("视频")) {
                    if (uploadType == 3) {
                        maxType = 1;
                    }
                    if (!XXPermissionsUtils.checkP(getActivity(), AppContext.cameraPermission)) {
                        XXPermissionsUtils.showDialog(getActivity(), MainConstant.cameraStr, AppContext.cameraPermission);
                        return;
                    }
                    // Video picks allow one clip of 1 to 16 seconds, or a 15-second recording; the
                    // result returns with request code 198.
                    PictureSelector.create(HomeTabWebviewFragment.this)
                            .openGallery(PictureMimeType.ofVideo())//只选视频
                            .maxSelectNum(1)// 最大选择数量
                            .videoMaxSecond(16)
                            .videoMinSecond(1)
                            .previewVideo(true)
                            .videoMinSecond(1)
                            .recordVideoSecond(15)
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .forResult(198);
                }
            }
        });

        // When the dialog closes with getContent empty, the pending page file callback gets null
        // so the page can open its chooser again.
        uiChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (uiChooseDialog != null && TextUtils.isEmpty(uiChooseDialog.getContent())) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        });

        // 取消按钮
        uiChooseDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also releases the pending file callback with null, matching the dismiss
                // path.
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
     * Dispatches results by request code: 5 and 8 scan results, 6 screenshot approval, 7 and 11
     * image lists, 4 a bitmap, 188 and 111 PictureSelector picks, 198 a video, 1100 file-input
     * picks; super runs last except after the early returns in the 1100 branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5 && resultCode == 55) {//二维码回调
            //执行JS回调
            String content = data.getStringExtra("url");
            // JSONObject.quote wraps the scanned text in a quoted, escaped JSON string, so quotes
            // or backslashes in it stay inside the string literal.
            String url = "javascript:_callbackResult(" + JSONObject.quote(content) + ")";
            webView.loadUrl(url);
        } else if (requestCode == 6) {//是否显示图片
            // 61 takes a screenshot of the page; 62 and 63 show the same pending-review toast;
            // other codes do nothing.
            switch (resultCode) {
                case 61://是
                    showWebViewBitmap();
                    break;
                case 62:
                    ToastUtil.i(getActivity(), "账户审核中，请等待");
                    break;
                case 63:
                    ToastUtil.i(getActivity(), "账户审核中，请等待");
                    break;
                default:
                    break;
            }
        } else if (requestCode == 7) {//图片上传
            if (resultCode == 71) {//批量
                // Each image is compressed and uploaded on its own thread, so results may arrive
                // in any order; when upLoadPicCompress returns null, the original path is uploaded
                // instead.
                final ArrayList<ImageFolderBean> images = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    if (images != null && images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = images.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String newPath = upLoadPicCompress(images.get(j).path);
                                    homePresent.sendPhotoUploadShopRequest(newPath == null ? images.get(j).path : newPath, urlUpload);
                                }
                            }).start();
                        }
                    } else {
                        ToastUtil.i(getActivity(), "图片路径有问题");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (resultCode == 72) {//单个
                // 最终切的图片是上面得到的地址（存在手机中的路径）
                String url = data.getStringExtra("url");
                ArrayList<ImageItem> images = new ArrayList<ImageItem>();
                ImageItem item = new ImageItem();
                // The single-image result gives a path without an extension, so .jpg is added
                // before upload.
                item.path = url + ".jpg";
                images.add(item);
                try {
                    if (images.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = images.size();
                        stringArrayList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            suspendFlag = true;
                            final int j = i;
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == 44) {
                // The bitmap comes from the returned Uri when there is one, otherwise from the
                // data extra; it is then saved to the url extra path and uploaded from there.
                Bitmap bitmap = null;
                Uri uri = data.getData();
                if (uri == null) {
                    Bundle extras = data.getExtras(); // get bundled data
                    if (extras != null) {
                        bitmap = (Bitmap) extras.get("data"); // get the cropped bitmap from extras
                    }
                } else {

                    ContentResolver cr = getActivity().getContentResolver();
                    try (InputStream in = cr.openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    upLoadPic(data.getStringExtra("url"), bitmap);
                }
            }
        } else if (requestCode == 8) {//扫码回调
            if (resultCode == 55) {
                //执行JS回调
                String content = data.getStringExtra("url");
                String url = "javascript:scanCodeSuccess(" + JSONObject.quote(content) + ")";
                webView.loadUrl(url);
            }

        } else if (requestCode == 11) {// 选择图片

            // typeNum and index are captured before the upload starts so imgNumber reports the
            // values of this batch.
            int tempType = typeNum;
            int tempIndex = index;
            //下面为处理返回的图片数据
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            curIndex = 0;
            stringArrayList = new ArrayList<>();
            // Batch result: only the first image is compressed now; each later one is started from
            // callSuccessViewLogic or callFailedViewLogic after the previous result.
            if (resultCode == 71) {//批量
                imagesList = (ArrayList<ImageFolderBean>) data.getSerializableExtra("list");
                try {
                    if (imagesList != null && imagesList.size() > 0) {
                        webView.loadUrl("javascript:uploadLoad()");
                        size = imagesList.size();
                        webView.loadUrl("javascript:imgNumber(" + size + "," + tempType + "," + tempIndex + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        curIndex = 0;
                        picCompress(imagesList.get(0).path);
                    } else {
                        ToastUtil.i(getActivity(), "图片路径有问题");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (resultCode == 72) {//单个
                // 最终切的图片是上面得到的地址（存在手机中的路径）
                String url = data.getStringExtra("url");
                ArrayList<ImageItem> images = new ArrayList<ImageItem>();
                ImageItem item = new ImageItem();
                item.path = url + ".jpg";
                images.add(item);
                if (images.size() > 0) {
                    webView.loadUrl("javascript:uploadLoad()");
                    size = images.size();
                    webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    // The single image is sent without compression, as position 0 of a batch of
                    // one.
                    homePresent.sendPhotoUploadShopRequest1(url, urlUpload, notify, tempType, tempIndex, 0, size);
                } else {
                    ToastUtil.i(getActivity(), "图片路径有问题");
                }
            }
        } else if (requestCode == 188) {
            int tempType = typeNum;
            int tempIndex = index;
            //下面为处理返回的图片数据
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            // Builds imagesList from the PictureSelector result, preferring getAndroidQToPath when
            // it is set, then starts the sequential upload with the first image.
            if (resultCode == Activity.RESULT_OK) {
                if (imagesList != null) {
                    imagesList.clear();
                } else {
                    imagesList = new ArrayList<>();
                }
                curIndex = 0;
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            ImageFolderBean imageItem = new ImageFolderBean();
                            if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                Log.i("HomeMainWebviewFragment", "Android Q特有地址::" + localMedia.getAndroidQToPath());
                                imageItem.path = localMedia.getAndroidQToPath();
                            } else {
                                imageItem.path = localMedia.getPath();
                            }
                            imagesList.add(imageItem);
                        }
                    }
                    if (imagesList != null && imagesList.size() > 0) {
                        size = imagesList.size();
                        webView.loadUrl("javascript:uploadLoad()");
                        //批量上传
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        // Only mode 0 announces the count to the page with imgNumber; both
                        // branches then start compressing the first image.
                        if (uploadType == 0) {
                            webView.loadUrl("javascript:imgNumber(" + size + "," + tempType + "," + tempIndex + ")");
                            picCompress(imagesList.get(0).path);
                        } else {
                            picCompress(imagesList.get(0).path);
                        }
                    } else {
                        ToastUtil.i(getActivity(), "没有选择图片哦");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // A cancelled pick in file-input mode releases the page callback with null.
                if (uploadType == 4) {
                    cancelCallback();
                }
            }
        } else if (requestCode == 198) {
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {
                curIndex = 0;
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // This local compressPath shadows the field, so the file-input target set
                        // by selectImage is left unchanged.
                        String compressPath = selectList.get(0).getPath();
                        String selectMedia;
                        if (SdkVersionUtils.checkedAndroid_Q()) {
                            selectMedia = selectList.get(0).getAndroidQToPath();
                        } else {
                            selectMedia = compressPath;
                        }
                        // destPath is created before compressing because videoCompress writes its
                        // output there.
                        destPath = FileUtils.createPhotoPath(getActivity(), "UCVID_", "mp4");
                        videoCompress(selectMedia);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 111) {
            //下面为处理返回的图片数据
            if (stringArrayList != null) {
                stringArrayList.clear();
            }
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList;
                try {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> images = new ArrayList<>();
                    // Only the first selected item is used; picCompress2 uploads it as a batch of
                    // one.
                    if (selectList != null && selectList.size() > 0 && !TextUtils.isEmpty(selectList.get(0).getPath())) {
                        imagesList = new ArrayList<>();
                        curIndex = 0;
                        String path = selectList.get(0).getPath();
                        //Android Q 优先使用 getAndroidQToPath() 返回的地址
                        if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
                            Log.i("HomeMainWebviewFragment", "Android Q特有地址::" + selectList.get(0).getAndroidQToPath());
                            path = selectList.get(0).getAndroidQToPath();
                        }
                        ImageFolderBean imageItem = new ImageFolderBean();
                        imageItem.path = path;
                        imagesList.add(imageItem);
                        Log.d("cameraPhoto", "保存picturePath:" + path);
                        picCompress2(path);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (uploadType == 4) {
                    cancelCallback();
                }
            }
        } else if (requestCode == 1100) {
            // 81 returns a file path extra and 82 a content Uri; both are compressed into
            // compressPath, and the page gets the file Uri, or an empty array when compression
            // produced nothing.
            if (resultCode == 81) {
                String path = data.getStringExtra("url");
                try {
                    Uri uri = afterChosePic(path);
                    if (uri == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                        return;
                    }
                    if (mUploadCallbackAboveL != null && uri != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                        mUploadCallbackAboveL = null;
                    }
                } catch (Exception ex) {
                    // Any failure drops the callback reference so a later chooser request is not
                    // held up by it.
                    mUploadCallbackAboveL = null;
                    ex.printStackTrace();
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
                } catch (Exception ex) {
                    mUploadCallbackAboveL = null;
                    ex.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Output path for video compression and the path uploadVideo sends; set in the 198 branch and
     * replaced by the source path when compression is skipped or fails.
     */
    private String destPath;

    /**
     * 视频压缩上传
     *
     * @param sourcePath 视频路径
     */
    public void videoCompress(String sourcePath) {
        // Size is read in KB: under 30 KB counts as a missing video, under 5 MB is uploaded as is,
        // larger files are compressed first. Example: 4000 KB is about 3.9 MB and goes straight
        // up; 20480 KB is 20 MB and is compressed.
        float fileSizeInKB = ImageUtils.getFileSizeLong(sourcePath);
        Log.d("DMLog", "压缩前 = " + sourcePath);
        Log.d("DMLog", "压缩前大小 = " + ImageUtils.getFileSize(sourcePath));
        if (fileSizeInKB < 30) {
            showToast("视频选择失败，不存在该视频~");
        } else if (fileSizeInKB / 1024 < 5) {
            Log.d("DMLog", "视频大小小于5M,直接上传");
            destPath = sourcePath;
            uploadVideo();
        } else if (sourcePath.startsWith("UCVID_")) {
            Log.d("DMLog", "视频大小小于5M,直接上传");
            destPath = sourcePath;
            uploadVideo();
        } else {
            showLoading();
            // compressVideoMedium writes into destPath; on success the compressed file is
            // uploaded, and on failure destPath is reset to the source file, which is uploaded
            // instead.
            VideoCompress.compressVideoMedium(sourcePath, destPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    //Start Compress
                    Log.d("DMLog", DateUtils.nowTimes() + "开始时间");
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    Log.d("DMLog", DateUtils.nowTimes() + "结束时间");
                    Log.d("DMLog", "压缩后大小 = " + ImageUtils.getFileSize(destPath));
                    //Finish successfully
                    uploadVideo();
                }

                @Override
                public void onFail() {
                    hideLoading();
                    Log.d("DMLog", DateUtils.nowTimes() + "失败时间");
                    //Failed
                    destPath = sourcePath;
                    uploadVideo();
                }

                @Override
                public void onProgress(float percent) {
                    //Progress
                }
            });
        }
    }

    /**
     * Wraps destPath as the only item in imagesList so the type 10012 success check, which
     * compares curIndex with imagesList, ends the batch after this one file.
     */
    private void uploadVideo() {
        if (imagesList != null) {
            imagesList.clear();
        } else {
            imagesList = new ArrayList<>();
        }
        ImageFolderBean imageItem = new ImageFolderBean();
        imageItem.path = destPath;
        imagesList.add(imageItem);
        if (imagesList != null && imagesList.size() > 0) {
            size = imagesList.size();
            webView.loadUrl("javascript:uploadLoad()");
            //批量上传
            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
            homePresent.sendPhotoUploadShopRequest(destPath, urlUpload);
        } else {
            ToastUtil.i(getActivity(), "没有选择视频哦");
        }
    }

    /**
     * Writes the bitmap to path first and then uploads that file; a save error is only logged and
     * the upload still runs.
     */
    public void upLoadPic(String path, Bitmap bitmap) {
        try {
            ImgHelperUtils.saveBitmapToFile(bitmap, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.i(getActivity(), "图片路径有问题");
            return;
        }
        webView.loadUrl("javascript:uploadLoad()");
        homePresent.sendPhotoUploadShopRequest(path, urlUpload);

    }


    /**
     * Start of each step of a sequential batch: logs the size and hands the file to the
     * compressor.
     */
    private void picCompress(String path) {
        File file = new File(path);
        Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
        picLuban(file, path);
    }

    /**
     * Compresses one image, then either returns it to the page file input (uploadType 4) or
     * uploads it; the presenter result then decides whether the next image is compressed.
     */
    private void picLuban(File file, String path) {
        PictureUtils.compressImage(getContext(), file, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
                // A null result file falls back to ImageUtils.getCompressImg on the original path.
                String compressPhotoPath = file != null ? file.getAbsolutePath() : ImageUtils.getCompressImg(path, getActivity());
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressPhotoPath));
                Log.d("DMLog", "压缩后圖片:" + compressPhotoPath);
                // File-input mode skips the upload and hands the compressed file Uri to the
                // pending page callback.
                if (uploadType == 4) {
                    try {
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        Uri uri = Uri.fromFile(new File(compressPhotoPath));
                        if (uri == null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                            mUploadCallbackAboveL = null;
                            return;
                        }
                        if (mUploadCallbackAboveL != null && uri != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                            mUploadCallbackAboveL = null;
                        }
                    } catch (Exception ex) {
                        mUploadCallbackAboveL = null;
                        ex.printStackTrace();
                    }
                } else {
                    if (stringArrayListNew != null) {
                        // Mode 0 sends the number of results already received as the position, so
                        // with two done the third image goes as position 2; the other modes do a
                        // plain upload.
                        if (uploadType == 0) {
                            homePresent.sendPhotoUploadShopRequest1(compressPhotoPath, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                        } else {
                            homePresent.sendPhotoUploadShopRequest(compressPhotoPath, urlUpload);
                        }

                    } else {
                        if (uploadType == 0) {
                            homePresent.sendPhotoUploadShopRequest1(compressPhotoPath, urlUpload, notify, typeNum, index, curIndex, size);
                        } else {
                            homePresent.sendPhotoUploadShopRequest(compressPhotoPath, urlUpload);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // When compression fails, ImageUtils.getCompressImg produces the file instead and
                // the same split by mode follows.
                Toast.makeText(getContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                try {
                    String photoPath = ImageUtils.getCompressImg(path, getActivity());
                    if (uploadType == 4) {
                        try {
                            ProgressDialogUtil.getInstance().closeProgressDialog();
                            Uri uri = Uri.fromFile(new File(photoPath));
                            if (uri == null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                                mUploadCallbackAboveL = null;
                                return;
                            }
                            if (mUploadCallbackAboveL != null && uri != null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                mUploadCallbackAboveL = null;
                            }
                        } catch (Exception ex) {
                            mUploadCallbackAboveL = null;
                            ex.printStackTrace();
                        }
                    } else {
                        if (stringArrayListNew != null) {
                            if (uploadType == 0) {
                                homePresent.sendPhotoUploadShopRequest1(photoPath, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                            } else {
                                homePresent.sendPhotoUploadShopRequest(photoPath, urlUpload);
                            }
                        } else {
                            if (uploadType == 0) {
                                homePresent.sendPhotoUploadShopRequest1(photoPath, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
                            } else {
                                homePresent.sendPhotoUploadShopRequest(photoPath, urlUpload);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                }
            }
        });
    }


    /**
     * Single-image variant used for request 111: it always treats the batch as one file and shows
     * the progress dialog itself.
     */
    private void picCompress2(final String path) {
        File file = new File(path);
        Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
        picLuban2(path, file);
    }

    private void picLuban2(String path, File file) {
        PictureUtils.compressImage(getContext(), file, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                String compressPhotoPath = file != null ? file.getAbsolutePath() : ImageUtils.getCompressImg(path, getActivity());
                Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(compressPhotoPath));
                Log.d("DMLog", "压缩后圖片:" + compressPhotoPath);
                if (uploadType == 4) {
                    try {
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        Uri uri = Uri.fromFile(new File(compressPhotoPath));
                        if (uri == null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                            mUploadCallbackAboveL = null;
                            return;
                        }
                        if (mUploadCallbackAboveL != null && uri != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                            mUploadCallbackAboveL = null;
                        }
                    } catch (Exception ex) {
                        mUploadCallbackAboveL = null;
                        ex.printStackTrace();
                    }
                } else {
                    webView.loadUrl("javascript:uploadLoad()");
                    // size is set to 1 so the first result ends the batch.
                    size = 1;
                    if (uploadType == 0) {
                        webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        homePresent.sendPhotoUploadShopRequest1(compressPhotoPath, urlUpload, notify, typeNum, index, 0, size);
                    } else {
                        ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                        homePresent.sendPhotoUploadShopRequest(compressPhotoPath, urlUpload);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    String photoPath = ImageUtils.getCompressImg(path, getActivity());
                    if (uploadType == 4) {
                        try {
                            ProgressDialogUtil.getInstance().closeProgressDialog();
                            Uri uri = Uri.fromFile(new File(photoPath));
                            if (uri == null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                                mUploadCallbackAboveL = null;
                                return;
                            }
                            if (mUploadCallbackAboveL != null && uri != null) {
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                mUploadCallbackAboveL = null;
                            }
                        } catch (Exception ex) {
                            mUploadCallbackAboveL = null;
                            ex.printStackTrace();
                        }
                    } else {
                        webView.loadUrl("javascript:uploadLoad()");
                        if (uploadType == 0) {
                            webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
                            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                            homePresent.sendPhotoUploadShopRequest1(photoPath, urlUpload, notify, typeNum, index, 0, 1);
                        } else {
                            ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                            homePresent.sendPhotoUploadShopRequest(photoPath, urlUpload);
                        }
                    }
                } catch (Exception ex) {
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void callSuccessViewLogic(Object resultData, int type, int select) {

    }

    /**
     * Handles presenter successes: 10007 carries the tick, 10012 a plain upload result, 10015 an
     * upload bean with type, notify, index and size.
     */
    @Override
    public void callSuccessViewLogic(Object resultData, int type) {
        if (type == 10007) {
            TickModel model = (TickModel) resultData;
            tick = model.getData();
            // An empty or "undefined" tick shows a toast and closes the host activity without
            // loading the page.
            if (StringUtils.isEmpty(tick) || "undefined".equals(tick)) {
                if ("undefined".equals(tick)) {
                    ToastUtil.i(getActivity(), "tick返回的是undefined");
                } else {
                    ToastUtil.i(getActivity(), "tick返回的是" + tick);
                }
                getActivity().finish();
                return;
            }
            // Appends tick with the matching separator. Examples: page?a=1 gives page?a=1&tick=T,
            // page? gives page?tick=T, page gives page?tick=T.
            if (url.indexOf("?") != -1) {
                if ("?".equals(url.substring(url.length() - 1, url.length())))
                    showDate(url + "tick=" + tick);
                else
                    showDate(url + "&tick=" + tick);
            } else {
                showDate(url + "?tick=" + tick);
            }

        } else if (type == 10012) {
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            suspendFlag = false;
            // resultData is parsed as JSON in every mode, but file uploads (mode 3) store the raw
            // text instead of the parsed data field.
            BuildShopUploadImgBean buildShopUploadPhotoBean = JSON.parseObject(String.valueOf(resultData), BuildShopUploadImgBean.class);
            if (uploadType == 3) {

                stringArrayList.add((String) resultData);
            } else {

                stringArrayList.add(buildShopUploadPhotoBean.getData());
            }
            // The batch ends when all expected URLs are in or the last image has been reached.
            // Example: with 3 images, after the first success the list holds 1 and curIndex is 0,
            // so image 1 is compressed next; after the third, 3 equals size and the page gets the
            // list.
            if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
                ProgressDialogUtil.getInstance().closeProgressDialog();

                // Mode 2 calls uploadImgCountSucess with the URL array and maxType; mode 3 calls
                // uploadFileCountSucess with the array as a quoted string, maxType and tagType;
                // every other mode calls uploadSuccess.
                if (uploadType == 2) {
                    webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                } else if (uploadType == 3) {

                    webView.loadUrl("javascript:uploadFileCountSucess('" + JSON.toJSONString(stringArrayList) + "'," + maxType + "," + tagType + ")");
                } else {
                    webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                }

            } else {
                Log.d("DMLog", "正在上传:" + stringArrayList.size());
                //图片一张一张上传,上传完一张再压缩下一张
                curIndex++;
                picCompress(imagesList.get(curIndex).path);
            }
        } else if (type == 10015) {
            suspendFlag = false;

            BuildShopUploadImgBean buildShopUploadPhotoBean = (BuildShopUploadImgBean) resultData;
            stringArrayListNew.add(buildShopUploadPhotoBean);
            Log.d("DMLog", "type:" + buildShopUploadPhotoBean.getType() + "------size:" + stringArrayListNew.size());
            // The batch ends when the beans matching this result's type and notify reach its size,
            // or the last image has been reached. Example: with size 3 and two matching beans
            // already stored, adding this one makes judge return 3.
            if (judge(stringArrayListNew, buildShopUploadPhotoBean.getType(), buildShopUploadPhotoBean.getNotify()) == buildShopUploadPhotoBean.getSize() || curIndex + 1 >= imagesList.size()) {
                Log.d("DMLog", "成功:" + buildShopUploadPhotoBean.getType());
                //必须相同的才能进来
                ProgressDialogUtil.getInstance().closeProgressDialog();
                webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew, buildShopUploadPhotoBean.getType(), buildShopUploadPhotoBean.getNotify())) + "," + buildShopUploadPhotoBean.getType() + "," + buildShopUploadPhotoBean.getIndex() + ")");
                // Fewer beans than picked images means some uploads failed, and the page is told
                // how many. Example: 5 picked and 3 beans gives afterSaleUploadImgError(2, type,
                // index).
                if (imagesList.size() > stringArrayListNew.size()) {
                    webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayListNew.size()) + "," + buildShopUploadPhotoBean.getType() + "," + buildShopUploadPhotoBean.getIndex() + ")");
                }
            } else {
                Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
                //图片一张一张上传,上传完一张再压缩下一张
                curIndex++;
                picCompress(imagesList.get(curIndex).path);

            }

        }
    }

    /**
     * Counts the beans of one type from one batch; the notify match keeps results of earlier
     * batches out. Example: beans (type 2, notify 1001), (2, 1002) and (2, 1002) with type 2 and
     * notify 1002 give 2. A null or empty list gives 0.
     */
    private int judge(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int notify) {
        int size = 0;
        if (stringArrayListNew == null || stringArrayListNew.size() == 0) {
            return size;
        }
        for (BuildShopUploadImgBean buildShopUploadImgBean : stringArrayListNew) {
            if (buildShopUploadImgBean.getType() == type && buildShopUploadImgBean.getNotify() == notify) {
                size++;
            }
        }
        return size;
    }

    /**
     * Collects the data strings of beans matching type and notify, in arrival order, for
     * afterSaleUploadImgSuccess.
     */
    private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type, int nofity) {
        ArrayList<String> photoList = new ArrayList<>();
        for (BuildShopUploadImgBean buildShopUploadImgBean : stringArrayListNew) {
            if (buildShopUploadImgBean.getType() == type && buildShopUploadImgBean.getNotify() == nofity) {
                photoList.add(buildShopUploadImgBean.getData());
            }
        }
        return photoList;
    }

    /**
     * Handles presenter failures: a failed tick closes the host activity, and a failed upload
     * skips to the next image and, after the last one, reports what did succeed.
     */
    @Override
    public void callFailedViewLogic(String resultData, int type) {

        if (type == 10007) {
            LogUtil.d("" + resultData);
            // A host-lookup failure closes without a toast; any other message is shown first.
            if (!resultData.contains("No address associated with hostname")) {
                ToastUtil.i(getActivity(), "" + resultData);
            }
            getActivity().finish();
        } else if (type == 10012) {
            //上传失败时跳过当前图片继续上传下一张

            if (stringArrayList == null) {
                stringArrayList = new ArrayList<>();
            }
            if (imagesList != null && imagesList.size() > 0) {
                // Moves past the failed image; if another remains it is compressed next, keeping
                // the one-at-a-time order.
                curIndex++;
                if (imagesList.size() > curIndex) {
                    size = imagesList.size();
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    // With no images left, mode 2 reports through uploadImgCountSucess and every
                    // other mode through uploadSuccess, each with the URLs collected so far.
                    if (uploadType == 2) {
                        webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
                    } else {
                        webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
                    }
                    ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }
        } else if (type == 10015) {
            ProgressDialogUtil.getInstance().closeProgressDialog();
            if (stringArrayListNew == null) {
                stringArrayListNew = new ArrayList<>();
            }
            if (imagesList != null && imagesList.size() > 0) {
                curIndex++;
                if (imagesList.size() > curIndex) {
                    size = imagesList.size();
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                    picCompress(imagesList.get(curIndex).path);
                } else {
                    Log.d("DMLog", "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    suspendFlag = false;
                    // All collected beans are reported here, without the type and notify filter
                    // used on success, together with the number of images that did not upload.
                    ArrayList<String> photoList = new ArrayList<>();
                    for (BuildShopUploadImgBean buildShopUploadImgBean : stringArrayListNew) {
                        photoList.add(buildShopUploadImgBean.getData());
                    }
                    webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(photoList) + "," + typeNum + "," + index + ")");
                    webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - photoList.size()) + "," + typeNum + "," + index + ")");
                    ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
                }
            } else {
                ProgressDialogUtil.getInstance().closeProgressDialog();
                ToastUtil.i(getActivity(), "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
            }
        }
    }

    /**
     * Re-encodes an image at a quality chosen from its size and saves it under a new name; returns
     * the new path, or null when reading the image failed.
     */
    private String upLoadPicCompress(String path) {
        File picFile = new File(path);
        // On API 24 and later the file is passed as a content Uri from the app's FileProvider
        // authority instead of a file Uri.
        Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.cymefen.sso.FileProvider",
                picFile) : Uri.fromFile(picFile);
        int quality = 100; //图片压缩比例
        try {
            // Size in KB picks the quality: above 8192 gives 70, above 2048 gives 80, otherwise
            // 100. Example: 3000 KB gives 80 and 9000 KB gives 70; if the size cannot be read,
            // quality stays 100.
            long filesize = FileSizeUtil.getFileSize(picFile) / 1024;
            Log.d("cameraPhoto", "圖片大小:" + filesize);
            // 自定义的压缩标准
            if (filesize > 2048) {//大于2M
                if (filesize > 8192) {//大于8M
                    quality = 70;
                } else {
                    quality = 80;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String newPath = null;
        byte[] photoBytes = null;
        try {
            photoBytes = ImgHelperUtils.getImgByteFromUri(getActivity(), photoUri, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photoBytes != null) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddhhmmss");
            // A timestamp plus a random UUID gives each saved copy its own name even for several
            // images in the same second.
            String str = sf.format(new Date()) + "_" + UUID.randomUUID();
            newPath = FileNameUtils.getPhotoFileAbsolutePath(str);
            ImgHelperUtils.savePhotoToSDCardByte(photoBytes, newPath);
            Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(newPath));
        }
        return newPath;
    }

    /**
     * 截图
     */
    private void showWebViewBitmap() {
        // Captures the whole page, including parts scrolled out of view, and saves it as a
        // timestamped JPEG; any save problem only shows the failure toast.
        Bitmap webviewBmp = captureWebView(webView);
        if (webviewBmp == null) {
            ToastUtil.i(getActivity(), "截图失败");
            return;
        }
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
            String str = sf.format(new Date());
            str += ".jpg";
            // A missing SD card is turned into an exception so the catch shows the same failure
            // toast.
            if (!FileNameUtils.isSdcardExit()) {
                throw new IllegalStateException("sd card no found");
            }
            saveBitmap(webviewBmp, str);
            ToastUtil.i(getActivity(), "截图成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.i(getActivity(), "截图失败");
        }
    }

    /**
     * Saves at JPEG quality 90 under DCIM, deleting any file of the same name first, registers the
     * image with MediaStore and asks the media scanner to index the path.
     */
    private void saveBitmap(Bitmap bm, String picName) {
        String filePath;
        // Build.BRAND is compared case-sensitively, so only that exact brand string picks the
        // DCIM/Camera folder.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else {//其余的都保存到DCIM
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
        }
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), f.getAbsolutePath(), picName, null);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    /**
     * Same as saveBitmap but at quality 100, and it reports the outcome: true after a successful
     * encode and MediaStore insert, false when encoding or writing fails; no scan broadcast is
     * sent.
     */
    private boolean saveBitmaps(Bitmap bm, String picName) {
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + picName;
        } else {//其余的都保存到DCIM
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + picName;
        }
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), f.getAbsolutePath(), picName, null);
                return true;
            }

            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 对webview整个屏幕截图[包含不可见部分]
     */
    private Bitmap captureWebView(WebView webview) {
        // capturePicture records the full content size, so the bitmap can be much larger than the
        // screen for long pages; ARGB_8888 uses 4 bytes a pixel. Example: a 1080x5000 page needs
        // 21,600,000 bytes.
        Picture snapShot = webview.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }


    private final class JSInterface implements PlatformActionListener {
        @android.webkit.JavascriptInterface
        public void getGPSInfo() {
            // Starts location; the fix reaches the page later through getAppGPSInfo, not as a
            // return value.
            initHelp();
        }

        @android.webkit.JavascriptInterface
        public void signToApp(String userId, String scenephotos, String date, String activityId) {
            // Stores userId and activityId on the fragment and opens QDMapActivity with the photos
            // value as imgPath and date as isSign; no result is awaited.
            LogUtil.d("签到功能");
            HomeTabWebviewFragment.this.userId = userId;
            HomeTabWebviewFragment.this.activityId = activityId;
            Intent intent = new Intent(getActivity(), QDMapActivity.class);
            Bundle bundle_data = new Bundle();
            bundle_data.putString("imgPath", scenephotos);
            bundle_data.putString("isSign", date);
            intent.putExtras(bundle_data);
            getActivity().startActivity(intent);
        }

        /**
         * A no-argument Handler binds to the looper of the thread that constructs this
         * JSInterface; it turns the payment memo into a toast.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
                }
            }
        };

        @android.webkit.JavascriptInterface
        public void alipay(final String orderInfo, final boolean isShowPayLoading) {
            // payV2 blocks until the payment ends, so it runs on its own thread and only the memo
            // text is posted back for display.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, isShowPayLoading);
                    Message msg = new Message();
                    msg.obj = result.get("memo");
                    for (String key : result.values()) {
                        Log.d("HomeMainWebviewFragment", key);
                    }
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @android.webkit.JavascriptInterface
        public void wechatpay(String orderInfo) {
            if (getActivity() == null) {
                return;
            }
            // The API object is created without an app id; the id from the order JSON is
            // registered before the request is sent.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.i(getActivity(), "您的手机未安装微信，无法微信支付");
                return;
            }
            try {
                // orderInfo must be a JSON object with appid, partnerid, prepayid, packages,
                // noncestr, timestamp and sign; missing keys become empty strings, and text that
                // is not JSON shows a toast.
                final JSONObject jsonObject = new JSONObject(orderInfo);
                // 将该app注册到微信
                msgApi.registerApp(jsonObject.optString("appid"));
                //启动微信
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
                Toast.makeText(getActivity(), "订单信息有误", Toast.LENGTH_SHORT).show();
            }

        }

        @android.webkit.JavascriptInterface
        public void sendAPPMsg(String phone) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Opens the SMS app addressed to phone; nothing is sent automatically.
            intent.setData(Uri.parse("smsto:" + phone));
            getActivity().startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void callAPPPhone(String phone) {
            // ACTION_DIAL only fills in the number, so the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            getActivity().startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void weChatPay(String type, String titles, String imageurl, String weburl) {
            // Stops with a toast when WeChat is not installed; otherwise calls the inner
            // weChatPay.
            WXPayTool wxPayTool = new WXPayTool(getActivity());
            if (!wxPayTool.hasWeixin(getActivity())) {
                ToastUtil.i(getActivity(), "您的手机未安装微信，无法微信支付");
                return;
            }
            weChatPay();

        }

        private void weChatPay() {
            WeChatOrderRequestParam ch = new WeChatOrderRequestParam();
            ch.setOrderId(orderId);
            ch.setTradeType("APP");
            ch.setType("0");
            WeChatOrderRequestObject weChatOrder = new WeChatOrderRequestObject();
            weChatOrder.setParam(ch);
        }

        @android.webkit.JavascriptInterface
        public void ShareType(final String shareTitle, final String shareDecristtion, final String shareImage, final String shareUrl, String type) {
            //type 0,全部分享 1,单独分享微信好友,2,单独分享微信朋友圈
            if ("0".equals(type)) {
                showShare(shareTitle, shareDecristtion, shareImage, shareUrl);
            } else if ("1".equals(type)) {
                singleShare(shareTitle, shareDecristtion, shareImage, shareUrl);
            } else if ("2".equals(type)) {
                singleWXShare(shareTitle, shareDecristtion, shareImage, shareUrl);

            } else {
                // Any other type value opens the full share panel, as 0 does.
                showShare(shareTitle, shareDecristtion, shareImage, shareUrl);
            }

        }

        @android.webkit.JavascriptInterface
        public void share(String shareTitle, String shareDecristtion, String shareImage, String shareUrl) {
            showShare(shareTitle, shareDecristtion, shareImage, shareUrl);
        }

        @android.webkit.JavascriptInterface
        private void singleShare(String shareTitle, String shareDecristtion, String shareImage, String shareUrl) {

            //微信好友的分享参数
            Platform platform1 = ShareSDK.getPlatform(Wechat.NAME);
            // Builds WeChat friend share parameters: an empty title falls back to the app name,
            // and the image is set only when a URL is given.
            Platform.ShareParams sp1 = new Platform.ShareParams();
            sp1.setShareType(4);
            if (!TextUtils.isEmpty(shareTitle)) {
                sp1.setTitle(shareTitle + "");//分享标题
            } else {
                sp1.setTitle(getActivity().getString(R.string.app_name));
            }
            sp1.setText(shareDecristtion + "");
            if (!TextUtils.isEmpty(shareImage)) {
                sp1.setImageUrl(shareImage);//网络图片rul
            }
            sp1.setUrl(shareUrl + "");   //网友点进链接后，可以看到分享的详情

            platform1.share(sp1);//执行分享-单个分享
        }

        @android.webkit.JavascriptInterface
        private void singleWXShare(String shareTitle, String shareDecristtion, String shareImage, String shareUrl) {
            //朋友圈的分享参数
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            // Same parameters as singleShare, sent to the WeChat Moments platform instead.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(4);
            if (!TextUtils.isEmpty(shareTitle)) {
                sp.setTitle(shareTitle + "");//分享标题
            } else {
                sp.setTitle(getActivity().getString(R.string.app_name));
            }
            sp.setText(shareDecristtion + "");
            if (!TextUtils.isEmpty(shareImage)) {
                sp.setImageUrl(shareImage);//网络图片rul
            }
            sp.setUrl(shareUrl + "");   //网友点进链接后，可以看到分享的详情
            platform.share(sp);//执行分享-单个分享
        }

        /**
         * Opens the ShareSDK panel; the customize callback gives every platform share type 4, the
         * same value the single-platform shares use.
         */
        private void showShare(String shareTitle, String shareDecristtion, String shareImage, String shareUrl) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                    paramsToShare.setShareType(4);
                }
            });
            //传了标题就用传入的标题,否则用应用名称
            if (!TextUtils.isEmpty(shareTitle)) {
                oks.setTitle(shareTitle + "");
            } else {
                oks.setTitle(getActivity().getString(R.string.app_name));
            }
            oks.setTitleUrl(shareUrl + "");

            if (!TextUtils.isEmpty(shareDecristtion)) {
                oks.setText(shareDecristtion + "");
            } else {
                oks.setText("");
            }
            //有图无图，保证内容的完整性
            ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher, "launcher");
            if (!TextUtils.isEmpty(shareImage)) {
                oks.setImageUrl(shareImage);//网络图片rul
            } else {
                Bitmap bitmap = ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher);
                oks.setImageData(bitmap);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                // Share URLs shorter than 5 characters, and empty ones, are replaced with a fixed
                // fallback address. Example: "abc" has 3 characters and is replaced.
                if (shareUrl.length() < 5) {
                    oks.setUrl("www.baidu.com");
                } else {
                    oks.setUrl(shareUrl + "");   //网友点进链接后，可以看到分享的详情
                }
            } else {
                oks.setUrl("www.baidu.com");
            }
            // Outcomes come back to onComplete, onError and onCancel below, each shown as a toast.
            oks.setCallback(this);
            oks.show(getActivity());
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            ToastUtil.i(getActivity(), "分享成功");
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            ToastUtil.i(getActivity(), "分享失败");
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            ToastUtil.i(getActivity(), "分享取消");

        }

        @android.webkit.JavascriptInterface
        public void invokenQrcode() {
            // The scan result returns with request code 5 and is passed to _callbackResult.
            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
            HomeTabWebviewFragment.this.startActivityForResult(intent, 5);
        }

        @android.webkit.JavascriptInterface
        public void invokenYXcode() {
            // Request code 6: the result code decides whether the page screenshot is taken.
            Intent intent = new Intent(getActivity(), SharePhotoActivity.class);
            HomeTabWebviewFragment.this.startActivityForResult(intent, 6);
        }

        @android.webkit.JavascriptInterface
        public void goTopPage() {
            //调动返回方法
            Log.d("backweb", "收到返回上一页");
            // showBack reads and navigates the WebView, so it runs on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBack();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void camerauploadImg(String path) {
            hideInputKeyboard();
            // Camera-only upload: the choose dialog is skipped and one photo goes to path.
            urlUpload = path;

            imagesList = new ArrayList<>();
            uploadType = 1;
            curIndex = 0;
            PictureUtils.openCamera(HomeTabWebviewFragment.this);

        }

        @android.webkit.JavascriptInterface
        public boolean uploadImg(String path) {
            hideInputKeyboard();
            urlUpload = path;

            // A new imagesList and curIndex 0 start a fresh batch; maxIndex 0 allows up to 9 album
            // images.
            imagesList = new ArrayList<>();
            curIndex = 0;
            maxIndex = 0;
            // uploadType is set on the UI thread together with showing the dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadType = 1;
                    initDialog();
                }
            });
            return true;//js理解为true继续js中的代码
        }

        @android.webkit.JavascriptInterface
        public boolean uploadFileCount(String path, int maxCount, int typeNum, int tagType) {
            hideInputKeyboard();
            uploadType = 3;//用这个区分最终结果
            // tagType and maxType are echoed back in uploadFileCountSucess; notify is bumped and
            // stringArrayListNew replaced for the new batch.
            HomeTabWebviewFragment.this.tagType = tagType;
            urlUpload = path;
            notify += 1;
            maxIndex = maxCount;
            maxType = typeNum;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + HomeTabWebviewFragment.this.typeNum + "---index" + index + "---tagType" + HomeTabWebviewFragment.this.tagType);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });

            return true;//js理解为true继续js中的代码
        }

        @android.webkit.JavascriptInterface
        public boolean uploadImgCount(String path, int maxCount, int typeNum) {
            hideInputKeyboard();
            // Works like uploadFileCount, but the results go to uploadImgCountSucess without a
            // tag.
            uploadType = 2;
            urlUpload = path;
            notify += 1;
            maxIndex = maxCount;
            maxType = typeNum;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + HomeTabWebviewFragment.this.typeNum + "---index" + HomeTabWebviewFragment.this.index + "---index" + notify);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });

            return true;//js理解为true继续js中的代码
        }

        @android.webkit.JavascriptInterface
        public boolean afterSaleUploadImg(String path, int typeNum, int index) {
            hideInputKeyboard();
            // Mode 0 keeps typeNum and index so progress and results can be matched to the page
            // slot; maxIndex 0 allows up to 9 album images.
            uploadType = 0;
            urlUpload = path;
            HomeTabWebviewFragment.this.typeNum = typeNum;
            HomeTabWebviewFragment.this.index = index;
            notify += 1;
            maxIndex = 0;
            stringArrayListNew = new ArrayList<>();
            Log.d("DMLog", "上传信息----typeNum" + HomeTabWebviewFragment.this.typeNum + "---index" + HomeTabWebviewFragment.this.index + "---index" + notify);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog();
                }
            });
            return true;//js理解为true继续js中的代码
        }


        @android.webkit.JavascriptInterface
        public void artTalk(String token) {
            // Closes the host activity and posts ChatEvent 15 with the token for EventBus
            // subscribers.
            Log.d("tick", "content=" + token);
            getActivity().finish();
            EventBus.getDefault().post(new ChatEvent(15, token));
        }

        @android.webkit.JavascriptInterface
        public boolean gohome() {
            // FLAG_ACTIVITY_NEW_TASK lets MainActivity start from this call; the current activity
            // is not finished here.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            return true;//js理解为true继续js中的代码
        }

        @android.webkit.JavascriptInterface
        public String getTick() {
            // Returns null until a type 10007 result has stored a tick.
            Log.d("tick", "tick=" + tick);
            return tick;
        }

        @android.webkit.JavascriptInterface
        public boolean scanCode() {
            Log.d("backweb", "扫码");
            // startActivityForResult runs on the UI thread; the result returns with request code 8
            // and goes to scanCodeSuccess.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                    HomeTabWebviewFragment.this.startActivityForResult(intent, 8);
                }
            });
            return true;//js理解为true继续js中的代码
        }

        @android.webkit.JavascriptInterface
        public void downloadpic(String url) {
            Log.d("loader", "下载图片：" + url);
            // Only the dialog is shown on the UI thread; fetching and saving the image run on the
            // calling bridge thread, and showResultLoaderImg reports the outcome.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.getInstance().showProgressDialog(getActivity(), false);
                }
            });

            Bitmap bitmap = ImgHelperUtils.getImage(url);
            if (bitmap == null) {
                Log.d("loader", "下载图片：失败");
                showResultLoaderImg(false);
                return;
            }
            try {
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
                String str = sf.format(new Date());
                str += ".jpg";
                if (!FileNameUtils.isSdcardExit()) {
                    showResultLoaderImg(false);
                    throw new IllegalStateException("sd card no found");

                }
                // saveBitmaps returns false when encoding or writing fails, which shows the
                // failure toast.
                boolean result = saveBitmaps(bitmap, str);

                showResultLoaderImg(result);
                Log.d("loader", "下载图片：成功");

            } catch (Exception e) {
                e.printStackTrace();
                showResultLoaderImg(false);
                Log.d("loader", "下载图片：失败");
            }
            Log.d("loader", "下载图片：结束");

        }

        @android.webkit.JavascriptInterface
        public void share(String shareTitle, String shareDecristtion, String shareImage) {
            Toast.makeText(getActivity(), "分享了", Toast.LENGTH_SHORT).show();
            showShare();
        }


        private void showShare() {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle("分享分享");
            oks.setTitleUrl("http://sharesdk.cn");
            oks.setText("我是分享文本");
            oks.setUrl("http://sharesdk.cn");
            oks.setComment("我是测试评论文本");

            // 启动分享GUI
            oks.show(getActivity());
        }

        @android.webkit.JavascriptInterface
        public void onBack() {
            // Closes the host activity without stepping back through web history.
            getActivity().finish();
        }

        @android.webkit.JavascriptInterface
        public void closeWebView() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs the page's payCloseReload handler on the UI thread.
                    webView.loadUrl("javascript:payCloseReload()");
                }
            });
        }
    }

    /**
     * Finishes the activity when contentUrl was never recorded or the page is back at it;
     * otherwise steps back in web history, and finishes when there is no history left.
     */
    private void showBack() {
        Log.d("webback", "webview获取的当前地址:" + webView.getUrl());
        Log.d("webback", "webview获取的当前地址:" + webView.getOriginalUrl());
        if (webView == null) {
            getActivity().finish();
            return;
        }
        if (TextUtils.isEmpty(contentUrl) || contentUrl.equals(webView.getUrl())) {
            getActivity().finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }


    /**
     * Routes page file inputs to the native chooser: older WebViews call openFileChooser with a
     * single-Uri callback, newer ones call onShowFileChooser with an array callback.
     */
    class MyWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A previous unfinished request is completed with null before the new one is stored.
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
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback and returns true, telling the WebView it will be completed later
            // by the picker result or a cancel.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;

        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("chaturl", "---------1---onSuccess-----" + newProgress);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Reads the WebViewTransport from the message but leaves window creation to the base
            // class.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }
    }


}
