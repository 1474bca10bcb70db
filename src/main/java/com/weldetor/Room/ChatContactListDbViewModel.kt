/*
 * A ViewModel that passes reads and writes for chat contacts, sent messages and group chat info
 * through to a ChatContactListRepository. The repository is obtained once, when the ViewModel is
 * built. Each write starts a coroutine in viewModelScope, runs the repository call on
 * Dispatchers.IO and returns at once with no result. That work is cancelled when the ViewModel is
 * cleared. Each read returns the repository's LiveData directly and asserts that neither the
 * repository nor the result is null.
 */
package com.weldetor.Room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.Room.Repo.ChatContactListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatContactListDbViewModel(application: Application) : AndroidViewModel(application)  {
    /**
     * This is a public var. If it is set to null, every read throws NullPointerException through
     * its !!, while every write silently does nothing through ?.
     */
    var dbRepo: ChatContactListRepository? = null
    init {
        initRepo()
    }

    private fun initRepo() {
        if(dbRepo == null)
            // The value comes from calling getInstance on a freshly constructed
            // ChatContactListRepository, and only while dbRepo is still null.
            dbRepo = ChatContactListRepository().getInstance()
    }

    fun insertData(data: ChatContactListList) {
        viewModelScope.launch(Dispatchers.Main) {
            // Adding Dispatchers.IO moves the repository call off the main thread. The caller gets
            // no completion signal and no error back.
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertData(data)
            }
        }
    }

    fun insertDataAll(data: ArrayList<ChatContactListList>) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                // The whole list goes to the repository in one call, not one insert per item.
                dbRepo?.insertDataAll(data)
            }
        }
    }

    fun updateLastChat(mText: String, datetime: String, name: String,partySr: String,userId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                // All five values are passed through unchanged, in the same order, to the
                // repository's updateLastChat.
                dbRepo?.updateLastChat(mText,datetime, name, partySr,userId)
            }
        }
    }

    fun updateGroupName(mText: String,userId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.updateGroupName(mText,userId)
            }
        }
    }

    fun updateGroupProfilePic(pic: String,userId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.updateGroupProfilePic(pic,userId)
            }
        }
    }
    fun getAllData(s : String): LiveData<List<ChatContactListList>> {
        // The string s is passed through as is. The LiveData delivers values only to its
        // observers.
        return dbRepo!!.getAllData(s)
    }
    fun getRowCount():LiveData<Int>{
        return dbRepo!!.getRowCount()
    }
    fun getUserByData(userId : String): LiveData<List<ChatContactListList>> {
        return dbRepo!!.getUserByData(userId)
    }
    fun deleteSingleData(userId : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteSingleData(userId)
            }
        }
    }

    fun deleteAllTask() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllTask()
            }
        }
    }

    fun insertSentMessage(data: MessageSentList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMessageData(data)
            }
        }
    }

    // "single" chats are filtered by both user ids, group chats by the group id only
    fun getMySentMessage(userId: String,myUserId: String,mType: String): LiveData<List<MessageSentList>> {
        // The comparison is exact and case-sensitive, so a value such as "Single" takes the group
        // branch and ignores myUserId.
        return if (mType == "single") {
            // The second !! throws if the repository returns null instead of a LiveData.
            dbRepo!!.getSentMessage(userId, myUserId)!!
        }else{
            dbRepo!!.getSentMessage(userId)!!
        }
    }
    fun getRowCountChatRoom():LiveData<Int>{
        return dbRepo!!.getRowCountChat()
    }

    fun getAllDataChatBySr(mSr : Int): LiveData<List<MessageSentList>> {
        return dbRepo!!.getAllDataChatBySr(mSr)
    }
    fun getAllChatData(): LiveData<List<MessageSentList>> {
        return dbRepo!!.getAllChatData()!!
    }

    fun getUnSeenMessage(userId: String,myUserId: String,mType: String): LiveData<List<MessageSentList>> {
        // This uses the same branching as getMySentMessage: "single" filters by both ids, and
        // anything else filters by userId only.
        return if (mType == "single") {
            dbRepo!!.getUnSeenMessage(userId, myUserId)!!
        }else{
            dbRepo!!.getUnSeenMessage(userId)!!
        }
    }

    fun getDataById(msgId : String):LiveData<List<MessageSentList>>{
        return dbRepo!!.getDataById(msgId)!!
    }

    fun updateSeenChat(_isSeen: Boolean, seenDt: String,msgID: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Both the seen flag and the seen time are written for the single message msgID.
                dbRepo?.updateSeenChat(_isSeen,seenDt,msgID)
            }
        }
    }
    fun deleteSingleChat(msgID : String){
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteSingleChat(msgID)
            }
        }
    }

    /**
     * This overloads insertData by parameter type, and it calls insertChatInfoData rather than the
     * repository's insertData.
     */
    fun insertData(data: GroupChatInfoList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertChatInfoData(data)
            }
        }
    }
    fun getDataChatInfo(msgId: String,groupId: String): LiveData<List<GroupChatInfoList>> {
        // Rows are selected by both the message id and the group id.
        return dbRepo!!.getDataChatInfo(msgId,groupId)!!
    }
}
