/*
 * Connects a GroupHistoryFragment to its layout's views and the back row's click handler. The
 * constructor looks up each required view by id, casts it and assigns it to the fragment's field,
 * failing with the field name if an id is missing. Only the top back row gets a listener, which
 * calls onViewClicked. unbind clears the fields and the listener and throws if called a second
 * time.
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

public class GroupHistoryFragment_ViewBinding implements Unbinder {
    private GroupHistoryFragment target;

    /**
     * Kept so unbind can detach the back row's listener.
     */
    private View rlTopBackView;

    public GroupHistoryFragment_ViewBinding(final GroupHistoryFragment target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
        // Bound only as a field; no click handler is attached to it here.
        target.fcfSureTv = Utils.findRequiredViewAsType(source, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        // Debounced, so rapid repeated taps on the back row trigger onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * The target is nulled first; a repeat call finds null and throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        GroupHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
