/*
 * Builds and opens the SQLite file behind AppDatabase for Room. createOpenHelper wraps a
 * RoomOpenHelper delegate that runs CREATE_TABLES on a new file, runs the DROP statements when a
 * destructive migration resets the file, and invokes the registered callbacks. On open it stores
 * the connection and starts the invalidation tracker over TABLES, which lets LiveData queries run
 * again after writes. The Dao getters share this instance, and each creates its Dao_Impl once
 * under the instance lock.
 */
package com.cymefen.sso.activity.chat.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.FriendDao_Impl;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupDao_Impl;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao_Impl;
import com.cymefen.sso.activity.chat.db.dao.UserDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao_Impl;

/**
 * Hand-written Room implementation of AppDatabase (no annotation processor runs): creates the ten tables
 * the Dao_Impls read and write, and hands out one instance of each Dao_Impl.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Handed to RoomOpenHelper, which stores it in a new database and compares it with the stored
     * value on each open; a file created with another value at the same version is rejected, so a
     * schema change needs both a new value here and a new version.
     */
    private static final String IDENTITY_HASH = "cymefen-chat-db-v1";

    /**
     * Names of all ten tables, matching the statements in CREATE_TABLES; dropAllTables,
     * clearAllTables and the invalidation tracker iterate this array, so a table added only to
     * CREATE_TABLES would be neither dropped, cleared nor observed.
     */
    private static final String[] TABLES = {"user", "friend", "black_list", "phone_contact",
            "friend_description", "group", "group_member", "group_notice", "group_exited",
            "group_member_info_des"};

    /**
     * Each statement uses IF NOT EXISTS and backtick-quoted names, which `group` needs because it
     * is an SQL keyword; group_member and group_member_info_des have two-column keys, so they hold
     * one row per group and member, while group_exited gets its id from AUTOINCREMENT.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `portrait_uri` TEXT, `name` TEXT, "
                    + "`name_spelling` TEXT, `name_spelling_initial` TEXT, `alias` TEXT, `alias_spelling` TEXT, "
                    + "`alias_spelling_initial` TEXT, `region` TEXT, `phone_number` TEXT, "
                    + "`friend_status` INTEGER NOT NULL, `order_spelling` TEXT, `st_account` TEXT, `gender` TEXT, "
                    + "PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `friend` (`id` TEXT NOT NULL, `message` TEXT, `updateAt` INTEGER, "
                    + "PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `black_list` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `phone_contact` (`phone_number` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, "
                    + "`user_id` TEXT, `contact_name` TEXT, PRIMARY KEY(`phone_number`))",
            "CREATE TABLE IF NOT EXISTS `friend_description` (`id` TEXT NOT NULL, `displayName` TEXT, "
                    + "`region` TEXT, `phone` TEXT, `description` TEXT, `imageUri` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, "
                    + "`name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, "
                    + "`member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, "
                    + "`type` INTEGER NOT NULL, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, "
                    + "`is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, "
                    + "`is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, "
                    + "`member_protection` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, "
                    + "`nickname` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, "
                    + "`create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`group_id`, `user_id`))",
            "CREATE TABLE IF NOT EXISTS `group_notice` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, "
                    + "`type` INTEGER NOT NULL, `createdAt` TEXT, `createdTime` TEXT, `requester_id` TEXT, "
                    + "`requester_nick_name` TEXT, `receiver_id` TEXT, `receiver_nick_name` TEXT, `group_id` TEXT, "
                    + "`group_nick_name` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `group_exited` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`quitUserId` TEXT, `quitNickname` TEXT, `quitPortraitUri` TEXT, `quitReason` INTEGER NOT NULL, "
                    + "`quitTime` TEXT, `operatorId` TEXT, `operatorName` TEXT)",
            "CREATE TABLE IF NOT EXISTS `group_member_info_des` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, "
                    + "`groupNickname` TEXT, `region` TEXT, `phone` TEXT, `WeChat` TEXT, `Alipay` TEXT, "
                    + "`memberDesc` TEXT, PRIMARY KEY(`groupId`, `memberId`))"
    };

    /**
     * Volatile so that the unsynchronized first null check in each getter sees a Dao_Impl only
     * after another thread has fully published it.
     */
    private volatile UserDao _userDao;
    private volatile FriendDao _friendDao;
    private volatile GroupDao _groupDao;
    private volatile GroupMemberDao _groupMemberDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 must equal the @Database version; RoomOpenHelper calls
        // createAllTables and onCreate for a new file, and dropAllTables then createAllTables when
        // a version change falls back to destruction.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    protected void createAllTables(SupportSQLiteDatabase db) {
                        for (String sql : CREATE_TABLES) {
                            db.execSQL(sql);
                        }
                    }

                    @Override
                    protected void dropAllTables(SupportSQLiteDatabase db) {
                        for (String table : TABLES) {
                            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                        }
                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase db) {
                        // mCallbacks holds the callbacks added on the Room builder and is null
                        // when none were added, as in DbManager, which adds none.
                        if (mCallbacks != null) {
                            for (RoomDatabase.Callback callback : mCallbacks) {
                                callback.onCreate(db);
                            }
                        }
                    }

                    @Override
                    protected void onOpen(SupportSQLiteDatabase db) {
                        // Stored first so that the RoomDatabase methods used by the tracker and by
                        // the callbacks act on this connection; the tracker then prepares change
                        // tracking for TABLES.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                        if (mCallbacks != null) {
                            for (RoomDatabase.Callback callback : mCallbacks) {
                                callback.onOpen(db);
                            }
                        }
                    }

                    @Override
                    protected void validateMigration(SupportSQLiteDatabase db) {
                    }
                }, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        // The factory comes from the Room builder; DbManager sets none, so Room's default
        // framework-SQLite factory opens the file named chat_ plus the account.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables listed here are observed, so a LiveData query from a Dao_Impl runs again
        // only after writes that touch these names.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries;
        // DbManager allows them, so the check passes there too.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // One transaction makes the ten deletes land together: if any of them fails,
        // endTransaction without setTransactionSuccessful rolls back all of them.
        try {
            beginTransaction();
            for (String table : TABLES) {
                // DELETE empties each table but keeps it and its schema, unlike dropAllTables; the
                // backticks are needed for the `group` table.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public UserDao getUserDao() {
        // Double-checked locking on this instance: the outer check skips the lock once the field
        // is set, and the inner check stops two threads that both saw null from creating two
        // UserDao_Impl objects; the other three getters repeat the pattern.
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public FriendDao getFriendDao() {
        if (_friendDao == null) {
            synchronized (this) {
                if (_friendDao == null) {
                    _friendDao = new FriendDao_Impl(this);
                }
            }
        }
        return _friendDao;
    }

    @Override
    public GroupDao getGroupDao() {
        if (_groupDao == null) {
            synchronized (this) {
                if (_groupDao == null) {
                    _groupDao = new GroupDao_Impl(this);
                }
            }
        }
        return _groupDao;
    }

    @Override
    public GroupMemberDao getGroupMemberDao() {
        if (_groupMemberDao == null) {
            synchronized (this) {
                if (_groupMemberDao == null) {
                    _groupMemberDao = new GroupMemberDao_Impl(this);
                }
            }
        }
        return _groupMemberDao;
    }
}
