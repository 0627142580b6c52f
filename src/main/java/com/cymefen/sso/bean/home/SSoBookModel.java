/*
 * Wraps a server reply whose data is a list of SSoBookBean contacts, stored and returned exactly
 * as set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class SSoBookModel extends BaseResultServerBean {
    private List<SSoBookBean> data;

    public List<SSoBookBean> getData() {
        return data;
    }

    public void setData(List<SSoBookBean> data) {
        this.data = data;
    }
}
