/*
 * Maps CrmLeadsList objects to and from rows of the CrmLeads_TB SQLite table through Room. Writes
 * use one of three entity adapters or one of four reusable single statements, and each write runs
 * inside its own transaction on the shared RoomDatabase. Reads bind their arguments into a query
 * and then hand a cursor-to-object mapping to Room's invalidation tracker. The tracker reruns that
 * mapping whenever CrmLeads_TB changes and publishes the resulting list through LiveData. The
 * cDt_Str column holds a date stored as a long, and one shared converter instance handles both
 * writing and reading it.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the CrmLeadsDao contract on a RoomDatabase. Every adapter and shared statement it
 * holds is built once in the constructor and reused by every call. Read methods return LiveData
 * that is recomputed on demand, so a caller never gets a plain list back from them. Write methods
 * return only once their transaction has ended. A failed write rolls back, and a successful one
 * notifies any observers of CrmLeads_TB.
 */
@SuppressWarnings("unchecked")
public final class CrmLeadsDao_Impl implements CrmLeadsDao {
    /**
     * The database that every adapter, shared statement and query in this class runs against.
     * Transactions are opened and closed on it, and its invalidation tracker drives the LiveData
     * reads. Because each adapter is built from this same instance, a nested call joins whatever
     * transaction is already open on it instead of starting an unrelated one.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter used by insert(). It writes with INSERT OR REPLACE, so a row that conflicts
     * on a unique key (for example the same srno) is deleted and the new values are inserted in
     * its place. The operation therefore succeeds where a plain insert would fail.
     */
    private final EntityInsertionAdapter<CrmLeadsList> __insertionAdapterOfCrmLeadsList;

    /**
     * Second insert adapter, used by insertList(). It binds exactly the same 35 values as the
     * first, but writes with INSERT OR IGNORE. A conflicting row therefore leaves the existing
     * data untouched and reports -1 for that element instead of overwriting it. The two adapters
     * are kept separate because only the conflict clause differs.
     */
    private final EntityInsertionAdapter<CrmLeadsList> __insertionAdapterOfCrmLeadsList_1;

    /**
     * Update adapter used by update() and updateList(). It rewrites every column of the row whose
     * srno equals the entity's srno, so srno works as the key that picks the row to change.
     */
    private final EntityDeletionOrUpdateAdapter<CrmLeadsList> __updateAdapterOfCrmLeadsList;

    /**
     * Reusable compiled statement that sets alarmDate on every row carrying a given leadID; used
     * only by updateReminder().
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

    /**
     * Reusable compiled statement that sets mSortTime on every row carrying a given leadID; used
     * only by updateReminderTime().
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateReminderTime;

    /**
     * Reusable compiled statement that deletes every row carrying a given leadID; used only by
     * deleteSingleData().
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSingleData;

    /**
     * Reusable compiled statement that empties the whole table. Both deleteCalls() and deleteAll()
     * acquire this same instance, so the two methods have identical effects.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCalls;

    /**
     * Converts the cDt_Str value between its in-memory date form and the long stored in the
     * column. All three write adapters use this single instance, and so does every read mapping.
     * Any change to how a date is encoded must therefore keep both directions consistent, or rows
     * already stored will read back wrong.
     */
    private final TimestampConverter2 __timestampConverter2 = new TimestampConverter2();

