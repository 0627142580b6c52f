/*
 * Room entity for the friend table: one friendship per id, holding the request message and when it
 * was last updated.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A friendship row (`friend`); the friend's profile lives in the `user` table under the same id.
 */
@Entity(tableName = "friend")
public class FriendInfo {
    /**
     * The friend's user id; the same value is the key in the user table, which holds the profile.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * The request or verification text, as stored.
     */
    @ColumnInfo(name = "message")
    private String message;

    /**
     * The column is "updateAt" while the field is updatedAt; Room can store a Date only through a
     * type converter registered on the database.
     */
    @ColumnInfo(name = "updateAt")
    private Date updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
