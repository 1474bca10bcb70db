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

import com.weldetor.Room.MyWorkflowProject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MyWorkflowProjectDao over MyWorkflowProjectTbl_TB, the projects of each workflow tab.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWorkflowProjectDao_Impl implements MyWorkflowProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyWorkflowProject> __insertionAdapterOfMyWorkflowProject;

  private final EntityInsertionAdapter<MyWorkflowProject> __insertionAdapterOfMyWorkflowProject_1;

  private final EntityDeletionOrUpdateAdapter<MyWorkflowProject> __updateAdapterOfMyWorkflowProject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleList;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNote;

  public MyWorkflowProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyWorkflowProject = new EntityInsertionAdapter<MyWorkflowProject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MyWorkflowProjectTbl_TB` (`id`,`name`,`mTabType`,`mSortId`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyWorkflowProject value) {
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
    this.__insertionAdapterOfMyWorkflowProject_1 = new EntityInsertionAdapter<MyWorkflowProject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MyWorkflowProjectTbl_TB` (`id`,`name`,`mTabType`,`mSortId`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyWorkflowProject value) {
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
    this.__updateAdapterOfMyWorkflowProject = new EntityDeletionOrUpdateAdapter<MyWorkflowProject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MyWorkflowProjectTbl_TB` SET `id` = ?,`name` = ?,`mTabType` = ?,`mSortId` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyWorkflowProject value) {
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
        stmt.bindLong(6, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyWorkflowProjectTbl_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyWorkflowProjectTbl_TB WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MyWorkflowProjectTbl_TB SET name = ? where name= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MyWorkflowProject myWorkflowProject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyWorkflowProject.insertAndReturnId(myWorkflowProject);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<MyWorkflowProject> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMyWorkflowProject_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyWorkflowProject mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyWorkflowProject.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<MyWorkflowProject> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyWorkflowProject.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MyWorkflowProject objList) {
    __db.beginTransaction();
    try {
      MyWorkflowProjectDao.DefaultImpls.insertOrUpdate(MyWorkflowProjectDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<MyWorkflowProject> objList) {
    __db.beginTransaction();
    try {
      MyWorkflowProjectDao.DefaultImpls.insertOrUpdate(MyWorkflowProjectDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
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
  public void deleteSingleList(final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleList.acquire();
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
  public LiveData<List<MyWorkflowProject>> getAllMyProject(final String mTabType, final String sortId) {
    final String _sql = "SELECT * FROM MyWorkflowProjectTbl_TB where mTabType= ? and mSortId= ? ORDER BY name Asc";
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
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyWorkflowProjectTbl_TB"}, false, new Callable<List<MyWorkflowProject>>() {
      @Override
      public List<MyWorkflowProject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortId");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<MyWorkflowProject> _result = new ArrayList<MyWorkflowProject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyWorkflowProject _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortId;
            _tmpMSortId = _cursor.getString(_cursorIndexOfMSortId);
            _item = new MyWorkflowProject(_tmpId,_tmpName,_tmpMTabType,_tmpMSortId);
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
