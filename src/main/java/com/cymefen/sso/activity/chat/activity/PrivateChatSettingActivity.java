/*
 * Shows SingleChatDetailFragment through FragmentHostActivity, which adds it only on first
 * creation, passing the Intent's extras as arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.SingleChatDetailFragment;

/**
 * Settings of a one-to-one chat (extra: target_id).
 */
public class PrivateChatSettingActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SingleChatDetailFragment();
    }
}
