/*
 * Room entity for the group_exited table. Each row records one departure from a group: who left,
 * with the nickname and portrait they had at the time, the reason code, the time, and the operator
 * who acted. Rows are keyed by a generated integer rather than by user, so the same user can
 * appear once per departure.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A member who left a group (`group_exited`); id 0 gets a new row id on insert.
 */
@Entity(tableName = "group_exited")
public class GroupExitedMemberInfo {
    /**
     * With autoGenerate, inserting an object whose id is 0 lets SQLite assign the next row id; a
     * nonzero id is used as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Plain string copied onto the row; it is not linked to the user table, so it survives the
     * user row being deleted.
     */
    @ColumnInfo(name = "quitUserId")
    private String quitUserId;

    /**
     * Nickname and portrait are snapshots stored on this row, not joined from the user table, so
     * later profile changes do not alter them.
     */
    @ColumnInfo(name = "quitNickname")
    private String quitNickname;

    @ColumnInfo(name = "quitPortraitUri")
    private String quitPortraitUri;

    /**
     * Reason code stored as given; no values are defined in this class.
     */
    @ColumnInfo(name = "quitReason")
    private int quitReason;

    /**
     * Stored as text, so any ordering by quitTime in SQL compares strings, not times.
     */
    @ColumnInfo(name = "quitTime")
    private String quitTime;

    /**
     * Operator id and name are stored together; nothing here keeps the name in step with the id.
     */
    @ColumnInfo(name = "operatorId")
    private String operatorId;

    @ColumnInfo(name = "operatorName")
    private String operatorName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuitUserId() {
        return quitUserId;
    }

    public void setQuitUserId(String quitUserId) {
        this.quitUserId = quitUserId;
    }

    public String getQuitNickname() {
        return quitNickname;
    }

    public void setQuitNickname(String quitNickname) {
        this.quitNickname = quitNickname;
    }

    public String getQuitPortraitUri() {
        return quitPortraitUri;
    }

    public void setQuitPortraitUri(String quitPortraitUri) {
        this.quitPortraitUri = quitPortraitUri;
    }

    public int getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(int quitReason) {
        this.quitReason = quitReason;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
