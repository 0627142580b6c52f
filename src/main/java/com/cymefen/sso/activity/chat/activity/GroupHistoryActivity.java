package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupHistoryFragment;

/**
 * Searches a conversation's history (extras: groupId, groupName, groupUrl, type).
 */
public class GroupHistoryActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupHistoryFragment();
    }
}
