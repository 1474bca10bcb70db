/*
 * Shows a graph screen for one deal type given in the intent, filling a chart list and target, won
 * and pending totals from the view model's graph request. onCreate reads the intent extras and
 * sets up the toolbar. Except for type "1", it also sets the current month as the create-date
 * range, then works out an access right and requests the graph. getAccessRight observes the stored
 * user-detail LiveData before initGraphApi does, so its observer is added first and runs first
 * when a user record is delivered, leaving mAccessRight set when the request reads it. Picking a
 * month resets the range and requests again, while lead-source rows from the last response are
 * handed to the stats and filter screens.
 */
package com.weldetor.Views.Activities

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.DatePicker

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.belrara.plus.Views.Activities.AgentTargetListActivity
import com.belrara.plus.Views.Activities.LeadSourceStatsActivity
import com.weldetor.Adapter.DealChartViewListAdapter
import com.weldetor.Adapter.OpenDealListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.OpenDealGraphListResponse
import com.weldetor.ApiClient.ApiResponseModels.OpenDealGraphListResponse.Response.Objstg
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_open_deals_graph.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class OpenDealsGraphActivity : BaseActivity(),
    DatePickerDialog.OnDateSetListener,
    OpenDealListAdapter.DealCallback {

    var mOldDate = ""
    var mCustomerName = ""
    var mPartyAc = ""
    var mToCreateDate = ""
    var mFromCreateDate = ""
    var mFromReminderDate = ""
    var mToReminderDate = ""
    var mLeadSourceId = ""
    var mEmployeeId = ""
    /**
     * Sent to the filter screen as the starting stage choice; nothing in this class changes it.
     */
    var mDealStageId = "-5"
    /**
     * Month and year are kept as formatted strings such as "03" and "2024"; mMonthStr holds the
     * short month name that the graph request reads.
     */
    var mMonth = "0"
    var mMonthStr = ""
    var mYear = "0"
    /**
     * Read from the intent in onCreate; it picks the title, whether a create-date range is sent,
     * and whether the target panel is shown.
     */
    var dealTBType = "0"
    lateinit var mItem: ObjLst
    var isLoading = false
    /**
     * Sent as the first paging argument of the graph request; nothing here changes it from 1.
     */
    var mIndex = 1
    var mTotalCount = "0"
    var mCount = ""
    var mItemSizeIndex = 0
    var mStageId = ""
    var mStageName = ""
    lateinit var mViewModel: OpenDealListViewModel
    lateinit var mObjDB: AsSqlLite
    lateinit var mSqliteDb: SqliteDb
    private lateinit var mAlarmReceiver: AlarmReceiver
    var mEmpName = ""
    var mEmpNameId = ""
    var leadID = ""
    var contactNo = ""
    var email = ""
    /**
     * Starts at "3" and is replaced by getAccessRight once the user record arrives; if no branch
     * matches, "3" is what gets sent.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    var mTabType = ""
    /**
     * Replaced only by a non-empty lead-source list from a response, so a later empty list keeps
     * the earlier rows.
     */
    var mLeadSourceData:ArrayList<Objstg> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_deals_graph)
        // getStringExtra returns null for a missing extra, so the `!!` makes all three extras
        // required; opening this screen without them throws.
        dealTBType = intent.getStringExtra("dealTBType")!!
        mCount = intent.getStringExtra("mCount")!!
        mTabType = intent.getStringExtra("mTabType")!!
        initToolbar()
        txtDashboardDate.text = Utils.getCurrentDate("MMM yyyy")
        mMonth = Utils.getCurrentDate("MM")
        mMonthStr = Utils.getCurrentDate("MMM")
        mYear = Utils.getCurrentDate("yyyy")
        val tempDate = Utils.getCurrentDate("MMM-yyyy")
        // Type "1" leaves both create dates empty, so empty strings are sent as the range, and it
        // shows the target panel instead of hiding it.
        if(dealTBType != "1") {
            mFromCreateDate = "01-$tempDate"
            mToCreateDate = Utils.getLastDateOfMonth("01-$tempDate")!!
            lytTargetData.visibility = View.GONE
        } else {
            lytTargetData.visibility = View.VISIBLE
        }
        // The view model is fetched through ViewModelProviders, so the same instance is handed
        // back after a configuration change.
        mViewModel = ViewModelProviders.of(this).get(OpenDealListViewModel::class.java)
        mViewModel.init(this)
        mObjDB = AsSqlLite(this)
        mSqliteDb = SqliteDb(this)
        mAlarmReceiver = AlarmReceiver()
        getAccessRight()
        initGraphApi(true)
    }

    private fun initGraphApi(showLoader: Boolean) {
        // If mUserDetailDB is null nothing is requested. Each user record delivered starts a new
        // request built from the fields as they are at that moment.
        mViewModel.mUserDetailDB?.observe(this,
            Observer<ResponsePassword> {
                // Arguments are positional, so their order must match initGraphData. Token, user,
                // login and employee account values come from the user record, and the rest from
                // this activity's fields.
                val data =
                    mViewModel.initGraphData(
                        Utils.getToken(it.token),
                        mIndex.toString(),
                        "30",
                        it.user.userID,
                        it.user.loginID.toString(),
                        "" + dealTBType,
                        it.user.empPartyACTBSr,
                        "",
                        "",
                        "",
                        "" + mEmpNameId,
                        "" + mStageId,
                        "",
                        "",
                        "" + mCustomerName, "" + leadID,
                        "" + contactNo, "" + email,
                        "" + mAccessRight, "" + Prefences.getDefaultTimeZone(this)!!,
                        "" + mFromCreateDate,
                        "" + mToCreateDate,
                        "" + mFromReminderDate,
                        "" + mToReminderDate,
                        "" + mMonthStr, "" + mTabType,
                        showLoader
                    )
                // The result is applied only when getHasErrors() is false and a response is
                // present.
                data?.observe(this, Observer<OpenDealGraphListResponse> { result ->
                    if (!result.getHasErrors()) {
                        if (result.getResponse() != null) {
                            isLoading = true
                            // The chart is rebuilt only for a non-empty stage list; an empty one
                            // leaves the previous adapter showing.
                            if (result.getResponse().getObjStageGraphLst() != null && result.getResponse().getObjStageGraphLst()?.size!! > 0) {
                                setChartListView(
                                    result.getResponse().getObjStageGraphLst(),result.getResponse().getHighestStageID()
                                )
                            }
                            if (result.getResponse().getObjLeadSourceGraphLst() != null && result.getResponse().getObjLeadSourceGraphLst()?.size!! > 0) {
                                mLeadSourceData = result.getResponse().getObjLeadSourceGraphLst()
                            }
                            // toFloat throws on text that is not a number, and the empty catch
                            // then leaves the remaining fields with their old text. Math.round on
                            // a Float gives an Int, so "1234.5" shows as 1235.
                            try {
                                txtTargetAmount.text =
                                    "" + Math.round(result.getResponse().getTotalTargetAmt()
                                        .toFloat())
                                txtWonAmount.text =
                                    "" + Math.round(result.getResponse().getTotalWonAmt()
                                        .toFloat())
                                txtPendingAmount.text =
                                    "" + Math.round(result.getResponse()
                                        .getTotalPendingAmt().toFloat())
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
            })
    }

    /**
     * Checked in order: admin, client or super admin gives "4", and a user whose parentID equals
     * userID (ignoring case) gives "1". For employees the level comes from column 5 of the
     * module-right row and the flags from columns 6–10 of the page-right row.
     */
    private fun getAccessRight() {
        mViewModel.mUserDetailDB!!.observe(this, Observer<ResponsePassword> { response ->
            if (response != null) {
                if (response.isAdmin || response.isClient || response.isSuperAdmin) {
                    mAccessRight = "4"
                } else if (response.user.parentID.equals(response.user.userID, true)) {
                    mAccessRight = "1"
                } else if (response.isEmployee) {
                    try {
                        val moduleRight = mObjDB.getModuleRight("12")
                        if (moduleRight != null && moduleRight.moveToFirst()) {
                            mAccessLevel = moduleRight.getString(5)
                        }
                        val view = mObjDB.getPageRight("609")
                        var targetView = ""
                        var teamView = ""
                        var myView = ""
                        var viewAcFilter = ""
                        var watchOutAll = ""
                        if (view != null && view.moveToFirst()) {
                            viewAcFilter = view.getString(6)
                            watchOutAll = view.getString(7)
                            targetView = view.getString(8)
                            teamView = view.getString(9)
                            myView = view.getString(10)
                        }
                        // The first level whose matching flag is "true" (any case) wins. For
                        // example, level "4" with column 9 "true" gives "1". A level with its flag
                        // not true leaves mAccessRight unchanged.
                        if (mAccessLevel == "1" && targetView.equals("true", true)) {
                            mAccessRight = "1"
                        } else if (mAccessLevel == "2" && watchOutAll.equals("true", true)) {
                            mAccessRight = "2"
                        } else if (mAccessLevel == "3" && viewAcFilter.equals("true", true)) {
                            mAccessRight = "3"
                        } else if (mAccessLevel == "4" && teamView.equals("true", true)) {
                            mAccessRight = "1"
                        } else if (mAccessLevel == "5" && myView.equals("true", true)) {
                            mAccessRight = "1"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Each call installs a fresh vertical LinearLayoutManager and a new adapter built from the
     * type, count, stage list and highest stage id. The caller has already checked that the list
     * is non-null and non-empty.
     */
    private fun setChartListView(objtg: ArrayList<Objstg>?,highestStageID:Int) {
        if(dealTBType.equals("1",true)) {
            for (i in 0 until objtg!!.size) {
            }
        }
        rvChartView.setLayoutManager(LinearLayoutManager(this))
        val adapter =
            DealChartViewListAdapter(
                dealTBType,mCount, objtg!!, highestStageID
            ) {

            }
        rvChartView.setAdapter(adapter)
    }


    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        // Tapping the title opens lead-source stats with whatever mLeadSourceData holds at that
        // moment, which may still be empty before the first response.
        txtPageTitle.setOnClickListener {
            startActivity(
                Intent(this, LeadSourceStatsActivity::class.java)
                    .putExtra(
                        "mLeadSourceData",
                        mLeadSourceData as Serializable
                    )
            )

        }
        // Only types "1" to "4" set a title, and each title ends with the count extra in brackets;
        // any other type keeps the layout's own title.
        if (dealTBType.equals("1", true)) {
            txtPageTitle.setText(getString(R.string.open_deal) + " Graph" + "(" + mCount + ")")
        } else if (dealTBType.equals("2", true)) {
            txtPageTitle.setText(getString(R.string.drop_deal) + " Graph" + "(" + mCount + ")")
        } else if (dealTBType.equals("3", true)) {
            txtPageTitle.setText(getString(R.string.won_deal)+ " Graph" + ("(" + mCount + ")"))
        } else if (dealTBType.equals("4", true)) {
            txtPageTitle.setText(getString(R.string.activated_deal)+ " Graph" + "(" + mCount + ")")
        }
        // These icons are hidden, so the listeners set below can't be reached by a tap while they
        // stay hidden.
        imgFilter.visibility=View.GONE
        imgOpenSearchView.visibility=View.GONE
        imgAddDeal.visibility=View.GONE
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
            // Clearing the search text leaves the field empty the next time the search panel
            // opens.
            edtSearchText.text = Editable.Factory.getInstance().newEditable("")
        }
        imgAddDeal.setOnClickListener {
           startActivity(Intent(this@OpenDealsGraphActivity, EnterMobileToAddLeadActivity::class.java))
            finish()
        }
    }

    override fun onBackPressed() {
        // Back first closes an open search panel by reusing its close handler; only when that
        // panel is hidden does the screen finish with the fade transition.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
            initActivityTransaction(BaseActivity.fadeInOut)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 is handled, and only by logging. The Kotlin equals on a nullable
        // String returns false for a missing Status.
        if (requestCode == 101 && data != null) {
            val status = data.getStringExtra("Status")
            if (status.equals("done", true)) {
                AppLog.printLog("Status_Success")
            }
        }
    }

    override fun onCalling(mobile: String) {

    }

    /**
     * These handlers take a View so they can be bound as layout onClick methods; all three open
     * the same target list.
     */
    fun clickTarget(view: View) {
        openTargetPage()
    }
    fun clickWon(view: View) {
        openTargetPage()
    }
    fun clickPending(view: View) {
        openTargetPage()
    }

    private fun openTargetPage() {
        var intentTarget =
            Intent(this@OpenDealsGraphActivity, AgentTargetListActivity::class.java)
        // The target list gets only the deal type, not the month or the filters.
        intentTarget.putExtra("dealTBType", dealTBType)
        startActivity(intentTarget)
    }

    /**
     * An unknown colour name keeps the bar's current colour. Max is set before progress, so the
     * progress is measured against the new max; for example, totalTask 3 with mTotalCount 10 fills
     * three tenths.
     */
    private fun updateProgressBar(
        color: String,
        progressBar: RoundCornerProgressBar,
        totalTask: Float, mTotalCount: Float
    ) {
        when (color) {
            "Red" -> {
                progressBar.progressColor = Color.parseColor("#D83705")

            }
            "Green" -> {
                progressBar.progressColor = Color.parseColor("#199E1E")

            }
            "Yellow" -> {
                progressBar.progressColor = Color.parseColor("#FF9800")

            }
        }
        progressBar.progressBackgroundColor = Color.parseColor("#D9DEE4")
        progressBar.max = mTotalCount
        progressBar.progress = totalTask
    }

    fun openDatePicker(view: View) {
        Utils.getDatePickerWithoutMax(
            this,
            "dd-MM-yyyy",
            "MMM yyyy",
            txtDashboardDate
        )
        // Month and year are read from txtDashboardDate's text right after the picker is shown,
        // parsing it with the "dd-MM-yyyy" pattern.
        mMonth = Utils.convertDateFormat(
            "dd-MM-yyyy",
            "MM",
            txtDashboardDate.text.toString()
        ).toString()
        mYear = Utils.convertDateFormat(
            "dd-MM-yyyy",
            "yyyy",
            txtDashboardDate.text.toString()
        ).toString()
    }

    fun clickOpenAddDeal(view: View) {
        startActivity(Intent(this@OpenDealsGraphActivity, EnterMobileToAddLeadActivity::class.java))
        finish()
    }

    fun clickOpenFilter(view: View) {
        // Passes the current filter state; the reminder dates travel under the closure-date keys.
        // The result comes back with request code 104.
        startActivityForResult(
            Intent(this@OpenDealsGraphActivity, DealFilterActivity::class.java)
                .putExtra("mCustomerName", mCustomerName).putExtra("mPartyAc", mPartyAc)
                .putExtra("mToCreateDate", mToCreateDate)
                .putExtra("mFromCreateDate", mFromCreateDate)
                .putExtra("mFromClosureDate", mFromReminderDate)
                .putExtra("mToClosureDate", mToReminderDate)
                .putExtra("mLeadSourceId", mLeadSourceId)
                .putExtra("mEmployeeId", mEmployeeId).putExtra("mDealStageId", mDealStageId)
                .putExtra("dealTBType", dealTBType)
                .putExtra(
                    "mLeadSourceList",
                    mLeadSourceData as Serializable
                ), 104
        )

    }

    fun clickChangeDate(view: View) {
        val builder =
            MonthYearPickerDialogMax()
        // This activity is passed as the listener, so the chosen month arrives in onDateSet.
        builder.setListener(this@OpenDealsGraphActivity, Calendar.getInstance().get(Calendar.YEAR), 2017, 1)
        builder.show(supportFragmentManager, "MonthYearPickerDialog")

    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(Date())
        // The day is set to 1 before the month, so on 31 January picking February does not roll
        // over into March. The listener's month is treated as 1-based, so month 3 becomes
        // Calendar's zero-based 2, March, and dayOfMonth is ignored.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, (month - 1))
        calendar.set(Calendar.YEAR, year)
        var date = calendar.getTime()
        txtDashboardDate.text = SimpleDateFormat("MMM yyyy").format(date)
        mMonth = SimpleDateFormat("MM").format(date)
        mYear = SimpleDateFormat("yyyy").format(date)
        mMonthStr = SimpleDateFormat("MMM").format(date)
        val tempDate = SimpleDateFormat("MMM-yyyy").format(date)
        // The create-date range covers the whole chosen month, e.g. "01-Mar-2024" to that month's
        // last day; the graph is then requested again for the new range.
        mFromCreateDate = "01-$tempDate"
        mToCreateDate = Utils.getLastDateOfMonth("01-$tempDate")!!
        initGraphApi(true)

    }
}
