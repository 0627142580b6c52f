/*
 * Shows GroupPushNoticeFragment through FragmentHostActivity, which adds it once on first creation
 * and passes the Intent's extras as arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupPushNoticeFragment;

/**
 * Edits a group's notice (extras: target_id, groupInfo).
 */
public class GroupPushNoticeActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupPushNoticeFragment();
    }
}
