/*
 * Response wrapper whose data field carries a list of FrontRoleBean entries beside the fields
 * inherited from BaseResultServerBean.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class FrontRoleModel extends BaseResultServerBean {
    private List<FrontRoleBean> data;

    public List<FrontRoleBean> getData() {
        return data;
    }

    public void setData(List<FrontRoleBean> data) {
        this.data = data;
    }
}
