/*
 * Mirrors the paid-incentive storage for paidIncentiveTypeWise_table through Room: full and
 * filtered LiveData reads, an existence check on type, and an ignoring insert that insertOrUpdate
 * follows with an update on -1 to upsert. deleteAll clears the table, while deleteContact removes
 * only rows whose srno is text other than 'null'.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.britetia.Room.PaidIncentiveTypeWise

@Dao
interface PaidIncentiveTypeWiseDao {

    /**
     * Returns -1 instead of a row ID when the key is taken, which insertOrUpdate uses to switch to
     * update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(paidIncentiveTypeWise: PaidIncentiveTypeWise): Long

    @Update
    fun update(mData: PaidIncentiveTypeWise)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<PaidIncentiveTypeWise>): List<Long>

    @Update
    fun updateList(mData: ArrayList<PaidIncentiveTypeWise>)

    @Query("DELETE FROM paidIncentiveTypeWise_table")
    fun deleteAll()

    /**
     * Unlike the deleteContact methods in the other DAOs here, this one does not clear the whole
     * table: rows whose srno is the text 'null' or SQL NULL remain.
     */
    @Query("DELETE FROM paidIncentiveTypeWise_table WHERE srno <> 'null'")
    fun deleteContact()

    @Query("SELECT * FROM paidIncentiveTypeWise_table")
    fun getAllPaidIncentive(): LiveData<List<PaidIncentiveTypeWise>>

    /**
     * Matches incentiveType exactly; the type column checked by isTypePaidIncentive is a different
     * column.
     */
    @Query("SELECT * FROM paidIncentiveTypeWise_table where incentiveType = :mType")
    fun getTypePaidIncentive(mType: String): LiveData<List<PaidIncentiveTypeWise>>

    @Query("SELECT * FROM paidIncentiveTypeWise_table where status = :mStatus")
    fun getStatusPaidIncentive(mStatus: String): LiveData<List<PaidIncentiveTypeWise>>

    /**
     * Runs as a direct query returning true when at least one row has this type, false for an
     * empty match.
     */
    @Query("SELECT EXISTS (SELECT * FROM paidIncentiveTypeWise_table where type = :mType)")
    fun isTypePaidIncentive(mType: String): Boolean

    fun insertOrUpdate(objList: PaidIncentiveTypeWise) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * The ID at each index belongs to the element at the same index, so [-1, -1, 4] batches the
     * first two for updateList. Any exception is caught and dropped without a signal to the
     * caller.
     */
    fun insertOrUpdate(objList: ArrayList<PaidIncentiveTypeWise>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<PaidIncentiveTypeWise>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

}
