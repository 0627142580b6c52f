// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for RongCloud IM (imkit): an action of the conversation's multi-select bar; onClick gets
 * the ConversationFragment, whose getCheckedMessages() holds the selection.
 */
public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment curFragment);
}
