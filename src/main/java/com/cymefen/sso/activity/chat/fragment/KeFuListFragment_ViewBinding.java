/*
 * Connects KeFuListFragment to its inflated layout. The constructor looks up six views by id from
 * the source view, stores them in the fragment's fields, and attaches a debounced click handler on
 * the back area that calls onViewClicked. unbind reverses this by nulling those fields and
 * detaching the listener.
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

public class KeFuListFragment_ViewBinding implements Unbinder {
    private KeFuListFragment target;

    /**
     * Kept so that unbind can detach its click listener.
     */
    private View rlTopBackView;

    public KeFuListFragment_ViewBinding(final KeFuListFragment target, View source) {
        this.target = target;

        target.topNameTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'topNameTv'", TextView.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);

        // A required lookup; the description string names the method in the failure message if the
        // id is absent.
        rlTopBackView = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        KeFuListFragment target = this.target;
        // unbind can succeed only once: the first call clears target, so a second call throws
        // IllegalStateException.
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
