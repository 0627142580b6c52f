/*
 * Binds RegisterConfirmActivity's layout. First it assigns ten view fields, each looked up as
 * required. Then it walks a list of seven ids and gives each of those views a debouncing listener
 * that forwards to onViewClicked. The clickable views are held in one array in the same order,
 * which is all unbind needs to detach them. Because target is nulled first, a second unbind
 * throws.
 */
package com.cymefen.sso.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binder for RegisterConfirmActivity: fills the role, post, region, franchisee and store views and sends back,
 * the four pickers, the role choice and register to onViewClicked; unbind() reverses every assignment.
 */
public class RegisterConfirmActivity_ViewBinding implements Unbinder {
  private RegisterConfirmActivity target;

  /**
   * Same order and length as the ids array in the constructor; it is non-null from construction
   * until unbind.
   */
  private View[] clickViews;

  public RegisterConfirmActivity_ViewBinding(RegisterConfirmActivity target) {
    // Takes the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterConfirmActivity_ViewBinding(final RegisterConfirmActivity target, View source) {
    this.target = target;

    target.ll_chose_rule = Utils.findRequiredViewAsType(source, R.id.ll_chose_rule, "field 'll_chose_rule'", LinearLayout.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", TagFlowLayout.class);
    target.flTag2 = Utils.findRequiredViewAsType(source, R.id.fl_tag2, "field 'flTag2'", TagFlowLayout.class);
    target.arcCityNameLl = Utils.findRequiredViewAsType(source, R.id.arc_city_name_ll, "field 'arcCityNameLl'", LinearLayout.class);
    target.arcCityNameTv = Utils.findRequiredViewAsType(source, R.id.arc_city_name_tv, "field 'arcCityNameTv'", TextView.class);
    target.arcAreaNameLl = Utils.findRequiredViewAsType(source, R.id.arc_area_name_ll, "field 'arcAreaNameLl'", LinearLayout.class);
    target.arcAreaNameTv = Utils.findRequiredViewAsType(source, R.id.arc_area_name_tv, "field 'arcAreaNameTv'", TextView.class);
    target.arcNameLl = Utils.findRequiredViewAsType(source, R.id.arc_name_ll, "field 'arcNameLl'", LinearLayout.class);
    target.arcNameTv = Utils.findRequiredViewAsType(source, R.id.arc_name_tv, "field 'arcNameTv'", TextView.class);
    target.arcShopNameTv = Utils.findRequiredViewAsType(source, R.id.arc_shop_name_tv, "field 'arcShopNameTv'", TextView.class);

    // Four of these views (ll_chose_rule, arc_city_name_ll, arc_area_name_ll, arc_name_ll) are
    // also fields above. arc_shop_name_ll only gets a listener, because its field is the TextView
    // arcShopNameTv.
    int[] ids = {R.id.text_login_back, R.id.ll_chose_rule, R.id.arc_city_name_ll, R.id.arc_area_name_ll,
        R.id.arc_name_ll, R.id.arc_shop_name_ll, R.id.arc_register_button};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Looking up an id again gives the same view that was bound as a field, so the field and the
      // listener act on one view.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is the final constructor parameter that every listener captures, and all seven
          // clicks end up in onViewClicked.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    RegisterConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_chose_rule = null;
    target.flTag = null;
    target.flTag2 = null;
    target.arcCityNameLl = null;
    target.arcCityNameTv = null;
    target.arcAreaNameLl = null;
    target.arcAreaNameTv = null;
    target.arcNameLl = null;
    target.arcNameTv = null;
    target.arcShopNameTv = null;

    // clickViews is non-null here because target was non-null, and both are set in the constructor
    // and cleared only by unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
