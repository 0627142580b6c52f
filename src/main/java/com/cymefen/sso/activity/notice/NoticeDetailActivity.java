/*
 * Shows one notice passed in through the launch bundle: its header fields, counters and action
 * buttons are filled from the bundled bean, and its HTML body is wrapped in a minimal page and
 * rendered in a WebView. The WebView's JavaScript bridge and its content-change listener both lead
 * to one resize step. That step sizes the WebView to its full content height, draws the watermark
 * over that height and pins an image overlay to the bottom-right. Top, collect and refresh
 * requests go through HomePresent, and their results come back through callSuccessViewLogic, keyed
 * by request tag. Network events from EventBus and a reload button both trigger a refetch when
 * connectivity returns.
 */
package com.cymefen.sso.activity.notice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hd.viewcapture.CaptureManager;
import com.hd.viewcapture.ViewCapture;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.NoticeDetailBean;
import com.cymefen.sso.bean.home.NoticeDetailModel;
import com.cymefen.sso.common.base.BaseActivity;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.common.widget.network.NetworkChangeEvent;
import com.cymefen.sso.common.widget.webview.TRSScrollView;
import com.cymefen.sso.common.widget.webview.TRSWebView;
import com.cymefen.sso.common.widget.webview.Watermark;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.evlavik.GlideUtils;
import com.cymefen.sso.utils.evlavik.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeDetailActivity extends BaseActivity implements BaseViewLayerInterface {
    @BindView(R.id.item_is_coll)
    TextView item_is_coll;
    @BindView(R.id.and_title)
    TextView andTitle;
    @BindView(R.id.and_time)
    TextView andTime;
    @BindView(R.id.webview)
    TRSWebView webView;
    @BindView(R.id.text_depart_name)
    TextView textDepartName;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.and_bottom_ll)
    LinearLayout andBottomLl;
    @BindView(R.id.rl_top)
    RelativeLayout mainRl;
    @BindView(R.id.item_is_top)
    TextView textTop;
    @BindView(R.id.item_is_top_name)
    TextView textTopName;
    @BindView(R.id.and_look_num_tv)
    TextView andLookNumTv;
    @BindView(R.id.and_save_num_tv)
    TextView andSaveNumTv;
    /**
     * Current state of the notice. Its top flag and collect flag drive both the button labels and
     * which request a tap sends, so the success handler must keep them in step with the server.
     */
    private NoticeDetailBean noticeBean;
    /**
     * Notice id sent with every top, collect and detail request.
     */
    private String id;
    private String time;
    private String url;
    private String title;
    /**
     * Watermark text applied over the rendered body once its height is known.
     */
    private String waterCode;
    @BindView(R.id.attachment_tv)
    TextView adnFjTv;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    /**
     * Bridge object, exposed to page scripts as "mobile" and also called directly when the WebView
     * content changes.
     */
    Mobile mobile = new Mobile();
    private LinearLayout noNetLl;
    private TextView reloadTv;
    private String telPhone;
    private HomePresent homePresent;
    /**
     * Overlay added by the last resize pass, kept so the next pass can remove it before adding a
     * fresh one.
     */
    private ViewGroup dialogViewBefor;
    /**
     * Set to 1 while a screenshot save is running, so repeated taps on save do nothing until the
     * save callback resets it to 0.
     */
    private int isCap;
    TRSScrollView scrollView;
    private int isfirst;
    //网页内全屏
    private View mMoiveView = null;
    //视频显示的父容器
    private ViewGroup mMoiveParentView = null;
    private final int READ_REQUEST_CONTACTS = 100;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }
    /**
     * On reconnect, hides the offline panel and refetches the notice; on disconnect only shows the
     * panel and leaves the shown content as it is.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("通知列表详情界面有网络啦");
            noNetLl.setVisibility(View.GONE);
            getInformationDate();
        } else {
            LogUtil.d("通知列表详情界面没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wires the offline panel. A reload tap re-checks connectivity itself, so tapping while still
     * offline changes nothing and the panel stays up.
     */
    private void initNoNet() {
        noNetLl = findViewById(R.id.comment_nonet);
        reloadTv = findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = NetUtils.isConnected(NoticeDetailActivity.this);
                if (isConnected) {
                    noNetLl.setVisibility(View.GONE);
                    getInformationDate();
                }
            }
        });
        // Covers the case where the screen opens already offline, before any network event
        // arrives.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Views must be bound before initUi, which writes to them straight away.
        mUnbinder = ButterKnife.bind(this);
        initUi();
        initNoNet();
    }

    private TextView mSystemLoadTv;
    private LinearLayout mSystemErroeLl;
    /**
     * Fills every static view from the bundled bean, configures the WebView, then starts loading
     * the body with a progress dialog that the resize step closes.
     */
    protected void initUi() {
        // Without a bundle there is no notice to show, so the screen closes before touching any
        // view.
        if (bundle == null) {
            finish();
            return;
        }
        if (homePresent == null)
            homePresent = new HomePresent(this);
        mSystemErroeLl = findViewById(R.id.system_reload);
        mSystemLoadTv = findViewById(R.id.item_system_reload_tv);
        noticeBean = (NoticeDetailBean) bundle.getSerializable("info");//保存跳转到公告界面传来的参数
        id = bundle.getString("id");
        if (noticeBean.getIfTop() == 1) {
            ivTop.setVisibility(View.VISIBLE);
            textTop.setText("取消置顶");
        } else {
            textTop.setText("通知置顶");
        }
        // A collect flag of "1" means already collected: the button then offers to undo it and
        // uses the grey border, otherwise the orange one.
        if (noticeBean.getIsCollect().equals("1")) {
            item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_cccccc, null));

            item_is_coll.setText("取消收藏");
        } else {
            item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_faa725, null));

            item_is_coll.setText("收藏");
        }
        title = noticeBean.getIndexcodeTitle();
        time = noticeBean.getPubDate();
        url = noticeBean.getContentHtml();
        waterCode = noticeBean.getWatermark();
        andTitle.getPaint().setFakeBoldText(true);
        andTitle.setText(title + "");
        andTime.setText(time + "");
        textDepartName.setText("发件部门：" + noticeBean.getPubNoticeDepart());
        textName.setText("发  件 人：" + noticeBean.getPubNoticePerson());
        textDate.setText("发件日期 ：" + noticeBean.getPubDate());
        if(!TextUtils.isEmpty(noticeBean.getExtFile())){
            adnFjTv.setVisibility(View.VISIBLE);
        }

        // Negative counts show a text label instead of a number, e.g. a read count of 0 shows "0"
        // but -1 shows the browse label.
        if(noticeBean.getReadNum()>=0){
            andLookNumTv.setText(""+noticeBean.getReadNum());
        }else{
            andLookNumTv.setText("浏览");
        }
        if(noticeBean.getSaveNum()>=0){
            andSaveNumTv.setText(""+noticeBean.getSaveNum());
        }else{
            andSaveNumTv.setText("保存");
        }
        // The clients and the JavaScript bridge are set before loading, so the first content
        // change can already reach the resize step.
        loadWebUrl();
        ProgressDialogUtil.getInstance().showProgressDialogMsg("加载中...", mContext, false);
        Log.i("=============", url);
        // The body is passed as inline HTML with no base URL, after getHtmlData wraps it in a full
        // page.
        webView.loadDataWithBaseURL(null, getHtmlData(url), "text/html", "utf-8", null);


    }

    /**
     * Sets the chrome client for fullscreen video, a URL router for links, page settings, and the
     * bridge plus content listener that drive the resize step.
     */
    private void loadWebUrl() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            //定义视频播放页面的View
            View vCustom;
            //定义视频播放结束时回调的接口
            WebChromeClient.CustomViewCallback mCallback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one fullscreen view is allowed at a time; a second request is refused at
                // once through its own callback.
                if (mMoiveView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                vCustom = view;
                mCallback = callback;

                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                setFullscreen(true);

                // The black container is created once, on the window's decor view so it covers the
                // whole screen, and is reused by later fullscreen requests.
                if (mMoiveParentView == null) {
                    FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
                    mMoiveParentView = new FrameLayout(mActivity);
                    mMoiveParentView.setBackgroundColor(Color.BLACK);
                    decorView.addView(mMoiveParentView);
                }
                mCallback = callback;
                mMoiveView = view;
                mMoiveParentView.addView(mMoiveView);
                mMoiveParentView.setVisibility(View.VISIBLE);
            }

            //全屏播放退出
            @Override
            public void onHideCustomView() {
                // Undoes onShowCustomView in reverse: restores the window flags and orientation,
                // detaches the video view, hides the container, tells the page playback left
                // fullscreen and shows the WebView again.
                setFullscreen(false);
                mMoiveView.setVisibility(View.GONE);
                if (mMoiveParentView != null && mMoiveView != null) {
                    mMoiveParentView.removeView(mMoiveView);
                }
                if (mMoiveParentView != null)
                    mMoiveParentView.setVisibility(View.GONE);

                if (null != mCallback)
                    mCallback.onCustomViewHidden();

                // Clearing this reference is what lets the next onShowCustomView proceed instead
                // of being refused.
                mMoiveView = null;

                if (webView != null ) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("地址:" + url);
                Logger.d("---------1---onSuccess-----" + url);
                // Phone links open the dialer with the number filled in, which needs no call
                // permission.
                if (url.startsWith("tel:")) {//判断是否为电话协议
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                try {
                    // Links for these app schemes are handed to outside apps. If starting the app
                    // throws, the catch returns true, so the link is dropped rather than loaded as
                    // a web page.
                    if (url.startsWith("baidumap://")
                            || url.startsWith("amapuri://")
                            || url.startsWith("bilibili://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // Every other link loads inside this same WebView rather than in an outside
                // browser.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text zoom is fixed at 100 percent, so text is not enlarged or shrunk by the page's zoom
        // setting.
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // JavaScript must be enabled for page scripts to call the "mobile" bridge registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        // With caching off, each load fetches resources from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true); //设置可以使用localStorage
        webView.addJavascriptInterface(mobile, "mobile");
        // Content changes in the WebView run the same resize step the page can ask for through the
        // bridge.
        webView.setOnContentChangeListener(new TRSWebView.onContentChangeListener() {
            @Override
            public void onContentChange() {
                mobile.onGetWebContentHeight();
            }
        });

    }

    /**
     * 网页内容变化后，按内容高度调整 WebView，并添加水印和底部图片
     */
    private class Mobile {
        /**
         * Called both from page JavaScript and from the content listener. Bridge calls do not
         * arrive on the UI thread, so all view work is posted to the WebView.
         */
        @JavascriptInterface
        public void onGetWebContentHeight() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // MeasureSpec.UNSPECIFIED used as a whole spec means size 0 with no limit, so
                    // the WebView reports its natural height for the full content.
                    int measuredWidth = View.MeasureSpec.UNSPECIFIED;
                    int measuredHeight = View.MeasureSpec.UNSPECIFIED;
                    webView.measure(measuredWidth, measuredHeight);
                    measuredHeight = webView.getMeasuredHeight();

                    // The first resize marks the end of loading, so the dialog opened in initUi is
                    // closed here.
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    // The watermark is given the measured height, so it covers the whole body
                    // rather than only the visible part.
                    Watermark.getInstance().show(NoticeDetailActivity.this, waterCode + "", webView, measuredHeight);
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    // Fixing the WebView height to its content lets the outer scroll view, rather
                    // than the WebView, do the scrolling.
                    params.height = measuredHeight;
                    webView.setLayoutParams(params);
                    Log.d("DMLog", "height=" + measuredHeight);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Keeps the overlay 140dp above the bottom edge of the parent layout,
                    // converted to pixels.
                    layoutParams.setMargins(0, 0, 0, WindowUtils.dp2px(140));
                    ViewGroup viewMain = (ViewGroup) LayoutInflater.from(NoticeDetailActivity.this).inflate(R.layout.item_webview,null,false);
                    ImageView imgDialogView = viewMain.findViewById(R.id.item_img);
                    // The overlay image is loaded only when the notice has a content picture;
                    // otherwise the inflated view shows no image.
                    if (!TextUtils.isEmpty(noticeBean.getContentPic())) {
                        GlideUtils.showImg(imgDialogView, noticeBean.getContentPic());
                    }

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    viewMain.setBackgroundColor(0);
                    viewMain.setLayoutParams(layoutParams);
                    // Each content change runs this pass again, so the previous overlay is removed
                    // first to keep only one on screen.
                    if (dialogViewBefor != null) {
                        mainRl.removeView(dialogViewBefor);
                    }
                    dialogViewBefor = viewMain;
                    mainRl.addView(viewMain, layoutParams);

                }
            });

        }


    }

    /**
     * Wraps a body fragment in a full page: the viewport matches the device width with user
     * scaling off, and images are capped at the page width. For example "<p>x</p>" becomes
     * "<html><head>…</head><body><p>x</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
    /**
     * Switches the window between fullscreen and forced non-fullscreen, hides or shows the
     * WebView, then flips orientation: portrait goes to landscape and anything else goes to
     * portrait. Entering in portrait rotates to landscape, and leaving then rotates back.
     */
    void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            webView.setVisibility(View.GONE);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            webView.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    /**
     * Results that carry a list position are not used by this screen.
     */
    @Override
    public void callSuccessViewLogic(Object o, int requestTag, int position) {

    }

    /**
     * Sends the detail and save request for this notice; its result comes back through
     * callSuccessViewLogic.
     */
    public void getInformationDate() {
        homePresent.sendNoticeSaveRequest(this, id);
    }

    /**
     * Any success hides the system error panel first, then the request tag picks which part of the
     * screen to update.
     */
    @Override
    public void callSuccessViewLogic(Object o, int requestTag) {
        mSystemErroeLl.setVisibility(View.GONE);
        // Tag 10018 replaces the whole bean with fresh server data and refreshes the save count
        // from it.
        if (requestTag == 10018) {
            NoticeDetailModel infoBean = (NoticeDetailModel) o;
            noticeBean = infoBean.getData();
            andSaveNumTv.setText(noticeBean.getSaveNum()+"");
        }
        else if(requestTag == 10019){
            NoticeDetailModel infoBean = (NoticeDetailModel) o;
            // Tag 10019 raises the shown save count by one only when the message is "1"; the
            // bean's own count is not changed, so each such result shows bean count + 1.
            if(!TextUtils.isEmpty(infoBean.getMessage()) && "1".equals(infoBean.getMessage())){
                andSaveNumTv.setText((noticeBean.getSaveNum()+1)+"");
            }
        }
        else if (requestTag == 10024) {
            // Tag 10024 flips the local top flag and its label without reading the response,
            // taking success as proof the server applied the change.
            if (noticeBean.getIfTop() == 1) {
                noticeBean.setIfTop(0);
                textTop.setText("通知置顶");
            } else {
                noticeBean.setIfTop(1);
                textTop.setText("取消置顶");
            }
        } else if (requestTag == 10026) {
            // Tag 10026 flips the collect flag, label and border the same way, so a later tap
            // sends the opposite request.
            if (noticeBean.getIsCollect().equals("1")) {
                noticeBean.setIsCollect("0");
                item_is_coll.setText("收藏");
                item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_faa725, null));
            } else {
                noticeBean.setIsCollect("1");
                item_is_coll.setText("取消收藏");
                item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_cccccc, null));
            }
        }
    }
    /**
     * Failures leave the screen unchanged.
     */
    @Override
    public void callFailedViewLogic(String msg, int requestTag) {
    }

    /**
     * From Android 6.0 the call permission is requested at runtime when missing, with request code
     * 100, and the call happens in onRequestPermissionsResult. Older versions, or an already
     * granted permission, call straight away.
     */
    private void contact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));

            }

        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 matches the request made in contact(); other codes go straight to the default
        // handling.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，有调用拨号界面
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                // The permission is checked again before ACTION_CALL, which needs it to place the
                // call.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(intent);

            } else {
                //拒绝权限
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.and_save_ll, R.id.rl_top_back,R.id.item_is_top, R.id.item_is_coll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.and_save_ll://保存
            case R.id.and_save_tv:
                // Ignores taps while a capture is still running.
                if (isCap == 1) return;
                ProgressDialogUtil.getInstance().showProgressDialogMsg("正在保存", mContext,false);
                isCap = 1;
                // The bottom action bar is hidden during capture so it is left out of the saved
                // image, and the callback shows it again whatever the outcome.
                andBottomLl.setVisibility(View.GONE);
                ViewCapture.with(scrollView).asJPG().setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                    @Override
                    public void onSaveResult(boolean isSaved, String path, Uri uri) {
                        Log.d("DMLog", "url===" + path);
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        isCap = 0;
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        andBottomLl.setVisibility(View.VISIBLE);
                        if (!isSaved) {
                            ToastUtil.i(NoticeDetailActivity.this, "保存失败");
                            return;
                        }
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        localMediaList.add(localMedia);
                        ToastUtil.i(NoticeDetailActivity.this, "保存成功！");
                        // After a successful save the notice is refetched, so the shown counts
                        // reflect the save.
                        getInformationDate();
                        PictureUtils.showPictures(NoticeDetailActivity.this, 0, localMediaList);
                        // The saved image is sent to the media scanner in two forms, as the
                        // intent's data URI and through setData, so galleries list the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                }).save();
                break;
            case R.id.item_is_top://置顶
                // Sends the opposite of the current top flag: a notice on top (1) sends 0, any
                // other value sends 1.
                if (noticeBean.getIfTop() == 1) {
                    homePresent.sendNoticeTopRequest(0, id);
                } else {
                    homePresent.sendNoticeTopRequest(1, id);
                }
                break;
            case R.id.item_is_coll://收藏
                // Sends the opposite of the current collect state, so "1" sends 0 and any other
                // value sends 1.
                boolean is_coll = noticeBean.getIsCollect().equals("1");
                if (is_coll) {
                    homePresent.sendNoticeCollectionRequest(0, id);
                } else {
                    homePresent.sendNoticeCollectionRequest(1, id);
                }
                break;
            case R.id.rl_top_back:
                finish();
                break;

        }
    }

    /**
     * Overload without a view argument. It does nothing; bound clicks go to the one-argument
     * version above.
     */
    public void onViewClicked() {

    }

}
