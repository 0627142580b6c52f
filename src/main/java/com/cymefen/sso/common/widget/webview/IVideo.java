/*
 * Callbacks a web view client uses to show and hide a full-screen custom view and report video
 * state.
 */
package com.cymefen.sso.common.widget.webview;

import android.view.View;
import android.webkit.WebChromeClient;

public interface IVideo {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    boolean isVideoState();
}
