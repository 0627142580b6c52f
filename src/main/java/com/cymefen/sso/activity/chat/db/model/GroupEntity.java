/*
 * Room entity for the group table that is also Parcelable, so a group can travel between Android
 * components in an Intent or Bundle. Parceling writes and reads every field in one fixed sequence,
 * and the two sides must stay in exactly the same order. The table name group is an SQL keyword,
 * so any hand-written query naming this table has to quote it.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A group as stored in the `group` table.
 */
@Entity(tableName = "group")
public class GroupEntity implements Parcelable {
    /**
     * Group id and sole primary key.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * The column is portrait_url, while the user table uses portrait_uri, so queries joining the
     * two must name each column as its own table spells it.
     */
    @ColumnInfo(name = "portrait_url")
    private String portraitUri;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "name_spelling")
    private String nameSpelling;

    /**
     * Stored separately from name_spelling; nothing in this class derives one from the other.
     */
    @ColumnInfo(name = "name_spelling_initial")
    private String nameSpellingInitial;

    @ColumnInfo(name = "order_spelling")
    private String orderSpelling;

    /**
     * memberCount and maxMemberCount are stored counts, not computed from group_member, so they
     * can differ from the rows actually present.
     */
    @ColumnInfo(name = "member_count")
    private int memberCount;

    @ColumnInfo(name = "max_member_count")
    private int maxMemberCount;

    /**
     * The column is owner_user_id while the field is creatorId.
     */
    @ColumnInfo(name = "owner_user_id")
    private String creatorId;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "bulletin")
    private String bulletin;

    /**
     * Raw long time value, parceled as is; its unit is not fixed here.
     */
    @ColumnInfo(name = "bulletin_time")
    private long bulletinTime;

    /**
     * Nullable; Room needs a Date converter for it, and parceling encodes null as -1.
     */
    @ColumnInfo(name = "delete_at")
    private Date deletedAt;

    @ColumnInfo(name = "is_in_contact")
    private int isInContact;

    @ColumnInfo(name = "regular_clear_state")
    private int regularClearState;

    /**
     * The is_mute_all column is exposed as isMute/getIsMute.
     */
    @ColumnInfo(name = "is_mute_all")
    private int isMute;

    @ColumnInfo(name = "certification_status")
    private int certiStatus;

    @ColumnInfo(name = "member_protection")
    private int memberProtection;

    /**
     * Room and other callers build an empty instance this way and then fill it through the
     * setters.
     */
    public GroupEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or reordering a
     * field on one side without the other shifts every later value.
     */
    protected GroupEntity(Parcel in) {
        id = in.readString();
        portraitUri = in.readString();
        name = in.readString();
        nameSpelling = in.readString();
        nameSpellingInitial = in.readString();
        orderSpelling = in.readString();
        memberCount = in.readInt();
        maxMemberCount = in.readInt();
        creatorId = in.readString();
        type = in.readInt();
        bulletin = in.readString();
        bulletinTime = in.readLong();
        // -1 stands for a null deletedAt, mirroring the write side; any other value becomes a Date
        // with that millisecond time.
        long deleted = in.readLong();
        deletedAt = deleted == -1 ? null : new Date(deleted);
        isInContact = in.readInt();
        regularClearState = in.readInt();
        isMute = in.readInt();
        certiStatus = in.readInt();
        memberProtection = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so null strings survive the
        // round trip.
        dest.writeString(id);
        dest.writeString(portraitUri);
        dest.writeString(name);
        dest.writeString(nameSpelling);
        dest.writeString(nameSpellingInitial);
        dest.writeString(orderSpelling);
        dest.writeInt(memberCount);
        dest.writeInt(maxMemberCount);
        dest.writeString(creatorId);
        dest.writeInt(type);
        dest.writeString(bulletin);
        dest.writeLong(bulletinTime);
        // Writes -1 when deletedAt is null, so the reader can restore null instead of the epoch.
        dest.writeLong(deletedAt == null ? -1 : deletedAt.getTime());
        dest.writeInt(isInContact);
        dest.writeInt(regularClearState);
        dest.writeInt(isMute);
        dest.writeInt(certiStatus);
        dest.writeInt(memberProtection);
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: the platform uses this to rebuild a GroupEntity from a parcel and to
     * allocate typed arrays.
     */
    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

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

    public String getOrderSpelling() {
        return orderSpelling;
    }

    public void setOrderSpelling(String orderSpelling) {
        this.orderSpelling = orderSpelling;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public long getBulletinTime() {
        return bulletinTime;
    }

    public void setBulletinTime(long bulletinTime) {
        this.bulletinTime = bulletinTime;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getIsInContact() {
        return isInContact;
    }

    public void setIsInContact(int isInContact) {
        this.isInContact = isInContact;
    }

    public int getRegularClearState() {
        return regularClearState;
    }

    public void setRegularClearState(int regularClearState) {
        this.regularClearState = regularClearState;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getCertiStatus() {
        return certiStatus;
    }

    public void setCertiStatus(int certiStatus) {
        this.certiStatus = certiStatus;
    }

    public int getMemberProtection() {
        return memberProtection;
    }

    public void setMemberProtection(int memberProtection) {
        this.memberProtection = memberProtection;
    }
}
