/*
 * Connects QDMapSelectActivity to its layout: the map view and the address text field are assigned
 * straight into the activity, and the back and confirm views send debounced clicks to
 * onViewClicked. The two clickable views are remembered here so that unbind can remove their
 * listeners after clearing the activity fields. The target is nulled first, so a second unbind
 * throws.
 */
package com.cymefen.sso.activity.map;

import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.cymefen.sso.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Generated-style binder for QDMapSelectActivity: the map view, the address search field, and the
 * back and confirm clicks; unbind() reverses every assignment.
 */
public class QDMapSelectActivity_ViewBinding implements Unbinder {
  private QDMapSelectActivity target;

  private View topBackView;

  private View sureView;

  public QDMapSelectActivity_ViewBinding(QDMapSelectActivity target) {
    // Without an explicit root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public QDMapSelectActivity_ViewBinding(final QDMapSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.fqmAddressEt = Utils.findRequiredViewAsType(source, R.id.fqm_address_et, "field 'fqmAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcf_sure_tv, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QDMapSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.fqmAddressEt = null;

    // Listeners are removed so the views no longer call into the released activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
