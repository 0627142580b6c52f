/*
 * Wraps a server reply whose data is a single VersionInfoDate, stored and returned exactly as set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class VersionModel extends BaseResultServerBean {
    private VersionInfoDate data;

    public VersionInfoDate getData() {
        return data;
    }

    public void setData(VersionInfoDate data) {
        this.data = data;
    }
}
