package com.weldetor.Views.Activities.workFlow

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

// Click handlers and date and time pickers of the add-reminder popup, which update the
// repeat type, the selected week days and the reminder text.
class WorkFlowDetailActivity : BaseActivity() {

    private var isOnce = false
    private var isRepeate: String? =null

    /**
     * The day flag is inverted: true means the day is currently unselected, so a click while true
     * selects it, fills the circle and adds the day to mDayList; a click while false removes it.
     * Keep the flag and the list in step, or the highlight and the saved days drift apart.
     */
    private fun onFriClick(mFlagFri: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagFri.element) {
            mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagFri.element = false
            mDayList.add("Fri")
        } else {
            mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagFri.element = true
            mDayList.remove("Fri")
        }
    }

    private fun onSatClick(mFlagSat: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagSat.element) {
            mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagSat.element = false
            mDayList.add("Sat")
        } else {
            mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagSat.element = true
            mDayList.remove("Sat")
        }
    }

    private fun onSunClick(mFlagSun: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagSun.element) {
            mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagSun.element = false
            mDayList.add("Sun")
        } else {
            mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagSun.element = true
            mDayList.remove("Sun")
        }
    }

    private fun onRepeatDateClick(mDialog: Dialog) {
        val c: Calendar = Calendar.getInstance()
        val mYear: Int = c.get(Calendar.YEAR)
        val mMonth: Int = c.get(Calendar.MONTH)
        val mDay: Int = c.get(Calendar.DAY_OF_MONTH)
        // Ref holders let the date callback and the nested time callback share and overwrite the
        // same strings.
        val mDate = Ref.ObjectRef<String>()
        mDate.element = ""
        val mTime = Ref.ObjectRef<String>()
        mTime.element = ""
        val datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->
                onRepeatDatePicked(c, mDate, this@WorkFlowDetailActivity, mTime, mDialog, view, year, monthOfYear, dayOfMonth)
            }, mYear, mMonth, mDay)
        // The minimum is the moment the picker opens, so past days cannot be chosen while today
        // stays selectable.
        datePickerDialog.datePicker.setMinDate(c.getTimeInMillis())
        datePickerDialog.show()
    }

    private fun onRepeatDatePicked(
        c: Calendar,
        mDate: Ref.ObjectRef<String>,
        activity: WorkFlowDetailActivity,
        mTime: Ref.ObjectRef<String>,
        mDialog: Dialog,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int)
    {
        // The chosen day is set on the same Calendar that supplied the initial date, keeping the
        // current time of day in it.
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, monthOfYear)
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Formats the picked day, e.g. 5 March 2025 becomes "05-Mar-2025" when the helper gives
        // "dd-MM-yyyy" output as the pattern passed here expects.
        mDate.element =
            Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(c.time)) + ""

        var mAmPm: String = ""
        val timeCalendar: Calendar = Calendar.getInstance()
        // Runs only after the time is picked, so the popup text is written once both date and time
        // exist; cancelling the time picker leaves the text unchanged even though mDate was
        // already set.
        val listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            timeCalendar.set(Calendar.MINUTE, minute)
            // Calendar.AM_PM is 0 for AM and 1 for PM; the suffix is needed because "hh" gives a
            // 12-hour clock, so 14:05 shows as "02:05 PM".
            if (timeCalendar.get(Calendar.AM_PM) == 0) {//AM
                mAmPm = " AM"
            } else if (timeCalendar.get(Calendar.AM_PM) == 1) {// PM
                mAmPm = " PM"
            }
            val timeFormat = SimpleDateFormat("hh:mm")
            mTime.element = timeFormat.format(timeCalendar.time) + mAmPm
            mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text =
                mDate.element + " " + mTime.element


        }
        // The last argument false makes the time picker use a 12-hour clock, matching the " AM"/"
        // PM" suffix.
        val tpd = TimePickerDialog(
            activity,
            listener,
            timeCalendar.get(Calendar.HOUR_OF_DAY),
            timeCalendar.get(Calendar.MINUTE),
            false
        )

        tpd.show()

    }

    /**
     * Exactly one repeat box is filled at a time; each repeat handler resets the other three
     * boxes. Only Weekly shows the week-day row.
     */
    private fun onDailyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Daily"
    }

    private fun onWeeklyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE
        isRepeate = "Weekly"
    }

    private fun onMonthlyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Monthly"
    }

    private fun onYearlyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Yearly"
    }

    /**
     * One-time mode sets isRepeate to "Once", so switching to repeat mode afterwards leaves "Once"
     * in place until a repeat type is picked; onDoneClick relies on that to demand a choice.
     */
    private fun onOneTimeClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        isOnce = true
        isRepeate = "Once"
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        mDialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(applicationContext.resources.getColor(R.color.white))
        mDialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(applicationContext.resources.getColor(R.color.black))
    }

    /**
     * isRepeate is left as it was, so a repeat type chosen earlier survives switching back and
     * forth.
     */
    private fun onRepeatClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
        isOnce = false
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        mDialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(applicationContext.resources.getColor(R.color.black))
        mDialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(applicationContext.resources.getColor(R.color.white))
    }

    private fun onDismissClick(mDialog: Dialog) {
        mDialog.dismiss()
    }

    /**
     * In one-time mode the reminder text still holding its placeholder "Tap to Change" means no
     * date was picked. In repeat mode a type other than "Once" is required. The dialog is
     * dismissed before updateWorkflow gets the shown text.
     */
    private fun onDoneClick(mDialog: Dialog) {
        if (isOnce) {
            if (mDialog.findViewById<TextView>(R.id.txtAleram).text.toString() == "Tap to Change") {
                showToast("Please enter reminder date")
            } else {
                mDialog.dismiss()
                updateWorkflow(mDialog.findViewById<TextView>(R.id.txtAleram).text.toString())
            }
        } else {
            // isRepeate is null until a type or one-time mode is chosen, and null passes this
            // check, so updateWorkflow can run without a repeat type.
            if (isRepeate == "Once") {
                showToast("Please Select repeat type")
            } else {
                mDialog.dismiss()
                updateWorkflow(mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString())
            }
        }
    }

    private fun onShowCalendarClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.GONE
    }

    /**
     * Quick picks write a fixed time after the current date in the same "dd-MMM-yyyy hh:mm AM/PM"
     * shape the pickers produce, then hide the calendar again.
     */
    private fun onTodayAt4PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 04:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTodayAt6PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTomorrowAt9AmClick(mDialog: Dialog) {
        // The day offset is 1 for tomorrow; the next-week option uses 7, so a Monday gives the
        // following Monday.
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " 09:00 AM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTomorrowAt3PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " 03:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onNextWeekAt4PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 7) + " 04:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    /**
     * Same flow as the repeat date picker, but the result is handed to onReminderDatePicked for
     * the one-time reminder.
     */
    private fun onReminderDateClick(mDialog: Dialog) {
        val c: Calendar = Calendar.getInstance()
        val mYear: Int = c.get(Calendar.YEAR)
        val mMonth: Int = c.get(Calendar.MONTH)
        val mDay: Int = c.get(Calendar.DAY_OF_MONTH)
        val mDate = Ref.ObjectRef<String>()
        mDate.element = ""
        val mTime = Ref.ObjectRef<String>()
        mTime.element = ""
        val datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->
                onReminderDatePicked(c, mDate, this@WorkFlowDetailActivity, mTime, mDialog, view, year, monthOfYear, dayOfMonth)
            }, mYear, mMonth, mDay)
        datePickerDialog.datePicker.setMinDate(c.getTimeInMillis())
        datePickerDialog.show()
    }

}
