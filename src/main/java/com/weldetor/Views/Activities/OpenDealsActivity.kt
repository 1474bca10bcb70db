/*
 * Shows a paged list of deals of one kind for one sales pipeline, together with a stage chart,
 * target totals, a search box, filters and a month picker. The dealTBType extra chooses the kind.
 * onCreate reads the extras, works out the user's access right, and picks a pipeline from the
 * intent, from AppPreference or by asking the server, then calls initDealApi. Every later reload
 * also goes through initDealApi after setting mIndex back to 1. initDealApi observes the stored
 * user record and asks for one page of 20 deals; on page 1 it also asks for chart and target data.
 * Later pages are appended when the scroll view reaches its bottom. The activity's fields hold the
 * filter state, which the search box, month picker, EventBus stage events and result codes 100,
 * 101 and 104 overwrite before reloading.
 */
package com.weldetor.Views.Activities

import android.app.ActivityOptions
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalleto.accounts.utils.Prefences
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.belrara.plus.Views.Activities.AgentTargetListActivity
import com.belrara.plus.Views.Activities.LeadSourceStatsActivity
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.weldetor.Adapter.DealChartViewListAdapter
import com.weldetor.Adapter.OpenDealListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.CrmLeadsDbViewModel
import com.weldetor.Room.CrmLeadsList
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ChangeStageEvent
import com.skydoves.elasticviews.ElasticImageView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the month picker's date callback and the adapter's DealCallback, whose onCalling
 * opens the dialer for a row's number.
 */
class OpenDealsActivity : BaseActivity(), DatePickerDialog.OnDateSetListener, OpenDealListAdapter.DealCallback {

    /**
     * Assigned only by setupOpenDealRecycleView when page 1 arrives. Later pages and row removals
     * go through this instance.
     */
    lateinit var mDealAdapter: OpenDealListAdapter
    lateinit var mViewModel: OpenDealListViewModel
    var mOldDate: String = ""
    /**
     * Created together with the adapter on page 1. The RecyclerView scroll listener reads it to
     * decide whether the floating button shows.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Every successful list or graph response sets this to true. The bottom-of-scroll handler sets
     * it back to false when it asks for the next page, so one scroll to the bottom requests at
     * most one page until an answer arrives.
     */
    var isLoading = false
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mObjDB: AsSqlLite
    lateinit var mSqliteDb: SqliteDb
    private var mAlarmReceiver: AlarmReceiver? = null
    /**
     * Holds the trimmed search text and is sent as a query value. It is empty while the search box
     * is empty.
     */
    var mCustomerName: String = ""
    var mPartyAc: String = ""
    /**
     * The create-date range is "01-MMM-yyyy" to the value Utils.getLastDateOfMonth returns for it.
     * onCreate sets it for types other than "1", onDateSet sets it for the chosen month, and a
     * filter result (code 104) overwrites it.
     */
    var mToCreateDate: String = ""
    var mFromCreateDate: String = ""
    /**
     * Only a filter result sets the reminder-date range. clickOpenFilter sends it to the filter
     * screen under the closure-date keys.
     */
    var mFromReminderDate: String = ""
    var mToReminderDate: String = ""
    var mLeadSourceId: String = ""
    var mEmployeeId: String = ""
    /**
     * Only sent to the filter screen. initDealApi sends mStageId instead.
     */
    var mDealStageId: String = "-5"
    /**
     * mMonth and mYear hold the two-digit month and four-digit year of the dashboard month. They
     * are updated by onCreate, onDateSet and openDatePicker but are not among the values the
     * requests send.
     */
    var mMonth = "0"
    /**
     * Three-letter month name sent with both requests. It is empty for deal types other than "2"
     * and "3" until onDateSet fills it.
     */
    var mMonthStr = ""
    var mYear = "0"
    /**
     * The last non-empty page received, replaced on each such page.
     */
    lateinit var mLeadData: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>
    /**
     * Values "1" to "4" choose the page title. "2" and "3" also show the month row, and any value
     * but "1" limits the create date to one month. The value is forwarded to every request and to
     * every child screen.
     */
    var dealTBType: String = "0"
    var mTabType: String = ""
    /**
     * One-based page number sent with the list request. Only page 1 builds a new adapter and
     * fetches the graph; other pages are appended.
     */
    var mIndex = 1
    /**
     * Size of the last page as a decimal string, not the server's total. "0" after an empty page
     * stops further paging.
     */
    var mTotalCount = "0"
    /**
     * Server totalRecord from the last non-empty page, passed on to the chart adapter and the
     * graph screen.
     */
    var mCount = ""
    /**
     * Size of the last non-empty page. A value of 20 matches the requested page size, so another
     * page may exist.
     */
    var mItemSizeIndex = 0
    var erpId = ""
    lateinit var mItem: ApiResponseModels.AllReminderResponse.Response.ObjLst
    /**
     * The filter fields from here down are filled from the filter screen's result (code 104) and
     * sent as request values. mPipelineId can also come from the intent, AppPreference or the
     * pipeline list.
     */
    var mFollowupId = ""
    var mFollowupName = ""
    var mPipelineId = ""
    var mPipelineName = ""
    var mLeadScourceId = ""
    var mLeadScourceName = ""
    var mStageId = ""
    var mStageName = ""
    var mEmpNameId = ""
    var mPriotiyId = ""
    var mPriotiyName = ""
    var mProjectId = ""
    var mProjectName = ""
    var mEmpName = ""
    var leadID = ""
    var contactNo = ""
    var email = ""
    /**
     * "1", "2" or "3", starting at "3". getAccessRight sets it from the user record and local
     * rights tables, and every request sends it.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    /**
     * Lead-source graph rows from the last page-1 graph response, empty until one arrives. The
     * title click passes them to LeadSourceStatsActivity and clickOpenFilter passes them to the
     * filter screen.
     */
    var mLeadSourceData: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> = ArrayList()

