/*
 * Schedules a reminder: onSchedulAlarm packs the reminder details into an Intent for
 * NotesBroadCastReciver, wraps it in a broadcast PendingIntent, and registers it with AlarmManager
 * as one-shot or repeating according to the repeat label. toast shows a long toast.
 */
package com.weldetor.Utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import com.weldetor.Receiver.NotesBroadCastReciver

/***
 * Extension function to show toast message
 */

fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

/***
 * scheduling alarm
 */

fun onSchedulAlarm(context: Context, millies:Long, reminderTitle : String, reminderRemark : String, selectedRepeat : String, date_time : String, _ID : String, mWeeksDays : String, mReminderfrom : String, pipeLineID : String) {

    // date_time must contain a space between date and time, otherwise reading index 1 throws
    // IndexOutOfBoundsException.
    val splitDateTime = date_time.split(" ")
    val notifyDate = splitDateTime[0]
    val notifyTime = splitDateTime[1]
    // With FLAG_UPDATE_CURRENT, scheduling again with the same request code and an equal intent
    // updates the existing pending intent's extras instead of adding another; a virtual office
    // time of 09:30 gives code 930.
    val intent = Intent(context, NotesBroadCastReciver::class.java)
    intent.putExtra("remider_title",reminderTitle)
    intent.putExtra("remider_remark",reminderRemark)
    intent.putExtra("id",_ID)
    intent.putExtra("date",notifyDate)
    intent.putExtra("time",notifyTime)
    intent.putExtra("is_repeat",selectedRepeat)
    intent.putExtra("repeatDays",mWeeksDays)
    intent.putExtra("reminderFrom",mReminderfrom)
    intent.putExtra("pipeline_id",""+pipeLineID)
    // Virtual office reminders use the time (HHmm) as request code, others the trigger time
    val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
        context, if (mReminderfrom == "virtual_office") notifyTime.replace(":","").toInt() else millies.toInt(), intent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    // The labels are compared case-sensitively, and any value other than the six handled here sets
    // no alarm.
    if (selectedRepeat.equals("Once")){

        // From API 23 an exact alarm-clock alarm is used, with the same pending intent as its show
        // intent; older levels fall back to setExact or set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAlarmClock(
                AlarmManager.AlarmClockInfo(
                    millies,
                    pendingIntent
                ), pendingIntent
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millies, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, millies, pendingIntent)
        }

    }else if (selectedRepeat.equals("Hourly")){
        // Repeating alarms fire first at millies, then every given interval in milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millies, AlarmManager.INTERVAL_HOUR, pendingIntent)
    }else if (selectedRepeat.equals("Daily")){
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millies, AlarmManager.INTERVAL_DAY, pendingIntent)
    }else if (selectedRepeat.equals("Weekly")){
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millies, AlarmManager.INTERVAL_DAY, pendingIntent)
    }else if (selectedRepeat.equals("Monthly")){
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millies, 2629800000L, pendingIntent)
    }else if (selectedRepeat.equals("Yearly")){
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millies, 31557600000L, pendingIntent)
    }
}
