/*
 * Holds the user, group and search word of the colleague list request; every field is a String
 * that stays null until its setter runs, and nothing here checks or trims them.
 */
package com.cymefen.sso.model.request;

/**
 * Body of im/int/getColleaguelist: the user, a group id and a search word.
 */
public class FriendInfoListRequestObject {
    private String ssouserid;

    private String groupId;

    private String keyWord;

    public String getSsouserid() {
        return ssouserid;
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
