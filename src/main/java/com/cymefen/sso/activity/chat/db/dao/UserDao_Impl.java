/*
 * Stores and reads rows of the `user` table as UserInfo objects through a RoomDatabase. The
 * constructor builds two insert adapters that differ only in conflict handling (replace or ignore)
 * and eight reusable UPDATE statements with ? slots. Each write method acquires one of these,
 * binds its arguments by position, runs it inside a transaction and releases it. Reads map each
 * cursor column to a UserInfo setter and yield null when no row matches, either once on the
 * calling thread or as LiveData that queries again whenever the `user` table changes. The batch
 * friend-status update builds its SQL on each call because its IN list grows with the number of
 * ids.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.cymefen.sso.activity.chat.db.model.UserInfo;

import java.util.List;
import java.util.Set;

/**
 * The adapter fields use the raw EntityInsertionAdapter type, so calls such as insert(List) on
 * them are unchecked; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * The database handle behind every adapter, shared statement, transaction, query and
   * invalidation tracker used in this class.
   */
  private final RoomDatabase __db;
  /**
   * Inserts with OR REPLACE, so a row that conflicts with an existing key replaces the stored one;
   * insertUser and insertUserList write through it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Same column list and bindings as the adapter above, but conflicting rows are skipped and the
   * stored row stays as it was; only insertUserListIgnoreExist writes through it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo_1;

  /**
   * Each SharedSQLiteStatement field wraps one UPDATE that is compiled once and reused; acquire
   * hands out the cached statement, so every caller must release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPortrait;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSAccount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGender;

  /**
   * Writes name and name_spelling together, leaving portrait_uri untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  /**
   * Three SET slots plus the id make four parameters; this serves the three-argument updateAlias.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePortrait;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendStatus;

  /**
   * Sets only alias, so the spelling columns keep their stored values; this serves the
   * two-argument updateAlias.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlias_1;

  /**
   * The constructor only creates the adapter and statement wrappers; each createQuery hands over
   * its SQL text when its wrapper compiles the statement.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The ? slots in createQuery are numbered 1 to 14 in column order, and bind must use the same
    // numbers: id is 1, friend_status 11, gender 14. Reordering one list without the other would
    // write values into the wrong columns.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user`(`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`region`,`phone_number`,`friend_status`,`order_spelling`,`st_account`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // A null Java string is bound as SQL NULL instead of being passed to bindString; the same
        // check repeats for every text column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPortraitUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNameSpelling() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameSpelling());
        }
        if (value.getNameSpellingInitial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameSpellingInitial());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlias());
        }
        if (value.getAliasSpelling() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAliasSpelling());
        }
        if (value.getAliasSpellingInitial() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAliasSpellingInitial());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRegion());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        // friend_status comes from a primitive int, so it has no null branch and is widened to
        // long for binding.
        stmt.bindLong(11, value.getFriendStatus());
        if (value.getOrderSpelling() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrderSpelling());
        }
        if (value.getStAccount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStAccount());
        }
        if (value.getGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGender());
        }
      }
    };
    // Differs from the adapter above only in the OR IGNORE clause; its bind body is identical, so
    // any column change has to be made in both places.
    this.__insertionAdapterOfUserInfo_1 = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user`(`id`,`portrait_uri`,`name`,`name_spelling`,`name_spelling_initial`,`alias`,`alias_spelling`,`alias_spelling_initial`,`region`,`phone_number`,`friend_status`,`order_spelling`,`st_account`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPortraitUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNameSpelling() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameSpelling());
        }
        if (value.getNameSpellingInitial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameSpellingInitial());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlias());
        }
        if (value.getAliasSpelling() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAliasSpelling());
        }
        if (value.getAliasSpellingInitial() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAliasSpellingInitial());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRegion());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        stmt.bindLong(11, value.getFriendStatus());
        if (value.getOrderSpelling() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOrderSpelling());
        }
        if (value.getStAccount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStAccount());
        }
        if (value.getGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGender());
        }
      }
    };
    // The WHERE slot comes last in every UPDATE here, so each update method binds the new values
    // first and the user id at the highest index.
    this.__preparedStmtOfUpdateNameAndPortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET name=?, name_spelling=?, portrait_uri=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET st_account=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET gender=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET name=?,name_spelling=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET alias=?,alias_spelling=?,order_spelling=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET portrait_uri=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFriendStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET friend_status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlias_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE user SET alias=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(UserInfo userInfo) {
    // Wrapping the single insert in a transaction means an exception from insert skips
    // setTransactionSuccessful, and endTransaction then rolls the write back.
    __db.beginTransaction();
    try {
      // insert acquires the adapter's statement, runs bind for this entity, executes it and
      // releases the statement again.
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserList(List<UserInfo> userInfo) {
    __db.beginTransaction();
    try {
      // All rows of the list are written in one transaction, so if one insert throws, none of them
      // are kept; an empty list writes nothing and still commits.
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserListIgnoreExist(List<UserInfo> userInfoList) {
    __db.beginTransaction();
    try {
      // With OR IGNORE, entries whose key already exists are dropped without error while new ones
      // are added, all in the same transaction.
      __insertionAdapterOfUserInfo_1.insert(userInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNameAndPortrait(String userId, String name, String nameSpelling,
      String portraitUrl) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so the cached statement is handed back even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndPortrait.acquire();
    __db.beginTransaction();
    try {
      // Every slot is rebound on every call, so values from an earlier use of the reused statement
      // never carry over.
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (nameSpelling == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nameSpelling);
      }
      _argIndex = 3;
      if (portraitUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, portraitUrl);
      }
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // executeUpdateDelete returns the number of rows whose id matched, so 0 when none does. A
      // null userId binds NULL, and because id=NULL is never true in SQL, such a call changes 0
      // rows.
      final int _result = _stmt.executeUpdateDelete();
      // Success is marked only after the update ran, so an exception skips it and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNameAndPortrait.release(_stmt);
    }
  }

  @Override
  public int updateSAccount(String userId, String sAccount) {
    // Same acquire, bind, execute and release sequence as updateNameAndPortrait, with sAccount in
    // slot 1 and userId in slot 2, writing the st_account column.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSAccount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (sAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sAccount);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSAccount.release(_stmt);
    }
  }

  @Override
  public int updateGender(String userId, String gender) {
    // Gender is stored as text; a null argument sets the column to NULL rather than leaving it
    // unchanged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGender.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (gender == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gender);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGender.release(_stmt);
    }
  }

  @Override
  public int updateName(String userId, String name, String nameSpelling) {
    // Name and its spelling go in slots 1 and 2 and the id in slot 3; portrait_uri keeps its
    // stored value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (nameSpelling == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nameSpelling);
      }
      _argIndex = 3;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public int updateAlias(String userId, String alias, String aliasSpelling) {
    // Four slots: the three SET values followed by the id in slot 4.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlias.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _argIndex = 2;
      if (aliasSpelling == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aliasSpelling);
      }
      _argIndex = 3;
      if (aliasSpelling == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aliasSpelling);
      }
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlias.release(_stmt);
    }
  }

  @Override
  public int updatePortrait(String userId, String portraitUrl) {
    // A null portraitUrl clears portrait_uri to NULL for the matching row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePortrait.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (portraitUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, portraitUrl);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePortrait.release(_stmt);
    }
  }

  @Override
  public int updateFriendStatus(String userId, int friendStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriendStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // friendStatus is an int, so slot 1 always gets a number; only the id slot can be NULL.
      _stmt.bindLong(_argIndex, friendStatus);
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFriendStatus.release(_stmt);
    }
  }

  @Override
  public int updateAlias(String userId, String alias) {
    // Uses the single-column alias statement, so alias_spelling and order_spelling keep their
    // stored values, unlike the three-argument overload.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlias_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlias_1.release(_stmt);
    }
  }

  @Override
  public LiveData<UserInfo> getUserById(String id) {
    final String _sql = "SELECT * FROM user WHERE id=?";
    // The query object is acquired and bound once, outside compute, and then reused for every
    // recomputation; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // ComputableLiveData runs compute when the LiveData becomes active and again after each
    // invalidate, and delivers every result to the LiveData's observers.
    return new ComputableLiveData<UserInfo>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected UserInfo compute() {
        // The observer is created and registered on the first compute only; later runs find it
        // set, so the tracker never gets duplicates from this source.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the user table, not just to this id, marks the value stale and
              // triggers another compute.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly, so the _observer field is what keeps it
          // registered while this ComputableLiveData is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the stored query on whatever thread compute is called on; the cursor is closed in
        // finally after each run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looking indices up by name makes the mapping independent of column order in the
          // result; getColumnIndexOrThrow throws if a column is missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
          final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
          final int _cursorIndexOfAliasSpellingInitial = _cursor.getColumnIndexOrThrow("alias_spelling_initial");
          final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
          final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
          final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final UserInfo _result;
          // Only the first row is read, and an empty result gives null, which the LiveData then
          // emits.
          if(_cursor.moveToFirst()) {
            // Each column is read by its looked-up index and passed to the matching setter, so the
            // new UserInfo carries all fourteen columns.
            _result = new UserInfo();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _result.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _result.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _result.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            _result.setAlias(_tmpAlias);
            final String _tmpAliasSpelling;
            _tmpAliasSpelling = _cursor.getString(_cursorIndexOfAliasSpelling);
            _result.setAliasSpelling(_tmpAliasSpelling);
            final String _tmpAliasSpellingInitial;
            _tmpAliasSpellingInitial = _cursor.getString(_cursorIndexOfAliasSpellingInitial);
            _result.setAliasSpellingInitial(_tmpAliasSpellingInitial);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _result.setRegion(_tmpRegion);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _result.setPhoneNumber(_tmpPhoneNumber);
            final int _tmpFriendStatus;
            _tmpFriendStatus = _cursor.getInt(_cursorIndexOfFriendStatus);
            _result.setFriendStatus(_tmpFriendStatus);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _result.setOrderSpelling(_tmpOrderSpelling);
            final String _tmpStAccount;
            _tmpStAccount = _cursor.getString(_cursorIndexOfStAccount);
            _result.setStAccount(_tmpStAccount);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
          } else {
            _result = null;
          }
          // Each compute builds a fresh UserInfo or returns null; no object is reused between
          // runs.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the query here returns it to Room's shared pool; it cannot be released earlier
      // because each compute reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public UserInfo getUserByIdSync(String id) {
    final String _sql = "SELECT * FROM user WHERE id=?";
    // Same query and column mapping as getUserById, but it runs once on the calling thread and
    // does not follow later changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
      final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
      final int _cursorIndexOfAliasSpellingInitial = _cursor.getColumnIndexOrThrow("alias_spelling_initial");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
      final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
      final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final UserInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _result.setPortraitUri(_tmpPortraitUri);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNameSpelling;
        _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
        _result.setNameSpelling(_tmpNameSpelling);
        final String _tmpNameSpellingInitial;
        _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
        _result.setNameSpellingInitial(_tmpNameSpellingInitial);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _result.setAlias(_tmpAlias);
        final String _tmpAliasSpelling;
        _tmpAliasSpelling = _cursor.getString(_cursorIndexOfAliasSpelling);
        _result.setAliasSpelling(_tmpAliasSpelling);
        final String _tmpAliasSpellingInitial;
        _tmpAliasSpellingInitial = _cursor.getString(_cursorIndexOfAliasSpellingInitial);
        _result.setAliasSpellingInitial(_tmpAliasSpellingInitial);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(_tmpPhoneNumber);
        final int _tmpFriendStatus;
        _tmpFriendStatus = _cursor.getInt(_cursorIndexOfFriendStatus);
        _result.setFriendStatus(_tmpFriendStatus);
        final String _tmpOrderSpelling;
        _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
        _result.setOrderSpelling(_tmpOrderSpelling);
        final String _tmpStAccount;
        _tmpStAccount = _cursor.getString(_cursorIndexOfStAccount);
        _result.setStAccount(_tmpStAccount);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query are both freed right after the single read, unlike the LiveData
      // version, which keeps its query until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFriendsStatus(List<String> userIds, int friendStatus) {
    // The SQL is built on each call because the IN list needs one ? per id; for ids [a, b, c] it
    // becomes UPDATE user SET friend_status=? WHERE id in (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE user SET friend_status=");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    // A null list throws NullPointerException here, before any SQL is built or run.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled straight from the database instead of through a SharedSQLiteStatement, because the
    // SQL text changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, friendStatus);
    // Ids start at slot 2 because slot 1 holds friendStatus; in the example a, b and c land in
    // slots 2, 3 and 4, and the index moves up once per element, nulls included.
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction begins and only the execution runs inside it; the
    // returned count is the number of listed ids that matched rows.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
