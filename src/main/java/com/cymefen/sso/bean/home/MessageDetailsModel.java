/*
 * Extends BaseResultServerBean with one MessageDetailsBean as data, stored and returned as given
 * and null until setData is called.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class MessageDetailsModel extends BaseResultServerBean {

    private MessageDetailsBean data;

    public MessageDetailsBean getData() {
        return data;
    }

    public void setData(MessageDetailsBean data) {
        this.data = data;
    }
}
