/*
 * Shows the daily attendance of the signed-in user's team for one date, as a grid of status counts
 * plus a paged member list that can be filtered. onCreate wires the views and two view models,
 * then registers observers on the shared user-detail LiveData. One observer computes mAccessRight,
 * and another enqueues a WorkManager sync whose finish is reported back through the
 * "ActionTeamDailyList" local broadcast. The broadcast triggers getLocalTeam, which loads team
 * member ids from SQLite and then calls getTeamAttendanceList. The date picker, the filter screen
 * (request code 104) and scrolling to the bottom all call getTeamAttendanceList again with mIndex
 * reset or advanced.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.belrara.plus.worker.TeamMemberSyncOffline
import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.weldetor.Adapter.AttendanceStatsListAdapter
import com.weldetor.Adapter.TeamAttendanceAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.daltazo.team.ApiClient.RequestClasses.TeamDailyAttendanceRequest
import com.skydoves.elasticviews.ElasticImageView
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the current query state in mutable fields that the request builder reads each time, so
 * every field must be set before getTeamAttendanceList is called.
 */
class TeamAttendanceActivity : BaseActivity() {
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: SplashViewModel

    /**
     * Local SQLite access, used both for the module and page rights read in getAccessRights and
     * for the offline team member table read in getLocalTeam.
     */
    lateinit var mObjDB: AsSqlLite
    /**
     * Request date in yyyy-MM-dd form; it starts as today and is replaced by the date picker.
     */
    var mDate = ""
    var mItemLimit = 30
    /**
     * One-based page number sent with each request; page 1 replaces the list and any higher page
     * is appended to it.
     */
    var mIndex = 1
    var mSearchTxt = ""
    /**
     * Row count of the last non-empty page; the scroll listener only asks for the next page when
     * this is at least 29.
     */
    var mItemSizeIndex = 0
    /**
     * Gate for paging: it is set true after a successful response and cleared just before the next
     * page is requested, so only one page request is outstanding at a time.
     */
    var isLoading = false
    /**
     * Starts at "3" and keeps that value unless getAccessRights finds a matching rule; it is sent
     * as part of every attendance request.
     */
    var mAccessRight: String = "3"
    var mAccessLevel = ""
    var mEmployeeName = ""
    /**
     * The filter fields hold "0" or an empty string until the filter screen returns values; they
     * go to the filter screen for prefilling and into every request.
     */
    var mReportsTo = "0"
    var mReportsToImmediate = "0"
    var mStatus = "0"
    var mDepartment = "0"
    var mDesignation = "0"
    lateinit var mAdapter: TeamAttendanceAdapter
    /**
     * Team member user ids read from the offline table; sent with each request so the server can
     * scope the list.
     */
    val mTeamLst = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_attendance)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Team Attendance"
        findViewById<ElasticImageView>(R.id.imgRightView).setImageResource(R.drawable.ic_filter)
        // Opens the filter screen preloaded with the current filter values; its result arrives in
        // onActivityResult under request code 104.
        findViewById<ElasticImageView>(R.id.imgRightView).setOnClickListener {
            val intent = Intent(this, AttendanceFilterActivity::class.java)
            intent.putExtra("mEmployeeName", mEmployeeName)
            intent.putExtra("mReportsTo", mReportsTo)
            intent.putExtra("mReportsToImmediate", mReportsToImmediate)
            intent.putExtra("mStatus", mStatus)
            intent.putExtra("mDepartment", mDepartment)
            intent.putExtra("mDesignation", mDesignation)
            startActivityForResult(intent, 104)
        }

        mObjDB = AsSqlLite(this@TeamAttendanceActivity)
        // The same current date in two formats: "dd MMM yyyy" for the header and "yyyy-MM-dd" for
        // the request.
        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("dd MMM yyyy")
        mDate = Utils.getCurrentDate("yyyy-MM-dd")

        // create() on the factory builds a new instance each time onCreate runs, rather than
        // taking one kept by a ViewModelStore.
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AttendanceViewModel::class.java
        )
        mViewModel.init(this@TeamAttendanceActivity)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            SplashViewModel::class.java
        )
        mUDModel.initSplash(this@TeamAttendanceActivity)

        // Both calls add observers to the same user-detail LiveData. LiveData notifies observers
        // in the order they were added, so the access-right observer runs before the sync is
        // enqueued.
        getAccessRights()
        initGetLocalTeam()

        findViewById<RecyclerView>(R.id.rvAttendanceList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val view = findViewById<RecyclerView>(R.id.rvAttendanceList)
                    .getChildAt(findViewById<RecyclerView>(R.id.rvAttendanceList).childCount - 1)
                // Distance between the bottom of the last attached row and the visible bottom of
                // the list; for example, a list 1200 px tall with its last row's bottom at 1200 px
                // and scrollY 0 gives 0, which means the end has been reached.
                val diff = view.bottom - (findViewById<RecyclerView>(R.id.rvAttendanceList).height + findViewById<RecyclerView>(
                    R.id.rvAttendanceList
                ).scrollY)
                // A page with fewer than 29 rows is taken as the last one; for example, a page of
                // 12 rows stops any further loading, while a page of 30 allows page 2.
                if (diff == 0 && mItemSizeIndex >= 29) {
                    // Clearing isLoading before the request stops repeated scroll callbacks from
                    // asking for the same next page again.
                    if (isLoading) {
                        isLoading = false
                        mIndex++
                        getTeamAttendanceList(false)
                    }
                }
            }
        })
        bindUserDetails()
    }

    /**
     * Registers the receiver before enqueuing the work so that the completion broadcast cannot be
     * missed. Each user-detail emission shows the loader and enqueues one sync job that carries
     * the token and user id. The job's "comeFrom" value matches the action that the receiver
     * listens for.
     */
    fun initGetLocalTeam(){
        LocalBroadcastManager.getInstance(this).registerReceiver(bReceiverAccounts,
            IntentFilter("ActionTeamDailyList"))

        // The !! requires initSplash to have set mUserDetailDB; if it is null, it throws here.
        mUDModel.mUserDetailDB!!.observe(this@TeamAttendanceActivity,
            androidx.lifecycle.Observer<ApiResponseModels.ResponsePassword> {
                // The dialog is dismissed only by a broadcast whose Status is "1"; any other
                // status leaves it showing.
                showDialog()
                val workRequest: WorkRequest = OneTimeWorkRequest.Builder(TeamMemberSyncOffline::class.java)
                    .setInputData(
                        Data.Builder().putString("authkey", it.token)
                            .putString("userid", it.user.userID)
                            .putString("comeFrom", "ActionTeamDailyList")
                            .build()
                    ).build()
                WorkManager.getInstance().enqueue(workRequest)
            })
    }

    /**
     * Maps the user record to an access right. Admin, client or super admin gives "4". A user
     * whose parentID equals their own userID, ignoring case, gives "1". Employees get a right
     * derived from module "2" and page "211" rights; if no rule matches, the earlier value stays.
     */
    private fun getAccessRights() {
        this.mUDModel.mUserDetailDB!!.observe(
            this,
            Observer { mUserDetailDB: ApiResponseModels.ResponsePassword ->
                if (mUserDetailDB.isAdmin || mUserDetailDB.isClient || mUserDetailDB.isSuperAdmin) {
                    mAccessRight = "4"
                } else if (mUserDetailDB.user.parentID.equals(
                        mUserDetailDB.user.userID,
                        true
                    )
                ) {
                    mAccessRight = "1"
                } else if (mUserDetailDB.isEmployee) {
                    try {
                        // Column 5 of the module-right row holds the access level, compared below
                        // against the values "1" to "5".
                        val mCursor = mObjDB.getModuleRight("2")
                        if (mCursor != null && (mCursor.moveToFirst())) {
                            mAccessLevel = mCursor.getString(5)
                        }

                        var mCustomView = ""
                        var mTeamView = ""
                        var mSelfView = ""
                        var mSourceView = ""
                        var mAccountView = ""

                        // Columns 6 to 10 of the page-right row hold view flags as text, and the
                        // comparisons below match them against "true" ignoring case.
                        val mPageCursor = mObjDB.getPageRight("211")
                        if (mPageCursor != null && (mPageCursor.moveToFirst())) {
                            mCustomView = mPageCursor.getString(6)
                            mTeamView = mPageCursor.getString(7)
                            mSelfView = mPageCursor.getString(8)
                            mSourceView = mPageCursor.getString(9)
                            mAccountView = mPageCursor.getString(10)
                        }

                        // The level and its matching flag must both agree; for example, level "2"
                        // with a team view of "TRUE" gives "2", but level "2" with "false" matches
                        // no branch and keeps the current value.
                        if (mAccessLevel.equals("1") && mSelfView.equals("true", true)) {
                            mAccessRight = "1"
                        } else if (mAccessLevel.equals("2") && mTeamView.equals(
                                "true",
                                true
                            )
                        ) {
                            mAccessRight = "2"
                        } else if (mAccessLevel.equals("3") && mCustomView.equals(
                                "true",
                                true
                            )
                        ) {
                            mAccessRight = "3"
                        } else if (mAccessLevel.equals("4") && mSourceView.equals(
                                "true",
                                true
                            )
                        ) {
                            mAccessRight = "4"
                        } else if (mAccessLevel.equals("5") && mAccountView.equals(
                                "true",
                                true
                            )
                        ) {
                            mAccessRight = "5"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Fills the header with the user's name, group and phone. The profile picture comes from the
     * stored preference first, then the server's profilePic, and otherwise a placeholder, always
     * cropped to a circle.
     */
    private fun bindUserDetails() {
        this.mUDModel.mUserDetailDB!!.observe(
            this@TeamAttendanceActivity,
            Observer { mUserDetailDB: ApiResponseModels.ResponsePassword ->
                findViewById<TextView>(R.id.txtUserName).text = mUserDetailDB.user.userName
                findViewById<TextView>(R.id.txtUserPosition).text = mUserDetailDB.user.empGroupName
                // When mobile is null, the phone text keeps whatever the layout set.
                if (mUserDetailDB.user.mobile != null) {
                    findViewById<TextView>(R.id.txtUserNum).text =
                        "+" + mUserDetailDB.user.countryCode + " - " + mUserDetailDB.user.mobile
                }

                if (!AppPreference
                        .getProfilePic(this@TeamAttendanceActivity).isBlank()
                ) {
                    Glide.with(this@TeamAttendanceActivity)
                        .load(
                            AppPreference
                                .getProfilePic(this@TeamAttendanceActivity)
                        )
                        .circleCrop()
                        .into(findViewById<ImageView>(R.id.imgProfilePic))
                } else {
                    if (!mUserDetailDB.user.profilePic.isBlank()) {
                        Glide.with(this@TeamAttendanceActivity)
                            .load(mUserDetailDB.user.profilePic)
                            .circleCrop()
                            .into(findViewById<ImageView>(R.id.imgProfilePic))
                    } else {
                        Glide.with(this@TeamAttendanceActivity)
                            .load(R.drawable.ic_user_dummy)
                            .circleCrop()
                            .into(findViewById<ImageView>(R.id.imgProfilePic))
                    }
                }
            })
    }

    /**
     * Builds a new six-column grid adapter on every call, so the latest response's counts replace
     * the previous ones.
     */
    private fun setAttenStatsList(mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst>) {
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).setHasFixedSize(false)
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).layoutManager =
            GridLayoutManager(this@TeamAttendanceActivity, 6)
        val adapter = AttendanceStatsListAdapter(mList, "1") {

        }
        findViewById<RecyclerView>(R.id.rvAttendanceHeading).adapter = adapter
    }

    /**
     * Used only for page 1: it shows the list, hides the empty view and installs a fresh adapter,
     * so earlier pages are dropped.
     */
    fun setList(mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>) {
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvAttendanceList).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.rvAttendanceList).layoutManager =
            LinearLayoutManager(this@TeamAttendanceActivity)
        mAdapter = TeamAttendanceAdapter(mList) {
            // A tapped row opens the day summary with the tapped item, the header date in "dd MMM
            // yyyy" form and the intent type "Team".
            val intent = Intent(this@TeamAttendanceActivity, DaySummaryActivity::class.java)
            intent.setType("Team")
            intent.putExtra("mItemModel", mList.get(it))
            intent.putExtra("mDate", findViewById<TextView>(R.id.txtDashboardDate).text.toString())
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rvAttendanceList).adapter = mAdapter
    }

    /**
     * Opens a date picker starting at today. The picked date is written to the header and to mDate
     * in their two formats, and the list is reloaded from page 1 with the loader shown.
     */
    fun clickChangeMonth(view: View) {
         val c = Calendar.getInstance()
        val mYear = c.get(Calendar.YEAR) // current year
        val mMonth = c.get(Calendar.MONTH) // current month
        val mDay = c.get(Calendar.DAY_OF_MONTH) // current day

        // date picker dialog
        val picker = DatePickerDialog(this@TeamAttendanceActivity,
            { view, year, monthOfYear, dayOfMonth ->
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, monthOfYear)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                findViewById<TextView>(R.id.txtDashboardDate).text = Utils.convertDateFormat("dd-MM-yyyy",
                    "dd MMM yyyy",Utils.date_in_yyyy_MM_dd(c.time))
                mDate = Utils.convertDateFormat("dd-MM-yyyy",
                    "yyyy-MM-dd",Utils.date_in_yyyy_MM_dd(c.time))!!
                mIndex = 1
                getTeamAttendanceList(true)
            }, mYear, mMonth, mDay
        )
        // Set before the listener runs, while c still holds the current time, so dates in the
        // future cannot be picked.
        picker.datePicker.maxDate = c.timeInMillis
        picker.show()
    }

    /**
     * Observing the user details means the request runs as soon as the token is available, or at
     * once if it is already set, because LiveData delivers its latest value to a new active
     * observer. The request carries mIndex as the page number and a fixed page size of "30", along
     * with the date, filters, access right and team ids.
     */
    fun getTeamAttendanceList(showLoader: Boolean) {
        this.mUDModel.mUserDetailDB!!.observe(
            this@TeamAttendanceActivity,
            Observer { mUserDetailDB: ApiResponseModels.ResponsePassword ->
                val request =
                    TeamDailyAttendanceRequest(
                        mEmployeeName,
                        mIndex.toString(),
                        "30",
                        "0",
                        mDate,
                        mStatus,
                        mAccessRight,
                        mReportsTo,
                        mReportsToImmediate,
                        mDesignation,
                        mDepartment,
                        mStatus,
                        mTeamLst
                    )

                val mResponse: LiveData<ApiResponseModels.RoomAttendanceMemberResponse?>? =
                    mViewModel.getTeamAttendanceList(
                        mUserDetailDB.token,
                        request,
                        showLoader
                    )

                // A null LiveData from the view model means nothing further happens, and the
                // loader state is left to the view model.
                if (mResponse != null) {
                    mResponse.observe(
                        this@TeamAttendanceActivity,
                        Observer { mResponse: ApiResponseModels.RoomAttendanceMemberResponse? ->
                            AppLog.printLog("Response", Gson().toJson(mResponse))
                            // The !! throws if a null response is emitted. On an error, isLoading
                            // is not set back to true, so the scroll listener does not ask for
                            // further pages.
                            if (!mResponse!!.hasErrors) {
                                isLoading = true
                                // An empty or missing count list leaves the previously shown grid
                                // unchanged.
                                if (mResponse.response.objStatusCountLst != null && mResponse.response.objStatusCountLst.size > 0)
                                {
                                    AppLog.printLog("StatsCount ",mResponse.response.objStatusCountLst.size)
                                    setAttenStatsList(mResponse.response.objStatusCountLst)
                                }

                                if (mResponse.response.objLst != null && mResponse.response.objLst.size > 0) {
                                    // Stored for the scroll listener's threshold; for example, 30
                                    // rows allows the next page and 8 rows stops paging.
                                    mItemSizeIndex = mResponse.response.objLst.size
                                    if (mIndex == 1) {
                                        setList(mResponse.response.objLst)
                                    } else {
                                        mAdapter.addList(mResponse.response.objLst)
                                    }
                                } else {
                                    // An empty first page shows the empty-state text; an empty
                                    // later page leaves the list as it is.
                                    if (mIndex == 1) {
                                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                                        findViewById<RecyclerView>(R.id.rvAttendanceList).visibility =
                                            View.GONE
                                    }
                                }
                            } else {
                                showToast(mResponse.errors)
                            }
                        })

                }
            })
    }

    /**
     * Builds a four-slice pie chart from numeric strings, and toFloat throws NumberFormatException
     * on any text that is not a number. The fourth value, passed as balance, is labelled
     * "Holiday". The data set is styled after setData, and the final animateY redraws the chart
     * with that styling.
     */
    private fun setPieChartData(
        present: String,
        absent: String,
        onLeave: String,
        balance: String
    ) {
        val list: MutableList<PieEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()

        list.add(PieEntry(present.toFloat(), "Present"))
        colors.add(resources.getColor(R.color.colorGreen))

        list.add(PieEntry(absent.toFloat(), "Absent"))
        colors.add(resources.getColor(R.color.colorRed))

        list.add(PieEntry(onLeave.toFloat(), "On Leave"))
        colors.add(resources.getColor(R.color.colorBlue))

        list.add(PieEntry(balance.toFloat(), "Holiday"))
        colors.add(resources.getColor(R.color.colorOrange))

        val dataSet = PieDataSet(list, "")
        dataSet.colors = colors
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieChart).setData(pieData)

        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 2f

        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieChart).getDescription().setEnabled(false)
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)

    }
    /**
     * Reacts only to the sync action with a Status of "1": it hides the loader and loads the team
     * from local storage.
     */
    private val bReceiverAccounts: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("ActionTeamDailyList")) {
                if (intent.getStringExtra("Status").equals("1")) {
                    dismissDialog()
                    getLocalTeam()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Pairs with the registration in initGetLocalTeam so that the receiver does not
            // outlive the activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAccounts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The read waits until the activity is started, runs the SQLite query on the IO dispatcher,
     * and then returns to the main thread to send the request.
     */
    fun getLocalTeam() {
        try {
            lifecycleScope.launchWhenStarted {
                withContext(Dispatchers.IO) {
                    // Cleared first so that a repeated sync replaces the ids instead of
                    // duplicating them.
                    mTeamLst.clear()
                    val mCurInt = mObjDB.getTeamMemberListOffline()
                    if (mCurInt != null && mCurInt.moveToFirst()) {
                        do {
                            val userId = mCurInt.getString(0)
                            // Column 0 must hold a numeric user id, because toInt throws
                            // NumberFormatException on anything else.
                            mTeamLst.add(userId.toInt())
                        } while (mCurInt.moveToNext())
                    }

                    // getTeamAttendanceList registers LiveData observers, and observe must be
                    // called on the main thread.
                    withContext(Dispatchers.Main) {
                        getTeamAttendanceList(true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with Status "done", matched ignoring case, applies the filters. The !! on
        // each extra means the filter screen must return all six values.
        if (requestCode == 104) {
            if (data != null && data.getStringExtra("Status").equals("done", true)
            ) {
                AppLog.printLog("Status_Success")
                mEmployeeName = data.getStringExtra("mEmployeeName")!!
                mReportsTo = data.getStringExtra("mReportsTo")!!
                mReportsToImmediate = data.getStringExtra("mReportsToImmediate")!!
                mStatus = data.getStringExtra("mStatus")!!
                mDepartment = data.getStringExtra("mDepartment")!!
                mDesignation = data.getStringExtra("mDesignation")!!

                // New filters start again from the first page, so the list is replaced rather than
                // appended to.
                mIndex = 1
                getTeamAttendanceList(true)
            }
        }
    }
}
