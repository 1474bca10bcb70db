/*
 * Persists PaidIncentiveTypeWise records in the SQLite table PaidIncentiveTypeWise_TB and reads
 * them back, with srno as the column that updates use to find a row. Writes go through statement
 * adapters built once in the constructor and kept for the life of the object. Each write runs in
 * its own transaction. The three list queries return LiveData whose callable re-runs the SELECT
 * whenever the table is invalidated, and each maps every cursor row into a new entity. The boolean
 * query runs at once on the calling thread and only reports whether a matching row exists.
 */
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

import com.britetia.Room.PaidIncentiveTypeWise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every operation goes through the single RoomDatabase passed to the constructor, so all of them
 * share its connection, its transactions and its invalidation tracker.
 */
@SuppressWarnings("unchecked")
public final class PaidIncentiveTypeWiseDao_Impl implements PaidIncentiveTypeWiseDao {
  /**
   * The database that owns the transactions, the statement cache and the invalidation tracker used
   * by the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for insert(). Its REPLACE conflict rule means a row whose srno is already stored is
   * overwritten instead of raising an error.
   */
  private final EntityInsertionAdapter<PaidIncentiveTypeWise> __insertionAdapterOfPaidIncentiveTypeWise;

  /**
   * Adapter for insertList(). Its IGNORE conflict rule leaves an existing row untouched, so a
   * duplicate in the list is skipped rather than replacing the stored row.
   */
  private final EntityInsertionAdapter<PaidIncentiveTypeWise> __insertionAdapterOfPaidIncentiveTypeWise_1;

  /**
   * Used by both update() and updateList(). It matches rows on srno and rewrites every other
   * column from the entity.
   */
  private final EntityDeletionOrUpdateAdapter<PaidIncentiveTypeWise> __updateAdapterOfPaidIncentiveTypeWise;

