/*
 * Shows a web page in an embedded WebView, with a no-network panel and a draggable floating button
 * that opens back, home and chat shortcuts. It is not an Activity subclass; it works on the views
 * of the Activity passed to showData. showData looks up the views on its first call, then showDate
 * builds the start URL and showDateUrl sets up and loads the WebView. The WebView callbacks,
 * showBack and myLastUrl share startUrl, num and isFirst to decide whether the top back icon
 * shows. The home and chat shortcuts post EventTypeBundle events on the default EventBus, and
 * network changes come in through changeUi.
 */
package com.cymefen.sso.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.cymefen.sso.R;
import com.cymefen.sso.bean.home.WordBean;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.http.HttpConstant;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.common.widget.network.NetUtils;
import com.cymefen.sso.utils.AnimationUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIUtil;
import com.cymefen.sso.utils.WebViewSettings;

import org.greenrobot.eventbus.EventBus;

public class MainWordActivity implements View.OnClickListener, BaseViewLayerInterface {
    private DragViewFrame drag_add;
    private WebView webView;
    private HomePresent homePresent;
    private Context mContext;
    private Activity mActivity;
    private ProgressBar progressBar;
    private ImageView img_add1, img_back, img_main, img_chat, img_back1, img_main1, img_chat1;
    private ImageView backTv;
    private TextView reloadTv;
    private LinearLayout noNetLl;
    private String startUrl;
    private String contentUrl;
    /**
     * Counts finished page loads. onPageFinished adds one and showBack takes one away. The back
     * icon is shown only while num is above 2.
     */
    private int num;
    /**
     * Set true before each load from the start URL. The next shouldOverrideUrlLoading clears it,
     * resets num to 0 and stores the link in contentUrl.
     */
    private boolean isFirst;
    /**
     * isError is set by onReceivedError and cleared at the end of onPageFinished. isSuccess
     * becomes true only when a page finishes with no error reported before it.
     */
    private boolean isSuccess = false;
    private boolean isError = false;

