/*
 * Wraps a server reply whose data is a single NoticeDetailBean, stored and returned exactly as
 * set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class NoticeDetailModel extends BaseResultServerBean {

    private NoticeDetailBean data;

    public NoticeDetailBean getData() {
        return data;
    }

    public void setData(NoticeDetailBean data) {
        this.data = data;
    }
}
