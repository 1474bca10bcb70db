/*
 * Keeps a cloud file of lead alarms in step with the local lead table. onStart finds the file with
 * the backup name through the Drive helper held on DealDetailsActivityNew, or creates one, and
 * passes its id to updateNotesFile. That method observes the lead table for the service's
 * lifetime. On each emission it rewrites the file as a JSON array of lead id and alarm date pairs
 * collected in mListData.
 */
package com.weldetor.Services

import android.content.Intent
import android.util.Log

import androidx.lifecycle.LifecycleService

import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.CanDatabase
import com.weldetor.Views.Activities.DealDetailsActivityNew

import org.json.JSONArray
import org.json.JSONObject

class BackupCrmLeadWithRealTimeActivityService : LifecycleService() {

    private val TAG = "BackupDataService"
    private var mOpenFileId: String? = null
    lateinit var notesDatabase : CanDatabase
    private var mAlarmReceiver: AlarmReceiver? = null
    var flagForNotes = false
    var flagForList = false
    var flagForAttachment = false
    var mExistNotesFileId: String = ""
    var mExistListFileId: String = ""
    var mExistAttachmentFileId: String = ""

    var empName =""
    /**
     * Cleared at each emission, so old and new table contents never mix.
     */
    var mListData : ArrayList<ApiResponseModels.WorkflowData> = ArrayList()

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)

        // Query Files and Save File
        notesDatabase = CanDatabase.getDatabase()

        // Only exceptions raised while starting the query, such as a null helper, land here;
        // failures inside the listeners happen later and are not caught.
        try {
            DealDetailsActivityNew.mDriveServiceHelper!!.queryFiles().addOnSuccessListener { fileList ->
                for (file in fileList.files){
                    if (file.name.contentEquals("CRM_LEAD_BACK_UP_MOBILE_CRM")){
                        mExistNotesFileId = file.id
                        flagForNotes = true
                        updateNotesFile(file.id)
                        // Stops at the first matching file, so the create branch below is skipped.
                        return@addOnSuccessListener
                    }
                }
                // flagForNotes is a field, so a match from an earlier onStart on this instance
                // also skips creation.
                if (!flagForNotes){
                    DealDetailsActivityNew.mDriveServiceHelper!!.createWorkflowFile()!!.addOnSuccessListener { fileId -> updateNotesFile(fileId) }
                        .addOnFailureListener { exception -> Log.e(TAG, "Couldn't create file.", exception) }
                }
            }
                    .addOnFailureListener { exception -> Log.e(TAG, "Unable to query files.", exception) }
        }catch (e : Exception){e.message}

    }

    private fun updateNotesFile(fileId: String?) {
        var str: List<*>? = null
        val strNotesDara = notesDatabase.crmLeads!!.allData
            // The observer fires on every change to the lead table, so each change rebuilds the
            // list from the table as it now is and saves the whole file again.
            strNotesDara.observe(this, androidx.lifecycle.Observer {
                mListData.clear()
                str = it
                if (str!!.size > 0) {
                    try {
                        val strData = JSONArray(Gson().toJson(str))
                        if (strData.length() > 0) {
                            for (i in 0..strData.length() - 1) {
                                val jsonObject = strData[i] as JSONObject
                                // Rows with an empty alarm date are left out, so of two leads
                                // where one has no date, the file gets one entry. A row lacking
                                // this key or leadID throws and ends the loop, and the catch keeps
                                // the entries already added.
                                if (jsonObject.getString("alarmDate") != "") {
                                    mListData.add(
                                        ApiResponseModels.WorkflowData(
                                            "", "" + jsonObject.getString("leadID"), "" + jsonObject.getString("alarmDate"),
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) { e.message}
                }
                // Runs even for an empty table, overwriting the file with [].
                DealDetailsActivityNew.mDriveServiceHelper!!.saveFile(fileId, "CRM_LEAD_BACK_UP_MOBILE_CRM",
                        "" + Gson().toJson(mListData))!!
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "Unable to save file via REST.", exception)
                        }.addOnSuccessListener { }
            })
    }
}
