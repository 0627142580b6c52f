/*
 * Maps one chat user to a row of the Room table user, keyed by the IM user id. Room reads and
 * writes the private fields through the public getters and setters, so each column needs both.
 * Column names come from ColumnInfo, not from the Java names, so renaming a field keeps stored
 * data, but changing a name string changes the table's schema.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A chat user as stored in the `user` table (one row per IM user id).
 */
@Entity(tableName = "user")
public class UserInfo {
    /**
     * Declared NonNull, so Room creates the id column NOT NULL. As the primary key, one id can
     * only ever be one row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * Every String column apart from id is nullable, so a user saved without a value reads back
     * with null there.
     */
    @ColumnInfo(name = "portrait_uri")
    private String portraitUri;

    @ColumnInfo(name = "name")
    private String name;

    /**
     * nameSpelling and nameSpellingInitial are set on their own; nothing here derives them from
     * name, so whoever changes name must set them too.
     */
    @ColumnInfo(name = "name_spelling")
    private String nameSpelling;

    @ColumnInfo(name = "name_spelling_initial")
    private String nameSpellingInitial;

    @ColumnInfo(name = "alias")
    private String alias;

    /**
     * The alias spelling pair works the same way and is likewise never filled from alias by this
     * class.
     */
    @ColumnInfo(name = "alias_spelling")
    private String aliasSpelling;

    @ColumnInfo(name = "alias_spelling_initial")
    private String aliasSpellingInitial;

    @ColumnInfo(name = "region")
    private String region;

    @ColumnInfo(name = "phone_number")
    private String phoneNumber;

    /**
     * A primitive int, so Room makes the column NOT NULL, and a user whose status was never set
     * stores 0.
     */
    @ColumnInfo(name = "friend_status")
    private int friendStatus;

    /**
     * Kept apart from both spelling pairs and not filled from either of them here.
     */
    @ColumnInfo(name = "order_spelling")
    private String orderSpelling;

    @ColumnInfo(name = "st_account")
    private String stAccount;

    @ColumnInfo(name = "gender")
    private String gender;

    public String getId() {
        return id;
    }

    /**
     * Must be non-null before the row is written, since the id column is NOT NULL.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getNameSpellingInitial() {
        return nameSpellingInitial;
    }

    public void setNameSpellingInitial(String nameSpellingInitial) {
        this.nameSpellingInitial = nameSpellingInitial;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAliasSpelling() {
        return aliasSpelling;
    }

    public void setAliasSpelling(String aliasSpelling) {
        this.aliasSpelling = aliasSpelling;
    }

    public String getAliasSpellingInitial() {
        return aliasSpellingInitial;
    }

    public void setAliasSpellingInitial(String aliasSpellingInitial) {
        this.aliasSpellingInitial = aliasSpellingInitial;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public String getStAccount() {
        return stAccount;
    }

    public void setStAccount(String stAccount) {
        this.stAccount = stAccount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
