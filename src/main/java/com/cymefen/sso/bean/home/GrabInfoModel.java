/*
 * Extends BaseResultServerBean with two strings, custPhone and redirect, each stored and returned
 * unchanged and null until set.
 */
package com.cymefen.sso.bean.home;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class GrabInfoModel extends BaseResultServerBean {

    private String custPhone;
    private String redirect;

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
