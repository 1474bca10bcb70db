/*
 * Serves the MessageSentList table through Room: LiveData queries that re-emit on table changes,
 * seen and delivery updates by msgId, deletes and an insert-or-update path. Inserts and updates
 * ignore conflicts, and insertOrUpdate updates each row whose insert was skipped, inside one
 * transaction. Two readers take the newest 50 rows of a group and return them oldest first.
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
interface MessageSentDao {
    @Query("DELETE FROM MessageSentList")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(messageSentList: MessageSentList): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<MessageSentList>): List<Long>

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(mData: MessageSentList)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateList(mData: ArrayList<MessageSentList>)

    @Query("SELECT * from MessageSentList ORDER BY date_time ASC")
    fun getAllData(): LiveData<List<MessageSentList>>

    @Query("SELECT * from MessageSentList where msgId = :msgID")
    fun getDataById(msgID: String): LiveData<List<MessageSentList>>

    /**
     * The inner query takes the 50 newest rows of group userId not sent by myUserId, and the outer
     * query reverses them, so 60 matches yield matches 11 to 60 in oldest-first order.
     */
    @Query("SELECT * FROM (SELECT * from MessageSentList where group_id=:userId and user_id!=:myUserId order by date_time desc LIMIT 50)order by date_time asc")
    fun getAllDataById(userId: String, myUserId: String): LiveData<List<MessageSentList>>

    @Query("SELECT * from MessageSentList where group_id=:userId order by date_time desc")
    fun getGroupAllDataById(userId: String): LiveData<List<MessageSentList>>

    /**
     * Returns rows whose srno is above s, newest date_time first; with s = 0, every generated key
     * qualifies.
     */
    @Query("SELECT * from MessageSentList where srno>:s order by date_time desc")
    fun getAllDataBySr(s: Int): LiveData<List<MessageSentList>>

    /**
     * Uses the same 50-row window as getAllDataById, limited to rows whose notSeenByMe equals
     * seen.
     */
    @Query("SELECT * FROM (SELECT * from MessageSentList where group_id=:userId and user_id!=:myUserId and notSeenByMe=:seen order by date_time desc LIMIT 50)order by date_time asc")
    fun getUnSeenMessage(userId: String, myUserId: String, seen: Boolean): LiveData<List<MessageSentList>>

    /**
     * This overload has no 50-row limit and no sender filter, and returns rows newest first.
     */
    @Query("SELECT * from MessageSentList where group_id=:userId and notSeenByMe=:seen order by date_time desc")
    fun getUnSeenMessage(userId: String, seen: Boolean): LiveData<List<MessageSentList>>

    /**
     * Matches on message_sent_id, which is a different column from the msgId used by the updates.
     */
    @Query("DELETE FROM MessageSentList where message_sent_id = :msgID")
    fun deleteSingleData(msgID: String)

    /**
     * Sets only the seen flag and leaves date_time as it is, so the message's position in
     * date_time ordering does not change.
     */
    @Query("UPDATE MessageSentList SET seen=:isSeen where msgId=:msgID")
    fun updateSeenChat(isSeen: Boolean, seenDt: String, msgID: String)

    /**
     * Room expands the list into one placeholder per id; an empty list updates nothing.
     */
    @Query("UPDATE MessageSentList SET seen=:isSeen where msgId in (:msgID)")
    fun updateSeenChatBulk(isSeen: Boolean, seenDt: String, msgID: List<String>)

    /**
     * Unlike updateSeenChat, this also stores the given time, and it overwrites earlier values
     * because there is no delivery=0 guard.
     */
    @Query("UPDATE MessageSentList SET delivery=:isDeliver, deliver_date_time=:deliveryDt where msgId=:msgID")
    fun updateDeliveryChat(isDeliver: Boolean, deliveryDt: String, msgID: String)

    @Query("Select COUNT(*) from MessageSentList")
    fun getRowCountChat(): LiveData<Int>

    @Query("DELETE FROM MessageSentList")
    fun deleteAllTask()

    @Transaction
    fun insertOrUpdate(objList: MessageSentList) {
        val id: Long = insert(objList)
        if (id == -1L) {
            update(objList)
        }
    }


    // Rows whose insert was ignored (id -1) are updated instead
    @Transaction
    fun insertOrUpdate(objList: ArrayList<MessageSentList>) {
        try {
            // Ids come back in input order, so index i pairs each id with objList[i].
            val mIdsList = insertList(objList)
            val mUpdateList = ArrayList<MessageSentList>()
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
