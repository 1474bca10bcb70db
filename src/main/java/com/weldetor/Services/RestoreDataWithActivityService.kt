package com.weldetor.Services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.coroutineScope
import com.britetia.Room.Notes
import com.cyrivex.event.BackupEvent
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Receiver.BootReceiver
import com.weldetor.Room.Attachment
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.MyList
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Activities.notes.NotesBackupActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Restores a backup from the drive service held by NotesBackupActivity into Room. onStart finds
 * the backup file, readFileNotes downloads it, and saveNotesData splits its JSON into notes, lists
 * and attachments, each written on Dispatchers.IO. After the notes are stored, rebootAlarm
 * reschedules reminders and finally stops the service.
 */
class RestoreDataWithActivityService : LifecycleService() {

    private val TAG = "BackupDataService"
    /**
     * Assigned in onStart before the drive query begins, so the save methods and rebootAlarm,
     * which run from its callbacks, find it set.
     */
    lateinit var notesDatabase: CanDatabase
    /**
     * Set in onStart to the drive ID of the backup file matched by name.
     */
    var mExistNotesFileId: String = ""
    var mExistListFileId: String = ""
    var mExistAttachmentFileId: String = ""
    /**
     * Becomes true in onStart once the notes backup file has been found.
     */
    var flagForNotes: Boolean = false
    var flagForAttachment: Boolean = false
    var flagForList: Boolean = false
    var empName = ""
    /**
     * These lists are only appended to, and the whole list is handed to insertOrUpdate, so entries
     * from an earlier parse in the same service instance are written again.
     */
    var mListNotesData: ArrayList<Notes> = ArrayList()
    var mListMyListData: ArrayList<MyList> = ArrayList()
    var mListAttachmentData: ArrayList<Attachment> = ArrayList()
    private var mAlarmReceiver: AlarmReceiver? = null
    /**
     * Each Room insert launched by a save method is added here, so rebootAlarm can wait for every
     * write to finish before calling stopSelf.
     */
    private val mInsertJobs = ArrayList<Job>()


    /**
     * Reached through Service's default onStartCommand. Calling super first lets LifecycleService
     * move the lifecycle to STARTED, which the LiveData observer in rebootAlarm needs before it
     * receives data.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        try {
            notesDatabase = CanDatabase.getDatabase()
            mAlarmReceiver = AlarmReceiver()

            // If the helper is null, the !! throws and the catch below swallows it, so no restore
            // takes place.
            NotesBackupActivity.mDriveServiceHelper!!.queryFiles()
                .addOnSuccessListener { fileList ->
                    for (file in fileList.files) {
                        // Only the first file with this exact name is used, because the break ends
                        // the scan; if no file matches, nothing further happens.
                        if (file.name == "NOTES_BACK_UP_SINGLE_MOBILE_CRM") {

                            mExistNotesFileId = file.id
                            flagForNotes = true

                            readFileNotes(mExistNotesFileId)
                            break
                        }
                    }
                }
                .addOnFailureListener { exception ->
                    Log.e(TAG, "Unable to query files.", exception)
                }
        } catch (e: Exception) {
            e.message
        }
    }

    private var mOpenFileId: String? = null
    /**
     * Downloads the file asynchronously; its text reaches saveNotesData only on success, and a
     * failure is just logged.
     */
    private fun readFileNotes(fileId: String) {
        if (NotesBackupActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file $fileId")
            NotesBackupActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener { nameAndContent ->
                    val name = nameAndContent.first
                    val content = nameAndContent.second
                    setReadWriteMode(fileId)

                    // The content is expected to be one JSON object holding "notes", "list" and
                    // "attachment" arrays.
                    saveNotesData(content)

                }
                .addOnFailureListener { exception ->
                    Log.e(
                        TAG, "Couldn't read file.", exception
                    )
                }
        }
    }

    /**
     * Marks the file as being opened for reading or writing.
     *
     * @param fileId the ID of the file being read/written.
     */
    private fun setReadWriteMode(fileId: String) {
        mOpenFileId = fileId
    }


