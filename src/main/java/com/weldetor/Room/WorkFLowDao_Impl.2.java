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
 * These queries read WorkFlow_TB rows into WorkFLowList objects, as live data.
 */
public final class WorkFLowDao_Impl implements WorkFLowDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<WorkFLowList>> getAllData(final String mTabType) {
    // The results are newest first, by srno descending. Rows with equal srno come back in no set
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkFlow_TB WHERE mTabType = ? ORDER BY srno Desc", 1);
    // SQL treats "mTabType = NULL" as unknown, never true. So a null tab type yields an empty list
    // rather than the rows whose tab type is null.
    if (mTabType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mTabType);
    }
    // The LiveData observes WorkFlow_TB only. A write to that table makes it run call() again and
    // post a fresh list. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        // The cursor is opened on each run of call(), not once. Every emission reflects the table
        // as it stands at that moment. The false flag means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query rather than per row. A column
          // missing from WorkFlow_TB throws here, before any row is read.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerERPID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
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
          // The list is sized to the row count up front. If no row matches, an empty list is
          // emitted rather than null.
          final List<WorkFLowList> _result = new ArrayList<WorkFLowList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkFLowList _item;
            final String _tmpTaskID;
            // getString returns null for a NULL column, so every field of WorkFLowList may hold
            // null.
            _tmpTaskID = _cursor.getString(_cursorIndexOfTaskID);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfID);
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
            final String _tmpDoerERPID;
            _tmpDoerERPID = _cursor.getString(_cursorIndexOfDoerERPID);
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
            // The constructor's argument order must match the declared parameter order of
            // WorkFLowList. All these values are strings, so swapping two of them still compiles
            // but fills the wrong fields.
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerERPID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            // srno is not a constructor argument, so it is set after construction. Any constructor
            // logic that reads srno sees its default value.
            final int _tmpSrno;
            // srno is read as an int. A null srno comes back as 0, and a value beyond int range
            // does not come back intact.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or row read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, because the LiveData may
        // run the query many times and each run reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllData() {
    // This form has no WHERE clause, so it emits every row of WorkFlow_TB, across all tab types,
    // highest srno first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkFlow_TB ORDER BY srno Desc", 0);
    // Any change to WorkFlow_TB re-runs the full-table query, so the size of the emitted list
    // grows with the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A column missing from the table throws here, before any row is read.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerERPID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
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
            _tmpId = _cursor.getString(_cursorIndexOfID);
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
            final String _tmpDoerERPID;
            _tmpDoerERPID = _cursor.getString(_cursorIndexOfDoerERPID);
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
            // The arguments here must follow the same order as in the other queries. A mismatch
            // between the queries would show different field contents for the same row.
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerERPID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // A null srno becomes 0.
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
        // The statement lives as long as the callable, since every re-run of the query reuses it.
        // It is released only when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllDataById(final String id, final String mType) {
    // The two conditions are joined with AND. A row is emitted only when both its taskID and its
    // mTabType equal the given values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkFlow_TB WHERE taskID = ? and mTabType= ? ORDER BY srno Desc", 2);
    // A null id is bound as SQL NULL. Since "= NULL" is never true, a null id gives an empty list.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The same rule holds for mType: a null value matches no row.
    if (mType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, mType);
    }
    // Every change to WorkFlow_TB re-runs this query, even one that touches other tasks. Observers
    // may therefore receive a list equal to the one before.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once per run. Any schema change to a column name must be matched
          // in every one of these lookups.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerERPID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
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
            _tmpId = _cursor.getString(_cursorIndexOfID);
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
            final String _tmpDoerERPID;
            _tmpDoerERPID = _cursor.getString(_cursorIndexOfDoerERPID);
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
            // The field order matches the other queries, so every overload builds WorkFLowList the
            // same way.
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerERPID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // A NULL srno reads as 0 and sorts after all positive srno values in this list.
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
        // The statement is kept bound for the life of the LiveData and returned to the pool only
        // when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WorkFLowList>> getAllDataById(final String id) {
    // Matching is on taskID alone, so rows under every tab type are returned for one task. Several
    // rows may share one taskID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkFlow_TB WHERE taskID = ? ORDER BY srno Desc", 1);
    // A null id matches no row and emits an empty list, because a comparison with NULL is never
    // true.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The query is re-run on every write to WorkFlow_TB, not only on writes to this task's rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkFlow_TB"}, false, new Callable<List<WorkFLowList>>() {
      @Override
      public List<WorkFLowList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If a column is absent, this throws at run time rather than returning partial rows.
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "taskID");
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "projectID");
          final int _cursorIndexOfTaskTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "taskTitle");
          final int _cursorIndexOfTaskDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "taskDescription");
          final int _cursorIndexOfTaskSource = CursorUtil.getColumnIndexOrThrow(_cursor, "taskSource");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfDoerERPID = CursorUtil.getColumnIndexOrThrow(_cursor, "doerErpID");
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
            _tmpId = _cursor.getString(_cursorIndexOfID);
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
            final String _tmpDoerERPID;
            _tmpDoerERPID = _cursor.getString(_cursorIndexOfDoerERPID);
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
            // The constructor takes its fields positionally, in the same order as the other
            // overloads use.
            _item = new WorkFLowList(_tmpTaskID,_tmpId,_tmpProjectID,_tmpTaskTitle,_tmpTaskDescription,_tmpTaskSource,_tmpPriority,_tmpProjectName,_tmpDoerERPID,_tmpDoerName,_tmpCreatorName,_tmpTaskStatus,_tmpStrDueDt,_tmpStrCreateDt,_tmpStrCreateDt2,_tmpPriorityFontColourCode,_tmpBalDays,_tmpMTabType,_tmpMSortTime,_tmpStrike,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays);
            final int _tmpSrno;
            // A NULL srno is read back as 0.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both normal return and exception.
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
