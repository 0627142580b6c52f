/*
 * Shows GroupUserDetailFragment through FragmentHostActivity, which adds it only on first creation
 * and passes the Intent's extras as arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupUserDetailFragment;

/**
 * A group member's profile (extra: target_id).
 */
public class UserDetailActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupUserDetailFragment();
    }
}
