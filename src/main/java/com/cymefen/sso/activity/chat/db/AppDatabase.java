/*
 * Declares the Room schema of the chat store: ten entity classes at version 1, no exported schema
 * file, and TypeConverters for the column types Room cannot map by itself. DbManager builds one
 * instance per account with Room.databaseBuilder, and callers reach the tables only through the
 * four abstract getters.
 */
package com.cymefen.sso.activity.chat.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.model.BlackListEntity;
import com.cymefen.sso.activity.chat.db.model.FriendDescription;
import com.cymefen.sso.activity.chat.db.model.FriendInfo;
import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupExitedMemberInfo;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.db.model.GroupNoticeInfo;
import com.cymefen.sso.activity.chat.db.model.PhoneContactInfoEntity;
import com.cymefen.sso.activity.chat.db.model.UserInfo;
import com.cymefen.sso.activity.chat.model.TypeConverters;

/**
 * The chat database of one account. Its implementation is the hand-written AppDatabase_Impl.
 */
@Database(entities = {UserInfo.class, FriendInfo.class, BlackListEntity.class, PhoneContactInfoEntity.class,
        FriendDescription.class, GroupEntity.class, GroupMemberInfoEntity.class, GroupNoticeInfo.class,
        GroupExitedMemberInfo.class, GroupMemberInfoDes.class}, version = 1, exportSchema = false)
@android.arch.persistence.room.TypeConverters(TypeConverters.class)
public abstract class AppDatabase extends RoomDatabase {

    // Each getter in AppDatabase_Impl creates its Dao_Impl on the first call and returns that same
    // instance on every later call, so callers may keep it for as long as the database stays open.
    public abstract UserDao getUserDao();

    public abstract FriendDao getFriendDao();

    public abstract GroupDao getGroupDao();

    public abstract GroupMemberDao getGroupMemberDao();
}
