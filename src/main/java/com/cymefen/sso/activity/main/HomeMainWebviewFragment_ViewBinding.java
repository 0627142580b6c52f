/*
 * Butter Knife binding for HomeMainWebviewFragment: the constructor assigns the web view and
 * mainRl from the source view, and fails if either is missing or of the wrong type; unbind clears
 * both.
 */
package com.cymefen.sso.activity.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.X5WebView;

public class HomeMainWebviewFragment_ViewBinding implements Unbinder {
  private HomeMainWebviewFragment target;

  public HomeMainWebviewFragment_ViewBinding(HomeMainWebviewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", X5WebView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.mainRl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeMainWebviewFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mainRl = null;
  }
}
