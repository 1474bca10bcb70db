/*
 * Handles workflow time entries in myTimeWorkflow_table through Room. Its main read returns, as
 * LiveData, the 50 latest rows for one measuretype below a fixed date bound. Type '10' rows can be
 * deleted by date or have their info edited by srno. insertOrUpdate upserts by trying an ignoring
 * insert first and updating on -1.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.MyTimeWorkflow

@Dao
interface MyTimeWorkflowWorkDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(myTimeWorkflow: MyTimeWorkflow): Long

    @Update
    fun update(mData: MyTimeWorkflow)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MyTimeWorkflow>): List<Long>

    @Update
    fun updateList(mData: ArrayList<MyTimeWorkflow>)

    @Query("DELETE FROM myTimeWorkflow_table")
    fun deleteAll()

    /**
     * The id argument is compared with the date column, and only rows whose type is '10' are
     * removed.
     */
    @Query("DELETE FROM myTimeWorkflow_table WHERE date = :id AND type = '10'")
    fun deleteSingleNote(id: String)

    /**
     * The measuretype filter and the date bound are applied before sorting by date descending and
     * taking 50, so each measuretype gets its own latest 50.
     */
    @Query("SELECT * FROM myTimeWorkflow_table WHERE date < 2399999999999 AND measuretype = :mTabType ORDER BY date DESC Limit 50")
    fun getAllMyTime(mTabType: String): LiveData<List<MyTimeWorkflow>>


    /**
     * Changes info only where srno matches and type is '10'; other types with the same srno are
     * left alone.
     */
    @Query("UPDATE myTimeWorkflow_table SET info = :name WHERE srno = :srno AND type = '10'")
    fun editSingleNote(srno: Int, name: String)

    fun insertOrUpdate(objList: MyTimeWorkflow) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * Index i of the insert result belongs to objList[i]; with results [7, -1, 8] only the middle
     * row is updated. Failures are caught without being reported.
     */
    fun insertOrUpdate(objList: ArrayList<MyTimeWorkflow>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<MyTimeWorkflow>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM myTimeWorkflow_table")
    fun deleteContact()

}
