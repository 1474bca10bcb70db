/*
 * Lets the user choose followers for a task from a paged, searchable employee list and sends the
 * choice to the server. Follower IDs and names arrive by intent and are merged into the shared
 * Utils lists when page 1 is built; the adapter's checkbox callback then edits those lists.
 * Scrolling to the bottom after a full page asks for the next page. The send button copies the
 * shared IDs into mF1..mF5 and posts them. Both the list and the send call first wait for the
 * stored user record in mUserDetailDB.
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
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.WorkFlowEmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_simple_list.*

import java.util.ArrayList

class WorkFlowEditFollowersActivity : BaseActivity() {
    lateinit var mEmployeeAdapter: WorkFlowEmployeeListAdapter
    var mEmployeeList: ArrayList<ApiResponseModels.CustomModelWithEmail> = ArrayList()
    lateinit var mViewModel: DealFilterViewModel
    var mList: ArrayList<ApiResponseModels.CustomModelWithEmail> = ArrayList()
    /**
     * Set true when a page arrives without errors and cleared when the scroll listener starts the
     * next page, so scrolling keeps at most one page request pending.
     */
    var isLoading = false
    /**
     * Size of the last non-empty page, which the scroll listener compares with 99 to tell a full
     * page of mItemLimit items from the final short page.
     */
    var mItemSizeIndex = 0
    var mFollowerList = ArrayList<String>()
    var mFollowerListID = ArrayList<String>()
    /**
     * The five follower slots sent to the server; a slot with no chosen follower keeps its earlier
     * value, "0" at first.
     */
    var mF1 = "0"
    var mF2 = "0"
    var mF3 = "0"
    var mF4 = "0"
    var mF5 = "0"
    var mTaskId = ""
    var mDoer = ""
    var empId = ""
    val viewModelDB : WorkFlowDbViewModel by viewModels()
    /**
     * Page size and 1-based page number passed to initEmployeeList; mIndex is reset to 1 by a new
     * search and raised by scrolling.
     */
    var mItemLimit = 100
    var mIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

        // These four extras are required; a missing one makes the !! throw and the screen fails to
        // open.
        mFollowerList = intent.getStringArrayListExtra("mFollowerList")!!
        mFollowerListID = intent.getStringArrayListExtra("mFollowerListID")!!
        mTaskId = intent.getStringExtra("mTaskId")!!
        mDoer = intent.getStringExtra("doer")!!
        // The shared lists are cleared so the count and the sent slots start from the incoming
        // followers only.
        Utils.mListFollowEmailID.clear()
        Utils.mListFollowName.clear()


        txtSubPageTitle.text = "Followers "+mFollowerListID.size+"/5"
        initToolbar()
        initEmpApi("",true)
        rvEmpList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The last attached child is the bottom visible row; diff is 0 when its bottom
                // edge meets the list's bottom edge.
                val view = rvEmpList.getChildAt(rvEmpList.childCount - 1) as View
                val diff = view.bottom - (rvEmpList.height + rvEmpList.scrollY)
                // Load the next page once the last item is reached and the previous page was full
                if (diff == 0 && mItemSizeIndex >= 99) {
                    if (isLoading) {
                        isLoading = false
                        mIndex++
                        progressShow.visibility = View.VISIBLE
                        initEmpApi("",false)
                    }
                }
            }
        })
        imgSyncData.setOnClickListener {
            try{
                // Copying stops at the first missing index, because the exception skips the rest.
                // For example, with two chosen IDs, mF1 and mF2 are set, index 2 throws, and
                // mF3..mF5 stay as they were.
                mF1 = Utils.mListFollowEmailID[0]+""
                mF2 = Utils.mListFollowEmailID[1]+""
                mF3 = Utils.mListFollowEmailID[2]+""
                mF4 = Utils.mListFollowEmailID[3]+""
                mF5 = Utils.mListFollowEmailID[4]+""
            }catch (e : Exception){

            }
            hitFollowersApi()
        }
        imgSyncData2.setOnClickListener {
            // The second icon runs the same copy-and-send handler.
            imgSyncData.performClick()
        }
    }

    private fun hitFollowersApi() {
        // Login ID, party, parent ID and token all come from the stored user record.
        mViewModel.mUserDetailDB?.observe(this, {
            mViewModel.initSendEditFollowers(it.user.loginID,mTaskId,mF1,mF2,mF3,mF4,mF5,it.user.empPartyACTBSr,it.user.parentID,Utils.getToken(it.token))
                ?.observe(this, { response ->
                    AppLog.printLog(response)
                    if (!response.hasErrors) {
                        // The screen returns result 101 and closes only when the server reports no
                        // errors; otherwise it stays open.
                        setResult(101, Intent())
                        finish()
                    }
                })
        })
    }
    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        txtPageTitle.text = "Edit Follower List"
        // The send icon stays hidden until the first checkbox change shows it.
        imgSyncData.visibility = View.GONE
        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            showKeyboard()
            // The search bar and the main view are shown one at a time; closing search restores
            // the main view.
            lytMainView.visibility = View.GONE
        }
        imgCloseSearchView.setOnClickListener {

            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
        }
        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke asks for page 1 with the search text, with no
                // progress bar.
                mIndex = 1
                initEmpApi(edtSearchText.text.toString(),false)

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }


    override fun onResume() {
        super.onResume()
    }

    private fun getAllEmpData() {


    }

    /**
     * Loads page mIndex, filtered by searchText, from the server. Page 1 builds a fresh adapter
     * and later pages append to it. An empty or null page hides the list and shows the empty view.
     */
    private fun initEmpApi(searchText : String, isShowProgressBar : Boolean) {
        // Earlier observers on mUserDetailDB are removed before a new one is attached on every
        // call, including each search keystroke and page load.
        mViewModel.mUserDetailDB?.removeObservers(this)
        // The employee request uses the user and party IDs from the stored record; the party ID is
        // also kept in empId for the adapter.
        mViewModel.mUserDetailDB?.observe(this, {
           empId = it.user.empPartyACTBSr
            mViewModel.initEmployeeList(
                (mIndex).toString(),
                mItemLimit.toString(),
                it.user.userID!!,searchText,
                it.user.empPartyACTBSr!!,"", Utils.getToken(it.token), isShowProgressBar)
                ?.observe(this, { response ->
                    AppLog.printLog(response)
                    if (!response.hasErrors){
                        isLoading = true
                        progressShow.visibility = View.GONE
                        // An empty page leaves mItemSizeIndex at its previous value.
                        if (response.response.objLst != null && response.response.objLst!!.size > 0) {
                            rvEmpList.visibility = View.VISIBLE
                            txtEmptyView.visibility = View.GONE
                            mItemSizeIndex = response.response.objLst!!.size
                            // Page 1 comes from the first load or from a new search, so it
                            // replaces the list rather than appending to it.
                            if (mIndex == 1) {
                                initEmpListView(response.response.objLst!!)
                            } else {
                                mEmployeeAdapter.addList(response.response.objLst!!)
                            }
                        } else {
                            rvEmpList.visibility = View.GONE
                            txtEmptyView.visibility = View.VISIBLE
                        }
                    }
                })
        })
    }

    /**
     * Each call builds a new adapter over this page's items, with the doer and the current user's
     * party ID passed through.
     */
    private fun initEmpListView(mList: ArrayList<ApiResponseModels.EmployeeListResponse.Response.ObjLst>) {
        rvEmpList.layoutManager = LinearLayoutManager(this)
        txtSubPageTitle.visibility = View.VISIBLE
        // The incoming follower IDs and names are added to the shared lists when page 1 is built,
        // skipping IDs already present.
        if(mFollowerListID.size > 0){
            for((i, item) in mFollowerListID.withIndex()){
                if (!Utils.mListFollowEmailID.contains(item)) {
                    Utils.mListFollowEmailID.add(item)
                    // Names are matched to IDs by index, and a missing name is stored as "" so
                    // both lists keep the same length.
                    Utils.mListFollowName.add(mFollowerList.getOrElse(i) { "" })
                }
            }
        }
        // The callback gets a row position in mList. Checking a row adds its sr and erpName, and
        // unchecking removes them by value. After each change the title count is refreshed and the
        // send icon is shown.
        mEmployeeAdapter = WorkFlowEmployeeListAdapter(mList, "Followers",mDoer,empId,null, { position, isChecked ->
            if (isChecked) {
                // With an empty list this adds directly; the else branch does the same add after a
                // duplicate check.
                if (Utils.mListFollowEmailID.size == 0) {
                    Utils.mListFollowEmailID.add(mList[position].sr)
                    Utils.mListFollowName.add(mList[position].erpName)
                } else {
                    try {
                        // The new sr is added only when it is not already in the list.
                        if (!Utils.mListFollowEmailID.contains(mList[position].sr)) {
                            Utils.mListFollowEmailID.add(mList[position].sr)
                            Utils.mListFollowName.add(mList[position].erpName)
                        }
                    }catch (e : Exception){}
                }
            } else {
                // A name is removed by value, so when two employees share an erpName, the first
                // matching entry is removed.
                Utils.mListFollowEmailID.remove(mList[position].sr)
                Utils.mListFollowName.remove(mList[position].erpName)
            }
            txtSubPageTitle.visibility = View.VISIBLE
            txtSubPageTitle.text = "Followers " + Utils.mListFollowEmailID.size+"/5"
            imgSyncData.setImageResource(R.drawable.ic_send)
            imgSyncData.visibility = View.VISIBLE
        })
        rvEmpList.adapter = mEmployeeAdapter
    }

    override fun onBackPressed() {
        // While search is open, Back closes the search instead of leaving the screen.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }
}
