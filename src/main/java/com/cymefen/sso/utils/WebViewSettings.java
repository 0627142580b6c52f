package com.cymefen.sso.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymefen.sso.common.http.HttpConstant;

/**
 * Common settings of the app's plain web views (JavaScript, storage, zoom, wide view port).
 */
public class WebViewSettings {

    /** Applies the settings; a non-null client is set as the web view's client. */
    public static void setting(WebView webView, WebViewClient client) {
        if (webView == null) {
            return;
        }
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAllowFileAccess(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setDefaultTextEncodingName("utf-8");
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (client != null) {
            webView.setWebViewClient(client);
        }
    }

    /**
     * Hands an http(s) link to a site outside the app's own (HttpConstant.OWN_DOMAIN) to the
     * browser, so that only the app's pages reach the native bridges of its web views; true when
     * it did.
     */
    public static boolean openedOutside(Context context, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!url.startsWith("http") || host == null || host.endsWith(HttpConstant.OWN_DOMAIN)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
