/*
 * Wraps the contact list in the shared result bean; a reply without a list leaves it null rather
 * than empty.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

/**
 * Reply of im/int/getFriendInfoList: the contacts.
 */
public class ContactListResponse extends BaseResultServerBean {
    private List<ContactInfo> list;

    public List<ContactInfo> getList() {
        return list;
    }

    public void setList(List<ContactInfo> list) {
        this.list = list;
    }
}
