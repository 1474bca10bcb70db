/*
 * Persists project rows in myCrmLeadsProject_table and a separate date-keyed set in
 * myCrmLeadsProjectDate_table through Room, each with its own insert, update and tab-filtered
 * LiveData query. Upserts work by an ignoring insert and then an update when the insert returns
 * -1: insertOrUpdate covers the project entity, both singly and in lists, and insertOrUpdateDate
 * covers the date entity one row at a time. The delete methods clear the two tables, a third table
 * named table_more_myMtgSchedule, or single rows tagged mobileNo.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.MyCrmLeadsProject
import com.weldetor.Room.MyCrmLeadsProjectDate

@Dao
interface MyCrmLeadsProjectDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(myCrmLeadsProject: MyCrmLeadsProject): Long

    @Update
    fun update(mData: MyCrmLeadsProject)

    /**
     * The date entity has its own ignoring insert, so its -1 result only tells insertOrUpdateDate
     * about conflicts in the date table.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDate(myCrmLeadsProjectDate: MyCrmLeadsProjectDate): Long

    @Update
    fun updateDate(mData: MyCrmLeadsProjectDate)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MyCrmLeadsProject>): List<Long>

    @Update
    fun updateList(mData: ArrayList<MyCrmLeadsProject>)

    @Query("DELETE FROM myCrmLeadsProject_table")
    fun deleteAll()

    @Query("DELETE FROM myCrmLeadsProjectDate_table")
    fun deleteAllCrmDateData()

    @Query("DELETE FROM table_more_myMtgSchedule")
    fun deleteAllData()

    /**
     * Only rows whose KEY1 is the literal 'mobileNo' are removed, so other rows with the same NAME
     * stay.
     */
    @Query("DELETE FROM myCrmLeadsProject_table WHERE NAME = :name AND KEY1 = 'mobileNo'")
    fun deleteSingleList(name: String)

    /**
     * Rows are limited to one TABTYPE and sorted by NAME ascending; sortId is not bound into this
     * query.
     */
    @Query("SELECT * FROM myCrmLeadsProject_table WHERE TABTYPE = :mTabType ORDER BY NAME ASC")
    fun getAllMyProject(mTabType: String, sortId: String): LiveData<List<MyCrmLeadsProject>>

    @Query("SELECT * FROM myCrmLeadsProjectDate_table WHERE TABTYPE = :mTabType ORDER BY NAME ASC")
    fun getAllMyProjectDate(mTabType: String, sortId: String): LiveData<List<MyCrmLeadsProjectDate>>


    /**
     * Renames every KEY3 value equal to oldName, but only on rows whose KEY1 is 'mobileNo'.
     */
    @Query("UPDATE myCrmLeadsProject_table SET KEY3 = :newName WHERE KEY3 = :oldName AND KEY1 = 'mobileNo'")
    fun editSingleNote(oldName: String, newName: String)

    fun insertOrUpdate(objList: MyCrmLeadsProject) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }


    /**
     * Same upsert rule as insertOrUpdate, applied to the date table: update only when the insert
     * was ignored.
     */
    fun insertOrUpdateDate(objList: MyCrmLeadsProjectDate) {
        if (insertDate(objList) == -1L) {
            updateDate(objList)
        }
    }

    /**
     * Returned IDs line up with objList by index, so -1 at position 2 queues objList[2] for the
     * batch update; exceptions are caught and dropped.
     */
    fun insertOrUpdate(objList: ArrayList<MyCrmLeadsProject>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<MyCrmLeadsProject>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM myCrmLeadsProject_table")
    fun deleteContact()

}
