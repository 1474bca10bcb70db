/*
 * Room data-access interface for the CrmLeadsList table: reads come back as LiveData that Room
 * re-emits when the table changes, while writes run synchronously on the calling thread. The
 * sorted reads all filter on mTabType, pipelineId and dealTBType and differ only in their ORDER BY
 * clause. Writes go through insertOrUpdate, which tries an insert that ignores conflicts and falls
 * back to an update for the rows the insert skipped. updateReminder and updateReminderTime each
 * change one column on rows found by id.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CrmLeadsDao {

    /**
     * Unfiltered and unordered. Room re-runs the query and emits a new list each time CrmLeadsList
     * is written.
     */
    @get:Query("SELECT * from CrmLeadsList")
    val allData: LiveData<List<CrmLeadsList>>

    @Query("SELECT * from CrmLeadsList where id = :id")
    fun getAllDataById(id: String): LiveData<List<CrmLeadsList>>

    /**
     * Rows are matched on mTabType alone and returned without an ORDER BY.
     */
    @Query("SELECT * from CrmLeadsList where mTabType =:mTabType")
    fun getAllData(mTabType: String, mPipelineId: String, dealTBType: String): LiveData<List<CrmLeadsList>>


    @Query("SELECT * from CrmLeadsList where id = :id and mTabType =:mTabType")
    fun getAllDataById(id: String, mTabType: String): LiveData<List<CrmLeadsList>>

    /**
     * The Creator, Followers, Source and Stage sorts all run this same SQL: userRole ascending,
     * with ties broken by name ascending.
     */
    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY userRole ASC, name ASC")
    fun getAllDataBySortCreator(name: String, mTabType: String, mPipelineId: String,
                                dealTBType: String): LiveData<List<CrmLeadsList>>

    /**
     * Rows are still grouped by userRole ascending, but names within a group run descending, the
     * reverse of getAllDataBySortCreator.
     */
    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType  ORDER BY userRole ASC, name DESC")
    fun getAllDataBySortCreatorDate(name: String, mTabType: String, mPipelineId: String,
                                    dealTBType: String): LiveData<List<CrmLeadsList>>

    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY userRole ASC,userName ASC")
    fun getAllDataBySortDoerName(name: String, mTabType: String, mPipelineId: String,
                                 dealTBType: String): LiveData<List<CrmLeadsList>>

    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY userRole ASC, name ASC")
    fun getAllDataBySortFollowers(name: String, mTabType: String, mPipelineId: String,
                                  dealTBType: String): LiveData<List<CrmLeadsList>>

    /**
     * The CASE yields 1 for userRole 'Reminder' and 0 otherwise, so sorting it descending puts
     * reminder rows first. For example, roles Lead, Reminder and Deal come out as Reminder, Lead,
     * Deal, because the remaining rows follow userRole descending and then name ascending.
     */
    @Query("SELECT * from CrmLeadsList WHERE mTabType =:mTabType and  pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY CASE WHEN userRole = 'Reminder' THEN 1 ELSE 0 END DESC,userRole DESC,name ASC")
    fun getAllDataBySortReminder(name: String, mTabType: String, mPipelineId: String,
                                 dealTBType: String): LiveData<List<CrmLeadsList>>

    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY userRole ASC, name ASC")
    fun getAllDataBySortSource(name: String, mTabType: String, mPipelineId: String,
                               dealTBType: String): LiveData<List<CrmLeadsList>>

    @Query("SELECT * FROM CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY userRole ASC, name ASC")
    fun getAllDataBySortStage(name: String, mTabType: String, mPipelineId: String,
                              dealTBType: String): LiveData<List<CrmLeadsList>>

    /**
     * Orders by sortTime alone, highest first. updateReminderTime changes this value for one lead,
     * which moves that lead within this list.
     */
    @Query("SELECT * from CrmLeadsList WHERE mTabType =:mTabType and pipelineId =:mPipelineId and dealTBType =:dealTBType ORDER BY sortTime DESC")
    fun getAllDataBySortTime(name: String, mTabType: String, mPipelineId: String,
                             dealTBType: String): LiveData<List<CrmLeadsList>>

    /**
     * With IGNORE, a row that conflicts with an existing one is not written, and Room returns -1
     * instead of the new rowid. insertOrUpdate relies on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(crmLeadsList: CrmLeadsList): Long

    /**
     * The returned ids line up with mData by index, with -1 marking each skipped row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<CrmLeadsList>): List<Long>

    /**
     * deleteAll and deleteCalls run identical SQL; both empty the whole table.
     */
    @Query("DELETE FROM CrmLeadsList")
    fun deleteAll()

    @Query("DELETE FROM CrmLeadsList")
    fun deleteCalls()

    @Query("DELETE FROM CrmLeadsList where id = :leadID")
    fun deleteSingleData(leadID: String)

    /**
     * Room matches rows by primary key, and REPLACE applies if the update hits a constraint
     * conflict.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(mData: CrmLeadsList)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateList(mData: ArrayList<CrmLeadsList>)

    /**
     * Sets alarmTime on every row whose id matches; an id with no row changes nothing and raises
     * no error.
     */
    @Query("UPDATE CrmLeadsList  set alarmTime = :alarmDate where id = :leadID")
    fun updateReminder(alarmDate: String, leadID: String)

    @Query("UPDATE CrmLeadsList  set sortTime = :mNewSortTime where id = :leadID")
    fun updateReminderTime(mNewSortTime: String, leadID: String)

    /**
     * Inserts first and updates only when the insert was ignored. An existing row is overwritten
     * with objList's values, while a new one is simply added.
     */
    fun insertOrUpdate(objList: CrmLeadsList) {
        if (insert(objList) == -1L)
            update(objList)
    }

    /**
     * Example: for three leads where only the second already exists, insertList returns something
     * like [12, -1, 13]. The loop then collects objList[1], and a single updateList call rewrites
     * it.
     */
    fun insertOrUpdate(objList: ArrayList<CrmLeadsList>) {
        // Exceptions from either step are caught here and not rethrown to the caller.
        try {
            val result = insertList(objList)
            val updateList = ArrayList<CrmLeadsList>()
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
