/*
 * Lists the reminders whose local date is today and registers no date taps. onCreateView creates
 * SqliteDb and fills the list for the current dd-MM-yyyy date through getSingleDateList. It then
 * walks every reminder, converting its date. getSingleDateList converts each stored GMT date and
 * time to a local date, keeps exact string matches and hands them to initEventListView. When
 * nothing matches, a "No Reminder on" text replaces the list.
 */
package com.weldetor.Views.Activities.calendar.fragment

import android.content.Intent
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

class MonthlyFragmentCollapse : BaseFragment() {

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
        mView = inflater.inflate(R.layout.fragment_monthly_collapse, container, false)

        // activity!! throws if the fragment is not attached; the handle must be set before
        // getSingleDateList reads from it.
        mSqliteDb = SqliteDb(activity!!)
        mEventList = ArrayList()
        mCurentDate =
            Utils.getCurrentDate("dd-MM-yyyy")
        // This is the only call, so today's date is the only one ever filtered here.
        getSingleDateList(mCurentDate)

        //calling reminder from database and splitting their local dates
        val mListEventLiveData = mSqliteDb.getReminderByID("")
        if (mListEventLiveData.size > 0) {
            // A reminder whose date fails conversion or splitting is skipped; the computed parts
            // are not used afterwards.
            for (i in mListEventLiveData.indices) {
                try {
                    val mSplitDate = Utils.gmtToLocalDate(
                        "${mListEventLiveData[i].reminderDate} "
                                + mListEventLiveData[i].reminderTime
                    ).split(" ")
                    val mLocalFormattedDate =
                        Utils.convertDateFormat(
                            "dd-MMM-yyyy",
                            "dd-MM-yyyy", mSplitDate[0]
                        )
                    val mReminderDateArr =
                        mLocalFormattedDate!!.split("-")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return mView
    }

    private fun getSingleDateList(mSelectedDate: String) {
        val mList = mSqliteDb.getReminderByID("")
        val mFilteredList =
            ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        for (i in mList.indices) {
            // Each row is handled on its own, so a null or malformed converted date skips only
            // that row.
            try {
                // The GMT date and time are joined with a space and converted to local time; index
                // 0 after splitting on spaces is the local date.
                val calendarSplitDate =
                    Utils.gmtToLocalDate(
                        "${mList[i].reminderDate} ${mList[i].reminderTime}"
                    )!!.split(" ")
                val apiSplitDate =
                    Utils.convertDateFormat("dd-MMM-yyyy", "dd-MM-yyyy", calendarSplitDate[0])
                // This is plain string equality with the dd-MM-yyyy text, so any other formatting
                // never matches.
                if (apiSplitDate == mSelectedDate) {
                    mFilteredList.add(mList[i])
                    // The adapter is rebuilt after each match, and the final one holds every
                    // match.
                    initEventListView(mFilteredList)
                }
            } catch (e: Exception) {
                // Failures here are only logged, with no toast, and the row is left out.
                e.printStackTrace()
            }
        }
        if (mFilteredList.size > 0) {
            mView.findViewById<RecyclerView>(R.id.rvEventMonthly).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.txtNoReminderWeekly).visibility =
                View.GONE
        } else {
            // With no matches, the list is hidden and the text names the date that was searched.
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
     * Uses a vertical linear layout and a new adapter whose tap callback indexes the same list it
     * displays.
     */
    private fun initEventListView(mList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>) {
        mView.findViewById<RecyclerView>(R.id.rvEventMonthly).layoutManager =
            LinearLayoutManager(activity!!)
        val mAdapter = ReminderNewListAdapter(mList) { pos ->
            val intent = Intent(activity!!, ReminderViewActivity::class.java)
            // The tapped row's DealID travels as leadId with a fixed pipelineId of "1"; the result
            // returns here under request code 1011.
            intent.putExtra("leadId", mList[pos].DealID)
            intent.putExtra("pipelineId", "1")
            startActivityForResult(intent, 1011)
        }
        mView.findViewById<RecyclerView>(R.id.rvEventMonthly).adapter = mAdapter
    }

}
