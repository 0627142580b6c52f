/*
 * Room entity for friend_description: per-id remark data for a friend, namely display name,
 * region, phone, free-text description and an image uri. Its column names are the camelCase field
 * names, unlike the snake_case columns of the user table, so hand-written queries must use these
 * exact names.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The remark data kept for a friend (`friend_description`).
 */
@Entity(tableName = "friend_description")
public class FriendDescription {
    /**
     * One row per id; a second description for the same id replaces or conflicts with the first
     * depending on the insert strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * Stored under "displayName", not "alias"; it is a separate value from user.alias.
     */
    @ColumnInfo(name = "displayName")
    private String displayName;

    @ColumnInfo(name = "region")
    private String region;

    @ColumnInfo(name = "phone")
    private String phone;

    /**
     * Free text with no length limit enforced here.
     */
    @ColumnInfo(name = "description")
    private String description;

    /**
     * Stored as a plain string; nothing here checks that it is a valid uri.
     */
    @ColumnInfo(name = "imageUri")
    private String imageUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
