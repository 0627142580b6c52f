/*
 * Wraps the store rows in the shared result bean as an ArrayList of ShopInfo; data stays null
 * until set, rather than empty.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;
import java.util.ArrayList;

/**
 * Answer of web/login/getOtherShop and web/login/getShopUser.
 */
public class ShopListResponse extends BaseResultServerBean {

    private ArrayList<ShopInfo> data;

    public ArrayList<ShopInfo> getData() {
        return data;
    }

    public void setData(ArrayList<ShopInfo> data) {
        this.data = data;
    }
}
