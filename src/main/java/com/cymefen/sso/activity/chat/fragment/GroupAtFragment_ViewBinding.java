/*
 * Connects a GroupAtFragment to the views of its inflated layout and wires two click handlers. The
 * constructor looks up each required view by id in the source view, casts it to the expected
 * widget type and stores it in the matching fragment field. The confirm text view and the top back
 * row get click listeners that forward to onSure and onViewClicked. unbind reverses all of this
 * and may run only once per binding.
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

public class GroupAtFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind is detected.
     */
    private GroupAtFragment target;

    /**
     * Kept only so unbind can remove the listeners attached below.
     */
    private View fcfSureTvView;
    private View rlTopBackView;

    /**
     * Utils.findRequiredViewAsType fails with an exception naming the field if the id is absent or
     * of the wrong type, so the layout must contain every id listed here.
     */
    public GroupAtFragment_ViewBinding(final GroupAtFragment target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'titleTv'", TextView.class);
        target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JRefreshLayout.class);
        target.itemSystemReloadTv = Utils.findRequiredViewAsType(source, R.id.item_system_reload_tv, "field 'itemSystemReloadTv'", TextView.class);
        target.itemReload = Utils.findRequiredViewAsType(source, R.id.item_reload, "field 'itemReload'", TextView.class);
        // This view serves as both a field and a click target, so it is fetched once as a plain
        // View and then cast for the field.
        View view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "field 'fcfSureTv' and method 'onSure'");
        target.fcfSureTv = Utils.castView(view, R.id.fcf_sure_tv, "field 'fcfSureTv'", TextView.class);
        fcfSureTvView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSure();
            }
        });
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * The target reference is read and nulled before the fields are cleared, so a second call hits
     * the null check and throws instead of clearing again.
     */
    @Override
    public void unbind() {
        GroupAtFragment target = this.target;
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

        // Removing the listeners drops the anonymous listeners' hold on the fragment.
        fcfSureTvView.setOnClickListener(null);
        fcfSureTvView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
