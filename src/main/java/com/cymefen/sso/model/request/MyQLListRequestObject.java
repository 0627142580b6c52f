/*
 * Combines the filters of the paged group lists with a limit and an offset; a caller sets only the
 * filters its list uses, and the other Strings stay null.
 */
package com.cymefen.sso.model.request;

/**
 * Body of the paged group lists (getGroupChatlist, getGroupMemberList): filters plus limit and offset.
 */
public class MyQLListRequestObject {
    private String groupId;

    private String memberId;

    private String name;

    /**
     * limit and offset are primitive ints, so a request built without setting them carries limit 0
     * and offset 0.
     */
    private int limit;

    private int offset;

    private String creator;

    /**
     * type is a String here, while GroupDeleteRequestObject holds its type as an int.
     */
    private String type;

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

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
