/*
 * Binds GroupSetManagerFirstFragment's view fields and back-button click in the ButterKnife style.
 * The constructor looks up four required views by id, writes them into the fragment's fields and
 * routes rl_top_back clicks to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class GroupSetManagerFirstFragment_ViewBinding implements Unbinder{
    private GroupSetManagerFirstFragment target;

    private View topBackView;

    public GroupSetManagerFirstFragment_ViewBinding(final GroupSetManagerFirstFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is absent or has another view type,
        // and names the field in its message.
        target.fgmfQzHead = Utils.findRequiredViewAsType(source, R.id.fgmf_qz_head, "field 'fgmfQzHead'", ImageView.class);
        target.fgmfManagerName = Utils.findRequiredViewAsType(source, R.id.fgmf_qz_name, "field 'fgmfManagerName'", TextView.class);
        target.fgmfManagerNumber = Utils.findRequiredViewAsType(source, R.id.fgmf_manager_number, "field 'fgmfManagerNumber'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        topBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GroupSetManagerFirstFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.fgmfQzHead = null;
        target.fgmfManagerName = null;
        target.fgmfManagerNumber = null;
        target.mRecyclerView = null;
        // Removing the listener releases the anonymous listener's reference to the fragment.
        topBackView.setOnClickListener(null);
        topBackView = null;
    }
}
