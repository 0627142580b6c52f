/*
 * Listens for connectivity broadcasts and handles at most one per formatted second. It works out
 * whether the network is connected and posts a NetworkChangeEvent with the result on the default
 * EventBus.
 */
package com.cymefen.sso.common.widget.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "DMLog";
    /**
     * Static, so shared by every receiver instance; holds the timestamp of the last handled
     * broadcast.
     */
    private static long WIFI_TIME;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 同一秒内的多次广播只处理一次
        try {
            // Blocks the delivering thread for 500 ms; an interrupt skips the whole broadcast.
            Thread.sleep(500);
            long currentTime = getTime();
            // Broadcasts at 10:15:30.2 and 10:15:30.8 give the same value, so only the first posts
            // an event.
            if (currentTime != WIFI_TIME) {
                WIFI_TIME = currentTime;
                // Starting value; the broadcast's NetworkInfo extra overrides it when present.
                boolean isNetConnected = NetUtils.isConnected(context);
                Log.e(TAG, "网络瞬时改变之后: 当前网络 " + isNetConnected);
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (info != null) {
                        // Connected networks of other types keep the NetUtils value.
                        if (NetworkInfo.State.CONNECTED == info.getState()) {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                // Wifi网络可用.
                                Log.e(TAG, "网络可用");
                                isNetConnected = true;
                            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                Log.e(TAG, "网络可用");
                                isNetConnected = true;
                            }
                        } else {
                            // Any state other than CONNECTED counts as disconnected.
                            isNetConnected = false;
                            Log.e(TAG, "网络不可用");
                        }
                    }
                }
                EventBus.getDefault().post(new NetworkChangeEvent(isNetConnected));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //获取唯一的时间戳
    public long getTime() {
        // Date and time digits concatenated into one 14-digit number, which fits in a long.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");    // 设置时间格式
        long time = Long.valueOf(sdf.format(new Date()));
        return time;
    }
}
