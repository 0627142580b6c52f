/*
 * Wraps a WeChat open-SDK api, created from the application context with a null app id, which is
 * used to ask whether WeChat is installed. The nested WXPay bean carries the seven fields of a
 * WeChat app payment as the order server returns them, with plain getters and setters and no
 * checks.
 */
package com.cymefen.sso.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment helper: tells whether WeChat is installed. WXPay holds the parameters of one
 * payment as the server signs them.
 */
public class WXPayTool {

    private final IWXAPI api;

    public WXPayTool(Context context) {
        // Using the application context keeps the api from retaining an activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public boolean hasWeixin(Context context) {
        // Answers from the api built in the constructor; the context argument is not read.
        return api.isWXAppInstalled();
    }

    /** Parameters of one WeChat payment, as returned by the order server. */
    public static class WXPay {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Named packageValue because package is a Java keyword.
         */
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        /**
         * The signature comes from the server; the other fields must go on exactly as received for
         * it to match.
         */
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
