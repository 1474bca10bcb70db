package com.weldetor.Room

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.britetia.Room.Notes
import com.quamenix.retailer.Room.Repo.CallHistoryRepository
import com.quamenix.retailer.Room.Repo.CrmLeadsRepository
import com.quamenix.retailer.Room.Repo.WorkFlowRepository
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each job stores through the repository the app calls and reads back through the app's own Room database. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @After
    fun closeDb() {
        CanDatabase.INSTANCE?.close()
        CanDatabase.INSTANCE = null
    }

    // Room refuses queries on the main thread, as the app's ViewModels do their writes on Dispatchers.IO.
    private fun io(block: () -> Unit) {
        var failure: Throwable? = null
        val t = Thread { try { block() } catch (e: Throwable) { failure = e } }
        t.start(); t.join()
        failure?.let { throw it }
    }

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        var seen = false
        val observer = Observer<T> { value = it; seen = true }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (!seen && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        assertTrue("no value from $this", seen)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Test
    fun leadIsStoredAndReadBackByTabPipelineAndType() {
        val repo = CrmLeadsRepository().getInstance()
        val lead = CrmLeadsList("L1", "Asha", "a@x.in", "Ravi", null, "01-Jan-2024", "", "", "", "", "", "50", "1200",
            "Web", "9800000001", "P7", "Sales", "91", "Acme", "Mr Jain", "2", "Proposal", "E5", "U1", "Call back",
            "Ravi", "0", "open", "today", "", "", "", "", "deal")
        io { repo.insertData(lead) }
        val leads = repo.getAllData("open", "P7", "deal").await()
        assertEquals(listOf("L1"), leads.map { it.leadID })
        assertEquals("Mr Jain", leads[0].contactName)
        assertTrue(repo.getAllData("won", "P7", "deal").await().isEmpty())
    }

    @Test
    fun workflowTaskIsStoredAndMarkedDone() {
        val repo = WorkFlowRepository().instance
        val task = WorkFLowList("T9", "9", "PR1", "Send quote", "to Acme", "App", "High", "Sales", "E5", "Asha",
            "Ravi", "Pending", "02-Jan-2024", "01-Jan-2024", "01-Jan-2024", "#ff0000", "1", "myTask", "today", "0", "", "", "")
        io { repo.insertData(task) }
        assertEquals("Send quote", repo.getAllData("myTask").await().single().taskTitle)
        io { repo.updateMarkAsDone("T9") }
        assertEquals("true", repo.getAllData("myTask").await().single().strike)
    }

    @Test
    fun noteIsStoredWithItsListAndAttachment() {
        val repo = CallHistoryRepository().getInstance()
        val note = Notes("N1", "Buy paper", "01-Jan-2024", "0", "", "A4 reams", "", "Office", "today", "Once", "")
        io {
            repo.insertMyList(MyList("Office"))
            repo.insertNotes(note)
            repo.insertAttachment(Attachment("N1", "audio", "rec1.mp3", "/sdcard/rec1.mp3", "01-Jan-2024 10:00"))
        }
        assertEquals(listOf("Office"), repo.getAllMyList().await().map { it.name })
        assertEquals("A4 reams", repo.getMyNotesByName("Office").await().single().note)
        assertEquals("rec1.mp3", repo.getAllMyAttachment("N1").await().single().name)

        // Saving the note again under the same id replaces it, as NotesActivity.updateNote relies on.
        io { repo.insertNotes(note.copy(name = "Buy A4 paper")) }
        assertEquals("Buy A4 paper", repo.getMyNotesByName("Office").await().single().name)
    }

    @Test
    fun callHistoryRowIsStoredAndFilteredByConnection() {
        val repo = CallHistoryRepository().getInstance()
        io {
            repo.insertCalls(CallHistory("r1", "9800000001", "01-Jan-2024 10:00", "1", "Mr Jain", "65", "dialer", "L1"))
            repo.insertCalls(CallHistory("r2", "9800000002", "01-Jan-2024 11:00", "0", "Ms Rao", "0", "dialer", ""))
        }
        assertEquals(listOf("r2", "r1"), repo.getAllHistory().await().map { it.rowNumber })
        assertEquals(listOf("r1"), repo.getMyCallHistoryFilter("1").await().map { it.rowNumber })
    }

    @Test
    fun signedInUserIsStoredAndReadBack() {
        val dao = CanDatabase.getDatabase(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO)).userLoginDataDao()
        val repo = LoginDetailRepositoryDb(dao)
        val signedIn = ApiResponseModels.ResponsePassword(token = "tok-1", isEmployee = true,
            user = ApiResponseModels.ResponsePassword.User(userID = "U1", userName = "asha", empPartyName = "Asha Rao", empPartyACTBSr = "E5"))
        io { runBlocking { repo.insertUser(signedIn) } }
        val stored = repo.storedUser.await()
        assertEquals("tok-1", stored.token)
        assertEquals("Asha Rao", stored.user.empPartyName)
        assertTrue(stored.isEmployee)

        // Signing out (LoginActivity) deletes the stored user.
        io { runBlocking { repo.deleteUser() } }
        assertNull(LoginDetailRepositoryDb(dao).storedUser.await())
    }

    @Test
    fun sqliteDbKeepsRemindersAndLeavesOutDoneOnes() {
        val db = SqliteDb(RuntimeEnvironment.getApplication())
        fun reminder(title: String, repeatType: String) = ApiResponseModels.ReminderModel(dealId = "D7", title = title, name = "Mr Jain",
            phoneCode = "91", phone = "9800000001", remarks = "", purpose = "Call", date = "05-Mar-2024", time = "1709600000000",
            repeat = "false", repeatNo = "0", repeatType = repeatType, mDealType = "deal", address = "", value = "1200",
            source = "Web", rating = "2", percentage = "50")
        val id = db.addReminder(reminder("Call back", "Once"))
        db.addReminder(reminder("Old call", "Done"))
        assertEquals("Call back", db.getReminder(id)!!.title)
        assertEquals(listOf("Call back"), db.getRemindersByDealIdUnMarked("D7").map { it.title })
    }

    @Test
    fun asSqlLiteDeletesOnePipelinesOfflineFields() {
        val db = AsSqlLite(RuntimeEnvironment.getApplication())
        fun field(name: String, pipeline: String) = ApiResponseModels.PipelineOfflineReposse.Response.ObjPipeLineFormsLst(
            fieldID = name, fieldName = name, fieldType = "text", pipeLineID = pipeline, pipeLineName = "Sales $pipeline")
        db.insertPipelineDataOfflineBulk(listOf(field("Budget", "P1"), field("Site visit", "P1"), field("Budget", "P2")))
        db.deletePipelineData("P1")
        db.getPipelineOfflineList()!!.use { c ->
            val left = generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("pipeLineID")) else null }.toList()
            assertEquals(listOf("P2"), left)
        }
    }
}
