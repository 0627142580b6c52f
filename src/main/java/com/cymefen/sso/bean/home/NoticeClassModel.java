/*
 * Wraps a server reply whose data is a list of NoticeClassBean, stored and returned exactly as
 * set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class NoticeClassModel extends BaseResultServerBean {
    private List<NoticeClassBean> data;

    public List<NoticeClassBean> getData() {
        return data;
    }

    public void setData(List<NoticeClassBean> data) {
        this.data = data;
    }
}
