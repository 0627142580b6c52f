/*
 * Connects a QDResultActivity to its layout. The constructor looks up two text views, an edit text
 * and a recycler view by id and stores them in the activity's fields. It also sends clicks on the
 * back bar and the sure view to the activity's single onViewClicked method through debouncing
 * listeners, so the activity must branch on the clicked view's id. unbind undoes all of this by
 * nulling the fields and detaching both listeners.
 */
package com.cymefen.sso.activity.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class QDResultActivity_ViewBinding implements Unbinder {
  private QDResultActivity target;

  private View topBackView;

  private View sureView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view; otherwise the required lookups throw.
   */
  public QDResultActivity_ViewBinding(QDResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QDResultActivity_ViewBinding(final QDResultActivity target, View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.fqr_date_tv, "field 'mDateTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.fqr_address_tv, "field 'mAddressTv'", TextView.class);
    target.mInfoEt = Utils.findRequiredViewAsType(source, R.id.fqr_info_et, "field 'mInfoEt'", EditText.class);
    target.mRecyclerView =  Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    topBackView = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    topBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sureView = Utils.findRequiredView(source, R.id.fqr_sure_tv, "method 'onViewClicked'");
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QDResultActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mAddressTv = null;
    target.mInfoEt = null;
    target.mRecyclerView = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
