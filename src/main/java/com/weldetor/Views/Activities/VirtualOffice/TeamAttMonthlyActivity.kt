/*
 * Shows a team's monthly attendance as a paged list for one chosen month, with filters. On create,
 * the user details decide the access right sent with each request, and a TeamMemberSyncOffline job
 * is queued through WorkManager. When that job broadcasts "ActionTeamMonthList" with Status "1",
 * getLocalTeam reads the cached member IDs from SQLite into mTeamLst and then calls
 * getTeamAttendanceList. Page 1 of a response replaces the adapter, and later pages are appended
 * when the user scrolls to the end. Choosing another month, or returning from the filter screen
 * with "done", resets mIndex to 1 and reloads.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.belrara.plus.worker.TeamMemberSyncOffline
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.weldetor.Adapter.TeamAttMonthlyAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.daltazo.team.ApiClient.RequestClasses.TeamMonthAttendanceRequest
import com.skydoves.elasticviews.ElasticImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Also serves as the DatePickerDialog listener, so the month picker opened in clickChangeMonth
 * reports back through onDateSet.
 */
class TeamAttMonthlyActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Acts as a gate for paging. A successful response sets it to true, and the scroll listener
     * sets it back to false before asking for the next page, so only one next-page request is
     * started per response.
     */
    var isLoading = false
    var mItemLimit = 30
    /**
     * Size of the last non-empty page received. The scroll listener loads more only while this is
     * at least 29.
     */
    var mItemSizeIndex = 0
    /**
     * Page number sent in the request. It starts at 1, and 1 means the response replaces the list
     * instead of appending to it.
     */
    var mIndex = 1
    var mSearchTxt = ""
    /**
     * Access right sent with every request. It stays "3" unless the user-detail observer finds a
     * matching rule.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    lateinit var mObjDB: AsSqlLite
    /**
     * Kept in "MMM-yyyy" form and passed to the details screen as "mDateFilter".
     */
    var mMonthYear: String = ""
    /**
     * Kept in "MM-yyyy" form, for example "02-2022". getTeamAttendanceList splits it on "-" into
     * month and year.
     */
    var mMonthYearFilter: String = ""
    var mEmployeeName: String = ""
    /**
     * The filter fields default to "0". They are sent to AttendanceFilterActivity and come back
     * from it under the same extra keys.
     */
    var mReportsTo: String = "0"
    var mReportsToImmediate: String = "0"
    var mStatus: String = "0"
    var mDepartment: String = "0"
    var mDesignation: String = "0"

    lateinit var mAdapter: TeamAttMonthlyAdapter

    /**
     * Team member IDs read from the local table in getLocalTeam and sent with every attendance
     * request. It is cleared before each reload.
     */
    val mTeamLst = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_att_monthly)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Team Attendance"
        findViewById<ElasticImageView>(R.id.imgRightView).setImageResource(R.drawable.ic_filter)
        findViewById<ElasticImageView>(R.id.imgRightView).setOnClickListener {
            val intent = Intent(this, AttendanceFilterActivity::class.java)
            intent.putExtra("mEmployeeName", mEmployeeName)
            intent.putExtra("mReportsTo", mReportsTo)
            intent.putExtra("mReportsToImmediate", mReportsToImmediate)
            intent.putExtra("mStatus", mStatus)
            intent.putExtra("mDepartment", mDepartment)
            intent.putExtra("mDesignation", mDesignation)
            // Request code 104 is matched in onActivityResult.
            startActivityForResult(intent, 104)
        }

        mObjDB = AsSqlLite(this)

        // The header shows "MMM yyyy", while the two fields below keep other formats of the same
        // current month for the requests and the details screen.
        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("MMM yyyy")
        mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        mMonthYearFilter = Utils.getCurrentDate("MM-yyyy")

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)

        mViewModel.init(this)
        mUDModel.init(this)

        // Works out mAccessRight on each emission. Super admins and clients get "4", and a user
        // whose parent ID equals their own user ID gets "1". Only employees go on to the rights
        // stored in SQLite.
        val userDetailDB = mUDModel.mUserDetailDB!!
        userDetailDB.observe(this, {
            if (it.isSuperAdmin || it.isClient || it.isSuperAdmin) {
                mAccessRight = "4"
            } else {
                if (it.getUser().getParentID().equals(it.getUser().getUserID(), ignoreCase = true)) {
                    mAccessRight = "1"
                } else {
                    if (it.isEmployee) {
                        try {
                            val objModuleRight = mObjDB.getModuleRight("2")
                            if (objModuleRight != null && objModuleRight.moveToFirst()) {
                                // Column 5 of the first module-right row for module "2" gives the
                                // access level, "1" to "5", that picks a branch below.
                                mAccessLevel = objModuleRight.getString(5)
                            }

                            val objPageRight = mObjDB.getPageRight("211")
                            var Page_Access = ""
                            var AccLevel1 = ""
                            var AccLevel2 = ""
                            var AccLevel3 = ""
                            var AccLevel4 = ""

                            // Only the first row of the page rights is read
                            if (objPageRight != null && objPageRight.moveToFirst()) {
                                // The column order does not follow the level numbers: column 6
                                // fills AccLevel2, 7 fills AccLevel1, 8 fills Page_Access, 9 fills
                                // AccLevel3 and 10 fills AccLevel4.
                                AccLevel2 = objPageRight.getString(6)
                                AccLevel1 = objPageRight.getString(7)
                                Page_Access = objPageRight.getString(8)
                                AccLevel3 = objPageRight.getString(9)
                                AccLevel4 = objPageRight.getString(10)
                            }

                            // Each level needs its matching page flag to read "true", ignoring
                            // case. Level 5 with AccLevel4 maps back to "1". If no branch matches,
                            // mAccessRight keeps its earlier value.
                            if (mAccessLevel == "1" && Page_Access.equals("true", ignoreCase = true)) {
                                mAccessRight = "1"
                            } else if (mAccessLevel == "2" && AccLevel1.equals("true", ignoreCase = true)) {
                                mAccessRight = "2"
                            } else if (mAccessLevel == "3" && AccLevel2.equals("true", ignoreCase = true)) {
                                mAccessRight = "3"
                            } else if (mAccessLevel == "4" && AccLevel3.equals("true", ignoreCase = true)) {
                                mAccessRight = "4"
                            } else if (mAccessLevel == "5" && AccLevel4.equals("true", ignoreCase = true)) {
                                mAccessRight = "1"
                            }

                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })

        // Registers the receiver and queues the sync job. The first attendance request waits for
        // that job's broadcast.
        initGetLocalTeam()

        findViewById<RecyclerView>(R.id.rvAttendanceList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Checks whether the last visible child's bottom lines up with the list's height
                // plus scrollY. A diff of 0 means the end of the list is showing.
                val view: View = findViewById<RecyclerView>(R.id.rvAttendanceList).getChildAt(findViewById<RecyclerView>(R.id.rvAttendanceList).childCount - 1)
                val diff: Int =
                    view.bottom - (findViewById<RecyclerView>(R.id.rvAttendanceList).height + findViewById<RecyclerView>(
                        R.id.rvAttendanceList
                    ).scrollY)
                if (diff == 0) {
                    // A page of 29 or more items suggests there is more data. For example, a page
                    // of 50 leads to mIndex 2, while a page of 10 stops the paging.
                    if (mItemSizeIndex >= 29) {
                        if (isLoading) {
                            isLoading = false
                            mIndex++
                            getTeamAttendanceList(false)
                        }
                    }
                }
            }
        })

        bindUserDetails()

    }

    /**
     * Fills the profile header whenever the user details emit.
     */
    private fun bindUserDetails() {
        val userDetailDB = mUDModel.mUserDetailDB!!
        userDetailDB.observe(this, {
            findViewById<TextView>(R.id.txtUserName).text = it.getUser().userName
            findViewById<TextView>(R.id.txtUserPosition).text = it.getUser()!!.getEmpGroupName()
            if (it.getUser().getMobile() != null) {
                findViewById<TextView>(R.id.txtUserNum).text =
                    "+" + it.getUser().getCountryCode() + " - " + it.getUser().getMobile()
            }
            // A picture saved in AppPreference takes priority. Next comes the user's own picture,
            // unless it is blank or the literal text "null". Otherwise the placeholder drawable is
            // shown.
            if (!AppPreference.getProfilePic(this).isBlank()) {
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                if (!it.getUser().getProfilePic().isBlank() && !it.getUser().getProfilePic()
                        .equals("null")
                ) {
                    Glide.with(this).load(it.getUser().getProfilePic()).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
                } else {
                    Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
                }
            }
        })
    }

    /**
     * Reads the token from the user details and posts a request built from the current month, the
     * filters, mAccessRight, mIndex and mTeamLst. Each call registers another observer on the user
     * details.
     */
    fun getTeamAttendanceList(showDialog: Boolean) {
        val userDetailDB = mUDModel.mUserDetailDB!!
        userDetailDB.observe(this, {

            // "02-2022"
            val DateSplit = mMonthYearFilter.split("-")
            // For "02-2022", MonthNo is "02" and YearNo is "2022".
            val MonthNo = DateSplit[0]
            val YearNo = DateSplit[1]


            val objReq = TeamMonthAttendanceRequest(
                mEmployeeName, mIndex.toString(), "50", "0",
                MonthNo, YearNo,
                mAccessRight,
                mReportsTo, mReportsToImmediate, mDesignation, mDepartment, "0", "0", mTeamLst
            )

            val attendanceList = mViewModel.getTeamAttendanceMonthlyList(it.getToken(), objReq, showDialog)
            attendanceList?.observe(this, { objResponse ->
                AppLog.printLog("Response", Gson().toJson(objResponse))
                if (!objResponse.getHasErrors()) {
                    // Re-opens the scroll gate on any response without errors, even when the page
                    // is empty.
                    isLoading = true
                    if (objResponse.getResponse().getObjMonthlyLst() != null && objResponse.getResponse()
                            .getObjMonthlyLst().size > 0
                    ) {

                        findViewById<TextView>(R.id.txtCount).text =
                            objResponse.getResponse().getTotalRecords().toString()
                        mItemSizeIndex = objResponse.getResponse().getObjMonthlyLst().size
                        // Page 1 builds a new adapter through setList. Later pages call
                        // mAdapter.addList, which relies on setList having already run.
                        if (mIndex == 1) {
                            setList(objResponse.getResponse().getObjMonthlyLst())
                        } else {
                            mAdapter.addList(objResponse.getResponse().getObjMonthlyLst())
                        }
                    } else {
                        // An empty first page shows the empty view. An empty later page leaves the
                        // list as it is.
                        if (mIndex == 1) {
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvAttendanceList).visibility = View.GONE
                        }
                    }
                } else {
                    showToast(objResponse.getErrors())
                }
            })
        })
    }

    /**
     * Shows the list, hides the empty view and attaches a new adapter. The item click callback
     * receives a position, which is used to look up the item in mList.
     */
    fun setList(mList: ArrayList<ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst>) {
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvAttendanceList).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvAttendanceList).layoutManager =
            LinearLayoutManager(this)
        mAdapter = TeamAttMonthlyAdapter(mList) {
            val intent = Intent(this, TeamAttMonthlyDetailsActivity::class.java)
            // Passes the tapped item together with both the header text ("MMM yyyy") and
            // mMonthYear ("MMM-yyyy").
            intent.putExtra("mItemModel", mList[it])
            intent.putExtra(
                "mDate",
                findViewById<TextView>(R.id.txtDashboardDate).text.toString()
            )
            intent.putExtra("mDateFilter", mMonthYear)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rvAttendanceList).adapter = mAdapter
    }

    fun clickChangeMonth(view: View) {
        // Passes this activity as the listener, so the picked month comes back through onDateSet.
        val pd = MonthYearPickerDialogMax()
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2017, 1)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Setting the day to 1 before changing the month keeps the lenient Calendar from rolling
        // over. For example, on the 31st, choosing February would otherwise move to March.
        val cal: Calendar = Calendar.getInstance()
        // Set current Date to calendar.
        cal.setTime(Date())
        // Set Day as First Day of calendar month.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // Set Selected Month as calendar month.
        cal.set(Calendar.MONTH, month - 1)
        // Set Selected Year as calendar Year.
        cal.set(Calendar.YEAR, year)

        val mDate = cal.getTime()
        val DateFormat = SimpleDateFormat("MMM yyyy", Locale.US).format(mDate)
        findViewById<TextView>(R.id.txtDashboardDate).text = DateFormat
        mMonthYear = SimpleDateFormat("MMM-yyyy", Locale.US).format(mDate)
        mMonthYearFilter = SimpleDateFormat("MM-yyyy", Locale.US).format(mDate)
        // Going back to page 1 makes the response replace the list instead of appending the new
        // month to the old one.
        mIndex = 1
        getTeamAttendanceList(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the filter screen's result when it carries Status "done", ignoring case.
        // Any other result keeps the current filters.
        if (requestCode == 104 && data != null && data.getStringExtra("Status").equals(
                "done",
                true
            )
        ) {
            AppLog.printLog("Status_Success")
            // Each of the six extras is forced non-null, so the returned Intent must contain all
            // of them, or this throws.
            mEmployeeName = data.getStringExtra("mEmployeeName")!!
            mReportsTo = data.getStringExtra("mReportsTo")!!
            mReportsToImmediate = data.getStringExtra("mReportsToImmediate")!!
            mStatus = data.getStringExtra("mStatus")!!
            mDepartment = data.getStringExtra("mDepartment")!!
            mDesignation = data.getStringExtra("mDesignation")!!
            // New filters start again from page 1, with the loading dialog shown.
            mIndex = 1
            getTeamAttendanceList(true)
        }
    }

    // getLocalTeam
    private val bReceiverAccounts: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent is forced non-null. The only action handled is the one registered in
            // initGetLocalTeam.
            when (intent!!.action) {
                "ActionTeamMonthList" -> if (intent.getStringExtra("Status").equals("1")) {
                    dismissDialog()
                    getLocalTeam()
                }
            }
        }
    }

    // getLocalTeam
    fun initGetLocalTeam() {
        // Registered before the work is queued, so the completion broadcast is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            bReceiverAccounts,
            IntentFilter("ActionTeamMonthList")
        )
        val userDetailDB = mUDModel.mUserDetailDB!!
        userDetailDB.observe(this, {
            // Shows a dialog that stays open until the receiver gets Status "1".
            showDialog()
            val workManager = WorkManager.getInstance()
            val mWorkRequest = OneTimeWorkRequest.Builder(TeamMemberSyncOffline::class.java).apply {
                val mData = Data.Builder()
                // The job gets the token, the user ID and the "ActionTeamMonthList" tag under
                // "comeFrom", which matches the broadcast action listened for above.
                mData.putString("authkey", it.getToken())
                mData.putString("userid", it.getUser().getUserID())
                mData.putString("comeFrom", "ActionTeamMonthList")
                this.setInputData(mData.build())
            }.build()
            workManager.enqueue(mWorkRequest)
        })
    }

    // getLocalTeam
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregisters the receiver added in initGetLocalTeam, and catches any exception that
            // unregistering throws.
            LocalBroadcastManager.getInstance(
                this
            ).unregisterReceiver(bReceiverAccounts)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // getLocalTeam
    fun getLocalTeam() {
        try {
            // Waits until the activity is started, then reads the table on the IO dispatcher.
            lifecycleScope.launchWhenStarted {
                withContext(Dispatchers.IO) {
                    mTeamLst.clear()
                    val getTeamMemberFromTable = mObjDB.getTeamMemberListOffline()
                    if (getTeamMemberFromTable != null && getTeamMemberFromTable.moveToFirst()) {
                        do {
                            // Column 0 of each row is parsed as an Int member ID.
                            mTeamLst.add(getTeamMemberFromTable.getString(0).toInt())
                        } while (getTeamMemberFromTable.moveToNext())
                    }
                    // Switches back to the main thread before the request, because
                    // getTeamAttendanceList observes LiveData and updates views.
                    withContext(Dispatchers.Main) {
                        getTeamAttendanceList(true)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
