/*
 * Binds the password-change screen's views to fields on ReviseLoginPwActivity and sends clicks on
 * four of those views to its onClick. unbind reverses all of it. The constructor looks up each
 * view by id under the source view and casts it to the field's type. ButterKnife's required
 * lookups throw if an id is missing, and the quoted description names the field or method in that
 * error. Only the clicked views are kept in this object, so unbind can detach their listeners.
 * unbind may run only once.
 */
package com.cymefen.sso.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class ReviseLoginPwActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear its fields; setting it to null is how a later unbind call
   * detects that bindings are already gone.
   */
  private ReviseLoginPwActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View viewTextRegisterIdentifyCode;

  private View viewForgetPassword;

  private View viewTopBack;

  private View viewSubmit;

  public ReviseLoginPwActivity_ViewBinding(ReviseLoginPwActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReviseLoginPwActivity_ViewBinding(final ReviseLoginPwActivity target, View source) {
    this.target = target;

    View view;
    target.oldPwdLay = Utils.findRequiredViewAsType(source, R.id.oldPwdLay, "field 'oldPwdLay'", RelativeLayout.class);
    target.etOldPw = Utils.findRequiredViewAsType(source, R.id.et_old_pw, "field 'etOldPw'", EditText.class);
    target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
    target.etNewPwAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pw_again, "field 'etNewPwAgain'", EditText.class);
    // Looked up as a plain View first because this view both fills a field and gets a listener;
    // castView then checks that it really is a TextView.
    view = Utils.findRequiredView(source, R.id.text_register_identify_code, "field 'textRegisterIdentifyCode' and method 'onClick'");
    target.textRegisterIdentifyCode = Utils.castView(view, R.id.text_register_identify_code, "field 'textRegisterIdentifyCode'", TextView.class);
    viewTextRegisterIdentifyCode = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_register_identify_code, "field 'etRegisterIdentifyCode'", EditText.class);
    target.tvPwRule = Utils.findRequiredViewAsType(source, R.id.tv_pw_rule, "field 'tvPwRule'", TextView.class);
    target.rlYzm = Utils.findRequiredViewAsType(source, R.id.rl_yzm, "field 'rlYzm'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.tipTxt, "field 'tipTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_login_forget_password, "field 'text_login_forget_password' and method 'onClick'");
    target.text_login_forget_password = Utils.castView(view, R.id.text_login_forget_password, "field 'text_login_forget_password'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.choseOpen = Utils.findRequiredViewAsType(source, R.id.choseOpen, "field 'choseOpen'", CheckBox.class);
    target.choseOpen1 = Utils.findRequiredViewAsType(source, R.id.choseOpen1, "field 'choseOpen1'", CheckBox.class);
    target.choseOpen2 = Utils.findRequiredViewAsType(source, R.id.choseOpen2, "field 'choseOpen2'", CheckBox.class);
    // The back and submit views have no field on the activity; they are looked up only to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onClick'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviseLoginPwActivity target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdLay = null;
    target.etOldPw = null;
    target.etNewPw = null;
    target.etNewPwAgain = null;
    target.textRegisterIdentifyCode = null;
    target.etRegisterIdentifyCode = null;
    target.tvPwRule = null;
    target.rlYzm = null;
    target.llTitle = null;
    target.tipTxt = null;
    target.text_login_forget_password = null;
    target.choseOpen = null;
    target.choseOpen1 = null;
    target.choseOpen2 = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous callbacks that capture target.
    viewTextRegisterIdentifyCode.setOnClickListener(null);
    viewTextRegisterIdentifyCode = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
