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
 * Room implementation of WorkFLowDao.
 * The query methods here return live lists of work-flow items,
 * filtered by sort time or by project name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkFLowDao_Impl implements WorkFLowDao {
  // Database the queries read from. Each returned LiveData gets its cursor through this instance
  // and is invalidated by its tracker.
  private final RoomDatabase __db;

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortTime(final String name,
      final String mTabType) {
    // Active items only: rows whose taskStatus is 'Complete' or 'Cancel' are dropped. A row with a
    // NULL taskStatus is also dropped, because "!=" against NULL is never true in SQLite. Newest
    // srno comes first.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE mSortTime = ? and mTabType= ? and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    // Both placeholders must be bound before the query runs. The count 2 must match the number of
    // '?' in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds SQL NULL, and "mSortTime = NULL" is never true. A null sort time therefore
    // yields an empty list, not every row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null tab type also matches no row, for the same reason as name.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // Re-runs call() whenever WorkFlow_TB changes, so any write to that table refreshes observers.
    // The false flag means the query is not run inside a transaction. Any table added to the SQL
    // must also be listed here, or its changes will not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The same bound statement is reused on every refresh, so the arguments stay fixed for the
        // life of this LiveData. A different filter needs a new call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup is by name, so it does not depend on table column order. It throws if a
          // column is renamed or removed from WorkFlow_TB.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // An empty match returns an empty list, never null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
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
            final String _tmpDoerErpId;
            _tmpDoerErpId = _cursor.getString(_cursorIndexOfDoerErpId);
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
            _tmpMTabType = _cursor.getString(_cursorIndexOfTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            // Argument order must follow the WorkFLowList constructor parameters exactly. Every
            // argument is a String, so a swapped pair still compiles but silently stores values in
            // the wrong fields.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectId,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpId,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is not a constructor argument, so it is set afterwards. A NULL srno reads as 0.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if a column lookup throws, so a failed refresh does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every refresh, so it can only be returned to the pool once
        // the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortTime2(final String name,
      final String mTabType) {
    // Finished items only, the complement of getAllDataBySortTime for the same sort time and tab.
    // A NULL taskStatus matches neither query, so such a row shows in neither list.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE mSortTime = ? and mTabType= ? and (taskStatus ='Complete' or taskStatus ='Cancel') ORDER BY srno Desc";
    // Both placeholders must be bound before the query runs. The count 2 must match the number of
    // '?' in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds SQL NULL, and "mSortTime = NULL" is never true. A null sort time therefore
    // yields an empty list, not every row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null tab type also matches no row, for the same reason as name.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // Re-runs call() whenever WorkFlow_TB changes, so any write to that table refreshes observers.
    // The false flag means the query is not run inside a transaction. Any table added to the SQL
    // must also be listed here, or its changes will not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup is by name, so it does not depend on table column order. It throws if a
          // column is renamed or removed from WorkFlow_TB.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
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
            final String _tmpDoerErpId;
            _tmpDoerErpId = _cursor.getString(_cursorIndexOfDoerErpId);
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
            _tmpMTabType = _cursor.getString(_cursorIndexOfTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            // Argument order must follow the WorkFLowList constructor parameters exactly. Every
            // argument is a String, so a swapped pair still compiles but silently stores values in
            // the wrong fields.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectId,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpId,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is not a constructor argument, so it is set afterwards. A NULL srno reads as 0.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if a column lookup throws, so a failed refresh does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every refresh, so it can only be returned to the pool once
        // the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllDataBySortProject(final String name,
      final String mTabType) {
    // Substring match on projectName. An empty name gives the pattern '%%', which matches every
    // non-NULL projectName. A '%' or '_' inside name acts as a wildcard. LIKE in SQLite ignores
    // case only for ASCII letters.
    final String _sql = "SELECT * FROM WorkFlow_TB WHERE projectName LIKE '%' || ? || '%'  and mTabType= ?  and (taskStatus !='Complete' and taskStatus !='Cancel') ORDER BY srno Desc";
    // Both placeholders must be bound before the query runs. The count 2 must match the number of
    // '?' in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds NULL, and concatenating NULL with '%' gives NULL. No row matches, so the
    // list is empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null tab type also matches no row, for the same reason as name.
    if (mTabType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mTabType);
    }
    // Re-runs call() whenever WorkFlow_TB changes, so any write to that table refreshes observers.
    // The false flag means the query is not run inside a transaction. Any table added to the SQL
    // must also be listed here, or its changes will not trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup is by name, so it does not depend on table column order. It throws if a
          // column is renamed or removed from WorkFlow_TB.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerErpId = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
          final int _cursorIndexOfDoerName = CursorUtil.getColumnIndexOrThrow(_cursor, "doerName");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfTaskStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "taskStatus");
          final int _cursorIndexOfStrDueDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strDueDt");
          final int _cursorIndexOfStrCreateDt = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt");
          final int _cursorIndexOfStrCreateDt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strCreateDt2");
          final int _cursorIndexOfPriorityFontColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityFontColourCode");
          final int _cursorIndexOfBalDays = CursorUtil.getColumnIndexOrThrow(_cursor, "balDays");
          final int _cursorIndexOfTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
          final int _cursorIndexOfSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
          final int _cursorIndexOfStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "strike");
          final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
          final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
          final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpProjectId;
            _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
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
            final String _tmpDoerErpId;
            _tmpDoerErpId = _cursor.getString(_cursorIndexOfDoerErpId);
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
            _tmpMTabType = _cursor.getString(_cursorIndexOfTabType);
            final String _tmpMSortTime;
            _tmpMSortTime = _cursor.getString(_cursorIndexOfSortTime);
            final String _tmpStrike;
            _tmpStrike = _cursor.getString(_cursorIndexOfStrike);
            final String _tmpAlermId;
            _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
            final String _tmpIsRepeat;
            _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
            final String _tmpRepeatDays;
            _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
            // Argument order must follow the WorkFLowList constructor parameters exactly. Every
            // argument is a String, so a swapped pair still compiles but silently stores values in
            // the wrong fields.
            _item = new WorkFLowList(_tmpTaskId,_tmpId,_tmpProjectId,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerErpId,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // srno is not a constructor argument, so it is set afterwards. A NULL srno reads as 0.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if a column lookup throws, so a failed refresh does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every refresh, so it can only be returned to the pool once
        // the callable itself is collected.
        _statement.release();
      }
    });
  }

}
