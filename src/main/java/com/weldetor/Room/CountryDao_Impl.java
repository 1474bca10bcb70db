package com.weldetor.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of CountryDao over CountrycodeTB, the dialling codes refilled at every open.
 * The raw queries map whatever columns the caller selects; a column left out stays null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CountrycodeTB> __insertionAdapterOfCountrycodeTB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountrycodeTB = new EntityInsertionAdapter<CountrycodeTB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CountrycodeTB` (`CountryName`,`Code`,`min`,`max`,`sr`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountrycodeTB value) {
        if (value.getCountryName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getMin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMin());
        }
        if (value.getMax() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMax());
        }
        stmt.bindLong(5, value.getSr());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CountrycodeTB";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CountrycodeTB countrycodeTB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountrycodeTB.insert(countrycodeTB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<CountrycodeTB> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountrycodeTB.insert(mData);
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
  public LiveData<List<CountrycodeTB>> getAll() {
    final String _sql = "SELECT * FROM CountrycodeTB ORDER BY CountryName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"CountrycodeTB"}, false, new Callable<List<CountrycodeTB>>() {
      @Override
      public List<CountrycodeTB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "CountryName");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
          final int _cursorIndexOfSr = CursorUtil.getColumnIndexOrThrow(_cursor, "sr");
          final List<CountrycodeTB> _result = new ArrayList<CountrycodeTB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountrycodeTB _item;
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpMin;
            _tmpMin = _cursor.getString(_cursorIndexOfMin);
            final String _tmpMax;
            _tmpMax = _cursor.getString(_cursorIndexOfMax);
            _item = new CountrycodeTB(_tmpCountryName,_tmpCode,_tmpMin,_tmpMax);
            final int _tmpSr;
            _tmpSr = _cursor.getInt(_cursorIndexOfSr);
            _item.setSr(_tmpSr);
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
  public List<CountrycodeTB> getCountry(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<CountrycodeTB> _result = new ArrayList<CountrycodeTB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountrycodeTB _item;
        _item = __entityCursorConverter_comWeldetorRoomCountrycodeTB(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public String getCountryName(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private CountrycodeTB __entityCursorConverter_comWeldetorRoomCountrycodeTB(Cursor cursor) {
    final CountrycodeTB _entity;
    final int _cursorIndexOfCountryName = cursor.getColumnIndex("CountryName");
    final int _cursorIndexOfCode = cursor.getColumnIndex("Code");
    final int _cursorIndexOfMin = cursor.getColumnIndex("min");
    final int _cursorIndexOfMax = cursor.getColumnIndex("max");
    final int _cursorIndexOfSr = cursor.getColumnIndex("sr");
    final String _tmpCountryName;
    if (_cursorIndexOfCountryName == -1) {
      _tmpCountryName = null;
    } else {
      _tmpCountryName = cursor.getString(_cursorIndexOfCountryName);
    }
    final String _tmpCode;
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final String _tmpMin;
    if (_cursorIndexOfMin == -1) {
      _tmpMin = null;
    } else {
      _tmpMin = cursor.getString(_cursorIndexOfMin);
    }
    final String _tmpMax;
    if (_cursorIndexOfMax == -1) {
      _tmpMax = null;
    } else {
      _tmpMax = cursor.getString(_cursorIndexOfMax);
    }
    _entity = new CountrycodeTB(_tmpCountryName,_tmpCode,_tmpMin,_tmpMax);
    if (_cursorIndexOfSr != -1) {
      final int _tmpSr;
      _tmpSr = cursor.getInt(_cursorIndexOfSr);
      _entity.setSr(_tmpSr);
    }
    return _entity;
  }
}
