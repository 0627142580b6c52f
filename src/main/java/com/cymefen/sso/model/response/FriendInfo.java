/*
 * Holds one colleague row for an indexed, pickable list and can be passed between Android
 * components as a Parcelable. The constructor from Parcel and writeToParcel mirror each other
 * field by field, and they also carry the base class's index tag and pinyin, so a copy rebuilt
 * from a parcel keeps its computed index. getTarget and getTargetName both return ssouserName, and
 * the top flag switches off both pinyin and the floating header.
 */
package com.cymefen.sso.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A colleague of getColleaguelist (or a member row built by the @ picker), indexed by its name.
 * type 1 = picked in a chooser; oldIndex = its position in the full list; top rows are pinned.
 */
public class FriendInfo extends BaseIndexPinyinBean implements Parcelable {
    private String ssouserid;
    private String ssouserLogin;
    private String ssouserName;
    private String img;
    private String rongcloudId;
    private String mobile;
    private String orgName;
    private String mark;
    private int type;
    private int oldIndex;
    private boolean top;

    public FriendInfo() {
    }

    public FriendInfo(String ssouserid, String ssouserName, String img, String rongcloudId) {
        this.ssouserid = ssouserid;
        this.ssouserName = ssouserName;
        this.img = img;
        this.rongcloudId = rongcloudId;
    }

    /**
     * Reads the thirteen values in exactly the order writeToParcel writes them; a Parcel has no
     * field names, so adding or moving a field in one method without the other shifts every later
     * read.
     */
    protected FriendInfo(Parcel in) {
        ssouserid = in.readString();
        ssouserLogin = in.readString();
        ssouserName = in.readString();
        img = in.readString();
        rongcloudId = in.readString();
        mobile = in.readString();
        orgName = in.readString();
        mark = in.readString();
        type = in.readInt();
        oldIndex = in.readInt();
        // The boolean travels as a byte; any nonzero byte reads back as true, which matches the 1
        // written for true.
        top = in.readByte() != 0;
        // Restoring the tag and pinyin through the base class setters gives the copy the same
        // index values as the original.
        setBaseIndexTag(in.readString());
        setBaseIndexPinyin(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssouserid);
        dest.writeString(ssouserLogin);
        dest.writeString(ssouserName);
        dest.writeString(img);
        dest.writeString(rongcloudId);
        dest.writeString(mobile);
        dest.writeString(orgName);
        dest.writeString(mark);
        dest.writeInt(type);
        dest.writeInt(oldIndex);
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeString(getBaseIndexTag());
        dest.writeString(getBaseIndexPinyin());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, ints and a byte, with no file
        // descriptors.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild FriendInfo objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public String getTarget() {
        // Unlike ContactInfo there is no fallback, so a null ssouserName gives a null target.
        return ssouserName;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !top;
    }

    @Override
    public boolean isShowSuspension() {
        return !top;
    }

    /** The name shown for this person as a forward target. */
    public String getTargetName() {
        return ssouserName;
    }

    /** The portrait shown for this person as a forward target. */
    public String getTargetImg() {
        return img;
    }

    public boolean isTop() {
        return top;
    }

    /**
     * Returns the object so a pinned row can be built and flagged in one expression, for example
     * new FriendInfo().setTop(true).
     */
    public FriendInfo setTop(boolean top) {
        this.top = top;
        return this;
    }

    public String getSsouserid() {
        return ssouserid;
    }

    public void setSsouserid(String ssouserid) {
        this.ssouserid = ssouserid;
    }

    public String getSsouserLogin() {
        return ssouserLogin;
    }

    public void setSsouserLogin(String ssouserLogin) {
        this.ssouserLogin = ssouserLogin;
    }

    public String getSsouserName() {
        return ssouserName;
    }

    public void setSsouserName(String ssouserName) {
        this.ssouserName = ssouserName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRongcloudId() {
        return rongcloudId;
    }

    public void setRongcloudId(String rongcloudId) {
        this.rongcloudId = rongcloudId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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
