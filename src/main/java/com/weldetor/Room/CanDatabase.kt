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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(
    entities = [CountrycodeTB::class, UserDetailsModel::class, fetchChatDataModel.chatData::class, SentMessageModel::class,
        fetchChatDataModel.chatData.ForwardChatData::class,ChatContactListList::class,ChatContactListList.AdminData::class, SendMessageList::class,
        MyCrmLeadsProjectData::class, MyTimeListData::class, WorkFlowList::class, MyWorkflowProjectListData::class, MyWorkflowProjectListData.AssignedTo::class, MyTimeWorkflowListData::class, CallHistory::class,NotesListData::class,
        CrmLeadListList::class,CrmLeadListList.LeadData::class, PaidIncentiveTypeWiseData::class, Attachment::class, PaidIncentiveListData::class, CrmRating::class,
        GroupChatInfoClass::class,GroupChatInfoClass.AdminData::class,GroupChatInfoClass.GroupChatParticipant::class
    ], version = 1, exportSchema = false
)
/**
 * Room database for the app, stored in mobile_crm.db at schema version 1 with no exported schema.
 */
internal abstract class CanDatabase : RoomDatabase() {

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
    abstract fun getMyChat(): ChatDao
    abstract fun getChatContactList(): ChatContactListDao
    abstract fun getMessageSent(): MessageSentDao
    abstract fun getMyCrmLeadsProjectData(): MyCrmLeadsProjectDao
    abstract fun getMyTimeData(): MyTimeDao
    abstract fun getWorkFLow(): WorkFLowDao
    abstract fun getMyWorkflowProjectData(): MyWorkflowProjectDao
    abstract fun getMyTimeWorkflowData(): MyTimeWorkflowWorkDao
    abstract fun getCallHistory(): CallHistoryDao
    abstract fun getNotes(): NotesDao
    abstract fun getCrmLeads(): CrmLeadsDao
    abstract fun getMyListData(): MyListDao
    abstract fun getPaidIncentive(): PaidIncentiveDao
    abstract fun getMyAttachment(): AttachmentDao
    abstract fun getEmpData(): EmployeeListDao
    abstract fun getMyCrmLeadsLastSyncData(): CrmLeadsLastSyncDao
    abstract fun getPaidIncentiveTypeWise(): PaidIncentiveTypeWiseDao
    abstract fun getgroupChatInfo(): GroupChatInfoDao


    companion object {
        @Volatile
        var INSTANCE: CanDatabase? = null
        val DB_NAME = "mobile_crm.db"
        /**
         * Builds the single shared instance with the country code refill callback. Whichever
         * getDatabase overload runs first creates the instance, so the callback is registered only
         * if this overload is called first.
         */
        fun getDatabase(context: Context, scope: CoroutineScope): CanDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        CanDatabase::class.java, DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .addCallback(WordDatabaseCallback(scope))
                        .build()
                }
            }
            return INSTANCE!!
        }

        /**
         * Same instance as above, built from the application context held by MobileCrm and without
         * the refill callback.
         */
        fun getDatabase(): CanDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    INSTANCE = Room.databaseBuilder(
                        MobileCrm.getInstance().applicationContext,
                        CanDatabase::class.java, DB_NAME
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
            return INSTANCE!!
        }

        // Refills the country code table every time the database is opened
        private class WordDatabaseCallback(
            private val scope: CoroutineScope
        ) : Callback() {

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                // If INSTANCE is still null at open time, the refill is skipped for that open.
                INSTANCE?.let { database ->
                    scope.launch(Dispatchers.IO) {
                        // Clearing first keeps repeated opens from piling up duplicate country
                        // rows.
                        database.dataDao().deleteAll()
                        database.dataDao().insertAll(CountrycodeTB.populateData())
                    }
                }
            }
        }


    }


}
