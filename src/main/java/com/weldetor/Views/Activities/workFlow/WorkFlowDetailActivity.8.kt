package com.weldetor.Views.Activities.workFlow

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Room.WorkFLowList
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for one workflow task that lets the user set a reminder, stores it locally, schedules an
 * alarm and sends a chat note plus a push to the task's creator.
 */
class WorkFlowDetailActivity : BaseActivity() {

    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    private lateinit var db: FirebaseDatabase
    private var mDays: String? = null
    private var taskId2: String = ""
    private var mType: String? = null
    private var isRepeate: String? = null
    private var mCreatorId: String? = null
    var hyperLink: String? = null
    var mChatStr: String? = null

    private fun popupToAddReminderDateSet(
        calendar: Calendar,
        mDate: Ref.ObjectRef<String>,
        mContext: WorkFlowDetailActivity,
        mTime: Ref.ObjectRef<String>,
        mDialog: Dialog,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = monthOfYear
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        // Stored as "dd-MMM-yyyy", which is always 11 characters (e.g. "05-Mar-2024");
        // updateWorkflow relies on that length when it cuts the date part out of the reminder
        // text.
        mDate.element =
            "" + Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(calendar.time))
        var am_pm = ""
        val datetime = Calendar.getInstance()

        // The time picker opens only after a date is picked, so both parts are set before the
        // reminder row is shown.
        val timePickerDialog = TimePickerDialog(
            mContext, { view, hourOfDay, minute ->
                datetime[Calendar.HOUR_OF_DAY] = hourOfDay
                datetime[Calendar.MINUTE] = minute
                // Set AM or PM
                if (datetime[Calendar.AM_PM] == Calendar.AM) am_pm = " AM"
                else if (datetime[Calendar.AM_PM] == Calendar.PM) am_pm = " PM"
                // "hh" is the 12-hour clock, so AM/PM is added by hand; picking 14:05 gives "02:05
                // PM". With the date this makes "05-Mar-2024 02:05 PM", the format parsed in
                // updateWorkflow.
                mTime.element = SimpleDateFormat("hh:mm").format(datetime.time) + am_pm

                mDialog.findViewById<TextView>(R.id.txtAleram).text =
                    mDate.element + " " + mTime.element
                mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
                mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
            },
            datetime[Calendar.HOUR_OF_DAY],
            datetime[Calendar.MINUTE],
            false
        )
        timePickerDialog.show()



    }

    private fun popupToAddReminderDismiss(mDialog: Dialog, view: View) {
        mDialog.dismiss()

    }

    private fun onCreateClick(view: View) {
    }


    private fun updateWorkflow(mReminderDate: String) {
        // toInt() keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative; it is stored as text.
        val id = System.currentTimeMillis().toInt()


        if (mDayList.size > 0) {
            // List.toString() gives "[Mon, Tue]"; dropping the brackets leaves "Mon, Tue" for
            // storage and the alarm.
            mDays = mDayList.toString().replace("[", "").replace("]", "")
        } else
            mDays = ""

        // Stays "today" when the reminder is empty or the date check returns none of the three
        // labels.
        var dateStatus = "today"

        // substring(0, 11) keeps only the date of "dd-MMM-yyyy hh:mm a" ("05-Mar-2024 02:05 PM"
        // gives "05-Mar-2024"). The empty check comes first, so substring is never called on an
        // empty string.
        if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Same", true)) {
            dateStatus = "today"
        } else if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Tomorrow", true)
        ) {
            dateStatus = "tomorrow"
        } else if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Future", true)
        ) {
            dateStatus = "upcoming"
        }


        val workFlowList = WorkFLowList(
            mData.taskID,
            "" + mData.id,
            "" + mData.projectID,
            mData.taskTitle,
            mData.taskDescription,
            mData.taskSource,
            mData.priority,
            mData.projectName,
            "" + mData.doerErpID,
            mData.doerName,
            mData.creatorName,
            mData.taskStatus,
            "" + mReminderDate,
            mData.strCreateDt,
            "" + Utils.convertDateFormat(
                "dd-MMM-yy hh:mm a",
                "dd-MMM-yy",
                mData.strCreateDt
            ),
            "",
            "" + mData.balDays,
            "" + mType,
            dateStatus,
            "",
            "" + id,
            "" + isRepeate,
            "" + mDays
        )

        viewModelDb.insertTaskData(workFlowList)

        // Same pattern and an English locale as the reminder text, so month names such as "Mar"
        // parse on any device language.
        val date = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(mReminderDate)
        val migTimeZone: Long = date.time

        onSchedulAlarm(
            this,
            migTimeZone,
            "" + mData.projectName,
            "" + mData.taskTitle,
            "Once",
            mReminderDate,
            mData.taskID,
            mDays,
            "WORKFLOW",
            ""
        )

        // The observer runs on each emission of the user details, and each run notifies the
        // creator and reloads the task.
        mUserDbVM.mUserDetailDB?.observe(this, { t ->

            mChatStr =
                "Hi! " + t.user.empPartyName + " has set a reminder for the task sent by you.\n\n" +
                        "Reminder Time: " + mReminderDate + ".\n\n"

            val hyperLink =
                "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\nTitle: " + findViewById<TextView>(R.id.txtTitle).text + "\nStart dt: " +
                        mData.strStartDt + "\nDue dt: " + mData.strDueDt + "\nPriority: " + findViewById<TextView>(R.id.txtPriority).text + "."



            getFCMTokenForNotification(mCreatorId, false)
            getMyWorkflowData(taskId2)

        })


    }

    private fun getFCMTokenForNotification(assignTo: String?, item: Boolean) {

        // Cleared first so the list holds only the recipient of this lookup.
        mPersonalData.clear()

        db.getReferenceFromUrl("https://chat-store.example/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .child(assignTo + "").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {

                }

                override fun onDataChange(snapshot: DataSnapshot) {

                    val user = snapshot.getValue(UserFCMModel::class.java)
                    // With no user record there is no one to notify, so the screen closes with its
                    // result.
                    if (user == null) {
                        openToFinish()
                        return
                    } else {
                        try {
                            val datum = ApiResponseModels.SendNotificationModel(
                                "" + user.fcm_token!!,
                                "" + user.deviceType!!,
                                "" + assignTo,
                                "",
                                "",
                                "" + user.name!!,
                                "" + user.partySr!!,
                                "" + user.profilePic!!,
                                "" + user.designation,
                                "" + user.emailId
                            )
                            mPersonalData.add(datum)
                        } catch (e: Exception) {
                        }
                    }
                    // Also reached when a required field was null and nothing was added; the empty
                    // list then closes the screen in sendNotificationAndCreateBot.
                    sendNotificationAndCreateBot(item)
                }
            })
    }

    private fun sendNotificationAndCreateBot(item: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {

            // No recipient: finish on the main thread, since finishing an activity must happen
            // there.
            if (mPersonalData.size <= 0) {
                withContext(Dispatchers.Main)
                {
                    openToFinish()
                }
                return@launch
            }

            mPersonalData.forEach {

                // When the recipient is the signed-in user, no message is sent and the screen just
                // closes.
                val chatStr = if (it.empPartyACTBSr != Prefences.getPartySr(this@WorkFlowDetailActivity)) {
                    mChatStr

                } else {
                    withContext(Dispatchers.Main)
                    {
                        openToFinish()
                    }
                    return@forEach
                }
                getPathStrIfExist(it, chatStr, item)
            }
        }
    }

    private suspend fun getPathStrIfExist(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?,
        item: Boolean
    ) {
        // The contact entry is written before the message so the chat list shows the conversation.
        addToUser(mData, chatStr)
        sendChatMessage(mData, chatStr, item)
    }

    private fun addToUser(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?
    ) {

        val listData = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + chatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(listData)


    }

    private suspend fun sendChatMessage(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?,
        item: Boolean
    ) {

        // nextInt(89999999) gives 0..89999998, so the id is always eight digits,
        // 10000000..99999998.
        val id = (Random().nextInt(89999999) + 10000000)

        val messageSentList = MessageSentList(
            "" + mUser.empPartyACTBSr,
            "" + mUser.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + id,
            "" + chatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text", "", false, "",
            false,
            "",
            "",
            "",
            false,
            "" + hyperLink
        )

        viewModelChatListDB.insertSentMessage(messageSentList)

        // Observing LiveData must be done on the main thread, hence the switch from the IO
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!
                .observe(this@WorkFlowDetailActivity, { t ->
                    if (t.data != null) {
                        ChatUtils.sendPush(
                            this@WorkFlowDetailActivity,
                            "" + mUser.empPartyName,
                            "" + mUser.empPartyACTBSr,
                            mData.mToken,
                            "single",
                            "",
                            "" + mUser.empPartyName,
                            "" + chatStr,
                            "" + mUser.empPartyACTBSr,
                            "" + mData.mDeviceType, "" + id, "3",
                            "",
                            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            "" + mUser.profilePic,
                            "" + hyperLink, "" + mData.empPartyACTBSr, t.data
                        )
                        // With item false the screen stays open after the push.
                        if (item)
                            openToFinish()
                    }
                })
        }
    }

    internal fun openToFinish() {
        val intent = Intent()
        intent.putExtra("Status", "done")
        // Result code 105 with Status "done" tells the caller the reminder flow finished.
        setResult(105, intent)
        finish()
    }


}
