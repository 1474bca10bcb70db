/*
 * Shows a paged, searchable employee list from DealFilterViewModel and returns the user's choice
 * to the calling screen with result code 100. In "Doer" mode a tap returns one employee's id, name
 * and email at once. Other modes toggle employees in the shared Utils follower lists, and the send
 * icon returns with mType "Follower". Pages load when the scroll view reaches its bottom, and each
 * search edit restarts at page one.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldetor.Adapter.WorkFlowEmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CustomModelWithEmail
import com.weldetor.ApiClient.ApiResponseModels.EmployeeListResponse
import com.weldetor.R
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_simple_list.*

class EmployeeListActivity : BaseActivity() {

    lateinit var mViewModel: DealFilterViewModel
    var mEmployeeList = ArrayList<CustomModelWithEmail>()
    var mList = ArrayList<CustomModelWithEmail>()
    var mType = ""
    var mFollowerId = ""
    var mFollowerName = ""
    var mFollowerEmailId = ""
    var mDoer = ""
    var empId = ""
    val viewModelDB: WorkFlowDbViewModel by viewModels()
    lateinit var mEmployeeAdapter: WorkFlowEmployeeListAdapter
    // Row count of the last page received. Scrolling loads another page only when this is 99 or
    // more.
    var mItemSizeIndex = 0
    // Page size sent to the API, so a full page holds 100 rows.
    var mItemLimit = 100
    // One-based page number. Page 1 builds a new adapter and later pages are appended to it.
    var mIndex = 1
    // Set true when a response arrives and cleared when scrolling requests the next page, so one
    // scroll-driven request is pending at a time.
    var isLoading = false
    // Query of the current page-1 load, reused for every later page.
    private var mSearchStr = ""

    var mFollowerList = ArrayList<CrmFollowers>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

        // The caller must supply "type" and "doer", because !! throws on a missing extra.
        mType=intent.getStringExtra("type")!!
        mDoer=intent.getStringExtra("doer")!!

        // Preselected followers are copied into the Utils lists so the counter and the returned
        // selection include them.
        if (intent.hasExtra("mFollowerList")){
            mFollowerList = intent.getSerializableExtra("mFollowerList")!! as ArrayList<CrmFollowers>
            if (mFollowerList.size > 0){

                for (i in 0 until mFollowerList.size){
                    Utils.mListFollowEmailID.add(mFollowerList[i].followerEmail)
                    Utils.mListFollowEmpID.add(mFollowerList[i].followerErpID)
                    Utils.mListFollowName.add(mFollowerList[i].followerName)
                }
            }
        }

        initToolbar()

        initEmpApi("", true)

        // Load the next page once the list is scrolled to the bottom
        nstdScrollview.viewTreeObserver.addOnScrollChangedListener {
            // The last child's bottom equals the visible bottom at the end of the scroll, e.g.
            // bottom 2000, height 800, scrollY 1200 gives a diff of 0.
            val view: View = nstdScrollview.getChildAt(nstdScrollview.childCount - 1) as View
            val diff: Int = view.bottom - (nstdScrollview.height + nstdScrollview.getScrollY())
            if (diff == 0) {
                progressShow.visibility = View.VISIBLE
                AppLog.printLog("ItemSize", mItemSizeIndex)
                // A page with fewer than 99 rows is treated as the last page, so nothing more is
                // requested.
                if (mItemSizeIndex < 99) {

                } else {
                    if (isLoading) {
                        isLoading = false
                        mIndex++
                        initEmpApi(mSearchStr, false)
                    }
                }
            }
        }

        imgSyncData.setOnClickListener {
            val intent = Intent()
            intent.putExtra("mType", "Follower")

            // Follower data goes back through the Utils lists, not the intent. The caller tells
            // this result from a Doer pick by mType.
            setResult(100, intent)
            finish()
        }

        imgSyncData2.setOnClickListener {
            imgSyncData.performClick()
        }

    }

    private fun initToolbar() {

        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        txtPageTitle.text = "$mType List"

        // Kept hidden until a follower is toggled in the adapter callback.
        imgSyncData.visibility = View.GONE

        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit resets to page 1, so the results replace the list instead of being
                // appended.
                mIndex = 1
                initEmpApi(edtSearchText.text.toString(), false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }


    // The isLoading parameter is only passed on to initEmployeeList. The field is set separately
    // through this.isLoading.
    private fun initEmpApi(srch: String, isLoading: Boolean) {
        // Later pages ignore srch's role here and keep the query stored for page 1.
        if (mIndex == 1) mSearchStr = srch

        // Waits for the stored user record, which supplies the user ID, the party number and the
        // token for the request.
        mViewModel.mUserDetailDB?.observe(this, { password ->

            empId = password.user.empPartyACTBSr


            val data = mViewModel.initEmployeeList(
                    "" + mIndex, "" + mItemLimit, password.user.userID, "" + srch,
                    password.user.empPartyACTBSr, "", Utils.getToken(password.token), isLoading
            )

            data?.observe(
                    this,
                    { response ->
                        AppLog.printLog(response)

                        if (!response.hasErrors)
                        {
                            this.isLoading = true
                            progressShow.visibility = View.GONE

                            if (response.response.objLst != null && response.response.objLst.size > 0) {

                                rvEmpList.visibility = View.VISIBLE
                                txtEmptyView.visibility = View.GONE

                                mItemSizeIndex = response.response.objLst.size

                                if (mIndex == 1) {
                                    initEmpListView(response.response.objLst)
                                } else {
                                    mEmployeeAdapter.addList(response.response.objLst)
                                }
                            } else if (mIndex == 1) {
                                rvEmpList.visibility = View.GONE
                                txtEmptyView.visibility = View.VISIBLE
                            } else {
                                // An empty later page keeps the rows shown and ends the paging.
                                mItemSizeIndex = 0
                            }

                        }
                    })

        })

    }

    // Runs only for page 1 and creates a fresh adapter. The rows it receives are what the callback
    // indexes into.
    private fun initEmpListView(mList: java.util.ArrayList<EmployeeListResponse.Response.ObjLst>) {
        rvEmpList.layoutManager = LinearLayoutManager(this)

        if (mType == "Followers"){
            txtSubPageTitle.visibility = View.VISIBLE
            // The initial count uses the passed-in followers. After a toggle the count is taken
            // from Utils.mListFollowName.
            txtSubPageTitle.text = "Followers ${mFollowerList.size}/5"
            
        }

        // The callback receives the tapped row's position i and, for follower toggles, whether it
        // is now checked (b).
        mEmployeeAdapter = WorkFlowEmployeeListAdapter(mList, mType, mDoer,empId,mFollowerList) { i, b ->

            val intent = Intent()

            if (mType == "Doer") {
                intent.putExtra("id", mList[i].sr)
                intent.putExtra("name", mList[i].erpName)
                intent.putExtra("emailId", mList[i].partyEmailID)
                intent.putExtra("mType", "Doer")
                setResult(100, intent)
                finish()
            }
            else {

                // The three Utils lists run in parallel: email, employee number and name are added
                // or removed together by value.
                if (b) {
                    Utils.mListFollowEmailID.add(mList[i].partyEmailID)
                    Utils.mListFollowEmpID.add(mList[i].sr)
                    Utils.mListFollowName.add(mList[i].erpName)
                } else {
                    Utils.mListFollowEmailID.remove(mList[i].partyEmailID)
                    Utils.mListFollowEmpID.remove(mList[i].sr)
                    Utils.mListFollowName.remove(mList[i].erpName)
                }

                txtSubPageTitle.visibility = View.VISIBLE
                txtSubPageTitle.text = "Followers ${Utils.mListFollowName.size}/5"

                imgSyncData.setImageResource(R.drawable.ic_send)
                imgSyncData.visibility = View.VISIBLE
            }

        }
        rvEmpList.adapter = mEmployeeAdapter
    }

    override fun onBackPressed() {
        // Back first closes an open search view and only leaves the screen when none is shown.
        if (lytSearchView.visibility == View.VISIBLE) imgCloseSearchView.performClick()
        else super.onBackPressed()
    }
}
