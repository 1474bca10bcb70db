/*
 * Reads, writes and prunes task rows in WorkFlow_TB, and every read comes back as LiveData, so
 * observers get fresh results when the table changes. Most reads filter by the mTabType column and
 * sort one column ascending, or descending in the variants whose names end in 2, comparing text
 * case-insensitively. Writes come in two styles: REPLACE inserts, and the insertOrUpdate pair,
 * which tries a conflict-ignoring insert and then updates only the rows whose insert returned -1.
 * Targeted UPDATE queries change a single column by id or taskID, and the delete queries clear the
 * table, remove rows by id or keep only the newest 30 by strCreateDt2.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Data access object for the workflow task table
 */
@Dao
interface WorkFLowDao {

    @Query("SELECT * FROM WorkFlow_TB ORDER BY srno ASC")
    fun getAllData(): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY srno ASC")
    fun getAllData(mTabType: String?): LiveData<List<WorkFLowList>>

    /**
     * A null mTabType or projectID matches no rows, because SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType AND projectID = :projectID ORDER BY srno ASC")
    fun getProjectWiseData( mTabType: String?,projectID: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE taskID = :id ORDER BY srno ASC")
    fun getAllDataById(id: String): LiveData<List<WorkFLowList>>

    /**
     * Unlike the one-argument overload, this adds an mTabType filter and has no ORDER BY, so the
     * row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM WorkFlow_TB WHERE taskID = :id AND mTabType = :mType")
    fun getAllDataById(id: String,mType:String): LiveData<List<WorkFLowList>>

    /**
     * Runs the same query as getAllData(mTabType).
     */
    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY srno ASC")
    fun getAllCountData(mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY doerName COLLATE NOCASE ASC")
    fun getAllDataBySortDoerName(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY doerName COLLATE NOCASE DESC")
    fun getAllDataBySortDoerName2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY creatorName COLLATE NOCASE ASC")
    fun getAllDataBySortCreator(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY creatorName COLLATE NOCASE DESC")
    fun getAllDataBySortCreator2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY priority COLLATE NOCASE ASC")
    fun getAllDataBySortPriority(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY priority COLLATE NOCASE DESC")
    fun getAllDataBySortPriority2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY projectName COLLATE NOCASE ASC")
    fun getAllDataBySortProject(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY projectName COLLATE NOCASE DESC")
    fun getAllDataBySortProject2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    /**
     * Due dates are sorted as text with NOCASE, so the order follows the characters of the stored
     * strings, not parsed dates.
     */
    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY strDueDt COLLATE NOCASE ASC")
    fun getAllDataBySortReminder(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY strDueDt COLLATE NOCASE DESC")
    fun getAllDataBySortReminder2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    /**
     * mSortTime is also a String column, so it too is ordered character by character rather than
     * numerically.
     */
    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY mSortTime COLLATE NOCASE ASC")
    fun getAllDataBySortTime(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY mSortTime COLLATE NOCASE DESC")
    fun getAllDataBySortTime2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY strCreateDt COLLATE NOCASE ASC")
    fun getAllDataBySortCreatorDate(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY strCreateDt COLLATE NOCASE DESC")
    fun getAllDataBySortCreatorDate2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>


    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY taskSource COLLATE NOCASE ASC")
    fun getAllDataBySortSource(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    @Query("SELECT * FROM WorkFlow_TB WHERE mTabType = :mTabType ORDER BY taskSource COLLATE NOCASE DESC")
    fun getAllDataBySortSource2(name: String?,mTabType: String?): LiveData<List<WorkFLowList>>

    /**
     * Unlike deleteAll, this leaves any row whose id equals the empty string.
     */
    @Query("DELETE FROM WorkFlow_TB WHERE id <> ''")
    fun deleteAllTask()

    /**
     * Returns the new row ids in the same order as the input list, which insertOrUpdate relies on
     * to match each id to its element by index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(mData: ArrayList<WorkFLowList>?): List<Long>

    /**
     * Each element is matched to its stored row by the primary key srno, and elements with no
     * matching row change nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateList(mData: ArrayList<WorkFLowList>?)

    /**
     * IGNORE makes a conflicting insert return -1 instead of throwing, and insertOrUpdate uses
     * that value to detect an existing row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(workFLowList: WorkFLowList?): Long

    /**
     * The row is found by srno, so the object must carry the srno of the stored row for anything
     * to change.
     */
    @Update
    fun update(mData: WorkFLowList?)

    /**
     * Single-row upsert that tries the insert first and falls back to update only when the insert
     * was ignored; for example, an object whose srno already exists gets -1 from insert, so its
     * fields are written by update instead.
     */
    fun insertOrUpdate(objList: WorkFLowList) {
        if (insert(objList) == (-1).toLong()) {
            update(objList)
        }
    }

    /**
     * Batch upsert in which index i of the returned ids belongs to objList[i], and every element
     * whose id is -1 is sent to updateList in one call; for example, ids [5, -1, 7] send only
     * objList[1]. Any exception thrown by either call is caught and dropped, so the caller
     * receives no failure signal.
     */
    fun insertOrUpdate(objList: ArrayList<WorkFLowList>) {
        try {
            val longList: List<Long> = insertList(objList)
            val updateList = ArrayList<WorkFLowList>()
            // Rows that could not be inserted already exist and are updated instead
            for (i in longList.indices) {
                if (longList[i] == (-1).toLong()) {
                    updateList.add(objList[i])
                }
            }
            if (updateList.isNotEmpty()) {
                updateList(updateList)
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Stores the new sort time as text, which is how the mSortTime sort queries compare it.
     */
    @Query("UPDATE WorkFlow_TB SET mSortTime = :mNewSortTime WHERE id = :id")
    fun updateReminderTime(mNewSortTime: String, id: String)

    @Query("UPDATE WorkFlow_TB SET strDueDt = :strDueDt WHERE id = :id")
    fun updateReminder(strDueDt: String?,id: String?)

    /**
     * Unlike updateReminder, which matches id, this matches taskID, so it changes every row that
     * shares that taskID.
     */
    @Query("UPDATE WorkFlow_TB SET strDueDt = :strDueDt WHERE taskID = :id")
    fun updateBackupReminder(strDueDt: String?,id: String?)

    /**
     * Sets taskStatus to the literal 'Completed' on every row with this taskID, whatever its
     * mTabType.
     */
    @Query("UPDATE WorkFlow_TB SET taskStatus = 'Completed' WHERE taskID = :id")
    fun updateMarkAsDone(id: String?)

    @Query("DELETE FROM WorkFlow_TB")
    fun deleteAll()

    /**
     * Matches on id rather than taskID, and every row with this id is removed.
     */
    @Query("DELETE FROM WorkFlow_TB WHERE id = :taskId")
    fun deleteSingleData(taskId: String)

    /**
     * Delete all except top 30
     */
    @Query("DELETE FROM WorkFlow_TB WHERE srno NOT IN (SELECT srno FROM WorkFlow_TB ORDER BY strCreateDt2 DESC LIMIT 30)")
    fun deleteCallsAfterLimit()
}
