/*
 * Binds nine views of MyCollectionListActivity's layout onto its fields by resource id and nulls
 * them again in unbind. No click listeners are set here; the activity adds its own after binding,
 * and some fields are looked up again with findViewById under the same ids.
 */
package com.cymefen.sso.activity.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;

public class MyCollectionListActivity_ViewBinding implements Unbinder {
  private MyCollectionListActivity target;

  public MyCollectionListActivity_ViewBinding(MyCollectionListActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionListActivity_ViewBinding(MyCollectionListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.popdwn = Utils.findRequiredViewAsType(source, R.id.popdwn, "field 'popdwn'", TextView.class);
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mSystemErroeLl = Utils.findRequiredViewAsType(source, R.id.system_reload, "field 'mSystemErroeLl'", LinearLayout.class);
    target.noNetLl = Utils.findRequiredViewAsType(source, R.id.comment_nonet, "field 'noNetLl'", LinearLayout.class);
    target.reloadTv = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'reloadTv'", TextView.class);
    target.mSystemLoadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'mSystemLoadTv'", TextView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.rl_top_back, "field 'backLl'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectionListActivity target = this.target;
    // Only one unbind per binding; a repeat call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popdwn = null;
    target.anlContentEt = null;
    target.mSystemErroeLl = null;
    target.noNetLl = null;
    target.reloadTv = null;
    target.mSystemLoadTv = null;
    target.backLl = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
