/*
 * Plain holder of typing state in one conversation: target id, conversation type, and a list of
 * per-user entries.
 */
package com.cymefen.sso.activity.chat.model;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class TypingInfo {

    public String targetId;  //目标 Id
    public Conversation.ConversationType conversationType;  //会话类型
    public List<Typing> typingList;

    /**
     * One user's typing entry: which kind of input, and its send time.
     */
    public static class Typing {
        public String userId;
        public Type type;   //正在输入的消息类型
        public long sendTime; //消息发送时间

        public enum Type {
            voice, //对方正在发送语音
            text   //对方正在输入文字
        }
    }
}
