/*
 * Builds a Room database over twenty-one SQLite tables and hands out one lazily created DAO object
 * per accessor. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop,
 * validate and open the schema. The open callback stores the database handle and starts the
 * invalidation tracker, whose table list comes from createInvalidationTracker. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file. The same table
 * set is listed in creation, dropping, validation, tracking and clearing. Creation and validation
 * must agree column for column, or a migrated file is reported as a schema mismatch.
 */
package com.weldetor.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quamenix.retailer.Room.Dao.AttachmentDao;
import com.quamenix.retailer.Room.Dao.AttachmentDao_Impl;
import com.quamenix.retailer.Room.Dao.CallHistoryDao;
import com.quamenix.retailer.Room.Dao.CallHistoryDao_Impl;
import com.quamenix.retailer.Room.Dao.MyCrmLeadsProjectDao;
import com.quamenix.retailer.Room.Dao.MyCrmLeadsProjectDao_Impl;
import com.quamenix.retailer.Room.Dao.MyListDao;
import com.quamenix.retailer.Room.Dao.MyListDao_Impl;
import com.quamenix.retailer.Room.Dao.MyTimeDao;
import com.quamenix.retailer.Room.Dao.MyTimeDao_Impl;
import com.quamenix.retailer.Room.Dao.MyTimeWorkflowWorkDao;
import com.quamenix.retailer.Room.Dao.MyTimeWorkflowWorkDao_Impl;
import com.quamenix.retailer.Room.Dao.MyWorkflowProjectDao;
import com.quamenix.retailer.Room.Dao.MyWorkflowProjectDao_Impl;
import com.quamenix.retailer.Room.Dao.NotesDao;
import com.quamenix.retailer.Room.Dao.NotesDao_Impl;
import com.quamenix.retailer.Room.Dao.PaidIncentiveDao;
import com.quamenix.retailer.Room.Dao.PaidIncentiveDao_Impl;
import com.quamenix.retailer.Room.Dao.PaidIncentiveTypeWiseDao;
import com.quamenix.retailer.Room.Dao.PaidIncentiveTypeWiseDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Suppresses unchecked and deprecation warnings for the whole class. Each DAO field below starts
 * null and is filled at most once per database object by its getter, under a lock on this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CanDatabase_Impl extends CanDatabase {
  // Filled by dataDao(). It is volatile so that the getter's unlocked first read sees either null
  // or a fully constructed CountryDao_Impl, never a partly built one.
  private volatile CountryDao _countryDao;

  // Cache for userLoginDataDao(). It stays null until that getter runs once; after that the getter
  // returns this same object without taking the lock.
  private volatile UserDetailsDao _userDetailsDao;

  // Holds the CallHistoryDao_Impl made by getCallHistory(). The volatile write inside the
  // synchronized block publishes it to threads that only do the unlocked read.
  private volatile CallHistoryDao _callHistoryDao;

  // Created on the first getPaidIncentive() call and kept for the life of this database object.
  private volatile PaidIncentiveDao _paidIncentiveDao;

  // Created on the first getPaidIncentiveTypeWise() call. It is volatile for the same
  // double-checked pattern used by every DAO getter here.
  private volatile PaidIncentiveTypeWiseDao _paidIncentiveTypeWiseDao;

  // Cache for getNotes(). It is null until that getter first runs.
  private volatile NotesDao _notesDao;

  // Cache for getWorkFLow(). It is written once inside the lock and read without the lock
  // afterwards.
  private volatile WorkFLowDao _workFLowDao;

  // Holds the EmployeeListDao_Impl built by getEmpData().
  private volatile EmployeeListDao _employeeListDao;

  // Cache for getMyListData(). It is created on demand so that a caller who never touches that DAO
  // never builds it.
  private volatile MyListDao _myListDao;

  // Cache for getMyTimeData().
  private volatile MyTimeDao _myTimeDao;

  // Holds the AttachmentDao_Impl returned by getMyAttachment(). It is set once and never cleared.
  private volatile AttachmentDao _attachmentDao;

  // Cache for getMyTimeWorkflowData().
  private volatile MyTimeWorkflowWorkDao _myTimeWorkflowWorkDao;

  // Cache for getMyWorkflowProjectData().
  private volatile MyWorkflowProjectDao _myWorkflowProjectDao;

  // Holds the CrmLeadsDao_Impl built by getCrmLeads().
  private volatile CrmLeadsDao _crmLeadsDao;

  // Cache for getMyCrmLeadsProjectData().
  private volatile MyCrmLeadsProjectDao _myCrmLeadsProjectDao;

  // Cache for getMyCrmLeadsLastSyncData(). The field type and the getter name differ, so search by
  // the getter when tracing callers.
  private volatile CrmLeadsLastSyncDao _crmLeadsLastSyncDao;

  // Holds the ChatDao_Impl returned by getMyChat().
  private volatile ChatDao _chatDao;

  // Cache for getChatContactList().
  private volatile ChatContactListDao _chatContactListDao;

  // Holds the MessageSentDao_Impl returned by getMessageSent().
  private volatile MessageSentDao _messageSentDao;

  // Cache for getgroupChatInfo(). Like the other nineteen DAO fields, it is filled lazily under a
  // lock on this object.
  private volatile GroupChatInfoDao _groupChatInfoDao;

  // Builds the open helper the Room base class uses for every connection. Nothing is opened here;
  // the file is opened on the first getWritableDatabase or getReadableDatabase call, which then
  // fires the callbacks defined below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 75, and the two strings passed after it are the
    // expected and legacy identity hashes. On open, RoomOpenHelper compares the hash stored in
    // room_master_table against them and rejects the file when neither matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(75) {
      // Runs on a fresh file. It creates every entity table and its indices, then records the
      // identity hash. IF NOT EXISTS lets a partly populated file reach this point without failing
      // on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The sr column is the AUTOINCREMENT primary key, so SQLite never reuses an sr value, even
        // after deletes. Every other column rejects NULL. No index is created, so two identical
        // country rows can coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountrycodeTB` (`CountryName` TEXT NOT NULL, `Code` TEXT NOT NULL, `min` TEXT NOT NULL, `max` TEXT NOT NULL, `sr` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // srno is the AUTOINCREMENT key. The four role columns are INTEGER NOT NULL and the rest
        // are TEXT NOT NULL. No unique index exists, so nothing in the schema limits this table to
        // a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResponsePassword` (`srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT NOT NULL, `isSuperAdmin` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `isClient` INTEGER NOT NULL, `isEmployee` INTEGER NOT NULL, `useruserID` TEXT NOT NULL, `usersr` TEXT NOT NULL, `useruserName` TEXT NOT NULL, `usercompanyName` TEXT NOT NULL, `usercountryCode` TEXT NOT NULL, `usermobile` TEXT NOT NULL, `userparentID ` TEXT NOT NULL, `useruserType` TEXT NOT NULL, `usersignUpProcessLvl` TEXT NOT NULL, `userroleID` TEXT NOT NULL, `userloginID` TEXT NOT NULL, `userempGroupName` TEXT NOT NULL, `userempPartyName` TEXT NOT NULL, `userempAliasName` TEXT NOT NULL, `userempPartyACTBSr` TEXT NOT NULL, `userpartyAddress` TEXT NOT NULL, `userpartyLocation` TEXT NOT NULL, `userpartyLandmark` TEXT NOT NULL, `userpartyCity` TEXT NOT NULL, `userpartyState` TEXT NOT NULL, `userpartyCountry` TEXT NOT NULL, `userprofilePic` TEXT NOT NULL, `useronBoardDate` TEXT NOT NULL, `userdob` TEXT NOT NULL, `userdoa` TEXT NOT NULL)");
        // srno is the integer AUTOINCREMENT key. rowNumber is a separate TEXT column, and the
        // unique index created next is placed on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CallHistory_TB` (`rowNumber` TEXT NOT NULL, `mNumber` TEXT NOT NULL, `mDateTime` TEXT NOT NULL, `isConnected` TEXT NOT NULL, `mName` TEXT NOT NULL, `mDuration` TEXT NOT NULL, `mSource` TEXT NOT NULL, `mLeadId` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness on rowNumber means that a second insert with rowNumber "12", while a row "12"
        // exists, violates the index. Whether it fails, replaces or is skipped depends on the
        // conflict clause of the insert used.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CallHistory_TB_rowNumber` ON `CallHistory_TB` (`rowNumber`)");
        // Column layout shared in part with PaidIncentiveTypeWise_TB. This table has caseNo where
        // the other has incentiveTypeID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaidIncentive_TB` (`maxID` TEXT NOT NULL, `maxIDInt` TEXT NOT NULL, `claimID` TEXT NOT NULL, `claimDateStr` TEXT NOT NULL, `incentiveAmount` TEXT NOT NULL, `incentiveType` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, `paidDateStr` TEXT NOT NULL, `empDesg` TEXT NOT NULL, `empName` TEXT NOT NULL, `maturityDtStr` TEXT NOT NULL, `caseNo` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // At most one row per maxID. Two claims with different claimID but the same maxID collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PaidIncentive_TB_maxID` ON `PaidIncentive_TB` (`maxID`)");
        // Same text columns as PaidIncentive_TB except caseNo, plus incentiveTypeID. That column,
        // not maxID, carries the unique index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaidIncentiveTypeWise_TB` (`maxID` TEXT NOT NULL, `maxIDInt` TEXT NOT NULL, `claimID` TEXT NOT NULL, `claimDateStr` TEXT NOT NULL, `incentiveAmount` TEXT NOT NULL, `incentiveType` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, `paidDateStr` TEXT NOT NULL, `empDesg` TEXT NOT NULL, `empName` TEXT NOT NULL, `maturityDtStr` TEXT NOT NULL, `incentiveTypeID` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on incentiveTypeID alone. Rows with maxID "5" and "6" that share incentiveTypeID
        // "2" cannot both be stored, so this table holds one row per incentive type.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PaidIncentiveTypeWise_TB_incentiveTypeID` ON `PaidIncentiveTypeWise_TB` (`incentiveTypeID`)");
        // Note rows keyed by the integer srno. The text id column carries the uniqueness rule
        // below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotesTbl_TB` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `ct_date` TEXT NOT NULL, `strike` TEXT NOT NULL, `date_time` TEXT NOT NULL, `note` TEXT NOT NULL, `tag` TEXT NOT NULL, `mSortList` TEXT NOT NULL, `mSortTime` TEXT NOT NULL, `isRepeat` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // At most one row per id value. Re-inserting a note with an existing id hits the unique
        // index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NotesTbl_TB_id` ON `NotesTbl_TB` (`id`)");
        // Task rows with many TEXT NOT NULL fields. The uniqueness rule below combines taskID with
        // mTabType.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkFlow_TB` (`taskID` TEXT NOT NULL, `id` TEXT NOT NULL, `projectID` TEXT NOT NULL, `taskTitle` TEXT NOT NULL, `taskDescription` TEXT NOT NULL, `taskSource` TEXT NOT NULL, `priority` TEXT NOT NULL, `projectName` TEXT NOT NULL, `doerErpID` TEXT NOT NULL, `doerName` TEXT NOT NULL, `creatorName` TEXT NOT NULL, `taskStatus` TEXT NOT NULL, `strDueDt` TEXT NOT NULL, `strCreateDt` TEXT NOT NULL, `strCreateDt2` TEXT NOT NULL, `priorityFontColourCode` TEXT NOT NULL, `balDays` TEXT NOT NULL, `mTabType` TEXT NOT NULL, `mSortTime` TEXT NOT NULL, `strike` TEXT NOT NULL, `alermId` TEXT NOT NULL, `isRepeat` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Composite uniqueness. taskID "7" may appear once with mTabType "A" and once with "B",
        // but a second ("7", "A") row collides. Column order in the index is taskID, then
        // mTabType, and validation expects that same order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WorkFlow_TB_taskID_mTabType` ON `WorkFlow_TB` (`taskID`, `mTabType`)");
        // sr here is TEXT and is distinct from the integer AUTOINCREMENT srno key. The unique
        // index below is on this text sr.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmpList_TB` (`sr` TEXT NOT NULL, `partyAcName` TEXT NOT NULL, `erpName` TEXT NOT NULL, `aliasName` TEXT NOT NULL, `partyGroupName` TEXT NOT NULL, `groupTBSr` TEXT NOT NULL, `designationLevel` TEXT NOT NULL, `partyEmailID` TEXT NOT NULL, `mobile` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One employee row per sr text value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_EmpList_TB_sr` ON `EmpList_TB` (`sr`)");
        // A single text column besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyListTbl_TB` (`name` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Names are unique, so inserting "Home" twice triggers a conflict on the second insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyListTbl_TB_name` ON `MyListTbl_TB` (`name`)");
        // Same two-column shape as MyListTbl_TB, but a separate table with its own key counter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyTimeTbl_TB` (`name` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Names are unique within this table only; the same name may also exist in MyListTbl_TB.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyTimeTbl_TB_name` ON `MyTimeTbl_TB` (`name`)");
        // Attachment rows with id, type, name, path and date, all TEXT NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attachment_TB` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `date` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness is on name, not id. Two rows with ids "1" and "2" that both have name
        // "scan.pdf" collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Attachment_TB_name` ON `Attachment_TB` (`name`)");
        // id, name and mTabType text columns plus the integer key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyTimeWorkflowTbl_TB` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mTabType` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on name alone. The name "Daily" can exist only once across all mTabType values,
        // unlike MyWorkflowProjectTbl_TB, where the tab type is part of the key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyTimeWorkflowTbl_TB_name` ON `MyTimeWorkflowTbl_TB` (`name`)");
        // Same columns as MyTimeWorkflowTbl_TB plus mSortId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyWorkflowProjectTbl_TB` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mTabType` TEXT NOT NULL, `mSortId` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on the pair (name, mTabType). "Alpha" may appear under two different tab types,
        // but not twice under one.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyWorkflowProjectTbl_TB_name_mTabType` ON `MyWorkflowProjectTbl_TB` (`name`, `mTabType`)");
        // cDt_Str is INTEGER with no NOT NULL. It is the only column among these twenty-one tables
        // that accepts NULL, and the validation map marks it notNull false to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrmLeads_TB` (`leadID` TEXT NOT NULL, `assignToAgentName` TEXT NOT NULL, `cByEmailD` TEXT NOT NULL, `cByName` TEXT NOT NULL, `cDt_Str` INTEGER, `cDtString` TEXT NOT NULL, `wonDateStr` TEXT NOT NULL, `dropDateStr` TEXT NOT NULL, `activateDateStr` TEXT NOT NULL, `createdFromDate` TEXT NOT NULL, `createdToDate` TEXT NOT NULL, `dealProbability` TEXT NOT NULL, `dealValue` TEXT NOT NULL, `leadSource` TEXT NOT NULL, `contactMobileStr` TEXT NOT NULL, `pipeLineID` TEXT NOT NULL, `pipelineName` TEXT NOT NULL, `contactCountryCodeStr` TEXT NOT NULL, `partyACName` TEXT NOT NULL, `contactName` TEXT NOT NULL, `stageID` TEXT NOT NULL, `stageName` TEXT NOT NULL, `assignToAgentErp` TEXT NOT NULL, `userID` TEXT NOT NULL, `followupReason` TEXT NOT NULL, `uByName` TEXT NOT NULL, `isStrike` TEXT NOT NULL, `mTabType` TEXT NOT NULL, `mSortTime` TEXT NOT NULL, `alermId` TEXT NOT NULL, `isRepeat` TEXT NOT NULL, `repeatDays` TEXT NOT NULL, `alarmDate` TEXT NOT NULL, `dealTBType` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Three-column uniqueness. ("L1", "open", "P1") and ("L1", "open", "P2") coexist, but
        // repeating either exact triple collides. The column order leadID, mTabType, pipeLineID
        // must be kept in validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CrmLeads_TB_leadID_mTabType_pipeLineID` ON `CrmLeads_TB` (`leadID`, `mTabType`, `pipeLineID`)");
        // Same layout as MyWorkflowProjectTbl_TB, in its own table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyCrmLeadsProjectTbl_TB` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mTabType` TEXT NOT NULL, `mSortId` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per (name, mTabType) pair.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyCrmLeadsProjectTbl_TB_name_mTabType` ON `MyCrmLeadsProjectTbl_TB` (`name`, `mTabType`)");
        // Same columns as MyCrmLeadsProjectTbl_TB except that name is INTEGER NOT NULL here. The
        // unique index below therefore compares stored integer values of name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyCrmLeadsProjectTblDate_TB` (`id` TEXT NOT NULL, `name` INTEGER NOT NULL, `mTabType` TEXT NOT NULL, `mSortId` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per (name, mTabType) pair. The validation map for this table must keep name
        // typed INTEGER to match.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyCrmLeadsProjectTblDate_TB_name_mTabType` ON `MyCrmLeadsProjectTblDate_TB` (`name`, `mTabType`)");
        // One text row per sync record: pipelineId, lastSyncDate, mTab and status.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CrmLeadsLastSync_TB` (`pipelineId` TEXT NOT NULL, `lastSyncDate` TEXT NOT NULL, `mTab` TEXT NOT NULL, `status` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique on (pipelineId, mTab, status). Each combination can hold only one lastSyncDate
        // row at a time.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CrmLeadsLastSync_TB_pipelineId_mTab_status` ON `CrmLeadsLastSync_TB` (`pipelineId`, `mTab`, `status`)");
        // No index is created on this table, so the schema allows any number of identical rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentChat_TB` (`text` TEXT NOT NULL, `partySr` TEXT NOT NULL, `name` TEXT NOT NULL, `time` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Contact rows with last-message details, all TEXT NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatContactList_TB` (`name` TEXT NOT NULL, `userId` TEXT NOT NULL, `email` TEXT NOT NULL, `designation` TEXT NOT NULL, `profilePic` TEXT NOT NULL, `last_chat` TEXT NOT NULL, `last_chat_senderID` TEXT NOT NULL, `last_chat_time` TEXT NOT NULL, `last_chat_sender_name` TEXT NOT NULL, `messageType` TEXT NOT NULL, `chatType` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One contact row per userId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChatContactList_TB_userId` ON `ChatContactList_TB` (`userId`)");
        // Message rows. _isDeliver, _isSeen and isSelected are INTEGER NOT NULL, and every other
        // field except the key is TEXT NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message_TB` (`fromUserID` TEXT NOT NULL, `fromUserName` TEXT NOT NULL, `toUserID` TEXT NOT NULL, `msgID` TEXT NOT NULL, `msg` TEXT NOT NULL, `attachmentUrl` TEXT NOT NULL, `msgDtTime` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `groupID` TEXT NOT NULL, `_isDeliver` INTEGER NOT NULL, `deliveryDt` TEXT NOT NULL, `_isSeen` INTEGER NOT NULL, `seenDt` TEXT NOT NULL, `replyText` TEXT NOT NULL, `originalSenderID` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `hyperLink` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per msgID, so a message received twice with the same msgID hits the unique
        // index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Message_TB_msgID` ON `Message_TB` (`msgID`)");
        // Per-user delivery and seen state. There is no index, so the same (groupId, chatId,
        // userId) triple can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupChatInfoTB` (`groupId` TEXT NOT NULL, `chatId` TEXT NOT NULL, `userId` TEXT NOT NULL, `delivery` INTEGER NOT NULL, `deliveryTime` TEXT NOT NULL, `seen` INTEGER NOT NULL, `seenTime` TEXT NOT NULL, `srno` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table. It is outside the entity list and is not touched by
        // dropAllTables or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 makes this INSERT OR REPLACE overwrite the same single row on every run.
        // The stored hash must equal the identity hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3af29f3b864965f524342aaf1f74ba0f')");
      }

      // Called by RoomOpenHelper when it rebuilds the schema destructively. It removes every
      // entity table, but not room_master_table, whose row createAllTables then overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so the drop order does not matter. A table added to
        // createAllTables needs a matching DROP here, or it survives a destructive rebuild.
        _db.execSQL("DROP TABLE IF EXISTS `CountrycodeTB`");
        _db.execSQL("DROP TABLE IF EXISTS `ResponsePassword`");
        _db.execSQL("DROP TABLE IF EXISTS `CallHistory_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `PaidIncentive_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `PaidIncentiveTypeWise_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `NotesTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkFlow_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `EmpList_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyListTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyTimeTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `Attachment_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyTimeWorkflowTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyWorkflowProjectTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `CrmLeads_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyCrmLeadsProjectTbl_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `MyCrmLeadsProjectTblDate_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `CrmLeadsLastSync_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentChat_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatContactList_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `Message_TB`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupChatInfoTB`");
        // mCallbacks is null when no callback was registered, hence the guard. Each callback is
        // told after all drops have run.
        if (mCallbacks != null) {
          // An indexed loop reads the size once and calls each registered callback in registration
          // order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It forwards the event to each registered
      // callback, which sees empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open after creation or migration. The order inside matters: the handle is
      // stored first, then the tracker is prepared, and user callbacks run last.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live handle in the Room base class before anything else uses it. Tracker
        // setup and callbacks rely on it being set.
        mDatabase = _db;
        // Prepares the invalidation tracker's bookkeeping on this connection. Doing this before
        // the callbacks means that changes they make can already be observed.
        internalInitInvalidationTracker(_db);
        // Callbacks get the fully prepared database. A null list means that no callback was
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes full-text-search sync triggers so that
      // migrations can alter tables freely.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // With no virtual tables created in createAllTables, this finds no such triggers to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Called by RoomOpenHelper after migrations. It compares each table on disk with the
      // expected shape and returns at the first mismatch. RoomOpenHelper turns a false result into
      // an exception carrying the message built here.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns, keyed by name; the capacity equals the column count (5). The Column
        // arguments are name, SQL type, notNull, primary-key position and default value. Position
        // 1 marks the sole key column sr, and 0 marks the others.
        final HashMap<String, TableInfo.Column> _columnsCountrycodeTB = new HashMap<String, TableInfo.Column>(5);
        _columnsCountrycodeTB.put("CountryName", new TableInfo.Column("CountryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountrycodeTB.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountrycodeTB.put("min", new TableInfo.Column("min", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountrycodeTB.put("max", new TableInfo.Column("max", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountrycodeTB.put("sr", new TableInfo.Column("sr", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean that the table on disk must have no foreign keys and no indices for the
        // comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountrycodeTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountrycodeTB = new HashSet<TableInfo.Index>(0);
        // Expected description assembled from the name, columns, keys and indices.
        final TableInfo _infoCountrycodeTB = new TableInfo("CountrycodeTB", _columnsCountrycodeTB, _foreignKeysCountrycodeTB, _indicesCountrycodeTB);
        // Reads the live table's actual columns, keys and indices from the open database.
        final TableInfo _existingCountrycodeTB = TableInfo.read(_db, "CountrycodeTB");
        // Any difference in column names, types, nullability, key position or indices fails the
        // check. Validation then stops here, so later tables are not examined.
        if (! _infoCountrycodeTB.equals(_existingCountrycodeTB)) {
          // The text names the table and the entity class, followed by the expected and found
          // descriptions, which is the detail shown when the open fails.
          return new RoomOpenHelper.ValidationResult(false, "CountrycodeTB(com.weldetor.Room.CountrycodeTB).\n"
                  + " Expected:\n" + _infoCountrycodeTB + "\n"
                  + " Found:\n" + _existingCountrycodeTB);
        }
        // Thirty-one expected columns, matching the CREATE statement one for one. srno is the only
        // key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsResponsePassword = new HashMap<String, TableInfo.Column>(31);
        _columnsResponsePassword.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("isSuperAdmin", new TableInfo.Column("isSuperAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("isClient", new TableInfo.Column("isClient", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("isEmployee", new TableInfo.Column("isEmployee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("useruserID", new TableInfo.Column("useruserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("usersr", new TableInfo.Column("usersr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("useruserName", new TableInfo.Column("useruserName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("usercompanyName", new TableInfo.Column("usercompanyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("usercountryCode", new TableInfo.Column("usercountryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("usermobile", new TableInfo.Column("usermobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userparentID ", new TableInfo.Column("userparentID ", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("useruserType", new TableInfo.Column("useruserType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("usersignUpProcessLvl", new TableInfo.Column("usersignUpProcessLvl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userroleID", new TableInfo.Column("userroleID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userloginID", new TableInfo.Column("userloginID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userempGroupName", new TableInfo.Column("userempGroupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userempPartyName", new TableInfo.Column("userempPartyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userempAliasName", new TableInfo.Column("userempAliasName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userempPartyACTBSr", new TableInfo.Column("userempPartyACTBSr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyAddress", new TableInfo.Column("userpartyAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyLocation", new TableInfo.Column("userpartyLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyLandmark", new TableInfo.Column("userpartyLandmark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyCity", new TableInfo.Column("userpartyCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyState", new TableInfo.Column("userpartyState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userpartyCountry", new TableInfo.Column("userpartyCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userprofilePic", new TableInfo.Column("userprofilePic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("useronBoardDate", new TableInfo.Column("useronBoardDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userdob", new TableInfo.Column("userdob", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponsePassword.put("userdoa", new TableInfo.Column("userdoa", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, matching the index-free CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponsePassword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponsePassword = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResponsePassword = new TableInfo("ResponsePassword", _columnsResponsePassword, _foreignKeysResponsePassword, _indicesResponsePassword);
        // The live description is read from disk. A file that lacks this table also fails the
        // comparison and produces a mismatch result.
        final TableInfo _existingResponsePassword = TableInfo.read(_db, "ResponsePassword");
        if (! _infoResponsePassword.equals(_existingResponsePassword)) {
          return new RoomOpenHelper.ValidationResult(false, "ResponsePassword(com.weldetor.ApiClient.ApiResponseModels.ResponsePassword).\n"
                  + " Expected:\n" + _infoResponsePassword + "\n"
                  + " Found:\n" + _existingResponsePassword);
        }
        // Nine columns. srno is the key, at position 1, and every column is notNull true.
        final HashMap<String, TableInfo.Column> _columnsCallHistoryTB = new HashMap<String, TableInfo.Column>(9);
        _columnsCallHistoryTB.put("rowNumber", new TableInfo.Column("rowNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mNumber", new TableInfo.Column("mNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mDateTime", new TableInfo.Column("mDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("isConnected", new TableInfo.Column("isConnected", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mName", new TableInfo.Column("mName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mDuration", new TableInfo.Column("mDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mSource", new TableInfo.Column("mSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("mLeadId", new TableInfo.Column("mLeadId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistoryTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallHistoryTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallHistoryTB = new HashSet<TableInfo.Index>(1);
        // The expected index must have the same name, the same uniqueness flag and the same column
        // list as the CREATE INDEX statement. Renaming the index in only one place fails
        // validation.
        _indicesCallHistoryTB.add(new TableInfo.Index("index_CallHistory_TB_rowNumber", true, Arrays.asList("rowNumber")));
        final TableInfo _infoCallHistoryTB = new TableInfo("CallHistory_TB", _columnsCallHistoryTB, _foreignKeysCallHistoryTB, _indicesCallHistoryTB);
        final TableInfo _existingCallHistoryTB = TableInfo.read(_db, "CallHistory_TB");
        // A missing or non-unique rowNumber index on disk causes a mismatch here, even if the
        // columns agree.
        if (! _infoCallHistoryTB.equals(_existingCallHistoryTB)) {
          return new RoomOpenHelper.ValidationResult(false, "CallHistory_TB(com.weldetor.Room.CallHistory).\n"
                  + " Expected:\n" + _infoCallHistoryTB + "\n"
                  + " Found:\n" + _existingCallHistoryTB);
        }
        // Fourteen columns, including caseNo, matching PaidIncentive_TB as created.
        final HashMap<String, TableInfo.Column> _columnsPaidIncentiveTB = new HashMap<String, TableInfo.Column>(14);
        _columnsPaidIncentiveTB.put("maxID", new TableInfo.Column("maxID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("maxIDInt", new TableInfo.Column("maxIDInt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("claimID", new TableInfo.Column("claimID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("claimDateStr", new TableInfo.Column("claimDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("incentiveAmount", new TableInfo.Column("incentiveAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("incentiveType", new TableInfo.Column("incentiveType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("paidDateStr", new TableInfo.Column("paidDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("empDesg", new TableInfo.Column("empDesg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("empName", new TableInfo.Column("empName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("maturityDtStr", new TableInfo.Column("maturityDtStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("caseNo", new TableInfo.Column("caseNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidIncentiveTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidIncentiveTB = new HashSet<TableInfo.Index>(1);
        // Unique index on maxID only, mirroring the creation statement.
        _indicesPaidIncentiveTB.add(new TableInfo.Index("index_PaidIncentive_TB_maxID", true, Arrays.asList("maxID")));
        final TableInfo _infoPaidIncentiveTB = new TableInfo("PaidIncentive_TB", _columnsPaidIncentiveTB, _foreignKeysPaidIncentiveTB, _indicesPaidIncentiveTB);
        final TableInfo _existingPaidIncentiveTB = TableInfo.read(_db, "PaidIncentive_TB");
        if (! _infoPaidIncentiveTB.equals(_existingPaidIncentiveTB)) {
          return new RoomOpenHelper.ValidationResult(false, "PaidIncentive_TB(com.britetia.Room.PaidIncentive).\n"
                  + " Expected:\n" + _infoPaidIncentiveTB + "\n"
                  + " Found:\n" + _existingPaidIncentiveTB);
        }
        // Fourteen columns, with incentiveTypeID in place of caseNo.
        final HashMap<String, TableInfo.Column> _columnsPaidIncentiveTypeWiseTB = new HashMap<String, TableInfo.Column>(14);
        _columnsPaidIncentiveTypeWiseTB.put("maxID", new TableInfo.Column("maxID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("maxIDInt", new TableInfo.Column("maxIDInt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("claimID", new TableInfo.Column("claimID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("claimDateStr", new TableInfo.Column("claimDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("incentiveAmount", new TableInfo.Column("incentiveAmount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("incentiveType", new TableInfo.Column("incentiveType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("paidDateStr", new TableInfo.Column("paidDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("empDesg", new TableInfo.Column("empDesg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("empName", new TableInfo.Column("empName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("maturityDtStr", new TableInfo.Column("maturityDtStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("incentiveTypeID", new TableInfo.Column("incentiveTypeID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaidIncentiveTypeWiseTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaidIncentiveTypeWiseTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaidIncentiveTypeWiseTB = new HashSet<TableInfo.Index>(1);
        // The index here is on incentiveTypeID. Moving it to maxID in only one place would fail
        // validation.
        _indicesPaidIncentiveTypeWiseTB.add(new TableInfo.Index("index_PaidIncentiveTypeWise_TB_incentiveTypeID", true, Arrays.asList("incentiveTypeID")));
        final TableInfo _infoPaidIncentiveTypeWiseTB = new TableInfo("PaidIncentiveTypeWise_TB", _columnsPaidIncentiveTypeWiseTB, _foreignKeysPaidIncentiveTypeWiseTB, _indicesPaidIncentiveTypeWiseTB);
        final TableInfo _existingPaidIncentiveTypeWiseTB = TableInfo.read(_db, "PaidIncentiveTypeWise_TB");
        if (! _infoPaidIncentiveTypeWiseTB.equals(_existingPaidIncentiveTypeWiseTB)) {
          return new RoomOpenHelper.ValidationResult(false, "PaidIncentiveTypeWise_TB(com.britetia.Room.PaidIncentiveTypeWise).\n"
                  + " Expected:\n" + _infoPaidIncentiveTypeWiseTB + "\n"
                  + " Found:\n" + _existingPaidIncentiveTypeWiseTB);
        }
        // Twelve columns, all TEXT NOT NULL except the integer key srno.
        final HashMap<String, TableInfo.Column> _columnsNotesTblTB = new HashMap<String, TableInfo.Column>(12);
        _columnsNotesTblTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("ct_date", new TableInfo.Column("ct_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("strike", new TableInfo.Column("strike", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("date_time", new TableInfo.Column("date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("mSortList", new TableInfo.Column("mSortList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("mSortTime", new TableInfo.Column("mSortTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("isRepeat", new TableInfo.Column("isRepeat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotesTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotesTblTB = new HashSet<TableInfo.Index>(1);
        // Unique index on the note id column.
        _indicesNotesTblTB.add(new TableInfo.Index("index_NotesTbl_TB_id", true, Arrays.asList("id")));
        final TableInfo _infoNotesTblTB = new TableInfo("NotesTbl_TB", _columnsNotesTblTB, _foreignKeysNotesTblTB, _indicesNotesTblTB);
        final TableInfo _existingNotesTblTB = TableInfo.read(_db, "NotesTbl_TB");
        if (! _infoNotesTblTB.equals(_existingNotesTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "NotesTbl_TB(com.britetia.Room.Notes).\n"
                  + " Expected:\n" + _infoNotesTblTB + "\n"
                  + " Found:\n" + _existingNotesTblTB);
        }
        // Twenty-four expected columns. All text columns are notNull true, and srno is the key.
        final HashMap<String, TableInfo.Column> _columnsWorkFlowTB = new HashMap<String, TableInfo.Column>(24);
        _columnsWorkFlowTB.put("taskID", new TableInfo.Column("taskID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("projectID", new TableInfo.Column("projectID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("taskTitle", new TableInfo.Column("taskTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("taskDescription", new TableInfo.Column("taskDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("taskSource", new TableInfo.Column("taskSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("doerErpID", new TableInfo.Column("doerErpID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("doerName", new TableInfo.Column("doerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("creatorName", new TableInfo.Column("creatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("taskStatus", new TableInfo.Column("taskStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("strDueDt", new TableInfo.Column("strDueDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("strCreateDt", new TableInfo.Column("strCreateDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("strCreateDt2", new TableInfo.Column("strCreateDt2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("priorityFontColourCode", new TableInfo.Column("priorityFontColourCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("balDays", new TableInfo.Column("balDays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("mSortTime", new TableInfo.Column("mSortTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("strike", new TableInfo.Column("strike", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("alermId", new TableInfo.Column("alermId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("isRepeat", new TableInfo.Column("isRepeat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWorkFlowTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkFlowTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkFlowTB = new HashSet<TableInfo.Index>(1);
        // The column list order matters. Listing ("mTabType", "taskID") here while the CREATE
        // statement lists taskID first would not match.
        _indicesWorkFlowTB.add(new TableInfo.Index("index_WorkFlow_TB_taskID_mTabType", true, Arrays.asList("taskID","mTabType")));
        final TableInfo _infoWorkFlowTB = new TableInfo("WorkFlow_TB", _columnsWorkFlowTB, _foreignKeysWorkFlowTB, _indicesWorkFlowTB);
        final TableInfo _existingWorkFlowTB = TableInfo.read(_db, "WorkFlow_TB");
        if (! _infoWorkFlowTB.equals(_existingWorkFlowTB)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkFlow_TB(com.weldetor.Room.WorkFLowList).\n"
                  + " Expected:\n" + _infoWorkFlowTB + "\n"
                  + " Found:\n" + _existingWorkFlowTB);
        }
        // Ten columns. The text sr column and the integer key srno are both present, and only srno
        // is the key.
        final HashMap<String, TableInfo.Column> _columnsEmpListTB = new HashMap<String, TableInfo.Column>(10);
        _columnsEmpListTB.put("sr", new TableInfo.Column("sr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("partyAcName", new TableInfo.Column("partyAcName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("erpName", new TableInfo.Column("erpName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("aliasName", new TableInfo.Column("aliasName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("partyGroupName", new TableInfo.Column("partyGroupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("groupTBSr", new TableInfo.Column("groupTBSr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("designationLevel", new TableInfo.Column("designationLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("partyEmailID", new TableInfo.Column("partyEmailID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmpListTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpListTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpListTB = new HashSet<TableInfo.Index>(1);
        // Unique index on the text sr column.
        _indicesEmpListTB.add(new TableInfo.Index("index_EmpList_TB_sr", true, Arrays.asList("sr")));
        final TableInfo _infoEmpListTB = new TableInfo("EmpList_TB", _columnsEmpListTB, _foreignKeysEmpListTB, _indicesEmpListTB);
        final TableInfo _existingEmpListTB = TableInfo.read(_db, "EmpList_TB");
        if (! _infoEmpListTB.equals(_existingEmpListTB)) {
          return new RoomOpenHelper.ValidationResult(false, "EmpList_TB(com.weldetor.Room.EmpList).\n"
                  + " Expected:\n" + _infoEmpListTB + "\n"
                  + " Found:\n" + _existingEmpListTB);
        }
        // Two columns only: name and the key srno.
        final HashMap<String, TableInfo.Column> _columnsMyListTblTB = new HashMap<String, TableInfo.Column>(2);
        _columnsMyListTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyListTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyListTblTB = new HashSet<TableInfo.Index>(1);
        // The unique name index must be present on disk for this table to pass.
        _indicesMyListTblTB.add(new TableInfo.Index("index_MyListTbl_TB_name", true, Arrays.asList("name")));
        final TableInfo _infoMyListTblTB = new TableInfo("MyListTbl_TB", _columnsMyListTblTB, _foreignKeysMyListTblTB, _indicesMyListTblTB);
        final TableInfo _existingMyListTblTB = TableInfo.read(_db, "MyListTbl_TB");
        if (! _infoMyListTblTB.equals(_existingMyListTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyListTbl_TB(com.weldetor.Room.MyList).\n"
                  + " Expected:\n" + _infoMyListTblTB + "\n"
                  + " Found:\n" + _existingMyListTblTB);
        }
        // Same two-column shape as MyListTbl_TB.
        final HashMap<String, TableInfo.Column> _columnsMyTimeTblTB = new HashMap<String, TableInfo.Column>(2);
        _columnsMyTimeTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTimeTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTimeTblTB = new HashSet<TableInfo.Index>(1);
        // Its own unique name index, named after this table.
        _indicesMyTimeTblTB.add(new TableInfo.Index("index_MyTimeTbl_TB_name", true, Arrays.asList("name")));
        final TableInfo _infoMyTimeTblTB = new TableInfo("MyTimeTbl_TB", _columnsMyTimeTblTB, _foreignKeysMyTimeTblTB, _indicesMyTimeTblTB);
        final TableInfo _existingMyTimeTblTB = TableInfo.read(_db, "MyTimeTbl_TB");
        if (! _infoMyTimeTblTB.equals(_existingMyTimeTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyTimeTbl_TB(com.weldetor.Room.MyTime).\n"
                  + " Expected:\n" + _infoMyTimeTblTB + "\n"
                  + " Found:\n" + _existingMyTimeTblTB);
        }
        // Six columns. The unique index below is on name, not id.
        final HashMap<String, TableInfo.Column> _columnsAttachmentTB = new HashMap<String, TableInfo.Column>(6);
        _columnsAttachmentTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentTB.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentTB.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentTB.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachmentTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachmentTB = new HashSet<TableInfo.Index>(1);
        // Matches the creation statement's index on name.
        _indicesAttachmentTB.add(new TableInfo.Index("index_Attachment_TB_name", true, Arrays.asList("name")));
        final TableInfo _infoAttachmentTB = new TableInfo("Attachment_TB", _columnsAttachmentTB, _foreignKeysAttachmentTB, _indicesAttachmentTB);
        final TableInfo _existingAttachmentTB = TableInfo.read(_db, "Attachment_TB");
        if (! _infoAttachmentTB.equals(_existingAttachmentTB)) {
          return new RoomOpenHelper.ValidationResult(false, "Attachment_TB(com.weldetor.Room.Attachment).\n"
                  + " Expected:\n" + _infoAttachmentTB + "\n"
                  + " Found:\n" + _existingAttachmentTB);
        }
        // Four columns, with uniqueness on name alone.
        final HashMap<String, TableInfo.Column> _columnsMyTimeWorkflowTblTB = new HashMap<String, TableInfo.Column>(4);
        _columnsMyTimeWorkflowTblTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeWorkflowTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeWorkflowTblTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyTimeWorkflowTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTimeWorkflowTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTimeWorkflowTblTB = new HashSet<TableInfo.Index>(1);
        // A single-column index. Adding mTabType here without changing the CREATE statement would
        // break validation.
        _indicesMyTimeWorkflowTblTB.add(new TableInfo.Index("index_MyTimeWorkflowTbl_TB_name", true, Arrays.asList("name")));
        final TableInfo _infoMyTimeWorkflowTblTB = new TableInfo("MyTimeWorkflowTbl_TB", _columnsMyTimeWorkflowTblTB, _foreignKeysMyTimeWorkflowTblTB, _indicesMyTimeWorkflowTblTB);
        final TableInfo _existingMyTimeWorkflowTblTB = TableInfo.read(_db, "MyTimeWorkflowTbl_TB");
        if (! _infoMyTimeWorkflowTblTB.equals(_existingMyTimeWorkflowTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyTimeWorkflowTbl_TB(com.weldetor.Room.MyTimeWorkflow).\n"
                  + " Expected:\n" + _infoMyTimeWorkflowTblTB + "\n"
                  + " Found:\n" + _existingMyTimeWorkflowTblTB);
        }
        // Five columns, including mSortId.
        final HashMap<String, TableInfo.Column> _columnsMyWorkflowProjectTblTB = new HashMap<String, TableInfo.Column>(5);
        _columnsMyWorkflowProjectTblTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkflowProjectTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkflowProjectTblTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkflowProjectTblTB.put("mSortId", new TableInfo.Column("mSortId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyWorkflowProjectTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyWorkflowProjectTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyWorkflowProjectTblTB = new HashSet<TableInfo.Index>(1);
        // Two-column unique index, with name first and mTabType second.
        _indicesMyWorkflowProjectTblTB.add(new TableInfo.Index("index_MyWorkflowProjectTbl_TB_name_mTabType", true, Arrays.asList("name","mTabType")));
        final TableInfo _infoMyWorkflowProjectTblTB = new TableInfo("MyWorkflowProjectTbl_TB", _columnsMyWorkflowProjectTblTB, _foreignKeysMyWorkflowProjectTblTB, _indicesMyWorkflowProjectTblTB);
        final TableInfo _existingMyWorkflowProjectTblTB = TableInfo.read(_db, "MyWorkflowProjectTbl_TB");
        if (! _infoMyWorkflowProjectTblTB.equals(_existingMyWorkflowProjectTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyWorkflowProjectTbl_TB(com.weldetor.Room.MyWorkflowProject).\n"
                  + " Expected:\n" + _infoMyWorkflowProjectTblTB + "\n"
                  + " Found:\n" + _existingMyWorkflowProjectTblTB);
        }
        // Thirty-five columns. cDt_Str is INTEGER with notNull false, and all others are non-null.
        final HashMap<String, TableInfo.Column> _columnsCrmLeadsTB = new HashMap<String, TableInfo.Column>(35);
        _columnsCrmLeadsTB.put("leadID", new TableInfo.Column("leadID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("assignToAgentName", new TableInfo.Column("assignToAgentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("cByEmailD", new TableInfo.Column("cByEmailD", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("cByName", new TableInfo.Column("cByName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false must match the nullable cDt_Str in the CREATE statement. Flipping either
        // side alone fails validation.
        _columnsCrmLeadsTB.put("cDt_Str", new TableInfo.Column("cDt_Str", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("cDtString", new TableInfo.Column("cDtString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("wonDateStr", new TableInfo.Column("wonDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("dropDateStr", new TableInfo.Column("dropDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("activateDateStr", new TableInfo.Column("activateDateStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("createdFromDate", new TableInfo.Column("createdFromDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("createdToDate", new TableInfo.Column("createdToDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("dealProbability", new TableInfo.Column("dealProbability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("dealValue", new TableInfo.Column("dealValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("leadSource", new TableInfo.Column("leadSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("contactMobileStr", new TableInfo.Column("contactMobileStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("pipeLineID", new TableInfo.Column("pipeLineID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("pipelineName", new TableInfo.Column("pipelineName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("contactCountryCodeStr", new TableInfo.Column("contactCountryCodeStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("partyACName", new TableInfo.Column("partyACName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("stageID", new TableInfo.Column("stageID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("stageName", new TableInfo.Column("stageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("assignToAgentErp", new TableInfo.Column("assignToAgentErp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("userID", new TableInfo.Column("userID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("followupReason", new TableInfo.Column("followupReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("uByName", new TableInfo.Column("uByName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("isStrike", new TableInfo.Column("isStrike", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("mSortTime", new TableInfo.Column("mSortTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("alermId", new TableInfo.Column("alermId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("isRepeat", new TableInfo.Column("isRepeat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("alarmDate", new TableInfo.Column("alarmDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("dealTBType", new TableInfo.Column("dealTBType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmLeadsTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrmLeadsTB = new HashSet<TableInfo.Index>(1);
        // Three-column unique index, in the same order as created.
        _indicesCrmLeadsTB.add(new TableInfo.Index("index_CrmLeads_TB_leadID_mTabType_pipeLineID", true, Arrays.asList("leadID","mTabType","pipeLineID")));
        final TableInfo _infoCrmLeadsTB = new TableInfo("CrmLeads_TB", _columnsCrmLeadsTB, _foreignKeysCrmLeadsTB, _indicesCrmLeadsTB);
        final TableInfo _existingCrmLeadsTB = TableInfo.read(_db, "CrmLeads_TB");
        if (! _infoCrmLeadsTB.equals(_existingCrmLeadsTB)) {
          return new RoomOpenHelper.ValidationResult(false, "CrmLeads_TB(com.weldetor.Room.CrmLeadsList).\n"
                  + " Expected:\n" + _infoCrmLeadsTB + "\n"
                  + " Found:\n" + _existingCrmLeadsTB);
        }
        // Five columns, mirroring MyWorkflowProjectTbl_TB.
        final HashMap<String, TableInfo.Column> _columnsMyCrmLeadsProjectTblTB = new HashMap<String, TableInfo.Column>(5);
        _columnsMyCrmLeadsProjectTblTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblTB.put("mSortId", new TableInfo.Column("mSortId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyCrmLeadsProjectTblTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyCrmLeadsProjectTblTB = new HashSet<TableInfo.Index>(1);
        // Unique on (name, mTabType).
        _indicesMyCrmLeadsProjectTblTB.add(new TableInfo.Index("index_MyCrmLeadsProjectTbl_TB_name_mTabType", true, Arrays.asList("name","mTabType")));
        final TableInfo _infoMyCrmLeadsProjectTblTB = new TableInfo("MyCrmLeadsProjectTbl_TB", _columnsMyCrmLeadsProjectTblTB, _foreignKeysMyCrmLeadsProjectTblTB, _indicesMyCrmLeadsProjectTblTB);
        final TableInfo _existingMyCrmLeadsProjectTblTB = TableInfo.read(_db, "MyCrmLeadsProjectTbl_TB");
        if (! _infoMyCrmLeadsProjectTblTB.equals(_existingMyCrmLeadsProjectTblTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyCrmLeadsProjectTbl_TB(com.weldetor.Room.MyCrmLeadsProject).\n"
                  + " Expected:\n" + _infoMyCrmLeadsProjectTblTB + "\n"
                  + " Found:\n" + _existingMyCrmLeadsProjectTblTB);
        }
        // Five columns, with name typed INTEGER to match the Date table's CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMyCrmLeadsProjectTblDateTB = new HashMap<String, TableInfo.Column>(5);
        _columnsMyCrmLeadsProjectTblDateTB.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The INTEGER type here must stay in step with the CREATE statement. A TEXT value on
        // either side alone is a mismatch.
        _columnsMyCrmLeadsProjectTblDateTB.put("name", new TableInfo.Column("name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblDateTB.put("mTabType", new TableInfo.Column("mTabType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblDateTB.put("mSortId", new TableInfo.Column("mSortId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyCrmLeadsProjectTblDateTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyCrmLeadsProjectTblDateTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyCrmLeadsProjectTblDateTB = new HashSet<TableInfo.Index>(1);
        _indicesMyCrmLeadsProjectTblDateTB.add(new TableInfo.Index("index_MyCrmLeadsProjectTblDate_TB_name_mTabType", true, Arrays.asList("name","mTabType")));
        final TableInfo _infoMyCrmLeadsProjectTblDateTB = new TableInfo("MyCrmLeadsProjectTblDate_TB", _columnsMyCrmLeadsProjectTblDateTB, _foreignKeysMyCrmLeadsProjectTblDateTB, _indicesMyCrmLeadsProjectTblDateTB);
        final TableInfo _existingMyCrmLeadsProjectTblDateTB = TableInfo.read(_db, "MyCrmLeadsProjectTblDate_TB");
        if (! _infoMyCrmLeadsProjectTblDateTB.equals(_existingMyCrmLeadsProjectTblDateTB)) {
          return new RoomOpenHelper.ValidationResult(false, "MyCrmLeadsProjectTblDate_TB(com.weldetor.Room.MyCrmLeadsProjectDate).\n"
                  + " Expected:\n" + _infoMyCrmLeadsProjectTblDateTB + "\n"
                  + " Found:\n" + _existingMyCrmLeadsProjectTblDateTB);
        }
        // Five columns: three text key parts, lastSyncDate and srno.
        final HashMap<String, TableInfo.Column> _columnsCrmLeadsLastSyncTB = new HashMap<String, TableInfo.Column>(5);
        _columnsCrmLeadsLastSyncTB.put("pipelineId", new TableInfo.Column("pipelineId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsLastSyncTB.put("lastSyncDate", new TableInfo.Column("lastSyncDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsLastSyncTB.put("mTab", new TableInfo.Column("mTab", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsLastSyncTB.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrmLeadsLastSyncTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrmLeadsLastSyncTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrmLeadsLastSyncTB = new HashSet<TableInfo.Index>(1);
        // Three-column unique index, with pipelineId, mTab and status in that order.
        _indicesCrmLeadsLastSyncTB.add(new TableInfo.Index("index_CrmLeadsLastSync_TB_pipelineId_mTab_status", true, Arrays.asList("pipelineId","mTab","status")));
        final TableInfo _infoCrmLeadsLastSyncTB = new TableInfo("CrmLeadsLastSync_TB", _columnsCrmLeadsLastSyncTB, _foreignKeysCrmLeadsLastSyncTB, _indicesCrmLeadsLastSyncTB);
        final TableInfo _existingCrmLeadsLastSyncTB = TableInfo.read(_db, "CrmLeadsLastSync_TB");
        if (! _infoCrmLeadsLastSyncTB.equals(_existingCrmLeadsLastSyncTB)) {
          return new RoomOpenHelper.ValidationResult(false, "CrmLeadsLastSync_TB(com.weldetor.Room.CrmLeadsLastSyncList).\n"
                  + " Expected:\n" + _infoCrmLeadsLastSyncTB + "\n"
                  + " Found:\n" + _existingCrmLeadsLastSyncTB);
        }
        // Five columns, with no indices expected.
        final HashMap<String, TableInfo.Column> _columnsRecentChatTB = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentChatTB.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentChatTB.put("partySr", new TableInfo.Column("partySr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentChatTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentChatTB.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentChatTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentChatTB = new HashSet<TableInfo.ForeignKey>(0);
        // The empty index set means that any index added to RecentChat_TB on disk would fail
        // validation.
        final HashSet<TableInfo.Index> _indicesRecentChatTB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentChatTB = new TableInfo("RecentChat_TB", _columnsRecentChatTB, _foreignKeysRecentChatTB, _indicesRecentChatTB);
        final TableInfo _existingRecentChatTB = TableInfo.read(_db, "RecentChat_TB");
        if (! _infoRecentChatTB.equals(_existingRecentChatTB)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentChat_TB(com.weldetor.Room.RecentChatList).\n"
                  + " Expected:\n" + _infoRecentChatTB + "\n"
                  + " Found:\n" + _existingRecentChatTB);
        }
        // Twelve columns, including the last-chat fields.
        final HashMap<String, TableInfo.Column> _columnsChatContactListTB = new HashMap<String, TableInfo.Column>(12);
        _columnsChatContactListTB.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("designation", new TableInfo.Column("designation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("profilePic", new TableInfo.Column("profilePic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("last_chat", new TableInfo.Column("last_chat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("last_chat_senderID", new TableInfo.Column("last_chat_senderID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("last_chat_time", new TableInfo.Column("last_chat_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("last_chat_sender_name", new TableInfo.Column("last_chat_sender_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("chatType", new TableInfo.Column("chatType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatContactListTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatContactListTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatContactListTB = new HashSet<TableInfo.Index>(1);
        // Unique index on userId.
        _indicesChatContactListTB.add(new TableInfo.Index("index_ChatContactList_TB_userId", true, Arrays.asList("userId")));
        final TableInfo _infoChatContactListTB = new TableInfo("ChatContactList_TB", _columnsChatContactListTB, _foreignKeysChatContactListTB, _indicesChatContactListTB);
        final TableInfo _existingChatContactListTB = TableInfo.read(_db, "ChatContactList_TB");
        if (! _infoChatContactListTB.equals(_existingChatContactListTB)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatContactList_TB(com.weldetor.Room.ChatContactListList).\n"
                  + " Expected:\n" + _infoChatContactListTB + "\n"
                  + " Found:\n" + _existingChatContactListTB);
        }
        // Eighteen columns. _isDeliver, _isSeen and isSelected are INTEGER, and the rest except
        // the key are TEXT.
        final HashMap<String, TableInfo.Column> _columnsMessageTB = new HashMap<String, TableInfo.Column>(18);
        _columnsMessageTB.put("fromUserID", new TableInfo.Column("fromUserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("fromUserName", new TableInfo.Column("fromUserName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("toUserID", new TableInfo.Column("toUserID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("msgID", new TableInfo.Column("msgID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("attachmentUrl", new TableInfo.Column("attachmentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("msgDtTime", new TableInfo.Column("msgDtTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("groupID", new TableInfo.Column("groupID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("_isDeliver", new TableInfo.Column("_isDeliver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("deliveryDt", new TableInfo.Column("deliveryDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("_isSeen", new TableInfo.Column("_isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("seenDt", new TableInfo.Column("seenDt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("replyText", new TableInfo.Column("replyText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("originalSenderID", new TableInfo.Column("originalSenderID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("hyperLink", new TableInfo.Column("hyperLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTB = new HashSet<TableInfo.Index>(1);
        // Unique index on msgID.
        _indicesMessageTB.add(new TableInfo.Index("index_Message_TB_msgID", true, Arrays.asList("msgID")));
        final TableInfo _infoMessageTB = new TableInfo("Message_TB", _columnsMessageTB, _foreignKeysMessageTB, _indicesMessageTB);
        final TableInfo _existingMessageTB = TableInfo.read(_db, "Message_TB");
        if (! _infoMessageTB.equals(_existingMessageTB)) {
          return new RoomOpenHelper.ValidationResult(false, "Message_TB(com.weldetor.Room.MessageSentList).\n"
                  + " Expected:\n" + _infoMessageTB + "\n"
                  + " Found:\n" + _existingMessageTB);
        }
        // Eight columns. delivery and seen are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsGroupChatInfoTB = new HashMap<String, TableInfo.Column>(8);
        _columnsGroupChatInfoTB.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("chatId", new TableInfo.Column("chatId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("delivery", new TableInfo.Column("delivery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("deliveryTime", new TableInfo.Column("deliveryTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("seenTime", new TableInfo.Column("seenTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatInfoTB.put("srno", new TableInfo.Column("srno", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupChatInfoTB = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, matching the index-free CREATE statement.
        final HashSet<TableInfo.Index> _indicesGroupChatInfoTB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupChatInfoTB = new TableInfo("GroupChatInfoTB", _columnsGroupChatInfoTB, _foreignKeysGroupChatInfoTB, _indicesGroupChatInfoTB);
        final TableInfo _existingGroupChatInfoTB = TableInfo.read(_db, "GroupChatInfoTB");
        if (! _infoGroupChatInfoTB.equals(_existingGroupChatInfoTB)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupChatInfoTB(com.weldetor.Room.GroupChatInfoList).\n"
                  + " Expected:\n" + _infoGroupChatInfoTB + "\n"
                  + " Found:\n" + _existingGroupChatInfoTB);
        }
        // Reached only when all twenty-one tables matched. A true result lets the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No post-migration step runs. Because createAllTables makes no virtual tables, no sync
      // triggers need to be restored.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3af29f3b864965f524342aaf1f74ba0f", "710042732efc5689e9e0aa471ad242a2");
    // The file name comes from the Room configuration. A null name gives an in-memory database,
    // which is lost when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper. Nothing touches disk until a database is
    // first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to watch. Observers of a table not named here would never be
  // notified of changes to it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no full-text-search shadow tables exist in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema defines no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The twenty-one table names in the same order as in createAllTables. Each new table must be
    // added here for change notifications to reach its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CountrycodeTB","ResponsePassword","CallHistory_TB","PaidIncentive_TB","PaidIncentiveTypeWise_TB","NotesTbl_TB","WorkFlow_TB","EmpList_TB","MyListTbl_TB","MyTimeTbl_TB","Attachment_TB","MyTimeWorkflowTbl_TB","MyWorkflowProjectTbl_TB","CrmLeads_TB","MyCrmLeadsProjectTbl_TB","MyCrmLeadsProjectTblDate_TB","CrmLeadsLastSync_TB","RecentChat_TB","ChatContactList_TB","Message_TB","GroupChatInfoTB");
  }

  // Empties every entity table but keeps the schema and the identity row.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the Room configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    // Opens the file if it is not yet open, which may first run creation or migration through the
    // callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Everything up to setTransactionSuccessful is one transaction. If any DELETE throws, the flag
    // is never set, endTransaction rolls back and no table is partly cleared.
    try {
      // Goes through the Room database object rather than _db directly, so that Room's transaction
      // handling and tracker sync apply.
      super.beginTransaction();
      // DELETE leaves AUTOINCREMENT counters intact. If the highest sr was 10 before clearing, the
      // next inserted row still gets 11, not 1.
      _db.execSQL("DELETE FROM `CountrycodeTB`");
      _db.execSQL("DELETE FROM `ResponsePassword`");
      _db.execSQL("DELETE FROM `CallHistory_TB`");
      _db.execSQL("DELETE FROM `PaidIncentive_TB`");
      _db.execSQL("DELETE FROM `PaidIncentiveTypeWise_TB`");
      _db.execSQL("DELETE FROM `NotesTbl_TB`");
      _db.execSQL("DELETE FROM `WorkFlow_TB`");
      _db.execSQL("DELETE FROM `EmpList_TB`");
      _db.execSQL("DELETE FROM `MyListTbl_TB`");
      _db.execSQL("DELETE FROM `MyTimeTbl_TB`");
      _db.execSQL("DELETE FROM `Attachment_TB`");
      _db.execSQL("DELETE FROM `MyTimeWorkflowTbl_TB`");
      _db.execSQL("DELETE FROM `MyWorkflowProjectTbl_TB`");
      _db.execSQL("DELETE FROM `CrmLeads_TB`");
      _db.execSQL("DELETE FROM `MyCrmLeadsProjectTbl_TB`");
      _db.execSQL("DELETE FROM `MyCrmLeadsProjectTblDate_TB`");
      _db.execSQL("DELETE FROM `CrmLeadsLastSync_TB`");
      _db.execSQL("DELETE FROM `RecentChat_TB`");
      _db.execSQL("DELETE FROM `ChatContactList_TB`");
      _db.execSQL("DELETE FROM `Message_TB`");
      _db.execSQL("DELETE FROM `GroupChatInfoTB`");
      // Without this flag, endTransaction in the finally block would roll back every DELETE above.
      super.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back after an exception. Because it sits in finally, the transaction is
      // always closed.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log content into the main file. The returned cursor
      // must be closed, hence the chained close.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped when the caller holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read returns fast once the field is set. When two
  // threads both see null, the second to enter the lock finds the field already set and returns
  // the same object.
  @Override
  public CountryDao dataDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      // The lock is on this database object, shared by all twenty DAO getters, so creating one DAO
      // briefly blocks the first creation of any other.
      synchronized(this) {
        if(_countryDao == null) {
          // The DAO receives this database and runs its queries through it.
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  // Same lazy pattern. The first call builds UserDetailsDao_Impl, and every later call on this
  // database returns that same object.
  @Override
  public UserDetailsDao userLoginDataDao() {
    if (_userDetailsDao != null) {
      return _userDetailsDao;
    } else {
      synchronized(this) {
        if(_userDetailsDao == null) {
          _userDetailsDao = new UserDetailsDao_Impl(this);
        }
        return _userDetailsDao;
      }
    }
  }

  // Returns the single CallHistoryDao_Impl for this database, building it on the first call.
  @Override
  public CallHistoryDao getCallHistory() {
    if (_callHistoryDao != null) {
      return _callHistoryDao;
    } else {
      synchronized(this) {
        if(_callHistoryDao == null) {
          _callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return _callHistoryDao;
      }
    }
  }

  // Lazily builds and caches PaidIncentiveDao_Impl. The re-check inside the lock stops a second
  // object being made when callers race.
  @Override
  public PaidIncentiveDao getPaidIncentive() {
    if (_paidIncentiveDao != null) {
      return _paidIncentiveDao;
    } else {
      synchronized(this) {
        if(_paidIncentiveDao == null) {
          _paidIncentiveDao = new PaidIncentiveDao_Impl(this);
        }
        return _paidIncentiveDao;
      }
    }
  }

  // Returns the cached PaidIncentiveTypeWiseDao_Impl, creating it under the lock only when the
  // field is still null.
  @Override
  public PaidIncentiveTypeWiseDao getPaidIncentiveTypeWise() {
    if (_paidIncentiveTypeWiseDao != null) {
      return _paidIncentiveTypeWiseDao;
    } else {
      synchronized(this) {
        if(_paidIncentiveTypeWiseDao == null) {
          _paidIncentiveTypeWiseDao = new PaidIncentiveTypeWiseDao_Impl(this);
        }
        return _paidIncentiveTypeWiseDao;
      }
    }
  }

  // One NotesDao_Impl per database object, created on the first request.
  @Override
  public NotesDao getNotes() {
    if (_notesDao != null) {
      return _notesDao;
    } else {
      synchronized(this) {
        if(_notesDao == null) {
          _notesDao = new NotesDao_Impl(this);
        }
        return _notesDao;
      }
    }
  }

  // Lazily creates WorkFLowDao_Impl. The volatile field makes the finished object visible to the
  // unlocked fast path.
  @Override
  public WorkFLowDao getWorkFLow() {
    if (_workFLowDao != null) {
      return _workFLowDao;
    } else {
      synchronized(this) {
        if(_workFLowDao == null) {
          _workFLowDao = new WorkFLowDao_Impl(this);
        }
        return _workFLowDao;
      }
    }
  }

  // Returns the single EmployeeListDao_Impl bound to this database.
  @Override
  public EmployeeListDao getEmpData() {
    if (_employeeListDao != null) {
      return _employeeListDao;
    } else {
      synchronized(this) {
        if(_employeeListDao == null) {
          _employeeListDao = new EmployeeListDao_Impl(this);
        }
        return _employeeListDao;
      }
    }
  }

  // Builds MyListDao_Impl on first use and reuses it afterwards.
  @Override
  public MyListDao getMyListData() {
    if (_myListDao != null) {
      return _myListDao;
    } else {
      synchronized(this) {
        if(_myListDao == null) {
          _myListDao = new MyListDao_Impl(this);
        }
        return _myListDao;
      }
    }
  }

  // Same cached pattern, for MyTimeDao_Impl.
  @Override
  public MyTimeDao getMyTimeData() {
    if (_myTimeDao != null) {
      return _myTimeDao;
    } else {
      synchronized(this) {
        if(_myTimeDao == null) {
          _myTimeDao = new MyTimeDao_Impl(this);
        }
        return _myTimeDao;
      }
    }
  }

  // Returns the shared AttachmentDao_Impl, creating it once under the lock.
  @Override
  public AttachmentDao getMyAttachment() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  // Lazily builds MyTimeWorkflowWorkDao_Impl. A second database object gets its own separate
  // instance.
  @Override
  public MyTimeWorkflowWorkDao getMyTimeWorkflowData() {
    if (_myTimeWorkflowWorkDao != null) {
      return _myTimeWorkflowWorkDao;
    } else {
      synchronized(this) {
        if(_myTimeWorkflowWorkDao == null) {
          _myTimeWorkflowWorkDao = new MyTimeWorkflowWorkDao_Impl(this);
        }
        return _myTimeWorkflowWorkDao;
      }
    }
  }

  // Single cached MyWorkflowProjectDao_Impl per database object.
  @Override
  public MyWorkflowProjectDao getMyWorkflowProjectData() {
    if (_myWorkflowProjectDao != null) {
      return _myWorkflowProjectDao;
    } else {
      synchronized(this) {
        if(_myWorkflowProjectDao == null) {
          _myWorkflowProjectDao = new MyWorkflowProjectDao_Impl(this);
        }
        return _myWorkflowProjectDao;
      }
    }
  }

  // Returns the cached CrmLeadsDao_Impl, building it on the first call.
  @Override
  public CrmLeadsDao getCrmLeads() {
    if (_crmLeadsDao != null) {
      return _crmLeadsDao;
    } else {
      synchronized(this) {
        if(_crmLeadsDao == null) {
          _crmLeadsDao = new CrmLeadsDao_Impl(this);
        }
        return _crmLeadsDao;
      }
    }
  }

  // Lazily creates MyCrmLeadsProjectDao_Impl and returns the same object on every later call.
  @Override
  public MyCrmLeadsProjectDao getMyCrmLeadsProjectData() {
    if (_myCrmLeadsProjectDao != null) {
      return _myCrmLeadsProjectDao;
    } else {
      synchronized(this) {
        if(_myCrmLeadsProjectDao == null) {
          _myCrmLeadsProjectDao = new MyCrmLeadsProjectDao_Impl(this);
        }
        return _myCrmLeadsProjectDao;
      }
    }
  }

  // Builds the CrmLeadsLastSyncDao_Impl once and caches it in _crmLeadsLastSyncDao.
  @Override
  public CrmLeadsLastSyncDao getMyCrmLeadsLastSyncData() {
    if (_crmLeadsLastSyncDao != null) {
      return _crmLeadsLastSyncDao;
    } else {
      synchronized(this) {
        if(_crmLeadsLastSyncDao == null) {
          _crmLeadsLastSyncDao = new CrmLeadsLastSyncDao_Impl(this);
        }
        return _crmLeadsLastSyncDao;
      }
    }
  }

  // Returns the single ChatDao_Impl for this database, created under the lock on first use.
  @Override
  public ChatDao getMyChat() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Same lazy, locked creation, for ChatContactListDao_Impl.
  @Override
  public ChatContactListDao getChatContactList() {
    if (_chatContactListDao != null) {
      return _chatContactListDao;
    } else {
      synchronized(this) {
        if(_chatContactListDao == null) {
          _chatContactListDao = new ChatContactListDao_Impl(this);
        }
        return _chatContactListDao;
      }
    }
  }

  // Caches MessageSentDao_Impl after its first construction.
  @Override
  public MessageSentDao getMessageSent() {
    if (_messageSentDao != null) {
      return _messageSentDao;
    } else {
      synchronized(this) {
        if(_messageSentDao == null) {
          _messageSentDao = new MessageSentDao_Impl(this);
        }
        return _messageSentDao;
      }
    }
  }

  // Lazily builds GroupChatInfoDao_Impl. Once set, the field is never reset for the life of this
  // database object.
  @Override
  public GroupChatInfoDao getgroupChatInfo() {
    if (_groupChatInfoDao != null) {
      return _groupChatInfoDao;
    } else {
      synchronized(this) {
        if(_groupChatInfoDao == null) {
          _groupChatInfoDao = new GroupChatInfoDao_Impl(this);
        }
        return _groupChatInfoDao;
      }
    }
  }

}
