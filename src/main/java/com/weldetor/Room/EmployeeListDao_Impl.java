/*
 * Stores, changes and reads EmpList rows in the SQLite table EmpList_TB through Room. Each write
 * method opens a transaction, runs its adapter or shared statement, marks the transaction
 * successful and ends it in a finally block, so a thrown exception rolls the write back. The
 * delete methods borrow a reusable compiled statement, run it and hand it back after the
 * transaction ends. The two read methods return LiveData whose query runs again each time the
 * invalidation tracker sees EmpList_TB change, so observers get a fresh list after any write made
 * through this DAO.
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
 * Every adapter and shared statement below is built once in the constructor against the same
 * database and reused for the DAO's lifetime.
 */
public final class EmployeeListDao_Impl implements EmployeeListDao {
  private final RoomDatabase __db;

  /**
   * Used by insert: a row that conflicts on a unique key is deleted and the new row is written in
   * its place.
   */
  private final EntityInsertionAdapter<EmpList> __insertionAdapterOfEmpList;

  /**
   * Used by insertList: a row that conflicts on a unique key is skipped and the stored row stays
   * as it was.
   */
  private final EntityInsertionAdapter<EmpList> __insertionAdapterOfEmpList_1;

  /**
   * Used by update and updateList; it finds the target row by its srno.
   */
  private final EntityDeletionOrUpdateAdapter<EmpList> __updateAdapterOfEmpList;

