/*
 * Wraps a single CardBean as data on top of BaseResultServerBean; data stays null until setData is
 * called.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class CardModel extends BaseResultServerBean {

    private CardBean data;

    public CardBean getData() {
        return data;
    }

    public void setData(CardBean data) {
        this.data = data;
    }

}
