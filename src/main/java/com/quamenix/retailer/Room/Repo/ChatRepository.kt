/*
 * Wraps the getMyChat DAO of CanDatabase for the recent-chat list, binding the database once in
 * init and forwarding each call. Deletes do nothing when databaseHelper is null. In that case
 * getAllData throws NullPointerException through !!, while getAllDataById returns null.
 */
package com.quamenix.retailer.Room.Repo

import androidx.lifecycle.LiveData
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.RecentChatList

class ChatRepository {

    private var mRepository:ChatRepository? = null
    var databaseHelper:CanDatabase? = null


    init {
        databaseHelper = initializeDB()
    }
    /**
     * Reuses CanDatabase.INSTANCE when it is set and opens the database through getDatabase()
     * otherwise.
     */
    private fun initializeDB():CanDatabase {
        return if (CanDatabase.INSTANCE != null){
            CanDatabase.INSTANCE!!
        }else{
            CanDatabase.getDatabase()
        }
    }

    /**
     * The cache is a field of this object, so the first call builds a new ChatRepository and later
     * calls on the same object return it.
     */
    fun getInstance():ChatRepository{
        if (mRepository == null){
            mRepository = ChatRepository()
        }
        return mRepository!!
    }

    fun getAllData(): LiveData<List<RecentChatList?>?> {
        return databaseHelper?.getMyChat()?.getAllData()!!
    }

    fun deleteSingleData(id: String) {
        databaseHelper?.getMyChat()?.deleteSingleData(id)
    }

    fun getAllDataById(pathStr: String): LiveData<List<RecentChatList?>?>? {
        return databaseHelper?.getMyChat()?.getAllDataById(pathStr)
    }

    fun deleteAllTask() {
        databaseHelper?.getMyChat()?.deleteAllTask()
    }
}
