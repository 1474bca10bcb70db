/*
 * Shows the reminders that fall on today's local date as one-hour events in a DayView, and opens
 * ReminderViewActivity when one is tapped. onCreateView inflates the layout, opens SqliteDb, takes
 * the current date as "dd-MMM-yyyy" and hands it to getSingleDateList, which filters the stored
 * reminders and adds the matching ones to the DayView. Each event stores seven reminder fields
 * joined by commas in its description. The click listener, and the detail dialog in
 * openDayReminderDialog, read those fields back by position. getDataFromDate builds events the
 * same way, but from a query by date.
 */
package com.weldetor.Views.Activities.calendar.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.ReminderViewActivity
import com.weldetor.Views.Base.BaseFragment
import com.skydoves.elasticviews.ElasticImageView
import com.yveschiong.easycalendar.models.CalendarRange
import com.yveschiong.easycalendar.models.Event
import com.yveschiong.easycalendar.utils.CalendarUtils
import com.yveschiong.easycalendar.views.DayView
import java.util.Calendar

class DayViewFragment : BaseFragment() {

    lateinit var mView: View
    lateinit var mSqliteDb: SqliteDb
    /**
     * Kept in the same "dd-MMM-yyyy" form as the first token of the converted reminder date,
     * because getSingleDateList compares the two as plain strings.
     */
    var mCurentDate : String = ""
    var flag = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_day_view, container, false)

        // Has to be created before getSingleDateList runs, since that method reads every reminder
        // from it.
        mSqliteDb = SqliteDb(activity!!)
        mCurentDate = Utils.getCurrentDate("dd-MMM-yyyy")
        getSingleDateList(mCurentDate)
        mView.findViewById<DayView>(R.id.dayView).addEventClickedListener(object :
            DayView.EventClickedListener {
            override fun onEventClicked(event: Event) {
                val desc: String = event.description

                // Index 0 of the description is dealID, so it is what gets sent as "leadId". The
                // positions only hold while no field contains a comma itself.
                val strArray: List<String> = desc.split(",");
                startActivityForResult(Intent(activity!!,
                    ReminderViewActivity::class.java).
                putExtra("leadId",strArray[0]).
                putExtra("pipelineId","1"),1011)
            }
        })

        return mView
    }

    override fun setUp(view: View) {
    }


    /**
     * Adds an event for each stored reminder whose GMT date and time, once converted to local
     * time, falls on mSelectedDate.
     */
    private fun getSingleDateList(mSelectedDate: String) {
        val dateList =
            ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        for (data in mSqliteDb.getReminderByID("")) {

            try {
                // The !! throws when the conversion gives null. The catch below turns that into a
                // toast and moves on to the next reminder.
                val mTempTime = Utils.gmtToLocalDate(data.reminderDate + " " + data.reminderTime)!!
                val iSDate = mTempTime.split(" ")

                if (iSDate[0] == mSelectedDate) {
                    dateList.add(data)

                    // This is always true right after the add. takeLast(1) picks only the reminder
                    // just added, so each match adds exactly one event.
                    if (dateList.size > 0) {

                        for (data in dateList.takeLast(1)) {
                            val date = data.reminderDate + " " + data.reminderTime
                            // The second space-separated token is the local time, and its first
                            // two characters become the hour. For example, "14:30" gives 14, so
                            // the event runs from hour 14 to hour 15 added onto createCalendar,
                            // and the minutes are dropped.
                            val mNTime = Utils.gmtToLocalDateWithoutAMPM(date).split(" ")

                            val mStartTime = CalendarUtils.createCalendar()
                            mStartTime.add(Calendar.HOUR_OF_DAY, mNTime[1].toString().substring(0,2).toInt())

                            val mEndTime = CalendarUtils.createCalendar()
                            mEndTime.add(Calendar.HOUR_OF_DAY, mNTime[1].toString().substring(0,2).toInt() + 1)

                            var mTitle = "" + data.reminderTypeTxt
                            // Field order is dealID, dealValue, reminderTypeTxt, leadSource,
                            // remarks, assignedToName, stageName. A null field turns into the text
                            // "null" here.
                            var mDescription = "" + data.dealID + "," + data.dealValue + "," + data.reminderTypeTxt + "," + data.leadSource + "," + data.remarks  + "," +data.assignedToName  + "," +data.stageName

                            mView.findViewById<DayView>(R.id.dayView).addEvent(
                                Event(
                                    "" + mTitle,
                                    "" + mDescription,
                                    CalendarRange(mStartTime, mEndTime)
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while parsing or converting one reminder shows a single toast and
                // skips only that reminder.
                showToast(requireActivity().getString(R.string.date_error))
            }

        }

    }

    /**
     * Builds events exactly like getSingleDateList, but for every reminder that getReminderByDate
     * returns. The !! means dateTime must not be null.
     */
    private fun getDataFromDate(dateTime: String?){
        var getReminderbyDate = mSqliteDb.getReminderByDate(dateTime!!)
        if (getReminderbyDate.size > 0) {
        for (data in getReminderbyDate) {
                try {
                    val date = data.reminderDate + " " + data.reminderTime
                    val mNTime = Utils.gmtToLocalDateWithoutAMPM(date).split(" ")

                    val mStartTime = CalendarUtils.createCalendar()
                    mStartTime.add(Calendar.HOUR_OF_DAY, mNTime[1].toString().substring(0,2).toInt())

                    val mEndTime = CalendarUtils.createCalendar()
                    mEndTime.add(Calendar.HOUR_OF_DAY, mNTime[1].toString().substring(0,2).toInt() + 1)

                    var mTitle = "" + data.reminderTypeTxt
                    var mDescription = "" + data.dealID + "," + data.dealValue + "," + data.reminderTypeTxt + "," + data.leadSource + "," + data.remarks  + "," +data.assignedToName  + "," +data.stageName

                    mView.findViewById<DayView>(R.id.dayView).addEvent(
                        Event(
                            "" + mTitle,
                            "" + mDescription,
                            CalendarRange(mStartTime, mEndTime)
                        )
                    )
                }catch (e: Exception){
                    showToast(requireActivity().getString(R.string.date_error))
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when desc splits into fewer than seven fields.
     */
    @Throws(Exception::class)
    private fun openDayReminderDialog(date: String,desc: String) {
        val dialog = Utils.MyCustomDialog(activity!!,R.layout.dialog_day_reminder_view)
        dialog.show()
        dialog.findViewById<RatingBar>(R.id.productRatingBar).visibility = View.GONE

        // The indices follow the order in which getSingleDateList and getDataFromDate build the
        // description.
        val strArray: List<String> = desc.split(",");

        dialog.findViewById<TextView>(R.id.txtReminderDateTm).text = date
        dialog.findViewById<TextView>(R.id.txtDealTime).text = "" + date

        val dealID = strArray[0]
        val dealValue = strArray[1]
        val reminderNmae = strArray[2]
        val sourceName = strArray[3]
        val remark = strArray[4]
        val dealOwner = strArray[5]
        val statusName= strArray[6]

        dialog.findViewById<TextView>(R.id.txtUserName).text = "#${dealID}"
        dialog.findViewById<TextView>(R.id.txtAmount).text =
            "(${Prefences.getCurency(activity!!)}) ${Utils.removeDot(dealValue)}"
        dialog.findViewById<TextView>(R.id.txtReminderType).text = reminderNmae
        dialog.findViewById<TextView>(R.id.txtSourceName).text = sourceName

        // The literal "null" is checked because concatenating a null remarks field produced that
        // text.
        if (remark == "null" || remark == "") {
            dialog.findViewById<RelativeLayout>(R.id.lytRemark).visibility = View.GONE
        } else {
            dialog.findViewById<RelativeLayout>(R.id.lytRemark).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtReminderRemark).text = "" + remark
        }

        dialog.findViewById<TextView>(R.id.txtStatusDetail).text = statusName
        dialog.findViewById<TextView>(R.id.txtDealOwner).text = dealOwner

        dialog.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            dialog.dismiss()
        }
    }
}