    /**
     * Acts only when MainConstant.selectBottom is 1 or 2. On other tabs it just hides the
     * no-network panel. On reconnect it reloads from the start URL, the same way the reload button
     * does. noNetLl must already be set, so initView must have run first.
     */
    public void changeUi(boolean isConnected) {
        if (MainConstant.selectBottom == 1 || MainConstant.selectBottom == 2) {
            if (isConnected) {
                LogUtil.d("有网络啦");
                noNetLl.setVisibility(View.GONE);
                isFirst = true;
                if (MainConstant.isAdd) {
                    drag_add.setDrag(true);
                }
                showDate();
            } else {
                LogUtil.d("没网络啦");
                noNetLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (noNetLl.getVisibility() == View.VISIBLE) {
                noNetLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The reload button does nothing while the device is still offline. The panel is shown right
     * away if there is no network when the views are set up.
     */
    private void initNoNet() {
        noNetLl = (LinearLayout) mActivity.findViewById(R.id.comment_nonet_word);
        reloadTv = (TextView) mActivity.findViewById(R.id.item_reload_word);
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    noNetLl.setVisibility(View.GONE);
                    isFirst = true;
                    if (MainConstant.isAdd) {
                        drag_add.setDrag(true);
                    }
                    showDate();
                }
            }
        });
        if (!NetUtils.isConnected(mContext)) {
            noNetLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Needs mActivity to be set, which is why showData assigns it first. Only the back, main, chat
     * and add images get listeners; the "1"-suffixed images are used only as animation partners in
     * showAdd.
     */
    public void initView() {
        initNoNet();
        progressBar = (ProgressBar) mActivity.findViewById(R.id.progress_circular);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView = (WebView) mActivity.findViewById(R.id.web_word_home);
        drag_add = (DragViewFrame) mActivity.findViewById(R.id.view_touch1);
        img_add1 = mActivity.findViewById(R.id.img_function_add1);
        img_back = mActivity.findViewById(R.id.img_function_back2);
        img_main = mActivity.findViewById(R.id.img_function_main2);
        img_chat = mActivity.findViewById(R.id.img_function_chat2);
        img_back1 = mActivity.findViewById(R.id.img_function_back11);
        img_main1 = mActivity.findViewById(R.id.img_function_main11);
        img_chat1 = mActivity.findViewById(R.id.img_function_chat11);
        backTv = (ImageView) mActivity.findViewById(R.id.img_top_back);
        backTv.setOnClickListener(this);

        img_back.setOnClickListener(this);
        img_main.setOnClickListener(this);
        img_chat.setOnClickListener(this);
        img_add1.setOnClickListener(this);
        drag_add.setOnClickListener(this);
        drag_add.setEnabled(true);
        // Starts with the floating menu collapsed, so the first tap on the add button expands it.
        MainConstant.isAdd = false;

    }

    /**
     * Only init 0 looks up the views. Any other value reuses the views from an earlier call, so
     * the first call must pass 0 or drag_add and webView stay null.
     */
    public void showData(Context context, Activity activity, int init) {
        this.mActivity = activity;
        this.mContext = context;
        if (init == 0) {
            initView();
        }
        isFirst = true;
        if (MainConstant.isAdd) {
            drag_add.setDrag(true);
        }
        showDate();
    }


    //所有请求成功返回的方法
    @Override
    public void callSuccessViewLogic(Object object, int requestCode) {
        // Only request code 10014 is handled. A WordBean whose status is "success" has its url
        // loaded through showDateUrl, but startUrl keeps the value set by showDate, so the
        // back-icon checks still compare against the original start URL.
        if (requestCode == 10014) {
            WordBean modeBean = (WordBean) object;
            if (!TextUtils.isEmpty(modeBean.getStatus()) && "success".equals(modeBean.getStatus())) {
                showDateUrl(modeBean.getUrl());
            } else {
                ToastUtil.i(mContext, "获取数据失败");
            }


        }

    }

    @Override
    public void callFailedViewLogic(String e, int requestCode) {
        if (requestCode == 10014) {
            // Failures whose message contains the host-name resolution text are not toasted. Every
            // other message is shown as it is.
            if (!e.contains("No address associated with hostname")) {
                ToastUtil.i(mContext, "" + e);
            }

        }

    }


    /**
     * If MainConstant.reportUrl is empty, the URL is HttpConstant.url + ssouserLogin + "&usr=" +
     * ssouserPass; otherwise reportUrl is used as given. Only the part before "&usr=" goes to the
     * log.
     */
    public void showDate() {
        String urlTemp = "";
        if (TextUtils.isEmpty(MainConstant.reportUrl)) {
            String url = HttpConstant.url + MainConstant.ssouserLogin;
            url = url + ("&usr=" + MainConstant.ssouserPass);
            urlTemp = url;
        } else {
            urlTemp = MainConstant.reportUrl;
        }
        Logger.e("" + urlTemp.split("&usr=")[0]);
        // startUrl is recorded before loading so the page callbacks can tell when the WebView is
        // back at the start page.
        startUrl = urlTemp;
        showDateUrl(urlTemp);


    }

    /**
     * Returns without doing anything for an empty URL or before initView has found the WebView.
     * The settings are set again on every call, and the later setters win: zoom support ends up on
     * and the app cache ends up off, whatever size and path were set before.
     */
    public void showDateUrl(String url) {
           if (StringUtils.isEmpty(url)||webView==null) {
            return;
        }
        WebViewSettings.setting(webView,null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//这句话一定要加上，否则web界面不会加载图片
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        // 1024 * 1024 * 200 = 209,715,200 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 200);//最大缓存的大小
        webSettings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        // From KitKat on, images load automatically. On older versions this turns off the setting
        // made a few lines above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.requestFocus();//触摸焦点起作用
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible until the page reports 100 percent.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                // Prefixing "" turns a null URL into the text "null" before split, and only the
                // part before "&usr=" is logged.
                LogUtil.e("DMLog", "---------1---" + "onProgressChanged-----" + ("" + view.getUrl()).split("&usr=")[0]);
                super.onProgressChanged(view, newProgress);
            }


        });/*让WebView能够响应超链接*/
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e("DMLog", "---------1---" + "onPageStarted-----" + url.split("&usr=")[0]);
                // Hides the back icon whenever the start URL itself begins loading.
                if (startUrl.equals(url)) {
                    backTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("DMLog", "---------1---" + "onSuccess-----" + url);
                if (isFirst) {
                    backTv.setVisibility(View.INVISIBLE);
                    contentUrl = url;
                    num = 0;
                    isFirst = false;
                } else {
                    String lastUrl = myLastUrl();
                    if (startUrl.equals(lastUrl)) {
                        backTv.setVisibility(View.INVISIBLE);
                    } else {
                        backTv.setVisibility(View.VISIBLE);
                    }
                }
                try {
                    if (url.startsWith("baidumap://")) {
                        //自定义scheme以baidumap:为例，可配置manifest通过以下代码修改打开的app
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        UIUtil.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP,
                    // 会导致crash)
                    return false;
                }
                //处理http和https开头的url
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isSuccess stays false for a page that reported an error before finishing.
                if (!isError) {
                    isSuccess = true;
                }
                //判断webview是否可以再回

                num++;

                // Example: after the first link resets num to 0, the finishes bring num to 1, 2,
                // then 3. The icon first shows on the third, unless the previous history entry is
                // startUrl.
                if (startUrl.equals(url)) {
                    backTv.setVisibility(View.INVISIBLE);
                } else {
                    // url now holds the previous history entry, so the log line below prints that
                    // entry, not the page that just finished.
                    url = myLastUrl();
                    if (!TextUtils.isEmpty(url) && startUrl.equals(url)) {
                        backTv.setVisibility(View.INVISIBLE);
                    } else {
                        if (num > 2) {
                            backTv.setVisibility(View.VISIBLE);
                        } else {
                            backTv.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                LogUtil.e("DMLog", "---------1---" + "onPageFinished-----" + url);
                // Cleared so the next page starts without the earlier error.
                isError = false;

            }

            // This overload, with WebResourceRequest, is only called on API 23 and above.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
                isSuccess = false;
            }


        });
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);

        /*调用loadUrl方法为WebView加入链接*/
        webView.loadUrl(url);
        // The click listener only writes a log line.
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("DMLog", "---------1---" + "点击了-----");
            }
        });


    }


    /**
     * With MainConstant.isAdd true it plays the expand animations, pairing each "1" image with its
     * shortcut image; otherwise it plays the collapse animations.
     */
    public void showAdd() {
        if (MainConstant.isAdd) {
            drag_add.getLeft();
            drag_add.getTop();
            drag_add.getRight();
            drag_add.getBottom();
            AnimationUtils.getInstance().showBackAnimationStart(img_back1, img_back);
            AnimationUtils.getInstance().showChatAnimationStart(img_chat1, img_chat);
            AnimationUtils.getInstance().showMainAnimationStart(img_main1, img_main);
        } else {
            AnimationUtils.getInstance().showBackAnimationEnd(img_back1, img_back);
            AnimationUtils.getInstance().showChatAnimationEnd(img_chat1, img_chat);
            AnimationUtils.getInstance().showMainAnimationEnd(img_main1, img_main);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_function_add1:
                // Flips the shared menu state before showAdd reads it.
                if (MainConstant.isAdd) {
                    MainConstant.isAdd = false;
                } else {
                    MainConstant.isAdd = true;
                }
                showAdd();
                //不可点击
                img_add1.setEnabled(false);
                img_add1.setClickable(false);
                img_add1.setFocusable(false);
                break;
            case R.id.img_function_back2:
                //点击返回
                showBack();
                break;
            case R.id.img_function_chat2:
                //点击聊天
                EventBus.getDefault().post(new EventTypeBundle(3));
                break;
            case R.id.img_function_main2:
                EventBus.getDefault().post(new EventTypeBundle(4));
                break;
            case R.id.img_top_back:
                showBack();
                break;
            case R.id.view_touch1://点击事件，

                // A tap on the drag frame reaches the add button through performClick only when no
                // drag happened, so dragging the frame does not toggle the menu.
                if (!drag_add.isDrag()) {
                    img_add1.setEnabled(true);
                    img_add1.setClickable(true);
                    img_add1.setFocusable(true);
                    img_add1.performClick();
                } else {
                    img_add1.setEnabled(false);
                    img_add1.setClickable(false);
                    img_add1.setFocusable(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing when there is no history to go back to. num is lowered before goBack, and the
     * icon is set from the entry being returned to. Example: with num at 3 it drops to 2, so the
     * icon is hidden.
     */
    private void showBack() {
        if (webView.canGoBack()) {
            num--;
            String lastUrlStr = myLastUrl();
            if (startUrl.equals(lastUrlStr)) {
                backTv.setVisibility(View.INVISIBLE);
            } else {
                if (num > 2) {
                    backTv.setVisibility(View.VISIBLE);
                } else {
                    backTv.setVisibility(View.INVISIBLE);
                }

            }
            webView.goBack();//返回上一页面
        }
    }

    /**
     * Returns the URL one step before the current history index, which is the page goBack would
     * show. Returns "" when the list is empty or that item is null.
     */
    private String myLastUrl() {
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() != 0) {
            WebHistoryItem currentItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1);
            if (currentItem != null) {
                String url = currentItem.getUrl();
                LogUtil.e("DMLog", "---------1---" + "上个界面url-----" + url);
                return url;
            }
        }
        return "";
    }

    /**
     * This three-argument callback is left empty.
     */
    @Override
    public void callSuccessViewLogic(Object object, int requestCode, int isOkHttpOne) {

    }
}
