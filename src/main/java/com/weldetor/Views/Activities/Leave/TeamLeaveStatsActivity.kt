/*
 * Shows a leave dashboard for either the signed-in user's own leave or their team's, with applied,
 * approved and unapproved counts for one period. onCreate picks the mode from the intent type,
 * sets the period label and mMonthYear, derives mAccessRight from the observed user details and
 * the local rights tables, then calls getMyLeaves. getMyLeaves turns the mode and chosen period
 * into from/to date strings, asks LeaveViewModel for counts and writes them into the three count
 * views. The month picker (team mode) and the financial-year dialog (own mode) update the period
 * and reload the counts, as does any RESULT_OK return to request 202.
 */
package com.weldetor.Views.Activities.Leave

import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrara.plus.Views.Activities.Leave.LeaveBalanceActivity
import com.belrara.plus.Views.Activities.Leave.LeaveListActivity
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.bumptech.glide.Glide
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TeamLeaveStatsActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: LeaveViewModel
    lateinit var mObjDB:AsSqlLite
    /**
     * Holds the period shown and passed to list screens as "mDate": "MMM-yyyy" such as "Jan-2024"
     * in team mode, or the financial-year label text in own mode; in team mode getMyLeaves also
     * prefixes it with "01-" to build the start date.
     */
    var mMonthYear = ""
    /**
     * Sent to getLeaveCount as-is: "1" in own mode, "0" in team mode.
     */
    var isMyLeave = ""
    var mType = ""
    /**
     * Stays "3" unless the user-details observer in onCreate assigns another value.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    /**
     * Set only by the financial-year dialog; a non-empty mFromDT makes a 202 return reload with
     * this range instead of the current financial year.
     */
    var mFromDT = ""
    var mToDT = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_leave_stats)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        mObjDB= AsSqlLite(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(this)

        findViewById<AppCompatTextView>(R.id.txtAppVersion).visibility = View.GONE
        findViewById<TextView>(R.id.txtRightView).text = "v ${Utils.getAppVersionName(this)}"

        // The string template turns a missing type into the text "null", which is not "My", so it
        // selects team mode.
        mType = "${intent.type}"
        bindUserDetails()

        if (mType == "My"){
            isMyLeave = "1"
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "My Leave"
        }else{
            isMyLeave = "0"
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Team Leave"
        }
        var mCYear = Utils.getCurrentDate("yyyy").toInt()
        findViewById<TextView>(R.id.txtDashboardDate).text = "Year $mCYear"
        mMonthYear = Utils.getCurrentDate("MMM-yyyy")

        if (mType == "My"){
            // Financial year runs from April to March
            if (Utils.getCurrentDate("MM").toDouble() > 3){
                findViewById<TextView>(R.id.txtDashboardDate).text = "FY ${Utils.getCurrentDate("yy")}-${(Utils.getCurrentDate("yy").toInt() + 1)}"
                mMonthYear = findViewById<TextView>(R.id.txtDashboardDate).text.toString()
            }else{
                findViewById<TextView>(R.id.txtDashboardDate).text = "FY ${(Utils.getCurrentDate("yy").toInt() - 1)}-${Utils.getCurrentDate("yy")}"
                mMonthYear = findViewById<TextView>(R.id.txtDashboardDate).text.toString()
            }
        }else{
            findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("MMM yyyy")
            mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        }
        // Registered before getMyLeaves adds its own observer to the same LiveData, and it
        // recomputes mAccessRight on every emission of user details.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // Admins, clients and super admins get "4", and a user whose parentID equals their
            // userID (ignoring case) gets "1". Employees are mapped from the rights tables below,
            // and anyone else keeps the current value.
            if (it.isAdmin || it.isClient || it.isSuperAdmin){
                mAccessRight = "4"
            }else{
                if (it.user.parentID.equals(it.user.userID,true)){
                    mAccessRight = "1"
                }else{
                    if (it.isEmployee){
                        try {
                            var mIOwn = ""
                            var mICreated = ""
                            var mIAssigned = ""
                            var mIMapped = ""
                            var mViewAll = ""
                            // The access level comes from column 5 of the module "2" row, and the
                            // own, created, assigned, mapped and view-all flags come from columns
                            // 6 to 10 of the page "346" row.
                            var mPageRights: Cursor? = mObjDB.getModuleRight("2")
                            if (mPageRights != null && mPageRights.moveToFirst()) {
                                mAccessLevel = mPageRights.getString(5)
                            }
                            var cPageRight: Cursor? = mObjDB.getPageRight("346")
                            if (cPageRight != null && cPageRight.moveToFirst()) {
                                mIAssigned = cPageRight.getString(6)
                                mICreated = cPageRight.getString(7)
                                mIOwn = cPageRight.getString(8)
                                mIMapped = cPageRight.getString(9)
                                mViewAll = cPageRight.getString(10)
                            }
                            // The level must match its own flag: level "3" with the assigned flag
                            // "true" gives "3", but level "3" with that flag false leaves
                            // mAccessRight unchanged, by default "3".
                            if (mAccessLevel == "1" && mIOwn.equals("true",true)){
                                mAccessRight = "1"
                            }else if (mAccessLevel == "2" && mICreated.equals("true",true)){
                                mAccessRight = "2"
                            }else if (mAccessLevel == "3" && mIAssigned.equals("true",true)){
                                mAccessRight = "3"
                            }else if (mAccessLevel == "4" && mIMapped.equals("true",true)){
                                mAccessRight = "4"
                            }else if (mAccessLevel == "5" && mViewAll.equals("true",true)){
                                mAccessRight = "5"
                            }
                        }catch (ex:Exception){
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })
        // An empty argument means the default range rather than a range picked from the
        // financial-year dialog.
        getMyLeaves("")

        // Each status card opens the list for that status and period under request 202, so a
        // RESULT_OK return refreshes the counts.
        findViewById<ElasticCardView>(R.id.clickApplied).setOnClickListener {
            val mIntent = Intent(this, LeaveListActivity::class.java)
            mIntent.type = mType
            mIntent.action = "Applied"
            mIntent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(mIntent, 202, animBundleFIO())
        }

        findViewById<ElasticCardView>(R.id.clickApproved).setOnClickListener {
            val mIntent = Intent(this, LeaveListActivity::class.java)
            mIntent.type = mType
            mIntent.action = "Approved"
            mIntent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(mIntent, 202, animBundleFIO())
        }

        findViewById<ElasticCardView>(R.id.clickUnApproved).setOnClickListener {
            val mIntent = Intent(this, LeaveListActivity::class.java)
            mIntent.type = mType
            mIntent.action = "Unapproved"
            mIntent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(mIntent, 202, animBundleFIO())
        }

        // Own mode opens the balance screen directly, while team mode first asks for an employee
        // under request 104.
        findViewById<ElasticCardView>(R.id.clickLeaveBalance).setOnClickListener {
            if (mType == "My"){
                val mIntent = Intent(this, LeaveBalanceActivity::class.java)
                mIntent.type = mType
                startActivity(mIntent,animBundleFIO())
            }else{
                val mIntent = Intent(this, PickEmployeeRightsActivity::class.java)
                startActivityForResult(mIntent, 104, animBundleFIO())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 202 && resultCode == RESULT_OK) {
            // Keeps any financial year picked from the dialog instead of falling back to the
            // current one.
            getMyLeaves(if (mFromDT.isNotEmpty()) "Popup" else "")
        }
        // Both the request and the result code must be 104; the returned Intent is then required,
        // since data!! throws if it is absent.
        if (resultCode == 104 && requestCode == 104) {
            val mIntent = Intent(this, LeaveBalanceActivity::class.java)
            mIntent.type = mType
            mIntent.putExtra("mEmpPartyACTBSr",data!!.getStringExtra("mEmpId"))
            mIntent.putExtra("mEmpName",data.getStringExtra("mEmpName"))
            mIntent.putExtra("mGroup",data.getStringExtra("mEmpGroup"))
            mIntent.putExtra("profileImg",data.getStringExtra("profileImg"))
            startActivity(mIntent,animBundleFIO())
        }
    }

    /**
     * Picks the profile picture in priority order: the stored preference, then the user's own
     * profilePic, then the dummy drawable.
     */
    private fun bindUserDetails() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            findViewById<TextView>(R.id.txtUserName).text = "${it.user.empPartyName} (${it.user.empPartyACTBSr})"
            findViewById<TextView>(R.id.txtUserPosition).text = it.user.empGroupName
            // The phone line is only written when a mobile number exists, otherwise the view keeps
            // its layout text.
            if (it.user.mobile != null) {
                findViewById<TextView>(R.id.txtUserNum).text = "+${it.user.countryCode} - ${it.user.mobile}"
            }
            if (!AppPreference.getProfilePic(this).isBlank()){
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }else if (!it.user.profilePic.isBlank()) {
                Glide.with(this).load(it.user.profilePic).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    /**
     * Uses request 202, so a successful apply refreshes the counts through onActivityResult.
     */
    fun clickApplyLeave(view: View) {
        val mIntent = Intent(this, ApplyLeaveActivity::class.java)
        mIntent.type = mType
        mIntent.action = "Add"
        startActivityForResult(mIntent, 202, animBundleFIO())
    }

    /**
     * The team-mode picker reports its choice back through onDateSet on this activity.
     */
    fun clickChangeMonth(view: View) {
        if (mType == "My") {
            openDialogFY()
        }else{
            val dialogFragment = MonthYearPickerDialogMax()
            dialogFragment.setListener(this,Utils.getCurrentYearXDay("YYYY",2).toInt(),2017,1)
            dialogFragment.show(supportFragmentManager, "MonthYearPickerDialog")
        }
    }

    /**
     * The parameter mType shadows the field; this.mType is the screen mode, and the parameter is
     * "Popup" or "". Example: team mode with mMonthYear "Jan-2024" starts at "01-Jan-2024" and
     * ends at whatever getLastDateOfMonth returns for that date.
     */
    internal fun getMyLeaves(mType:String) {
        var mFROM = ""
        var mTO = ""
        if (this.mType == "My") {
            if (mType == "Popup"){
                mFROM = mFromDT
                mTO = mToDT
            }else {
                // Financial year runs from April to March
                if (Utils.getCurrentDate("MM").toDouble() > 3) {
                    mFROM = "01-APR-" + Utils.getCurrentDate("yyyy").toInt()
                    mTO = "31-Mar-" + (Utils.getCurrentDate("yyyy").toInt() + 1)
                } else {
                    mFROM = "01-APR-" + (Utils.getCurrentDate("yyyy").toInt() - 1)
                    mTO = "31-Mar-" + Utils.getCurrentDate("yyyy").toInt()
                }
            }
        }else{
            mFROM = "01-"+mMonthYear
            mTO = Utils.getLastDateOfMonth("01-"+mMonthYear)!!
        }
        // The count request runs inside the user-details observer because the token comes from
        // there. mFROM, mTO and the current mAccessRight are captured at each emission.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            mViewModel.getLeaveCount(it.token,mFROM,mTO,mAccessRight,isMyLeave,true)?.observe(this, Observer {
                if (!it.hasErrors){
                    // Only items named Applied, Approved or Unapproved (ignoring case) update
                    // views; a null or empty list leaves the previous counts on screen.
                    if (it.response.objLst != null && it.response.objLst.size > 0){
                        for (item in it.response.objLst){
                            if (item.name.equals("Applied",true)) {
                                findViewById<TextView>(R.id.txtAppliedCount).text = item.count
                            }
                            if (item.name.equals("Approved",true)){
                                findViewById<TextView>(R.id.txtApprovedCount).text = item.count
                            }
                            if (item.name.equals("Unapproved",true)) {
                                findViewById<TextView>(R.id.txtUnApprovedCount).text = item.count
                            }
                        }
                    }
                }else{
                    // Request errors only produce a toast, and the counts keep their old values.
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * The picker's month is treated as 1-based, hence month-1: year 2024 and month 3 give "Mar
     * 2024" as the label and "Mar-2024" as mMonthYear. dayOfMonth is ignored.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date() // Now use today date.
        // The day is set to 1 before the month so that today's day, such as the 31st, cannot roll
        // February over into March.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.MONTH, month-1)
        cal.set(Calendar.YEAR, year)
        val cd = cal.time
        findViewById<TextView>(R.id.txtDashboardDate).text = SimpleDateFormat("MMM yyyy", Locale.US).format(cd)
        mMonthYear = SimpleDateFormat("MMM-yyyy", Locale.US).format(cd)
        getMyLeaves("")
    }

    private fun openDialogFY() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.findViewById<RecyclerView>(R.id.rvFYList).layoutManager = LinearLayoutManager(dialog.context)
        dialog.findViewById<TextView>(R.id.txtHeadingDialog).text = "Year"
        // The click callback receives the tapped row index, and each field is read from that index
        // of a fresh getLastFiveFinancialYear call. The FY label becomes both the display text and
        // mMonthYear, and getMyLeaves("Popup") then uses the stored from/to dates.
        var mAdapter = FYListAdapter(Utils.getLastFiveFinancialYear()) {
            dialog.dismiss()
            mFromDT = Utils.getLastFiveFinancialYear()[it].fromDt
            mToDT = Utils.getLastFiveFinancialYear()[it].toDt
            findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getLastFiveFinancialYear()[it].fy
            mMonthYear = findViewById<TextView>(R.id.txtDashboardDate).text.toString()
            getMyLeaves("Popup")
        }
        dialog.findViewById<RecyclerView>(R.id.rvFYList).adapter = mAdapter
    }
}
