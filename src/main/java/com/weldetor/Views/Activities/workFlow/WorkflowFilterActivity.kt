/*
 * Collects task-list filter choices on one screen and hands them back to the calling screen as an
 * activity result. onCreate fills a fixed task-status list, uses the "tabType" extra to limit the
 * screen to the creator or doer section, and observes the stored user detail to request task
 * sources and priorities. The employee list is requested only once the priority list has loaded.
 * Tapping a row in any list stores that row's id and name in a field, tab headers switch which
 * section is visible, and date pickers write into labels. applyFilters reads those fields and the
 * label texts into a result intent, and the clear action empties them.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.weldetor.Adapter.CheckBoxFiltersAdapter
import com.weldetor.Adapter.FilterStagesListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.PriorityListResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.SearchAccountNameResponse
import com.weldetor.ApiClient.ApiResponseModels.TaskSourceListResponse
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.Utils.Utils.changeTextView
import com.weldetor.Utils.Utils.changeVisibleGone
import com.weldetor.Utils.Utils.getDatePickerWithoutMax
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_workflow_filter.*
import java.util.ArrayList

/**
 * Acts as the ItemClick callback for the employee checkbox list, so creator and doer picks arrive
 * through onItemClick. All other lists report back through lambdas built in the init methods.
 */
