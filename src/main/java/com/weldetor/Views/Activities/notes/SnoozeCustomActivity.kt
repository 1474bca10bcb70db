/*
 * Lets the user move a reminder to a new moment: either a time tomorrow or a chosen date and time.
 * onCreate reads the reminder's details from intent extras and then opens one of two dialog flows.
 * Each flow builds a "dd-MMM-yyyy hh:mm a" string, parses it to epoch milliseconds and passes both
 * to onSchedulAlarm under a category of WORKFLOW, leads or notes. In the notes case, the new date
 * is first written back to the Notes row. The activity finishes once a time is picked.
 */
package com.weldetor.Views.Activities.notes

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import com.britetia.Room.Notes
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Utils.toast
import com.weldetor.Views.Base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SnoozeCustomActivity : BaseActivity() {
    /**
     * Picks the branch in both flows: "WORKFLOW", "leads", or anything else, which is treated as a
     * note.
     */
    var mTypeOf: String = ""
    var mName: String = ""
    var mTitle: String = ""
    var type: String = ""
    var mDays: String = ""
    var id: String = ""
    lateinit var reminderDatabase: CanDatabase

    lateinit var mNote: Notes
    /**
     * Forwarded to onSchedulAlarm only in the leads branch; the workflow branch passes an empty
     * string instead.
     */
    var pipeLineID:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custome_snooz)
        val intent: Intent = intent
        // Each of these seven extras is a precondition, because !! throws NullPointerException
        // here if any one is missing.
        id = intent.getStringExtra("id")!!
        mTitle = intent.getStringExtra("mTitle")!!
        mName = intent.getStringExtra("mName")!!
        type = intent.getStringExtra("type")!!
        mDays = intent.getStringExtra("mDays")!!
        mTypeOf = intent.getStringExtra("mTypeOf")!!
        pipeLineID= intent.getStringExtra("pipeline_id")!!

        // Only a note reminder brings its Notes; only the notes branch uses it.
        (intent.getSerializableExtra("notes") as Notes?)?.let { mNote = it }

        reminderDatabase = CanDatabase.getDatabase()

        // Any type other than exactly "custom" takes the tomorrow flow.
        if (type == "custom") {
            initAllCustome()
        } else {
            initAllTomorrow()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initAllTomorrow() {
        try {
            var amPm = ""
            var time = ""
            var reminder = ""
            // Only the date part is fixed here, taken from Utils with pattern dd-MMM-yyyy and an
            // offset of 1 day; the time is appended once the user picks it.
            var date_reminder = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1)

            val mcurrentTime = Calendar.getInstance()
            TimePickerDialog(
                this,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    mcurrentTime[Calendar.HOUR_OF_DAY] = hourOfDay
                    mcurrentTime[Calendar.MINUTE] = minute

                    // AM_PM follows from the HOUR_OF_DAY just set: hour 15 yields " PM" and hour 9
                    // yields " AM".
                    if (mcurrentTime.get(Calendar.AM_PM) == Calendar.AM) amPm =
                        " AM" else if (mcurrentTime.get(Calendar.AM_PM) == Calendar.PM) amPm =
                        " PM"
                    // "hh" is a 12-hour clock, so the suffix is needed to read the time back:
                    // picking 15:05 gives "03:05 PM", and reminder becomes "<date> 03:05 PM".
                    time = """${SimpleDateFormat("hh:mm").format(mcurrentTime.time)}$amPm"""

                    reminder =
                        date_reminder + " " + time

                    // Locale.US makes the parser read the month abbreviation and AM/PM in English;
                    // the result is epoch milliseconds in the device's default time zone.
                    val milliseconds1 =
                        SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(reminder).getTime()


                    if (mTypeOf.equals("WORKFLOW")) {

                        // The current time truncated to Int goes in the argument slot where the
                        // notes branch passes mDays.
                        val randomInt: Int = System.currentTimeMillis().toInt()

                        onSchedulAlarm(
                            this@SnoozeCustomActivity,
                            milliseconds1,
                            "" + mTitle,
                            "" + mName,
                            "Once",
                            reminder,
                            id,
                            "" + randomInt,
                            "WORKFLOW",pipeLineID = ""
                        )
                    } else if (mTypeOf.equals("leads")) {

                        val randomInt: Int = System.currentTimeMillis().toInt()

                        onSchedulAlarm(
                            this@SnoozeCustomActivity,
                            milliseconds1,
                            "" + mTitle,
                            "" + mName,
                            "Once",
                            reminder,
                            id,
                            "" + randomInt,
                            "leads",pipeLineID = ""+pipeLineID
                        )
                    } else {
                        // mNote is only set when the notes extra was present, so this branch
                        // depends on it. The database write is launched asynchronously, so it may
                        // not have finished when the alarm is scheduled on the next line.
                        updateCustomNote(mNote, reminder)
                        onSchedulAlarm(this@SnoozeCustomActivity, milliseconds1,"" + mTitle,"" + mName,"Once",reminder, id,mDays,"notes","")
                    }

                    toast(this@SnoozeCustomActivity,"Snooze reminder for Tomorrow on "+reminder)

                    // Closes the activity only after a time is chosen; nothing here closes it if
                    // the dialog is dismissed.
                    finish()

                },
                mcurrentTime[Calendar.HOUR_OF_DAY],
                mcurrentTime[Calendar.MINUTE],
                false
            ).show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Rebuilds the note from every field of notes, replacing only the fifth constructor argument
     * with mNewDate. The string fields are forced to String by prefixing "".
     */
    private fun updateCustomNote(notes: Notes, mNewDate: String?) {

        val note = Notes(
            "" + notes.id, "" + notes.name, "" + notes.ct_date, "" + notes.strike, "" + mNewDate,
            notes.note, notes.tag, "" + notes.mSortList, "" + notes.mSortTime,    notes.isRepeat,

                    notes.repeatDays

        )

        // Starts on Main inside the activity's lifecycle scope, then moves to the IO dispatcher so
        // the DAO call stays off the UI thread.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            withContext(lifecycle.coroutineScope.coroutineContext + Dispatchers.IO) {
                reminderDatabase.getNotes().insertOrUpdate(note)
            }
        }

    }

    private fun initAllCustome() {
        try {
            var dialog_reminder = ""
            var time = ""
            var date_reminder = ""


            // This Calendar is shared: it sets the picker's starting date and minDate, and is then
            // overwritten with the date the user selects.
            val mcurrentDate = Calendar.getInstance()
            val mYear = mcurrentDate[Calendar.YEAR]
            val mMonth = mcurrentDate[Calendar.MONTH]
            val mDay = mcurrentDate[Calendar.DAY_OF_MONTH]

            val mDatePicker = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { mDatePicker, selectedYear, selectedMonth, selectedDay ->
                    mcurrentDate[Calendar.YEAR] = selectedYear
                    mcurrentDate[Calendar.MONTH] = selectedMonth
                    mcurrentDate[Calendar.DAY_OF_MONTH] = selectedDay

                    // The selected date passes through Utils twice to produce the same dd-MMM-yyyy
                    // form that the tomorrow flow uses.
                    dialog_reminder = Utils.convertDateFormat(
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        Utils.date_in_yyyy_MM_dd(mcurrentDate.time)
                    )

                    date_reminder=""+dialog_reminder


                    var amPm = ""

                    // A fresh Calendar set to now. Only its hour and minute are used to seed the
                    // picker and to build the time text; the date comes from date_reminder.
                    val mcurrentTime = Calendar.getInstance()
                    val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
                    val minute = mcurrentTime[Calendar.MINUTE]
                    val mTimePicker: TimePickerDialog
                    mTimePicker = TimePickerDialog(
                        this,
                        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                            mcurrentTime[Calendar.HOUR_OF_DAY] = hourOfDay
                            mcurrentTime[Calendar.MINUTE] = minute

                            if (mcurrentTime.get(Calendar.AM_PM) == Calendar.AM) amPm =
                                " AM" else if (mcurrentTime.get(Calendar.AM_PM) == Calendar.PM) amPm =
                                " PM"
                            // Same 12-hour formatting as the tomorrow flow, for example 21:40
                            // becomes "09:40 PM".
                            time =
                                """${SimpleDateFormat("hh:mm").format(mcurrentTime.time)}$amPm"""


                            // Joins the picked date and time, such as "<dd-MMM-yyyy> 09:40 PM",
                            // which the next line parses with the matching pattern.
                            val reminder =
                                date_reminder + " " + time


                            val milliseconds1 = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(reminder).getTime()

                            if (mTypeOf.equals("WORKFLOW")) {

                                val randomInt: Int = System.currentTimeMillis().toInt()

                                onSchedulAlarm(
                                    this@SnoozeCustomActivity,
                                    milliseconds1,
                                    "" + mTitle,
                                    "" + mName,
                                    "Once",
                                    reminder,
                                    id,
                                    "" + randomInt,
                                    "WORKFLOW",pipeLineID = ""
                                )
                            } else if (mTypeOf.equals("leads")) {

                                val randomInt: Int = System.currentTimeMillis().toInt()

                                onSchedulAlarm(
                                    this@SnoozeCustomActivity,
                                    milliseconds1,
                                    "" + mTitle,
                                    "" + mName,
                                    "Once",
                                    reminder,
                                    id,
                                    "" + randomInt,
                                    "leads",pipeLineID = ""+pipeLineID
                                )
                            } else {
                                updateCustomNote(mNote, reminder)
                                onSchedulAlarm(this@SnoozeCustomActivity, milliseconds1,"" + mTitle,"" + mName,"Once",reminder, id,mDays,"notes","")

                            }
                            // The toast shows the full reminder string, while the tomorrow flow
                            // adds "Tomorrow on".
                            toast(this@SnoozeCustomActivity,"Snooze reminder for "+reminder)

                            finish()
                        },
                        hour, minute, false
                    )
                    mTimePicker.show()

                }, mYear, mMonth, mDay
            )
            // minDate is set before any selection, so it is the moment the dialog was built.
            // Earlier days are blocked, but today can still be paired with a time that has already
            // passed.
            mDatePicker.datePicker.minDate = mcurrentDate.timeInMillis
            mDatePicker.show()

        } catch (ex: Exception) {
            // Exceptions thrown while building the dialogs are swallowed here, which leaves the
            // activity open with no picker. Exceptions inside the listeners run later and are not
            // caught by this block.
            ex.message
        }
    }

}
