/*
 * Stores and reads PaidIncentive rows in the PaidIncentive_TB table through Room. The constructor
 * builds four reusable statements on the one database handle: a replacing insert, an ignoring
 * insert, an update keyed on srno, and a delete of every row. Each write method runs its statement
 * in its own transaction, while both insertOrUpdate overloads run the interface's default logic
 * inside one outer transaction. The three LiveData queries re-run their SELECT whenever the table
 * changes and map each cursor row to a PaidIncentive, setting srno after construction;
 * isTypePaidIncentive runs its query at once on the calling thread.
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

import com.britetia.Room.PaidIncentive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PaidIncentiveDao_Impl implements PaidIncentiveDao {
  /**
   * Database handle shared by every adapter, statement and query in this class; each transaction
   * below begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert(): a row that conflicts with an existing one on a key or unique constraint
   * replaces that row rather than failing.
   */
  private final EntityInsertionAdapter<PaidIncentive> __insertionAdapterOfPaidIncentive;

  /**
   * Backs insertList(): a row that conflicts with an existing one is skipped and the old row is
   * kept.
   */
  private final EntityInsertionAdapter<PaidIncentive> __insertionAdapterOfPaidIncentive_1;

  /**
   * Backs update() and updateList(); it matches rows by srno, so the object's srno must already
   * name a stored row for anything to change.
   */
  private final EntityDeletionOrUpdateAdapter<PaidIncentive> __updateAdapterOfPaidIncentive;

  /**
   * One delete statement reused by both deleteIncentive() and deleteAll(); it is acquired and
   * released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIncentive;

  public PaidIncentiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaidIncentive = new EntityInsertionAdapter<PaidIncentive>(__db) {
      @Override
      public String createQuery() {
        // The fourteenth value goes through nullif(?, 0), so an object whose srno is 0 stores NULL
        // in srno instead of 0; any other srno, such as 7, is stored as given. What the column
        // then holds for NULL depends on the table's definition.
        return "INSERT OR REPLACE INTO `PaidIncentive_TB` (`maxID`,`maxIDInt`,`claimID`,`claimDateStr`,`incentiveAmount`,`incentiveType`,`description`,`status`,`paidDateStr`,`empDesg`,`empName`,`maturityDtStr`,`caseNo`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentive value) {
        // Placeholders are filled in the same order as the column list above, 1 for maxID through
        // 13 for caseNo; a null getter is bound as SQL NULL so the column is stored empty rather
        // than the bind failing.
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
        if (value.getCaseNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCaseNo());
        }
        // srno is read as a number and always bound; the nullif in the query is what turns 0 into
        // NULL.
        stmt.bindLong(14, value.getSrno());
      }
    };
    this.__insertionAdapterOfPaidIncentive_1 = new EntityInsertionAdapter<PaidIncentive>(__db) {
      @Override
      public String createQuery() {
        // Same columns and srno handling as the replacing insert, but with OR IGNORE a conflicting
        // row is left as it is and this row is not written.
        return "INSERT OR IGNORE INTO `PaidIncentive_TB` (`maxID`,`maxIDInt`,`claimID`,`claimDateStr`,`incentiveAmount`,`incentiveType`,`description`,`status`,`paidDateStr`,`empDesg`,`empName`,`maturityDtStr`,`caseNo`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentive value) {
        // Binding is identical to the replacing insert, so both statements store an object the
        // same way; a change to one column order must be made in all three adapters.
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
        if (value.getCaseNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCaseNo());
        }
        // As above, a srno of 0 becomes NULL through nullif in the query text.
        stmt.bindLong(14, value.getSrno());
      }
    };
    this.__updateAdapterOfPaidIncentive = new EntityDeletionOrUpdateAdapter<PaidIncentive>(__db) {
      @Override
      public String createQuery() {
        // Sets every column of the row whose srno matches; with OR REPLACE, if the new values
        // clash with a unique constraint held by another row, that other row is removed so the
        // update can go through.
        return "UPDATE OR REPLACE `PaidIncentive_TB` SET `maxID` = ?,`maxIDInt` = ?,`claimID` = ?,`claimDateStr` = ?,`incentiveAmount` = ?,`incentiveType` = ?,`description` = ?,`status` = ?,`paidDateStr` = ?,`empDesg` = ?,`empName` = ?,`maturityDtStr` = ?,`caseNo` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidIncentive value) {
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
        if (value.getCaseNo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCaseNo());
        }
        // srno is bound twice: at 14 as the new value and at 15 in the WHERE clause, so the key is
        // written back unchanged and identifies the target row.
        stmt.bindLong(14, value.getSrno());
        stmt.bindLong(15, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteIncentive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM PaidIncentive_TB";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PaidIncentive paidIncentive) {
    // Throws if the current thread holds a suspending transaction, so this blocking call is not
    // mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; because of OR REPLACE, a conflicting row is
      // first removed and the new one gets an id of its own.
      final long _result = __insertionAdapterOfPaidIncentive.insertAndReturnId(paidIncentive);
      // Marking success before the return lets endTransaction in the finally block commit; if the
      // insert throws, the mark is never set and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<PaidIncentive> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in list order; with OR IGNORE, an element that was skipped
      // yields -1 in its slot. An empty list returns an empty result, and all rows commit together
      // or none do.
      List<Long> _result = __insertionAdapterOfPaidIncentive_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PaidIncentive mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A PaidIncentive whose srno matches no row changes nothing and raises no error; the count
      // of changed rows is discarded.
      __updateAdapterOfPaidIncentive.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<PaidIncentive> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated in turn inside this single transaction, so a failure partway rolls
      // back the updates already made in it.
      __updateAdapterOfPaidIncentive.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final PaidIncentive objList) {
    // Unlike the other writes there is no suspending-transaction check here; whatever the
    // interface's default implementation does runs inside this one transaction.
    __db.beginTransaction();
    try {
      // The call passes this object back to the default implementation, so any DAO methods it
      // calls run through the code above and their own transactions join the outer one.
      PaidIncentiveDao.DefaultImpls.insertOrUpdate(PaidIncentiveDao_Impl.this, objList);
      // Reached only if the default implementation returns normally; if it throws, every write it
      // made in this transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<PaidIncentive> objList) {
    __db.beginTransaction();
    try {
      // Same outer-transaction wrapping as the single-object overload, here for a list, so the
      // whole list's writes commit or roll back together.
      PaidIncentiveDao.DefaultImpls.insertOrUpdate(PaidIncentiveDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIncentive() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back only after it
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncentive.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, in the finally block, so the statement is returned
      // for reuse even when the delete throws.
      __preparedStmtOfDeleteIncentive.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Runs the very same statement as deleteIncentive(), so the two methods have the same effect:
    // an emptied table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncentive.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared statement so the next delete call can reuse it.
      __preparedStmtOfDeleteIncentive.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PaidIncentive>> getAllPaidIncentive() {
    final String _sql = "SELECT * FROM PaidIncentive_TB";
    // No arguments are bound, so the query is acquired with zero parameter slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches PaidIncentive_TB and calls the Callable again after each change to that
    // table; false means the query is not wrapped in a transaction. Each run delivers a fresh
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PaidIncentive_TB"}, false, new Callable<List<PaidIncentive>>() {
      @Override
      public List<PaidIncentive> call() throws Exception {
        // The cursor is opened anew on every run, while the same acquired statement is reused
        // across runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if
          // the result lacks a column, so the table and entity must agree on names.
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
          final int _cursorIndexOfCaseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "caseNo");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Sized to the cursor's row count so the list does not grow while filling; an empty
          // table gives an empty list.
          final List<PaidIncentive> _result = new ArrayList<PaidIncentive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidIncentive _item;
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
            final String _tmpCaseNo;
            _tmpCaseNo = _cursor.getString(_cursorIndexOfCaseNo);
            _item = new PaidIncentive(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpCaseNo);
            // srno is not a constructor argument, so it is read separately and set after the
            // object is built.
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees it after each run; the statement itself stays held for
          // later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is held for the life of this Callable because the LiveData re-runs it; it
        // is released only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<PaidIncentive>> getStatusPaidIncentive(final String mStatus) {
    final String _sql = "SELECT * FROM PaidIncentive_TB where status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status is bound as NULL, and since status=NULL is never true in SQL, the resulting
    // list is always empty for null.
    if (mStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mStatus);
    }
    // Refreshes on any change to PaidIncentive_TB, including rows of other statuses, and
    // re-applies the same bound status each time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PaidIncentive_TB"}, false, new Callable<List<PaidIncentive>>() {
      @Override
      public List<PaidIncentive> call() throws Exception {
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
          final int _cursorIndexOfCaseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "caseNo");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<PaidIncentive> _result = new ArrayList<PaidIncentive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidIncentive _item;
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
            final String _tmpCaseNo;
            _tmpCaseNo = _cursor.getString(_cursorIndexOfCaseNo);
            _item = new PaidIncentive(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpCaseNo);
            // As in getAllPaidIncentive, srno comes from the cursor and is set after construction.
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

  @Override
  public LiveData<List<PaidIncentive>> getTypePaidIncentive(final String mType) {
    final String _sql = "SELECT * FROM PaidIncentive_TB  where incentiveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and incentiveType=NULL matches no row, so the LiveData emits only
    // empty lists.
    if (mType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"PaidIncentive_TB"}, false, new Callable<List<PaidIncentive>>() {
      @Override
      public List<PaidIncentive> call() throws Exception {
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
          final int _cursorIndexOfCaseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "caseNo");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<PaidIncentive> _result = new ArrayList<PaidIncentive>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidIncentive _item;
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
            final String _tmpCaseNo;
            _tmpCaseNo = _cursor.getString(_cursorIndexOfCaseNo);
            _item = new PaidIncentive(_tmpMaxID,_tmpMaxIDInt,_tmpClaimID,_tmpClaimDateStr,_tmpIncentiveAmount,_tmpIncentiveType,_tmpDescription,_tmpStatus,_tmpPaidDateStr,_tmpEmpDesg,_tmpEmpName,_tmpMaturityDtStr,_tmpCaseNo);
            // srno is set after the constructor since it is not one of its arguments.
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

  @Override
  public boolean isTypePaidIncentive(final String mType) {
    final String _sql = "SELECT * FROM PaidIncentive_TB  where incentiveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, which matches no row, so the method returns false.
    if (mType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst succeeds only when at least one row came back, so the count read below is then
      // at least 1 and the result is true; an empty result goes to the else branch and returns
      // false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getCount();
        return _tmp != 0;
      } else {
        return false;
      }
    } finally {
      _cursor.close();
      // The statement is released here because, unlike the LiveData queries, it is used only once;
      // the cursor is closed first.
      _statement.release();
    }
  }
}