class WorkflowFilterActivity : BaseActivity(), CheckBoxFiltersAdapter.ItemClick {
    lateinit var mViewModel: DealFilterViewModel
    lateinit var mDealStageAdapter: FilterStagesListAdapter
    lateinit var mObjDB: AsSqlLite
    /**
     * Holds the three fixed statuses added by getTaskStatus. It is also the list the status
     * adapter indexes into.
     */
    var mTaskStatusList: ArrayList<CustomModel> = ArrayList()
    var mPipelineList: ArrayList<CustomModel> = ArrayList()
    /**
     * Reused across reloads: getEmpName clears it before refilling, so a repeated response
     * replaces rows instead of appending them.
     */
    var mEmployeeList: ArrayList<CustomModel> = ArrayList()
    var mAccessRight: String = "3"
    var mAccessLevel: String = ""
    var array = ArrayList<String>()
    var mDealStageId: String = ""
    var mCustomerName: String = ""
    var mTaskStatusName: String = ""
    var mTaskStatusId: String = ""
    var dealTBType: String = ""
    var mTaskSourceId: String = ""
    var mTaskSourceName: String = ""
    var mPriotiyId: String = ""
    var mPriotiyName: String = ""
    var mEmpNameId: String = ""
    var mEmpName: String = ""
    var mDoerEmpNameId: String = ""
    var mDoerEmpName: String = ""
    var mPipelineIdIntent: String=""
    // "c" selects the creator filter, "d" the doer filter
    var filterType: String = "c"
    var RightsStatus:String = ""
    /**
     * Sets up the views and view model first, because the observers registered below use both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workflow_filter)
        mViewModel = ViewModelProviders.of(this)[DealFilterViewModel::class.java]
        mViewModel.init(this)
        mObjDB = AsSqlLite(this)
        // The launching intent must carry the "tabType" string, otherwise the non-null assertion
        // throws and the screen never opens.
        RightsStatus = intent.getStringExtra("tabType")!!
        initTaskStatusView(getTaskStatus())
        // "1" hides the doer header and locks picks to the creator fields, and "2" does the
        // reverse. Any other value keeps both headers and leaves filterType at its default "c".
        if (RightsStatus == "1"){
            textView2.visibility = View.GONE
            filterType = "c"
        }else if (RightsStatus == "2"){
            textView1.visibility = View.GONE
            filterType = "d"
        }

        // Each value emitted by the stored user detail starts a new task-source request with that
        // user's login, user, parent ids and token.
        mViewModel.mUserDetailDB?.observe(this,androidx.lifecycle.Observer<ResponsePassword> {
            val apiTaskSource = mViewModel.initTaskSourceList(it.user.loginID,"",it.user.userID,it.user.parentID, Utils.getToken(it.token))
            apiTaskSource?.observe(this,androidx.lifecycle.Observer <TaskSourceListResponse>{response ->
                if (!response.hasErrors!!){
                    // A null or empty source list builds no adapter, so the source section stays
                    // empty rather than showing stale rows.
                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        var mLeadSourceList = ArrayList<CustomModel>()
                        for (lst in response.response.objLst) {
                            // The numeric source id is turned into a string by prefixing it with
                            // an empty string, because CustomModel carries ids as text.
                            mLeadSourceList.add(CustomModel(lst.sourceName, ""+lst.sourceID, false))
                        }
                        initDealStageListView(mLeadSourceList)
                    }
                } else {
                    showToast(response.errors)
                }
            })

        })
        // A second observer on the same user detail requests priorities. Each emission therefore
        // starts both requests independently.
        mViewModel.mUserDetailDB?.observe(this,androidx.lifecycle.Observer<ResponsePassword> {
            val apiPriority = mViewModel.initPriorityList(it.user.loginID,"",it.user.userID,it.user.parentID, Utils.getToken(it.token),false)
            apiPriority?.observe(this,androidx.lifecycle.Observer <PriorityListResponse>{response ->
                if (!response.hasErrors!!){
                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        var mLeadSourceList = ArrayList<CustomModel>()
                        for (lst in response.response.objLst) {
                            mLeadSourceList.add(CustomModel(lst.priorityName, ""+lst.priorityID, false))
                        }
                        initPriorityListView(mLeadSourceList)
                        // Chained after a successful, non-empty priority load. If priorities fail
                        // or come back empty, the employee list is never requested.
                        getEmpName()
                    }
                } else {
                    // Unlike the source branch, errors is asserted non-null before it is shown.
                    showToast(response.errors!!)
                }
            })

        })


        imgBack.setOnClickListener {
            this.finish()
        }
        txtPageTitle.text = "Filters"

        // This resets every date label, status, priority, source, creator and doer selection. The
        // checked rows keep their current state.
        val mDateLabels = listOf(txtFromDueDate, txtToDueDate, txtFromStartDate, txtEndStartDate, txtFromFollowupDate, txtToFollowUpDate)
        // Captured once in onCreate, before any picker runs, so the clear action restores the
        // labels' initial layout text. A date picked later does not change this snapshot.
        val mDateLabelTexts = mDateLabels.map { it.text.toString() }
        txtClearFilters.setOnClickListener {
            // The create-date labels get fixed placeholder strings instead of snapshot text. These
            // strings are what applyFilters sends for them after a clear.
            txtFromCreateDate.text = "Select from create date"
            txtToCreateDate.text = "Select to create date"
            mTaskStatusId = ""
            mTaskStatusName = ""
            mPriotiyId = ""
            mPriotiyName=""
            mTaskSourceId = ""
            mTaskSourceName = ""
            mEmpNameId = ""
            mEmpName=""
            mDoerEmpNameId = ""
            mDoerEmpName = ""
            mDateLabels.forEachIndexed { i, label -> label.text = mDateLabelTexts[i] }
        }

    }
    private fun getEmpName() {
        // Registers one more observer on the user detail each time it runs. Every emission then
        // reloads the employee list.
        mViewModel.mUserDetailDB?.observe(this, androidx.lifecycle.Observer<ResponsePassword> {
            val apiData = mViewModel.getSearchAccountName(it.token, "1", "1000", it.user.userID, "1", "", true)
            apiData?.observe(this, androidx.lifecycle.Observer<SearchAccountNameResponse> { response ->
                AppLog.printLog("Response", Gson().toJson(response))
                if (!response.hasErrors!!) {
                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        mEmployeeList.clear()
                        // Each employee row shows erpName and uses sr, turned into a string, as
                        // its id. For example, sr 42 becomes "42".
                        for (i in 0 until response.response.objLst.size) {
                            mEmployeeList.add(CustomModel(response.response.objLst[i].erpName, "" + response.response.objLst[i].sr, false))
                        }
                        initEmpListView(mEmployeeList)
                    }
                }
            })
        })
    }
    /**
     * Appends to the field and returns that same list. Calling it a second time would add the
     * three statuses again.
     */
    private fun getTaskStatus(): ArrayList<CustomModel> {
        mTaskStatusList.add(CustomModel("Open", "Open", false))
        mTaskStatusList.add(CustomModel("Re Open", "ReOpen", false))
        mTaskStatusList.add(CustomModel("In Progress", "InProgress", false))
        return mTaskStatusList
    }
    private fun initEmpListView(mList: ArrayList<CustomModel>) {
        rvListCreator.layoutManager = LinearLayoutManager(this)
        // The adapter receives filterType as it stands when the employee list loads. onItemClick,
        // however, checks the current field value at tap time.
        val empAdapter = CheckBoxFiltersAdapter(mList,filterType)
        empAdapter.setViewCallback(this)
        rvListCreator.adapter = empAdapter
    }
    private fun initTaskStatusView(mList: ArrayList<CustomModel>) {
        rvListTaskStatus.layoutManager = LinearLayoutManager(this)
        // This local adapter shadows the mDealStageAdapter field, so the status list never
        // replaces the field's value.
        var mDealStageAdapter = FilterStagesListAdapter(mList) { position ->
            mTaskStatusId = mList[position].itemId
            mTaskStatusName = mList[position].mItemName
        }
        rvListTaskStatus.adapter = mDealStageAdapter
    }
    private fun initDealStageListView(mList: ArrayList<CustomModel>) {
        rvListTaskSouce.layoutManager = LinearLayoutManager(this)
        // Source and priority both assign the shared mDealStageAdapter field. After both have
        // loaded, it holds whichever adapter was built last.
        mDealStageAdapter = FilterStagesListAdapter(mList) { position ->
            mTaskSourceId = mList[position].itemId
            mTaskSourceName = mList[position].mItemName
        }
        rvListTaskSouce.adapter = mDealStageAdapter
    }
    private fun initPriorityListView(mList: ArrayList<CustomModel>) {
        rvListPriority.layoutManager = LinearLayoutManager(this)
        // The callback looks up position in the list captured here. The adapter is expected to
        // report positions from this same list.
        mDealStageAdapter = FilterStagesListAdapter(mList) { position ->
            mPriotiyId = mList[position].itemId
            mPriotiyName = mList[position].mItemName
        }
        rvListPriority.adapter = mDealStageAdapter
    }
    /** Onclick */

