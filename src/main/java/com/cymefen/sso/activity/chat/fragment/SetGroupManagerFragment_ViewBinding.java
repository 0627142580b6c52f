/*
 * Binds SetGroupManagerFragment's view fields to views found in the source layout and attaches
 * click handlers. The confirm button calls onSure and the top back button calls onViewClicked. The
 * constructor must run before the fragment touches those fields. unbind nulls the fields and
 * detaches both listeners, and it may be called only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;

public class SetGroupManagerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private SetGroupManagerFragment target;

    private View topBackView;
    private View fcfSureTvView;

    public SetGroupManagerFragment_ViewBinding(final SetGroupManagerFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description when the id is absent from the
        // layout, so a missing view shows up at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
        // The confirm view is looked up once, cast for the field, and kept in fcfSureTvView so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
        target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
        fcfSureTvView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSure();
            }
        });
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        // The back button is not stored on the fragment; only the local reference is kept, so its
        // listener can be cleared.
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetGroupManagerFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.itemSystemReloadTv = null;
        target.itemReload = null;
        target.fcfSureTv = null;
        target.mTvSideBarHint = null;
        target.mIndexBar = null;

        // Listeners are removed so the views no longer reference the fragment after unbinding.
        fcfSureTvView.setOnClickListener(null);
        fcfSureTvView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
    }
}
