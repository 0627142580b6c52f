/*
 * Binds UpdateAccountActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, and attaches debouncing click listeners to the
 * code button, submit button and back area, all forwarding to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and may run only once.
 */
package com.cymefen.sso.activity.centre;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class UpdateAccountActivity_ViewBinding implements Unbinder {
  private UpdateAccountActivity target;

  private View textRegisterIdentifyCodeView;
  private View btnSubmitView;
  private View rlTopBackView;

  public UpdateAccountActivity_ViewBinding(UpdateAccountActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAccountActivity_ViewBinding(final UpdateAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.textTopName = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'textTopName'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_register_identify_code, "field 'tv_seccode' and method 'onClick'");
    target.tv_seccode = Utils.castView(view, R.id.text_register_identify_code, "field 'tv_seccode'", TextView.class);
    // Kept, like btnSubmitView and rlTopBackView, so unbind can detach the listener.
    textRegisterIdentifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_register_identify_code, "field 'etRegisterIdentifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area gets only a click listener, no field.
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onClick'");
    rlTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAccountActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopName = null;
    target.etAccount = null;
    target.tvMsg = null;
    target.tv_seccode = null;
    target.etRegisterIdentifyCode = null;
    target.btnSubmit = null;

    // Removing the listeners drops the views' references to the activity.
    textRegisterIdentifyCodeView.setOnClickListener(null);
    textRegisterIdentifyCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
  }
}
