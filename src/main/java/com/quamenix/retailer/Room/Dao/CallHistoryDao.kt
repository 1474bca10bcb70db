/*
 * Keeps a call log in callHistory_table through Room, with LiveData queries for the whole log, for
 * one number, for one date or for a search text. It also trims the log to recent dates, and
 * upserts one row or a list by trying an ignoring insert first and then updating the rows that
 * were skipped.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.CallHistory

@Dao
interface CallHistoryDao {

    /**
     * A conflicting key makes this return -1 rather than a row ID, which is the signal
     * insertOrUpdate checks.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(callHistory: CallHistory): Long

    @Update
    fun update(mData: CallHistory)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<CallHistory>): List<Long>

    @Update
    fun updateList(mData: ArrayList<CallHistory>)

    @Query("DELETE FROM callHistory_table")
    fun deleteAll()

    /**
     * The ordering uses the lower-cased text of mDate, descending, so the order follows string
     * comparison and not any date parsing.
     */
    @Query("SELECT * FROM callHistory_table ORDER BY LOWER(mDate) DESC")
    fun getAllHistory(): LiveData<List<CallHistory>>

    @Query("SELECT * FROM callHistory_table WHERE mPhoneNo = :phoneNo ORDER BY LOWER(mDate) DESC")
    fun getAllContactWithNumber(phoneNo: String): LiveData<List<CallHistory>>

    /**
     * Keeps rows whose mDate is among the 50 largest by text order. Rows that share a kept mDate
     * value also survive, so more than 50 rows can remain when dates repeat.
     */
    @Query("DELETE FROM callHistory_table WHERE  (mDate) NOT IN (SELECT mDate FROM callHistory_table ORDER BY mDate DESC LIMIT 50)")
    fun deleteCallsAfterLimit()

    @Query("SELECT * FROM callHistory_table WHERE mDate = :mDate ORDER BY mDate DESC")
    fun getMyCallHistoryDate(mDate: String): LiveData<List<CallHistory>>

    /**
     * The argument is wrapped in % on both sides, so it matches anywhere inside mDate or mPhoneNo;
     * SQLite LIKE ignores case for ASCII letters by default.
     */
    @Query("SELECT * FROM callHistory_table WHERE mDate LIKE '%'||:arg||'%' OR mPhoneNo LIKE '%'||:arg||'%' ORDER BY LOWER(mDate) DESC")
    fun getMyCallHistoryFilter(arg: String): LiveData<List<CallHistory>>

    fun insertOrUpdate(objList: CallHistory) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * Element i of the returned ID list belongs to objList[i], so IDs [9, -1, -1] queue the second
     * and third calls for one batched update. Any exception is swallowed.
     */
    fun insertOrUpdate(objList: ArrayList<CallHistory>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<CallHistory>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM callHistory_table")
    fun deleteCalls()

}
