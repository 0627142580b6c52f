/*
 * Wires ChoseUserRuleNewActivity's views to its fields and its one click handler. The constructor
 * looks up every view as required, so a missing id throws during binding instead of leaving a null
 * field behind. Views that take a click are kept in private fields so unbind can detach their
 * listeners. The tab layout is bound as a field only. unbind nulls target first, so a second call
 * throws.
 */
package com.cymefen.sso.activity.login;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Binder for ChoseUserRuleNewActivity: fills the role list and submit views and sends back, submit and the role
 * help link to onClick; unbind() reverses every assignment.
 */
public class ChoseUserRuleNewActivity_ViewBinding implements Unbinder {
  private ChoseUserRuleNewActivity target;

  private View viewSubmit;

  private View viewBack;

  private View viewQuesting;

  public ChoseUserRuleNewActivity_ViewBinding(ChoseUserRuleNewActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChoseUserRuleNewActivity_ViewBinding(final ChoseUserRuleNewActivity target, View source) {
    this.target = target;

    View view;
    target.rcvRule = Utils.findRequiredViewAsType(source, R.id.rcv_rule, "field 'rcvRule'", RecyclerView.class);
    // One lookup gives both the field and the click source, and castView checks the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab strip gets no listener here, so any tab selection handling belongs to the activity
    // itself.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.text_login_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_questing, "method 'onClick'");
    viewQuesting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoseUserRuleNewActivity target = this.target;
    // The null check on target is what stops a second unbind from calling methods on listener
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRule = null;
    target.tvSubmit = null;
    target.tabLayout = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuesting.setOnClickListener(null);
    viewQuesting = null;
  }
}
