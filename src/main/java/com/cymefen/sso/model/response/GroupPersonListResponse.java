/*
 * Response bean extending BaseResultServerBean that carries a list of GroupUserInfo in data; the
 * setter keeps the given list itself.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class GroupPersonListResponse extends BaseResultServerBean {
    private List<GroupUserInfo> data;

    public List<GroupUserInfo> getData() {
        return data;
    }

    public void setData(List<GroupUserInfo> data) {
        this.data = data;
    }
}
