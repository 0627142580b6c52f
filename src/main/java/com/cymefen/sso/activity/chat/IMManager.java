/*
 * Wraps the IM SDK behind a lazily created singleton that initialises the SDK at most once. Each
 * public call goes through ensureInit, so the SDK is set up with the application context before
 * first use even if init was never called explicitly. init registers the group notification
 * message type and the app's plugin board, and installs a listener that fetches a group's member
 * count and opens the @ picker. connectIM connects with a token; on success it installs a send
 * listener that stamps outgoing messages with the logged-in user's name, portrait and id from
 * MainConstant. The remaining methods refresh the SDK's user, group and member caches, clear
 * conversations, and send a message that mentions everyone.
 */
package com.cymefen.sso.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cymefen.sso.activity.chat.activity.GroupAtActivity;
import com.cymefen.sso.activity.chat.model.pluginModule.MyPluginModule;
import com.cymefen.sso.activity.chat.model.pluginModule.UKFilePlugin;
import com.cymefen.sso.activity.chat.model.pluginModule.UKImagePlugin;
import com.cymefen.sso.activity.chat.model.pluginModule.UKLocationPlugin;
import com.cymefen.sso.activity.chat.service.MySendMessageListener;
import com.cymefen.sso.activity.chat.utils.ResultCallback;
import com.cymefen.sso.activity.chat.widget.message.SealGroupNotificationMessage;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.request.GroupRequestObject;
import com.cymefen.sso.model.response.GroupInfoListResponse;
import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's single entry to the IM SDK: initialises it once (message type, plugins), connects with
 * the token from the server, opens the @ picker for a group's input, stamps outgoing messages,
 * refreshes the SDK's user, group and member caches, and clears or broadcasts to conversations.
 */
public class IMManager {
    /** The IM stand-in serves one app, so the key only has to be stable. */
    private static final String APP_KEY = "sso-im";

    /**
     * volatile lets the double-checked locking in getInstance work, so another thread never sees a
     * partly built instance.
     */
    private static volatile IMManager instance;

    /**
     * Written only inside the synchronized init; ensureInit reads it without the lock, and init
     * then checks it again under the lock, so the SDK setup runs at most once.
     */
    private boolean initialised;

    private IMManager() {
    }

