/*
 * Connects page JavaScript to the host Activity: methods marked @JavascriptInterface let the page
 * set navigation bars, ask for GPS, read the stored tick, close or leave the page, and open a
 * share sheet. Navigation and GPS requests go out through the LocationCallBack the host supplies.
 * share opens the ShareSDK one-key panel, and this object also receives the panel's result and
 * shows it as a toast.
 */
package com.cymefen.sso.common.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.main.MainActivity;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.widget.X5WebView;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.UIUtil;

import java.util.HashMap;

public class ShareInterface implements PlatformActionListener {
    Activity mContext;
    /**
     * Set only by the four-argument constructor; otherwise getTick returns null to the page.
     */
    String tick;
    private WebView webView;
    private LocationCallBack locationCallBack;
    private X5WebView x5WebView;

    /**
     * Each constructor stores the Activity and callback the bridge methods need; the web view goes
     * into webView or x5WebView depending on its type.
     */
    public ShareInterface(Activity context, WebView webView, LocationCallBack callBack) {
        this.mContext = context;
        this.webView = webView;
        this.locationCallBack = callBack;
    }

    public ShareInterface(Activity context, X5WebView webView, LocationCallBack callBack) {
        this.mContext = context;
        this.x5WebView = webView;
        this.locationCallBack = callBack;
    }

    public ShareInterface(Activity context, String tick, X5WebView webView, LocationCallBack callBack) {
        this.mContext = context;
        this.tick = tick;
        this.x5WebView = webView;
        this.locationCallBack = callBack;
    }


    // H5 传递导航显示参数，在 UI 线程回调
    @JavascriptInterface
    public void navigationDisplay(final String headNavig, final String buttomNavig,final String headCloseButton,final String buttomBack,final String tip) {
        // Bridge calls do not arrive on the main thread, so the callback is posted to the UI
        // thread, where it can safely change views.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationCallBack.navigationDisplay(headNavig,buttomNavig,headCloseButton,buttomBack,tip);
            }
        });
    }

    @JavascriptInterface
    public void getGPSInfo() {
        // Unlike navigationDisplay, this calls the host on the calling thread, so any view work in
        // getGPS has to switch threads itself.
        locationCallBack.getGPS();
    }

    @JavascriptInterface
    public String getTick() {
        return tick;
    }

    @JavascriptInterface
    public void goTopPage() {
        Log.d("backweb", "收到返回上一页");
        mContext.finish();
    }


    @JavascriptInterface
    public boolean gohome() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    @JavascriptInterface
    public void share(String title, String content, String imgurl, String weburl) {
        showShare(title, content, imgurl, weburl);
    }

    /**
     * Shares straight to WeChat friends as a web page, without showing a platform picker.
     */
    private void singleShare(String title, String content, String imgurl, String weburl) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle("分享分享");
        } else {
            sp.setTitle(UIUtil.getString(R.string.app_name));
        }

        sp.setText("" + content);
        if (!TextUtils.isEmpty(imgurl)) {
            sp.setImageUrl(imgurl);
        }
        sp.setUrl("http://baidu.com");
        platform.share(sp);
    }

    private void showShare(String title, String content, String imgurl, String weburl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Whichever platform the user picks, the content is forced to be shared as a web page.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            //重写ShareContentCustomizeCallback回调可以定义ShareParams对象
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            }
        });

        if (!TextUtils.isEmpty(title)) {
            oks.setTitle("" + title);
        } else {
            oks.setTitle(UIUtil.getString(R.string.app_name));
        }
        // Concatenating with "" turns a null URL or content into the text null instead of passing
        // null on.
        oks.setTitleUrl("" + weburl);
        oks.setText("" + content);
        // The share image is the app launcher icon, which is also saved to a file named launcher.
        ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher, "launcher");
        oks.setImageData(ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher));
        // A null, empty or shorter-than-5-character URL is replaced by a fixed fallback; for
        // example, a 3-character value falls back, while a 12-character URL is kept.
        if (!TextUtils.isEmpty(weburl)) {
            if (weburl.length() < 5) {
                oks.setUrl("www.baidu.com");
            } else {
                oks.setUrl("" + weburl);
            }
        } else {
            oks.setUrl("www.baidu.com");
        }

        // Registers this object, so onComplete, onError or onCancel shows the outcome as a toast.
        oks.setCallback(this);//设置回调
        // 启动分享GUI
        oks.show(mContext);

    }

    @JavascriptInterface
    public void onBack() {
        mContext.finish();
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

    /**
     * Implemented by the host screen to apply the page's navigation settings and to supply a
     * location.
     */
    public interface LocationCallBack {
        void navigationDisplay(String head_has_nav, String buttom_has_nav,String headCloseButton,String buttomBack,String tip);

        void getGPS();
    }
}
