/*
 * Stores and reads sync records for CRM leads in the CrmLeadsLastSync_TB table through Room, one
 * row per CrmLeadsLastSyncList with srno as the row key used by updates. Writes go through
 * prebuilt insert, update and delete statements, each run inside its own database transaction.
 * Reads return LiveData whose query runs again whenever the table is marked changed. The
 * insertOrUpdate overloads hand control to the interface's default logic, which can call back into
 * the insert and update methods under one outer transaction.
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

/**
 * Every method here uses the single RoomDatabase passed to the constructor, so writes and the
 * LiveData invalidation tracking share that database.
 */
public final class CrmLeadsLastSyncDao_Impl implements CrmLeadsLastSyncDao {
  private final RoomDatabase __db;

  /**
   * Used only by insert; a row whose key already exists is replaced, not rejected.
   */
  private final EntityInsertionAdapter<CrmLeadsLastSyncList> __insertionAdapterOfCrmLeadsLastSyncList;

  /**
   * Used only by insertList; a conflicting row is skipped and the existing row stays unchanged.
   */
  private final EntityInsertionAdapter<CrmLeadsLastSyncList> __insertionAdapterOfCrmLeadsLastSyncList_1;

  /**
   * Matches rows by srno, so an entity whose srno is not in the table changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<CrmLeadsLastSyncList> __updateAdapterOfCrmLeadsLastSyncList;

  /**
   * One DELETE statement reused by both delete methods; each call acquires it and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCRMLAstSyncData;

  public CrmLeadsLastSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrmLeadsLastSyncList = new EntityInsertionAdapter<CrmLeadsLastSyncList>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an srno of 0 as NULL; any other srno is stored as given.
        return "INSERT OR REPLACE INTO `CrmLeadsLastSync_TB` (`pipelineId`,`lastSyncDate`,`mTab`,`status`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmLeadsLastSyncList value) {
        // Binding order must match the column list in the query: pipelineId, lastSyncDate, mTab,
        // status, srno.
        if (value.getPipelineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPipelineId());
        }
        if (value.getLastSyncDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastSyncDate());
        }
        if (value.getMTab() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTab());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // srno is bound as a long with no null check, so it is never bound as NULL here; only the
        // SQL nullif can turn it into NULL.
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__insertionAdapterOfCrmLeadsLastSyncList_1 = new EntityInsertionAdapter<CrmLeadsLastSyncList>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the replacing insert; only the conflict rule differs.
        return "INSERT OR IGNORE INTO `CrmLeadsLastSync_TB` (`pipelineId`,`lastSyncDate`,`mTab`,`status`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmLeadsLastSyncList value) {
        if (value.getPipelineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPipelineId());
        }
        if (value.getLastSyncDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastSyncDate());
        }
        if (value.getMTab() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTab());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__updateAdapterOfCrmLeadsLastSyncList = new EntityDeletionOrUpdateAdapter<CrmLeadsLastSyncList>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the old srno in the WHERE clause; the fifth writes srno back.
        // Both take the same value, so the key itself never changes.
        return "UPDATE OR REPLACE `CrmLeadsLastSync_TB` SET `pipelineId` = ?,`lastSyncDate` = ?,`mTab` = ?,`status` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrmLeadsLastSyncList value) {
        if (value.getPipelineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPipelineId());
        }
        if (value.getLastSyncDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastSyncDate());
        }
        if (value.getMTab() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTab());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        stmt.bindLong(5, value.getSrno());
        // Binds the srno of the passed entity a second time, this time for the WHERE clause.
        stmt.bindLong(6, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAllCRMLAstSyncData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CrmLeadsLastSync_TB";
        return _query;
      }
    };
  }

  /**
   * Returns the row id from the insert; if the row replaces an existing one, that row's key is
   * reused.
   */
  @Override
  public long insert(final CrmLeadsLastSyncList crmLeadsLastSyncList) {
    // Blocks a call made from inside a suspending transaction before a blocking transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCrmLeadsLastSyncList.insertAndReturnId(crmLeadsLastSyncList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per list item, in list order. With OR IGNORE, SQLite reports -1 for each row it
   * skips, so a list of three with one duplicate key might give 5, -1, 6.
   */
  @Override
  public List<Long> insertList(final ArrayList<CrmLeadsLastSyncList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfCrmLeadsLastSyncList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Any field that is null on the entity is written as NULL, not left unchanged.
   */
  @Override
  public void update(final CrmLeadsLastSyncList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCrmLeadsLastSyncList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every item is updated in one transaction, so either all of them are written or none is.
   */
  @Override
  public void updateList(final ArrayList<CrmLeadsLastSyncList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCrmLeadsLastSyncList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The default logic decides between insert and update. The insert and update calls it makes open
   * nested transactions inside this one. If one of them throws, the outer transaction is rolled
   * back as a whole.
   */
  @Override
  public void insertOrUpdate(final CrmLeadsLastSyncList objList) {
    // Unlike the other write methods, this one does not check for a suspending transaction first.
    __db.beginTransaction();
    try {
      CrmLeadsLastSyncDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the same default logic, also wrapped in one outer transaction.
   */
  @Override
  public void insertOrUpdate(final ArrayList<CrmLeadsLastSyncList> objList) {
    __db.beginTransaction();
    try {
      CrmLeadsLastSyncDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears every row in the table. It runs the same shared statement as deleteAll, so the two
   * methods behave the same.
   */
  @Override
  public void deleteAllCRMLAstSyncData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally, so a failed
    // delete still hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCRMLAstSyncData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction, so the statement is free for reuse only once the transaction
      // has closed.
      __preparedStmtOfDeleteAllCRMLAstSyncData.release(_stmt);
    }
  }

  /**
   * Same effect as deleteAllCRMLAstSyncData.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCRMLAstSyncData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCRMLAstSyncData.release(_stmt);
    }
  }

  /**
   * Returns all rows with the highest srno first. The list is empty, not null, when the table has
   * no rows.
   */
  @Override
  public LiveData<List<CrmLeadsLastSyncList>> getAllData() {
    final String _sql = "SELECT * FROM CrmLeadsLastSync_TB ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only CrmLeadsLastSync_TB is watched, so any write to that table through this database makes
    // observers get a fresh list. The false flag means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeadsLastSync_TB"}, false, new Callable<List<CrmLeadsLastSyncList>>() {
      @Override
      public List<CrmLeadsLastSyncList> call() throws Exception {
        // Re-runs the same bound query on each refresh. A failure throws out of call, and the
        // finally still closes the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPipelineId = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineId");
          final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncDate");
          final int _cursorIndexOfMTab = CursorUtil.getColumnIndexOrThrow(_cursor, "mTab");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // getCount sizes the list up front, which avoids growth while rows are copied.
          final List<CrmLeadsLastSyncList> _result = new ArrayList<CrmLeadsLastSyncList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CrmLeadsLastSyncList _item;
            final String _tmpPipelineId;
            _tmpPipelineId = _cursor.getString(_cursorIndexOfPipelineId);
            final String _tmpLastSyncDate;
            _tmpLastSyncDate = _cursor.getString(_cursorIndexOfLastSyncDate);
            final String _tmpMTab;
            _tmpMTab = _cursor.getString(_cursorIndexOfMTab);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            // The constructor takes only the four text columns. A NULL in any of them comes
            // through as a Java null.
            _item = new CrmLeadsLastSyncList(_tmpPipelineId,_tmpLastSyncDate,_tmpMTab,_tmpStatus);
            // srno is set after construction and read as an int; a NULL srno reads as 0.
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage collected, because every
      // LiveData refresh needs the bound statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * dealTBType is matched against the status column. All three filters must match exactly, and
   * results come highest srno first.
   */
  @Override
  public LiveData<List<CrmLeadsLastSyncList>> getLastSyncDataById(final String id, final String mTab,
      final String dealTBType) {
    final String _sql = "SELECT * FROM CrmLeadsLastSync_TB WHERE pipelineId = ? and mTab= ? and status= ? ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as NULL, and "column = NULL" matches no row in SQL. Passing id =
    // null therefore always gives an empty list, even if rows hold NULL pipelineId.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (mTab == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTab);
    }
    _argIndex = 3;
    if (dealTBType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dealTBType);
    }
    // The bound arguments are fixed when this LiveData is created. To filter on other values, call
    // this method again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeadsLastSync_TB"}, false, new Callable<List<CrmLeadsLastSyncList>>() {
      @Override
      public List<CrmLeadsLastSyncList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPipelineId = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineId");
          final int _cursorIndexOfLastSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncDate");
          final int _cursorIndexOfMTab = CursorUtil.getColumnIndexOrThrow(_cursor, "mTab");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<CrmLeadsLastSyncList> _result = new ArrayList<CrmLeadsLastSyncList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CrmLeadsLastSyncList _item;
            final String _tmpPipelineId;
            _tmpPipelineId = _cursor.getString(_cursorIndexOfPipelineId);
            final String _tmpLastSyncDate;
            _tmpLastSyncDate = _cursor.getString(_cursorIndexOfLastSyncDate);
            final String _tmpMTab;
            _tmpMTab = _cursor.getString(_cursorIndexOfMTab);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item = new CrmLeadsLastSyncList(_tmpPipelineId,_tmpLastSyncDate,_tmpMTab,_tmpStatus);
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the statement holding the three bound filter values once the callable is no longer
      // reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
