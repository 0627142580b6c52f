/*
 * Group-conversation flavour of the settings view model; it adds nothing to the base class, and
 * its Factory exists because the base constructor needs a group id and type that a no-argument
 * provider cannot supply.
 */
package com.cymefen.sso.activity.chat.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import io.rong.imlib.model.Conversation;

/**
 * Settings of a group conversation (GroupDetailFragment): mute, pin, clear history.
 */
public class GroupDetailViewModel extends ConversationSettingViewModel {

    public GroupDetailViewModel(Application application, String groupId, Conversation.ConversationType conversationType) {
        super(application, groupId, conversationType);
    }

    /**
     * Captures the constructor arguments so a ViewModelProvider can build the model and keep it
     * across configuration changes.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String groupId;
        private final Conversation.ConversationType conversationType;

        public Factory(Application application, String groupId, Conversation.ConversationType conversationType) {
            this.application = application;
            this.groupId = groupId;
            this.conversationType = conversationType;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is not checked; the cast assumes the caller asked for
            // GroupDetailViewModel.
            return (T) new GroupDetailViewModel(application, groupId, conversationType);
        }
    }
}
