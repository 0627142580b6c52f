/*
 * Binds the views of MyCollectionDetailActivity's layout onto the activity's fields and wires its
 * click handlers, then undoes both in unbind. The constructor looks up every view by resource id
 * under the source view, assigns the typed fields, and keeps its own references to the five
 * clickable views. Each click listener is a debouncing listener that forwards to one of the
 * activity's onViewClicked overloads. unbind clears the activity fields, detaches the listeners
 * and drops the target, so it can run only once per binding.
 */
package com.cymefen.sso.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;
import com.cymefen.sso.common.widget.webview.TRSScrollView;
import com.cymefen.sso.common.widget.webview.TRSWebView;

public class MyCollectionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private MyCollectionDetailActivity target;

  /**
   * This and the next four view fields exist only so unbind can detach their click listeners; they
   * are not exposed to the activity.
   */
  private View textTopView;

  private View itemIsCollView;

  private View saveLlView;

  private View saveTvView;

  private View backView;

  public MyCollectionDetailActivity_ViewBinding(MyCollectionDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionDetailActivity_ViewBinding(final MyCollectionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has another type, so every id here must exist in the layout.
    target.textDepartName = Utils.findRequiredViewAsType(source, R.id.item_depart_tv, "field 'textDepartName'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'textName'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.item_date_tv, "field 'textDate'", TextView.class);
    target.textTopName = Utils.findRequiredViewAsType(source, R.id.text_top_name, "field 'textTopName'", TextView.class);
    target.andTitle = Utils.findRequiredViewAsType(source, R.id.and_title, "field 'andTitle'", TextView.class);
    target.andTime = Utils.findRequiredViewAsType(source, R.id.and_time, "field 'andTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.and_webview, "field 'webView'", TRSWebView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.aw_main_rl, "field 'mainRl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", TRSScrollView.class);
    target.andLookNumTv = Utils.findRequiredViewAsType(source, R.id.and_look_num_tv, "field 'andLookNumTv'", TextView.class);
    target.andSaveNumTv = Utils.findRequiredViewAsType(source, R.id.and_save_num_tv, "field 'andSaveNumTv'", TextView.class);
    target.adnFjTv = Utils.findRequiredViewAsType(source, R.id.and_fj_tv, "field 'adnFjTv'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // One lookup serves two purposes: the cast view fills the field, and the same view receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.item_is_top, "field 'textTop' and method 'onViewClicked'");
    target.textTop = Utils.castView(view, R.id.item_is_top, "field 'textTop'", TextView.class);
    textTopView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind must remove it to release
        // the activity.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_is_coll, "field 'item_is_coll' and method 'onViewClicked'");
    target.item_is_coll = Utils.castView(view, R.id.item_is_coll, "field 'item_is_coll'", TextView.class);
    itemIsCollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.andBottomLl = Utils.findRequiredViewAsType(source, R.id.and_bottom_ll, "field 'andBottomLl'", LinearLayout.class);
    // and_save_ll has no field on the activity; only its listener is kept, through saveLlView.
    view = Utils.findRequiredView(source, R.id.and_save_ll, "method 'onViewClicked' and method 'onViewClicked'");
    saveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One click runs both overloads, the no-argument one first and then the one taking the
        // clicked view.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.and_save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionDetailActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on the already nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call hits the check above.
    this.target = null;

    target.textDepartName = null;
    target.textName = null;
    target.textDate = null;
    target.textTopName = null;
    target.andTitle = null;
    target.andTime = null;
    target.webView = null;
    target.mainRl = null;
    target.scrollView = null;
    target.andLookNumTv = null;
    target.andSaveNumTv = null;
    target.adnFjTv = null;
    target.ivTop = null;
    target.textTop = null;
    target.item_is_coll = null;
    target.andBottomLl = null;

    // Removing each listener breaks the view-to-activity reference the listener holds before the
    // view reference is dropped.
    textTopView.setOnClickListener(null);
    textTopView = null;
    itemIsCollView.setOnClickListener(null);
    itemIsCollView = null;
    saveLlView.setOnClickListener(null);
    saveLlView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
