/*
 * Stores and reads per-user delivery and seen state for chat messages in a group, kept in the
 * GroupChatInfoTB table of a Room database. Writes go through prebuilt insert and update adapters
 * or shared update statements, and each runs inside its own transaction on the shared __db, ended
 * in a finally block so that a throw rolls it back. Booleans are written as 1 or 0 and read back
 * with any nonzero value meaning true. Updates find a row by srno, and an srno of 0 is inserted as
 * NULL through nullif. The one read returns LiveData that reruns its query whenever
 * GroupChatInfoTB changes.
 */
package com.weldetor.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class GroupChatInfoDao_Impl implements GroupChatInfoDao {
  /**
   * Every adapter and statement below is bound to this database, and every method begins and ends
   * its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert. On a constraint conflict the existing row is removed and the new one is
   * written in its place.
   */
  private final EntityInsertionAdapter<GroupChatInfoList> __insertionAdapterOfGroupChatInfoList;

  /**
   * Used by insertList. A row that would break a constraint is skipped instead of replacing the
   * stored one.
   */
  private final EntityInsertionAdapter<GroupChatInfoList> __insertionAdapterOfGroupChatInfoList_1;

  /**
   * Used by update and updateList. It finds the row by srno and rewrites every column.
   */
  private final EntityDeletionOrUpdateAdapter<GroupChatInfoList> __updateAdapterOfGroupChatInfoList;

  /**
   * The three statements below are cached and reused across calls, so each use must pair acquire
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDelivery;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSeen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupChatInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupChatInfoList = new EntityInsertionAdapter<GroupChatInfoList>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes bind indices 1 to 8 in bind below. nullif sends srno 0 as NULL
        // and any other value unchanged: an object with srno 0 writes NULL, and one with srno 5
        // writes 5.
        return "INSERT OR REPLACE INTO `GroupChatInfoTB` (`groupId`,`chatId`,`userId`,`delivery`,`deliveryTime`,`seen`,`seenTime`,`srno`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatInfoList value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        // Stored as 1 or 0. getDataById turns any nonzero value back into true.
        _tmp = value.getDelivery() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDeliveryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeliveryTime());
        }
        final int _tmp_1;
        _tmp_1 = value.getSeen() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSeenTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeenTime());
        }
        stmt.bindLong(8, value.getSrno());
      }
    };
    this.__insertionAdapterOfGroupChatInfoList_1 = new EntityInsertionAdapter<GroupChatInfoList>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the REPLACE adapter; only the conflict clause differs, so
        // the two bind bodies must be changed together.
        return "INSERT OR IGNORE INTO `GroupChatInfoTB` (`groupId`,`chatId`,`userId`,`delivery`,`deliveryTime`,`seen`,`seenTime`,`srno`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatInfoList value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.getDelivery() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDeliveryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeliveryTime());
        }
        final int _tmp_1;
        _tmp_1 = value.getSeen() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSeenTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeenTime());
        }
        stmt.bindLong(8, value.getSrno());
      }
    };
    this.__updateAdapterOfGroupChatInfoList = new EntityDeletionOrUpdateAdapter<GroupChatInfoList>(__db) {
      @Override
      public String createQuery() {
        // srno appears both in SET and in WHERE. OR REPLACE means that if the new values clash
        // with another row's unique constraint, that other row is deleted.
        return "UPDATE OR REPLACE `GroupChatInfoTB` SET `groupId` = ?,`chatId` = ?,`userId` = ?,`delivery` = ?,`deliveryTime` = ?,`seen` = ?,`seenTime` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatInfoList value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.getDelivery() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDeliveryTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeliveryTime());
        }
        final int _tmp_1;
        _tmp_1 = value.getSeen() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSeenTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSeenTime());
        }
        stmt.bindLong(8, value.getSrno());
        // The ninth parameter is the WHERE key. It is bound with the same srno as the eighth, so
        // the matched row keeps its srno.
        stmt.bindLong(9, value.getSrno());
      }
    };
    this.__preparedStmtOfUpdateDelivery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters in order are delivery, deliveryTime, chatId, groupId, userId. In SQL, a
        // comparison with NULL is never true, so a null key matches no rows.
        final String _query = "UPDATE GroupChatInfoTB set delivery =?, deliveryTime= ? WHERE chatId =? and groupId= ? and userId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE GroupChatInfoTB set seen =?, seenTime= ? WHERE chatId =? and groupId= ? and userId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; there is no filter.
        final String _query = "DELETE FROM GroupChatInfoTB";
        return _query;
      }
    };
  }

  @Override
  public long insert(final GroupChatInfoList groupChatInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row.
      long _result = __insertionAdapterOfGroupChatInfoList.insertAndReturnId(groupChatInfoList);
      // Marked successful only after the insert returns. If the insert throws, endTransaction runs
      // without this mark and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<GroupChatInfoList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so either all are written or none are. The returned ids
      // follow the input order, one per item.
      List<Long> _result = __insertionAdapterOfGroupChatInfoList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupChatInfoList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose srno matches no row changes nothing and raises no error.
      __updateAdapterOfGroupChatInfoList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<GroupChatInfoList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated in turn inside the one transaction, so a failure part way through
      // undoes the earlier updates too.
      __updateAdapterOfGroupChatInfoList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final GroupChatInfoList objList) {
    // The insert or update calls made by the default body open their own transactions. Those nest
    // inside this one, and nothing is committed until this outer transaction ends successfully.
    __db.beginTransaction();
    try {
      // Delegates to the interface's default body inside one transaction
      GroupChatInfoDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<GroupChatInfoList> objList) {
    __db.beginTransaction();
    try {
      // Same nesting as the single-item overload, so the whole list commits or rolls back
      // together.
      GroupChatInfoDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeliveryChat(final boolean status, final String deliveryDt, final String msgID,
      final String groupId, final String userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool and must be returned in the finally block below,
    // or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDelivery.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    // The status flag is stored as 1 or 0.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (deliveryDt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliveryDt);
    }
    _argIndex = 3;
    // A null msgID binds NULL. Because chatId = NULL is never true, the update then touches no
    // rows.
    if (msgID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgID);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 5;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Values are bound before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement goes back to the pool even
      // when the execution throws.
      __preparedStmtOfUpdateDelivery.release(_stmt);
    }
  }

  @Override
  public void updateSeenChat(final boolean status, final String seenDt, final String msgID,
      final String groupId, final String userId) {
    __db.assertNotSuspendingTransaction();
    // Same flow as updateDeliveryChat, but it writes the seen and seenTime columns instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeen.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (seenDt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seenDt);
    }
    _argIndex = 3;
    if (msgID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgID);
    }
    _argIndex = 4;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex = 5;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSeen.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound, because the DELETE has no parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GroupChatInfoList>> getDataById(final String msgID, final String groupID) {
    final String _sql = "SELECT * FROM GroupChatInfoTB WHERE chatId= ? and groupId=?";
    // Takes a query object sized for two arguments from Room's pool. It is given back only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgID);
    }
    _argIndex = 2;
    if (groupID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupID);
    }
    // The LiveData watches GroupChatInfoTB and reruns call whenever that table is invalidated
    // while the LiveData is active, so any write to the table, including the methods above,
    // produces a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GroupChatInfoTB"}, false, new Callable<List<GroupChatInfoList>>() {
      @Override
      public List<GroupChatInfoList> call() throws Exception {
        // Every rerun uses the same bound statement, so msgID and groupID stay fixed for the life
        // of the returned LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryTime");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seenTime");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // The list is sized to the row count up front; no rows gives an empty list, not null.
          final List<GroupChatInfoList> _result = new ArrayList<GroupChatInfoList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GroupChatInfoList _item;
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final String _tmpChatId;
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final boolean _tmpDelivery;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDelivery);
            _tmpDelivery = _tmp != 0;
            final String _tmpDeliveryTime;
            _tmpDeliveryTime = _cursor.getString(_cursorIndexOfDeliveryTime);
            final boolean _tmpSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp_1 != 0;
            final String _tmpSeenTime;
            _tmpSeenTime = _cursor.getString(_cursorIndexOfSeenTime);
            // The constructor takes seven fields, so srno is set afterwards with the setter.
            _item = new GroupChatInfoList(_tmpGroupId,_tmpChatId,_tmpUserId,_tmpDelivery,_tmpDeliveryTime,_tmpSeen,_tmpSeenTime);
            final int _tmpSrno;
            // Read with getInt, so a NULL srno comes back as 0.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, because every rerun
        // still needs it.
        _statement.release();
      }
    });
  }
}
