/*
 * Stores and loads chat groups and related records in a Room database: the group, group_notice,
 * group_exited and group_member_info_des tables, with group_member and user joined in for member
 * search. The constructor builds one insertion adapter per entity type and one shared statement
 * per fixed UPDATE or DELETE. Write methods acquire one of these, bind values in the order of the
 * ? marks, run it inside a transaction and release it afterwards. Read methods come in two forms.
 * The Sync ones run once on the calling thread and return mapped objects; the LiveData ones keep a
 * bound query and rerun it whenever the invalidation tracker reports a committed change to a
 * watched table. Each mapper first resolves column indices by name, then copies every column into
 * a new model object, converting timestamps and the member description string through
 * TypeConverters.
 */
package com.cymefen.sso.activity.chat.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.cymefen.sso.activity.chat.db.model.GroupEntity;
import com.cymefen.sso.activity.chat.db.model.GroupExitedMemberInfo;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupNoticeInfo;
import com.cymefen.sso.activity.chat.model.SearchGroupMember;
import com.cymefen.sso.activity.chat.model.TypeConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapters are held in raw EntityInsertionAdapter fields, so calls such as
 * insert(group) on them are unchecked calls; this annotation silences those warnings across the
 * class.
 */
@SuppressWarnings("unchecked")
public class GroupDao_Impl implements GroupDao {
  /**
   * Every statement, cursor query and transaction in the class runs against this database. It also
   * supplies the invalidation tracker that each LiveData query registers its table observer with.
   */
  private final RoomDatabase __db;

