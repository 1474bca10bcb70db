/*
 * Shows the chain of people above the signed-in user for a chosen pipeline. On creation it builds
 * and initialises three view models, waits for the stored user record, fetches the pipeline list
 * with that record's token and loads the upline of the first pipeline. All pipelines then appear
 * as horizontal chips, and tapping one reloads the upline for that pipeline. The upline fills a
 * vertical list whose rows open employee details, and an empty result swaps the list for an empty
 * view plus an alert. Each request runs inside an observer of the user record, so it runs again
 * whenever that record emits.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetor.Adapter.PipelineChipListAdapter
import com.weldetor.Adapter.UpLineChainListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.OrganogrameViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.organogram.EmployDetailsActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class UplineChainActivity : BaseActivity() {

    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var viewModelOrgano: OrganogrameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upline_chain)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Up Line Team"
        findViewById<TextView>(R.id.txtRightView).text = "v18.75"

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        // All view models must be created and initialised before getPipelineList runs, because it
        // dereferences mUserDbVM.mUserDetailDB with !! and throws if that is still null.
        mViewModel.init(this)

        bindVM()

        getPipelineList(true)
    }

    private fun bindVM() {
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        viewModelOrgano = ViewModelProvider.AndroidViewModelFactory(application)
            .create(OrganogrameViewModel::class.java)
        mUserDbVM.init(this)
        viewModelOrgano.init(this)

    }

    /**
     * Requests pipelines with the user record's token, userID, an empty string and empPartyACTBSr,
     * passing showLoader through. A list with items triggers the first upline load and builds the
     * chips, and an error response shows its errors as a toast.
     */
    private fun getPipelineList(showLoader: Boolean) {
        mUserDbVM.mUserDetailDB!!.observe(this, { password ->

            mViewModel.getPipeline(password.token,
                    password.user.userID,
                    "",
                    password.user.empPartyACTBSr, showLoader)
                    ?.observe(this,
                            { response ->
                                AppLog.printLog("Response", Gson().toJson(response))
                                if (!response.hasErrors) {
                                    // A null or empty pipeline list shows nothing: no chips, no
                                    // upline request and no message.
                                    if (response.response.objPipeLineLst != null && response.response.objPipeLineLst.size > 0) {
                                        // For pipelines [A, B, C], A's upline is requested before
                                        // the chips exist, and tapping the chip at position 2
                                        // later loads C's.
                                        getOrganogramUpLine(response.response.objPipeLineLst[0].erpID, "")
                                        initPipelineListView(response.response.objPipeLineLst)
                                    }
                                } else {
                                    showToast(response.errors)
                                }
                            })
        })
    }

    private fun initPipelineListView(mList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>) {
        findViewById<RecyclerView>(R.id.rvPipeline).layoutManager = LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false)
        // The adapter reports the tapped position, which indexes into this same mList to find the
        // erpID.
        val adapter = PipelineChipListAdapter(
                mList
        ) { position ->
            getOrganogramUpLine(mList[position].erpID, "")
        }
        findViewById<RecyclerView>(R.id.rvPipeline).adapter = adapter
    }

    /**
     * Both callers pass an empty lastSyncDate, and the loader flag is always true here. A list
     * with items goes to setList, and an error response shows a toast.
     */
    private fun getOrganogramUpLine(pipelineID: String, lastSyncDate: String) {

        mUserDbVM.mUserDetailDB!!.observe(this, { password ->
            viewModelOrgano.getOrganogramUpLine(
                    password.token, pipelineID, lastSyncDate, true)
                    ?.observe(this,
                            { response ->
                                if (!response.hasErrors) {
                                    if (response.response.objLst != null &&
                                            response.response.objLst.size > 0) {
                                        setList(response.response.objLst)
                                    } else {

                                        // Reached when objLst is null or empty, so the previous
                                        // pipeline's rows are hidden, not left showing.
                                        findViewById<RecyclerView>(R.id.rvUpline).visibility = View.GONE
                                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE

                                        showAlertDialog("Alert", "Your Upline is incomplete. Please contact your Hr.",
                                            1)
                                    }
                                } else {
                                    showToast(response.errors)
                                }
                            })
        })
    }

    private fun setList(mList: ArrayList<ApiResponseModels.OrganogramResponse.Response.ObjLst>) {
        val recyclerView = findViewById<RecyclerView>(R.id.rvUpline)
        // Undoes the empty state a previous empty pipeline may have set.
        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        recyclerView.layoutManager = LinearLayoutManager(this)

        // The tapped row's userName is sent as the "EmpName" extra and its partyAcTBSr as the
        // "EmpId" extra.
        recyclerView.adapter = UpLineChainListAdapter(mList) { position ->
            val intent = Intent(this, EmployDetailsActivity::class.java)
            intent.putExtra("EmpName", mList[position].userName)
            intent.putExtra("EmpId", mList[position].partyAcTBSr)
            startActivity(intent)
        }
    }
}
