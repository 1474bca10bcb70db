/*
 * Re-registers stored reminder alarms. It reads every row returned by SqliteDb, converts its GMT
 * date and time to local time, and calls AlarmReceiver.setAlarm for rows dated today or later
 * whose uBy matches the stored party. Each row is parsed inside its own try, so a malformed row is
 * skipped without stopping the loop. After the loop, a one-off BootReceiver broadcast is scheduled
 * a few seconds ahead. One Calendar instance is reused across rows, and its fields are overwritten
 * on each pass.
 */
package com.weldetor.Services

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import com.zalleto.accounts.utils.Prefences
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Receiver.BootReceiver
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

import java.util.Calendar

class RebootAlramService : IntentService(RebootAlramService::class.java.name) {
    var mAlarmReceiver: AlarmReceiver? = null
    override fun onHandleIntent(intent: Intent?) {
        val calendarAlerm: Calendar = Calendar.getInstance()
        mAlarmReceiver = AlarmReceiver()
        try {
            var roomDate = SqliteDb(this).getReminderByID("")
            for (lst in roomDate) {
                try {
                AppLog.printLog("RebootAlarm", lst.rowNumber)

                val changedTimeZone =
                    Utils.gmtToLocalDateWithoutAMPM(lst.reminderDate + " " + lst.reminderTime)
                // The converted text is expected as "dd-MMM-yyyy HH:mm…" with a space between date
                // and time.
                val splitDateTime = changedTimeZone.split(" ")
                val uBy = lst.uBy
                val phone = lst.mobile
                val rowNumber = lst.rowNumber
                val date = splitDateTime[0]
                val time = splitDateTime[1]
                val dateArr =
                    date.split("-".toRegex()).toTypedArray()
                // Keeps only the first five characters, HH:mm, dropping anything after the
                // minutes.
                val timeArr = time.substring(0, 5).split(":".toRegex())
                    .toTypedArray()
                val DD: Int = dateArr[0].toInt()
                val MMM: Int = Utils.convertDateFormat("MMM", "MM", dateArr[1])!!.toInt()
                val YY: Int = dateArr[2].toInt()
                val HH: Int = timeArr[0].toInt()
                val mm: Int = timeArr[1].toInt()



                calendarAlerm[Calendar.MONTH] = MMM - 1
                calendarAlerm[Calendar.YEAR] = YY
                calendarAlerm[Calendar.DAY_OF_MONTH] = DD
                calendarAlerm[Calendar.HOUR_OF_DAY] = HH
                calendarAlerm[Calendar.MINUTE] = mm
                calendarAlerm[Calendar.SECOND] = 0
                AppLog.printLog("DateSplit", dateArr)
                // Only the date is compared, so a reminder from earlier today still gets an alarm.
                if (Utils.isValidDate("dd-MMM-yyyy", date).equals("Same", ignoreCase = true) || Utils.isValidDate("dd-MMM-yyyy", date).equals("Future", ignoreCase = true))
                {
                    // If no party is stored, the non-null assertion throws and the row is skipped
                    // by the inner catch.
                    if (uBy == Prefences.getPartySr(this)!!) {
                        mAlarmReceiver!!.setAlarm(
                            this,
                            calendarAlerm,
                            phone,
                            rowNumber
                        )
                    }
                }
                } catch (ex: Exception) {
                    ex.message
                }
            }
            // Runs even if single rows failed, but not if reading the reminders throws.
            setBootAlarm()
        } catch (ex: Exception) {
            ex.message
        }
    }

    fun setBootAlarm() {
        try {
            val alarmIntent = Intent(this, BootReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                234324243, alarmIntent, PendingIntent.FLAG_MUTABLE
            )
            val alaramManager = getSystemService(ALARM_SERVICE) as AlarmManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The delay is 1000 × 60 × 0.1 = 6000 ms. The fixed request code yields the same
                // PendingIntent, so scheduling again replaces the pending alarm.
                alaramManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (1000 * 60 * 0.1).toLong(), pendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alaramManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (1000 * 60 * 0.1).toLong(), pendingIntent
                )
            } else {
                alaramManager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 0.1).toLong()] =
                    pendingIntent
            }
        } catch (e: Exception) {
        }
    }
}
