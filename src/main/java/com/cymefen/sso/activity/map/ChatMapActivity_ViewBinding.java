/*
 * Binds ChatMapActivity's single view field. The constructor looks up the map view by id, either
 * in the window's decor view or in a given root. unbind clears that field and its own target, so a
 * second unbind throws.
 */
package com.cymefen.sso.activity.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cymefen.sso.R;

/**
 * Binder for ChatMapActivity: fills its map view field; unbind() clears it.
 */
public class ChatMapActivity_ViewBinding implements Unbinder {
  private ChatMapActivity target;

  public ChatMapActivity_ViewBinding(ChatMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatMapActivity_ViewBinding(ChatMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    ChatMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
