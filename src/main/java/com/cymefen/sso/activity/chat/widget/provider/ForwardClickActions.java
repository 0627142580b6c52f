/*
 * Multi-select toolbar action with the system share icon. It collects the message ids of the
 * checked messages and starts ForwardActivity from the conversation fragment. Because the fragment
 * starts it, the result comes back to that fragment under REQUEST_FORWARD.
 */
package com.cymefen.sso.activity.chat.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.cymefen.sso.activity.chat.activity.ForwardActivity;
import com.cymefen.sso.activity.chat.utils.ToastUtils;

import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The "forward" action of the multi-select bar: opens the forward picker for the checked messages;
 * its result (request 104) comes back to the conversation fragment.
 */
public class ForwardClickActions implements IClickActions {
    public static final int REQUEST_FORWARD = 104;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_share);
    }

    @Override
    public void onClick(Fragment curFragment) {
        // Outside a ConversationFragment there is no checked-message list, so the click does
        // nothing.
        if (!(curFragment instanceof ConversationFragment)) {
            return;
        }
        List<Message> messages = ((ConversationFragment) curFragment).getCheckedMessages();
        // With no selection a toast asks the user to select messages first, and no screen opens.
        if (messages == null || messages.isEmpty()) {
            ToastUtils.showToast("请先选择要转发的消息");
            return;
        }
        ArrayList<Integer> messageIds = new ArrayList<>();
        for (Message message : messages) {
            messageIds.add(message.getMessageId());
        }
        Intent intent = new Intent(curFragment.getActivity(), ForwardActivity.class);
        // Only ids travel in the intent, in selection order; the receiving screen reads them under
        // "messageIds".
        intent.putIntegerArrayListExtra("messageIds", messageIds);
        // Started from the fragment, not the activity, so onActivityResult reaches the fragment
        // with request 104.
        curFragment.startActivityForResult(intent, REQUEST_FORWARD);
    }
}
