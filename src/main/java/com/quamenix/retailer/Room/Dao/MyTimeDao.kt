/*
 * Stores time entries in myTime_table through Room and serves the 50 latest below a fixed date
 * bound as LiveData. Entries of type '10' can be deleted by date or have their info edited by
 * srno. Upserts insert with IGNORE and then update when Room reports -1.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.MyTime

@Dao
interface MyTimeDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(myTime: MyTime): Long

    @Update
    fun update(mData: MyTime)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MyTime>): List<Long>

    @Update
    fun updateList(mData: ArrayList<MyTime>)

    @Query("DELETE FROM myTime_table")
    fun deleteAll()

    /**
     * Matches on the date column even though the parameter is called id, and only for rows of type
     * '10'.
     */
    @Query("DELETE FROM myTime_table WHERE date = :id AND type = '10'")
    fun deleteSingleNote(id: String)

    /**
     * Rows are filtered by the fixed upper bound, sorted by date descending, then cut to 50, so
     * the result holds the 50 largest dates under that bound.
     */
    @Query("SELECT * FROM myTime_table WHERE date < 2399999999999 ORDER BY date DESC Limit 50")
    fun getAllMyTime(): LiveData<List<MyTime>>


    @Query("UPDATE myTime_table SET info = :name WHERE srno = :srno AND type = '10'")
    fun editSingleNote(srno: Int, name: String)

    fun insertOrUpdate(objList: MyTime) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * insertList yields IDs index-aligned with objList; each -1 marks a conflicting row, which is
     * collected for one update call. Exceptions are not propagated.
     */
    fun insertOrUpdate(objList: ArrayList<MyTime>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<MyTime>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM myTime_table")
    fun deleteContact()

}
