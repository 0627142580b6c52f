/*
 * Butter Knife binding for GroupManagerFragment. The constructor assigns the fudHeNumberTv text
 * field and routes clicks on three views, including the rl_top_back header, to
 * onViewClicked(View). unbind may run once; it clears the field and removes each listener.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects GroupManagerFragment's manager count and its three rows.
 */
public class GroupManagerFragment_ViewBinding implements Unbinder {
    private GroupManagerFragment target;

    private View fgdGroupSetManagerLlView;
    private View fudZrqzLlView;
    private View rlTopBackView;

    public GroupManagerFragment_ViewBinding(final GroupManagerFragment target, View source) {
        this.target = target;

        // Throws if fud_he_number_tv is missing from the layout or is not a TextView.
        target.fudHeNumberTv = Utils.findRequiredViewAsType(source, R.id.fud_he_number_tv, "field 'fudHeNumberTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fgd_group_set_manager_Ll, "method 'onViewClicked'");
        fgdGroupSetManagerLlView = view;
        // All three listeners forward to one handler with the clicked view as the only way to tell
        // them apart, and each one debounces a repeated tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fud_zrqz_Ll, "method 'onViewClicked'");
        fudZrqzLlView = view;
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
    }

    @Override
    public void unbind() {
        GroupManagerFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fudHeNumberTv = null;

        // Each listener's closure holds the fragment, so it is removed before the view reference
        // is dropped.
        fgdGroupSetManagerLlView.setOnClickListener(null);
        fgdGroupSetManagerLlView = null;
        fudZrqzLlView.setOnClickListener(null);
        fudZrqzLlView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
