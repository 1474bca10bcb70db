/*
 * Shows a user's comp-off counts (applied, approved, unapproved), either for their own records
 * over a financial year or for their team over a month. onCreate reads the intent type to pick the
 * mode, sets the period label and mMonthYear, and works out mAccessRight from the user-detail
 * LiveData and local right tables. It then calls getMyCompOffs, which sends a CompOffsStatsRequest
 * and writes the returned counts into the three tiles. Choosing a period from the year dialog (own
 * mode) or the month-year picker (team mode) reloads the counts. Each tile opens the list screen
 * with the mode, a status and mMonthYear, and a RESULT_OK return reloads the counts.
 */
package com.weldetor.Views.Activities.Leave.CompOffs

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrara.plus.Views.Activities.Leave.LeaveBalanceActivity
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.bumptech.glide.Glide
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.ApiClient.Request.CompOffsStatsRequest
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_comp_offs_stats.*
import kotlinx.android.synthetic.main.dialog_financial_year_list.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CompOffsStatsActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mObjDB: AsSqlLite
    lateinit var mViewModel: LeaveViewModel
    /**
     * Holds the shown period. In own mode this is the financial-year label text. In team mode it
     * is "MMM-yyyy", which getMyCompOffs prefixes with "01-" to form the start date. It is also
     * passed to the list screen as "mDate".
     */
    var mMonthYear = ""
    var isMyLeave = ""
    var mType = ""
    /**
     * Used as sent whenever none of the branches in the user-detail observer assigns a value,
     * including when the rights lookup throws.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    /**
     * Both stay empty until a year is picked in openDialogFY. Once set, onActivityResult reloads
     * with "Popup" so the picked year is kept instead of the current one.
     */
    var mFromDT = ""
    var mToDT = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comp_offs_stats)


        imgBack.setOnClickListener { finish() }

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        mObjDB = AsSqlLite(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(this)


        txtAppVersion.visibility = View.GONE
        txtRightView.setText("v " + Utils.getAppVersionName(this))
        // A missing type becomes the string "null", which is not "My", so the screen falls into
        // team mode.
        mType = intent.type.toString()

        bindUserDetails()
        if (mType == "My") {
            isMyLeave = "1"
            txtPageTitle.setText("My Comp Offs")
        } else {
            isMyLeave = "0"
            txtPageTitle.setText("Team Comp Offs")
        }

        val year = Utils.getCurrentDate("yyyy").toInt()
        txtDashboardDate.setText("Year " + year)
        mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        if (mType == "My") {
            // Financial year runs from April to March
            if (Utils.getCurrentDate("MM").toDouble() > 3) {

                // Months 04 to 12 belong to the year starting this April. With two-digit year yy,
                // the label reads FY yy-(yy+1); for months 01 to 03 the else branch gives FY
                // (yy-1)-yy.
                txtDashboardDate.setText("FY " + Utils.getCurrentDate("yy") + "-" + (Utils.getCurrentDate("yy").toInt() + 1))
                mMonthYear = txtDashboardDate.text.toString()
            } else {

                txtDashboardDate.setText("FY " + (Utils.getCurrentDate("yy").toInt() - 1) + "-" + Utils.getCurrentDate("yy"))
                mMonthYear = txtDashboardDate.text.toString()
            }
        } else {

            txtDashboardDate.setText(Utils.getCurrentDate("MMM yyyy"))
            mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        }


        // This observer is registered before the one inside getMyCompOffs. LiveData delivers to
        // observers in registration order, so mAccessRight is set before the request reads it.
        mUDModel.mUserDetailDB!!.observe(this, Observer {

            if (it.isAdmin || it.isClient || it.isSuperAdmin) {
                mAccessRight = "4"
            } else if (it.user.parentID.equals(it.user.userID, true)) {
                mAccessRight = "1"
            } else if (it.isEmployee) {
                try {
                    // Column 5 of module right "2" gives the access level. Columns 6 to 10 of page
                    // right "346" give the view flags compared below.
                    val crModuleRight = mObjDB!!.getModuleRight("2")
                    if (crModuleRight != null && crModuleRight.moveToFirst()) {
                        mAccessLevel = crModuleRight.getString(5)
                    }

                    val crPageRight = mObjDB!!.getPageRight("346")
                    var isViewSelf = ""
                    var isViewReportingTo = ""
                    var isViewAll = ""
                    var isViewSubOrdinates = ""
                    var isViewMyBranch = ""

                    if (crPageRight != null && crPageRight.moveToFirst()) {
                        isViewSelf = crPageRight.getString(6)
                        isViewReportingTo = crPageRight.getString(7)
                        isViewAll = crPageRight.getString(8)
                        isViewSubOrdinates = crPageRight.getString(9)
                        isViewMyBranch = crPageRight.getString(10)
                    }

                    // A level changes mAccessRight only when its matching flag is "true", ignoring
                    // case. For example, level "2" with isViewReportingTo "true" gives "2". A
                    // level with a false flag leaves the earlier value.
                    if (mAccessLevel == "1" && isViewAll.equals("true", true))
                        mAccessRight = "1"
                    else if (mAccessLevel == "2" && isViewReportingTo.equals("true", true))
                        mAccessRight = "2"
                    else if (mAccessLevel == "3" && isViewSelf.equals("true", true))
                        mAccessRight = "3"
                    else if (mAccessLevel == "4" && isViewSubOrdinates.equals("true", true))
                        mAccessRight = "4"
                    else if (mAccessLevel == "5" && isViewMyBranch.equals("true", true))
                        mAccessRight = "5"

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

        getMyCompOffs("")
        // All three tiles use request code 202 and differ only in the action string, so
        // onActivityResult handles them the same way.
        clickApplied.setOnClickListener {
            val intent = Intent(this, CompOffsListActivity::class.java)
            intent.setType(mType)
            intent.setAction("Applied")
            intent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(intent, 202, animBundleFIO())
        }

        clickApproved.setOnClickListener {
            val intent = Intent(this, CompOffsListActivity::class.java)
            intent.setType(mType)
            intent.setAction("Approved")
            intent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(intent, 202, animBundleFIO())
        }

        clickUnApproved.setOnClickListener {
            val intent = Intent(this, CompOffsListActivity::class.java)
            intent.setType(mType)
            intent.setAction("Unapproved")
            intent.putExtra("mDate", "$mMonthYear")
            startActivityForResult(intent, 202, animBundleFIO())
        }

        // In own mode the balance screen opens at once. In team mode an employee must first be
        // picked, and the result arrives under request 104.
        clickLeaveBalance.setOnClickListener {
            if (mType == "My") {
                val intent = Intent(this, LeaveBalanceActivity::class.java)
                intent.setType(mType)
                startActivity(intent, animBundleFIO())

            } else {
                val intent = Intent(this, PickEmployeeRightsActivity::class.java)
                startActivityForResult(intent, 104, animBundleFIO())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The counts are refreshed only when the list screen reports RESULT_OK, keeping any
        // picked financial year.
        if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                getMyCompOffs(if (mFromDT.isNotEmpty()) "Popup" else "")
            }
        }
        // The picker must return 104 as its result code, and data must be present. Its extras are
        // passed on to the balance screen under the key names that screen reads.
        if (resultCode == 104 && requestCode == 104) {
            val intent = Intent(this, LeaveBalanceActivity::class.java)
            intent.setType(mType)
            intent.putExtra("mEmpPartyACTBSr", data!!.getStringExtra("mEmpId"))
            intent.putExtra("mEmpName", data.getStringExtra("mEmpName"))
            intent.putExtra("mGroup", data.getStringExtra("mEmpGroup"))
            intent.putExtra("profileImg", data.getStringExtra("profileImg"))
            startActivity(intent, animBundleFIO())
        }
    }

    /**
     * The profile image is chosen in this order: the picture stored in AppPreference, then the
     * user's own picture, then the placeholder drawable. The phone line is written only when
     * mobile is not null.
     */
    private fun bindUserDetails() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            txtUserName.text = it.user.empPartyName + " (" + it.user.empPartyACTBSr + ")"
            txtUserPosition.text = it.user.empGroupName
            if (it.user.mobile != null) {
                txtUserNum.text = "+" + it.user.countryCode + " - " + it.user.mobile
            }

            if (!AppPreference.getProfilePic(this).isNullOrBlank()) {
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(imgProfilePic)
            } else if (!it.user.profilePic.isNullOrBlank()) {
                Glide.with(this).load(it.user.profilePic).circleCrop().into(imgProfilePic)
            } else {
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(imgProfilePic)
            }

        })
    }

    /**
     * In own mode this shows the financial-year list. In team mode it shows the month-year picker,
     * whose choice arrives in onDateSet.
     */
    fun clickChangeMonth(view: View) {
        if (mType == "My") {
            openDialogFY()
        } else {
            val pd = MonthYearPickerDialogMax()
            pd.setListener(this, Utils.getCurrentYearXDay("YYYY", 2).toInt(), 2017, 1)
            pd.show(supportFragmentManager, "MonthYearPickerDialog")
        }
    }

    /**
     * "Popup" uses the year picked in the dialog. Any other value uses the current financial year,
     * or in team mode the month in mMonthYear. The local isMyLeave is set from mType and takes
     * precedence over the field of the same name.
     */
    fun getMyCompOffs(type: String) {
        var fromDate = ""
        var toDate = ""
        var isMyLeave = "1"
        if (mType == "My") {

            if (type == "Popup") {
                fromDate = mFromDT
                toDate = mToDT
            } else if (Utils.getCurrentDate("MM").toDouble() > 3) {
                // For months after March, the range runs from 01-APR of this year to 31-Mar of the
                // next year. Otherwise the else branch moves the range back by one year.
                fromDate = "01-APR-" + Utils.getCurrentDate("yyyy").toInt()
                toDate = "31-Mar-" + (Utils.getCurrentDate("yyyy").toInt() + 1)
            } else {
                fromDate = "01-APR-" + (Utils.getCurrentDate("yyyy").toInt() - 1)
                toDate = "31-Mar-" + Utils.getCurrentDate("yyyy").toInt()
            }

        } else {
            isMyLeave = "0"
            fromDate = "01-$mMonthYear"
            // Utils.getLastDateOfMonth must not return null for "01-MMM-yyyy", or the !! throws.
            toDate = Utils.getLastDateOfMonth("01-$mMonthYear")!!
        }

        mUDModel.mUserDetailDB!!.observe(this, Observer {

            // The request is built inside the observer, so it uses the userID and mAccessRight
            // current when the user details are delivered.
            var request = CompOffsStatsRequest(
                    it.user.userID.toInt(),
                    1,
                    50,
                    "",
                    fromDate,
                    toDate,
                    1,
                    mAccessRight,
                    "0", 0, 0,
                    isMyLeave.toInt()
            )


            // A null result means no call was made, and the counts on screen stay as they were.
            val responseLive = mViewModel.getCompOffsCount(it.token, request, true)
            if (responseLive != null) {
                responseLive.observe(this, Observer {
                    if (!it.hasErrors) {


                        // Names are matched ignoring case. A status missing from the list, or an
                        // empty list, leaves the earlier count on screen.
                        if (it.response.objLst != null && it.response.objLst!!.size > 0) {
                            for (data in it.response.objLst!!) {
                                if (data.name.equals("Applied", true)) {
                                    txtAppliedCount.text = data.count
                                }
                                if (data.name.equals("Approved", true)) {
                                    txtApprovedCount.text = data.count
                                }
                                if (data.name.equals("Unapproved", true)) {
                                    txtUnApprovedCount.text = data.count
                                }
                            }
                        }

                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**
     * Calendar.MONTH is zero-based, so the picker's month is lowered by one; month 1 becomes
     * JANUARY.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()

        cal.time = Date()
        // The day is fixed to 1 first, so a current day such as 31 cannot roll over into the next
        // month when a shorter month is chosen.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.YEAR, year)

        val date = cal.time
        // Locale.US keeps the month abbreviations in English, matching the "01-MMM-yyyy" start
        // date that getMyCompOffs builds from mMonthYear.
        @SuppressLint("SimpleDateFormat") val dateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
        txtDashboardDate.setText(dateFormat.format(date!!))

        var formatter = SimpleDateFormat("MMM-yyyy", Locale.US)
        mMonthYear = formatter.format(date)

        getMyCompOffs("")
    }

    /**
     * Picking a row uses its position to read the range and label from
     * Utils.getLastFiveFinancialYear. Each call must return the list in the same order that the
     * adapter was built from. mMonthYear becomes the label, and the counts reload with "Popup".
     */
    private fun openDialogFY() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.rvFYList.layoutManager = LinearLayoutManager(dialog.context)
        dialog.txtHeadingDialog.setText("Year")
        val adapter = FYListAdapter(Utils.getLastFiveFinancialYear()) {
            dialog.dismiss()
            mFromDT = Utils.getLastFiveFinancialYear().get(it).fromDt
            mToDT = Utils.getLastFiveFinancialYear().get(it).toDt
            txtDashboardDate.setText(Utils.getLastFiveFinancialYear().get(it).fy)
            mMonthYear = txtDashboardDate.text.toString()
            getMyCompOffs("Popup")
        }
        dialog.rvFYList.adapter = adapter
    }


}
