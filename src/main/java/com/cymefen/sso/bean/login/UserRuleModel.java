/*
 * Response wrapper whose data field carries UserRuleBean groups; ChoseRuleAdapter draws each group
 * as one row.
 */
package com.cymefen.sso.bean.login;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

/**
 * 可登录角色
 */
public class UserRuleModel extends BaseResultServerBean {
    private List<UserRuleBean> data;

    public List<UserRuleBean> getData() {
        return data;
    }

    public void setData(List<UserRuleBean> data) {
        this.data = data;
    }
}
