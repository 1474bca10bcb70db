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

import com.weldetor.Room.MyTimeWorkflow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MyTimeWorkflowWorkDao over MyTimeWorkflowTbl_TB, the time groups of each workflow tab.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyTimeWorkflowWorkDao_Impl implements MyTimeWorkflowWorkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyTimeWorkflow> __insertionAdapterOfMyTimeWorkflow;

  private final EntityInsertionAdapter<MyTimeWorkflow> __insertionAdapterOfMyTimeWorkflow_1;

  private final EntityDeletionOrUpdateAdapter<MyTimeWorkflow> __updateAdapterOfMyTimeWorkflow;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleNote;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNote;

  public MyTimeWorkflowWorkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyTimeWorkflow = new EntityInsertionAdapter<MyTimeWorkflow>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MyTimeWorkflowTbl_TB` (`id`,`name`,`mTabType`,`srno`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyTimeWorkflow value) {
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
        stmt.bindLong(4, value.getSrno());
      }
    };
    this.__insertionAdapterOfMyTimeWorkflow_1 = new EntityInsertionAdapter<MyTimeWorkflow>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MyTimeWorkflowTbl_TB` (`id`,`name`,`mTabType`,`srno`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyTimeWorkflow value) {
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
        stmt.bindLong(4, value.getSrno());
      }
    };
    this.__updateAdapterOfMyTimeWorkflow = new EntityDeletionOrUpdateAdapter<MyTimeWorkflow>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MyTimeWorkflowTbl_TB` SET `id` = ?,`name` = ?,`mTabType` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyTimeWorkflow value) {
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
        stmt.bindLong(4, value.getSrno());
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyTimeWorkflowTbl_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyTimeWorkflowTbl_TB WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MyTimeWorkflowTbl_TB SET name = ? WHERE srno = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MyTimeWorkflow myTimeWorkflow) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyTimeWorkflow.insertAndReturnId(myTimeWorkflow);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<MyTimeWorkflow> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMyTimeWorkflow_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyTimeWorkflow mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyTimeWorkflow.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<MyTimeWorkflow> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyTimeWorkflow.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MyTimeWorkflow objList) {
    __db.beginTransaction();
    try {
      MyTimeWorkflowWorkDao.DefaultImpls.insertOrUpdate(MyTimeWorkflowWorkDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<MyTimeWorkflow> objList) {
    __db.beginTransaction();
    try {
      MyTimeWorkflowWorkDao.DefaultImpls.insertOrUpdate(MyTimeWorkflowWorkDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void deleteSingleNote(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleNote.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleNote.release(_stmt);
    }
  }

  @Override
  public void editSingleNote(final int srno, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEditSingleNote.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    _stmt.bindLong(2, srno);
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
  public LiveData<List<MyTimeWorkflow>> getAllMyTime(final String mTabType) {
    final String _sql = "SELECT * FROM MyTimeWorkflowTbl_TB WHERE mTabType = ? ORDER BY srno ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyTimeWorkflowTbl_TB"}, false, new Callable<List<MyTimeWorkflow>>() {
      @Override
      public List<MyTimeWorkflow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<MyTimeWorkflow> _result = new ArrayList<MyTimeWorkflow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyTimeWorkflow _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            _item = new MyTimeWorkflow(_tmpId,_tmpName,_tmpMTabType);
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
