/*
 * Binds the list, its refresh layout and the search EditText into the fragment's fields. Clicks on
 * the rl_top_back row go to the fragment's no-argument onViewClicked(). unbind clears the fields
 * and the listener, and it may run only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.refresh.JRefreshLayout;

/**
 * Connects WDTSListFragment's list, refresh layout and search box, and the back row.
 */
public class WDTSListFragment_ViewBinding implements Unbinder {
    private WDTSListFragment target;

    private View rlTopBackView;

    public WDTSListFragment_ViewBinding(final WDTSListFragment target, View source) {
        this.target = target;

        // The layout id ags_recyclerView differs from the field name. A missing id throws and
        // names mRecyclerView in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed, since this is the only view routed to the
                // handler.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WDTSListFragment target = this.target;
        // A repeated unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.anlContentEt = null;

        // Detaching the listener drops its reference to the fragment.
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
