/*
 * Plain holder, not a table, for the user columns that FriendShipInfo embeds, so it is filled only
 * from query rows. Several field names differ from their column names, so queries must select the
 * column names given in the annotations.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;

/**
 * The user part of a FriendShipInfo query row (columns of the `user` table).
 */
public class FriendDetailInfo {
    /**
     * Filled from a column named id in the row, so a query joining friend and user must return
     * exactly one column by that name.
     */
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    /**
     * Maps the user's own name column; the field is named nickname but holds user.name, not the
     * group nickname.
     */
    @ColumnInfo(name = "name")
    private String nickname;

    @ColumnInfo(name = "region")
    private String region;

    /**
     * Reads phone_number; the field name differs from the column name.
     */
    @ColumnInfo(name = "phone_number")
    private String phone;

    /**
     * Spelling of name, kept in step by the user name updates.
     */
    @ColumnInfo(name = "name_spelling")
    private String nameSpelling;

    /**
     * Rewritten with the alias spelling whenever the alias is updated, so it can differ from
     * name_spelling.
     */
    @ColumnInfo(name = "order_spelling")
    private String orderSpelling;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }
}
