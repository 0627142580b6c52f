/*
 * Binds the fragment's member list and two switch images into its fields, then sends clicks on six
 * views to the fragment's onViewClicked(View). The clicked view is passed along, so the fragment
 * can tell the six apart by id. The constructor keeps each clickable view in a field so that
 * unbind can later detach its listener. unbind clears the fragment's fields and those views, and
 * it works once only. Each listener is a DebouncingOnClickListener, which ignores a burst of taps
 * arriving in quick succession.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects SingleChatDetailFragment's member grid, its two switches and its rows.
 */
public class SingleChatDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private SingleChatDetailFragment target;

    /**
     * These views are held only so that unbind can remove their click listeners.
     */
    private View fgdGroupHistoryView;
    private View fgdGroupTypeIvView;
    private View fgdGroupTopIvView;
    private View fgdGroupClearLlView;
    private View rlTopBackView;
    private View fgdFaceBackIvView;

    public SingleChatDetailFragment_ViewBinding(final SingleChatDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.fgdGroupTypeIv = Utils.findRequiredViewAsType(source, R.id.fgd_group_type_iv, "field 'fgdGroupTypeIv'", ImageView.class);
        target.fgdGroupTopIv = Utils.findRequiredViewAsType(source, R.id.fgd_group_top_iv, "field 'fgdGroupTopIv'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fgd_group_history, "method 'onViewClicked'");
        fgdGroupHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fgd_group_type_iv and fgd_group_top_iv are both fields and click targets, so the
        // fragment can change their images and also react to taps on them.
        view = Utils.findRequiredView(source, R.id.fgd_group_type_iv, "method 'onViewClicked'");
        fgdGroupTypeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_top_iv, "method 'onViewClicked'");
        fgdGroupTopIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_clear_Ll, "method 'onViewClicked'");
        fgdGroupClearLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_face_back_iv, "method 'onViewClicked'");
        fgdFaceBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SingleChatDetailFragment target = this.target;
        // A second unbind throws rather than doing nothing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.fgdGroupTypeIv = null;
        target.fgdGroupTopIv = null;

        // Each listener is removed before its view is dropped, because the anonymous listener
        // holds a reference to the fragment.
        fgdGroupHistoryView.setOnClickListener(null);
        fgdGroupHistoryView = null;
        fgdGroupTypeIvView.setOnClickListener(null);
        fgdGroupTypeIvView = null;
        fgdGroupTopIvView.setOnClickListener(null);
        fgdGroupTopIvView = null;
        fgdGroupClearLlView.setOnClickListener(null);
        fgdGroupClearLlView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
        fgdFaceBackIvView.setOnClickListener(null);
        fgdFaceBackIvView = null;
    }
}
