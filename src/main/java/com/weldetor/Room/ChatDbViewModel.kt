/*
 * ViewModel that takes a ChatRepository from getInstance() when it is built. It passes the
 * repository's chat LiveData straight through. It runs single and bulk deletes on the IO
 * dispatcher inside viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.weldetor.Room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.Room.Repo.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatDbViewModel(application: Application) : AndroidViewModel(application) {
    private var dbRepo: ChatRepository? = null
    init {
        initRepo()
    }
    private val _cartItemLiveData = MutableLiveData<CallHistory>()

    private fun initRepo() {
        if (dbRepo == null) dbRepo = ChatRepository().getInstance()
    }

    /**
     * The getter calls the repository on every read, so each access may return a different
     * LiveData instance.
     */
    val allData: LiveData<List<RecentChatList?>?>
        get() = dbRepo!!.getAllData()

    fun getAllDataByParthStr(pathStr : String): LiveData<List<RecentChatList?>?> {
        // The !! throws if the repository returns null for this path.
        return dbRepo!!.getAllDataById(pathStr)!!
    }

    fun deleteSingleData(id : String){
        viewModelScope.launch(Dispatchers.Main) {
            // Adding Dispatchers.IO moves the database delete off the main thread while the
            // coroutine stays tied to viewModelScope.
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteSingleData(id)
            }
        }
    }
    fun deleteAllTask(){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllTask()
            }
        }
    }

}
