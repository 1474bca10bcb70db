/*
 * Makes a one-time backup of notes, lists and attachments to a cloud file. onStart finds the file
 * with the backup name through the Drive helper held on NotesBackupActivity, or creates one, and
 * hands its id to updateNotesFile. That method waits for the three tables in turn and combines
 * them into one JSON object. It saves that object and posts the result on EventBus. On success it
 * also stores the backup time and stops the service.
 */
package com.weldetor.Services

import android.content.Intent
import android.util.Log

import androidx.lifecycle.LifecycleService

import com.cyrivex.event.BackupEvent
import com.google.gson.Gson
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.notes.NotesBackupActivity

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class BackupDataWithActivityService : LifecycleService() {

    private val TAG = "BackupDataService"
    private var mOpenFileId: String? = null
    lateinit var notesDatabase : CanDatabase
    private var mAlarmReceiver: com.weldetor.Receiver.AlarmReceiver? = null
    var flagForNotes = false
    var flagForList = false
    var flagForAttachment = false
    var mExistNotesFileId: String = ""
    var mExistListFileId: String = ""
    var mExistAttachmentFileId: String = ""

    var empName =""

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)

        // Query Files and Save File
        notesDatabase = CanDatabase.getDatabase()

        try {
            NotesBackupActivity.mDriveServiceHelper!!.queryFiles().addOnSuccessListener { fileList ->
                for (file in fileList.files){
                    if (file.name == "NOTES_BACK_UP_SINGLE_MOBILE_CRM"){
                        mExistNotesFileId = file.id
                        flagForNotes = true
                        updateNotesFile(file.id)
                        // Stops at the first matching file, so the create branch is skipped;
                        // flagForNotes stays set on this instance across later onStart calls.
                        return@addOnSuccessListener
                    }
                }
                if (!flagForNotes){
                    NotesBackupActivity.mDriveServiceHelper!!.createNotesFile()!!.addOnSuccessListener { fileId -> updateNotesFile(fileId) }
                        .addOnFailureListener { exception -> Log.e(TAG, "Couldn't create file.", exception) }
                }
            }
                    .addOnFailureListener { exception -> Log.e(TAG, "Unable to query files.", exception) }
        }catch (e : Exception){e.message}

    }

    private fun updateNotesFile(fileId: String?) {
        var strNote: List<*>? = null
        var strList: List<*>? = null
        var strAttachment: List<*>? = null
        val strNotesDara = notesDatabase.notes!!.getAllMyNotes()
        strNotesDara.observe(this, androidx.lifecycle.Observer {
            strNote = it
            // When there are no notes, nothing is saved, no event is posted and the service is not
            // stopped here.
            if (strNote!!.size > 0) {
                // The observers are nested, so a save happens only after notes, lists and
                // attachments have each delivered; each new emission of an outer table registers a
                // fresh inner observer.
                notesDatabase.myListData!!.getAllMyList().observe(this, androidx.lifecycle.Observer {
                    strList = it
                    notesDatabase.myAttachment!!.getAllMyAttachment().observe(this, androidx.lifecycle.Observer {
                        strAttachment = it
                        // The object has three keys, notes, list and attachment, and each holds
                        // the Gson JSON array of its table's rows.
                        val leadData = JSONObject()
                        val notesJsonData = JSONArray(Gson().toJson(strNote))
                        val listDataJsonData = JSONArray(Gson().toJson(strList))
                        val attachmentDataJsonData = JSONArray(Gson().toJson(strAttachment))

                        leadData.put("notes", notesJsonData)
                        leadData.put("list", listDataJsonData)
                        leadData.put("attachment", attachmentDataJsonData)

                        NotesBackupActivity.mDriveServiceHelper!!.saveFile(fileId, "NOTES_BACK_UP_SINGLE_MOBILE_CRM",
                                "" + leadData)!!
                                .addOnFailureListener { exception ->
                                    sendMessageToActivity("f")
                                    Log.e(TAG, "Unable to save file via REST.", exception) }
                                .addOnSuccessListener {
                                    sendMessageToActivity("s")
                                // Date and time come from two separate calls joined by one space,
                                // and the result is kept as the last-backup text.
                                val currentDateAndTime =  Utils.getCurrentDate("dd-MMM-yyyy")+" "+ Utils.getCurrentDate("HH:mm")
                                    AppPreference.setLastBackup(this, currentDateAndTime)
                                    // One backup per tap: later changes to the notes don't overwrite it.
                                    stopSelf()
                                }

                    })

                })
            }
        })
    }

 /**
  * Any mode other than "s" counts as failure. "s" posts BackupEvent("1") and every other mode
  * posts BackupEvent("-1"), both to subscribers of the default EventBus.
  */
 private fun sendMessageToActivity(mode : String) {
     if (mode == "s") {
         val event = BackupEvent("1")
         EventBus.getDefault().post(event)
     } else {
         val event = BackupEvent("-1")
         EventBus.getDefault().post(event)
     }
 }
}
