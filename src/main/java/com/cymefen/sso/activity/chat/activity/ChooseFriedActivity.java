package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.ChooseFriendFragment;

/**
 * Picks friends to chat with or to put in a group (extras: type, groupId, groupName, info).
 */
public class ChooseFriedActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ChooseFriendFragment();
    }
}
