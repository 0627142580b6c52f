package com.cymefen.sso.common.widget.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen on, off and unlock. When the user unlocks the phone a ScreenChangeEvent(true) (type 0)
 * is posted so the home page refreshes.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    private String lastAction;

    public String getLastAction() {
        return lastAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
            EventBus.getDefault().post(new ScreenChangeEvent(true));
        }
    }
}
