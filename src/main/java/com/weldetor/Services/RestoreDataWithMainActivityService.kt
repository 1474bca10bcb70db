/*
 * Restores notes, lists and attachments from a backup file on Drive into the local Room database,
 * then reschedules note reminders. onStart searches the Drive file list for the backup by name and
 * passes its id to readFileNotes. saveNotesData parses the file's JSON object and hands its "list"
 * and "attachment" arrays to saveListData and saveAttachments. saveAttachments then posts an event
 * and calls rebootAlarmAfterInserts, which waits on the two stored insert jobs before rescheduling
 * alarms and stopping the service. The parsed-row lists and the job handles are the state shared
 * between these steps.
 */
package com.weldetor.Services

import android.content.Intent
import android.util.Log

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope

import com.britetia.Room.Notes
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.services.drive.model.FileList
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.Attachment
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.MyList
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Activities.notes.NotesActivity
import com.weldetor.event.ImageEvent

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * A LifecycleService, so the service itself serves as the lifecycle owner for coroutine launches
 * and LiveData observation.
 */
class RestoreDataWithMainActivityService : LifecycleService() {
    private val TAG = "BackupDataService"
    var mExistNotesFileId = ""
    var mExistListFileId = ""
    var mExistAttachmentFileId = ""
    var empName = ""
    /**
     * Parsed rows accumulate in these lists across calls. rebootAlarmAfterInserts uses the notes
     * list's emptiness to decide whether alarms are rescheduled.
     */
    var mListNotesData = ArrayList<Notes>()
    var mListMyListData = ArrayList<MyList>()
    var mListAttachmentData = ArrayList<Attachment>()
    var flagForNotes = false
    var flagForList = false
    var flagForAttachment = false

    lateinit var notesDatabase : CanDatabase

    private var mOpenFileId : String? = null

    private var mAlarmReceiver: AlarmReceiver? = null

    /**
     * These hold the notes and list insert coroutines so rebootAlarmAfterInserts can join them.
     * Each stays null when its JSON array is empty, and the join is then skipped.
     */
    private var mNotesJob: Job? = null
    private var mListJob: Job? = null