    fun clickSelectCreator(view: View) {
        // Switching to the creator tab routes later employee taps into mEmpNameId and mEmpName.
        // The doer tab shares the same rvListCreator list but routes taps to the doer fields.
        filterType = "c"
        // Each tab handler passes its own header first and the remaining headers after it. The
        // section-view call below follows the same ordering.
        changeTextView(this,textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(rvListCreator,rvListFollowup,lytCreateDate,lytClosureDate,rvListTaskStatus,rvListEmployee,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickSelectDoer(view: View) {
        // Only filterType and the order of headers differ from clickSelectCreator. The visible
        // list is the same rvListCreator.
        filterType = "d"
        changeTextView(this,textView2,textView1,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(rvListCreator,rvListFollowup,lytCreateDate,lytClosureDate,rvListTaskStatus,rvListEmployee,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickMobile(view: View) {

    }
    fun clickFollowup(view: View) {
        // Follow-up shows lytFollowUpDate, which holds the two follow-up date labels.
        changeTextView(this,textView8,textView9,textView10,textView6,textView5,textView4,textView3,textView2,textView1,textView7,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(lytFollowUpDate,rvListTaskSouce,lytCreateDate,lytClosureDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickSelectTaskStatus(view: View) {
        changeTextView(this,textView3,textView2,textView1,textView4,textView5,textView6,textView7,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        // Task status is the only section that makes edtLeadSourceName visible. Every other
        // handler hides it.
        edtLeadSourceName.visibility = View.VISIBLE
        changeVisibleGone(rvListTaskStatus,rvListEmployee,rvListFollowup,rvListCreator,lytCreateDate,lytClosureDate,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickSelectEmployee(view: View) {
        changeTextView(this,textView4,textView3,textView2,textView1,textView5,textView6,textView7,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        // The employee section is the only one that shows edtEmpName. onBackPressed clears that
        // field before it lets the screen close.
        edtEmpName.visibility = View.VISIBLE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytCreateDate,lytClosureDate,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickFromCreateDate(view: View) {
        changeTextView(this,textView5,textView4,textView3,textView2,textView1,textView6,textView7,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(lytCreateDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytClosureDate,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickToCreateDate(view: View) {

    }
    fun clickDueDate(view: View) {
        // The due-date tab opens lytReminderDate. Its labels are sent back under the reminder
        // keys.
        changeTextView(this,textView51,textView5,textView4,textView3,textView2,textView1,textView6,textView7,textView8,textView9,textView10,textView11,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(lytReminderDate,lytCreateDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytClosureDate,rvListTaskSouce,lytFollowUpDate,lytEmailId,rvListPriority,rvListPriority)

    }
    fun clickStartDate(view: View) {
        // The start-date tab opens lytClosureDate, whose labels are txtFromStartDate and
        // txtEndStartDate.
        changeTextView(this,textView7,textView5,textView4,textView3,textView2,textView1,textView6,textView8,textView9,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(lytClosureDate,lytCreateDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickTaskSource(view: View) {
        changeTextView(this,textView9,textView8,textView6,textView5,textView4,textView3,textView2,textView1,textView7,textView10,textView11,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(rvListTaskSouce,lytCreateDate,lytClosureDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytFollowUpDate,lytEmailId,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickEmail(view: View) {
        changeTextView(this,textView11,textView9,textView8,textView6,textView5,textView4,textView3,textView2,textView1,textView7,textView10,textView51,textView12,textView12)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(lytEmailId,rvListTaskSouce,lytCreateDate,lytClosureDate,rvListEmployee,rvListTaskStatus,rvListFollowup,rvListCreator,lytFollowUpDate,lytReminderDate,rvListPriority,rvListPriority)

    }
    fun clickPriority(view: View) {
        // Priority passes textView11 in the trailing slots and rvListCreator as the repeated last
        // view, where the other handlers use textView12 and rvListPriority.
        changeTextView(this,textView12,textView9,textView8,textView6,textView5,textView4,textView3,textView2,textView1,textView7,textView10,textView51,textView11,textView11)
        edtEmpName.visibility = View.GONE
        edtLeadSourceName.visibility = View.GONE
        changeVisibleGone(rvListPriority,rvListFollowup,lytCreateDate,lytClosureDate,rvListTaskStatus,rvListEmployee,rvListTaskSouce,lytFollowUpDate,lytEmailId,lytReminderDate,rvListCreator,rvListCreator)

    }
    /** Date Pickers*/

    fun calFromCreateDate(view: View) {
        // Each picker targets one label, and applyFilters later reads that label's text. A picker
        // pointed at the wrong label would send its date under another key.
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtFromCreateDate)
    }
    fun calToCreateDate(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtToCreateDate)
    }

    fun calFromReminderDate(view: View) {
        // The due-date labels feed the "mFromReminderDate" and "mToReminderDate" extras in
        // applyFilters.
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtFromDueDate)
    }
    fun calToReminderDate(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtToDueDate)
    }
    fun calStartDateRange(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtFromStartDate)
    }
    fun calStartDateRange2(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtEndStartDate)
    }

    fun calFromFollowupDate(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtFromFollowupDate)
    }
    fun calToFollowupDate(view: View) {
        getDatePickerWithoutMax(this, "dd-MM-yyyy", "dd-MMM-yyyy",txtToFollowUpDate)
    }
    /** Action */
    fun cancelFilter(view: View) {
        // Finishes without calling setResult, so the caller receives no filter data.
        this.finish()
    }

    fun applyFilters(view: View) {
        // Every selection goes out as a string extra. Unpicked selections are sent as "", not left
        // out.
        var intent = Intent()
        intent.putExtra("mTaskStatusId", mTaskStatusId)
        intent.putExtra("mTaskStatusName", mTaskStatusName)
        intent.putExtra("mPipelineId", mPipelineIdIntent)
        intent.putExtra("mTaskSourceId", mTaskSourceId)
        intent.putExtra("mTaskSourceName", mTaskSourceName)
        intent.putExtra("mPriotiyId", mPriotiyId)
        intent.putExtra("mPriotiyName", mPriotiyName)
        intent.putExtra("mEmpNameId", mEmpNameId)
        intent.putExtra("mEmpName", mEmpName)
        intent.putExtra("mDoerEmpNameId", mDoerEmpNameId)
        intent.putExtra("mDoerEmpName", mDoerEmpName)
        // Date extras are the raw label text. For example, after a clear, mFromCreateDate is
        // "Select from create date", so the caller must tell placeholders apart from real dates.
        intent.putExtra("mFromCreateDate",txtFromCreateDate.text.toString())
        intent.putExtra("mToCreateDate",txtToCreateDate.text.toString())
        intent.putExtra("mFromReminderDate",txtFromDueDate.text.toString())
        intent.putExtra("mToReminderDate",txtToDueDate.text.toString())
        intent.putExtra("mFromStartDate",txtFromStartDate.text.toString())
        intent.putExtra("mEndStartDate",txtEndStartDate.text.toString())
        intent.putExtra("mFromFollowupDate",txtFromFollowupDate.text.toString())
        intent.putExtra("mToFollowUpDate",txtToFollowUpDate.text.toString())
        // The caller is expected to check for result code 107 to recognise applied filters.
        setResult(107, intent)
        this.finish()
    }
    override fun onBackPressed() {
        // With text in the employee search field, the first Back press hides the keyboard and
        // empties the field. Only a Back press with the field blank closes the screen.
        if (!edtEmpName.text.toString().isBlank()){
            hideKeyboard()
            edtEmpName.setText("")
        }else {
            super.onBackPressed()
        }
    }

    /**
     * mType is not used. Routing depends only on the current filterType, which the shown code sets
     * to "c" or "d" alone, so each tap fills either the creator pair or the doer pair.
     */
    override fun onItemClick(id: String, name: String, mType: String) {
        if (filterType == "c"){
            mEmpNameId = id
            mEmpName = name
        }else if (filterType == "d"){
            mDoerEmpNameId = id
            mDoerEmpName = name
        }
    }


}
