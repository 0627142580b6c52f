/*
 * Connects a NoticeDetailActivity to its layout: the constructor looks up each required view by id
 * inside a source view, writes it into the activity's fields, and attaches click listeners that
 * forward to the activity's onViewClicked handlers. The five clickable views are also kept in this
 * object's own fields, so that unbind can later detach their listeners. The binding must be
 * constructed before the activity uses those fields. unbind may run only once, and afterwards the
 * activity's bound fields are null.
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

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null also marks the bindings as cleared.
   */
  private NoticeDetailActivity target;

  /**
   * Clickable views are remembered here, apart from the activity, so unbind can remove their
   * listeners even for views that have no activity field.
   */
  private View viewItemIsTop;

  private View viewItemIsColl;

  private View viewAndSaveLl;

  private View viewAndSaveTv;

  private View viewRlTopBack;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * content when this runs.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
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
    // Looked up as a plain View first, so one reference serves the typed field, the listener and
    // the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.item_is_top, "field 'textTop' and method 'onViewClicked'");
    target.textTop = Utils.castView(view, R.id.item_is_top, "field 'textTop'", TextView.class);
    viewItemIsTop = view;
    // The debouncing listener suppresses rapid repeat clicks; each press goes to the activity's
    // shared onViewClicked(View), which can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_is_coll, "field 'item_is_coll' and method 'onViewClicked'");
    target.item_is_coll = Utils.castView(view, R.id.item_is_coll, "field 'item_is_coll'", TextView.class);
    viewItemIsColl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.andBottomLl = Utils.findRequiredViewAsType(source, R.id.and_bottom_ll, "field 'andBottomLl'", LinearLayout.class);
    // This view gets no activity field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.and_save_ll, "method 'onViewClicked' and method 'onViewClicked'");
    viewAndSaveLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handler overloads run on every click, the no-argument one first.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.and_save_tv, "method 'onViewClicked'");
    viewAndSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    viewRlTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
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

    // Each anonymous listener captures the activity, so leaving one attached would keep the
    // activity reachable through its view.
    viewItemIsTop.setOnClickListener(null);
    viewItemIsTop = null;
    viewItemIsColl.setOnClickListener(null);
    viewItemIsColl = null;
    viewAndSaveLl.setOnClickListener(null);
    viewAndSaveLl = null;
    viewAndSaveTv.setOnClickListener(null);
    viewAndSaveTv = null;
    viewRlTopBack.setOnClickListener(null);
    viewRlTopBack = null;
  }
}
