/*
 * Holds one member row read by Room. Room matches each query column to a private field by its
 * @ColumnInfo name and fills the field through its setter. A field whose column is missing from
 * the query keeps its default: null for the strings, and 0 for role and joinTime. Field names and
 * column names differ in places, so a renamed column needs its annotation changed, not its field.
 */
package com.cymefen.sso.activity.chat.model;

import android.arch.persistence.room.ColumnInfo;

/**
 * A group member as read by GroupMemberDao: the group_member row joined with its user row.
 */
public class GroupMember {
    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "group_id")
    private String groupId;

    /**
     * The column nickname is the name used inside the group. It lands in groupNickName and is kept
     * apart from the user's own name below.
     */
    @ColumnInfo(name = "nickname")
    private String groupNickName;

    /**
     * This is the spelling column of the group nickname, held beside the nickname itself.
     */
    @ColumnInfo(name = "nickname_spelling")
    private String groupNickNameSpelling;

    /**
     * The role is stored as a plain int code.
     */
    @ColumnInfo(name = "role")
    private int role;

    /**
     * A long, so a large join_time value is not truncated.
     */
    @ColumnInfo(name = "join_time")
    private long joinTime;

    /**
     * The user's own name column, as opposed to the group nickname.
     */
    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "name_spelling")
    private String nameSpelling;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    /**
     * The alias column. It is null when the query supplies none.
     */
    @ColumnInfo(name = "alias")
    private String alias;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getGroupNickNameSpelling() {
        return groupNickNameSpelling;
    }

    public void setGroupNickNameSpelling(String groupNickNameSpelling) {
        this.groupNickNameSpelling = groupNickNameSpelling;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
