/*
 * Manages named list entries in myList_table through Room: plain inserts, updates and deletes, a
 * name-sorted LiveData query, and a rename. The insertOrUpdate defaults upsert by inserting with
 * IGNORE and then updating the entries whose insert returned -1.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.MyList

@Dao
interface MyListDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(myList: MyList): Long

    @Update
    fun update(mData: MyList)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MyList>): List<Long>

    @Update
    fun updateList(mData: ArrayList<MyList>)

    @Query("DELETE FROM myList_table")
    fun deleteAll()

    /**
     * The KEY1 = 'mobileNo' filter limits the delete to those tagged rows, even when other rows
     * share the name.
     */
    @Query("DELETE FROM myList_table WHERE name = :name AND KEY1 = 'mobileNo'")
    fun deleteSingleList(name: String)

    @Query("SELECT * FROM myList_table ORDER BY name ASC")
    fun getAllMyList(): LiveData<List<MyList>>


    /**
     * Renames all mobileNo-tagged rows from oldName to newName in one statement; rows with other
     * KEY1 values keep their old name.
     */
    @Query("UPDATE myList_table SET name = :newName WHERE name = :oldName AND KEY1 = 'mobileNo'")
    fun editSingleNote(oldName: String, newName: String)

    fun insertOrUpdate(objList: MyList) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * Positions in the ID list match positions in objList, so [-1, 3] updates only the first
     * element. A thrown exception stops the method silently.
     */
    fun insertOrUpdate(objList: ArrayList<MyList>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<MyList>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM MyList_table")
    fun deleteContact()

}
