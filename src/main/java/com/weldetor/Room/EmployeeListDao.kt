/*
 * Reads and writes the EmpList table through Room. Deletes clear or trim the table, the two
 * queries return LiveData that re-emits when the table changes, and insert and update both skip
 * conflicting rows. insertOrUpdate tries insert first, then passes each skipped row (id -1) to
 * update, which matches on srno, all in one transaction.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface EmployeeListDao {
    @Query("DELETE FROM EmpList")
    fun deleteAll()

    @Query("DELETE FROM EmpList")
    fun deleteCalls()

    /**
     * Keeps the 50 rows with the highest sr; sr is text, so "9" ranks above "10".
     */
    @Query("DELETE FROM EmpList WHERE srno NOT IN (SELECT srno FROM EmpList ORDER BY sr DESC LIMIT 50)")
    fun deleteCallsAfterLimit()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(empList: EmpList): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<EmpList>): List<Long>

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(mData: EmpList)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateList(mData: ArrayList<EmpList>)

    @Query("SELECT * from EmpList ORDER BY srno DESC")
    fun getAllData(): LiveData<List<EmpList>>

    /**
     * Substring match, case-insensitive for ASCII: "ab" finds "Abc" and "cab", and an empty
     * argument matches every row.
     */
    @Query("SELECT * FROM EmpList WHERE ERPName like '%' || :erpName || '%'")
    fun getEmpNameWiseData(erpName: String): LiveData<List<EmpList>>

    @Transaction
    fun insertOrUpdate(objList: EmpList) {
        val id: Long = insert(objList)
        if (id == -1L) {
            update(objList)
        }
    }

    // Rows whose insert was ignored (id -1) are updated instead
    @Transaction
    fun insertOrUpdate(objList: ArrayList<EmpList>) {
        try {
            val mIdsList = insertList(objList)
            val mUpdateList = ArrayList<EmpList>()
            // Reads insertList's ids by index, relying on them coming back in input order.
            for (i in mIdsList.indices) {
                if (mIdsList[i] == -1L) {
                    mUpdateList.add(objList[i])
                }
            }
            if (mUpdateList.isNotEmpty()) {
                updateList(mUpdateList)
            }
        } catch (e: Exception) {
            throw e
        }
    }
}