    /**
     * Parses an array of objects with string fields id, type, name, path and date. The activity
     * gets the event once the array parses: after the insert when there are attachments, or at
     * once when the array is empty.
     */
    private fun saveAttachments(fileContent: String) {
        try {
            var objMain = JSONArray(fileContent)

            if (objMain.length() > 0) {
                // The range is inclusive, so a length of 3 gives indices 0, 1 and 2.
                for (iCtr in 0..(objMain.length() - 1)) {

                    var objSub = objMain.getJSONObject(iCtr)

                    mListAttachmentData.add(

                        Attachment(
                            "" + objSub.getString("id"),
                            "" + objSub.getString("type"),
                            "" + objSub.getString("name"),
                            "" + objSub.getString("path"),
                            "" + objSub.getString("date")
                        )
                    )
                }

                // The insert runs on Dispatchers.IO inside the service's lifecycle scope, which is
                // cancelled when the service is destroyed.
                mInsertJobs += lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {


                        notesDatabase.myAttachment.insertOrUpdate(mListAttachmentData)

                        // The event is posted from the IO thread after the insert, so subscribers
                        // see it only once the attachments are stored.
                        sendMessageToActivity()
                    }
                }

            } else {
                sendMessageToActivity()
            }

        } catch (e: Exception) {
        }
    }


    /**
     * getJSONArray throws if any of the three keys is missing, and the catch then drops the whole
     * restore. Lists and attachments are handled only after the notes array parses.
     */
    private fun saveNotesData(fileContent: String) {
        try {
            var ls = JSONObject(fileContent)

            var objMainNotes = ls.getJSONArray("notes")
            var objMainList = ls.getJSONArray("list")
            var objMainAttachment = ls.getJSONArray("attachment")

            // The notes array is turned into text and parsed again into a separate JSONArray.
            var objMain = JSONArray("" + objMainNotes)

            // With no notes, no insert is launched and rebootAlarm is not reached from here.
            if (objMain.length() > 0) {
                for (iCtr in 0..(objMain.length() - 1)) {

                    var objSub = objMain.getJSONObject(iCtr)

                    // Notes takes eleven positional strings, so this key order must match its
                    // constructor.
                    mListNotesData.add(

                        Notes(
                            "" + objSub.getString("id"),
                            "" + objSub.getString("name"),
                            "" + objSub.getString("ct_date"),
                            "" + objSub.getString("strike"),
                            "" + objSub.getString("date_time"),
                            "" + objSub.getString("note"),
                            "" + objSub.getString("tag"),
                            "" + objSub.getString("mSortList"),
                            "" + objSub.getString("mSortTime"),
                            "" + objSub.getString("isRepeat"),
                            "" + objSub.getString("repeatDays")
                        )
                    )

                }

                // Once withContext returns, the coroutine is back on Main. That matters because
                // rebootAlarm calls LiveData.observe, which must run on the main thread.
                mInsertJobs += lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {


                        notesDatabase.notes.insertOrUpdate(mListNotesData)


                    }
                    //Set Alarm For Notes, once the restored notes are stored...
                    rebootAlarm()
                }
            }

            // "" + turns each array back into JSON text for the save methods. Their inserts may
            // run at the same time as the notes insert.
            saveListData("" + objMainList)
            saveAttachments("" + objMainAttachment)


        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Observes every stored note with the service as lifecycle owner. Each emission walks all
     * notes, schedules those that have a date_time and then queues the stop.
     */
    private fun rebootAlarm() {
        var myNotes = notesDatabase.notes.getAllMyNotes()

        try {


            myNotes.observe(this, {

                for (i in it) {

                    // An empty date_time means the note has no reminder.
                    if (i.date_time != "") {
                        val day = i.srno
                        val mId = i.id

                        val mDate = i.date_time
                        val notesDate = mDate.split(" ")[0]

                        // date_time must match this pattern, e.g. "05-Mar-2024 09:30 PM"; a
                        // note with any other text gets no alarm.
                        val formatter =
                            SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                        val mDateFormat = try {
                            formatter.parse(mDate)
                        } catch (e: Exception) {
                            null
                        } ?: continue
                        // Milliseconds since the epoch. The formatter has no time zone set, so the
                        // text is read in the device's default zone.
                        val mTimeFormat = mDateFormat.time


                        // Passes the trigger time and the note's fields, tagged "notes", to
                        // onSchedulAlarm.
                        onSchedulAlarm(
                            this@RestoreDataWithActivityService,
                            mTimeFormat,
                            "" + i.mSortList,
                            "" + i.name,
                            i.isRepeat,
                            i.date_time,
                            mId,
                            i.repeatDays,
                            "notes",
                            ""
                        )


                    }
                }


                // The service stops after a full pass over the notes, once the pending inserts
                // have finished.
                lifecycle.coroutineScope.launch {
                    // Waits for the notes, list and attachment inserts. The notes job ends once
                    // its call to rebootAlarm returns, so this join also waits on it.
                    mInsertJobs.joinAll()
                    stopSelf()
                }
            })
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Schedules a broadcast to BootReceiver 6000 ms (six seconds) from now, choosing the
     * AlarmManager call by API level.
     */
    private fun setBootAlarm() {
        try {
            val mSetBootalarm = Intent(this, BootReceiver::class.java)

            val mBootPendIntent = PendingIntent.getBroadcast(
                this, 234324243, mSetBootalarm,
                PendingIntent.FLAG_MUTABLE
            )

            val mBootAlarm = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // API 23 and up uses setExactAndAllowWhileIdle, API 19 to 22 uses setExact, and older
            // versions fall back to set.
            if (Build.VERSION.SDK_INT >= 23) {
                // Wakes up the device in Doze Mode
                mBootAlarm.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 6000,
                    mBootPendIntent
                )
            } else if (Build.VERSION.SDK_INT >= 19) {
                mBootAlarm.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 6000,
                    mBootPendIntent
                )
            } else {
                mBootAlarm.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 6000,
                    mBootPendIntent
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each object contributes only its "name" field. No event is posted from here; the insert is
     * only tracked in mInsertJobs.
     */
    private fun saveListData(fileContent: String) {
        try {
            var objMain = JSONArray(fileContent)


            if (objMain.length() > 0) {
                for (iCtr in 0..(objMain.length() - 1)) {

                    var objSub = objMain.getJSONObject(iCtr)

                    mListMyListData.add(

                        MyList(
                            "" + objSub.getString("name")
                        )
                    )
                }

                mInsertJobs += lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {


                        notesDatabase.myListData.insertOrUpdate(mListMyListData)


                    }
                }
            }

        } catch (e: Exception) {
        }
    }


    /**
     * Same download path as readFileNotes, but the text is parsed only as list data.
     */
    private fun readFileList(fileId: String) {
        if (NotesBackupActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file $fileId")
            NotesBackupActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener { nameAndContent ->
                    val name = nameAndContent.first
                    val content = nameAndContent.second
                    setReadWriteMode(fileId)

                    saveListData(content)

                }
                .addOnFailureListener { exception ->
                    Log.e(
                        TAG, "Couldn't read file.", exception
                    )
                }
        }
    }

    /**
     * Same download path as readFileNotes, but the text is parsed only as attachments, which also
     * posts the event.
     */
    private fun readFileAttachment(fileId: String) {
        if (NotesBackupActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file $fileId")
            NotesBackupActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener { nameAndContent ->
                    val name = nameAndContent.first
                    val content = nameAndContent.second
                    setReadWriteMode(fileId)

                    saveAttachments(content)

                }
                .addOnFailureListener { exception ->
                    Log.e(
                        TAG,
                        "Couldn't read file.",
                        exception
                    )
                }
        }
    }

    /**
     * Posts a BackupEvent carrying "2" on the default EventBus; only subscribers registered there
     * receive it.
     */
    fun sendMessageToActivity() {
        val mMessage = BackupEvent("2")
        EventBus.getDefault().post(mMessage)
    }

}
