/*
 * Shows SingleUserDetailFragment through FragmentHostActivity, which adds it once on first
 * creation, with the Intent's extras as its arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.SingleUserDetailFragment;

/**
 * A contact's profile (extra: target_id).
 */
public class SingeUserDetialActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new SingleUserDetailFragment();
    }
}
