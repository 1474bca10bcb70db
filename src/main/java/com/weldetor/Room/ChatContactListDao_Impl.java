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
 * Room implementation of ChatContactListDao over ChatContactList_TB: one row per chat partner or group (userId).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatContactListDao_Impl implements ChatContactListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatContactListList> __insertionAdapterOfChatContactListList;

  private final EntityInsertionAdapter<ChatContactListList> __insertionAdapterOfChatContactListList_1;

  private final EntityDeletionOrUpdateAdapter<ChatContactListList> __updateAdapterOfChatContactListList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastChat;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupProfilePic;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  public ChatContactListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatContactListList = new EntityInsertionAdapter<ChatContactListList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ChatContactList_TB` (`name`,`userId`,`email`,`designation`,`profilePic`,`last_chat`,`last_chat_senderID`,`last_chat_time`,`last_chat_sender_name`,`messageType`,`chatType`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatContactListList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesignation());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePic());
        }
        if (value.getLast_chat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLast_chat());
        }
        if (value.getLast_chat_senderID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLast_chat_senderID());
        }
        if (value.getLast_chat_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_chat_time());
        }
        if (value.getLast_chat_sender_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLast_chat_sender_name());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageType());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChatType());
        }
        stmt.bindLong(12, value.getSrno());
      }
    };
    this.__insertionAdapterOfChatContactListList_1 = new EntityInsertionAdapter<ChatContactListList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ChatContactList_TB` (`name`,`userId`,`email`,`designation`,`profilePic`,`last_chat`,`last_chat_senderID`,`last_chat_time`,`last_chat_sender_name`,`messageType`,`chatType`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatContactListList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesignation());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePic());
        }
        if (value.getLast_chat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLast_chat());
        }
        if (value.getLast_chat_senderID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLast_chat_senderID());
        }
        if (value.getLast_chat_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_chat_time());
        }
        if (value.getLast_chat_sender_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLast_chat_sender_name());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageType());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChatType());
        }
        stmt.bindLong(12, value.getSrno());
      }
    };
    this.__updateAdapterOfChatContactListList = new EntityDeletionOrUpdateAdapter<ChatContactListList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ChatContactList_TB` SET `name` = ?,`userId` = ?,`email` = ?,`designation` = ?,`profilePic` = ?,`last_chat` = ?,`last_chat_senderID` = ?,`last_chat_time` = ?,`last_chat_sender_name` = ?,`messageType` = ?,`chatType` = ?,`srno` = ? WHERE `srno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatContactListList value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getDesignation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesignation());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfilePic());
        }
        if (value.getLast_chat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLast_chat());
        }
        if (value.getLast_chat_senderID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLast_chat_senderID());
        }
        if (value.getLast_chat_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLast_chat_time());
        }
        if (value.getLast_chat_sender_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLast_chat_sender_name());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageType());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChatType());
        }
        stmt.bindLong(12, value.getSrno());
        stmt.bindLong(13, value.getSrno());
      }
    };
    this.__preparedStmtOfDeleteSingleData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatContactList_TB WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatContactList_TB";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatContactList_TB SET last_chat = ?, last_chat_time = ?, last_chat_sender_name = ?, last_chat_senderID = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupProfilePic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatContactList_TB SET profilePic = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ChatContactList_TB SET name = ? WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChatContactListList chatMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatContactListList.insertAndReturnId(chatMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final ArrayList<ChatContactListList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfChatContactListList_1.insertAndReturnIdsList(mData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatContactListList mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatContactListList.handle(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateList(final ArrayList<ChatContactListList> mData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatContactListList.handleMultiple(mData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ChatContactListList objList) {
    __db.beginTransaction();
    try {
      ChatContactListDao.DefaultImpls.insertOrUpdate(ChatContactListDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ArrayList<ChatContactListList> objList) {
    __db.beginTransaction();
    try {
      ChatContactListDao.DefaultImpls.insertOrUpdate(ChatContactListDao_Impl.this, objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSingleData(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleData.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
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
  public void updateLastChat(final String mText, final String datetime, final String name, final String partySr, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastChat.acquire();
    if (mText == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, mText);
    }
    if (datetime == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, datetime);
    }
    if (name == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, name);
    }
    if (partySr == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, partySr);
    }
    if (userId == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastChat.release(_stmt);
    }
  }

  @Override
  public void updateGroupProfilePic(final String pic, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupProfilePic.acquire();
    if (pic == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pic);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupProfilePic.release(_stmt);
    }
  }

  @Override
  public void updateGroupName(final String mText, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    if (mText == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, mText);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ChatContactListList>> getAllData(final String userId) {
    final String _sql = "SELECT * FROM ChatContactList_TB ORDER BY last_chat_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatContactList_TB"}, false, new Callable<List<ChatContactListList>>() {
      @Override
      public List<ChatContactListList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePic");
          final int _cursorIndexOfLast_chat = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat");
          final int _cursorIndexOfLast_chat_senderID = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_senderID");
          final int _cursorIndexOfLast_chat_time = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_time");
          final int _cursorIndexOfLast_chat_sender_name = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_sender_name");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<ChatContactListList> _result = new ArrayList<ChatContactListList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatContactListList _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpDesignation;
            _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            final String _tmpLast_chat;
            _tmpLast_chat = _cursor.getString(_cursorIndexOfLast_chat);
            final String _tmpLast_chat_senderID;
            _tmpLast_chat_senderID = _cursor.getString(_cursorIndexOfLast_chat_senderID);
            final String _tmpLast_chat_time;
            _tmpLast_chat_time = _cursor.getString(_cursorIndexOfLast_chat_time);
            final String _tmpLast_chat_sender_name;
            _tmpLast_chat_sender_name = _cursor.getString(_cursorIndexOfLast_chat_sender_name);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item = new ChatContactListList(_tmpName,_tmpUserId,_tmpEmail,_tmpDesignation,_tmpProfilePic,_tmpLast_chat,_tmpLast_chat_senderID,_tmpLast_chat_time,_tmpLast_chat_sender_name,_tmpMessageType,_tmpChatType);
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
  public LiveData<List<ChatContactListList>> getAllDataBySr(final int userId) {
    final String _sql = "SELECT * FROM ChatContactList_TB WHERE userId = ? ORDER BY srno DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatContactList_TB"}, false, new Callable<List<ChatContactListList>>() {
      @Override
      public List<ChatContactListList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePic");
          final int _cursorIndexOfLast_chat = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat");
          final int _cursorIndexOfLast_chat_senderID = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_senderID");
          final int _cursorIndexOfLast_chat_time = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_time");
          final int _cursorIndexOfLast_chat_sender_name = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_sender_name");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<ChatContactListList> _result = new ArrayList<ChatContactListList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatContactListList _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpDesignation;
            _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            final String _tmpLast_chat;
            _tmpLast_chat = _cursor.getString(_cursorIndexOfLast_chat);
            final String _tmpLast_chat_senderID;
            _tmpLast_chat_senderID = _cursor.getString(_cursorIndexOfLast_chat_senderID);
            final String _tmpLast_chat_time;
            _tmpLast_chat_time = _cursor.getString(_cursorIndexOfLast_chat_time);
            final String _tmpLast_chat_sender_name;
            _tmpLast_chat_sender_name = _cursor.getString(_cursorIndexOfLast_chat_sender_name);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item = new ChatContactListList(_tmpName,_tmpUserId,_tmpEmail,_tmpDesignation,_tmpProfilePic,_tmpLast_chat,_tmpLast_chat_senderID,_tmpLast_chat_time,_tmpLast_chat_sender_name,_tmpMessageType,_tmpChatType);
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
  public LiveData<List<ChatContactListList>> getAllDataBySr() {
    final String _sql = "SELECT * FROM ChatContactList_TB ORDER BY srno";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatContactList_TB"}, false, new Callable<List<ChatContactListList>>() {
      @Override
      public List<ChatContactListList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePic");
          final int _cursorIndexOfLast_chat = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat");
          final int _cursorIndexOfLast_chat_senderID = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_senderID");
          final int _cursorIndexOfLast_chat_time = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_time");
          final int _cursorIndexOfLast_chat_sender_name = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_sender_name");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<ChatContactListList> _result = new ArrayList<ChatContactListList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatContactListList _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpDesignation;
            _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            final String _tmpLast_chat;
            _tmpLast_chat = _cursor.getString(_cursorIndexOfLast_chat);
            final String _tmpLast_chat_senderID;
            _tmpLast_chat_senderID = _cursor.getString(_cursorIndexOfLast_chat_senderID);
            final String _tmpLast_chat_time;
            _tmpLast_chat_time = _cursor.getString(_cursorIndexOfLast_chat_time);
            final String _tmpLast_chat_sender_name;
            _tmpLast_chat_sender_name = _cursor.getString(_cursorIndexOfLast_chat_sender_name);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item = new ChatContactListList(_tmpName,_tmpUserId,_tmpEmail,_tmpDesignation,_tmpProfilePic,_tmpLast_chat,_tmpLast_chat_senderID,_tmpLast_chat_time,_tmpLast_chat_sender_name,_tmpMessageType,_tmpChatType);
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
  public LiveData<List<ChatContactListList>> getUserByData(final String userId) {
    final String _sql = "SELECT * FROM ChatContactList_TB WHERE userId = ? ORDER BY srno DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatContactList_TB"}, false, new Callable<List<ChatContactListList>>() {
      @Override
      public List<ChatContactListList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePic");
          final int _cursorIndexOfLast_chat = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat");
          final int _cursorIndexOfLast_chat_senderID = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_senderID");
          final int _cursorIndexOfLast_chat_time = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_time");
          final int _cursorIndexOfLast_chat_sender_name = CursorUtil.getColumnIndexOrThrow(_cursor, "last_chat_sender_name");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
          final List<ChatContactListList> _result = new ArrayList<ChatContactListList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatContactListList _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpDesignation;
            _tmpDesignation = _cursor.getString(_cursorIndexOfDesignation);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            final String _tmpLast_chat;
            _tmpLast_chat = _cursor.getString(_cursorIndexOfLast_chat);
            final String _tmpLast_chat_senderID;
            _tmpLast_chat_senderID = _cursor.getString(_cursorIndexOfLast_chat_senderID);
            final String _tmpLast_chat_time;
            _tmpLast_chat_time = _cursor.getString(_cursorIndexOfLast_chat_time);
            final String _tmpLast_chat_sender_name;
            _tmpLast_chat_sender_name = _cursor.getString(_cursorIndexOfLast_chat_sender_name);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item = new ChatContactListList(_tmpName,_tmpUserId,_tmpEmail,_tmpDesignation,_tmpProfilePic,_tmpLast_chat,_tmpLast_chat_senderID,_tmpLast_chat_time,_tmpLast_chat_sender_name,_tmpMessageType,_tmpChatType);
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
  public LiveData<Integer> getRowCount() {
    final String _sql = "SELECT COUNT(userId) FROM ChatContactList_TB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatContactList_TB"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
}
