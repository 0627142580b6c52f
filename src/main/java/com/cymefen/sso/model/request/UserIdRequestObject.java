/*
 * Wraps one user id; the one-argument constructor lets a caller build each list entry in a single
 * expression, and the empty one leaves userId null.
 */
package com.cymefen.sso.model.request;

/**
 * One member of a new group (CreateGroupRequestObject.userList).
 */
public class UserIdRequestObject {
    private String userId;

    public UserIdRequestObject() {
    }

    public UserIdRequestObject(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
