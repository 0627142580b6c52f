/*
 * Adds a member list and the group itself to the shared result bean; either can be null when its
 * part is absent, so one may be read without the other.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

import java.util.List;

/**
 * Reply of checkGroupDetail / deleteGroupMemberList: the members (list) and the group (groupData).
 */
public class GroupInfoListResponse extends BaseResultServerBean {
    private List<GroupUserInfo> list;

    private GroupInfo groupData;

    public List<GroupUserInfo> getList() {
        return list;
    }

    public void setList(List<GroupUserInfo> list) {
        this.list = list;
    }

    public GroupInfo getGroupData() {
        return groupData;
    }

    public void setGroupData(GroupInfo groupData) {
        this.groupData = groupData;
    }
}
