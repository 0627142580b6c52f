/*
 * Holds one group's details as a Serializable bean so it can be passed in an Intent or Bundle;
 * every value is kept as received, with no parsing or checks.
 */
package com.cymefen.sso.model.response;

import java.io.Serializable;

/**
 * A group (checkGroupDetail groupData): roleType 0 owner, 1 manager, 2 member; isDeleted != 0: closed.
 */
public class GroupInfo implements Serializable {
    private String groupId;

    private String name;

    private String imgurl;

    private String info;

    /**
     * editdate and stateDate are kept as Strings; nothing here parses them, so any date handling
     * belongs to the caller.
     */
    private String editdate;

    private String stateDate;

    private String address;

    private String orderUrl;

    private String orderCode;

    /**
     * memberNum is a stored count, and nothing here keeps it in step with a member list.
     */
    private int memberNum;

    /**
     * roleType is an int here but a String in GroupUserInfo, so the same role is compared as a
     * number in one class and as text in the other.
     */
    private int roleType;

    private int type;

    /**
     * Because the class comment treats any nonzero value as closed, test isDeleted against 0
     * rather than against 1; GroupDeleteRequestObject carries the same flag as a String.
     */
    private int isDeleted;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
