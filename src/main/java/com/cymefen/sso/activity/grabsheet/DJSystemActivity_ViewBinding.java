/*
 * Wires DJSystemActivity to its layout. The constructor finds each required view by id, stores the
 * ones the activity declares as fields, and routes five clickable views to the single
 * onViewClicked(View), which tells them apart by the view passed in. It keeps its own references
 * to the clicked views so unbind can detach their listeners, including those with no field in the
 * activity. unbind must be called exactly once.
 */
package com.cymefen.sso.activity.grabsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Binder for DJSystemActivity: fills its @BindView fields and sends the @OnClick ids to
 * onViewClicked; unbind() reverses every assignment.
 */
public class DJSystemActivity_ViewBinding implements Unbinder {
  private DJSystemActivity target;

  /**
   * The five view fields exist only so unbind can clear their click listeners.
   */
  private View viewFirstRight;

  private View viewSecondLeft;

  private View viewSecondRight;

  private View viewTopBack;

  private View viewFirstLeft;

  public DJSystemActivity_ViewBinding(DJSystemActivity target) {
    // Binding against the decor view requires the content view to be set first, or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public DJSystemActivity_ViewBinding(final DJSystemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.first_right_iv, "field 'firstRightIv' and method 'onViewClicked'");
    target.firstRightIv = Utils.castView(view, R.id.first_right_iv, "field 'firstRightIv'", ImageView.class);
    viewFirstRight = view;
    // Debounced so a rapid repeat tap is not delivered twice to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.secondLl = Utils.findRequiredViewAsType(source, R.id.second_ll, "field 'secondLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.second_left_iv, "field 'secondLeftIv' and method 'onViewClicked'");
    target.secondLeftIv = Utils.castView(view, R.id.second_left_iv, "field 'secondLeftIv'", ImageView.class);
    viewSecondLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_right_iv, "field 'secondRightIv' and method 'onViewClicked'");
    target.secondRightIv = Utils.castView(view, R.id.second_right_iv, "field 'secondRightIv'", ImageView.class);
    viewSecondRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTopName = Utils.findRequiredViewAsType(source, R.id.text_topName, "field 'textTopName'", TextView.class);
    // rl_top_back and first_left_iv get click handling only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_left_iv, "method 'onViewClicked'");
    viewFirstLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DJSystemActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRightIv = null;
    target.secondLl = null;
    target.secondLeftIv = null;
    target.secondRightIv = null;
    target.textTopName = null;

    // Listeners are removed so the views no longer hold the anonymous handlers that reference the
    // activity.
    viewFirstRight.setOnClickListener(null);
    viewFirstRight = null;
    viewSecondLeft.setOnClickListener(null);
    viewSecondLeft = null;
    viewSecondRight.setOnClickListener(null);
    viewSecondRight = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewFirstLeft.setOnClickListener(null);
    viewFirstLeft = null;
  }
}
