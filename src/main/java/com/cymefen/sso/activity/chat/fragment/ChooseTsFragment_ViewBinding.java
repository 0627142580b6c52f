/*
 * Binds ChooseTsFragment to its layout the same way ChooseFriendFragment_ViewBinding does, but
 * with two click targets: the confirm view calls onSure and the top back area calls onViewClicked.
 * Required views are looked up in the source view and stored on the fragment, and the two
 * clickable views are kept here so unbind can remove their listeners. unbind may run only once and
 * clears every field it set.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;

public class ChooseTsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private ChooseTsFragment target;

  private View fcfSureView;
  private View rlTopBackView;

  public ChooseTsFragment_ViewBinding(final ChooseTsFragment target, View source) {
    this.target = target;

    // A view that is missing from source or has another type throws at once, so the layout must
    // contain every id bound below.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
    target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
    target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
    View view;
    // Looked up once and used twice: cast into fcfSureTv and given the onSure listener.
    view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
    target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
    fcfSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    rlTopBackView = view;
    // Debounced: a repeat tap that comes before the first click is handled is ignored, so
    // onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTsFragment target = this.target;
    // A second unbind call fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.anlContentEt = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.itemSystemReloadTv = null;
    target.itemReload = null;
    target.fcfSureTv = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;

    // Detach first, then drop the reference, so the view no longer holds a listener that calls
    // into the fragment.
    fcfSureView.setOnClickListener(null);
    fcfSureView = null;
    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
  }
}
