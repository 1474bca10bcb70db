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
 * Room DAO implementation. Each query method binds its arguments, runs a query over
 * WorkFlow_TB through the invalidation tracker, and maps each row to a WorkFLowList.
 */
public final class WorkFLowDao_Impl implements WorkFLowDao {

  private final RoomDatabase __db;

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortDoerName2(final String name,
      final String mTabType) {
    // The pattern is '%' followed by the argument, with no trailing '%', so this matches doerName
    // values that end with name, not ones that merely contain it. SQLite LIKE ignores case for
    // ASCII letters, and any '%' or '_' inside name acts as a wildcard.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE doerName LIKE '%' || ?  and mTabType= ? and (taskStatus ='Complete' or taskStatus ='Cancel') ORDER BY srno Desc";
    // The statement holds two placeholders, and both must be bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name makes the LIKE expression NULL, so the query returns no rows rather than every
    // row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // mTabType = NULL is never true in SQL, so a null mTabType gives an empty list.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // The LiveData reruns call() whenever WorkFlow_TB is invalidated. The same bound statement is
    // reused for every rerun, so the arguments fixed here hold for the lifetime of the LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // Each run opens a fresh cursor from the shared statement. The finally block below closes
        // it even when column lookup or mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if the table lacks a column. Because the query uses
          // SELECT *, renaming or dropping a column breaks every query method here at run time.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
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
          // The cursor count sizes the list up front. An empty result yields an empty list, never
          // null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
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
            // The arguments are passed by position, so their order must match the WorkFLowList
            // constructor. Swapping two String columns would compile without error and silently
            // mis-map the data.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            // srno is not a constructor argument, so it is applied through the setter after
            // construction.
            final int _tmpSrno;
            // srno is the only column read as an int; every other column is read as a String.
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
  public LiveData<List<WorkFLowList>> getAllDataBySortReminder(final String name,
      final String mTabType) {
    // Unlike the doer-name query, this pattern has '%' on both sides, so it matches any strDueDt
    // containing name. Comparing with != drops rows whose taskStatus is NULL as well as the
    // 'Complete' and 'Cancel' rows, so only rows with a non-null status other than those two are
    // returned.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE strDueDt LIKE '%' || ? || '%'  and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name turns the LIKE into NULL and the result is empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null mTabType never equals anything in SQL, so the list comes back empty.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // Rows are rebuilt from the same bound statement each time WorkFlow_TB changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The cursor is closed in finally on every path, including when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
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
          // An empty result gives an empty list, not null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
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
            // The constructor arguments are positional; their order must match the WorkFLowList
            // constructor.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is read as an int and set after construction because the constructor does not
            // take it.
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
  public LiveData<List<WorkFLowList>> getAllDataBySortReminder2(final String name,
      final String mTabType) {
    // This is the same containment match on strDueDt as getAllDataBySortReminder, but the status
    // filter is inverted to keep only 'Complete' or 'Cancel' rows. Together the two queries cover
    // every row with a non-null taskStatus for a given due-date fragment and tab; rows with a NULL
    // taskStatus appear in neither.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE strDueDt LIKE '%' || ? || '%'  and mTabType= ? and (taskStatus ='Complete' or taskStatus ='Cancel') ORDER BY srno Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name makes the LIKE NULL, so no rows match.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null mTabType matches no rows.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // The query reruns on every WorkFlow_TB invalidation, using the arguments bound above.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The finally block below guarantees the cursor is closed, even on failure.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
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
          // An empty result yields an empty list.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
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
            // Keep this argument order aligned with the WorkFLowList constructor.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is applied through the setter after construction, read as an int.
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
