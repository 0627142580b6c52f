/*
 * Receives Huawei HMS push callbacks and forwards each one, with the same arguments, to a JPush
 * Huawei plugin service held in a field, so JPush handles the Huawei channel. Four of the five
 * callbacks write a debug log line first, and those four write identical text. Call order is set
 * by the HMS service, not here.
 */
package com.cymefen.sso.activity.chat.service;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.cymefen.sso.utils.LogUtil;

/**
 * 定义需要的服务继承自 HmsMessageService，各回调转交给极光的华为插件服务处理
 */
public class MyHWPushService extends HmsMessageService {
    /**
     * Created once per service instance and reused for every callback, so any state the plugin
     * keeps carries across callbacks.
     */
    final PluginHuaweiPlatformsService service = new PluginHuaweiPlatformsService();
    // 当 SDK 从华为 Push 服务器获取到 push token 时，会回调此接口
    @Override
    public void onNewToken(String token) {
        // Unlike the other callbacks, this one forwards the token without logging.
        service.onNewToken(token);
    }

    // 当收到通知/透传消息时，会回调此接口
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.d("极光推送华为 onReceivePassThroughMessage");
        service.onMessageReceived(remoteMessage);
    }

    // 上行消息发送成功后，会回调此接口
    @Override
    public void onMessageSent(String msgId){
        LogUtil.d("极光推送华为 onReceivePassThroughMessage");
        service.onMessageSent(msgId);
    }

    // 上行消息发送失败时，会回调此接口
    @Override
    public void onSendError(String msgId, Exception exception) {
        LogUtil.d("极光推送华为 onReceivePassThroughMessage");
        service.onSendError(msgId, exception);
    }

    // 有未上报的透传消息被删除时，会回调此接口
    @Override
    public void onDeletedMessages() {
        LogUtil.d("极光推送华为 onReceivePassThroughMessage");
        service.onDeletedMessages();
    }

}
