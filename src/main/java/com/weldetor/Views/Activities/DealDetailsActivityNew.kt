/*
 * Shows one CRM lead of a pipeline and runs the actions a user can take on it. The load chain
 * starts in onCreate: the local pipeline form rows are read, then the deal detail is fetched, then
 * the header views, the Room alarm row, the followers and the stage list are filled in that order.
 * The option menu and the buttons open dialogs that first load reason lists and then send
 * activate, drop, re-open, reschedule, credit-limit or stage-change requests through
 * OpenDealDetailViewModel. Those dialogs pass the user's choices to their submits through shared
 * fields such as mReason, mReasonSr, mStageSr, mFollowupSr, gmtTime and mChatStr. After a re-open
 * or stage change, the deal's cBy person may be notified through a Realtime Database lookup, a
 * local chat record and a push. The screen then either finishes with result 100 or posts a
 * ChangeStageEvent, which this activity receives itself and uses to reload the deal.
 */
package com.weldetor.Views.Activities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import com.weldetor.Adapter.CrmStagesListWithoutRadioAdapter
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.Adapter.FollowupListAdapter
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.Adapter.UpdateCrmStagesListAdapter
import com.weldetor.Adapter.WonListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListOfflineResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse.Response.ObjStageLst
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.ApiClient.ApiResponseModels.WonListResponse
import com.weldetor.ApiClient.Request.AdddCallLogRequest
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.CallHistory
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.CrmLeadsDbViewModel
import com.weldetor.Room.CrmLeadsList
import com.weldetor.Room.MessageSentList
import com.weldetor.Services.RebootAlramService
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.ReminderViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.VirtualOffice.LeadMeetingListingActivity
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Activities.leads.CrmFollwerListActivity
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ChangeStageEvent
import com.zalleto.accounts.utils.Prefences
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_deal_details_new.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered on the default EventBus from onCreate until onDestroy. Most actions first check
 * mSqLite.isCheckInToday() and otherwise show the punch-in alert with code 7. Server calls first
 * observe mViewModel.mUserDetailDB so they run with the stored user and token. Request codes used
 * with startActivityForResult: 100 transfer, 102 profile, 103 CRM form, 104 business detail and
 * the re-open assignee picker, 115 timeline, 199 dialer, 1002 followers, 1041 stage assignee
 * picker.
 */
class DealDetailsActivityNew : BaseActivity() {

    /**
     * Supplies getOauthToken, whose value sendChatMessage needs before a push can go out.
     */
    lateinit var mViewModelMer : AddMerchantViewModel
    /**
     * Holds the stored user in mUserDetailDB and carries the deal detail, stage list, reason
     * lists, activate, drop, re-open, reschedule, stage change, remark and happy-code resend
     * requests.
     */
    lateinit var mViewModel : OpenDealDetailViewModel
    /**
     * Used here for the follow-up reason list that both re-open dialogs load for the current
     * stage.
     */
    lateinit var mViewModelAddLead : AddDealViewModel
    /**
     * Sends the call log request built in sendCallLog.
     */
    lateinit var mViewModelMain : MainActivityViewModel
    /**
     * Its mUserDetailDB feeds mUser, which the reminder add and sendChatMessage read.
     */
    lateinit var mUDModel : UserDetailViewModel
    /**
     * The re-open dialog. It is kept as a field because onActivityResult writes the assignee
     * picked under request 104 into its edtAssignToR.
     */
    lateinit var mDialog : Dialog
    /**
     * The change-stage dialog. stageReshedualeReason, setWonList, onChangeStagePassword and the
     * 1041 result all write into it, so it must be created before any of them runs.
     */
    lateinit var mDialogStage : Dialog
    /**
     * Realtime Database handle used to look up the assignee's push details in
     * getFCMTokenForNotification.
     */
    private lateinit var db: FirebaseDatabase
    private lateinit var mAlarmReceiver: AlarmReceiver
    /**
     * Pipeline form rows read from local SQLite. The rows of this pipeline are sent with the
     * deal-detail request.
     */
    lateinit var objPipeline: ArrayList<DataObjPipeLineFormsLstToSend>

    /**
     * Required intent extra. It chooses the option menu and the deal amount colour, and it is
     * copied into Room rows, reminders and the child screens.
     */
    var dealTBType = ""
    /**
     * Required extra, sent with almost every request. changeStatusApi parses it with
     * Integer.parseInt, so it must be numeric there.
     */
    var pipeLineID = ""
    /**
     * Lead id from the required "leadID" extra. It is shown in the title and is the key for the
     * Room row, the SQLite reminders and every request about this deal.
     */
    var sr = ""
    /**
     * Reschedule reason id and name, set by reScheduleAdapterCallback. The reschedule submit
     * refuses an empty id, and the id is cleared after a successful submit.
     */
    var mFollowupReasonSr = ""
    var mFollowReason = ""
    /**
     * Re-open dialog picks. An empty text means nothing was picked, and the submit stops with a
     * toast.
     */
    var mStageSr = ""
    var mFollowupSr = ""
    var mStage = ""
    var mFollowupName = ""
    /**
     * Assignee for a re-open. It starts as the current user's empPartyACTBSr when the dialog is
     * built and becomes the picker's mEmpId on result 104.
     */
    private var mAssignTo = ""
    private var mAssignToName = ""

    /**
     * Reason rows of the reschedule dialog, cleared and rebuilt from each reply.
     */
    lateinit var mReSchuduleList: ArrayList<CustomModel>
    /**
     * Follow-up reasons shown in the re-open dialogs. Each load appends to it.
     */
    lateinit var mFollowupList: ArrayList<FollwupReasonListResponse.Response.ObjLst>
    /**
     * Stages of the pipeline, assigned only when the stage request returns rows. Reading it before
     * then throws, which clickChangeState catches.
     */
    lateinit var mStageList: ArrayList<CrmStageResponse.Response.ObjStageLst>
    /**
     * Deal detail from the server, set in getLeadDetailApi. The profile, form and business-detail
     * actions check isInitialized before using it.
     */
    lateinit var mDealData: OpenDealDetailResponse.Response
    /**
     * The reminder row last stored by a successful reschedule submit.
     */
    lateinit var mItem: AllReminderResponse.Response.ObjLst
    lateinit var mData: AllReminderResponse.Response.ObjLst
    /**
     * Weekday names chosen in the reminder popup, e.g. ["Mon", "Wed"]. popupToAddReminder
     * recreates it, and updateLeadData joins it into mDays.
     */
    lateinit var mDayList: ArrayList<String>
    var mMsg = ""
    /**
     * Reason text and id shared by the activate, drop and re-open dialogs. They are set only when
     * a reason row is tapped.
     */
    var mReason = ""
    /**
     * Follow-up reason text of the stage dialog. stageReshedualeReason pre-fills it with the first
     * reason, and the stage submit refuses "" and "0".
     */
    var mReasonCS = ""
    /**
     * Login user name, set in getLeadDetailApi and quoted in the WhatsApp remarks.
     */
    var nameOfLoginUser = ""
    /**
     * Stored user filled by the mUDModel observer. The reminder add and sendChatMessage read it,
     * and they throw if no value has arrived yet.
     */
    lateinit var mUser: ResponsePassword
    /**
     * Local store that answers the punch-in check and supplies the pipeline form cursor.
     */
    lateinit var mSqLite: AsSqlLite
    /**
     * Local reminders table. The reminder add and the reschedule insert rows, reScheduleResponse
     * reads them, and callSaveReminder updates them.
     */
    lateinit var mSqliteDb: SqliteDb
    lateinit var mReOpenReasonList: ArrayList<CustomModel>
    lateinit var mReasonList: ArrayList<CustomModel>
    /**
     * Won reasons of the change-stage dialog. The background reply in openChangeStageDialog
     * replaces it, and setWonList appends to it.
     */
    lateinit var mWonList: ArrayList<WonListResponse.Response.ObjWonReasonLst>
    /**
     * Contact data copied by bindDataOnViews. mCountryCode and mMobileNumber make up the dialled
     * number and the WhatsApp number.
     */
    var mEmail = ""
    var mMobileNumber = ""
    var mCountryCode = ""
    /**
     * dealProbability and stageID are the deal's current values. stageIDNew is the stage picked in
     * the change-stage dialog, and the follow-up submit refuses it when it equals stageID.
     */
    var dealProbability = ""
    var stageID = ""
    var stageIDNew = ""
    /**
     * "0" means no won reason is chosen. changeStatusApi parses it with Integer.parseInt, so it
     * must always hold a number.
     */
    var mWonErpId = "0"
    var mWonErpName = ""
    /**
     * Assignee sent by changeStatusApi. It is set by updateCrmLead, stageReschedule,
     * onChangeStagePassword or the 1041 picker result.
     */
    var mAssignToCS = ""
    /**
     * Date and time converted by Utils.localToGMT in the re-open and reschedule submits. The
     * reschedule submit splits it on a space into mDate and mTime.
     */
    var gmtTime = ""
    var mDate = ""
    var mTime = ""
    /**
     * Id of the stage follow-up reason, pre-filled with the first reason's erpID by
     * stageReshedualeReason.
     */
    var mReasonSrCS = ""
    var mReasonSr = ""
    /**
     * stageName is the current stage name, which the ChangeStageEvent carries. stageNameNew is the
     * picked stage, named in the stage-change message.
     */
    var stageName = ""
    var stageNameNew = ""
    /**
     * The picked stage's isSendHappyCode as text. changeStatusApi turns it into a Boolean with
     * parseBoolean, so only "true" in any letter case gives true.
     */
    var crmTemplateTBSr = ""
    var mIsSendCodeNew = ""


    lateinit var mList: ArrayList<AttendanceVirtualListOfflineResponse.Response.ObjLst>
    /**
     * Dial start time in "dd-MMM-yyyy hh:mm:ss", set when the dialer opens. openCallDialog
     * measures the call duration from it.
     */
    var mStartCall = ""
    var mEndCall = ""
    var mDuration = ""
    /**
     * Tab codes for the card lists. mTabType is also the filter for the Room lookup in
     * getMyLeadData.
     */
    var mTabType = "1"
    var mTabType2 = "1"

    /**
     * Room call history, written by saveCalls.
     */
    val viewModel : CallHistoryViewModel by viewModels()
    /**
     * Room copy of the leads with their alarm date, repeat mode and days.
     */
    private val viewModelDB : CrmLeadsDbViewModel by viewModels()
    /**
     * Local chat contacts and sent messages, written when a notification goes out to the assignee.
     */
    private val viewModelChatListDB : ChatContactListDbViewModel by viewModels()
    /**
     * Reminder mode: "Once", "Daily", "Weekly", "Monthly" or "Yearly". The popup save,
     * updateLeadData and onSchedulAlarm read it.
     */
    private var isRepeate = "Once"
    /**
     * Read only by saveReminder, which uses it to choose between the one-time text and the repeat
     * start text.
     */
    private var isOnce = true
    /**
     * Chosen weekdays as comma-separated text, e.g. "Mon, Wed", built by updateLeadData.
     */
    private var mDays = ""
    /**
     * bindDataOnViews sets assignToAgentErp and creatorId from the deal's cBy, and doerId from its
     * assignToAgentErp. ownID is the current user's empPartyACTBSr. When assignToAgentErp differs
     * from the current user, re-opens and stage changes notify that person.
     */
    private var assignToAgentErp = ""
    private var creatorId = ""
    private var doerId = ""
    private var ownID = ""

    /**
     * Up to five followers from the deal detail, passed to the followers screen.
     */
    private var mFollowerList  : ArrayList<CrmFollowers> = arrayListOf()

    /**
     * Room row of this lead, loaded by getMyLeadData. The stage dialog compares against its
     * assignee and stage, and changeStatusApi sends its alarm date.
     */
    lateinit var mLeadDataList: CrmLeadsList
    private var dealValue = ""
    /**
     * "1" when the screen was opened from reminders; onBackPressed then reopens
     * AllRemindersActivity.
     */
    private var fromReminder = "0"
    /**
     * Recipients built by getFCMTokenForNotification for sendNotificationAndCreateBot, cleared
     * before each lookup.
     */
    private var mPersonalData: ArrayList<SendNotificationModel> = arrayListOf()
    /**
     * Text of the chat message and push sent to the assignee. It must be set before
     * getFCMTokenForNotification is called.
     */
    private var mChatStr = ""
    /**
     * Link payload "sr$$pipeLineID", attached to every chat message and push.
     */
    private var hyperLink = ""
    /**
     * Optional "pos" extra. goToFinish returns it only when mType is "1".
     */
    private var pos = ""
    private var fromNotification = ""

    companion object {
        var mDriveServiceHelper: DriveServiceHelper? = null
    }


    /**
     * Creates the view models, reads the required extras, registers for events, starts the deal
     * load, and wires the header buttons and the six count cards.
     */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties such as txtPipeline and lytReminder resolve only after
        // this layout is set, so it must come first.
        setContentView(R.layout.activity_deal_details_new)
        mSqLite= AsSqlLite(this)
        mSqliteDb= SqliteDb(this)
        // The lists are created here, before any request can fill them.
        objPipeline = java.util.ArrayList()
        mReasonList = java.util.ArrayList()
        mWonList = java.util.ArrayList()
        mReOpenReasonList = java.util.ArrayList()
        mReSchuduleList = java.util.ArrayList()
        mList = java.util.ArrayList()
        // These three come from the activity's ViewModelStore. Each one needs init(this) before
        // its first call.
        mViewModel= ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        mViewModelMain = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        mViewModelMain.init(this)
        mViewModelAddLead = ViewModelProviders.of(this).get(AddDealViewModel::class.java)
        mViewModelAddLead.init(this)
        // Created straight from the factory, so these two are new objects on every onCreate rather
        // than retained ones.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)
        mAlarmReceiver = AlarmReceiver()
        mFollowupList= java.util.ArrayList()
        db = Firebase.database
        // All three extras are required; a missing one throws at the !!.
        dealTBType = intent.getStringExtra("dealTBType")!!
        sr = intent.getStringExtra("leadID")!!
        pipeLineID = intent.getStringExtra("pipeLineID")!!
        if (intent.hasExtra("pos"))
            pos = intent.getStringExtra("pos")!!
        txtPipeline.text = ""+ AppPreference.getPipelineName(this@DealDetailsActivityNew)
        // With sr "125" and pipeLineID "7" this gives "125$$7"; the escaped dollar signs are
        // literal.
        hyperLink = "$sr\$\$$pipeLineID"

        // Must come before this screen posts any ChangeStageEvent, because onMessageEvent reloads
        // the deal. onDestroy unregisters it.
        EventBus.getDefault().register(this)

        if (intent.hasExtra("fromReminder"))
            fromReminder= intent.getStringExtra("fromReminder")!!
        if (intent.hasExtra("mTabType"))
            mTabType= intent.getStringExtra("mTabType")!!
        if (intent.hasExtra("mTabType2"))
            mTabType2= intent.getStringExtra("mTabType2")!!
        // get data from intent as per the field

        txtPageTitle.text = "Lead Id: "+ sr
        // Starts the load chain: local pipeline rows, then the deal detail, the views, the Room
        // alarm row, the followers and the stage list.
        getPipelineListOffline()
        // A reminder can be added only after punching in today.
        lytReminder.setOnClickListener {
            if(!mSqLite.isCheckInToday()){
                showAlertDialog("Alert","Punch in today in virtual office",7)
            }else {
                popupToAddReminder()
            }
        }

