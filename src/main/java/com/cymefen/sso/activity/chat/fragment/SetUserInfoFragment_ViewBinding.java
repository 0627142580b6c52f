/*
 * Wires the fragment's views and click handlers by resource id. The constructor assigns the five
 * label and input fields, then routes the back button to onViewClicked and the confirm button to
 * onSureClicked through ButterKnife's debouncing listeners, which drop rapid repeat taps. unbind
 * reverses this, nulling the fields and listeners, and may be called only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class SetUserInfoFragment_ViewBinding implements Unbinder {
    private SetUserInfoFragment target;

    private View topBackView;
    private View sureView;

    public SetUserInfoFragment_ViewBinding(final SetUserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // has another type, so a layout mismatch shows up at bind time.
        target.textTopName = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'textTopName'", TextView.class);
        target.fsuiInfoEt = Utils.findRequiredViewAsType(source, R.id.fsui_info_et, "field 'fsuiInfoEt'", EditText.class);
        target.fsuiPhoneEt = Utils.findRequiredViewAsType(source, R.id.fsui_phone_et, "field 'fsuiPhoneEt'", EditText.class);
        target.fsuiNumberTv = Utils.findRequiredViewAsType(source, R.id.fsui_number_tv, "field 'fsuiNumberTv'", TextView.class);
        target.fsuiMoreInfoEt = Utils.findRequiredViewAsType(source, R.id.fsui_more_info_et, "field 'fsuiMoreInfoEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "method 'onSureClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSureClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetUserInfoFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTopName = null;
        target.fsuiInfoEt = null;
        target.fsuiPhoneEt = null;
        target.fsuiNumberTv = null;
        target.fsuiMoreInfoEt = null;

        // Removing the listeners drops their reference to the fragment, so these views no longer
        // keep it alive.
        topBackView.setOnClickListener(null);
        topBackView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
