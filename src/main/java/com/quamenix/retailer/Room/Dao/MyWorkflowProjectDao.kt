/*
 * Keeps workflow project rows in myWorkflowProject_table through Room, read as LiveData filtered
 * by tab type and sorted by NAME. Writes go through insertOrUpdate, which inserts with IGNORE and
 * falls back to update for rows whose insert returned -1. Deletes clear the table, clear
 * table_more_myMtgSchedule, or remove one mobileNo-tagged row by name.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.MyWorkflowProject

@Dao
interface MyWorkflowProjectDao {

    /**
     * Returns -1 instead of a row ID when the key already exists, which is what insertOrUpdate
     * checks.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(myWorkflowProject: MyWorkflowProject): Long

    @Update
    fun update(mData: MyWorkflowProject)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MyWorkflowProject>): List<Long>

    @Update
    fun updateList(mData: ArrayList<MyWorkflowProject>)

    @Query("DELETE FROM myWorkflowProject_table")
    fun deleteAll()

    /**
     * The target is table_more_myMtgSchedule, not this DAO's own table.
     */
    @Query("DELETE FROM table_more_myMtgSchedule")
    fun deleteAllData()

    @Query("DELETE FROM myWorkflowProject_table WHERE NAME = :name AND KEY1 = 'mobileNo'")
    fun deleteSingleList(name: String)

    /**
     * Only mTabType filters rows; sortId is not used in the SQL, and the order is always NAME
     * ascending.
     */
    @Query("SELECT * FROM myWorkflowProject_table WHERE TABTYPE = :mTabType ORDER BY NAME ASC")
    fun getAllMyProject(mTabType: String, sortId: String): LiveData<List<MyWorkflowProject>>


    /**
     * Matches on KEY3, not NAME, and only where KEY1 is 'mobileNo', so the rename touches just
     * those tagged rows.
     */
    @Query("UPDATE myWorkflowProject_table SET KEY3 = :newName WHERE KEY3 = :oldName AND KEY1 = 'mobileNo'")
    fun editSingleNote(oldName: String, newName: String)

    fun insertOrUpdate(objList: MyWorkflowProject) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * The ID list is index-aligned with objList, so every -1 pulls the matching element into one
     * batched update. Exceptions end the method quietly.
     */
    fun insertOrUpdate(objList: ArrayList<MyWorkflowProject>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<MyWorkflowProject>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM myWorkflowProject_table")
    fun deleteContact()

}
