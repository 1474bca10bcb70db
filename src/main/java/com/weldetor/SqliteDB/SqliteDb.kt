/*
 * Stores the app's reminder and location-log data in one on-device SQLite database, opened through
 * SQLiteOpenHelper. The tables are a one-row sync timestamp table, a server-shaped reminder table
 * filled from API models, a separate local reminder table read into ReminderModel, a location log
 * table and a per-day log summary table. Writers turn API or model objects into ContentValues.
 * Several of them first look up a row and then update or insert it. Readers build model objects
 * from cursor columns by numeric position, so they rely on the column order fixed in onCreate.
 * Every method gets its connection from the helper's readableDatabase or writableDatabase. Raising
 * the version drops and recreates every table.
 */
package com.weldetor.SqliteDB

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.ReminderModel
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

/**
 * Single helper for the whole database file. Each call takes the cached connection from the
 * helper. The methods that call db.close() make the next call reopen the file.
 */
class SqliteDb(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        /**
         * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops all
         * five tables, so every locally stored reminder and log row is lost.
         */
        private val DATABASE_VERSION = 19
        private val DATABASE_NAME = "MobileCrmSQ.db"

        /**
         * The location log and log graph queries further down spell this table name as a literal
         * string, so renaming the constant alone would leave those queries on the old name.
         */
        private val MY_LOGS_TABLE = "MyLocationLogs"
        /**
         * The KEY_ column names belong to ReminderTable only; the other tables name their columns
         * with literal strings inside the SQL and ContentValues calls.
         */
        private val KEY_PHONE_CODE = "phone_code"
        private val KEY_PHONE = "phone"
        private val KEY_TITLE = "title"
        private val KEY_TIME = "time"
        private val KEY_REMARKS = "remarks"
        private val KEY_PURPOSE = "purpose"
        private val KEY_DATE = "date"
        private val KEY_REPEAT = "repeat"
        private val KEY_REPEAT_NO = "repeat_no"
        private val KEY_REPEAT_TYPE = "repeat_type"
        private val KEY_ACTIVE = "active"
        private val KEY_ADDRESS = "address"
        private val KEY_NAME = "name"
        private val KEY_ID = "id"
        private val KEY_VALUE = "value"
        private val KEY_SOURCE = "source"
        private val KEY_RATING = "rating"
        private val KEY_PERCENTAGE = "percentage"
        private val KEY_DEAL_ID = "deal_id"


        private val MY_LOGS_GRAPH_TABLE = "MyLocationLogsGraph"

        /**
         * In normal use this table holds a single row, because insertLastUpdate clears it before
         * inserting and lastUpdate reads only the first row.
         */
        private val REMINDER_SYNC_DATE = "ReminderLastSync"
        /**
         * Reminder rows in the server's shape. Bulk rows, upserted rows and all the getReminderBy
         * readers share this table.
         */
        private val ALL_REMINDER_TABLE = "AllReminderTable"

        /**
         * Local reminder table read into ReminderModel. Its count, lookup and delete methods are
         * separate from the ones working on AllReminderTable.
         */
        private val TABLE_REMINDERS = "ReminderTable"
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade after every table has
     * been dropped.
     */
    override fun onCreate(db: SQLiteDatabase) {

        db.execSQL("create table $REMINDER_SYNC_DATE(sr INTEGER PRIMARY KEY AUTOINCREMENT,datetime Text,accountId Text)")
        // Column order here is part of the read contract: readers take sr at index 0, skip
        // rowNumber at index 1, and pass indexes 2 through 28 to the ObjLst constructor in that
        // order. Inserting a new column anywhere but the end shifts every later index.
        db.execSQL("create table $ALL_REMINDER_TABLE(sr INTEGER PRIMARY KEY AUTOINCREMENT,rowNumber Text,reminderTypeTxt Text,uDtStr Text,reminderDate Text,reminderTime Text,_id Text,dealID Text,employeeID Text,employeeName Text,employeeAlias Text,employeeGroup Text,reminderType Text,uBy Text,cBy Text,enquiryID Text,dealTBType Text,partyACName Text,dealValue Text,leadSource Text,stageRating Text,dealProbability Text,mobile Text,mobileCountry Text,assignedToName Text,status Text,remarks Text,address Text,stageName Text)")
        // Every column, including lat, long and the uploaded flag, is Text.
        // getMyLogsCountWithoutReject therefore compares uploaded against the strings '0' and '1'.
        db.execSQL("create table $MY_LOGS_TABLE(sr INTEGER PRIMARY KEY AUTOINCREMENT,datetime Text,lat Text,long Text,accuracy Text,distance Text,date Text,uploaded Text,locationID Text,deviceId Text,deviceName Text,battery Text,logTypeValue Text,accountName Text,userId Text,orderID Text,orderAmt Text,surveyID Text,surveyTitle Text)")
        // insertLocationLogGraph keeps at most one row per type, date and userId combination in
        // this table by updating instead of inserting when a match exists.
        db.execSQL("create table $MY_LOGS_GRAPH_TABLE(sr INTEGER PRIMARY KEY AUTOINCREMENT,rowNumber Text,type Text,typeValue Text,count Text,date Text,userId Text)")

        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so db.insert in addReminder returns the
        // new id. The nineteen columns are in ReminderModel constructor order, which the SELECT *
        // readers rely on.
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DEAL_ID + " TEXT,"
                + KEY_TITLE + " TEXT," + KEY_NAME + " TEXT," + KEY_PHONE_CODE + " TEXT,"
                + KEY_PHONE + " TEXT," + KEY_REMARKS + " TEXT," + KEY_PURPOSE + " TEXT,"
                + KEY_DATE + " TEXT," + KEY_TIME + " INTEGER," + KEY_REPEAT + " BOOLEAN,"
                + KEY_REPEAT_NO + " INTEGER," + KEY_REPEAT_TYPE + " TEXT," + KEY_ACTIVE + " BOOLEAN,"
                + KEY_ADDRESS + " TEXT,"+ KEY_VALUE + " TEXT,"+ KEY_SOURCE + " TEXT,"
                + KEY_RATING + " TEXT,"+ KEY_PERCENTAGE + " TEXT)")


    }

    /**
     * Upgrades do not migrate data: all tables are dropped and rebuilt empty through onCreate.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop older table if it existed
        if (oldVersion >= newVersion) {
            // Leaves the schema untouched when the stored version is not lower than the new one.
            return
        }

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDERS)

        db.execSQL("DROP TABLE IF EXISTS $REMINDER_SYNC_DATE")
        db.execSQL("DROP TABLE IF EXISTS $ALL_REMINDER_TABLE")
        db.execSQL("DROP TABLE IF EXISTS $MY_LOGS_TABLE")
        db.execSQL("DROP TABLE IF EXISTS $MY_LOGS_GRAPH_TABLE")

        // Create tables again
        onCreate(db)
    }

    /**
     * Empties the sync timestamp table, so lastUpdate returns an empty string until the next
     * insertLastUpdate. Errors are swallowed.
     */
    fun deleteLastUpdate() {
        try {
            val db = this.writableDatabase
            val query = "delete from $REMINDER_SYNC_DATE "
            db.execSQL(query)
        } catch (e: Exception) {

        }

    }

    /**
     * Replaces the stored sync time. The delete must run first, because lastUpdate reads only the
     * first row, and an older row left in place could be returned instead of the new one.
     */
    fun insertLastUpdate(datetime: String?) {
        deleteLastUpdate()
        val db = this.writableDatabase
        try {
            val InsertValue = ContentValues()
            // The "" + prefix turns a null datetime into the text null rather than storing SQL
            // NULL.
            InsertValue.put("datetime", "" + datetime)
            // accountId is always written as the text 0 here.
            InsertValue.put("accountId", "" + "0")
            AppLog.printLog("InsertValue", InsertValue)
            db.insert(REMINDER_SYNC_DATE, null, InsertValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Looks a row up by sr, the autoincrement key, not by the rowNumber column. It builds ObjLst
     * with sr parsed to Int as the first argument and columns 2 to 28 after it. Every failure or
     * missing row leaves mData null, and the final !! then throws NullPointerException to the
     * caller.
     */
    fun getReminderByRowNumber(rowNumber: Int): ApiResponseModels.AllReminderResponse.Response.ObjLst {
        var mData: ApiResponseModels.AllReminderResponse.Response.ObjLst? = null
        try {

            try {
                // rowNumber is an Int, so direct interpolation only ever places digits into the
                // SQL.
                val selectQuery = "SELECT * FROM $ALL_REMINDER_TABLE WHERE sr=$rowNumber"
                val db = this.writableDatabase
                val cursor = db.rawQuery(selectQuery, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Utils.removeDotQty runs on the sr text before toInt; the inner catch
                        // below turns a parse failure or a short row into a null result.
                        mData = ApiResponseModels.AllReminderResponse.Response.ObjLst(Utils.removeDotQty(cursor.getString(0)).toInt(), cursor.getString(2),
                                cursor.getString(3),
                                cursor.getString(4),
                                cursor.getString(5),
                                cursor.getString(6),
                                cursor.getString(7),
                                cursor.getString(8),
                                cursor.getString(9),
                                cursor.getString(10),
                                cursor.getString(11),
                                cursor.getString(12),
                                cursor.getString(13),
                                cursor.getString(14),
                                cursor.getString(15),
                                cursor.getString(16),
                                cursor.getString(17),
                                cursor.getString(18),
                                cursor.getString(19),
                                cursor.getString(20),
                                cursor.getString(21),
                                cursor.getString(22),
                                cursor.getString(23),
                                cursor.getString(24),
                                cursor.getString(25),
                                cursor.getString(26),
                                cursor.getString(27),
                                cursor.getString(28))
                    } else {
                        mData = null
                    }
                } catch (e: Exception) {
                    mData = null
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
                mData = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mData = null
        }

        // The declared return type is non-null, so a null mData from any branch above surfaces
        // here as NullPointerException.
        return mData!!
    }


    /**
     * Sets the reminder column on every row of MyCallLogs whose phone equals mobile. Zero matches
     * update nothing, and errors are only printed.
     */
    fun updateReminderInLogByMobile(mobile: String, reminder: String?) {
        val db = this.writableDatabase

        try {
            val values = ContentValues()
            values.put("reminder", reminder)
            AppLog.printLog("reminder", values)
            db.update("MyCallLogs", values, "phone=?", arrayOf(mobile))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the datetime text of the first sync row, or an empty string when the table is empty
     * or the query throws.
     */
    val lastUpdate: String
        get() {
            var lastDateTime = ""
            try {
                val db = this.writableDatabase
                val selectQuery = "select datetime from $REMINDER_SYNC_DATE"
                val cursor = db.rawQuery(selectQuery, null)
                if (cursor != null && cursor.moveToFirst()) {
                    lastDateTime = cursor.getString(0)
                }
            } catch (e: Exception) {
                lastDateTime = ""
            }

            return lastDateTime
        }


    /**
     * Deletes every AllReminderTable row with this dealID. Bulk inserts store the lead id in both
     * dealID and _id, so this also removes rows that insertReminders matched by _id. Errors are
     * swallowed.
     */
    fun deleteSingleReminder(leadid: String) {
        try {
            val db = this.writableDatabase
            val query = "delete from $ALL_REMINDER_TABLE where dealID=?"
            db.execSQL(query, arrayOf(leadid))
        } catch (e: Exception) {

        }

    }

    /**
     * Adds one AllReminderTable row per lead that was updated by empPartyACTBSr and has a
     * non-empty reminderDateStr. All inserts share one transaction. If an exception escapes the
     * loop, setTransactionSuccessful is skipped and endTransaction rolls back every row added in
     * this call.
     */
    fun insertBulkReminder(objLeadLst: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>, mOwnMobile: String,  empPartyACTBSr: String) {
        val db = this.writableDatabase
        db.beginTransaction()
        try {

            // A single ContentValues is reused for every lead. That is safe only because each pass
            // puts the same full set of keys, so nothing from an earlier lead carries over.
            val InsertValue = ContentValues()
            for (i in objLeadLst.indices) {
                // The null check via ?.equals("") == false skips both null and empty dates: null
                // yields null and empty yields true, and neither equals false.
                if (objLeadLst[i].uBy == empPartyACTBSr && (objLeadLst[i].reminderDateStr?.equals("") == false)) {
                    // The date string is split on spaces: part 0 is taken as the date and part 1
                    // as the time. A value with no space makes strSplit[1] throw, which rolls back
                    // the whole batch.
                    val strSplit = objLeadLst[i].reminderDateStr?.split(" ")

                    // Classifies the date part, parsed with the pattern dd-MMM-yyyy, as same, past
                    // or future according to the text Utils.isValidDate returns, or as an empty
                    // string otherwise. The result goes into the employeeID column, which
                    // getReminderByAssineTo and getReminderByName later filter with LIKE on their
                    // type argument.
                    var validation = if (Utils.isValidDate("dd-MMM-yyyy", strSplit!![0])?.equals("Same") == true) "same" else if (Utils.isValidDate("dd-MMM-yyyy", strSplit!![0])?.equals("Past") == true) "past" else if (Utils.isValidDate("dd-MMM-yyyy", strSplit!![0])?.equals("Future") == true) "future" else ""

                    // Every bulk row gets rowNumber 1; the readers ignore this column and use sr
                    // instead.
                    InsertValue.put("rowNumber", 1)
                    InsertValue.put("reminderTypeTxt", "" + objLeadLst[i].followupReason)
                    InsertValue.put("uDtStr", "" + objLeadLst[i].cDtStr)
                    InsertValue.put("reminderDate", "" + strSplit!![0])
                    InsertValue.put("reminderTime", "" + strSplit[1])
                    // _id and dealID both receive the lead id, so upserts by _id and deletes by
                    // dealID hit the same bulk row.
                    InsertValue.put("_id", "" + objLeadLst[i].leadID)
                    InsertValue.put("dealID", "" + objLeadLst[i].leadID)
                    InsertValue.put("employeeID", "" + validation)
                    InsertValue.put("employeeName", "" + objLeadLst[i].contactName)
                    InsertValue.put("employeeAlias", "" + objLeadLst[i].contactName)
                    InsertValue.put("employeeGroup", "")
                    InsertValue.put("reminderType", "")
                    // uBy holds the assigned agent value that getReminderByAssineTo matches
                    // against mAssignTo.
                    InsertValue.put("uBy", "" + objLeadLst[i].assignToAgentErp)
                    InsertValue.put("cBy", "" + mOwnMobile)
                    InsertValue.put("enquiryID", "" + objLeadLst[i].pipeLineID)

                    InsertValue.put("dealTBType", "1")
                    InsertValue.put("partyACName", "")

                    InsertValue.put("dealValue", "" + objLeadLst[i].dealValue)
                    InsertValue.put("leadSource", "" + objLeadLst[i].leadSource)
                    // The stageRating column receives the stage id for bulk rows.
                    InsertValue.put("stageRating", "" + objLeadLst[i].stageID)
                    InsertValue.put("dealProbability", "" + objLeadLst[i].dealProbability)
                    InsertValue.put("mobile", "" + objLeadLst[i].contactMobileStr)
                    InsertValue.put("mobileCountry", "" + objLeadLst[i].contactCountryCodeStr)
                    InsertValue.put("assignedToName", "" + objLeadLst[i].assignToAgentName)
                    // Bulk rows are stored with status 1, while insertReminders falls back to
                    // status 0 when the model has none.
                    InsertValue.put("status", "1")
                    InsertValue.put("address", "")
                    InsertValue.put("remarks", "" + objLeadLst[i].firstRemarks)
                    InsertValue.put("stageName", "" + objLeadLst[i].stageName)


                    // This is a plain insert with no existence check, so calling the method twice
                    // with the same leads stores duplicate rows.
                    db.insert(ALL_REMINDER_TABLE, null, InsertValue)
                }

            }
            db.setTransactionSuccessful()

        } finally {
            // Runs whether or not the loop finished, so the transaction is always closed. It
            // commits only when setTransactionSuccessful was reached.
            db.endTransaction()
        }


    }

    /**
     * Upserts one ObjLst into AllReminderTable, keyed by _id. Null string fields are replaced
     * first: status, dealProbability, stageRating and dealValue default to "0", and every other
     * field defaults to an empty string. An existing row has all of its columns overwritten;
     * otherwise a new row is inserted.
     */
    fun insertReminders(mData: ApiResponseModels.AllReminderResponse.Response.ObjLst) {
        var cBy: String

        var uBy: String
        val employeeGroup: String
        val employeeAlias: String
        val employeeName: String
        val employeeID: String

        val dealID: String
        val _id: String
        val reminderTime: String

        val reminderDate: String
        val uDtStr: String
        var stageName: String
        val address: String
        val assignedToName: String
        val remarks: String
        val status: String
        val mobileCountry: String

        val rowNumber: Int
        val mobile: String

        val dealProbability: String
        val stageRating: String
        val leadSource: String
        val dealValue: String
        val partyACName: String
        val dealTBType: String
        val enquiryID: String
        val reminderTypeTxt: String
        val reminderType: String

        // The chain of null checks below builds non-null column values, so the ContentValues never
        // holds SQL NULL for these fields.
        if (mData.stageName != null) {
            stageName = mData.stageName!!
        } else {
            stageName = ""
        }

        if (mData.address != null) {
            address = mData.address!!
        } else {
            address = ""
        }
        if (mData.assignedToName != null) {
            assignedToName = mData.assignedToName!!
        } else {
            assignedToName = ""
        }
        if (mData.remarks != null) {
            remarks = mData.remarks!!
        } else {
            remarks = ""
        }
        if (mData.status != null) {
            status = mData.status!!
        } else {
            status = "0"
        }
        if (mData.mobileCountry != null) {
            mobileCountry = mData.mobileCountry!!
        } else {
            mobileCountry = ""
        }
        // rowNumber is a non-null Int on the model, so it is copied without a default.
        rowNumber = mData.rowNumber
        if (mData.mobile != null) {
            mobile = mData.mobile!!
        } else {
            mobile = ""
        }
        if (mData.dealProbability != null) {
            dealProbability = mData.dealProbability!!
        } else {
            dealProbability = "0"
        }
        if (mData.stageRating != null) {
            stageRating = mData.stageRating!!
        } else {
            stageRating = "0"
        }
        if (mData.leadSource != null) {
            leadSource = mData.leadSource!!
        } else {
            leadSource = ""
        }
        if (mData.dealValue != null) {
            dealValue = mData.dealValue!!
        } else {
            dealValue = "0"
        }
        if (mData.partyACName != null) {
            partyACName = mData.partyACName!!
        } else {
            partyACName = ""
        }
        if (mData.dealTBType != null) {
            dealTBType = mData.dealTBType!!
        } else {
            dealTBType = ""
        }
        if (mData.enquiryID != null) {
            enquiryID = mData.enquiryID!!
        } else {
            enquiryID = ""
        }
        if (mData.reminderTypeTxt != null) {
            reminderTypeTxt = mData.reminderTypeTxt!!
        } else {
            reminderTypeTxt = ""
        }
        if (mData.uDtStr != null) {
            uDtStr = mData.uDtStr!!
        } else {
            uDtStr = ""
        }
        if (mData.reminderDate != null) {
            reminderDate = mData.reminderDate!!
        } else {
            reminderDate = ""
        }
        if (mData.reminderTime != null) {
            reminderTime = mData.reminderTime!!
        } else {
            reminderTime = ""
        }
        if (mData._id != null) {
            _id = mData._id!!
        } else {
            _id = ""
        }
        if (mData.dealID != null) {
            dealID = mData.dealID!!
        } else {
            dealID = ""
        }
        if (mData.employeeID != null) {
            employeeID = mData.employeeID!!
        } else {
            employeeID = ""
        }
        if (mData.employeeName != null) {
            employeeName = mData.employeeName!!
        } else {
            employeeName = ""
        }
        if (mData.employeeAlias != null) {
            employeeAlias = mData.employeeAlias!!
        } else {
            employeeAlias = ""
        }
        if (mData.employeeGroup != null) {
            employeeGroup = mData.employeeGroup!!
        } else {
            employeeGroup = ""
        }
        if (mData.reminderType != null) {
            reminderType = mData.reminderType!!
        } else {
            reminderType = ""
        }
        if (mData.uBy != null) {
            uBy = mData.uBy!!
        } else {
            uBy = ""
        }
        if (mData.cBy != null) {
            cBy = mData.cBy!!
        } else {
            cBy = ""
        }


        val db = this.writableDatabase
        var c: Cursor? = null
        try {
            val InsertValue = ContentValues()
            InsertValue.put("rowNumber", rowNumber)
            InsertValue.put("reminderTypeTxt", reminderTypeTxt)
            InsertValue.put("uDtStr", uDtStr)
            InsertValue.put("reminderDate", reminderDate)
            InsertValue.put("reminderTime", reminderTime)
            InsertValue.put("_id", _id)
            InsertValue.put("dealID", dealID)
            InsertValue.put("employeeID", employeeID)
            InsertValue.put("employeeName", employeeName)
            InsertValue.put("employeeAlias", employeeAlias)
            InsertValue.put("employeeGroup", employeeGroup)
            InsertValue.put("reminderType", reminderType)
            InsertValue.put("uBy", uBy)
            InsertValue.put("cBy", cBy)

            InsertValue.put("enquiryID", enquiryID)
            InsertValue.put("dealTBType", dealTBType)
            InsertValue.put("partyACName", partyACName)

            InsertValue.put("dealValue", dealValue)
            InsertValue.put("leadSource", leadSource)
            InsertValue.put("stageRating", stageRating)
            InsertValue.put("dealProbability", dealProbability)
            InsertValue.put("mobile", mobile)
            InsertValue.put("mobileCountry", mobileCountry)
            InsertValue.put("assignedToName", assignedToName)
            InsertValue.put("status", status)
            InsertValue.put("remarks", remarks)
            InsertValue.put("address", address)
            InsertValue.put("stageName", stageName)
            // The lookup matches on _id alone. Two rows sharing an _id, as repeated bulk inserts
            // can produce, are both updated by the update call below.
            val query = "SELECT _id FROM $ALL_REMINDER_TABLE where _id=?"
            c = db.rawQuery(query, arrayOf(mData._id.toString()))

            // A row found by the lookup is updated in place, which keeps its sr; only a missing
            // _id leads to a new row with a new sr.
            if (c.moveToFirst()) {
                db.update(ALL_REMINDER_TABLE, InsertValue, "_id=?", arrayOf(mData._id))
            } else {
                db.insert(ALL_REMINDER_TABLE, null, InsertValue)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c!!.close()
        }


    }

    /**
     * Changes only reminderDate and reminderTime on rows whose _id matches; every other column
     * keeps its value. Zero matches update nothing.
     */
    fun updateDateReminder(date: String, time: String, _id: String?) {

        val db = this.writableDatabase

        try {
            val values = ContentValues()
            values.put("reminderDate", date)
            values.put("reminderTime", time)
            db.update(ALL_REMINDER_TABLE, values, "_id=?", arrayOf(_id))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Same null defaults and column set as insertReminders, but it only updates: when no row has
     * this _id the call changes nothing and inserts nothing.
     */
    fun updateReminder(mData: ApiResponseModels.AllReminderResponse.Response.ObjLst) {
        var cBy: String

        var uBy: String
        val employeeGroup: String
        val employeeAlias: String
        val employeeName: String
        val employeeID: String

        val dealID: String
        val _id: String
        val reminderTime: String

        val reminderDate: String
        val uDtStr: String
        var stageName: String
        val address: String
        val assignedToName: String
        val remarks: String
        val status: String
        val mobileCountry: String

        val rowNumber: Int
        val mobile: String

        val dealProbability: String
        val stageRating: String
        val leadSource: String
        val dealValue: String
        val partyACName: String
        val dealTBType: String
        val enquiryID: String
        val reminderTypeTxt: String
        val reminderType: String

        if (mData.stageName != null) {
            stageName = mData.stageName!!
        } else {
            stageName = ""
        }

        if (mData.address != null) {
            address = mData.address!!
        } else {
            address = ""
        }
        if (mData.assignedToName != null) {
            assignedToName = mData.assignedToName!!
        } else {
            assignedToName = ""
        }
        if (mData.remarks != null) {
            remarks = mData.remarks!!
        } else {
            remarks = ""
        }
        if (mData.status != null) {
            status = mData.status!!
        } else {
            status = "0"
        }
        if (mData.mobileCountry != null) {
            mobileCountry = mData.mobileCountry!!
        } else {
            mobileCountry = ""
        }
        rowNumber = mData.rowNumber
        if (mData.mobile != null) {
            mobile = mData.mobile!!
        } else {
            mobile = ""
        }
        if (mData.dealProbability != null) {
            dealProbability = mData.dealProbability!!
        } else {
            dealProbability = "0"
        }
        if (mData.stageRating != null) {
            stageRating = mData.stageRating!!
        } else {
            stageRating = "0"
        }
        if (mData.leadSource != null) {
            leadSource = mData.leadSource!!
        } else {
            leadSource = ""
        }
        if (mData.dealValue != null) {
            dealValue = mData.dealValue!!
        } else {
            dealValue = "0"
        }
        if (mData.partyACName != null) {
            partyACName = mData.partyACName!!
        } else {
            partyACName = ""
        }
        if (mData.dealTBType != null) {
            dealTBType = mData.dealTBType!!
        } else {
            dealTBType = ""
        }
        if (mData.enquiryID != null) {
            enquiryID = mData.enquiryID!!
        } else {
            enquiryID = ""
        }
        if (mData.reminderTypeTxt != null) {
            reminderTypeTxt = mData.reminderTypeTxt!!
        } else {
            reminderTypeTxt = ""
        }
        if (mData.uDtStr != null) {
            uDtStr = mData.uDtStr!!
        } else {
            uDtStr = ""
        }
        if (mData.reminderDate != null) {
            reminderDate = mData.reminderDate!!
        } else {
            reminderDate = ""
        }
        if (mData.reminderTime != null) {
            reminderTime = mData.reminderTime!!
        } else {
            reminderTime = ""
        }
        if (mData._id != null) {
            _id = mData._id!!
        } else {
            _id = ""
        }
        if (mData.dealID != null) {
            dealID = mData.dealID!!
        } else {
            dealID = ""
        }
        if (mData.employeeID != null) {
            employeeID = mData.employeeID!!
        } else {
            employeeID = ""
        }
        if (mData.employeeName != null) {
            employeeName = mData.employeeName!!
        } else {
            employeeName = ""
        }
        if (mData.employeeAlias != null) {
            employeeAlias = mData.employeeAlias!!
        } else {
            employeeAlias = ""
        }
        if (mData.employeeGroup != null) {
            employeeGroup = mData.employeeGroup!!
        } else {
            employeeGroup = ""
        }
        if (mData.reminderType != null) {
            reminderType = mData.reminderType!!
        } else {
            reminderType = ""
        }
        if (mData.uBy != null) {
            uBy = mData.uBy!!
        } else {
            uBy = ""
        }
        if (mData.cBy != null) {
            cBy = mData.cBy!!
        } else {
            cBy = ""
        }


        val db = this.writableDatabase
        var c: Cursor? = null
        try {
            val InsertValue = ContentValues()
            InsertValue.put("rowNumber", rowNumber)
            InsertValue.put("reminderTypeTxt", reminderTypeTxt)
            InsertValue.put("uDtStr", uDtStr)
            InsertValue.put("reminderDate", reminderDate)
            InsertValue.put("reminderTime", reminderTime)
            InsertValue.put("_id", _id)
            InsertValue.put("dealID", dealID)
            InsertValue.put("employeeID", employeeID)
            InsertValue.put("employeeName", employeeName)
            InsertValue.put("employeeAlias", employeeAlias)
            InsertValue.put("employeeGroup", employeeGroup)
            InsertValue.put("reminderType", reminderType)
            InsertValue.put("uBy", uBy)
            InsertValue.put("cBy", cBy)

            InsertValue.put("enquiryID", enquiryID)
            InsertValue.put("dealTBType", dealTBType)
            InsertValue.put("partyACName", partyACName)

            InsertValue.put("dealValue", dealValue)
            InsertValue.put("leadSource", leadSource)
            InsertValue.put("stageRating", stageRating)
            InsertValue.put("dealProbability", dealProbability)
            InsertValue.put("mobile", mobile)
            InsertValue.put("mobileCountry", mobileCountry)
            InsertValue.put("assignedToName", assignedToName)
            InsertValue.put("status", status)
            InsertValue.put("remarks", remarks)
            InsertValue.put("address", address)
            InsertValue.put("stageName", stageName)
            val query = "SELECT _id FROM $ALL_REMINDER_TABLE where _id=?"
            c = db.rawQuery(query, arrayOf(mData._id.toString()))

            if (c.moveToFirst()) {
                db.update(ALL_REMINDER_TABLE, InsertValue, "_id=?", arrayOf(mData._id))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            c!!.close()
        }


    }

    /**
     * Empties AllReminderTable. Because sr is AUTOINCREMENT, SQLite does not reuse old sr values
     * after this, so rows inserted later get higher numbers than any deleted one.
     */
    fun deleteALLReminders() {
        try {
            val db = this.writableDatabase
            val query = "delete from $ALL_REMINDER_TABLE "
            db.execSQL(query)
        } catch (e: Exception) {

        }

    }


    /**
     * Deletes by _id, unlike deleteSingleReminder, which deletes by dealID. It then closes the
     * connection, so the next helper call opens a fresh one.
     */
    fun deleteReminderById(id: String) {
        val db = this.writableDatabase
        db.delete(ALL_REMINDER_TABLE, "_id=?", arrayOf(id.toString()))
        db.close()
    }

    /**
     * An empty date returns every row; otherwise only rows whose reminderDate text equals date
     * exactly, so the caller must pass the same format the rows were stored with. An exception
     * part way through the loop keeps the rows already added and returns that partial list.
     */
    fun getReminderByDate(date: String): ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> {
        var mReminderList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> ?= ArrayList()
        try {

            try {
                val selectQuery = if (date.equals("",true)) "SELECT * FROM $ALL_REMINDER_TABLE" else "SELECT * FROM $ALL_REMINDER_TABLE WHERE reminderDate=?"
                val db = this.readableDatabase
                val cursor = db.rawQuery(selectQuery, if (date.equals("",true)) null else arrayOf(date))
                if (cursor.moveToFirst()) {
                    do {
                        var mData: ApiResponseModels.AllReminderResponse.Response.ObjLst ?= null
                        AppLog.printLog("Ismeeee",cursor!!.getString(1))
                        // Same positional mapping as getReminderByRowNumber: sr parsed to Int at
                        // index 0, index 1 skipped, indexes 2 to 28 in table order.
                        mData = ApiResponseModels.AllReminderResponse.Response.ObjLst(Utils.removeDotQty(cursor!!.getString(0)).toInt(), cursor!!.getString(2),
                                cursor!!.getString(3),
                                cursor!!.getString(4),
                                cursor!!.getString(5),
                                cursor!!.getString(6),
                                cursor!!.getString(7),
                                cursor!!.getString(8),
                                cursor!!.getString(9),
                                cursor!!.getString(10),
                                cursor!!.getString(11),
                                cursor!!.getString(12),
                                cursor!!.getString(13),
                                cursor!!.getString(14),
                                cursor!!.getString(15),
                                cursor!!.getString(16),
                                cursor!!.getString(17),
                                cursor!!.getString(18),
                                cursor!!.getString(19),
                                cursor!!.getString(20),
                                cursor!!.getString(21),
                                cursor!!.getString(22),
                                cursor!!.getString(23),
                                cursor!!.getString(24),
                                cursor!!.getString(25),
                                cursor!!.getString(26),
                                cursor!!.getString(27),
                                cursor!!.getString(28))

                        AppLog.printLog("Heeeeeeee",mData)
                        mReminderList!!.add(mData)

                    } while (cursor.moveToNext())
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mReminderList!!
    }

    /**
     * An empty mAssignTo returns every row and ignores type. Otherwise uBy must contain mAssignTo
     * and employeeID must contain type, both as LIKE substrings. For example, mAssignTo 12 also
     * matches a uBy of 123, and an empty type matches any employeeID.
     */
    fun getReminderByAssineTo(mAssignTo: String,type: String): ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> {
        var mReminderList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> ?= ArrayList()
        try {

            try {
                val selectQuery = if (mAssignTo.equals("",true) )"SELECT * FROM $ALL_REMINDER_TABLE" else "SELECT * FROM $ALL_REMINDER_TABLE WHERE uBy LIKE ? AND employeeID LIKE ?"
                val db = this.readableDatabase
                val cursor = db.rawQuery(selectQuery, if (mAssignTo.equals("",true)) null else arrayOf("%$mAssignTo%", "%$type%"))
                if (cursor.moveToFirst()) {
                    do {
                        var mData: ApiResponseModels.AllReminderResponse.Response.ObjLst ?= null
                        AppLog.printLog("Ismeeee",cursor!!.getString(1))
                        mData = ApiResponseModels.AllReminderResponse.Response.ObjLst(Utils.removeDotQty(cursor!!.getString(0)).toInt(), cursor!!.getString(2),
                                cursor!!.getString(3),
                                cursor!!.getString(4),
                                cursor!!.getString(5),
                                cursor!!.getString(6),
                                cursor!!.getString(7),
                                cursor!!.getString(8),
                                cursor!!.getString(9),
                                cursor!!.getString(10),
                                cursor!!.getString(11),
                                cursor!!.getString(12),
                                cursor!!.getString(13),
                                cursor!!.getString(14),
                                cursor!!.getString(15),
                                cursor!!.getString(16),
                                cursor!!.getString(17),
                                cursor!!.getString(18),
                                cursor!!.getString(19),
                                cursor!!.getString(20),
                                cursor!!.getString(21),
                                cursor!!.getString(22),
                                cursor!!.getString(23),
                                cursor!!.getString(24),
                                cursor!!.getString(25),
                                cursor!!.getString(26),
                                cursor!!.getString(27),
                                cursor!!.getString(28))
                        AppLog.printLog("Heeeeeeee",mData)
                        mReminderList!!.add(mData)

                    } while (cursor.moveToNext())
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mReminderList!!
    }
    /**
     * With an empty mName it returns a page of up to 20 rows whose employeeID contains type,
     * skipping the first index matches, so index 40 starts after the first 40. There is no ORDER
     * BY, so pages follow SQLite's scan order. With a non-empty mName it returns all rows whose
     * employeeName contains it, and type and index are unused.
     */
    fun getReminderByName(mName: String,type: String,index: String): ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> {
        var mReminderList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> ?= ArrayList()
        try {

            try {
                val selectQuery = if (mName.equals("",true))
                    "SELECT * FROM $ALL_REMINDER_TABLE WHERE employeeID LIKE ? limit 20 OFFSET ?" else
                        "SELECT * FROM $ALL_REMINDER_TABLE WHERE employeeName LIKE ?"
                val selectArgs = if (mName.equals("",true)) arrayOf("%$type%", index) else arrayOf("%$mName%")
                val db = this.readableDatabase
                val cursor = db.rawQuery(selectQuery, selectArgs)
                if (cursor.moveToFirst()) {

                    do {
                        var mData: ApiResponseModels.AllReminderResponse.Response.ObjLst?=null
                        AppLog.printLog("Ismeeee",cursor!!.getString(1))
                        mData = ApiResponseModels.AllReminderResponse.Response.ObjLst(Utils.removeDotQty(cursor!!.getString(0)).toInt(), cursor!!.getString(2),
                                cursor!!.getString(3),
                                cursor!!.getString(4),
                                cursor!!.getString(5),
                                cursor!!.getString(6),
                                cursor!!.getString(7),
                                cursor!!.getString(8),
                                cursor!!.getString(9),
                                cursor!!.getString(10),
                                cursor!!.getString(11),
                                cursor!!.getString(12),
                                cursor!!.getString(13),
                                cursor!!.getString(14),
                                cursor!!.getString(15),
                                cursor!!.getString(16),
                                cursor!!.getString(17),
                                cursor!!.getString(18),
                                cursor!!.getString(19),
                                cursor!!.getString(20),
                                cursor!!.getString(21),
                                cursor!!.getString(22),
                                cursor!!.getString(23),
                                cursor!!.getString(24),
                                cursor!!.getString(25),
                                cursor!!.getString(26),
                                cursor!!.getString(27),
                                cursor!!.getString(28))
                        AppLog.printLog("Heeeeeeee",mData)
                        mReminderList!!.add(mData)

                    } while (cursor.moveToNext())
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mReminderList!!
    }


    /**
     * An empty dealID returns the whole table; otherwise every row with that exact dealID, which
     * can be more than one.
     */
    fun getReminderByID(dealID: String): ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> {
        var mReminderList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> ?= ArrayList()
        try {

            try {
                val selectQuery = if (dealID.equals("",true)) "SELECT * FROM $ALL_REMINDER_TABLE" else "SELECT * FROM $ALL_REMINDER_TABLE WHERE dealID=?"
                val db = this.readableDatabase
                val cursor = db.rawQuery(selectQuery, if (dealID.equals("",true)) null else arrayOf(dealID))
                if (cursor.moveToFirst()) {
                    do {
                        var mData: ApiResponseModels.AllReminderResponse.Response.ObjLst? = null
                        AppLog.printLog("Ismeeee",cursor!!.getString(1))
                        mData = ApiResponseModels.AllReminderResponse.Response.ObjLst(Utils.removeDotQty(cursor!!.getString(0)).toInt(), cursor!!.getString(2),
                                cursor!!.getString(3),
                                cursor!!.getString(4),
                                cursor!!.getString(5),
                                cursor!!.getString(6),
                                cursor!!.getString(7),
                                cursor!!.getString(8),
                                cursor!!.getString(9),
                                cursor!!.getString(10),
                                cursor!!.getString(11),
                                cursor!!.getString(12),
                                cursor!!.getString(13),
                                cursor!!.getString(14),
                                cursor!!.getString(15),
                                cursor!!.getString(16),
                                cursor!!.getString(17),
                                cursor!!.getString(18),
                                cursor!!.getString(19),
                                cursor!!.getString(20),
                                cursor!!.getString(21),
                                cursor!!.getString(22),
                                cursor!!.getString(23),
                                cursor!!.getString(24),
                                cursor!!.getString(25),
                                cursor!!.getString(26),
                                cursor!!.getString(27),
                                cursor!!.getString(28))
                        AppLog.printLog("Heeeeeeee",mData)
                        mReminderList!!.add(mData)

                    } while (cursor.moveToNext())
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mReminderList!!
    }


    /**
     * SELECT EXISTS always yields exactly one row holding 0 or 1, so moveToFirst and getInt(0)
     * have a row to read even when nothing matches.
     */
    fun rawIsExistsNew(dealID: String): Boolean {
        val db = this.readableDatabase
        var isExists = false
        val search = "SELECT EXISTS (SELECT * FROM $ALL_REMINDER_TABLE WHERE dealID=? LIMIT 1)"
        val cursor = db.rawQuery(search, arrayOf(dealID))
        cursor.moveToFirst()
        // rawQuery returns 1 if there is result else 0
        if (cursor.getInt(0) == 1) {
            isExists = true
            cursor.close()
        } else {
            cursor.close()
        }

        return isExists

    }


    /**
     * Returns an open cursor over one row holding sum(totalprice), count(*) and sum(Quantity) from
     * LeadMyCartTb; the caller must close it. On an empty table both sums are SQL NULL and the
     * count is 0.
     */
    fun SumAmountTotalItemCartLead(): Cursor? {
        var cursor: Cursor? = null
        try {
            val db = this.writableDatabase
            val selectQuery = "select sum(totalprice),count(*),sum(Quantity) from LeadMyCartTb"
            cursor = db.rawQuery(selectQuery, null)
            return cursor
        } catch (e: Exception) {
            return cursor!!
        }

    }

    // Adding new reminder
    fun addReminder(reminder: ReminderModel): Int {
        // Inserts into ReminderTable and returns the new id from db.insert, or -1 when the insert
        // fails. The Long result is narrowed with toInt. The connection is closed before
        // returning.
        val db = this.writableDatabase

        val values = ContentValues()
        values.put(KEY_DEAL_ID, reminder.dealId)
        values.put(KEY_TITLE, reminder.title)
        values.put(KEY_NAME, reminder.name)
        values.put(KEY_PHONE_CODE,  reminder.phoneCode)
        values.put(KEY_PHONE,  reminder.phone)
        values.put(KEY_REMARKS,  reminder.remarks)
        values.put(KEY_PURPOSE,  reminder.purpose)
        values.put(KEY_DATE,  reminder.date)
        values.put(KEY_TIME,  reminder.time)
        values.put(KEY_REPEAT,  reminder.repeat)
        values.put(KEY_REPEAT_NO,  reminder.repeatNo)
        values.put(KEY_REPEAT_TYPE,  reminder.repeatType)
        // The active column receives mDealType from the model, not a separate active flag.
        values.put(KEY_ACTIVE,  reminder.mDealType)
        values.put(KEY_ADDRESS,  reminder.address)
        values.put(KEY_VALUE,  reminder.value)
        values.put(KEY_SOURCE,  reminder.source)
        values.put(KEY_RATING,  reminder.rating)
        values.put(KEY_PERCENTAGE,  reminder.percentage)

        // Inserting Row
        val id = db.insert(TABLE_REMINDERS, null, values).toInt()
        db.close() // Closing database connection

        return id
    }

    // Getting single reminder
    fun getReminder(id: Int): ReminderModel? {
        // Reads one ReminderTable row by id, with the projection listed in table order so indexes
        // 0 to 18 match the ReminderModel constructor. A missing id leaves the cursor before its
        // first row; getString then throws, the outer catch takes it, and the method returns null.
        // A parse failure on the id also ends in null.
        try {
            val db = this.readableDatabase
            try {
                val cursor = db.query(TABLE_REMINDERS, arrayOf(KEY_ID, KEY_DEAL_ID, KEY_TITLE, KEY_NAME, KEY_PHONE_CODE, KEY_PHONE,
                        KEY_REMARKS, KEY_PURPOSE, KEY_DATE, KEY_TIME, KEY_REPEAT, KEY_REPEAT_NO,
                        KEY_REPEAT_TYPE, KEY_ACTIVE, KEY_ADDRESS, KEY_VALUE, KEY_SOURCE, KEY_RATING, KEY_PERCENTAGE), KEY_ID + "=?",
                        arrayOf(id.toString()), null, null, null, null)
                cursor?.moveToFirst()

                return ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                        cursor!!.getString(2),
                        cursor!!.getString(3),
                        cursor!!.getString(4),
                        cursor!!.getString(5),
                        cursor!!.getString(6),
                        cursor!!.getString(7),
                        cursor!!.getString(8),
                        cursor!!.getString(9),
                        cursor!!.getString(10),
                        cursor!!.getString(11),
                        cursor!!.getString(12),
                        cursor!!.getString(13),
                        cursor!!.getString(14),
                        cursor!!.getString(15),
                        cursor!!.getString(16),
                        cursor!!.getString(17),
                        cursor!!.getString(18))

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    // Getting All Reminder UnMark As Done
    val allRemindersUnMarkAsDone: List<ReminderModel>
        get() {
            // SELECT * here depends on ReminderTable's column order matching the ReminderModel
            // constructor. Rows whose repeatType is Done are dropped in Kotlin after each row has
            // been read, rather than filtered in SQL.
            val list = ArrayList<ReminderModel>()
            val selectQuery = "SELECT  * FROM $TABLE_REMINDERS"


            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val data = ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                            cursor!!.getString(2),
                            cursor!!.getString(3),
                            cursor!!.getString(4),
                            cursor!!.getString(5),
                            cursor!!.getString(6),
                            cursor!!.getString(7),
                            cursor!!.getString(8),
                            cursor!!.getString(9),
                            cursor!!.getString(10),
                            cursor!!.getString(11),
                            cursor!!.getString(12),
                            cursor!!.getString(13),
                            cursor!!.getString(14),
                            cursor!!.getString(15),
                            cursor!!.getString(16),
                            cursor!!.getString(17),
                            cursor!!.getString(18))
                    AppLog.printLog(data)
                    // Only the exact text Done is excluded; any other repeatType, including
                    // another letter case, is kept.
                    if(data.repeatType != "Done"){
                        list.add(data)
                    }
                } while (cursor.moveToNext())
            }

            // return data list
            return list
        }

    /**
     * Same as the property above, but limited to rows whose name contains value as a LIKE
     * substring; an empty value matches every row.
     */
    fun allRemindersUnMarkAsDone(value: String): List<ReminderModel> {
        val list = ArrayList<ReminderModel>()
        val selectQuery = "SELECT  * FROM $TABLE_REMINDERS WHERE name LIKE ?"


        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf("%$value%"))

        if (cursor.moveToFirst()) {
            do {
                val data = ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                        cursor!!.getString(2),
                        cursor!!.getString(3),
                        cursor!!.getString(4),
                        cursor!!.getString(5),
                        cursor!!.getString(6),
                        cursor!!.getString(7),
                        cursor!!.getString(8),
                        cursor!!.getString(9),
                        cursor!!.getString(10),
                        cursor!!.getString(11),
                        cursor!!.getString(12),
                        cursor!!.getString(13),
                        cursor!!.getString(14),
                        cursor!!.getString(15),
                        cursor!!.getString(16),
                        cursor!!.getString(17),
                        cursor!!.getString(18))
                AppLog.printLog(data)
                if(data.repeatType != "Done"){
                    list.add(data)
                }
            } while (cursor.moveToNext())
        }

        // return data list
        return list
    }

    // Getting All Reminder
    val allReminders: List<ReminderModel>
        get() {
            // Returns every ReminderTable row, including ones marked Done.
            val list = ArrayList<ReminderModel>()
            val selectQuery = "SELECT  * FROM $TABLE_REMINDERS"


            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val data = ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                            cursor!!.getString(2),
                            cursor!!.getString(3),
                            cursor!!.getString(4),
                            cursor!!.getString(5),
                            cursor!!.getString(6),
                            cursor!!.getString(7),
                            cursor!!.getString(8),
                            cursor!!.getString(9),
                            cursor!!.getString(10),
                            cursor!!.getString(11),
                            cursor!!.getString(12),
                            cursor!!.getString(13),
                            cursor!!.getString(14),
                            cursor!!.getString(15),
                            cursor!!.getString(16),
                            cursor!!.getString(17),
                            cursor!!.getString(18))
                    list.add(data)
                } while (cursor.moveToNext())
            }

            // return data list
            return list
        }


    /**
     * Rows for one deal_id, with Done rows removed after reading, matching the filter used by
     * allRemindersUnMarkAsDone.
     */
    fun getRemindersByDealIdUnMarked(dealId: String): List<ReminderModel> {
        val list = ArrayList<ReminderModel>()
        val selectQuery = "SELECT  * FROM $TABLE_REMINDERS where deal_id=?"


        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dealId))

        if (cursor.moveToFirst()) {
            do {
                val data = ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                        cursor!!.getString(2),
                        cursor!!.getString(3),
                        cursor!!.getString(4),
                        cursor!!.getString(5),
                        cursor!!.getString(6),
                        cursor!!.getString(7),
                        cursor!!.getString(8),
                        cursor!!.getString(9),
                        cursor!!.getString(10),
                        cursor!!.getString(11),
                        cursor!!.getString(12),
                        cursor!!.getString(13),
                        cursor!!.getString(14),
                        cursor!!.getString(15),
                        cursor!!.getString(16),
                        cursor!!.getString(17),
                        cursor!!.getString(18))

                if(data.repeatType != "Done"){
                    list.add(data)
                }
            } while (cursor.moveToNext())
        }

        return list
    }

    /**
     * All rows for one deal_id, Done rows included.
     */
    fun getRemindersByDealId(dealId: String): List<ReminderModel> {
        var list : MutableList<ReminderModel> = ArrayList()

        val selectQuery = "SELECT  * FROM $TABLE_REMINDERS where deal_id=?"


        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dealId))

        if (cursor.moveToFirst()) {
            do {
                val data = ReminderModel(cursor!!.getString(0).toInt(), cursor!!.getString(1),
                        cursor!!.getString(2),
                        cursor!!.getString(3),
                        cursor!!.getString(4),
                        cursor!!.getString(5),
                        cursor!!.getString(6),
                        cursor!!.getString(7),
                        cursor!!.getString(8),
                        cursor!!.getString(9),
                        cursor!!.getString(10),
                        cursor!!.getString(11),
                        cursor!!.getString(12),
                        cursor!!.getString(13),
                        cursor!!.getString(14),
                        cursor!!.getString(15),
                        cursor!!.getString(16),
                        cursor!!.getString(17),
                        cursor!!.getString(18))
                list.add(data)
            } while (cursor.moveToNext())
        }
        return list
    }


    // Get Reminders Count
    val remindersCount: Int
        get() {
            // Counts ReminderTable rows by loading them into a cursor and reading its count,
            // whereas getRemindersCount(dealID) below counts AllReminderTable.
            val countQuery = "SELECT * FROM $TABLE_REMINDERS"
            val db = this.readableDatabase
            val cursor = db.rawQuery(countQuery, null)
            val count = cursor.count
            cursor.close()

            return count
        }

    /**
     * Returns the number of AllReminderTable rows with this dealID, or 0 when the query fails or
     * returns no row.
     */
    fun getRemindersCount(dealID: String): Int {
        val countQuery = "SELECT count(*) FROM $ALL_REMINDER_TABLE WHERE dealID=?"
        val db = this.readableDatabase
        try {
            val cursor = db.rawQuery(countQuery, arrayOf(dealID))
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        } catch (ex: Exception) {
        }

        return 0
    }

    // Updating single reminder
    fun updateReminder(reminder: ReminderModel): Int {
        // Rewrites every column of the ReminderTable row whose id equals reminder.ID and returns
        // the number of rows changed: 0 when no row has that id, otherwise 1, since id is the
        // primary key. Unlike addReminder and deleteReminder, it leaves the connection open.
        val db = this.writableDatabase

        val values = ContentValues()
        values.put(KEY_DEAL_ID, reminder.dealId)
        values.put(KEY_TITLE, reminder.title)
        values.put(KEY_NAME, reminder.name)
        values.put(KEY_PHONE_CODE,  reminder.phoneCode)
        values.put(KEY_PHONE,  reminder.phone)
        values.put(KEY_REMARKS,  reminder.remarks)
        values.put(KEY_PURPOSE,  reminder.purpose)
        values.put(KEY_DATE,  reminder.date)
        values.put(KEY_TIME,  reminder.time)
        values.put(KEY_REPEAT,  reminder.repeat)
        values.put(KEY_REPEAT_NO,  reminder.repeatNo)
        values.put(KEY_REPEAT_TYPE,  reminder.repeatType)
        values.put(KEY_ACTIVE,  reminder.mDealType)
        values.put(KEY_ADDRESS,  reminder.address)
        values.put(KEY_VALUE,  reminder.value)
        values.put(KEY_SOURCE,  reminder.source)
        values.put(KEY_RATING,  reminder.rating)
        values.put(KEY_PERCENTAGE,  reminder.percentage)

        // updating row
        return db.update(TABLE_REMINDERS, values, KEY_ID + "=?",
                arrayOf(reminder.ID.toString()))
    }

    // Deleting single reminder
    fun deleteReminder(reminder: ReminderModel) {
        // Deletes by the model's ID only; the other fields of reminder are not read. The
        // connection is then closed.
        val db = this.writableDatabase
        db.delete(TABLE_REMINDERS, KEY_ID + "=?", arrayOf(reminder.ID.toString()))
        db.close()
    }

    /**
     * Clears AllReminderTable and the sync time together, so lastUpdate returns an empty string
     * and the next sync starts from nothing. ReminderTable is left untouched.
     */
    fun deleteAllReminders() {
        deleteALLReminders()
        deleteLastUpdate()
    }

    // Method to get Count Logs
    fun getLogsCountByDate(date: String?, logType: String, userId: String): String {
        // Returns the count as text, or "0" when the query fails. A null date is bound as the text
        // null through toString, so it matches only rows stored with that text.
        var countQuery = "0"
        try {
            val db = this.writableDatabase
            val selectQuery = "select count(*) from MyLocationLogs where date=? and logTypeValue=? and userId=?"
            val cursor = db.rawQuery(selectQuery, arrayOf(date.toString(), logType, userId))
            if (cursor != null && cursor.moveToFirst()) {
                countQuery = cursor.getString(0)

                try {
                    AppLog.printLog(logType + " CountIs", countQuery)
                } catch (e: Exception) {

                }

            }
            return countQuery
        } catch (e: Exception) {
            return countQuery
        }

    }

    // Method to get Count Logs
    fun getPendingUploadedLogsByDate(date: String?, uploaded: String, userId: String): Cursor? {
        // Returns an open cursor over a single count row for the given date, uploaded value and
        // user; the caller reads index 0 and must close it.
        var cursor: Cursor? = null
        try {
            val db = this.writableDatabase
            val selectQuery = "select count(*) from MyLocationLogs where date=? and uploaded=? and userId=?"
            cursor = db.rawQuery(selectQuery, arrayOf(date.toString(), uploaded, userId))
            return cursor
        } catch (e: Exception) {
            return cursor!!
        }

    }


    /**
     * Returns an open cursor over every graph row for one date and user, in table column order;
     * the caller must close it.
     */
    fun getLogsByGraphDate(date: String?, userId: String): Cursor? {
        var cursor: Cursor? = null
        try {
            val db = this.writableDatabase
            val selectQuery = "select * from MyLocationLogsGraph where date=? and userId=?"
            cursor = db.rawQuery(selectQuery, arrayOf(date.toString(), userId))
            return cursor
        } catch (e: Exception) {
            return cursor!!
        }

    }


    /**
     * Returns an open cursor over every location log row for one date and user; the caller must
     * close it.
     */
    fun getLogsByDate(date: String?, userId: String): Cursor? {
        var cursor: Cursor? = null
        try {
            val db = this.writableDatabase
            val selectQuery = "select * from MyLocationLogs where date=? and userId=?"
            cursor = db.rawQuery(selectQuery, arrayOf(date.toString(), userId))
            return cursor
        } catch (e: Exception) {
            return cursor!!
        }

    }


    /**
     * Deletes location logs, for all users, whose date text equals one of the three dates the
     * Utils helpers return. Rows on any other date, older ones included, stay.
     */
    fun deleteTwoMonthOldDBLogsS() {
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusOne())
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusTwo())
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusThree())


    }

    /**
     * Deletes every user's location log rows for one exact date string. Errors are swallowed.
     */
    fun deleteDSLastUpdate(date: String) {
        try {
            val db = this.writableDatabase
            val query = "delete from $MY_LOGS_TABLE where date=?"
            db.execSQL(query, arrayOf(date))
        } catch (e: Exception) {

        }

    }


    /**
     * Same delete as the overload above, limited to one userId.
     */
    fun deleteDSLastUpdate(date: String, userId: String) {
        try {
            val db = this.writableDatabase
            val query = "delete from $MY_LOGS_TABLE where date=? and userId=?"
            db.execSQL(query, arrayOf(date, userId))
        } catch (e: Exception) {

        }

    }

    /**
     * A property whose getter deletes every graph row, so merely reading deleteLocationLogGraph
     * clears the table.
     */
    val deleteLocationLogGraph: Unit
        get() {
            try {
                val db = this.writableDatabase
                val query = "delete from $MY_LOGS_GRAPH_TABLE "
                db.execSQL(query)
            } catch (e: Exception) {

            }

        }


    /**
     * Deletes graph rows for one date and user only, leaving other users and days intact.
     */
    fun deleteLocationLogGraph(date: String, userId: String) {
        try {
            val db = this.writableDatabase
            val query = "delete from $MY_LOGS_GRAPH_TABLE where date=? and userId=?"
            db.execSQL(query, arrayOf(date, userId))
        } catch (e: Exception) {

        }

    }

    /**
     * Upserts one graph row keyed by type, date and userId. A second call with the same three
     * values overwrites that row's rowNumber, typeValue and count, for example replacing a count
     * of 3 with 7. A different type on the same day adds a new row.
     */
    fun insertLocationLogGraph(rowNumber: String?, type: String?, typeValue: String?, count: String?, date: String?, userId: String?) {
        val db = this.writableDatabase
        var cursor: Cursor? =null
        try {
            val InsertValue = ContentValues()
            InsertValue.put("rowNumber", rowNumber)
            InsertValue.put("type", type)
            InsertValue.put("typeValue", typeValue)
            InsertValue.put("count", count)
            InsertValue.put("date", date)
            InsertValue.put("userId", userId)

            AppLog.printLog("InsertLogDbGraph",InsertValue)

            val query = "SELECT type FROM $MY_LOGS_GRAPH_TABLE where type=? and date=? and userId=?"
            cursor = db.rawQuery(query, arrayOf(type.toString(), date.toString(), userId.toString()))

            if (cursor.moveToFirst()) {
                db.update(MY_LOGS_GRAPH_TABLE, InsertValue, "type=? and date=? and userId=?", arrayOf(type, date, userId))
            } else {
                db.insert(MY_LOGS_GRAPH_TABLE, null, InsertValue)
            }

        } catch (e: Exception) {
            AppLog.printLog(e.printStackTrace())
        } finally {
            cursor!!.close()
        }


    }

    /**
     * String date,String datetime,String lat,String long,String accuracy,String distance,String uploaded,
     * String locationID,String deviceId,String deviceName,String battery,String logTypeValue,
     * String accountName,String userId,String orderID,String orderAmt,String surveyID,String surveyTitle
     */
    fun insertLocationLog(date: String?, datetime: String?, lat: String, long: String, accuracy: String,
                          distance: String, uploaded: String, locationID: String, deviceId: String,
                          deviceName: String, battery: String, logTypeValue: String, accountName: String,
                          userId: String, orderID: String, orderAmt: String, surveyID: String, surveyTitle: String) {
        // Upserts one location log keyed by datetime and userId, so a log repeated at the same
        // datetime for the same user replaces the earlier row instead of adding a second one.
        val db = this.writableDatabase
        var cursor: Cursor? =null
        try {
            AppLog.printLog(deviceId+" "+deviceName)
            val InsertValue = ContentValues()
            InsertValue.put("datetime", datetime)
            InsertValue.put("lat", lat)
            InsertValue.put("long", long)
            InsertValue.put("accuracy", accuracy)
            InsertValue.put("distance", distance)
            InsertValue.put("date", date)
            InsertValue.put("uploaded", uploaded)
            InsertValue.put("locationID", locationID)
            InsertValue.put("deviceId", deviceId)
            InsertValue.put("deviceName", deviceName)
            InsertValue.put("battery", battery)
            InsertValue.put("logTypeValue", logTypeValue)
            InsertValue.put("accountName", accountName)
            InsertValue.put("userId", userId)
            InsertValue.put("orderID", orderID)
            InsertValue.put("orderAmt", orderAmt)
            InsertValue.put("surveyID", surveyID)
            InsertValue.put("surveyTitle", surveyTitle)

            AppLog.printLog("InsertLogDb",InsertValue)

            val query = "SELECT datetime FROM $MY_LOGS_TABLE where datetime=? and userId=?"
            cursor = db.rawQuery(query, arrayOf(datetime.toString(), userId))

            // A match updates every column, including uploaded, so a replayed log can change a
            // row's uploaded state.
            if (cursor.moveToFirst()) {
                db.update(MY_LOGS_TABLE, InsertValue, "datetime=? and userId=?", arrayOf(datetime, userId))
            } else {
                db.insert(MY_LOGS_TABLE, null, InsertValue)
            }

        } catch (e: Exception) {
            AppLog.printLog(e.printStackTrace())
        } finally {
            cursor!!.close()
        }


    }


    // Method to get Count Logs Without Reject
    fun getMyLogsCountWithoutRejectMain(date: String, userId: String): String {
        // Wraps getMyLogsCountWithoutReject and returns its count as text, or "0" when anything
        // throws. The loop keeps the last row's value, but a count(*) query returns exactly one
        // row, so that value is the count.
        var countMain = "0"
        val cursor: Cursor
        try {
            cursor = getMyLogsCountWithoutReject(date, userId)!!
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    countMain = cursor.getString(0)

                } while (cursor.moveToNext())

            }
            return countMain

        } catch (e: Exception) {
            return countMain
        }

    }

    // Method to get Count Logs Without Reject
    fun getMyLogsCountWithoutReject(date: String?, userId: String): Cursor? {
        // Counts one user's logs for one date whose uploaded text is exactly '0' or '1'; rows with
        // any other uploaded value are left out of the count.
        var cursor: Cursor? = null
        try {
            val db = this.writableDatabase
            val selectQuery = "select count(*) from MyLocationLogs where date=? and (uploaded='0' or uploaded='1') and userId=?"
            cursor = db.rawQuery(selectQuery, arrayOf(date.toString(), userId))
            return cursor
        } catch (e: Exception) {
            return cursor!!
        }

    }

}
