/*
 * Room DAO for the allchat_table chat list. Inserts ignore conflicts and return -1 for a row they
 * skip. The insertOrUpdate helpers send those rows to an update, which gives an upsert. Reads
 * return LiveData sorted newest first by timeStamp.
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
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(recentChatList: RecentChatList?): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<RecentChatList>): List<Long>

    /**
     * REPLACE applies when an update clashes with a uniqueness constraint held by another row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(mData: RecentChatList?)

    @Update
    fun updateList(mData: ArrayList<RecentChatList>)

    @Query("DELETE FROM  allchat_table")
    fun deleteAll()

    @Query("DELETE FROM  allchat_table where docId= :id")
    fun deleteSingleData(id: String?)

    @Query("DELETE FROM  allchat_table")
    fun deleteAllTask()

    /**
     * The LiveData re-emits whenever allchat_table changes.
     */
    @Query("SELECT * FROM allchat_table ORDER by timeStamp DESC")
    fun getAllData(): LiveData<List<RecentChatList?>?>?

    @Query("SELECT * FROM allchat_table where path= :pathStr ORDER by timeStamp DESC")
    fun getAllDataById(pathStr: String?): LiveData<List<RecentChatList?>?>?

    // An ignored insert returns -1, in which case the existing row is updated instead
    fun insertOrUpdate( objList: RecentChatList){
        val  rowId = insert(objList)
        if (rowId == -1L)
            update(objList)
    }
    /**
     * Room returns one id per input, in input order, so insertResult[i] is matched to objList[i].
     * For example, results [5, -1] send only objList[1] to updateList. Any exception is swallowed,
     * so callers get no signal that the batch failed.
     */
    fun insertOrUpdate(objList: ArrayList<RecentChatList>) {
        try {
            val insertResult = insertList(objList)
            val idsUpdate = ArrayList<RecentChatList>()
            var len = insertResult.size
            for (i in 0 until len) {
                if (insertResult[i] == -1L) {
                    idsUpdate.add(objList[i])
                }
            }
            if (idsUpdate.isNotEmpty()) {
                updateList(idsUpdate)
            }
        }
        catch (e : Exception){

        }

    }
}
