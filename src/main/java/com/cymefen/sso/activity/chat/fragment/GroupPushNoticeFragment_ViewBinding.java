/*
 * Butter Knife binding for GroupPushNoticeFragment. The constructor assigns the notice EditText
 * and sends clicks on the back row and on pagn_top_right to onViewClicked(View). unbind may run
 * once and clears all of them again.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects GroupPushNoticeFragment's notice input, back row and publish button.
 */
public class GroupPushNoticeFragment_ViewBinding implements Unbinder {
    private GroupPushNoticeFragment target;

    private View rlTopBackView;
    private View pagnTopRightView;

    public GroupPushNoticeFragment_ViewBinding(final GroupPushNoticeFragment target, View source) {
        this.target = target;

        // The layout must contain this id as an EditText, or construction throws.
        target.profileEtGroupNotice = Utils.findRequiredViewAsType(source, R.id.profile_et_group_notice, "field 'profileEtGroupNotice'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        rlTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Shares one handler with the back row, which gets the clicked view to tell the two apart.
        view = Utils.findRequiredView(source, R.id.pagn_top_right, "method 'onViewClicked'");
        pagnTopRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupPushNoticeFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileEtGroupNotice = null;

        // Removing the listeners drops their captured reference to the fragment.
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
        pagnTopRightView.setOnClickListener(null);
        pagnTopRightView = null;
    }
}