    /**
     * Room view model used here only to insert reminder rows in saveReminderToDB.
     */
    val viewModelDB: CrmLeadsDbViewModel by viewModels()

    lateinit var mViewModelAddMerc: AddMerchantViewModel
    lateinit var mModelPipeline: ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst
    /**
     * Pipelines from the last pipeline-list response, passed to PipelineListActivity when there is
     * more than one.
     */
    var objPipeLineLst: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst> =
            ArrayList()

    /**
     * The order matters. The layout must exist before initToolbar and findViewById, and the three
     * view models must be initialised before getAccessRight and initDealApi read
     * mViewModel.mUserDetailDB.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_deals)

        // Both extras are required: the !! throws when either is missing. contactNo is optional
        // and otherwise stays empty.
        dealTBType = this!!.intent.getStringExtra("dealTBType")!!
        mTabType = this!!.intent.getStringExtra("tabType")!!
        if (intent.hasExtra("contactNo")) {
            contactNo = intent.getStringExtra("contactNo")!!
        }
        initToolbar()
        // The dashboard label starts at the current month. mMonth and mYear are taken from the
        // same clock.
        findViewById<TextView>(R.id.txtDashboardDate).setText(Utils.getCurrentDate("MMM yyyy"))
        mMonth = Utils.getCurrentDate("MM")
        mYear = Utils.getCurrentDate("yyyy")
        // Only dropped ("2") and won ("3") deals show the month row. The other types send an empty
        // month name.
        if (dealTBType.equals("2") || dealTBType.equals("3")) {
            findViewById<LinearLayout>(R.id.lytMonth).visibility = View.VISIBLE
            mMonthStr = Utils.getCurrentDate("MMM")
        } else {
            findViewById<LinearLayout>(R.id.lytMonth).visibility = View.GONE
            mMonthStr = ""
        }
        // For example, a current month "Mar-yyyy" gives the range start "01-Mar-yyyy", and
        // getLastDateOfMonth supplies the end.
        val mDate = Utils.getCurrentDate("MMM-yyyy")
        mViewModel = ViewModelProviders.of(this)[OpenDealListViewModel::class.java]
        mViewModel.init(this)

        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        mViewModelAddMerc =
            ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelAddMerc.init(this)

        mObjDB = AsSqlLite(this)
        mSqliteDb = SqliteDb(this)
        mAlarmReceiver = AlarmReceiver()
        // Called before any request so that its observer on the user record is registered ahead of
        // the one initDealApi adds.
        getAccessRight()

        // A pipeline passed in the intent is used as is. The create-date range, the target row and
        // the stored pipeline are then left untouched.
        if (intent.hasExtra("pipeLine")) {
            mPipelineId = this!!.intent.getStringExtra("pipeLine")!!
            mIndex = 1
            initDealApi(true)
        } else {
            if (dealTBType != "1") {
                mFromCreateDate = "01-$mDate"
                mToCreateDate = Utils.getLastDateOfMonth("01-$mDate")!!
                findViewById<LinearLayout>(R.id.lytTargetData).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.lytTargetData).visibility = View.VISIBLE
            }
            // No stored pipeline id means the server is asked for the list. getPipelineList then
            // stores one or lets the user choose one.
            if(AppPreference.getPipelineId(this).equals("")){
                getPipelineList(true)
            }else {
                mPipelineId = AppPreference.getPipelineId(this)
                initDealApi(true)
            }
        }
        // Paired with unregister in onDestroy. Stage-change events arrive in onMessageEvent on the
        // main thread.
        EventBus.getDefault().register(this)

        val date = Date()
        val formattedDate = DateFormat.getTimeInstance()
        formattedDate.timeZone = TimeZone.getTimeZone("gmt")
        formattedDate.format(date)

        findViewById<RecyclerView>(R.id.rvOpenDealList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The floating button is hidden while the first item is fully visible
                val mPos = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // which also shows the button.
                val visibility = if (mPos == 0) View.GONE else View.VISIBLE
                findViewById<FloatingActionButton>(R.id.fab).setVisibility(visibility)
            }
        })


        // The list sits inside this NestedScrollView, so paging is driven from its scroll position
        // rather than from the RecyclerView.
        findViewById<NestedScrollView>(R.id.nstdScrollview).viewTreeObserver.addOnScrollChangedListener {
            val view = findViewById<NestedScrollView>(R.id.nstdScrollview).getChildAt(findViewById<NestedScrollView>(R.id.nstdScrollview).childCount - 1)
            // Distance left between the content's bottom and the visible bottom. For example, a
            // child bottom of 2400, a height of 1600 and a scrollY of 800 give 0.
            val diff = (view.bottom - (findViewById<NestedScrollView>(R.id.nstdScrollview).height + findViewById<NestedScrollView>(R.id.nstdScrollview).scrollY))

            // if diff is zero, then the bottom has been reached
            if (diff == 0) {
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // The next page is asked for only when the last page was non-empty, was full (20
                // rows), and its answer has arrived. Clearing isLoading first keeps repeated
                // scroll callbacks at the bottom from requesting the same page again.
                if (mTotalCount.toLong() > 0)
                    if (mItemSizeIndex >= 20 && isLoading) {
                        isLoading = false
                        mIndex++
                        initDealApi(true)
                        AppLog.printLog("CallNextIndex1")
                    }
            }
        }

        // The spinner is cleared at once rather than when the reload finishes. The reload starts
        // again from page 1.
        findViewById<SwipeRefreshLayout>(R.id.container).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.container).isRefreshing = false
            mIndex = 1
            initDealApi(true)
        }

    }

    /**
     * Sets mAccessRight from the stored user record each time it emits. Admins, clients and
     * super-admins get "1"; a user whose parent id equals their own user id gets "1"; employees
     * get a value from the local rights tables. Any other user keeps the current value, which
     * starts at "3".
     */
    private fun getAccessRight() {
        val mUserDetailDB = mViewModel!!.mUserDetailDB!!
        mUserDetailDB.observe(this, androidx.lifecycle.Observer<ApiResponseModels.ResponsePassword> { response ->
            if (response != null) {
                // Kept in erpId when the record arrives, before any access check.
                erpId = response.user.empPartyACTBSr
                if (!response!!.isAdmin && !response!!.isClient && !response!!.isSuperAdmin) {
                    // Compared ignoring case, so ids differing only in letter case count as equal.
                    if (response!!.user.parentID.equals(response!!.user.userID, ignoreCase = true)) {
                        mAccessRight = "1"
                    } else if (response!!.isEmployee) {

                        try {
                            // Column 5 of the module-right row for key "12" gives the access
                            // level. With no row, the level keeps its earlier value.
                            val mObjCursor1 = mObjDB!!.getModuleRight("12")
                            if (mObjCursor1 != null && mObjCursor1.moveToFirst()) {
                                mAccessLevel = mObjCursor1.getString(5)
                            }

                            var mAllowedForView = ""
                            var mAllowedForEdit = ""
                            var mAllowedForNew = ""
                            var mAllowedForDelete = ""
                            var mAllowedForShared = ""
                            // Columns 6 to 10 of the page-right row for key "609" hold the view,
                            // edit, new, delete and shared flags. With no row, the flags stay
                            // empty and no branch below matches.
                            val mObjCursor = mObjDB!!.getPageRight("609")
                            if (mObjCursor != null && mObjCursor.moveToFirst()) {
                                mAllowedForView = mObjCursor.getString(6)
                                mAllowedForEdit = mObjCursor.getString(7)
                                mAllowedForNew = mObjCursor.getString(8)
                                mAllowedForDelete = mObjCursor.getString(9)
                                mAllowedForShared = mObjCursor.getString(10)
                            }
                            // Each level matches only with its own flag, compared as "true"
                            // ignoring case. For example, level "2" with edit "TRUE" gives "2",
                            // and levels "4" and "5" map to "1". If no pair matches, the earlier
                            // value stays.
                            if (mAccessLevel == "1" && mAllowedForNew.equals("true", ignoreCase = true)) {
                                mAccessRight = "1"
                            } else if (mAccessLevel == "2" && mAllowedForEdit.equals("true", ignoreCase = true)) {
                                mAccessRight = "2"
                            } else if (mAccessLevel == "3" && mAllowedForView.equals("true", ignoreCase = true)) {
                                mAccessRight = "3"
                            } else if (mAccessLevel == "4" && mAllowedForDelete.equals("true", ignoreCase = true)) {
                                mAccessRight = "1"
                            } else if (mAccessLevel == "5" && mAllowedForShared.equals("true", ignoreCase = true)) {
                                mAccessRight = "1"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    mAccessRight = "1"
                }
            }

        })
    }

    /**
     * Loads page mIndex of the deal list with the current filter fields. A null user-record
     * LiveData does nothing. On page 1 the graph and target data follow once the list answer
     * arrives. Callers set mIndex before calling: 1 for a reload, or incremented for the next
     * page. isShow is passed through to the list request only.
     */
    private fun initDealApi(isShow: Boolean) {
        val mUserDetailDB = mViewModel!!.mUserDetailDB
        if (mUserDetailDB != null) {
            mUserDetailDB.observe(this, androidx.lifecycle.Observer<ApiResponseModels.ResponsePassword> { model ->

                findViewById<AppCompatTextView>(R.id.txtPageSubTitle).text = "" + AppPreference.getPipelineName(this)
                // Page mIndex with page size "20". Unset filters go as empty strings; the "" +
                // prefix turns each value into a string.
                val mData = mViewModel.initOpenDealList(
                        Utils.getToken(model.token),
                        mIndex.toString(),
                        "20",
                        model!!.user.userID,
                        "" + model!!.user.loginID,
                        "" + dealTBType,
                        model!!.user.empPartyACTBSr,
                        "" + mPipelineId,
                        "" + mFollowupId,
                        "" + mLeadScourceId,
                        "" + mEmpNameId,
                        "" + mStageId,
                        mPriotiyId,
                        mPriotiyName,
                        mCustomerName,
                        leadID,
                        "" + contactNo,
                        "" + email,
                        "" + mAccessRight,
                        "" + Prefences.getDefaultTimeZone(this)!!,
                        "" + mFromCreateDate,
                        "" + mToCreateDate,
                        "" + mFromReminderDate,
                        "" + mToReminderDate,
                        "" + mMonthStr,
                        "",
                        "" + mTabType,
                        mProjectId,mProjectName,
                        isShow)

                // A null LiveData means no request was made, so the screen stays as it is.
                if (mData != null) {
                    mData.observe(this, { response ->
                        if (!response.hasErrors && response.response != null) {
// The title gets the server's total count before the list itself is handled.
bindViews(response.response)
                            isLoading = true
                            // A response without a list counts as an empty page.
                            mTotalCount = (response.response.objLeadLst?.size ?: 0).toString()
                            // A non-empty page records its size and total, then either replaces
                            // the list (page 1) or appends to the existing adapter.
                            if (response.response.objLeadLst != null && response.response.objLeadLst.size > 0) {
                                mItemSizeIndex = response.response.objLeadLst.size
                                mCount = response.response.totalRecord
                                mLeadData = response.response.objLeadLst
                                if (mIndex == 1)
                                    setupOpenDealRecycleView(response.response.objLeadLst)
                                else
                                    mDealAdapter!!.addList(response.response.objLeadLst)
                                // Reminders are saved for each page received, not only the first.
                                saveReminderToDB(response.response.objLeadLst)
                            } else {
                                // An empty page after page 1 leaves the rows already shown in
                                // place. Only an empty first page shows the empty text.
                                if (mIndex == 1) {
                                    findViewById<RecyclerView>(R.id.rvOpenDealList).visibility = View.GONE
                                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.txtEmptyView).text = "No Lead Found"
                                }
                            }

                        } else {
                            // On an error the pie-chart row and the list are hidden and the empty
                            // text is shown, whatever the page number.
                            showToast(response.errors)
                            findViewById<LinearLayout>(R.id.lytPieChart).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.rvOpenDealList).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.txtEmptyView).text = "No Lead Found"
                        }
                        // The graph is requested after the list answer, whether that answer
                        // succeeded or not. It uses page size "30", no project values and isShow
                        // false.
                        if (mIndex == 1) {
                            val mGraphData = mViewModel.initGraphData(
                                    Utils.getToken(model.token),
                                    mIndex.toString(),
                                    "30",
                                    model!!.user.userID,
                                    "" + model!!.user.loginID,
                                    "" + dealTBType,
                                    model!!.user.empPartyACTBSr,
                                    "" + mPipelineId,
                                    "" + mFollowupId,
                                    "" + mLeadScourceId,
                                    "" + mEmpNameId,
                                    "" + mStageId,
                                    "" + mPriotiyId,
                                    "" + mPriotiyName,
                                    mCustomerName,
                                    leadID,
                                    "" + contactNo,
                                    "" + email,
                                    "" + mAccessRight,
                                    "" + Prefences.getDefaultTimeZone(this)!!,
                                    "" + mFromCreateDate,
                                    "" + mToCreateDate,
                                    "" + mFromReminderDate,
                                    "" + mToReminderDate,
                                    "" + mMonthStr,
                                    mTabType,
                                    false
                            )

                            if (mGraphData != null) {
                                mGraphData.observe(this, androidx.lifecycle.Observer { response ->


                                    if (!response.hasErrors && response.response != null) {
                                        isLoading = true
                                        if (response.response.objStageGraphLst != null && response.response.objStageGraphLst.size > 0) {
                                            // With no stage rows, the chart from an earlier
                                            // response stays on screen.
                                            setChartListView(response.response.objStageGraphLst, response.response.highestStageID)
                                        }
                                        if (response.response.objLeadSourceGraphLst != null && response.response.objLeadSourceGraphLst.size > 0) {
                                            // With no lead-source rows, the earlier data is kept.
                                            mLeadSourceData = response.response.objLeadSourceGraphLst
                                        }

                                        // Each amount string is parsed as a float and rounded, for
                                        // example "1234.5" shows as 1235. A parse failure stops at
                                        // that field, so earlier fields in the block stay updated
                                        // and later ones keep their old text.
                                        try {
                                            findViewById<TextView>(R.id.txtTargetAmount).text = "" + Math.round(response.response.totalTargetAmt.toFloat())
                                            findViewById<TextView>(R.id.txtWonAmount).text = "" + Math.round(response.response.totalWonAmt.toFloat())
                                            findViewById<TextView>(R.id.txtPendingAmount).text = "" + Math.round(response
                                                    .response.totalPendingAmt.toFloat())
                                        } catch (ex: Exception) {

                                        }
                                    }
                                })
                            }
                        }

                    })
                }

            })
        }


    }

