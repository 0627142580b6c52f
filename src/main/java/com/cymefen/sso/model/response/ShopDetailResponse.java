/*
 * Response bean extending BaseResultServerBean whose data field holds one ShopInfo object, null
 * until set.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class ShopDetailResponse extends BaseResultServerBean{

    private ShopInfo data;

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }
}
