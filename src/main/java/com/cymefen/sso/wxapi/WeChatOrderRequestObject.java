/*
 * Request body that adds a WeChat order parameter object to the fields inherited from
 * RequestBaseObject.
 */
package com.cymefen.sso.wxapi;

import com.evlavik.model.request.base.RequestBaseObject;

public class WeChatOrderRequestObject extends RequestBaseObject {
    private WeChatOrderRequestParam param;

    public WeChatOrderRequestParam getParam() {
        return param;
    }

    public void setParam(WeChatOrderRequestParam param) {
        this.param = param;
    }
}
