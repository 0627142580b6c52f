/*
 * Butter Knife binding for GroupUserDetailFragment. The constructor looks up each view by id in
 * the inflated layout, fills the fragment's bound fields, and gives the five clickable views
 * debouncing listeners that all forward to onViewClicked. It keeps those five views so that unbind
 * can detach their listeners and null every reference. After unbind, the fragment's view fields
 * are null, which is what onSuccess checks before updating the screen.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

/**
 * Created per layout inflation; one instance pairs one fragment with one view tree.
 */
public class GroupUserDetailFragment_ViewBinding implements Unbinder {
  private GroupUserDetailFragment target;

  private View fudHeadIvView;

  private View fudPhoneTvView;

  private View fudSetHeNameLlView;

  private View rlTopBackView;

  private View fudChatTvView;

  @UiThread
  public GroupUserDetailFragment_ViewBinding(final GroupUserDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fud_head_iv, "field 'fudHeadIv' and method 'onViewClicked'");
    target.fudHeadIv = Utils.castView(view, R.id.fud_head_iv, "field 'fudHeadIv'", ImageView.class);
    fudHeadIvView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fudNameTv = Utils.findRequiredViewAsType(source, R.id.fud_name_tv, "field 'fudNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fud_phone_tv, "field 'fudPhoneTv' and method 'onViewClicked'");
    target.fudPhoneTv = Utils.castView(view, R.id.fud_phone_tv, "field 'fudPhoneTv'", TextView.class);
    fudPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fudHeNameTv = Utils.findRequiredViewAsType(source, R.id.fud_he_name_tv, "field 'fudHeNameTv'", TextView.class);
    target.groupNmaeTv = Utils.findRequiredViewAsType(source, R.id.fud_group_name_tv, "field 'groupNmaeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fud_set_he_name_Ll, "field 'setNameLl' and method 'onViewClicked'");
    target.setNameLl = Utils.castView(view, R.id.fud_set_he_name_Ll, "field 'setNameLl'", LinearLayout.class);
    fudSetHeNameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupPushLl = Utils.findRequiredViewAsType(source, R.id.fgd_group_push_Ll, "field 'groupPushLl'", LinearLayout.class);
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.fgd_group_Ll, "field 'groupLl'", LinearLayout.class);
    // The back and chat views are bound for clicks only; the fragment has no field for them, so
    // only this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    rlTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fud_chat_tv, "method 'onViewClicked'");
    fudChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUserDetailFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing, because target is cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fudHeadIv = null;
    target.fudNameTv = null;
    target.fudPhoneTv = null;
    target.fudHeNameTv = null;
    target.groupNmaeTv = null;
    target.setNameLl = null;
    target.groupPushLl = null;
    target.groupLl = null;

    // Removing the listeners stops them from keeping the fragment reachable through views that may
    // outlive it.
    fudHeadIvView.setOnClickListener(null);
    fudHeadIvView = null;
    fudPhoneTvView.setOnClickListener(null);
    fudPhoneTvView = null;
    fudSetHeNameLlView.setOnClickListener(null);
    fudSetHeNameLlView = null;
    rlTopBackView.setOnClickListener(null);
    rlTopBackView = null;
    fudChatTvView.setOnClickListener(null);
    fudChatTvView = null;
  }
}
