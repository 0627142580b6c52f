package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupDetailFragment;

/**
 * A group's details (extras: target_id, groupInfo, groupInfoList, info, roleTpye).
 */
public class GroupDetailActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupDetailFragment();
    }
}
