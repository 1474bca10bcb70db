/*
 * Implements MyCrmLeadsProjectDao with Android Room over two tables: MyCrmLeadsProjectTbl_TB,
 * whose name column holds a string, and MyCrmLeadsProjectTblDate_TB, whose name column holds a
 * Date stored as a long through TimestampConverter2. The constructor builds one statement object
 * per operation against the given database. Each write method runs its statement between
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception skips the success
 * mark and the work is rolled back. Shared statements are acquired, bound, executed and then
 * released in a finally block. The two read methods return LiveData that re-run their query
 * whenever Room reports a change to the queried table, rebuilding entities with srno set after
 * construction.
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

import com.weldetor.Room.MyCrmLeadsProject;
import com.weldetor.Room.MyCrmLeadsProjectDate;
import com.weldetor.Room.TimestampConverter2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MyCrmLeadsProjectDao_Impl implements MyCrmLeadsProjectDao {
  /**
   * Every adapter, shared statement and LiveData query below is bound to this database, and every
   * method here uses its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert(): INSERT OR REPLACE means a row that conflicts with an existing one on a
   * uniqueness constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter<MyCrmLeadsProject> __insertionAdapterOfMyCrmLeadsProject;

  private final EntityInsertionAdapter<MyCrmLeadsProjectDate> __insertionAdapterOfMyCrmLeadsProjectDate;

  /**
   * Same columns as the REPLACE adapter but with INSERT OR IGNORE; only insertList uses it, so
   * conflicting rows keep their stored values and the new element is skipped.
   */
  private final EntityInsertionAdapter<MyCrmLeadsProject> __insertionAdapterOfMyCrmLeadsProject_1;

  /**
   * Both update adapters locate the row by its srno value and rewrite all five columns.
   */
  private final EntityDeletionOrUpdateAdapter<MyCrmLeadsProject> __updateAdapterOfMyCrmLeadsProject;

  private final EntityDeletionOrUpdateAdapter<MyCrmLeadsProjectDate> __updateAdapterOfMyCrmLeadsProjectDate;

  /**
   * Clears the whole string-name table; deleteAllData, deleteContact and deleteAll all acquire
   * this one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCrmDateData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleList;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNote;

  /**
   * Shared by the date insert adapter, the date update adapter and the date query, so Date values
   * are converted the same way when written and read.
   */
  private final TimestampConverter2 __timestampConverter2 = new TimestampConverter2();

  public MyCrmLeadsProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyCrmLeadsProject = new EntityInsertionAdapter<MyCrmLeadsProject>(__db) {
      @Override
      public String createQuery() {
        // srno goes through nullif(?, 0): an entity with srno 0 writes NULL to that column, while
        // srno 7 writes 7 unchanged.
        return "INSERT OR REPLACE INTO `MyCrmLeadsProjectTbl_TB` (`id`,`name`,`mTabType`,`mSortId`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCrmLeadsProject value) {
        // Each nullable getter is checked first because SupportSQLiteStatement.bindString does not
        // accept null; a missing value is bound as SQL NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTabType());
        }
        if (value.getMSortId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSortId());
        }
        // srno is bound as a long with no null check; the nullif in the SQL is what turns a 0 into
        // NULL.
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__insertionAdapterOfMyCrmLeadsProjectDate = new EntityInsertionAdapter<MyCrmLeadsProjectDate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MyCrmLeadsProjectTblDate_TB` (`id`,`name`,`mTabType`,`mSortId`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCrmLeadsProjectDate value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        // The Date in name is converted to a long before binding; when the converter returns null,
        // column 2 is bound as NULL.
        _tmp = __timestampConverter2.dateToTimestamp(value.getName());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTabType());
        }
        if (value.getMSortId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSortId());
        }
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__insertionAdapterOfMyCrmLeadsProject_1 = new EntityInsertionAdapter<MyCrmLeadsProject>(__db) {
      @Override
      public String createQuery() {
        // Conflicting rows are left untouched, so the ids list returned by insertList still has
        // one entry per input element, in input order.
        return "INSERT OR IGNORE INTO `MyCrmLeadsProjectTbl_TB` (`id`,`name`,`mTabType`,`mSortId`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCrmLeadsProject value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTabType());
        }
        if (value.getMSortId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSortId());
        }
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__updateAdapterOfMyCrmLeadsProject = new EntityDeletionOrUpdateAdapter<MyCrmLeadsProject>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values collide with another row's uniqueness constraint,
        // that other row is deleted so the update can proceed.
        return "UPDATE OR REPLACE `MyCrmLeadsProjectTbl_TB` SET `id` = ?,`name` = ?,`mTabType` = ?,`mSortId` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCrmLeadsProject value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTabType());
        }
        if (value.getMSortId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSortId());
        }
        stmt.bindLong(5, value.getSrno());
        // Placeholder 6 is the WHERE srno = ? key; because it repeats the same srno as the SET
        // value, the key itself is never changed by this update.
        stmt.bindLong(6, value.getSrno());
      }
    };
    this.__updateAdapterOfMyCrmLeadsProjectDate = new EntityDeletionOrUpdateAdapter<MyCrmLeadsProjectDate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MyCrmLeadsProjectTblDate_TB` SET `id` = ?,`name` = ?,`mTabType` = ?,`mSortId` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCrmLeadsProjectDate value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        _tmp = __timestampConverter2.dateToTimestamp(value.getName());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMTabType());
        }
        if (value.getMSortId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMSortId());
        }
        stmt.bindLong(5, value.getSrno());
        // The WHERE key is the entity's own srno, so an entity whose srno matches no stored row
        // updates nothing.
        stmt.bindLong(6, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyCrmLeadsProjectTbl_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCrmDateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyCrmLeadsProjectTblDate_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose name equals the argument, not just one; a NULL argument matches
        // no row because name = NULL is never true in SQL.
        final String _query = "DELETE FROM MyCrmLeadsProjectTbl_TB WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET placeholder comes first, so the new name is bound at index 1 and the old name at
        // index 2; every row carrying the old name is renamed.
        final String _query = "UPDATE MyCrmLeadsProjectTbl_TB SET name = ? where name= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MyCrmLeadsProject myCrmLeadsProject) {
    // Room precondition check run before opening the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfMyCrmLeadsProject.insertAndReturnId(myCrmLeadsProject);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDate(final MyCrmLeadsProjectDate myCrmLeadsProjectDate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyCrmLeadsProjectDate.insertAndReturnId(myCrmLeadsProjectDate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<MyCrmLeadsProject> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are inserted in one transaction, so an exception part-way rolls back those
      // already written.
      List<Long> _result = __insertionAdapterOfMyCrmLeadsProject_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyCrmLeadsProject mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed returned by handle is discarded; the caller cannot tell whether
      // any row matched the srno.
      __updateAdapterOfMyCrmLeadsProject.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDate(final MyCrmLeadsProjectDate mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyCrmLeadsProjectDate.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<MyCrmLeadsProject> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every update commits or, on an exception,
      // none does.
      __updateAdapterOfMyCrmLeadsProject.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MyCrmLeadsProject objList) {
    // Wraps the interface's default insertOrUpdate logic in a transaction, so any reads and writes
    // it performs through this DAO commit together; unlike the other writes, there is no
    // assertNotSuspendingTransaction call here.
    __db.beginTransaction();
    try {
      MyCrmLeadsProjectDao.DefaultImpls.insertOrUpdate(MyCrmLeadsProjectDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateDate(final MyCrmLeadsProjectDate objList) {
    __db.beginTransaction();
    try {
      // Same pattern for the date entity: the default logic runs inside one transaction that is
      // marked successful only if it returns normally.
      MyCrmLeadsProjectDao.DefaultImpls.insertOrUpdateDate(MyCrmLeadsProjectDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<MyCrmLeadsProject> objList) {
    __db.beginTransaction();
    try {
      // The list version runs all of the default logic for every element in one transaction rather
      // than one per element.
      MyCrmLeadsProjectDao.DefaultImpls.insertOrUpdate(MyCrmLeadsProjectDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction in the finally block, so it is returned to the shared statement even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public void deleteAllCrmDateData() {
    __db.assertNotSuspendingTransaction();
    // Clears only the date table; the string-name table is left as it is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCrmDateData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCrmDateData.release(_stmt);
    }
  }

  @Override
  public void deleteSingleList(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleList.acquire();
    // Binding happens before beginTransaction; a null name is bound as NULL and deletes nothing.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleList.release(_stmt);
    }
  }

  @Override
  public void editSingleNote(final String oldName, final String newName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEditSingleNote.acquire();
    // Indexes follow the SQL text, not the parameter order: newName fills index 1 and oldName
    // index 2. A null oldName renames no rows.
    if (newName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newName);
    }
    if (oldName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, oldName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEditSingleNote.release(_stmt);
    }
  }

  @Override
  public void deleteContact() {
    __db.assertNotSuspendingTransaction();
    // Runs the same DELETE FROM MyCrmLeadsProjectTbl_TB statement as deleteAllData, so all rows of
    // that table are removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Also reuses the deleteAllData statement; deleteAll, deleteContact and deleteAllData have the
    // same effect on the database.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MyCrmLeadsProject>> getAllMyProject(final String mTabType,
      final String sortId) {
    // Both filters use =, so a null mTabType or sortId matches no row and the LiveData emits an
    // empty list; rows are ordered by name as text, ascending.
    final String _sql = "SELECT * FROM MyCrmLeadsProjectTbl_TB where mTabType= ? and mSortId= ? ORDER BY name Asc";
    // The pooled query object holds the two bound arguments for the life of the LiveData; it is
    // reused on every re-run and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    _argIndex = 2;
    if (sortId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortId);
    }
    // Room re-runs call() whenever MyCrmLeadsProjectTbl_TB is reported as changed; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyCrmLeadsProjectTbl_TB"}, false, new Callable<List<MyCrmLeadsProject>>() {
      @Override
      public List<MyCrmLeadsProject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails immediately if a column is missing from the result rather
          // than reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // The row count is only used to size the list up front; an empty result yields an empty
          // list, never null.
          final List<MyCrmLeadsProject> _result = new ArrayList<MyCrmLeadsProject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyCrmLeadsProject _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortId;
            _tmpMSortId = _cursor.getString(_cursorIndexOfMSortId);
            // The constructor takes four values, so srno is read separately and applied with
            // setSrno afterwards.
            _item = new MyCrmLeadsProject(_tmpId,_tmpName,_tmpMTabType,_tmpMSortId);
            final int _tmpSrno;
            // getInt reads srno as an int; a NULL srno in the row becomes 0 here.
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
        // Returns the pooled query object once the callable is garbage-collected, since the
        // LiveData may run it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MyCrmLeadsProjectDate>> getAllMyProjectDate(final String mTabType,
      final String sortId) {
    // name is stored as a long here, so DESC sorts numerically with the largest stored value
    // first, for example 1700 before 1600.
    final String _sql = "SELECT * FROM MyCrmLeadsProjectTblDate_TB where mTabType= ? and mSortId= ? ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    _argIndex = 2;
    if (sortId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyCrmLeadsProjectTblDate_TB"}, false, new Callable<List<MyCrmLeadsProjectDate>>() {
      @Override
      public List<MyCrmLeadsProjectDate> call() throws Exception {
        // Same cursor-to-entity loop as getAllMyProject, except name is converted back from its
        // stored long.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<MyCrmLeadsProjectDate> _result = new ArrayList<MyCrmLeadsProjectDate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyCrmLeadsProjectDate _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Date _tmpName;
            final Long _tmp;
            // isNull is checked first because getLong returns 0 for a NULL column; this way a
            // missing date reaches the converter as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfName);
            }
            // The converter receives null or the stored long and its result becomes the entity's
            // Date name.
            _tmpName = __timestampConverter2.fromTimestamp(_tmp);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortId;
            _tmpMSortId = _cursor.getString(_cursorIndexOfMSortId);
            _item = new MyCrmLeadsProjectDate(_tmpId,_tmpName,_tmpMTabType,_tmpMSortId);
            final int _tmpSrno;
            // As in the other query, srno comes from the row and is set after construction.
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
        // Same release as in getAllMyProject: the date query's pooled object goes back to the pool
        // only when this callable is finalized.
        _statement.release();
      }
    });
  }
}
