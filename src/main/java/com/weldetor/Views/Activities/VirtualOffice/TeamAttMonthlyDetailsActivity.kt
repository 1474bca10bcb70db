/*
 * Shows one team member's attendance for a single month as a status-count grid, a day-by-day list
 * and a salary-days pie chart. The member record and the starting month come from the launching
 * intent. The list request is made inside an observer of the stored user details, because it needs
 * that record's token. Choosing another month in onDateSet rewrites mMonthYear and runs the
 * request again. Tapping a day opens TeamMemberDSRActivity with a record built from that day and
 * the member's fields, and the call and WhatsApp actions use the member's mobile number.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldetor.Adapter.AttendanceStatsListAdapter
import com.weldetor.Adapter.MyAttendanceAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TeamAttMonthlyDetailsActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Month part of the request date; getAttendanceList prefixes "01-" to it. It starts as the
     * intent's mDateFilter and is replaced by onDateSet with a "MMM-yyyy" string.
     */
    var mMonthYear: String = ""
    var erpID: String = ""
    var erpName: String = ""
    var erpDesignation: String = ""
    lateinit var mModel: ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    var mDateFilter: String = ""
    /**
     * Month label taken from the intent; it is also appended after a day's attendanceDt when a day
     * row is opened.
     */
    var mDate: String = ""

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_att_monthly_details)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Team Attendance")
        findViewById<ElasticImageView>(R.id.imgRightView).setImageResource(R.drawable.ic_filter)
        findViewById<ElasticImageView>(R.id.imgRightView).setOnClickListener {
        }

        // The launcher must supply "mDate", "mDateFilter" and a serializable "mItemModel"; if any
        // is missing, the !! throws a NullPointerException and onCreate fails.
        mDate = intent.getStringExtra("mDate")!!
        mDateFilter = intent.getStringExtra("mDateFilter")!!
        mModel = intent.getSerializableExtra("mItemModel")!! as ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst
        erpID = mModel.erpID
        erpName = mModel.empName
        erpDesignation = mModel.empDesignation
        mMonthYear = mDateFilter
        findViewById<TextView>(R.id.txtDashboardDate).setText(mDate)

        // AndroidViewModelFactory.create builds new instances directly, so these view models are
        // not kept in the activity's ViewModelStore and are created again on each onCreate.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AttendanceViewModel::class.java)

        // Both init calls run before getAttendanceList, which dereferences mUDModel.mUserDetailDB
        // with !!.
        mViewModel.init(this)
        mUDModel.init(this)

        getAttendanceList()
        bindUserDetails()
    }


    private fun bindUserDetails() {
        findViewById<TextView>(R.id.txtUserName).setText("" + erpName)
        findViewById<TextView>(R.id.txtUserPosition).setText("" + erpDesignation)
        // The number line is filled only when a mobile number exists, and shows as "+code -
        // mobile".
        if (mModel.empMobile != null) {
            findViewById<TextView>(R.id.txtUserNum).setText("+" + mModel.empCountryCode + " - " + mModel.empMobile)
        }
    }

    private fun setAttenStatsList(mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst>) {
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).setHasFixedSize(false)
        // Six columns, so up to six status counts fit on one row of the heading grid.
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).layoutManager =
            GridLayoutManager(this, 6)
        val mAdapter = AttendanceStatsListAdapter(mList, "2") { position ->

        }
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).adapter = mAdapter
    }

    /**
     * Shows the day rows and hides the empty view, the reverse of what getAttendanceList does when
     * no rows come back.
     */
    fun setList(mList: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjLst>) {
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvAttendanceList).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.rvAttendanceList).layoutManager =
            LinearLayoutManager(this)
        val mAdapter = MyAttendanceAdapter(mList) { position ->
            if (mList[position].checkIn == null || mList[position].checkIn == "null")
                mList[position].checkIn = ""
            if (mList[position].checkOut == null || mList[position].checkOut == "null")
                mList[position].checkOut = ""

            // Only check-in, check-out, status and the member's designation, ERP id, name, country
            // code and mobile are carried over; every other field is blank or false.
            val obj = ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst(
                "", "", "",
                "", "",
                "", "", "",
                "", mList[position].checkIn!!, mList[position].checkOut!!, "",
                "", "", "",
                mModel.empDesignation, "", mModel.erpID,
                mModel.empName, false, "", "",
                "", "", "" + mList[position].strStatus,
                "", "", mModel.empCountryCode, mModel.empMobile, ""
            )

            startActivity(Intent(this, TeamMemberDSRActivity::class.java).apply {
                putExtra("mItemModel", obj as Serializable)
                // The day's attendanceDt is put in front of the month label, separated by a space.
                putExtra("mDate", mList[position].attendanceDt + " " + mDate)
            })
        }
        findViewById<RecyclerView>(R.id.rvAttendanceList).adapter = mAdapter
    }

    fun clickChangeMonth(view: View) {
        val pickerDialog = MonthYearPickerDialogMax()
        // Passing this as the listener means the picked value comes back through onDateSet.
        pickerDialog.setListener(
            this, Calendar.getInstance().get(
                Calendar.YEAR
            ), 2017, 1
        )
        pickerDialog.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    /**
     * The day argument is ignored; month is treated as 1-based, so month 3 sets Calendar.MONTH to
     * 2.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // The day is set to 1 before the month changes. Otherwise a current day of 31 with a
        // 30-day month picked would roll the date into the next month.
        cal[Calendar.DATE] = 1
        cal[Calendar.MONTH] = month - 1
        cal[Calendar.YEAR] = year
        val months = cal.time

        // Locale.US keeps English month abbreviations whatever the device locale is. The spaced
        // form is the on-screen label, and the dashed form below goes into the request.
        val dateMonth = SimpleDateFormat("MMM yyyy", Locale.US).format(months)
        findViewById<TextView>(R.id.txtDashboardDate).setText(dateMonth)
        mMonthYear = SimpleDateFormat("MMM-yyyy", Locale.US).format(months)
        getAttendanceList()
    }


    @SuppressLint("SetTextI18n")
    private fun getAttendanceList() {
        // Each emission of the user-detail data triggers a new request, and each request gets its
        // own observer for its response.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // the list is requested from the first day of the selected month
            val response = mViewModel.getTeamAttendanceList(it.token, "01-$mMonthYear", erpID)
            response?.observe(this, Observer {
                if (!it.hasErrors!!) {

                    // Counts are copied into the room-attendance status type, because
                    // setAttenStatsList and its adapter take that type.
                    if (it.response!!.objStatusCountLst != null && it.response!!.objStatusCountLst!!.size > 0) {
                        val mArrTemp =
                            java.util.ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst>()
                        for (temp in it.response!!.objStatusCountLst!!) {
                            val obj = ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst(
                                temp.attandanceGroupName,
                                temp.count,
                                temp.salaryDays
                            )
                            mArrTemp.add(obj)
                        }
                        setAttenStatsList(mArrTemp)
                    }

                    if (it.response!!.objLst != null && it.response!!.objLst!!.size > 0) {
                        setList(it.response!!.objLst!!)
                        var totalPresent = 0
                        var totalAbsent = 0
                        for (temp in it.response!!.objLst!!) {
                            if (temp.strStatus.equals("Absent", true)) {
                                totalAbsent += 1
                            } else if (temp.strStatus.equals("Present", true)) {
                                totalPresent += 1
                            }
                        }
                        // totalSalaryDays is passed through Utils.decimalTwoDigit, and a null or
                        // "null" value becomes an empty string.
                        val mSalaryDay: String = if (it.response!!.totalSalaryDays != null && it.response!!.totalSalaryDays != "null") {
                            Utils.decimalTwoDigit(it.response!!.totalSalaryDays)
                        } else {
                            ""
                        }
                        // The rest of the month is the number of day rows minus salary days. For
                        // example, 30 rows and salary days "22.50" give "7.5".
                        val mAbs =
                            "${(it!!.response!!.objLst!!.size - mSalaryDay.toDouble())}"
                        val mAttCount = "${it!!.response!!.objLst!!.size}"

                        setPieChartData(mSalaryDay, mAbs, mAttCount)
                    } else {
                        // With no day rows, only the list is hidden; the status grid and chart
                        // keep whatever was drawn before.
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvAttendanceList).visibility = View.GONE
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * Draws two slices: green for present and red for absent. setUsePercentValues sizes them by
     * their share of the total, and setDrawValues(false) keeps the numbers off the slices.
     */
    private fun setPieChartData(present: String, absent: String, totaldays: String) {
        val pieEntryList = ArrayList<PieEntry>()
        val list: ArrayList<Int> = ArrayList()
        pieEntryList.add(PieEntry(present.toFloat(), ""))
        list.add(resources.getColor(R.color.colorGreen))
        pieEntryList.add(PieEntry(absent.toFloat(), ""))
        list.add(resources.getColor(R.color.colorRed))
        val pieDataSet = PieDataSet(pieEntryList, "")
        pieDataSet.colors = list
        val pieData = PieData(pieDataSet)
        pieData.isHighlightEnabled = false
        pieData.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieChart).data = pieData
        // The centre reads salary days over day rows, for example "22.50/30" above "Salary Days".
        findViewById<PieChart>(R.id.pieChart).setCenterText("$present/$totaldays\nSalary Days")
        findViewById<PieChart>(R.id.pieChart).setCenterTextSize(10f)
        pieDataSet.setDrawValues(false)
        pieDataSet.sliceSpace = 2f
        pieDataSet.setValueTextColor(Color.WHITE)
        pieDataSet.setValueTextSize(10f)
        pieDataSet.sliceSpace = 2f
        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(true)
        findViewById<PieChart>(R.id.pieChart).setDrawMarkers(false)
        findViewById<PieChart>(R.id.pieChart).setDrawSliceText(false)
        findViewById<PieChart>(R.id.pieChart).legend.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.pieChart).isDrawHoleEnabled = true
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        // A hole radius of 85 percent leaves a thin ring, so the centre text has room.
        findViewById<PieChart>(R.id.pieChart).setHoleRadius(85f)
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)
    }

    @SuppressLint("SetTextI18n")
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)
        val txtWhatsApp = view.findViewById<TextView>(R.id.txtWhatsApp)
        val txtWhatsAppBusiness = view.findViewById<TextView>(R.id.txtWhatsAppBusiness)
        view.findViewById<ElasticImageView>(R.id.imgCancel).setOnClickListener {
            dialog.dismiss()
        }
        txtWhatsApp.setOnClickListener {
            dialog.dismiss()
            // The "+" prefix is followed by the employee's empCountryCode, as in the number shown on
            // screen.
            val mobile: String = "+" + mModel.empCountryCode + mModel.empMobile
            Utils.openWhatsApp(this, msg, mobile, "com.whatsapp")
        }
        txtWhatsAppBusiness.setOnClickListener {
            dialog.dismiss()
            val mobile: String = "+" + mModel.empCountryCode + mModel.empMobile
            Utils.openWhatsApp(this, msg, mobile, "com.whatsapp.w4b")
        }
        // The sheet is not cancelable, so it closes only through the cancel icon or one of the two
        // options.
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Opens the WhatsApp chooser with an empty message.
     */
    fun clickWhatsapp(view: View) {
        openBottomSheetForWhatsAppDialog("")
    }

    fun clickCall(view: View) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, without the country
            // code. A failure to start it, such as no dialer app being present, is caught and
            // printed.
            val dial = Intent(Intent.ACTION_DIAL)
            dial.data = Uri.parse("tel:" + (mModel.empMobile))
            startActivityForResult(dial, 199)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
