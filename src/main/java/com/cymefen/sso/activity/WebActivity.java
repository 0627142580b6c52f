/*
 * Shows a single web page in an in-app web view under a title bar, using the "url" and "title"
 * extras. onCreate configures the view and installs two clients: a chrome client that can fill an
 * empty title from the page, and a view client that keeps web and file links in this view and
 * hands other schemes to the system. The on-screen back button and the hardware back key both walk
 * back through page history before leaving.
 */
package com.cymefen.sso.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cymefen.sso.R;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.http.HttpConstant;
import com.cymefen.sso.common.widget.X5WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows one document page (privacy policy, service agreement, role help…) with a back bar.
 * Extras: "url" (absolute, or a path on the app's own server) and "title".
 */
public class WebActivity extends IBaseActivity {

    TextView titleTvMessage;
    X5WebView webView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding runs after setContentView so the inflated layout already exists when views are
        // looked up.
        unbinder = ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title becomes "", which leaves the bar empty so onReceivedTitle can later put
        // the page's own title there.
        titleTvMessage.setText(TextUtils.isEmpty(title) ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Wide viewport together with overview mode scales a desktop-width page to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page title is used only while the bar is still empty, so a title passed in
                // the extras always wins.
                if (TextUtils.isEmpty(titleTvMessage.getText()) && !TextUtils.isEmpty(pageTitle)) {
                    titleTvMessage.setText(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // http, https and file links load in this same view; returning true means the
                // client handled the load itself.
                if (link.startsWith("http://") || link.startsWith("https://") || link.startsWith("file://")) {
                    view.loadUrl(link);
                    return true;
                }
                // Any other scheme, such as tel: or mailto:, goes to whichever app can view it. If
                // no app can, the exception is only logged, and returning true still keeps the web
                // view from trying to load the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // With no url, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(toLoadableUrl(url));
        }
    }

    /** A url without scheme ("ukpc/app/role/roleInfo") is a page of the app's own server. */
    private static String toLoadableUrl(String url) {
        if (url.contains("://") || url.startsWith("about:") || url.startsWith("data:")) {
            return url;
        }
        // A leading slash is dropped, so "/ukpc/app/role/roleInfo" and "ukpc/app/role/roleInfo"
        // both become BASE_URL followed by "ukpc/app/role/roleInfo".
        return HttpConstant.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    public void onViewClicked(View view) {
        // Only the top bar's back button reacts; other clicks are ignored.
        if (view.getId() == R.id.rl_top_back) {
            goBack();
        }
    }

    private void goBack() {
        // Steps back through page history first and closes the screen only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like goBack; other keys, and back with no page history
        // left, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
