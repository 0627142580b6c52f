/*
 * Generated view binding for SingleUserDetailFragment. The constructor looks up each required view
 * in the inflated layout, assigns the fragment's view fields and routes clicks on five views to
 * onViewClicked through debouncing listeners. unbind reverses this work and may run only once.
 */
package com.cymefen.sso.activity.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class SingleUserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it becomes null afterwards, which marks the
   * binding as cleared.
   */
  private SingleUserDetailFragment target;

  /**
   * The clickable views are held here, including back and chat, which have no fragment field, so
   * unbind can detach their listeners.
   */
  private View fudHeadView;
  private View fudPhoneView;
  private View setNameView;
  private View backView;
  private View chatView;

  public SingleUserDetailFragment_ViewBinding(final SingleUserDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and this text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fud_head_iv, "field 'fudHeadIv' and method 'onViewClicked'");
    target.fudHeadIv = Utils.castView(view, R.id.fud_head_iv, "field 'fudHeadIv'", ImageView.class);
    fudHeadView = view;
    // The debouncing listener drops rapid repeated taps before forwarding to the fragment's single
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fudNameTv = Utils.findRequiredViewAsType(source, R.id.fud_name_tv, "field 'fudNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fud_phone_tv, "field 'fudPhoneTv' and method 'onViewClicked'");
    target.fudPhoneTv = Utils.castView(view, R.id.fud_phone_tv, "field 'fudPhoneTv'", TextView.class);
    fudPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oldNameTv = Utils.findRequiredViewAsType(source, R.id.fud_group_name_tv, "field 'oldNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fud_set_he_name_Ll, "field 'setNameLl' and method 'onViewClicked'");
    target.setNameLl = Utils.castView(view, R.id.fud_set_he_name_Ll, "field 'setNameLl'", LinearLayout.class);
    setNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupLl = Utils.findRequiredViewAsType(source, R.id.fgd_group_Ll, "field 'groupLl'", LinearLayout.class);
    // The back and chat views are only wired for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_top_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fud_chat_tv, "method 'onViewClicked'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleUserDetailFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's detail callback checks fudPhoneTv for null, so nulling these fields makes it
    // skip responses that arrive late.
    target.fudHeadIv = null;
    target.fudNameTv = null;
    target.fudPhoneTv = null;
    target.oldNameTv = null;
    target.setNameLl = null;
    target.groupLl = null;

    // Listeners are removed so the views no longer reference the fragment.
    fudHeadView.setOnClickListener(null);
    fudHeadView = null;
    fudPhoneView.setOnClickListener(null);
    fudPhoneView = null;
    setNameView.setOnClickListener(null);
    setNameView = null;
    backView.setOnClickListener(null);
    backView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
