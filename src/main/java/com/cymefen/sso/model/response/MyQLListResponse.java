/*
 * Response bean extending BaseResultServerBean that holds a list of MyQLInfo in its list field,
 * null until set.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class MyQLListResponse extends BaseResultServerBean {

    private List<MyQLInfo> list;

    public List<MyQLInfo> getList() {
        return list;
    }

    public void setList(List<MyQLInfo> list) {
        this.list = list;
    }
}
