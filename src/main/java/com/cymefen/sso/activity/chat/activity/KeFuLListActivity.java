/*
 * Shows KeFuListFragment through FragmentHostActivity, which adds it once on first creation with
 * the Intent's extras.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.KeFuListFragment;

/**
 * The customer-service list.
 */
public class KeFuLListActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new KeFuListFragment();
    }
}
