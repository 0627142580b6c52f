/*
 * Butter Knife binding for SetGroupNameFragment. The constructor assigns the fsgn_address EditText
 * and the fsgn_date_tv TextView, and routes clicks on fcf_cancel_tv, fcf_sure_tv and fsgn_date_tv
 * to onViewClicked(View). unbind may run once; it clears the fields and detaches each listener.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects SetGroupNameFragment's name input, date field and its cancel, confirm and date buttons.
 */
public class SetGroupNameFragment_ViewBinding implements Unbinder {
    private SetGroupNameFragment target;

    private View fcfCancelTvView;
    private View fcfSureTvView;
    private View fsgnDateTvView;

    public SetGroupNameFragment_ViewBinding(final SetGroupNameFragment target, View source) {
        this.target = target;

        // Both lookups throw if their id is missing or has another view type.
        target.fsgnAddress = Utils.findRequiredViewAsType(source, R.id.fsgn_address, "field 'fsgnAddress'", EditText.class);
        // This same TextView is also a click target below, so the date text is read and tapped
        // through one view.
        target.fsgnDateTv = Utils.findRequiredViewAsType(source, R.id.fsgn_date_tv, "field 'fsgnDateTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fcf_cancel_tv, "method 'onViewClicked'");
        fcfCancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "method 'onViewClicked'");
        fcfSureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Listener on the view just stored in fsgnDateTv; like the others, it passes the view so
        // the shared handler can tell the three taps apart.
        view = Utils.findRequiredView(source, R.id.fsgn_date_tv, "method 'onViewClicked'");
        fsgnDateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetGroupNameFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fsgnAddress = null;
        target.fsgnDateTv = null;

        // Removing the listeners drops their captured reference to the fragment, which would
        // otherwise stay reachable from these views.
        fcfCancelTvView.setOnClickListener(null);
        fcfCancelTvView = null;
        fcfSureTvView.setOnClickListener(null);
        fcfSureTvView = null;
        fsgnDateTvView.setOnClickListener(null);
        fsgnDateTvView = null;
    }
}
