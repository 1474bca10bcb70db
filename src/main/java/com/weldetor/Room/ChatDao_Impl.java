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
 * Room implementation of ChatDao over RecentChat_TB, the recent chats, newest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentChatList> __insertionAdapterOfRecentChatList;

  private final EntityInsertionAdapter<RecentChatList> __insertionAdapterOfRecentChatList_1;

  private final EntityDeletionOrUpdateAdapter<RecentChatList> __updateAdapterOfRecentChatList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleData;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentChatList = new EntityInsertionAdapter<RecentChatList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecentChat_TB` (`text`,`partySr`,`name`,`time`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChatList value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getPartySr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartySr());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__insertionAdapterOfRecentChatList_1 = new EntityInsertionAdapter<RecentChatList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `RecentChat_TB` (`text`,`partySr`,`name`,`time`,`srno`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChatList value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getPartySr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartySr());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        stmt.bindLong(5, value.getSrno());
      }
    };
    this.__updateAdapterOfRecentChatList = new EntityDeletionOrUpdateAdapter<RecentChatList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `RecentChat_TB` SET `text` = ?,`partySr` = ?,`name` = ?,`time` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentChatList value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getPartySr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartySr());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        stmt.bindLong(5, value.getSrno());
        stmt.bindLong(6, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentChat_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentChat_TB WHERE partySr = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RecentChatList recentChatList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRecentChatList.insertAndReturnId(recentChatList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<RecentChatList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfRecentChatList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecentChatList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecentChatList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<RecentChatList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecentChatList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final RecentChatList objList) {
    __db.beginTransaction();
    try {
      ChatDao.DefaultImpls.insertOrUpdate(ChatDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<RecentChatList> objList) {
    __db.beginTransaction();
    try {
      ChatDao.DefaultImpls.insertOrUpdate(ChatDao_Impl.this, objList);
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
  public void deleteSingleData(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleData.acquire();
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
      __preparedStmtOfDeleteSingleData.release(_stmt);
    }
  }

  @Override
  public void deleteAllTask() {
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
  public LiveData<List<RecentChatList>> getAllData() {
    final String _sql = "SELECT * FROM RecentChat_TB ORDER BY srno DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecentChat_TB"}, false, new Callable<List<RecentChatList>>() {
      @Override
      public List<RecentChatList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPartySr = CursorUtil.getColumnIndexOrThrow(_cursor, "partySr");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<RecentChatList> _result = new ArrayList<RecentChatList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentChatList _item;
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpPartySr;
            _tmpPartySr = _cursor.getString(_cursorIndexOfPartySr);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item = new RecentChatList(_tmpText,_tmpPartySr,_tmpName,_tmpTime);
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
  public LiveData<List<RecentChatList>> getAllDataById(final String pathStr) {
    final String _sql = "SELECT * FROM RecentChat_TB WHERE partySr = ? ORDER BY srno DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pathStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pathStr);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"RecentChat_TB"}, false, new Callable<List<RecentChatList>>() {
      @Override
      public List<RecentChatList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPartySr = CursorUtil.getColumnIndexOrThrow(_cursor, "partySr");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<RecentChatList> _result = new ArrayList<RecentChatList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentChatList _item;
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpPartySr;
            _tmpPartySr = _cursor.getString(_cursorIndexOfPartySr);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item = new RecentChatList(_tmpText,_tmpPartySr,_tmpName,_tmpTime);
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
