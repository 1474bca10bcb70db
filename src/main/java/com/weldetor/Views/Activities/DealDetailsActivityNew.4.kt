package com.weldetor.Views.Activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetor.R
import com.weldetor.R.ViewIds
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Hosts the click handlers of the add-reminder popup. Each handler gets the dialog and the
 * activity explicitly and writes its state back onto the activity's fields.
 */
class DealDetailsActivityNew : BaseActivity() {

    /**
     * Holds the repeat frequency the user picked: "Daily", "Weekly", "Monthly", "Yearly", or
     * "Once" after the one-time tab is chosen. saveReminder treats "Once" on the repeat tab as no
     * frequency picked yet.
     */
    private var isRepeate = ""

    /**
     * Starts true, which matches the one-time tab. selectOneTime and selectRepeat switch it, and
     * saveReminder branches on it.
     */
    private var isOnce = true

    // Click handlers of the add-reminder popup: weekday toggles, the date and time pickers,
    // repeat and once/repeat tabs, and the save and dismiss actions.

    private fun toggleMon(
        flagMon: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        // The flag is true while the day is unselected. A tap flips it, fills or clears the
        // circle, and adds the day to or removes it from mDayList, so the flag and the list's
        // membership stay in step. If the list already lacks the day, remove does nothing.
        if (flagMon.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtMon)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagMon.element = false
            activity!!.mDayList.add("Mon")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtMon)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagMon.element = true
            activity!!.mDayList.remove("Mon")
        }
    }

    /**
     * Same rule as toggleMon: true means unselected, and a tap adds "Tue" to mDayList or removes
     * it.
     */
    private fun toggleTue(
        flagTue: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View) {
        if (flagTue.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtTue)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagTue.element = false
            activity!!.mDayList.add("Tue")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtTue)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagTue.element = true
            activity!!.mDayList.remove("Tue")
        }
    }

    private fun toggleWed(
        flagWed: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagWed.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtWed)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagWed.element = false
            activity!!.mDayList.add("Wed")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtWed)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagWed.element = true
            activity!!.mDayList.remove("Wed")
        }
    }

    private fun toggleThu(
        flagThu: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagThu.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtThu)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagThu.element = false
            activity!!.mDayList.add("Thu")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtThu)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagThu.element = true
            activity!!.mDayList.remove("Thu")
        }
    }

    private fun toggleFri(
        flagFri: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagFri.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtFri)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagFri.element = false
            activity!!.mDayList.add("Fri")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtFri)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagFri.element = true
            activity!!.mDayList.remove("Fri")
        }
    }

    private fun toggleSat(
        flagSat: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagSat.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSat)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagSat.element = false
            activity!!.mDayList.add("Sat")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSat)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagSat.element = true
            activity!!.mDayList.remove("Sat")
        }
    }

    private fun toggleSun(
        flagSun: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagSun.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSun)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagSun.element = false
            activity!!.mDayList.add("Sun")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSun)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagSun.element = true
            activity!!.mDayList.remove("Sun")
        }
    }

    /**
     * Chains two pickers: choosing a date opens a time picker, and only the time callback writes
     * the combined "date time" text into txtOpenDateForRepeat. Cancelling the time picker leaves
     * the field unchanged.
     */
    private fun showDatePicker(activity : DealDetailsActivityNew, reminderDialog: Dialog,v : View) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        var txtDate : String = ""
        var txtTime : String = ""

        // Create a DatePickerDialog
        val datePickerDialog =
            DatePickerDialog(
                activity,
                { _, selectedYear, selectedMonth, selectedDay ->
                    c.set(Calendar.YEAR, selectedYear)
                    // Calendar.MONTH takes the zero-based value the picker returns, so no
                    // adjustment is needed.
                    c.set(
                        Calendar.MONTH,
                        selectedMonth
                    ) // Note: Calendar.MONTH is zero-based
                    c.set(Calendar.DAY_OF_MONTH, selectedDay)

                    // The chosen date is shown in dd-MMM-yyyy form.
                    txtDate = "" + Utils.convertDateFormat( "dd-MM-yyyy", "dd-MMM-yyyy",Utils.date_in_yyyy_MM_dd(c.time))

                    var amPm = ""

                    val currentTime = Calendar.getInstance()

                    // The picker starts at the current hour and minute. The false argument selects
                    // the 12-hour clock layout, which matches the AM/PM text built below.
                    val timePickerDialog = TimePickerDialog(
                        activity,
                        { _, selectedHour, selectedMinute ->
                            currentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            currentTime.set(Calendar.MINUTE, selectedMinute)

                            // The suffix comes from AM_PM instead of the "a" pattern, and the hour
                            // is formatted as 12-hour "hh". For example, picking 14:05 gives
                            // "02:05 PM" and 00:30 gives "12:30 AM".
                            if(currentTime.get(Calendar.AM_PM) == Calendar.AM){
                                amPm = " AM"
                            }
                            else if(currentTime.get(Calendar.AM_PM) == Calendar.PM){
                                amPm = " PM"
                            }


                            txtTime = SimpleDateFormat("hh:mm").format(currentTime.getTime()) + amPm

                            // The date part is captured in txtDate before this picker opens, so
                            // the displayed value pairs the date just chosen with the time.
                            reminderDialog!!.findViewById<TextView>(ViewIds.txtOpenDateForRepeat).text = "${txtDate} ${txtTime}"

                        },
                        currentTime.get(Calendar.HOUR_OF_DAY),
                        currentTime.get(Calendar.MINUTE),
                        false
                    )

                    timePickerDialog!!.show()
                },
                year,
                month,
                day
            )

        // Disallow dates before today
        datePickerDialog!!.datePicker.minDate = c.timeInMillis

        // Show the DatePickerDialog
        datePickerDialog!!.show()
    }

    /**
     * The four frequency tabs act as a single choice: each select method fills its own tab and
     * resets the other three. Only Weekly shows the weekday row.
     */
    private fun selectDaily(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE
        activity!!.isRepeate = "Daily"
    }

    private fun selectWeekly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        // The weekday circles are reachable only while Weekly is selected. Switching away hides
        // them but does not clear mDayList.
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.VISIBLE

        activity!!.isRepeate = "Weekly"
    }

    private fun selectMonthly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE

        activity!!.isRepeate = "Monthly"
    }

    private fun selectYearly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE

        activity!!.isRepeate = "Yearly"
    }

    /**
     * Switching to one-time also resets isRepeate to "Once". A later switch to repeat therefore
     * needs a fresh frequency pick before save will accept it.
     */
    private fun selectOneTime(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytOneTimeUI).visibility = View.VISIBLE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRepeateTimeUI).visibility = View.GONE
        activity!!.isOnce = true
        activity!!.isRepeate = "Once"

        // The selected tab gets the filled drawable with white text and the other gets the outline
        // with black text. selectRepeat applies the mirror image of these styles.
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneTime).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle)

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneRepeat).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle2)

        reminderDialog!!.findViewById<TextView>(ViewIds.txtOneTime)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.white))
        reminderDialog!!.findViewById<TextView>(ViewIds.txtRepeat)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.black));
    }

    /**
     * This method leaves isRepeate unchanged, so a frequency picked earlier stays in effect.
     */
    private fun selectRepeat(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytOneTimeUI).visibility = View.GONE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRepeateTimeUI).visibility = View.VISIBLE
        activity!!.isOnce = false

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneTime).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle2)

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneRepeat).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle)

        reminderDialog!!.findViewById<TextView>(ViewIds.txtOneTime)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.black));
        reminderDialog!!.findViewById<TextView>(ViewIds.txtRepeat)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.white));
    }


    private fun dismissDialog(reminderDialog: Dialog, v: View) {
        reminderDialog!!.dismiss()
    }

    /**
     * Validates according to the active tab, then passes the text shown in the dialog to
     * updateLeadData as the reminder value.
     */
    private fun saveReminder(
        activity: DealDetailsActivityNew,
        reminderDialog: Dialog,
        v: View
    ) {


        if (activity.isOnce) {
            // "Tap to Change" is the placeholder text, so a match means no date has been chosen
            // yet.
            if (reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text.toString() == "Tap to Change") {
                activity!!.showToast("Please enter reminder date")
            } else {

                // The dialog is dismissed before the update runs. Any exception from
                // updateLeadData is caught here, and the dialog stays closed.
                reminderDialog!!.dismiss()
                try {
                    activity.updateLeadData(
                        activity.mLeadDataList,
                        reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text.toString()
                    )
                } catch (e: Exception) {

                }
            }

        } else if(activity.isRepeate == "Once"){

            // This branch is reached on the repeat tab when no frequency has been selected since
            // the last switch to one-time.
            activity.showToast("Please Select repeat type")

        } else {
            reminderDialog!!.dismiss()
            try {
                // Sends whatever txtOpenDateForRepeat shows. The check above covers only the
                // frequency, not whether a date was picked.
                activity.updateLeadData(activity.mLeadDataList, reminderDialog!!.findViewById<TextView>(ViewIds.txtOpenDateForRepeat).text.toString())
            } catch (e: Exception) {

            }
        }


    }

    /**
     * Swaps the reminder-options panel for the calendar panel. setTodayReminder swaps them back.
     */
    private fun showCalendar(reminderDialog: Dialog, v: View) {

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytCalender).visibility = View.VISIBLE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRemindeMe).visibility = View.GONE

    }

    /**
     * Sets a fixed reminder for today at 04:00 PM, in the same dd-MMM-yyyy text form that
     * saveReminder reads from txtAleram.
     */
    private fun setTodayReminder(reminderDialog: Dialog, v: View) {

        reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text =
            Utils.getCurrentDate("dd-MMM-yyyy") + " " + "04:00 PM"

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytCalender).visibility = View.GONE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRemindeMe).visibility = View.VISIBLE


    }

}
