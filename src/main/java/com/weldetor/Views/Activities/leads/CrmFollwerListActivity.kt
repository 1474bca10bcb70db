/*
 * Shows the followers of one lead, passed in through the intent, and keeps the server's follower
 * fields in step when the list changes. A row can be removed after a confirmation dialog, and the
 * lead's creator can add followers through an employee picker. Both paths change mFollowerList in
 * place, copy the first five follower ERP IDs into mF1 to mF5 with "0" for empty slots, and then
 * call editFollowersApi. That method waits on the stored user record for parentID and the token
 * before it sends the edit request. bindVM must run before onCreate observes mViewModelDeal.
 */
package com.weldetor.Views.Activities.leads

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.EditFollowersRequest
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.leads.adapter.FollowersListAdapter
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.Views.Activities.workFlow.EmployeeListActivity as CrmLeadEmployeeListActivity
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout

class CrmFollwerListActivity : BaseActivity() {

    /**
     * This is the same instance given to the adapter, so removing or clearing entries here shows
     * in the rows once the adapter is notified or rebuilt.
     */
    lateinit var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers>
    var leadId = ""
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * mF1 to mF5 must hold numeric text, because editFollowersApi parses each one with toInt.
     */
    var mF1 = "0"
    var mF2 = "0"
    var mF3 = "0"
    var mF4 = "0"
    var mF5 = "0"
    /**
     * This stays empty until the user-record observer fires; clickAddFollowers passes it on as
     * "doer".
     */
    var empPartyACTBSr = ""
    var pipeLineID = "" //pipeline for selected group
    var mCreator=""//ACTBsr of leadCreator

