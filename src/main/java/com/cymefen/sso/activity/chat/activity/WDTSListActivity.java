/*
 * Shows WDTSListFragment through FragmentHostActivity, which adds it only on first creation with
 * the Intent's extras.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.WDTSListFragment;

/**
 * My colleagues.
 */
public class WDTSListActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new WDTSListFragment();
    }
}
