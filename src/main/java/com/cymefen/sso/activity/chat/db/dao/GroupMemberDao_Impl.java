/*
 * Stores and reads group membership rows in the `group_member` table, plus one lookup in
 * `group_member_info_des`. Each write runs inside its own transaction on the shared database: list
 * inserts use an insertion adapter with INSERT OR REPLACE, single-row updates and whole-group
 * deletes reuse shared prepared statements, and the delete by member list builds its SQL on each
 * call. Member reads join `group_member` to `user` on the user id and map each row to a
 * `GroupMember`. The `LiveData` variants re-run that join whenever either table is invalidated, so
 * observers receive a fresh list after any write to those tables.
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

import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoDes;
import com.cymefen.sso.activity.chat.db.model.GroupMemberInfoEntity;
import com.cymefen.sso.activity.chat.model.GroupMember;
import com.cymefen.sso.activity.chat.model.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter field is declared without a type argument, so its `insert` call is an unchecked use
 * that this annotation silences.
 */
@SuppressWarnings("unchecked")
public class GroupMemberDao_Impl implements GroupMemberDao {
  /**
   * Every statement, query and transaction in this class goes through this one database, so all
   * methods share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity per row into an INSERT OR REPLACE, so a row that clashes with an existing key
   * replaces the old row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupMemberInfoEntity;

  /**
   * Shared statements are compiled once and then reused; each use must be bracketed by `acquire()`
   * and `release()` so that the next caller gets the statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMember;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberNickName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberRole;

  public GroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberInfoEntity = new EntityInsertionAdapter<GroupMemberInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used in `bind` below: group_id is 1,
        // user_id 2, nickname 3, role 4, nickname_spelling 5, then the three times at 6 to 8.
        return "INSERT OR REPLACE INTO `group_member`(`group_id`,`user_id`,`nickname`,`role`,`nickname_spelling`,`create_time`,`update_time`,`join_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberInfoEntity value) {
        // A null string must be bound with `bindNull`, because `bindString` cannot take a null, so
        // each object column is checked first.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        // Role and the three time values are primitives, so they are bound directly and can never
        // be written as NULL.
        stmt.bindLong(4, value.getRole());
        if (value.getNickNameSpelling() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickNameSpelling());
        }
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getJoinTime());
      }
    };
    this.__preparedStmtOfDeleteGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every member row of the given group in one statement.
        final String _query = "DELETE FROM group_member where group_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes one member's nickname, chosen by both group id and user id; other rows stay as
        // they are.
        final String _query = "update group_member set nickname=? where group_id=? And user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes one member's role, chosen by both group id and user id.
        final String _query = "update group_member set role=? where group_id=? And user_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertGroupMemberList(List<GroupMemberInfoEntity> groupMemberInfoEntities) {
    // The whole list is written in one transaction. If any row throws, `setTransactionSuccessful`
    // is skipped and `endTransaction` rolls back the rows already inserted, so none of the list is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberInfoEntity.insert(groupMemberInfoEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupMember(String groupId) {
    // The statement is acquired before the transaction begins and is released in `finally`, so it
    // goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMember.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and `group_id=NULL` is never true in SQL, so the call then deletes
      // nothing.
      if (groupId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, groupId);
      }
      // The affected-row count is discarded, so callers cannot tell whether any member was
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupMember.release(_stmt);
    }
  }

  @Override
  public void updateMemberNickName(String name, String groupId, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberNickName.acquire();
    __db.beginTransaction();
    try {
      // A null name is written as NULL into the nickname column. A null group or user id makes the
      // WHERE clause match no row.
      if (name == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, name);
      }
      if (groupId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, groupId);
      }
      if (userId == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, userId);
      }
      // Runs with all three placeholders bound in the order of the SQL: value first, then group
      // id, then user id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberNickName.release(_stmt);
    }
  }

  @Override
  public void updateMemberRole(int role, String groupId, String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberRole.acquire();
    __db.beginTransaction();
    try {
      // Role is bound as a long at index 1, ahead of the two key columns.
      _stmt.bindLong(1, role);
      if (groupId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, groupId);
      }
      if (userId == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberRole.release(_stmt);
    }
  }

  @Override
  public List<GroupMember> getGroupMemberLists(String groupId) {
    // The INNER JOIN drops any member whose user id has no row in `user`. Rows come back ordered
    // by `join_time`, earliest first.
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=? ORDER BY join_time asc";
    // The pooled query object is sized for one argument and is released in `finally` after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by their unqualified result names, so "name" here is `user.name`. If the
      // select list is renamed, `getColumnIndexOrThrow` throws before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("join_time");
      final int _cursorIndexOfNicknameSpelling = _cursor.getColumnIndexOrThrow("nickname_spelling");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      // The capacity is preset to the row count; the loop then adds one `GroupMember` per row in
      // cursor order, which keeps the join_time ordering.
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMember _item;
        _item = new GroupMember();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupNickName;
        _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickname);
        _item.setGroupNickName(_tmpGroupNickName);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final long _tmpJoinTime;
        _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.setJoinTime(_tmpJoinTime);
        final String _tmpGroupNickNameSpelling;
        _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNicknameSpelling);
        _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNameSpelling;
        _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
        _item.setNameSpelling(_tmpNameSpelling);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpAlias;
        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        _item.setAlias(_tmpAlias);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled statement is never
      // reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<GroupMember>> getGroupMemberList(String groupId) {
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=? ORDER BY join_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    // The bound statement is kept for the whole life of the returned `LiveData` and re-executed on
    // each recompute. It is released only when this object is finalized.
    return new ComputableLiveData<List<GroupMember>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GroupMember> compute() {
        // The observer is created lazily on the first compute and registered as a weak observer.
        // The field holds the strong reference that keeps it alive while this object exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("group_member","user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to `group_member` or `user` marks the data invalid, which schedules
              // `compute` to run again and publish a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute queries the same statement with the group id bound at creation, so
        // changing the group requires a new `LiveData`.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("join_time");
          final int _cursorIndexOfNicknameSpelling = _cursor.getColumnIndexOrThrow("nickname_spelling");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
          final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
          final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupMember _item;
            _item = new GroupMember();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupNickName;
            _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickname);
            _item.setGroupNickName(_tmpGroupNickName);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            final long _tmpJoinTime;
            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
            _item.setJoinTime(_tmpJoinTime);
            final String _tmpGroupNickNameSpelling;
            _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNicknameSpelling);
            _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            _item.setAlias(_tmpAlias);
            _result.add(_item);
          }
          // Only the cursor is closed here. The statement must stay open because later
          // invalidations reuse it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only through finalization, because the `LiveData` may
        // recompute at any time until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<String> getGroupIdListByUserId(String userId) {
    // Returns the group ids of one user's memberships. The join drops memberships whose user row
    // is missing, and with no ORDER BY the order of the ids is not fixed.
    final String _sql = "SELECT group_member.group_id FROM group_member INNER JOIN user ON group_member.user_id = user.id where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so the value is read by position 0 rather than by
        // name.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<GroupMember>> getGroupMemberList(String groupId, String filterByName) {
    // Adds a substring match: a row is kept when either its group nickname or its user name
    // contains the filter. For example, the filter "an" matches "Daniel". A `%` or `_` inside the
    // filter acts as a LIKE wildcard.
    final String _sql = "SELECT group_member.user_id, group_member.group_id, group_member.nickname, group_member.role, group_member.join_time, nickname_spelling,user.name, user.name_spelling, user.portrait_uri, user.alias FROM group_member INNER JOIN user ON group_member.user_id = user.id where group_id=? and (group_member.nickname like '%' || ? || '%' OR user.name like '%' || ? || '%')ORDER BY join_time asc";
    // Three placeholders are used: the group id, then the same filter bound twice, once for each
    // LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    // A null filter binds NULL, so `'%' || NULL || '%'` yields NULL and neither LIKE is true,
    // which gives an empty list rather than all members.
    if (filterByName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, filterByName);
    }
    if (filterByName == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, filterByName);
    }
    return new ComputableLiveData<List<GroupMember>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GroupMember> compute() {
        if (_observer == null) {
          // The observer watches both joined tables, so a renamed user as well as a changed
          // membership refreshes the filtered list.
          _observer = new InvalidationTracker.Observer("group_member","user") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same three bound values are reused on every recompute, so both the group and the
        // filter are fixed for this `LiveData`.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfJoinTime = _cursor.getColumnIndexOrThrow("join_time");
          final int _cursorIndexOfNicknameSpelling = _cursor.getColumnIndexOrThrow("nickname_spelling");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
          final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
          final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
          final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupMember _item;
            _item = new GroupMember();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupNickName;
            _tmpGroupNickName = _cursor.getString(_cursorIndexOfNickname);
            _item.setGroupNickName(_tmpGroupNickName);
            final int _tmpRole;
            _tmpRole = _cursor.getInt(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            final long _tmpJoinTime;
            _tmpJoinTime = _cursor.getLong(_cursorIndexOfJoinTime);
            _item.setJoinTime(_tmpJoinTime);
            final String _tmpGroupNickNameSpelling;
            _tmpGroupNickNameSpelling = _cursor.getString(_cursorIndexOfNicknameSpelling);
            _item.setGroupNickNameSpelling(_tmpGroupNickNameSpelling);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNameSpelling;
            _tmpNameSpelling = _cursor.getString(_cursorIndexOfNameSpelling);
            _item.setNameSpelling(_tmpNameSpelling);
            final String _tmpPortraitUri;
            _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
            _item.setPortraitUri(_tmpPortraitUri);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            _item.setAlias(_tmpAlias);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the three-argument query once the `LiveData` wrapper is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public GroupMemberInfoDes getGroupMemberInfoDes(String groupId, String memberId) {
    // Uses SELECT *, so the columns are mapped by name below, and the match needs both the group
    // id and the member id.
    final String _sql = "SELECT * from `group_member_info_des` WHERE groupId=? And memberId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    if (memberId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // These names must match the columns of `group_member_info_des` exactly; a missing one
      // throws before the row is read.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfGroupNickname = _cursor.getColumnIndexOrThrow("groupNickname");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfWeChat = _cursor.getColumnIndexOrThrow("WeChat");
      final int _cursorIndexOfAlipay = _cursor.getColumnIndexOrThrow("Alipay");
      final int _cursorIndexOfMemberDesc = _cursor.getColumnIndexOrThrow("memberDesc");
      final GroupMemberInfoDes _result;
      // Only the first matching row is mapped. With no match the method returns null, so callers
      // must handle a null result.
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
        final String _tmp;
        // The `memberDesc` column is stored as one string and is turned into a `List<String>` by
        // `TypeConverters.fromString`.
        _tmp = _cursor.getString(_cursorIndexOfMemberDesc);
        final List<String> _tmpMemberDesc;
        _tmpMemberDesc = TypeConverters.fromString(_tmp);
        _result.setMemberDesc(_tmpMemberDesc);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteGroupMember(String groupId, List<String> memberIdList) {
    // The SQL is built on each call because an IN list needs one placeholder per id. For three ids
    // it becomes `... group_id=? and user_id in (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM group_member where group_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and user_id in (");
    // `memberIdList` is dereferenced right away, so a null list throws before any SQL is built.
    final int _inputSize = memberIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh rather than shared, because its text changes with the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Group id takes index 1, and the member ids follow from index 2 in list order. With three ids
    // they take indexes 2, 3 and 4.
    _argIndex = 2;
    for (String _item : memberIdList) {
      // A null id binds NULL, and `user_id IN (NULL)` matches no row, so that entry removes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All binding happens before the transaction opens; only the execution runs inside it, and a
    // throw rolls back the delete.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