    lateinit var viewModel: WorkFlowViewModel
    lateinit var mViewModelDeal: OpenDealListViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_follower_list)

        bindVM()

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Followers"
        // All four extras are required; the !! operators throw if any is missing.
        mFollowerList = intent.getSerializableExtra("followers")!! as ArrayList<ApiResponseModels.CrmFollowers>
        leadId = intent.getStringExtra("leadId")!!
        pipeLineID = intent.getStringExtra("mPipeline")!!
        mCreator = intent.getStringExtra("mCreator")!!

        // The add button is visible only while the stored user's empPartyACTBSr equals the creator
        // passed in. The check runs again on every emission of the user record.
        mViewModelDeal.mUserDetailDB?.observe(this, Observer {
            empPartyACTBSr = it.user.empPartyACTBSr
            if(mCreator.equals(empPartyACTBSr)){
                findViewById<ElasticLayout>(R.id.lytAddFollowers).visibility=View.VISIBLE
            }else{
                findViewById<ElasticLayout>(R.id.lytAddFollowers).visibility=View.GONE
            }
        })


        // With an empty list no adapter is set, so later adapter?.notifyDataSetChanged calls do
        // nothing until initEmpListView runs after a successful edit.
        if (mFollowerList.size > 0) {
            findViewById<RecyclerView>(R.id.rvFollowersList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
            initEmpListView(mFollowerList)
        } else {
            findViewById<RecyclerView>(R.id.rvFollowersList).visibility = View.GONE
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
        }

    }


    //setList
    private fun initEmpListView(mList: ArrayList<ApiResponseModels.CrmFollowers>) {

        findViewById<RecyclerView>(R.id.rvFollowersList).layoutManager = LinearLayoutManager(this)
        // The callback's index is looked up in mList, which is mFollowerList itself, so it points
        // into the current list.
        val mAdapter = FollowersListAdapter(mList) {
            //remove
            confirmationPopup(mList[it])

        }

        findViewById<RecyclerView>(R.id.rvFollowersList).adapter = mAdapter
    }

    //confirmation popup
    private fun confirmationPopup(mList: ApiResponseModels.CrmFollowers) {

        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete the Follower?")
            .setCancelable(false)
            .setPositiveButton("OK") { dialog, id ->
                dialog.dismiss()
                initDeleteAPi(mList)
            }
            .setNegativeButton("Cancel") { dialog, id ->
                // Dismiss the dialog
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The picker reads and fills the shared Utils follower lists, so they are cleared first. The
     * result is handled in onActivityResult, which checks only the result code 100 and not the
     * request code 1100.
     */
    fun clickAddFollowers(v: View) {
        Utils.clearFollowersData()
        val intent = Intent(this, CrmLeadEmployeeListActivity::class.java)
        intent.putExtra("type", "Followers")
        intent.putExtra("doer",""+empPartyACTBSr)
        intent.putExtra("mFollowerList", mFollowerList)
        intent.putExtra("mPipeline", pipeLineID)
        startActivityForResult(intent, 1100)
    }


    //api delete followers
    private fun initDeleteAPi(mList: ApiResponseModels.CrmFollowers) {
        // Removal matches by equals on a newly built object. It removes the row only if
        // CrmFollowers compares by its email, ERP ID and name.
        mFollowerList.remove(ApiResponseModels.CrmFollowers("" + mList.followerEmail, "" + mList.followerErpID, "" + mList.followerName))
        findViewById<RecyclerView>(R.id.rvFollowersList).adapter?.notifyDataSetChanged()
        // clear slots that a longer list filled before
        mF1 = "0"
        mF2 = "0"
        mF3 = "0"
        mF4 = "0"
        mF5 = "0"
        // Each try fills one slot. An index past the end throws, the exception is swallowed, and
        // that slot stays "0". For example, with 3 followers left, mF4 and mF5 stay "0". Followers
        // beyond the fifth are never sent.
        try {
            mF1 = "" + mFollowerList.get(0).followerErpID
        } catch (e: Exception) {

        }
        try {
            mF2 = "" + mFollowerList.get(1).followerErpID
        } catch (e: Exception) {

        }
        try {
            mF3 = "" + mFollowerList.get(2).followerErpID
        } catch (e: Exception) {

        }
        try {
            mF4 = "" + mFollowerList.get(3).followerErpID
        } catch (e: Exception) {

        }
        try {
            mF5 = "" + mFollowerList.get(4).followerErpID
        } catch (e: Exception) {

        }


        // The list and slots must be updated before this call, because the request reads mF1 to
        // mF5 when the user record emits.
        editFollowersApi()
    }

    //api edit follow
    private fun editFollowersApi() {


        mViewModelDeal.mUserDetailDB?.observe(this, Observer {
            // parentID fills both of the first two request fields. The five follower slots go in
            // as integers.
            val pipeLineRequest = EditFollowersRequest(
                "" + it.user.parentID,
                "" + it.user.parentID,
                "" + leadId,
                mF1.toInt(),
                mF2.toInt(),
                mF3.toInt(),
                mF4.toInt(),
                mF5.toInt())


            val mCallSaveLeadApi =
                mViewModelDeal.initEditFollowers(Utils.getToken(it.token), pipeLineRequest, true)

            if (mCallSaveLeadApi != null) {
                mCallSaveLeadApi.observe(this, Observer {

                    // mFollowerList has already changed by this point, so a successful response
                    // only redraws it. On an error the list keeps the change, which the rows
                    // already show.
                    if (!it.hasErrors) {

                        // A successful edit rebuilds the adapter through initEmpListView rather
                        // than only notifying it. This also covers going from an empty list to a
                        // non-empty one.
                        if (mFollowerList.size > 0) {
                            findViewById<RecyclerView>(R.id.rvFollowersList).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                            initEmpListView(mFollowerList)
                        } else {
                            findViewById<RecyclerView>(R.id.rvFollowersList).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        }
                    } else {
                        // When hasErrors is true, errors is expected to be non-null.
                        showToast(it.errors!!)
                    }
                })

            }
        })
    }


    //bind viewModel
    private fun bindVM() {
        // AndroidViewModelFactory.create builds fresh instances that no ViewModelStore keeps, so
        // these two are not kept across configuration changes. mViewModelDeal is scoped to the
        // activity.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)

        mUserDbVM.init(this)
        viewModel.init(this)

        mViewModelDeal = ViewModelProviders.of(this).get(OpenDealListViewModel::class.java)
        mViewModelDeal.init(this)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // The follower list is replaced only when the picker returns result code 100 with data.
        if (data != null && resultCode == 100) {
            mFollowerList.clear()
            // This is the same as checking that the size is above zero. The loop reads the email
            // and employee-ID lists at the same index, so both must be at least as long as
            // mListFollowName.
            if (Utils.mListFollowName.size - 1 >= 0) {
                for (i in 0..(Utils.mListFollowName.size - 1)) {
                    mFollowerList.add(ApiResponseModels.CrmFollowers(
                        "" + Utils.mListFollowEmailID[i],
                        "" + Utils.mListFollowEmpID[i],
                        "" + Utils.mListFollowName[i]))
                }
            }
            // This refreshes rows only if an adapter was set earlier; the full redraw happens
            // after editFollowersApi succeeds.
            findViewById<RecyclerView>(R.id.rvFollowersList).adapter?.notifyDataSetChanged()

            // clear slots that a longer list filled before
            mF1 = "0"
            mF2 = "0"
            mF3 = "0"
            mF4 = "0"
            mF5 = "0"
            // This fills the slots the same way as in initDeleteAPi. Missing indexes leave "0".
            try {
                mF1 = "" + mFollowerList.get(0).followerErpID
            } catch (e: Exception) {

            }
            try {
                mF2 = "" + mFollowerList.get(1).followerErpID
            } catch (e: Exception) {

            }
            try {
                mF3 = "" + mFollowerList.get(2).followerErpID
            } catch (e: Exception) {

            }
            try {
                mF4 = "" + mFollowerList.get(3).followerErpID
            } catch (e: Exception) {

            }
            try {
                mF5 = "" + mFollowerList.get(4).followerErpID
            } catch (e: Exception) {

            }


            // The whole new selection goes to the server in one edit request.
            editFollowersApi()


        }
    }
}
