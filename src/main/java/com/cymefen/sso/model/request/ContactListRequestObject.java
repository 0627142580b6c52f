package com.cymefen.sso.model.request;

/**
 * Body of im/int/getFriendInfoList: the current user and, optionally, a group.
 */
public class ContactListRequestObject {
    private String curuserId;

    private String groupId;

    public String getCuruserId() {
        return curuserId;
    }

    public void setCuruserId(String curuserId) {
        this.curuserId = curuserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
