/*
 * Gives callers one object for reading and writing chat contacts, sent messages and group chat
 * info. Each call forwards to a DAO taken from CanDatabase: getChatContactList, getMessageSent or
 * getgroupChatInfo. The database is bound once in init, so every method works on the same
 * databaseHelper. Writes use safe calls and do nothing when databaseHelper is null. Reads ending
 * in !! throw NullPointerException in that case, while reads with a nullable LiveData return null
 * instead.
 */
package com.quamenix.retailer.Room.Repo

import androidx.lifecycle.LiveData
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.GroupChatInfoList
import com.weldetor.Room.MessageSentList
import java.util.ArrayList

class ChatContactListRepository {

    private var mRepository:ChatContactListRepository? = null
    var databaseHelper:CanDatabase? = null


    /**
     * Runs at construction, so databaseHelper is set before any method can reach it.
     */
    init {
        databaseHelper = initializeDB()
    }
    /**
     * Reuses the already-open CanDatabase.INSTANCE and calls CanDatabase.getDatabase() only when
     * that is null.
     */
    private fun initializeDB():CanDatabase {
        return if (CanDatabase.INSTANCE != null){
            CanDatabase.INSTANCE!!
        }else{
            CanDatabase.getDatabase()
        }
    }

    /**
     * The cached repository is held in this object's own field. The first call on an object builds
     * a new ChatContactListRepository, and later calls on that same object return it.
     */
    fun getInstance():ChatContactListRepository{
        if (mRepository == null){
            mRepository = ChatContactListRepository()
        }
        return mRepository!!
    }

    fun insertData(data: ChatContactListList) {
        databaseHelper?.getChatContactList()?.insertOrUpdate(data)
    }


    /**
     * Goes to the list overload of insertOrUpdate, so the whole batch is passed to the DAO in one
     * call.
     */
    fun insertDataAll(data: ArrayList<ChatContactListList>){
        databaseHelper?.getChatContactList()?.insertOrUpdate(data)
    }


    /**
     * The five arguments are handed over unchanged and in the same order the DAO's updateLastChat
     * receives them.
     */
    fun updateLastChat(mText: String, datetime: String, name: String, partySr: String, userId: String){
        databaseHelper?.getChatContactList()?.updateLastChat(mText,datetime,name,partySr, userId)
    }


    fun updateGroupName(mText: String, userId: String) {
        databaseHelper?.getChatContactList()?.updateGroupName(mText, userId)
    }

    fun updateGroupProfilePic(pic: String, userId: String) {
        databaseHelper?.getChatContactList()?.updateGroupProfilePic(pic, userId)
    }


    /**
     * The !! turns a null databaseHelper or a null DAO result into a NullPointerException, so
     * callers always get a non-null LiveData or an exception.
     */
    fun getAllData(s:String): LiveData<List<ChatContactListList>> {
       return databaseHelper?.getChatContactList()?.getAllData(s)!!
    }


    fun getRowCount(): LiveData<Int> {
        return databaseHelper?.getChatContactList()?.getRowCount()!!
    }

    fun getUserByData(userId: String): LiveData<List<ChatContactListList>> {
        return databaseHelper?.getChatContactList()?.getUserByData(userId)!!
    }

    fun deleteSingleData(userId: String) {
        databaseHelper?.getChatContactList()?.deleteSingleData(userId)
    }

    fun deleteAllTask() {
        databaseHelper?.getChatContactList()?.deleteAllTask()
    }

    fun insertMessageData(data: MessageSentList) {
        databaseHelper?.getMessageSent()?.insertOrUpdate(data)
    }

    fun getAllDataChatBySr(s: Int): LiveData<List<MessageSentList>> {
        return databaseHelper?.getMessageSent()?.getAllDataBySr(s)!!
    }

    /**
     * The two-id overload reads through getAllDataById. The single-id overload below reads through
     * getGroupAllDataById instead.
     */
    fun getSentMessage(userId:String, myUserId:String): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getAllDataById(userId,myUserId)
    }

    fun getAllChatData(): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getAllData()
    }

    fun getSentMessage(userId:String): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getGroupAllDataById(userId)
    }

    fun getRowCountChat(): LiveData<Int> {
        return databaseHelper?.getMessageSent()?.getRowCountChat()!!
    }

    /**
     * Always passes false as the last argument, so neither overload here can request the opposite
     * flag value.
     */
    fun getUnSeenMessage(userId:String, myUserId:String): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getUnSeenMessage(userId,myUserId,false)
    }

    fun getUnSeenMessage(userId:String): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getUnSeenMessage(userId,false)
    }

    fun getDataById(msgId:String): LiveData<List<MessageSentList>>? {
        return databaseHelper?.getMessageSent()?.getDataById(msgId)
    }


    /**
     * The seen flag and date are applied to the message matched by msgID, with the arguments
     * passed in DAO order.
     */
    fun updateSeenChat(isSeen:Boolean,seenDt:String,msgID:String){
        databaseHelper?.getMessageSent()?.updateSeenChat(isSeen,seenDt,msgID)
    }

    fun deleteSingleChat(msgID:String){
        databaseHelper?.getMessageSent()?.deleteSingleData(msgID)
    }

    fun insertChatInfoData(data: GroupChatInfoList) {
        databaseHelper?.getgroupChatInfo()?.insertOrUpdate(data)
    }


    /**
     * Both ids are needed to match a row, and the result is null rather than an exception when
     * databaseHelper is null.
     */
    fun getDataChatInfo(msgId:String,groupId:String): LiveData<List<GroupChatInfoList>>? {
        return databaseHelper?.getgroupChatInfo()?.getDataById(msgId,groupId)
    }
}
