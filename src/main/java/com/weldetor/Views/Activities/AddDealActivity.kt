package com.weldetor.Views.Activities

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Adapter.CrmStagesListAdapter
import com.weldetor.Adapter.FollowupListAdapter
import com.weldetor.Adapter.LeadSourceListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Services.RebootAlramService
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Activities.workFlow.EmployeeListActivity as CrmLeadEmployeeListActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Random

class AddDealActivity : BaseActivity() {
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    lateinit var mViewModel: AddDealViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mUser: ApiResponseModels.ResponsePassword
    lateinit var mObjDB: AsSqlLite
    lateinit var mSqliteDb: SqliteDb
    lateinit var mModel: ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst
    private lateinit var db: FirebaseDatabase
    private var mCode: String = "91"
    var mMobile: String = ""
    var mName: String = ""
    var mEmail: String = ""
    lateinit var mItem: ApiResponseModels.AllReminderResponse.Response.ObjLst
    var mDoerId: String = ""
    private var mLeadSourceSr = 0
    private var mLeadSourceName = ""
    private var mProjectId = 0
    private var mProjectName = ""
    private var mFollowpReasonName = ""
    private var mFollowpReasonId = 0
    var mPriorityId = ""
    var mPriorityName = ""

    var mAssignTo = ""
    var mAssignToName = ""
    var mAssignAgentMobile = ""
    var mAssignAgentEmail = ""
    var mAssignAgentAliasID = ""
    var mAssignAgentGroup = ""
    var mStageId = 99
    var mStageName = ""
    var minLength = 10
    var userId = ""
    var mDealValue = "0"
    var gmtTime = ""
    var mDate = ""
    var mTime = ""
    var mF1 = ""
    var mF2 = ""
    var mF3 = ""
    var mF4 = ""
    var mF5 = ""
    var mPersonalData: ArrayList<ApiResponseModels.SendNotificationModel> = ArrayList()
    var mChatStr = ""
    var mProfilePic = ""
    private var mAlarmReceiver: AlarmReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_deal)
        mViewModel = ViewModelProviders.of(this).get(AddDealViewModel::class.java)
        mViewModel.init(this)
        mViewModelMer =
            ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)
        mObjDB = AsSqlLite(this)
        mSqliteDb = SqliteDb(this)
        mAlarmReceiver = AlarmReceiver()
        db = Firebase.database
        mModel = intent.getSerializableExtra("mPipelineData") as ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst
        mCode = intent.getStringExtra("mCode")!!
        mMobile = intent.getStringExtra("mMobile")!!
        mName = intent.getStringExtra("mName")!!
        mEmail = intent.getStringExtra("mEmail")!!
        findViewById<AppCompatEditText>(R.id.txtCountryCode).setText("+" + mCode)
        findViewById<AppCompatEditText>(R.id.editMobileNumber).setText("" + mMobile)

        if (mName != "null") {
            findViewById<AppCompatEditText>(R.id.edtPersonName).setText(mName)
        }
        if (mEmail != "null") {
            findViewById<AppCompatEditText>(R.id.edtPersonEmail).setText(mEmail)
        }
        findViewById<TextView>(R.id.txtHeadingStage).text = "Select Stage (" + mModel.pipeLineName + ") "
        findViewById<TextInputLayout>(R.id.txtCurrencyValue).hint =
            "Expected Deal Value (" + Prefences.getCurency(applicationContext) + ") *"
        findViewById<AppCompatEditText>(R.id.txtClosureDate).setText("" + Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 15))
        findViewById<AppCompatEditText>(R.id.txtReasonDate).setText("" + Utils.getCurrentDate("dd-MMM-yyyy"))
        findViewById<AppCompatEditText>(R.id.txtReasonTime).setText("" + Utils.getCurrentTimeExtendXMin("hh:mm aa", 30))
        mViewModel.mUserDetailDB?.observe(this) { user ->
            mUser = user
            userId = mUser.user.userID
            mDoerId = mUser.user.empPartyACTBSr
            mProfilePic = mUser.user.profilePic
            findViewById<AppCompatEditText>(R.id.edtAssignTo).setText("" + user.user.empPartyName)
            mAssignTo = mUser.user.empPartyACTBSr
            mAssignToName = mUser.user.userName
            mAssignAgentMobile = mUser.user.mobile
            mAssignAgentEmail = mUser.user.loginID
            mAssignAgentAliasID = ""
            mAssignAgentGroup = mUser.user.empGroupName
            getFCMTokenForNotification()
            mViewModel.initCrmStages(
                user.user.userID, mModel.erpID,
                Utils.getToken(user.token), true
            )?.observe(this@AddDealActivity) {
                if (!it.hasErrors) {
                    if (it.response.objStageLst != null && it.response.objStageLst.size > 0) {
                        initCrmStageListView(it.response.objStageLst)
                    }
                } else {
                    showToast(it.errors)
                }
            }
        }


        getPriorityList(false)
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.add_deal)
        findViewById<ElasticImageView>(R.id.imgLeftSide).setOnClickListener { finish() }
        findViewById<ElasticImageView>(R.id.imgRightSide).setOnClickListener { inputValidation() }
        findViewById<AppCompatEditText>(R.id.edtProbability).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    try {
                        if (Integer.parseInt("" + s) > 100) {
                            showToastWithoutHideKB("Provide valid Probability Percentage Between 0 to 100")
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
        )
    }

    private fun getFCMTokenForNotification() {
        mPersonalData.clear()
        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child("${Prefences.getParentId(this@AddDealActivity)}/UserInfo").child("" + mAssignTo)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val userName = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                    try {
                        val mModel = ApiResponseModels.SendNotificationModel(
                            "" + userName.fcm_token!!,
                            "" + (userName.deviceType ?: ""),
                            "" + mAssignTo,
                            "",
                            "",
                            "" + (userName.name ?: ""),
                            "" + (userName.partySr ?: ""),
                            "" + (userName.profilePic ?: ""),
                            "" + userName.designation,
                            "" + userName.emailId
                        )
                        mPersonalData.add(mModel)
                    } catch (ex: Exception) {
                    }
                }

                override fun onCancelled(firebaseError: DatabaseError) {}
            })
    }

    private fun getPriorityList(showLoader: Boolean) {
        mViewModel.mUserDetailDB!!.observe(this@AddDealActivity) { user ->
            mViewModelMer.getPriorityList(
                user.token,
                user.user.userID, user.user.loginID,
                "", user.user.parentID, showLoader
            )?.observe(this@AddDealActivity) { response ->
                if (!response.hasErrors) {
                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        mPriorityId = response.response.objLst[0].priorityID.toString()
                        mPriorityName = response.response.objLst[0].priorityName
                        findViewById<AppCompatEditText>(R.id.txtPriorityName).setText("" + mPriorityName)
                    }
                } else {
                    showToast(response.errors)
                }
            }
        }
    }

    fun goCreateDeal(view: View) {
        inputValidation()
    }

    fun onClickFollower(view: View) {
        Utils.clearFollowersData()
        startActivityForResult(Intent(this, CrmLeadEmployeeListActivity::class.java).apply {
            putExtra("type", "Followers")
            putExtra("doer", "" + mDoerId)
            putExtra("mPipeline", mModel.erpID)
        }, 100)
    }

    fun clickSelectFollwupList(v: View) {
        if (mStageId != 99) {
            if (findViewById<RecyclerView>(R.id.rvFollowReasonList).visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.rvFollowReasonList).visibility = View.VISIBLE
                animateView(findViewById<RecyclerView>(R.id.rvFollowReasonList), slideUp)
            } else {
                disableRecycleViewReason()
            }
        } else {
            showToast("Please select Stage.")
        }
    }

    fun clickPickCountryCode(view: View) {
        val options = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_up, R.anim.slide_bottom
        )
        startActivityForResult(Intent(this, SelectCountryLiveDataActivity::class.java), 100, options.toBundle())
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (data != null) {
                if (data.getStringExtra("mType")!!.equals("Doer")) {
                    mDoerId = data.getStringExtra("id")!!
                } else {
                    findViewById<AppCompatEditText>(R.id.edtFollowers).setText(
                        "${
                            "" + Utils.mListFollowName.toString().replace("[", "").replace("]", "")
                        }"
                    )
                }
            }
        } else if (resultCode == 104) {
            findViewById<AppCompatEditText>(R.id.edtAssignTo).setText("" + data!!.getStringExtra("mEmpName"))
            mAssignTo = data!!.getStringExtra("mEmpId")!!
            mAssignToName = data.getStringExtra("mEmpName")!!
            mAssignAgentMobile = data.getStringExtra("mEmpMobile")!!
            mAssignAgentEmail = data.getStringExtra("mEmpEmail")!!
            mAssignAgentAliasID = data.getStringExtra("mEmpAliasId")!!
            mAssignAgentGroup = data.getStringExtra("mEmpGroup")!!
            getFCMTokenForNotification()
        } else if (resultCode == 110) {
            mPriorityId = data!!.getStringExtra("priorityID")!!
            mPriorityName = data!!.getStringExtra("priorityName")!!
            findViewById<AppCompatEditText>(R.id.txtPriorityName).setText("" + mPriorityName)
        } else if (resultCode == 112) {
            mLeadSourceSr = Integer.parseInt(data!!.getStringExtra("mLeadSourceSr")!!)
            mLeadSourceName = data.getStringExtra("mLeadSourceName")!!
            findViewById<AppCompatEditText>(R.id.txtLeadSourceName).setText("" + mLeadSourceName)
        } else if (resultCode == 113) {
            mProjectId = Integer.parseInt(data!!.getStringExtra("mProjectId")!!)
            mProjectName = data.getStringExtra("mProjectName")!!
            findViewById<AppCompatEditText>(R.id.txtProjectName).setText("" + mProjectName)
        }
    }

    private fun initReasonListView(mList: ArrayList<ApiResponseModels.FollwupReasonListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvFollowReasonList).layoutManager = LinearLayoutManager(this)
        val rvFeaturedCatList = FollowupListAdapter(mList) { v: Int ->
            mFollowpReasonId = mList[v].erpID
            mFollowpReasonName = mList[v].followUpReason
            findViewById<AppCompatEditText>(R.id.txtReason).setText("" + mList[v].followUpReason + " ")
            disableRecycleViewReason()
        }
        findViewById<RecyclerView>(R.id.rvFollowReasonList).adapter = rvFeaturedCatList
    }

    private fun initLeadSourceListView(mList: ArrayList<ApiResponseModels.LeadSourceResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvLeadSourceList).layoutManager = LinearLayoutManager(this)
        val rvFeaturedCatList = LeadSourceListAdapter(mList) { v: Int ->
            mLeadSourceSr = mList[v].erpID
            mLeadSourceName = mList[v].leadSource
            findViewById<AppCompatEditText>(R.id.txtLeadSourceName).setText(mList[v].leadSource)
            disableRecycleView()
        }
        findViewById<RecyclerView>(R.id.rvLeadSourceList).adapter = rvFeaturedCatList
    }

    @SuppressLint("SetTextI18n")
    private fun initCrmStageListView(mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>) {
        findViewById<RecyclerView>(R.id.rvCrnStageList).layoutManager = LinearLayoutManager(this)
        mStageId = mList[0].stageID
        mStageName = mList[0].stageName
        findViewById<AppCompatEditText>(R.id.edtProbability).setText(mList[0].probability.substring(0, mList[0].probability.indexOf(".")))
        callFollowupReason(mStageId)
        val rvFeaturedCatList = CrmStagesListAdapter(mList) { v: Int ->
            if (v != -1) {
                mStageId = mList[v].stageID
                mStageName = mList[v].stageName
                findViewById<AppCompatEditText>(R.id.edtProbability).setText(mList[v].probability.substring(
                    0,
                    mList[v].probability.indexOf(".")
                ))
                callFollowupReason(mStageId)
            }
        }
        findViewById<RecyclerView>(R.id.rvCrnStageList).adapter = rvFeaturedCatList
    }

    private fun callFollowupReason(mStageId: Int) {
        mViewModel.mUserDetailDB?.observe(this@AddDealActivity) { user ->
            mViewModel.initFollwoup(
                user.user.userID,
                "" + mModel.erpID, Utils.getToken(user.token), "" + mStageId, true
            )?.observe(
                this@AddDealActivity
            ) { it: ApiResponseModels.FollwupReasonListResponse ->
                if (!it.hasErrors) {
                    if (it.response.objFollowUpReasonLst != null && it.response.objFollowUpReasonLst.size > 0) {
                        findViewById<AppCompatEditText>(R.id.txtReason).setText(
                            it.response.objFollowUpReasonLst[0].followUpReason.toString() + " "
                        )
                        mFollowpReasonId = it.response.objFollowUpReasonLst[0].erpID
                        mFollowpReasonName = it.response.objFollowUpReasonLst[0].followUpReason.toString()
                        initReasonListView(it.response.objFollowUpReasonLst)
                    }
                } else {
                    showToast(it.errors)
                }
            }
        }
    }

    fun clickSelectPriority(v: View) {
        startActivityForResult(Intent(this, PickPriorityActivity::class.java), 110, animBundleFIO())
    }

    fun clickSelectLeadSource(view: View) {
        startActivityForResult(Intent(this, PickLeadSourceActivity::class.java).apply {
            putExtra("pipelineId", "" + mModel.erpID)
            putExtra("type", "0")
        }, 112, animBundleFIO())
    }
    fun clickSelectProject(v: View) {
        startActivityForResult(Intent(this, PickLeadSourceActivity::class.java).apply {
            putExtra("pipelineId", "" + mModel.erpID)
            putExtra("type", "1")
        }, 113, animBundleFIO())
    }

    private fun disableRecycleView() {
        Handler().postDelayed({
            findViewById<RecyclerView>(R.id.rvLeadSourceList).visibility = View.GONE
            animateView(findViewById<RecyclerView>(R.id.rvLeadSourceList), slideBottom)
        }, 400)
    }

    private fun disableRecycleViewReason() {
        Handler().postDelayed({
            findViewById<RecyclerView>(R.id.rvFollowReasonList).visibility = View.GONE
            animateView(findViewById<RecyclerView>(R.id.rvFollowReasonList), slideBottom)
        }, 400)
    }

    fun clickSelectClosureDate(view: View) {
        Utils.getDatePicker(this, "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<AppCompatEditText>(R.id.txtClosureDate))
    }

    fun clickReasonDate(view: View) {
        Utils.getDatePicker(this, "dd-MM-yyyy", "dd-MMM-yyyy", findViewById<AppCompatEditText>(R.id.txtReasonDate))
    }

    fun clickTimeDate(view: View) {
        Utils.getTimePicker(this, findViewById<AppCompatEditText>(R.id.txtReasonTime))
    }

    fun clickEmpList(view: View) {
        startActivityForResult(Intent(this, PickEmployeeRightsActivity::class.java), 104, animBundleFIO())
    }

    private fun inputValidation() {
        hideKeyboard()
        try {
            mF1 = "" + Utils.mListFollowEmailID.get(0)
            mF2 = "" + Utils.mListFollowEmailID.get(1)
            mF3 = "" + Utils.mListFollowEmailID.get(2)
            mF4 = "" + Utils.mListFollowEmailID.get(3)
            mF5 = "" + Utils.mListFollowEmailID.get(4)
        } catch (ex: Exception) {
        }

        try {
            gmtTime = "${findViewById<AppCompatEditText>(R.id.txtReasonDate).text}" +
                    " ${findViewById<AppCompatEditText>(R.id.txtReasonTime).text}"
            val converted = Utils.localToGMT(gmtTime).split(" ")
            mDate = converted[0]
            mTime = converted[1]
            Log.d("ConvertedTimeZone", "${gmtTime}")
        } catch (ex: Exception) {
            ex.message
        }

        val mDefaultTimeZone = Prefences.getDefaultTimeZone(this@AddDealActivity)!!

        if (isValidTimeZone("" + mDefaultTimeZone)) {
            if (findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString().equals("", ignoreCase = true)) {
                showSnackBar(window.decorView, "Please enter name.")
            } else if (findViewById<AppCompatEditText>(R.id.txtClosureDate).text.toString()
                    .equals("", ignoreCase = true)
            ) {
                showSnackBar(window.decorView, "Please select expected closure date.")
            } else if (mLeadSourceSr == 0) {
                showSnackBar(window.decorView, "Please select lead source.")
            } else if (mPriorityId == "") {
                showSnackBar(window.decorView, "Please select Priority.")
            } else if (mStageId == 99) {
                showSnackBar(window.decorView, "Please select any one stages.")
            } else if (findViewById<AppCompatEditText>(R.id.edtProbability).text.toString()
                    .equals("", ignoreCase = true)
            ) {
                showSnackBar(window.decorView, "Please enter probability.")
            } else if (Integer.parseInt(findViewById<AppCompatEditText>(R.id.edtProbability).text.toString()) > 100) {
                showSnackBar(window.decorView, "Provide valid Probability Percentage Between 0 to 100")
            } else if (mFollowpReasonId == 0) {
                showSnackBar(window.decorView, "Please select Follow up reason.")
            } else if (findViewById<AppCompatEditText>(R.id.txtReasonDate).text.toString()
                    .equals("", ignoreCase = true)
            ) {
                showSnackBar(window.decorView, "Please select follow up date.")
            } else if (findViewById<AppCompatEditText>(R.id.txtReasonTime).text.toString()
                    .equals("", ignoreCase = true)
            ) {
                showSnackBar(window.decorView, "Please select follow up time.")
            } else if (findViewById<AppCompatEditText>(R.id.edtDealValue).text.toString()
                    .equals("", ignoreCase = true)
            ) {
                showSnackBar(window.decorView, "Please enter Expected Lead Value.")
            } else {

                if (!findViewById<AppCompatEditText>(R.id.edtDealValue).text.toString().equals("", ignoreCase = true)) {
                    mDealValue = findViewById<AppCompatEditText>(R.id.edtDealValue).text.toString()
                }

                mViewModel.mUserDetailDB?.observe(this@AddDealActivity) { user ->
                    val mOwnMobile = user.user.mobile
                    val name = user.user.empPartyName
                    val leadOwner = user.user.empPartyACTBSr
                    mViewModel.initAddDeal(
                        Utils.getToken(user.token),
                        Integer.parseInt(user.user.userID),
                        Integer.parseInt(mModel.erpID),
                        mStageId,
                        mLeadSourceSr,
                        findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString(),
                        findViewById<AppCompatEditText>(R.id.edtCompanyName).text.toString(),
                        mCode,
                        mMobile,
                        findViewById<AppCompatEditText>(R.id.edtPersonEmail).text.toString(),
                        "" + mDealValue,
                        findViewById<AppCompatEditText>(R.id.txtClosureDate).text.toString(),
                        findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString(),
                        Integer.parseInt(findViewById<AppCompatEditText>(R.id.edtProbability).text.toString()),
                        Integer.parseInt(mAssignTo),
                        "" + gmtTime,
                        mFollowpReasonId,
                        "" + mDefaultTimeZone,
                        "${user.user.empPartyName}",
                        "" + mModel.pipeLineName,
                        "" + mLeadSourceName,
                        "" + mFollowpReasonName,
                        "" + mAssignToName,
                        "" + mAssignAgentMobile,
                        "" + mAssignAgentEmail,
                        "" + mAssignAgentAliasID, "" + mAssignAgentGroup,
                        "" + mPriorityId, "" + mF1, "" + mF2, "" + mF3, "" + mF4, "" + mF5,
                        "" + mProjectId,
                        "" + mProjectName
                    )?.observe(this@AddDealActivity) {
                        if (!it.hasErrors) {
                            showToast("Lead added successfully.")
                            setAddReminder(it.response.leadID, mOwnMobile)
                            sendNotification(
                                it.response.leadID,
                                name,
                                mLeadSourceName,
                                findViewById<AppCompatEditText>(R.id.edtPersonName).text.toString(),
                                findViewById<AppCompatEditText>(R.id.editMobileNumber).text.toString(),
                                mFollowpReasonName,
                                findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString()
                            )
                            Handler().postDelayed({
                                startActivity(Intent(this, OpenDealsActivity::class.java).apply {
                                    putExtra("tabType", "1")
                                    putExtra("dealTBType", "1")
                                    putExtra("pipeLine", mModel.erpID)
                                })
                                finish()
                            }, 500)

                        } else {
                            showToast(it.errors)
                        }
                    }
                }
            }
        } else {
            showAlert("Default timezone not found! please sync right form my account page.")
        }
    }

    private fun setAddReminder(leadId: String, mOwnMobile: String) {
        mItem = ApiResponseModels.AllReminderResponse.Response.ObjLst(
            1, "" + findViewById<AppCompatEditText>(R.id.txtReason).text,
            "" + mFollowpReasonId, "" + mDate, "" + mTime, "" + leadId, "" + leadId,
            "" + userId, "" + findViewById<AppCompatEditText>(R.id.edtPersonName).text,
            "" + findViewById<AppCompatEditText>(R.id.edtPersonEmail).text,
            "", "", "" + Prefences.getPartySr(this), "" + mOwnMobile,
            "" + mModel.erpID, "1", "", "" + mDealValue,
            "" + findViewById<AppCompatEditText>(R.id.txtLeadSourceName).text,
            "" + mStageId,
            "" + findViewById<AppCompatEditText>(R.id.edtProbability).text,
            "" + mMobile, "" + mCode,
            "${mAssignToName}", "1", "" + findViewById<AppCompatEditText>(R.id.edtRemarks).text,
            "", "${mStageName}"
        )
        mSqliteDb.insertReminders(mItem)
        startService(Intent(this, RebootAlramService::class.java))
    }

    private fun sendNotification(
        leadID: String, name: String,
        mLeadSourceName: String, mPersonName: String, mPersonMobile: String,
        mFollowpReason: String, mRemarks: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                for (mRegId: ApiResponseModels.SendNotificationModel in mPersonalData) {
                    mChatStr =
                        "Hi! " + name + " has sent you a new lead.\n\n" +

                                "Reason: ${mFollowpReason}\nLead Remark: ${mRemarks}\n\n" +

                                "Lead Id: <u><font color=#2874F0>${leadID}</font></u>\nLead Dt: ${Utils.getCurrentDate("dd-MMM-YYYY hh:mm a")}\nName: ${mPersonName}\nMobile: ${mPersonMobile}\nLead Source: " + mLeadSourceName + "."
                    // Link target: lead id and pipeline id joined by "$$"
                    val mBranchPath = "${leadID}$$${mModel.erpID}"
                    if (!mRegId.empPartyACTBSr.equals(Prefences.getPartySr(this@AddDealActivity))) {
                        getPathStrIfExist(mRegId, mChatStr, mBranchPath)
                    }
                }
            }
        }
    }


    private fun getPathStrIfExist(mData: ApiResponseModels.SendNotificationModel, mChatStr: String, hyperLink: String) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr, hyperLink)
    }

    private fun addToUser(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        val mInsertModel = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + mChatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(mInsertModel)
    }

    private fun sendChatMessage(mData: ApiResponseModels.SendNotificationModel, mChatStr: String, hyperLink: String) {
        val mRandomId = Random().nextInt(89999999) + 10000000
        val mInsertData = MessageSentList(
            "" + mUser.user.empPartyACTBSr,
            "" + mUser.user.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + mRandomId,
            "" + mChatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text",
            "",
            false,
            "",
            false,
            "",
            "",
            "",
            false,
            "" + hyperLink
        )
        viewModelChatListDB.insertSentMessage(mInsertData)
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observeForever { mLoginModel ->
                if (mLoginModel.data != null) {
                    val mAccessToken = mLoginModel.data!!
                    if (!mAssignTo.equals(Prefences.getPartySr(this@AddDealActivity))) {
                        ChatUtils.sendPush(
                            this@AddDealActivity,
                            "" + mUser.user.empPartyName,
                            "" + mUser.user.empPartyACTBSr,
                            mData.mToken,
                            "single",
                            "",
                            "" + mUser.user.empPartyName,
                            "" + mChatStr,
                            "" + mUser.user.empPartyACTBSr,
                            "" + mData.mDeviceType,
                            "" + mRandomId,
                            "3",
                            "",
                            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            "" + mUser.user.profilePic,
                            "" + hyperLink,
                            "" + mData.empPartyACTBSr,
                            "" + mAccessToken
                        )
                    }

                }
            }
        }
    }
}
