/*
 * Room data access for the user table. Inserts either replace whole rows or keep existing ones.
 * The update queries each rewrite a few columns of one user and return how many rows changed. The
 * two reads return one user by id, either as LiveData or synchronously.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.cymefen.sso.activity.chat.db.model.UserInfo;

import java.util.List;

/**
 * Access to the `user` table (implemented by the checked-in UserDao_Impl).
 */
@Dao
public interface UserDao {

    /**
     * REPLACE writes every column, so any field left null on userInfo overwrites the stored value
     * with null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserInfo userInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserList(List<UserInfo> userInfo);

    /**
     * IGNORE keeps rows whose id already exists untouched and inserts only the new ids, e.g. a
     * list of 10 with 3 known inserts 7.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertUserListIgnoreExist(List<UserInfo> userInfoList);

    /**
     * A result of 0 means no user row has that id; an update never creates a row.
     */
    @Query("UPDATE user SET name=:name, name_spelling=:nameSpelling, portrait_uri=:portraitUrl WHERE id=:userId")
    int updateNameAndPortrait(String userId, String name, String nameSpelling, String portraitUrl);

    @Query("UPDATE user SET st_account=:sAccount WHERE id=:userId")
    int updateSAccount(String userId, String sAccount);

    @Query("UPDATE user SET gender=:gender WHERE id=:userId")
    int updateGender(String userId, String gender);

    @Query("UPDATE user SET name=:name,name_spelling=:nameSpelling WHERE id=:userId")
    int updateName(String userId, String name, String nameSpelling);

    /**
     * The alias spelling goes into both alias_spelling and order_spelling, so ordering by
     * order_spelling follows the alias after this call.
     */
    @Query("UPDATE user SET alias=:alias,alias_spelling=:aliasSpelling,order_spelling=:aliasSpelling WHERE id=:userId")
    int updateAlias(String userId, String alias, String aliasSpelling);

    @Query("UPDATE user SET portrait_uri=:portraitUrl WHERE id=:userId")
    int updatePortrait(String userId, String portraitUrl);

    @Query("UPDATE user SET friend_status=:friendStatus WHERE id=:userId")
    int updateFriendStatus(String userId, int friendStatus);

    /**
     * Room binds one parameter per id; the result counts only the ids that exist.
     */
    @Query("UPDATE user SET friend_status=:friendStatus WHERE id in (:userIds)")
    int updateFriendsStatus(List<String> userIds, int friendStatus);

    /**
     * Changes alias alone; alias_spelling and order_spelling keep their old values, unlike the
     * three-argument overload.
     */
    @Query("UPDATE user SET alias=:alias WHERE id=:userId")
    int updateAlias(String userId, String alias);

    /**
     * The LiveData holds null while no row has this id and re-emits whenever the user table
     * changes.
     */
    @Query("SELECT * FROM user WHERE id=:id")
    LiveData<UserInfo> getUserById(String id);

    /**
     * Blocking read that returns null when no row has this id.
     */
    @Query("SELECT * FROM user WHERE id=:id")
    UserInfo getUserByIdSync(String id);
}
