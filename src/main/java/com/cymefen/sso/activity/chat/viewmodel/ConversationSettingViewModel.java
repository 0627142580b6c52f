/*
 * Wraps one IM conversation's notification and pin flags plus a history clear, all through the
 * RongIM client, and publishes each result as a Resource on LiveData. The constructor reads both
 * flags once. The setters and cleanHistoryMessage post the outcome of each later change to the
 * same LiveData, so a screen observes one stream per setting. Subclasses get targetId and
 * conversationType, and use key() with preferences() to keep their own per-user, per-conversation
 * values in a shared preferences file.
 */
package com.cymefen.sso.activity.chat.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;

import com.cymefen.sso.activity.chat.model.Resource;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Settings shared by the group and the private chat settings screens: notification (免打扰 is
 * notify = false) and pin flags, kept by the IM client's conversation, and clearing the
 * conversation's messages in the IM client.
 */
public abstract class ConversationSettingViewModel extends AndroidViewModel {
    /**
     * Name of the one preferences file that every conversation shares; key() keeps their entries
     * apart.
     */
    private static final String SP_NAME = "conversation_setting";

    protected final String targetId;
    protected final Conversation.ConversationType conversationType;
    private final SharedPreferences sp;

    /**
     * Holds either the constructor's initial read or the result of the latest
     * setIsNotifyConversation call, whichever arrived last.
     */
    private final MutableLiveData<Resource<Boolean>> isNotify = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> isTop = new MutableLiveData<>();
    /**
     * Goes loading, then success or error, for each cleanHistoryMessage call.
     */
    private final MutableLiveData<Resource<Boolean>> cleanHistoryMessageResult = new MutableLiveData<>();

    protected ConversationSettingViewModel(Application application, String targetId,
                                           Conversation.ConversationType conversationType) {
        super(application);
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Asynchronous initial read; until it answers, isNotify and isTop hold no value, and
        // postValue hands the result to observers on the main thread whatever thread the callback
        // runs on.
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation (none stored yet) counts as notify = true and top = false;
                // only DO_NOT_DISTURB turns notify off.
                isNotify.postValue(Resource.success(conversation == null || conversation.getNotificationStatus()
                        != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB));
                isTop.postValue(Resource.success(conversation != null && conversation.isTop()));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Both flags fail together with no data, so an observer must handle a null value
                // in the error state.
                isNotify.postValue(Resource.<Boolean>error(errorCode == null ? null : errorCode.getMessage(), null));
                isTop.postValue(Resource.<Boolean>error(errorCode == null ? null : errorCode.getMessage(), null));
            }
        });
    }

    public LiveData<Resource<Boolean>> getIsNotify() {
        return isNotify;
    }

    public LiveData<Resource<Boolean>> getIsTop() {
        return isTop;
    }

    public LiveData<Resource<Boolean>> getCleanHistoryMessageResult() {
        return cleanHistoryMessageResult;
    }

    public void setIsNotifyConversation(final boolean notify) {
        // true maps to NOTIFY and false to DO_NOT_DISTURB; the status the client returns decides
        // the posted value, not the argument.
        RongIMClient.getInstance().setConversationNotificationStatus(conversationType, targetId, notify
                        ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        isNotify.postValue(Resource.success(status == Conversation.ConversationNotificationStatus.NOTIFY));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure the error carries !notify, the opposite of the requested
                        // value.
                        isNotify.postValue(Resource.error(errorCode == null ? null : errorCode.getMessage(), !notify));
                    }
                });
    }

    public void setConversationOnTop(final boolean top) {
        RongIMClient.getInstance().setConversationToTop(conversationType, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The client's Boolean result is ignored; success always posts the value that was
                // asked for.
                isTop.postValue(Resource.success(top));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isTop.postValue(Resource.error(errorCode == null ? null : errorCode.getMessage(), !top));
            }
        });
    }

    public void cleanHistoryMessage() {
        // Loading is posted before the call, so the observer sees a pending state even if the
        // clear finishes at once.
        cleanHistoryMessageResult.postValue(Resource.<Boolean>loading(null));
        RongIMClient.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Success can still carry false if the client reports that nothing was cleared.
                cleanHistoryMessageResult.postValue(Resource.success(result));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                cleanHistoryMessageResult.postValue(Resource.<Boolean>error(
                        errorCode == null ? null : errorCode.getMessage(), null));
            }
        });
    }

    /**
     * A preference key of this conversation for the current IM user.
     */
    protected String key(String name) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        // Example: user "u1", type PRIVATE, target "t9" and name "screen_capture" give
        // "u1_PRIVATE_t9_screen_capture". Keys therefore differ per logged-in user and per
        // conversation; a null current user gives a key that starts with "_".
        return (userId == null ? "" : userId) + "_" + conversationType.name() + "_" + targetId + "_" + name;
    }

    protected SharedPreferences preferences() {
        return sp;
    }
}
