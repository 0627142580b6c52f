/*
 * Assigns DemoFragment's edit text from the view by id in the constructor and clears it in unbind,
 * which may be called only once.
 */
package com.cymefen.sso.activity.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymefen.sso.R;

public class DemoFragment_ViewBinding implements Unbinder {
  private DemoFragment target;

  public DemoFragment_ViewBinding(DemoFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing or the view is not an EditText.
    target.anlContentEt = Utils.findRequiredViewAsType(source, R.id.anl_content_et, "field 'anlContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    DemoFragment target = this.target;
    // The target is nulled before its field is cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anlContentEt = null;
  }
}
