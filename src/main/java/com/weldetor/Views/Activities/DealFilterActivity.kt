/*
 * Runs a filter screen for deals. It reads the current filter values from the launching intent and
 * loads pipelines, follow-up reasons, stages, priorities, projects and employees through three
 * view models, then returns the chosen values to the caller. Loading starts from several observers
 * on mViewModel.mUserDetailDB, and each emission fires network calls whose LiveData results build
 * RecyclerView lists; some responses chain further calls (pipelines then follow-up reasons, stages
 * or priorities then employees). Adapter callbacks write the picked ids and names into string
 * fields, the click handlers switch which panel is visible, and applyFilters copies the fields and
 * text inputs into a result intent with code 104.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetor.Adapter.CheckBoxFiltersAdapter
import com.weldetor.Adapter.FilterStagesListAdapter
import com.weldetor.Adapter.MultiCheckBoxFiltersAdapter
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.CustomModelFour
import com.weldetor.ApiClient.ApiResponseModels.OpenDealGraphListResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.util.ArrayList

/**
 * Implements both adapter callbacks: MultiCheckBoxFiltersAdapter reports lead source check changes
 * to onClick, and CheckBoxFiltersAdapter reports single picks to onItemClick along with the type
 * tag that adapter was built with.
 */
class DealFilterActivity : BaseActivity(), MultiCheckBoxFiltersAdapter.MultiCheckbox,
    CheckBoxFiltersAdapter.ItemClick {
    /**
     * mViewModel supplies the user detail LiveData that every loader here observes, plus the stage
     * request. mViewModelAdMerch serves pipelines, priorities and employees, and mViewModelAddLead
     * serves lead sources and follow-up reasons.
     */
    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelAdMerch: AddMerchantViewModel
    lateinit var mViewModelAddLead: AddDealViewModel
    /**
     * Local database that getAccessRights reads module and page rights from; it is opened in
     * onCreate before getAccessRights is called.
     */
    lateinit var mObjDB: AsSqlLite
    /**
     * mEmployeeAdapter, mprojectAdapter and mDealStageAdapter are assigned only when their
     * response holds at least one entry, while mLeadSourceAdapterChekBox is built on every
     * user-detail emission. The search watchers and onBackPressed call these lateinit adapters
     * directly, so those paths need the matching list to have loaded first.
     */
    lateinit var mEmployeeAdapter: CheckBoxFiltersAdapter
    lateinit var mprojectAdapter: CheckBoxFiltersAdapter
    lateinit var mDealStageAdapter: FilterStagesListAdapter
    lateinit var mLeadSourceAdapterChekBox: MultiCheckBoxFiltersAdapter
    /**
     * Lead sources handed over by the caller under "mLeadSourceList"; they are shown as they are
     * and are not fetched here.
     */
    var mLeadSourceList = ArrayList<OpenDealGraphListResponse.Response.Objstg>()
    var mPipelineList = ArrayList<CustomModel>()
    var mProjectList = ArrayList<CustomModel>()
    var mFollowupReasonList = ArrayList<CustomModel>()
    var mEmployeeList = ArrayList<CustomModel>()
    var mStageList = ArrayList<CustomModelFour>()
    /**
     * Rights level passed to getTeamEmpRights when employees load; it stays "3" unless
     * getAccessRights finds a matching rule.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    /**
     * Ids and names of the currently checked lead sources, kept in parallel and in click order;
     * onClick turns them into mLeadScourceId and mLeadScourceName.
     */
    var array = ArrayList<String>()
    var arrayNames = ArrayList<String>()
    /**
     * These fields are filled from the launching intent in onCreate; mDealStageId is later passed
     * to selectedPos to mark a starting row.
     */
    var mDealStageId = ""
    var mCustomerName = ""
    var mPartyAc = ""
    var mToCreateDate = ""
    var mFromCreateDate = ""
    var mFromClosureDate = ""
    var mToClosureDate = ""
    var mLeadSourceId = ""
    var mEmployeeId = ""
    var dealTBType = ""
    /**
     * Current picks per filter, set by onItemClick, onClick or the stage and priority row
     * callbacks, emptied by Clear filters and sent back by applyFilters.
     */
    var mFollowupId = ""
    var mFollowupName = ""
    var mPipelineId = ""
    var mPipelineName = ""
    var mLeadScourceId = ""
    var mLeadScourceName = ""
    var mStageId = ""
    var mStageName = ""
    var mPriotiyId = ""
    var mPriotiyName = ""
    var mEmpNameId = ""
    var mEmpName = ""
    /**
     * Starts as the caller's pipeline id and drives the stage and lead source requests; a pipeline
     * tap in onItemClick replaces it, and applyFilters returns it under "mPipelineId".
     */
    var mPipelineIdIntent = ""

    var mProjectId = ""
    var mProjectName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_filter)
        // Each extra is force-unwrapped, so the caller must supply every one of these keys with a
        // non-null string, or onCreate throws a NullPointerException.
        dealTBType = intent.getStringExtra("dealTBType")!!
        mDealStageId = intent.getStringExtra("mDealStageId")!!
        mCustomerName = intent.getStringExtra("mCustomerName")!!
        mPartyAc = intent.getStringExtra("mPartyAc")!!
        mToCreateDate = intent.getStringExtra("mToCreateDate")!!
        mFromCreateDate = intent.getStringExtra("mFromCreateDate")!!
        mFromClosureDate = intent.getStringExtra("mFromClosureDate")!!
        mToClosureDate = intent.getStringExtra("mToClosureDate")!!
        mLeadSourceId = intent.getStringExtra("mLeadSourceId")!!
        mEmployeeId = intent.getStringExtra("mEmployeeId")!!
        mPipelineIdIntent = intent.getStringExtra("mPipelineId")!!
        // Unchecked cast: the extra must be an ArrayList of Objstg, and a missing extra fails the
        // cast to this non-null type.
        mLeadSourceList =
            intent.getSerializableExtra("mLeadSourceList") as ArrayList<OpenDealGraphListResponse.Response.Objstg>

        // When dealTBType is "3", ignoring case, the label that opens the stage panel in
        // clickDealStage is hidden; any other value shows it.
        if (dealTBType.equals("3", true)) {
            findViewById<TextView>(R.id.textView9).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.textView9).visibility = View.VISIBLE
        }
        mStageList = ArrayList()

        // ViewModelProviders.of scopes this view model to the activity, so it survives
        // configuration changes; init then hands it the activity.
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this@DealFilterActivity)

        // Built straight from the factory rather than looked up through a ViewModelProvider, so
        // this instance is not retained and a new one is made on each onCreate.
        mViewModelAdMerch = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelAdMerch.init(this@DealFilterActivity)

        mViewModelAddLead = ViewModelProviders.of(this).get(AddDealViewModel::class.java)
        mViewModelAddLead.init(this@DealFilterActivity)

        // Must exist before getAccessRights runs, because that method's observer reads rights
        // through mObjDB.
        mObjDB = AsSqlLite(this)



        // Adds its own observer on the user detail LiveData ahead of the loaders below; the
        // mAccessRight it sets is read only later, inside initEmpApi, which runs from a stage or
        // priority response.
        getAccessRights()


        // Four separate observers sit on the same LiveData, so each emission of user details
        // reruns every loader. With a null mUserDetailDB the safe calls register nothing and no
        // list loads. This observer shows the intent's lead sources and fetches pipelines with the
        // loader flag true.
        mViewModel.mUserDetailDB?.observe(this@DealFilterActivity, {
            initLeadSourceListView(mLeadSourceList)
            getPipelineList(true,it)
        })

        // Stages are requested for the caller's pipeline id, not for a pipeline picked later on
        // this screen.
        mViewModel.mUserDetailDB?.observe(this@DealFilterActivity, { password ->
            mViewModel.initCrmStages(password.user.userID!!,
                Utils.getToken(password.token!!), "" + mPipelineIdIntent, false)
                ?.observe(this@DealFilterActivity, {
                    if (!it.hasErrors!!) {
                        // Each stage becomes CustomModel(name, id as a string, false); a missing
                        // or empty list leaves the stage panel without an adapter.
                        if (it.response!!.objStageLst != null && it.response!!.objStageLst.size > 0) {
                            var mStagesList = ArrayList<CustomModel>()
                            for (lst in it.response!!.objStageLst) {
                                mStagesList.add(
                                    CustomModel(lst.stageName!!, ""+lst.stageID!!,false)
                                )
                            }
                            initDealStageListView(mStagesList)
                        }
                    } else {
                        // A failed response shows its error text as a toast, and the employee call
                        // below still runs.
                        showToast(it.errors!!)
                    }
                    // Runs whether or not the stage call failed; the priority response makes the
                    // same call, so the employee list is requested and rebuilt once per response.
                    initEmpApi(password.user!!.userID!!, Utils.getToken(password.token!!))
                })
        })

        // Priorities use the same single-choice adapter as stages; a row tap stores mPriotiyId and
        // mPriotiyName.
        mViewModel.mUserDetailDB?.observe(this@DealFilterActivity, { password ->
            mViewModelAdMerch.getPriorityList(
                password.token!!, password.user.userID!!, password.user.loginID, "", password.user!!.parentID,
                false
            )?.observe(this@DealFilterActivity, {
                if (!it.hasErrors!!) {
                    // Each priority becomes CustomModel(priorityName, priorityID as a string,
                    // false); an empty response builds no priority adapter.
                    if (it.response!!.objLst != null && it.response!!.objLst.size > 0) {
                        var mPropiertyList = ArrayList<CustomModel>()
                        for (lst in it.response!!.objLst) {
                            mPropiertyList.add(
                                CustomModel(lst.priorityName!!, ""+lst.priorityID!!,false)
                            )
                        }
                        initPriorityListView(mPropiertyList)
                    }
                } else {
                    showToast(it.errors!!)
                }
                initEmpApi(password.user!!.userID!!, Utils.getToken(password.token!!))
            })
        })

        mViewModel.mUserDetailDB?.observe(this@DealFilterActivity, {
            mViewModelAddLead.initLeadSourceList(
                "1",
                "1000",
                it.user!!.userID!!,
                "",
                "" + mPipelineIdIntent,
                it.token!!,
                "1",
                false
            )
                ?.observe(this@DealFilterActivity, {
                    if (!it.hasErrors!!) {
                        // The lead source response fills the project list shown in
                        // rvListProjectName, with leadSource as the name and erpID as the id.
                        if (it.response!!.objLeadSourceLst != null && it.response!!.objLeadSourceLst.size > 0) {
                            // Cleared before refilling so that a repeated emission does not
                            // duplicate rows; an empty response skips this and keeps any earlier
                            // list and adapter.
                            mProjectList.clear()
                            for (i in 0 until it.response!!.objLeadSourceLst.size) {
                                mProjectList.add(
                                    CustomModel(
                                        it.response!!.objLeadSourceLst[i].leadSource!!,
                                        it.response!!.objLeadSourceLst[i].erpID!!.toString(),
                                        false
                                    )
                                )
                            }
                            initLeadProjectListView(mProjectList)
                        }
                    } else {
                        showToast(it.errors!!)
                    }
                })


        })


        // Closes without calling setResult, so the caller receives RESULT_CANCELED and no data.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Filters"
        // Resets the stored picks and the two create-date labels. applyFilters still sends the
        // label text, so after this it sends these placeholder strings as the create dates.
        findViewById<AppCompatTextView>(R.id.txtClearFilters).setOnClickListener {
            findViewById<TextView>(R.id.txtFromCreateDate).text = "Select from create date"
            findViewById<TextView>(R.id.txtToCreateDate).text = "Select to create date"
            mFollowupId = ""
            mFollowupName = ""
            mPipelineId = ""
            mPipelineName = ""
            mLeadScourceId = ""
            mLeadScourceName = ""
            mStageId = ""
            mStageName = ""
            mEmpNameId = ""
            mEmpName = ""
            mProjectId = ""
            mProjectName = ""
        }

        // Each edit filters the employee list by the trimmed text through the adapter's Filter;
        // initEmpListView must have assigned mEmployeeAdapter before any text change here.
        findViewById<AppCompatEditText>(R.id.edtEmpName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mEmployeeAdapter.filter.filter(findViewById<AppCompatEditText>(R.id.edtEmpName).text.toString().trim())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Filters the lead source rows by the trimmed query; mLeadSourceAdapterChekBox is built
        // from the first user-detail emission, which must come before typing.
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mLeadSourceAdapterChekBox.filter.filter(findViewById<AppCompatEditText>(R.id.edtLeadSourceName).text.toString().trim())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Filters the project rows by the trimmed query; mprojectAdapter exists only after a
        // non-empty lead source response.
        findViewById<AppCompatEditText>(R.id.edtProjectName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mprojectAdapter.filter.filter(findViewById<AppCompatEditText>(R.id.edtProjectName).text.toString().trim())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    /**
     * Fetches employees allowed under mAccessRight and rebuilds the employee list, with empName as
     * the name and erpID as the id. Error responses and empty lists change nothing and show no
     * toast, so any earlier list stays in place.
     */
    private fun initEmpApi(mUserId: String, mToken: String) {
        mViewModelAdMerch.getTeamEmpRights(
            mToken,
            mUserId,
            mAccessRight,
            false
        )
            ?.observe(this@DealFilterActivity, {
                // The whole response is logged as JSON before it is checked.
                AppLog.printLog("Response", Gson().toJson(it))
                if (!it.hasErrors!!) {
                    if (it.response!!.objLst != null && it.response!!.objLst.size > 0) {
                        // Cleared first because this runs once after the stage response and once
                        // after the priority response.
                        mEmployeeList.clear()
                        for (i in 0 until it.response!!.objLst.size) {
                            mEmployeeList.add(
                                CustomModel(
                                    it.response!!.objLst[i].empName!!,
                                    "" + it.response!!.objLst[i].erpID!!,
                                    false
                                )
                            )
                        }
                        initEmpListView(mEmployeeList)
                    }
                }
            })
    }


    /**
     * Loads pipelines, then requests follow-up reasons from inside the pipeline callback, so the
     * reason request always waits for the pipeline response, even a failed one. A false
     * mShowLoader makes progressShow visible before the call; the call in onCreate passes true.
     */
    private fun getPipelineList(mShowLoader:Boolean,mUserDb: ResponsePassword) {
        if (!mShowLoader) {
            findViewById<ProgressBar>(R.id.progressShow).visibility = View.VISIBLE
        }
        mViewModelAdMerch.getPipeline(
            mUserDb.token!!,
            mUserDb.user.userID!!,
            "",
            mUserDb.user.empPartyACTBSr!!,
            mShowLoader
        )
            ?.observe(this@DealFilterActivity, {
                AppLog.printLog("Response",Gson().toJson(it))
                if (!it.hasErrors!!) {
                    // Each pipeline becomes CustomModel(pipeLineName, erpID, false), both turned
                    // into strings by the "" + prefix.
                    if (it.response!!.objPipeLineLst != null && it.response!!.objPipeLineLst.size > 0) {
                        mPipelineList.clear()
                        for (i in 0 until it.response!!.objPipeLineLst.size) {
                            mPipelineList.add(
                                CustomModel(
                                    "" + it.response!!.objPipeLineLst[i].pipeLineName!!,
                                    "" + it.response!!.objPipeLineLst[i].erpID!!,
                                    false
                                )
                            )
                        }
                        initPipelineListView(mPipelineList)
                    } else {
                        // An empty or missing pipeline list hides rvPipeline and shows
                        // txtEmptyView instead of building an adapter.
                        findViewById<RecyclerView>(R.id.rvPipeline).visibility = View.GONE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                } else {
                    showToast(it.errors!!)
                }
                // Sends the current mStageId, which stays empty until a stage row is tapped.
                mViewModelAddLead.initFollwoup(
                    mUserDb.user.userID!!,
                    "",
                    Utils.getToken(mUserDb.token),
                    "" + mStageId,
                    true
                )
                    ?.observe(this@DealFilterActivity, {
                        if (!it.hasErrors!!) {

                            if (it.response!!.objFollowUpReasonLst != null && it.response!!.objFollowUpReasonLst.size > 0) {
                                mFollowupReasonList.clear()
                                for (i in 0 until it.response!!.objFollowUpReasonLst.size) {
                                    mFollowupReasonList.add(
                                        CustomModel(
                                            it.response!!.objFollowUpReasonLst[i].followUpReason!!,
                                            "" + it.response!!.objFollowUpReasonLst[i].erpID!!,
                                            false
                                        )
                                    )
                                }
                            }
                            // Called even when the response holds no reasons, so the reason panel
                            // gets an adapter over whatever mFollowupReasonList holds, possibly
                            // nothing.
                            initReasonListView(mFollowupReasonList)

                        } else {
                            showToast(it.errors!!)
                        }
                    })
            })
    }

    /**
     * Each CheckBoxFiltersAdapter gets a type tag ("f", "p", "pro" or "e") that returns as mType
     * in onItemClick and decides which field a tap fills. The reason and pipeline adapters are
     * local, so each load replaces the old one on the RecyclerView.
     */
    private fun initReasonListView(mList: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvListFollowup).layoutManager =
            LinearLayoutManager(this@DealFilterActivity)
        var mReasonAdapter = CheckBoxFiltersAdapter(mList, "f")
        mReasonAdapter.setViewCallback(this@DealFilterActivity)
        findViewById<RecyclerView>(R.id.rvListFollowup).adapter = mReasonAdapter

    }

    private fun initPipelineListView(mList: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvListPipline).layoutManager =
            LinearLayoutManager(this@DealFilterActivity)
        var mPipelineAdapter = CheckBoxFiltersAdapter(mList, "p")
        mPipelineAdapter.setViewCallback(this@DealFilterActivity)
        findViewById<RecyclerView>(R.id.rvListPipline).adapter = mPipelineAdapter


    }

    /**
     * Built on every user-detail emission, even for an empty list, and reports check changes to
     * onClick through setViewCallback.
     */
    private fun initLeadSourceListView(mList: ArrayList<OpenDealGraphListResponse.Response.Objstg>) {

        findViewById<RecyclerView>(R.id.rvListLeadSource).layoutManager =
            LinearLayoutManager(this)
        mLeadSourceAdapterChekBox = MultiCheckBoxFiltersAdapter(
            mList
        )
        mLeadSourceAdapterChekBox.setViewCallback(this)

        findViewById<RecyclerView>(R.id.rvListLeadSource).adapter = mLeadSourceAdapterChekBox
    }

    private fun initLeadProjectListView(mList: ArrayList<CustomModel>) {

        findViewById<RecyclerView>(R.id.rvListProjectName).layoutManager =
            LinearLayoutManager(this)
        mprojectAdapter = CheckBoxFiltersAdapter(
            mList, "pro"
        )
        mprojectAdapter.setViewCallback(this)

        findViewById<RecyclerView>(R.id.rvListProjectName).adapter = mprojectAdapter
    }


    private fun initEmpListView(mList: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvListEmployee).layoutManager =
            LinearLayoutManager(this@DealFilterActivity)
        mEmployeeAdapter = CheckBoxFiltersAdapter(mList, "e")
        mEmployeeAdapter.setViewCallback(this@DealFilterActivity)
        findViewById<RecyclerView>(R.id.rvListEmployee).adapter = mEmployeeAdapter
    }

    /**
     * A tap passes the row position; the row's itemId and mItemName become the stage filter.
     * selectedPos receives the caller's mDealStageId to mark a starting row and is skipped for an
     * empty list.
     */
    private fun initDealStageListView(mList: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvListStages).layoutManager =
            LinearLayoutManager(this@DealFilterActivity)
        mDealStageAdapter = FilterStagesListAdapter(mList) {
            mStageId = mList[it].itemId
            mStageName = mList[it].mItemName
        }

        findViewById<RecyclerView>(R.id.rvListStages).adapter = mDealStageAdapter
        if (mList != null && mList.size > 0)
            mDealStageAdapter.selectedPos(mDealStageId)
    }

    /**
     * A tapped priority row stores its itemId and mItemName in mPriotiyId and mPriotiyName.
     */
    private fun initPriorityListView(mList: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvListPriority).layoutManager =
            LinearLayoutManager(this@DealFilterActivity)
        mDealStageAdapter = FilterStagesListAdapter(mList) {
            mPriotiyId = mList[it].itemId
            mPriotiyName = mList[it].mItemName
        }

        findViewById<RecyclerView>(R.id.rvListPriority).adapter = mDealStageAdapter
        if (mList != null && mList.size > 0)
            mDealStageAdapter.selectedPos(mDealStageId)
    }

    /**
     * The tab handlers share one pattern: each passes its own label first to Utils.changeTextView
     * and its own panel first to Utils.changeVisibleGone, then all the others. Only the lead
     * source, project and employee tabs show a search box. The View parameter matches the
     * signature Android requires for android:onClick handlers.
     */
    fun clickSelectPipline(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView1),
            findViewById(R.id.textView2),
            findViewById(R.id.textView3),
            findViewById(R.id.textView4),
            findViewById(R.id.textView5),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListPipline),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * Follow-up tab: textView2 and rvListFollowup lead the argument lists, and all three search
     * boxes are hidden.
     */
    fun clickFollowup(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView3),
            findViewById(R.id.textView4),
            findViewById(R.id.textView5),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )

        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * Lead source tab: textView3 and rvListLeadSource come first, and edtLeadSourceName is the one
     * search box shown.
     */
    fun clickSelectLeadSource(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView4),
            findViewById(R.id.textView5),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * Project tab: textView31 and rvListProjectName come first, and edtProjectName is the one
     * search box shown.
     */
    fun clickSelectProject(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView31),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView4),
            findViewById(R.id.textView5),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.VISIBLE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListProjectName),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority)
        )
    }

    /**
     * Employee tab: textView4 and rvListEmployee come first, and edtEmpName is shown, whose text
     * onBackPressed checks.
     */
    fun clickSelectEmployee(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView5),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )

        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * textView5 and lytCreateDate lead the lists; no search box is shown.
     */
    fun clickFromCreateDate(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE
        Utils.changeVisibleGone(
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * textView51 and lytReminderDate lead the lists; the reminder date labels set here are sent by
     * applyFilters.
     */
    fun clickFromReminderDate(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView51),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView6),
            findViewById(R.id.textView7),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * textView7 leads the labels and lytClosureDate leads the panels; no search box is shown.
     */
    fun clickSearchLeadId(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView7),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView6),
            findViewById(R.id.textView8),
            findViewById(R.id.textView9),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )

        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * Stage tab: textView9, the label hidden when dealTBType is "3", and rvListStages come first.
     */
    fun clickDealStage(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView9),
            findViewById(R.id.textView8),
            findViewById(R.id.textView6),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView7),
            findViewById(R.id.textView10),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * textView10 and lytMobileNo come first; applyFilters reads txtMobileNo as "contactNo".
     */
    fun clickMobile(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView10),
            findViewById(R.id.textView9),
            findViewById(R.id.textView8),
            findViewById(R.id.textView6),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView7),
            findViewById(R.id.textView11),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * textView11 and lytEmailId come first; applyFilters reads txtEmailId as "email".
     */
    fun clickEmail(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView11),
            findViewById(R.id.textView9),
            findViewById(R.id.textView8),
            findViewById(R.id.textView6),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView7),
            findViewById(R.id.textView10),
            findViewById(R.id.textView51),
            findViewById(R.id.textView12),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.lytEmailId),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListProjectName)
        )
    }

    /**
     * Priority tab: textView12 and rvListPriority come first, and no search box is shown.
     */
    fun clickPriority(view: View) {
        Utils.changeTextView(
            this,
            findViewById(R.id.textView12),
            findViewById(R.id.textView9),
            findViewById(R.id.textView8),
            findViewById(R.id.textView6),
            findViewById(R.id.textView5),
            findViewById(R.id.textView4),
            findViewById(R.id.textView3),
            findViewById(R.id.textView2),
            findViewById(R.id.textView1),
            findViewById(R.id.textView7),
            findViewById(R.id.textView10),
            findViewById(R.id.textView51),
            findViewById(R.id.textView11),
            findViewById(R.id.textView31)
        )
        findViewById<AppCompatEditText>(R.id.edtEmpName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtLeadSourceName).visibility = View.GONE
        findViewById<AppCompatEditText>(R.id.edtProjectName).visibility = View.GONE

        Utils.changeVisibleGone(
            findViewById(R.id.rvListPriority),
            findViewById(R.id.rvListFollowup),
            findViewById(R.id.lytCreateDate),
            findViewById(R.id.lytClosureDate),
            findViewById(R.id.rvListLeadSource),
            findViewById(R.id.rvListEmployee),
            findViewById(R.id.rvListStages),
            findViewById(R.id.lytMobileNo),
            findViewById(R.id.lytEmailId),
            findViewById(R.id.lytReminderDate),
            findViewById(R.id.rvListPipline),
            findViewById(R.id.rvListProjectName)
        )
    }


    fun calFromClosure(view: View) {
    }

    fun calToClosure(view: View) {
    }

    fun clickToClosureDate(view: View) {
    }

    fun clickToCreateDate(view: View) {
    }

    /**
     * Opens the shared date picker with two date patterns and writes the picked date into
     * txtFromCreateDate; applyFilters sends that label's text unchanged.
     */
    fun calFromCreateDate(view: View) {
        Utils.getDatePickerWithoutMax(
            this,
            "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<TextView>(R.id.txtFromCreateDate)
        )
    }

    /**
     * Same picker as the create dates; the result lands in txtFromReminderDate and returns as
     * "mFromReminderDate".
     */
    fun calFromReminderDate(view: View) {
        Utils.getDatePickerWithoutMax(
            this,
            "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<TextView>(R.id.txtFromReminderDate)
        )
    }

    /**
     * The picked date lands in txtToReminderDate and returns as "mToReminderDate".
     */
    fun calToReminderDate(view: View) {
        Utils.getDatePickerWithoutMax(
            this,
            "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<TextView>(R.id.txtToReminderDate)
        )
    }

    /**
     * The picked date lands in txtToCreateDate and returns as "mToCreateDate".
     */
    fun calToCreateDate(view: View) {
        Utils.getDatePickerWithoutMax(
            this,
            "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<TextView>(R.id.txtToCreateDate)
        )
    }

    /**
     * Leaves the screen the same way the back arrow does, with no result set.
     */
    fun cancelFilter(view: View) {
        finish()
    }

    /**
     * Builds the result from the stored picks, the raw text of the lead ID, mobile and email
     * inputs, and the four date labels as displayed. The pipeline id comes from mPipelineIdIntent,
     * so without a pipeline tap the caller gets its own value back.
     */
    fun applyFilters(view: View) {
        var data = Intent()
        data.putExtra("mFollowupId", mFollowupId)
        data.putExtra("mFollowupName", mFollowupName)

        data.putExtra("mPipelineId", mPipelineIdIntent)
        data.putExtra("mPipelineName", mPipelineName)

        data.putExtra("mLeadScourceId", mLeadScourceId)
        data.putExtra("mLeadScourceName", mLeadScourceName)

        data.putExtra("mStageId", mStageId)
        data.putExtra("mStageName", mStageName)

        data.putExtra("mPriotiyId", mPriotiyId)
        data.putExtra("mPriotiyName", mPriotiyName)

        data.putExtra("mEmpNameId", mEmpNameId)
        data.putExtra("mEmpName", mEmpName)

        data.putExtra("mProjectId", mProjectId)
        data.putExtra("mProjectName", mProjectName)

        data.putExtra("leadID", findViewById<AppCompatEditText>(R.id.txtLeadID).text.toString())
        data.putExtra("contactNo", findViewById<AppCompatEditText>(R.id.txtMobileNo).text.toString())
        data.putExtra("email", findViewById<AppCompatEditText>(R.id.txtEmailId).text.toString())
        data.putExtra("mFromCreateDate", findViewById<TextView>(R.id.txtFromCreateDate).text.toString())
        data.putExtra("mToCreateDate", findViewById<TextView>(R.id.txtToCreateDate).text.toString())
        data.putExtra("mFromReminderDate", findViewById<TextView>(R.id.txtFromReminderDate).text.toString())
        data.putExtra("mToReminderDate", findViewById<TextView>(R.id.txtToReminderDate).text.toString())
        // The caller must look for result code 104 to read these extras; setResult is called
        // before finish so that the result reaches the caller.
        setResult(104, data)
        finish()
    }

    /**
     * A first back press with text in the employee search clears it, hides the keyboard and
     * refilters the employee list with an empty query; only the next press leaves. The lead source
     * and project boxes are not checked here.
     */
    override fun onBackPressed() {
        if (!findViewById<AppCompatEditText>(R.id.edtEmpName).text.toString().isBlank()) {
            hideKeyboard()
            findViewById<AppCompatEditText>(R.id.edtEmpName).setText("")
            mEmployeeAdapter.filter.filter("")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Derives mAccessRight from the stored user. Admin, client or super admin gives "4"; a user
     * whose parentID equals userID, ignoring case, gives "1". An employee gets a level from the
     * module rights cursor and flags from the page rights cursor, and the level's matching flag
     * must read "true". Example: level "2" with edit flag "TRUE" gives "2", while level "2" with
     * edit "false" leaves the earlier value, "3" at first.
     */
    private fun getAccessRights() {
        mViewModel.mUserDetailDB!!.observe(this@DealFilterActivity, {
            if (it != null) {
                if (it.isAdmin || it.isClient || it.isSuperAdmin
                ) {
                    mAccessRight = "4"

                } else {
                    if (it.user.parentID.equals(it.user.userID, true)) {

                        mAccessRight = "1"
                    } else {
                        if (it.isEmployee) {
                            try {
                                val objRights = mObjDB.getModuleRight("12")
                                var mChkAdd = ""
                                var mChkEdit = ""
                                var mChkView = ""
                                var mChkDelete = ""
                                var mChkApproval = ""
                                if (objRights != null && objRights.moveToFirst()) {
                                    // Only the first row of each cursor is read; a null or empty
                                    // cursor leaves the level or flags empty, which matches no
                                    // rule below. mAccessLevel is a field, so a value from an
                                    // earlier emission stays until overwritten.
                                    mAccessLevel = objRights.getString(5)
                                }
                                val objPageRights = mObjDB.getPageRight("609")
                                if (objPageRights != null && objPageRights.moveToFirst()) {
                                    mChkAdd = objPageRights.getString(6)
                                    mChkEdit = objPageRights.getString(7)
                                    mChkView = objPageRights.getString(8)
                                    mChkDelete = objPageRights.getString(9)
                                    mChkApproval = objPageRights.getString(10)
                                }

                                // The level is compared case-sensitively and the flag ignoring
                                // case. Each level pairs with one flag: 1 with view, 2 with edit,
                                // 3 with add, 4 with delete and 5 with approval.
                                if (mAccessLevel.equals("1", false) && mChkView.equals("true", true)) {
                                    mAccessRight = "1"
                                } else if (mAccessLevel.equals("2", false) && mChkEdit.equals("true", true)) {
                                    mAccessRight = "2"
                                } else if (mAccessLevel.equals("3", false) && mChkAdd.equals("true", true)) {
                                    mAccessRight = "3"
                                } else if (mAccessLevel.equals("4", false) && mChkDelete.equals("true", true)) {
                                    mAccessRight = "4"
                                } else if (mAccessLevel.equals("5", false) && mChkApproval.equals("true", true)) {
                                    mAccessRight = "5"
                                }
                            } catch (e: Exception) {
                                // Any failure while reading the cursors is logged and swallowed,
                                // leaving mAccessRight at its earlier value.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * isCheck is the box's state before the tap, so true means the lead source was unchecked. Its
     * id and name are removed from the shared lists then, and added otherwise, and both
     * comma-separated values are rebuilt, so the values sent back hold the checked lead sources in
     * click order.
     */
    override fun onClick(id: String, name: String, isCheck: Boolean) {
        if (isCheck) {
            array.remove(id)
            arrayNames.remove(name)
        } else {
            array.add(id)
            arrayNames.add(name)
        }
        // Example: checking ids "7" then "3" gives array ["7", "3"]; unchecking "7" leaves ["3"],
        // and both CSV values are rebuilt from the lists as they now stand.
        mLeadScourceName = Utils.toCSV(arrayNames)
        mLeadScourceId = Utils.toCSV(array)
    }

    /**
     * Tags match the ones given to each CheckBoxFiltersAdapter; any other tag is ignored. A
     * pipeline pick only changes the returned values, because stages and projects already loaded
     * for the caller's pipeline are not requested again.
     */
    override fun onItemClick(id: String, name: String, mType: String) {
        when (mType) {
            "f" -> {
                mFollowupId = id
                mFollowupName = name
            }
            "p" -> {
                mPipelineIdIntent = id
                mPipelineName = name
            }
            "e" -> {
                mEmpNameId = id
                mEmpName = name
            }
            "pro" -> {
                mProjectId = id
                mProjectName = name
            }
        }

    }


}