        // Throws if the view model has no user LiveData. Every emission replaces mUser.
        val mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword> = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this, Observer { password ->
            try {
                mUser=password
            }catch (e: Exception){

            }
        })
        imgBack.setOnClickListener {
            finish()
        }
        // Transfer runs under request 100, and onActivityResult reloads the deal for that code.
        txtDealTransfer.setOnClickListener {
            if(!mSqLite.isCheckInToday()){
                showAlertDialog("Alert","Punch in today in virtual office",7)
            }else {
                val intent = Intent(this, TransferToActivity::class.java)
                intent.putExtra("dealSr", sr)
                intent.putExtra("pipeLineID", pipeLineID)
                startActivityForResult(intent, 100)
            }
        }
        // The menu opens only with one of the three rights; with none, the tap does nothing.
        imgOptionMenu.setOnClickListener {
            if (ChatApp.getApp().isProspectsDatapoint || ChatApp.getApp().getcrmLeadForAssigned() || ChatApp.getApp().getcrmLeadCreated()) {
                if (ChatApp.getApp().getcrmLeadForAssigned()) {
                    showPopupForCrmAssigned(it)
                } else {
                    showPopupForCrmAll(it)
                }
            }
        }

        // Setting the value to itself makes allCardListMLiveData notify its observers again with
        // the same list.
        lytLimit.setOnClickListener {
            mViewModel.allCardListMLiveData.value =  mViewModel.allCardListMLiveData.value
            setCardColor(lytLimit)
            mTabType= "1"
            mTabType2= "1"

        }
        // The first tap loads the open list with tab "2" and limit 1000. A tap while mTabType is
        // already "2" posts an empty list to openCardListMLiveData instead.
        lytOpenCount.setOnClickListener {
            mTabType2= "1"
            if (mTabType != "2") {
                mTabType = "2"
                mViewModel.getLeadsList(
                    mTabType,
                    mTabType2,
                    "",
                    pipeLineID,
                    1000
                )
            }else{
                val list =  java.util.ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>()
                mViewModel.openCardListMLiveData.value = list
            }
            setCardColor(lytOpenCount)
        }
        // Loads won leads with tabs "1" and "3" only when they are not already selected; a
        // repeated tap only marks the card.
        lytWonCount.setOnClickListener {

            if (mTabType2 != "3") {
                mTabType = "1"
                mTabType2 = "3"
                mViewModel.getLeadsList(
                    mTabType,
                    mTabType2,
                    "",
                    pipeLineID,
                    1000
                )
            }

            setCardColor(lytWonCount)
        }
        // Dropped uses tabs "1" and "4". When "4" is already selected, an empty list is posted
        // instead of a new load.
        lytDroppedCount.setOnClickListener {
            mTabType= "1"
            if (mTabType2 != "4") {
                mTabType2 = "4"
                mViewModel.getLeadsList(
                    mTabType,
                    mTabType2,
                    "",
                    pipeLineID,
                    1000
                )
            }else{
                val list =  java.util.ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>()
                mViewModel.droppedCardListMLiveData.value = list
            }
            setCardColor(lytDroppedCount)
        }

        //5 for activation card list
        lytActivatedCount.setOnClickListener {
            // Activated uses tabs "1" and "5", with the same load-or-empty toggle as dropped.
            mTabType= "1"
            if (mTabType2 != "5") {
                mTabType2 = "5"
                mViewModel.getLeadsList(
                    mTabType,
                    mTabType2,
                    "",
                    pipeLineID,
                    1000
                )
            }else{
                val list =  java.util.ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>()
                mViewModel.activationCardListMLiveData.value = list
            }
            setCardColor(lytActivatedCount)
        }

        // Re-notifies the all-cards list and switches to tabs "2" and "1" without a new request.
        lytAllCount.setOnClickListener {
            mViewModel.allCardListMLiveData.value =  mViewModel.allCardListMLiveData.value
            setCardColor(lytAllCount)
            mTabType= "2"
            mTabType2= "1"
        }
    }

    /**
     * Runs when a notification brings this screen back. ChatApp's app-wide fromNotification and
     * disposition values choose what happens.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any exception is swallowed, including a null intent at the !!.
        try {
            // Without the extra, fromNotification keeps its previous value, and that value is
            // written back to ChatApp.
            if (intent!!.hasExtra("fromNotification"))
                fromNotification = intent.getStringExtra("fromNotification").toString()
            ChatApp.getApp().setFromNotification(fromNotification);
            // Case "2" with no disposition: search is opened, and after 100 ms the first type
            // filter is set to all. The second filter follows 300 ms later, so each opened view
            // can appear before the next click. The flags are then cleared.
            if (ChatApp.getApp().getFromNotification().equals("2")&&ChatApp.getApp().getDisposition().equals("")) {
                imgSearch.performClick()
                Handler().postDelayed({
                    rclType.performClick()
                    txtAllTYPE.performClick()
                    Handler().postDelayed({
                        rclType2.performClick()
                        txtAllTYPE2.performClick()
                    },300)
                },100)
                ChatApp.getApp().setFromNotification("")
                ChatApp.getApp().setCurrentActiveorderSr("");
            } else if (ChatApp.getApp().getFromNotification().equals("3")  && !ChatApp.getApp().getDisposition().equals("")) {
                // Case "3" with a disposition: the execute-again flag is cleared when set, the
                // deal is reloaded, and the flags are cleared.
                if (  ChatApp.getApp().getExecuteAgain())
                    ChatApp.getApp().setExecuteAgain(false)
                getPipelineListOffline()
                ChatApp.getApp().setFromNotification("");
                ChatApp.getApp().setCurrentActiveorderSr("");
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the deal list for this contact's number in this pipeline, with tab "0".
     */
    private fun dealListingActivity(dealType: String) {
        val intent = Intent(this@DealDetailsActivityNew, OpenDealsActivity::class.java)
        intent.putExtra("dealTBType", "" + dealType)
        intent.putExtra("tabType", "0")
        intent.putExtra("contactNo", "" + mMobileNumber)
        intent.putExtra("pipeLine", pipeLineID)
        startActivity(intent, animBundleFIO())
    }

    /**
     * Needs punch-in. The followers travel as a Serializable ArrayList, and request 1002 reloads
     * the deal on return.
     */
    fun onclickFollowers(v: View) {
        if (!mSqLite.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
        } else {
            val intent = Intent(this, CrmFollwerListActivity::class.java)
            intent.putExtra("followers", mFollowerList)
            intent.putExtra("leadId", sr)
            intent.putExtra("mPipeline", pipeLineID)
            intent.putExtra("mCreator", "" + assignToAgentErp)
            startActivityForResult(intent, 1002, animBundleFIO())
        }
    }

    /**
     * Observes the Room rows for the lead id and mTabType. Each emission updates the alarm texts
     * or creates the missing row.
     */
    private fun getMyLeadData(leadId: String?) {
        viewModelDB.getAllDataById(leadId!!, mTabType).observe(this) { leadList ->
            if (leadList != null && leadList!!.isNotEmpty()) {
                mLeadDataList = leadList[0]
                // Checked in order: no alarm date (empty, null or "null"), then a past date, then
                // an active alarm. The past check reads the first 11 characters, e.g. "05-Mar-2024
                // 04:00 PM" gives "05-Mar-2024".
                when {
                    mLeadDataList.alarmDate.equals("")
                            || mLeadDataList.alarmDate == null || mLeadDataList.alarmDate.equals("null") -> {
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.GONE
                        findViewById<TextView>(R.id.txtReminderType).setText("Set Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("Click to Start Alarm")
                    }
                    Utils.isValidDateNotes("dd-MMM-yyyy", mLeadDataList.alarmDate.substring(0, 11)).equals("Past",true)
                            -> {
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.GONE
                        findViewById<TextView>(R.id.txtReminderType).setText("Set Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("Click to Start Alarm")
                    }
                    else -> {
                        findViewById<TextView>(R.id.txtReminderType).setText("Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("" + mLeadDataList.alarmDate)
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.VISIBLE
                        // "Daily" shows "Every Day", and "Weekly" shows "Every " plus the stored
                        // days, e.g. "Every Mon, Wed". Any other mode leaves the label as it was.
                        if (mLeadDataList.isRepeat == "Daily") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Day")
                        } else if (mLeadDataList.isRepeat == "Weekly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every " + mLeadDataList.repeatDays)
                        } else if (mLeadDataList.isRepeat == "Monthly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Month")
                        } else if (mLeadDataList.isRepeat == "Yearly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Year")
                        }
                    }
                }
            } else {
                // With no Room row yet, one is built from the deal detail, so mDealData must
                // already be loaded.
                saveReminderFromSqliteToRoomDB(mDealData)
            }
        }
    }

    /**
     * Builds the Room row for a lead that has none. Null fields become "" or "~NA". The new row
     * has an empty alarm date, repeat "Once", tab "1" and bucket "today", so getMyLeadData then
     * shows the "Set Alarm" state.
     */
    @Throws(ParseException::class)
    private fun saveReminderFromSqliteToRoomDB(mDataList: ApiResponseModels.OpenDealDetailResponse.Response) {
        if (mDataList.leadID == null) {
            mDataList.leadID = ""
        }
        if (mDataList.assignToAgentName == null) {
            mDataList.assignToAgentName = "~NA"
        }
        if (mDataList.dealProbability == null) {
            mDataList.dealProbability = ""
        }
        if (mDataList.dealValue == null) {
            mDataList.dealValue = ""
        }
        if (mDataList.leadSource == null) {
            mDataList.leadSource = "~NA"
        }
        if (mDataList.partyACName == null) {
            mDataList.partyACName = ""
        }
        if (mDataList.stageName == null) {
            mDataList.stageName = "~NA"
        }
        if (mDataList.cBy == null) {
            mDataList.cBy = "~NA"
        }
        if (mDataList.uByName == null) {
            mDataList.uByName = "~NA"
        }
        if (mDataList.followupReason == null) {
            mDataList.followupReason = "~NA"
        }

        // The constructor arguments are positional. cDtStr is converted with
        // Utils.gmtToLocalDate2, and pipeLineID fills two slots.
        val mLeadsData = CrmLeadsList(
            mDataList.leadID,
            mDataList.assignToAgentName, "",
            mDataList.cBy,
            Utils.gmtToLocalDate2(mDataList.cDtStr), "", "", "", "", "", "",
            mDataList.dealProbability, mDataList.dealValue, mDataList.leadSource, mDataList.contactMobileStr, "" + pipeLineID, ""
                    + pipeLineID, mDataList.contactCountryCodeStr, mDataList.partyACName, mDataList.contactName, mDataList.stageName, mDataList.stageName, mDataList.assignToAgentName, "", "" + mDataList.followupReason, "" + mDataList.uByName, "" + false, "1", "" + "today", "", "Once", "", "", "" + dealTBType
        )
        viewModelDB.insertTaskData(mLeadsData)
        // Adds another observer for the same lead id; the insert above also makes the existing
        // observer emit again.
        getMyLeadData(sr)
    }

    /**
     * Builds the reminder dialog: one-time presets and a custom picker on one side, repeat modes
     * with a start date on the other. The weekday flags are local to this dialog instance, while
     * isRepeate, isOnce and mDayList are activity fields.
     */
    private fun popupToAddReminder() {
        // true means the day is not selected, so the first tap selects it.
        var mOnClickMon = true
        var mOnClickTue = true
        var mOnClickWed = true
        var mOnClickThu = true
        var mOnClickFri = true
        var mOnClickSat = true
        var mOnClickSun = true
        // A fresh list for each dialog, so days chosen in an earlier dialog do not carry over.
        mDayList = java.util.ArrayList<String>()
        // Cancelable, so back or an outside tap closes the dialog without saving.
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder_menu)
        dialog.show()
        dialog.setCancelable(true)
        // Sends the chosen reminder for this lead through the reminder screens' add call: a
        // one-time reminder from its date and time fields, a repeat one from its start field.
        fun addRemiderApi() {
            // In one-time mode the date and time texts are joined, e.g. "05-Mar-2024" and "04:00
            // PM" give "05-Mar-2024 04:00 PM". In repeat mode the start text is used, which is
            // already in that form.
            val mDateTime = if (isRepeate == "Once") dialog.findViewById<TextView>(R.id.txtRemiderDate).text.toString() + " " + dialog.findViewById<TextView>(R.id.txtRemiderTime).text
                else dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString()
            // Taken from this activity's store, so every save reuses the same view model instance.
            val model = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
            model.init(this)
            // The date goes out as "dd-MMM-yyyy" and the time as "HH:mm", so 04:00 PM is sent as
            // "16:00".
            model.addUpdateReminder(Utils.getToken(mUser.token), mUser.user.userID, sr, mUser.user.empPartyACTBSr, "1",
                "" + Utils.convertDateFormat("dd-MMM-yyyy hh:mm a", "dd-MMM-yyyy", mDateTime), "" + Utils.convertDateFormat("dd-MMM-yyyy hh:mm a", "HH:mm", mDateTime),
                "", dealTBType, mDealData.partyACName, mDealData.dealValue, mDealData.leadSource, "", mDealData.dealProbability,
                mDealData.contactMobileStr, mDealData.contactCountryCodeStr, mDealData.assignToAgentName, "", mDealData.address, mDealData.stageName, true)
                ?.observe(this) {
                    if (it.hasErrors) showToast(it.errors) else {
                        showToast(it.response)
                        // Kept on the device (in GMT) and its alarm set through AlarmReceiver, as the
                        // reminder screens do.
                        val gmt = Utils.localToGMT(mDateTime).split(" ")
                        // The GMT text must hold a date and a time separated by a space; gmt[0]
                        // and gmt[1] take those two parts.
                        mSqliteDb.insertReminders(AllReminderResponse.Response.ObjLst(1, "Call Back", "", gmt[0], gmt[1], sr, sr,
                            mUser.user.userID, mDealData.contactName, mDealData.contactEmail, "", "1", "" + Prefences.getPartySr(this),
                            mUser.user.mobile, pipeLineID, dealTBType, mDealData.partyACName, mDealData.dealValue, mDealData.leadSource,
                            mDealData.stageID, mDealData.dealProbability, mDealData.contactMobileStr, mDealData.contactCountryCodeStr,
                            mDealData.assignToAgentName, "1", "", mDealData.address, mDealData.stageName))
                        startService(Intent(this, RebootAlramService::class.java))
                    }
                }
        }
        // The repeat start field opens at the current date and time.
        dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setText("" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a"))
        dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Once"
        // Each weekday chip toggles. The first tap highlights the chip and adds its name to
        // mDayList; the second restores the chip and removes the name. The other six chips below
        // work the same way.
        dialog.findViewById<TextView>(R.id.txtMon).setOnClickListener({
            mOnClickMon = if (mOnClickMon) {
                dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Mon")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Mon")
                true
            }
            // Logs the current day list after each toggle.
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtTue).setOnClickListener({
            mOnClickTue = if (mOnClickTue) {
                dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Tue")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Tue")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtWed).setOnClickListener({
            mOnClickWed = if (mOnClickWed) {
                dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Wed")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Wed")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtThu).setOnClickListener({
            mOnClickThu = if (mOnClickThu) {
                dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_graylite);
                dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Thu")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Thu")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtFri).setOnClickListener({
            mOnClickFri = if (mOnClickFri) {
                dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Fri")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Fri")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtSat).setOnClickListener({
            mOnClickSat = if (mOnClickSat) {
                dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Sat")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Sat")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtSun).setOnClickListener({
            mOnClickSun = if (mOnClickSun) {
                dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Sun")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Sun")
                true
            }
            AppLog.printLog("", "" + mDayList!!.toString())
        })

        // One Time
        dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.GONE
        // The dialog opens in one-time mode, with the repeat controls hidden.
        isOnce = true
        isRepeate = "Once"
        dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(getApplicationContext().getResources().getColor(R.color.white))
        dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(getApplicationContext().getResources().getColor(R.color.black))

        /** Later day */
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", Utils.getCurrentDate("dd-MMM-yyyy") + " 04:00 PM")) {
            // The 4 PM preset is usable only while the current time is before 4 PM today. After
            // that it is dimmed to 40% and disabled.
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 1.0f
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 0.4f
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = false
        }

        /** Evening */
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM")) {
            // The 6 PM preset follows the same rule with 6 PM as the cut-off.
            dialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 1.0f
            dialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 0.4f
            dialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = false
        }
        // The start picker allows today onward and rounds minutes down to a step of 5, e.g. 10:37
        // becomes 10:35.
        dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setOnClickListener({ openDateTimePicker(this, dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat), 0 , 5) })
        // Daily highlights its option, hides the weekday chips and shows the repeat block.
        dialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Daily"
        })
        // Weekly is the only mode that shows the weekday chips, and its save needs at least one
        // chosen day.
        dialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Weekly"
        })
        // Monthly and yearly work like daily; only the highlighted option and the isRepeate value
        // differ.
        dialog.findViewById<LinearLayout>(R.id.lytMonthly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Monthly"
        })
        dialog.findViewById<LinearLayout>(R.id.lytYearly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.white))

            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Yearly"
        })
        // Returning to one time unhighlights the repeat options and sets isRepeate to "Once".
        // mDayList and the chip flags keep their state.
        dialog.findViewById<LinearLayout>(R.id.btnOneTime).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            isRepeate = "Once"
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(this.resources.getColor(R.color.black))
        })
        // Repeat mode draws all chips unselected, resets the start to now and then selects daily.
        dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat)
                    .setText("" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a"))
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            // Repeat mode selects daily by default by clicking the daily option. The week-day chips
            // were reset just above, but mDayList is not cleared here.
            dialog.findViewById<LinearLayout>(R.id.lytDaily).performClick()
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE

            dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))

            dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(this.resources.getColor(R.color.black))
            dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(this.resources.getColor(R.color.white))
        })

        dialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener({ dialog.dismiss() })

        // The save checks the entry for the current mode, sends it through addRemiderApi, and
        // closes the dialog only when a request went out.
        dialog.findViewById<TextView>(R.id.btnSave).setOnClickListener({

            if (isRepeate == "Once") // One Time
            {
                // A one-time save needs a time; a time text of "null" counts as none.
                if (dialog.findViewById<TextView>(R.id.txtRemiderTime).text == "null") {
                    showAlertDialog2(getString(R.string.alert), getString(R.string.please_select_remider_time));
                    return@setOnClickListener
                }

                addRemiderApi()
                dialog.dismiss()
            } else {
                // A repeat save needs a start text that is neither empty nor "null", compared in
                // lower case.
                if (dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "" || dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "null") {
                    showAlertDialog2(getString(R.string.alert), getString(R.string.please_select_remider_date))
                    return@setOnClickListener
                }
                if (dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "null") {
                    showAlertDialog2(getString(R.string.alert), getString(R.string.please_select_remider_date))
                    return@setOnClickListener
                }
                when {
                isRepeate.equals("Daily") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
                isRepeate.equals("Monthly") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
                isRepeate.equals("Weekly") -> {
                    // A weekly save with no day chosen is refused with an alert.
                    if (mDayList!!.size == 0) {
                        showAlertDialog2(getString(R.string.alert), getString(R.string.please_select_atelease_one_days))
                        return@setOnClickListener
                    } else {
                        addRemiderApi()
                        dialog.dismiss()
                    }
                }
                isRepeate.equals("Yearly") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
            }
            }
        })
        dialog.findViewById<TextView>(R.id.txtAleram).setOnClickListener({
            })

        // Later day sets today at 04:00 PM. The tags keep the date and time re-formatted by the
        // Utils helpers.
        dialog.findViewById<LinearLayout>(R.id.lytLaterDay).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getCurrentDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getCurrentDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setText("04:00 PM")
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "04:00 PM")

        })
        // Evening sets today at 06:00 PM, with tags as in the later-day preset.
        dialog.findViewById<LinearLayout>(R.id.lytEvening).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getCurrentDate("dd-MMM-yyyy"));
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setTag(Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getCurrentDate("dd-MMM-yyyy")))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setText("06:00 PM");
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setTag(Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "06:00 PM"))

        })

        // Tomorrow sets Utils.getNextDate at 10:00 AM.
        dialog.findViewById<LinearLayout>(R.id.lytTomarrow).setOnClickListener({
            val next = Utils.getNextDate("dd-MMM-yyyy")
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + next)
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", next)
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "10:00 AM"
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "10:00 AM")
        })

        // Sets tomorrow at 03:00 PM.
        dialog.findViewById<LinearLayout>(R.id.lytTomorow3pm).setOnClickListener({
            val next = Utils.getNextDate("dd-MMM-yyyy")
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + next)
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", next)
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "03:00 PM"
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "03:00 PM")
        })
        // Sets the next-week date at 10:00 AM.
        dialog.findViewById<LinearLayout>(R.id.lytNxtWeek).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getNextWeekDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getNextWeekDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "10:00 AM"
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "10:00 AM")
        })

        // Custom: the flag stays true until a time is picked in myAlertDialogDateTime, which fills
        // both the shown and the valid date and time fields.
        dialog.findViewById<LinearLayout>(R.id.lytCustom).setOnClickListener({
            GlobalData.isFromCustom = true
            myAlertDialogDateTime(this@DealDetailsActivityNew, null, true, dialog.findViewById<TextView>(R.id.txtRemiderDate),
                    dialog.findViewById<TextView>(R.id.txtRemiderTime), dialog.findViewById<TextView>(R.id.txtValidDate),
                    dialog.findViewById<TextView>(R.id.txtValidTime), object : HelperClass.DateTimeCallback {
                // The callback only logs the picked text; the fields have already been filled by
                // then.
                override fun getDateTime(dateTime: String?) {
                    AppLog.printLog("", "" + dateTime);
                }
            })
        })

        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener({ dialog.dismiss() })

    }

    // Click handlers of the add-reminder popup: weekday toggles, the date and time pickers,
    // repeat and once/repeat tabs, and the save and dismiss actions.

    private fun toggleMon(
        flagMon: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        // The flag lives in a Ref.BooleanRef so it persists between clicks, with true meaning
        // unselected. Selecting fills the chip and adds "Mon" to the activity's mDayList;
        // deselecting restores the border and removes "Mon".
        if (flagMon.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtMon)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagMon.element = false
            activity!!.mDayList.add("Mon")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtMon)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagMon.element = true
            activity!!.mDayList.remove("Mon")
        }
    }

    /**
     * Same as toggleMon, for Tuesday and "Tue".
     */
    private fun toggleTue(
        flagTue: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View) {
        if (flagTue.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtTue)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagTue.element = false
            activity!!.mDayList.add("Tue")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtTue)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagTue.element = true
            activity!!.mDayList.remove("Tue")
        }
    }

    /**
     * Same as toggleMon, for Wednesday and "Wed".
     */
    private fun toggleWed(
        flagWed: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagWed.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtWed)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagWed.element = false
            activity!!.mDayList.add("Wed")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtWed)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagWed.element = true
            activity!!.mDayList.remove("Wed")
        }
    }

    /**
     * Same as toggleMon, for Thursday and "Thu".
     */
    private fun toggleThu(
        flagThu: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagThu.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtThu)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagThu.element = false
            activity!!.mDayList.add("Thu")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtThu)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagThu.element = true
            activity!!.mDayList.remove("Thu")
        }
    }

    /**
     * Same as toggleMon, for Friday and "Fri".
     */
    private fun toggleFri(
        flagFri: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagFri.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtFri)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagFri.element = false
            activity!!.mDayList.add("Fri")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtFri)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagFri.element = true
            activity!!.mDayList.remove("Fri")
        }
    }

    /**
     * Same as toggleMon, for Saturday and "Sat".
     */
    private fun toggleSat(
        flagSat: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagSat.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSat)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagSat.element = false
            activity!!.mDayList.add("Sat")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSat)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagSat.element = true
            activity!!.mDayList.remove("Sat")
        }
    }

    /**
     * Same as toggleMon, for Sunday and "Sun".
     */
    private fun toggleSun(
        flagSun: Ref.BooleanRef,
        reminderDialog: Dialog,
        activity: DealDetailsActivityNew,
        v: View
    ) {
        if (flagSun.element) {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSun)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            flagSun.element = false
            activity!!.mDayList.add("Sun")
        } else {
            reminderDialog!!.findViewById<TextView>(ViewIds.txtSun)
                .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            flagSun.element = true
            activity!!.mDayList.remove("Sun")
        }
    }

    /**
     * Shows a date picker and then a time picker, and writes the date plus a 12-hour time with AM
     * or PM into txtOpenDateForRepeat.
     */
    private fun showDatePicker(activity : DealDetailsActivityNew, reminderDialog: Dialog,v : View) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        var txtDate : String = ""
        var txtTime : String = ""

        // Create a DatePickerDialog
        val datePickerDialog =
            DatePickerDialog(
                activity,
                { _, selectedYear, selectedMonth, selectedDay ->
                    c.set(Calendar.YEAR, selectedYear)
                    c.set(
                        Calendar.MONTH,
                        selectedMonth
                    ) // Note: Calendar.MONTH is zero-based
                    c.set(Calendar.DAY_OF_MONTH, selectedDay)

                    txtDate = "" + Utils.convertDateFormat( "dd-MM-yyyy", "dd-MMM-yyyy",Utils.date_in_yyyy_MM_dd(c.time))

                    var amPm = ""

                    val currentTime = Calendar.getInstance()

                    val timePickerDialog = TimePickerDialog(
                        activity,
                        { _, selectedHour, selectedMinute ->
                            currentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            currentTime.set(Calendar.MINUTE, selectedMinute)

                            // After HOUR_OF_DAY is set, AM_PM follows from it: hours 0 to 11 are
                            // AM and 12 to 23 are PM.
                            if(currentTime.get(Calendar.AM_PM) == Calendar.AM){
                                amPm = " AM"
                            }
                            else if(currentTime.get(Calendar.AM_PM) == Calendar.PM){
                                amPm = " PM"
                            }


                            // "hh:mm" prints the 12-hour clock, so 15:05 becomes "03:05" and the
                            // suffix makes it "03:05 PM".
                            txtTime = SimpleDateFormat("hh:mm").format(currentTime.getTime()) + amPm

                            reminderDialog!!.findViewById<TextView>(ViewIds.txtOpenDateForRepeat).text = "${txtDate} ${txtTime}"

                        },
                        currentTime.get(Calendar.HOUR_OF_DAY),
                        currentTime.get(Calendar.MINUTE),
                        false
                    )

                    timePickerDialog!!.show()
                },
                year,
                month,
                day
            )

        // Disallow dates before today
        datePickerDialog!!.datePicker.minDate = c.timeInMillis

        // Show the DatePickerDialog
        datePickerDialog!!.show()
    }

    /**
     * Highlights daily, hides the weekday chips and sets isRepeate to "Daily" on the given
     * activity.
     */
    private fun selectDaily(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE
        activity!!.isRepeate = "Daily"
    }

    /**
     * Highlights weekly, shows the weekday chips and sets isRepeate to "Weekly".
     */
    private fun selectWeekly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.VISIBLE

        activity!!.isRepeate = "Weekly"
    }

    /**
     * Highlights monthly, hides the weekday chips and sets isRepeate to "Monthly".
     */
    private fun selectMonthly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE

        activity!!.isRepeate = "Monthly"
    }

    /**
     * Highlights yearly, hides the weekday chips and sets isRepeate to "Yearly".
     */
    private fun selectYearly(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytDaily)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytMonthly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytYearly)
            .setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytWeekDays).visibility = View.GONE

        activity!!.isRepeate = "Yearly"
    }

    /**
     * Switches to one time: shows the one-time block, sets isOnce true and isRepeate "Once", and
     * swaps the toggle colours.
     */
    private fun selectOneTime(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytOneTimeUI).visibility = View.VISIBLE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRepeateTimeUI).visibility = View.GONE
        activity!!.isOnce = true
        activity!!.isRepeate = "Once"

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneTime).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle)

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneRepeat).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle2)

        reminderDialog!!.findViewById<TextView>(ViewIds.txtOneTime)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.white))
        reminderDialog!!.findViewById<TextView>(ViewIds.txtRepeat)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.black));
    }

    /**
     * Switches to repeat and sets isOnce false, but leaves isRepeate as it was. saveReminder
     * therefore keeps refusing until a repeat mode is chosen.
     */
    private fun selectRepeat(reminderDialog: Dialog, activity: DealDetailsActivityNew, v: View) {
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytOneTimeUI).visibility = View.GONE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRepeateTimeUI).visibility = View.VISIBLE
        activity!!.isOnce = false

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneTime).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle2)

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.btnOneRepeat).background =
            ContextCompat.getDrawable(activity, R.drawable.rounded_corner_toggle)

        reminderDialog!!.findViewById<TextView>(ViewIds.txtOneTime)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.black));
        reminderDialog!!.findViewById<TextView>(ViewIds.txtRepeat)
            .setTextColor(activity.applicationContext!!.getResources().getColor(R.color.white));
    }

    private fun dismissDialog(reminderDialog: Dialog, v: View) {
        reminderDialog!!.dismiss()
    }

    /**
     * A one-time save needs txtAleram to have changed from "Tap to Change", and a repeat save
     * needs a mode other than "Once". The dialog closes before updateLeadData, and any failure
     * there, such as mLeadDataList not yet loaded, is swallowed.
     */
    private fun saveReminder(
        activity: DealDetailsActivityNew,
        reminderDialog: Dialog,
        v: View
    ) {


        if (activity.isOnce) {
            if (reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text.toString() == "Tap to Change") {
                activity!!.showToast("Please enter reminder date")
            } else {

                reminderDialog!!.dismiss()
                try {
                    activity.updateLeadData(
                        activity.mLeadDataList,
                        reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text.toString()
                    )
                } catch (e: Exception) {

                }
            }

        } else if(activity.isRepeate == "Once"){

            activity.showToast("Please Select repeat type")

        } else {
            reminderDialog!!.dismiss()
            try {
                activity.updateLeadData(activity.mLeadDataList, reminderDialog!!.findViewById<TextView>(ViewIds.txtOpenDateForRepeat).text.toString())
            } catch (e: Exception) {

            }
        }


    }

    /**
     * Shows the calendar panel in place of the summary panel.
     */
    private fun showCalendar(reminderDialog: Dialog, v: View) {

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytCalender).visibility = View.VISIBLE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRemindeMe).visibility = View.GONE

    }

    /**
     * Sets today at 04:00 PM and returns to the summary panel.
     */
    private fun setTodayReminder(reminderDialog: Dialog, v: View) {

        reminderDialog!!.findViewById<TextView>(ViewIds.txtAleram).text =
            Utils.getCurrentDate("dd-MMM-yyyy") + " " + "04:00 PM"

        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytCalender).visibility = View.GONE
        reminderDialog!!.findViewById<LinearLayout>(ViewIds.lytRemindeMe).visibility = View.VISIBLE


    }

    /**
     * The preset reminder dialog. Each option writes a "dd-MMM-yyyy hh:mm a" text into txtAleram
     * and swaps the calendar panel for the summary. It is not cancelable, so only imgCloseReminder
     * closes it.
     */
    @SuppressLint("WrongConstant")
    fun popupToAddReminder(view: View) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder)
        dialog.show()
        dialog.setCancelable(false)
        // Today at 06:00 PM.
        dialog.findViewById<LinearLayout>(R.id.lytRemindInToday).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        // Tomorrow at 09:00 AM. The next two options give tomorrow at 03:00 PM and seven days
        // ahead at 04:00 PM.
        dialog.findViewById<LinearLayout>(R.id.lytRemindInTomorrow).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1) + " 09:00 AM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindInTomorrowAfter).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1) + " 03:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        dialog.findViewById<LinearLayout>(R.id.lytRemindInNextWeek).setOnClickListener {
            dialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",7) + " 04:00 PM"
            dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
        }
        // The custom date can be today or later, followed by a time; AM or PM is derived as in
        // showDatePicker.
        dialog.findViewById<LinearLayout>(R.id.lytRemindDate).setOnClickListener {
            val myCalendar = Calendar.getInstance()
            val year = myCalendar[Calendar.YEAR]

            val month = myCalendar[Calendar.MONTH]

            val day = myCalendar[Calendar.DAY_OF_MONTH]

            // These locals shadow the fields of the same names and are used only by this picker.
            var mDate = ""
            var mTime = ""

            var datePickerDialog = android.app.DatePickerDialog(this,android.app.DatePickerDialog.OnDateSetListener{ view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                mDate = "" + Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(myCalendar.getTime()))

                var mStartTime: Calendar = Calendar.getInstance()
                var am_pm = ""
                var timePickerDialog = TimePickerDialog(this,
                    TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                        mStartTime.set(Calendar.HOUR_OF_DAY, hour)
                        mStartTime.set(Calendar.MINUTE, minute)


                        if (mStartTime.get(Calendar.AM_PM) == Calendar.AM) am_pm =
                            " AM" else if (mStartTime.get(
                                Calendar.AM_PM
                            ) == Calendar.PM
                        ) am_pm = " PM"


                        mTime = SimpleDateFormat("hh:mm").format(mStartTime.time) + am_pm

                        dialog.findViewById<TextView>(R.id.txtAleram).text = "" + mDate+" "+mTime
                        dialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
                        dialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
                    }, mStartTime.get(Calendar.HOUR_OF_DAY), mStartTime.get(Calendar.MINUTE), false)
                timePickerDialog.show()
            }, year,month,day)
            // minDate is the calendar's time at the moment the option is tapped.
            datePickerDialog.datePicker.minDate = myCalendar.timeInMillis

            datePickerDialog.show()
        }

        dialog.findViewById<TextView>(R.id.imgCloseReminder).setOnClickListener {
            dialog.dismiss()
        }


    }

    /**
     * Stores the reminder on the lead's Room row, schedules the local alarm, sends the reminder to
     * the server and then reloads the alarm texts. mReminderDate must be in "dd-MMM-yyyy hh:mm a"
     * form.
     */
    @Throws(ParseException::class)
    private fun updateLeadData(leadData: CrmLeadsList, mReminderDate: String) {

        val id = System.currentTimeMillis()
        // toInt keeps only the low 32 bits of the epoch millis, so the id can be negative.
        val notificationID = id.toInt()

        if (mDayList.size > 0) {
            // e.g. ["Mon", "Wed"] prints as "[Mon, Wed]" and becomes "Mon, Wed".
            val mRemindMe_DaysListAsString = mDayList.toString().replace("[", "").replace("]", "")
            mDays = "" + mRemindMe_DaysListAsString
        } else {
            mDays = ""
        }

        // The bucket: no date gives "today". "Tomorrow" gives "tomorrow", "Future" gives
        // "upcoming", and "Same" or any other answer gives "today". This local shadows the
        // mTabType field.
        val mTabType: String?
        if (mReminderDate == "" || mReminderDate == null || mReminderDate == "null") {
            mTabType = "today"

        } else if (!Utils.isValidDateNotes(
                "dd-MMM-yyyy",
                mReminderDate.substring(0, 11)
            ).equals("Same", ignoreCase = true)
        ) {
            if (Utils.isValidDateNotes(
                    "dd-MMM-yyyy",
                    mReminderDate.substring(0, 11)
                ).equals("Tomorrow", ignoreCase = true)
            ) {
                mTabType = "tomorrow"
            } else if (Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).equals("Future", ignoreCase = true)) {
                mTabType = "upcoming"
            } else
                mTabType = "today"
        } else {
            mTabType = "today"
        }


        // Copies the existing row field by field and replaces only the bucket, notification id,
        // repeat mode, days and alarm date. The "" + prefix turns a null into "null".
        val mLeadData = CrmLeadsList(
            "" + leadData.leadID,
            "" + leadData.assignToAgentName,
            "" + leadData.cByEmailD,
            "" + leadData.cByName,
            leadData.cDtStr,
            leadData.cDtString,
            "" + leadData.wonDateStr,
            "" + leadData.dropDateStr,
            "" + leadData.activateDateStr,
            "" + leadData.createdFromDate,
            "" + leadData.createdToDate,
            "" + leadData.dealProbability,
            "" + leadData.dealValue,
            "" + leadData.leadSource,
            "" + leadData.contactMobileStr,
            "" + leadData.pipeLineID,
            "" + leadData.pipelineName,
            "" + leadData.contactCountryCodeStr,
            "" + leadData.partyACName,
            "" + leadData.contactName,
            "" + leadData.stageID,
            "" + leadData.stageName,
            "" + leadData.assignToAgentErp,
            "" + leadData.userID,
            "" + leadData.followupReason,
            "" + leadData.uByName,
            "" + leadData.isStrike,
            "" + leadData.mTabType,
            "" + mTabType,
            "" + notificationID,
            "" + isRepeate,
            "" + mDays,
            "" + mReminderDate,
            "" + leadData.dealTBType
        )


        viewModelDB.insertTaskData(mLeadData)


        var starttime: Long = 0

        // Locale.US keeps month and AM/PM names in English whatever the device language.
        val date = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(mReminderDate)



        starttime = date.getTime()

        // onSchedulAlarm gets the epoch millis, the title "Lead Alarm " plus the contact name, the
        // lead source, the repeat mode and days, "leads" and the pipeline.
        onSchedulAlarm(
            this,
            starttime, "Lead Alarm " + leadData.contactName,
            "" + leadData.leadSource,
            "" + isRepeate,
            mReminderDate,
            leadData.leadID,
            mDays,
            "leads",
            "" + pipeLineID
        )

        // The server copy comes next, then the alarm texts reload from Room.
        callSaveReminder(mReminderDate)

        getMyLeadData(sr)

    }

    // Sends the reminder to the server and stores its date and time locally once accepted
    private fun callSaveReminder(mReminderDate: String) {
        // Waits for the stored user, then sends the reminder as a reschedule with a fixed remark
        // and "1". The local reminder row is updated only when the reply has no errors.
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initReschduleLead(
                password.user.empPartyACTBSr, Utils.getToken(password.token),
                sr, "" + mReminderDate, "", "Please enable reminder for web.", "1",""+Prefences.getDefaultTimeZone(this)!!
            )
                ?.observe(this) { model ->
                    if (!model.hasErrors) {

                        // e.g. "05-Mar-2024 04:00 PM" gives "05-Mar-2024" and "04:00 PM".
                        val mDate = "" + Utils.convertDateFormat(
                            "dd-MMM-yyyy hh:mm a",
                            "dd-MMM-yyyy",
                            mReminderDate
                        )

                        val mTime = "" + Utils.convertDateFormat(
                            "dd-MMM-yyyy hh:mm a",
                            "hh:mm a",
                            mReminderDate
                        )

                        mSqliteDb.updateDateReminder(mDate, mTime, sr)

                    } else {
                        showToast(model.errors)
                    }

                }
        }
    }

    /**
     * Opens the timeline under request 115 and passes the other party of the deal. When the
     * current user created the deal, that is the assignee; otherwise it is the creator. E.g.
     * creator "12", assignee "40", current user "12" passes "40".
     */
    fun onClickAddNotes(view: View) {
        if (!mSqLite.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7);
            return;
        }

        var tempDoerId: String? = if (creatorId == Prefences.getPartySr(this)) {
            doerId
        } else {
            creatorId
        }
        startActivityForResult(
            Intent(
                this,
                TimelineActivity::class.java
            ).putExtra("dealTBType",dealTBType)
                .putExtra("leadID", sr).putExtra("pipeLineID", pipeLineID).putExtra("creatorId",tempDoerId),
            115, animBundleFIO()
        )
    }

    /**
     * Loads the activate reasons and shows them. The submit sends the activation with type "4"; on
     * success a timeline remark is posted, result 100 with Status "done" is returned and the
     * screen finishes. An empty or missing list only shows "Reason List not found!".
     */
    @SuppressLint("SuspiciousIndentation")
    private fun openActivatedDealDialog() {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            mViewModel.initGetActivateReasonList(
                Utils.getToken(password.token),
                password.user.userID,
                "",
                pipeLineID
            )?.observe(this) { mModel ->
                if (!mModel.hasErrors) {
                    mReasonList.clear()
                    if (mModel.response.objActivateReasonLst != null && mModel.response.objActivateReasonLst.size > 0) {
                        // Each reason becomes a CustomModel of its text and erpID.
                        for (ii in 0..mModel.response.objActivateReasonLst.size - 1) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    mModel.response.objActivateReasonLst[ii].activateReason,
                                    mModel.response.objActivateReasonLst[ii].erpID,
                                    true
                                )
                            )
                        }


                        val context: Context = this
                        val dialog =
                            Utils.MyCustomDialog(context, R.layout.dialog_activated_deal_view)
                        dialog.show()
                        dialog.setCancelable(true)
                        if (mReasonList != null && mReasonList.size > 0) {
                            dialog.findViewById<RecyclerView>(R.id.rvActivateReasonList).layoutManager =
                                LinearLayoutManager(context)
                            // A tap stores the tapped row's name and id in the shared reason
                            // fields.
                            val mAdapter =
                                FiltersListItemAdapter(
                                    mReasonList
                                ) { item ->
                                    mReason = "" + mReasonList[item].mItemName
                                    mReasonSr = "" + mReasonList[item].itemId
                                }
                            dialog.findViewById<RecyclerView>(R.id.rvActivateReasonList).adapter =
                                mAdapter
                        }

                        dialog.findViewById<ElasticButton>(R.id.btnAtivateLead)
                            .setOnClickListener {
                                // The submit needs a reason id; the remark may be left empty.
                                if (mReasonSr == "") {
                                    showToast("Please Select Reason")
                                } else {
                                    // The dialog is dismissed before the request, and its remark
                                    // field is still read afterwards from the same object.
                                    dialog.dismiss()
                                    mViewModel.mUserDetailDB?.observe(this) { password ->
                                        mViewModel.initAtivateDeal(
                                            password.user.userID,
                                            Utils.getToken(password.token),
                                            sr,
                                            dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropA).text.toString()
                                                .trim(),
                                            "4",
                                            mReason,
                                            mReasonSr,""+Prefences.getDefaultTimeZone(this)!!
                                        )?.observe(this) { model ->
                                            if (!model.hasErrors) {

                                                // The remark underlines the lead id inside font tags
                                                // and ends with the deal's creation date.
                                                var strCntnet =
                                                    "Hi! ${password.user.empPartyName} has activated the lead.\n" +
                                                            "\n" + "Activate Reason: $mReason" +
                                                            "\n" + "Activate Remark: " + "${
                                                        dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropA).text.toString()
                                                            .trim()
                                                    }" +
                                                            "\n\n" + "Lead Id: <u>" + "<font color=#2874F0>${sr}</font>" + "</u>" +
                                                            "\n" + "Lead Dt: " + "${mDealData.cDtStr}."

                                                // The remark is posted without waiting for its
                                                // reply, before the screen finishes.
                                                addRemarksInDropCase(strCntnet)

                                                showToast(model.response)
                                                var intent = Intent()
                                                intent.putExtra("Status", "done")
                                                setResult(100, intent)
                                                finish()

                                            } else {
                                                showToast(model.errors)
                                            }

                                        }

                                    }
                                }
                            }
                        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewActivate)
                            .setOnClickListener {
                                dialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }

                } else {
                    showToast(mModel.errors)
                }
            }
        }
    }

    private fun dismissActivatedDealDialog(d: Dialog, view: View) {
        d.dismiss()
    }

    /**
     * Once the user arrives, two requests start together: follow-up reasons for the current stage
     * and won re-open reasons. The dialog is built when the re-open reasons arrive, and it shows
     * whatever follow-up rows mFollowupList holds at that moment.
     */
    private fun openReOpenLeadDialogForWon() {
        mViewModel.mUserDetailDB?.observe(this) {

            mViewModelAddLead.initFollwoup(
                it.user.userID, pipeLineID, Utils.getToken(it.token), stageID, false
            )
                ?.observe(this) { followUpList ->
                    if (!followUpList.hasErrors) {

                        if (followUpList.response.objFollowUpReasonLst != null && followUpList.response.objFollowUpReasonLst.size > 0) {
                            // Appended to the list, not replacing it.
                            mFollowupList.addAll(followUpList.response.objFollowUpReasonLst)
                        }

                    } else {
                        showToast(followUpList.errors)
                    }
                }

            mViewModel.initGetReOpenReasonList(
                Utils.getToken(it.token), it.user.userID, "", pipeLineID
            )?.observe(this) { reasonList ->
                if (!reasonList.hasErrors) {
                    // Rebuilt from scratch on each reply.
                    mReOpenReasonList.clear()
                    if (reasonList.response.objReOpenReasonLst != null && reasonList.response.objReOpenReasonLst.size > 0) {
                        for (lst in reasonList.response.objReOpenReasonLst) {
                            mReOpenReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.reOpenReason, lst.erpID, true
                                )
                            )
                        }

                        // Kept in mDialog so the assignee picker's result can reach it.
                        mDialog = Utils.MyCustomDialog(this, R.layout.dialog_re_open_deal_view)
                        mDialog.show()
                        mDialog.setCancelable(true)

                        // Tapping a field shows or hides its list below it; the reason, stage and
                        // follow-up fields work alike.
                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).setOnClickListener {
                            if (mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility == View.VISIBLE) {
                                mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                    View.GONE
                            } else {
                                mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                    View.VISIBLE
                            }
                        }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtStageR).setOnClickListener {
                            if (mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility == View.VISIBLE) {
                                mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                    View.GONE
                            } else {
                                mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                    View.VISIBLE
                            }
                        }


                        mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                            .setOnClickListener {
                                if (mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility == View.VISIBLE) {
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.GONE
                                } else {
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.VISIBLE
                                }
                            }


                        if (mReOpenReasonList != null && mReOpenReasonList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvReasonList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Ids and names are stored with every whitespace character replaced by
                            // "%20", e.g. "Price too high" becomes "Price%20too%20high". The field
                            // shows the plain name.
                            mDialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter =
                                SelectPurposeCustomListAdapter(this.mReOpenReasonList) { pos ->
                                    mReasonSr =
                                        mReOpenReasonList[pos].sr.replace("\\s".toRegex(),
                                            "%20")
                                    mReason =
                                        mReOpenReasonList[pos].mItemName.replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR)
                                        .setText("" + mReOpenReasonList[pos].mItemName)
                                    mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                                        View.GONE

                                }
                        }

                        if (mStageList != null && mStageList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvStageList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Picking a stage stores its id in mStageSr, with the same whitespace
                            // encoding.
                            mDialog.findViewById<RecyclerView>(R.id.rvStageList).adapter =
                                CrmStagesListWithoutRadioAdapter(this.mStageList) { pos ->
                                    mStageSr =
                                        "${mStageList[pos].stageID}".replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtStageR)
                                        .setText("" + mStageList[pos].stageName)
                                    mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                                        View.GONE

                                }
                        }

                        if (mFollowupList != null && mFollowupList.size > 0) {
                            mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).layoutManager =
                                LinearLayoutManager(
                                    this
                                )
                            // Picking a follow-up reason stores its erpID and its encoded name.
                            mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).adapter =
                                FollowupListAdapter(this.mFollowupList) { pos ->
                                    mFollowupSr =
                                        "${mFollowupList[pos].erpID}".replace("\\s".toRegex(), "%20")
                                    mFollowupName =
                                        mFollowupList[pos].followUpReason.replace("\\s".toRegex(),
                                            "%20")

                                    mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                                        .setText("" + mFollowupList[pos].followUpReason)
                                    mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                                        View.GONE
                                }
                        }

                        // The default assignee is the current user: the field shows empPartyName,
                        // and mAssignTo keeps empPartyACTBSr.
                        mAssignTo = it.user.empPartyACTBSr
                        mAssignToName = it.user.userName
                        mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                            .setText("" + it.user.empPartyName)

                        // The picker opens with type "drop" under request 104.
                        mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                            .setOnClickListener { _ ->
                                val mIntent =
                                    Intent(this, PickEmployeeRightsActivity::class.java)
                                mIntent.putExtra("type", "drop")
                                startActivityForResult(mIntent, 104, animBundleFIO())
                            }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR)
                            .setOnClickListener {

                                Utils.getTimePicker(
                                    this, mDialog.findViewById(R.id.txtReasonTimeR)
                                )
                            }

                        mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR)
                            .setOnClickListener {

                                Utils.getDatePicker(
                                    this,
                                    "dd-MM-yyyy",
                                    "dd-MMM-yyyy",
                                    mDialog.findViewById(R.id.txtReasonDateR)
                                )
                            }

                        mDialog.findViewById<ElasticButton>(R.id.btnReOpenDeal)
                            .setOnClickListener {

                                // Date and time text are joined with one space and converted to
                                // GMT before checks run, so gmtTime is set even when a check then
                                // fails; a blank or unparseable date leaves it empty.
                                val mTime =
                                    mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR).text.toString() + " " + mDialog.findViewById<AppCompatEditText>(
                                        R.id.txtReasonTimeR
                                    ).text.toString()

                                gmtTime = try { Utils.localToGMT(mTime) } catch (e: Exception) { "" }

                                // Reason text still reading "Select Reason *", in any letter case,
                                // means no reason was chosen.
                                if (mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).text.toString()
                                        .equals("Select Reason *", ignoreCase = true)
                                ) {
                                    showToast("Please Select Reason")
                                    return@setOnClickListener
                                }

                                if (mStageSr == "") {
                                    showToast("Please Select Stage")
                                    return@setOnClickListener
                                }

                                if (mFollowupSr == "") {
                                    showToast("Please Select Followup Reason")
                                    return@setOnClickListener
                                }

                                // The time field is checked, and a date that did not convert.
                                if (mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text.toString().isNullOrEmpty() || gmtTime.isEmpty()) {
                                    showToast("Please Select Date and Time")
                                    return@setOnClickListener
                                }

                                // The dialog is closed before the request, and its remark text is
                                // read afterwards.
                                mDialog.dismiss()

                                // initReOpenDeal gets type "1" with the encoded reason, stage,
                                // follow-up, assignee, GMT time and default time zone.
                                mViewModel.mUserDetailDB?.observe(this) { its ->
                                    mViewModel.initReOpenDeal(
                                        its.user.empPartyACTBSr,
                                        Utils.getToken(its.token),
                                        sr,
                                        mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString().trim(),
                                        "1",
                                        mReason,
                                        mReasonSr,
                                        "" + mStageSr,
                                        "" + mFollowupName,
                                        "" + mFollowupSr,
                                        "" + mAssignTo,
                                        "" + gmtTime,
                                        "" + Prefences.getDefaultTimeZone(this)!!
                                    )?.observe(this) { reason ->
                                        if (!reason.hasErrors) {
                                            // When assignToAgentErp, the deal's cBy, is not the
                                            // current user, that person gets a chat message and a
                                            // push, and the screen finishes once the push is sent.
                                            // Otherwise the screen finishes at once with result
                                            // 100.
                                            if (assignToAgentErp != its.user.empPartyACTBSr) {
                                                mChatStr =
                                                    "Hi! " + its.user.empPartyName + " has sent reopened a won lead and assigned to you.\n\nReopen Reason: " + mReason + "\nReopen Remark: " + mDialog.findViewById<AppCompatEditText>(
                                                        R.id.edtRemarksDropR
                                                    ).text.toString()
                                                        .trim() + "\n\nLead Id: <u><font color=#2874F0>" + sr + "</font></u>" + "\nLead Dt: " + mDealData.cDtStr + "\nName: " + findViewById<TextView>(R.id.txtUserName).text + "\nMobile: " + findViewById<TextView>(R.id.txtPersonMobile).text + "."
                                                getFCMTokenForNotification(
                                                    assignToAgentErp,
                                                    its.user.empPartyACTBSr,
                                                    false
                                                )
                                            } else {
                                                goToFinish(reason.response, "0")
                                            }

                                        } else {
                                            showToast(reason.errors)
                                        }
                                    }
                                }


                            }


                        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewReopen)
                            .setOnClickListener {
                                mDialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(reasonList.errors)
                }

            }

        }
    }

    /**
     * Returns result 100 with Status "done" and finishes. Only mType "1" adds pos; response is not
     * put in the result.
     */
    private fun goToFinish(response: String, mType: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("Status", "done")
        if (mType == "1") {
            returnIntent.putExtra("pos", "" + pos)
        }
        setResult(100, returnIntent)
        finish()
    }

    /**
     * Re-opens a dropped deal; same follow-up load as for won deals, with the same appending, but
     * the reason list comes from the drop-specific call and is handled by showReOpenDropDialog.
     */
    private fun openReOpenLeadDialogForDrop() {
        mViewModel.mUserDetailDB?.observe(this) {

            // Follow-up reasons for the current stage, appended as in the won variant.
            mViewModelAddLead.initFollwoup(
                it.user.userID, pipeLineID, Utils.getToken(it.token), "" + stageID, false
            )
                ?.observe(this) { followUpList ->
                    if (!followUpList.hasErrors) {

                        if (followUpList.response.objFollowUpReasonLst != null && followUpList.response.objFollowUpReasonLst.size > 0) {
                            mFollowupList.addAll(followUpList.response.objFollowUpReasonLst)
                        }

                    } else {
                        showToast(followUpList.errors)
                    }
                }

            // The drop-specific reason reply goes straight to showReOpenDropDialog together with
            // the user.
            mViewModel.initGetReOpenDropReasonList(
                Utils.getToken(it.token), it.user.userID, "", pipeLineID
            )?.observe(this) { reasonList ->

                showReOpenDropDialog(this, it, reasonList)

            }

        }
    }

    /**
     * Builds the dropped-lead re-open dialog on the given activity with the same fields, default
     * assignee and request as the won variant. The submit checks run as one else-if chain.
     */
    private fun showReOpenDropDialog(
        activity: DealDetailsActivityNew, password: ResponsePassword,
        response: OpenDealDetailResponse
    ) {
        if (!response.hasErrors) {
            // Cleared and then filled from objDropReOpenReasonLst; with no rows, only the
            // not-found toast is shown.
            activity.mReOpenReasonList.clear()
            if (response.response.objDropReOpenReasonLst != null && response.response.objDropReOpenReasonLst.size > 0) {
                for (lst in response.response.objDropReOpenReasonLst) {
                    activity.mReOpenReasonList.add(CustomModel(lst.reOpenReason, lst.erpID, true))
                }


                activity.mDialog = Utils.MyCustomDialog(activity, R.layout.dialog_re_open_deal_view)
                activity.mDialog.show()
                activity.mDialog.setCancelable(true)
                activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).setOnClickListener {
                    if (activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility == View.VISIBLE) {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.GONE
                    } else {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.VISIBLE
                    }
                }

                activity.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR).setOnClickListener {
                    if (activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility == View.VISIBLE) {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.GONE
                    } else {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.VISIBLE
                    }
                }

                activity.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR).setOnClickListener {
                    if (activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility == View.VISIBLE) {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.GONE
                    } else {
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.VISIBLE
                    }
                }


                // The adapters pass the tapped row's position, not its item, so these item
                // callbacks never match; the DropReOpen*Selector handlers record the picks.
                val reasonSelectCallback: (Any) -> Unit = {
                    if (it is CustomModel) {
                        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR)
                            .setText(it.mItemName)
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.GONE

                        activity.mReason = "${it.mItemName}"
                        activity.mReasonSr = "${it.itemId}"
                    }
                }

                if (activity.mReOpenReasonList != null && activity.mReOpenReasonList.size > 0) {
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList)
                        .setLayoutManager(LinearLayoutManager(activity))
                    val adapter =
                        SelectPurposeCustomListAdapter(activity.mReOpenReasonList, DropReOpenReasonSelector(activity))
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).setAdapter(adapter)
                }

                val stageSelectCallback: (Any) -> Unit = {
                    if (it is ObjStageLst) {
                        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR)
                            .setText(it.stageName)
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.GONE

                        activity.mStageSr = "${it.stageID}"
                    }
                }

                if (activity.mStageList != null && activity.mStageList.size > 0) {
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList)
                        .setLayoutManager(LinearLayoutManager(activity))
                    val adapter = CrmStagesListWithoutRadioAdapter(activity.mStageList, DropReOpenStageSelector(activity))
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).setAdapter(adapter)
                }

                val followupSelectCallback: (Any) -> Unit = {
                    if (it is ObjLst) {
                        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                            .setText(it.followUpReason)
                        activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.GONE

                        activity.mFollowupSr = "${it.erpID}"
                        activity.mFollowupName = "${it.followUpReason}"
                    }
                }

                if (activity.mFollowupList != null && activity.mFollowupList.size > 0) {
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList)
                        .setLayoutManager(LinearLayoutManager(activity))
                    val adapter =
                        FollowupListAdapter(activity.mFollowupList, DropReOpenFollowupSelector(activity))
                    activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).setAdapter(adapter)
                }

                // Same default assignee and request-104 picker as the won dialog.
                activity.mAssignTo = password.user.empPartyACTBSr
                activity.mAssignToName = password.user.userName
                activity.mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                    .setText("${password.user.empPartyName}")

                activity.mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                    .setOnClickListener {
                        val intent = Intent(activity, PickEmployeeRightsActivity::class.java)
                        intent.putExtra("type", "drop")
                        activity.startActivityForResult(intent, 104, activity.animBundleFIO())
                    }

                activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR)
                    .setOnClickListener {
                        Utils.getTimePicker(
                            activity,
                            activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR) as TextView
                        )
                    }

                activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR)
                    .setOnClickListener {
                        Utils.getDatePicker(
                            activity,
                            "dd-MM-yyyy",
                            "dd-MMM-yyyy",
                            activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR) as TextView
                        )
                    }

                activity.mDialog.findViewById<ElasticButton>(R.id.btnReOpenDeal).setOnClickListener {
                    try {
                        val cTime = "${
                            activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR).text
                                .toString()
                        } ${
                            activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text
                                .toString()
                        }"
                        // Date and time fields are joined with one space before conversion; if
                        // either is blank or unparseable the exception is caught, a toast is
                        // shown, and gmtTime is cleared so the date-and-time check below stops
                        // the submit.
                        activity.gmtTime = Utils.localToGMT(cTime)
                    } catch (e: Exception) {
                        activity.showToast("Please Date or Time")
                        activity.gmtTime = ""
                    }

                    // Checks run in order and only the first failure is shown: reason text, stage,
                    // follow-up, then time and converted date.
                    val reason: String =
                        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).text.toString()

                    if (reason.equals("Select Reason *", true)) {
                        activity.showToast("Please Select Reason")
                    } else if (activity.mStageSr.equals("")) {
                        activity.showToast("Please Select Stage")
                    } else if (activity.mFollowupSr.equals("")) {
                        activity.showToast("Please Select Followup Reason")
                    } else if (activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text.toString().length == 0 || activity.gmtTime.isEmpty()) {
                        activity.showToast("Please Select Date and Time")
                    } else {
                        // Dismissed before the request; its remark text is read afterwards.
                        activity.mDialog.dismiss()
                        val mUserDetailDB: LiveData<ResponsePassword>? =
                            activity.mViewModel.mUserDetailDB
                        mUserDetailDB?.observe(activity) { password ->

                            val data: MutableLiveData<CommonResponseModel>? =
                                activity.mViewModel.initReOpenDeal(
                                    password.user.empPartyACTBSr,
                                    Utils.getToken(password.token),
                                    activity.sr,
                                    activity.mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString()
                                        .trim(),
                                    "1",
                                    activity.mReason,
                                    activity.mReasonSr,
                                    "${activity.mStageSr}",
                                    "${activity.mFollowupName}",
                                    "${activity.mFollowupSr}",
                                    "${activity.mAssignTo}",
                                    "${activity.gmtTime}",
                                    "${Prefences.getDefaultTimeZone(activity)!!}"
                                )
                            data?.observe(activity) { model ->
                                if (!model.hasErrors) {
                                    // Same notify-or-finish choice as the won variant, with a
                                    // message that names a dropped lead.
                                    if (activity.assignToAgentErp !=
                                        password.user.empPartyACTBSr
                                    ) {
                                        activity.mChatStr =
                                            "Hi! ${password.user.empPartyName} has sent reopened a dropped lead and assigned to you.\n\nReopen Reason: ${activity.mReason}\nReopen Remark: ${
                                                activity.mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString()
                                                    .trim()
                                            }\n\nLead Id: <u><font color=#2874F0>${activity.sr}</font></u>\nLead Dt: ${activity.mDealData.cDtStr}\nName: ${activity.findViewById<TextView>(
                                                R.id.txtUserName
                                            ).text}\nMobile: ${
                                                activity.findViewById<TextView>(R.id.txtPersonMobile).text
                                            }."

                                        activity.getFCMTokenForNotification(
                                            activity.assignToAgentErp,
                                            password.user.empPartyACTBSr,
                                            false
                                        )
                                    }

                                    else activity.goToFinish(model.response, "0")
                                } else {
                                    activity.showToast(model.errors)
                                }
                            }
                        }
                    }
                }
                activity.mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewReopen)
                    .setOnClickListener {
                        activity.mDialog.dismiss()
                    }
            } else {
                activity.showToast("Reason List not found!")
            }
        } else {
            activity.showToast(response.errors)
        }
    }

    /**
     * Pre-fills the current deal value. The submit hides the keyboard, sends the remark and value
     * without checks, and closes the dialog at once without waiting for the reply.
     */
    private fun openEnterCreditLimitDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_enter_credit_limit_view)
        dialog.show()
        dialog.setCancelable(true)

        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewC).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatEditText>(R.id.edtLeadValue).setText("${dealValue}")

        dialog.findViewById<ElasticButton>(R.id.btnSubmitCrLimit).setOnClickListener {
            hideKeyboard()
            callEnterLimitApi(
                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksC).text.toString(),
                dialog.findViewById<AppCompatEditText>(R.id.edtLeadValue).text.toString()
            )
            dialog.dismiss()
        }
    }

    /**
     * On success the deal is reloaded so the new value shows.
     */
    private fun callEnterLimitApi(remark: String, leadValue: String) {
        val mUserDetailDB: LiveData<ResponsePassword>? = mViewModel.mUserDetailDB
        mUserDetailDB?.observe(this) { password ->
            val data: MutableLiveData<CommonResponseModel>? =
                mViewModel.initEnterCrditLimitValue(
                    password.token,
                    password.user.userID,
                    sr,
                    "${remark}",
                    "${leadValue}"
                )
            data?.observe(this) { model ->
                if (!model.hasErrors) {
                    showToast(model.response)
                    getPipelineListOffline()
                    AppLog.printLog("Value", model)
                } else {
                    showToast(model.errors)
                }
            }
        }
    }

    /**
     * Loads the follow-up reasons for the current stage. The user's own mobile is kept for the
     * stored reminder row.
     */
    private fun openReScheduleDialog() {
        val mUserDetailDB: LiveData<ResponsePassword>? = mViewModel.mUserDetailDB
        mUserDetailDB?.observe(this) { password ->
            val ownMobile = password.user.mobile
            val data: MutableLiveData<OpenDealDetailResponse>? =
                mViewModel.initReschuduleReasonList(
                    Utils.getToken(password.token), password.user.userID, "", pipeLineID, stageID
                )
            data?.observe(this) { openDetail ->
                reScheduleResponse(openDetail, ownMobile)
            }

        }
    }

    /**
     * Shows the reschedule dialog when the reason list has rows. The date and time start from the
     * lead's stored reminder when one exists.
     */
    private fun reScheduleResponse(
        response: ApiResponseModels.OpenDealDetailResponse,
        ownMobile: String
    ) {
        if (!response.hasErrors) {
            mReSchuduleList.clear()
            if (response.response.objFollowUpReasonLst != null && response.response.objFollowUpReasonLst.size > 0) {
                for (lst in response.response.objFollowUpReasonLst) {
                    mReSchuduleList.add(
                        ApiResponseModels.CustomModel(
                            lst.followUpReason, lst.erpID, true
                        )
                    )
                }
                val dialog = Utils.MyCustomDialog(this, R.layout.dialog_re_schedule_lead_view)
                dialog.show()
                dialog.setCancelable(true)

                //Get Reminder details from local DB
                val reminderData: List<ApiResponseModels.AllReminderResponse.Response.ObjLst> =
                        mSqliteDb.getReminderByID(mDealData.leadID)

                // The stored GMT date and time are joined, converted to local time and split on
                // spaces; the first two parts fill the date and time fields.
                if (reminderData.isNotEmpty()) {
                    //get date and time from db and convert into local format
                    var convertedDateTime = Utils.gmtToLocalDate(
                        "${reminderData[0].reminderDate} ${reminderData[0].reminderTime}"
                    ).split(" ")
                    val convertedDate = convertedDateTime[0]
                    val convertedTime = convertedDateTime[1]
                    dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).setText(convertedDate)
                    dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setText(convertedTime)

                } else {
                    // With no stored reminder the date is today and the time is left blank, so the
                    // user must pick one.
                    dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                        .setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                }
                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).setOnClickListener {
                    Utils.getDatePicker(
                        this,
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                    )
                }
                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setOnClickListener {
                    Utils.getTimePicker(this, dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime))
                }
                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setOnClickListener {
                    Utils.getTimePicker(this, dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime))
                }

                if (mReSchuduleList.size > 0) {
                    dialog.findViewById<RecyclerView>(R.id.rvReasonList).layoutManager =
                            LinearLayoutManager(this)
                    // Each tap builds the callback with reScheduleAdapterCallback and runs it on
                    // the tapped row.
                    val adapter = FiltersListItemAdapter(
                        mReSchuduleList, { reScheduleAdapterCallback(this@DealDetailsActivityNew)(mReSchuduleList[it]) }
                    )
                    dialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter = adapter
                }

                dialog.findViewById<ElasticButton>(R.id.btnSubmit).setOnClickListener {
                    // The conversion runs before the checks. Any exception is swallowed, and
                    // gmtTime, mDate and mTime keep their earlier values.
                    try {
                        val date =
                                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).text.toString()
                        val time =
                                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString()


                        gmtTime = Utils.localToGMT("$date $time")
                        val dateTime = gmtTime.split(" ")
                        mDate = dateTime[0]
                        mTime = dateTime[1]
                        Log.d("ConvertedTimeZone", "" + gmtTime)
                    } catch (e: Exception) {

                    }
                    // Only the time field is checked for emptiness, then the reason id.
                    if (dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString().isEmpty()) {
                        showToast("Please select Date or Time.")
                    } else if (mFollowupReasonSr == "") {
                        showToast("Please select FollowUp Reason")
                    } else {
                        dialog.dismiss()
                        // initReschduleLead gets the GMT time, the remark, the reason name and id,
                        // and the default time zone.
                        mViewModel.mUserDetailDB?.observe(this) { uDetails ->
                            val data = mViewModel.initReschduleLead(
                                uDetails.user.empPartyACTBSr,
                                Utils.getToken(uDetails.token),
                                sr,
                                "$gmtTime",
                                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString()
                                    .trim(),
                                mFollowReason,
                                mFollowupReasonSr,
                                "${Prefences.getDefaultTimeZone(this@DealDetailsActivityNew)!!}"
                            )
                            data?.observe(this) { response ->
                                if (!response.hasErrors) {
                                    // The reason sr is reset after the reminder row is stored,
                                    // so the row keeps it. A later submit in the same dialog then
                                    // requires a new selection.
                                    mItem = ApiResponseModels.AllReminderResponse.Response.ObjLst(
                                        1,
                                        "$mFollowReason",
                                        "$mFollowupReasonSr",
                                        "$mDate",
                                        "$mTime",
                                        "$sr",
                                        "$sr",
                                        "${uDetails.user.userID}",
                                        "${mDealData.contactName}",
                                        "${mDealData.contactEmail}",
                                        "",
                                        "",
                                        "",
                                        "$ownMobile",
                                        "$pipeLineID",
                                        "$dealTBType",
                                        "",
                                        "${mDealData.dealValue}",
                                        "${mDealData.leadSource}",
                                        "${mDealData.stageID}",
                                        "${mDealData.dealProbability}",
                                        "${mDealData.contactMobileStr}",
                                        "${mDealData.contactCountryCodeStr}",
                                        "${mDealData.assignToAgentName}",
                                        "1",
                                        "${dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString().trim()}",
                                        "",
                                        "${mDealData.stageName}"
                                    )
                                    // Stored only on success, with the GMT date and time split
                                    // from gmtTime.
                                    mSqliteDb.insertReminders(mItem)
                                    mFollowupReasonSr = ""
                                    showToast("${response.response}")
                                } else {
                                    showToast(response.errors)
                                }
                            }
                        }
                    }
                }

                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes).setOnClickListener {
                    dialog.dismiss()
                }
            } else {
                showToast("Reason List not found!")
            }

        } else {
            showToast(response.errors)
        }
    }

    /**
     * Returns a callback that shows a toast and stores the tapped row's sr and title as the drop
     * reason.
     */
    private fun dropReasonAdapterCallback(c: Context): (ApiResponseModels.CustomModel) -> Unit =
            { item ->
                showToast("${item.title} Clicked!")
                mReasonSr = item.sr
                mReason = item.title
            }

    /**
     * Loads the drop reasons and shows them, with a drop date that starts as today. The submit
     * sends the drop with type "2", and dropDealResponse handles the reply.
     */
    private fun openDropDealDialog() {
        mViewModel.mUserDetailDB?.observe(this) { uDetails ->
            val data = mViewModel.initGetDropReasonList(
                Utils.getToken(uDetails.token), uDetails.user.userID, "", pipeLineID
            )
            data?.observe(this) { response ->
                if (!response.hasErrors) {
                    mReasonList.clear()
                    if (response.response.objDropReasonLst != null && response.response.objDropReasonLst.size > 0) {
                        for (lst in response.response.objDropReasonLst) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.dropReason, lst.erpID, true
                                )
                            )
                        }
                        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_drop_deal_view)
                        dialog.show()
                        dialog.setCancelable(true)

                        dialog.findViewById<TextView>(R.id.txtDropDate).setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                        // The drop date is picked through Utils.getPreviousDate and written into
                        // txtDropDate.
                        dialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
                            Utils.getPreviousDate(
                                this@DealDetailsActivityNew,
                                "dd-MM-yyyy",
                                "dd-MMM-yyyy",
                                dialog.findViewById<TextView>(R.id.txtDropDate)
                            )
                        }

                        if (mReasonList.size > 0) {
                            dialog.findViewById<RecyclerView>(R.id.rvPurposeList).layoutManager =
                                    LinearLayoutManager(this)
                            val adapter = FiltersListItemAdapter(
                                mReasonList, { dropReasonAdapterCallback(this@DealDetailsActivityNew)(mReasonList[it]) }
                            )
                            dialog.findViewById<RecyclerView>(R.id.rvPurposeList).adapter = adapter
                        }

                        dialog.findViewById<ElasticButton>(R.id.btnDropDeal).setOnClickListener {
                            // Needs a reason id and a non-empty remark. The remark is checked as
                            // typed and sent trimmed.
                            if (mReasonSr == "") {
                                showToast("Please Select Reason")
                            } else if (dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString() == "") {
                                showToast("Enter remark")
                            } else {
                                mViewModel.mUserDetailDB?.observe(this) {
                                    // The dialog stays open until the reply; dropDealResponse
                                    // dismisses it on success.
                                    val data = mViewModel.initDropDeal(
                                        it.user.empPartyACTBSr,
                                        Utils.getToken(it.token),
                                        sr,
                                        dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString().trim(),
                                        "2",
                                        mReason,
                                        mReasonSr,
                                        "${Prefences.getDefaultTimeZone(this@DealDetailsActivityNew)!!}"
                                    )
                                    data?.observe(this) { model ->
                                        dropDealResponse(it, this, dialog, model)
                                    }
                                }
                            }

                        }

                        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop).setOnClickListener {
                            dialog.dismiss()
                        }
                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(response.errors)
                }
            }
        }
    }

    /**
     * Handles the drop reply the way the activated-deal dialog handles its own reply: on success it
     * posts the drop remark to the lead, closes the dialog and returns result 100 with Status "done".
     */
    private fun dropDealResponse(
        password: ResponsePassword,
        activity: DealDetailsActivityNew,
        dialog: Dialog,
        model: ApiResponseModels.CommonResponseModel
    ) {
        if (!model.hasErrors) {
            val strCntnet =
                "Hi! ${password.user.empPartyName} has dropped the lead.\n" +
                        "\n" + "Drop Reason: ${activity.mReason}" +
                        "\n" + "Drop Remark: " + dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString().trim() +
                        "\n\n" + "Lead Id: <u>" + "<font color=#2874F0>${activity.sr}</font>" + "</u>" +
                        "\n" + "Lead Dt: " + "${activity.mDealData.cDtStr}."
            activity.addRemarksInDropCase(strCntnet)
            activity.showToast(model.response)
            dialog.dismiss()
            val intent = Intent()
            intent.putExtra("Status", "done")
            activity.setResult(100, intent)
            activity.finish()
        } else {
            activity.showToast(model.errors)
        }
    }

    /**
     * Returns a callback that clears the row's stateChange, shows its title in a toast, and stores
     * its title and sr as the reschedule reason.
     */
    private fun reScheduleAdapterCallback(c: Context): (ApiResponseModels.CustomModel) -> Unit =
            { item ->
                item.stateChange = false
                showToast("${item.title} Clicked!")
                mFollowReason = item.title
                mFollowupReasonSr = item.sr
            }

    /**
     * Cancels the alarm whose id is the Room alarm date, parsed as "dd-MMM-yyyy hh:mm a" in
     * Locale.US and cut to Int. Any other text throws ParseException.
     */
    private fun callCancelAlarm() {
        val sdf = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        val currentDate = sdf.parse(mLeadDataList.alarmDate)
        val m = currentDate.time
        mAlarmReceiver!!.cancelAlarm(this, m.toInt())
    }

    /**
     * Posts msg as a type "7" remark on this lead once the user is known; the reply is only
     * logged.
     */
    private fun addRemarksInDropCase(msg: String) {
        mViewModel.mUserDetailDB?.observe(this){ userModel->
            mViewModel.addRemarksInDeal(userModel.user.empPartyACTBSr, Utils.getToken(userModel.token), sr, msg, "", "7")?.observe(this){commonResponse->
                AppLog.printLog(commonResponse)
                if (!commonResponse.hasErrors){
                }
            }
        }
    }

    /**
     * After the punch-in check, opens the app choice sheet with an empty message.
     */
    fun onClickWhatsApp(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        openBottomSheetForWhatsAppDialogDetail("")
    }

    fun onClickSMS(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
        }
    }

    /**
     * Bottom sheet for choosing WhatsApp or WhatsApp Business. Back and outside taps do not close
     * it; only the close icon or a choice does.
     */
    private fun openBottomSheetForWhatsAppDialogDetail(msg: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)

        val txtIntentForWhatsApp = view.findViewById<TextView>(R.id.txtWhatsApp)
        val txtIntentForWhatsAppBusiness = view.findViewById<TextView>(R.id.txtWhatsAppBusiness)

        view.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener { bottomSheetDialog.dismiss() }
        txtIntentForWhatsApp.setOnClickListener {
            bottomSheetDialog.dismiss()
            intentForWhatsapp(msg)
        }
        txtIntentForWhatsAppBusiness.setOnClickListener {
            bottomSheetDialog.dismiss()
            intentForWhatsappBusiness(msg)
        }

        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    fun intentForWhatsapp(msg: String) {
        // Country code and number are joined with no separator, e.g. "91" and "9876543210" give
        // "919876543210". The remark shows them as "91-9876543210".
        val mNumber = "$mCountryCode$mMobileNumber"
        Utils.openWhatsApp(this, msg, mNumber, "com.whatsapp")

        addRemarksInDropCase("$nameOfLoginUser has checked customer's WhatsApp profile.\n\nMobile number: $mCountryCode-$mMobileNumber")
    }

    fun intentForWhatsappBusiness(msg: String) {
        // Same as intentForWhatsapp with the business package. Any exception is swallowed, and
        // then no remark is posted.
        try {
            val mNumber = "$mCountryCode$mMobileNumber"
            Utils.openWhatsApp(this, msg, mNumber, "com.whatsapp.w4b")
            addRemarksInDropCase("$nameOfLoginUser has checked customer's WhatsApp Business profile.\n\nMobile number: $mCountryCode-$mMobileNumber")
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Needs punch-in, a SIM and the call permission; without the permission it asks for it under
     * request code 1231. The dialer returns under request 199, and the call dialog then opens
     * after 2 s.
     */
    fun onClickCall(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        if (Utils.isSimSupport(this)) {
            if (Utils.checkCallPhone(this)) {
                // Start time to the second, compared later in openCallDialog.
                mStartCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")
                val intent = Intent("android.intent.action.DIAL")
                // e.g. "tel:+91 9876543210".
                intent.data = Uri.parse("tel:+$mCountryCode $mMobileNumber")
                startActivityForResult(intent, 199)
            } else
                Utils.requestForCall(this, 1231)
        } else
            showToast("You don't have SIM Card in your device.")
    }

    /**
     * After the punch-in check, opens this lead's meetings.
     */
    fun onClickMeeting(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        val intent = Intent(this, LeadMeetingListingActivity::class.java)
        intent.putExtra("mLeadId",sr)
        startActivity(intent, animBundleFIO())
    }

    /**
     * Same other-party choice and request 115 as onClickAddNotes.
     */
    fun onClickTimeline(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        val mCreatorId = if (creatorId == Prefences.getPartySr(this)) doerId else creatorId

        val intent = Intent(this, TimelineActivity::class.java)
        intent.putExtra("dealTBType", dealTBType)
        intent.putExtra("leadID", sr)
        intent.putExtra("pipeLineID", pipeLineID)
        intent.putExtra("creatorId", mCreatorId)
        startActivityForResult(intent, 115, animBundleFIO())
    }

    /**
     * Needs punch-in and a loaded deal; without the deal the tap does nothing. mDealData goes as
     * Serializable, and a result code of 102 reloads the deal.
     */
    fun onClickProfile(view: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        if (this::mDealData.isInitialized) {
            val intent = Intent(this, DealUserProfileActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            startActivityForResult(intent, 102)
        }
    }

    /**
     * The loaded-deal check comes before the punch-in check here; without the deal, the some_error
     * toast is shown.
     */
    fun onClickCrmForm(v: View) {
        if (this::mDealData.isInitialized) {
            if (!mSqLite.isCheckInToday()){
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
                return
            }
            val intent = Intent(this, EditCRMFormActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            intent.putExtra("ownId", ownID)
            startActivityForResult(intent, 103)
        } else
            showToast(getString(R.string.some_error))
    }

    /**
     * Request 104 is also the re-open assignee picker's code. onActivityResult acts on 104 only
     * when the result carries "mEmpId".
     */
    fun onClickBusniessDetail(v: View) {
        if (!mSqLite.isCheckInToday()){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        if (this::mDealData.isInitialized) {
            val intent = Intent(this, EditPersonDetailActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            intent.putExtra("ownId", ownID)
            startActivityForResult(intent, 104)
        } else
            showToast(getString(R.string.some_error))
    }

    /**
     * Copies the deal's probability and stage, starts the new stage at the current one, and opens
     * the stage dialog. Reading mDealData or mStageList before they load throws; the exception is
     * caught and shown as some_error.
     */
    fun clickChangeState(view: View) {
        try {
            if (!mSqLite.isCheckInToday()){
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
                return
            }
            if (mDealData != null) {
                dealProbability = mDealData.dealProbability
                stageID = mDealData.stageID
                stageIDNew = stageID
                openChangeStageDialog(mStageList, stageID)
            } else
                showToast(getString(R.string.some_error))
        } catch (e: Exception) {
            showToast(getString(R.string.some_error))
        }
    }

    /**
     * Shows the stage list with stageID marked. Picking a stage loads its follow-up reasons, and
     * picking the last stage shows won reasons instead. The won reasons start loading in the
     * background when the dialog opens.
     */
    private fun openChangeStageDialog(  mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,stageID:String) {

        mDialogStage = Utils.MyCustomDialog(this,R.layout.dialog_change_stage_view)
        mDialogStage.show()
        mDialogStage.setCancelable(true)
        val rvContact = mDialogStage.findViewById<RecyclerView>(R.id.rvCrmStageList)
        rvContact.layoutManager = LinearLayoutManager(this)

        mViewModel.mUserDetailDB?.observe(this) { password ->
            mDialogStage.findViewById<TextView>(R.id.txtReasonCSTitle).text = "FOLLOWUP REASON"
            // The reply replaces mWonList; a reply with errors leaves it as it was.
            mViewModel.initWonList(password.user.userID, pipeLineID, Utils.getToken(password.token), true)?.observe(this){
                if (!it?.hasErrors!!){
                    mWonList = it.response!!.objWonReasonLst!!
                }
            }
        }

        mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setOnClickListener { AppLog.printLog("done") }
        // Position of the picked stage; -1 until a stage is picked.
        var mPosition: Int = -1
        var adapter = UpdateCrmStagesListAdapter(mList,stageID){pos->
            if (UpdateCrmStagesListAdapter.mHappyCode){
                mDialogStage.findViewById<LinearLayout>(R.id.lytIsSendCode).visibility = View.VISIBLE
            }else{
                mDialogStage.findViewById<LinearLayout>(R.id.lytIsSendCode).visibility = View.GONE
            }

            if (pos != -1) {
                mPosition = pos
                // crmTemplateTBSr and stageIDNew both take the picked stage id.
                crmTemplateTBSr = "${mList[pos].stageID}"
                stageIDNew = "${mList[pos].stageID}"
                stageNameNew = mList[pos].stageName
                stageName = mList[pos].stageName
                mIsSendCodeNew = "${mList[pos].isSendHappyCode}"

                // The last stage is the won stage and shows the won reasons
                if (mList.size == mPosition+1){
                    mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).visibility = View.GONE
                    mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).visibility = View.VISIBLE

                    // If the won list has not loaded yet it is fetched; otherwise the rows already
                    // held are bound.
                    if (mWonList.size == 0){
                        setWonList(mDialogStage)
                    }else{
                        setAdapter(mWonList,mDialogStage)
                    }
                }else{
                    // Any other stage resets the won reason to "0".
                    mWonErpId = "0"
                    mWonErpName = ""
                    mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).visibility = View.VISIBLE
                    mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).visibility = View.GONE
                }

                // Loads the reasons for the picked stage; the first one is pre-selected.
                stageReshedualeReason(pipeLineID, "$stageIDNew")
            }
        }

        rvContact.adapter = adapter

        mDialogStage.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            hideKeyboard(this)
            mDialogStage.dismiss()
        }

        // Resends the happy code for the current stage.
        mDialogStage.findViewById<ElasticLayout>(R.id.txtResendCode).setOnClickListener {
            reSendCode()
        }

        mDialogStage.findViewById<ElasticButton>(R.id.btnSubmitStage).setOnClickListener {

                hideKeyboard(this)
                // Nothing is sent while offline; the network toast is shown instead.
                if (Utils.isConnected(this)) {
                    if (!isMQROnly){
                        // Marks the picked stage "1" and every other one "0" on the shared stage
                        // objects. A mPosition of -1 marks all of them "0".
                        for((position,obj) in mList.withIndex()){
                            if (position == mPosition){
                                obj.isSelected = "1"
                            }else{
                                obj.isSelected = "0"
                            }
                        }
                    }

                    if (assignToAgentErp == null){
                        showToast("First press sync button then choose assign to other option")
                    }
                    else if ( versionList != null && versionList.size > 1 && assignToAgentErp == mLeadDataList.assignToAgentErp && stageIDNew == mLeadDataList.stageID){
                        showToast("Please change Assign To name or Stage")
                    }
                    else if (mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).isVisible){
                        if (mWonErpId != "0"){
                            val updateReasonLead: ArrayList<UpdateReasonLead> = arrayListOf()
                            updateReasonLead.add(
                                UpdateReasonLead(
                                    mLeadDataList.leadID, mWonErpName, mWonErpId, "", "",
                                    stageIDNew, assignToAgentErp!!, "0", "", "", "0",
                                    mDialogStage.findViewById<RatingBar>(R.id.myRatingBar).rating.toString()
                                )
                            )
                            updateCrmLead(updateReasonLead, mViewModel, this)
                        }else{
                            showToast("Please select any Won Reason")
                        }
                    }else if (!mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).isVisible){
                        if (assignToAgentErp == mLeadDataList.assignToAgentErp){
                            showToast("selected assign to already assigned to")
                        }else{
                            val updateReasonLead: ArrayList<UpdateReasonLead> = arrayListOf()
                            updateReasonLead.add(
                                UpdateReasonLead(
                                    mLeadDataList.leadID, "", "", "", mDialogStage.findViewById<EditText>(R.id.edtRemarksSetReminder).text.toString(),
                                    stageIDNew, assignToAgentErp!!, "0", "", "", "0",
                                    mDialogStage.findViewById<RatingBar>(R.id.myRatingBar).rating.toString()
                                )
                            )
                            updateCrmLead(updateReasonLead, mViewModel, this)
                        }

                    }else{
                        // With the follow-up block shown, a reason is required and the new stage
                        // must differ from the current one.
                        if (mReasonCS=="" || mReasonCS=="0"){
                            showToast(getString(R.string.spinner_validation))
                        }else{

                            // this.stageID is the deal's current stage; picking it again is refused.
                            if (this.stageID == stageIDNew){
                                showToast("Selected stage is same to previous one")
                            }else if ( versionList != null && versionList.size > 1 && assignToAgentErp == mLeadDataList.assignToAgentErp && stageIDNew == mLeadDataList.stageID){
                                showToast("Please change Assign To name or Stage1")
                            }else{
                                stageReschedule()
                            }

                        }
                    }
                } else {
                    showToast(getString(R.string.network_not_working))
                }
        }
    }

    /**
     * Fills the stage assignee with the deal's current assignee and opens the picker under request
     * 1041 on tap. It then loads the reasons for mStageId; nothing happens for a null user.
     */
    private fun onChangeStagePassword(
        mStageId: String,
        password: ApiResponseModels.ResponsePassword?,
    ) {
        password?.let {
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS)
                .setText("" + mDealData.assignToAgentName)
            mAssignToCS = mDealData.assignToAgentErp
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS)
                .apply {
                    setOnClickListener {
                        val pickEmpIntent = Intent(
                            this@DealDetailsActivityNew, PickEmployeeRightsActivity::class.java)
                        pickEmpIntent.putExtra("type", "stage")
                        // request code of the employee picker for the stage assignee
                        startActivityForResult(pickEmpIntent, 1041,
                            animBundleFIO())
                    }
                }

            stageReshedualeReason(pipeLineID, "" + mStageId)
        }
    }

    /**
     * Shows or hides the stage reason list.
     */
    private fun onReasonToggleClick(view: View) {
        if (mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).isVisible) {
            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).visibility =
                View.GONE
        } else {
            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).visibility =
                View.VISIBLE
        }
    }

    private fun onDismissClick(view: View) {
        mDialogStage.dismiss()
    }

    private fun onResendClick(view: View) {
        reSendCode()
    }

    /**
     * Checks in order: the happy code when one is required, a won reason when the picked position
     * is the last of mList, a new stage, then a follow-up or won reason. Only the first failure is
     * shown. An empty happy code is sent as "0", and the dialog closes right after the request
     * starts.
     */
    private fun onSubmitStageClick(
        mList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>,
        mPos: Ref.IntRef,
        view: View,
    ) {
        hideKeyboard()
        if (UpdateCrmStagesListAdapter.mHappyCode && mDialogStage.findViewById<AppCompatEditText>(R.id.edtHappyCodeValue).text.toString().isEmpty()) {
            showAlert("Please enter Happy Code.")
        } else if (mList.size == mPos.element + 1 && mWonErpId == "") {
            showAlert("Please select Reason.")
        } else if (stageIDNew.isEmpty()) {
            showAlert("Please select New Stage")
        } else if (mReasonSrCS == "" && mWonErpId == "") {
            showAlert("Please select Followup Reason")
        } else {
            var mHappy =
                mDialogStage.findViewById<AppCompatEditText>(R.id.edtHappyCodeValue).text.toString()

            if (mHappy.isEmpty() || mHappy.equals(""))
                mHappy = "0"
            changeStatusApi(
                stageID,
                stageIDNew,
                mIsSendCodeNew,
                stageNameNew,
                mDialogStage.findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString(),
                mHappy
            )

            mDialogStage.dismiss()
        }
    }

    /**
     * Asks the server to resend the happy code with the current stage name and id and the user's
     * login id. The reply is shown as a toast.
     */
    private fun reSendCode() {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            password?.let {
                val mResendCode: MutableLiveData<ApiResponseModels.CommonResponseModel>? = mViewModel.initResendCode(
                    password.token,
                    password.user.empPartyACTBSr,
                    sr,
                    pipeLineID,
                    stageName,
                    stageID,
                    password.user.loginID)
                mResendCode?.let {
                    mResendCode.observe(this) { response ->
                        if (!response.hasErrors) {
                            showToast(response.response)
                        }
                        else {
                            showToast(response.errors)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the follow-up reasons for a stage, pre-selects the first, and lists all of them in the
     * stage dialog. mReOpenReasonList is reused for these rows, which is why it is cleared here.
     */
    fun stageReshedualeReason(mPipeLineId: String, mStageID: String) {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            val mQuickReasonResponse: MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? =
                mViewModel.initReschuduleReasonList(
                    password.token,
                    password.user.userID,
                    "",
                    mPipeLineId,
                    "" + mStageID)


            mQuickReasonResponse?.let {
                mQuickReasonResponse.observe(this) { response ->
                    if (!response.hasErrors) {
                        mReOpenReasonList.clear()
                        if (response.response.objFollowUpReasonLst != null && response.response.objFollowUpReasonLst.size > 0) {
                            // e.g. reasons A (erpID 11) and B (erpID 12) leave txtReasonCS and
                            // mReasonCS as "A" and mReasonSrCS as "11" until another row is
                            // picked.
                            mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setText(response.response.objFollowUpReasonLst[0].followUpReason
                            )
                            this.mReasonSrCS = response.response.objFollowUpReasonLst[0].erpID
                            this.mReasonCS = response.response.objFollowUpReasonLst[0].followUpReason
                            for (lst in response.response.objFollowUpReasonLst) {
                                mReOpenReasonList.add(
                                    ApiResponseModels.CustomModel(
                                        lst.followUpReason,
                                        lst.erpID,
                                        true))
                            }
                            if (mReOpenReasonList != null && mReOpenReasonList.size > 0) {
                                mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).layoutManager =
                                    LinearLayoutManager(this)
                                val mAdapter = SelectPurposeCustomListAdapter(
                                    mReOpenReasonList, StageReasonSelector(this)
                                )
                                mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).adapter =
                                    mAdapter
                            }
                        } else {
                            // An empty list keeps the earlier reason values.
                            showToast("Reason List not found!")
                        }

                    } else {
                        showToast(response.errors)
                    }
                }
            }
        }


    }

    /**
     * Appends the won reasons to mWonList and binds them to the given dialog's won list.
     */
    fun setWonList(mDialog: Dialog) {
        mViewModel.mUserDetailDB?.observe(this, { password ->

            val mWonListResponse: MutableLiveData<ApiResponseModels.WonListResponse>? = mViewModel.initWonList(
                password.user.userID,
                pipeLineID,
                Utils.getToken(password.token),true)

            mWonListResponse?.let {
                mWonListResponse.observe(this) { response ->
                    if (!response.hasErrors) {

                        if (response.response.objWonReasonLst != null && response.response.objWonReasonLst.size > 0) {
                            mWonList.addAll(response.response.objWonReasonLst)
                            setAdapter(mWonList, mDialog)
                        }

                    } else {
                        showToast(response.errors)
                    }
                }
            }
        })
    }

    /**
     * A tap stores the row's erpID and wonReason; -1 is ignored.
     */
    fun setAdapter(
        mWonList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>,
        mDialog: Dialog,
    ) {
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).layoutManager =
            LinearLayoutManager(this@DealDetailsActivityNew)
        val mWonAdapter = WonListAdapter(mWonList) { mPos ->
            if (mPos != -1) {
                mWonErpId = mWonList[mPos].erpID
                mWonErpName = mWonList[mPos].wonReason
            }
        }
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).adapter = mWonAdapter

    }

    /**
     * Sends the stage change once the user arrives. The ids go through Integer.parseInt, so a
     * non-numeric stage, won or pipeline id throws there. On success the deal's cBy person is
     * notified when that is not the current user, with the screen staying open; otherwise the
     * refresh event is posted.
     */
    private fun changeStatusApi(
        mStageID: String,
        mStageIDNew: String,
        mIsSendCodeNew: String,
        mStageNameNew: String,
        mRemarks: String,
        mHappyCode: String,
    ) {


        mViewModel.mUserDetailDB?.observe(this) { password ->
            if (mLeadDataList.alarmDate == "") {
                // An empty alarm date is sent as "0", which also changes the in-memory Room row.
                mLeadDataList.alarmDate = "0"
            }
            password.user.mobile
            val mUpdateShedualeOpenProfile: MutableLiveData<ApiResponseModels.CommonResponseModel>? = mViewModel.initUpdateValue(
                password.token, password.user.empPartyACTBSr, sr,
                mRemarks,
                "" + mWonErpName,
                Integer.parseInt(mWonErpId),
                Integer.parseInt(mStageID),
                "" + mHappyCode,
                UpdateCrmStagesListAdapter.mHappyCode,
                Integer.parseInt(mStageIDNew),
                java.lang.Boolean.parseBoolean(mIsSendCodeNew),
                Integer.parseInt(pipeLineID),
                "" + mDealData.assignToAgentMobile,
                "" + mAssignToCS,
                "" + mLeadDataList.alarmDate,
                "" + mReasonCS,
                "" + mReasonSrCS,
                "" + Prefences.getDefaultTimeZone(this)!!)

            mUpdateShedualeOpenProfile?.let {
                mUpdateShedualeOpenProfile.observe(this) { response ->
                    if (!response.hasErrors) {
                        showToast(response.response)
                        // stayOnScreen is true here, so after the push the deal refreshes instead
                        // of the screen finishing.
                        if (assignToAgentErp != password.user.empPartyACTBSr) {
                            mChatStr =
                                "Hi! ${password.user.empPartyName} has changed the lead stage.\n\nNew Stage: ${stageNameNew}\nReminder Reason: ${mReason}\nReminder Remark: ${mReasonCS}\n\nLead Id: <u><font color=#2874F0>${sr}</font></u>\nLead Dt: ${mDealData.cDtStr}\nName: ${findViewById<TextView>(
                                    R.id.txtUserName).text}\nMobile: ${findViewById<TextView>(R.id.txtPersonMobile).text}."

                            getFCMTokenForNotification(assignToAgentErp,
                                password.user.empPartyACTBSr,
                                true)
                        } else {
                            callEventforRefreshLeadData()
                        }

                        AppLog.printLog("Value", response)
                    } else {
                        showToast(response.errors)
                    }
                }
            }

        }
    }

    /**
     * Posts the lead id and stageName. This activity's own subscriber then reloads the deal, and
     * any other registered subscriber receives the event too.
     */
    fun callEventforRefreshLeadData() {
        val eventObj = ChangeStageEvent(sr, stageName)
        EventBus.getDefault().post(eventObj)
    }

    /**
     * Reads the local pipeline form rows, keeps those of this pipeline, and requests the deal
     * detail with them. A null cursor sends no request, and errors are printed and dropped.
     */
    fun getPipelineListOffline() {

        try {
            val mCursor =
                mSqLite.getPipelineOfflineList()

            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {

                        // Columns 1 to 9 map to the row fields; column 0 is not read.
                        val id = mCursor.getString(1)
                        // This pipeLineID and stageID are locals of one row. The filter below
                        // compares against the activity field.
                        val pipeLineID = mCursor.getString(2)
                        val flowID = mCursor.getString(3)
                        val flowName = mCursor.getString(4)
                        val stageID = mCursor.getString(5)
                        val stageName = mCursor.getString(6)
                        val currencyID = mCursor.getString(7)
                        val currencySymbol = mCursor.getString(8)
                        val rightsOfStage = mCursor.getString(9)

                        objPipeline.add(
                            DataObjPipeLineFormsLstToSend(
                                "" + id!!,
                                "" + pipeLineID!!,
                                "" + flowID,
                                "" + flowName,
                                "" + stageID,
                                "" + stageName,
                                "" + currencyID,
                                "" + currencySymbol,
                                "" + rightsOfStage
                            )
                        )
                    } while (mCursor.moveToNext())
                }

                var dataLead: ArrayList<DataObjPipeLineFormsLstToSend> = ArrayList()
                for (mData in objPipeline) {
                    if (mData.pipeLineID == pipeLineID) {
                        dataLead.add(mData)
                    }
                }
                // Sent even when no row matched, as an empty list.
                getLeadDetailApi(dataLead)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On each user emission, records the user's own id and name, then requests the detail. On
     * success the views, the Room alarm row and the followers update. The stage list is requested
     * next whether or not the detail succeeded.
     */
    private fun getLeadDetailApi(mDataLead: MutableList<DataObjPipeLineFormsLstToSend>) {
        mViewModel.mUserDetailDB?.observe(this, Observer { mUserDetail ->


            ownID = mUserDetail.user.empPartyACTBSr
            val mPhoneNumber = mUserDetail.user.mobile
            nameOfLoginUser = mUserDetail.user.userName

            val request = mViewModel.initDealDetail(
                Utils.getToken(mUserDetail.token),
                mUserDetail.user.userID, sr, "" + Prefences.getDefaultTimeZone(this)!!, mDataLead)
            request?.observe(this, Observer {
                if (!it.hasErrors) {

                    mDealData = it.response
                    if (it.response == null) return@Observer
                    // mDealData is set before this, because getMyLeadData may build the Room row
                    // from it.
                    bindDataOnViews(it.response!!)
                    getMyLeadData(sr)
                    setFollowers(it.response)
                } else {
                    showToast(it.errors)
                }

                // The stage list is requested inside the detail observer, so each detail reply
                // starts a new stage request.
                val mStageData = mViewModel.initCrmStages(
                    mUserDetail.user.userID,
                    pipeLineID, Utils.getToken(mUserDetail.token),
                    true
                )

                mStageData?.observe(this, Observer { mStages ->
                    if (!mStages.hasErrors) {
                        if (mStages.response.objStageLst != null && mStages.response.objStageLst.size > 0) {

                            // A new list replaces the old one only when rows came back.
                            mStageList = ArrayList()
                            mStageList.addAll(mStages.response.objStageLst)


                        }

                    } else {
                        showToast(mStages.errors)
                    }
                })


            })

        })
    }

    /**
     * Rebuilds the list from the five follower slots in order, adding a slot only when its email
     * is not "".
     */
    private fun setFollowers(it: OpenDealDetailResponse.Response?) {

        mFollowerList.clear()
        if (it!!.follower1Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower1Email,
                "" + it.follower1ErpID,
                "" + it.follower1Name
            )
        )
        if (it.follower2Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower2Email,
                "" + it.follower2ErpID,
                "" + it.follower2Name
            )
        )
        if (it.follower3Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower3Email,
                "" + it.follower3ErpID,
                "" + it.follower3Name
            )
        )
        if (it.follower4Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower4Email,
                "" + it.follower4ErpID,
                "" + it.follower4Name
            )
        )
        if (it.follower5Email != "") mFollowerList.add(
            CrmFollowers(
                "" + it.follower5Email,
                "" + it.follower5ErpID,
                "" + it.follower5Name
            )
        )
    }

    /**
     * Copies the deal's contact and stage into fields and fills the header views.
     */
    private fun bindDataOnViews(mData: OpenDealDetailResponse.Response) {

        dealProbability = mData.dealProbability
        stageID = mData.stageID
        stageName = mData.stageName
        mEmail = mData.contactEmail
        mCountryCode = mData.contactCountryCodeStr.toString()
        mMobileNumber = mData.contactMobileStr.toString()

        // With no updater name the line reads "Created on <date> by <creator>"; otherwise it reads
        // "Last update on <date> by <updater>". Both convert followUpDateStr to local time, and a
        // failed conversion shows "Last update not found".
        if (mData.uByName == null) {
            try {

                val dt = Utils.gmtToLocalDate(mData.followUpDateStr)
                findViewById<TextView>(R.id.txtLastUpdate).text =
                    "Created on ${dt} by ${mData.cByName}"

            } catch (e: Exception) {
                findViewById<TextView>(R.id.txtLastUpdate).text = "Last update not found"
            }
        } else {
            try {
                val dt = Utils.gmtToLocalDate(mData.followUpDateStr)
                findViewById<TextView>(R.id.txtLastUpdate).text =
                    "Last update on $dt by ${mData.uByName}"

            } catch (e: Exception) {
                findViewById<TextView>(R.id.txtLastUpdate).text = "Last update not found"
            }
        }

        findViewById<TextView>(R.id.txtUserName).text = Utils.getFirstCaps(mData.contactName)
        // Counts of this contact's leads in each state.
        findViewById<TextView>(R.id.txtOpenCount).text = "${mData.openLead}"
        findViewById<TextView>(R.id.txtWonCount).text = "${mData.wonlead}"
        findViewById<TextView>(R.id.txtDroppedCount).text = "${mData.droppedLead}"
        findViewById<TextView>(R.id.txtActivatedCount).text = "${mData.activatedLead}"
        findViewById<TextView>(R.id.txtAllCount).text = "${mData.allLeads}"

        if (mData.businessName != null) {
            findViewById<TextView>(R.id.txtComName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComName).text = "Company: ${mData.businessName}"
        } else {
            findViewById<TextView>(R.id.txtComName).visibility = View.GONE
        }


        findViewById<TextView>(R.id.txtdealProbability).text = mData.dealProbability
        // e.g. "+91-9876543210".
        findViewById<TextView>(R.id.txtPersonMobile).text = "+${mData.contactCountryCodeStr}-${mData.contactMobileStr}"
        // These three decide who may transfer or change the stage and who gets notified.
        assignToAgentErp = mData.cBy
        creatorId = mData.cBy
        doerId = mData.assignToAgentErp
        findViewById<TextView>(R.id.txtReminderCreator).text = "${mData.cByName}"
        findViewById<TextView>(R.id.txtReminderDoer).text = "${mData.assignToAgentName}(${mData.assignToAgentErp})"
        findViewById<TextView>(R.id.txtCreatedDate).text = "${mData.cDtStr}"
        findViewById<TextView>(R.id.txtLeadSource).text = "${mData.leadSource}"

        if (mData.priorityName != null) {
            findViewById<TextView>(R.id.txtPriority).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtPriority).text = "${mData.priorityName}"

        } else {
            findViewById<TextView>(R.id.txtPriority).visibility = View.GONE
        }

        if (mData.projectName!=null && mData.projectName!="") {
            findViewById<TextView>(R.id.txtProjectName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtProjectName).text = "Project Name: ${mData.projectName}"

        } else {
            findViewById<TextView>(R.id.txtProjectName).visibility = View.GONE
        }


        // Open deals show the amount in blue; all other kinds show it in green.
        if (dealTBType == "1") {
            findViewById<TextView>(R.id.txtDealAmount).setTextColor(
                applicationContext.resources.getColor(
                    R.color.colorBlue
                )
            )
        } else {
            findViewById<TextView>(R.id.txtDealAmount).setTextColor(
                applicationContext.resources.getColor(
                    R.color.colorGreen
                )
            )
        }


        // The currency from Prefences in brackets, then the value passed through Utils.removeDot.
        findViewById<TextView>(R.id.txtDealAmount).text =
            "(${Prefences.getCurency(applicationContext)}) ${Utils.removeDot(mData.dealValue.toString())}"

        dealValue = Utils.removeDot(mData.dealValue.toString())

        // Transfer and stage change are shown only to the deal's creator or its assignee.
        if (ownID != creatorId && ownID != doerId) {
            findViewById<TextView>(R.id.txtDealTransfer).visibility = View.GONE
            findViewById<ElasticButton>(R.id.btnChangeStatus).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtDealTransfer).visibility = View.VISIBLE
            findViewById<ElasticButton>(R.id.btnChangeStatus).visibility = View.VISIBLE
        }

        if (mData.expectedCloseDtStr != null) {

            // "dd MMM " gives e.g. "05 Mar "; no date shows "--".
            findViewById<TextView>(R.id.txtExpectClosure).text =
                "${Utils.convertDateFormat("dd-MMM-yyyy", "dd MMM ", mData.expectedCloseDtStr)}"
        } else {
            findViewById<TextView>(R.id.txtExpectClosure).text = "--"
        }


        // Stage colour by numeric stage id: -1 and 0 accent, 1 orange, 2 to 5 green. Other ids
        // keep the current colour, and a non-numeric id throws.
        when (Integer.parseInt(mData.stageID)) {

            -1, 0 -> {
                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorAccentLite))
            }
            1 -> {

                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorOrange))

            }

            2, 3, 4, 5 -> {
                findViewById<TextView>(R.id.txtStageName).setTextColor(resources.getColor(R.color.colorGreen))
            }
        }

        findViewById<TextView>(R.id.txtStageName).text = "${mData.stageName}"

        // The star count equals the stage id, e.g. stage "3" shows 3 stars.
        findViewById<RatingBar>(R.id.ratingStage).rating = Integer.parseInt(mData.stageID).toFloat()
    }

    //================ClsActivity result=====================\\
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes and request codes are checked separately, so one return can match more than
        // one branch.
        super.onActivityResult(requestCode, resultCode, data)

        // The followers screen returning 1002 under request 1002 reloads the deal twice.
        if (resultCode == 1002) {
            getPipelineListOffline()
        }
        if (resultCode == 102) {
            getPipelineListOffline()
        }
        if (requestCode == 1002) {
            getPipelineListOffline()
        }
        // Transfer under request 100 reloads the deal.
        if (requestCode == 100) {
            getPipelineListOffline()
        } else if (requestCode == 199) {
            // Waits 2 s after the dialer returns before asking whether the call connected.
            Handler().postDelayed({
                openCallDialog()
            }, 2000)
        } else if (requestCode == 1021) {

        } else if (requestCode == 104 && data?.getStringExtra("mEmpId") != null) {
            // Assignee picked for a re-open: the name is shown in mDialog and the id is kept in
            // mAssignTo. mDialog must already exist here.
            mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR).setText("" + data.getStringExtra("mEmpName"))
            mAssignTo = data.getStringExtra("mEmpId")!!
        } else if (resultCode == 1041) {
            // The stage picker is matched on its result code 1041, not on the request code; data
            // must not be null.
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS).setText("" + data!!.getStringExtra("mEmpName"))
            mAssignToCS = data.getStringExtra("mEmpId")!!
        }
        if (resultCode == 1100) {
            // Result 1100 from any child screen ends this screen with result 101.
            val intent = Intent();
            intent.putExtra("Status", "done");
            setResult(101, intent);
            finish();
        }

    }

    /**
     * Asks whether the call connected. "No" saves it as not connected; "Yes" saves it with the
     * time since mStartCall. If mDealData is not loaded, the exception is swallowed and no dialog
     * shows.
     */
    private fun openCallDialog() {

        try {
            val dialog =
                Utils.MyCustomDialog(this, R.layout.dialog_call_connected_view)

            if (mDealData != null) {
                dialog.show()
                dialog.findViewById<TextView>(R.id.txtTitle).text = "You talked to ${mDealData?.contactName}?"
            } else {
                dialog.findViewById<TextView>(R.id.txtTitle).text = "You talked?"
            }

            dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
                saveCalls("No", "")
            }

            dialog.findViewById<TextView>(R.id.btnYes).setOnClickListener {

                dialog.dismiss()


                mEndCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")


                if (mStartCall != "") {

                    val format = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.US)
                    val startDate = format.parse(mStartCall)
                    val endDate = format.parse(mEndCall)

                    // Get the time difference in milliseconds
                    val diff: Long = endDate.getTime() - startDate.getTime()

                    // e.g. 125000 ms gives 125 s, 2 min and 0 h, so the duration is "0:2:5".
                    val seconds = diff / 1000
                    val minutes = seconds / 60
                    val hours = minutes / 60

                    mDuration = "" + hours + ":" + (minutes % 60) + ":" + (seconds % 60).toString().take(2)

                    saveCalls("Yes", mDuration)
                } else {
                    saveCalls("Yes", "")
                }
            }

        } catch (e: Exception) {

        }
    }

    // The call is kept in the call history (Room) and sent to the server.
    private fun saveCalls(isConnected: String, mDuration: String) {
        // The Room row is keyed by the current epoch millis as text.
        viewModel.insertCalls(CallHistory("" + System.currentTimeMillis(), mMobileNumber, Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            isConnected, "" + mDealData.contactName, mDuration, "Lead", sr))
        sendCallLog(isConnected, mDuration, mMobileNumber)
    }

    /**
     * Sends the call log once the user arrives, with "Yes" mapped to "Y" and anything else to "N".
     * The time goes as separate hour, minute and second texts, and on success a timeline line
     * follows.
     */
    private fun sendCallLog(isConnected: String, mDuration: String, phoneNo: String) {
        var isCon = ""
        mViewModel.mUserDetailDB?.observe(this) {
            if (it != null) {
                isCon = if (isConnected == "Yes") {
                    "Y"
                } else {
                    "N"
                }
                val mRequest = AdddCallLogRequest(
                    "" + Utils.getCurrentDate("HH"),
                    "" + Utils.getCurrentDate("mm"),
                    "" + Utils.getCurrentDate("ss"),
                    "" + phoneNo,
                    "" + mDealData.contactName,
                    "" + isCon,
                    "" + it.user.mobile,
                    "" + mDealData.leadSourceID,
                    "Lead",
                    "" + mDealData.leadID,
                    "" + it.user.empPartyACTBSr,
                    "" + it.user.empPartyName,
                    "",
                    "" + it.user.empPartyACTBSr,
                    "" + it.user.empGroupName,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy"),
                    "" + mDuration

                )
                val mData = mViewModelMain.initAddCalls(
                    it.token, mRequest, false
                )
                mData!!.observe(this) { mRes ->
                    if (!mRes.hasErrors) {
                        addCallMessageToTimeline(isConnected, mDuration)
                    }
                }
            }
        }
    }

    /**
     * Posts e.g. "Outgoing call by Name(123) Connected 0:2:5" as a type "7" remark.
     */
    private fun addCallMessageToTimeline(isConnected: String, mDuration: String) {
        mViewModel.mUserDetailDB?.observe(this) { user ->
            val mMsg = if (isConnected == "Yes") {
                "Outgoing call by ${user.user.empPartyName}(${user.user.empPartyACTBSr})" +
                        " Connected " + mDuration
            } else {
                "Outgoing call by ${user.user.empPartyName}(${user.user.empPartyACTBSr}) Not Connected"
            }
            mViewModel.addRemarksInDeal(
                user.user.empPartyACTBSr,
                Utils.getToken(user.token),
                sr,
                "" + mMsg,
                "",
                "7"
            )?.observe(this) {
                if (!it.hasErrors) {

                }
            }
        }
    }

    /**
     * super finishes the screen first. When the screen was opened from reminders, the reminders
     * list then starts with type "Init".
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (fromReminder == "1") {
            val intent = Intent(this, AllRemindersActivity::class.java)
            intent.putExtra("type", "Init")
            intent.putExtra("dealTBType", "")
            intent.putExtra("mItemModel", "")
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)

    }

    /**
     * Runs on the main thread for every ChangeStageEvent, whatever its lead, and reloads this
     * deal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChangeStageEvent) {
        getPipelineListOffline()
    }

    /**
     * Reads the assignee's UserInfo node under the parent id once. No node refreshes the deal, a
     * node becomes one recipient, and a cancelled read does nothing.
     */
    private fun getFCMTokenForNotification(
        assignTo: String,
        transferName: String,
        stayOnScreen: Boolean
    ) {
        mPersonalData.clear()
        // The path is the parent id plus "/UserInfo", then the assignee id.
        db.getReferenceFromUrl("https://app-database.example/")
            .child(Prefences.getParentId(this) + "/UserInfo").child("" + assignTo)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val userFCM = dataSnapshot.getValue(UserFCMModel::class.java)
                    if (userFCM == null) {
                        callEventforRefreshLeadData()
                    } else {
                        try {
                            // A null fcm_token throws inside the try. In that case the model is
                            // skipped but sendNotificationAndCreateBot still runs. With the list
                            // left empty, that path falls back to a refresh. Other missing fields
                            // are sent as empty text.
                            val model = ApiResponseModels.SendNotificationModel(
                                "" + userFCM.fcm_token!!,
                                "" + (userFCM.deviceType ?: ""),
                                "" + assignTo,
                                "",
                                "",
                                "" + (userFCM.name ?: ""),
                                "" + (userFCM.partySr ?: ""),
                                "" + (userFCM.profilePic ?: ""),
                                "" + userFCM.designation,
                                "" + userFCM.emailId
                            )
                            mPersonalData.add(model)
                        } catch (_: Exception) {

                        }

                        sendNotificationAndCreateBot(stayOnScreen)

                    }

                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })

    }

    /**
     * Runs on an IO coroutine. A recipient who is the current user gets a refresh on the main
     * thread, any other recipient gets the chat record and push, and no recipient at all also
     * refreshes.
     */
    private fun sendNotificationAndCreateBot(stayOnScreen: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                for (mData in mPersonalData) {
                    if (mData.empPartyACTBSr != Prefences.getPartySr(this@DealDetailsActivityNew)) {
                        getPathStrIfExist(mData, mChatStr, stayOnScreen)
                    } else {
                        withContext(Dispatchers.Main) {
                            callEventforRefreshLeadData()
                        }
                    }

                }

            } else {
                withContext(Dispatchers.Main) {
                    callEventforRefreshLeadData()
                }
            }


        }

    }

    /**
     * Saves the contact row first, then the message and push.
     */
    private fun getPathStrIfExist(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        stayOnScreen: Boolean
    ) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr, stayOnScreen)
    }

    /**
     * Saves the recipient in the local chat contact list with mChatStr as the last message, the
     * current time, and type "text" and "single".
     */
    private fun addToUser(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        val mUserModel = ChatContactListList(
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
        viewModelChatListDB.insertData(mUserModel)
    }

    private fun sendChatMessage(
        mData: ApiResponseModels.SendNotificationModel,
        mChatStr: String,
        stayOnScreen: Boolean
    ) {
        // random 8-digit message id
        val r = Random()
        // nextInt(89999999) returns 0 to 89999998, so the id ranges from 10000000 to 99999998.
        val mGeneratedMsgId = r.nextInt(89999999) + 10000000
        val mMessage = MessageSentList(
            "" + mUser.user.empPartyACTBSr,
            "" + mUser.user.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + mGeneratedMsgId,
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

        // Stored locally before the push is attempted.
        viewModelChatListDB.insertSentMessage(mMessage)

        // Uses the main dispatcher because LiveData.observe must be called on the main thread, and
        // this method is reached from the IO coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observe(this@DealDetailsActivityNew) {
                // Without a token no push is sent, and the screen neither refreshes nor finishes.
                if (it.data != null) {
                    ChatUtils.sendPush(
                        this@DealDetailsActivityNew,
                        "" + mUser.user.empPartyName,
                        "" + mUser.user.empPartyACTBSr,
                        mData.mToken,
                        "single",
                        "",
                        "" + mUser.user.empPartyName,
                        "" + mChatStr,
                        "" + mUser.user.empPartyACTBSr,
                        "" + mData.mDeviceType,
                        "" + mGeneratedMsgId,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + mUser.user.profilePic,
                        "" + hyperLink,
                        "" + mData.empPartyACTBSr,
                        "" + it.data
                    )

                    // When stayOnScreen is true, the lead data is refreshed and the screen stays open.
                    // Otherwise the activity finishes with "Success".
                    if (stayOnScreen) {
                        callEventforRefreshLeadData()
                    } else {
                        goToFinish("Success", "0")
                    }

                }
            }

        }
    }

    private fun setOfficeList(mList: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>) {
    }

    /**
     * Fixed at false, so the stage submit always marks the picked stage.
     */
    private val isMQROnly = false
    private val versionList: ArrayList<String>? = null

    // Marks the tapped count card as the selected tab and clears the others.
    private fun setCardColor(view: View) {
        // Compares view references, so only the tapped card is selected.
        for (card in arrayOf(lytLimit, lytOpenCount, lytWonCount, lytDroppedCount, lytActivatedCount, lytAllCount))
            card.isSelected = card == view
    }

    // The callers show no difference between the assigned-leads menu and the full one.
    private fun showPopupForCrmAssigned(view: View) = showPopupForCrmAll(view)

    /**
     * The deal's option menu, by dealTBType: "1" open, "2" dropped, "3" won, any other activated.
     * Every deal action requires today's punch-in; without it only the alert is shown.
     */
    private fun showPopupForCrmAll(view: View) {
        if (!mSqLite.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        val menu = PopupMenu(this@DealDetailsActivityNew, view)
        // The menu resource follows dealTBType, so only the actions in that menu can reach the
        // branches below.
        menu.menuInflater.inflate(when (dealTBType) { "1" -> R.menu.open_deal; "2" -> R.menu.un_open_deal; "3" -> R.menu.won_open_deal; else -> R.menu.activated_deal }, menu.menu)
        menu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.activated -> openActivatedDealDialog()
                // Re-open uses the dropped variant for "2" and the won variant otherwise.
                R.id.re_open_lead -> if (dealTBType == "2") openReOpenLeadDialogForDrop() else openReOpenLeadDialogForWon()
                R.id.reschudule -> openReScheduleDialog()
                R.id.dropDeal -> openDropDealDialog()
                // Transfer under request 100, like the header button.
                R.id.transfer -> startActivityForResult(Intent(this, TransferToActivity::class.java).putExtra("dealSr", sr).putExtra("pipeLineID", pipeLineID), 100)
            }
            // Returning true consumes every item click, whether or not it matched a branch.
            true
        }
        menu.show()
    }

    /**
     * Date picker, then time picker, from daysAhead days after today on; the result goes into
     * txtView as "dd-MMM-yyyy hh:mm a", the minutes rounded down to a multiple of minuteStep.
     */
    private fun openDateTimePicker(activity: DealDetailsActivityNew, txtView: TextView, daysAhead: Int, minuteStep: Int) {
        val c = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(activity, { _, year, month, day ->
            c.set(year, month, day)
            TimePickerDialog(activity, { _, hour, minute ->
                c.set(Calendar.HOUR_OF_DAY, hour)
                // e.g. minute 37 with step 5 gives 35.
                c.set(Calendar.MINUTE, minute - minute % minuteStep)
                txtView.text = SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(c.time)
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // e.g. daysAhead 2 adds 172,800,000 ms to now.
        datePickerDialog.datePicker.minDate = c.timeInMillis + daysAhead * 24 * 60 * 60 * 1000L
        datePickerDialog.show()
    }

    /**
     * The custom reminder time: a date picker (from today on when futureOnly, opening on dateTime
     * when given) and then a time picker. The date goes into txtDate and txtValidDate, the time into
     * txtTime and txtValidTime, with the tags in the forms the preset options store; the callback
     * gets the whole "dd-MMM-yyyy hh:mm a" text.
     */
    private fun myAlertDialogDateTime(activity: DealDetailsActivityNew, dateTime: String?, futureOnly: Boolean, txtDate: TextView?, txtTime: TextView?,
                                      txtValidDate: TextView?, txtValidTime: TextView?, callback: HelperClass.DateTimeCallback) {
        val c = Calendar.getInstance()
        // Parsing throws when dateTime is not in "dd-MMM-yyyy hh:mm a" form.
        if (dateTime != null) c.time = SimpleDateFormat("dd-MMM-yyyy hh:mm a").parse(dateTime)!!
        val datePickerDialog = DatePickerDialog(activity, { _, year, month, day ->
            c.set(year, month, day)
            TimePickerDialog(activity, { _, hour, minute ->
                c.set(Calendar.HOUR_OF_DAY, hour)
                c.set(Calendar.MINUTE, minute)
                val mDate = SimpleDateFormat("dd-MMM-yyyy").format(c.time)
                val mTime = SimpleDateFormat("hh:mm a").format(c.time)
                for (v in arrayOf(txtDate, txtValidDate)) {
                    v?.text = mDate
                    v?.tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", mDate)
                }
                for (v in arrayOf(txtTime, txtValidTime)) {
                    v?.text = mTime
                    v?.tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", mTime)
                }
                // The flag is cleared only when a time is picked; cancelling either picker leaves
                // it true.
                GlobalData.isFromCustom = false
                callback.getDateTime("$mDate $mTime")
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        if (futureOnly) datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    // The first change-stage dialog's submit goes out through the same stage update as the
    // second one (changeStatusApi), with the entry's assignee, stage, remarks and happy code.
    private fun updateCrmLead(list: ArrayList<UpdateReasonLead>, vm: OpenDealDetailViewModel, activity: DealDetailsActivityNew) {
        // Only the first entry is used.
        val lead = list[0]
        // Set first because changeStatusApi reads mAssignToCS.
        activity.mAssignToCS = lead.assignTo
        activity.changeStatusApi(stageID, lead.stageID, mIsSendCodeNew, stageNameNew, lead.remarks, lead.happyCode)
        mDialogStage.dismiss()
    }

    // A follow-up reason was chosen for a new stage: the same stage update, with the dialog's
    // assignee and remarks.
    private fun stageReschedule() {
        // The assignee is the deal's cBy value from bindDataOnViews, and the happy code goes as
        // "0".
        mAssignToCS = assignToAgentErp
        changeStatusApi(stageID, stageIDNew, mIsSendCodeNew, stageNameNew, mDialogStage.findViewById<EditText>(R.id.edtRemarksSetReminder).text.toString(), "0")
        mDialogStage.dismiss()
    }

}
