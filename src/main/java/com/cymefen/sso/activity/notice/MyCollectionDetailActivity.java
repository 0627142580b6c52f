/*
 * Shows one saved notice passed in the launch bundle: a header with title, sender, date and
 * counters, the HTML body in a web view, and buttons to pin, collect, save a screenshot and go
 * back. initUi reads the bundle's NoticeDetailBean, fills the header, configures the web view and
 * loads the wrapped body. When content changes, Mobile sizes the web view to its content, draws
 * the watermark and places an image overlay. Requests go through HomePresent, and
 * callSuccessViewLogic applies each reply by type to noticeBean and the buttons.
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

/**
 * 我的收藏详情
 */
public class MyCollectionDetailActivity extends BaseActivity implements BaseViewLayerInterface {

    @BindView(R.id.and_title)
    TextView andTitle;
    @BindView(R.id.and_time)
    TextView andTime;
    @BindView(R.id.adn_fj_tv)
    TextView adnFjTv;
    @BindView(R.id.and_look_num_tv)
    TextView andLookNumTv;
    @BindView(R.id.and_save_num_tv)
    TextView andSaveNumTv;
    @BindView(R.id.and_scrollView)
    TRSScrollView scrollView;
    @BindView(R.id.web_view)
    TRSWebView webView;
    @BindView(R.id.text_top)
    TextView textTop;
    @BindView(R.id.text_top_name)
    TextView textTopName;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.text_depart_name)
    TextView textDepartName;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.and_bottom_ll)
    LinearLayout andBottomLl;
    @BindView(R.id.item_is_coll)
    TextView item_is_coll;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    private HomePresent homePresent;
    private String id;
    private String title;
    private String time;
    private String url;
    private NoticeDetailBean noticeBean;
    /**
     * Reset to 0 in the save callback whatever the outcome, so one failed save does not lock the
     * button.
     */
    private int isCap;//是否正在截屏
    private LinearLayout noNetLl;
    private TextView reloadTv;
    private LinearLayout mSystemErroeLl;
    private TextView mSystemLoadTv;
    private int isfirst;
    private String waterCode;
    private String telPhone;
    /**
     * Request code that ties the CALL_PHONE request to its answer in onRequestPermissionsResult.
     */
    private final int READ_REQUEST_CONTACTS = 100;

    // 网页全屏显示
    private View mMoiveView = null;
    /**
     * Black container added to the decor view on the first custom-view show and reused afterwards;
     * it is hidden, never removed, when the custom view goes away.
     */
    private ViewGroup mMoiveParentView = null;
    /**
     * Overlay from the previous height pass, kept so the next pass can remove it before adding a
     * new one and overlays do not stack.
     */
    private ViewGroup dialogViewBefor;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Registered with the web view as the script object "mobile", so page script and the native
     * content-change listener share this one instance.
     */
    Mobile mobile = new Mobile();
    public void onViewClicked() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//此注解必须
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.d("Eventbus........");
        changeUi(event.isConnected);
    }

    /**
     * Going online hides the no-network layer and fetches the notice data again; going offline
     * only shows the layer and leaves the loaded page as it is.
     */
    public void changeUi(boolean isConnected) {
        if (isConnected) {
            LogUtil.d("收藏列表详情界面有网络啦");
            noNetLl.setVisibility(View.GONE);
            getInformationDate();
        } else {
            LogUtil.d("收藏列表详情界面没网络啦");
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无网络界面显示
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) findViewById(R.id.comment_nonet);
        reloadTv = (TextView) findViewById(R.id.item_reload);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button acts only when a connection exists; otherwise the tap does
                // nothing and the layer stays visible.
                if (NetUtils.isConnected(MyCollectionDetailActivity.this)) {
                    noNetLl.setVisibility(View.GONE);
                    getInformationDate();
                }
            }
        });
        // Only the offline case is handled here; when online, the layer keeps whatever visibility
        // the layout gave it.
        if (!NetUtils.isConnected(this)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Binding must come before initUi, which writes into the bound views.
        mUnbinder = ButterKnife.bind(this);
        initUi();
        initNoNet();
    }

    protected void initUi() {
        // Without launch data there is no notice to show, so the activity finishes before touching
        // any view.
        if (bundle == null) {
            finish();
            return;
        }
        if (homePresent == null) {
            homePresent = new HomePresent(MyCollectionDetailActivity.this);
        }
        mSystemErroeLl = (LinearLayout) findViewById(R.id.system_reload);
        mSystemLoadTv = (TextView) findViewById(R.id.item_system_reload_tv);
        // The bundle must carry a NoticeDetailBean under "info"; every later branch here and in
        // the click and reply handlers reads noticeBean.
        noticeBean = (NoticeDetailBean) bundle.getSerializable("info");
        id = bundle.getString("id");
        // When ifTop is 1 the top icon is shown and the button gets the unpin label; any other
        // value leaves the icon as the layout set it.
        if (noticeBean.getIfTop() == 1) {//是否置顶
            ivTop.setVisibility(View.VISIBLE);
            textTop.setText("取消置顶");
        } else {
            textTop.setText("通知置顶");
        }
        // Collect state is the string "1" or anything else; callSuccessViewLogic swaps the same
        // two drawable and label pairs after a type 10026 reply.
        if (noticeBean.getIsCollect().equals("1")) {//是否收藏
            item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_cccccc, null));
            item_is_coll.setText("取消收藏");
        } else {
            item_is_coll.setBackground(getResources().getDrawable(R.drawable.bg_corner_border_faa725, null));
            item_is_coll.setText("收藏");
        }
        title = noticeBean.getIndexcodeTitle();
        time = noticeBean.getPubDate();
        // url holds the HTML body itself, not an address, so it goes through getHtmlData and is
        // never loaded as a URL.
        url = noticeBean.getContentHtml();
        waterCode=noticeBean.getWatermark();
        andTitle.getPaint().setFakeBoldText(true);//加粗显示
        andTitle.setText("" + title);
        andTime.setText("" + time);
        textDepartName.setText("发件部门：" + noticeBean.getPubNoticeDepart());
        textName.setText("发  件 人：" + noticeBean.getPubNoticePerson());
         textDate.setText("发件日期 ：" + noticeBean.getPubDate());
        if (!TextUtils.isEmpty(noticeBean.getExtFile())) {//附件
            adnFjTv.setVisibility(View.VISIBLE);
        }
        // A negative count falls back to a plain label instead of a number; zero still shows as 0.
        if (noticeBean.getReadNum() >= 0) {
            andLookNumTv.setText("" + noticeBean.getReadNum());
        } else {
            andLookNumTv.setText("浏览");
        }
        if (noticeBean.getSaveNum() >= 0) {
            andSaveNumTv.setText("" + noticeBean.getSaveNum());
        } else {
            andSaveNumTv.setText("保存");
        }
        // The clients, settings and script bridge are installed before the load, so the first page
        // already has JavaScript and the mobile object.
        loadWebUrl();
        // This dialog is closed when Mobile measures the loaded content.
        ProgressDialogUtil.getInstance().showProgressDialogMsg("加载中...", mContext, false);
        Log.i("=============",url);
        // With a null base URL the body has no site origin, so relative links in it do not resolve
        // against any server.
        webView.loadDataWithBaseURL(null,getHtmlData(url), "text/html","utf-8",null);
    }
    /**
     * 初始化detail的web
     */
    private void loadWebUrl() {
        if (webView == null) {
            return;
        }
        // Handles full-screen video from the page by moving the custom view into a black container
        // on the decor view and hiding the web view meanwhile.
        webView.setWebChromeClient(new WebChromeClient() {

            View vCustom;
            CustomViewCallback mCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // if a view already exists then immediately terminate the new one
                if (mMoiveView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                vCustom = view;
                mCallback = callback;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                // 如果自定义视图第一次被调用 ，创建它
                if (mMoiveParentView == null) {
                    FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
                    mMoiveParentView = new FrameLayout(mActivity);
                    mMoiveParentView.setBackgroundColor(Color.BLACK);
                    decorView.addView(mMoiveParentView);
                }
                mCallback = callback;
                // Assigning mMoiveView here is what makes the check above reject a second show
                // until onHideCustomView clears it.
                mMoiveParentView.addView(mMoiveView = view);
                mMoiveParentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                // Restores the window flags and the web view; setFullscreen(false) leaves the
                // orientation unchanged.
                setFullscreen(false);
                mMoiveView.setVisibility(View.GONE);
                if (mMoiveParentView != null && mMoiveView != null) {
                    mMoiveParentView.removeView(mMoiveView);
                }
                if (mMoiveParentView != null)
                    mMoiveParentView.setVisibility(View.GONE);
                // Tells WebView that the custom view was dismissed, so the page leaves its
                // full-screen state.
                if (mCallback != null) {
                     mCallback.onCustomViewHidden();
                }
                mMoiveView = null;
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Decides per link: tel: opens the dialer, three app schemes go to an external VIEW
        // intent, other non-web schemes are dropped, and http or https loads in this same web
        // view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("地址:" + url);
                Logger.d("---------1---onSuccess-----" + url);

                // ACTION_DIAL only fills in the dialer, so this path needs no CALL_PHONE
                // permission.
                if (url.startsWith("tel:")) {
                    //此方法接受intent作为参数，用隐式intent来调用系统拨号器拨打此号码。
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                try {
                    if (url.startsWith("baidumap://") || url.startsWith("amapuri://")
                            || url.startsWith("bilibili://")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                String scheme = Uri.parse(url).getScheme();
                // For example, a mailto link is consumed with nothing done, while an upper-case
                // HTTPS scheme passes because the comparison ignores case.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return true;
                }
                // Returning true after loadUrl keeps navigation inside this web view instead of
                // handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // File access is fully off, so page content cannot read local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Wide viewport with overview mode fits the page width to the screen, matching the
        // device-width meta tag that getHtmlData adds.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);//文字大小按默认显示，不跟随系统设置:
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // With no cache, each load is fetched fresh; DOM storage is enabled for page scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // Page script can call mobile.onGetWebContentHeight(). Such calls arrive on a WebView
        // background thread, which is why that method posts its work to the view.
        webView.addJavascriptInterface(mobile, "mobile");//注册js对象
        // 接口回调
        webView.setOnContentChangeListener(new TRSWebView.onContentChangeListener() {
            @Override
            public void onContentChange() {
                // Native content changes reuse the same bridge method, so the height pass runs for
                // both script and layout triggers.
                mobile.onGetWebContentHeight();
            }
        });
    }
    /**
     * Wraps the body in a page whose viewport matches the device width with zoom off, and whose
     * images are capped at the container width so wide images do not force horizontal scrolling.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    /**
     * Besides the window flags, entering full screen switches orientation: portrait goes to
     * landscape, anything else goes to portrait.
     */
    void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // Each mode clears the opposite flag first, so the two window flags never apply
            // together.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            webView.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            webView.setVisibility(View.VISIBLE);
        }

        if (fullscreen) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
    /**
     * Sends the save request for id through HomePresent; callSuccessViewLogic handles the reply.
     */
    public void getInformationDate() {
        homePresent.sendNoticeSaveRequest(MyCollectionDetailActivity.this, id);
    }
    @Override
    public void callSuccessViewLogic(Object o, int type) {
        mSystemErroeLl.setVisibility(View.GONE);
        if (type == 10018) {
            // The fresh bean replaces the one from the bundle, so later pin and collect toggles
            // start from the server's state.
            noticeBean = ((NoticeDetailModel) o).getData();
            andSaveNumTv.setText("" + noticeBean.getSaveNum());
        }else if(type == 10019) {
            NoticeDetailModel model = ((NoticeDetailModel) o);
            // A message of "1" shows the bean's save count plus one: with saveNum 4 the label
            // shows 5. The bean itself keeps 4.
            if (!TextUtils.isEmpty(model.getMessage()) && "1".equals(model.getMessage())) {
                andSaveNumTv.setText("" + (noticeBean.getSaveNum() + 1));
            }
        }else if (type == 10024) {
            if (noticeBean.getIfTop() == 1) {
                noticeBean.setIfTop(0);
                textTop.setText("通知置顶");
            } else {
                noticeBean.setIfTop(1);
                textTop.setText("取消置顶");
            }
        } else if (type == 10026) {  //我的收藏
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
     * 当我们尝试获取手机的权限的时候，如果用户没有给权限那么我们是可以给用户弹出一个框的，注意
     * 给用户弹出的这个框是系统的框，我们不能进行修改。
     * <p>
     * 呼叫！
     */
    private void contact() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        READ_REQUEST_CONTACTS);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                startActivity(intent);
            }
        } else { //API 版本在23以下
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the CALL_PHONE request code is handled here; all codes still reach super at the
        // end.
        if (requestCode == READ_REQUEST_CONTACTS) {
            //如果请求被取消，那么结果数组就为空，对该请求结果进行判断
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);//注意此方法，此方法是在权限被允许时调用的
                } else {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "授权被禁止", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * One handler for all bound clicks; the two save ids share a branch.
     */
    @OnClick({R.id.and_save_ll, R.id.and_save_tv, R.id.item_is_top, R.id.item_is_coll, R.id.rl_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.and_save_ll:
            case R.id.and_save_tv:
                if (isCap ==  1) {//是否正在截屏
                    return;
                }
                // The bottom bar is hidden before capture so it does not appear in the saved
                // image, and the callback restores it on every outcome.
                ProgressDialogUtil.getInstance().showProgressDialogMsg("正在保存", mContext, false);
                isCap =  1;
                andBottomLl.setVisibility(View.GONE);
                //从scrollView中加载view到bitmap并存储到相册
                ViewCapture.with(scrollView).asJPG().setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                    @Override
                    public void onSaveResult(boolean isSaved, String url, Uri uri) {
                        Log.d("DMLog", "url===" + url);
                        ProgressDialogUtil.getInstance().closeProgressDialog();
                        isCap = 0;
                        List<LocalMedia> medias = new ArrayList<>();
                        andBottomLl.setVisibility(View.VISIBLE);
                        if (!isSaved) {
                            ToastUtil.i(MyCollectionDetailActivity.this, "保存失败！");
                            return;
                        }
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(url);
                        medias.add(localMedia);
                        ToastUtil.i(MyCollectionDetailActivity.this, "保存成功！");
                        // After a successful save the notice data is fetched again so the save
                        // count can refresh.
                        getInformationDate();
                        // Opens the saved image as index 0 of a one-item list.
                        PictureUtils.showPictures(MyCollectionDetailActivity.this, 0, medias);
                        // Both broadcasts ask the media scanner to index the new file so it shows
                        // in the gallery. The first passes uri through the constructor and the
                        // second sets it as data.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(uri);
                        sendBroadcast(scanIntent);
                    }
                }).save();
                break;
            case R.id.item_is_top://置顶
                // Sends the opposite of the current pin state, 0 to unpin or 1 to pin; the local
                // state changes only when the type 10024 reply succeeds.
                if (noticeBean.getIfTop() == 1) {
                    homePresent.sendNoticeTopRequest(0, id);
                } else {
                    homePresent.sendNoticeTopRequest(1, id);
                }
                break;
            case R.id.item_is_coll:
                // Same toggle pattern for collecting; the label and background change only on the
                // type 10026 reply.
                if (noticeBean.getIsCollect().equals("1")) {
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
     * Bridge object exposed to page script and also called directly from the content-change
     * listener.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {
            // Posting moves the work onto the UI thread after pending layout, since script calls
            // arrive off the main thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the full
                    // content height rather than the visible area.
                    webView.measure(0, 0);
                    int height = webView.getMeasuredHeight();//获取第一层HTML内容实际的高度

                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    // The watermark is drawn over the web view across the whole measured height.
                    Watermark.getInstance().show(MyCollectionDetailActivity.this, "" + waterCode, webView, height);
                    //设置移除空白的高度
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    // Fixing the web view at its content height lets the enclosing scroll view
                    // scroll the whole body, and the screenshot of that scroll view then covers
                    // all of it.
                    layoutParams.height = height;
                    webView.setLayoutParams(layoutParams);
                    Log.d("DMLog", "height=" + height);
                    RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The overlay sits at the bottom right of mainRl, 140 dp above its bottom edge
                    // after conversion to pixels.
                    p1.setMargins(0, 0, 0, WindowUtils.dp2px(140)); // 设置靠底部距离
                    //这行代码是想要加载的动画布局或是网络图片
                    ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(MyCollectionDetailActivity.this).inflate(R.layout.item_webview, null, false);
                    ImageView imgView = (ImageView) frameLayout.findViewById(R.id.item_img);
                    // Without a content picture the overlay is still added, with its image view
                    // left unset.
                    if(!TextUtils.isEmpty(noticeBean.getContentPic())){
                        GlideUtils.showImg(imgView,noticeBean.getContentPic());
                    }
                    p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    frameLayout.setBackgroundColor(Color.TRANSPARENT);  //设置背景透明
                    frameLayout.setLayoutParams(p1);
                    if (dialogViewBefor != null) {  //移除上次加载的view
                        mainRl.removeView(dialogViewBefor);
                    }
                    dialogViewBefor = frameLayout;
                    // Each height pass replaces the overlay, so at most one is attached to mainRl
                    // at a time.
                    mainRl.addView(frameLayout, p1);
                }
            });
        }
    }

    @Override
    public void callSuccessViewLogic(Object o, int type, int pageStatus) {

    }

    @Override
    public void callFailedViewLogic(String errorContent, int type) {
    }
}
