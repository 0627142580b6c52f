package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupAtFragment;

/**
 * Picks a group member to mention (extras: targetId, num).
 */
public class GroupAtActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupAtFragment();
    }
}
