package com.weldetor.Views.Activities.Leave.CompOffs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.CompOffsListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.CompOffsStatsRequest
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity

/**
 * The comp-offs of one status (the intent action: Applied, Approved or Unapproved) for "My" or
 * "Team" (the intent type) in the period of the "mDate" extra ("FY yy-yy" for My, "MMM-yyyy" for
 * Team). A row opens CompOffsDetailsActivity; a change there reloads the list.
 */
class CompOffsListActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: LeaveViewModel
    var mType = ""
    var mAction = ""
    var mMonthYear = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_list)
        mType = intent.type.toString()
        mAction = intent.action.toString()
        mMonthYear = intent.getStringExtra("mDate")!!
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        findViewById<TextView>(R.id.txtPageTitle).text = "$mAction $mType Comp Off"
        findViewById<TextView>(R.id.txtEmptyView).text = "No $mAction Comp Off(s) found"
        findViewById<TextView>(R.id.txtDashboardDate).text =
            if (mType == "My") mMonthYear else Utils.convertDateFormat("MMM-yyyy", "MMM yyyy", mMonthYear)
        findViewById<View>(R.id.imgBackFinish).setOnClickListener { finish() }
        getCompOffs()
    }

    private fun getCompOffs() {
        // Status codes as in the leave list: 1 Applied, 2 Approved, any other 3.
        val status = when (mAction) { "Applied" -> 1; "Approved" -> 2; else -> 3 }
        var fromDate = ""
        var toDate = ""
        if (mType == "My") {
            for (i in Utils.getLastFiveFinancialYear()) {
                if (i.fy.equals(mMonthYear, ignoreCase = true)) {
                    fromDate = i.fromDt
                    toDate = i.toDt
                }
            }
        } else {
            fromDate = "01-$mMonthYear"
            toDate = Utils.getLastDateOfMonth("01-$mMonthYear")!!
        }
        mUDModel.mUserDetailDB!!.observe(this) {
            // the access right the stats screen counts with (module 2, page 346)
            val request = CompOffsStatsRequest(it.user.userID.toInt(), 1, 50, "", fromDate, toDate,
                status, getAccessRights(it.user.parentID, it.user.userID, "2", "346", it), "0", 0, 0,
                if (mType == "My") 1 else 0)
            val live = if (mType == "My") mViewModel.getMyCompOffs(it.token, request, true)
            else mViewModel.getTeamCompsOffs(it.token, request, true)
            live?.observe(this) { resp ->
                if (!resp.hasErrors) {
                    if (resp.response.objLst.size > 0) setList(resp.response.objLst)
                    else {
                        findViewById<RecyclerView>(R.id.rvLeaves).adapter = null
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                } else showToast(resp.errors)
            }
        }
    }

    private fun setList(mList: ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>) {
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        val rv = findViewById<RecyclerView>(R.id.rvLeaves)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = CompOffsListAdapter(findViewById<CheckBox>(R.id.imgCheckAll), mType, mAction, mList) { item ->
            val intent = Intent(this, CompOffsDetailsActivity::class.java)
            intent.type = mType
            intent.action = mAction
            intent.putExtra("mLeaveModel", item)
            startActivityForResult(intent, 102, animBundleFIO())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 102) {
            setResult(Activity.RESULT_OK)
            getCompOffs()
        }
    }
}
