/*
 * Shows the signed-in user's header and the holidays for one leave year, which the user picks from
 * a dialog of the last five leave years. The user-detail LiveData drives both parts: one observer
 * fills the header, and another turns each user record into a holiday request that uses that
 * user's token. mFromDT and mToDT hold the selected range. Each time the range changes,
 * callHolidayListApi sets up the observers again, and responses for an older range are dropped. A
 * non-empty holiday list gets a fresh adapter, and an empty one shows the empty view.
 */
package com.belrara.plus.Views.Activities.Leave

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Adapter.FYListAdapter
import com.weldetor.Adapter.HolidayListdapter
import com.weldetor.ApiClient.response.ObjLst
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.HolidayViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class MyHolidayListActivity : BaseActivity() {
    lateinit var mUDModel: UserDetailViewModel
    var viewModel: HolidayViewModel? = null
    val mContext: MyHolidayListActivity by lazy { this }
    /**
     * Holds the label text of the year last picked in the dialog, and stays empty until a year is
     * picked.
     */
    var mMonthYear = ""
    /**
     * The from/to dates of the range on screen; callHolidayListApi compares each response's range
     * against these to drop stale results.
     */
    var mFromDT = ""
    var mToDT = ""
    lateinit var mHolidayAdapter: HolidayListdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_holiday_list)

        // AndroidViewModelFactory.create builds a new instance and does not store it in the
        // activity's ViewModelStore, so this model is built again on each onCreate.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java)
        mUDModel.init(this)
        // Scoped to this activity through its ViewModelStore, unlike mUDModel above.
        viewModel=ViewModelProviders.of(this).get(HolidayViewModel::class.java)
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "My Holiday"
        // A fixed string, not read from Utils.getAppVersion as on the leave dashboard.
        findViewById<TextView>(R.id.txtRightView).text = "v 18.75"


        // Defaults to entry 0 of the five leave years, the same list the dialog's adapter indexes.
        mFromDT = Utils.getLastFiveLeaveYear().get(0).fromDt
        mToDT = Utils.getLastFiveLeaveYear().get(0).toDt
        bindUserDetails()
        // The label and the range are set from separate sources: the label shows the year from the
        // device date, and the range comes from leave-year entry 0.
        val year = Utils.getCurrentDate("yyyy").toInt()
        findViewById<TextView>(R.id.txtDashboardDate).text = "Year " +year
        callHolidayListApi(mFromDT, mToDT)


    }


    fun callHolidayListApi(
        mFromDate: String,
        mToDate: String)
    {
        // Each call replaces the holiday observer on mUserDetailDB (the user-detail binding is
        // attached again), so a user-detail emission starts a request only for the latest range.
        mUDModel.mUserDetailDB!!.removeObservers(this)
        bindUserDetails()
        mUDModel.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer { it ->
            viewModel!!.callHolidayApi(mContext,""+it.getToken(),""+mFromDate,""+mToDate)
                .observe(this, androidx.lifecycle.Observer {
                    // Drops stale results. If the dialog picks range B while a request for range A
                    // is still running, mFromDate still holds A but mFromDT holds B, so A's
                    // response returns here; Kotlin's != on strings compares values.
                    if (mFromDate != mFromDT || mToDate != mToDT) return@Observer
                    // Errors go to a toast, and a success with a null response changes nothing on
                    // screen.
                    if (!it!!.hasErrors) {
                        val response = it.response
                        if (response != null) {
                            // A null or empty list shows the empty view in place of the list.
                            if (response.objLst != null && response.objLst.size>0) {
                                findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                                findViewById<RecyclerView>(R.id.rvHolidayList).visibility = View.VISIBLE
                                setHolidayList(response.objLst)
                            } else {
                                findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                                findViewById<RecyclerView>(R.id.rvHolidayList).visibility = View.GONE
                            }

                        }
                    } else {
                        Toast.makeText(applicationContext, "" + it.errors, Toast.LENGTH_SHORT)
                            .show()
                    }

                })
        })
    }

    fun clickChangeMonth(view: View)
    {
        openDialogFY()
    }

    /**
     * The dialog closes on an outside touch or on back. Picking a row sets the range for that row,
     * shows its fy label and reloads the holidays.
     */
    private fun openDialogFY() {
        val dialog=
            Utils.MyCustomDialog(
                this,
                R.layout.dialog_financial_year_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val rvFYList=dialog.findViewById<RecyclerView>(R.id.rvFYList)
        val lManager=LinearLayoutManager(dialog.context)
        rvFYList.layoutManager=lManager
        dialog.findViewById<TextView>(R.id.txtHeadingDialog).text="Year"
        // The callback's argument is the tapped row's position, used as the index into the year
        // list for the dates and the label.
        val adapter= FYListAdapter(Utils.getLastFiveLeaveYear()){
            dialog.dismiss()
            mFromDT = Utils.getLastFiveLeaveYear().get(it).fromDt
            mToDT = Utils.getLastFiveLeaveYear().get(it).toDt
            val txtDashboardDate = findViewById<TextView>(R.id.txtDashboardDate)
            txtDashboardDate.text = Utils.getLastFiveLeaveYear().get(it).fy
            mMonthYear = ""+txtDashboardDate.text
            callHolidayListApi(mFromDT, mToDT)
        }
        rvFYList.adapter=adapter
    }

    /**
     * Runs on every callHolidayListApi call, since that call strips this observer. The profile
     * picture comes from the stored preference first, then the user record's picture, then the
     * placeholder drawable, all circle-cropped.
     */
    private fun bindUserDetails() {
        mUDModel.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer {
            findViewById<TextView>(R.id.txtUserName).setText(it.getUser().getEmpPartyName()+" ("+it.getUser().getEmpPartyACTBSr()+")")
            findViewById<TextView>(R.id.txtUserPosition).setText(it.getUser().getEmpGroupName())
            // Only the mobile is null-checked; when it is null, the number line keeps whatever it
            // showed before.
            if (it.getUser().getMobile() != null) {
                findViewById<TextView>(R.id.txtUserNum).setText("+"+it.getUser().getCountryCode()+" - "+it.getUser().getMobile())
            }
            if (AppPreference.getProfilePic(this).isNotBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (it.getUser().getProfilePic().isNotBlank()) {
                Glide.with(this)
                    .load(it.getUser().getProfilePic())
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    /**
     * Builds a new layout manager and adapter on each call instead of updating the existing
     * adapter.
     */
    fun setHolidayList(objLst: ArrayList<ObjLst>) {
        val lManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val rvHolidayList = findViewById<RecyclerView>(R.id.rvHolidayList)
        rvHolidayList.layoutManager = lManager
        mHolidayAdapter = HolidayListdapter(objLst)
        rvHolidayList.adapter = mHolidayAdapter

    }


}
