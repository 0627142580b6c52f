/*
 * Gathers every field that any of the group update calls may need into one body; a caller sets
 * only the ones its call uses and leaves the rest null, or 0 for type.
 */
package com.cymefen.sso.model.request;

import java.util.List;

/**
 * Body of the group update calls (members, rename, notice, avatar, nickname, quit, dissolve).
 */
public class GroupDeleteRequestObject {
    private String groupId;

    private String memberId;

    private String name;

    /**
     * type is a primitive int, so it reads 0 when never set, whereas the String fields stay null;
     * MyQLListRequestObject keeps its type as a String instead.
     */
    private int type;

    private String imgurl;

    private String info;

    private String invitorId;

    /**
     * isDeleted is text here but an int in GroupInfo and MyQLInfo, so a value read from a reply
     * must be converted before it is set.
     */
    private String isDeleted;

    private String groupName;

    /**
     * Members are keyed by memberId through GroupUserId, unlike creation, where
     * UserIdRequestObject uses userId.
     */
    private List<GroupUserId> userList;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(String invitorId) {
        this.invitorId = invitorId;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<GroupUserId> getUserList() {
        return userList;
    }

    public void setUserList(List<GroupUserId> userList) {
        this.userList = userList;
    }
}