    /**
     * Writes a reminder row into Room for each lead whose reminder date is set and not in the
     * past, per Utils.isValidDateNotes. Null fields are replaced first so the CrmLeadsList
     * constructor gets strings.
     */
    private fun saveReminderToDB(
            lst: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>,
    ) {
        for (nList in lst) {
            if (nList.reminderDateStr != null) {
                // The millisecond clock narrowed to an Int keeps only the low 32 bits, so the
                // value can be negative. It is read again for each lead.
                val mTodayReminderCount = "" + System.currentTimeMillis().toInt()
                // The !! throws if convertDateFormat returns null for this reminder string.
                val mDateTime = Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss", "dd-MMM-yyyy hh:mm a", nList.reminderDateStr)!!
                // The first 11 characters are the "dd-MMM-yyyy" part when the month name has three
                // letters, 2 + 1 + 3 + 1 + 4 = 11.
                val mTodayDate = mDateTime.substring(0, 11)

                // Only the exact answer "Past", ignoring case, skips the lead. Any other answer
                // saves it.
                if (!Utils.isValidDateNotes("dd-MMM-yyyy", mTodayDate).equals("Past", true)) {


                    // Text fields become "~NA" and the rest become empty strings. These defaults
                    // are written onto the response objects themselves, so the adapter's lists see
                    // them too.
                    if (nList.leadID == null) {
                        nList.leadID = ""
                    }
                    if (nList.assignToAgentName == null) {
                        nList.assignToAgentName = "~NA"
                    }

                    if (nList.cDtStr == null) {
                        nList.cDtStr = "~NA"
                    }

                    if (nList.wonDateStr == null) {
                        nList.wonDateStr = ""
                    }

                    if (nList.dropDateStr == null) {
                        nList.dropDateStr = ""
                    }

                    if (nList.activateDateStr == null) {
                        nList.activateDateStr = ""
                    }

                    if (nList.createdFromDate == null) {
                        nList.createdFromDate = ""
                    }

                    if (nList.dealProbability == null) {
                        nList.dealProbability = ""
                    }

                    if (nList.dealValue == null) {
                        nList.dealValue = ""
                    }

                    if (nList.leadSource == null) {
                        nList.leadSource = "~NA"
                    }

                    if (nList.contactMobileStr == null) {
                        nList.contactMobileStr = ""
                    }

                    if (nList.pipeLineID == null) {
                        nList.pipeLineID = ""
                    }

                    if (nList.pipelineName == null) {
                        nList.pipelineName = ""
                    }

                    if (nList.contactCountryCodeStr == null) {
                        nList.contactCountryCodeStr = ""
                    }

                    if (nList.partyACName == null) {
                        nList.partyACName = ""
                    }

                    if (nList.contactName == null) {
                        nList.contactName = ""
                    }

                    if (nList.stageID == null) {
                        nList.stageID = ""
                    }

                    if (nList.stageName == null) {
                        nList.stageName = "~NA"
                    }

                    if (nList.assignToAgentErp == null) {
                        nList.assignToAgentErp = ""
                    }

                    if (nList.userID == null) {
                        nList.userID = ""
                    }

                    if (nList.createdToDate == null) {
                        nList.createdToDate = ""
                    }

                    // An empty follow-up reason is treated like a missing one.
                    if (nList.followupReason == null || nList.followupReason == "") {
                        nList.followupReason = "~NA"
                    }

                    if (nList.expectedCloseDtStr == null) {
                        nList.expectedCloseDtStr = ""
                    }

                    if (nList.cByName == null) {
                        nList.cByName = "~NA"
                    }

                    if (nList.uByName == null) {
                        nList.uByName = "~NA"
                    }

                    // cDtStr is passed twice: once through gmtToLocalDate2 and once reformatted to
                    // "dd-MMM-yyyy". The fixed values passed include "false", the tab type,
                    // "today", the clock value, "Once", the formatted reminder time and
                    // dealTBType.
                    val crmLeadsListTbl = CrmLeadsList(nList.leadID, nList.assignToAgentName, "",
                            nList.cByName,
                            Utils.gmtToLocalDate2(nList.cDtStr),
                            ""+Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss", "dd-MMM-yyyy", nList.cDtStr),
                            nList.wonDateStr,
                            nList.dropDateStr,
                            nList.activateDateStr,
                            nList.createdFromDate,
                            nList.createdToDate,
                            nList.dealProbability,
                            nList.dealValue,
                            nList.leadSource,
                            nList.contactMobileStr,
                            nList.pipeLineID,
                            nList.pipelineName,
                            nList.contactCountryCodeStr, nList.partyACName, nList.contactName, nList.stageID, nList.stageName,
                            nList.assignToAgentErp, "" + nList.userID, nList.followupReason, "" + nList.uByName, "false",
                            "" + mTabType, "" + "today", "" + mTodayReminderCount, "Once", "",
                            "" + mDateTime, "" + dealTBType)
                    viewModelDB.insertTaskData(crmLeadsListTbl)
                }
            }
        }

    }

