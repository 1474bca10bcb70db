/*
 * Puts one shared CanDatabase handle behind a single class whose data methods each forward to one
 * of its DAOs: call history, paid incentives (plain and type-wise), notes, lists, times and
 * attachments. The handle is resolved once, in init, before any method can run. Insert, update and
 * delete methods use safe calls, so they quietly do nothing if the handle or a DAO is null. Query
 * methods end with !!, so in that same case they throw NullPointerException instead of returning
 * null.
 */
package com.quamenix.retailer.Room.Repo

import androidx.lifecycle.LiveData

import com.britetia.Room.Notes
import com.britetia.Room.PaidIncentive
import com.britetia.Room.PaidIncentiveTypeWise
import com.weldetor.Room.Attachment
import com.weldetor.Room.CallHistory
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.MyList
import com.weldetor.Room.MyTime

class CallHistoryRepository {
    /**
     * Cache for getInstance. It lives on each instance, not in a companion object, so the same
     * object comes back only for repeated calls on one instance.
     */
    private var mRepository: CallHistoryRepository? = null

    var databaseHelper: CanDatabase? = null

    init {
        databaseHelper = initializeDB()
    }

    /**
     * Reuses the already opened CanDatabase.INSTANCE when one exists, and otherwise asks
     * getDatabase() for one. Either way, every repository shares that database rather than opening
     * its own.
     */
    private fun initializeDB(): CanDatabase? {
        return if (CanDatabase.INSTANCE != null)
            CanDatabase.INSTANCE!!
        else CanDatabase.getDatabase()
    }

    fun getInstance(): CallHistoryRepository {
        if (mRepository == null) {
            mRepository = CallHistoryRepository()
        }
        return mRepository!!
    }

    fun insertCalls(data: CallHistory) {
        // Whether a row with an existing key is replaced or added is decided by the DAO's
        // insertOrUpdate, not here.
        databaseHelper?.getCallHistory()?.insertOrUpdate(data) // insert data
    }

    fun getAllHistory() : LiveData<List<CallHistory>> {
        return databaseHelper?.getCallHistory()?.getAllHistory()!! // live all data history
    }

    /**
     * The connection flag is passed as a String and matched by the DAO exactly as given.
     */
    fun getMyCallHistoryFilter(isConnected: String): LiveData<List<CallHistory>> {
        return databaseHelper?.getCallHistory()?.getMyCallHistoryFilter(isConnected)!!
    }

    /**
     * Despite the get prefix this deletes rows and returns nothing. The limit itself is defined
     * inside deleteCallsAfterLimit.
     */
    fun getAllDeleteOfLimits() {
        databaseHelper?.getCallHistory()?.deleteCallsAfterLimit()
    }

    fun getAllDelete() {
        databaseHelper?.getCallHistory()?.deleteAll()
    }

    fun getMyCallHistoryDate(mDate: String): LiveData<List<CallHistory>> {
        return databaseHelper?.getCallHistory()?.getMyCallHistoryDate(mDate)!!
    }

    fun getAllCallingWithNumber(phoneNo: String): LiveData<List<CallHistory>> {
        return databaseHelper?.getCallHistory()?.getAllContactWithNumber(phoneNo)!!
    }

    fun insertPaidIncentive(data: PaidIncentive) {
        databaseHelper?.getPaidIncentive()?.insertOrUpdate(data)
    }

    fun getTypePaidIncentive(mType: String) : LiveData<List<PaidIncentive>> {
        return databaseHelper?.getPaidIncentive()?.getTypePaidIncentive(mType)!!
    }

    /**
     * Unlike the LiveData queries, this returns its answer directly, so it runs the lookup on the
     * calling thread.
     */
    fun isTypePaidIncentive(mType: String) : Boolean {
        return databaseHelper?.getPaidIncentive()?.isTypePaidIncentive(mType)!!
    }

    fun getAllPaidIncentive() : LiveData<List<PaidIncentive>> {
        return databaseHelper?.getPaidIncentive()?.getAllPaidIncentive()!!
    }

