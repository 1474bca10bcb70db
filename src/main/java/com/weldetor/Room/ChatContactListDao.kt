/*
 * Room DAO over `contactList-table` that exposes chat contact rows as LiveData and offers upsert
 * helpers built from an IGNORE insert followed by an update. Room re-runs the LiveData reads
 * whenever the table changes. The writes run synchronously and therefore belong off the main
 * thread, since the database builder does not allow main-thread queries.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import java.util.ArrayList

@Dao
interface ChatContactListDao {

    /**
     * IGNORE makes a conflicting row return -1 instead of throwing, which is how insertOrUpdate
     * detects rows that already exist.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(chatMessage: ChatContactListList?): Long

    @Update
    fun update(chatMessage: ChatContactListList?)

    /**
     * Single-row upsert: a row whose key already exists gets id -1 from the insert and is then
     * updated by primary key.
     */
    fun insertOrUpdate(objList: ChatContactListList) {
        val id: Long = insert(objList)
        if (id == -1L) {
            update(objList)
        }
    }

    fun insertOrUpdate(objList: ArrayList<ChatContactListList>) {

        try {
            // The results line up with the input by index, so a -1 at position i marks objList[i]
            // as already present.
            val insertResult = insertList(objList)
            val updateList = ArrayList<ChatContactListList>()
            for (i in insertResult.indices) {
                if (insertResult[i] == -1L) {
                    updateList.add(objList[i])
                }
            }

            // Only the conflicting rows are updated, so a list of entirely new rows needs just the
            // insert.
            if (updateList.isNotEmpty()) {
                updateList(updateList)
            }
        } catch (e: Exception) {
            // failures are ignored
        }

    }

    @Update
    fun updateList(mData: ArrayList<ChatContactListList>?)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<ChatContactListList>?): List<Long>




    @Query("delete from `contactList-table` where userid =:userId")
    fun deleteSingleData(userId: String?)


    @Query("delete from `contactList-table`")
    fun deleteAll()

    @Query("delete from `contactList-table`")
    fun deleteAllTask()

    @Query("select count(userid) from `contactList-table`")
    fun getRowCount(): LiveData<Int>

    @Query("select * from `contactList-table` where _id!='' order by _id desc")
    fun getAllData(userId: String?): LiveData<List<ChatContactListList>>

    @Query("select * from `contactList-table` where userid =:userId ORDER BY sr_number desc")
    fun getAllDataBySr(userId: Int): LiveData<List<ChatContactListList?>?>

    /**
     * Rewrites all four last-message preview columns for one contact's rows in a single statement.
     */
    @Query("update `contactList-table` set last_chat =:mText, last_chat_time =:datetime, last_chat_sender_name =:name, last_chat_senderID =:partySr where userid =:userId")
    fun updateLastChat(mText: String?, datetime: String?, name: String?, partySr: String?, userId: String?)

    @Query("update `contactList-table` set grpImg=:pic where userid=:userId")
    fun updateGroupProfilePic(pic: String?, userId: String?)

    @Query("update `contactList-table` set grpName=:mText where userid=:userId")
    fun updateGroupName(mText: String?, userId: String?)

    /**
     * Unlike getAllDataBySr, this property returns every row, in ascending sr_number order.
     */
    @get:Query("select * from `contactList-table` order by sr_number")
    val allDataBySr: LiveData<List<ChatContactListList?>?>

    @Query("select * from `contactList-table` where userid =:userId ORDER BY sr_number desc")
    fun getUserByData(userId: String?): LiveData<List<ChatContactListList>>
}
