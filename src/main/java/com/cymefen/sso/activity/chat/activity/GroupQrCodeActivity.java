/*
 * Shows GroupQrCodeFragment through FragmentHostActivity, which adds it only on first creation,
 * with the Intent's extras as arguments.
 */
package com.cymefen.sso.activity.chat.activity;

import android.support.v4.app.Fragment;

import com.cymefen.sso.activity.chat.fragment.GroupQrCodeFragment;

/**
 * A group's QR code (extras: groupInfo).
 */
public class GroupQrCodeActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupQrCodeFragment();
    }
}
