/*
 * Room entity for the group_notice table. Each row records one group notice between a requester
 * and a receiver about a group, with a status and a type code and two creation-time strings. The
 * names of the requester, receiver and group are stored on the row itself rather than joined from
 * user or group, so they keep whatever was written with the notice.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A group notice (join request, invitation...) stored in `group_notice`.
 */
@Entity(tableName = "group_notice")
public class GroupNoticeInfo {
    /**
     * The notice id is a string key, so the same notice saved again collides on id and the
     * insert's conflict strategy decides whether it replaces the old row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * Status code passed through as stored; a status change means rewriting the row, since this
     * class has no other state.
     */
    @ColumnInfo(name = "status")
    private int status;

    /**
     * Type code stored as given; no values are defined in this class.
     */
    @ColumnInfo(name = "type")
    private int type;

    /**
     * createdAt and createdTime are both free strings with no format enforced here, so ordering on
     * them in SQL is by string comparison.
     */
    @ColumnInfo(name = "createdAt")
    private String createdAt;

    @ColumnInfo(name = "createdTime")
    private String createdTime;

    /**
     * The requester and receiver ids are not linked to the user table, so rows remain if those
     * users are removed.
     */
    @ColumnInfo(name = "requester_id")
    private String requesterId;

    /**
     * Nicknames copied onto the notice; renaming a user does not update existing notices.
     */
    @ColumnInfo(name = "requester_nick_name")
    private String requesterNickName;

    @ColumnInfo(name = "receiver_id")
    private String receiverId;

    @ColumnInfo(name = "receiver_nick_name")
    private String receiverNickName;

    /**
     * group_id is plain text with no link to the group table, and group_nick_name is copied the
     * same way.
     */
    @ColumnInfo(name = "group_id")
    private String groupId;

    @ColumnInfo(name = "group_nick_name")
    private String groupNickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterNickName() {
        return requesterNickName;
    }

    public void setRequesterNickName(String requesterNickName) {
        this.requesterNickName = requesterNickName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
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
}
