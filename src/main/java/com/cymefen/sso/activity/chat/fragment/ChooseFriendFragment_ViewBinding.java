/*
 * Wires ChooseFriendFragment to its layout. The constructor looks up each required view in the
 * source view, stores it on the fragment, and attaches debounced click listeners that call onSure,
 * onViewClicked and onNextTs. The three clickable views are also kept here so that unbind can
 * detach their listeners. unbind must come after construction and may run only once; it nulls
 * every view field it set on the fragment and removes each listener, so the fragment stops holding
 * the view tree.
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

public class ChooseFriendFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private ChooseFriendFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was added to.
   */
  private View fcfSureView;
  private View rlTopBackView;
  private View fcfToTsView;

  public ChooseFriendFragment_ViewBinding(final ChooseFriendFragment target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in source and the view to match the given type; a missing
    // or mismatched view throws, and the quoted text names the field in the error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
    target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
    target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
    View view;
    // The confirm view is both stored as a field and made clickable, so it is looked up once and
    // then cast separately, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
    target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
    fcfSureView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onSure twice.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fcf_to_ts_ll, "method 'onNextTs'");
    fcfToTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTs();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFriendFragment target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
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

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back into the fragment.
    fcfSureView.setOnClickListener(null);
    fcfSureView = null;
    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
    fcfToTsView.setOnClickListener(null);
    fcfToTsView = null;
  }
}
