package com.cymefen.sso.activity.chat.db;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.cymefen.sso.activity.chat.db.dao.FriendDao;
import com.cymefen.sso.activity.chat.db.dao.GroupDao;
import com.cymefen.sso.activity.chat.db.dao.GroupMemberDao;
import com.cymefen.sso.activity.chat.db.dao.UserDao;

/**
 * Holds the chat database of the logged-in account: one database file per account, opened at login
 * (openDb) and closed at logout (closeDb). The Dao getters return null while no database is open.
 */
public class DbManager {
    private static volatile DbManager instance;

    private Context context;
    private AppDatabase database;
    private String currentAccount;

    private DbManager(Context context) {
        this.context = context;
    }

    /**
     * The manager of this application; a new Application instance (a new process) starts with no
     * database open.
     */
    public static DbManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DbManager.class) {
            if (instance == null) {
                instance = new DbManager(app);
            } else if (instance.context != app && app instanceof Application) {
                instance.closeDb();
                instance.context = app;
            }
            return instance;
        }
    }

    /**
     * Opens the database of this account, closing the one of another account first.
     */
    public synchronized void openDb(String account) {
        if (database != null) {
            if (account != null && account.equals(currentAccount)) {
                return;
            }
            closeDb();
        }
        currentAccount = account;
        database = Room.databaseBuilder(context, AppDatabase.class, "chat_" + account + ".db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
        currentAccount = null;
    }

    public synchronized UserDao getUserDao() {
        return database == null ? null : database.getUserDao();
    }

    public synchronized FriendDao getFriendDao() {
        return database == null ? null : database.getFriendDao();
    }

    public synchronized GroupDao getGroupDao() {
        return database == null ? null : database.getGroupDao();
    }

    public synchronized GroupMemberDao getGroupMemberDao() {
        return database == null ? null : database.getGroupMemberDao();
    }
}
