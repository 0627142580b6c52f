package com.cymefen.sso.model.request;

/**
 * One member id in a group request's user list.
 */
public class GroupUserId {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
