/*
 * Acts as the one bridge between screens and CallHistoryRepository for notes, call history, paid
 * incentives, lists, times and attachments. Writes, edits and deletes run as fire-and-forget
 * coroutines in viewModelScope, with the repository call moved to the IO dispatcher. Most reads
 * return the repository's LiveData unchanged, so observers get updates on their own. The only
 * shared state is dbRepo, which the constructor sets through initRepo. Every method relies on that
 * having happened first.
 */
package com.weldetor.ViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.Room.Repo.CallHistoryRepository
import com.britetia.Room.Notes
import com.britetia.Room.PaidIncentive
import com.britetia.Room.PaidIncentiveTypeWise
import com.weldetor.Room.Attachment
import com.weldetor.Room.CallHistory
import com.weldetor.Room.MyList
import com.weldetor.Room.MyTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallHistoryViewModel(application: Application) : AndroidViewModel(application){

    /**
     * Set once during construction. Every method dereferences it with !!, so it has to stay
     * non-null for the ViewModel's whole life.
     */
    var dbRepo : CallHistoryRepository? = null
    private val _cartItemLiveData = MutableLiveData<CallHistory>()
    /**
     * Holds the same object as _cartItemLiveData, but typed as read-only LiveData so observers
     * cannot post values into it.
     */
    var cartItemLiveData : LiveData<CallHistory> = _cartItemLiveData

    /**
     * Runs before any public method can be called, which is what the !! dereferences below depend
     * on.
     */
    init {
        initRepo()
    }

    /**
     * The null check means a second call keeps the existing repository rather than fetching
     * another from getInstance().
     */
    private fun initRepo(){
        if (dbRepo == null) {
            dbRepo = CallHistoryRepository().getInstance()
        }
    }

    fun insertNotes(data : Notes){
        // Adding Dispatchers.IO to the scope's context keeps the scope's Job but swaps the
        // dispatcher. The repository work leaves the main thread, and it is still cancelled when
        // the ViewModel is cleared. The method returns at once and the caller gets no completion
        // signal.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertNotes(data)
            }
        }
    }

    /**
     * Both strings go to the repository unchanged, so any format that strDueDt needs is checked
     * there or nowhere.
     */
    fun updateReminder(strDueDt : String, id : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.updateReminder(strDueDt, id)
            }
        }
    }
    /**
     * Pure pass-through with no coroutine. The repository decides on which thread the query runs
     * and when the LiveData emits.
     */
    fun getAllMyNotes() : LiveData<List<Notes>> {
        return dbRepo!!.getAllMyNotes()
    }

    fun getMyNotesByName(mListName : String): LiveData<List<Notes>> {
        return dbRepo!!.getMyNotesByName(mListName)
    }

    fun getMyNotesByNameTime(mListTime : String): LiveData<List<Notes>> {
        return dbRepo!!.getMyNotesByNameTime(mListTime)
    }

    fun getSingleNote(id : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.getSingleNote(id)
            }
        }

    }

    /**
     * Targets one note by its srno. The ByList variant below matches on an old name instead.
     */
    fun editNotes(srno : Int, name : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.editNotes(srno, name)
            }
        }
    }

    fun editSingleNoteByList(oldName : String, newName : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.editSingleNoteByList(oldName, newName)
            }
        }
    }


    /**
     * New call records reach storage only through this launch. Nothing is returned to the caller.
     */
    fun insertCalls(data : CallHistory){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertCalls(data)
            }
        }
    }


    fun getAllDeleteOfLimits(){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.getAllDeleteOfLimits()
            }
        }
    }

    /**
     * The public name differs from the repository method it forwards to, getAllHistory.
     */
    fun getMyCallHistory() : LiveData<List<CallHistory>> {
        return dbRepo!!.getAllHistory()
    }

    fun getMyCallHistoryFilter(isConnected : String) : LiveData<List<CallHistory>> {
        return dbRepo!!.getMyCallHistoryFilter(isConnected)
    }

    /**
     * Unlike the other delete-style methods, this calls the repository directly on the calling
     * thread, without a coroutine.
     */
    fun getDeleteHistory() {
        dbRepo!!.getAllDelete()
    }

    fun getMyCallHistoryDate(mDate: String): LiveData<List<CallHistory>> {
        return dbRepo!!.getMyCallHistoryDate(mDate)
    }

    fun getAllCallingWithNumber(phoneNo : String): LiveData<List<CallHistory>> {
        return dbRepo!!.getAllCallingWithNumber(phoneNo)
    }

    fun insertPaidIncentive(data: PaidIncentive) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertPaidIncentive(data)
            }
        }
    }
    fun getTypePaidIncentive(mType : String): LiveData<List<PaidIncentive>> {
        return dbRepo!!.getTypePaidIncentive(mType)
    }
    /**
     * Returns a plain Boolean on the caller's thread rather than LiveData, so the caller's thread
     * waits until the repository returns.
     */
    fun isTypePaidIncentive(mType : String):Boolean{
        return dbRepo!!.isTypePaidIncentive(mType)
    }
    fun getAllPaidIncentive(): LiveData<List<PaidIncentive>> {
        return dbRepo!!.getAllPaidIncentive()
    }
    fun getStatusPaidIncentive(mStatus : String): LiveData<List<PaidIncentive>> {
        return dbRepo!!.getStatusPaidIncentive(mStatus)
    }

    fun getIncentiveDelete() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.getIncentiveDelete()
            }
        }
    }

    fun getIncentiveDeleteTypeWise() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.getIncentiveDeleteTypeWise()
            }
        }
    }

    fun insertPaidIncentiveTypeWise(data: PaidIncentiveTypeWise) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertPaidIncentiveTypeWise(data)
            }
        }
    }
    /**
     * The public name differs from the repository method it forwards to,
     * getTypePaidIncentiveTypeWise.
     */
    fun getAllPaidIncentiveTypeWise(): LiveData<List<PaidIncentiveTypeWise>> {
        return dbRepo!!.getTypePaidIncentiveTypeWise()
    }

    fun insertMyList(data: MyList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertMyList(data)
            }
        }
    }

    /**
     * Works like editSingleNoteByList, matching on oldName and passing newName. The two run as
     * separate coroutines, so nothing here orders them.
     */
    fun editMyList(oldName : String, newName : String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.editMyList(oldName, newName)
            }
        }
    }

    fun getAllMyList(): LiveData<List<MyList>>{
        return dbRepo!!.getAllMyList()
    }

    /**
     * Deletes by name, so the name string must match the stored value exactly for the repository
     * to find it.
     */
    fun deleteSingleList(name : String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.deleteSingleList(name)
            }
        }
    }

    fun insertMyTime(data: MyTime) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertMyTime(data)
            }
        }
    }

    fun getAllMyTime(): LiveData<List<MyTime>>{
        return dbRepo!!.getAllMyTime()
    }

    fun insertAttachment(data: Attachment) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.insertAttachment(data)
            }
        }
    }

    fun getAllMyAttachment(id : String): LiveData<List<Attachment>>{
        return dbRepo!!.getAllMyAttachment(id)
    }

    /**
     * Runs the lookup on IO inside the scope. The method itself returns Unit to the caller.
     */
    fun getSingleAttachment(name: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo!!.getSingleAttachment(name)
            }
        }
    }

}
