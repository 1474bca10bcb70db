/*
 * Restores CRM lead reminders from a backup file reached through the drive helper held by
 * CRMLeadOptionActivity. onStart lists the files and hands the first matching file id to
 * readFileWorkflow, which reads the content and passes it to saveWorkflowData. For each JSON
 * element, saveWorkflowData writes the due date and tab into the Room database on the IO
 * dispatcher, then returns to the main thread to call rebootAlarm, which observes the lead rows
 * and schedules alarms. The shared pendingReminders count decides when the service stops, and
 * progress is posted as TransferEvent codes over EventBus.
 */
package com.weldetor.Services

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.cyrivex.event.TransferEvent
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Activities.leads.CRMLeadOptionActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

open class RestoreDataWithCrmLeadActivityService : LifecycleService() {
    private var mOpenFileId: String? = null
    private val TAG: String = "BackupDataService"
    var flagForNotes: Boolean = false
    lateinit var notesDatabase: CanDatabase
    var mExistNotesFileId: String = ""
    var empName: String = ""
    /**
     * Number of backup elements whose observer has not yet delivered its first callback; set by
     * saveWorkflowData and decremented by rebootAlarm.
     */
    private var pendingReminders = 0

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        try {
            // Must be assigned before the query callbacks run, because saveWorkflowData and
            // rebootAlarm read this lateinit field.
            notesDatabase = CanDatabase.getDatabase()
            // The !! throws when the helper is null; the catch below handles that throw, but not
            // exceptions raised later inside the listeners.
            CRMLeadOptionActivity.mDriveServiceHelper!!.queryFiles()
                .addOnSuccessListener { fileList ->

                    var backupFound = false
                    for (file in fileList.files) {
                        // Only the first file with this exact name is restored. "4" is posted
                        // once, after the listing, when no file has this name.
                        if (file.name.equals("CRM_LEAD_BACK_UP_MOBILE_CRM")) {
                            mExistNotesFileId = file.id
                            flagForNotes = true
                            backupFound = true
                            this.readFileWorkflow(file.id)
                            break
                        }
                    }
                    if (!backupFound) {
                        this.sendMessageToActivity("4")
                        stopSelf()
                    }


                }
                .addOnFailureListener { exception ->
                    Log.e(TAG, "Unable to query files.", exception)
                }
        } catch (e: Exception) {
            e.message
        }
    }

    private fun readFileWorkflow(fileId: String) {
        if (CRMLeadOptionActivity.mDriveServiceHelper == null) {
            return
        }
        Log.d(TAG, "Reading file $fileId")

        CRMLeadOptionActivity.mDriveServiceHelper!!.readFile(fileId)
            .addOnSuccessListener { nameAndContent ->
                val name = nameAndContent.first
                val content = nameAndContent.second
                setReadWriteMode(fileId)
                saveWorkflowData(content)
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Couldn't read file.", exception)
            }
    }

    /**
     * Records the id of the file that was read.
     */
    private fun setReadWriteMode(fileId: String?) {
        mOpenFileId = fileId
    }


    private fun saveWorkflowData(content: String?) {
        try {
            // The "" + prefix turns a null content into the text "null", which is not a JSON
            // array, so parsing throws and the catch below absorbs it.
            val baseJson = JSONArray("" + content)
            if (baseJson.length() > 0) {
                pendingReminders = baseJson.length()
                for (i in 0 until baseJson.length()) {
                    val jsonObject = baseJson.getJSONObject(i)
                    // Each element gets its own coroutine on Main, so the database work and then
                    // rebootAlarm run in order for that element.
                    this.lifecycle.coroutineScope.launch(Dispatchers.Main) {

                        // The Room update calls run on the IO dispatcher, away from the main
                        // thread.
                        withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                            val strDueDt = jsonObject.getString("strDueDt")

                            // An empty due date keeps the "today" tab.
                            var tabType = "today"
                            if (strDueDt != "") {

                                // The first 11 characters are the "dd-MMM-yyyy" part of a
                                // "dd-MMM-yyyy hh:mm a" value: 2 + 1 + 3 + 1 + 4 = 11.
                                val dueDate = strDueDt.substring(0, 11)
                                val isValidDate = Utils.isValidDateNotes("dd-MMM-yyyy", dueDate)
                                // "Same" maps to today, "Tomorrow" to tomorrow and "Future" to
                                // upcoming; any other result also falls back to today.
                                tabType = if (isValidDate.equals("Same", ignoreCase = true)) {
                                    "today"
                                } else {
                                    if (Utils.isValidDateNotes("dd-MMM-yyyy", strDueDt.substring(0, 11))
                                            .equals("Tomorrow", ignoreCase = true)
                                    ) {
                                        "tomorrow"
                                    } else {
                                        if (Utils.isValidDateNotes("dd-MMM-yyyy", strDueDt.substring(0, 11))
                                                .equals("Future", ignoreCase = true)
                                        ) {
                                            "upcoming"
                                        } else {
                                            "today"
                                        }
                                    }
                                }
                            }


                            notesDatabase.crmLeads.updateReminder(
                                jsonObject.getString("strDueDt"),
                                jsonObject.getString("taskID")
                            )
                            val crmLeads = notesDatabase.crmLeads
                            crmLeads.updateReminderTime(
                                tabType,
                                jsonObject.getString("taskID")
                            )
                        }


                        // This runs after withContext returns, back on Main, where
                        // LiveData.observe must be called.
                        rebootAlarm(
                            jsonObject.getString("strDueDt"),
                            jsonObject.getString("taskID")
                        )
                    }
                }

            }


        } catch (e: Exception) {
            e.message


        }


    }


    private fun rebootAlarm(strDueDt: String, id: String) {

        val allDataById = notesDatabase.crmLeads.getAllDataById(id)
        // Local to each call, so each element decrements pendingReminders at most once, even when
        // its LiveData emits again.
        var counted = false
        try {
            // The service is the lifecycle owner, so the observer stays registered until the
            // service is destroyed.
            allDataById.observe(this, Observer {
                it.forEach { notesListBeans ->
                    notesListBeans.srno
                    val leadID = notesListBeans.leadID
                    // Only the text before the first space is date-checked; the full value is
                    // parsed below.
                    val strDate: String = strDueDt.split(" ")[0]
                    // Alarms are scheduled only for due dates that are the same day or in the
                    // future; other dates are skipped.
                    if (Utils.isValidDate("dd-MMM-yyyy", strDate).equals("Same", ignoreCase = true) || Utils.isValidDate("dd-MMM-yyyy", strDate).equals("Future", ignoreCase = true)) {
                        // The US locale makes English month abbreviations parse regardless of the
                        // device language.
                        val format1 = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                        val date = format1.parse(strDueDt)
                        val millis = date.time

                        onSchedulAlarm(this, millis, "" + notesListBeans.contactName, "" + notesListBeans.leadSource, "Once", "" + strDueDt, leadID, notesListBeans.repeatDays, "leads", "")


                    }
                }
                // The service stops once every restored element has had its first observer
                // callback.
                if (!counted) {
                    counted = true
                    pendingReminders--
                    if (pendingReminders <= 0) {
                        stopSelf()
                    }
                }
            })
            // Posted once for each element, right after its observer is registered, before any
            // alarms are scheduled.
            this.sendMessageToActivity("3")



        } catch (e: Exception) {
            e.message
        }

    }


    /**
     * Wraps a result code in a TransferEvent and posts it on the default EventBus. Code "4" means
     * no backup was found, and code "3" follows each registered observer.
     */
    private fun sendMessageToActivity(flagResult: String) {
        val transferEvent = TransferEvent(flagResult)
        EventBus.getDefault().post(transferEvent)
    }


}
