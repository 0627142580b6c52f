/*
 * Room data access for group membership. Writes replace whole member rows, deletes remove a
 * group's members in full or only those listed, and two single-column updates change a member's
 * nickname or role. Every member read joins group_member to user, so each GroupMember carries the
 * group nickname and role alongside the user's name, spelling, portrait and alias. The list reads
 * come as a blocking call or as LiveData that Room re-queries when the tables it reads change.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.model.GroupMember;

import java.util.List;

/**
 * Access to the `group_member` table, joined with `user` for the member lists (implemented by GroupMemberDao_Impl).
 */
@Dao
public interface GroupMemberDao {

    /**
     * REPLACE deletes any row with the same (group_id, user_id) before inserting, so re-saving a
     * fetched member list overwrites nickname, role and times instead of failing on the key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupMemberList(List<GroupMemberInfoEntity> groupMemberInfoEntities);

    @Query("DELETE FROM group_member where group_id=:groupId")
    void deleteGroupMember(String groupId);

    /**
     * Room binds one parameter per id in the list, so passing five ids removes at most five rows
     * of that group and leaves the rest.
     */
    @Query("DELETE FROM group_member where group_id=:groupId and user_id in (:memberIdList)")
    void deleteGroupMember(String groupId, List<String> memberIdList);

    /**
     * Only nickname changes here; nickname_spelling keeps its old value, so the caller must update
     * spelling separately for spelling-based sorting to stay in step.
     */
    @Query("update group_member set nickname=:name where group_id=:groupId And user_id=:userId")
    void updateMemberNickName(String name, String groupId, String userId);

    @Query("update group_member set role=:role where group_id=:groupId And user_id=:userId")
    void updateMemberRole(int role, String groupId, String userId);

    /**
     * The INNER JOIN drops any member whose user row is missing, so the result can be shorter than
     * the group's member rows; oldest join_time comes first. Room by default refuses blocking
     * queries like this on the main thread.
     */
    @Query("SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=:groupId ORDER BY join_time asc")
    List<GroupMember> getGroupMemberLists(String groupId);

    @Query("SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=:groupId ORDER BY join_time asc")
    LiveData<List<GroupMember>> getGroupMemberList(String groupId);

    /**
     * Keeps members whose group nickname or user name contains filterByName, e.g. "an" matches
     * "Dana". SQLite LIKE ignores case only for ASCII letters, and a % or _ inside the filter acts
     * as a wildcard.
     */
    @Query("SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=:groupId and (group_member.nickname like '%' || :filterByName || '%' OR user.name like '%' || :filterByName || '%')ORDER BY join_time asc")
    LiveData<List<GroupMember>> getGroupMemberList(String groupId, String filterByName);

    /**
     * One id per membership row of the user, e.g. three groups give three ids; memberships without
     * a matching user row are left out by the join.
     */
    @Query("SELECT group_member.group_id FROM group_member INNER JOIN user ON group_member.user_id = user.id where user_id=:userId")
    List<String> getGroupIdListByUserId(String userId);

    /**
     * Returns null when no description row exists for that group and member pair.
     */
    @Query("SELECT * from `group_member_info_des` WHERE groupId=:groupId And memberId=:memberId")
    GroupMemberInfoDes getGroupMemberInfoDes(String groupId, String memberId);
}