    /**
     * Builds a new chart adapter on every page-1 graph response. A click on any row opens
     * OpenDealsGraphActivity with the same extras, whatever row was clicked.
     */
    private fun setChartListView(
            mList: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>,
            highestStageID:Int
    ) {
        if(dealTBType.equals("1",true)){
            for(i in 0 until mList.size){
            }
        }
        findViewById<RecyclerView>(R.id.rvChartView).layoutManager = LinearLayoutManager(this)
        val mChartViewAdapter = DealChartViewListAdapter(dealTBType, "" + mCount, mList,highestStageID) { pos ->
            val options = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
            val intentPickup = Intent(this, OpenDealsGraphActivity::class.java)
            intentPickup.putExtra("dealTBType", dealTBType)
            intentPickup.putExtra("mCount", "" + mCount)
            intentPickup.putExtra("mTabType", "" + mTabType)
            startActivity(intentPickup, options.toBundle())
        }
        findViewById<RecyclerView>(R.id.rvChartView).adapter = mChartViewAdapter

    }

    /**
     * Shows the kind of deal with the server's total in brackets. Any type outside "1" to "4"
     * leaves the title unchanged.
     */
    private fun bindViews(mData: ApiResponseModels.OpenDealListResponse.Response) {
        if (dealTBType.equals("1", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.open_deal) + " (" + mData.totalRecord + ")"
        } else if (dealTBType.equals("2", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.drop_deal) + " (" + mData.totalRecord + ")"
        } else if (dealTBType.equals("3", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.won_deal) + " (" + mData.totalRecord + ")"
        } else if (dealTBType.equals("4", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.activated_deal) + " (" + mData.totalRecord + ")"
        }

    }
    /**
     * Same title mapping, with the count supplied by the caller.
     */
    private fun bindViews(mCount: String) {
        if (dealTBType.equals("1", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.open_deal) + " (" + mCount + ")"
        } else if (dealTBType.equals("2", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.drop_deal) + " (" + mCount + ")"
        } else if (dealTBType.equals("3", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.won_deal) + " (" + mCount + ")"
        } else if (dealTBType.equals("4", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.activated_deal) + " (" + mCount + ")"
        }
    }

