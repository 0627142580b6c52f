/*
 * Holds one group member as a Serializable bean; it keeps three names (name, nickName and
 * displayName) side by side and never chooses among them, so the caller picks which one to show.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A group member (getGroupMemberList, checkGroupDetail); roleType "0" owner, "1" manager, "2" member.
 */
public class GroupUserInfo implements Serializable {
    private String memberId;

    private String name;

    private String nickName;

    private String displayName;

    private String headImg;

    private String info;

    /**
     * roleType is a String, so compare it with equals against "0", "1" or "2"; == would compare
     * references, and GroupInfo's int role cannot be compared with it directly.
     */
    private String roleType;

    /**
     * type is a primitive int and reads 0 when never set.
     */
    private int type;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
