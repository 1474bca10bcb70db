/*
 * Shows the signed-in user's profile card and a list of monthly salary slips for one financial
 * year, and opens a paid month's slip in a web view. onCreate creates both view models, sets the
 * default year span to the current year through the next, then calls bindData and getMySalaryData.
 * Both of those observe the same user-detail LiveData. The salary fetch also copies the user id
 * and token into fields that the row click handler later reads to build the slip URL. Picking a
 * year in the dialog overwrites the year span and fetches the list again.
 */
package com.weldetor.Views.Activities.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.WebViewActivity
import com.bumptech.glide.Glide
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ServerUrl
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.profile.adapter.SalarySlipListAdapter
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.net.URLEncoder

class SalarySlipActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModelMerchent: AddMerchantViewModel
    lateinit var mAdapter: SalarySlipListAdapter
    /**
     * Hold four-digit years as strings, Y and Y+1, which are passed as the from and to values of
     * the salary list request.
     */
    var mFromDT: String = ""
    var mToDT: String = ""
    /**
     * Empty until the user-detail observer in getMySalaryData runs; the row click handler in
     * setList reads them when it builds the slip URL.
     */
    var mUserid: String = ""
    var mTokenKey: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salary_slip)
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )
        // init(this) is called straight after each create and before either view model is used.
        mUserDbVM.init(this)
        mViewModelMerchent =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java
            )
        mViewModelMerchent.init(this)

        findViewById<ElasticImageView>(ViewIds.imgBack).setOnClickListener { finish() }

        findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text = "Salary Slip"
        // The device clock's year Y gives the heading "FY Y-Y+1"; for Y = 2024 it reads "FY
        // 2024-2025", and mFromDT and mToDT are set to the same pair.
        val mCurrentYr = Utils.getCurrentDate("yyyy")
        findViewById<TextView>(ViewIds.txtDashboardDate).text =
            "FY ${mCurrentYr}-${Utils.getCurrentDate("yyyy").toInt() + 1}"
        mFromDT = "${Utils.getCurrentDate("yyyy").toInt()}"
        mToDT = "${Utils.getCurrentDate("yyyy").toInt() + 1}"
        // bindData runs first, so the profile views have an observer before the salary request
        // registers its own.
        bindData()
        getMySalaryData()
    }

    /**
     * Takes a View so it fits a click-handler signature; the view itself is not read.
     */
    fun clickChangeMonth(view: View) {
        openDialogFY()
    }

    private fun openDialogFY() {

        val dialog = Utils.MyCustomDialog(this@SalarySlipActivity, R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.findViewById<RecyclerView>(ViewIds.rvFYList).layoutManager =
            LinearLayoutManager(dialog.context)
        dialog.findViewById<TextView>(ViewIds.txtHeadingDialog).text = "Year"
        // The callback gets the tapped row index. It reads fromDt, toDt and fy at that same index
        // from a freshly computed list, then fetches with the new span.
        var mAdapter: FYListAdapter = FYListAdapter(Utils.getLastFiveFinancialYearYYYY()) {
            dialog.dismiss()
            mFromDT = Utils.getLastFiveFinancialYearYYYY()[it].fromDt
            mToDT = Utils.getLastFiveFinancialYearYYYY()[it].toDt
            findViewById<TextView>(ViewIds.txtDashboardDate).text =
                Utils.getLastFiveFinancialYearYYYY()[it].fy
            getMySalaryData()
        }
        dialog.findViewById<RecyclerView>(ViewIds.rvFYList).adapter = mAdapter
    }

    /**
     * Builds a new adapter on every call. mCompanySr is captured by the click handler and sent as
     * the myCompanySr query value.
     */
    fun setList(
        mList: List<ApiResponseModels.SalarySlipListResponse.Response.Year>,
        mCompanySr: String
    ) {
        findViewById<RecyclerView>(ViewIds.rvSalarySlip).layoutManager = LinearLayoutManager(
            this
        )
        mAdapter = SalarySlipListAdapter(mList) {
            var mUrl = ""
            // Only months with a paid amount have a slip to open
            if (mList[it].amount.toInt() > 0) {
                try {
                    // Path segments are the user id, the month converted from "MMM" to "MM" (for
                    // example "Mar" to "03"), and the year. The company, parent id and token
                    // follow as query parameters, each URL-encoded as UTF-8. If anything throws,
                    // mUrl stays empty.
                    mUrl = ServerUrl.of(
                        "https://portal.example/hrm/salary-slip/${URLEncoder.encode(
                            "" + mUserid,
                            "UTF-8"
                        )}/${
                            URLEncoder.encode(
                                Utils.convertDateFormat("MMM", "MM", mList[it].month),
                                "UTF-8"
                            )
                        }/" +
                                "${URLEncoder.encode("" + mList[it].year, "UTF-8")}?myCompanySr=" +
                                "${URLEncoder.encode("" + mCompanySr, "UTF-8")}&userID=${
                                    URLEncoder.encode(
                                        Prefences.getParentId(this),
                                        "UTF-8"
                                    )
                                }" +
                                "&authToken=${URLEncoder.encode(mTokenKey, "UTF-8")}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var i = Intent(this, WebViewActivity::class.java)
                i.putExtra("webUrl", mUrl)
                i.putExtra("webTitle", "Salary Slip")
                // Request code 111 is the value passed for this launch.
                startActivityForResult(i, 111, animBundleFIO())
            } else {
                // Any amount that is not above zero only shows this message and opens nothing.
                showToast("Salary not credited of ${mList[it].month} month")
            }


        }
        findViewById<RecyclerView>(ViewIds.rvSalarySlip).adapter = mAdapter

    }

    fun getMySalaryData() {
        // Each emission of the user details stores the id and token, then starts a new salary-list
        // request for the current mFromDT/mToDT.
        mUserDbVM.mUserDetailDB!!.observe(this@SalarySlipActivity) {
            mUserid = it.user.empPartyACTBSr
            mTokenKey = it.token
            mViewModelMerchent.getMySalarySlipList(
                it.token,
                it.user.empPartyACTBSr,
                it.user.loginID,
                "$mFromDT",
                "$mToDT",
                true
            )
                ?.observe(this@SalarySlipActivity) {
                    // hasErrors and errors are force-unwrapped, so the response must carry both
                    // when the matching branch runs.
                    if (!it.hasErrors!!) {
                        // A null or empty year list clears the shown rows and shows a zero total,
                        // so an earlier year's slips do not stay under the new heading.
                        if (it.response.years != null && it.response.years.size > 0) {
                            // companySr is turned into a String before it is handed to setList for
                            // the slip URLs.
                            val companySr: String = "" + it.response.companySr
                            setList(it.response.years, companySr)
                            it.response.totalamount
                            findViewById<TextView>(ViewIds.rvTotalAmt).text =
                                "₹${Utils.removeDotQty("" + it.response.totalamount)}"
                        } else {
                            // Passing an empty list swaps in an empty adapter, which removes the
                            // rows from the previous year.
                            setList(ArrayList(), "")
                            findViewById<TextView>(ViewIds.rvTotalAmt).text = "₹0"
                        }
                    } else {
                        showToast(it.errors!!)
                    }
                }
        }


    }

    private fun bindData() {
        try {
            // The safe call skips binding entirely when mUserDetailDB is null, and the null check
            // skips any null emission.
            mUserDbVM.mUserDetailDB?.observe(this@SalarySlipActivity) {
                if (it != null) {
                    findViewById<TextView>(ViewIds.txtUserName).text =
                        it.user.userName
                    findViewById<TextView>(ViewIds.txtUserNumber).text =
                        it.user.mobile
                    findViewById<TextView>(ViewIds.txtUserEmail).text =
                        it.user.loginID
                    findViewById<TextView>(ViewIds.txtErpId).text = it.user.empPartyACTBSr
                    findViewById<TextView>(ViewIds.txtAliasName).text = it.user.empAliasName
                    // The same ERP id is shown here and in txtErpId.
                    findViewById<TextView>(ViewIds.txtUserErpId).text = it.user.empPartyACTBSr
                    findViewById<TextView>(ViewIds.txtDOJ).text = "${it.user.onBoardDate}"
                    // A locally stored picture takes precedence over the one from the profile
                    if (AppPreference.getProfilePic(this).isNotBlank()) {
                        Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop()
                            .into(findViewById<CircleImageView>(ViewIds.imgProfilePic))
                    } else if (it.user.profilePic.isNotBlank()) {
                        Glide.with(this).load(it.user.profilePic).circleCrop()
                            .into(findViewById<CircleImageView>(ViewIds.imgProfilePic))
                    }


                }
            }
        } catch (e: Exception) {

        }


    }

}
