/*
 * Response bean extending BaseResultServerBean whose KeFuInfo list sits in a field named list
 * rather than data.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

public class KeFuListResponse extends BaseResultServerBean {
    private List<KeFuInfo> list;

    public List<KeFuInfo> getList() {
        return list;
    }

    public void setList(List<KeFuInfo> list) {
        this.list = list;
    }
}
