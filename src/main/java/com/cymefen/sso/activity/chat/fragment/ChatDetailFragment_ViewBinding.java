/*
 * Butter Knife binding for ChatDetailFragment. The constructor finds the views in the inflated
 * source, stores the list and wires the history row. unbind undoes this once, after which the
 * fragment holds no views.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects ChatDetailFragment's member grid and its history row.
 */
public class ChatDetailFragment_ViewBinding implements Unbinder {
    private ChatDetailFragment target;

    private View fgdGroupHistoryLlView;

    public ChatDetailFragment_ViewBinding(final ChatDetailFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fgd_group_history_Ll, "method 'onViewClicked'");
        fgdGroupHistoryLlView = view;
        // Drops a second click that arrives before the listener re-enables itself on the next
        // main-thread pass, then forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatDetailFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        fgdGroupHistoryLlView.setOnClickListener(null);
        fgdGroupHistoryLlView = null;
    }
}
