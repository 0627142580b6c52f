/*
 * Room entity for the group_member table: one row per user per group, holding that member's group
 * nickname and its spelling, role and three timestamps. GroupMemberDao writes these rows, updates
 * nickname and role in place, and joins them to user when reading member lists.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * One member of one group (`group_member`, keyed by group and user).
 */
@Entity(tableName = "group_member", primaryKeys = {"group_id", "user_id"})
public class GroupMemberInfoEntity {
    @NonNull
    @ColumnInfo(name = "group_id")
    private String groupId;

    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;

    // Changed by updateMemberNickName, which leaves nickname_spelling untouched.
    @ColumnInfo(name = "nickname")
    private String nickName;

    // Role is an int code passed through by updateMemberRole; no values are defined in this class.
    @ColumnInfo(name = "role")
    private int role;

    // Member queries select this column without a table prefix, which works only while user has no
    // column of the same name.
    @ColumnInfo(name = "nickname_spelling")
    private String nickNameSpelling;

    // The three times are raw longs stored as given; their unit is not fixed here.
    @ColumnInfo(name = "create_time")
    private long createTime;

    @ColumnInfo(name = "update_time")
    private long updateTime;

    // The member list queries sort by this value ascending, so equal join times leave their
    // relative order to SQLite.
    @ColumnInfo(name = "join_time")
    private long joinTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickNameSpelling() {
        return nickNameSpelling;
    }

    public void setNickNameSpelling(String nickNameSpelling) {
        this.nickNameSpelling = nickNameSpelling;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }
}
