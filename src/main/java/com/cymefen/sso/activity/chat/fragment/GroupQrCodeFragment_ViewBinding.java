/*
 * Butter Knife binding for GroupQrCodeFragment. The constructor assigns two TextViews and two
 * ImageViews of the card, then wires three views to onViewClicked(View) through debouncing
 * listeners. Each wired view is kept so unbind can detach its listener. unbind may run once; it
 * nulls the fragment's four fields and then the listeners.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Connects GroupQrCodeFragment's group card and its save, share and back buttons.
 */
public class GroupQrCodeFragment_ViewBinding implements Unbinder {
    private GroupQrCodeFragment target;

    private View profileTvQrSavePhoneView;
    private View profileTvQrShareToWechatView;
    private View rlTopBackView;

    public GroupQrCodeFragment_ViewBinding(final GroupQrCodeFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type, so the layout must
        // hold all four views.
        target.pfsqName = Utils.findRequiredViewAsType(source, R.id.pfsq_name, "field 'pfsqName'", TextView.class);
        target.pfsqNumber = Utils.findRequiredViewAsType(source, R.id.pfsq_number, "field 'pfsqNumber'", TextView.class);
        target.pfsqQrCode = Utils.findRequiredViewAsType(source, R.id.pfsq_qr_code, "field 'pfsqQrCode'", ImageView.class);
        target.pfsqImg = Utils.findRequiredViewAsType(source, R.id.pfsq_img, "field 'pfsqImg'", ImageView.class);
        View view;
        // Each click passes the view itself, which is how the fragment tells the save, share and
        // back actions apart.
        view = Utils.findRequiredView(source, R.id.profile_tv_qr_save_phone, "method 'onViewClicked'");
        profileTvQrSavePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_tv_qr_share_to_wechat, "method 'onViewClicked'");
        profileTvQrShareToWechatView = view;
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
        GroupQrCodeFragment target = this.target;
        // Fails on a second call, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pfsqName = null;
        target.pfsqNumber = null;
        target.pfsqQrCode = null;
        target.pfsqImg = null;

        // Each anonymous listener captures the fragment, so it is detached before its view field
        // is cleared.
        profileTvQrSavePhoneView.setOnClickListener(null);
        profileTvQrSavePhoneView = null;
        profileTvQrShareToWechatView.setOnClickListener(null);
        profileTvQrShareToWechatView = null;
        rlTopBackView.setOnClickListener(null);
        rlTopBackView = null;
    }
}
