/*
 * Inserts replace any row that shares a primary key, single-table updates return how many rows
 * they changed, and reads come either as LiveData or as Sync results on the calling thread. Group
 * flags are stored as integers; the contact queries keep only rows whose is_in_contact is 1.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupExitedMemberInfo;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupNoticeInfo;
import com.cymefen.sso.activity.chat.model.SearchGroupMember;

import java.util.List;

/**
 * Access to the `group`, `group_notice`, `group_exited` and `group_member_info_des` tables
 * (implemented by GroupDao_Impl).
 */
@Dao
public interface GroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroup(GroupEntity group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroup(List<GroupEntity> groupList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupNotice(List<GroupNoticeInfo> groupList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupExited(List<GroupExitedMemberInfo> groupExitedList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupMemberInfoDes(GroupMemberInfoDes infoDes);

    /**
     * Returns the number of changed rows, which is 0 when the group is not stored, so the caller
     * can tell whether the local row existed; the other UPDATE methods return the same count.
     */
    @Query("UPDATE `group` SET portrait_url=:portraitUri WHERE id=:groupId")
    int updateGroupPortrait(String groupId, String portraitUri);

    @Query("UPDATE `group` SET name=:name, name_spelling=:nameSpelling WHERE id=:groupId")
    int updateGroupName(String groupId, String name, String nameSpelling);

    /**
     * Deletes only the group row; its group_member rows and its notices stay.
     */
    @Query("DELETE FROM `group` WHERE id=:groupId")
    void deleteGroup(String groupId);

    @Query("UPDATE `group` SET is_in_contact=:isInContact WHERE id=:groupId")
    int updateGroupContactState(String groupId, int isInContact);

    /**
     * Sets the flag to 0 on every group, after which getContactGroupInfoList is empty until
     * updateGroupContactState or an insert sets 1 again.
     */
    @Query("UPDATE `group` SET is_in_contact=0")
    int clearAllGroupContact();

    @Query("UPDATE `group` SET is_mute_all=:muteAllState WHERE id=:groupId")
    int updateMuteAllState(String groupId, int muteAllState);

    @Query("UPDATE `group` SET member_protection=:memberProtectionState WHERE id=:groupId")
    int updateMemberProtectionState(String groupId, int memberProtectionState);

    @Query("UPDATE `group` SET certification_status=:certiStatus WHERE id=:groupId")
    int updateCertiStatus(String groupId, int certiStatus);

    @Query("UPDATE `group` SET regular_clear_state=:regularClearState WHERE id=:groupId")
    int updateRegularClearState(String groupId, int regularClearState);

    @Query("UPDATE `group` SET bulletin=:notice, bulletin_time=:updateTime WHERE id=:groupId")
    int updateGroupNotice(String groupId, String notice, long updateTime);

    @Query("DELETE FROM group_notice")
    void deleteAllGroupNotice();

    /**
     * Keeps only the listed notice ids and deletes every other row; SQLite treats NOT IN over an
     * empty list as true, so an empty list clears the table.
     */
    @Query("DELETE FROM group_notice WHERE id NOT in (:idList)")
    void deleteAllGroupNotice(List<String> idList);

    @Query("DELETE FROM group_exited")
    void deleteAllGroupExited();

    @Query("UPDATE `group_notice` SET status=:status WHERE id=:noticeId")
    int updateGroupNoticeStatus(String noticeId, int status);

    @Query("SELECT * from `group` where id=:groupId")
    LiveData<GroupEntity> getGroupInfo(String groupId);

    @Query("SELECT * from `group` where id=:groupId")
    GroupEntity getGroupInfoSync(String groupId);

    /**
     * GROUP BY `group`.id folds the member join into one row per group, so member_id and nickname
     * come from one of its joined rows, and SQLite follows no stated rule in choosing which. A
     * group matches on its own name or on any member's user name, and the spellings need the '$'
     * prefix, as in the friend searches.
     */
    @Query("SELECT `group`.id,`group`.name,`group`.portrait_url,`group`.bulletin,`group`.delete_at,`group`.max_member_count,`group`.member_count,`group`.owner_user_id,`group`.name_spelling,`group`.name_spelling_initial,`group`.order_spelling,`group`.type,`group`.bulletin_time,`group`.is_in_contact,`group`.regular_clear_state,`group`.is_mute_all,`group`.certification_status,group_member.user_id as member_id,user.name as nickname from `group` left join group_member on `group`.id = group_member.group_id left join user on group_member.user_id = user.id  where `group`.name like '%' || :matchSearch || '%' OR `group`.name_spelling like '%$' || :matchSearch || '%' OR `group`.name_spelling_initial like  '%' || :matchSearch || '%' OR user.name like '%' || :matchSearch || '%' OR user.name_spelling like '%$' || :matchSearch || '%' OR user.name_spelling_initial  like '%' || :matchSearch || '%' group by `group`.id order by user.name_spelling ")
    LiveData<List<SearchGroupMember>> searchGroup(String matchSearch);

    /**
     * Unlike searchGroup, name_spelling matches anywhere, without the '$' prefix.
     */
    @Query("SELECT * from `group` where name like '%' || :matchSearch || '%' OR name_spelling like '%' || :matchSearch || '%' OR name_spelling_initial like '%' || :matchSearch || '%' order by name_spelling ")
    LiveData<List<GroupEntity>> searchGroupByName(String matchSearch);

    /**
     * The parentheses make is_in_contact = 1 apply to all three name tests, not only to the first.
     */
    @Query("SELECT * from `group` where is_in_contact = 1 and (name like '%' || :matchSearch || '%' OR name_spelling like '%' || :matchSearch || '%' OR name_spelling_initial like '%' || :matchSearch || '%' )order by name_spelling ")
    LiveData<List<GroupEntity>> searchGroupContactByName(String matchSearch);

    /**
     * Each id becomes one bound parameter; unknown ids are skipped, and with no ORDER BY the
     * result may be shorter than the array and in a different order.
     */
    @Query("SELECT * FROM `group` WHERE id IN (:groupIds)")
    List<GroupEntity> getGroupInfoListSync(String[] groupIds);

    @Query("SELECT * FROM `group` WHERE id IN (:groupIds)")
    LiveData<List<GroupEntity>> getGroupInfoList(String[] groupIds);

    @Query("SELECT * FROM `group`")
    LiveData<List<GroupEntity>> getAllGroupInfoList();

    @Query("SELECT * FROM `group` WHERE is_in_contact=1")
    LiveData<List<GroupEntity>> getContactGroupInfoList();

    @Query("SELECT is_in_contact from `group` WHERE id=:groupId")
    int getGroupIsContactSync(String groupId);

    @Query("SELECT regular_clear_state from `group` WHERE id=:groupId")
    LiveData<Integer> getRegularClear(String groupId);

    @Query("SELECT regular_clear_state from `group` WHERE id=:groupId")
    int getRegularClearSync(String groupId);

    @Query("SELECT * from `group_notice`")
    LiveData<List<GroupNoticeInfo>> getGroupNoticeList();

    @Query("SELECT * from `group_exited`")
    LiveData<List<GroupExitedMemberInfo>> getGroupExitedList();

    /**
     * Matches the two-column key, so there is at most one row; the LiveData delivers null until
     * one is stored.
     */
    @Query("SELECT * from `group_member_info_des` WHERE groupId=:groupId And memberId=:memberId")
    LiveData<GroupMemberInfoDes> getGroupMemberInfoDes(String groupId, String memberId);
}