    fun getStatusPaidIncentive(mStatus: String) : LiveData<List<PaidIncentive>> {
        return databaseHelper?.getPaidIncentive()?.getStatusPaidIncentive(mStatus)!!
    }

    fun getIncentiveDelete() {
        databaseHelper?.getPaidIncentive()?.deleteAll()
    }

    fun insertPaidIncentiveTypeWise(data: PaidIncentiveTypeWise) {
        databaseHelper?.getPaidIncentiveTypeWise()?.insertOrUpdate(data)
    }

    /**
     * Takes no type argument and returns every type-wise incentive row.
     */
    fun getTypePaidIncentiveTypeWise() : LiveData<List<PaidIncentiveTypeWise>> {
        return databaseHelper?.getPaidIncentiveTypeWise()?.getAllPaidIncentive()!!
    }

    fun getIncentiveDeleteTypeWise() {
        databaseHelper?.getPaidIncentiveTypeWise()?.deleteAll()
    }

    fun insertNotes(data: Notes) {
        databaseHelper?.getNotes()?.insertOrUpdate(data)
    }

    /**
     * Sets the due-date string on the note whose id matches; notes with other ids are untouched.
     */
    fun updateReminder(strDueDt: String, id: String) {
        databaseHelper?.getNotes()?.updateReminder(strDueDt, id)
    }

    fun getAllMyNotes() : LiveData<List<Notes>> {
        return databaseHelper?.getNotes()?.getAllMyNotes()!!
    }

    fun getMyNotesByName(mListName: String) : LiveData<List<Notes>> {
        return databaseHelper?.getNotes()?.getMyNotesByName(mListName)!!
    }

    fun getMyNotesByNameTime(mListTime: String) : LiveData<List<Notes>> {
        return databaseHelper?.getNotes()?.getMyNotesByTime(mListTime)!!
    }

    /**
     * Despite its name this deletes the note with the given id and returns nothing.
     */
    fun getSingleNote(id: String) {
        databaseHelper?.getNotes()?.deleteSingleNote(id)
    }

    /**
     * Targets one note by its srno number, unlike editSingleNoteByList, which matches on the old
     * list name.
     */
    fun editNotes(srno: Int, name: String) {
        databaseHelper?.getNotes()?.editSingleNote(srno, name)
    }

    // change single note in list of notes by list wise
    fun editSingleNoteByList(oldName: String, newName : String) {
        databaseHelper?.getNotes()?.editSingleNoteByList(oldName, newName)
    }

    fun insertMyList(data: MyList) {
        databaseHelper?.getMyListData()?.insertOrUpdate(data)
    }

    // change single list new name and old name  (update list)
    fun editMyList(oldName: String, newName: String) {
        // Only the MyList DAO is changed here; notes filed under the old list name are renamed
        // separately through editSingleNoteByList.
        databaseHelper?.getMyListData()?.editSingleNote(oldName, newName)
    }

    fun getAllMyList() : LiveData<List<MyList>> {
        return databaseHelper?.getMyListData()?.getAllMyList()!!
    }

    fun deleteSingleList(name: String) {
        databaseHelper?.getMyListData()?.deleteSingleList(name)
    }

    fun insertMyTime(data: MyTime) {
        databaseHelper?.getMyTimeData()?.insertOrUpdate(data)
    }

    fun getAllMyTime() : LiveData<List<MyTime>> {
        return databaseHelper?.getMyTimeData()?.getAllMyTime()!!
    }

    fun insertAttachment(data: Attachment) {
        databaseHelper?.getMyAttachment()?.insertOrUpdate(data)
    }

    fun getAllMyAttachment(id: String) : LiveData<List<Attachment>> {
        return databaseHelper?.getMyAttachment()?.getAllAttachment(id)!!
    }

    /**
     * Despite its name this deletes the attachment matched by name and returns nothing.
     */
    fun getSingleAttachment(name: String) {
        databaseHelper?.getMyAttachment()?.deleteSingleNote(name)
    }
}
