/*
 * Holds one contact for an indexed list: the index base class reads getTarget for the text to sort
 * by, and top rows opt out of pinyin and of the floating header. setTop returns the object so a
 * pinned row can be built and flagged in one expression.
 */
package com.cymefen.sso.model.response;

import android.text.TextUtils;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A contact of getFriendInfoList, indexed by its shown name. type 1 = picked in a chooser; oldIndex = its
 * position in the full list; top rows (我的同事, 我的群聊...) are pinned and not indexed.
 */
public class ContactInfo extends BaseIndexPinyinBean implements Serializable {
    private String friendId;

    private String displayName;

    private String nickName;

    private String headImg;

    private String rongcloudId;

    private String mark;

    /**
     * type and oldIndex are plain ints starting at 0, so a contact not yet marked reads as type 0
     * and position 0 until they are set.
     */
    private int type;

    private int oldIndex;

    private boolean top;

    public ContactInfo() {
    }

    public ContactInfo(String friendId, String displayName, String headImg) {
        this.friendId = friendId;
        this.displayName = displayName;
        this.headImg = headImg;
    }

    public ContactInfo(String friendId, String displayName, String nickName, String headImg) {
        this.friendId = friendId;
        this.displayName = displayName;
        this.nickName = nickName;
        this.headImg = headImg;
    }

    public boolean isTop() {
        return top;
    }

    public ContactInfo setTop(boolean top) {
        this.top = top;
        return this;
    }

    @Override
    public String getTarget() {
        // Picks displayName unless TextUtils.isEmpty finds it null or empty, then falls back to
        // nickName; for example, displayName "" with nickName "Li" gives "Li", and if both are
        // null the target is null.
        return !TextUtils.isEmpty(displayName) ? displayName : nickName;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Returns false for pinned rows so their names are not converted to pinyin; the same top
        // flag drives isShowSuspension, so a row is either fully indexed or fully pinned.
        return !top;
    }

    @Override
    public boolean isShowSuspension() {
        return !top;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRongcloudId() {
        return rongcloudId;
    }

    public void setRongcloudId(String rongcloudId) {
        this.rongcloudId = rongcloudId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public void setOldIndex(int oldIndex) {
        this.oldIndex = oldIndex;
    }
}
