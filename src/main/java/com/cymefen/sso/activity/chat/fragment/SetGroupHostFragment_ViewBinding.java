/*
 * Binds SetGroupHostFragment's view fields to views found under a given root view and wires two
 * click handlers. The constructor looks up each view by id, casts it to the field's type and
 * assigns it to the fragment's package-private fields. A tap on fcf_sure_tv calls onSure and a tap
 * on rl_top_back calls onViewClicked, both through debouncing listeners. unbind clears those
 * fields and listeners and may be called only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SetGroupHostFragment_ViewBinding implements Unbinder {
    private SetGroupHostFragment target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View fcfSureView;
    private View rlTopBackView;

    @UiThread
    public SetGroupHostFragment_ViewBinding(final SetGroupHostFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
        target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
        fcfSureView = view;
        // A debouncing listener drops rapid repeat taps, so onSure runs once per burst of clicks.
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
    }

    @CallSuper
    @Override
    public void unbind() {
        SetGroupHostFragment target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // silently running again.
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

        // Removing the listeners means the views no longer reference this binding or the fragment
        // after unbind.
        fcfSureView.setOnClickListener(null);
        fcfSureView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
