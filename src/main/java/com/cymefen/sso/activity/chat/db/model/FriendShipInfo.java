/*
 * Read-only result shape for friend queries. Alias, friend status, message, update time and an
 * optional group nickname sit at the top level, and the user profile columns are embedded from
 * FriendDetailInfo. Room fills each field from the query column of the same name as its
 * annotation. Columns a query does not select keep their Java defaults, such as null, or 0 for
 * status.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;

import java.util.Date;

/**
 * A friend as read by the FriendDao queries: friend row joined with the user row (and the group nickname
 * where the query joins group_member).
 */
public class FriendShipInfo {
    /**
     * The alias column; the getter name says displayName but the value is user.alias.
     */
    @ColumnInfo(name = "alias")
    private String displayName;

    @ColumnInfo(name = "alias_spelling")
    private String disPlayNameSpelling;

    /**
     * friend_status as written by updateFriendStatus and updateFriendsStatus; values are passed
     * through unchanged.
     */
    @ColumnInfo(name = "friend_status")
    private int status;

    @ColumnInfo(name = "message")
    private String message;

    /**
     * Same "updateAt" column as the friend table and needs the same Date converter.
     */
    @ColumnInfo(name = "updateAt")
    private Date updatedAt;

    /**
     * group_member.nickname; null unless the query joins group_member for a specific group.
     */
    @ColumnInfo(name = "nickname")
    private String groupDisplayName;

    /**
     * Spelling of the group nickname, present under the same condition as groupDisplayName.
     */
    @ColumnInfo(name = "nickname_spelling")
    private String groupDisplayNameSpelling;

    /**
     * Embedded without a prefix, so its columns (id, name, portrait_uri and the rest) come from
     * the same row and must not clash with this class's own column names.
     */
    @Embedded
    private FriendDetailInfo user;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisPlayNameSpelling() {
        return disPlayNameSpelling;
    }

    public void setDisPlayNameSpelling(String disPlayNameSpelling) {
        this.disPlayNameSpelling = disPlayNameSpelling;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getGroupDisplayName() {
        return groupDisplayName;
    }

    public void setGroupDisplayName(String groupDisplayName) {
        this.groupDisplayName = groupDisplayName;
    }

    public String getGroupDisplayNameSpelling() {
        return groupDisplayNameSpelling;
    }

    public void setGroupDisplayNameSpelling(String groupDisplayNameSpelling) {
        this.groupDisplayNameSpelling = groupDisplayNameSpelling;
    }

    public FriendDetailInfo getUser() {
        return user;
    }

    public void setUser(FriendDetailInfo user) {
        this.user = user;
    }
}
