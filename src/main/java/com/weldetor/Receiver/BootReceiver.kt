/*
 * Re-arms reminder alarms when the broadcast arrives, reading every stored reminder from SqliteDb
 * and rebuilding a Calendar from its text date and time. Only rows with status "0" whose date
 * Utils.isValidDate reports as "Same" or "Future" are acted on. Each of those is either scheduled
 * or cancelled by its rowNumber on a fresh AlarmReceiver. The fields hold the working values of
 * the reminder being processed and are overwritten on every pass.
 */
package com.weldetor.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils

import java.util.Calendar

class BootReceiver : BroadcastReceiver() {

    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mTime: String? = null
    private var mDate: String? = null
    private lateinit var mDateSplit: Array<String>
    private lateinit var mTimeSplit: Array<String>
    private var mDay: Int = 0
    private var mHour: Int = 0
    private var mMinute: Int = 0
    private var mCalendar: Calendar? = null
    private var mAlarmReceiver: AlarmReceiver? = null
    private var mActive: String? = null
    private var mReceivedID: Int = 0

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("CheckAlarmManger", "CheckAlarmManger ")

        val db = SqliteDb(context)
        mCalendar = Calendar.getInstance()
        mAlarmReceiver = AlarmReceiver()

        // Any exception inside the loop, such as a date that does not split into three parts or a
        // non-numeric hour, ends processing of all remaining reminders and is swallowed.
        try {
            for (lst in db.getReminderByID(""))
            {
                if (lst.status.equals("0", true)) {
                    val mobile = lst.mobile
                    val rowNumber = lst.rowNumber
                    mDate = lst.reminderDate
                    mActive = lst.dealTBType
                    mTime = lst.reminderTime

                    // Dates use the dd-MMM-yyyy layout, so splitting on - gives day, month
                    // abbreviation and year. A time such as 14:30 splits into hour 14 and minute
                    // 30.
                    mDateSplit = mDate!!.split("-".toRegex()).toTypedArray()
                    mTimeSplit = mTime!!.split(":".toRegex()).toTypedArray()

                    //getting the date from the reminder
                    mDay = Integer.parseInt(mDateSplit[0])
                    mMonth = Integer.parseInt(Utils.convertDateFormat("MMM", "MM", mDateSplit[1])!!)
                    mYear = Integer.parseInt(mDateSplit[2])
                    mHour = Integer.parseInt(mTimeSplit[0])
                    mMinute = Integer.parseInt(mTimeSplit[1])

                    // Calendar.MONTH is zero-based, so a converted month of 03 is decremented to 2
                    // before being set.
                    mCalendar!!.set(Calendar.MONTH, --mMonth)
                    mCalendar!!.set(Calendar.YEAR, mYear)
                    mCalendar!!.set(Calendar.DAY_OF_MONTH, mDay)
                    mCalendar!!.set(Calendar.HOUR_OF_DAY, mHour)
                    mCalendar!!.set(Calendar.MINUTE, mMinute)
                    mCalendar!!.set(Calendar.SECOND, 0)

                    if (Utils.isValidDate("dd-MMM-yyyy", mDate).equals("Same", ignoreCase = true) ||
                            Utils.isValidDate("dd-MMM-yyyy", mDate).equals("Future", ignoreCase = true)) {

                        // A dealTBType of "2" cancels the alarm for this row instead of setting
                        // it.
                        if (!lst.dealTBType.equals("2", ignoreCase = true)) {
                            mAlarmReceiver!!.setAlarm(context, mCalendar!!, mobile, rowNumber)
                        } else {
                            mAlarmReceiver!!.cancelAlarm(context, rowNumber)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
