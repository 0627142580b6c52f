/*
 * Butter Knife binding for GroupDetailFragment. The constructor assigns twelve view fields of the
 * fragment from the inflated layout, then puts a debouncing click listener on fifteen views. Each
 * clicked view is kept in a private field so unbind can take its listener off again. Several ids
 * are both a fragment field and a click target (fgd_group_number, fgd_group_manager_Ll,
 * fgd_group_type_iv, fgd_group_top_iv and fgd_order_Ll), so the field and the listener refer to
 * the same view. unbind may run only once; it clears the fragment's fields first, then each
 * listener.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects GroupDetailFragment's annotated views and its clicks: the back icon to onViewClicked(),
 * the group rows and switches to onViewClicked(View).
 */
public class GroupDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private GroupDetailFragment target;

    /**
     * Each of these keeps a clicked view only so unbind can remove its listener; the fragment
     * never sees them.
     */
    private View fgdBackIvView;
    private View fgdFaceBackIvView;
    private View fgdGroupLlView;
    private View fgdGroupClearLlView;
    private View fgdGroupHistoryLlView;
    private View fgdGroupManagerLlView;
    private View fgdGroupMyNameLlView;
    private View fgdGroupNameLlView;
    private View fgdGroupNumberView;
    private View fgdGroupOutTvView;
    private View fgdGroupPushLlView;
    private View fgdGroupQrcodeLlView;
    private View fgdGroupTopIvView;
    private View fgdGroupTypeIvView;
    private View fgdOrderLlView;

    public GroupDetailFragment_ViewBinding(final GroupDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted field name only appears in that exception's message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Bound here as a TextView and again below as a click target, the same view both times.
        target.fgdGroupNumber = Utils.findRequiredViewAsType(source, R.id.fgd_group_number, "field 'fgdGroupNumber'", TextView.class);
        target.fgdGroupQrcodeIv = Utils.findRequiredViewAsType(source, R.id.fgd_group_qrcode_iv, "field 'fgdGroupQrcodeIv'", ImageView.class);
        target.fgdGroupImg = Utils.findRequiredViewAsType(source, R.id.fgd_group_img, "field 'fgdGroupImg'", ImageView.class);
        target.fgdGroupName = Utils.findRequiredViewAsType(source, R.id.fgd_group_name, "field 'fgdGroupName'", TextView.class);
        target.fgdGroupMyName = Utils.findRequiredViewAsType(source, R.id.fgd_group_my_name, "field 'fgdGroupMyName'", TextView.class);
        // Held as a LinearLayout here, and the same row gets a click listener further down.
        target.groupManagerLl = Utils.findRequiredViewAsType(source, R.id.fgd_group_manager_Ll, "field 'groupManagerLl'", LinearLayout.class);
        target.fgdGroupTypeIv = Utils.findRequiredViewAsType(source, R.id.fgd_group_type_iv, "field 'fgdGroupTypeIv'", ImageView.class);
        target.fgdGroupTopIv = Utils.findRequiredViewAsType(source, R.id.fgd_group_top_iv, "field 'fgdGroupTopIv'", ImageView.class);
        target.orderLl = Utils.findRequiredViewAsType(source, R.id.fgd_order_Ll, "field 'orderLl'", LinearLayout.class);
        // Taken as a plain View, so any view type with this id is accepted.
        target.orderLine = Utils.findRequiredViewAsType(source, R.id.fgd_order_line, "field 'orderLine'", View.class);
        View view;
        // The back icon is the only binding that calls the no-argument onViewClicked(); every
        // other binding passes the clicked view.
        view = Utils.findRequiredView(source, R.id.fgd_back_iv, "method 'onViewClicked'");
        fgdBackIvView = view;
        // A tap that follows another before this listener re-enables itself on the next
        // main-thread pass is ignored, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // From here on every listener calls the same onViewClicked(View). The clicked view is its
        // only argument, so it is all the handler has to tell these rows apart.
        view = Utils.findRequiredView(source, R.id.fgd_face_back_iv, "method 'onViewClicked'");
        fgdFaceBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_Ll, "method 'onViewClicked'");
        fgdGroupLlView = view;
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
        view = Utils.findRequiredView(source, R.id.fgd_group_history_Ll, "method 'onViewClicked'");
        fgdGroupHistoryLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_manager_Ll, "method 'onViewClicked'");
        fgdGroupManagerLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_my_name_Ll, "method 'onViewClicked'");
        fgdGroupMyNameLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_name_Ll, "method 'onViewClicked'");
        fgdGroupNameLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same view as the fgdGroupNumber field above, so the number text itself takes clicks.
        view = Utils.findRequiredView(source, R.id.fgd_group_number, "method 'onViewClicked'");
        fgdGroupNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_out_tv, "method 'onViewClicked'");
        fgdGroupOutTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_push_Ll, "method 'onViewClicked'");
        fgdGroupPushLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_qrcode_Ll, "method 'onViewClicked'");
        fgdGroupQrcodeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The top and type icons are held as fragment fields and also deliver their taps here.
        view = Utils.findRequiredView(source, R.id.fgd_group_top_iv, "method 'onViewClicked'");
        fgdGroupTopIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fgd_group_type_iv, "method 'onViewClicked'");
        fgdGroupTypeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The order row is both the orderLl field and a click target; the orderLine beside it gets
        // no listener.
        view = Utils.findRequiredView(source, R.id.fgd_order_Ll, "method 'onViewClicked'");
        fgdOrderLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailFragment target = this.target;
        // Throws on a second call, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no views, so it must not touch them once
        // unbound.
        target.titleTv = null;
        target.mRecyclerView = null;
        target.fgdGroupNumber = null;
        target.fgdGroupQrcodeIv = null;
        target.fgdGroupImg = null;
        target.fgdGroupName = null;
        target.fgdGroupMyName = null;
        target.groupManagerLl = null;
        target.fgdGroupTypeIv = null;
        target.fgdGroupTopIv = null;
        target.orderLl = null;
        target.orderLine = null;

        // Each listener is removed before its field is nulled. The anonymous listeners capture
        // target, so one left set would keep the fragment reachable from its view.
        fgdBackIvView.setOnClickListener(null);
        fgdBackIvView = null;
        fgdFaceBackIvView.setOnClickListener(null);
        fgdFaceBackIvView = null;
        fgdGroupLlView.setOnClickListener(null);
        fgdGroupLlView = null;
        fgdGroupClearLlView.setOnClickListener(null);
        fgdGroupClearLlView = null;
        fgdGroupHistoryLlView.setOnClickListener(null);
        fgdGroupHistoryLlView = null;
        fgdGroupManagerLlView.setOnClickListener(null);
        fgdGroupManagerLlView = null;
        fgdGroupMyNameLlView.setOnClickListener(null);
        fgdGroupMyNameLlView = null;
        fgdGroupNameLlView.setOnClickListener(null);
        fgdGroupNameLlView = null;
        fgdGroupNumberView.setOnClickListener(null);
        fgdGroupNumberView = null;
        fgdGroupOutTvView.setOnClickListener(null);
        fgdGroupOutTvView = null;
        fgdGroupPushLlView.setOnClickListener(null);
        fgdGroupPushLlView = null;
        fgdGroupQrcodeLlView.setOnClickListener(null);
        fgdGroupQrcodeLlView = null;
        fgdGroupTopIvView.setOnClickListener(null);
        fgdGroupTopIvView = null;
        fgdGroupTypeIvView.setOnClickListener(null);
        fgdGroupTypeIvView = null;
        fgdOrderLlView.setOnClickListener(null);
        fgdOrderLlView = null;
    }
}
