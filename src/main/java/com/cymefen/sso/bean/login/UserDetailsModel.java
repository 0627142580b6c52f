/*
 * Response wrapper whose data field carries the logged-in user's UserDetailsBean beside the
 * inherited result fields.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.common.http.BaseResultServerBean;

/**
 * 获取登录用户详情
 */
public class UserDetailsModel extends BaseResultServerBean {
    public UserDetailsBean getData() {
        return data;
    }

    public void setData(UserDetailsBean data) {
        this.data = data;
    }

    private UserDetailsBean data;
}
