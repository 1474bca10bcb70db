package com.weldetor.Views.Activities.calendar.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.ReminderViewActivity
import com.weldetor.Views.Base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Week view of CalendarViewActivity: the stored reminders whose local date falls in the current
 * week (Monday to Sunday), one row each in time order; a row opens the reminder's lead as the
 * day view does.
 */
class WeeklyFragment : BaseFragment() {

    lateinit var mView: LinearLayout
    lateinit var mSqliteDb: SqliteDb

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = LinearLayout(requireActivity())
        mView.orientation = LinearLayout.VERTICAL
        val scrollView = ScrollView(requireActivity())
        scrollView.addView(mView)

        mSqliteDb = SqliteDb(requireActivity())
        getWeekList()
        return scrollView
    }

    override fun setUp(view: View) {
    }

    private fun getWeekList() {
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val weekDays = ArrayList<String>()
        for (i in 0 until 7) {
            weekDays.add(format.format(cal.time))
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        for (data in mSqliteDb.getReminderByID("")) {
            try {
                val mTempTime = Utils.gmtToLocalDate(data.reminderDate + " " + data.reminderTime)!!
                val day = mTempTime.split(" ")[0]
                if (weekDays.contains(day)) {
                    val txtRow = TextView(requireActivity())
                    txtRow.text = "$mTempTime  ${data.reminderTypeTxt}  #${data.dealID}\n${data.stageName}"
                    txtRow.setPadding(24, 16, 24, 16)
                    // sort key: day of the week, then the local time
                    txtRow.tag = "" + weekDays.indexOf(day) +
                            Utils.gmtToLocalDateWithoutAMPM(data.reminderDate + " " + data.reminderTime)
                    txtRow.setOnClickListener {
                        startActivityForResult(Intent(requireActivity(),
                            ReminderViewActivity::class.java).
                        putExtra("leadId", "" + data.dealID).
                        putExtra("pipelineId", "1"), 1011)
                    }
                    mView.addView(txtRow)
                }
            } catch (e: Exception) {
                showToast(requireActivity().getString(R.string.date_error))
            }
        }
        // rows in day and time order
        val children = (0 until mView.childCount).map { mView.getChildAt(it) }
            .sortedBy { it.tag as String }
        mView.removeAllViews()
        children.forEach { mView.addView(it) }
        if (mView.childCount == 0) {
            val txtEmpty = TextView(requireActivity())
            txtEmpty.text = "No data found"
            txtEmpty.setPadding(24, 16, 24, 16)
            mView.addView(txtEmpty)
        }
    }
}
