/*
 * Room entity for the phone_contact table: one row per phone number, giving the contact's name,
 * the matched user id and an int relationship code.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A phone-book contact (`phone_contact`, keyed by phone number); relationship is stored as is_friend.
 */
@Entity(tableName = "phone_contact")
public class PhoneContactInfoEntity {
    /**
     * Keyed by phone number, so two phone-book entries sharing a number occupy one row; the
     * insert's conflict strategy decides which entry is kept.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "phone_number")
    private String phoneNumber;

    /**
     * Column is_friend but field relationship; the stored int is whatever code the caller writes.
     */
    @ColumnInfo(name = "is_friend")
    private int relationship;

    /**
     * Matched user id for this number; no link to the user table is declared.
     */
    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "contact_name")
    private String contactName;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
