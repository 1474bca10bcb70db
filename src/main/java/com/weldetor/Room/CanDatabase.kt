/*
 * Declares the app's Room database over the listed entity tables and exposes its DAOs as abstract
 * functions and properties for Room to implement. Callers get the shared instance from
 * getDatabase. The overload that takes a scope also attaches a callback which, on every open,
 * clears and reloads the country code table on that scope's IO dispatcher. Both overloads assign
 * the same INSTANCE, so whichever runs first decides whether that callback exists.
 */
package com.weldetor.Room

import android.content.Context

import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.quamenix.retailer.Room.Dao.AttachmentDao
import com.quamenix.retailer.Room.Dao.CallHistoryDao
import com.quamenix.retailer.Room.Dao.MyCrmLeadsProjectDao
import com.quamenix.retailer.Room.Dao.MyListDao
import com.quamenix.retailer.Room.Dao.MyTimeDao
import com.quamenix.retailer.Room.Dao.MyTimeWorkflowWorkDao
import com.quamenix.retailer.Room.Dao.MyWorkflowProjectDao
import com.quamenix.retailer.Room.Dao.NotesDao
import com.quamenix.retailer.Room.Dao.PaidIncentiveDao
import com.quamenix.retailer.Room.Dao.PaidIncentiveTypeWiseDao
import com.weldetor.MobileCrm
import com.weldetor.ApiClient.ApiResponseModels
import com.britetia.Room.Notes
import com.britetia.Room.PaidIncentive
import com.britetia.Room.PaidIncentiveTypeWise

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The database is at version 1 with no exported schema, so any later version bump relies on the
 * destructive fallback below and wipes local data.
 */
@Database(
    entities = [CountrycodeTB::class, ApiResponseModels.ResponsePassword::class, CallHistory::class, PaidIncentive::class, PaidIncentiveTypeWise::class,
        Notes::class, WorkFLowList::class, EmpList::class, MyList::class, MyTime::class, Attachment::class, MyTimeWorkflow::class, MyWorkflowProject::class,
        CrmLeadsList::class, MyCrmLeadsProject::class, MyCrmLeadsProjectDate::class, CrmLeadsLastSyncList::class,
        RecentChatList::class, ChatContactListList::class, MessageSentList::class, GroupChatInfoList::class
    ], version = 1, exportSchema = false
)
abstract class CanDatabase : RoomDatabase() {

    override fun createOpenHelper(config: DatabaseConfiguration?): SupportSQLiteOpenHelper {
        TODO("not implemented")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        TODO("not implemented")
    }

    override fun clearAllTables() {
    }

    abstract fun dataDao(): CountryDao
    abstract fun userLoginDataDao(): UserDetailsDao
    abstract val myChat: ChatDao
    @JvmName("myChatDao") fun getMyChat(): ChatDao = myChat
    abstract val chatContactList: ChatContactListDao
    @JvmName("chatContactListDao") fun getChatContactList(): ChatContactListDao = chatContactList
    abstract val messageSent: MessageSentDao
    @JvmName("messageSentDao") fun getMessageSent(): MessageSentDao = messageSent
    abstract val myCrmLeadsProjectData: MyCrmLeadsProjectDao
    abstract fun getMyTimeData(): MyTimeDao
    abstract val workFLow: WorkFLowDao
    abstract val myWorkflowProjectData: MyWorkflowProjectDao
    abstract val myTimeWorkflowData: MyTimeWorkflowWorkDao
    abstract fun getCallHistory(): CallHistoryDao
    abstract val notes: NotesDao
    @JvmName("notesDao") fun getNotes(): NotesDao = notes
    abstract val crmLeads: CrmLeadsDao
    abstract val myListData: MyListDao
    @JvmName("myListDao") fun getMyListData(): MyListDao = myListData
    abstract fun getPaidIncentive(): PaidIncentiveDao
    abstract val myAttachment: AttachmentDao
    @JvmName("attachmentDao") fun getMyAttachment(): AttachmentDao = myAttachment
    abstract val empData: EmployeeListDao
    abstract val myCrmLeadsLastSyncData: CrmLeadsLastSyncDao
    abstract fun getPaidIncentiveTypeWise(): PaidIncentiveTypeWiseDao
    abstract fun getgroupChatInfo(): GroupChatInfoDao


    companion object {
        /**
         * Volatile so that a write to INSTANCE made under the lock is seen by threads that read it
         * outside the lock.
         */
        @Volatile
        var INSTANCE: CanDatabase? = null
        val DB_NAME = "mobile_crm.db"
        /**
         * Builds the database from the application context on the first call, so no Activity is
         * retained. Later calls return the cached instance and ignore their scope.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): CanDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    // fallbackToDestructiveMigration drops and recreates the tables when no
                    // migration path exists for the stored version, instead of failing to open.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        CanDatabase::class.java, DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .addCallback(CountryCodeRefillCallback(scope))
                        .build()
                }
            }
            return INSTANCE!!
        }

        /**
         * Same lazy singleton, but it takes its context from MobileCrm.instance and registers no
         * callback. The country table is therefore refilled only if the scope overload created the
         * instance.
         */
        fun getDatabase(): CanDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE = Room.databaseBuilder(
                        MobileCrm.instance.applicationContext,
                        CanDatabase::class.java, DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
            return INSTANCE!!
        }

        // Refills the country code table every time the database is opened
        private class CountryCodeRefillCallback(
            private val scope: CoroutineScope
        ) : Callback() {

            /**
             * The work goes through INSTANCE's DAO rather than the raw db handle. If INSTANCE is
             * still null at open time, the refill is skipped.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                INSTANCE?.let { database ->
                    scope.launch(Dispatchers.IO) {
                        // Deleting before inserting keeps repeated opens from piling up duplicate
                        // rows. A null from populateData makes the !! throw inside the coroutine.
                        database.dataDao().deleteAll()
                        database.dataDao().insertAll(CountrycodeTB.populateData()!!)
                    }
                }
            }
        }


    }


}
