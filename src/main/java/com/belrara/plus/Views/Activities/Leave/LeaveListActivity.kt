/*
 * Shows a paged list of leave records, either the user's own or their team's, filtered by the
 * action and type carried on the launching intent. onCreate reads these and maps the action to a
 * status code. It binds the user's header details and access right from the user-detail LiveData,
 * then calls callListApi, which picks getMyLeaves or getTeamLeaves. Both fetch a 30-item page for
 * mIndex and either rebuild the adapter through setList on page 1 or append to it. Scrolling to
 * the end advances mIndex, while the pickers, closing search and returns from child screens reset
 * it to 1 and reload.
 */
package com.belrara.plus.Views.Activities.Leave

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrara.plus.Adapter.LeaveListAdapter
import com.belrara.plus.ApiClient.Request.LeaveTeamListRequest
import com.bumptech.glide.Glide
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_leave_list.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own DatePickerDialog.OnDateSetListener, so the month-year picker opened in
 * clickChangeMonth reports back through onDateSet.
 */
class LeaveListActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    lateinit var mAdapter: LeaveListAdapter
    lateinit var mViewModel: LeaveViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mObjDB: AsSqlLite
    /**
     * Set true after each successful list response and cleared when the scroll listener asks for
     * the next page, so scrolling cannot fire a second page request before the previous one has
     * answered.
     */
    var isLoading:Boolean = false
    /**
     * Size of the most recently received non-empty page; the scroll listener pages further only
     * while this is at least 29, against a requested page size of 30.
     */
    var mItemSizeIndex  = 0
    var mType = ""
    var mAction = ""
    /**
     * One-based page number sent as the request index; 1 rebuilds the adapter, higher values
     * append to it.
     */
    var mIndex       = 1
    var mSearchTxt   = ""
    /**
     * For Team this holds a month in MMM-yyyy form; for My it holds a financial-year label matched
     * against Utils.getLastFiveFinancialYear.
     */
    var mMonthYear   = ""
    var mStatus      = ""
    var mFromDate    = ""
    var mToDate      = ""
    /**
     * Bounds of the chosen financial year, used only by getMyLeaves; they stay empty when no
     * listed year matches mMonthYear.
     */
    var mFromDT: String = ""
    var mToDT: String = ""

    /**
     * Access right sent with team requests; it stays "3" unless bindUserDetails reaches a case
     * that sets it.
     */
    var mAccessRight = "3"
    var mAccessLevel: String = ""

    val mTeamLst = ArrayList<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_list)
        // A missing type or action becomes the text "null", so a missing type is handled as Team
        // and a missing action gets status 3.
        mType = intent.getType().toString()
        mAction = intent.getAction().toString()
        mObjDB = AsSqlLite(this)
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LeaveViewModel::class.java)
        mViewModel.init(this@LeaveListActivity)
        mUDModel.init(this@LeaveListActivity)
        txtPageTitle.setText("$mAction $mType Leave")
        txtTitle.setText("$mAction Leave")
        imgBackFinish.setOnClickListener {
            finish()
        }
        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            // Closing the search reloads the list from the first page.
            mIndex = 1
            callListApi()
        }
        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            edtSearchText.addTextChangedListener(SearchTextWatcher(this@LeaveListActivity))
        }
        txtEmptyView.setText("No $mAction Leave(s) found")
        // Row selection controls are shown only for team leaves in the Applied state, the one case
        // where txtChange can forward rows.
        if (mAction.equals("Applied") && mType.equals("Team")){
            txtChange.visibility = View.VISIBLE
            imgCheckAll.visibility = View.VISIBLE
            lytSr.visibility = View.GONE
        } else{
            lytSr.visibility = View.VISIBLE
            txtChange.visibility = View.GONE
            imgCheckAll.visibility = View.GONE
        }
        txtChange.setOnClickListener {
            // Gathers rows whose isChecked is true; with none checked it only shows a toast, and
            // before the first page has built the adapter the tap does nothing.
            if (this::mAdapter.isInitialized && mAdapter.getAdapterList() != null && mAdapter.getAdapterList().size > 0){
                val mListSelected = ArrayList<com.weldetor.ApiClient.ApiResponseModels.LeaveListResponse.Response.ObjLst>()
                mAdapter.getAdapterList().forEach {
                    if (it.isChecked == true) {
                        mListSelected.add(it)
                    }
                }
                if (mListSelected.size > 0){
                    val intent = Intent(this@LeaveListActivity, ChangeLeaveActivity::class.java)
                    intent.putExtra("mListSelected", mListSelected)
                    // The change screen is started with code 102; onActivityResult reloads when
                    // the result code it receives is 102.
                    startActivityForResult(intent, 102, animBundleBTU())
                }else{
                    showToast("Please select employee's")
                }
            }
        }
        // Maps the action to the status code sent with both list requests: Applied gives 1,
        // Approved gives 2, anything else gives 3.
        mStatus = when(mAction){
            "Applied"->{
                "1"
            }
            "Approved"->{
                "2"
            }
            else->{
                "3"
            }
        }
        txtDashboardDate.text = Utils.getCurrentDate("MMM yyyy")
        // The launching intent must carry mDate; the !! throws if it is absent.
        mMonthYear = intent.getStringExtra("mDate")!!
        bindUserDetails()
        if (mType.equals("My")) {
            Utils.getCurrentDate("yyyy").toInt()
            txtDashboardDate.text = mMonthYear
            AppLog.printLog("month years $mMonthYear")
            // Keeps the from and to dates of the first financial year whose label equals the
            // passed value, ignoring case.
            for (i in Utils.getLastFiveFinancialYear()) {
                if (i.fy.equals(mMonthYear, ignoreCase = true)){
                    AppLog.printLog("i.fy "+i.fy +" " + i.fromDt +" " +i.toDt )
                    mFromDT = i.fromDt
                    mToDT = i.toDt
                    break
                }
            }
            callListApi()
        } else{
            // Team screens receive the month as MMM-yyyy and display it as MMM yyyy.
            txtDashboardDate.text = Utils.convertDateFormat("MMM-yyyy", "MMM yyyy", mMonthYear)
            callListApi()
        }

        rvLeaves.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The empty view is also toggled here, depending on whether any rows are laid out.
                if (rvLeaves.childCount > 0) {
                    txtEmptyView.visibility = View.GONE
                    rvLeaves.visibility = View.VISIBLE
                    val view = rvLeaves.getChildAt(rvLeaves.childCount - 1)
                    // diff is zero when the bottom edge of the last laid-out child sits exactly at
                    // the visible bottom, meaning the list is scrolled to its end.
                    val diff = view.bottom - (rvLeaves.height + rvLeaves.scrollY)
                    if (diff == 0) {
                        // Asks for the next page only if the last page held at least 29 items and
                        // the previous response has arrived; clearing isLoading blocks repeat
                        // triggers while that request runs.
                        if (mItemSizeIndex >= 29 && isLoading) {
                            isLoading = false
                            mIndex++
                            callListApi()
                        }
                    }
                } else{
                    txtEmptyView.visibility = View.VISIBLE
                    rvLeaves.visibility = View.GONE
                }
            }
        })

        // Flips the header checkbox and applies the same state to every row through selectUnAll;
        // taps before the adapter exists are ignored.
        checkAllofHeading.setOnClickListener {
            if (this::mAdapter.isInitialized && mAdapter != null) {
                if (imgCheckAll.isChecked) {
                    imgCheckAll.isChecked = false
                    if (this::mAdapter.isInitialized) mAdapter.selectUnAll(false)
                } else {
                    imgCheckAll.isChecked = true
                    if (this::mAdapter.isInitialized) mAdapter.selectUnAll(true)
                }
            }
        }
    }

    /**
     * The observer is never removed, so the access right and header views are recomputed on every
     * emission of the user-detail LiveData.
     */
    private fun bindUserDetails() {
        mUDModel.mUserDetailDB!!.observe(this@LeaveListActivity) {
            // Checked in order: admin, client or super admin gives 4, a user whose parentID equals
            // their own userID gives 1, and an employee's right comes from the stored module and
            // page rights.
            if (it.isAdmin || it.isClient || it.isSuperAdmin) {
                mAccessRight = "4"
            } else if (it.user.parentID.equals(it.user.userID, ignoreCase = true)) {
                mAccessRight = "1"
            } else if (it.isEmployee) {
                try {
                    // Column 5 of the module-right row holds the access level compared below.
                    val dataMB = mObjDB.getModuleRight("2")
                    if (dataMB != null && dataMB.moveToFirst()) {
                        mAccessLevel = dataMB.getString(5)
                    }
                    val data = mObjDB.getPageRight("346")
                    var W = ""
                    var T = ""
                    var O = ""
                    var M = ""
                    var B = ""
                    // Columns 6 to 10 of the page-right row are read as the W, T, O, M and B
                    // flags, each stored as text compared against "true".
                    if (data != null && data.moveToFirst()) {
                        W = data.getString(6)
                        T = data.getString(7)
                        O = data.getString(8)
                        M = data.getString(9)
                        B = data.getString(10)
                    }
                    // Only the flag paired with the level counts: 1 needs O, 2 needs T, 3 needs W,
                    // 4 needs M, 5 needs B. For example, level 2 with T "true" sets 2, while level
                    // 2 with T "false" leaves the earlier value.
                    if (mAccessLevel.equals("1") && O.equals("true", ignoreCase = true)) {
                        mAccessRight = "1"
                    } else if (mAccessLevel.equals("2") && T.equals("true", ignoreCase = true)) {
                        mAccessRight = "2"
                    } else if (mAccessLevel.equals("3") && W.equals("true", ignoreCase = true)) {
                        mAccessRight = "3"
                    } else if (mAccessLevel.equals("4") && M.equals("true", ignoreCase = true)) {
                        mAccessRight = "4"
                    } else if (mAccessLevel.equals("5") && B.equals("true", ignoreCase = true)) {
                        mAccessRight = "5"
                    }
                } catch (e: Exception) {
                    // A failure while reading stored rights leaves mAccessRight unchanged, and the
                    // header views below are still filled.
                    e.printStackTrace()
                }
            }
            txtUserName.text = it.user.empPartyName + " (" + it.user.empPartyACTBSr + ")"
            txtUserPosition.text = it.user.empGroupName
            if (it.user.mobile != null) {
                txtUserNum.setText("+" + it.user.countryCode +" - " + it.user.mobile)
            }
            /**
             * Load Profile Pic
             */
            if (!AppPreference.getProfilePic(this@LeaveListActivity).isBlank()){
                // A stored preference picture takes priority over the profile's own picture, and
                // the bundled placeholder is used when both are blank.
                Glide.with(this@LeaveListActivity)
                    .load(AppPreference.getProfilePic(this@LeaveListActivity))
                    .circleCrop()
                    .into(imgProfilePic)
            } else if (!it.user.profilePic.isBlank()){
                Glide.with(this@LeaveListActivity)
                    .load(it.user.profilePic)
                    .circleCrop()
                    .into(imgProfilePic)
            } else{
                Glide.with(this@LeaveListActivity)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(imgProfilePic)
            }
        }
    }

    /**
     * Both paths read mIndex, mStatus and the period as they stand at call time, so callers set
     * mIndex to 1 first when they want a fresh list.
     */
    fun callListApi() {
        if (mType.equals("My")){
            getMyLeaves()
        } else{
            getTeamLeaves()
        }
    }

    private fun getTeamLeaves() {
        // The observer removes itself on the first value, so each call sends one request.
        mUDModel.mUserDetailDB!!.observe(this@LeaveListActivity, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(user: ApiResponseModels.ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            // Covers the whole chosen month: a month in MMM-yyyy form gives a start of
            // 01-MMM-yyyy, and the end is what Utils.getLastDateOfMonth returns for that start,
            // where the !! throws on null.
            val request = LeaveTeamListRequest(
                mIndex.toString(),
                "30",
                "01-$mMonthYear",
                Utils.getLastDateOfMonth("01-$mMonthYear")!!,
                mStatus,
                mAccessRight
            )
            // If the view model returns null, nothing is observed and isLoading keeps its current
            // value.
            mViewModel.getTeamLeaves(user.token, request, true)?.observe(this@LeaveListActivity) {
                if (!it.hasErrors) {
                    isLoading = true
                    // An empty or null page shows the empty view only on the first index; on later
                    // pages the existing rows stay as they are.
                    if (it.response!!.objLst != null && it.response!!.objLst!!.size > 0) {
                        mItemSizeIndex = it.response!!.objLst!!.size
                        if (mIndex == 1) {
                            setList(it.response!!.objLst!!)
                        } else {
                            mAdapter.addList(it.response!!.objLst!!)
                        }
                    } else{
                        if (mIndex == 1) {
                            txtEmptyView.visibility = View.VISIBLE
                            rvLeaves.visibility = View.GONE
                        }
                    }
                } else {
                    showToast(it.errors)
                }
            }
            }
        })
    }

    private fun getMyLeaves() {
        // Follows the same flow as getTeamLeaves, but sends the financial-year bounds mFromDT and
        // mToDT instead of a month, and no access right.
        mUDModel.mUserDetailDB!!.observe(this@LeaveListActivity, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(user: ApiResponseModels.ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            mViewModel.getMyLeaves(user.token, mIndex.toString(), "30", mFromDT, mStatus, mToDT, true)?.observe(this@LeaveListActivity) {
                if (!it.hasErrors) {
                    isLoading = true
                    if (it.response!!.objLst != null && it.response!!.objLst!!.size > 0) {
                        mItemSizeIndex = it.response!!.objLst!!.size
                        if (mIndex == 1) {
                            setList(it.response!!.objLst!!)
                        } else {
                            mAdapter.addList(it.response!!.objLst!!)
                        }
                    } else{
                        if (mIndex == 1) {
                            txtEmptyView.visibility = View.VISIBLE
                            rvLeaves.visibility = View.GONE
                        }
                    }
                } else {
                    showToast(it.errors)
                }
            }
            }
        })
    }

    /**
     * A child screen returning result code 102 triggers a first-page reload and marks this
     * screen's own result as OK for its caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 102){
            mIndex = 1
            setResult(Activity.RESULT_OK)
            callListApi()
        }
    }

    /**
     * Builds a new adapter and layout manager each time, dropping earlier pages. A row tap opens
     * LeaveDetailsActivity with the same type and action and the tapped item, using request code
     * 102.
     */
    fun setList(mList: ArrayList<ApiResponseModels.LeaveListResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvLeaves.visibility = View.VISIBLE
        rvLeaves.layoutManager = LinearLayoutManager(this)
        mAdapter = LeaveListAdapter(imgCheckAll, mType, mAction, mList, { pos->
            val intent = Intent(this, LeaveDetailsActivity::class.java)
            intent.setType(mType)
            intent.setAction(mAction)
            intent.putExtra("mLeaveModel", pos)
            startActivityForResult(intent, 102, animBundleFIO())
        })
        rvLeaves.adapter = mAdapter
    }

    /**
     * Calendar's MONTH field is zero-based, so monthOfYear is reduced by one. Day 1 is set before
     * the month so a lenient Calendar cannot roll over: on the 31st, moving to a 30-day month
     * would otherwise land in the following month.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.MONTH] = monthOfYear - 1
        cal[Calendar.YEAR] = year
        val date = cal.time
        val dateFormat: DateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
        val dateString = dateFormat.format(date)
        txtDashboardDate.text = dateString
        // The same date is formatted twice: MMM yyyy for display, and MMM-yyyy for mMonthYear, the
        // form the team request builds its dates from.
        val dateFormat2: DateFormat = SimpleDateFormat("MMM-yyyy", Locale.US)
        val dateString2 = dateFormat2.format(date)
        mMonthYear = dateString2
        mIndex = 1
        callListApi()
    }

    /**
     * My screens choose from a financial-year list dialog. Team screens use the month-year picker,
     * set up with the year from Utils.getCurrentYearXDay("YYYY", 2), 2017 and 1, which answers
     * through onDateSet.
     */
    fun clickChangeMonth(view: View) {
        if (mType.equals("My")){
            openDialogFY()
        } else {
            val pd = MonthYearPickerDialogMax()
            pd.setListener(
                this@LeaveListActivity,
                Utils.getCurrentYearXDay("YYYY", 2).toInt(),
                2017,
                1
            )
            pd.show(supportFragmentManager, "MonthYearPickerDialog")
        }
    }
    /**
     * The dialog lists the same financial years that onCreate searches; picking one is handled by
     * OpenDialogFYItemListener, which is given the dialog and this activity.
     */
    private fun openDialogFY() {
        val dialog: Dialog = Utils.MyCustomDialog(this@LeaveListActivity, R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.findViewById<RecyclerView>(R.id.rvFYList).layoutManager = LinearLayoutManager(dialog.context)
        val adapter = FYListAdapter(Utils.getLastFiveFinancialYear(), OpenDialogFYItemListener(dialog, this@LeaveListActivity))
        dialog.findViewById<RecyclerView>(R.id.rvFYList).adapter = adapter
    }
}
