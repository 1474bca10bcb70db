/*
 * Persists chat messages in the SQLite table Message_TB and reads them back, mapping each
 * MessageSentList object to eighteen columns and rebuilding objects from cursor rows. Writes go
 * through insert and update adapters and shared prepared statements built once in the constructor,
 * and each write runs inside a begin, mark-successful, end transaction. Reads return LiveData from
 * the database's invalidation tracker, so each query runs again whenever Message_TB changes.
 * Inserts and updates identify a row by srno, while the targeted deletes and flag updates match on
 * msgID.
 */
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MessageSentDao against one RoomDatabase. Every write method and every LiveData query
 * goes through the __db passed to the constructor, and the adapters and shared statements below
 * are created once per instance and reused by each call.
 */
public final class MessageSentDao_Impl implements MessageSentDao {
  /**
   * The database that owns every statement, adapter and transaction in this class. The adapters
   * are bound to it when they are built, so replacing it after construction would leave them
   * pointing at the old one.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL replaces a row on conflict. It is used only by insert(), which
   * returns the new row id.
   */
  private final EntityInsertionAdapter<MessageSentList> __insertionAdapterOfMessageSentList;

  /**
   * Second insert adapter with the same columns and binding, but its SQL ignores rows that
   * conflict. It is used only by insertList().
   */
  private final EntityInsertionAdapter<MessageSentList> __insertionAdapterOfMessageSentList_1;

  /**
   * Update adapter that rewrites every column of the row whose srno matches the object's srno. It
   * is shared by update() and updateList().
   */
  private final EntityDeletionOrUpdateAdapter<MessageSentList> __updateAdapterOfMessageSentList;

