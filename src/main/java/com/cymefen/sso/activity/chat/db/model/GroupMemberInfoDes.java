/*
 * Room entity for group_member_info_des. It holds the description of one member within one group:
 * a group nickname, region, phone, two account fields and a list of description lines. The row is
 * looked up by the group and member pair, as GroupMemberDao.getGroupMemberInfoDes does.
 */
package com.cymefen.sso.activity.chat.db.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * A member's description within one group (`group_member_info_des`, keyed by group and member).
 */
@Entity(tableName = "group_member_info_des", primaryKeys = {"groupId", "memberId"})
public class GroupMemberInfoDes {
    // Both key columns are @NonNull because Room requires non-null primary key fields.
    @NonNull
    @ColumnInfo(name = "groupId")
    private String groupId;

    @NonNull
    @ColumnInfo(name = "memberId")
    private String memberId;

    // Stored apart from group_member.nickname; updating one does not touch the other.
    @ColumnInfo(name = "groupNickname")
    private String groupNickname;

    @ColumnInfo(name = "region")
    private String region;

    @ColumnInfo(name = "phone")
    private String phone;

    // Column and field names start with a capital letter, so the getters are getWeChat and
    // getAlipay and queries must use the same spelling.
    @ColumnInfo(name = "WeChat")
    private String WeChat;

    @ColumnInfo(name = "Alipay")
    private String Alipay;

    // SQLite has no list column, so Room can persist this List only through a type converter
    // registered on the database.
    @ColumnInfo(name = "memberDesc")
    private List<String> memberDesc;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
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

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String WeChat) {
        this.WeChat = WeChat;
    }

    public String getAlipay() {
        return Alipay;
    }

    public void setAlipay(String Alipay) {
        this.Alipay = Alipay;
    }

    public List<String> getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(List<String> memberDesc) {
        this.memberDesc = memberDesc;
    }
}
