/*
 * Shows a monthly dashboard of gate meetings: counts for today, upcoming and past, plus a pie
 * chart. onCreate sets the date range to the current month and registers an observer on the user
 * detail. When that observer fires, it sends the meeting request; observeMeetings then routes the
 * response to notifyList, which splits the meetings by date and updates the counters and the
 * chart. Picking a month in the month picker, or returning from a child screen with result code
 * 101, resets the date range or keeps it and runs the same fetch again.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.ApiClient.Request.GetMeetingsRequest
import com.weldetor.ApiClient.Resource
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.GateMeetingViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MeetingHomeActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Start and end of the requested range, in dd-MMM-yyyy form such as "01-Mar-2024" and
     * "31-Mar-2024"; both are sent with every meeting request.
     */
    var mFromDate = ""
    var mToDate = ""

    var viewModel: GateMeetingViewModel? = null
    lateinit var userVM: UserDetailViewModel

    /**
     * Holds the whole latest response; the other three lists are subsets of it, filled by
     * notifyList and read by the click handlers.
     */
    var mMeetingList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>? = null
    var mPastList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>? = null
    var mTodayList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>? = null
    var mUpcomingList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_home)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Gate Meetings"
        findViewById<TextView>(R.id.txtAppVersion).text = "v${Utils.getAppVersion()}"


        findViewById<ElasticImageView>(R.id.imgRightView).setImageResource(R.drawable.ic_add)
        findViewById<ElasticImageView>(R.id.imgRightView).setOnClickListener {

            val intent: Intent = Intent(this@MeetingHomeActivity, AddNewMeetingActivity::class.java)
            intent.setType("Add")
            startActivityForResult(intent, 101, animBundleFIO())
        }

        // create() builds a fresh instance that is not kept in this activity's ViewModelStore,
        // unlike viewModel below, which is scoped to this activity.
        userVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        userVM.init(this@MeetingHomeActivity)


        viewModel = ViewModelProviders.of(this).get(GateMeetingViewModel::class.java)

        mFromDate = Utils.getFirstDateOfMonth("dd-MMM-yyyy")!!
        // The last day comes from getMonthTotalDays, so for February 2024 this gives
        // "29-Feb-2024".
        mToDate = getMonthTotalDays(Utils.getCurrentDate("MM").toInt(), Utils.getCurrentDate("yyyy").toInt()) +
                "-" + Utils.getCurrentDate("MMM-yyyy")

        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getFirstDateOfMonth("MMM yyyy")!!

        // The blank chart is drawn first and acts as a placeholder ring until notifyList hides it.
        setPieChartBlankData()

        getGateMeetingList()
        observeMeetings()



    }

    /**
     * The bucket lists are emptied only here, so each fetch must go through this method; otherwise
     * notifyList would add the new response on top of the old counts. The request is built inside
     * the user-detail observer because it needs the employee ID, the login ID and the token from
     * the stored user.
     */
    private fun getGateMeetingList() {
        mMeetingList = ArrayList()
        mPastList = ArrayList()
        mTodayList = ArrayList()
        mUpcomingList = ArrayList()

        // A new observer is registered on each call, and each emission sends a request with the
        // current mFromDate and mToDate.
        userVM.mUserDetailDB!!.observe(this@MeetingHomeActivity, Observer { userModel ->

            val empID = userModel.user!!.empPartyACTBSr
            val loginID = userModel.user!!.loginID

            val getMeetingRequest: GetMeetingsRequest = GetMeetingsRequest(
                "500",
                empID,
                "1",
                "false",
                loginID,
                mFromDate,
                mToDate,
                "0",
                userModel.user!!.loginID
            )

            viewModel!!.getGateMeetingList(
                userModel.token,
                getMeetingRequest
            )
        })


    }

    private fun observeMeetings() {

        // Loading shows the progress dialog, and every other state dismisses it; only Success
        // changes the screen.
        viewModel?.gateMeetingsLiveData?.observe(this,
            {
                when (it) {

                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {
                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this@MeetingHomeActivity,
                            it.exception
                        )
                    }
                    is Resource.Loading -> {
                        showDialog()
                    }
                    is Resource.Success -> {
                        dismissDialog()
                        notifyList(it.data)
                    }

                }
            })

    }

    /**
     * If the response reports errors, only a toast is shown and the counters keep their old
     * values. An empty or null list resets them to zero through clearUI.
     */
    private fun notifyList(objList: ApiResponseModels.GateMeetingsResponse) {
        mMeetingList?.clear()

        if (!objList.hasErrors) {
            if (objList.response.objLst != null && objList.response.objLst.size > 0) {
                mMeetingList!!.addAll(objList.response.objLst!!)
                mMeetingList?.let {
                    // Sort each meeting into past, today or upcoming by its date
                    for (listData in it) {
                        // Only the text before the first space of meetingDateStr is checked. Any
                        // result other than Past, Same or Future places the meeting in no bucket,
                        // so the total can be larger than the sum of the three counts.
                        when (Utils.isValidDate(listData.meetingDateStr.split(" ")[0])) {
                            "Past" -> {
                                mPastList!!.add(listData)
                            }
                            "Same" -> {
                                mTodayList!!.add(listData)
                            }
                            "Future" -> {
                                mUpcomingList!!.add(listData)
                            }
                        }
                    }
                }

                findViewById<TextView>(R.id.txtTotalMeeting).text = mMeetingList!!.size.toString()
                findViewById<TextView>(R.id.txtTodayMeeting).text = mTodayList!!.size.toString()
                findViewById<TextView>(R.id.txtUpcomingMeeting).text = mUpcomingList!!.size.toString()
                findViewById<TextView>(R.id.txtPastMeeting).text = mPastList!!.size.toString()

                // This branch runs only when the response held at least one meeting, so the
                // placeholder chart is hidden here.
                if (mMeetingList!!.size > 0) {
                    findViewById<PieChart>(R.id.pieBlank).visibility = View.GONE
                } else {
                    findViewById<PieChart>(R.id.pieBlank).visibility = View.VISIBLE
                }
                setPieChartData(mTodayList?.size.toString(), mUpcomingList?.size.toString(), mPastList?.size.toString())


            } else {
                clearUI()
            }

        } else {
            showToast(objList.errors)
        }

    }

    /**
     * Only the four counters are reset here; both pie charts keep whatever they last showed.
     */
    private fun clearUI() {
        findViewById<TextView>(R.id.txtTotalMeeting).text = "0"
        findViewById<TextView>(R.id.txtTodayMeeting).text = "0"
        findViewById<TextView>(R.id.txtUpcomingMeeting).text = "0"
        findViewById<TextView>(R.id.txtPastMeeting).text = "0"
    }

    /**
     * The lists are non-null after onCreate, because getGateMeetingList assigns them. The chosen
     * bucket reaches the listing screen as JSON stored in AppPreference, not as an intent extra.
     */
    fun clickTodayMeeting(view: View) {

        AppPreference.setGateMeetingByTab(this@MeetingHomeActivity, Gson().toJson(mTodayList!!))
        val intent: Intent = Intent(this@MeetingHomeActivity, GateMeetingListingActivity::class.java)
        startActivityForResult(intent, 101, animBundleFIO())


    }

    fun clickUpcomingMeeting(view: View) {

        AppPreference.setGateMeetingByTab(this@MeetingHomeActivity, Gson().toJson(mUpcomingList!!))
        val intent: Intent = Intent(this@MeetingHomeActivity, GateMeetingListingActivity::class.java)
        startActivityForResult(intent, 101, animBundleFIO())

    }

    fun clickPastMeeting(view: View) {
        AppPreference.setGateMeetingByTab(this@MeetingHomeActivity, Gson().toJson(mPastList!!))
        val intent: Intent = Intent(this@MeetingHomeActivity, GateMeetingListingActivity::class.java)
        startActivityForResult(intent, 101, animBundleFIO())
    }

    /**
     * The month argument is treated as one-based, so it is reduced by one for Calendar. Example:
     * year 2024 and month 3 set March, which gives "01-Mar-2024" to "31-Mar-2024".
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // The day is set to 1 before the month is changed. Otherwise a current day such as the
        // 31st would roll a shorter target month forward into the next one.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.MONTH] = month - 1
        cal[Calendar.YEAR] = year
        mFromDate = "01-" + SimpleDateFormat("MMM-yyyy").format(cal.time)
        mToDate = getMonthTotalDays(
            SimpleDateFormat("MM").format(cal.time).toInt(),
            SimpleDateFormat("yyyy").format(cal.time).toInt()
        ) + "-" + SimpleDateFormat("MMM-yyyy").format(cal.time)
        findViewById<TextView>(R.id.txtDashboardDate).text = SimpleDateFormat("MMM-yyyy").format(cal.time)
        getGateMeetingList()
    }

    /**
     * The month must be 1 to 12. Every year divisible by 4 gets a 29-day February; for example,
     * (2, 2024) gives "29" and (2, 2023) gives "28".
     */
    private fun getMonthTotalDays(month: Int, year: Int): String {
        return if (month == 2) {
            if (year % 4 == 0) "29" else "28"
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            "30"
        } else {
            "31"
        }
    }

    fun clickChangeMonth(view: View) {


        // The activity is passed as the listener, so the chosen month and year come back through
        // onDateSet.
        val builder: MonthYearPickerDialogMax = MonthYearPickerDialogMax()
        builder.setListener(
            this@MeetingHomeActivity,
            Calendar.getInstance().get(Calendar.YEAR),
            2017,
            2
        )
        builder.show(supportFragmentManager, "MonthYearPickerDialog")

    }

    /**
     * A single entry of value 1 fills the whole circle with one colour, with no values, labels,
     * description or legend, so it reads as an empty chart.
     */
    private fun setPieChartBlankData() {
        val yVals = java.util.ArrayList<PieEntry>()
        val colors = java.util.ArrayList<Int>()

        yVals.add(PieEntry(1f, ""))
        colors.add(resources.getColor(R.color.recycleview_bg))

        val dataSet = PieDataSet(yVals, "")
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieBlank).data = data


        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 0f

        findViewById<PieChart>(R.id.pieBlank).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieBlank).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieBlank).description.isEnabled = false
        findViewById<PieChart>(R.id.pieBlank).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieBlank).animateY(1000, Easing.EaseInOutQuad)

        findViewById<PieChart>(R.id.pieBlank).legend.isEnabled = false

    }

    /**
     * The counts arrive as strings and are turned back into floats. Slice sizes are relative, so 2
     * today, 3 upcoming and 5 past fill 20%, 30% and 50% of the circle. With values, entry labels
     * and the legend all turned off, the colours are the only thing that tells the slices apart.
     */
    private fun setPieChartData(mTodayBookedCount: String,
                                mUpCommingCount: String,
                                mPastCount: String) {
        val yVals = java.util.ArrayList<PieEntry>()
        val colors = java.util.ArrayList<Int>()

        yVals.add(PieEntry(mTodayBookedCount.toFloat(), "Today"))
        colors.add(resources.getColor(R.color.colorPink))

        yVals.add(PieEntry(mUpCommingCount.toFloat(), "Upcoming"))
        colors.add(resources.getColor(R.color.colorPurpleDark))

        yVals.add(PieEntry(mPastCount.toFloat(), "Past"))
        colors.add(resources.getColor(R.color.colorBlue))


        val dataSet = PieDataSet(yVals, "")
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueTextSize(12f)

        findViewById<PieChart>(R.id.pieChart).data = data


        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 0f

        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)

        findViewById<PieChart>(R.id.pieChart).legend.isEnabled = false

    }

    /**
     * Only the result code is checked, not the request code, so any child screen started here
     * triggers a new fetch for the current range by returning 101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 101) {
            getGateMeetingList()
        }
    }


}
