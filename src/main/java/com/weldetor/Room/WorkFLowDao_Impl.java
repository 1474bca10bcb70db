package com.weldetor.Room;
import android.annotation.SuppressLint;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for WorkFlow_TB. Every write runs in its own transaction and calls
 * setTransactionSuccessful only after the statement succeeds. If a statement throws,
 * endTransaction rolls back.
 */
@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class WorkFLowDao_Impl implements WorkFLowDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkFLowList> __insertionAdapterOfWorkFLowList;

  private final EntityInsertionAdapter<WorkFLowList> __insertionAdapterOfWorkFLowList_1;

  private final EntityDeletionOrUpdateAdapter<WorkFLowList> __updateAdapterOfWorkFLowList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCallsAfterLimit;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkAsDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReminderTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBackupReminder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTask;

  /**
   * Each adapter and statement is built once here and reused. SharedSQLiteStatement hands out one
   * compiled statement at a time, and release must follow every acquire.
   */
  public WorkFLowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkFLowList = new EntityInsertionAdapter<WorkFLowList>(__db) {
      @Override
      public String createQuery() {
        // Binding srno through nullif(?, 0) stores a srno of 0 as NULL. When srno is an INTEGER
        // PRIMARY KEY, SQLite then picks the next key itself, so new objects can leave srno at 0.
        // OR REPLACE removes any row that clashes on a unique key before inserting the new one.
        return "INSERT OR REPLACE INTO `WorkFlow_TB` (`taskID`,`id`,`projectID`,`taskTitle`,`taskDescription`,`taskSource`,`priority`,`projectName`,`doerErpID`,`doerName`,`creatorName`,`taskStatus`,`strDueDt`,`strCreateDt`,`strCreateDt2`,`priorityFontColourCode`,`balDays`,`mTabType`,`mSortTime`,`strike`,`alermId`,`isRepeat`,`repeatDays`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkFLowList value) {
        // The binding index must follow the column order in createQuery. Adding or moving a column
        // means changing the query and all three bind methods together. A null field binds as SQL
        // NULL.
        if (value.getTaskID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskID());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getProjectID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectID());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskTitle());
        }
        if (value.getTaskDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskDescription());
        }
        if (value.getTaskSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskSource());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriority());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectName());
        }
        if (value.getDoerErpID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDoerErpID());
        }
        if (value.getDoerName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDoerName());
        }
        if (value.getCreatorName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorName());
        }
        if (value.getTaskStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskStatus());
        }
        if (value.getStrDueDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStrDueDt());
        }
        if (value.getStrCreateDt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStrCreateDt());
        }
        if (value.getStrCreateDt2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStrCreateDt2());
        }
        if (value.getPriorityFontColourCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPriorityFontColourCode());
        }
        if (value.getBalDays() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBalDays());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMTabType());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMSortTime());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStrike());
        }
        if (value.getAlermId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAlermId());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRepeatDays());
        }
        // srno is a primitive, so it is always bound. The value 0 is turned into NULL by the
        // query.
        stmt.bindLong(24, value.getSrno());
      }
    };
    this.__insertionAdapterOfWorkFLowList_1 = new EntityInsertionAdapter<WorkFLowList>(__db) {
      @Override
      public String createQuery() {
        // Same column list and nullif rule as the single insert, but OR IGNORE skips a row that
        // clashes on a unique key. A skipped row yields -1 in the returned id list instead of
        // failing the whole batch.
        return "INSERT OR IGNORE INTO `WorkFlow_TB` (`taskID`,`id`,`projectID`,`taskTitle`,`taskDescription`,`taskSource`,`priority`,`projectName`,`doerErpID`,`doerName`,`creatorName`,`taskStatus`,`strDueDt`,`strCreateDt`,`strCreateDt2`,`priorityFontColourCode`,`balDays`,`mTabType`,`mSortTime`,`strike`,`alermId`,`isRepeat`,`repeatDays`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkFLowList value) {
        if (value.getTaskID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskID());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getProjectID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectID());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskTitle());
        }
        if (value.getTaskDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskDescription());
        }
        if (value.getTaskSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskSource());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriority());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectName());
        }
        if (value.getDoerErpID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDoerErpID());
        }
        if (value.getDoerName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDoerName());
        }
        if (value.getCreatorName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorName());
        }
        if (value.getTaskStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskStatus());
        }
        if (value.getStrDueDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStrDueDt());
        }
        if (value.getStrCreateDt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStrCreateDt());
        }
        if (value.getStrCreateDt2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStrCreateDt2());
        }
        if (value.getPriorityFontColourCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPriorityFontColourCode());
        }
        if (value.getBalDays() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBalDays());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMTabType());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMSortTime());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStrike());
        }
        if (value.getAlermId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAlermId());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRepeatDays());
        }
        // Same rule as the REPLACE insert: a srno of 0 reaches the table as NULL.
        stmt.bindLong(24, value.getSrno());
      }
    };
    this.__updateAdapterOfWorkFLowList = new EntityDeletionOrUpdateAdapter<WorkFLowList>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, matched on the object's own srno. Changing srno on an object
        // before calling this targets a different row, or none. OR REPLACE lets a clash on another
        // unique column delete the clashing row instead of aborting.
        return "UPDATE OR REPLACE `WorkFlow_TB` SET `taskID` = ?,`id` = ?,`projectID` = ?,`taskTitle` = ?,`taskDescription` = ?,`taskSource` = ?,`priority` = ?,`projectName` = ?,`doerErpID` = ?,`doerName` = ?,`creatorName` = ?,`taskStatus` = ?,`strDueDt` = ?,`strCreateDt` = ?,`strCreateDt2` = ?,`priorityFontColourCode` = ?,`balDays` = ?,`mTabType` = ?,`mSortTime` = ?,`strike` = ?,`alermId` = ?,`isRepeat` = ?,`repeatDays` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkFLowList value) {
        if (value.getTaskID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTaskID());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getProjectID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectID());
        }
        if (value.getTaskTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskTitle());
        }
        if (value.getTaskDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskDescription());
        }
        if (value.getTaskSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskSource());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPriority());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectName());
        }
        if (value.getDoerErpID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDoerErpID());
        }
        if (value.getDoerName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDoerName());
        }
        if (value.getCreatorName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatorName());
        }
        if (value.getTaskStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaskStatus());
        }
        if (value.getStrDueDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStrDueDt());
        }
        if (value.getStrCreateDt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStrCreateDt());
        }
        if (value.getStrCreateDt2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStrCreateDt2());
        }
        if (value.getPriorityFontColourCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPriorityFontColourCode());
        }
        if (value.getBalDays() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBalDays());
        }
        if (value.getMTabType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMTabType());
        }
        if (value.getMSortTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMSortTime());
        }
        if (value.getStrike() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStrike());
        }
        if (value.getAlermId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAlermId());
        }
        if (value.isRepeat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.isRepeat());
        }
        if (value.getRepeatDays() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRepeatDays());
        }
        // Parameter 24 sets srno and parameter 25 matches it in the WHERE clause. Both come from
        // the same getter, so srno never changes through this update.
        stmt.bindLong(24, value.getSrno());
        // Placeholder 25 is the WHERE srno = ? key. It must stay the last binding to match the
        // query's placeholder order.
        stmt.bindLong(25, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteCallsAfterLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the 3000 rows with the lowest srno and deletes the rest. With rows numbered 1
        // to 3500, rows 3001 to 3500 go and the oldest 3000 stay. With 3000 rows or fewer, nothing
        // is deleted.
        final String _query = "DELETE FROM WorkFlow_TB WHERE srno NOT IN (SELECT srno FROM WorkFlow_TB ORDER BY srno LIMIT 3000)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkAsDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // strike holds text, and a task counts as done when it holds the string 'true'. Rows are
        // matched on taskID here, not on id, so every row sharing that taskID is marked.
        final String _query = "UPDATE WorkFlow_TB set strike ='true' WHERE taskID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column. The backup variant further down writes the same column but
        // matches on taskID instead.
        final String _query = "UPDATE WorkFlow_TB set strDueDt =? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminderTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WorkFlow_TB set mSortTime =? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBackupReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same column as updateReminder, but keyed by taskID. One call can change several rows if
        // they share a taskID.
        final String _query = "UPDATE WorkFlow_TB set strDueDt =? WHERE taskID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the id column, although the method's parameter is named taskId.
        final String _query = "DELETE FROM WorkFlow_TB WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shared by deleteAllTask and deleteAll. Both acquire this one statement and release it
        // afterwards.
        final String _query = "DELETE FROM WorkFlow_TB";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid of the inserted row. Because of REPLACE, a clashing row is removed first and
   * the new row gets a rowid of its own.
   */
  @Override
  public long insert(final WorkFLowList word) {
    // Throws if called from inside a suspending Room transaction, where blocking calls are not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWorkFLowList.insertAndReturnId(word);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per element, in list order. An empty list yields an empty result and writes
   * nothing.
   */
  @Override
  public List<Long> insertList(final ArrayList<WorkFLowList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfWorkFLowList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Does nothing visible when no row has the object's srno.
   */
  @Override
  public void update(final WorkFLowList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkFLowList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All elements are updated inside one transaction. Elements whose srno matches no row are passed
   * over.
   */
  @Override
  public void updateList(final ArrayList<WorkFLowList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWorkFLowList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This runs without assertNotSuspendingTransaction, unlike the other writes. The interface's
   * default logic runs inside one transaction, so its reads and writes commit or roll back
   * together.
   */
  @Override
  public void insertOrUpdate(final WorkFLowList objList) {
    __db.beginTransaction();
    try {
      // The interface's default body is called with this DAO. Any insert or update it makes joins
      // the transaction opened above, because Room transactions nest.
      WorkFLowDao.DefaultImpls.insertOrUpdate(WorkFLowDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the above. The whole list is applied in one transaction, so a failure part way
   * rolls back every row.
   */
  @Override
  public void insertOrUpdate(final ArrayList<WorkFLowList> objList) {
    __db.beginTransaction();
    try {
      WorkFLowDao.DefaultImpls.insertOrUpdate(WorkFLowDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCallsAfterLimit() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. The next caller then gets it back even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallsAfterLimit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCallsAfterLimit.release(_stmt);
    }
  }

  @Override
  public void updateMarkAsDone(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkAsDone.acquire();
    // A null id binds NULL. The condition taskID = NULL is never true in SQL, so no row changes.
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
      __preparedStmtOfUpdateMarkAsDone.release(_stmt);
    }
  }

  @Override
  public void updateReminder(final String strDueDt, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
    // A null strDueDt clears the due date on the matched rows. A null id matches no rows.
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
  public void updateReminderTime(final String mNewSortTime, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminderTime.acquire();
    // mSortTime is stored as text. Any ordering on it compares strings, not numbers.
    if (mNewSortTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, mNewSortTime);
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
      __preparedStmtOfUpdateReminderTime.release(_stmt);
    }
  }

  @Override
  public void updateBackupReminder(final String strDueDt, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBackupReminder.acquire();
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
      __preparedStmtOfUpdateBackupReminder.release(_stmt);
    }
  }

  @Override
  public void deleteSingleData(final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleData.acquire();
    // A null taskId binds NULL and deletes nothing, since id = NULL never matches.
    if (taskId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, taskId);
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

  /**
   * Removes every row in WorkFlow_TB in one transaction.
   */
  @Override
  public void deleteAllTask() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTask.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTask.release(_stmt);
    }
  }

  /**
   * Runs the same statement as deleteAllTask and empties the whole table.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTask.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTask.release(_stmt);
    }
  }

}
