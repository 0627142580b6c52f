// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.utils;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IM (imkit): forwards messages by sending copies of them, oldest first, to
 * each chosen conversation. There is no combined-message type, so every forward style (index)
 * sends the messages one by one.
 */
public class ForwardManager {
    private static final ForwardManager INSTANCE = new ForwardManager();

    public static ForwardManager getInstance() {
        return INSTANCE;
    }

    /** messageIds, when given, picks which of messages to forward. */
    public void forwardMessages(int index, ArrayList<Conversation> conversations, ArrayList<Integer> messageIds,
                                List<Message> messages) {
        if (conversations == null || messages == null) {
            return;
        }
        List<Message> chosen = new ArrayList<>();
        for (Message m : messages) {
            if (m != null && m.getContent() != null
                    && (messageIds == null || messageIds.isEmpty() || messageIds.contains(m.getMessageId()))) {
                chosen.add(m);
            }
        }
        Collections.sort(chosen, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return a.getSentTime() < b.getSentTime() ? -1 : a.getSentTime() > b.getSentTime() ? 1 : 0;
            }
        });
        for (Conversation conversation : conversations) {
            for (Message m : chosen) {
                Message copy = Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
                        copyOf(m).getContent());
                RongIM.getInstance().sendMessage(copy, null, null, null);
            }
        }
    }

    private static Message copyOf(Message message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Message.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
