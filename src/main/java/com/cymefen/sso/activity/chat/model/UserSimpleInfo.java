/*
 * Room fills the three fields by the column names id, name and portrait_uri. A query must select
 * columns with exactly those names, or the fields stay null.
 */
package com.cymefen.sso.activity.chat.model;

import android.arch.persistence.room.ColumnInfo;

/**
 * Id, name and portrait of a user (blacklist reads).
 */
public class UserSimpleInfo {
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
