package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrara.plus.Adapter.LeaveTimelineListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Timeline of one leave application, opened from LeaveDetailsActivity with "_id" and
 * "applicationID"; entries the signed-in employee logged are drawn on the right, and tapping an
 * attachment opens it.
 */
class LeaveTimelineActivity : BaseActivity() {

    lateinit var mViewModel: LeaveViewModel
    lateinit var mUDModel: UserDetailViewModel

    var mId = ""
    var mApplicationID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Leave Timeline"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<TextView>(R.id.txtEmptyView).text = "No data found"

        mId = "" + intent.getStringExtra("_id")
        mApplicationID = "" + intent.getStringExtra("applicationID")

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(LeaveViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)

        getTimeline()
    }

    private fun getTimeline() {
        mUDModel.mUserDetailDB!!.observe(this, Observer { user ->
            mViewModel.getLeaveTimeline(user.token, mId, "1", "100", user.user.userID, mApplicationID, true)
                ?.observe(this, Observer {
                    findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                    if (!it.hasErrors) {
                        if (it.response.objLst.size > 0) {
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                            setTimelineList(user.user.empPartyACTBSr, it.response.objLst)
                        } else {
                            findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
        })
    }

    private fun setTimelineList(empId: String, mList: ArrayList<ApiResponseModels.LeaveTimelineLogsResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = LeaveTimelineListAdapter(empId, mList) { pos ->
            if (pos >= 0 && mList[pos].attachmentUrl.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mList[pos].attachmentUrl)))
            }
        }
    }
}
