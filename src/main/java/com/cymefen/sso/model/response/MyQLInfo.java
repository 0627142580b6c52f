/*
 * Holds one row of the group list as a Serializable bean, keeping only the id, name, image and two
 * flags.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A group of getGroupChatlist (isDeleted != 0: closed; isBind: bound to an order).
 */
public class MyQLInfo implements Serializable {
    private String groupId;

    private String name;

    private String imgurl;

    /**
     * The two flags differ in type: isDeleted is an int tested against 0, while isBind is a String
     * compared as text that stays null when absent.
     */
    private int isDeleted;

    private String isBind;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }
}
