/*
 * Reads and writes rows of attachment_table through Room, which generates the SQL for the
 * annotated inserts, updates, deletes and LiveData queries. The two default insertOrUpdate methods
 * build an upsert from an ignoring insert followed by an update of whatever was skipped.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.Room.Attachment

@Dao
interface AttachmentDao {

    /**
     * With IGNORE, a row whose key already exists is skipped and the call returns -1 instead of a
     * row ID; insertOrUpdate uses that -1 to decide when to update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(attachment: Attachment): Long

    @Update
    fun update(mData: Attachment)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<Attachment>): List<Long>

    @Update
    fun updateList(mData: ArrayList<Attachment>)

    @Query("DELETE FROM attachment_table")
    fun deleteAll()

    @Query("DELETE FROM attachment_table WHERE img_name = :img_name")
    fun deleteSingleNote(img_name: String)

    @Query("SELECT * FROM attachment_table WHERE id = :id")
    fun getAllAttachment(id: String): LiveData<List<Attachment>>

    /**
     * 'null' is matched as a text literal, so rows whose updateTime holds the word null are
     * excluded, and SQL NULL values fail != as well.
     */
    @Query("SELECT * FROM attachment_table WHERE updateTime != 'null' AND img_name = 'Image' AND catID = '2'")
    fun getAllMyAttachment(): LiveData<List<Attachment>>

    fun insertOrUpdate(objList: Attachment) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * insertList returns one ID per element in input order, so index i maps back to objList[i];
     * for example, results [4, -1] send only the second element to updateList. Exceptions from
     * either step are caught here and not passed on.
     */
    fun insertOrUpdate(objList: ArrayList<Attachment>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<Attachment>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM attachment_table")
    fun deleteContact()

}