    public static IMManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /** Initialises the SDK once: the group notification type and the extension board. */
    public synchronized void init(Context context) {
        // Later calls, including those from ensureInit, return here without touching the SDK.
        if (initialised) {
            return;
        }
        // The application context is passed so the SDK does not keep a reference to an activity.
        RongIM.init(context.getApplicationContext(), APP_KEY);
        RongIM.registerMessageType(SealGroupNotificationMessage.class);
        // The module replaces the board's plugins for every conversation with the list from
        // AppExtensionModule.
        RongExtensionManager.getInstance().registerExtensionModule(new AppExtensionModule());
        // "@" typed in a group's input opens the member picker, limited to the group's member count.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, final String targetId) {
                // The group is fetched with the current user as member, only to learn its member
                // count before the picker opens.
                GroupRequestObject object = new GroupRequestObject();
                object.setGroupId(targetId);
                object.setMemberId(MainConstant.ryouserLogin + "");
                RetrofitFactory.create("http://api.example/", ApiService.class).checkGroupDetail(object)
                        .enqueue(hashCode(), new AnimCallback<GroupInfoListResponse>(AppContext.getApplication(), false) {
                            @Override
                            public void onError(Call2<GroupInfoListResponse> call, HttpError error) {
                            }

                            @Override
                            public void onSuccess(Call2<GroupInfoListResponse> call, GroupInfoListResponse response) {
                                // When the fetch fails, or the response has no group data, the
                                // picker is not opened.
                                if (response == null || response.getGroupData() == null) {
                                    return;
                                }
                                Context app = AppContext.getApplication();
                                // Started from the application context, so FLAG_ACTIVITY_NEW_TASK
                                // is needed; the picker gets the group id as "targetId" and the
                                // member count as "num".
                                app.startActivity(new Intent(app, GroupAtActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("targetId", targetId)
                                        .putExtra("num", response.getGroupData().getMemberNum()));
                            }
                        });
                // Returns right away, while the request is still pending, so the picker appears
                // only later when the response arrives.
                return true;
            }
        });
        // Set only after every registration succeeds, so an exception thrown above leaves it false
        // and lets the next call try again.
        initialised = true;
    }

    private void ensureInit() {
        if (!initialised) {
            init(AppContext.getApplication());
        }
    }

    /**
     * Connects with the IM token. onFail gets 1 when the token is refused, else the SDK's error
     * code; with retryOnError a failed connection (not a refused token) is tried once more.
     */
    public void connectIM(final String token, final boolean retryOnError, final ResultCallback<String> callback) {
        ensureInit();
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The listener is rebuilt on each successful connect from the MainConstant values
                // at that moment; a null portrait is sent as "".
                RongIM.getInstance().setSendMessageListener(new MySendMessageListener(userId,
                        MainConstant.ssouserName, MainConstant.ssouserUrl == null ? "" : MainConstant.ssouserUrl,
                        MainConstant.ssouserid));
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The retry passes retryOnError=false, so there are at most two attempts. For
                // example, if both attempts fail, the second error's code value is reported, or -1
                // when the code is null.
                if (retryOnError) {
                    connectIM(token, false, callback);
                } else if (callback != null) {
                    callback.onFail(errorCode == null ? -1 : errorCode.getValue());
                }
            }

            @Override
            public void onTokenIncorrect() {
                // A refused token is never retried and is always reported as 1.
                if (callback != null) {
                    callback.onFail(1);
                }
            }
        });
    }

    public void logout() {
        ensureInit();
        RongIM.getInstance().logout();
    }

    public void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        ensureInit();
        // Refreshing the cache lets conversation lists show the new name and portrait without
        // fetching the user again.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUri));
    }

    public void updateGroupInfoCache(String groupId, String groupName, Uri portraitUri) {
        ensureInit();
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, portraitUri));
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickName) {
        ensureInit();
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickName));
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType[] conversationTypes) {
        ensureInit();
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /** Deletes the conversation's messages, then the conversation itself. */
    public void clearConversationAndMessage(final String targetId, final Conversation.ConversationType type) {
        ensureInit();
        // The conversation is removed after the message deletion answers, on success and on error
        // alike, so the entry disappears even when its messages could not be deleted. The removal
        // result itself is not observed.
        RongIM.getInstance().clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                RongIM.getInstance().removeConversation(type, targetId, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RongIM.getInstance().removeConversation(type, targetId, null);
            }
        });
    }

    /** Sends the text to the conversation as a message that mentions everyone. */
    public void sendToAll(String targetId, Conversation.ConversationType type, String text) {
        ensureInit();
        // The visible text gets the mention-all prefix, and MentionedType.ALL with null user lists
        // marks the message as mentioning every member instead of listed users.
        TextMessage textMessage = TextMessage.obtain("@所有人 " + text);
        textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null));
        Message message = Message.obtain(targetId, type, textMessage);
        // Push content, push data and callback are all null, so the caller never learns whether
        // the send succeeded.
        RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
    }

    /** The extension board: the stock plugins replaced by the app's, plus the 话术 plugin. */
    private static class AppExtensionModule implements IExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            // A new list is built on each call and the conversation type is ignored, so every
            // conversation gets the same four plugins in this order.
            List<IPluginModule> plugins = new ArrayList<>();
            plugins.add(new UKImagePlugin());
            plugins.add(new UKFilePlugin());
            plugins.add(new UKLocationPlugin());
            plugins.add(new MyPluginModule());
            return plugins;
        }
    }
}
