/*
 * Request body for getGrabSheetContact: a user name and a yxId, sent as JSON together with
 * whatever RequestBaseObject adds.
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class GrabContactRequestObject extends RequestBaseObject {
    private String userName;
    private String yxId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }
}
