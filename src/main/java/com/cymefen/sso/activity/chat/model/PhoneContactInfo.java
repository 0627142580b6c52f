/*
 * Holds a phone contact row filled by Room through @ColumnInfo names. Four fields have names that
 * differ from their columns: phone_number becomes phone, name becomes nickName, portrait_uri
 * becomes portraitUrl and name_spelling becomes nickNameSpelling. A column the query leaves out
 * keeps its field at null, or at 0 for isFriend.
 */
package com.cymefen.sso.activity.chat.model;

import android.arch.persistence.room.ColumnInfo;

/**
 * A phone contact joined with its user row, as read by FriendDao.getPhoneContactInfo.
 */
public class PhoneContactInfo {
    @ColumnInfo(name = "user_id")
    private String userId;

    /**
     * Column phone_number is mapped to the field phone.
     */
    @ColumnInfo(name = "phone_number")
    private String phone;

    /**
     * is_friend is read as an int, so callers compare numbers rather than get a boolean.
     */
    @ColumnInfo(name = "is_friend")
    private int isFriend;

    @ColumnInfo(name = "contact_name")
    private String contactName;

    /**
     * The user's name column is exposed as nickName, distinct from contactName, the name stored
     * for the phone contact.
     */
    @ColumnInfo(name = "name")
    private String nickName;

    @ColumnInfo(name = "portrait_uri")
    private String portraitUrl;

    @ColumnInfo(name = "name_spelling")
    private String nickNameSpelling;

    /**
     * This column is copied as stored and kept as text.
     */
    @ColumnInfo(name = "st_account")
    private String stAccount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNickNameSpelling() {
        return nickNameSpelling;
    }

    public void setNickNameSpelling(String nickNameSpelling) {
        this.nickNameSpelling = nickNameSpelling;
    }

    public String getStAccount() {
        return stAccount;
    }

    public void setStAccount(String stAccount) {
        this.stAccount = stAccount;
    }
}
