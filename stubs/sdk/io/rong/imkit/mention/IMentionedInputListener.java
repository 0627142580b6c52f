// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IM (imkit): told when "@" is typed in a group conversation's input; true
 * when the app shows its own member picker.
 */
public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
