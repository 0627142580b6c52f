/*
 * Payment bridge whose methods are marked @JavascriptInterface, so page script in a WebView can
 * call them. sendPayment chooses Alipay or WeChat from the paytype string. The Alipay path runs
 * the SDK call on a new thread and posts the result memo to mHandler, which shows it as a toast.
 * The WeChat path parses the order JSON, registers the app id and sends a PayReq from a new
 * thread. Both paths return without doing anything when the plugin was built with a non-Activity
 * context.
 */
package com.cymefen.sso.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class PayPlugin {

    private Context mContext;
    private String TAG = "PayPlugin";

    public PayPlugin(Context mContext) {
        // Only an Activity is kept, because PayTask needs one; any other context leaves mContext
        // null.
        if (mContext instanceof Activity) {
            this.mContext = mContext;
        }
    }

    /**
     * 支付宝支付，微信支付
     *
     * @param json
     */

    @JavascriptInterface
    public void sendPayment(final String json, String paytype) {

        // A paytype other than "alipay" or "weixin" is ignored without any message.
        if ("alipay".equals(paytype)) {
            alipay(json, true);
        } else if ("weixin".equals(paytype)) {
            wechatpay(json);
        }

    }

    public void alipay(final String orderInfo, final boolean h5paystatus) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                // payV2 blocks until the Alipay flow ends, which is why this code runs on its own
                // thread rather than the caller's.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, h5paystatus);
                Message msg = new Message();
                msg.obj = result.get("memo");
                // The payment result is logged, and its memo shown to the user.
                for (String value : result.values()) {
                    Log.d(TAG, value);
                }
                // The toast cannot be shown from this worker thread, so the memo is handed to
                // mHandler instead.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void wechatpay(String json) {

        if (mContext == null) {
            return;
        }
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // If the WeChat app is missing, the user gets a toast and no request is built.
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "您的手机未安装微信，无法微信支付", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String appId = jsonObject.optString("appid"); // 填应用 AppId
            msgApi.registerApp(appId);
            Log.d("DMLog", "appid=" + appId);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.partnerId = jsonObject.optString("partnerid");
                    request.prepayId = jsonObject.optString("prepayid");
                    // The JSON key is "packages", not "package", and it fills the SDK's
                    // packageValue field.
                    request.packageValue = jsonObject.optString("packages");
                    request.nonceStr = jsonObject.optString("noncestr");
                    request.timeStamp = jsonObject.optString("timestamp");
                    request.sign = jsonObject.optString("sign");
                    msgApi.sendReq(request);
                }
            };
            Thread thread = new Thread(payRunnable);
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "订单信息有误", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * PayPlugin; its toasts run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mContext != null) {
                String result = (String) msg.obj;
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            }
        }

    };


}
