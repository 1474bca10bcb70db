/*
 * Shows the followers of a workflow task passed in through the intent, lets the user delete one
 * after confirming, and lets the task's creator add more through EmployeeListActivity. Deleting
 * and adding both rebuild the five follower slots mF1 to mF5 from the current list. They then send
 * those slots, with the logged-in user's details, through
 * DealFilterViewModel.initSendEditFollowers. The list is changed in place and the rows are
 * refreshed before the server answers. bindVM must run before any view model is observed.
 */
package com.weldetor.Views.Activities.workFlow

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.leads.adapter.FollowersListAdapter
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.io.Serializable

class WorkFLowFollwerListActivity : BaseActivity() {

    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    lateinit var mViewModelFilter: DealFilterViewModel
    lateinit var mViewModelDeal: OpenDealListViewModel

    /**
     * The five follower ERP IDs sent to the edit call, in list order, where "0" marks an empty
     * slot.
     */
    var mF1: String = "0"
    var mF2: String = "0"
    var mF3: String = "0"
    var mF4: String = "0"
    var mF5: String = "0"
    /**
     * Filled by the logged-user observer in onCreate, so it stays empty until that data arrives
     * and is then passed as "doer" when adding followers.
     */
    var empPartyACTBSr = ""
    var mCreator: String = ""
    var mTaskId: String = ""

