/*
 * Reacts to a scheduled reminder broadcast by deciding from its extras whether the reminder is due
 * now, then posting a notification, playing a tone and starting a popup service. onReceive
 * branches on reminderFrom. Lead and workflow reminders, and generic "Once" reminders, need
 * today's date and the current hh:mm to match the stored date and time. Virtual office reminders
 * instead check today's day name against the stored punch-in or punch-out days, and they always
 * schedule the next day's alarm through setForNextDay. showNotificationAndAlarms picks the
 * activity the notification opens, and openBottomPopup starts the snooze popup. pipeLineID is set
 * first in onReceive and read by both openBottomPopup and setForNextDay.
 */
package com.weldetor.Receiver

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat

import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Services.PopupSnoozeReminderService
import com.weldetor.Services.PopupVirtualOfficeReminderService
import com.weldetor.Utils.NotificationUtils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.MainActivity
import com.weldetor.Views.Activities.leads.CRMLeadOptionActivity
import com.weldetor.Views.Activities.notes.NotesActivity
import com.weldetor.Views.Activities.workFlow.WorkFlowOptionActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class NotesBroadCastReciver : BroadcastReceiver() {
    var pipeLineID: String = ""
    var isFireAlerm: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent == null)
            return


        val remderTitle: String? = intent.getStringExtra("remider_title")
        val remderRemark: String? = intent.getStringExtra("remider_remark")
        val mDate: String? = intent.getStringExtra("date")
        val mTime: String? = intent.getStringExtra("time")
        val mid: String? = intent.getStringExtra("id")
        val repeatCheckVal: String? = intent.getStringExtra("is_repeat")
        val weekDays: String? = intent.getStringExtra("repeatDays")
        val reminderFrom: String? = intent.getStringExtra("reminderFrom")


        try {
            // A missing pipeline_id extra makes the !! throw, so the receiver falls back to "1",
            // which the virtual office branch treats as punch-in.
            pipeLineID = intent.getStringExtra("pipeline_id")!!
        } catch (e: Exception) {
            pipeLineID = "1"
        }


        // Today's day name in the EE pattern, matched by substring against the stored punch days
        // and the repeatDays list.
        val cuDay = Utils.getCurrentDate("EE")
        try {
            // A null time still passes this test and then throws at mTime!!, which the outer catch
            // swallows, so nothing is shown.
            if (mTime != "") {
                when (reminderFrom) {

                    "leads" -> {
                        //Lead Remidner
                        val isTime = Utils.isValidDateReminder("dd-MMM-yyyy", mDate)
                        // Fires only on the reminder's own date, and only when the first five
                        // characters of the current time equal those of mTime, e.g. 09:15 against
                        // 09:15.
                        if (isTime.equals("Same", ignoreCase = true)) {
                            var mHourAlerm = Utils.getCurrentDate("hh:mm")
                            var mTimeAlerm = mTime!!.substring(0, 5)
                            mHourAlerm = mHourAlerm.substring(0, 5)

                            if (mHourAlerm.equals(mTimeAlerm, ignoreCase = true)) {
                                showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal!!, reminderFrom!!)
                                openBottomPopup(context, mid!!, reminderFrom)
                            }
                        }
                        // The lead tone plays whenever a leads broadcast arrives, whether or not
                        // the date and time matched.
                        playNotificationSound(context, "2");
                        return
                    }
                    "virtual_office" -> {
                        //Virtual office pop up

                        var puchInDays  = if(pipeLineID == "1"){
                            AppPreference.getPuchInDays(context!!)
                        }else{
                            AppPreference.getPuchOutDays(context!!)
                        }

                        // Runs before the day check, so the next alarm is scheduled even on days
                        // not in the punch list. A ParseException from it skips today's
                        // notification through the outer catch.
                        setForNextDay(pipeLineID, context)
                        if (puchInDays!!.contains(cuDay)) {
                            showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal!!, reminderFrom!!)
                            playNotificationSound(context, "3")

                            val serIntent = Intent(context, PopupVirtualOfficeReminderService::class.java)
                            serIntent.putExtra("type", "" + pipeLineID)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(context, serIntent)
                            } else
                                context.startService(serIntent)
                        }
                        return
                    }
                    "WORKFLOW" -> {
                        val isTime = Utils.isValidDateReminder("dd-MMM-yyyy", mDate)
                        if (isTime.equals("Same", ignoreCase = true)) {
                            var mHourAlerm = Utils.getCurrentDate("hh:mm")
                            var mTimeAlerm = mTime!!.substring(0, 5)
                            mHourAlerm = mHourAlerm.substring(0, 5)

                            if (mHourAlerm.equals(mTimeAlerm, ignoreCase = true)) {
                                showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal!!, reminderFrom!!)
                                openBottomPopup(context, mid!!, reminderFrom)
                            }
                        }
                        // Workflow reminders follow the same path as leads but open
                        // WorkFlowOptionActivity and play the workflow tone.
                        playNotificationSound(context, "1");
                        return
                    }
                }
                // Reached only for sources other than the three above, since each branch returns.
                // The MyReminder tone plays before any time check.
                playNotificationSound(context, "4");
                //Alerms reminder or Attendece application.
                if (repeatCheckVal == "Once"){

                    val isTime = Utils.isValidDateReminder("dd-MMM-yyyy", mDate)
                    if (isTime.equals("Same", ignoreCase = true)) {
                        var mHourAlerm = Utils.getCurrentDate("hh:mm")
                        var mTimeAlerm = mTime!!.substring(0, 5)
                        mHourAlerm = mHourAlerm.substring(0, 5)

                        if (mHourAlerm.equals(mTimeAlerm, ignoreCase = true)) {
                            showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal, reminderFrom!!)
                            openBottomPopup(context, mid!!, reminderFrom)
                        }
                    }
                } else {
                    var mHourAlerm = Utils.getCurrentDate("hh:mm")
                    var mTimeAlerm = mTime!!.substring(0, 5)
                    mHourAlerm = mHourAlerm.substring(0, 5)

                    if (mHourAlerm.equals(mTimeAlerm, ignoreCase = true)) {
                        if (repeatCheckVal == "Weekly") {
                            if (weekDays!!.contains(cuDay.toString())) {
                                showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal, reminderFrom!!)
                                openBottomPopup(context, mid!!, reminderFrom)
                            }
                        } else {
                            showNotificationAndAlarms(context, intent, remderTitle, remderRemark, mid, repeatCheckVal!!, reminderFrom!!)
                            openBottomPopup(context, mid!!, reminderFrom)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Starts PopupSnoozeReminderService with the source, the reminder id and the current
     * pipeLineID. Concatenating with "" turns a null source into the text null.
     */
    private fun openBottomPopup(context: Context?, _ID: String, mReminderfrom: String?) {
        val serIntent = Intent(context, PopupSnoozeReminderService::class.java)
        serIntent.putExtra("type", "" + mReminderfrom)
        serIntent.putExtra("_ID", "" + _ID)
        serIntent.putExtra("pipeline_id", "" + pipeLineID)

        // From API 26 a service started from a receiver must use startForegroundService, and the
        // service then has to call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context!!, serIntent);
        } else
            context!!.startService(serIntent);
    }


    /**
     * Builds the notification's tap target from the source. Leads open CRMLeadOptionActivity with
     * dealTBType 1, virtual office opens MainActivity without extras, workflow opens
     * WorkFlowOptionActivity, and anything else opens NotesActivity with the id. The current time
     * in milliseconds is passed as the timestamp text, and a null title or remark becomes the
     * string null.
     */
    private fun showNotificationAndAlarms(context: Context?, intent: Intent, remderTitle: String?, remderRemark: String?, mid: String?, repeatCheckVal: String, mReminderFrom: String) {

        when (mReminderFrom) {
            "leads" -> {
                val resultIntent = Intent(context, CRMLeadOptionActivity::class.java)
                resultIntent.putExtra("id", "" + mid)
                resultIntent.putExtra("dealTBType", "" + "1")

                val notificationUtils = NotificationUtils(context!!)
                notificationUtils.showNotificationMessage("" + remderTitle, "" + remderRemark, System.currentTimeMillis().toString(), resultIntent)
                return
            }
            "virtual_office" -> {
                val resultIntent = Intent(context, MainActivity::class.java)
                val notificationUtils = NotificationUtils(context!!)
                notificationUtils.showNotificationMessage("" + remderTitle, "" + remderRemark, System.currentTimeMillis().toString(), resultIntent)
                return
            }
            "WORKFLOW" -> {
                val resultIntent = Intent(context, WorkFlowOptionActivity::class.java)
                resultIntent.putExtra("id", "" + mid)
                val notificationUtils = NotificationUtils(context!!)
                notificationUtils.showNotificationMessage("" + remderTitle, "" + remderRemark, System.currentTimeMillis().toString(), resultIntent)
                return
            }
        }

        val resultIntent = Intent(context, NotesActivity::class.java)
        resultIntent.putExtra("id", "" + mid)
        val notificationUtils = NotificationUtils(context!!)
        notificationUtils.showNotificationMessage("" + remderTitle, "" + remderRemark, System.currentTimeMillis().toString(), resultIntent)

    }


    /**
     * Plays a tone chosen by type: 1 uses the workflow preference, 2 lead, 3 virtual office and 4
     * MyReminder. An unknown type or an empty stored value keeps the bundled R.raw.alert sound.
     */
    fun playNotificationSound(mContext: Context?, type: String) {
        try {
            var uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext!!.packageName + "/" + R.raw.alert)

            var url: String = ""
            when (type) {
                "1" -> {
                    url = AppPreference.getNotifiationWorkflowReminder(mContext)
                }
                "2" -> {
                    url = AppPreference.getNotifiationLeadReminder(mContext)
                }
                "3" -> {
                    url = AppPreference.getNotifiationVirtualOffice(mContext)
                }
                "4" -> {
                    url = AppPreference.getNotifiationMyReminder(mContext)
                }
            }

            if (url != "") {
                uri = Uri.parse(url)
            }

            RingtoneManager.getRingtone(mContext, uri).play()

        } catch (e: Exception) {
            // Errors, such as getRingtone returning null for an unusable uri, are printed and not
            // rethrown, so onReceive carries on.
            e.printStackTrace()
        }
    }

    /**
     * Schedules the next punch-in (type "1") or punch-out alarm as a one-off virtual_office
     * reminder at the stored shift start or end time. Nothing is scheduled when no shift start is
     * stored, even for punch-out. The date from getCurrentDateExtendXDay plus a time such as 09:30
     * forms a dd-MMM-yyyy HH:mm string. That string is parsed in Locale.US so that the month
     * abbreviation reads as English.
     */
    @Throws(ParseException::class)
    private fun setForNextDay(type: String, context: Context?) {
        val parser = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US)
        val cDate = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1)


        if (AppPreference.getShiftStart(context!!) != "") {
            if (type == "1") {
                var date = cDate + " " + AppPreference.getShiftStart(context)
                onSchedulAlarm(context, parser.parse(date).time, "Punch-In", "Mark your Attendance in Virtual Office", "Once", date, "", "", "virtual_office", "1")
            } else {
                var date = cDate + " " + AppPreference.getShiftEnd(context)
                onSchedulAlarm(context, parser.parse(date).time, "Punch-Out", "Mark your Attendance in Virtual Office", "Once", date, "", "", "virtual_office", "2")
            }

        }


    }

}
