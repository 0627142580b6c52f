/*
 * Private-conversation settings view model; on top of the inherited mute, pin and clear flows, it
 * reads a stored screen-capture status. That status is stored under key("screen_capture") in the
 * shared settings preferences, so it is separate per current user and per conversation. A missing
 * entry reads as 0.
 */
package com.cymefen.sso.activity.chat.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.cymefen.sso.activity.chat.model.Resource;
import com.cymefen.sso.activity.chat.model.ScreenCaptureResult;

import io.rong.imlib.model.Conversation;

/**
 * Settings of a private conversation (SingleChatDetailFragment): mute, pin, clear history, and the
 * screen-capture notice status of the conversation (kept with the other settings; 0 = off).
 */
public class PrivateChatSettingViewModel extends ConversationSettingViewModel {
    /**
     * Starts with the stored status; nothing in this class posts to it afterwards.
     */
    private final MutableLiveData<Resource<ScreenCaptureResult>> screenCaptureStatusResult = new MutableLiveData<>();
    /**
     * Never written in this class, so observers of getSetScreenCaptureResult receive nothing.
     */
    private final MutableLiveData<Resource<Void>> setScreenCaptureResult = new MutableLiveData<>();

    public PrivateChatSettingViewModel(Application application, String targetId,
                                       Conversation.ConversationType conversationType) {
        super(application, targetId, conversationType);
        ScreenCaptureResult result = new ScreenCaptureResult();
        // Example: with no stored entry for this user and conversation, getInt returns the default
        // 0, and the status reads as off.
        result.status = preferences().getInt(key("screen_capture"), 0);
        // setValue publishes synchronously, so the first observer gets the status immediately;
        // this requires the view model to be built on the main thread, which ViewModelProvider
        // does when called from a UI component.
        screenCaptureStatusResult.setValue(Resource.success(result));
    }

    public LiveData<Resource<ScreenCaptureResult>> getScreenCaptureStatusResult() {
        return screenCaptureStatusResult;
    }

    /**
     * Results of changing the screen-capture status; nothing in the app changes it yet.
     */
    public LiveData<Resource<Void>> getSetScreenCaptureResult() {
        return setScreenCaptureResult;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String targetId;
        private final Conversation.ConversationType conversationType;

        public Factory(Application application, String targetId, Conversation.ConversationType conversationType) {
            this.application = application;
            this.targetId = targetId;
            this.conversationType = conversationType;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds this type, so the unchecked cast holds only
            // when this factory is used for PrivateChatSettingViewModel.
            return (T) new PrivateChatSettingViewModel(application, targetId, conversationType);
        }
    }
}
