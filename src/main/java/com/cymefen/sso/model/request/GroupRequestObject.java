/*
 * Holds the group id and the two member ids that the group calls are addressed by; memberId and
 * groupmemberId are separate fields, so setting one leaves the other null.
 */
package com.cymefen.sso.model.request;

/**
 * Body of the group calls keyed by group and member (checkGroupDetail, GroupChange, set/deleteGroupAdministrators...).
 */
public class GroupRequestObject {
    private String groupId;

    private String memberId;

    private String groupmemberId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGroupmemberId() {
        return groupmemberId;
    }

    public void setGroupmemberId(String groupmemberId) {
        this.groupmemberId = groupmemberId;
    }
}
