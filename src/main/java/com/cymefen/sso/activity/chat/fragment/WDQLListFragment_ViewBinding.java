/*
 * Connects WDQLListFragment to its layout. The constructor assigns the fragment's view fields from
 * the source view and routes clicks on the top back view to onViewClicked. Lookups use the
 * required-view helpers, so a missing id fails while binding instead of leaving a null field.
 * unbind reverses this: it clears every bound field and the listener.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;

public class WDQLListFragment_ViewBinding implements Unbinder {
  private WDQLListFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View rlTopBackView;

  public WDQLListFragment_ViewBinding(final WDQLListFragment target, View source) {
    this.target = target;

    target.topNameTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'topNameTv'", TextView.class);
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
    target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
    target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    rlTopBackView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WDQLListFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topNameTv = null;
    target.anlContentEt = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.itemSystemReloadTv = null;
    target.itemReload = null;

    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
  }
}
