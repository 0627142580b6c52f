/*
 * Send hook that stamps each outgoing message with a sender UserInfo built from the constructor's
 * id, name, image URL and extra. onSend rewrites the content before it leaves; onSent logs the
 * content by type and deletes sent group notifications whose operation is UpdateAlias, returning
 * true only then.
 */
package com.cymefen.sso.activity.chat.service;

import android.net.Uri;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MySendMessageListener implements RongIM.OnSendMessageListener {
    private static final String TAG = "MessageType";
    /**
     * Sender fields fixed at construction and reused for every message this listener handles.
     */
    private String id;
    private String name;
    private String imgUrl;
    private String extra;

    public MySendMessageListener (String id , String name , String imgUrl , String extra) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.extra = extra;
    }

    /**
     * Expects the message to carry content, since setUserInfo is called on it directly. The
     * UserInfo must be set first because the next line writes extra into that same object through
     * getUserInfo.
     */
    @Override
    public Message onSend(Message message) {

        MessageContent messageContent = message.getContent();

        messageContent.setUserInfo(getCurrentUserInfo());
        // Concatenating with an empty string turns a null extra into the text null, so both extras
        // are never null.
        messageContent.getUserInfo().setExtra("" + extra);
        message.setContent(messageContent);
        message.setExtra("" + extra);
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // These failure branches hold only comments, so a failed send falls through to the same
        // type checks and logging as a successful one.
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
                //不在聊天室
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
                //不在讨论组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                //不在群组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
                //你在他的黑名单中
            }
        }

        /**
         * 判断消息是何种消息
         */
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof GroupNotificationMessage) {//群通知消息
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageContent;
            // UpdateAlias notices are deleted locally by message id, with no callback, to hide
            // them; this is the only path returning true.
            if ("UpdateAlias".equals(groupNotificationMessage.getOperation())) { //UpdateAlias 通知，隐藏处理
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                return true;
            }
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        } else {//其他消息
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;


    }

    /**
     * Builds a new UserInfo on each call from the stored fields, parsing imgUrl into a Uri for the
     * portrait.
     */
    public UserInfo getCurrentUserInfo() {
        return new UserInfo(id, name, Uri.parse(imgUrl));
    }

}