  /**
   * Reusable DELETE statement keyed on msgID, used by deleteSingleData().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleData;

  /**
   * Reusable statement that empties the table. Both deleteAllTask() and deleteAll() acquire it, so
   * the two methods have identical effects.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTask;

  /**
   * Reusable statement that sets the seen flag and seen time for one msgID. It is used by
   * updateSeenChat(); the bulk variant builds its own SQL instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeenChat;

  /**
   * Reusable statement that sets the delivery flag and delivery time for one msgID, used by
   * updateDeliveryChat().
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryChat;

  /**
   * Only wires the adapters and shared statements to the database. No SQL runs here; each object
   * keeps its query text until a method first acquires it.
   */
  public MessageSentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageSentList = new EntityInsertionAdapter<MessageSentList>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder numbers used by bind below. nullif(?, 0) turns a
        // srno of 0 into NULL, so an object that was never given a srno does not store 0 in that
        // column. For example, getSrno() == 0 is written as NULL, while getSrno() == 42 is written
        // as 42. OR REPLACE means that a row conflicting on a unique key is removed before the new
        // one goes in.
        return "INSERT OR REPLACE INTO `Message_TB` (`fromUserID`,`fromUserName`,`toUserID`,`msgID`,`msg`,`attachmentUrl`,`msgDtTime`,`mimeType`,`groupID`,`_isDeliver`,`deliveryDt`,`_isSeen`,`seenDt`,`replyText`,`originalSenderID`,`isSelected`,`hyperLink`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSentList value) {
        // Each nullable String field is bound as SQL NULL when absent, so it never reaches
        // bindString as a null reference. The same pattern repeats for every text column.
        if (value.getFromUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFromUserID());
        }
        if (value.getFromUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromUserName());
        }
        if (value.getToUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToUserID());
        }
        if (value.getMsgID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgID());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsg());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttachmentUrl());
        }
        if (value.getMsgDtTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMsgDtTime());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupID());
        }
        final int _tmp;
        // Booleans are stored as integers, with true as 1 and false as 0. The queries below decode
        // them with != 0, so any nonzero value reads back as true.
        _tmp = value.get_isDeliver() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getDeliveryDt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeliveryDt());
        }
        final int _tmp_1;
        _tmp_1 = value.get_isSeen() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getSeenDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeenDt());
        }
        if (value.getReplyText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReplyText());
        }
        if (value.getOriginalSenderID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOriginalSenderID());
        }
        final int _tmp_2;
        // isSelected is read with an is-prefixed getter, unlike the other two flags, but it is
        // stored as 1 or 0 in the same way.
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getHyperLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHyperLink());
        }
        // srno is bound as a plain number. The conversion of 0 to NULL happens in the SQL through
        // nullif, not here.
        stmt.bindLong(18, value.getSrno());
      }
    };
    this.__insertionAdapterOfMessageSentList_1 = new EntityInsertionAdapter<MessageSentList>(__db) {
      @Override
      public String createQuery() {
        // Same columns and nullif handling as the replacing insert, but OR IGNORE leaves an
        // existing conflicting row untouched and skips the new one rather than replacing it.
        return "INSERT OR IGNORE INTO `Message_TB` (`fromUserID`,`fromUserName`,`toUserID`,`msgID`,`msg`,`attachmentUrl`,`msgDtTime`,`mimeType`,`groupID`,`_isDeliver`,`deliveryDt`,`_isSeen`,`seenDt`,`replyText`,`originalSenderID`,`isSelected`,`hyperLink`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSentList value) {
        if (value.getFromUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFromUserID());
        }
        if (value.getFromUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromUserName());
        }
        if (value.getToUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToUserID());
        }
        if (value.getMsgID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgID());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsg());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttachmentUrl());
        }
        if (value.getMsgDtTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMsgDtTime());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupID());
        }
        final int _tmp;
        _tmp = value.get_isDeliver() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getDeliveryDt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeliveryDt());
        }
        final int _tmp_1;
        _tmp_1 = value.get_isSeen() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getSeenDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeenDt());
        }
        if (value.getReplyText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReplyText());
        }
        if (value.getOriginalSenderID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOriginalSenderID());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getHyperLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHyperLink());
        }
        // As in the other insert, a srno of 0 becomes NULL through the nullif in the SQL.
        stmt.bindLong(18, value.getSrno());
      }
    };
    this.__updateAdapterOfMessageSentList = new EntityDeletionOrUpdateAdapter<MessageSentList>(__db) {
      @Override
      public String createQuery() {
        // Overwrites all eighteen columns of the row whose srno equals the nineteenth placeholder.
        // OR REPLACE means that if the new values collide with another row's unique key, that
        // other row is removed so the update can proceed. Unlike the inserts, there is no nullif
        // here, so a srno of 0 is compared literally.
        return "UPDATE OR REPLACE `Message_TB` SET `fromUserID` = ?,`fromUserName` = ?,`toUserID` = ?,`msgID` = ?,`msg` = ?,`attachmentUrl` = ?,`msgDtTime` = ?,`mimeType` = ?,`groupID` = ?,`_isDeliver` = ?,`deliveryDt` = ?,`_isSeen` = ?,`seenDt` = ?,`replyText` = ?,`originalSenderID` = ?,`isSelected` = ?,`hyperLink` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSentList value) {
        if (value.getFromUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFromUserID());
        }
        if (value.getFromUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromUserName());
        }
        if (value.getToUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToUserID());
        }
        if (value.getMsgID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMsgID());
        }
        if (value.getMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsg());
        }
        if (value.getAttachmentUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAttachmentUrl());
        }
        if (value.getMsgDtTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMsgDtTime());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMimeType());
        }
        if (value.getGroupID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupID());
        }
        final int _tmp;
        _tmp = value.get_isDeliver() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getDeliveryDt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeliveryDt());
        }
        final int _tmp_1;
        _tmp_1 = value.get_isSeen() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        if (value.getSeenDt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeenDt());
        }
        if (value.getReplyText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReplyText());
        }
        if (value.getOriginalSenderID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOriginalSenderID());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getHyperLink() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHyperLink());
        }
        // srno is written back as its own value at 18 and also used as the match key at 19, so an
        // update never moves a row to a different srno. An object whose srno matches no row
        // changes nothing.
        stmt.bindLong(18, value.getSrno());
        stmt.bindLong(19, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteSingleData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying this msgID, not just the first. A null msgID is bound as
        // NULL, and msgID = NULL is never true in SQL, so nothing is deleted in that case.
        final String _query = "DELETE FROM Message_TB WHERE msgID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition. The table itself stays, and LiveData observers of
        // Message_TB are told it changed.
        final String _query = "DELETE FROM Message_TB";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeenChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is flag, then time, then msgID. The updateSeenChat method binds them
        // in that same order.
        final String _query = "UPDATE Message_TB set _isSeen =?, seenDt= ? WHERE msgID =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeliveryChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the seen update: placeholder 1 is the delivery flag, 2 is the delivery
        // time and 3 is the msgID filter.
        final String _query = "UPDATE Message_TB set _isDeliver =?, deliveryDt= ? WHERE msgID= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MessageSentList messageSentList) {
    // Refuses to run when the caller is inside a suspending Room transaction, where this blocking
    // call does not fit. The same guard opens most methods here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessageSentList.insertAndReturnId(messageSentList);
      // Marking success before endTransaction is what commits the write. If the adapter throws,
      // this line is skipped and the finally block ends the transaction without the mark, which
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<MessageSentList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMessageSentList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageSentList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageSentList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<MessageSentList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageSentList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final MessageSentList objList) {
    __db.beginTransaction();
    try {
      MessageSentDao.DefaultImpls.insertOrUpdate(MessageSentDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<MessageSentList> objList) {
    __db.beginTransaction();
    try {
      MessageSentDao.DefaultImpls.insertOrUpdate(MessageSentDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSingleData(final String msgID) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands back the cached compiled statement unless another caller is holding it. Each
    // acquire must be matched by release() below, or later calls stop reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleData.acquire();
    int _argIndex = 1;
    if (msgID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, and inside finally, returns the statement for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteSingleData.release(_stmt);
    }
  }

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

  @Override
  public void updateSeenChat(final boolean isSeen, final String seenDt, final String msgID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeenChat.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is converted the same way as in the adapters, so reads decode it with != 0.
    _tmp = isSeen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (seenDt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seenDt);
    }
    _argIndex = 3;
    if (msgID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends so that a failing update still frees the shared
      // statement.
      __preparedStmtOfUpdateSeenChat.release(_stmt);
    }
  }

  @Override
  public void updateDeliveryChat(final boolean isDeliver, final String deliveryDt,
      final String msgID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryChat.acquire();
    int _argIndex = 1;
    final int _tmp;
    // A true flag is stored as 1 and false as 0, matching what the insert and update adapters
    // write.
    _tmp = isDeliver ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (deliveryDt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deliveryDt);
    }
    _argIndex = 3;
    if (msgID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeliveryChat.release(_stmt);
    }
  }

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

  @Override
  public LiveData<List<MessageSentList>> getAllData() {
    final String _sql = "SELECT * FROM Message_TB ORDER BY srno ASC";
    // A pooled query with zero bound arguments. It must stay alive for as long as the LiveData may
    // re-run, which is why it is released in finalize() rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        // Runs the query on the database without copying the cursor and with no cancellation
        // signal. Column lookups below are done by name against this cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is found once per run by name and throws if the column is missing. A
          // renamed column in the table must therefore be renamed here too, or every read fails.
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Presized to the row count so the list does not grow as rows are added. An empty table
          // yields an empty list, never null.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp;
            // Integer flag decoded as nonzero means true. For example, a stored 1 gives true and a
            // stored 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            // The constructor takes seventeen values in column order but not srno, which is set
            // separately just after. Keeping that argument order in step with the entity's
            // constructor is required.
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
            final int _tmpSrno;
            // srno is read as an int even though the adapters bind it with bindLong. A value
            // beyond int range would be narrowed on the way out.
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            _item.setSrno(_tmpSrno);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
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
  public LiveData<Integer> getRowCountChat() {
    final String _sql = "SELECT COUNT(srno) FROM Message_TB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The result is null when the cursor has no row or when the single column is NULL.
          // Otherwise it is the integer count.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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
  public LiveData<List<MessageSentList>> getAllDataBySr(final int sr) {
    // Returns the sr rows with the highest srno, largest first. For example, with srno 1 to 50 and
    // sr = 20, the rows are 50 down to 31. sr = 0 gives an empty list, and a negative LIMIT in
    // SQLite means no limit, which returns every row.
    final String _sql = "SELECT * FROM Message_TB ORDER BY srno DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once when the LiveData is created, so every later re-run uses the same
    // sr. A different limit needs a new call.
    _statement.bindLong(_argIndex, sr);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Row mapping is the same as in getAllData. Only the SQL differs, so the result here is
          // in descending srno order.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
            final int _tmpSrno;
            _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
            // srno comes from the cursor and is attached after construction, as in every query
            // here.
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
  public LiveData<List<MessageSentList>> getAllDataById(final String userId, final String myUserId) {
    // Both sender and receiver must be one of the two IDs. With userId "a" and myUserId "b", this
    // matches a to b and b to a, and also a to a and b to b. A null ID binds NULL, which never
    // matches inside IN, so only the other ID counts.
    final String _sql = "SELECT * FROM Message_TB WHERE fromUserID IN (?,?) AND toUserID IN (?,?) ORDER BY srno ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (myUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myUserId);
    }
    _argIndex = 3;
    // Placeholders 3 and 4 repeat the same two values as 1 and 2, because the SQL lists the pair
    // twice. Both pairs must be kept in this order.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (myUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myUserId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Results are in ascending srno order, and the same column-by-name mapping applies as in
          // the other list queries.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            // Same seventeen-argument construction followed by setSrno. Any entity field change
            // must be mirrored in every one of these identical mapping blocks.
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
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
  public LiveData<List<MessageSentList>> getGroupAllDataById(final String userId) {
    // The parameter named userId is compared to the groupID column. It returns every message with
    // that groupID in ascending srno, and a null value matches nothing.
    final String _sql = "SELECT * FROM Message_TB WHERE groupID= ? ORDER BY srno ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // An empty result gives an empty list. The LiveData recomputes it whenever Message_TB
          // changes.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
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
  public LiveData<List<MessageSentList>> getUnSeenMessage(final String userId,
      final String myUserId, final boolean seen) {
    // Conversation filter of getAllDataById plus a condition on the seen flag. Passing seen =
    // false gives the messages between the two IDs that are stored with _isSeen 0. Five arguments
    // are bound in placeholder order.
    final String _sql = "SELECT * FROM Message_TB WHERE fromUserID IN (?,?) AND toUserID IN (?,?) AND _isSeen= ? ORDER BY srno ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (myUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myUserId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (myUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myUserId);
    }
    _argIndex = 5;
    final int _tmp;
    // The flag is bound as 1 or 0, the same encoding the adapters write, so seen = true matches
    // rows stored with 1.
    _tmp = seen ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Mapping matches the other list queries. The temporaries here start at _tmp_1 because
          // _tmp is already used for the bound seen flag above.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp_1 != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_2 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_3 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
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
  public LiveData<List<MessageSentList>> getUnSeenMessage(final String userId, final boolean seen) {
    // Group form of getUnSeenMessage: rows whose groupID equals the first argument and whose seen
    // flag matches, in ascending srno.
    final String _sql = "SELECT * FROM Message_TB WHERE groupID= ? AND _isSeen= ? ORDER BY srno ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final int _tmp;
    // A false flag selects rows whose _isSeen was stored as 0.
    _tmp = seen ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp_1 != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_2 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_3 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            // Built with the same seventeen-argument constructor, and srno is set just after, as
            // in the other queries.
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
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
  public LiveData<List<MessageSentList>> getDataById(final String msgID) {
    // Returns a list rather than one object because nothing in this query restricts msgID to one
    // row. An unknown or null msgID gives an empty list.
    final String _sql = "SELECT * FROM Message_TB WHERE msgID= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgID);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message_TB"}, false, new Callable<List<MessageSentList>>() {
      @Override
      public List<MessageSentList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFromUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserID");
          final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
          final int _cursorIndexOfToUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "toUserID");
          final int _cursorIndexOfMsgID = CursorUtil.getColumnIndexOrThrow(_cursor, "msgID");
          final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
          final int _cursorIndexOfAttachmentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentUrl");
          final int _cursorIndexOfMsgDtTime = CursorUtil.getColumnIndexOrThrow(_cursor, "msgDtTime");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupID");
          final int _cursorIndexOfIsDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "_isDeliver");
          final int _cursorIndexOfDeliveryDt = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDt");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "_isSeen");
          final int _cursorIndexOfSeenDt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenDt");
          final int _cursorIndexOfReplyText = CursorUtil.getColumnIndexOrThrow(_cursor, "replyText");
          final int _cursorIndexOfOriginalSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "originalSenderID");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfHyperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperLink");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          // Presized list of every row with this msgID. The LiveData re-reads it after any change
          // to Message_TB.
          final List<MessageSentList> _result = new ArrayList<MessageSentList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageSentList _item;
            final String _tmpFromUserID;
            _tmpFromUserID = _cursor.getString(_cursorIndexOfFromUserID);
            final String _tmpFromUserName;
            _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
            final String _tmpToUserID;
            _tmpToUserID = _cursor.getString(_cursorIndexOfToUserID);
            final String _tmpMsgID;
            _tmpMsgID = _cursor.getString(_cursorIndexOfMsgID);
            final String _tmpMsg;
            _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
            final String _tmpAttachmentUrl;
            _tmpAttachmentUrl = _cursor.getString(_cursorIndexOfAttachmentUrl);
            final String _tmpMsgDtTime;
            _tmpMsgDtTime = _cursor.getString(_cursorIndexOfMsgDtTime);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpGroupID;
            _tmpGroupID = _cursor.getString(_cursorIndexOfGroupID);
            final boolean _tmpIsDeliver;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeliver);
            _tmpIsDeliver = _tmp != 0;
            final String _tmpDeliveryDt;
            _tmpDeliveryDt = _cursor.getString(_cursorIndexOfDeliveryDt);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final String _tmpSeenDt;
            _tmpSeenDt = _cursor.getString(_cursorIndexOfSeenDt);
            final String _tmpReplyText;
            _tmpReplyText = _cursor.getString(_cursorIndexOfReplyText);
            final String _tmpOriginalSenderID;
            _tmpOriginalSenderID = _cursor.getString(_cursorIndexOfOriginalSenderID);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_2 != 0;
            final String _tmpHyperLink;
            _tmpHyperLink = _cursor.getString(_cursorIndexOfHyperLink);
            // Constructed and given its srno the same way as the rows from the other queries.
            _item = new MessageSentList(_tmpFromUserID,_tmpFromUserName,_tmpToUserID,_tmpMsgID,_tmpMsg,_tmpAttachmentUrl,_tmpMsgDtTime,_tmpMimeType,_tmpGroupID,_tmpIsDeliver,_tmpDeliveryDt,_tmpIsSeen,_tmpSeenDt,_tmpReplyText,_tmpOriginalSenderID,_tmpIsSelected,_tmpHyperLink);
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
  public void updateSeenChatBulk(final boolean isSeen, final String seenDt,
      final List<String> msgID) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Message_TB set _isSeen =");
    _stringBuilder.append("?");
    _stringBuilder.append(", seenDt= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE msgID IN(");
    // The placeholder count comes from the list size, so the list must not change between here and
    // the binding loop. A null list throws when size() is called.
    final int _inputSize = msgID.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the SQL text depends on the list length. That is why
    // this method does not use one of the shared statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSeen ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (seenDt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seenDt);
    }
    _argIndex = 3;
    // Binds IDs in iteration order starting at index 3. A null entry binds NULL, which cannot
    // equal any msgID.
    for (String _item : msgID) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Runs the single UPDATE inside a transaction so observers of Message_TB see one change for
      // the whole batch.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