  /**
   * Writes GroupEntity rows with INSERT OR REPLACE. Both insertGroup overloads share it, and each
   * call runs inside that method's own transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupEntity;

  /**
   * Writes GroupNoticeInfo rows into group_notice. Only insertGroupNotice uses it, and always with
   * a whole list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupNoticeInfo;

  /**
   * Writes GroupExitedMemberInfo rows into group_exited. Its SQL turns an id of 0 into NULL, so
   * the same adapter handles both new and already-keyed records.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupExitedMemberInfo;

  /**
   * Writes one GroupMemberInfoDes row at a time, flattening its description list into a single
   * text column.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupMemberInfoDes;

  /**
   * acquire on a SharedSQLiteStatement returns the cached compiled statement unless another caller
   * holds it, in which case a fresh one is compiled. Every user must call release afterwards so
   * the cached copy can be handed out again. This one serves updateGroupPortrait.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupPortrait;

  /**
   * Serves updateGroupName. It has three parameters: name, name_spelling, then the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  /**
   * Serves deleteGroup. Its single parameter is the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  /**
   * Serves updateGroupContactState. The flag it writes is the one that getContactGroupInfoList and
   * searchGroupContactByName filter on.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupContactState;

  /**
   * Serves clearAllGroupContact. It takes no parameters, so nothing is bound before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllGroupContact;

  /**
   * Serves updateMuteAllState. It writes the is_mute_all column, which GroupEntity exposes as
   * isMute.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteAllState;

  /**
   * Serves updateMemberProtectionState. It writes the member_protection column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberProtectionState;

  /**
   * Serves updateCertiStatus. It writes the certification_status column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCertiStatus;

  /**
   * Serves updateRegularClearState. It writes the column that getRegularClear and
   * getRegularClearSync read back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRegularClearState;

  /**
   * Serves updateGroupNotice. It sets the group's bulletin text and bulletin time in one
   * statement, despite the name suggesting the group_notice table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNotice;

  /**
   * Serves the no-argument deleteAllGroupNotice, which empties group_notice. The overload that
   * takes a list builds its own statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupNotice;

  /**
   * Serves deleteAllGroupExited, which empties group_exited.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupExited;

  /**
   * Serves updateGroupNoticeStatus. This statement targets the group_notice table, not the group
   * table.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNoticeStatus;

  /**
   * Builds the adapters and statements without touching the database. Each SQL string is returned
   * lazily from createQuery, so no statement is compiled until its first use.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two pieces: the INSERT text and a bind method that fills its
    // parameters from one GroupEntity. The base class runs the pair once per entity.
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a unique or
        // primary key before inserting this one. Re-inserting a known group therefore overwrites
        // all eighteen columns instead of failing. The column list must stay in step with the bind
        // indices below.
        return "INSERT OR REPLACE INTO `group`(`id`,`portrait_url`,`name`,`name_spelling`,`name_spelling_initial`,`order_spelling`,`member_count`,`max_member_count`,`owner_user_id`,`type`,`bulletin`,`bulletin_time`,`delete_at`,`is_in_contact`,`regular_clear_state`,`is_mute_all`,`certification_status`,`member_protection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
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
        if (value.getOrderSpelling() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderSpelling());
        }
        // The numeric fields are bound with no null check, so they always get a number in the row.
        // The readers below fetch them with getInt and getLong to match.
        stmt.bindLong(7, value.getMemberCount());
        stmt.bindLong(8, value.getMaxMemberCount());
        if (value.getCreatorId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatorId());
        }
        stmt.bindLong(10, value.getType());
        if (value.getBulletin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBulletin());
        }
        stmt.bindLong(12, value.getBulletinTime());
        // delete_at is stored as a long. The converter turns the Date into a timestamp, and a null
        // result is written as SQL NULL, which every reader maps back to a null Date.
        Long _tmp;
        _tmp = TypeConverters.dateToTimestamp(value.getDeletedAt());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // These last five int columns are the per-group flags that the single-column update
        // methods below also change, one at a time.
        stmt.bindLong(14, value.getIsInContact());
        stmt.bindLong(15, value.getRegularClearState());
        stmt.bindLong(16, value.getIsMute());
        stmt.bindLong(17, value.getCertiStatus());
        stmt.bindLong(18, value.getMemberProtection());
      }
    };
    // The adapter for the group_notice table. insertGroupNotice always passes it a whole list, so
    // every notice is bound with this method in turn.
    this.__insertionAdapterOfGroupNoticeInfo = new EntityInsertionAdapter<GroupNoticeInfo>(__db) {
      @Override
      public String createQuery() {
        // Replacing on conflict means a notice inserted twice keeps only the newer copy, status
        // included. Eleven columns, eleven bind indices.
        return "INSERT OR REPLACE INTO `group_notice`(`id`,`status`,`type`,`createdAt`,`createdTime`,`requester_id`,`requester_nick_name`,`receiver_id`,`receiver_nick_name`,`group_id`,`group_nick_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupNoticeInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getStatus());
        stmt.bindLong(3, value.getType());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        if (value.getRequesterId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequesterId());
        }
        if (value.getRequesterNickName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequesterNickName());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverId());
        }
        if (value.getReceiverNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiverNickName());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupId());
        }
        if (value.getGroupNickName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupNickName());
        }
      }
    };
    // The adapter for group_exited. Unlike the others, its first parameter goes through nullif
    // before it reaches the id column.
    this.__insertionAdapterOfGroupExitedMemberInfo = new EntityInsertionAdapter<GroupExitedMemberInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) yields NULL when the bound id is 0 and the id itself otherwise. A record
        // still carrying id 0 is therefore inserted with a NULL id, leaving the key to SQLite if
        // id is the table's integer primary key. A record with a non-zero id replaces the row that
        // already has that id.
        return "INSERT OR REPLACE INTO `group_exited`(`id`,`quitUserId`,`quitNickname`,`quitPortraitUri`,`quitReason`,`quitTime`,`operatorId`,`operatorName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupExitedMemberInfo value) {
        // The id is bound with no null check, and 0 is the value the nullif above treats as having
        // no id. Example: an item built with id 0 gets a new row, while one read back from
        // getGroupExitedList with id 7 overwrites row 7.
        stmt.bindLong(1, value.getId());
        if (value.getQuitUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuitUserId());
        }
        if (value.getQuitNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuitNickname());
        }
        if (value.getQuitPortraitUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuitPortraitUri());
        }
        // quitReason is bound as an integer and quitTime as text; getGroupExitedList reads them
        // back with getInt and getString.
        stmt.bindLong(5, value.getQuitReason());
        if (value.getQuitTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuitTime());
        }
        if (value.getOperatorId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOperatorId());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperatorName());
        }
      }
    };
    // The adapter for group_member_info_des. It is used one row at a time by
    // insertGroupMemberInfoDes.
    this.__insertionAdapterOfGroupMemberInfoDes = new EntityInsertionAdapter<GroupMemberInfoDes>(__db) {
      @Override
      public String createQuery() {
        // Replaces any existing row that clashes on the table's key. The bind indices follow the
        // eight columns in the order listed here.
        return "INSERT OR REPLACE INTO `group_member_info_des`(`groupId`,`memberId`,`groupNickname`,`region`,`phone`,`WeChat`,`Alipay`,`memberDesc`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfoDes value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        if (value.getGroupNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupNickname());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getWeChat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWeChat());
        }
        if (value.getAlipay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlipay());
        }
        // memberDesc is a list in the model but a single text column in the table. The converter
        // flattens it into one string, and getGroupMemberInfoDes turns it back with
        // TypeConverters.fromString. A null result from the converter is stored as NULL.
        String _tmp;
        _tmp = TypeConverters.fromArrayList(value.getMemberDesc());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    // From here on, each shared statement only returns its SQL. Binding happens in the method that
    // acquires it, so that method's _argIndex values must follow the ? order written here.
    this.__preparedStmtOfUpdateGroupPortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The portrait comes first and the id second. updateGroupPortrait binds in this order even
        // though its own parameters are (groupId, portraitUri).
        String _query = "UPDATE `group` SET portrait_url=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only name and name_spelling change. name_spelling_initial and order_spelling keep their
        // stored values until the group row is written again, and searches on the initials still
        // see the older ones.
        String _query = "UPDATE `group` SET name=?, name_spelling=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the rows whose id equals the bound value. A null id matches nothing, because
        // id=NULL is never true in SQL.
        String _query = "DELETE FROM `group` WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupContactState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE `group` SET is_in_contact=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllGroupContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no parameters, so it sets is_in_contact to 0 on every row of
        // group in a single statement.
        String _query = "UPDATE `group` SET is_in_contact=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMuteAllState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the is_mute_all flag for a single group, matched by its id.
        String _query = "UPDATE `group` SET is_mute_all=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberProtectionState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets member_protection for one group. Any int is accepted, because no check limits the
        // range.
        String _query = "UPDATE `group` SET member_protection=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCertiStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets certification_status for one group, matched by its id.
        String _query = "UPDATE `group` SET certification_status=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRegularClearState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets regular_clear_state for one group. getRegularClear observers see the new value
        // after the transaction commits.
        String _query = "UPDATE `group` SET regular_clear_state=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupNotice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // bulletin and bulletin_time change in the same statement, so no reader can see new text
        // paired with an old time.
        String _query = "UPDATE `group` SET bulletin=?, bulletin_time=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroupNotice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every notice row is deleted. The list overload uses a different
        // statement, because the length of its IN list changes from call to call.
        String _query = "DELETE FROM group_notice";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroupExited = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties group_exited in a single statement. Later inserts whose id is 0 still get fresh
        // keys through nullif.
        String _query = "DELETE FROM group_exited";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupNoticeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the status column of group_notice. The WHERE matches the notice's own id,
        // not a group id.
        String _query = "UPDATE `group_notice` SET status=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Wrapping the insert in a transaction lets endTransaction in finally roll it back if insert
   * throws, because setTransactionSuccessful is then never reached. Once the transaction closes,
   * LiveData queries watching group are told to recompute.
   */
  @Override
  public void insertGroup(GroupEntity group) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in under one transaction, so if any row's insert throws, none of the list
   * is kept. An empty list simply commits a transaction with no writes.
   */
  @Override
  public void insertGroup(List<GroupEntity> groupList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(groupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each notice is bound and inserted in turn inside one transaction. Because of REPLACE, a
   * duplicate id later in the list overwrites the earlier row.
   */
  @Override
  public void insertGroupNotice(List<GroupNoticeInfo> groupList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupNoticeInfo.insert(groupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all exit records atomically. Items with id 0 each get a new row through the nullif in
   * the adapter's SQL.
   */
  @Override
  public void insertGroupExited(List<GroupExitedMemberInfo> groupExitedList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupExitedMemberInfo.insert(groupExitedList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A single row, still wrapped in a transaction so that the write and the invalidation of
   * getGroupMemberInfoDes observers happen as one unit.
   */
  @Override
  public void insertGroupMemberInfoDes(GroupMemberInfoDes infoDes) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberInfoDes.insert(infoDes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many group rows matched the id and were changed. That is 0 for an unknown id or a
   * null groupId, so callers can tell whether the group existed locally.
   */
  @Override
  public int updateGroupPortrait(String groupId, String portraitUri) {
    // acquire sits before the try block. If acquire throws, no transaction has been opened and no
    // statement is held, so the finally block must not run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupPortrait.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the SET value. A null portraitUri stores NULL and does not leave the old URL in
      // place.
      if (portraitUri == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, portraitUri);
      }
      // Index 2 is the id in the WHERE clause. Binding these two the other way round would write
      // the id into portrait_url and match no row.
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      // executeUpdateDelete returns the count of rows this statement changed. The count is kept in
      // _result while the transaction is marked successful, and the commit itself happens in
      // finally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // release comes after endTransaction, even when binding or execution throws, so the shared
      // statement is always unlocked for the next caller.
      __preparedStmtOfUpdateGroupPortrait.release(_stmt);
    }
  }

  /**
   * Example: updateGroupName("g1", "Team", "team") binds 1="Team", 2="team", 3="g1", which runs
   * UPDATE `group` SET name='Team', name_spelling='team' WHERE id='g1' and returns 1 if that row
   * exists.
   */
  @Override
  public int updateGroupName(String groupId, String name, String nameSpelling) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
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
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release pattern as the updates, but the count from
   * executeUpdateDelete is dropped. A caller cannot learn from this method whether a row was
   * actually removed.
   */
  @Override
  public void deleteGroup(String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  /**
   * isInContact is written as given. The contact queries test is_in_contact = 1 exactly, so any
   * other value, such as 2, drops the group out of getContactGroupInfoList and
   * searchGroupContactByName just as 0 does.
   */
  @Override
  public int updateGroupContactState(String groupId, int isInContact) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupContactState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isInContact);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupContactState.release(_stmt);
    }
  }

  /**
   * Returns the number of group rows the UPDATE touched, which in SQLite counts rows already at 0.
   * Example: 5 groups of which 2 were contacts gives 5, not 2.
   */
  @Override
  public int clearAllGroupContact() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllGroupContact.acquire();
    __db.beginTransaction();
    try {
      // There is nothing to bind: the statement is executed straight after acquire.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllGroupContact.release(_stmt);
    }
  }

  /**
   * muteAllState goes to the first ? (is_mute_all) and groupId to the second. Returns 0 when no
   * group has that id.
   */
  @Override
  public int updateMuteAllState(String groupId, int muteAllState) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteAllState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, muteAllState);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMuteAllState.release(_stmt);
    }
  }

  /**
   * Writes member_protection for one group inside its own transaction. The returned count is 0
   * when the id is unknown or null.
   */
  @Override
  public int updateMemberProtectionState(String groupId, int memberProtectionState) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberProtectionState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, memberProtectionState);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberProtectionState.release(_stmt);
    }
  }

  /**
   * Updates certification_status with the same bind order as the other flag setters: the value
   * first, then the id.
   */
  @Override
  public int updateCertiStatus(String groupId, int certiStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCertiStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, certiStatus);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCertiStatus.release(_stmt);
    }
  }

  /**
   * Changes the value that getRegularClear emits. Once this transaction commits, that LiveData
   * recomputes and posts the new state for the group.
   */
  @Override
  public int updateRegularClearState(String groupId, int regularClearState) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRegularClearState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, regularClearState);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRegularClearState.release(_stmt);
    }
  }

  /**
   * A null notice clears bulletin to NULL, while bulletin_time still receives updateTime.
   * updateTime is bound as given, with no conversion.
   */
  @Override
  public int updateGroupNotice(String groupId, String notice, long updateTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNotice.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (notice == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, notice);
      }
      _argIndex = 2;
      // The time is a primitive long, so it needs no null branch, unlike the two string parameters
      // around it.
      _stmt.bindLong(_argIndex, updateTime);
      _argIndex = 3;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNotice.release(_stmt);
    }
  }

  /**
   * Deletes every row of group_notice in one transaction. getGroupNoticeList observers then
   * recompute to an empty list.
   */
  @Override
  public void deleteAllGroupNotice() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupNotice.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroupNotice.release(_stmt);
    }
  }

  /**
   * Clears all exit records. Observers of getGroupExitedList are refreshed once the transaction
   * ends.
   */
  @Override
  public void deleteAllGroupExited() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupExited.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroupExited.release(_stmt);
    }
  }

  /**
   * Returns how many notices had this id and were changed. A null noticeId matches nothing and
   * yields 0.
   */
  @Override
  public int updateGroupNoticeStatus(String noticeId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNoticeStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (noticeId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, noticeId);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNoticeStatus.release(_stmt);
    }
  }

  /**
   * The RoomSQLiteQuery is bound once here and kept for the life of the returned LiveData. compute
   * reruns that same bound query on each invalidation, and finalize hands it back to the pool.
   */
  @Override
  public LiveData<GroupEntity> getGroupInfo(String groupId) {
    final String _sql = "SELECT * from `group` where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // ComputableLiveData calls compute on a background executor once the LiveData becomes active,
    // and again after each invalidate(). getLiveData exposes the stream that callers observe.
    return new ComputableLiveData<GroupEntity>() {
      private Observer _observer;

      @Override
      protected GroupEntity compute() {
        // The observer is created and registered only on the first compute; the null check keeps
        // later runs from adding duplicates. The tracker holds it weakly, so this field is what
        // keeps it alive for as long as the LiveData lives.
        if (_observer == null) {
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any committed change to the group table marks this result stale and schedules
              // compute again, even when the change touched a different id.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, so it is released even if a column lookup below throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are resolved by column name once per compute, which makes the order of columns
          // in SELECT * irrelevant. A missing column makes getColumnIndexOrThrow throw
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          final GroupEntity _result;
          // Only the first row is mapped and any further ones are ignored. When no row matches,
          // the LiveData posts null, so an observer sees null both before the group is stored and
          // after deleteGroup removes it.
          if(_cursor.moveToFirst()) {
            _result = new GroupEntity();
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
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _result.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _result.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _result.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _result.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _result.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _result.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            // getLong returns a primitive and cannot express NULL, so isNull is checked first. A
            // NULL delete_at becomes a null Long and then a null Date through fromTimestamp.
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _result.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _result.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _result.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _result.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _result.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _result.setMemberProtection(_tmpMemberProtection);
          }
          else {
            // A Java final local must be assigned on every path, so the no-row branch sets null
            // explicitly.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the LiveData object is garbage-collected. Releasing the query any earlier could
      // let another caller rebind the pooled object while compute might still run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same SQL and mapping as getGroupInfo, run once on the calling thread. The statement goes back
   * to the pool in finally, right after the cursor closes, because nothing reuses it.
   */
  @Override
  public GroupEntity getGroupInfoSync(String groupId) {
    final String _sql = "SELECT * from `group` where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // The query runs immediately. The try block starts only after the cursor exists, so closing it
    // in finally is always valid.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
      final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
      final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
      final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
      final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
      final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
      final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
      final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
      final GroupEntity _result;
      // moveToFirst is false when no group has this id, and the method then returns null rather
      // than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new GroupEntity();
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
        final String _tmpOrderSpelling;
        _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
        _result.setOrderSpelling(_tmpOrderSpelling);
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _result.setMemberCount(_tmpMemberCount);
        final int _tmpMaxMemberCount;
        _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
        _result.setMaxMemberCount(_tmpMaxMemberCount);
        final String _tmpCreatorId;
        _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _result.setCreatorId(_tmpCreatorId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _result.setBulletin(_tmpBulletin);
        final long _tmpBulletinTime;
        _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
        _result.setBulletinTime(_tmpBulletinTime);
        final Date _tmpDeletedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
        _result.setDeletedAt(_tmpDeletedAt);
        final int _tmpIsInContact;
        _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
        _result.setIsInContact(_tmpIsInContact);
        final int _tmpRegularClearState;
        _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
        _result.setRegularClearState(_tmpRegularClearState);
        final int _tmpIsMute;
        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        _result.setIsMute(_tmpIsMute);
        final int _tmpCertiStatus;
        _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
        _result.setCertiStatus(_tmpCertiStatus);
        final int _tmpMemberProtection;
        _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
        _result.setMemberProtection(_tmpMemberProtection);
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query after closing the cursor returns it to RoomSQLiteQuery's shared pool,
      // where a later acquire with a similar argument count can reuse it.
      _statement.release();
    }
  }

  /**
   * One term is bound to six placeholders: three test the group's own name fields and three test
   * the joined user's name fields. The LEFT JOINs keep groups with no member rows, and GROUP BY
   * collapses the joined rows back to one result per group.
   */
  @Override
  public LiveData<List<SearchGroupMember>> searchGroup(String matchSearch) {
    // In both name_spelling patterns the term is preceded by a literal '$'. Example: term "ab"
    // gives name LIKE '%ab%' but name_spelling LIKE '%$ab%', so a spelling only matches where "ab"
    // directly follows a '$'. The final ORDER BY uses the user.name_spelling of whichever row
    // represents each group.
    final String _sql = "SELECT `group`.id,`group`.name,`group`.portrait_url,`group`.bulletin,`group`.delete_at,`group`.max_member_count,`group`.member_count,`group`.owner_user_id,`group`.name_spelling,`group`.name_spelling_initial,`group`.order_spelling,`group`.type,`group`.bulletin_time,`group`.is_in_contact,`group`.regular_clear_state,`group`.is_mute_all,`group`.certification_status,group_member.user_id as member_id,user.name as nickname from `group` left join group_member on `group`.id = group_member.group_id left join user on group_member.user_id = user.id  where `group`.name like '%' || ? || '%' OR `group`.name_spelling like '%$' || ? || '%' OR `group`.name_spelling_initial like  '%' || ? || '%' OR user.name like '%' || ? || '%' OR user.name_spelling like '%$' || ? || '%' OR user.name_spelling_initial  like '%' || ? || '%' group by `group`.id order by user.name_spelling ";
    // The second argument, 6, is the number of ? marks the SQL contains, and every one of them
    // receives the same matchSearch value below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null term binds NULL six times. '%' || NULL || '%' is NULL, so no LIKE is true and the
    // list is empty. An empty string instead becomes '%%', which matches every group whose name is
    // not NULL.
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 2;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 3;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 4;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 5;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 6;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    return new ComputableLiveData<List<SearchGroupMember>>() {
      private Observer _observer;

      @Override
      protected List<SearchGroupMember> compute() {
        if (_observer == null) {
          // Watches all three tables the join reads, so a change to a member's user name also
          // reruns the search.
          _observer = new Observer("group", "group_member", "user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          // member_id and nickname are the aliases from the join. Because of GROUP BY, SQLite
          // takes them from one of the group's joined rows, and they are NULL when the group has
          // no member row or the user row is missing.
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          // Pre-sizing to getCount avoids regrowing the list. An empty cursor yields an empty
          // list, never null.
          final List<SearchGroupMember> _result = new ArrayList<SearchGroupMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _tmp;
            // The entity is left null only when every selected group column is NULL in this row.
            // With `group` on the left of both joins, a stored group normally has at least its id.
            final boolean _isNull =
                _cursor.isNull(_cursorIndexOfId)
                && _cursor.isNull(_cursorIndexOfName)
                && _cursor.isNull(_cursorIndexOfPortraitUri)
                && _cursor.isNull(_cursorIndexOfBulletin)
                && _cursor.isNull(_cursorIndexOfDeletedAt)
                && _cursor.isNull(_cursorIndexOfMaxMemberCount)
                && _cursor.isNull(_cursorIndexOfMemberCount)
                && _cursor.isNull(_cursorIndexOfCreatorId)
                && _cursor.isNull(_cursorIndexOfNameSpelling)
                && _cursor.isNull(_cursorIndexOfNameSpellingInitial)
                && _cursor.isNull(_cursorIndexOfOrderSpelling)
                && _cursor.isNull(_cursorIndexOfType)
                && _cursor.isNull(_cursorIndexOfBulletinTime)
                && _cursor.isNull(_cursorIndexOfIsInContact)
                && _cursor.isNull(_cursorIndexOfRegularClearState)
                && _cursor.isNull(_cursorIndexOfIsMute)
                && _cursor.isNull(_cursorIndexOfCertiStatus);
            if (_isNull) {
              _tmp = null;
            } else {
              _tmp = new GroupEntity();
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              _tmp.setId(_tmpId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmp.setName(_tmpName);
              final String _tmpPortraitUri;
              _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
              _tmp.setPortraitUri(_tmpPortraitUri);
              final String _tmpBulletin;
              _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
              _tmp.setBulletin(_tmpBulletin);
              // delete_at gets the same NULL-to-null-Date handling as in the single-row readers.
              final Date _tmpDeletedAt;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedAt);
              }
              _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp_1);
              _tmp.setDeletedAt(_tmpDeletedAt);
              final int _tmpMaxMemberCount;
              _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
              _tmp.setMaxMemberCount(_tmpMaxMemberCount);
              final int _tmpMemberCount;
              _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              _tmp.setMemberCount(_tmpMemberCount);
              final String _tmpCreatorId;
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
              _tmp.setCreatorId(_tmpCreatorId);
              final String _tmpNameSpelling;
              _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
              _tmp.setNameSpelling(_tmpNameSpelling);
              final String _tmpNameSpellingInitial;
              _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
              _tmp.setNameSpellingInitial(_tmpNameSpellingInitial);
              final String _tmpOrderSpelling;
              _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
              _tmp.setOrderSpelling(_tmpOrderSpelling);
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              _tmp.setType(_tmpType);
              final long _tmpBulletinTime;
              _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
              _tmp.setBulletinTime(_tmpBulletinTime);
              final int _tmpIsInContact;
              _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
              _tmp.setIsInContact(_tmpIsInContact);
              final int _tmpRegularClearState;
              _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
              _tmp.setRegularClearState(_tmpRegularClearState);
              final int _tmpIsMute;
              _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
              _tmp.setIsMute(_tmpIsMute);
              final int _tmpCertiStatus;
              _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
              _tmp.setCertiStatus(_tmpCertiStatus);
            }
            // Each result pairs one group with the member id and nickname chosen for it by GROUP
            // BY. member_protection is not in the select list, so it is never set on this entity.
            final SearchGroupMember _item;
            _item = new SearchGroupMember();
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            _item.setMemberId(_tmpMemberId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickName(_tmpNickname);
            // The entity may be null, as decided by _isNull above.
            _item.setGroupEntity(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Three placeholders, all bound to the same term, with no join and no '$' prefix. Example: "ab"
   * returns every group whose name, name_spelling or name_spelling_initial contains "ab", ignoring
   * ASCII case as SQLite's LIKE does by default.
   */
  @Override
  public LiveData<List<GroupEntity>> searchGroupByName(String matchSearch) {
    // Rows come back sorted by name_spelling ascending. Groups whose spelling is NULL sort first,
    // because SQLite orders NULL below every value.
    final String _sql = "SELECT * from `group` where name like '%' || ? || '%' OR name_spelling like '%' || ? || '%' OR name_spelling_initial like '%' || ? || '%' order by name_spelling ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 2;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 3;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    return new ComputableLiveData<List<GroupEntity>>() {
      private Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        if (_observer == null) {
          // Only the group table feeds this query, so only changes there trigger a rerun.
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          // Every matching row becomes a fresh GroupEntity with all eighteen columns copied,
          // member_protection included.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _item.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _item.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _item.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _item.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _item.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _item.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _item.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _item.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _item.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _item.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _item.setMemberProtection(_tmpMemberProtection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same search as searchGroupByName, limited to rows whose is_in_contact is exactly 1.
   */
  @Override
  public LiveData<List<GroupEntity>> searchGroupContactByName(String matchSearch) {
    // The parentheses keep the three LIKE tests together. Without them AND would bind only to the
    // first one, and groups outside the contacts could match on name_spelling or initials.
    final String _sql = "SELECT * from `group` where is_in_contact = 1 and (name like '%' || ? || '%' OR name_spelling like '%' || ? || '%' OR name_spelling_initial like '%' || ? || '%' )order by name_spelling ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 2;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    _argIndex = 3;
    if (matchSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchSearch);
    }
    return new ComputableLiveData<List<GroupEntity>>() {
      private Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        if (_observer == null) {
          // Watches group, the table that holds both the names and the contact flag. Clearing the
          // flag with clearAllGroupContact empties this result on the next compute.
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _item.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _item.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _item.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _item.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _item.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _item.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _item.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _item.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _item.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _item.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _item.setMemberProtection(_tmpMemberProtection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * The SQL is built on every call because the number of ? marks equals groupIds.length. Example:
   * {"a","b","c"} gives "SELECT * FROM `group` WHERE id IN (?,?,?)" with binds 1="a", 2="b",
   * 3="c". A null array throws NullPointerException at length.
   */
  @Override
  public List<GroupEntity> getGroupInfoListSync(String[] groupIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `group` WHERE id IN (");
    final int _inputSize = groupIds.length;
    // With an empty array this writes IN (), which SQLite accepts and treats as matching nothing,
    // so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed parameters, so the argument count is just the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
      // A null element binds NULL. Because id = NULL is never true, that element matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
      final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
      final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
      final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
      final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
      final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
      final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
      final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
      final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
      final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
      final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
      final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      // Rows arrive in whatever order SQLite returns them, not in the order of groupIds. Ids with
      // no row are simply absent, and an id listed twice still yields its row only once.
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        _item = new GroupEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNameSpelling;
        _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
        _item.setNameSpelling(_tmpNameSpelling);
        final String _tmpNameSpellingInitial;
        _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
        _item.setNameSpellingInitial(_tmpNameSpellingInitial);
        final String _tmpOrderSpelling;
        _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
        _item.setOrderSpelling(_tmpOrderSpelling);
        final int _tmpMemberCount;
        _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _item.setMemberCount(_tmpMemberCount);
        final int _tmpMaxMemberCount;
        _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
        _item.setMaxMemberCount(_tmpMaxMemberCount);
        final String _tmpCreatorId;
        _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
        _item.setCreatorId(_tmpCreatorId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpBulletin;
        _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
        _item.setBulletin(_tmpBulletin);
        final long _tmpBulletinTime;
        _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
        _item.setBulletinTime(_tmpBulletinTime);
        final Date _tmpDeletedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
        }
        _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
        _item.setDeletedAt(_tmpDeletedAt);
        final int _tmpIsInContact;
        _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
        _item.setIsInContact(_tmpIsInContact);
        final int _tmpRegularClearState;
        _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
        _item.setRegularClearState(_tmpRegularClearState);
        final int _tmpIsMute;
        _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
        _item.setIsMute(_tmpIsMute);
        final int _tmpCertiStatus;
        _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
        _item.setCertiStatus(_tmpCertiStatus);
        final int _tmpMemberProtection;
        _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
        _item.setMemberProtection(_tmpMemberProtection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getGroupInfoListSync. The ids are read from the array and bound here at call
   * time, so changing the array afterwards does not alter what later recomputes fetch.
   */
  @Override
  public LiveData<List<GroupEntity>> getGroupInfoList(String[] groupIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `group` WHERE id IN (");
    final int _inputSize = groupIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Each time compute runs, it reruns the same IN query. Every committed change to group
    // refreshes the whole list, even when none of the listed ids changed.
    return new ComputableLiveData<List<GroupEntity>>() {
      private Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _item.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _item.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _item.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _item.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _item.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _item.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _item.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _item.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _item.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _item.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _item.setMemberProtection(_tmpMemberProtection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Has no parameters, so the query is acquired with 0 arguments and nothing is bound. The result
   * is every group row, with no ORDER BY.
   */
  @Override
  public LiveData<List<GroupEntity>> getAllGroupInfoList() {
    final String _sql = "SELECT * FROM `group`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GroupEntity>>() {
      private Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _item.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _item.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _item.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _item.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _item.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _item.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _item.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _item.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _item.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _item.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _item.setMemberProtection(_tmpMemberProtection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists groups whose is_in_contact is exactly 1. The result updates as updateGroupContactState
   * and clearAllGroupContact change that flag.
   */
  @Override
  public LiveData<List<GroupEntity>> getContactGroupInfoList() {
    final String _sql = "SELECT * FROM `group` WHERE is_in_contact=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GroupEntity>>() {
      private Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_url");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfNameSpellingInitial = _cursor.getColumnIndexOrThrow("name_spelling_initial");
          final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
          final int _cursorIndexOfMemberCount = _cursor.getColumnIndexOrThrow("member_count");
          final int _cursorIndexOfMaxMemberCount = _cursor.getColumnIndexOrThrow("max_member_count");
          final int _cursorIndexOfCreatorId = _cursor.getColumnIndexOrThrow("owner_user_id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
          final int _cursorIndexOfBulletinTime = _cursor.getColumnIndexOrThrow("bulletin_time");
          final int _cursorIndexOfDeletedAt = _cursor.getColumnIndexOrThrow("delete_at");
          final int _cursorIndexOfIsInContact = _cursor.getColumnIndexOrThrow("is_in_contact");
          final int _cursorIndexOfRegularClearState = _cursor.getColumnIndexOrThrow("regular_clear_state");
          final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("is_mute_all");
          final int _cursorIndexOfCertiStatus = _cursor.getColumnIndexOrThrow("certification_status");
          final int _cursorIndexOfMemberProtection = _cursor.getColumnIndexOrThrow("member_protection");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpNameSpellingInitial;
            _tmpNameSpellingInitial = _cursor.getString(_cursorIndexOfNameSpellingInitial);
            _item.setNameSpellingInitial(_tmpNameSpellingInitial);
            final String _tmpOrderSpelling;
            _tmpOrderSpelling = _cursor.getString(_cursorIndexOfOrderSpelling);
            _item.setOrderSpelling(_tmpOrderSpelling);
            final int _tmpMemberCount;
            _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            _item.setMemberCount(_tmpMemberCount);
            final int _tmpMaxMemberCount;
            _tmpMaxMemberCount = _cursor.getInt(_cursorIndexOfMaxMemberCount);
            _item.setMaxMemberCount(_tmpMaxMemberCount);
            final String _tmpCreatorId;
            _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            _item.setCreatorId(_tmpCreatorId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpBulletin;
            _tmpBulletin = _cursor.getString(_cursorIndexOfBulletin);
            _item.setBulletin(_tmpBulletin);
            final long _tmpBulletinTime;
            _tmpBulletinTime = _cursor.getLong(_cursorIndexOfBulletinTime);
            _item.setBulletinTime(_tmpBulletinTime);
            final Date _tmpDeletedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeletedAt);
            }
            _tmpDeletedAt = TypeConverters.fromTimestamp(_tmp);
            _item.setDeletedAt(_tmpDeletedAt);
            final int _tmpIsInContact;
            _tmpIsInContact = _cursor.getInt(_cursorIndexOfIsInContact);
            _item.setIsInContact(_tmpIsInContact);
            final int _tmpRegularClearState;
            _tmpRegularClearState = _cursor.getInt(_cursorIndexOfRegularClearState);
            _item.setRegularClearState(_tmpRegularClearState);
            final int _tmpIsMute;
            _tmpIsMute = _cursor.getInt(_cursorIndexOfIsMute);
            _item.setIsMute(_tmpIsMute);
            final int _tmpCertiStatus;
            _tmpCertiStatus = _cursor.getInt(_cursorIndexOfCertiStatus);
            _item.setCertiStatus(_tmpCertiStatus);
            final int _tmpMemberProtection;
            _tmpMemberProtection = _cursor.getInt(_cursorIndexOfMemberProtection);
            _item.setMemberProtection(_tmpMemberProtection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads the single selected column of the first row. No row gives 0, which looks the same as a
   * group stored with is_in_contact 0.
   */
  @Override
  public int getGroupIsContactSync(String groupId) {
    final String _sql = "SELECT is_in_contact from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is right because the SELECT names exactly one column.
        _result = _cursor.getInt(0);
      }
      else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getRegularClearSync, this emits an Integer. A missing group and a NULL column both post
   * null, so observers can tell them apart from a stored 0.
   */
  @Override
  public LiveData<Integer> getRegularClear(String groupId) {
    final String _sql = "SELECT regular_clear_state from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new Observer("group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // isNull is checked before getInt, because getInt cannot return null and would hide a
            // NULL as a number.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          }
          else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous read of the same column, with 0 as the fallback when no group matches. That
   * fallback cannot be told apart from a stored state of 0.
   */
  @Override
  public int getRegularClearSync(String groupId) {
    final String _sql = "SELECT regular_clear_state from `group` WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every notice with no ORDER BY, so the list order is whatever SQLite produces. It
   * reruns after any insert, status change or delete on group_notice.
   */
  @Override
  public LiveData<List<GroupNoticeInfo>> getGroupNoticeList() {
    final String _sql = "SELECT * from `group_notice`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GroupNoticeInfo>>() {
      private Observer _observer;

      @Override
      protected List<GroupNoticeInfo> compute() {
        if (_observer == null) {
          _observer = new Observer("group_notice") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
          final int _cursorIndexOfRequesterId = _cursor.getColumnIndexOrThrow("requester_id");
          final int _cursorIndexOfRequesterNickName = _cursor.getColumnIndexOrThrow("requester_nick_name");
          final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
          final int _cursorIndexOfReceiverNickName = _cursor.getColumnIndexOrThrow("receiver_nick_name");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfGroupNickName = _cursor.getColumnIndexOrThrow("group_nick_name");
          final List<GroupNoticeInfo> _result = new ArrayList<GroupNoticeInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupNoticeInfo _item;
            _item = new GroupNoticeInfo();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
            _item.setCreatedTime(_tmpCreatedTime);
            final String _tmpRequesterId;
            _tmpRequesterId = _cursor.getString(_cursorIndexOfRequesterId);
            _item.setRequesterId(_tmpRequesterId);
            final String _tmpRequesterNickName;
            _tmpRequesterNickName = _cursor.getString(_cursorIndexOfRequesterNickName);
            _item.setRequesterNickName(_tmpRequesterNickName);
            final String _tmpReceiverId;
            _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
            _item.setReceiverId(_tmpReceiverId);
            final String _tmpReceiverNickName;
            _tmpReceiverNickName = _cursor.getString(_cursorIndexOfReceiverNickName);
            _item.setReceiverNickName(_tmpReceiverNickName);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupNickName;
            _tmpGroupNickName = _cursor.getString(_cursorIndexOfGroupNickName);
            _item.setGroupNickName(_tmpGroupNickName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists all exit records from group_exited. The ids read here are the ones that
   * insertGroupExited's nullif keeps when they are non-zero.
   */
  @Override
  public LiveData<List<GroupExitedMemberInfo>> getGroupExitedList() {
    final String _sql = "SELECT * from `group_exited`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GroupExitedMemberInfo>>() {
      private Observer _observer;

      @Override
      protected List<GroupExitedMemberInfo> compute() {
        if (_observer == null) {
          _observer = new Observer("group_exited") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfQuitUserId = _cursor.getColumnIndexOrThrow("quitUserId");
          final int _cursorIndexOfQuitNickname = _cursor.getColumnIndexOrThrow("quitNickname");
          final int _cursorIndexOfQuitPortraitUri = _cursor.getColumnIndexOrThrow("quitPortraitUri");
          final int _cursorIndexOfQuitReason = _cursor.getColumnIndexOrThrow("quitReason");
          final int _cursorIndexOfQuitTime = _cursor.getColumnIndexOrThrow("quitTime");
          final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operatorId");
          final int _cursorIndexOfOperatorName = _cursor.getColumnIndexOrThrow("operatorName");
          final List<GroupExitedMemberInfo> _result = new ArrayList<GroupExitedMemberInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupExitedMemberInfo _item;
            _item = new GroupExitedMemberInfo();
            final int _tmpId;
            // id is read with getInt. Passing such an item back to insertGroupExited replaces that
            // same row instead of adding a new one.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpQuitUserId;
            _tmpQuitUserId = _cursor.getString(_cursorIndexOfQuitUserId);
            _item.setQuitUserId(_tmpQuitUserId);
            final String _tmpQuitNickname;
            _tmpQuitNickname = _cursor.getString(_cursorIndexOfQuitNickname);
            _item.setQuitNickname(_tmpQuitNickname);
            final String _tmpQuitPortraitUri;
            _tmpQuitPortraitUri = _cursor.getString(_cursorIndexOfQuitPortraitUri);
            _item.setQuitPortraitUri(_tmpQuitPortraitUri);
            final int _tmpQuitReason;
            _tmpQuitReason = _cursor.getInt(_cursorIndexOfQuitReason);
            _item.setQuitReason(_tmpQuitReason);
            final String _tmpQuitTime;
            _tmpQuitTime = _cursor.getString(_cursorIndexOfQuitTime);
            _item.setQuitTime(_tmpQuitTime);
            final String _tmpOperatorId;
            _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
            _item.setOperatorId(_tmpOperatorId);
            final String _tmpOperatorName;
            _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            _item.setOperatorName(_tmpOperatorName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Matches on both groupId and memberId. A null in either one binds NULL and matches nothing, so
   * the LiveData posts null.
   */
  @Override
  public LiveData<GroupMemberInfoDes> getGroupMemberInfoDes(String groupId, String memberId) {
    final String _sql = "SELECT * from `group_member_info_des` WHERE groupId=? And memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    return new ComputableLiveData<GroupMemberInfoDes>() {
      private Observer _observer;

      @Override
      protected GroupMemberInfoDes compute() {
        if (_observer == null) {
          // Watches group_member_info_des, the only table this query reads, and reruns after
          // insertGroupMemberInfoDes commits.
          _observer = new Observer("group_member_info_des") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
          final int _cursorIndexOfGroupNickname = _cursor.getColumnIndexOrThrow("groupNickname");
          final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
          final int _cursorIndexOfWeChat = _cursor.getColumnIndexOrThrow("WeChat");
          final int _cursorIndexOfAlipay = _cursor.getColumnIndexOrThrow("Alipay");
          final int _cursorIndexOfMemberDesc = _cursor.getColumnIndexOrThrow("memberDesc");
          final GroupMemberInfoDes _result;
          // Only the first matching row is mapped. When no description has been stored for this
          // member, observers receive null.
          if(_cursor.moveToFirst()) {
            _result = new GroupMemberInfoDes();
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            _result.setMemberId(_tmpMemberId);
            final String _tmpGroupNickname;
            _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
            _result.setGroupNickname(_tmpGroupNickname);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _result.setRegion(_tmpRegion);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _result.setPhone(_tmpPhone);
            final String _tmpWeChat;
            _tmpWeChat = _cursor.getString(_cursorIndexOfWeChat);
            _result.setWeChat(_tmpWeChat);
            final String _tmpAlipay;
            _tmpAlipay = _cursor.getString(_cursorIndexOfAlipay);
            _result.setAlipay(_tmpAlipay);
            final List<String> _tmpMemberDesc;
            final String _tmp;
            // The stored text, which may be NULL, goes through TypeConverters.fromString to
            // rebuild the list that insertGroupMemberInfoDes flattened.
            _tmp = _cursor.getString(_cursorIndexOfMemberDesc);
            _tmpMemberDesc = TypeConverters.fromString(_tmp);
            _result.setMemberDesc(_tmpMemberDesc);
          }
          else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Keeps the notices whose ids are in idList and deletes all the others. Example: with rows n1,
   * n2 and n3 and idList [n1, n3], only n2 is removed. A null list throws NullPointerException at
   * size().
   */
  @Override
  public void deleteAllGroupNotice(List<String> idList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM group_notice WHERE id NOT in (");
    final int _inputSize = idList.size();
    // An empty list writes NOT IN (), which SQLite treats as true for every row, so the whole
    // table is emptied. If the list holds a null, NOT IN yields NULL for every id that is not
    // listed, and nothing at all is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the SQL text depends on the list size. It is not a
    // shared statement, so there is nothing to release afterwards.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : idList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens. Only the execution is transactional, and it is
    // rolled back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
