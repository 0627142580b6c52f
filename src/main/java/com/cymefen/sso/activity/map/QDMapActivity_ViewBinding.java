/*
 * Connects QDMapActivity to its layout: six view fields are looked up by id and assigned straight
 * into the activity, and three clickable views forward debounced clicks to onViewClicked. The
 * clickable views are kept in this binder's own fields so that unbind can detach their listeners.
 * unbind also nulls every activity field and the target, so calling it twice throws. A lookup
 * fails with an error naming the field or method when the id is absent from the layout.
 */
package com.cymefen.sso.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cymefen.sso.R;

/**
 * Binder for QDMapActivity: fills the map and sign-in views and sends the @OnClick ids to
 * onViewClicked; unbind() reverses every assignment.
 */
public class QDMapActivity_ViewBinding implements Unbinder {
  private QDMapActivity target;

  /**
   * Kept only so that unbind can remove the listener set in the constructor.
   */
  private View viewTopBack;

  private View viewUpdateAddress;

  private View viewQd;

  public QDMapActivity_ViewBinding(QDMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listeners can call it.
   */
  public QDMapActivity_ViewBinding(final QDMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.fqm_item_img, "field 'itemImg'", ImageView.class);
    target.fqmTimeTv = Utils.findRequiredViewAsType(source, R.id.fqm_qd_time_tv, "field 'fqmTimeTv'", TextView.class);
    target.fqmAddressTv = Utils.findRequiredViewAsType(source, R.id.fqm_qdz_address_tv, "field 'fqmAddressTv'", TextView.class);
    target.fqmNumTv = Utils.findRequiredViewAsType(source, R.id.fqm_qd_num_tv, "field 'fqmNumTv'", TextView.class);
    target.fqmNameTv = Utils.findRequiredViewAsType(source, R.id.fqm_qd_name_tv, "field 'fqmNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    viewTopBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fqm_update_address_tv, "method 'onViewClicked'");
    viewUpdateAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fqm_qd_ll, "method 'onViewClicked'");
    viewQd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QDMapActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.itemImg = null;
    target.fqmTimeTv = null;
    target.fqmAddressTv = null;
    target.fqmNumTv = null;
    target.fqmNameTv = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewUpdateAddress.setOnClickListener(null);
    viewUpdateAddress = null;
    viewQd.setOnClickListener(null);
    viewQd = null;
  }
}
