/*
 * Shows the reminders held in local SQLite for one period, "Past", "Today" or "Upcoming", chosen
 * by the "type" extra, with a name search, a paged list, a per-employee filter and two pie charts
 * of meetings against call-backs. getList reads one page from SqliteDb. At offset 0 it rebuilds
 * the screen through setListInViewNew; at a later offset it appends to the adapter, and the scroll
 * listener raises mIndex by 20 to ask for more. Tapping a row runs getPipelineListOffline, which
 * collects that deal's stored form answers for getLeadDetailApi, whose result opens
 * ReminderViewActivity. The fields mIndex, mItemSizeIndex, isFilter and mAdapter carry state
 * between these steps.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.weldetor.Adapter.ReminderNewListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse.Response
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.R
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_reminder_by_day.*

class ReminderByDayActivity : BaseActivity() {

    // Replaced by setListInViewNew for each first page or employee filter; getList appends later
    // pages to it, so it must exist before mIndex rises above 0.
    lateinit var mAdapter: ReminderNewListAdapter
    lateinit var mViewModel: OpenDealDetailViewModel
    lateinit var mSqliteDb: SqliteDb
    // Row offset given to getReminderByName; 0 means a fresh list, and the scroll listener steps
    // it by 20.
    var mIndex = 0
    // Row count of the last page getList read; the scroll listener reads 19 or more as a sign that
    // another page may follow.
    var mItemSizeIndex = 0
    // Source of the cursor read in getPipelineListOffline.
    lateinit var mSqLite: AsSqlLite
    // Only "Past", "Today" and "Upcoming" get a title, a query mode and matching rows, so any
    // other value ends in an empty list.
    var type = ""
    // Total count passed in by the caller as text; it is shown as the total while isFilter is
    // true.
    var size = ""
    // Set to false once an employee filter is applied, which stops paging and makes the total show
    // the filtered count. No shown code sets it back to true.
    var isFilter = true
    lateinit var mDealData: Response
    // Scratch list that is refilled from the offline table on each row tap.
    lateinit var objPipeline: ArrayList<ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder_by_day)
        // init(this) runs right after creation and before getLeadDetailApi observes mUserDetailDB.
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        mSqliteDb = SqliteDb(this)
        objPipeline = ArrayList()
        mSqLite = AsSqlLite(this)
        initToolbar()
        // Both extras are asserted non-null, so starting this screen without "type" or "size"
        // throws here.
        type = intent.getStringExtra("type")!!
        size = intent.getStringExtra("size")!!

        // Loads the first page, with offset 0 and no name, which creates mAdapter before the
        // scroll listener can append to it.
        getList("")

        // For any other type, the message and the title set in initToolbar stay as they were.
        when (type) {
            "Past" -> {
                txtMessage.text = "Past reminders appear here"
                txtPageTitle.text = getString(R.string.past_reminder)
            }
            "Today" -> {
                txtMessage.text = "Today's reminders appear here"
                txtPageTitle.text = getString(R.string.today_reminder)
            }
            "Upcoming" -> {
                txtMessage.text = "Upcoming reminders appear here"
                txtPageTitle.text = getString(R.string.upcoming_reminder)
            }
        }

        // Load the next page once the list is scrolled to the bottom
        nstdScrollview.getViewTreeObserver().addOnScrollChangedListener {
            // The scroll view's last child is taken as its content. diff is how far that content's
            // bottom lies below the visible bottom edge, so 0 means the view is fully scrolled
            // down; for example, a bottom of 1800, a height of 1200 and scrollY 600 give 0.
            val view: View = nstdScrollview.getChildAt(nstdScrollview.getChildCount() - 1)
            val diff: Int = view.getBottom() - (nstdScrollview.getHeight() + nstdScrollview
                .getScrollY())
            // While an employee filter is shown, isFilter is false, so reaching the bottom loads
            // nothing.
            if (diff == 0 && isFilter) {
                // A page returning 19 or fewer rows is taken as the last one; for example, a page
                // of 20 rows moves mIndex from 0 to 20 and asks for the next page. A name search
                // returns every match at once, so there is no next page while one is entered.
                if (mItemSizeIndex >= 19 && edtSearchText.text.toString().trim().isEmpty()) {
                    mIndex += 20
                    getList("")
                }
            }
        }

    }

    //region Lead Detail Api Call
    private fun getLeadDetailApi(
        mNewList: ObjLst,
        mData: MutableList<DataObjPipeLineFormsLstToSend>
    ) {
        // The request waits for the stored user record. Its token and user id go to initDealDetail
        // with the deal id, the default time zone from Prefences and the filtered form answers.
        // Each emission of mUserDetailDB starts a new request and adds another observer to its
        // result.
        mViewModel.mUserDetailDB?.observe(this, Observer {

            mViewModel.initDealDetail(
                Utils.getToken(it.token),
                it.user.userID,
                mNewList.dealID,
                "" + Prefences.getDefaultTimeZone(this)!!,
                mData
            )?.observe(this, Observer {
                // On success the response travels as the "mItemModel" extra beside the deal and
                // enquiry ids; on failure the error text is shown in a toast.
                if (!it.hasErrors) {
                    mDealData = it.response
                    val intent = Intent(this, ReminderViewActivity::class.java)
                    intent.putExtra("leadId", mNewList.dealID)
                    intent.putExtra("pipelineId", mNewList.enquiryID)
                    intent.putExtra("mItemModel", mDealData)
                    startActivityForResult(intent, 1011, animBundleFIO())
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    //region Init Toolbar
    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        // Default title; onCreate replaces it for the three known types.
        txtPageTitle.setText(getString(R.string.nav_reminder))
        imgSyncData.setImageResource(R.drawable.ic_filter)
        // Opens the employee picker; onActivityResult handles its reply under code 104 by swapping
        // the list for that employee's reminders.
        imgSyncData.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    PickEmployeeRightsActivity::class.java
                ), 104, animBundleFIO()
            )
        }

        // Search mode hides the main layout and shows the search bar, with focus and the keyboard.
        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            // Clearing the text fires afterTextChanged, which reloads the unfiltered first page,
            // so closing search brings back the full list.
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mIndex = 0
                // An empty box asks for every name; otherwise the trimmed text is used as the name
                // filter.
                if (edtSearchText.text.toString().length == 0) {
                    getList("")
                } else {
                    getList(edtSearchText.text.toString().trim())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    override fun onBackPressed() {
        // While search is open, back closes it through the same click handler, which clears the
        // text and reloads, instead of leaving the screen.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }

    //region Get List From Local DB
    private fun getList(mName: String) {
        // Maps the period to SqliteDb's query mode: "Today" to "same", "Past" to "past",
        // "Upcoming" to "future", and anything else to an empty string.
        var mType = ""
        mType = if (type == "Today") {
            "same"
        } else if (type == "Past") {
            "past"
        } else if (type == "Upcoming") {
            "future"
        } else {
            ""
        }
        // mIndex is passed as a string offset; the search box resets it to 0, so a new search
        // replaces the list rather than appending to it.
        val mList = mSqliteDb.getReminderByName(mName, mType, "" + mIndex)
        // Kept for the scroll listener's next-page test.
        mItemSizeIndex = mList.size
        if (mIndex == 0) {
            setListInViewNew(mList)
        } else {
            // Later pages go to the existing adapter instead of rebuilding the counts and charts.
            mAdapter.addList(mList)
        }
    }
    //endregion

    //region  Set List In Recyclerview
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code the returning screen set.
        when (resultCode) {
            104 -> {
                // All three extras are asserted non-null, but only the id is used in the query.
                val mEmpId = data!!.getStringExtra("mEmpId")!!
                val mEmpName = data!!.getStringExtra("mEmpName")!!
                val mEmpMobile = data!!.getStringExtra("mEmpMobile")!!
                var mType = ""
                mType = if (type == "Today") {
                    "same"
                } else if (type == "Past") {
                    "past"
                } else if (type == "Upcoming") {
                    "future"
                } else {
                    ""
                }
                isFilter = false
                // Replaces the list with the chosen employee's reminders for the same period mode,
                // with no offset.
                val mList = mSqliteDb.getReminderByAssineTo(mEmpId, mType)
                setListInViewNew(mList)

            }
            // Each of these result codes reruns getList with an empty name.
            101 -> {
                getList("")
            }
            111 -> {
                getList("")
            }
            1011 -> {
                getList("")
            }
        }
    }

    // Keeps only the rows whose date Utils.isValidDate places in this screen's period, counts
    // meetings and call-backs, redraws both charts and the total, and installs a new adapter over
    // the kept rows.
    private fun setListInViewNew(mList: ArrayList<ObjLst>) {
        val mFinalList = ArrayList<ObjLst>()
        val mPastList = ArrayList<ObjLst>()
        val mTodayList = ArrayList<ObjLst>()
        val mFutureList = ArrayList<ObjLst>()

        AppLog.printLog("ReminderList", mList)

        // This first visibility pass uses the raw rows; it is overwritten below from the filtered
        // count.
        if (mList.size > 0) {
            rvListReminders.visibility = View.VISIBLE
            lytEmptyView.visibility = View.GONE
        } else {
            rvListReminders.visibility = View.GONE
            lytEmptyView.visibility = View.VISIBLE
        }
        // Each reminderDate is checked with the pattern "dd-MMM-yyyy", and a result of "Same",
        // "Past" or "Future" keeps the row for the matching type. An exception ends the loop, and
        // the rows already kept stay.
        try {
            if (type == "Today") {
                for (mItem in mList) {
                    val mReminderDate = mItem.reminderDate
                    val mResult =
                        Utils.isValidDate("dd-MMM-yyyy", mReminderDate)
                    if (mResult == "Same") {
                        mTodayList.add(mItem)
                    }
                }
            } else if (type == "Past") {
                for (mItem in mList) {
                    val mReminderDate = mItem.reminderDate
                    val mResult =
                        Utils.isValidDate("dd-MMM-yyyy", mReminderDate)
                    if (mResult == "Past") {
                        mPastList.add(mItem)
                    }
                }

            } else if (type == "Upcoming") {
                for (mItem in mList) {
                    val mReminderDate = mItem.reminderDate
                    val mResult =
                        Utils.isValidDate("dd-MMM-yyyy", mReminderDate)
                    if (mResult == "Future") {
                        mFutureList.add(mItem)
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Only the list for the current type is used; for any other type mFinalList stays empty.
        when (type) {
            "Today" -> {
                mFinalList.addAll(mTodayList)
            }
            "Past" -> {
                mFinalList.addAll(mPastList)
            }
            "Upcoming" -> {
                mFinalList.addAll(mFutureList)
            }
        }

        // With no rows left, the blank pie shows in place of the list.
        if (mFinalList.size > 0) {
            rvListReminders.visibility = View.VISIBLE
            lytEmptyView.visibility = View.GONE
            pieBlank.visibility = View.GONE
        } else {
            rvListReminders.visibility = View.GONE
            lytEmptyView.visibility = View.VISIBLE
            pieBlank.visibility = View.VISIBLE
        }

        // Any reminderTypeTxt other than "Meeting", ignoring case, counts as a call-back; for
        // example, types Meeting, meeting and Call give 2 meetings and 1 call-back.
        var mMeetingCount = 0
        var mCallBack = 0
        for (mItemsCount in mFinalList) {

            if (mItemsCount.reminderTypeTxt.equals("Meeting", ignoreCase = true)) {
                mMeetingCount += 1
            } else {
                mCallBack += 1
            }
        }

        txtMeeting.text = "" + mMeetingCount
        txtCallBack.text = "" + mCallBack

        // The counts are passed as text, which setPieChartData parses back into floats.
        setPieChartBlankData()
        setPieChartData("" + mCallBack, "" + mMeetingCount)

        rvListReminders.layoutManager = LinearLayoutManager(this)
        // Unfiltered screens show the caller's "size" total, not the number of rows on screen;
        // after an employee filter the filtered row count is shown.
        if(isFilter)
        {
            txtTotalReminders.text = ""+size
        }else
        {
            txtTotalReminders.text = ""+mFinalList.size
        }

        // The click callback gets a position, which is looked up in mFinalList and passed to
        // getPipelineListOffline.
        mAdapter =
            ReminderNewListAdapter(mFinalList) {
                AppLog.printLog("Clicked In $it")
                getPipelineListOffline(mFinalList[it])
            }
        rvListReminders.adapter = mAdapter
            }

            // Reads every stored pipeline form answer, keeps the ones for the tapped reminder's
            // deal, and starts the detail request with them. A null cursor does nothing, and
            // exceptions are printed.
            fun getPipelineListOffline(objLst: ObjLst)
            {
                try {
                    val mCursor: Cursor? = mSqLite.getPipelineOfflineList()
                    if (mCursor != null) {
                        objPipeline.clear()
                        // looping through all rows and adding to list
                        if (mCursor.moveToFirst()) {
                            do {
                                // Columns 1 to 9 are read by position, so they must keep the
                                // table's column order. A null etkAnsID or lknKey throws at the
                                // assertion below, which is caught so no request is made; other
                                // nulls become the text "null" through string concatenation.
                                val etkAnsID = mCursor.getString(1)
                                val lknKey = mCursor.getString(2)
                                val ansID = mCursor.getString(3)
                                val caption = mCursor.getString(4)
                                val ansVal = mCursor.getString(5)
                                val ansTxt = mCursor.getString(6)
                                val pipeLineID = mCursor.getString(7)
                                val userID = mCursor.getString(8)
                                val modVal = mCursor.getString(9)
                                val obj =
                                    DataObjPipeLineFormsLstToSend(
                                        "" + etkAnsID!!,
                                        "" + lknKey!!,
                                        "" + ansID,
                                        "" + caption,
                                        "" + ansVal,
                                        "" + ansTxt,
                                        "" + pipeLineID,
                                        "" + userID,
                                        "" + modVal
                                    )
                                // Rows are appended to the shared objPipeline list, which is
                                // cleared before each read.
                                objPipeline.add(obj)

                            } while (mCursor.moveToNext())
                        }

                        // Example: rows for deals 5, 7 and 5 with a tapped dealID of 5 send two
                        // rows.
                        val mList =
                            ArrayList<DataObjPipeLineFormsLstToSend>()
                        for (mItem in objPipeline) {
                            if (mItem.pipeLineID == objLst.dealID) {
                                mList.add(mItem)
                            }
                        }

                        // Runs even when no rows match, with an empty list.
                        getLeadDetailApi(objLst, mList)
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }


    //endregion

    //region Chart Function
    private fun setPieChartData(calls: String, meeting: String) {
        // Two slices, call-backs in green and then meetings in orange, are sized by the parsed
        // counts. Values, labels, the hole, the legend and the description are turned off, so only
        // the coloured proportions show; of the two setSliceSpace calls, the later one takes
        // effect.
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        entries.add(PieEntry(calls.toFloat(), "Call Back"))
        colors.add(getResources().getColor(R.color.colorGreen))
        entries.add(PieEntry(meeting.toFloat(), "Meeting"))
        colors.add(getResources().getColor(R.color.colorOrange))

        val dataset = PieDataSet(entries, "")
        dataset.setColors(colors)

        val data = PieData(dataset)
        data.setValueTextSize(12f)
        pieChart.data = data

        dataset.setDrawValues(false)
        dataset.setSliceSpace(2f)
        dataset.setValueTextColor(Color.WHITE)
        dataset.setValueTextSize(10f)
        dataset.setSliceSpace(0f)
        pieChart.setUsePercentValues(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.setDrawHoleEnabled(false)
        pieChart.getDescription().setEnabled(false)
        pieChart.setEntryLabelColor(R.color.colorBlack)
        // Replays a 1000 ms animation each time the data is set.
        pieChart.animateY(1000, Easing.EaseInOutQuad);
        pieChart.getLegend().isEnabled = false

    }

    // A single slice of weight 1 in the list background colour gives a plain full disc, which is
    // visible while the list is empty.
    private fun setPieChartBlankData() {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        entries.add(PieEntry(1f, ""))
        colors.add(getResources().getColor(R.color.recycleview_bg))

        val dataset = PieDataSet(entries, "")
        dataset.setColors(colors)

        val data = PieData(dataset)
        data.setValueTextSize(12f)
        pieBlank.data = data

        dataset.setDrawValues(false)
        dataset.setSliceSpace(2f)
        dataset.setValueTextColor(Color.WHITE)
        dataset.setValueTextSize(10f)
        dataset.setSliceSpace(0f)
        pieBlank.setUsePercentValues(false)
        pieBlank.setDrawEntryLabels(false)
        pieChart.setDrawHoleEnabled(false)
        pieBlank.getDescription().setEnabled(false)
        pieBlank.setEntryLabelColor(R.color.colorBlack)
        pieBlank.animateY(1000, Easing.EaseInOutQuad);
        pieBlank.getLegend().isEnabled = false

    }
    //endregion
}
