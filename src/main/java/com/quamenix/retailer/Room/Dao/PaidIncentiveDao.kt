/*
 * Holds paid incentive records in paidIncentive_table through Room, read as LiveData either in
 * full or filtered by incentiveType or by status, with a Boolean existence check by type.
 * insertOrUpdate upserts single rows or lists by inserting with IGNORE and updating whatever
 * returned -1. Deletes either clear the table or keep only rows whose srno is the text 'null'.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.britetia.Room.PaidIncentive

@Dao
interface PaidIncentiveDao {

    /**
     * On a key conflict the row is ignored and -1 comes back, which triggers the update in
     * insertOrUpdate.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(paidIncentive: PaidIncentive): Long

    @Update
    fun update(mData: PaidIncentive)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<PaidIncentive>): List<Long>

    @Update
    fun updateList(mData: ArrayList<PaidIncentive>)

    @Query("DELETE FROM paidIncentive_table")
    fun deleteAll()

    /**
     * Deletes rows whose srno is some text other than 'null'; rows with SQL NULL srno also stay,
     * because the comparison is not true for them.
     */
    @Query("DELETE FROM paidIncentive_table WHERE srno <> 'null'")
    fun deleteIncentive()

    @Query("SELECT * FROM paidIncentive_table")
    fun getAllPaidIncentive(): LiveData<List<PaidIncentive>>

    /**
     * Filters on incentiveType, while isTypePaidIncentive filters on the separate type column.
     */
    @Query("SELECT * FROM paidIncentive_table where incentiveType = :mType")
    fun getTypePaidIncentive(mType: String): LiveData<List<PaidIncentive>>

    @Query("SELECT * FROM paidIncentive_table where status = :mStatus")
    fun getStatusPaidIncentive(mStatus: String): LiveData<List<PaidIncentive>>

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false; the call returns at once, not
     * through LiveData.
     */
    @Query("SELECT EXISTS (SELECT * FROM paidIncentive_table where type = :mType)")
    fun isTypePaidIncentive(mType: String): Boolean

    fun insertOrUpdate(objList: PaidIncentive) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * insertList results align with objList by index; [5, -1] means only objList[1] is updated.
     * Exceptions from either step are swallowed.
     */
    fun insertOrUpdate(objList: ArrayList<PaidIncentive>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<PaidIncentive>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

}