    /**
     * Runs on each start. If the Drive helper is null, the `!!` throws, the catch absorbs it and
     * nothing is restored.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        try {
            notesDatabase = CanDatabase.getDatabase()
            mAlarmReceiver = AlarmReceiver()
            NotesActivity.mDriveServiceHelper!!.queryFiles()
                .addOnSuccessListener(OnSuccessListener<FileList> { fileList ->
                    for(currentFile in fileList.files){
                        // Only the first file with this exact name is read; the break ignores any
                        // later duplicates.
                        if(currentFile.name.equals("NOTES_BACK_UP_SINGLE_MOBILE_CRM")){
                            mExistNotesFileId = currentFile.id!!
                            flagForNotes = true
                            readFileNotes(mExistNotesFileId)
                            break
                        }
                    }
                })
                .addOnFailureListener({ exception ->
                    Log.e(TAG, "Unable to query files.", exception);
                })
        }catch (e : Exception){
            e.message
        }

    }

    /**
     * The second element of the result Pair is treated as the backup's JSON text. A cast failure
     * here throws inside the listener, outside saveNotesData's try.
     */
    private fun readFileNotes(fileId: String){
        if(NotesActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId);
            NotesActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener(object : OnSuccessListener<Pair<*, *>> {
                    override fun onSuccess(result: Pair<*, *>) {
                        var name :String = result.first as String
                        var content :String = result.second as String
                        setReadWriteMode(fileId)
                        saveNotesData(content)
                    }
                })
                .addOnFailureListener({ exception ->
                    Log.e(TAG, "Couldn't read file.", exception)
                })
        }
    }

    /**
     * Records the id of the most recently read file.
     */
    private fun setReadWriteMode(fileId: String) {
        mOpenFileId = fileId;
    }

    /**
     * Expects a JSON array of objects, each with id, type, name, path and date. A missing key
     * makes getString throw, and the empty catch then skips both the event and the alarm step.
     * Given "[]", the else branch posts the event and reschedules at once.
     */
    private fun saveAttachments(content : String){
        try {
            val itemArray = JSONArray(content)
            if (itemArray.length() > 0) {
                for (i in 0 until itemArray.length()) {
                    val `object` = itemArray.getJSONObject(i)
                    mListAttachmentData.add(
                        Attachment(
                            "" + `object`.getString("id"),
                            "" + `object`.getString("type"),
                            "" + `object`.getString("name"),
                            "" + `object`.getString("path"),
                            "" + `object`.getString("date")
                        )
                    )
                }
                // The insert runs on IO, and the event is posted from inside that block, so it
                // follows the insert. rebootAlarmAfterInserts is called only after the IO block
                // returns.
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                        notesDatabase.getMyAttachment().insertOrUpdate(mListAttachmentData)
                        sendMessageToActivity()
                    }
                    rebootAlarmAfterInserts()
                }
            }else{
                sendMessageToActivity()
                rebootAlarmAfterInserts()
            }
        }catch (e: Exception){
        }
    }

    /**
     * The top-level object must contain the "notes", "list" and "attachment" arrays. Any missing
     * one throws before anything is parsed, and the catch leaves the database untouched.
     */
    private fun saveNotesData(content : String){
        try {
            val jObject = JSONObject(content)
            val itemArray: JSONArray = jObject.getJSONArray("notes")
            val list: JSONArray = jObject.getJSONArray("list")
            val attachmentList : JSONArray = jObject.getJSONArray("attachment")
            // The notes array is re-parsed from its string form. Every object must supply all
            // eleven keys, or the whole restore stops at that row.
            val jArray = JSONArray("" + itemArray)
            if (jArray.length() > 0) {
                for (i in 0 until jArray.length()) {
                    val `object` = jArray.getJSONObject(i)
                    mListNotesData.add(
                        Notes(
                            "" + `object`.getString("id"),
                            "" + `object`.getString("name"),
                            "" + `object`.getString("ct_date"),
                            "" + `object`.getString("strike"),
                            "" + `object`.getString("date_time"),
                            "" + `object`.getString("note"),
                            "" + `object`.getString("tag"),
                            "" + `object`.getString("mSortList"),
                            "" + `object`.getString("mSortTime"),
                            "" + `object`.getString("isRepeat"),
                            "" + `object`.getString("repeatDays")
                        )
                    )
                }
                // The job is kept so alarm rescheduling can wait until the notes are actually in
                // the database.
                mNotesJob = lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                        notesDatabase.getNotes().insertOrUpdate(mListNotesData)
                    }
                }
            }
                // Lists and attachments are saved whether or not any notes were found, while the
                // notes insert may still be running.
                saveListData("" + list)
                saveAttachments("" + attachmentList)

        }catch (e: Exception){
                e.message
        }
    }

    /**
     * Both joins run on Main and wait for the notes and list inserts. Alarms are rebuilt only if
     * this run parsed at least one note.
     */
    private fun rebootAlarmAfterInserts() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            mNotesJob?.join()
            mListJob?.join()
            if (mListNotesData.isNotEmpty()) rebootAlarm()
        }
    }

    // Reschedules the reminder alarms of all stored notes, then stops the service.
    private fun rebootAlarm(){
        // The data is observed with the service as lifecycle owner. The observer reschedules
        // alarms for each emitted list and calls stopSelf after the first pass.
        val allMyNotes: LiveData<List<Notes>> = notesDatabase.getNotes().getAllMyNotes()
        try{
            allMyNotes.observe(this, Observer {
                    allMyNotes ->
                for (i in allMyNotes.indices){
                    var notes = allMyNotes.get(i)
                    // Notes without a date_time have no reminder and are skipped.
                    if (!notes.date_time.equals("")) {
                        var noteSrno = notes.srno
                        var noteId = notes.id
                        var date_time = notes.date_time
                        var da = date_time.split(" ")[0]
                        var strDate = date_time
                        // date_time must match the pattern day-month abbreviation-year followed by
                        // 12-hour time and an AM/PM marker. Locale.US keeps month and marker names
                        // parseable on any device locale.
                        val formatter = SimpleDateFormat("dd-MMM-yyyy hh:mm a",
                            Locale.US)
                        var ans: Long = formatter.parse(strDate).time
                        // Passes the parsed epoch milliseconds together with the note's list,
                        // name, repeat settings and id. The entry is tagged with type "notes".
                        onSchedulAlarm(this, ans,
                            "" + notes.mSortList, "" + notes.name, notes.isRepeat,
                            notes.date_time, noteId, notes.repeatDays,
                            "notes",
                            "")
                    }
                }
                stopSelf()
            })
        }catch (e : Exception){
            e.message
        }
    }

    /**
     * Only each object's "name" is read into a MyList row. A missing key aborts the loop, and
     * nothing is inserted.
     */
    private fun saveListData(content : String){
        try {
            val jArray = JSONArray(content)
            if (jArray.length() > 0) {
                for (i in 0 until jArray.length()) {
                    val `object` = jArray.getJSONObject(i)
                    mListMyListData.add(
                        MyList(
                            "" + `object`.getString("name")
                        )
                    )

                }
                // The job is stored so rebootAlarmAfterInserts can join it.
                mListJob = lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                        notesDatabase.getMyListData().insertOrUpdate(mListMyListData)

                    }
                }
            }
        }catch (e: Exception){
        }
    }

    /**
     * Reads the file and records its id as the open file. The content is not parsed or saved here.
     */
    private fun readFileList(fileId: String){
        if(NotesActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId)
            NotesActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener(object : OnSuccessListener<Pair<*, *>> {
                    override fun onSuccess(result: Pair<*, *>) {
                        var name :String = result.first as String
                        var content :String = result.second as String
                        setReadWriteMode(fileId)
                    }
                })
                .addOnFailureListener({ exception ->
                    Log.e(TAG, "Couldn't read file.", exception)
                })
        }
    }

    /**
     * Reads the file and records its id as the open file. The content is not parsed or saved here.
     */
    private fun readFileAttachment(fileId: String){
        if(NotesActivity.mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId);
            NotesActivity.mDriveServiceHelper!!.readFile(fileId)
                .addOnSuccessListener(object : OnSuccessListener<Pair<*, *>> {
                    override fun onSuccess(result: Pair<*, *>) {
                        var name :String = result.first as String
                        var content :String = result.second as String
                        setReadWriteMode(fileId)
                    }
                })
                .addOnFailureListener({ exception ->
                    Log.e(TAG, "Couldn't read file.", exception)
                })
        }
    }

    /**
     * Posts a "restore_notes" ImageEvent on the default EventBus, telling subscribers that the
     * restore data has been written.
     */
    internal fun sendMessageToActivity() {
        val bean = ImageEvent("restore_notes", "")
        EventBus.getDefault().post(bean)
    }

}