    /**
     * Builds all adapters and shared statements up front against the given database. Construction
     * runs no SQL. Each statement's text is supplied through createQuery and compiled by Room only
     * when first needed.
     */
    public CrmLeadsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The bind method below fills placeholders 1 to 35 in exactly the order of the column list
        // in createQuery. Adding, removing or reordering a column means changing both places
        // together, or values land in the wrong columns.
        this.__insertionAdapterOfCrmLeadsList = new EntityInsertionAdapter<CrmLeadsList>(__db) {
            @Override
            public String createQuery() {
                // The final placeholder is wrapped in nullif(?, 0), so an entity whose srno is 0
                // stores NULL in that column instead of 0. Because srno is the row key, SQLite
                // then assigns the next available id. A non-zero srno is stored as given, and
                // under OR REPLACE it overwrites any row that already has it.
                return "INSERT OR REPLACE INTO `CrmLeads_TB` (`leadID`,`assignToAgentName`,`cByEmailD`,`cByName`,`cDt_Str`,`cDtString`,`wonDateStr`,`dropDateStr`,`activateDateStr`,`createdFromDate`,`createdToDate`,`dealProbability`,`dealValue`,`leadSource`,`contactMobileStr`,`pipeLineID`,`pipelineName`,`contactCountryCodeStr`,`partyACName`,`contactName`,`stageID`,`stageName`,`assignToAgentErp`,`userID`,`followupReason`,`uByName`,`isStrike`,`mTabType`,`mSortTime`,`alermId`,`isRepeat`,`repeatDays`,`alarmDate`,`dealTBType`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CrmLeadsList value) {
                // Each nullable text field is bound either as SQL NULL or as its string value. A
                // Java null must not reach bindString, so it takes the bindNull path. An empty
                // string, by contrast, is stored as an empty string, not as NULL.
                if (value.getLeadID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLeadID());
                }
                if (value.getAssignToAgentName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAssignToAgentName());
                }
                if (value.getCByEmailD() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCByEmailD());
                }
                if (value.getCByName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCByName());
                }
                final Long _tmp;
                // The date is converted to a Long before binding. A null result is stored as NULL,
                // and any other value is stored as an integer, which is what lets the reads sort
                // on cDt_Str numerically.
                _tmp = __timestampConverter2.dateToTimestamp(value.getCDtStr());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getCDtString() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCDtString());
                }
                if (value.getWonDateStr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getWonDateStr());
                }
                if (value.getDropDateStr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDropDateStr());
                }
                if (value.getActivateDateStr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getActivateDateStr());
                }
                if (value.getCreatedFromDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreatedFromDate());
                }
                if (value.getCreatedToDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreatedToDate());
                }
                if (value.getDealProbability() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDealProbability());
                }
                if (value.getDealValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDealValue());
                }
                if (value.getLeadSource() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLeadSource());
                }
                if (value.getContactMobileStr() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getContactMobileStr());
                }
                if (value.getPipeLineID() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPipeLineID());
                }
                if (value.getPipelineName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPipelineName());
                }
                if (value.getContactCountryCodeStr() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getContactCountryCodeStr());
                }
                if (value.getPartyACName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPartyACName());
                }
                if (value.getContactName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContactName());
                }
                if (value.getStageID() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getStageID());
                }
                if (value.getStageName() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getStageName());
                }
                if (value.getAssignToAgentErp() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getAssignToAgentErp());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUserID());
                }
                if (value.getFollowupReason() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFollowupReason());
                }
                if (value.getUByName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUByName());
                }
                // isStrike is read through isStrike() but bound as text like the other fields. It
                // is therefore stored as whatever string the entity carries, not as a SQL boolean
                // or integer.
                if (value.isStrike() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.isStrike());
                }
                if (value.getMTabType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getMTabType());
                }
                if (value.getMSortTime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getMSortTime());
                }
                if (value.getAlermId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getAlermId());
                }
                // isRepeat is handled the same way as isStrike: a nullable string bound as text at
                // position 31.
                if (value.isRepeat() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.isRepeat());
                }
                if (value.getRepeatDays() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getRepeatDays());
                }
                if (value.getAlarmDate() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getAlarmDate());
                }
                if (value.getDealTBType() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDealTBType());
                }
                // srno is bound as a long with no null check because the getter yields a number.
                // The value 0 is turned into NULL by nullif in the SQL text.
                stmt.bindLong(35, value.getSrno());
            }
        };
        // Identical bindings to the replace adapter, paired with an INSERT OR IGNORE statement.
        // Keep both bind bodies in sync whenever the column list changes.
        this.__insertionAdapterOfCrmLeadsList_1 = new EntityInsertionAdapter<CrmLeadsList>(__db) {
            @Override
            public String createQuery() {
                // The same 35 columns and the same nullif handling of srno as the replace adapter.
                // On a unique-key conflict SQLite skips the row silently instead of deleting and
                // reinserting.
                return "INSERT OR IGNORE INTO `CrmLeads_TB` (`leadID`,`assignToAgentName`,`cByEmailD`,`cByName`,`cDt_Str`,`cDtString`,`wonDateStr`,`dropDateStr`,`activateDateStr`,`createdFromDate`,`createdToDate`,`dealProbability`,`dealValue`,`leadSource`,`contactMobileStr`,`pipeLineID`,`pipelineName`,`contactCountryCodeStr`,`partyACName`,`contactName`,`stageID`,`stageName`,`assignToAgentErp`,`userID`,`followupReason`,`uByName`,`isStrike`,`mTabType`,`mSortTime`,`alermId`,`isRepeat`,`repeatDays`,`alarmDate`,`dealTBType`,`srno`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CrmLeadsList value) {
                // Placeholders are filled field by field in column-list order, with NULL
                // substituted for each null string.
                if (value.getLeadID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLeadID());
                }
                if (value.getAssignToAgentName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAssignToAgentName());
                }
                if (value.getCByEmailD() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCByEmailD());
                }
                if (value.getCByName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCByName());
                }
                final Long _tmp;
                // The same date-to-long conversion as in the replace adapter. A null converter
                // result is stored as NULL.
                _tmp = __timestampConverter2.dateToTimestamp(value.getCDtStr());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getCDtString() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCDtString());
                }
                if (value.getWonDateStr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getWonDateStr());
                }
                if (value.getDropDateStr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDropDateStr());
                }
                if (value.getActivateDateStr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getActivateDateStr());
                }
                if (value.getCreatedFromDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreatedFromDate());
                }
                if (value.getCreatedToDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreatedToDate());
                }
                if (value.getDealProbability() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDealProbability());
                }
                if (value.getDealValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDealValue());
                }
                if (value.getLeadSource() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLeadSource());
                }
                if (value.getContactMobileStr() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getContactMobileStr());
                }
                if (value.getPipeLineID() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPipeLineID());
                }
                if (value.getPipelineName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPipelineName());
                }
                if (value.getContactCountryCodeStr() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getContactCountryCodeStr());
                }
                if (value.getPartyACName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPartyACName());
                }
                if (value.getContactName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContactName());
                }
                if (value.getStageID() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getStageID());
                }
                if (value.getStageName() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getStageName());
                }
                if (value.getAssignToAgentErp() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getAssignToAgentErp());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUserID());
                }
                if (value.getFollowupReason() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFollowupReason());
                }
                if (value.getUByName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUByName());
                }
                if (value.isStrike() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.isStrike());
                }
                if (value.getMTabType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getMTabType());
                }
                if (value.getMSortTime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getMSortTime());
                }
                if (value.getAlermId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getAlermId());
                }
                if (value.isRepeat() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.isRepeat());
                }
                if (value.getRepeatDays() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getRepeatDays());
                }
                if (value.getAlarmDate() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getAlarmDate());
                }
                if (value.getDealTBType() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDealTBType());
                }
                // With nullif in the statement, an srno of 0 lets SQLite choose the key. A
                // non-zero srno that already exists makes this insert a no-op.
                stmt.bindLong(35, value.getSrno());
            }
        };
        // The bind method fills 36 placeholders: the 35 SET values followed by one more for the
        // WHERE clause.
        this.__updateAdapterOfCrmLeadsList = new EntityDeletionOrUpdateAdapter<CrmLeadsList>(__db) {
            @Override
            public String createQuery() {
                // The SET clause rewrites every column, including srno. Fields left null on the
                // entity therefore wipe the stored values to NULL. OR REPLACE means that if the
                // new values collide with a different row on a unique constraint, SQLite removes
                // that other row instead of failing the update.
                return "UPDATE OR REPLACE `CrmLeads_TB` SET `leadID` = ?,`assignToAgentName` = ?,`cByEmailD` = ?,`cByName` = ?,`cDt_Str` = ?,`cDtString` = ?,`wonDateStr` = ?,`dropDateStr` = ?,`activateDateStr` = ?,`createdFromDate` = ?,`createdToDate` = ?,`dealProbability` = ?,`dealValue` = ?,`leadSource` = ?,`contactMobileStr` = ?,`pipeLineID` = ?,`pipelineName` = ?,`contactCountryCodeStr` = ?,`partyACName` = ?,`contactName` = ?,`stageID` = ?,`stageName` = ?,`assignToAgentErp` = ?,`userID` = ?,`followupReason` = ?,`uByName` = ?,`isStrike` = ?,`mTabType` = ?,`mSortTime` = ?,`alermId` = ?,`isRepeat` = ?,`repeatDays` = ?,`alarmDate` = ?,`dealTBType` = ?,`srno` = ? WHERE `srno` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CrmLeadsList value) {
                // Placeholders 1 to 34 follow the SET clause order and map null strings to NULL,
                // exactly as in the insert adapters.
                if (value.getLeadID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLeadID());
                }
                if (value.getAssignToAgentName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAssignToAgentName());
                }
                if (value.getCByEmailD() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCByEmailD());
                }
                if (value.getCByName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCByName());
                }
                final Long _tmp;
                // cDt_Str is rebound from the entity's date on every update, so an entity whose
                // date is null clears the stored timestamp.
                _tmp = __timestampConverter2.dateToTimestamp(value.getCDtStr());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getCDtString() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCDtString());
                }
                if (value.getWonDateStr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getWonDateStr());
                }
                if (value.getDropDateStr() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDropDateStr());
                }
                if (value.getActivateDateStr() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getActivateDateStr());
                }
                if (value.getCreatedFromDate() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCreatedFromDate());
                }
                if (value.getCreatedToDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCreatedToDate());
                }
                if (value.getDealProbability() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDealProbability());
                }
                if (value.getDealValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDealValue());
                }
                if (value.getLeadSource() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLeadSource());
                }
                if (value.getContactMobileStr() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getContactMobileStr());
                }
                if (value.getPipeLineID() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPipeLineID());
                }
                if (value.getPipelineName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPipelineName());
                }
                if (value.getContactCountryCodeStr() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getContactCountryCodeStr());
                }
                if (value.getPartyACName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPartyACName());
                }
                if (value.getContactName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContactName());
                }
                if (value.getStageID() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getStageID());
                }
                if (value.getStageName() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getStageName());
                }
                if (value.getAssignToAgentErp() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getAssignToAgentErp());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUserID());
                }
                if (value.getFollowupReason() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFollowupReason());
                }
                if (value.getUByName() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getUByName());
                }
                if (value.isStrike() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.isStrike());
                }
                if (value.getMTabType() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getMTabType());
                }
                if (value.getMSortTime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getMSortTime());
                }
                if (value.getAlermId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getAlermId());
                }
                if (value.isRepeat() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.isRepeat());
                }
                if (value.getRepeatDays() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getRepeatDays());
                }
                if (value.getAlarmDate() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getAlarmDate());
                }
                if (value.getDealTBType() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getDealTBType());
                }
                // SET srno = ? receives the entity's own srno, so the key is written back
                // unchanged.
                stmt.bindLong(35, value.getSrno());
                // The WHERE srno = ? placeholder also receives the entity's srno. For example, an
                // entity with srno 7 rewrites the row whose srno is 7. An entity whose srno
                // matches no row changes nothing and raises no error.
                stmt.bindLong(36, value.getSrno());
            }
        };
        // The SQL text for this statement is supplied lazily through createQuery. acquire() later
        // compiles it once and hands back the same compiled statement while it is free.
        this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows by leadID, not srno, so every row sharing that leadID gets the new
                // alarmDate.
                String _query = "UPDATE CrmLeads_TB set alarmDate =?  WHERE leadID= ?";
                return _query;
            }
        };
        // Shared statement for changing mSortTime. It follows the same acquire, bind, execute and
        // release cycle as the other single-purpose statements.
        this.__preparedStmtOfUpdateReminderTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rewrites mSortTime on every row with the given leadID. Rows are selected by
                // leadID, so several rows may change at once.
                String _query = "UPDATE CrmLeads_TB set mSortTime =?  WHERE leadID= ?";
                return _query;
            }
        };
        // Shared statement that deletes rows by leadID.
        this.__preparedStmtOfDeleteSingleData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose leadID equals the bound value, which can be several rows
                // or none.
                String _query = "DELETE FROM CrmLeads_TB WHERE leadID= ?";
                return _query;
            }
        };
        // Shared statement used by both deleteCalls() and deleteAll().
        this.__preparedStmtOfDeleteCalls = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it deletes every row in CrmLeads_TB.
                String _query = "DELETE FROM CrmLeads_TB";
                return _query;
            }
        };
    }

    /**
     * Inserts one entity with replace-on-conflict semantics and returns the row id SQLite reports
     * for it. When srno is 0, that id is the newly assigned key.
     */
    @Override
    public long insert(final CrmLeadsList crmLeadsList) {
        // Room rejects blocking DAO calls made while a coroutine-based suspending transaction is
        // open on this database. This check enforces that rule before any SQL runs.
        __db.assertNotSuspendingTransaction();
        // Wrapping even a single statement in a transaction means an exception leaves nothing
        // written. Ending the transaction is also when Room's invalidation tracker notices the
        // write.
        __db.beginTransaction();
        try {
            // Returns the inserted row id. Under OR REPLACE a conflicting row is deleted first, so
            // the returned id belongs to the freshly inserted row.
            long _result = __insertionAdapterOfCrmLeadsList.insertAndReturnId(crmLeadsList);
            // Marks the transaction for commit. It is reached only if the insert did not throw, so
            // an exception skips this line and the finally block rolls the write back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs in finally so the transaction is always closed. Without this call the database
            // would stay inside an open transaction and block later writers.
            __db.endTransaction();
        }
    }

    /**
     * Inserts a batch with ignore-on-conflict semantics inside one transaction and returns one id
     * per element, in input order. Rows skipped because of a conflict report -1. An empty list
     * commits nothing and returns an empty list.
     */
    @Override
    public List<Long> insertList(final ArrayList<CrmLeadsList> mData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All elements share one transaction, so a thrown exception partway through rolls back
            // every element already inserted in this call. Conflicts do not throw; they are
            // skipped.
            List<Long> _result = __insertionAdapterOfCrmLeadsList_1.insertAndReturnIdsList(mData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the row whose srno matches the entity, inside its own transaction. The count of
     * affected rows that handle() produces is discarded, so a caller cannot tell whether any row
     * matched.
     */
    @Override
    public void update(final CrmLeadsList mData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE once. If no row has that srno, nothing
            // changes.
            __updateAdapterOfCrmLeadsList.handle(mData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each element by its own srno inside one shared transaction. Either every update
     * commits or, if any throws, none does.
     */
    @Override
    public void updateList(final ArrayList<CrmLeadsList> mData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple reuses one compiled statement and rebinds it for each element in
            // iteration order. An empty list runs no updates.
            __updateAdapterOfCrmLeadsList.handleMultiple(mData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the interface's default insertOrUpdate logic for one entity, passing this DAO so the
     * default body can call back into its methods. Every call it makes through this DAO runs
     * inside the transaction opened here.
     */
    @Override
    public void insertOrUpdate(final CrmLeadsList objList) {
        // The transaction opened here encloses the whole default body. Inner DAO methods that
        // begin their own transactions join this one, so all their writes commit or roll back
        // together.
        __db.beginTransaction();
        try {
            // The default body is invoked with this instance as its receiver. Its inner insert and
            // update calls therefore go back through this class's adapters.
            CrmLeadsDao.DefaultImpls.insertOrUpdate(CrmLeadsDao_Impl.this, objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of insertOrUpdate: the default body handles the whole list within one transaction,
     * so a failure partway leaves none of the list's writes in place.
     */
    @Override
    public void insertOrUpdate(final ArrayList<CrmLeadsList> objList) {
        __db.beginTransaction();
        try {
            // Delegates the entire list to the default implementation. Nested transactions begun
            // by inner calls join the one opened just above.
            CrmLeadsDao.DefaultImpls.insertOrUpdate(CrmLeadsDao_Impl.this, objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets alarmDate on all rows with the given leadID. The compiled statement is borrowed from
     * its shared holder and must be returned afterwards even if execution fails.
     */
    @Override
    public void updateReminder(final String alarmDate, final String leadID) {
        __db.assertNotSuspendingTransaction();
        // acquire() hands back the cached compiled statement. Its parameters are rebound below on
        // every call, so values left over from a previous call never leak into this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
        int _argIndex = 1;
        // A null alarmDate clears the column to NULL on the matched rows.
        if (alarmDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, alarmDate);
        }
        // A null leadID is bound as NULL. Since leadID = NULL is never true in SQL, that call
        // updates no rows.
        _argIndex = 2;
        if (leadID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, leadID);
        }
        // The transaction starts only after binding, so a binding error never leaves a transaction
        // open.
        __db.beginTransaction();
        try {
            // executeUpdateDelete runs the UPDATE and returns the number of affected rows. Here
            // that number is ignored, so a leadID with no rows is silently a no-op.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally returns the statement to its holder even after an exception, so
            // the next caller can reuse the compiled statement instead of preparing a new one.
            __preparedStmtOfUpdateReminder.release(_stmt);
        }
    }

    /**
     * Sets mSortTime on all rows with the given leadID, following the same borrow, bind, run and
     * release order as updateReminder().
     */
    @Override
    public void updateReminderTime(final String mNewSortTime, final String leadID) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement for the mSortTime update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminderTime.acquire();
        int _argIndex = 1;
        // A null sort time is stored as NULL. Such rows then never match getAllDataBySortTime,
        // because its mSortTime = ? test cannot equal NULL.
        if (mNewSortTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, mNewSortTime);
        }
        _argIndex = 2;
        // A null leadID matches nothing, so the update affects no rows.
        if (leadID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, leadID);
        }
        __db.beginTransaction();
        try {
            // Affects every row with the leadID; the returned row count is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned to the holder in finally so the statement is available even after a
            // failure.
            __preparedStmtOfUpdateReminderTime.release(_stmt);
        }
    }

    /**
     * Deletes all rows carrying the given leadID inside a transaction. Despite the method name, it
     * removes more than one row whenever the leadID appears several times.
     */
    @Override
    public void deleteSingleData(final String leadID) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared delete-by-leadID statement, which must be released below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleData.acquire();
        int _argIndex = 1;
        // A null leadID is bound as NULL and matches no row, so nothing is deleted.
        if (leadID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, leadID);
        }
        __db.beginTransaction();
        try {
            // The DELETE runs inside the transaction, so observers of CrmLeads_TB are notified
            // once it commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction, in finally, so the borrowed statement is
            // returned whether or not the delete succeeded.
            __preparedStmtOfDeleteSingleData.release(_stmt);
        }
    }

    /**
     * Empties CrmLeads_TB in one transaction. It takes no arguments, because the statement has no
     * placeholders to bind.
     */
    @Override
    public void deleteCalls() {
        __db.assertNotSuspendingTransaction();
        // Borrows the unconditional-delete statement; nothing needs binding before it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCalls.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row. Any active LiveData read from this class is recomputed afterwards
            // and then delivers an empty list.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returns the shared statement, which deleteAll() borrows as well.
            __preparedStmtOfDeleteCalls.release(_stmt);
        }
    }

    /**
     * Same effect as deleteCalls(): it borrows the identical shared statement and deletes every
     * row in CrmLeads_TB.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Uses the same holder as deleteCalls(). The holder hands out one compiled statement at a
        // time and prepares a separate one for any overlapping caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCalls.acquire();
        __db.beginTransaction();
        try {
            // Runs the unconditional DELETE; the affected-row count is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release in finally keeps the shared statement usable after an exception.
            __preparedStmtOfDeleteCalls.release(_stmt);
        }
    }

    /**
     * Returns observable rows that match all three of tab type, pipeline id and deal type exactly,
     * newest srno first. The arguments are bound once, when this method runs. Every later refresh
     * reuses those same values, so different filters need a new call.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllData(final String mTabType, final String mPipelineId,
            final String dealTBType) {
        // All three filters use =, so a null argument matches nothing and yields an empty list.
        // ORDER BY srno DESC puts the highest srno first; for example, srno 12, 9 and 3 come back
        // in that order.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE mTabType = ? and pipeLineID= ? and dealTBType = ? ORDER BY srno Desc";
        // Takes a query object sized for three arguments from Room's pool. The same object is
        // bound here and reused by every refresh below, until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Each argument is bound as a string, or as NULL when it is null. A NULL comparison is
        // never true in SQL, so a null argument empties the result.
        if (mTabType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mTabType);
        }
        _argIndex = 2;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 3;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        // The tracker builds LiveData that runs the callable on a background executor while it has
        // active observers. It reruns the callable after each committed change to CrmLeads_TB. The
        // false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                // Runs the bound query without copying the cursor and without a cancellation
                // signal. The cursor must be closed by this code, which the finally block below
                // does.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once per run, not once per row.
                    // getColumnIndexOrThrow throws if the table lacks a column, so a schema
                    // missing any of these 35 names fails loudly instead of producing silent
                    // nulls.
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    // The list is sized to the row count up front so it does not grow during the
                    // loop. A query with no matches returns an empty list, never null.
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Visits each row in the order set by ORDER BY, and builds one entity per row.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        // getLong cannot signal a NULL column, so NULL is checked first. Without
                        // this check a missing date would come back as the long value 0 instead of
                        // a null date.
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        // The stored long is turned back into a date by the same converter that
                        // produced it on write. A NULL column passes null to the converter.
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        // Arguments are passed positionally in a fixed order that must match the
                        // entity constructor's parameter list. Reordering either one silently
                        // swaps field values.
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
                        // srno is not among the constructor arguments, so it is set afterwards. It
                        // is read with getInt, matching the setter's parameter type.
                        _item.setSrno(_cursor.getInt(_cursorIndexOfSrno));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup throws. A fresh
                    // cursor is opened on each rerun.
                    _cursor.close();
                }
            }

            // The query object is shared by every rerun of call(), so it cannot be released after
            // a single run. It goes back to Room's pool only when this callable is garbage
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observes every row in the table, newest srno first, with no filtering. The list is
     * recomputed in full after any committed write to CrmLeads_TB.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllData() {
        // No WHERE clause, so the result holds the whole table and is ordered only by srno,
        // descending.
        final String _sql = "SELECT * FROM CrmLeads_TB ORDER BY srno Desc";
        // Requested with an argument count of 0 because the SQL has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observes the single table this query reads. A write to any other table does not trigger
        // a rerun.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                // Each rerun opens a new cursor over the full table. The cost of a rerun therefore
                // grows with the table size.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        // NULL is checked before getLong so a row without a creation date maps to
                        // a null date instead of the value 0.
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        // Builds the entity from the 34 values read above, in the constructor's
                        // positional order.
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Returns the pooled query object once the LiveData's callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes the rows whose leadID and mTabType both equal the arguments, ordered by descending
     * srno. Several rows can share a leadID, so the result is a list rather than a single entity.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataById(final String id, final String mTabType) {
        // Both comparisons use =, so both arguments must match exactly. For example, leadID "L1"
        // with tab "A" returns only the "A" rows of that lead.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE leadID = ? and mTabType= ? ORDER BY srno Desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id is bound as NULL, and leadID = NULL never holds, so the list comes back empty.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (mTabType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mTabType);
        }
        // Reruns whenever CrmLeads_TB changes, including updateReminder() or updateReminderTime()
        // calls for this same lead.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // One entity is built per matching row, in descending srno order.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
                        // srno is taken from the row and set after construction, keeping it
                        // available for later update() calls that select the row by srno.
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
                // Releases the two-argument query object back to the pool when the callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes every row for one leadID across all tab types, ordered by descending srno.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataById(final String id) {
        // Filters on leadID alone, so rows for the same lead under different mTabType values are
        // all returned together.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE leadID = ? ORDER BY srno Desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for a null id makes the query return no rows.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Each matching row becomes one entity; the list keeps descending srno order.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // The query object lives as long as this callable, because every rerun binds
                // nothing new and reuses it as-is.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose mSortTime exactly equals name, within one tab type, pipeline and deal
     * type, ordered by creation date newest first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortTime(final String name, final String mTabType,
            final String mPipelineId, final String dealTBType) {
        // Unlike the other filters, mSortTime is compared with =, not LIKE, so name must be the
        // full stored string. ORDER BY cDt_Str DESC sorts the stored timestamps as numbers, with
        // NULL dates placed last.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE mSortTime = ? and mTabType= ? and pipeLineID= ?  and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // All four arguments are bound in placeholder order. A null in any of them empties the
        // result, since that comparison can never be true.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        // Reruns after any committed change to CrmLeads_TB, for example an updateReminderTime()
        // call that moves a row into or out of this mSortTime group.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        // The isNull check keeps a missing date null. Such rows sort after all
                        // dated rows under the DESC ordering above.
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Returns the four-argument query object to Room's pool when the callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose followupReason contains name anywhere, restricted to one tab type,
     * pipeline and deal type, newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortFollowers(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // '%' || ? || '%' builds a contains-pattern: name "call" becomes '%call%' and matches
        // "Call back later". SQLite's LIKE ignores ASCII case by default. An empty name gives
        // '%%', which matches every non-null followupReason, and a % or _ inside name acts as a
        // wildcard.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE followupReason LIKE '%' || ? || '%'  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name makes the whole pattern NULL, so the LIKE test is never true and no rows
        // come back.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        // Observes CrmLeads_TB, so any insert, update or delete reruns this contains-search with
        // the same arguments.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Each row that passes both the pattern and the exact filters becomes one
                    // entity, in cDt_Str descending order.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Releases the pooled query object once the LiveData no longer references the
                // callable.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose leadSource contains name, within one tab type, pipeline and deal type,
     * newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortSource(final String name, final String mTabType,
            final String mPipelineId, final String dealTBType) {
        // The pattern wraps name in % on both sides, so "web" matches "Website form" as well as
        // "web". NULL leadSource values never match, even for an empty name.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE leadSource LIKE '%' || ? || '%'  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name yields a NULL pattern and therefore an empty list.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    // Sized to the number of matching rows counted by the cursor.
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // The query object is released only here, since every refresh of this LiveData
                // reuses it.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose stageName contains name, within one tab type, pipeline and deal type,
     * newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortStage(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // A contains-match on stageName: name "won" would also match "Not won" because the pattern
        // is '%won%'. Case differences in ASCII letters are ignored.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE stageName LIKE '%' || ? || '%'  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name produces no rows, because a NULL pattern never satisfies LIKE.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Rows are emitted in descending cDt_Str order, with NULL creation dates last.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Returns the pooled query once the callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose assignToAgentErp ends with name, within one tab type, pipeline and deal
     * type, newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortDoerName(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // The pattern here is '%' || ? with no trailing %, so it is an ends-with match: name "42"
        // matches "AG42" but not "42A". An empty name gives '%', which matches every non-null
        // value.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE assignToAgentErp LIKE '%' || ?  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name makes the pattern NULL, so no rows are returned.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // One entity is built per row whose agent value ends with the given text.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // The four-argument query is released when the callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose alarmDate contains name, within one tab type, pipeline and deal type,
     * newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortReminder(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // alarmDate is stored as text by updateReminder() and the write adapters, so this is a
        // substring test on that text. A name holding part of a date string matches every alarm
        // containing that part.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE alarmDate LIKE '%' || ? || '%'  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name returns nothing. Rows whose alarmDate was cleared to NULL never match,
        // whatever the name.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        // Reruns when updateReminder() commits, so a changed alarmDate can move a row into or out
        // of this result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Builds entities for the matching rows in descending creation-date order.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Releases the pooled query object when the LiveData's callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose cByName ends with name, within one tab type, pipeline and deal type,
     * newest creation date first.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortCreator(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // Like the agent filter, this uses '%' || ? with no trailing %, so it is an ends-with
        // match. For example, name "Lee" matches "Ann Lee" but not "Lee Ann".
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE cByName LIKE '%' || ?  and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Binding NULL for a null name makes the pattern NULL and the result empty.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // Each matching row becomes one entity, and the list keeps the query's cDt_Str
                    // descending order.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Returns the query object to Room's pool once the callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Observes rows whose cDtString text contains name, within one tab type, pipeline and deal
     * type. Results are ordered by the numeric cDt_Str column, not by the text being searched.
     */
    @Override
    public LiveData<List<CrmLeadsList>> getAllDataBySortCreatorDate(final String name,
            final String mTabType, final String mPipelineId, final String dealTBType) {
        // The filter matches on the text column cDtString, while the order comes from the long
        // stored in cDt_Str. A partial date text therefore selects the rows, and their stored
        // timestamps decide which comes first.
        final String _sql = "SELECT * FROM CrmLeads_TB WHERE cDtString LIKE '%' || ? || '%' and mTabType= ? and pipeLineID= ? and dealTBType =? ORDER BY cDt_Str DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null name gives a NULL pattern and an empty list. An empty name gives '%%' and matches
        // every row with non-null cDtString.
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
        _argIndex = 3;
        if (mPipelineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mPipelineId);
        }
        _argIndex = 4;
        if (dealTBType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dealTBType);
        }
        // Reruns after any committed write to CrmLeads_TB, reusing the same four bound arguments.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CrmLeads_TB"}, false, new Callable<List<CrmLeadsList>>() {
            @Override
            public List<CrmLeadsList> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLeadID = CursorUtil.getColumnIndexOrThrow(_cursor, "leadID");
                    final int _cursorIndexOfAssignToAgentName = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentName");
                    final int _cursorIndexOfCByEmailD = CursorUtil.getColumnIndexOrThrow(_cursor, "cByEmailD");
                    final int _cursorIndexOfCByName = CursorUtil.getColumnIndexOrThrow(_cursor, "cByName");
                    final int _cursorIndexOfCDtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "cDt_Str");
                    final int _cursorIndexOfCDtString = CursorUtil.getColumnIndexOrThrow(_cursor, "cDtString");
                    final int _cursorIndexOfWonDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "wonDateStr");
                    final int _cursorIndexOfDropDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dropDateStr");
                    final int _cursorIndexOfActivateDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "activateDateStr");
                    final int _cursorIndexOfCreatedFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromDate");
                    final int _cursorIndexOfCreatedToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdToDate");
                    final int _cursorIndexOfDealProbability = CursorUtil.getColumnIndexOrThrow(_cursor, "dealProbability");
                    final int _cursorIndexOfDealValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dealValue");
                    final int _cursorIndexOfLeadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "leadSource");
                    final int _cursorIndexOfContactMobileStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMobileStr");
                    final int _cursorIndexOfPipeLineID = CursorUtil.getColumnIndexOrThrow(_cursor, "pipeLineID");
                    final int _cursorIndexOfPipelineName = CursorUtil.getColumnIndexOrThrow(_cursor, "pipelineName");
                    final int _cursorIndexOfContactCountryCodeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCountryCodeStr");
                    final int _cursorIndexOfPartyACName = CursorUtil.getColumnIndexOrThrow(_cursor, "partyACName");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
                    final int _cursorIndexOfStageID = CursorUtil.getColumnIndexOrThrow(_cursor, "stageID");
                    final int _cursorIndexOfStageName = CursorUtil.getColumnIndexOrThrow(_cursor, "stageName");
                    final int _cursorIndexOfAssignToAgentErp = CursorUtil.getColumnIndexOrThrow(_cursor, "assignToAgentErp");
                    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
                    final int _cursorIndexOfFollowupReason = CursorUtil.getColumnIndexOrThrow(_cursor, "followupReason");
                    final int _cursorIndexOfUByName = CursorUtil.getColumnIndexOrThrow(_cursor, "uByName");
                    final int _cursorIndexOfIsStrike = CursorUtil.getColumnIndexOrThrow(_cursor, "isStrike");
                    final int _cursorIndexOfMTabType = CursorUtil.getColumnIndexOrThrow(_cursor, "mTabType");
                    final int _cursorIndexOfMSortTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mSortTime");
                    final int _cursorIndexOfAlermId = CursorUtil.getColumnIndexOrThrow(_cursor, "alermId");
                    final int _cursorIndexOfIsRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeat");
                    final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
                    final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
                    final int _cursorIndexOfDealTBType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealTBType");
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final List<CrmLeadsList> _result = new ArrayList<CrmLeadsList>(_cursor.getCount());
                    // One entity per matching row, in descending cDt_Str order with undated rows
                    // last.
                    while (_cursor.moveToNext()) {
                        final CrmLeadsList _item;
                        final String _tmpLeadID;
                        _tmpLeadID = _cursor.getString(_cursorIndexOfLeadID);
                        final String _tmpAssignToAgentName;
                        _tmpAssignToAgentName = _cursor.getString(_cursorIndexOfAssignToAgentName);
                        final String _tmpCByEmailD;
                        _tmpCByEmailD = _cursor.getString(_cursorIndexOfCByEmailD);
                        final String _tmpCByName;
                        _tmpCByName = _cursor.getString(_cursorIndexOfCByName);
                        final Date _tmpCDtStr;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCDtStr)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCDtStr);
                        }
                        _tmpCDtStr = __timestampConverter2.fromTimestamp(_tmp);
                        final String _tmpCDtString;
                        _tmpCDtString = _cursor.getString(_cursorIndexOfCDtString);
                        final String _tmpWonDateStr;
                        _tmpWonDateStr = _cursor.getString(_cursorIndexOfWonDateStr);
                        final String _tmpDropDateStr;
                        _tmpDropDateStr = _cursor.getString(_cursorIndexOfDropDateStr);
                        final String _tmpActivateDateStr;
                        _tmpActivateDateStr = _cursor.getString(_cursorIndexOfActivateDateStr);
                        final String _tmpCreatedFromDate;
                        _tmpCreatedFromDate = _cursor.getString(_cursorIndexOfCreatedFromDate);
                        final String _tmpCreatedToDate;
                        _tmpCreatedToDate = _cursor.getString(_cursorIndexOfCreatedToDate);
                        final String _tmpDealProbability;
                        _tmpDealProbability = _cursor.getString(_cursorIndexOfDealProbability);
                        final String _tmpDealValue;
                        _tmpDealValue = _cursor.getString(_cursorIndexOfDealValue);
                        final String _tmpLeadSource;
                        _tmpLeadSource = _cursor.getString(_cursorIndexOfLeadSource);
                        final String _tmpContactMobileStr;
                        _tmpContactMobileStr = _cursor.getString(_cursorIndexOfContactMobileStr);
                        final String _tmpPipeLineID;
                        _tmpPipeLineID = _cursor.getString(_cursorIndexOfPipeLineID);
                        final String _tmpPipelineName;
                        _tmpPipelineName = _cursor.getString(_cursorIndexOfPipelineName);
                        final String _tmpContactCountryCodeStr;
                        _tmpContactCountryCodeStr = _cursor.getString(_cursorIndexOfContactCountryCodeStr);
                        final String _tmpPartyACName;
                        _tmpPartyACName = _cursor.getString(_cursorIndexOfPartyACName);
                        final String _tmpContactName;
                        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                        final String _tmpStageID;
                        _tmpStageID = _cursor.getString(_cursorIndexOfStageID);
                        final String _tmpStageName;
                        _tmpStageName = _cursor.getString(_cursorIndexOfStageName);
                        final String _tmpAssignToAgentErp;
                        _tmpAssignToAgentErp = _cursor.getString(_cursorIndexOfAssignToAgentErp);
                        final String _tmpUserID;
                        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                        final String _tmpFollowupReason;
                        _tmpFollowupReason = _cursor.getString(_cursorIndexOfFollowupReason);
                        final String _tmpUByName;
                        _tmpUByName = _cursor.getString(_cursorIndexOfUByName);
                        final String _tmpIsStrike;
                        _tmpIsStrike = _cursor.getString(_cursorIndexOfIsStrike);
                        final String _tmpMTabType;
                        _tmpMTabType = _cursor.getString(_cursorIndexOfMTabType);
                        final String _tmpMSortTime;
                        _tmpMSortTime = _cursor.getString(_cursorIndexOfMSortTime);
                        final String _tmpAlermId;
                        _tmpAlermId = _cursor.getString(_cursorIndexOfAlermId);
                        final String _tmpIsRepeat;
                        _tmpIsRepeat = _cursor.getString(_cursorIndexOfIsRepeat);
                        final String _tmpRepeatDays;
                        _tmpRepeatDays = _cursor.getString(_cursorIndexOfRepeatDays);
                        final String _tmpAlarmDate;
                        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
                        final String _tmpDealTBType;
                        _tmpDealTBType = _cursor.getString(_cursorIndexOfDealTBType);
                        _item = new CrmLeadsList(_tmpLeadID,_tmpAssignToAgentName,_tmpCByEmailD,_tmpCByName,_tmpCDtStr,_tmpCDtString,_tmpWonDateStr,_tmpDropDateStr,_tmpActivateDateStr,_tmpCreatedFromDate,_tmpCreatedToDate,_tmpDealProbability,_tmpDealValue,_tmpLeadSource,_tmpContactMobileStr,_tmpPipeLineID,_tmpPipelineName,_tmpContactCountryCodeStr,_tmpPartyACName,_tmpContactName,_tmpStageID,_tmpStageName,_tmpAssignToAgentErp,_tmpUserID,_tmpFollowupReason,_tmpUByName,_tmpIsStrike,_tmpMTabType,_tmpMSortTime,_tmpAlermId,_tmpIsRepeat,_tmpRepeatDays,_tmpAlarmDate,_tmpDealTBType);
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
                // Releases the last of these pooled query objects when its callable is collected.
                // Each LiveData returned by this class holds its own query object until then.
                _statement.release();
            }
        });
    }
}
