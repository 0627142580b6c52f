/*
 * Writes replace any row that shares a primary key, and reads join user for names, portraits and
 * spelling keys. Methods that return LiveData deliver again whenever a queried table changes. The
 * Sync variants return one result on the calling thread, which DbManager permits even on the main
 * thread.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cymefen.sso.activity.chat.db.model.BlackListEntity;
import com.cymefen.sso.activity.chat.db.model.FriendDescription;
import com.cymefen.sso.activity.chat.db.model.FriendInfo;
import com.cymefen.sso.activity.chat.db.model.FriendShipInfo;
import com.cymefen.sso.activity.chat.db.model.PhoneContactInfoEntity;
import com.cymefen.sso.activity.chat.model.PhoneContactInfo;
import com.cymefen.sso.activity.chat.model.UserSimpleInfo;

import java.util.List;

/**
 * Access to the `friend`, `black_list`, `phone_contact` and `friend_description` tables, read joined with
 * `user` (implemented by the hand-edited FriendDao_Impl).
 */
@Dao
public interface FriendDao {

    /**
     * REPLACE deletes any friend row with the same id and inserts the new one, so the stored
     * message and updateAt are overwritten, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendShip(FriendInfo friendInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendShipList(List<FriendInfo> friendInfoList);

    /**
     * Removes only the friend row; the user row stays, so the person still appears in joins that
     * start from user or group_member.
     */
    @Query("DELETE FROM friend WHERE id=:friendId")
    void deleteFriend(String friendId);

