/*
 * Binds WebActivity's title TextView, X5WebView and back button from its view tree, and undoes
 * that binding in unbind. The one-argument constructor binds against the window's decor view. The
 * two-argument one looks up each required view by id and sends back-button clicks to onViewClicked
 * through a debouncing listener. unbind may run only once: it nulls the activity's fields and
 * detaches the click listener, and a second call throws IllegalStateException.
 */
package com.cymefen.sso.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.X5WebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131297477;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.titleTvMessage = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTvMessage'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTvMessage = null;
    target.webView = null;

    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
