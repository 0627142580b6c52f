/*
 * Holds one person's profile as a Serializable bean, so it can travel in an Intent or Bundle; it
 * keeps nickName and displayName apart and leaves choosing between them to the caller.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A friend's profile (checkFriendInfo); cgAfd 2 means not a friend, so no remark.
 */
public class FriendDetail implements Serializable {
    private String memberId;

    private String nickName;

    private String displayName;

    private String headImg;

    /**
     * mobileMark and description are stored as sent, with no trimming or null replacement.
     */
    private String mobileMark;

    private String description;

    /**
     * cgAfd is a primitive int and reads 0 when the reply omits it, which is distinct from the
     * value 2 that the class comment names.
     */
    private int cgAfd;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobileMark() {
        return mobileMark;
    }

    public void setMobileMark(String mobileMark) {
        this.mobileMark = mobileMark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCgAfd() {
        return cgAfd;
    }

    public void setCgAfd(int cgAfd) {
        this.cgAfd = cgAfd;
    }
}
