/*
 * Server reply whose data is a single String, returned after passing it through
 * UIHelperUtils.resultMsg rather than as stored.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;
import com.cymefen.sso.utils.UIHelperUtils;

public class TickModel extends BaseResultServerBean {
    private String data;


    public String getData() {
        return UIHelperUtils.resultMsg(data);
    }

    public void setData(String data) {
        this.data = data;
    }
}
