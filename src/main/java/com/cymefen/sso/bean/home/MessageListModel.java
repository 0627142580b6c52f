/*
 * Wraps a server reply whose data is a list of MessageDetailsBean, stored and returned as given,
 * alongside whatever BaseResultServerBean holds.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class MessageListModel extends BaseResultServerBean {
    private List<MessageDetailsBean> data;

    public List<MessageDetailsBean> getData() {
        return data;
    }

    public void setData(List<MessageDetailsBean> data) {
        this.data = data;
    }
}
