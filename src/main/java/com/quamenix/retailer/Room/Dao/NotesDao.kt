/*
 * Stores notes in notes_table through Room and exposes them as LiveData: all notes, notes whose
 * mobileNo is not the text 'null', or notes matched by id, list name or reminder time. Separate
 * statements update a note's reminder time or description, or rename a list across notes.
 * insertOrUpdate upserts through an ignoring insert followed by an update for conflicts.
 */
package com.quamenix.retailer.Room.Dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.britetia.Room.Notes

@Dao
interface NotesDao {

    /**
     * IGNORE makes a duplicate key return -1 instead of throwing, so insertOrUpdate can detect it
     * and update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(notes: Notes): Long

    @Update
    fun update(mData: Notes)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertList(mData: ArrayList<Notes>): List<Long>

    @Update
    fun updateList(mData: ArrayList<Notes>)

    @Query("DELETE FROM notes_table")
    fun deleteAll()

    @Query("DELETE FROM notes_table WHERE id = :id")
    fun deleteSingleNote(id: String)

    /**
     * Overwrites remindTime with the given text for the note whose id matches; no other field
     * changes.
     */
    @Query("UPDATE notes_table SET remindTime = :strDueDt WHERE id = :id")
    fun updateReminder(strDueDt: String, id: String)

    @Query("SELECT * FROM notes_table ORDER BY name ASC")
    fun getAllNotes(): LiveData<List<Notes>>

    /**
     * <> 'null' compares with the four-letter text, so rows holding that text are dropped, and SQL
     * NULL mobileNo rows are dropped too because the comparison is not true.
     */
    @Query("SELECT * FROM notes_table WHERE mobileNo <> 'null' ORDER BY name ASC")
    fun getAllMyNotes(): LiveData<List<Notes>>

    @Query("SELECT * FROM notes_table WHERE id = :id")
    fun getMyNotesById(id: String): LiveData<List<Notes>>

    /**
     * Both the list name and the mobileNo filter must match; notes with the text 'null' in
     * mobileNo never appear even when the name matches.
     */
    @Query("SELECT * FROM notes_table WHERE name = :mListName AND mobileNo <> 'null' ORDER BY name ASC")
    fun getMyNotesByName(mListName: String): LiveData<List<Notes>>

    /**
     * remindTime is compared by exact equality with the given text, so the value must match the
     * stored format exactly.
     */
    @Query("SELECT * FROM notes_table WHERE remindTime = :mListTime AND mobileNo <> 'null' ORDER BY name ASC")
    fun getMyNotesByTime(mListTime: String): LiveData<List<Notes>>

    /**
     * Moves every note with mobileNo not 'null' from list oldName to newName; the other notes keep
     * the old name.
     */
    @Query("UPDATE notes_table SET name = :newName WHERE name = :oldName AND mobileNo <> 'null'")
    fun editSingleNoteByList(oldName: String, newName: String)


    /**
     * The Int srno is compared with the id column.
     */
    @Query("UPDATE notes_table SET description = :name WHERE id = :srno")
    fun editSingleNote(srno: Int, name: String)

    fun insertOrUpdate(objList: Notes) {
        if (insert(objList) == -1L) {
            update(objList)
        }
    }

    /**
     * Each -1 in the returned IDs marks the note at the same index as existing, e.g. [-1, 12]
     * updates the first note only. Exceptions are caught and discarded.
     */
    fun insertOrUpdate(objList: ArrayList<Notes>) {
        try {
            val lst = insertList(objList)
            val updateList = ArrayList<Notes>()
            for (i in lst.indices) {
                if (lst[i] == -1L)
                    updateList.add(objList[i])
            }
            if (updateList.isNotEmpty()) updateList(updateList)
        } catch (e: Exception) {
        }
    }

    @Query("DELETE FROM notes_table")
    fun deleteContact()

}
