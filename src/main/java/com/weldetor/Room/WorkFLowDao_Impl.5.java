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

/*
 * Query methods that return live lists of work-flow rows, filtered by priority
 * or doer name and sorted by serial number, newest first.
 */
public final class WorkFLowDao_Impl implements WorkFLowDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortPriority(final String name,
      final String mTabType) {
    // The name is a substring match on priority: '%' || ? || '%' turns "Hi" into "%Hi%". SQLite's
    // LIKE ignores case for ASCII letters. A null name makes the whole pattern NULL, so no row
    // matches. An empty name matches every row with a non-null priority.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE priority LIKE '%' || ? || '%'  and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    // The second argument, 2, must equal the number of ? placeholders in _sql. Binding indexes
    // start at 1, not 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null value is bound as SQL NULL rather than passed to bindString. In both cases the
    // arguments are bound once here and reused on every refresh.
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
    // The query re-runs on a background thread each time WorkFlow_TB is invalidated and the
    // LiveData has active observers. A write to any other table does not refresh this list. The
    // false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The false argument means no row-count-limited cursor is used, and null means the query
        // cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved by name, so the column order of SELECT * does not
          // matter. A column missing from WorkFlow_TB throws IllegalArgumentException here, before
          // any row is read.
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
          // The list is presized to the row count, so an empty result gives an empty list, never
          // null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskID;
            // getString returns null for a NULL column, so any field of WorkFLowList may be null.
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
            // The constructor takes 23 strings by position. The order here must match the
            // parameter order of WorkFLowList, or values land in the wrong fields without any
            // error.
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            // srno is not a constructor argument, so it is set afterwards. A NULL srno reads as 0.
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is shared by every re-run of call(), so it cannot be released after
      // one query. It goes back to Room's pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortPriority2(final String name,
      final String mTabType) {
    // This is the complement of getAllDataBySortPriority for the same name and tab: only Complete
    // or Cancel rows. The match is exact and case-sensitive, so a status of "complete" falls into
    // neither list.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE priority LIKE '%' || ? || '%'  and mTabType= ? and (taskStatus ='Complete' or taskStatus ='Cancel') ORDER BY srno Desc";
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
            final WorkFLowList _item;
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
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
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

  /**
   * Rows are returned newest srno first and exclude Complete and Cancel statuses, the same as
   * getAllDataBySortPriority. Only the doerName filter differs.
   */
  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortDoerName(final String name,
      final String mTabType) {
    // The pattern is '%' followed by the name, with no trailing '%', so this is a suffix match: a
    // name of "an" matches a doerName of "Rohan" but not "Anand". If the name is null, the pattern
    // becomes NULL and no rows match. If the name is empty, every row with a non-null doerName
    // matches.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE doerName LIKE '%' || ?  and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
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
    // This list refreshes only on changes to WorkFlow_TB, the same as the other two queries.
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
            final WorkFLowList _item;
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
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is collected, because every refresh
      // reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
