/*
 * Shows a month calendar of reminders from the local SQLite store and lists the reminders of the
 * chosen day below it. onCreateView styles the calendar and loads reminders through
 * getReminderByID with an empty id. It turns null or "null" fields into empty strings, moves each
 * GMT date-time to local time and adds it as an event whose name packs the reminder fields into
 * one comma-joined string. The calendar's event list is copied into mEventList, which
 * getSingleDateList filters by date string for today and for each tapped day. Tapping a listed row
 * splits the packed name and opens ReminderViewActivity.
 */
package com.weldetor.Views.Activities.calendar.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.desai.vatsal.mydynamiccalendar.EventModel
import com.desai.vatsal.mydynamiccalendar.MyDynamicCalendar
import com.desai.vatsal.mydynamiccalendar.OnDateClickListener
import com.weldetor.Adapter.CalendarListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.ReminderViewActivity
import com.weldetor.Views.Base.BaseFragment
import kotlinx.android.synthetic.main.fragment_monthly.view.*
import java.util.Date

class MonthlyFragment : BaseFragment() {

    lateinit var mView: View
    lateinit var mSqliteDb: SqliteDb
    /**
     * Today in dd-MM-yyyy, the same format given to addEvent, so it can match EventModel.strDate
     * exactly.
     */
    var mCurentDate: String = ""
    /**
     * True while no event has matched the selected date; reset at the start of each
     * getSingleDateList call.
     */
    var flag: Boolean = true
    /**
     * Starts empty and is replaced by the calendar's own list in the getEventList callback, so
     * lookups before that callback find nothing.
     */
    lateinit var mEventList:ArrayList<EventModel>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_monthly, container, false)
        mSqliteDb = SqliteDb(activity!!)
        mEventList=ArrayList()
        mCurentDate= Utils.getCurrentDate("dd-MM-yyyy")
        mView.myCalendar.showMonthView()
        mView.myCalendar.setOnDateClickListener(object : OnDateClickListener {
            override fun onClick(date: Date) {
                Log.e("date", date.toString())
                // The result is compared as a string with strDate, so it must come out in
                // dd-MM-yyyy to find any events.
                val selectedDate = Utils.convertToCustomFormat(date.toString())
                getSingleDateList(selectedDate)
            }

            override fun onLongClick(date: Date) {
                Log.e("date", date.toString())
            }
        })
        mView.myCalendar.setCalendarBackgroundColor(activity!!.getColor(R.color.white));
        mView.myCalendar.setHeaderBackgroundColor(activity!!.getColor(R.color.colorPrimaryDark));
        mView.myCalendar.setHeaderTextColor(activity!!.getColor(R.color.white));
        mView.myCalendar.setNextPreviousIndicatorColor(activity!!.getColor(R.color.white));
        mView.myCalendar.setWeekDayLayoutBackgroundColor(activity!!.getColor(R.color.colorAccentLite11));
        mView.myCalendar.setWeekDayLayoutTextColor(activity!!.getColor(R.color.colorPink));
        mView.myCalendar.setExtraDatesOfMonthBackgroundColor(activity!!.getColor(R.color.recycleview_bg_dark1));
        mView.myCalendar.setExtraDatesOfMonthTextColor(activity!!.getColor(R.color.colorPurpleDark));
        mView.myCalendar.setDatesOfMonthBackgroundColor(activity!!.getColor(R.color.white));
        mView.myCalendar.setDatesOfMonthTextColor(activity!!.getColor(R.color.colorPrimaryDark));
        mView.myCalendar.setCurrentDateBackgroundColor(activity!!.getColor(R.color.colorOrange));
        mView.myCalendar.setEventCellBackgroundColor(activity!!.getColor(R.color.colorPrimaryDark));
        mView.myCalendar.setEventCellTextColor(activity!!.getColor(R.color.colorLightBlack2));
        mView.myCalendar.setEventCellTextColor(R.color.colorAccentLite1)
        // Clears the calendar's events before the stored reminders are added.
        mView.myCalendar.deleteAllEvent()
        val oppList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> = mSqliteDb.getReminderByID("")

        if (oppList.size > 0) {
            for (lst in oppList) {
                // Both a real null and the text "null" become empty, so the comma-joined event
                // name never carries the word null.
                if (lst.getReminderDate() == null || lst.getReminderDate().equals("null")) {
                    lst.setReminderDate("")
                }
                if (lst.getReminderTime() == null || lst.getReminderTime().equals("null")) {
                    lst.setReminderTime("")
                }
                if (lst.getDealID() == null || lst.getDealID().equals("null")) {
                    lst.setDealID("")
                }
                if (lst.getDealValue() == null || lst.getDealValue().equals("null")) {
                    lst.setDealValue("")
                }
                if (lst.getReminderTypeTxt() == null || lst.getReminderTypeTxt().equals("null")) {
                    lst.setReminderTypeTxt("")
                }

                if (lst.getLeadSource() == null || lst.getLeadSource().equals("null")) {
                    lst.setLeadSource("")
                }
                if (lst.getRemarks() == null || lst.getRemarks().equals("null")) {
                    lst.setRemarks("")
                }
                if (lst.getAssignedToName() == null || lst.getAssignedToName().equals("null")) {
                    lst.setAssignedToName("")
                }
                if (lst.getStageName() == null || lst.getStageName().equals("null")) {
                    lst.setStageName("")
                }

                // gmtToLocalDate's result is split on spaces. Part 0 must be dd-MMM-yyyy because
                // it is converted to dd-MM-yyyy. Parts 1 and 2 are both read, so fewer than three
                // parts throws.
                val reminderDate = lst.getReminderDate() + " " + lst.getReminderTime()
                var convertedDate = Utils.gmtToLocalDate(reminderDate)
                var strConvertedDate = convertedDate.split(" ")

                // Start and end time are both part 1. The name holds nine fields in this order:
                // deal id, deal value, type text, lead source, remarks, assigned name, stage name,
                // then parts 1 and 2. The click handler reads field 0 as leadId, so deal id must
                // stay first.
                mView.myCalendar.addEvent(""+Utils.convertDateFormat("dd-MMM-yyyy","dd-MM-yyyy",strConvertedDate[0]), "" + strConvertedDate[1], "" + strConvertedDate[1],lst.getDealID()+","+lst.getDealValue()+","+lst.getReminderTypeTxt()+","+lst.getLeadSource()+","+lst.getRemarks()+","+lst.getAssignedToName()+","+lst.getStageName()+","+strConvertedDate[1]+","+strConvertedDate[2])
            }
        }

        // Today's list below reads mEventList, so it shows events only if this callback has
        // already run.
        mView.myCalendar.getEventList { eventList ->
            Log.e("tag", "eventList.size():-" + eventList.size)
            for (i in eventList.indices) {
                Log.e("tag", "eventList.getStrName:-" + eventList[i].strName)
            }
            mEventList = eventList
        }

        getSingleDateList(mCurentDate)
        mView.myCalendar.setBelowMonthEventTextColor(activity!!.getColor(R.color.black));
        mView.myCalendar.setBelowMonthEventDividerColor(activity!!.getColor(R.color.colorGreen));

        mView.myCalendar.setHolidayCellBackgroundColor(activity!!.getColor(R.color.black))
        mView.myCalendar.setHolidayCellTextColor(activity!!.getColor(R.color.colorGolden));
        return mView
    }

    /**
     * Matching is exact string equality on strDate. initEventListView runs once per match, each
     * time with the list grown so far. With three matches the adapter is built three times, and
     * the last one holds all three.
     */
    private fun getSingleDateList(mSelectedDate:String) {
        var mList=ArrayList<EventModel>()
        flag = true
        for (lst in mEventList) {
            if (lst.strDate.equals(mSelectedDate)){
                flag=false
                mList.add(lst)
                initEventListView(mList)
            }
        }
        // No match hides the list and shows the message with the selected date string.
        if (flag) {
            mView.rvEvent.visibility = View.GONE
            mView.txtNoReminder.visibility = View.VISIBLE
            mView.txtNoReminder.setText("No Reminder on " + mSelectedDate)
        } else {
            mView.rvEvent.visibility = View.VISIBLE
            mView.txtNoReminder.visibility = View.GONE
        }

    }

    override fun setUp(view: View) {

    }

    /**
     * Each call sets a new LinearLayoutManager and a new adapter, which replaces any earlier one.
     */
    private fun initEventListView(mList: ArrayList<EventModel>) {
        mView.rvEvent.apply {
            layoutManager = LinearLayoutManager(activity!!)
        }
        val adapter =
            CalendarListAdapter(mList) {
                // Splits the packed event name on commas; index 0 is the deal id, which is sent as
                // leadId.
                var mString = mList.get(it).strName.split(",".toRegex()).toTypedArray()
                val mIntent = Intent(activity!!, ReminderViewActivity::class.java)
                mIntent.putExtra("leadId", mString[0])
                // pipelineId is always "1"; the activity is started with request code 1011.
                mIntent.putExtra("pipelineId", "1")
                startActivityForResult(mIntent, 1011)
            }

        mView.rvEvent.adapter = adapter

    }
}
