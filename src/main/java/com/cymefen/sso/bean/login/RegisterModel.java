/*
 * Response wrapper whose data field carries a single RegisterBean beside the inherited
 * BaseResultServerBean fields.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class RegisterModel extends BaseResultServerBean {
    public RegisterBean getData() {
        return data;
    }

    public void setData(RegisterBean data) {
        this.data = data;
    }

    private RegisterBean data;
}
