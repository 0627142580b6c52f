/*
 * Adds the group id and group name to the shared result bean; both are Strings that stay null when
 * the reply omits them, so a caller cannot assume either is present.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

/**
 * Reply of getCreateGroupChat / updateGroupInfomation: the group id and its (server-side) name.
 */
public class CreateGroupResponse extends BaseResultServerBean {
    private String groupId;

    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
