/*
 * Butter Knife binding for HomeTabWebviewFragment. The constructor assigns six views from the
 * source layout: the web view, header bar, progress bar, title, no-network panel and reload text.
 * Each must exist with the stated type, and unbind nulls them all.
 */
package com.cymefen.sso.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.X5WebView;

public class HomeTabWebviewFragment_ViewBinding implements Unbinder {
  private HomeTabWebviewFragment target;

  public HomeTabWebviewFragment_ViewBinding(HomeTabWebviewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", X5WebView.class);
    target.lr = Utils.findRequiredViewAsType(source, R.id.lr, "field 'lr'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressBar'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.amw_title_tv, "field 'titleTv'", TextView.class);
    target.noNetLl = Utils.findRequiredViewAsType(source, R.id.comment_nonet, "field 'noNetLl'", LinearLayout.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'reloadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTabWebviewFragment target = this.target;
    // A second call throws, since the first sets target to null. Nulling the fields drops the
    // fragment's references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.lr = null;
    target.progressBar = null;
    target.titleTv = null;
    target.noNetLl = null;
    target.reloadTv = null;
  }
}
