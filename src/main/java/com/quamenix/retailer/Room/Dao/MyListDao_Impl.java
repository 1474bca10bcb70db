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

import com.weldetor.Room.MyList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MyListDao over MyListTbl_TB, where each list name is stored once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyListDao_Impl implements MyListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyList> __insertionAdapterOfMyList;

  private final EntityInsertionAdapter<MyList> __insertionAdapterOfMyList_1;

  private final EntityDeletionOrUpdateAdapter<MyList> __updateAdapterOfMyList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleList;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNote;

  public MyListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyList = new EntityInsertionAdapter<MyList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MyListTbl_TB` (`name`,`srno`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getSrno());
      }
    };
    this.__insertionAdapterOfMyList_1 = new EntityInsertionAdapter<MyList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MyListTbl_TB` (`name`,`srno`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getSrno());
      }
    };
    this.__updateAdapterOfMyList = new EntityDeletionOrUpdateAdapter<MyList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MyListTbl_TB` SET `name` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getSrno());
        stmt.bindLong(3, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyListTbl_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MyListTbl_TB WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MyListTbl_TB SET name = ? WHERE name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MyList myList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyList.insertAndReturnId(myList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<MyList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMyList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MyList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<MyList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMyList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MyList objList) {
    __db.beginTransaction();
    try {
      MyListDao.DefaultImpls.insertOrUpdate(MyListDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<MyList> objList) {
    __db.beginTransaction();
    try {
      MyListDao.DefaultImpls.insertOrUpdate(MyListDao_Impl.this, objList);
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
  public LiveData<List<MyList>> getAllMyList() {
    final String _sql = "SELECT * FROM MyListTbl_TB ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MyListTbl_TB"}, false, new Callable<List<MyList>>() {
      @Override
      public List<MyList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<MyList> _result = new ArrayList<MyList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyList _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new MyList(_tmpName);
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
