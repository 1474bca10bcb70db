/*
 * Shows a paged list of workflow tasks for the tab type passed in the launching intent, fetched
 * through WorkFlowViewModel with the token and login ID that UserDetailViewModel supplies.
 * openCompanyTask is the single loading path: search typing, the open/closed switch, filter
 * results, returns from other screens and an "edit_task" EventBus event each set the page index
 * and call it. A result for page 1 builds a fresh adapter, and later pages are appended. A scroll
 * listener requests the next page when the last child's bottom meets the visible bottom. The
 * filter values live in fields filled from WorkflowFilterActivity's result and are sent with every
 * request.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.cyrivex.event.TransferEvent
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.WorkFLowAllTAskRespose
import com.weldetor.R
import com.weldetor.Room.WorkFLowList
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.switchToCancel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.workFlow.adapter.WorkFlowListNewAdapter
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_work_flow_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkFlowListingActivity : BaseActivity() {

    lateinit var viewModel: WorkFlowViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mAdapter: WorkFlowListNewAdapter
    /**
     * True means a successful response has arrived and another page may be requested. The scroll
     * listener clears it before asking for the next page, so repeated scroll events cannot start
     * overlapping page requests.
     */
    var isLoading: Boolean = false

    var mFromDate: String = ""
    var mToDate: String = ""

    var RightsStatus: String = ""
    var pageName: String = ""
    /**
     * One-based page number sent with each request; page 1 means "replace the list" when the
     * response arrives.
     */
    var mIndex: Int = 1
    var TaskTitle: String = ""
    /**
     * Page size sent to the server; the scroll listener compares the last page's size against 99
     * to decide whether more pages may exist.
     */
    var mItemLimit: Int = 100
    /**
     * Size of the last non-empty page received; an empty response leaves it unchanged.
     */
    var mItemSizeIndex: Int = 0
    var mData = kotlin.collections.ArrayList<WorkFLowList>()

    var mProjectId: String = ""
    var mProjectName: String = ""

    var mPriotiyId: String = ""
    var mPriotiyName: String = ""

    var mTaskStatusId: String = ""
    var mTaskStatusName: String = ""

    var mTaskSourceId: String = ""
    var mTaskSourceName: String = ""

    var mEmpNameId: String = ""
    var mEmpName: String = ""

    var mDoerEmpNameId: String = ""
    var mDoerEmpName: String = ""

    var mFromStartDate = ""
    var mEndStartDate = ""

    var mFromFollowupDate = ""
    var mToFollowUpDate = ""

    /**
     * "1" means open tasks and "2" closed tasks; both the initializer and the setter copy the
     * value into the shared switchToCancel from Utils, so code reading that global sees the
     * current mode.
     */
    var isSwitchToCancel = "1".also { switchToCancel = it }
        set(value) { field = value; switchToCancel = value }
    var mFromCreateDate: String = ""
    var mToCreateDate: String = ""

    var mFromReminderDate: String = ""
    var mToReminderDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_work_flow_list)
        bindVM()

        imgBack.setOnClickListener {
            finish()
        }

        imgSearchEmp.visibility = View.VISIBLE
        imgFilter.visibility = View.VISIBLE
        imgSearchTask.visibility = View.VISIBLE
        imgSearchEmp.setImageResource(R.drawable.ic_three_dots)
        // Throws if the launcher omits "tabType"; the value ("1" to "4") later picks the title
        // label.
        RightsStatus = intent.getStringExtra("tabType")!!
        txtPageTitle.text = "${RightsStatus}"

        // Overwrites the title just set, and stays until the first successful response replaces it
        // with the labelled record count.
        txtPageTitle.text = "Mobile CRM";
        txtPageSubTitle.visibility = View.VISIBLE
        pageName = "Open"
        txtPageSubTitle.text = pageName
        // Initial load of page 1 in open mode with the loader shown.
        openCompanyTask(true)
        // Registration here is paired with unregister in onDestroy so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this)
        rvWorkFlowList.getViewTreeObserver().addOnScrollChangedListener {
            // This looks at the last laid-out child. With no children getChildAt returns null, and
            // the listener returns without doing anything.
            val view: View =
                rvWorkFlowList.getChildAt(rvWorkFlowList.childCount - 1) ?: return@addOnScrollChangedListener

            // Zero when the last child's bottom sits exactly at the visible bottom, e.g. bottom
            // 1800, height 1600, scrollY 200 gives 1800 - 1800 = 0.
            val diff: Int =
                view.bottom - (rvWorkFlowList.height + rvWorkFlowList.scrollY)

            if (diff == 0) {
                // your pagination code
                AppLog.printLog("ItemSize", mItemSizeIndex)

                // With a limit of 100, a full page of 100 allows another request, while a short
                // page such as 40 is treated as the end of the list.
                if (mItemSizeIndex >= 99) {
                    if (isLoading) {
                        isLoading = false
                        // Moves to the next page; openCompanyTask then appends, because mIndex is
                        // no longer 1.
                        mIndex = mIndex + 1
                        openCompanyTask(false)
                    }
                }

            }
        }
        imgSearchTask.setOnClickListener {
            showKeyboard()
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, BaseActivity.fadeIn)
            edtSearchText.requestFocus()
            showKeyboard();
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every text change restarts at page 1 without the loader; an empty box clears the
                // title filter, otherwise the trimmed text is sent as TaskTitle.
                if (edtSearchText.text.toString().length == 0) {
                    TaskTitle = ""
                    mIndex = 1
                    openCompanyTask(false)
                } else {
                    mIndex = 1
                    TaskTitle = edtSearchText.text.toString().trim()
                    openCompanyTask(false)
                }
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

        imgSearchEmp.setOnClickListener {
            val context: Context? = this
            // The popup is anchored to the three-dot icon, which onCreate reuses as the overflow
            // menu button.
            val menu: PopupMenu = PopupMenu(context!!, imgSearchEmp)
            val menuInflater = menu.menuInflater

            // Super admins get a different menu resource; both resources must contain switchTask,
            // since the lookup below is force-unwrapped.
            if (Prefences.getIsSuperAdmin(context)!!)
                menuInflater.inflate(R.menu.notes_menu_workflow_add_project, menu.menu)
            else
                menuInflater.inflate(R.menu.notes_menu_workflow, menu.menu)

            var itemList: MenuItem? = null
            itemList = menu.menu.findItem(R.id.switchTask)
            // The label offers the opposite of the current mode, so open mode shows "Switch to
            // Closed tasks".
            if (isSwitchToCancel == "1") {
                itemList!!.title = "Switch to Closed tasks"
            } else {
                itemList!!.title = "Switch to Open tasks"
            }
            menu.setOnMenuItemClickListener { item1: MenuItem ->
                when (item1.itemId) {
                    R.id.create_project -> {
                        startActivityForResult(
                            Intent(this, AddWorkFlowProjectActivity::class.java),
                            106
                        )
                    }
                    // Starts the project picker; its result under code 103 chains into the
                    // add-task screen.
                    R.id.create_task -> {
                        startActivityForResult(
                            Intent(this, ProjectsListActivity::class.java),
                            103
                        )

                    }
                    R.id.switchTask -> {
                        if (isSwitchToCancel == "1") {
                            isSwitchToCancel = "2"
                            pageName = "Close"
                            txtPageSubTitle.text = pageName
                        } else {
                            isSwitchToCancel = "1"
                            pageName = "Open"
                            txtPageSubTitle.text = pageName
                        }
                        // Switching mode resets mIndex, so the reload starts from page 1.
                        mIndex = 1
                        openCompanyTask(true)
                    }

                }
                // Returning true marks the click as handled.
                true
            }
            menu.show()

        }
    }

    override fun onBackPressed() {
        // Back first closes an open search view through the same handler as its close button,
        // which also clears the text and so reloads the unfiltered list.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
            initActivityTransaction(BaseActivity.fadeInOut)

        }
    }

    /**
     * Hands the current tab type to the filter screen; the chosen filters come back under request
     * code 107.
     */
    fun clickOpenFilter(V: View) {

        val i: Intent = Intent(this, WorkflowFilterActivity::class.java)
        i.putExtra("tabType", RightsStatus);
        startActivityForResult(i, 107)
    }

    //call bind data
    private fun bindVM() {
        // AndroidViewModelFactory.create builds new instances directly rather than fetching them
        // from the activity's ViewModelStore.
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)


        viewModel =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(WorkFlowViewModel::class.java)


        // Both init calls must run before openCompanyTask, which dereferences
        // mUserDbVM.mUserDetailDB with !!.
        mUserDbVM.init(this)

        viewModel.init(this)
    }

    private fun openCompanyTask(showLoader: Boolean) {
        // Each time the stored user emits, its token and login ID are sent together with the mode,
        // page, limit, tab type, search text and every filter field, all as strings. The LiveData
        // that getCompanyTask returns is then observed for the task list.
        mUserDbVM.mUserDetailDB!!
            .observe(this, androidx.lifecycle.Observer { response: ResponsePassword ->
                viewModel.getCompanyTask(
                    response.token,
                    "${response.user.loginID}",
                    "${pageName}",
                    "$mIndex",
                    "$mItemLimit",
                    "$RightsStatus",
                    "$TaskTitle",
                    "$mPriotiyId",
                    "$mPriotiyName",
                    "$mTaskStatusId",
                    "$mTaskSourceId",
                    "$mTaskSourceName",
                    "$mEmpNameId",
                    "$mEmpName",
                    "$mFromStartDate",
                    "$mEndStartDate",
                    "$mFromFollowupDate",
                    "$mToFollowUpDate",
                        "$mFromCreateDate",
                        "$mToCreateDate",
                        "$mFromReminderDate","$mToReminderDate",
                        "$mDoerEmpNameId","$mDoerEmpName",
                        showLoader
                )?.observe(
                    this@WorkFlowListingActivity,
                    androidx.lifecycle.Observer { respose: WorkFLowAllTAskRespose ->
                        if (!respose.hasErrors) {
                            // Re-enables paging after any successful response, empty or not.
                            isLoading = true
                            if (respose.response.objLst != null && respose.response.objLst.size > 0) {
                                rvWorkFlowList.visibility = View.VISIBLE
                                txtEmptyView.visibility = View.GONE
                                mItemSizeIndex = respose.response.objLst.size
                                // Page 1 replaces the list with a new adapter; later pages go
                                // through addList so earlier rows stay.
                                if (mIndex == 1)
                                    setAdapter(
                                        respose.response.objLst
                                    )
                                else
                                    mAdapter.addList(
                                        respose.response.objLst
                                    )
                            } else {
                                // An empty later page leaves the existing rows; only an empty page
                                // 1 shows the empty message.
                                if (mIndex == 1) {

                                    rvWorkFlowList.visibility = View.GONE
                                    txtEmptyView.visibility = View.VISIBLE
                                    txtEmptyView.text = "No Task Found"
                                }
                            }
                            // The title combines the tab label with the server's total, e.g.
                            // RightsStatus "2" and totalRecords 37 give "Created By Me(37)"; any
                            // other RightsStatus leaves the title unchanged.
                            if (isSwitchToCancel == "1") {

                                if (RightsStatus == "1")
                                    txtPageTitle.text =
                                        "Assign To Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "2")
                                    txtPageTitle.text =
                                        "Created By Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "3")
                                    txtPageTitle.text =
                                        "Followed By Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "4")
                                    txtPageTitle.text =
                                        "Company  Task(${respose.response.totalRecords})"

                            } else {
                                if (RightsStatus == "1")
                                    txtPageTitle.text =
                                        "Assign To Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "2")
                                    txtPageTitle.text =
                                        "Created By Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "3")
                                    txtPageTitle.text =
                                        "Followed By Me(${respose.response.totalRecords})"
                                else if (RightsStatus == "4")
                                    txtPageTitle.text =
                                        "Company  Task(${respose.response.totalRecords})"

                            }

                        } else
                            showToast(respose.errors!!)
                    })
            })
    }

    private fun setAdapter(
        mData: java.util.ArrayList<WorkFLowAllTAskRespose.Response.ObjLst>
    ) {
        // A new layout manager and adapter are installed on every page-1 load, which resets the
        // list to its top.
        rvWorkFlowList.layoutManager = LinearLayoutManager(this)
        // The click callback receives a position and reads the task's id and taskID from the list
        // this adapter was built with.
        mAdapter = WorkFlowListNewAdapter(mData) { currentItem ->
            val i = Intent(this, WorkFlowDetailActivity::class.java)
            i.putExtra("taskId", "" + mData[currentItem].id)
            i.putExtra("taskId2", "" + mData[currentItem].taskID)
            i.putExtra("mType", "" + RightsStatus)
            // In closed mode ("2") the detail screen is told to strike through the task.
            if (isSwitchToCancel == "2")
                i.putExtra("isStrike", "true")
            else
                i.putExtra("isStrike", "false")

            // A result under 105 reloads the list.
            startActivityForResult(i, 105)

        }
        rvWorkFlowList.adapter = mAdapter
    }

    fun clickAddTask(v: View) {
        startActivityForResult(
            Intent(this, ProjectsListActivity::class.java),
            103
        )
    }


    /**
     * Results that arrive without an intent are ignored, so a screen that finishes without setting
     * data triggers no reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            when (requestCode) {

                103 -> {
                    // The picked project's id and name are forwarded to AddWorkFlowActivity, and
                    // its result under 104 reloads the list.
                    mProjectId = data.getStringExtra("id")!!
                    mProjectName = data.getStringExtra("name")!!
                    val i: Intent = Intent(this, AddWorkFlowActivity::class.java)
                    i.putExtra("mProjectId", mProjectId)
                    i.putExtra("mProjectName", mProjectName)
                    startActivityForResult(i, 104)
                }
                104 -> {
                    // Reload after adding a task; mIndex is left as it is here.
                    openCompanyTask(true)

                }

                // Every filter extra must be present in the result from WorkflowFilterActivity,
                // because a missing one throws. The reload starts again from page 1.
                107 -> {
                    mPriotiyId = data.getStringExtra("mPriotiyId")!!
                    mPriotiyName = data.getStringExtra("mPriotiyName")!!
                    mTaskStatusId = data.getStringExtra("mTaskStatusId")!!
                    mTaskStatusName = data.getStringExtra("mTaskStatusName")!!
                    mTaskSourceId = data.getStringExtra("mTaskSourceId")!!
                    mTaskSourceName = data.getStringExtra("mTaskSourceName")!!
                    mEmpNameId = data.getStringExtra("mEmpNameId")!!
                    mEmpName = data.getStringExtra("mEmpName")!!
                    mDoerEmpNameId = data.getStringExtra("mDoerEmpNameId")!!
                    mDoerEmpName = data.getStringExtra("mDoerEmpName")!!
                    mFromStartDate = data.getStringExtra("mFromStartDate")!!
                    mEndStartDate = data.getStringExtra("mEndStartDate")!!
                    mFromFollowupDate = data.getStringExtra("mFromFollowupDate")!!
                    mToFollowUpDate = data.getStringExtra("mToFollowUpDate")!!

                    mFromCreateDate = data.getStringExtra("mFromCreateDate")!!
                    mToCreateDate = data.getStringExtra("mToCreateDate")!!
                    mFromReminderDate = data.getStringExtra("mFromReminderDate")!!
                    mToReminderDate = data.getStringExtra("mToReminderDate")!!

                    mIndex = 1
                    openCompanyTask(true)
                }
                105 -> {
                    openCompanyTask(true)

                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the dialog and list can be touched directly. Every event
     * dismisses the dialog, but only "edit_task" reloads, and a null event throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TransferEvent?) {
        dismissDialog()
        if (event!!.data == "edit_task") {
            openCompanyTask(true)
        }
    }

}
