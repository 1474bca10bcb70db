package com.quamenix.retailer.Room.Dao;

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

import com.weldetor.Room.CallHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each adapter and statement here is bound to the single RoomDatabase passed in, and every write
 * goes through a transaction on it.
 */
@SuppressWarnings("unchecked")
public final class CallHistoryDao_Impl implements CallHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallHistory> __insertionAdapterOfCallHistory;

  private final EntityInsertionAdapter<CallHistory> __insertionAdapterOfCallHistory_1;

  private final EntityDeletionOrUpdateAdapter<CallHistory> __updateAdapterOfCallHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCalls;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCallsAfterLimit;

  public CallHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallHistory = new EntityInsertionAdapter<CallHistory>(__db) {
      @Override
      public String createQuery() {
        // A srno of 0 binds as NULL through nullif rather than as the value 0, so an object whose
        // srno was never set is not stored under the key 0. INSERT OR REPLACE deletes any existing
        // row that conflicts on a unique key and writes this one in its place.
        return "INSERT OR REPLACE INTO `CallHistory_TB` (`rowNumber`,`mNumber`,`mDateTime`,`isConnected`,`mName`,`mDuration`,`mSource`,`mLeadId`,`srno`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallHistory value) {
        if (value.getRowNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRowNumber());
        }
        if (value.getMNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMNumber());
        }
        if (value.getMDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMDateTime());
        }
        if (value.isConnected() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isConnected());
        }
        if (value.getMName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMName());
        }
        if (value.getMDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMDuration());
        }
        if (value.getMSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMSource());
        }
        if (value.getMLeadId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMLeadId());
        }
        stmt.bindLong(9, value.getSrno());
      }
    };
    this.__insertionAdapterOfCallHistory_1 = new EntityInsertionAdapter<CallHistory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that conflicts with an existing one instead of replacing
        // it. A batch therefore never overwrites stored calls, and each skipped row reports -1 in
        // the returned id list.
        return "INSERT OR IGNORE INTO `CallHistory_TB` (`rowNumber`,`mNumber`,`mDateTime`,`isConnected`,`mName`,`mDuration`,`mSource`,`mLeadId`,`srno`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallHistory value) {
        if (value.getRowNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRowNumber());
        }
        if (value.getMNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMNumber());
        }
        if (value.getMDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMDateTime());
        }
        if (value.isConnected() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isConnected());
        }
        if (value.getMName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMName());
        }
        if (value.getMDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMDuration());
        }
        if (value.getMSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMSource());
        }
        if (value.getMLeadId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMLeadId());
        }
        stmt.bindLong(9, value.getSrno());
      }
    };
    this.__updateAdapterOfCallHistory = new EntityDeletionOrUpdateAdapter<CallHistory>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the object's own srno, so an update can change every other column
        // but never moves a row to a new key. OR REPLACE means that if the new values break a
        // unique constraint, the other row holding them is deleted.
        return "UPDATE OR REPLACE `CallHistory_TB` SET `rowNumber` = ?,`mNumber` = ?,`mDateTime` = ?,`isConnected` = ?,`mName` = ?,`mDuration` = ?,`mSource` = ?,`mLeadId` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallHistory value) {
        if (value.getRowNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRowNumber());
        }
        if (value.getMNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMNumber());
        }
        if (value.getMDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMDateTime());
        }
        if (value.isConnected() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isConnected());
        }
        if (value.getMName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMName());
        }
        if (value.getMDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMDuration());
        }
        if (value.getMSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMSource());
        }
        if (value.getMLeadId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMLeadId());
        }
        stmt.bindLong(9, value.getSrno());
        // Slot 10 feeds the WHERE clause, and slot 9 writes the same value back. Keep the two in
        // step, or the update would target one row and rename it.
        stmt.bindLong(10, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteCalls = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CallHistory_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCallsAfterLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This keeps the 1000 rows with the largest srno and deletes the rest. For example, with
        // srno 1..1200 present, rows 1..200 go. On a table with 1000 rows or fewer, nothing is
        // deleted.
        final String _query = "DELETE FROM CallHistory_TB WHERE srno NOT IN (SELECT srno FROM CallHistory_TB ORDER BY srno DESC LIMIT 1000)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CallHistory callHistory) {
    // Guards against a blocking call being made while a coroutine-suspending transaction is open
    // on this thread.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally rolls back every change unless setTransactionSuccessful was
    // reached. An exception thrown by the adapter therefore leaves the table untouched.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row. Under REPLACE, a conflicting row is removed
      // first, so the count of rows does not grow in that case.
      long _result = __insertionAdapterOfCallHistory.insertAndReturnId(callHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<CallHistory> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids are in the same order as mData. An entry is -1 where IGNORE skipped a
      // conflicting row. An empty list inserts nothing and returns an empty list.
      List<Long> _result = __insertionAdapterOfCallHistory_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CallHistory mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for one object. A srno matching no row changes nothing and throws
      // nothing.
      __updateAdapterOfCallHistory.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<CallHistory> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates run in one transaction, so a failure on any item rolls back the ones before
      // it.
      __updateAdapterOfCallHistory.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final CallHistory objList) {
    __db.beginTransaction();
    try {
      // The default method may run several statements. Wrapping it in one transaction makes the
      // whole insert-or-update either commit together or roll back together.
      CallHistoryDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<CallHistory> objList) {
    __db.beginTransaction();
    try {
      CallHistoryDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCalls() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in finally, after the
    // transaction ends, so the next caller can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCalls.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCalls.release(_stmt);
    }
  }

  @Override
  public void deleteCallsAfterLimit() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallsAfterLimit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCallsAfterLimit.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // This runs the same statement as deleteCalls and removes every row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCalls.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCalls.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CallHistory>> getAllHistory() {
    // Newest first, assuming larger srno means later insertion. The result is recomputed whenever
    // CallHistory_TB changes.
    final String _sql = "SELECT * FROM CallHistory_TB ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the Callable after each write to the listed table. Any new table read
    // by this query must be added to the array, or its changes will not refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CallHistory_TB"}, false, new Callable<List<CallHistory>>() {
      @Override
      public List<CallHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfMNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumber");
          final int _cursorIndexOfMDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateTime");
          final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
          final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
          final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
          final int _cursorIndexOfMSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mSource");
          final int _cursorIndexOfMLeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "mLeadId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // The capacity is only a size hint taken from the cursor. An empty table yields an empty
          // list, not null.
          final List<CallHistory> _result = new ArrayList<CallHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallHistory _item;
            final String _tmpRowNumber;
            _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
            final String _tmpMNumber;
            _tmpMNumber = _cursor.getString(_cursorIndexOfMNumber);
            final String _tmpMDateTime;
            _tmpMDateTime = _cursor.getString(_cursorIndexOfMDateTime);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfMName);
            final String _tmpMDuration;
            _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
            final String _tmpMSource;
            _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
            final String _tmpMLeadId;
            _tmpMLeadId = _cursor.getString(_cursorIndexOfMLeadId);
            // The constructor does not take srno, so it is set separately after the row's other
            // columns are read.
            _item = new CallHistory(_tmpRowNumber,_tmpMNumber,_tmpMDateTime,_tmpIsConnected,_tmpMName,_tmpMDuration,_tmpMSource,_tmpMLeadId);
            final int _tmpSrno;
            // srno is read with getInt, so a stored value outside the int range would be
            // truncated.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is kept for every re-run of the LiveData. It is released only when the Callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CallHistory>> getMyCallHistoryFilter(final String isConnected) {
    // With a null argument, the comparison isConnected = NULL is never true in SQL, so the list is
    // empty. This does not return rows where isConnected is NULL.
    final String _sql = "SELECT * FROM CallHistory_TB WHERE isConnected =? ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isConnected == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isConnected);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"CallHistory_TB"}, false, new Callable<List<CallHistory>>() {
      @Override
      public List<CallHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfMNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumber");
          final int _cursorIndexOfMDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateTime");
          final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
          final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
          final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
          final int _cursorIndexOfMSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mSource");
          final int _cursorIndexOfMLeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "mLeadId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<CallHistory> _result = new ArrayList<CallHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallHistory _item;
            final String _tmpRowNumber;
            _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
            final String _tmpMNumber;
            _tmpMNumber = _cursor.getString(_cursorIndexOfMNumber);
            final String _tmpMDateTime;
            _tmpMDateTime = _cursor.getString(_cursorIndexOfMDateTime);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfMName);
            final String _tmpMDuration;
            _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
            final String _tmpMSource;
            _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
            final String _tmpMLeadId;
            _tmpMLeadId = _cursor.getString(_cursorIndexOfMLeadId);
            _item = new CallHistory(_tmpRowNumber,_tmpMNumber,_tmpMDateTime,_tmpIsConnected,_tmpMName,_tmpMDuration,_tmpMSource,_tmpMLeadId);
            final int _tmpSrno;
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CallHistory>> getMyCallHistoryDate(final String mDate) {
    // This is a substring match: for example, an mDate of "2" matches any mDateTime containing
    // that character. An empty string matches every non-null mDateTime, and a null argument
    // matches nothing. A "%" or "_" in the argument acts as a wildcard.
    final String _sql = "SELECT * FROM CallHistory_TB WHERE mDateTime LIKE '%' || ? || '%' ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mDate);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"CallHistory_TB"}, false, new Callable<List<CallHistory>>() {
      @Override
      public List<CallHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfMNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumber");
          final int _cursorIndexOfMDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateTime");
          final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
          final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
          final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
          final int _cursorIndexOfMSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mSource");
          final int _cursorIndexOfMLeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "mLeadId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<CallHistory> _result = new ArrayList<CallHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallHistory _item;
            final String _tmpRowNumber;
            _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
            final String _tmpMNumber;
            _tmpMNumber = _cursor.getString(_cursorIndexOfMNumber);
            final String _tmpMDateTime;
            _tmpMDateTime = _cursor.getString(_cursorIndexOfMDateTime);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfMName);
            final String _tmpMDuration;
            _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
            final String _tmpMSource;
            _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
            final String _tmpMLeadId;
            _tmpMLeadId = _cursor.getString(_cursorIndexOfMLeadId);
            _item = new CallHistory(_tmpRowNumber,_tmpMNumber,_tmpMDateTime,_tmpIsConnected,_tmpMName,_tmpMDuration,_tmpMSource,_tmpMLeadId);
            final int _tmpSrno;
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CallHistory>> getAllContactWithNumber(final String phoneNo) {
    // A substring match on mNumber, with the same rules as the date filter. There is no ORDER BY,
    // so row order is whatever SQLite returns and may change between runs.
    final String _sql = "SELECT * FROM CallHistory_TB WHERE mNumber LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phoneNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneNo);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"CallHistory_TB"}, false, new Callable<List<CallHistory>>() {
      @Override
      public List<CallHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
          final int _cursorIndexOfMNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mNumber");
          final int _cursorIndexOfMDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateTime");
          final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
          final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
          final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "mDuration");
          final int _cursorIndexOfMSource = CursorUtil.getColumnIndexOrThrow(_cursor, "mSource");
          final int _cursorIndexOfMLeadId = CursorUtil.getColumnIndexOrThrow(_cursor, "mLeadId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<CallHistory> _result = new ArrayList<CallHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallHistory _item;
            final String _tmpRowNumber;
            _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
            final String _tmpMNumber;
            _tmpMNumber = _cursor.getString(_cursorIndexOfMNumber);
            final String _tmpMDateTime;
            _tmpMDateTime = _cursor.getString(_cursorIndexOfMDateTime);
            final String _tmpIsConnected;
            _tmpIsConnected = _cursor.getString(_cursorIndexOfIsConnected);
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfMName);
            final String _tmpMDuration;
            _tmpMDuration = _cursor.getString(_cursorIndexOfMDuration);
            final String _tmpMSource;
            _tmpMSource = _cursor.getString(_cursorIndexOfMSource);
            final String _tmpMLeadId;
            _tmpMLeadId = _cursor.getString(_cursorIndexOfMLeadId);
            _item = new CallHistory(_tmpRowNumber,_tmpMNumber,_tmpMDateTime,_tmpIsConnected,_tmpMName,_tmpMDuration,_tmpMSource,_tmpMLeadId);
            final int _tmpSrno;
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
        _statement.release();
      }
    });
  }
}