    @Query("DELETE FROM friend WHERE id in (:friendIdList)")
    void deleteFriends(List<String> friendIdList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addToBlackList(BlackListEntity entity);

    /**
     * Adds or replaces the listed entries without removing any others; mirroring a full list
     * therefore needs deleteAllBlackList first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateBlackList(List<BlackListEntity> blackListEntityList);

    @Query("DELETE FROM black_list")
    void deleteAllBlackList();

    @Query("DELETE FROM black_list WHERE id=:id")
    void removeFromBlackList(String id);

    @Query("DELETE FROM black_list WHERE id in (:idList)")
    void removeFromBlackList(List<String> idList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPhoneContactInfo(List<PhoneContactInfoEntity> contactInfoEntityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendDescription(FriendDescription friendDescription);

    /**
     * LEFT JOIN keeps friends that have no user row, with null user columns; SQLite sorts those
     * null order_spelling values first.
     */
    @Query("SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id order by user.order_spelling")
    LiveData<List<FriendShipInfo>> getAllFriendListDB();

    /**
     * INNER JOIN means a friend without a user row gives no result, so the LiveData delivers null.
     */
    @Query("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = :id")
    LiveData<FriendShipInfo> getFriendInfo(String id);

    @Query("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = :id")
    FriendShipInfo getFriendInfoSync(String id);

    /**
     * Each id in the array becomes one bound parameter; ids without both a friend row and a user
     * row are missing from the result, so the list can be shorter than the array.
     */
    @Query("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id in (:ids)")
    List<FriendShipInfo> getFriendInfoListSync(String[] ids);

    @Query("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id in (:ids)")
    LiveData<List<FriendShipInfo>> getFriendInfoList(String[] ids);

    /**
     * In SQLite, LIKE is case-insensitive for ASCII. The two spelling columns match only where a
     * '$' sits right before the search text: for 'li', the name 'Alice' matches, but a spelling
     * matches only if it contains '$li'. Because every test reads user columns, friends without a
     * user row drop out despite the LEFT JOIN.
     */
    @Query("SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where user.name like '%' || :matchSearch || '%'"
            + "OR user.alias like '%' || :matchSearch || '%' OR user.name_spelling like '%$' || :matchSearch || '%' OR user.alias_spelling like '%$' || :matchSearch || '%' OR user.name_spelling_initial  like '%' || :matchSearch || '%' OR user.alias_spelling_initial  like '%' || :matchSearch || '%' order by user.order_spelling")
    LiveData<List<FriendShipInfo>> searchFriendShip(String matchSearch);

    /**
     * Delivers null when the id is not on the black list or has no user row.
     */
    @Query("SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id WHERE black_list.id=:userId")
    LiveData<UserSimpleInfo> getUserInBlackList(String userId);

    @Query("SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id")
    LiveData<List<UserSimpleInfo>> getBlackListUser();

    /**
     * group_member.user_id is NOT NULL, so the NOT IN subquery never yields unknown, and every
     * friend who is not in that group is returned.
     */
    @Query("SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where friend.id not in (select DISTINCT(group_member.user_id) from group_member where group_member.group_id =:excludeGroupId) order by user.order_spelling")
    LiveData<List<FriendShipInfo>> getAllFriendsExcludeGroup(String excludeGroupId);

    @Query("SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where friend.id not in (select DISTINCT(group_member.user_id) from group_member where group_member.group_id =:excludeGroupId) and (user.name like '%' || :matchSearch || '%'"
            + "OR user.alias like '%' || :matchSearch || '%' OR user.name_spelling like '%$' || :matchSearch || '%' OR user.alias_spelling like '%$' || :matchSearch || '%' OR user.name_spelling_initial  like '%' || :matchSearch || '%' OR user.alias_spelling_initial  like '%' || :matchSearch || '%' )"
            + "order by user.order_spelling")
    LiveData<List<FriendShipInfo>> searchFriendsExcludeGroup(String excludeGroupId, String matchSearch);

    /**
     * Starts from group_member, so every member of the group is listed, friend or not; for
     * non-friends, message and updateAt are null, and nickname comes from the member row.
     */
    @Query("SELECT group_member.user_id as id ,alias,portrait_uri,name,region,phone_number,friend_status,alias_spelling, name_spelling,order_spelling,message, updateAt, nickname, nickname_spelling FROM group_member left join user on group_member.user_id = user.id left join friend on group_member.user_id = friend.id where group_member.group_id =:includeGroupId order by user.order_spelling")
    LiveData<List<FriendShipInfo>> getFriendsIncludeGroup(String includeGroupId);

    /**
     * Adds the group nickname and its spelling to the same tests as searchFriendShip, without the
     * '$' prefix on those two columns.
     */
    @Query("SELECT group_member.user_id as id ,alias,portrait_uri,name,region,phone_number,friend_status,alias_spelling, name_spelling,order_spelling,message, updateAt, nickname, nickname_spelling FROM group_member left join user on group_member.user_id = user.id left join friend on group_member.user_id = friend.id where group_member.group_id =:includeGroupId and (user.name like '%' || :matchSearch || '%'"
            + "OR user.alias like '%' || :matchSearch || '%' OR user.name_spelling like '%$' || :matchSearch || '%' OR user.alias_spelling like '%$' || :matchSearch || '%' OR user.name_spelling_initial  like '%' || :matchSearch || '%' OR user.alias_spelling_initial  like '%' || :matchSearch || '%' OR group_member.nickname like '%' || :matchSearch || '%' OR group_member.nickname_spelling like '%' || :matchSearch || '%' )order by user.order_spelling")
    LiveData<List<FriendShipInfo>> searchFriendsIncludeGroup(String includeGroupId, String matchSearch);

    /**
     * Contacts with no linked user_id still appear, with null name, portrait and st_account.
     */
    @Query("SELECT phone_contact.user_id, phone_contact.phone_number, phone_contact.is_friend,phone_contact.contact_name, user.name, user.portrait_uri, user.name_spelling, user.st_account FROM phone_contact LEFT JOIN user ON phone_contact.user_id = user.id ORDER BY user.order_spelling")
    LiveData<List<PhoneContactInfo>> getPhoneContactInfo();

    /**
     * A contact matches on its own name or on the linked user's st_account; unlinked contacts can
     * match only by contact_name.
     */
    @Query("SELECT phone_contact.user_id, phone_contact.phone_number, phone_contact.is_friend,phone_contact.contact_name, user.name, user.portrait_uri, user.name_spelling, user.st_account FROM phone_contact LEFT JOIN user ON phone_contact.user_id = user.id WHERE phone_contact.contact_name like '%' || :keyword || '%' OR user.st_account like '%' || :keyword || '%'ORDER BY user.order_spelling")
    LiveData<List<PhoneContactInfo>> searchPhoneContactInfo(String keyword);

    /**
     * Delivers null until a description has been stored for that id.
     */
    @Query("SELECT * from `friend_description` WHERE id=:friendId")
    LiveData<FriendDescription> getFriendDescription(String friendId);
}
