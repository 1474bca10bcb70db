/*
 * Reads and updates delivery and seen status rows in GroupChatInfoList, keyed by group, chat and
 * user, through Room. The two UPDATE queries set a flag and its time only while the flag is still
 * 0, so the first recorded time is kept. Inserts skip conflicting rows, and insertOrUpdate sends
 * each skipped row to update in one transaction.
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
interface GroupChatInfoDao {
    @Query("DELETE FROM GroupChatInfoList")
    fun deleteAll()

    /**
     * Leaves out the row whose userId equals groupId; seenTime is compared as text.
     */
    @Query("SELECT * FROM GroupChatInfoList where chatId =:msgID and groupId =:groupId and userId!=:groupId order by seenTime asc ")
    fun getDataById(msgID: String,groupId:String): LiveData<List<GroupChatInfoList>>

    /**
     * The seen=0 guard means calls with times T1 then T2 keep T1, because the second call matches
     * no row.
     */
    @Query("UPDATE GroupChatInfoList SET seen=:isSeen, seenTime=:seenDt where chatId=:msgID and groupId=:groupId and userId=:userId and seen=0")
    fun updateSeenChat(isSeen: Boolean, seenDt: String, msgID: String,groupId:String,userId:String)

    /**
     * Same first-write-wins rule for delivery, through the delivery=0 guard.
     */
    @Query("UPDATE GroupChatInfoList SET delivery=:delivery, deliveryTime=:deliveryDt where chatId=:msgID and groupId=:groupId and userId=:userId and delivery=0")
    fun updateDeliveryChat(delivery: Boolean, deliveryDt: String, msgID: String,groupId:String,userId:String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(groupChatInfoList: GroupChatInfoList): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<GroupChatInfoList>): List<Long>

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(mData: GroupChatInfoList)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateList(mData: ArrayList<GroupChatInfoList>)
    @Transaction
    fun insertOrUpdate(objList: GroupChatInfoList) {
        // With IGNORE, insert returns -1 instead of throwing when the row conflicts, for example
        // on an existing srno.
        val id: Long = insert(objList)
        if (id == -1L) {
            update(objList)
        }
    }

    // Rows whose insert was ignored (id -1) are updated instead
    @Transaction
    fun insertOrUpdate(objList: ArrayList<GroupChatInfoList>) {
        try {
            val mIdsList = insertList(objList)
            val mUpdateList = ArrayList<GroupChatInfoList>()
            for (i in mIdsList.indices) {
                if (mIdsList[i] == -1L) {
                    mUpdateList.add(objList[i])
                }
            }
            if (mUpdateList.isNotEmpty()) {
                updateList(mUpdateList)
            }
        } catch (e: Exception) {
        }
    }
}
