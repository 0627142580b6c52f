/*
 * Connects PrivacyPolicyDialogFragment's four text views to its fields and attaches listeners to
 * the two buttons. Each button is both a field and a click source, and both clicks go to one
 * handler. There is no constructor that takes only the target, so the caller must pass the
 * inflated view. unbind nulls target first, so it can run only once.
 */
package com.cymefen.sso.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Binder for PrivacyPolicyDialogFragment, bound on the fragment's own view: fills the texts and
 * sends agree/disagree to onViewClicked; unbind() reverses every assignment.
 */
public class PrivacyPolicyDialogFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyDialogFragment target;

  private View viewDisagree;

  private View viewAgree;

  /**
   * source must be the fragment's inflated root, and any of the four ids missing from it makes the
   * lookup throw.
   */
  public PrivacyPolicyDialogFragment_ViewBinding(final PrivacyPolicyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    viewDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onViewClicked, so that method has to separate them by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialogFragment target = this.target;
    // Clearing target before the views makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDisagree = null;
    target.tvAgree = null;

    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
