/*
 * Shows per-agent target totals and a list for one month, loaded through OpenDealListViewModel
 * with the stored user record. onCreate sets the month to the current one and registers two
 * observers on the view model's user LiveData. One derives an access-right code from the user's
 * flags and local SQLite rights. The other sends the target-list request with that code, the month
 * range and the intent's deal type. Picking a month runs onDateSet, which resets the month fields
 * and registers another request observer. Responses fill three totals and replace the RecyclerView
 * adapter.
 */
package com.belrara.plus.Views.Activities

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetor.Adapter.TargetListAdapter
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.TargetListResponse
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_agent_target_list.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AgentTargetListActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {


    /**
     * Access-right code sent with the request; stays "3" unless getAccessRight matches one of its
     * cases.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    var dealTBType = ""
    var mToCreateDate = ""
    var mFromCreateDate = ""
    var mMonthStr = ""
    var mYear = "0"
    lateinit var mViewModel: OpenDealListViewModel
    lateinit var mObjDB: AsSqlLite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_target_list)
        mViewModel = ViewModelProviders.of(this).get(OpenDealListViewModel::class.java)
        mViewModel.init(this)
        mObjDB = AsSqlLite(this@AgentTargetListActivity)

        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Agent Wise Targets"
        txtRightView.text = "v " + Utils.getAppVersionName(this)
        // !! throws if the launching intent lacks "dealTBType".
        dealTBType = intent.getStringExtra("dealTBType")!!

        var date = Utils.getCurrentDate("MMM-yyyy")
        // From date is "01-" plus the MMM-yyyy string, the first day of the month; the last day of
        // that month becomes the to date.
        mFromCreateDate = "01-" + date
        date = Utils.getLastDateOfMonth(mFromCreateDate)!!
        mToCreateDate = date.toString()
        mMonthStr = Utils.getCurrentDate("MMM")
        mYear = Utils.getCurrentDate("yyyy")
        txtDashboardDate.text = Utils.getCurrentDate("MMM yyyy")

        getAccessRight()
        getAgentData()

    }

    fun clickChangeDate(view: View) {
        val monthYearPicker = MonthYearPickerDialogMax()
        val cal = Calendar.getInstance()
        // The activity is the listener, so the picked month arrives in onDateSet.
        monthYearPicker.setListener(
            this, cal.get(Calendar.YEAR),
            2017, 1
        )
        monthYearPicker.show(supportFragmentManager, "MonthYearPickerDialog")

    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        val mCalendar = Calendar.getInstance()
        mCalendar.time = Date()
        // Day is set to 1 so that a current day such as 31 cannot roll the date into the next
        // month when the chosen month is shorter.
        mCalendar[Calendar.DAY_OF_MONTH] = 1
        // The picker's month is treated as 1-based: monthOfYear 3 becomes Calendar.MONTH 2, which
        // is March.
        mCalendar[Calendar.MONTH] = monthOfYear - 1
        mCalendar[Calendar.YEAR] = year

        val selectedDate: Date = mCalendar.time
        txtDashboardDate.text =
            SimpleDateFormat("MMM yyyy", Locale.US).format(selectedDate)
        mYear = SimpleDateFormat("yyyy", Locale.US).format(selectedDate)
        mMonthStr = SimpleDateFormat("MMM", Locale.US).format(selectedDate)
        var date = SimpleDateFormat("MMM-yyyy", Locale.US).format(selectedDate)
        mFromCreateDate = "01-" + date
        date = Utils.getLastDateOfMonth(mFromCreateDate.toString())!!
        mToCreateDate = date.toString()
        // Registers another observer; the user LiveData already holds a value, so the new observer
        // receives it once active and requests with the new range.
        getAgentData()

    }


    /*
 get For Access
  */

    private fun getAccessRight() {
        mViewModel!!.mUserDetailDB!!.observe(this,
            androidx.lifecycle.Observer<ResponsePassword?> { responsePassword ->
                if (responsePassword != null) {
                    // Admin, client and super admin map to "4". A user whose parentID equals its
                    // userID, ignoring case, maps to "1". Only employees reach the SQLite lookup.
                    if (responsePassword.isAdmin || responsePassword.isClient || responsePassword.isSuperAdmin
                    ) {
                        mAccessRight = "4"
                    } else if (responsePassword.user.parentID.equals(
                            responsePassword.user.userID,
                            true
                        )
                    ) {
                        mAccessRight = "1"

                    } else if (responsePassword.isEmployee) {
                        try {
                            val mCursor1 = mObjDB.getModuleRight("12")
                            if (mCursor1 != null) {
                                if (mCursor1.moveToFirst()) {
                                    // Column 5 of the first row for module "12" gives the access
                                    // level, compared below against "1" to "5".
                                    mAccessLevel = mCursor1.getString(5)
                                }
                            }
                            val mCursor = mObjDB.getPageRight("609")
                            var Approve6 = ""
                            var View7 = ""
                            var Download8 = ""
                            var Add9 = ""
                            var UpdateDelete10 = ""

                            // If no page row exists, the flags stay empty, no branch below matches
                            // and mAccessRight keeps its earlier value.
                            if (mCursor != null) {
                                if (mCursor.moveToFirst()) {
                                    Approve6 = mCursor.getString(6)
                                    View7 = mCursor.getString(7)
                                    Download8 = mCursor.getString(8)
                                    Add9 = mCursor.getString(9)
                                    UpdateDelete10 = mCursor.getString(10)
                                }
                            }

                            // Each level needs its own flag, compared ignoring case. Level 2 with
                            // View7 "TRUE" gives "2" and level 3 with Approve6 gives "3". Levels
                            // 1, 4 and 5 with Download8, Add9 or UpdateDelete10 give "1".
                            if (mAccessLevel == "1" && Download8.equals("true", true)) {
                                mAccessRight = "1"
                            } else if (mAccessLevel == "2" && View7.equals("true", true)) {
                                mAccessRight = "2"
                            } else if (mAccessLevel == "3" && Approve6.equals("true", true)) {
                                mAccessRight = "3"
                            } else if (mAccessLevel == "4" && Add9.equals("true", true)) {
                                mAccessRight = "1"
                            } else if (mAccessLevel == "5" && UpdateDelete10.equals(
                                    "true",
                                    true
                                )
                            ) {
                                mAccessRight = "1"
                            }


                        } catch (ex: java.lang.Exception) {
                            // A failed lookup only prints the trace; mAccessRight keeps whatever
                            // was already set.
                            ex.printStackTrace()
                        }
                    }
                }
            })
    }

    private fun getAgentData() {
        // Fields are read when the observer fires, not when it is registered, so every observer
        // sends the current month, year and access right. None of these observers is removed, so
        // each later emission of the user record sends one request per registered observer.
        mViewModel!!.mUserDetailDB?.observe(this,
            androidx.lifecycle.Observer<ResponsePassword?> { responsePassword ->

                val response: LiveData<TargetListResponse>? =
                    mViewModel.initTargetList(
                        Utils.getToken(responsePassword!!.token), "1", "100",
                        responsePassword.user.userID, "" + responsePassword.user.loginID, "" + dealTBType,
                        responsePassword.user.empPartyACTBSr, "" + mAccessRight, "",
                        "" + mFromCreateDate, "" + mToCreateDate,
                        "", "", "" + mMonthStr, "" + mYear, true
                    )

                if (response != null) {
                    response.observe(this,
                        Observer<TargetListResponse> { responseModel ->
                            run {
                                // When hasErrors is set, or the response or its list is null, the
                                // screen keeps its previous totals and list.
                                if (!responseModel.hasErrors) {
                                    if (responseModel.getResponse() != null && responseModel.getResponse().objLst != null) {
                                        try {
                                            // Totals are converted to Float and rounded to the
                                            // nearest whole number, so 1234.5 becomes 1235. If a
                                            // conversion throws, the catch skips the remaining
                                            // totals but setList still runs.
                                            txtTargetAmount.text =
                                                "" + Math.round(responseModel.getResponse().totalTargetAmt.toFloat())
                                            txtWonAmount.text =
                                                "" + Math.round(responseModel.getResponse().totalWonAmt.toFloat())
                                            txtPendingAmount.text =
                                                "" + Math.round(responseModel.getResponse().totalPendingTargetAmt.toFloat())

                                        } catch (ex: Exception) {

                                        }
                                        setList(responseModel.getResponse().objLst)
                                    }
                                }
                            }
                        })
                }
            })
    }

    private fun setList(mList: java.util.ArrayList<TargetListResponse.Response.ObjLst>) {
        // A new layout manager and adapter are set on every response, replacing the previous list
        // entirely.
        rvAgentList.layoutManager = LinearLayoutManager(this)
        // Item clicks are not handled here
        val adpater = TargetListAdapter(mList) { }
        rvAgentList.adapter = adpater

    }
}