  /**
   * Shared statements compile their SQL once and lend the compiled statement out through acquire
   * and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCallsAfterLimit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCalls;

  public EmployeeListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmpList = new EntityInsertionAdapter<EmpList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a srno of 0 as NULL, and any other value as it is. For example, srno
        // 7 is written as 7, while srno 0 is written as NULL, so the database picks the value if
        // the column is an integer primary key.
        return "INSERT OR REPLACE INTO `EmpList_TB` (`sr`,`partyAcName`,`erpName`,`aliasName`,`partyGroupName`,`groupTBSr`,`designationLevel`,`partyEmailID`,`mobile`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmpList value) {
        // Positions 1 to 9 follow the column order in the INSERT text, and a null getter result is
        // bound as SQL NULL.
        if (value.getSr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSr());
        }
        if (value.getPartyAcName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartyAcName());
        }
        if (value.getErpName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErpName());
        }
        if (value.getAliasName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAliasName());
        }
        if (value.getPartyGroupName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartyGroupName());
        }
        if (value.getGroupTBSr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupTBSr());
        }
        if (value.getDesignationLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesignationLevel());
        }
        if (value.getPartyEmailID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPartyEmailID());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        // srno is bound as a number and turned into NULL by the nullif in the SQL when it is 0.
        stmt.bindLong(10, value.getSrno());
      }
    };
    this.__insertionAdapterOfEmpList_1 = new EntityInsertionAdapter<EmpList>(__db) {
      @Override
      public String createQuery() {
        // The SQL matches the REPLACE variant except for the conflict clause, and the bind code
        // must follow the same column order.
        return "INSERT OR IGNORE INTO `EmpList_TB` (`sr`,`partyAcName`,`erpName`,`aliasName`,`partyGroupName`,`groupTBSr`,`designationLevel`,`partyEmailID`,`mobile`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmpList value) {
        if (value.getSr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSr());
        }
        if (value.getPartyAcName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartyAcName());
        }
        if (value.getErpName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErpName());
        }
        if (value.getAliasName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAliasName());
        }
        if (value.getPartyGroupName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartyGroupName());
        }
        if (value.getGroupTBSr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupTBSr());
        }
        if (value.getDesignationLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesignationLevel());
        }
        if (value.getPartyEmailID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPartyEmailID());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        stmt.bindLong(10, value.getSrno());
      }
    };
    this.__updateAdapterOfEmpList = new EntityDeletionOrUpdateAdapter<EmpList>(__db) {
      @Override
      public String createQuery() {
        // If the new values collide with another row's unique key, OR REPLACE deletes that other
        // row instead of failing the update.
        return "UPDATE OR REPLACE `EmpList_TB` SET "
                + "`sr` = ?,`partyAcName` = ?,`erpName` = ?,`aliasName` = ?,`partyGroupName` = ?,`groupTBSr` = ?,`designationLevel` = ?,`partyEmailID` = ?,`mobile` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmpList value) {
        if (value.getSr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSr());
        }
        if (value.getPartyAcName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartyAcName());
        }
        if (value.getErpName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getErpName());
        }
        if (value.getAliasName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAliasName());
        }
        if (value.getPartyGroupName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPartyGroupName());
        }
        if (value.getGroupTBSr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupTBSr());
        }
        if (value.getDesignationLevel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDesignationLevel());
        }
        if (value.getPartyEmailID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPartyEmailID());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMobile());
        }
        // srno fills both the SET value at position 10 and the WHERE key at position 11, so the
        // row keeps its own srno. For example, a value with srno 12 updates only the row whose
        // srno is 12.
        stmt.bindLong(10, value.getSrno());
        stmt.bindLong(11, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteCallsAfterLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the 3000 rows with the highest srno and deletes the rest. For example, with 3500
        // rows, the 500 with the lowest srno are removed. With 3000 rows or fewer, nothing is
        // deleted.
        final String _query = "DELETE FROM EmpList_TB WHERE srno NOT IN (SELECT srno FROM EmpList_TB ORDER BY srno DESC LIMIT 3000)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCalls = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EmpList_TB";
        return _query;
      }
    };
  }

  /**
   * Returns the SQLite row id of the written row. For a REPLACE that hits a conflict, this is the
   * id of the new row.
   */
  @Override
  public long insert(final EmpList empList) {
    // Room throws here if the call comes from inside a coroutine-based transaction, where a
    // blocking write like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEmpList.insertAndReturnId(empList);
      // Only a transaction marked successful is committed when endTransaction runs. If the insert
      // throws, this line is skipped and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<EmpList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input row, in input order. A row skipped by OR IGNORE gets -1 instead
      // of a row id.
      List<Long> _result = __insertionAdapterOfEmpList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EmpList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows that handle returns is not used. A srno with no match changes
      // nothing and raises no error.
      __updateAdapterOfEmpList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<EmpList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element runs the same UPDATE in one transaction, so either all of them commit or
      // none do.
      __updateAdapterOfEmpList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final EmpList objList) {
    __db.beginTransaction();
    try {
      EmployeeListDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<EmpList> objList) {
    __db.beginTransaction();
    try {
      EmployeeListDao.DefaultImpls.insertOrUpdate(this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCallsAfterLimit() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. The finally block releases it only
    // after endTransaction, so the statement is never handed back while it is still running.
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
  public void deleteCalls() {
    __db.assertNotSuspendingTransaction();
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public LiveData<List<EmpList>> getAllData() {
    final String _sql = "SELECT * FROM EmpList_TB ORDER BY erpName Asc";
    // The query takes no arguments, so it is acquired with 0 bind slots. The same statement object
    // is reused every time the LiveData refreshes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the tracker which table to watch. The false means the query is
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EmpList_TB"}, false, new Callable<List<EmpList>>() {
      @Override
      public List<EmpList> call() throws Exception {
        // Runs on a background executor each time the LiveData becomes active or the table
        // changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. If a column is missing from the
          // result, an exception is thrown instead of a wrong column being read.
          final int _cursorIndexOfSr = CursorUtil.getColumnIndexOrThrow(_cursor, "sr");
          final int _cursorIndexOfPartyAcName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyAcName");
          final int _cursorIndexOfErpName = CursorUtil.getColumnIndexOrThrow(_cursor, "erpName");
          final int _cursorIndexOfAliasName = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasName");
          final int _cursorIndexOfPartyGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGroupName");
          final int _cursorIndexOfGroupTBSr = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTBSr");
          final int _cursorIndexOfDesignationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "designationLevel");
          final int _cursorIndexOfPartyEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "partyEmailID");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // The list is pre-sized to the cursor's row count so that adding rows needs no resizing.
          final List<EmpList> _result = new ArrayList<EmpList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpSr;
            // Each nullable text column is checked with isNull first, so a NULL in the database
            // becomes a null Java string.
            if (_cursor.isNull(_cursorIndexOfSr)) {
              _tmpSr = null;
            } else {
              _tmpSr = _cursor.getString(_cursorIndexOfSr);
            }
            final String _tmpPartyAcName;
            if (_cursor.isNull(_cursorIndexOfPartyAcName)) {
              _tmpPartyAcName = null;
            } else {
              _tmpPartyAcName = _cursor.getString(_cursorIndexOfPartyAcName);
            }
            final String _tmpErpName;
            if (_cursor.isNull(_cursorIndexOfErpName)) {
              _tmpErpName = null;
            } else {
              _tmpErpName = _cursor.getString(_cursorIndexOfErpName);
            }
            final String _tmpAliasName;
            if (_cursor.isNull(_cursorIndexOfAliasName)) {
              _tmpAliasName = null;
            } else {
              _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
            }
            final String _tmpPartyGroupName;
            if (_cursor.isNull(_cursorIndexOfPartyGroupName)) {
              _tmpPartyGroupName = null;
            } else {
              _tmpPartyGroupName = _cursor.getString(_cursorIndexOfPartyGroupName);
            }
            final String _tmpGroupTBSr;
            if (_cursor.isNull(_cursorIndexOfGroupTBSr)) {
              _tmpGroupTBSr = null;
            } else {
              _tmpGroupTBSr = _cursor.getString(_cursorIndexOfGroupTBSr);
            }
            final String _tmpDesignationLevel;
            if (_cursor.isNull(_cursorIndexOfDesignationLevel)) {
              _tmpDesignationLevel = null;
            } else {
              _tmpDesignationLevel = _cursor.getString(_cursorIndexOfDesignationLevel);
            }
            final String _tmpPartyEmailID;
            if (_cursor.isNull(_cursorIndexOfPartyEmailID)) {
              _tmpPartyEmailID = null;
            } else {
              _tmpPartyEmailID = _cursor.getString(_cursorIndexOfPartyEmailID);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            // srno is not a constructor argument, so it is set after the object is built. It is
            // read as an int, which means a stored value outside the int range would not come back
            // whole.
            final EmpList _item = new EmpList(_tmpSr,_tmpPartyAcName,_tmpErpName,_tmpAliasName,_tmpPartyGroupName,_tmpGroupTBSr,_tmpDesignationLevel,_tmpPartyEmailID,_tmpMobile);
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if the row mapping throws, but the statement stays open for
          // the next refresh.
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
  public LiveData<List<EmpList>> getEmpNameWiseData(final String erpName) {
    final String _sql = "SELECT * FROM EmpList_TB WHERE erpName LIKE '%' || ? || '%' ORDER BY srno Asc";
    // One bind slot for the search text. It is bound once here, so every refresh of the LiveData
    // reuses the same text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the concatenated pattern NULL, and then LIKE matches no rows. An empty
    // string gives the pattern '%%', which matches every row whose erpName is not NULL.
    if (erpName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, erpName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"EmpList_TB"}, false, new Callable<List<EmpList>>() {
      @Override
      public List<EmpList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row mapping here matches getAllData. Only the SQL, the bound argument and the
          // order of the rows differ.
          final int _cursorIndexOfSr = CursorUtil.getColumnIndexOrThrow(_cursor, "sr");
          final int _cursorIndexOfPartyAcName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyAcName");
          final int _cursorIndexOfErpName = CursorUtil.getColumnIndexOrThrow(_cursor, "erpName");
          final int _cursorIndexOfAliasName = CursorUtil.getColumnIndexOrThrow(_cursor, "aliasName");
          final int _cursorIndexOfPartyGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyGroupName");
          final int _cursorIndexOfGroupTBSr = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTBSr");
          final int _cursorIndexOfDesignationLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "designationLevel");
          final int _cursorIndexOfPartyEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "partyEmailID");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<EmpList> _result = new ArrayList<EmpList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpSr;
            if (_cursor.isNull(_cursorIndexOfSr)) {
              _tmpSr = null;
            } else {
              _tmpSr = _cursor.getString(_cursorIndexOfSr);
            }
            final String _tmpPartyAcName;
            if (_cursor.isNull(_cursorIndexOfPartyAcName)) {
              _tmpPartyAcName = null;
            } else {
              _tmpPartyAcName = _cursor.getString(_cursorIndexOfPartyAcName);
            }
            final String _tmpErpName;
            if (_cursor.isNull(_cursorIndexOfErpName)) {
              _tmpErpName = null;
            } else {
              _tmpErpName = _cursor.getString(_cursorIndexOfErpName);
            }
            final String _tmpAliasName;
            if (_cursor.isNull(_cursorIndexOfAliasName)) {
              _tmpAliasName = null;
            } else {
              _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
            }
            final String _tmpPartyGroupName;
            if (_cursor.isNull(_cursorIndexOfPartyGroupName)) {
              _tmpPartyGroupName = null;
            } else {
              _tmpPartyGroupName = _cursor.getString(_cursorIndexOfPartyGroupName);
            }
            final String _tmpGroupTBSr;
            if (_cursor.isNull(_cursorIndexOfGroupTBSr)) {
              _tmpGroupTBSr = null;
            } else {
              _tmpGroupTBSr = _cursor.getString(_cursorIndexOfGroupTBSr);
            }
            final String _tmpDesignationLevel;
            if (_cursor.isNull(_cursorIndexOfDesignationLevel)) {
              _tmpDesignationLevel = null;
            } else {
              _tmpDesignationLevel = _cursor.getString(_cursorIndexOfDesignationLevel);
            }
            final String _tmpPartyEmailID;
            if (_cursor.isNull(_cursorIndexOfPartyEmailID)) {
              _tmpPartyEmailID = null;
            } else {
              _tmpPartyEmailID = _cursor.getString(_cursorIndexOfPartyEmailID);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final EmpList _item = new EmpList(_tmpSr,_tmpPartyAcName,_tmpErpName,_tmpAliasName,_tmpPartyGroupName,_tmpGroupTBSr,_tmpDesignationLevel,_tmpPartyEmailID,_tmpMobile);
            // srno is filled in after construction, as in getAllData.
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
}
