/*
 * A plain holder for one contact row. PinyinComparator reads sortLetters and name to order the
 * list, and the other fields are only carried along. Any sortLetters value that does not start
 * with an ASCII letter, including null, is sorted under "#".
 */
package com.cymefen.sso.activity.chat.utils;

/**
 * One row of a letter-sorted contact list: name, phone, avatar, user id and its index letter.
 */
public class SortModel {
    private String name;
    private String phone;
    private String imagePath;
    private String userId;
    /**
     * The index key. Only its first char decides letter versus "#", but the whole upper-cased
     * string is compared.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
