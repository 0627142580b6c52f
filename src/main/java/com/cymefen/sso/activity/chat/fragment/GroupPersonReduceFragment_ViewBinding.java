/*
 * Binds GroupPersonReduceFragment's view fields to views found by id in a source view, and routes
 * clicks on the confirm and back views to onSure and onViewClicked. The constructor does all
 * lookups at once through the required-view helpers, which fail when an id is missing or has the
 * wrong type. unbind nulls the fields and detaches both click listeners.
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

public class GroupPersonReduceFragment_ViewBinding implements Unbinder {
    private GroupPersonReduceFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View fcfSureView;
    private View rlTopBackView;

    public GroupPersonReduceFragment_ViewBinding(final GroupPersonReduceFragment target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
        target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
        fcfSureView = view;
        // DebouncingOnClickListener drops a second tap that comes before the first has been
        // handled, so onSure is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSure();
            }
        });
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        // The back view gets a listener but no field in the fragment.
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GroupPersonReduceFragment target = this.target;
        // A second unbind throws instead of passing silently.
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

        // Listeners are cleared so the views no longer reach the fragment through them.
        fcfSureView.setOnClickListener(null);
        fcfSureView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
