/*
 * Holds one group search row. The member_id and nickname columns sit in the same flat row as the
 * columns of the @Embedded GroupEntity. Their names must therefore not clash with any GroupEntity
 * column.
 */
package com.cymefen.sso.activity.chat.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;

import com.cymefen.sso.activity.chat.db.model.GroupEntity;

/**
 * A group search hit: the group plus the member id and nickname columns of the joined row.
 */
public class SearchGroupMember {
    @ColumnInfo(name = "member_id")
    private String memberId;

    @ColumnInfo(name = "nickname")
    private String nickName;

    /**
     * Room fills GroupEntity from the row's columns that match GroupEntity's own column names.
     */
    @Embedded
    private GroupEntity groupEntity;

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

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }
}
