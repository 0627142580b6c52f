/*
 * Callback that receives either a located AMapLocation or an error message.
 */
package com.cymefen.sso.utils.amap;

import com.amap.api.location.AMapLocation;

public interface LocationCallBack {
    void onCallLocationSuc(AMapLocation aMapLocation);
    void onError(String error);
}
