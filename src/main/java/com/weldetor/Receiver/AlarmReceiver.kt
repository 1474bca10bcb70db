/*
 * Schedules, handles and cancels reminder alarms. setAlarm registers a one-shot broadcast for each
 * reminder, using its row number as the request code and as an extra. onReceive loads that
 * reminder from SqliteDb, converts its GMT date and time to local time, and shows a notification
 * once the reminder is due, then cancels that alarm. Every delivery ends by calling registerAlarm,
 * which sets a five-minute poll with request code 0 and no extras, so a poll delivery looks up row
 * 0. BootReceiver is enabled whenever an alarm is set and disabled by cancelAlarm.
 */
package com.weldetor.Receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.NotificationUtils
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.ReminderViewActivity
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {

    /**
     * This is set at the start of onReceive and later passed to cancelAlarm and registerAlarm.
     */
    var mContext: Context? = null
    var mAlarmManager: AlarmManager? = null
    var mPendingIntent: PendingIntent? = null
    var mMobileNumber: String = ""

    // whenever our alarm triggers our app will be notified through this function
    override fun onReceive(context: Context, intent: Intent) {
        try {
            mContext = context
            var notificationId = ""
            // These keep their defaults when the broadcast carries no Reminder_ID, as with the
            // poll from registerAlarm, so the lookup then uses row 0.
            var rowNumber = 0

            if (intent.getStringExtra("Reminder_ID") != null) {
                val reminderId = intent.getStringExtra("Reminder_ID")!!
                notificationId = reminderId.toString()
                // setRepeatAlarm sends Reminder_ID but no ROW_NUMBER, so its deliveries also fall
                // back to row 0.
                rowNumber = intent.getIntExtra("ROW_NUMBER", 0)
            }

            Log.d("Alarmmanagher", "Called   " + notificationId)

            val sqliteDb = SqliteDb(context)

            try {
                val mReminderModelClass = sqliteDb.getReminderByRowNumber(
                    rowNumber
                )


                if (mReminderModelClass != null) {
                    // The local date-time string is split on spaces: index 0 is the date, compared
                    // below with the dd-MMM-yyyy pattern, and index 1 is the time.
                    val newTime =
                        Utils.gmtToLocalDateWithoutAMPM(mReminderModelClass.reminderDate + " " + mReminderModelClass.reminderTime)
                            .split(" ")

                    val reminderTitle = mReminderModelClass.reminderTypeTxt
                    val reminderDetail =
                        mReminderModelClass.mobile + " " + mReminderModelClass.reminderDate + " " + mReminderModelClass.reminderTime + "\n" +
                                mReminderModelClass.remarks
                    val alertDate = newTime[0]
                    val alertTime = newTime[1]
                    val employeeName = mReminderModelClass.employeeName
                    val dealTbType = mReminderModelClass.dealTBType
                    val leadId = mReminderModelClass.dealID
                    val pipelineId = mReminderModelClass.enquiryID
                    mMobileNumber = mReminderModelClass.mobile
                    // This takes the stored row number so that the notification extras and
                    // cancelAlarm use the reminder's own value.
                    rowNumber = mReminderModelClass.rowNumber
                    val title = mReminderModelClass.employeeName
                    Log.d(
                        "Alarmmanagher",
                        "Called   " + reminderTitle + " " + Utils.getCurrentDate("hh:mm:ss")
                    )
                    Log.d("Alarmmanagher:", "AlertTime:$alertTime AlertDate:$alertDate")
                    val comapreDate = Utils.isValidDateReminder("dd-MMM-yyyy", alertDate)
                    // A notification is shown only when the alert date is today and its HH:mm
                    // has come, so an alarm delivered late still shows it. Otherwise nothing is
                    // shown, but the poll below is still re-registered.
                    if (comapreDate.equals("Same", ignoreCase = true)) {
                        val currentTime = Utils.getCurrentDate("HH:mm")
                        // This keeps the first five characters, the HH:mm part, and needs the time
                        // to have at least five characters.
                        val notiAlertTime = alertTime.substring(0, 5)
                        // Zero-padded HH:mm strings sort in time order, so plain string comparison
                        // works. For example, "14:07" >= "14:05" shows the notification, while
                        // "09:59" < "10:00" does not.
                        if (currentTime >= notiAlertTime) {

                            val notificationIntent = Intent(context, ReminderViewActivity::class.java)
                            notificationIntent.putExtra("leadId", leadId)
                            notificationIntent.putExtra("pipelineId", pipelineId)
                            notificationIntent.putExtra("rowNumber", rowNumber)
                            val notificationUtils = NotificationUtils(context)
                            notificationUtils.showNotificationMessage(
                                title,
                                reminderDetail,
                                System.currentTimeMillis().toString(),
                                notificationIntent
                            )

                            // The request code is the reminder's row number, as in setAlarm, so
                            // cancel matches that PendingIntent.
                            cancelAlarm(mContext!!,rowNumber)

                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in the lookup or in the notification is logged and swallowed, so
                // registerAlarm below still runs.
                AppLog.printLog("Loggggg", e.printStackTrace())
            }

            registerAlarm(mContext)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    // this function sets the alarm
     fun setAlarm(context: Context, calendar: Calendar, ID: String,rowNumber:Int) {
        Log.d("SetAlarmCalled", "Yup $ID")
        mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.putExtra("Reminder_ID", ID)
        alarmIntent.putExtra("ROW_NUMBER", rowNumber)
        // This lets the broadcast reach the app even while the app is in the stopped state.
        alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // FLAG_CANCEL_CURRENT replaces any pending broadcast with the same request code. The code
        // is the reminder's row number, so only a reminder's own earlier alarm is replaced.
        mPendingIntent = PendingIntent.getBroadcast(
                context,
                rowNumber,
                alarmIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)

        val currentTime = Calendar.getInstance().timeInMillis
        // Turns the wall-clock target into an elapsed-realtime trigger. A target in the past gives
        // a negative offset, and the alarm fires at once. ELAPSED_REALTIME_WAKEUP wakes a
        // sleeping device.
        val offsetTime = calendar.timeInMillis - currentTime
        // Unlike the exact calls in registerAlarm, AlarmManager.set can be deferred by the system
        // on newer API levels.
        mAlarmManager!!.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + offsetTime,
            mPendingIntent!!
        )

        // Enabling BootReceiver with DONT_KILL_APP leaves the running process alone, and
        // cancelAlarm disables the receiver again.
        val receiver = ComponentName(context, BootReceiver::class.java)
        val pm = context.packageManager
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    // this function sets the alarm at the repeated interval
     fun setRepeatAlarm(context: Context, calendar: Calendar, reminderId: Int, repeatTime: Long) {
        Log.d("SetAlarmCalled", "Yup111 $reminderId")
        mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmIntent.putExtra("Reminder_ID", reminderId.toString())

        // The request code is reminderId, and no ROW_NUMBER extra is added, so onReceive looks up
        // row 0 for these deliveries.
        mPendingIntent = PendingIntent.getBroadcast(
            context,
            reminderId,
            alarmIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )

        val currentTime = Calendar.getInstance().timeInMillis
        val offsetTime = calendar.timeInMillis - currentTime
        // repeatTime is the interval in milliseconds, so 86400000 repeats the alarm daily,
        // starting from the same elapsed-realtime offset as setAlarm.
        mAlarmManager!!.setRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + offsetTime,
            repeatTime,
            mPendingIntent!!
        )

        val receiver = ComponentName(context, BootReceiver::class.java)
        val pm = context.packageManager

        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    // this will cancel our alarm
     fun cancelAlarm(context: Context, reminderID: Int) {
        Log.d("CancelAlarm", "Id == $reminderID")
        mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // request code finds the PendingIntent that setAlarm created. Without FLAG_NO_CREATE, a
        // new one is made if none exists.
        mPendingIntent = PendingIntent.getBroadcast(
            context,
            reminderID,
            Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_MUTABLE
        )
        mAlarmManager!!.cancel(mPendingIntent!!)

        val receiver = ComponentName(context, BootReceiver::class.java)
        // The receiver is disabled even if other reminders still have alarms pending.
        context.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    companion object {

        // this function will set the new alarm
        fun registerAlarm(context: Context?) {
            // The poll time is 1000 * 60 * 5 = 300000 ms, five minutes ahead on the wall clock,
            // which matches the RTC_WAKEUP type used below.
            val timestamp =  System.currentTimeMillis() + 1000 * 60 * 5

            val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // With request code 0, no extras and no replace flag, an existing matching
            // PendingIntent is reused, so each call moves the single poll rather than adding
            // another one.
            val mPendingIntent = PendingIntent.getBroadcast(
                context, 0, Intent(
                    context,
                    AlarmReceiver::class.java
                ), PendingIntent.FLAG_MUTABLE
            )
            // From API 23, setExactAndAllowWhileIdle fires even in Doze idle mode. Between API 19
            // and 22, setExact is used, and below API 19 no poll is set at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    timestamp,
                    mPendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, mPendingIntent)
            }
            Log.d("timestamp", "" + timestamp)
        }
    }
}
