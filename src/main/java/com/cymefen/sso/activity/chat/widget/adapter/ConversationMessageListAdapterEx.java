package com.cymefen.sso.activity.chat.widget.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * The conversation screen's message list adapter (the SDK's, created by onResolveAdapter).
 */
public class ConversationMessageListAdapterEx extends MessageListAdapter {

    public ConversationMessageListAdapterEx(Context context) {
        super(context);
    }
}
