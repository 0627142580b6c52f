package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupManagerFragment;

/**
 * Group management for the owner (extras: groupId, list; groupId is read by the screens pushed on it).
 */
public class GroupManagerActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupManagerFragment();
    }
}
