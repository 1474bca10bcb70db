/*
 * Shows a month calendar that marks each day holding a stored reminder, and lists the reminders of
 * the day the user taps, starting with today. onCreateView reads all reminders from SqliteDb,
 * converts each stored GMT date and time to a local day, marks that day in red on the
 * MCalendarView, and then routes date taps to getSingleDateList. getSingleDateList runs the same
 * conversion, keeps the rows whose local day equals the given dd-MM-yyyy string, and passes them
 * to initEventListView, which fills the RecyclerView. When nothing matches, a text saying so
 * replaces the list. mView and mSqliteDb are assigned first in onCreateView because both helpers
 * read them.
 */
package com.weldetor.Views.Activities.calendar.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.desai.vatsal.mydynamiccalendar.EventModel
import com.weldetor.Adapter.ReminderNewListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.ReminderViewActivity
import com.weldetor.Views.Base.BaseFragment

import sun.bob.mcalendarview.MCalendarView
import sun.bob.mcalendarview.MarkStyle
import sun.bob.mcalendarview.listeners.OnDateClickListener
import sun.bob.mcalendarview.vo.DateData

class MonthlyFragment2 : BaseFragment() {

    lateinit var mView: View
    lateinit var mSqliteDb: SqliteDb
    lateinit var mEventList: ArrayList<EventModel>
    var mCurentDate = ""
    var flag = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_monthly_new, container, false)

        // activity!! throws if the fragment is not attached; the database handle must exist before
        // the first getSingleDateList call below reads from it.
        mSqliteDb = SqliteDb(activity!!)
        mEventList = ArrayList()
        mCurentDate =
            Utils.getCurrentDate("dd-MM-yyyy")
        // Today's reminders are listed at once, before any tap, in the same dd-MM-yyyy text form
        // the click handler builds.
        getSingleDateList(mCurentDate)

        //calling reminder from database and mark dates which has reminders
        val mListEventLiveData = mSqliteDb.getReminderByID("")
        if (mListEventLiveData.size > 0) {
            for (i in mListEventLiveData.indices) {
                // Any conversion or parse failure leaves only that reminder's day unmarked, and
                // the loop moves on to the next one.
                try {
                    // Date and time are joined with one space and converted to local time, then
                    // split on spaces so that index 0 is the local date; the conversion can move a
                    // reminder onto a neighbouring day.
                    val mSplitDate = Utils.gmtToLocalDate(
                        "${mListEventLiveData[i].reminderDate} "
                                + mListEventLiveData[i].reminderTime
                    ).split(" ")
                    val mLocalFormattedDate =
                        Utils.convertDateFormat(
                            "dd-MMM-yyyy",
                            "dd-MM-yyyy", mSplitDate[0]
                        )
                    // The reformatted text splits into day, month and year, so DateData receives
                    // them reversed as year, month, day; a non-numeric part throws from toInt.
                    val mReminderDateArr =
                        mLocalFormattedDate!!.split("-")

                    mView.findViewById<MCalendarView>(R.id.calendar).markDate(
                        DateData(
                            mReminderDateArr[2].toInt(), mReminderDateArr[1].toInt(),
                            mReminderDateArr[0].toInt()
                        )
                            .setMarkStyle(MarkStyle(10, Color.parseColor("#C42626")))
                    )
                } catch (e: Exception) {
                }
            }
        }

        mView.findViewById<MCalendarView>(R.id.calendar).setOnDateClickListener(object : OnDateClickListener() {
            override fun onDateClick(view: View?, date: DateData) {
                // Filtering uses plain string equality, so this text must match the dd-MM-yyyy
                // form produced in getSingleDateList exactly.
                val mSelectedDate = "${date.dayString}-${date.monthString}-${date.year}"
                getSingleDateList(mSelectedDate)
            }
        })

        return mView
    }

    private fun getSingleDateList(mSelectedDate: String) {
        // All reminders are read again on every call, so each tap reflects the current database
        // rows.
        val mList = mSqliteDb.getReminderByID("")
        val mFilteredList =
            ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        for (i in mList.indices) {
            try {
                val calendarSplitDate =
                    Utils.gmtToLocalDate(
                        "${mList[i].reminderDate} ${mList[i].reminderTime}"
                    )!!.split(" ")
                val apiSplitDate =
                    Utils.convertDateFormat("dd-MMM-yyyy", "dd-MM-yyyy", calendarSplitDate[0])
                if (apiSplitDate == mSelectedDate) {
                    mFilteredList.add(mList[i])
                    // This runs after every match with the growing list, so the adapter is
                    // replaced each time and the last one holds all matches for the day.
                    initEventListView(mFilteredList)
                }
            } catch (e: Exception) {
                // One toast is shown for each failing row, and that row is left out of the list.
                val mMsg = requireActivity().getString(R.string.date_error)
                showToast(mMsg)
            }

        }
        if (mFilteredList.size > 0) {
            mView.findViewById<RecyclerView>(R.id.rvEventMonthly).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.txtNoReminderWeekly).visibility =
                View.GONE
        } else {
            // When nothing matches, the list is hidden, but the adapter from an earlier date stays
            // attached to it.
            mView.findViewById<RecyclerView>(R.id.rvEventMonthly).visibility = View.GONE
            mView.findViewById<TextView>(R.id.txtNoReminderWeekly).visibility =
                View.VISIBLE
            mView.findViewById<TextView>(R.id.txtNoReminderWeekly).text =
                "No Reminder on $mSelectedDate"
        }
    }

    override fun setUp(view: View) {
    }

    /**
     * Sets a vertical linear layout and a new adapter over the given list; the tap callback
     * indexes that same list object, so pos refers to the rows shown.
     */
    private fun initEventListView(mList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>) {
        mView.findViewById<RecyclerView>(R.id.rvEventMonthly).layoutManager =
            LinearLayoutManager(activity!!)
        val mAdapter = ReminderNewListAdapter(mList) { pos ->
            val intent = Intent(activity!!, ReminderViewActivity::class.java)
            // A tap opens ReminderViewActivity with the row's DealID as leadId and a fixed
            // pipelineId of "1"; the result returns to this fragment under request code 1011.
            intent.putExtra("leadId", mList[pos].DealID)
            intent.putExtra("pipelineId", "1")
            startActivityForResult(intent, 1011)
        }
        mView.findViewById<RecyclerView>(R.id.rvEventMonthly).adapter = mAdapter
    }

}
