/*
 * Shows the signed-in user's attendance for one month: a profile header, a grid of per-status
 * counts, a day-by-day list and a pie chart of salary days against the remaining days. onCreate
 * starts on the current month. getAttendanceList then observes the stored user details and, on
 * each emission, asks AttendanceViewModel for that month using the user's token and
 * empPartyACTBSr. A successful response feeds setAttenStatsList, setList and setPieChartData, and
 * an error goes to showToast. Choosing another month goes through MonthYearPickerDialogMax into
 * onDateSet, which rewrites mMonthYear and repeats the request.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.weldetor.Adapter.AttendanceStatsListAdapter
import com.weldetor.Adapter.MyAttendanceAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MyAttendanceListActivity : BaseActivity(), DatePickerDialog.OnDateSetListener
{
    // Supplies the user-detail LiveData that both bindUserDetails and getAttendanceList observe;
    // it must be initialised before either runs, or lateinit access throws.
    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    // Month in "MMM-yyyy" form; getAttendanceList prefixes "01-" to send the first day of that
    // month.
    var mMonthYear = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_attendance_list)

        findViewById<ElasticImageView>(ViewIds.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text = "My Attendance"
        findViewById<TextView>(ViewIds.txtRightView).text = "v 18.75"

        // The label uses a space and the request key uses a hyphen, so the two are kept separately
        // and onDateSet must update both.
        findViewById<TextView>(ViewIds.txtDashboardDate).text = Utils.getCurrentDate("MMM yyyy")
        mMonthYear = Utils.getCurrentDate("MMM-yyyy")

        // AndroidViewModelFactory.create builds a fresh instance on every call instead of fetching
        // one from the activity's ViewModelStore, so each onCreate gets new view models.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)

        // Runs after both view models are initialised and mMonthYear is set, because the request
        // reads all three.
        getAttendanceList()
        bindUserDetails()
    }

    // Fills the header from the stored user each time that LiveData emits.
    private fun bindUserDetails()
    {
        mUDModel.mUserDetailDB!!.observe(this, Observer { it1 ->
            findViewById<TextView>(ViewIds.txtUserName).text = it1.user.userName
            findViewById<TextView>(ViewIds.txtUserPosition).text = it1.user.empGroupName
            // With no mobile value the number view keeps whatever text the layout gives it.
            if(it1.user.mobile != null)
            {
                findViewById<TextView>(ViewIds.txtUserNum).text = "+${it1.user.countryCode} - ${it1.user.mobile}"
            }
            // The picture comes from the first available source, in this order: the picture saved
            // in AppPreference, then the user record's profilePic, then the bundled placeholder
            // drawable.
            if(AppPreference.getProfilePic(this).isNotBlank())
            {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(ViewIds.imgProfilePic))
            }
            else if(it1.user.profilePic.isNotBlank())
            {
                Glide.with(this)
                    .load(it1.user.profilePic)
                    .circleCrop()
                    .into(findViewById<ImageView>(ViewIds.imgProfilePic))
            }
            else
            {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(findViewById<ImageView>(ViewIds.imgProfilePic))
            }
        })
    }

    // Replaces the day list and makes it visible, undoing the empty state that getAttendanceList
    // shows when a month has no rows.
    fun setList(mList: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjLst>) {
        findViewById<TextView>(ViewIds.txtEmptyView).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.rvAttendanceList).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.rvAttendanceList).layoutManager =
            LinearLayoutManager(this)
        // The adapter's click callback receives a position, which is used to pick the tapped row
        // from mList.
        val adapter = MyAttendanceAdapter(mList
        ) {
            val intent = Intent(this, DaySummaryActivity::class.java)
            intent.type = "Emp"
            intent.putExtra("mItemModel", mList[it])
            // Passes the month as the header label currently shows it, for example "MMM yyyy"
            // text, not the hyphenated request key.
            intent.putExtra("mMonth", findViewById<TextView>(ViewIds.txtDashboardDate).text.toString().trim())
            startActivity(intent)
        }
        findViewById<RecyclerView>(ViewIds.rvAttendanceList).adapter = adapter
    }

    // The activity is passed as the picker's listener, so the chosen month comes back through
    // onDateSet.
    fun clickChangeMonth(view: View) {
        val pd = MonthYearPickerDialogMax()
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2017, 1)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    // The month argument is treated as one-based; subtracting 1 converts it to Calendar's
    // zero-based month, so month 3 becomes Calendar index 2, the third month.
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int)
    {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // Pins the day to the 1st, so the formatted date depends only on month and year.
        cal.set(Calendar.DATE, 1)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.YEAR, year)
        val mDate = cal.time
        findViewById<TextView>(ViewIds.txtDashboardDate).text =
            SimpleDateFormat("MMM yyyy", Locale.US).format(mDate)
        mMonthYear = SimpleDateFormat("MMM-yyyy", Locale.US).format(mDate)
        // Each new selection issues a new request, and the observers in getAttendanceList redraw
        // the screen when it arrives.
        getAttendanceList()
    }

    // Observes the user details first because the request needs the user's token and
    // empPartyACTBSr; every emission of that LiveData starts a new request.
    private fun getAttendanceList()
    {
        mUDModel.mUserDetailDB!!.observe(this, Observer { it1 ->
             val mRespAttenData =
                 mViewModel.getAttendanceList(it1.token, "01-$mMonthYear", it1.user.empPartyACTBSr)
             // The view model may return null, and in that case nothing is observed and the screen
             // is left as it is.
             mRespAttenData?.observe(this, Observer {
                 AppLog.printLog("Response", Gson().toJson(it))
                 if (!it.hasErrors)
                 {
                     // totalSalaryDays arrives as text and is parsed into a Number, which may be a
                     // Long or a Double. Blank text counts as 0; other text that cannot be parsed
                     // throws here, before any list is shown.
                     val df = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).parse(it.response.totalSalaryDays.ifBlank { "0" })

                     // The status counts are copied into the room-attendance model type because
                     // that is the type AttendanceStatsListAdapter takes. A null or empty list
                     // empties the stats grid.
                     if (it.response.objStatusCountLst != null && it.response.objStatusCountLst.size > 0)
                     {
                         val mListStatus =
                             ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst>()
                         for (i in it.response.objStatusCountLst)
                         {
                             mListStatus.add(
                                 ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst(
                                     i.attandanceGroupName,
                                     i.count,
                                     i.salaryDays
                                 )
                             )
                         }
                         setAttenStatsList(mListStatus)
                     } else
                     {
                         setAttenStatsList(ArrayList())
                     }

                     // The list and the pie chart are drawn only when day rows exist; otherwise
                     // the empty view replaces the list and the chart is cleared.
                     if (it.response.objLst != null && it.response.objLst.size > 0)
                     {
                         setList(it.response.objLst)
                         for (i in it.response.objLst)
                         {
                             if (i.strStatus.equals("Absent", true))
                             {
                                 continue
                             } else if (i.strStatus.equals("Present", true))
                             {
                             }
                         }

                         // The total counts one day per returned row.
                         val totalDays = it.response.objLst.size.toDouble()
                         // The remainder is the total minus salary days; for example, 22 rows and
                         // totalSalaryDays "18.5" give 3.5.
                         val absentDays = totalDays - df.toDouble()

                         // df prints as its parsed type, so "18" shows as 18 while a fractional
                         // value such as 18.5 stays 18.5; the absent value always carries a
                         // decimal, for example 4.0.
                         setPieChartData(
                             "${df.toString()}",
                             "${absentDays.toString()}",
                             "${it.response.objLst.size}"
                         )
                     } else
                     {
                         findViewById<TextView>(ViewIds.txtEmptyView).visibility = View.VISIBLE
                         findViewById<RecyclerView>(ViewIds.rvAttendanceList).visibility =
                             View.GONE
                         findViewById<PieChart>(ViewIds.pieChart).clear()
                     }

                 } else
                 {
                     showToast(it.errors)
                 }
             })
         })
    }
    
    // Takes the values as strings and parses them back to floats; present is added first in green
    // and absent second in red, which fixes the slice order.
    private fun setPieChartData(present: String, absent: String, totaldays: String) {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        entries.add(PieEntry(present.toFloat(), ""))
        colors.add(resources.getColor(R.color.colorGreen))
        entries.add(PieEntry(absent.toFloat(), ""))
        colors.add(resources.getColor(R.color.colorRed))

        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors

        val pieData = PieData(dataSet)
        pieData.setHighlightEnabled(false)
        pieData.setValueTextSize(12f)

        findViewById<PieChart>(ViewIds.pieChart).data = pieData
        // The centre reads salary days over total rows, for example "18.5/22" above "Salary Days".
        findViewById<PieChart>(ViewIds.pieChart).centerText = "$present/$totaldays\nSalary Days"
        findViewById<PieChart>(ViewIds.pieChart).setCenterTextSize(10f)
        dataSet.setDrawValues(false);
        dataSet.sliceSpace = 02f;
        dataSet.valueTextColor = Color.WHITE
        dataSet.setValueTextSize(10f)
        dataSet.sliceSpace = 2f
        // Percent mode scales the slices to their share of the sum, so the two slice sizes show
        // present against absent as a fraction of the total.
        findViewById<PieChart>(ViewIds.pieChart).setUsePercentValues(true)
        findViewById<PieChart>(ViewIds.pieChart).setDrawEntryLabels(true)
        findViewById<PieChart>(ViewIds.pieChart).setDrawMarkers(false)
        findViewById<PieChart>(ViewIds.pieChart).setDrawSliceText(false)
        findViewById<PieChart>(ViewIds.pieChart).legend.isEnabled = false
        findViewById<PieChart>(ViewIds.pieChart).isUsePercentValues = true
        // A hole radius of 85 percent leaves a thin ring with room for the centre text.
        findViewById<PieChart>(ViewIds.pieChart).isDrawHoleEnabled = true
        findViewById<PieChart>(ViewIds.pieChart).description.isEnabled = false
        findViewById<PieChart>(ViewIds.pieChart).holeRadius = 85f;
        findViewById<PieChart>(ViewIds.pieChart).setEntryLabelColor(R.color.colorBlack);
        // Animates the slices in over 1000 ms with an ease-in-out curve on the Y axis.
        findViewById<PieChart>(ViewIds.pieChart).animateY(1000, Easing.EaseInOutQuad);
    }

    // Draws the per-status counts in a six-column grid; an empty list clears it.
    private fun setAttenStatsList(mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst>) {
        findViewById<RecyclerView>(ViewIds.rvAttendanceHeading).setHasFixedSize(false)
        findViewById<RecyclerView>(ViewIds.rvAttendanceHeading).layoutManager =
            GridLayoutManager(this, 6)
        // The click callback is empty, so tapping a status cell does nothing.
        val adapter =
            AttendanceStatsListAdapter(mList, "2") {
             }
        findViewById<RecyclerView>(ViewIds.rvAttendanceHeading).adapter = adapter
    }
}
