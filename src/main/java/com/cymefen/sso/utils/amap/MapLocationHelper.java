/*
 * Runs one high-accuracy AMap fix with address lookup and passes the outcome to LocationCallBack.
 * startMapLocation builds the client on first use and starts it. onLocationChanged reports success
 * or an error, then stops and destroys the client, so the next start builds a fresh one.
 * stopMapLocation can also be called early to cancel.
 */
package com.cymefen.sso.utils.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot AMap location with address: reports the fix, or the failure, to the callback.
 */
public class MapLocationHelper implements AMapLocationListener {

    private final Context context;
    private final LocationCallBack callBack;
    private AMapLocationClient client;

    public MapLocationHelper(Context context, LocationCallBack callBack) {
        // Holding the application context when there is one keeps the helper from retaining an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callBack = callBack;
    }

    public void startMapLocation() {
        try {
            if (client == null) {
                // Privacy consent is declared before the client is constructed.
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                // The network timeout is 20,000 ms, that is 20 s.
                option.setHttpTimeOut(20000);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            client.startLocation();
        } catch (Throwable e) {
            // A failed build or start clears the client, so the next call retries from scratch.
            client = null;
            if (callBack != null) {
                callBack.onError("定位失败：" + e.getMessage());
            }
        }
    }

    public void stopMapLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (callBack == null) {
            return;
        }
        if (location == null) {
            callBack.onError("定位失败");
        } else if (location.getErrorCode() == 0) {
            callBack.onCallLocationSuc(location);
        } else {
            callBack.onError(location.getErrorCode() + ":" + location.getErrorInfo());
        }
        stopMapLocation();
    }
}
