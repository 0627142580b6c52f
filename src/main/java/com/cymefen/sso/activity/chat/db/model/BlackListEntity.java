/*
 * Room entity for the black_list table, which holds one row per blocked user id.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A blacklisted user id (`black_list`).
 */
@Entity(tableName = "black_list")
public class BlackListEntity {
    /**
     * Sole column and key; whether a repeated id is replaced or rejected depends on the insert's
     * conflict strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
