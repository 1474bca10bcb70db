/*
 * Room data-access interface for CrmLeadsLastSyncList rows, each holding one lastSyncDate per
 * pipelineId, mTab and status. Reads return LiveData. insertOrUpdate inserts with IGNORE and then
 * updates whichever rows Room reported as skipped with -1.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CrmLeadsLastSyncDao {

    @get:Query("SELECT * from CrmLeadsLastSyncList")
    val allData: LiveData<List<CrmLeadsLastSyncList>>

    /**
     * The id argument is compared with pipelineId, and dealTBType with status.
     */
    @Query("SELECT * from CrmLeadsLastSyncList where pipelineId =:id and mTab =:mTab and status =:dealTBType")
    fun getLastSyncDataById(id: String, mTab: String, dealTBType: String): LiveData<List<CrmLeadsLastSyncList>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(crmLeadsLastSyncList: CrmLeadsLastSyncList): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<CrmLeadsLastSyncList>): List<Long>

    @Query("DELETE FROM CrmLeadsLastSyncList")
    fun deleteAll()

    @Query("DELETE FROM CrmLeadsLastSyncList")
    fun deleteAllCRMLAstSyncData()

    /**
     * With no onConflict given, Room's default ABORT strategy applies to this single-row update.
     */
    @Update
    fun update(mData: CrmLeadsLastSyncList)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateList(mData: ArrayList<CrmLeadsLastSyncList>)

    /**
     * The entity declares no unique index, so an insert can only conflict on srno. An object whose
     * srno is still 0 gets a new generated key and is always inserted, never updated.
     */
    fun insertOrUpdate(objList: CrmLeadsLastSyncList) {
        if (insert(objList) == -1L)
            update(objList)
    }

    fun insertOrUpdate(objList: ArrayList<CrmLeadsLastSyncList>) {
        try {
            val result = insertList(objList)
            val updateList = ArrayList<CrmLeadsLastSyncList>()
            for (i in result.indices) {
                if (result[i] == -1L) {
                    updateList.add(objList[i])
                }
            }

            if (updateList.isNotEmpty()) {
                updateList(updateList)
            }

        } catch (e: Exception) {
        }

    }
}