    /**
     * Runs before the view models exist. The listeners it sets only call initDealApi later, when
     * the user acts.
     */
    private fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        // Passes mLeadSourceData as it is at click time, which is empty until a page-1 graph
        // response has filled it.
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setOnClickListener {
            val intentScourceSt = Intent(this, LeadSourceStatsActivity::class.java)
            intentScourceSt.putExtra("mLeadSourceData", mLeadSourceData)
            startActivity(intentScourceSt)
        }

        // The title has no count until the first list response reaches bindViews.
        if (dealTBType.equals("1", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.open_deal)
        } else if (dealTBType.equals("2", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.drop_deal)
        } else if (dealTBType.equals("3", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.won_deal)
        } else if (dealTBType.equals("4", true)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + getString(R.string.activated_deal)
        }

        findViewById<ElasticImageView>(R.id.imgOpenSearchView).visibility = View.VISIBLE
        // The search panel replaces the main view, and focus and the keyboard go to the search
        // field.
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        // Clearing the text with setText("") fires the watcher when the field held text. That
        // resets mCustomerName and reloads page 1.
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }

        // This screen finishes, so coming back from adding a deal does not return here.
        findViewById<ElasticImageView>(R.id.imgAddDeal).setOnClickListener {
            startActivity(Intent(this, EnterMobileToAddLeadActivity::class.java))
            finish()
        }

        // Every change to the text reloads page 1 with isShow false, so each keystroke sends a
        // list request. An empty field clears the name; otherwise the trimmed text is used.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditText>(R.id.edtSearchText).text.toString().length == 0) {
                    mCustomerName = ""
                    mIndex = 1
                    initDealApi(false)
                } else {
                    mIndex = 1
                    mCustomerName = findViewById<EditText>(R.id.edtSearchText).text.toString().trim()
                    initDealApi(false)

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(watcher)
    }

    /**
     * While searching, Back closes the search panel through its close button instead of leaving
     * the screen.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE) {
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        } else {
            super.onBackPressed()
            initActivityTransaction(fadeInOut)
        }
    }

    /**
     * Replaces the adapter and layout manager with new ones for a page-1 list and shows the list
     * instead of the empty text.
     */
    private fun setupOpenDealRecycleView(mList: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvOpenDealList).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        AppLog.printLog("DealSize", mList.size)
        mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvOpenDealList).layoutManager = mLayoutManager
        // The row position is sent as a string under "pos". onActivityResult reads it back to
        // remove that row.
        mDealAdapter = OpenDealListAdapter(mList, dealTBType) { pos ->
            AppLog.printLog("ClickedHere $dealTBType  ${mList[pos].leadID}")
            val options = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
            val intentPickup = Intent(this, DealDetailsActivityNew::class.java)
            intentPickup.putExtra("dealTBType", dealTBType)
            intentPickup.putExtra("leadID", mList[pos].leadID)
            intentPickup.putExtra("pipeLineID", mList[pos].pipeLineID)
            intentPickup.putExtra("mTabType2", "" + mTabType)
            intentPickup.putExtra("pos", "" + pos)
            startActivityForResult(intentPickup, 101, options.toBundle())
        }
        // Routes the adapter's DealCallback, such as onCalling, back to this activity.
        mDealAdapter.setViewCallback(this)
        findViewById<RecyclerView>(R.id.rvOpenDealList).adapter = mDealAdapter
    }

    /**
     * Results are handled whatever the result code; only a null data intent is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 101 comes from the deal details screen. A returned "pos" removes that row in place;
        // without it the list reloads from page 1.
        if (requestCode == 101 && data != null) {
            if (data.hasExtra("pos")) {
                val position = data.getStringExtra("pos")!!.toInt()
                mDealAdapter.afterRemove(position)
            } else {
                mIndex = 1
                initDealApi(true)
            }
        }
        // Code 100 comes from the pipeline picker. The choice is stored in AppPreference so later
        // launches reuse it.
        if (requestCode == 100 && data != null) {
            mModelPipeline = data.getSerializableExtra("mPipelineData") as ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst
            mPipelineId = mModelPipeline.erpID
            mIndex = 1
            AppPreference.setPipelineName(this, mModelPipeline.pipeLineName)
            AppPreference.setPipelineId(this, mModelPipeline.erpID)
            initDealApi(true)
        }

        // Code 104 comes from the filter screen. Every extra is required: the !! throws if any one
        // is missing.
        if (requestCode == 104 && data != null) {
            mFollowupId = data.getStringExtra("mFollowupId")!!
            mFollowupName = data.getStringExtra("mFollowupName")!!
            mPipelineId = data.getStringExtra("mPipelineId")!!
            mPipelineName = data.getStringExtra("mPipelineName")!!
            mLeadScourceId = data.getStringExtra("mLeadScourceId")!!
            mLeadScourceName = data.getStringExtra("mLeadScourceName")!!
            mStageId = data.getStringExtra("mStageId")!!
            mStageName = data.getStringExtra("mStageName")!!
            mPriotiyId = data.getStringExtra("mPriotiyId")!!
            mPriotiyName = data.getStringExtra("mPriotiyName")!!
            mEmpNameId = data.getStringExtra("mEmpNameId")!!
            mEmpName = data.getStringExtra("mEmpName")!!
            leadID = data.getStringExtra("leadID")!!
            contactNo = data.getStringExtra("contactNo")!!
            mFromCreateDate = data.getStringExtra("mFromCreateDate")!!
            mToCreateDate = data.getStringExtra("mToCreateDate")!!
            mFromReminderDate = data.getStringExtra("mFromReminderDate")!!
            mToReminderDate = data.getStringExtra("mToReminderDate")!!
            mProjectId = data.getStringExtra("mProjectId")!!
            mProjectName = data.getStringExtra("mProjectName")!!
            // The filtered pipeline also becomes the stored one used by later launches.
            AppPreference.setPipelineName(this, mPipelineName)
            AppPreference.setPipelineId(this, mPipelineId)
            mIndex = 1
            initDealApi(true)
        }
    }

    /**
     * The target, won and pending views all open the same target list.
     */
    fun clickTarget(view: android.view.View) {
        openTargetPage()
    }

    fun clickWon(view: android.view.View) {
        openTargetPage()
    }

    fun clickPending(view: android.view.View) {
        openTargetPage()
    }

    /**
     * Only dealTBType is passed on to AgentTargetListActivity.
     */
    private fun openTargetPage() {
        val intentOpen = Intent(this, AgentTargetListActivity::class.java)
        intentOpen.putExtra("dealTBType", "" + dealTBType)
        startActivity(intentOpen)
    }

    /**
     * Colours the bar by name. Any name other than "Red", "Green" or "Yellow" keeps the current
     * colour. The bar shows progress out of a maximum of max.
     */
    private fun updateProgressBar(color: String, progressBar: RoundCornerProgressBar, progress: Float, max: Float) {
        when (color) {
            "Red" -> progressBar.progressColor = Color.parseColor("#D83705")
            "Green" -> progressBar.progressColor = Color.parseColor("#199E1E")
            "Yellow" -> progressBar.progressColor = Color.parseColor("#FF9800")
        }

        progressBar.progressBackgroundColor = Color.parseColor("#D9DEE4")
        progressBar.max = max
        progressBar.progress = progress
    }

    /**
     * The date fields are read right after the picker is shown, so mMonth and mYear come from the
     * label's text at that moment, parsed as "dd-MM-yyyy". No reload is started here.
     */
    fun openDatePicker(view: View) {
        Utils.getDatePickerWithoutMax(this, "dd-MM-yyyy", "MMM yyyy", findViewById(R.id.txtDashboardDate))
        mMonth = Utils.convertDateFormat("dd-MM-yyyy", "MM", findViewById<TextView>(R.id.txtDashboardDate).text.toString()).toString()
        mYear = Utils.convertDateFormat("dd-MM-yyyy", "yyyy", findViewById<TextView>(R.id.txtDashboardDate).text.toString()).toString()


    }

    private fun setPieChartData(targetAmt: String, wonAmt: String) {
        val mPendingAmt = if (wonAmt.toDouble() < targetAmt.toDouble())
            (targetAmt.toDouble() - wonAmt.toDouble())
        else
            0.0

        val entries = java.util.ArrayList<PieEntry>()
        val colors = java.util.ArrayList<Int>()


        // Each colour is added in the same order as its entry, so won is green and pending is
        // orange.
        entries.add(PieEntry(wonAmt.toFloat(), "Won Amt"))
        colors.add(resources.getColor(R.color.colorGreen))
        entries.add(PieEntry(mPendingAmt.toFloat(), "Pending Amt"))
        colors.add(resources.getColor(R.color.colorOrange))

        val set = PieDataSet(entries, "")
        set.colors = colors

        val data = PieData(set)
        data.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieChart).data = data

        set.sliceSpace = 2f
        set.valueTextColor = Color.WHITE
        set.valueTextSize = 10f
        set.sliceSpace = 5f

        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        // Slices are labelled as percentages, so 400 won and 600 pending show as 40% and 60%.
        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(true);
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false);
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)

        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)
    }

    /**
     * Same as the toolbar's add button: this screen finishes after opening the add-lead flow.
     */
    fun clickOpenAddDeal(view: View) {
        startActivity(Intent(this, EnterMobileToAddLeadActivity::class.java))
        finish()
    }

    /**
     * The reminder dates travel under the closure-date keys. The filter screen's answer returns
     * through code 104 in onActivityResult.
     */
    fun clickOpenFilter(view: android.view.View) {
        val intentFilter = Intent(this, DealFilterActivity::class.java)
        intentFilter.putExtra("mCustomerName", mCustomerName)
        intentFilter.putExtra("mPartyAc", mPartyAc)
        intentFilter.putExtra("mToCreateDate", mToCreateDate)
        intentFilter.putExtra("mFromCreateDate", mFromCreateDate)
        intentFilter.putExtra("mFromClosureDate", mFromReminderDate)
        intentFilter.putExtra("mToClosureDate", mToReminderDate)
        intentFilter.putExtra("mLeadSourceId", mLeadSourceId)
        intentFilter.putExtra("mEmployeeId", mEmployeeId)
        intentFilter.putExtra("mDealStageId", mDealStageId)
        intentFilter.putExtra("dealTBType", dealTBType)
        intentFilter.putExtra("mLeadSourceList", mLeadSourceData)
        intentFilter.putExtra("mPipelineId", mPipelineId)
        startActivityForResult(intentFilter, 104)
    }
    /**
     * The chosen month returns through onDateSet, since this activity is passed as the listener.
     */
    fun clickChangeDate(view: View) {
        val pd = MonthYearPickerDialogMax()
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2017, 1)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }


    /**
     * dayOfMonth is ignored and month is taken as one-based. For example, month 3 becomes
     * Calendar.MONTH 2, which is the third month because Calendar months start at 0.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // Day 1 is fixed so the chosen month is kept even when today's day number does not exist
        // in it, for example day 31 in a 30-day month.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.MONTH] = month - 1
        cal[Calendar.YEAR] = year
        val date = cal.time
        findViewById<TextView>(R.id.txtDashboardDate).text = SimpleDateFormat("MMM yyyy").format(
            date
        )
        mMonth = SimpleDateFormat("MM").format(date)
        mYear = SimpleDateFormat("yyyy").format(date)
        mMonthStr = SimpleDateFormat("MMM").format(date)
        val mDate = SimpleDateFormat("MMM-yyyy").format(date)
        // The create-date range becomes the whole chosen month, and the list reloads from page 1
        // with the new month name.
        mFromCreateDate = "01-$mDate"
        mToCreateDate = Utils.getLastDateOfMonth("01-$mDate")!!
        mIndex = 1
        initDealApi(true)
    }

    /**
     * Opens the dialer with the number already entered. Request code 199 has no branch in
     * onActivityResult, so its result is ignored.
     */
    override fun onCalling(mobile: String) {
        val phoneIntent =
                Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:$mobile")
                )
        startActivityForResult(
                phoneIntent,
                199
        )
    }

    /**
     * Unregisters from EventBus so no further stage events reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A stage change elsewhere reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChangeStageEvent?) {
        mIndex = 1
        initDealApi(true)
    }

    /**
     * Asks the server for the user's pipelines. With exactly one, it stores that pipeline and
     * loads deals at once; with several, it opens PipelineListActivity, whose choice returns as
     * code 100; with none, it shows "No Pipeline".
     */
    private fun getPipelineList(isShow: Boolean) {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this, androidx.lifecycle.Observer<ApiResponseModels.ResponsePassword> { model ->


            val mData = mViewModelAddMerc.getPipeline(
                    model.token,
                    model.user.userID,
                    "",
                    model.user.empPartyACTBSr,
                    isShow
            )

            if (mData != null) {
                mData.observe(this, { response ->
                    val gson = Gson()
                    val json = gson.toJson(response)
                    AppLog.printLog("Response", json)
                    if (!response.hasErrors) {
                        if (response.response.objPipeLineLst != null && response.response.objPipeLineLst.size > 0) {
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.rvOpenDealList).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.lytTop).visibility = View.VISIBLE
                            objPipeLineLst = response.response.objPipeLineLst
                            // Combined with the non-empty check above, this branch means exactly
                            // one pipeline.
                            if (response.response.objPipeLineLst.size < 2) {
                                mPipelineId = objPipeLineLst[0].erpID
                                mPipelineName = objPipeLineLst[0].pipeLineName
                                AppPreference.setPipelineId(this,mPipelineId)
                                AppPreference.setPipelineName(this,mPipelineName)
                                initDealApi(true)
                            }else{
                            // The picker's choice comes back through onActivityResult code 100,
                            // which stores it and loads the deals.
                            val intentLead = Intent(this, PipelineListActivity::class.java)
                            intentLead.putExtra("mPipelineData", objPipeLineLst)
                            startActivityForResult(intentLead, 100, animBundleFIO())
                            }
                        } else {
                            findViewById<TextView>(R.id.txtEmptyView).text = "No Pipeline"
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rvOpenDealList).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.lytTop).visibility = View.GONE
                        }
                    } else {
                        // On an error only a toast is shown, so the list and the empty text keep
                        // their current state.
                        showToast(response.errors)
                    }
                })
            }

        })
    }
}
