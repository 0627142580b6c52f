/*
 * Response wrapper for loginable roles; data holds FrontRoleBean entries, the same shape
 * FrontRoleModel carries.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

/**
 * 可登录角色
 */
public class RolesModel extends BaseResultServerBean {
    private List<FrontRoleBean> data;

    public List<FrontRoleBean> getData() {
        return data;
    }

    public void setData(List<FrontRoleBean> data) {
        this.data = data;
    }
}
