/*
 * Connects GroupPersonsFragment's view fields to views in its layout and sends back-button clicks
 * to onViewClicked. The constructor assigns each field from the source view and fails if a
 * required view is missing or has another type. unbind reverses this and may be called only once.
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

public class GroupPersonsFragment_ViewBinding implements Unbinder {
  private GroupPersonsFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View rlTopBackView;

  public GroupPersonsFragment_ViewBinding(final GroupPersonsFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
    target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
    target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
    target.fcfSureTv = Utils.findRequiredViewAsType(source, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    rlTopBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupPersonsFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why its network callback checks
    // refreshLayout before using it.
    target.titleTv = null;
    target.anlContentEt = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.itemSystemReloadTv = null;
    target.itemReload = null;
    target.fcfSureTv = null;

    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
  }
}
