/*
 * Wraps the colleague list in the shared result bean; a reply without a list leaves it null rather
 * than empty.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

/**
 * Reply of im/int/getColleaguelist: the colleagues.
 */
public class FriendInfoListResponse extends BaseResultServerBean {
    private List<FriendInfo> list;

    public List<FriendInfo> getList() {
        return list;
    }

    public void setList(List<FriendInfo> list) {
        this.list = list;
    }
}
