/*
 * Connects NoticeListActivity's fields to views in its layout and routes clicks on four of those
 * views to the activity's onClick. The constructor looks up each view by id and stores it on the
 * activity. For clickable views it also keeps a second reference, so unbind can detach the
 * listener later. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.cymefen.sso.activity.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  /**
   * Views that received a click listener are kept here so unbind can remove the listener even
   * after the activity fields are cleared.
   */
  private View boundTvAllView;

  private View boundTvReadedView;

  private View boundTvUnreadView;

  private View boundCollectionView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or has another type, and the
    // quoted text names the field in the error.
    target.indicator01 = Utils.findRequiredViewAsType(source, R.id.indicator_01, "field 'indicator01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    boundTvAllView = view;
    // All four listeners call the same onClick, so the activity tells the tabs apart by the
    // clicked view; the debouncing base drops clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator02 = Utils.findRequiredViewAsType(source, R.id.indicator_02, "field 'indicator02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_readed, "field 'tvReaded' and method 'onClick'");
    target.tvReaded = Utils.castView(view, R.id.tv_readed, "field 'tvReaded'", TextView.class);
    boundTvReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicator03 = Utils.findRequiredViewAsType(source, R.id.indicator_03, "field 'indicator03'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unread, "field 'tvUnread' and method 'onClick'");
    target.tvUnread = Utils.castView(view, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    boundTvUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onClick'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", TextView.class);
    boundCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popdwn = Utils.findRequiredViewAsType(source, R.id.popdwn, "field 'popdwn'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator01 = null;
    target.tvAll = null;
    target.indicator02 = null;
    target.tvReaded = null;
    target.indicator03 = null;
    target.tvUnread = null;
    target.collection = null;
    target.popdwn = null;

    // Detaching the listeners stops a late click from reaching the cleared activity.
    boundTvAllView.setOnClickListener(null);
    boundTvAllView = null;
    boundTvReadedView.setOnClickListener(null);
    boundTvReadedView = null;
    boundTvUnreadView.setOnClickListener(null);
    boundTvUnreadView = null;
    boundCollectionView.setOnClickListener(null);
    boundCollectionView = null;
  }
}
