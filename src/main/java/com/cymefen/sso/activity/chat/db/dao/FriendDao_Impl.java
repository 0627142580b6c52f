/*
 * Stores and reads a chat app's friend data through a RoomDatabase: friend links, black list,
 * phone contacts and friend descriptions, joined with the user and group_member tables. The
 * constructor builds four insertion adapters and three shared delete statements once, and every
 * write method runs one of them, or a statement compiled per call, inside a transaction that is
 * rolled back if the work throws. Read methods either run a query at once on the calling thread
 * and return the mapped object or list, or return LiveData whose compute step registers an
 * invalidation observer on the tables it reads and reruns the query whenever they change. Each
 * friend query maps a row into a FriendShipInfo holding a nested FriendDetailInfo built from the
 * user-side columns.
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

import com.cymefen.sso.activity.chat.db.model.BlackListEntity;
import com.cymefen.sso.activity.chat.db.model.FriendDescription;
import com.cymefen.sso.activity.chat.db.model.FriendDetailInfo;
import com.cymefen.sso.activity.chat.db.model.FriendInfo;
import com.cymefen.sso.activity.chat.db.model.FriendShipInfo;
import com.cymefen.sso.activity.chat.db.model.PhoneContactInfoEntity;
import com.cymefen.sso.activity.chat.model.PhoneContactInfo;
import com.cymefen.sso.activity.chat.model.TypeConverters;
import com.cymefen.sso.activity.chat.model.UserSimpleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FriendDao_Impl implements FriendDao {
    /**
     * Database behind every statement and query here; its transactions wrap the writes, and its
     * invalidation tracker turns those writes into LiveData refreshes.
     */
    private final RoomDatabase __db;

    /**
     * Writes FriendInfo rows into friend; used by both insertFriendShip overloads, single entity
     * and list.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFriendInfo;

    /**
     * Writes BlackListEntity ids into black_list, for addToBlackList and updateBlackList.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBlackListEntity;

    /**
     * Writes PhoneContactInfoEntity rows into phone_contact; only insertPhoneContactInfo uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPhoneContactInfoEntity;

    /**
     * Writes FriendDescription rows into friend_description; read back by getFriendDescription.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFriendDescription;

    /**
     * Reusable statement that empties black_list; it has no parameters, so nothing is bound before
     * it runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllBlackList;

    /**
     * Reusable one-parameter delete of a single black_list id; the list overload of
     * removeFromBlackList compiles its own statement instead, because its IN list length varies.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveFromBlackList;

    /**
     * Reusable one-parameter delete of a single friend row; deleteFriends builds a separate
     * statement for many ids.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFriend;

    /**
     * Each adapter and shared statement only supplies SQL through createQuery plus a bind routine;
     * the library compiles the SQL when a statement is acquired, so constructing this object runs
     * no SQL.
     */
    public FriendDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFriendInfo = new EntityInsertionAdapter<FriendInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key constraint is deleted and this
                // one inserted, so saving a known friend again overwrites message and updateAt
                // instead of failing. The column order here fixes bind indexes 1 to 3 below.
                return "INSERT OR REPLACE INTO `friend`(`id`,`message`,`updateAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendInfo value) {
                // bindString is only ever given a non-null string; a null getter value is stored
                // as SQL NULL through bindNull, and every string field below follows the same
                // rule.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessage());
                }

                final Long _tmp;
                // The Date is turned into a Long through TypeConverters; the null check on the
                // result decides between NULL and a numeric timestamp in column 3. Reads reverse
                // this with fromTimestamp.
                _tmp = TypeConverters.dateToTimestamp(value.getUpdatedAt());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
            }
        };
        this.__insertionAdapterOfBlackListEntity = new EntityInsertionAdapter<BlackListEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the id is stored, so re-adding an id already in the list replaces the row
                // and leaves the table unchanged.
                return "INSERT OR REPLACE INTO `black_list`(`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BlackListEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__insertionAdapterOfPhoneContactInfoEntity = new EntityInsertionAdapter<PhoneContactInfoEntity>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes follow this list: 1 phone_number, 2 is_friend, 3 user_id, 4
                // contact_name.
                return "INSERT OR REPLACE INTO `phone_contact`(`phone_number`,`is_friend`,`user_id`,`contact_name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneContactInfoEntity value) {
                if (value.getPhoneNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhoneNumber());
                }
                // The relationship value is stored in is_friend with no null branch;
                // getPhoneContactInfo and searchPhoneContactInfo read it back with getInt into
                // isFriend.
                stmt.bindLong(2, value.getRelationship());
                if (value.getUserId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserId());
                }
                if (value.getContactName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContactName());
                }
            }
        };
        this.__insertionAdapterOfFriendDescription = new EntityInsertionAdapter<FriendDescription>(__db) {
            @Override
            public String createQuery() {
                // Six columns, bound 1 to 6 in this order; getFriendDescription selects them back
                // by name with SELECT *.
                return "INSERT OR REPLACE INTO `friend_description`(`id`,`displayName`,`region`,`phone`,`description`,`imageUri`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FriendDescription value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDisplayName());
                }
                if (value.getRegion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRegion());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getImageUri() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUri());
                }
            }
        };
        // Used only by deleteAllBlackList.
        this.__preparedStmtOfDeleteAllBlackList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every black_list row is removed, and user rows are untouched.
                String query = "DELETE FROM black_list";
                return query;
            }
        };
        this.__preparedStmtOfRemoveFromBlackList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL parameter matches nothing, since id=NULL is never true in SQL, so
                // removeFromBlackList(null) deletes no row.
                String query = "DELETE FROM black_list WHERE id=?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteFriend = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes only from friend; user and friend_description rows for that id stay.
                String query = "DELETE FROM friend WHERE id=?";
                return query;
            }
        };
    }

    /**
     * The transaction around a single insert lets an exception skip setTransactionSuccessful, so
     * endTransaction rolls back; a successful commit then notifies observers of friend and reruns
     * the LiveData queries below that watch it.
     */
    @Override
    public void insertFriendShip(FriendInfo friendInfo) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfFriendInfo.insert(friendInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertFriendShipList(List<FriendInfo> friendInfoList) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfFriendInfo.insert(friendInfoList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addToBlackList(BlackListEntity entity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfBlackListEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateBlackList(List<BlackListEntity> blackListEntityList) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfBlackListEntity.insert(blackListEntityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertPhoneContactInfo(List<PhoneContactInfoEntity> contactInfoEntityList) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPhoneContactInfoEntity.insert(contactInfoEntityList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertFriendDescription(FriendDescription friendDescription) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfFriendDescription.insert(friendDescription);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction and released in finally only after
     * endTransaction, so it is handed back whether the delete succeeds or throws.
     */
    @Override
    public void deleteAllBlackList() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBlackList.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but the count is ignored
            // here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllBlackList.release(_stmt);
        }
    }

    @Override
    public void removeFromBlackList(String id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromBlackList.acquire();
        __db.beginTransaction();
        try {
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveFromBlackList.release(_stmt);
        }
    }

    @Override
    public void deleteFriend(String friendId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriend.acquire();
        __db.beginTransaction();
        try {
            if (friendId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, friendId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFriend.release(_stmt);
        }
    }

    /**
     * Returned LiveData recomputes the full friend list whenever friend or user changes; the query
     * object is built once and reused for every recompute.
     */
    @Override
    public LiveData<List<FriendShipInfo>> getAllFriendListDB() {
        // The left join keeps every friend even without a matching user row, and friend.id is
        // renamed id so the cursor column is unambiguous. Ordering by user.order_spelling puts
        // rows with NULL user columns first, since SQLite sorts NULL before any value in ascending
        // order.
        final String _sql = "SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id order by user.order_spelling";
        // No arguments; this pooled query object is held by the LiveData below for its whole life
        // and returned to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<FriendShipInfo>>() {
            // Set on the first compute and kept here, which also keeps it alive, because the
            // tracker only holds it weakly.
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                // The observer is made on the first compute only, so later recomputes do not
                // register it again; it names friend and user because the SQL reads both.
                if (_observer == null) {
                    _observer = new Observer("friend","user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate makes the ComputableLiveData run compute again on its
                            // background executor and post the fresh list, so a write through any
                            // method above that touches friend or user refreshes observers.
                            invalidate();
                        }
                    };
                    // A weak observer does not keep this LiveData reachable; once it is collected
                    // the tracker drops the observer and finalize releases the query.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs on every compute, and the cursor is closed in finally even if
                // mapping a row throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per query, not per row;
                    // getColumnIndexOrThrow fails with IllegalArgumentException if the select list
                    // stops producing a name, so SQL edits must keep these aliases.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    // Capacity comes from the row count, so 25 friends give a list sized 25 with
                    // no regrowth; an empty table gives an empty list, never null.
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        // The nested user is skipped only when all seven user-side columns are
                        // NULL. Because id is friend.id, any friend with a non-null id gets a
                        // FriendDetailInfo even when the left join found no user; then only its id
                        // is set and the other fields are null.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            // The user table's name column fills the nested object's nickname
                            // field, not a field called name.
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        // alias, friend_status, message, updateAt and alias_spelling go on the
                        // outer FriendShipInfo; the user columns went onto the nested object
                        // above.
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        // A NULL updateAt is checked first so fromTimestamp receives null rather
                        // than a number read from an empty column.
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        // May set null when the user-side columns were all NULL, so callers must
                        // check getUser before using it.
                        _item.setUser(_tmpUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query when this ComputableLiveData is garbage-collected;
                // until then the same bound statement serves every recompute.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<FriendShipInfo> getFriendInfo(String id) {
        // Unlike the list query, this uses INNER JOIN, so a friend row without a matching user row
        // gives no result and the LiveData value is null.
        final String _sql = "SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is bound once, now; a null id compares as friend.id = NULL, which is never true,
        // so the value stays null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return new ComputableLiveData<FriendShipInfo>() {
            private Observer _observer;

            @Override
            protected FriendShipInfo compute() {
                if (_observer == null) {
                    // Watches the same two tables the join reads; a write to friend_description or
                    // black_list does not trigger a recompute.
                    _observer = new Observer("friend","user") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final FriendShipInfo _result;
                    // Only the first row is mapped; an empty cursor yields null, which the
                    // LiveData posts like any other value.
                    if(_cursor.moveToFirst()) {
                        final FriendDetailInfo _tmpUser;
                        // The id column here is friend.id and the join is inner, so for a returned
                        // row this test passes and a nested user is built.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _result = new FriendShipInfo();
                        // Outer fields come from the friend side: alias becomes the display name,
                        // friend_status the status.
                        _result.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _result.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _result.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        // The stored Long timestamp, or null, goes back through TypeConverters to
                        // the updatedAt value.
                        _result.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _result.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _result.setUser(_tmpUser);
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query was bound with the id once at creation, so releasing it here is the
                // only cleanup this LiveData needs.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public FriendShipInfo getFriendInfoSync(String id) {
        final String _sql = "SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = ?";
        // Pooled query acquired per call; it is returned to the pool in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
            final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
            final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
            final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
            final FriendShipInfo _result;
            // An empty cursor, from an unknown id or a friend without a user row, returns null.
            if(_cursor.moveToFirst()) {
                final FriendDetailInfo _tmpUser;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                    _tmpUser = new FriendDetailInfo();
                    _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                    _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                    _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                    _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                    _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                    _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                    _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                }  else  {
                    _tmpUser = null;
                }
                // Mapping matches getFriendInfo field for field, so both paths yield equal objects
                // for the same row.
                _result = new FriendShipInfo();
                _result.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                _result.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _result.setMessage(_cursor.getString(_cursorIndexOfMessage));
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _result.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                _result.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _result.setUser(_tmpUser);
            }  else  {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor is closed, since nothing else holds this query once the
            // method returns.
            _statement.release();
        }
    }

    @Override
    public List<FriendShipInfo> getFriendInfoListSync(String[] ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list has no fixed size, so the SQL text is assembled at run time around the
        // placeholder block appended next.
        _stringBuilder.append("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id in (");
        final int _inputSize = ids.length;
        // One placeholder per id, comma separated: three ids give "?,?,?" and the final SQL ends
        // with "in (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The IN placeholders are the only parameters, so the argument count equals the number of
        // ids.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _inputIndex = 1;
        // Binding follows array order from index 1; a null element binds NULL, which IN never
        // matches, so it contributes no row.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_inputIndex);
            } else {
                _statement.bindString(_inputIndex, _item);
            }
            _inputIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
            final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
            final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
            final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
            final int _cursorIndexOfOrderSpelling1 = _cursor.getColumnIndexOrThrow("order_spelling");
            // The SQL has no ORDER BY, so rows need not follow the order of ids; a duplicated id
            // still returns that friend once, since IN only tests membership.
            final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FriendShipInfo _item_1;
                final FriendDetailInfo _tmpUser;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling1))) {
                    _tmpUser = new FriendDetailInfo();
                    _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                    _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                    _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                    _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                    _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                    _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                    _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                    _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling1));
                }  else  {
                    _tmpUser = null;
                }
                // Each row becomes a new FriendShipInfo with the same field mapping as the
                // single-friend queries.
                _item_1 = new FriendShipInfo();
                _item_1.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                _item_1.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                _item_1.setMessage(_cursor.getString(_cursorIndexOfMessage));
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _item_1.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                _item_1.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                _item_1.setUser(_tmpUser);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            // Statement released after the cursor closes, as in getFriendInfoSync.
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FriendShipInfo>> getFriendInfoList(String[] ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT friend.id,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling,order_spelling FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id in (");
        final int _inputSize = ids.length;
        // Placeholder count is fixed at creation; every recompute runs the same IN list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The pooled query sized to the id count is kept by the LiveData and released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _inputIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_inputIndex);
            } else {
                _statement.bindString(_inputIndex, _item);
            }
            _inputIndex ++;
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // Watches friend and user, so a friend added later whose id was in the array
                    // appears on the next recompute.
                    _observer = new Observer("friend","user") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final int _cursorIndexOfOrderSpelling1 = _cursor.getColumnIndexOrThrow("order_spelling");
                    // Sized from the cursor count; an empty array or no matching friends gives an
                    // empty list.
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item_1;
                        final FriendDetailInfo _tmpUser;
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling1))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling1));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item_1 = new FriendShipInfo();
                        _item_1.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item_1.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item_1.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item_1.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _item_1.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item_1.setUser(_tmpUser);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the query built for this id set once the LiveData is collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<FriendShipInfo>> searchFriendShip(String matchSearch) {
        // Each LIKE tests for the keyword anywhere in the column, and SQLite LIKE ignores ASCII
        // case, so "an" matches a name "Zhang". The name_spelling and alias_spelling patterns need
        // a literal $ right before the keyword, so "li" matches only where "$li" appears.
        final String _sql = "SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' OR user.name_spelling like '%$' || ? || '%' OR user.alias_spelling like '%$' || ? || '%' OR user.name_spelling_initial  like '%' || ? || '%' OR user.alias_spelling_initial  like '%' || ? || '%' order by user.order_spelling";
        // Six placeholders, all bound to the same keyword below in the order the LIKE tests
        // appear.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        // With a null keyword, '%' || NULL || '%' is NULL and LIKE NULL is never true, so every
        // branch fails and the list is empty.
        if (matchSearch == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, matchSearch);
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // The WHERE tests only user columns, but friend is watched as well because the
                    // rows come from it.
                    _observer = new Observer("friend","user") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    // The list keeps the SQL order, so ties on order_spelling come in whatever
                    // order SQLite returns.
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        // Same rule as the full list: id is friend.id, so any returned row with an
                        // id gets a nested user.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item.setUser(_tmpUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The keyword is bound into this query, so each new search needs a new call and
                // thus a new LiveData.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<UserSimpleInfo> getUserInBlackList(String userId) {
        // INNER JOIN: a black-listed id with no user row gives no result, so the value is null
        // even though the id is in black_list.
        final String _sql = "SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id WHERE black_list.id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null userId matches nothing through black_list.id=NULL, so the LiveData value is null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        return new ComputableLiveData<UserSimpleInfo>() {
            private Observer _observer;

            @Override
            protected UserSimpleInfo compute() {
                if (_observer == null) {
                    // Watches black_list and user, so addToBlackList or removeFromBlackList for
                    // this id flips the value between a user and null.
                    _observer = new Observer("black_list","user") {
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
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final UserSimpleInfo _result;
                    // At most the first row is mapped; an id in black_list joins at most the user
                    // rows with that id.
                    if(_cursor.moveToFirst()) {
                        _result = new UserSimpleInfo();
                        _result.setId(_cursor.getString(_cursorIndexOfId));
                        _result.setName(_cursor.getString(_cursorIndexOfName));
                        _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                    }  else  {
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

    @Override
    public LiveData<List<UserSimpleInfo>> getBlackListUser() {
        // No ORDER BY, so list order is whatever SQLite returns and not alphabetical.
        final String _sql = "SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<UserSimpleInfo>>() {
            private Observer _observer;

            @Override
            protected List<UserSimpleInfo> compute() {
                if (_observer == null) {
                    // The list refreshes when either table changes, including user name or
                    // portrait edits.
                    _observer = new Observer("black_list","user") {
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
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    // An empty black list gives an empty list, never null.
                    final List<UserSimpleInfo> _result = new ArrayList<UserSimpleInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserSimpleInfo _item;
                        _item = new UserSimpleInfo();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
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

    @Override
    public LiveData<List<FriendShipInfo>> getAllFriendsExcludeGroup(String excludeGroupId) {
        // The subquery collects user ids of the group's members and NOT IN drops those friends:
        // with friends A, B and C and a group holding B and D, the result is A and C. DISTINCT
        // does not change the outcome, as NOT IN only tests membership.
        final String _sql = "SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where friend.id not in (select DISTINCT(group_member.user_id) from group_member where group_member.group_id =?) order by user.order_spelling";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null group id makes the subquery empty, since group_id = NULL is never true, and NOT
        // IN an empty set is true, so every friend is returned.
        if (excludeGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, excludeGroupId);
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // group_member is watched too, so a member joining or leaving the group adds
                    // or removes them on the next recompute.
                    _observer = new Observer("friend","user","group_member") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        // Same nested-user rule as the other friend lists: id is friend.id, so it
                        // alone makes the test pass.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item.setUser(_tmpUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the query bound to this group id.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<FriendShipInfo>> searchFriendsExcludeGroup(String excludeGroupId, String matchSearch) {
        // The parentheses around the OR chain make the group exclusion apply to every keyword
        // branch; without them a friend in the group who matches on a later branch would slip
        // through.
        final String _sql = "SELECT friend.id as id ,alias,portrait_uri,name,region,phone_number,friend_status,message,updateAt,alias_spelling, name_spelling,order_spelling FROM friend left join user on friend.id = user.id where friend.id not in (select DISTINCT(group_member.user_id) from group_member where group_member.group_id =?) and (user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' OR user.name_spelling like '%$' || ? || '%' OR user.alias_spelling like '%$' || ? || '%' OR user.name_spelling_initial  like '%' || ? || '%' OR user.alias_spelling_initial  like '%' || ? || '%' )"
                + "order by user.order_spelling";
        // Seven placeholders: 1 is the group id, 2 to 7 the keyword, in the order of the LIKE
        // tests.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        if (excludeGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, excludeGroupId);
        }
        // A null keyword makes every LIKE false, so the result is empty regardless of the group.
        if (matchSearch == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, matchSearch);
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // Same three tables as getAllFriendsExcludeGroup, since both membership and
                    // names affect the result.
                    _observer = new Observer("friend","user","group_member") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    // Empty when nothing matches; the list keeps the SQL order by order_spelling.
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item.setUser(_tmpUser);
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

    @Override
    public LiveData<List<FriendShipInfo>> getFriendsIncludeGroup(String includeGroupId) {
        // Rows are driven by group_member, and both joins are left joins, so members with no user
        // row or no friend row still appear with those columns NULL. The id comes from
        // group_member.user_id, not friend.id.
        final String _sql = "SELECT group_member.user_id as id ,alias,portrait_uri,name,region,phone_number,friend_status,alias_spelling, name_spelling,order_spelling,message, updateAt, nickname, nickname_spelling FROM group_member left join user on group_member.user_id = user.id left join friend on group_member.user_id = friend.id where group_member.group_id =? order by user.order_spelling";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null group id matches no member, so the list is empty.
        if (includeGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, includeGroupId);
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // Watches all three joined tables; a nickname change in group_member or a new
                    // friendship both trigger a recompute.
                    _observer = new Observer("group_member","user","friend") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    // nickname and nickname_spelling come from the group member side; the user's
                    // own name is read from name.
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfNicknameSpelling = _cursor.getColumnIndexOrThrow("nickname_spelling");
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        // Here id is the member's user id, so a nested user is built for every
                        // member row with a user id, even when the user join found nothing.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        // Alias spelling is set before message here; the order of setters does not
                        // matter, as each reads its own column.
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        // The member's nickname in this group becomes the group display name,
                        // separate from the friend alias in displayName.
                        _item.setGroupDisplayName(_cursor.getString(_cursorIndexOfNickname));
                        _item.setGroupDisplayNameSpelling(_cursor.getString(_cursorIndexOfNicknameSpelling));
                        _item.setUser(_tmpUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the query bound to this group id.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<FriendShipInfo>> searchFriendsIncludeGroup(String includeGroupId,
            String matchSearch) {
        // The group filter sits outside the parentheses, so only members of the given group are
        // ever returned; the last two LIKE tests read group_member columns, so a member found only
        // by group nickname is still listed.
        final String _sql = "SELECT group_member.user_id as id ,alias,portrait_uri,name,region,phone_number,friend_status,alias_spelling, name_spelling,order_spelling,message, updateAt, nickname, nickname_spelling FROM group_member left join user on group_member.user_id = user.id left join friend on group_member.user_id = friend.id where group_member.group_id =? and (user.name like '%' || ? || '%'"
                + "OR user.alias like '%' || ? || '%' OR user.name_spelling like '%$' || ? || '%' OR user.alias_spelling like '%$' || ? || '%' OR user.name_spelling_initial  like '%' || ? || '%' OR user.alias_spelling_initial  like '%' || ? || '%' OR group_member.nickname like '%' || ? || '%' OR group_member.nickname_spelling like '%' || ? || '%' )order by user.order_spelling";
        // Nine placeholders: 1 is the group id, 2 to 9 the keyword, one per LIKE test.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        if (includeGroupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, includeGroupId);
        }
        // A null keyword turns each LIKE to NULL, so no member matches and the list is empty.
        if (matchSearch == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, matchSearch);
        }
        if (matchSearch == null) {
            _statement.bindNull(9);
        } else {
            _statement.bindString(9, matchSearch);
        }
        return new ComputableLiveData<List<FriendShipInfo>>() {
            private Observer _observer;

            @Override
            protected List<FriendShipInfo> compute() {
                if (_observer == null) {
                    // Watches group_member, user and friend, matching the three tables in the
                    // query.
                    _observer = new Observer("group_member","user","friend") {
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
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfFriendStatus = _cursor.getColumnIndexOrThrow("friend_status");
                    final int _cursorIndexOfAliasSpelling = _cursor.getColumnIndexOrThrow("alias_spelling");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfOrderSpelling = _cursor.getColumnIndexOrThrow("order_spelling");
                    final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
                    final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfNicknameSpelling = _cursor.getColumnIndexOrThrow("nickname_spelling");
                    final List<FriendShipInfo> _result = new ArrayList<FriendShipInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FriendShipInfo _item;
                        final FriendDetailInfo _tmpUser;
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPortraitUri) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfNameSpelling) && _cursor.isNull(_cursorIndexOfOrderSpelling))) {
                            _tmpUser = new FriendDetailInfo();
                            _tmpUser.setId(_cursor.getString(_cursorIndexOfId));
                            _tmpUser.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
                            _tmpUser.setNickname(_cursor.getString(_cursorIndexOfName));
                            _tmpUser.setRegion(_cursor.getString(_cursorIndexOfRegion));
                            _tmpUser.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                            _tmpUser.setNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                            _tmpUser.setOrderSpelling(_cursor.getString(_cursorIndexOfOrderSpelling));
                        }  else  {
                            _tmpUser = null;
                        }
                        _item = new FriendShipInfo();
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfAlias));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfFriendStatus));
                        _item.setDisPlayNameSpelling(_cursor.getString(_cursorIndexOfAliasSpelling));
                        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdateAt);
                        }
                        _item.setUpdatedAt(TypeConverters.fromTimestamp(_tmp));
                        // As in getFriendsIncludeGroup, the group nickname and its spelling fill
                        // the group display fields.
                        _item.setGroupDisplayName(_cursor.getString(_cursorIndexOfNickname));
                        _item.setGroupDisplayNameSpelling(_cursor.getString(_cursorIndexOfNicknameSpelling));
                        _item.setUser(_tmpUser);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the query bound to this group and keyword.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<PhoneContactInfo>> getPhoneContactInfo() {
        // The left join keeps contacts that have no user row; their name, portrait_uri,
        // name_spelling and st_account are NULL, and they sort first because order_spelling is
        // NULL.
        final String _sql = "SELECT phone_contact.user_id, phone_contact.phone_number, phone_contact.is_friend,phone_contact.contact_name, user.name, user.portrait_uri, user.name_spelling, user.st_account FROM phone_contact LEFT JOIN user ON phone_contact.user_id = user.id ORDER BY user.order_spelling";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<PhoneContactInfo>>() {
            private Observer _observer;

            @Override
            protected List<PhoneContactInfo> compute() {
                if (_observer == null) {
                    // Watches phone_contact and user, so insertPhoneContactInfo or a user update
                    // refreshes the list.
                    _observer = new Observer("phone_contact","user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
                    final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contact_name");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    // st_account is only read from user; phone_contact has no such column.
                    final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
                    final List<PhoneContactInfo> _result = new ArrayList<PhoneContactInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PhoneContactInfo _item;
                        _item = new PhoneContactInfo();
                        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                        _item.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                        // is_friend holds the relationship stored by the phone contact adapter,
                        // read back as an int.
                        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
                        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
                        // The user's name fills nickName, while the address-book name stays in
                        // contactName.
                        _item.setNickName(_cursor.getString(_cursorIndexOfName));
                        _item.setPortraitUrl(_cursor.getString(_cursorIndexOfPortraitUri));
                        _item.setNickNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                        _item.setStAccount(_cursor.getString(_cursorIndexOfStAccount));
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

    @Override
    public LiveData<List<PhoneContactInfo>> searchPhoneContactInfo(String keyword) {
        // Either test is enough; a contact with no user row can still match on contact_name, as
        // its st_account is NULL.
        final String _sql = "SELECT phone_contact.user_id, phone_contact.phone_number, phone_contact.is_friend,phone_contact.contact_name, user.name, user.portrait_uri, user.name_spelling, user.st_account FROM phone_contact LEFT JOIN user ON phone_contact.user_id = user.id WHERE phone_contact.contact_name like '%' || ? || '%' OR user.st_account like '%' || ? || '%'ORDER BY user.order_spelling";
        // Two placeholders, both bound to the same keyword.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null keyword makes both LIKE tests NULL, so no contact matches.
        if (keyword == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, keyword);
        }
        if (keyword == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, keyword);
        }
        return new ComputableLiveData<List<PhoneContactInfo>>() {
            private Observer _observer;

            @Override
            protected List<PhoneContactInfo> compute() {
                if (_observer == null) {
                    _observer = new Observer("phone_contact","user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
                    final int _cursorIndexOfIsFriend = _cursor.getColumnIndexOrThrow("is_friend");
                    final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contact_name");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portrait_uri");
                    final int _cursorIndexOfNameSpelling = _cursor.getColumnIndexOrThrow("name_spelling");
                    final int _cursorIndexOfStAccount = _cursor.getColumnIndexOrThrow("st_account");
                    final List<PhoneContactInfo> _result = new ArrayList<PhoneContactInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PhoneContactInfo _item;
                        _item = new PhoneContactInfo();
                        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                        _item.setPhone(_cursor.getString(_cursorIndexOfPhoneNumber));
                        _item.setIsFriend(_cursor.getInt(_cursorIndexOfIsFriend));
                        _item.setContactName(_cursor.getString(_cursorIndexOfContactName));
                        _item.setNickName(_cursor.getString(_cursorIndexOfName));
                        _item.setPortraitUrl(_cursor.getString(_cursorIndexOfPortraitUri));
                        _item.setNickNameSpelling(_cursor.getString(_cursorIndexOfNameSpelling));
                        _item.setStAccount(_cursor.getString(_cursorIndexOfStAccount));
                        _result.add(_item);
                    }
                    // The list keeps the SQL order by order_spelling; an empty match gives an
                    // empty list.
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

    @Override
    public LiveData<FriendDescription> getFriendDescription(String friendId) {
        // SELECT * returns the table's columns; they are found by name below, so their order in
        // the table does not matter.
        final String _sql = "SELECT * from `friend_description` WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null friendId matches nothing through id=NULL, so the value is null.
        if (friendId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, friendId);
        }
        return new ComputableLiveData<FriendDescription>() {
            private Observer _observer;

            @Override
            protected FriendDescription compute() {
                if (_observer == null) {
                    // Only friend_description is read, so only it is watched; a change to friend
                    // or user does not recompute this.
                    _observer = new Observer("friend_description") {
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
                    final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
                    final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
                    final FriendDescription _result;
                    // At most the first row is mapped; no stored description gives null.
                    if(_cursor.moveToFirst()) {
                        _result = new FriendDescription();
                        _result.setId(_cursor.getString(_cursorIndexOfId));
                        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                        _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setImageUri(_cursor.getString(_cursorIndexOfImageUri));
                    }  else  {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Frees the query bound to this friend id.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public void removeFromBlackList(List<String> idList) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM black_list WHERE id in (");
        // idList must not be null, since size() throws NullPointerException before any SQL is
        // built.
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Compiled and bound before the transaction starts, so a failure here leaves no
        // transaction open.
        SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Bound in list order from index 1; a null entry binds NULL, which IN never matches, so it
        // removes nothing.
        for (String _item : idList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The delete runs in a transaction, so observers of black_list are notified once for the
        // whole batch.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFriends(List<String> friendIdList) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM friend WHERE id in (");
        // friendIdList must not be null; size() throws before anything runs.
        final int _inputSize = friendIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Each id fills the next placeholder; duplicates are harmless, as IN tests membership and
        // each friend row is deleted once.
        for (String _item : friendIdList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // One transaction for the whole delete; LiveData over friend recomputes once after the
        // commit.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
