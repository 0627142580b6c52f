// Stand-in for the JPush Huawei plugin (not served by any registry here): receives what the app's Huawei service
// forwards and keeps the last token and messages in memory; nothing leaves the machine.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public class PluginHuaweiPlatformsService extends Service {
    private static String sToken;
    private static final List<RemoteMessage> MESSAGES = new ArrayList<>();

    public static synchronized String getToken() {
        return sToken;
    }

    public static synchronized List<RemoteMessage> getMessages() {
        return new ArrayList<>(MESSAGES);
    }

    public void onNewToken(String token) {
        synchronized (PluginHuaweiPlatformsService.class) {
            sToken = token;
        }
    }

    public void onMessageReceived(RemoteMessage message) {
        synchronized (PluginHuaweiPlatformsService.class) {
            MESSAGES.add(message);
        }
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onDeletedMessages() {
        synchronized (PluginHuaweiPlatformsService.class) {
            MESSAGES.clear();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