  /**
   * A single compiled DELETE statement, shared by deleteContact() and deleteAll(). It must be
   * acquired before use and released afterwards so that it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContact;

  /**
   * Builds every write statement up front so that later calls only bind values and execute. The
   * callers must share the same database instance that the queries track.
   */
  public PaidIncentiveTypeWiseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaidIncentiveTypeWise = new EntityInsertionAdapter<PaidIncentiveTypeWise>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when srno is 0, and otherwise stores the number as given. For
        // example, srno 0 becomes NULL, while srno 7 is stored as 7 and, under REPLACE, overwrites
        // a row that already has srno 7.
        return "INSERT OR REPLACE INTO `PaidIncentiveTypeWise_TB` (`maxID`,`maxIDInt`,`claimID`,`claimDateStr`,`incentiveAmount`,`incentiveType`,`description`,`status`,`paidDateStr`,`empDesg`,`empName`,`maturityDtStr`,`incentiveTypeID`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentiveTypeWise value) {
        // Each nullable string field is bound as SQL NULL when it is null, because bindString
        // rejects null. Placeholders 1 to 13 follow the column order of the INSERT list.
        if (value.getMaxID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMaxID());
        }
        if (value.getMaxIDInt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaxIDInt());
        }
        if (value.getClaimID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClaimID());
        }
        if (value.getClaimDateStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClaimDateStr());
        }
        if (value.getIncentiveAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIncentiveAmount());
        }
        if (value.getIncentiveType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIncentiveType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getPaidDateStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaidDateStr());
        }
        if (value.getEmpDesg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmpDesg());
        }
        if (value.getEmpName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmpName());
        }
        if (value.getMaturityDtStr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaturityDtStr());
        }
        if (value.getIncentiveTypeID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIncentiveTypeID());
        }
        // srno is read as a primitive and is always bound. Zero is the value that the SQL's nullif
        // turns into NULL.
        stmt.bindLong(14, value.getSrno());
      }
    };
    this.__insertionAdapterOfPaidIncentiveTypeWise_1 = new EntityInsertionAdapter<PaidIncentiveTypeWise>(__db) {
      @Override
      public String createQuery() {
        // Same columns and the same srno-to-NULL rule as the REPLACE adapter. Only the conflict
        // rule differs, so both bind methods must be kept in step whenever a column is added or
        // reordered.
        return "INSERT OR IGNORE INTO `PaidIncentiveTypeWise_TB` (`maxID`,`maxIDInt`,`claimID`,`claimDateStr`,`incentiveAmount`,`incentiveType`,`description`,`status`,`paidDateStr`,`empDesg`,`empName`,`maturityDtStr`,`incentiveTypeID`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentiveTypeWise value) {
        if (value.getMaxID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMaxID());
        }
        if (value.getMaxIDInt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaxIDInt());
        }
        if (value.getClaimID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClaimID());
        }
        if (value.getClaimDateStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClaimDateStr());
        }
        if (value.getIncentiveAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIncentiveAmount());
        }
        if (value.getIncentiveType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIncentiveType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getPaidDateStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaidDateStr());
        }
        if (value.getEmpDesg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmpDesg());
        }
        if (value.getEmpName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmpName());
        }
        if (value.getMaturityDtStr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaturityDtStr());
        }
        if (value.getIncentiveTypeID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIncentiveTypeID());
        }
        stmt.bindLong(14, value.getSrno());
      }
    };
    this.__updateAdapterOfPaidIncentiveTypeWise = new EntityDeletionOrUpdateAdapter<PaidIncentiveTypeWise>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values break a uniqueness constraint, SQLite
        // deletes the conflicting row instead of failing. srno is written back to itself, so only
        // the other columns actually change.
        return "UPDATE OR REPLACE `PaidIncentiveTypeWise_TB` SET `maxID` = ?,`maxIDInt` = ?,`claimID` = ?,`claimDateStr` = ?,`incentiveAmount` = ?,`incentiveType` = ?,`description` = ?,`status` = ?,`paidDateStr` = ?,`empDesg` = ?,`empName` = ?,`maturityDtStr` = ?,`incentiveTypeID` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentiveTypeWise value) {
        if (value.getMaxID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMaxID());
        }
        if (value.getMaxIDInt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaxIDInt());
        }
        if (value.getClaimID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClaimID());
        }
        if (value.getClaimDateStr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClaimDateStr());
        }
        if (value.getIncentiveAmount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIncentiveAmount());
        }
        if (value.getIncentiveType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIncentiveType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getPaidDateStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPaidDateStr());
        }
        if (value.getEmpDesg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmpDesg());
        }
        if (value.getEmpName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmpName());
        }
        if (value.getMaturityDtStr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaturityDtStr());
        }
        if (value.getIncentiveTypeID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIncentiveTypeID());
        }
        // srno is bound twice: placeholder 14 for the SET clause and 15 for the WHERE clause. An
        // entity whose srno matches no stored row changes nothing.
        stmt.bindLong(14, value.getSrno());
        stmt.bindLong(15, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM PaidIncentiveTypeWise_TB";
        return _query;
      }
    };
  }

  /**
   * Returns the SQLite row id of the inserted or replacing row. The transaction commits only if
   * insertAndReturnId returns without throwing.
   */
  @Override
  public long insert(final PaidIncentiveTypeWise paidIncentiveTypeWise) {
    // Room throws here when the call is made from inside one of its suspending (coroutine)
    // transactions, because this blocking call would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only after the insert succeeds. An exception skips it,
      // so endTransaction in finally rolls the insert back.
      long _result = __insertionAdapterOfPaidIncentiveTypeWise.insertAndReturnId(paidIncentiveTypeWise);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, on an exception,
   * none are.
   */
  @Override
  public List<Long> insertList(final ArrayList<PaidIncentiveTypeWise> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id for each element, in list order. With IGNORE, an element that collides with
      // an existing row is skipped, and Android's insert reports -1 for it. An empty list yields
      // an empty id list.
      List<Long> _result = __insertionAdapterOfPaidIncentiveTypeWise_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the SET-all-columns update for one entity in its own transaction. The count of
   * affected rows is discarded, so the caller cannot tell whether a row with that srno existed.
   */
  @Override
  public void update(final PaidIncentiveTypeWise mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPaidIncentiveTypeWise.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every element inside one transaction, so a failure part-way through rolls back all the
   * earlier updates in the list.
   */
  @Override
  public void updateList(final ArrayList<PaidIncentiveTypeWise> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPaidIncentiveTypeWise.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default insert-or-update logic in one outer transaction. The insert and
   * update calls it makes open nested transactions, and on Android SQLite a nested one that fails
   * marks the outer one failed too, so the whole step commits or rolls back together.
   */
  @Override
  public void insertOrUpdate(final PaidIncentiveTypeWise objList) {
    __db.beginTransaction();
    try {
      // The default logic is given this instance, so it calls back into the insert and update
      // methods of this class.
      PaidIncentiveTypeWiseDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the same wrapper. One transaction covers every element that the default logic
   * processes.
   */
  @Override
  public void insertOrUpdate(final ArrayList<PaidIncentiveTypeWise> objList) {
    __db.beginTransaction();
    try {
      PaidIncentiveTypeWiseDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row from the table through the shared DELETE statement.
   */
  @Override
  public void deleteContact() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and is released in finally after the
    // transaction ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContact.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContact.release(_stmt);
    }
  }

  /**
   * Identical to deleteContact(): it uses the same statement and so also clears the whole table.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContact.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContact.release(_stmt);
    }
  }

  /**
   * The returned LiveData delivers the full table and re-queries whenever a write touches
   * PaidIncentiveTypeWise_TB. The query runs only while the LiveData is observed, not when this
   * method is called.
   */
  @Override
  public LiveData<List<PaidIncentiveTypeWise>> getAllPaidIncentive() {
    final String _sql = "SELECT * FROM PaidIncentiveTypeWise_TB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name passed here is what the invalidation tracker watches. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PaidIncentiveTypeWise_TB"}, false, new Callable<List<PaidIncentiveTypeWise>>() {
      @Override
      public List<PaidIncentiveTypeWise> call() throws Exception {
        // The same bound statement is reused on every re-run, which is why it is released only in
        // finalize() rather than after the first query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than by position. A missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfMaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "maxID");
          final int _cursorIndexOfMaxIDInt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxIDInt");
          final int _cursorIndexOfClaimID = CursorUtil.getColumnIndexOrThrow(_cursor, "claimID");
          final int _cursorIndexOfClaimDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "claimDateStr");
          final int _cursorIndexOfIncentiveAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveAmount");
          final int _cursorIndexOfIncentiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveType");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaidDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDateStr");
          final int _cursorIndexOfEmpDesg = CursorUtil.getColumnIndexOrThrow(_cursor, "empDesg");
          final int _cursorIndexOfEmpName = CursorUtil.getColumnIndexOrThrow(_cursor, "empName");
          final int _cursorIndexOfMaturityDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "maturityDtStr");
          final int _cursorIndexOfIncentiveTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveTypeID");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // The list is presized to the row count, and an empty table produces an empty list, not
          // null.
          final List<PaidIncentiveTypeWise> _result = new ArrayList<PaidIncentiveTypeWise>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaidIncentiveTypeWise _item;
            final String _tmpMaxID;
            // Android's getString returns null for a NULL column, so a null field that was stored
            // earlier comes back as null.
            _tmpMaxID = _cursor.getString(_cursorIndexOfMaxID);
            final String _tmpMaxIDInt;
            _tmpMaxIDInt = _cursor.getString(_cursorIndexOfMaxIDInt);
            final String _tmpClaimID;
            _tmpClaimID = _cursor.getString(_cursorIndexOfClaimID);
            final String _tmpClaimDateStr;
            _tmpClaimDateStr = _cursor.getString(_cursorIndexOfClaimDateStr);
            final String _tmpIncentiveAmount;
            _tmpIncentiveAmount = _cursor.getString(_cursorIndexOfIncentiveAmount);
            final String _tmpIncentiveType;
            _tmpIncentiveType = _cursor.getString(_cursorIndexOfIncentiveType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpPaidDateStr;
            _tmpPaidDateStr = _cursor.getString(_cursorIndexOfPaidDateStr);
            final String _tmpEmpDesg;
            _tmpEmpDesg = _cursor.getString(_cursorIndexOfEmpDesg);
            final String _tmpEmpName;
            _tmpEmpName = _cursor.getString(_cursorIndexOfEmpName);
            final String _tmpMaturityDtStr;
            _tmpMaturityDtStr = _cursor.getString(_cursorIndexOfMaturityDtStr);
            final String _tmpIncentiveTypeID;
            _tmpIncentiveTypeID = _cursor.getString(_cursorIndexOfIncentiveTypeID);
            _item = new PaidIncentiveTypeWise(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpIncentiveTypeID);
            // srno is not a constructor argument, so it is set afterwards. getInt yields 0 for a
            // NULL column.
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every re-run of the callable, so it is returned to the pool
      // only when the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping as getAllPaidIncentive(), limited to rows whose status equals mStatus.
   */
  @Override
  public LiveData<List<PaidIncentiveTypeWise>> getStatusPaidIncentive(final String mStatus) {
    final String _sql = "SELECT * FROM PaidIncentiveTypeWise_TB where status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mStatus is bound as SQL NULL. Because status = NULL is never true in SQL, that case
    // always emits an empty list, even when rows with a NULL status exist.
    if (mStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mStatus);
    }
    // The table is still watched as a whole, so a write to any row re-runs this filtered query,
    // even when no matching row has changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PaidIncentiveTypeWise_TB"}, false, new Callable<List<PaidIncentiveTypeWise>>() {
      @Override
      public List<PaidIncentiveTypeWise> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "maxID");
          final int _cursorIndexOfMaxIDInt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxIDInt");
          final int _cursorIndexOfClaimID = CursorUtil.getColumnIndexOrThrow(_cursor, "claimID");
          final int _cursorIndexOfClaimDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "claimDateStr");
          final int _cursorIndexOfIncentiveAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveAmount");
          final int _cursorIndexOfIncentiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveType");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaidDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDateStr");
          final int _cursorIndexOfEmpDesg = CursorUtil.getColumnIndexOrThrow(_cursor, "empDesg");
          final int _cursorIndexOfEmpName = CursorUtil.getColumnIndexOrThrow(_cursor, "empName");
          final int _cursorIndexOfMaturityDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "maturityDtStr");
          final int _cursorIndexOfIncentiveTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveTypeID");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<PaidIncentiveTypeWise> _result = new ArrayList<PaidIncentiveTypeWise>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaidIncentiveTypeWise _item;
            final String _tmpMaxID;
            _tmpMaxID = _cursor.getString(_cursorIndexOfMaxID);
            final String _tmpMaxIDInt;
            _tmpMaxIDInt = _cursor.getString(_cursorIndexOfMaxIDInt);
            final String _tmpClaimID;
            _tmpClaimID = _cursor.getString(_cursorIndexOfClaimID);
            final String _tmpClaimDateStr;
            _tmpClaimDateStr = _cursor.getString(_cursorIndexOfClaimDateStr);
            final String _tmpIncentiveAmount;
            _tmpIncentiveAmount = _cursor.getString(_cursorIndexOfIncentiveAmount);
            final String _tmpIncentiveType;
            _tmpIncentiveType = _cursor.getString(_cursorIndexOfIncentiveType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpPaidDateStr;
            _tmpPaidDateStr = _cursor.getString(_cursorIndexOfPaidDateStr);
            final String _tmpEmpDesg;
            _tmpEmpDesg = _cursor.getString(_cursorIndexOfEmpDesg);
            final String _tmpEmpName;
            _tmpEmpName = _cursor.getString(_cursorIndexOfEmpName);
            final String _tmpMaturityDtStr;
            _tmpMaturityDtStr = _cursor.getString(_cursorIndexOfMaturityDtStr);
            final String _tmpIncentiveTypeID;
            _tmpIncentiveTypeID = _cursor.getString(_cursorIndexOfIncentiveTypeID);
            _item = new PaidIncentiveTypeWise(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpIncentiveTypeID);
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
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

  /**
   * Same mapping again, limited to rows whose incentiveType equals mType. The double space in the
   * SQL has no effect.
   */
  @Override
  public LiveData<List<PaidIncentiveTypeWise>> getTypePaidIncentive(final String mType) {
    final String _sql = "SELECT * FROM PaidIncentiveTypeWise_TB  where incentiveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the status filter, a null mType matches no row, so the LiveData emits an empty list.
    if (mType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"PaidIncentiveTypeWise_TB"}, false, new Callable<List<PaidIncentiveTypeWise>>() {
      @Override
      public List<PaidIncentiveTypeWise> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMaxID = CursorUtil.getColumnIndexOrThrow(_cursor, "maxID");
          final int _cursorIndexOfMaxIDInt = CursorUtil.getColumnIndexOrThrow(_cursor, "maxIDInt");
          final int _cursorIndexOfClaimID = CursorUtil.getColumnIndexOrThrow(_cursor, "claimID");
          final int _cursorIndexOfClaimDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "claimDateStr");
          final int _cursorIndexOfIncentiveAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveAmount");
          final int _cursorIndexOfIncentiveType = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveType");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPaidDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDateStr");
          final int _cursorIndexOfEmpDesg = CursorUtil.getColumnIndexOrThrow(_cursor, "empDesg");
          final int _cursorIndexOfEmpName = CursorUtil.getColumnIndexOrThrow(_cursor, "empName");
          final int _cursorIndexOfMaturityDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "maturityDtStr");
          final int _cursorIndexOfIncentiveTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "incentiveTypeID");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<PaidIncentiveTypeWise> _result = new ArrayList<PaidIncentiveTypeWise>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaidIncentiveTypeWise _item;
            final String _tmpMaxID;
            _tmpMaxID = _cursor.getString(_cursorIndexOfMaxID);
            final String _tmpMaxIDInt;
            _tmpMaxIDInt = _cursor.getString(_cursorIndexOfMaxIDInt);
            final String _tmpClaimID;
            _tmpClaimID = _cursor.getString(_cursorIndexOfClaimID);
            final String _tmpClaimDateStr;
            _tmpClaimDateStr = _cursor.getString(_cursorIndexOfClaimDateStr);
            final String _tmpIncentiveAmount;
            _tmpIncentiveAmount = _cursor.getString(_cursorIndexOfIncentiveAmount);
            final String _tmpIncentiveType;
            _tmpIncentiveType = _cursor.getString(_cursorIndexOfIncentiveType);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpPaidDateStr;
            _tmpPaidDateStr = _cursor.getString(_cursorIndexOfPaidDateStr);
            final String _tmpEmpDesg;
            _tmpEmpDesg = _cursor.getString(_cursorIndexOfEmpDesg);
            final String _tmpEmpName;
            _tmpEmpName = _cursor.getString(_cursorIndexOfEmpName);
            final String _tmpMaturityDtStr;
            _tmpMaturityDtStr = _cursor.getString(_cursorIndexOfMaturityDtStr);
            final String _tmpIncentiveTypeID;
            _tmpIncentiveTypeID = _cursor.getString(_cursorIndexOfIncentiveTypeID);
            _item = new PaidIncentiveTypeWise(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpIncentiveTypeID);
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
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

  /**
   * Blocking existence check on incentiveType. It reads no columns into an entity, and a null
   * mType always returns false.
   */
  @Override
  public boolean isTypePaidIncentive(final String mType) {
    final String _sql = "SELECT * FROM PaidIncentiveTypeWise_TB  where incentiveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mType);
    }
    // This check comes after binding but before the query, so Room's coroutine transactions are
    // refused before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // moveToFirst succeeds exactly when at least one row matches. For example, two rows with the
      // type give true, and none gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Index 0 is the first column of SELECT *, which in the insert column order is maxID. The
        // result is true whenever a matching row exists, whatever that value holds.
        _tmp = _cursor.getInt(0);
        _result = true;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement is used only once, so it goes back to the pool
      // right after the cursor is closed.
      _statement.release();
    }
  }
}
