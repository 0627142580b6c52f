/*
 * Shows GroupPersonsFragment through FragmentHostActivity, which adds it once on first creation
 * with the Intent's extras as its arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupPersonsFragment;

/**
 * A group's members (extras: target_id, groupInfo).
 */
public class GroupPersonsActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupPersonsFragment();
    }
}