    /**
     * One list object is shared by the adapter, the delete path and the add result, so changes
     * made in place show up in the rows after notifyDataSetChanged.
     */
    lateinit var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_follower_list)
        bindVM()
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Followers"

        // All three extras are required, because the !! operator throws if any is missing and the
        // screen fails to open.
        mFollowerList = intent.getSerializableExtra("followers")!! as ArrayList<ApiResponseModels.CrmFollowers>
        mCreator = intent.getStringExtra("mCreator")!!
        mTaskId = intent.getStringExtra("mTaskId")!!

        // The add-followers control is shown only when the logged user's empPartyACTBSr equals the
        // task creator passed in the intent.
        mViewModelDeal.mUserDetailDB?.observe(this) {
            LoggedUserData ->
            empPartyACTBSr = LoggedUserData.user.empPartyACTBSr
            if (mCreator == empPartyACTBSr)
                findViewById<ElasticLayout>(R.id.lytAddFollowers).visibility=View.VISIBLE
            else
                findViewById<ElasticLayout>(R.id.lytAddFollowers).visibility=View.GONE
        }


        // Rows are shown at once from the intent data, without waiting for the user record.
        initEmpListView(mFollowerList)

    }

    private fun initEmpListView(mList: ArrayList<ApiResponseModels.CrmFollowers>) {
        val rchRV = findViewById<RecyclerView>(R.id.rvFollowersList)
        rchRV.layoutManager = LinearLayoutManager(this)
        // The click callback gives a row position that is looked up in the same list the adapter
        // shows, so the follower confirmed is the one tapped.
        val rchAdapter = FollowersListAdapter(mList) { position -> confirmationPopup(mList[position]) }
        rchRV.adapter = rchAdapter

    }

    /**
     * The dialog can't be dismissed by back or an outside tap, and only OK goes on to deletion.
     */
    private fun confirmationPopup(mList: ApiResponseModels.CrmFollowers) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete the Follower?").setCancelable(false)
            .setPositiveButton("OK") { dialog, id ->
                dialog.dismiss()
                initDeleteAPi(mList)
            }
            .setNegativeButton("Cancel") { dialog, id ->
                dialog.cancel()
            }

        val alert = builder.create()
        alert.show()


    }

    /**
     * The shared follower lists in Utils are cleared before the picker opens, and onActivityResult
     * later rebuilds the followers from those lists.
     */
    fun clickAddFollowers(v: View) {

        Utils.clearFollowersData()
        val mIntent = Intent(this, EmployeeListActivity::class.java)
        mIntent.putExtra("type", "Followers")
        mIntent.putExtra("doer", "$empPartyACTBSr")
        mIntent.putExtra("mFollowerList", mFollowerList as Serializable)
        startActivityForResult(mIntent, 1100)


    }


    private fun initDeleteAPi(mList: ApiResponseModels.CrmFollowers) {

        // Removal depends on CrmFollowers equality over email, ERP ID and name. A null field
        // becomes the text "null" through the "" + prefix.
        val mCrmFollowers = ApiResponseModels.CrmFollowers("" + mList.followerEmail, "" + mList.followerErpID, "" + mList.followerName)
        mFollowerList.remove(mCrmFollowers)
        findViewById<RecyclerView>(R.id.rvFollowersList).adapter?.notifyDataSetChanged()
        // Slots without a follower are sent as "0"
        mF1 = "0"
        mF2 = "0"
        mF3 = "0"
        mF4 = "0"
        mF5 = "0"
        // Slots are filled until an index runs past the list, and the caught exception leaves the
        // rest at "0". With two followers, mF1 and mF2 get IDs and mF3 to mF5 stay "0". Followers
        // past the fifth are not sent.
        try {
            mF1 = "" + mFollowerList[0].followerErpID
            mF2 = "" + mFollowerList[1].followerErpID
            mF3 = "" + mFollowerList[2].followerErpID
            mF4 = "" + mFollowerList[3].followerErpID
            mF5 = "" + mFollowerList[4].followerErpID

        } catch (e: Exception) {

        }

        editFollowersApi()
    }

    private fun editFollowersApi() {

        // Waits for the stored user record, then sends login ID, task ID, the five slots, the
        // employee party, the parent ID and the token.
        mViewModelFilter.mUserDetailDB?.observe(this)
        {
            mViewModelFilter.initSendEditFollowers(
                it.user.loginID,
                mTaskId,
                mF1,
                mF2,
                mF3,
                mF4,
                mF5,
                it.user.empPartyACTBSr,
                it.user.parentID,
                Utils.getToken(it.token)
            )?.observe(this)
            { response ->
                AppLog.printLog(response)
                // The rows already show the changed list; on success it is set up again. If the
                // last follower was removed, the screen closes instead.
                if (!response.hasErrors) {

                    if (mFollowerList.size>0)
                        initEmpListView(mFollowerList)
                    else
                        finish()

                }
            }
        }
    }


    /**
     * Two view models come straight from AndroidViewModelFactory and two from the activity-scoped
     * provider, and each is given this activity through init.
     */
    private fun bindVM() {
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(WorkFlowViewModel::class.java)
        mUserDbVM.init(this)

        viewModel.init(this)

        mViewModelFilter = ViewModelProviders.of(this).get(
            DealFilterViewModel::class.java
        )
        mViewModelFilter.init(this)

        mViewModelDeal = ViewModelProviders.of(
            this
        ).get(OpenDealListViewModel::class.java)
        mViewModelDeal.init(this)
    }


    /**
     * Only result code 100 with non-null data is handled, and the request code is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null)
            if (resultCode == 100) {
                mFollowerList.clear()

                // The name list sets the count, and the email and employee ID lists are read at
                // the same indexes. An empty name list clears the followers and leaves every slot
                // "0".
                for (i in 0..Utils.mListFollowName.size - 1) {

                    mFollowerList.add(
                        ApiResponseModels.CrmFollowers(
                            "" + Utils.mListFollowEmailID[i],
                            "" + Utils.mListFollowEmpID[i],
                            "" + Utils.mListFollowName[i]
                        )
                    )

                }
                findViewById<RecyclerView>(R.id.rvFollowersList).adapter?.notifyDataSetChanged()
                // Slots without a follower are sent as "0"
                mF1 = "0"
                mF2 = "0"
                mF3 = "0"
                mF4 = "0"
                mF5 = "0"
                try {
                    mF1 = "" + mFollowerList[0].followerErpID
                    mF2 = "" + mFollowerList[1].followerErpID
                    mF3 = "" + mFollowerList[2].followerErpID
                    mF4 = "" + mFollowerList[3].followerErpID
                    mF5 = "" + mFollowerList[4].followerErpID

                } catch (e: Exception) {

                }
                editFollowersApi()

            }
    }


}
