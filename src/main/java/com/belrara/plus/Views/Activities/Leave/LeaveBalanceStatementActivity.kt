/*
 * Shows the in/out ledger of one leave balance for one year, either for the signed-in user or for
 * another employee passed in the intent. onCreate first reads the intent extras and fills the
 * header from the passed balance model. It then sets a calendar-year range and registers an
 * observer on the user detail LiveData, which works out mAccessRight from the user's flags and the
 * SQLite rights tables, before calling getLeaveBalance. getLeaveBalance sends the token, user ID,
 * employee serial, date range and access right to LeaveViewModel and hands the returned records to
 * the RecyclerView adapter. Picking a year in the dialog replaces mFromDT and mToDT and runs
 * getLeaveBalance again.
 */
package com.belrara.plus.Views.Activities.Leave

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.Adapter.LeaveBalanceStatementAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class LeaveBalanceStatementActivity : BaseActivity() {
    val mContext by lazy { this }
    lateinit var mViewModel: LeaveViewModel
    lateinit var mModel: ApiResponseModels.LeaveBalanceResponse.Response.ObjLst
    /**
     * Label for the shown period. onCreate sets it to a four-digit year, and the year dialog later
     * replaces it with the chosen fy text.
     */
    var mMonthYear = ""
    var mType = ""
    /**
     * Date range sent with the ledger request, in dd-MMM-yyyy form. It is set in onCreate,
     * openDialogFY and clickToDay1.
     */
    var mFromDT = ""
    var mToDT = ""
    lateinit var mLeaveBalStat: LeaveBalanceStatementAdapter
    lateinit var mUDModel: UserDetailViewModel
    var mEmpPartyACTBSr = ""
    var mEmpName = ""
    var mGroup = ""
    lateinit var mObjDB: AsSqlLite
    /**
     * Sent as the access-right parameter of the ledger request. It stays "3" unless the user
     * detail observer in onCreate picks another value.
     */
    var mAccessRight = "3"
    /**
     * Read from the module right row and compared with "1" to "5" to choose mAccessRight. It stays
     * empty when no row is found, so no level branch matches.
     */
    var mAccessLevel: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_balance_stat)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            this.finish()
        }

        // setup viewmodel
        mUDModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(UserDetailViewModel::class.java)
        mUDModel.init(mContext)
        mObjDB = AsSqlLite(mContext)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(LeaveViewModel::class.java)
        mViewModel.init(mContext)

        findViewById<AppCompatTextView>(R.id.txtAppVersion).visibility = View.GONE
        findViewById<TextView>(R.id.txtRightView).text = "v " + Utils.getAppVersionName(mContext)

        // A null intent type becomes the string "null" here, so anything other than exactly "My"
        // takes the employee path.
        mType = intent.type.toString()
        // These extras are required: a missing string extra throws at the !!, and a missing or
        // differently typed model fails the cast below.
        mEmpPartyACTBSr = intent.getStringExtra("mEmpPartyACTBSr")!!
        mEmpName = intent.getStringExtra("mEmpName")!!
        mGroup = intent.getStringExtra("mGroup")!!
        mModel = intent.getSerializableExtra("mModel") as ApiResponseModels.LeaveBalanceResponse.Response.ObjLst

        if(mType == "My")   // Self
            bindUserDetails()
        else            // Employee
            bindEmpDetails()

        findViewById<TextView>(R.id.txtHeaderIn).text = mModel.balanceIn.toString()
        findViewById<TextView>(R.id.txtHeaderOut).text = mModel.balanceOut.toString()
        findViewById<TextView>(R.id.txtHeaderBalance).text = mModel.currentBalance.toString()

        // If the returned year is Y, the default range is 01-Jan-Y to 31-Dec-Y, the whole calendar
        // year.
        mMonthYear = Utils.getCurrentDate("yyyy")
        mFromDT = "01-Jan-" + mMonthYear
        mToDT = "31-Dec-" + mMonthYear
        findViewById<TextView>(R.id.txtDashboardDate).text = "Year $mMonthYear"
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "" + mModel.leaveName

        // Recomputes mAccessRight on each user detail emission. This observer is registered before
        // getLeaveBalance adds its own, and the ledger request reads whatever mAccessRight holds
        // when that second observer runs.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // The admin, client and super admin flags take precedence over all other checks and
            // give "4".
            if(it.isAdmin || it.isClient || it.isSuperAdmin) {
                // Admin, client or super admin
                mAccessRight = "4"
            } else {
                // Check User / Self Or Employee
                if (it.user.parentID.equals(it.user.userID, true)) {
                    mAccessRight =
                        "1" // Admin - When ParentID is same as userID then The person is Admin/BusinessClient
                } else {
                    // A non-employee whose parent ID differs from the user ID keeps the current
                    // value, which is the default "3" on the first emission.
                    if (it.isEmployee) {
                        try {
                            // Column 5 of the first module right row gives the access level. With
                            // no row, mAccessLevel keeps its earlier value.
                            var rCursor = mObjDB.getModuleRight("2")
                            if (rCursor!=null && rCursor.moveToFirst()) {
                                mAccessLevel = rCursor.getString(5)
                            }

                            // Columns 6 to 10 of the first page right row hold text flags,
                            // compared case-insensitively with "true". With no row they all stay
                            // empty and no branch below matches.
                            rCursor = mObjDB.getPageRight("346")
                            var isView = ""
                            var isAdmin = ""
                            var mAdmin = ""
                            var mAppr = ""
                            var mUser = ""
                            if (rCursor!=null && rCursor.moveToFirst()) {
                                isView = rCursor.getString(6)
                                isAdmin = rCursor.getString(7)
                                mAdmin = rCursor.getString(8)
                                mAppr = rCursor.getString(9)
                                mUser = rCursor.getString(10)
                            }
                            // Only the flag paired with the level counts. For example, level "3"
                            // with isView "true" gives "3", but level "3" with only mAdmin "true"
                            // changes nothing and the earlier value stays.
                            if (mAccessLevel.equals("1") && mAdmin.equals("true", true)) {
                                mAccessRight = "1"  // Admin
                            } else if (mAccessLevel.equals("2") && isAdmin.equals("true", true)) {
                                mAccessRight = "2"  // Client
                            } else if (mAccessLevel.equals("3") && isView.equals("true", true)) {
                                mAccessRight = "3"  // User
                            } else if (mAccessLevel.equals("4") && mAppr.equals("true", true)) {
                                mAccessRight = "4"  // Approver
                            } else if (mAccessLevel.equals("5") && mUser.equals("true", true)) {
                                mAccessRight = "5"  // Self
                            }
                        } catch (e: Exception) {
                            // A failure while reading the cursors is printed and leaves
                            // mAccessRight as it was.
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        getLeaveBalance()
    }

    /**
     * Each call attaches a new observer to the user detail LiveData. Every emission there starts a
     * ledger request with the dates and access right current at that moment.
     */
    internal fun getLeaveBalance() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // Takes the token and user ID from the latest user detail, while mEmpPartyACTBSr
            // selects whose ledger is fetched.
            var lData = mViewModel.getLeaveLedgerList(it.token, mModel.leaveBalanceID, it.user.userID, mEmpPartyACTBSr, mFromDT, mToDT, mModel.leaveID, mAccessRight, true)
            // If lData is null, nothing is observed and the list keeps its current rows.
            lData?.observe(this, Observer {
                if (!it.hasErrors) {
                    if (it.response != null) {
                        // With null or empty records, an empty list replaces the adapter, so rows
                        // from an earlier year are cleared.
                        if (it.response.records!=null && it.response.records.size>0) {
                            setLeaveStatAdapter(it.response.records!!)
                        } else {
                            setLeaveStatAdapter(ArrayList())
                        }
                    } else {
                        // A response without errors but with a null body still shows it.errors as
                        // a toast.
                        showToast(it.errors)
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * Fills the header from the intent extras instead of the user record. The number line is
     * blanked, and the picture comes from the stored preference or the placeholder.
     */
    private fun bindEmpDetails() {
        // For Empl Details
        findViewById<TextView>(R.id.txtUserName).text = "$mEmpName ($mEmpPartyACTBSr)"
        findViewById<TextView>(R.id.txtUserPosition).text = mGroup
        findViewById<TextView>(R.id.txtUserNum).text = ""
        if (AppPreference.getProfilePic(mContext).isNotBlank()) {
            Glide
                .with(this)
                .load(AppPreference.getProfilePic(mContext))
                .circleCrop()
                .into(findViewById<ImageView>(R.id.imgProfilePic))
        } else {
            Glide
                .with(this)
                .load(R.drawable.ic_user_dummy)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.imgProfilePic))
        }
    }

    private fun bindUserDetails() {
        // Re-binds the header on every user detail emission.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // ====  Bind User Details Start
            findViewById<TextView>(R.id.txtUserName).text = it.user.empPartyName + " (" + it.user.empPartyACTBSr + ")"
            findViewById<TextView>(R.id.txtUserPosition).text = it.user.empGroupName

            // With no mobile number, the number text keeps whatever the layout sets.
            if (it.user.mobile != null) {
                findViewById<TextView>(R.id.txtUserNum).text = "+" + it.user.countryCode + " - " + it.user.mobile
            }
            if (AppPreference.getProfilePic(mContext).isNotBlank()) {
                Glide
                    .with(this)
                    .load(AppPreference.getProfilePic(mContext))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                var profile = ""
                // A blank value or the literal text "null" falls back to the placeholder image.
                if (it.user.profilePic.isNotBlank() && it.user.profilePic != null && it.user.profilePic != "null") {
                    profile = it.user.profilePic
                    Glide
                        .with(this)
                        .load(profile)
                        .circleCrop()
                        .into(findViewById<ImageView>(R.id.imgProfilePic))
                } else {
                    Glide
                        .with(this)
                        .load(R.drawable.ic_user_dummy)
                        .circleCrop()
                        .into(findViewById<ImageView>(R.id.imgProfilePic))
                }
            }
            // ====  Bind User Details End

        })
    }

    fun clickOneMonth(view: View) {

    }

    fun clickChangeMonth(view: View) {
        openDialogFY()
    }

    /**
     * Lists the years from getLastFiveLeaveYear. A tap closes the dialog, copies that entry's
     * fromDt and toDt into the range and reloads the ledger.
     */
    private fun openDialogFY() {
        var dialog = Utils.MyCustomDialog(mContext, R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.findViewById<RecyclerView>(R.id.rvFYList).layoutManager = LinearLayoutManager(dialog.context)
        dialog.findViewById<TextView>(R.id.txtHeadingDialog).text = "Year"

        val mFYListAdapter = FYListAdapter(com.weldetor.Utils.Utils.getLastFiveLeaveYear()) { pos ->
            dialog.dismiss()
            // The range is set before getLeaveBalance runs, so the new request uses the chosen
            // year. The year list is rebuilt on each access and indexed by the tapped position.
            mFromDT = com.weldetor.Utils.Utils.getLastFiveLeaveYear()[pos].fromDt
            mToDT = com.weldetor.Utils.Utils.getLastFiveLeaveYear()[pos].toDt
            getLeaveBalance()
            findViewById<TextView>(R.id.txtDashboardDate).text = com.weldetor.Utils.Utils.getLastFiveLeaveYear()[pos].fy
            // After a dialog pick, mMonthYear holds the fy label rather than a bare year.
            mMonthYear = findViewById<TextView>(R.id.txtDashboardDate).text.toString()
        }
        dialog.findViewById<RecyclerView>(R.id.rvFYList).adapter = mFYListAdapter
    }

    fun clickWTD(view: View) {

    }

    override fun onResume() {
        super.onResume()
    }

    fun clickMTD(view: View) {

    }

    fun clickYTD(view: View) {

    }

    fun clickOpenDateFilter(view: View) {
        // Toggles the date filter panel. Any state other than GONE, including INVISIBLE, hides it.
        if (findViewById<LinearLayout>(R.id.lytTouchToHide).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        }
    }

    fun clickCustom(view: View) {

    }

    /**
     * Sets both ends of the range to today and hides the panel. No request is made here, so the
     * list changes only on the next getLeaveBalance call.
     */
    fun clickToDay1(view: View) {
        findViewById<LinearLayout>(R.id.lytTouchToHide).visibility = View.GONE
        mFromDT = Utils.getCurrentDate("dd-MMM-yyyy")
        mToDT = Utils.getCurrentDate("dd-MMM-yyyy")
    }

    /**
     * Each call builds a new layout manager and adapter, so the list is replaced rather than
     * appended. Row clicks do nothing.
     */
    private fun setLeaveStatAdapter(mList: ArrayList<ApiResponseModels.LeaveBalanceLedgerResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvLeavesBalStat).layoutManager = LinearLayoutManager(mContext)
        mLeaveBalStat = LeaveBalanceStatementAdapter(mList) {

        }
        findViewById<RecyclerView>(R.id.rvLeavesBalStat).adapter = mLeaveBalStat
    }

}
