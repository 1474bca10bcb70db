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

import com.britetia.Room.Notes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of NotesDao over NotesTbl_TB. A note belongs to a list (mSortList) and a time bucket
 * (mSortTime); date_time holds its reminder.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotesDao_Impl implements NotesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notes> __insertionAdapterOfNotes;

  private final EntityInsertionAdapter<Notes> __insertionAdapterOfNotes_1;

  private final EntityDeletionOrUpdateAdapter<Notes> __updateAdapterOfNotes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleNote;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNoteByList;

  private final SharedSQLiteStatement __preparedStmtOfEditSingleNote;

  public NotesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotes = new EntityInsertionAdapter<Notes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NotesTbl_TB` (`id`,`name`,`ct_date`,`strike`,`date_time`,`note`,`tag`,`mSortList`,`mSortTime`,`isRepeat`,`repeatDays`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notes value) {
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
        if (value.getCt_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCt_date());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrike());
        }
        if (value.getDate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_time());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        if (value.getTag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag());
        }
        if (value.getMSortList() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMSortList());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMSortTime());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRepeatDays());
        }
        stmt.bindLong(12, value.getSrno());
      }
    };
    this.__insertionAdapterOfNotes_1 = new EntityInsertionAdapter<Notes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `NotesTbl_TB` (`id`,`name`,`ct_date`,`strike`,`date_time`,`note`,`tag`,`mSortList`,`mSortTime`,`isRepeat`,`repeatDays`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notes value) {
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
        if (value.getCt_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCt_date());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrike());
        }
        if (value.getDate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_time());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        if (value.getTag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag());
        }
        if (value.getMSortList() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMSortList());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMSortTime());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRepeatDays());
        }
        stmt.bindLong(12, value.getSrno());
      }
    };
    this.__updateAdapterOfNotes = new EntityDeletionOrUpdateAdapter<Notes>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `NotesTbl_TB` SET `id` = ?,`name` = ?,`ct_date` = ?,`strike` = ?,`date_time` = ?,`note` = ?,`tag` = ?,`mSortList` = ?,`mSortTime` = ?,`isRepeat` = ?,`repeatDays` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notes value) {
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
        if (value.getCt_date() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCt_date());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrike());
        }
        if (value.getDate_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_time());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        if (value.getTag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag());
        }
        if (value.getMSortList() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMSortList());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMSortTime());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRepeatDays());
        }
        stmt.bindLong(12, value.getSrno());
        stmt.bindLong(13, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotesTbl_TB";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotesTbl_TB WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NotesTbl_TB SET date_time = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNoteByList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Notes keep their list's name in lower case (NotesActivity), the lists as typed.
        final String _query = "UPDATE NotesTbl_TB SET mSortList = lower(?) WHERE mSortList = lower(?)";
        return _query;
      }
    };
    this.__preparedStmtOfEditSingleNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NotesTbl_TB SET note = ? WHERE srno = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Notes notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotes.insertAndReturnId(notes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<Notes> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfNotes_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notes mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotes.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<Notes> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotes.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final Notes objList) {
    __db.beginTransaction();
    try {
      NotesDao.DefaultImpls.insertOrUpdate(NotesDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<Notes> objList) {
    __db.beginTransaction();
    try {
      NotesDao.DefaultImpls.insertOrUpdate(NotesDao_Impl.this, objList);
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
  public void updateReminder(final String strDueDt, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
    if (strDueDt == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, strDueDt);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReminder.release(_stmt);
    }
  }

  @Override
  public void editSingleNoteByList(final String oldName, final String newName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEditSingleNoteByList.acquire();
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
      __preparedStmtOfEditSingleNoteByList.release(_stmt);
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
  public LiveData<List<Notes>> getAllNotes() {
    final String _sql = "SELECT * FROM NotesTbl_TB ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotesTbl_TB"}, false, new Callable<List<Notes>>() {
      @Override
      public List<Notes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCt_date = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_date");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfDate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMSortList = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortList");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<Notes> _result = new ArrayList<Notes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notes _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCt_date;
            _tmpCt_date = _cursor.getString(_cursorIndexOfCt_date);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpDate_time;
            _tmpDate_time = _cursor.getString(_cursorIndexOfDate_time);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMSortList;
            _tmpMSortList = _cursor.getString(_cursorIndexOfMSortList);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            _item = new Notes(_tmpId,_tmpName,_tmpCt_date,_tmpStrike,_tmpDate_time,_tmpNote,_tmpTag,_tmpMSortList,_tmpMSortTime,_tmpIsRepeat,_tmpRepeatDays);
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
  public LiveData<List<Notes>> getAllMyNotes() {
    final String _sql = "SELECT * FROM NotesTbl_TB ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotesTbl_TB"}, false, new Callable<List<Notes>>() {
      @Override
      public List<Notes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCt_date = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_date");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfDate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMSortList = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortList");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<Notes> _result = new ArrayList<Notes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notes _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCt_date;
            _tmpCt_date = _cursor.getString(_cursorIndexOfCt_date);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpDate_time;
            _tmpDate_time = _cursor.getString(_cursorIndexOfDate_time);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMSortList;
            _tmpMSortList = _cursor.getString(_cursorIndexOfMSortList);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            _item = new Notes(_tmpId,_tmpName,_tmpCt_date,_tmpStrike,_tmpDate_time,_tmpNote,_tmpTag,_tmpMSortList,_tmpMSortTime,_tmpIsRepeat,_tmpRepeatDays);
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
  public LiveData<List<Notes>> getMyNotesById(final String id) {
    final String _sql = "SELECT * FROM NotesTbl_TB WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotesTbl_TB"}, false, new Callable<List<Notes>>() {
      @Override
      public List<Notes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCt_date = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_date");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfDate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMSortList = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortList");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<Notes> _result = new ArrayList<Notes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notes _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCt_date;
            _tmpCt_date = _cursor.getString(_cursorIndexOfCt_date);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpDate_time;
            _tmpDate_time = _cursor.getString(_cursorIndexOfDate_time);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMSortList;
            _tmpMSortList = _cursor.getString(_cursorIndexOfMSortList);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            _item = new Notes(_tmpId,_tmpName,_tmpCt_date,_tmpStrike,_tmpDate_time,_tmpNote,_tmpTag,_tmpMSortList,_tmpMSortTime,_tmpIsRepeat,_tmpRepeatDays);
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
  public LiveData<List<Notes>> getMyNotesByName(final String mListName) {
    final String _sql = "SELECT * FROM NotesTbl_TB WHERE mSortList = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mListName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mListName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotesTbl_TB"}, false, new Callable<List<Notes>>() {
      @Override
      public List<Notes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCt_date = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_date");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfDate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMSortList = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortList");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<Notes> _result = new ArrayList<Notes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notes _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCt_date;
            _tmpCt_date = _cursor.getString(_cursorIndexOfCt_date);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpDate_time;
            _tmpDate_time = _cursor.getString(_cursorIndexOfDate_time);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMSortList;
            _tmpMSortList = _cursor.getString(_cursorIndexOfMSortList);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            _item = new Notes(_tmpId,_tmpName,_tmpCt_date,_tmpStrike,_tmpDate_time,_tmpNote,_tmpTag,_tmpMSortList,_tmpMSortTime,_tmpIsRepeat,_tmpRepeatDays);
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
  public LiveData<List<Notes>> getMyNotesByTime(final String mListTime) {
    final String _sql = "SELECT * FROM NotesTbl_TB WHERE mSortTime = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mListTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mListTime);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotesTbl_TB"}, false, new Callable<List<Notes>>() {
      @Override
      public List<Notes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCt_date = CursorUtil.getColumnIndexOrThrow(_cursor, "ct_date");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfDate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMSortList = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortList");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<Notes> _result = new ArrayList<Notes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notes _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCt_date;
            _tmpCt_date = _cursor.getString(_cursorIndexOfCt_date);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpDate_time;
            _tmpDate_time = _cursor.getString(_cursorIndexOfDate_time);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpMSortList;
            _tmpMSortList = _cursor.getString(_cursorIndexOfMSortList);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            _item = new Notes(_tmpId,_tmpName,_tmpCt_date,_tmpStrike,_tmpDate_time,_tmpNote,_tmpTag,_tmpMSortList,_tmpMSortTime,_tmpIsRepeat,_tmpRepeatDays);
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
