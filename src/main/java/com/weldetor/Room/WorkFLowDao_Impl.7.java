package com.weldetor.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method binds its two arguments once and returns LiveData that re-runs the same statement
 * whenever WorkFlow_TB changes. Rows are always ordered by srno, highest first.
 */
public final class WorkFLowDao_Impl implements WorkFLowDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortCreator(final String name, final String mTabType) {
    // The pattern is '%' || ?, so a wildcard sits only in front and creatorName must end with
    // name. For example, name "Kumar" matches "Ravi Kumar" but not "Kumar Singh". LIKE in SQLite
    // ignores ASCII case, so "kumar" also matches. A null name makes the LIKE yield null, so no
    // row is returned.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE creatorName LIKE '%' || ?  and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    // The 2 is the number of ? placeholders in _sql. If a placeholder is added or removed, this
    // count and the bind indexes below must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Bind indexes are 1-based and follow the order of ? in _sql, so index 2 is the mTabType
    // placeholder. A null mTabType makes "mTabType= ?" evaluate to null, so the result is an empty
    // list rather than every tab.
    _argIndex = 2;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // The LiveData queries again each time WorkFlow_TB is invalidated by a write. Any table read
    // by _sql must be listed here, or changes to it will not refresh observers. The false means
    // the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The same bound _statement is run on every invalidation, so it must not be released while
        // the LiveData can still re-query. Releasing it is left to finalize for that reason.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so the order of columns in SELECT
          // * does not matter. A column missing from WorkFlow_TB makes this throw before any row
          // is read.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // getCount() only presizes the list. An empty result still returns an empty list, never
          // null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTaskID;
            _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectID;
            _tmpProjectID = _cursor.getString(_cursorIndexOfProjectID);
            final String _tmpTaskTitle;
            _tmpTaskTitle = _cursor.getString(_cursorIndexOfTaskTitle);
            final String _tmpTaskDescription;
            _tmpTaskDescription = _cursor.getString(_cursorIndexOfTaskDescription);
            final String _tmpTaskSource;
            _tmpTaskSource = _cursor.getString(_cursorIndexOfTaskSource);
            final String _tmpPriority;
            _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            final String _tmpDoerErpID;
            _tmpDoerErpID = _cursor.getString(_cursorIndexOfDoerErpID);
            final String _tmpDoerName;
            _tmpDoerName = _cursor.getString(_cursorIndexOfDoerName);
            final String _tmpCreatorName;
            _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            final String _tmpTaskStatus;
            _tmpTaskStatus = _cursor.getString(_cursorIndexOfTaskStatus);
            final String _tmpStrDueDt;
            _tmpStrDueDt = _cursor.getString(_cursorIndexOfStrDueDt);
            final String _tmpStrCreateDt;
            _tmpStrCreateDt = _cursor.getString(_cursorIndexOfStrCreateDt);
            final String _tmpStrCreateDt2;
            _tmpStrCreateDt2 = _cursor.getString(_cursorIndexOfStrCreateDt2);
            final String _tmpPriorityFontColourCode;
            _tmpPriorityFontColourCode = _cursor.getString(_cursorIndexOfPriorityFontColourCode);
            final String _tmpBalDays;
            _tmpBalDays = _cursor.getString(_cursorIndexOfBalDays);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            // The constructor arguments are positional, and every one is a String. A change to the
            // parameter order in WorkFLowList would silently put values into the wrong fields,
            // with no compile error here.
            final WorkFLowList _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is read with getInt, so a null srno comes through as 0. It is set after
            // construction because the constructor does not take it.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup throws. This keeps repeated re-queries
          // from leaving cursors open.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this Callable is garbage collected. That
      // is after the LiveData and its observers no longer hold it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortCreator2(final String name, final String mTabType) {
    // This returns the opposite set of statuses from getAllDataBySortCreator, keeping only
    // 'Complete' or 'Cancel', while the LIKE and mTabType filters stay the same. A row whose
    // taskStatus is null appears in neither list, because both comparisons yield null.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE creatorName LIKE '%' || ? and mTabType= ? and (taskStatus ='Complete' or taskStatus ='Cancel') ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTaskID;
            _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectID;
            _tmpProjectID = _cursor.getString(_cursorIndexOfProjectID);
            final String _tmpTaskTitle;
            _tmpTaskTitle = _cursor.getString(_cursorIndexOfTaskTitle);
            final String _tmpTaskDescription;
            _tmpTaskDescription = _cursor.getString(_cursorIndexOfTaskDescription);
            final String _tmpTaskSource;
            _tmpTaskSource = _cursor.getString(_cursorIndexOfTaskSource);
            final String _tmpPriority;
            _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            final String _tmpDoerErpID;
            _tmpDoerErpID = _cursor.getString(_cursorIndexOfDoerErpID);
            final String _tmpDoerName;
            _tmpDoerName = _cursor.getString(_cursorIndexOfDoerName);
            final String _tmpCreatorName;
            _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            final String _tmpTaskStatus;
            _tmpTaskStatus = _cursor.getString(_cursorIndexOfTaskStatus);
            final String _tmpStrDueDt;
            _tmpStrDueDt = _cursor.getString(_cursorIndexOfStrDueDt);
            final String _tmpStrCreateDt;
            _tmpStrCreateDt = _cursor.getString(_cursorIndexOfStrCreateDt);
            final String _tmpStrCreateDt2;
            _tmpStrCreateDt2 = _cursor.getString(_cursorIndexOfStrCreateDt2);
            final String _tmpPriorityFontColourCode;
            _tmpPriorityFontColourCode = _cursor.getString(_cursorIndexOfPriorityFontColourCode);
            final String _tmpBalDays;
            _tmpBalDays = _cursor.getString(_cursorIndexOfBalDays);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            final WorkFLowList _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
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
  public LiveData<List<WorkFLowList>> getAllDataBySortCreatorDate(final String name, final String mTabType) {
    // Unlike the creator queries, this pattern puts a wildcard on both sides, so strCreateDt2
    // matches when it contains name anywhere. For example, "03" matches any value holding "03". An
    // empty name gives '%%' and matches every non-null strCreateDt2, while a null name matches
    // nothing.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE strCreateDt2 LIKE '%' || ? || '%' and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTaskID;
            _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectID;
            _tmpProjectID = _cursor.getString(_cursorIndexOfProjectID);
            final String _tmpTaskTitle;
            _tmpTaskTitle = _cursor.getString(_cursorIndexOfTaskTitle);
            final String _tmpTaskDescription;
            _tmpTaskDescription = _cursor.getString(_cursorIndexOfTaskDescription);
            final String _tmpTaskSource;
            _tmpTaskSource = _cursor.getString(_cursorIndexOfTaskSource);
            final String _tmpPriority;
            _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            final String _tmpDoerErpID;
            _tmpDoerErpID = _cursor.getString(_cursorIndexOfDoerErpID);
            final String _tmpDoerName;
            _tmpDoerName = _cursor.getString(_cursorIndexOfDoerName);
            final String _tmpCreatorName;
            _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            final String _tmpTaskStatus;
            _tmpTaskStatus = _cursor.getString(_cursorIndexOfTaskStatus);
            final String _tmpStrDueDt;
            _tmpStrDueDt = _cursor.getString(_cursorIndexOfStrDueDt);
            final String _tmpStrCreateDt;
            _tmpStrCreateDt = _cursor.getString(_cursorIndexOfStrCreateDt);
            final String _tmpStrCreateDt2;
            _tmpStrCreateDt2 = _cursor.getString(_cursorIndexOfStrCreateDt2);
            final String _tmpPriorityFontColourCode;
            _tmpPriorityFontColourCode = _cursor.getString(_cursorIndexOfPriorityFontColourCode);
            final String _tmpBalDays;
            _tmpBalDays = _cursor.getString(_cursorIndexOfBalDays);
            final String _tmpMTabType;
            _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            final WorkFLowList _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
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
