/*
 * Links the fragment's four bound fields to views found under a given root view, then clears them
 * again. The constructor looks each id up in source and casts it to the field's type, failing when
 * a view is missing or of another type. unbind nulls the fields and may run once per binding.
 */
package com.cymefen.sso.activity.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.cymefen.sso.R;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
    this.target = target;

    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.ags_recyclerView, "field 'mRv'", RecyclerView.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    ContactListFragment target = this.target;
    // target is nulled on the first unbind, so any second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anlContentEt = null;
    target.mRv = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
  }
}
