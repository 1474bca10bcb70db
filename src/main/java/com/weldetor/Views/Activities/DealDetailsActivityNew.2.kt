package com.weldetor.Views.Activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.CrmLeadsDbViewModel
import com.weldetor.Room.CrmLeadsList
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_deal_details_new.*
import org.greenrobot.eventbus.EventBus

class DealDetailsActivityNew : BaseActivity() {
    lateinit var  mViewModel : OpenDealDetailViewModel
    lateinit var  mViewModelMain : MainActivityViewModel
    lateinit var  mViewModelAddLead: AddDealViewModel
    lateinit var  mViewModelMer : AddMerchantViewModel
    lateinit var  mUDModel: UserDetailViewModel
    lateinit var mSqLite: AsSqlLite
    lateinit var mDialog: Dialog
    lateinit var  mUser : ApiResponseModels.ResponsePassword
    private lateinit var mAlarmReceiver: AlarmReceiver
    lateinit var mDialogStage: Dialog
    lateinit var mReSchuduleList: java.util.ArrayList<ApiResponseModels.CustomModel>
    lateinit var mFollowupList: java.util.ArrayList<ApiResponseModels.FollwupReasonListResponse.Response.ObjLst>
    private lateinit var db: FirebaseDatabase
    lateinit var mSqliteDb : SqliteDb
    lateinit var mList: java.util.ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>
    lateinit var mLeadDataList: CrmLeadsList
    lateinit var mDayList: ArrayList<String>
    private var dealTBType = ""
    private var pipeLineID = ""
    private var sr = ""
    private var mTabType = "1"
    private var mTabType2 = "1"
    var mFollowupReasonSr = ""
    var mFollowReason = ""
    var mStageSr = ""
    var mFollowupSr = ""
    var mStage = ""
    var mFollowupName = ""
    var mAssignTo = ""
    var mAssignToName = ""
    val viewModelDB: CrmLeadsDbViewModel by lazy {
        ViewModelProvider(this).get(CrmLeadsDbViewModel::class.java)
    }
    var isRepeate = ""
    var isOnce = false
    var mDays = ""
    var assignToAgentErp = ""
    var creatorId = ""
    var doerId = ""
    var ownID = ""
    var mFollowerList = ArrayList<ApiResponseModels.CrmFollowers>()
    var dealValue = ""
    var fromReminder = ""
    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    var mChatStr = ""
    var hyperLink = ""
    val viewModelChatListDB: ChatContactListDbViewModel by lazy {
        ViewModelProvider(this).get(ChatContactListDbViewModel::class.java)
    }
    var pos = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_details_new)
        mSqLite= AsSqlLite(this)
        mSqliteDb= SqliteDb(this)
        objPipeline = java.util.ArrayList()
        mReasonList = java.util.ArrayList()
        mWonList = java.util.ArrayList()
        mReOpenReasonList = java.util.ArrayList()
        mReSchuduleList = java.util.ArrayList()
        mList = java.util.ArrayList()
        mViewModel= ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        mViewModelMain = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        mViewModelMain.init(this)
        mViewModelAddLead = ViewModelProviders.of(this).get(AddDealViewModel::class.java)
        mViewModelAddLead.init(this)
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)
        mAlarmReceiver = AlarmReceiver()
        mFollowupList= java.util.ArrayList()
        db = Firebase.database
        // These three extras are required: `!!` throws if any is missing, so every caller must
        // supply dealTBType, leadID and pipeLineID.
        dealTBType = intent.getStringExtra("dealTBType")!!
        sr = intent.getStringExtra("leadID")!!
        pipeLineID = intent.getStringExtra("pipeLineID")!!
        if (intent.hasExtra("pos"))
            pos = intent.getStringExtra("pos")!!
        txtPipeline.text = ""+ AppPreference.getPipelineName(this@DealDetailsActivityNew)
        // Two literal dollar signs separate the lead id and the pipeline id, so sr "12" with
        // pipeline "7" gives "12$$7".
        hyperLink = "$sr\$\$$pipeLineID"

        // This activity receives EventBus events from the point of registration on.
        EventBus.getDefault().register(this)

        if (intent.hasExtra("fromReminder"))
            fromReminder= intent.getStringExtra("fromReminder")!!
        if (intent.hasExtra("mTabType"))
            mTabType= intent.getStringExtra("mTabType")!!
        if (intent.hasExtra("mTabType2"))
            mTabType2= intent.getStringExtra("mTabType2")!!
        // get data from intent as per the field

        txtPageTitle.text = "Lead Id: "+ sr
        getPipelineListOffline()
        lytReminder.setOnClickListener {
            // Adding a reminder and transferring a deal are both blocked until the user has
            // punched in today.
            if(!mSqLite.isCheckInToday()){
                showAlertDialog("Alert","Punch in today in virtual office",7)
            }else {
                popupToAddReminder()
            }
        }

        // `!!` throws if the view model returns no LiveData. mUser is set only after the first
        // emission, so reading it earlier fails.
        val mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword> = mUDModel.getMUserDetailDB()!!
        mUserDetailDB.observe(this, Observer { password ->
            try {
                mUser=password
            }catch (e: Exception){

            }
        })
        imgBack.setOnClickListener {
            finish()
        }
        txtDealTransfer.setOnClickListener {
            if(!mSqLite.isCheckInToday()){
                showAlertDialog("Alert","Punch in today in virtual office",7)
            }else {
                val intent = Intent(this, TransferToActivity::class.java)
                intent.putExtra("dealSr", sr)
                intent.putExtra("pipeLineID", pipeLineID)
                // The transfer screen's result comes back with request code 100.
                startActivityForResult(intent, 100)
            }
        }
        imgOptionMenu.setOnClickListener {
            if (ChatApp.getApp().isProspectsDatapoint || ChatApp.getApp().getcrmLeadForAssigned() || ChatApp.getApp().getcrmLeadCreated()) {
                if (ChatApp.getApp().getcrmLeadForAssigned()) {
                    showPopupForCrmAssigned(it)
                } else {
                    showPopupForCrmAll(it)
                }
            }
        }

        lytLimit.setOnClickListener {
            // Assigning the current value back to itself re-notifies observers, so the list
            // redraws without a new fetch.
            mViewModel.allCardListMLiveData.value =  mViewModel.allCardListMLiveData.value
            setCardColor(lytLimit)
            mTabType= "1"
            mTabType2= "1"

        }
        lytOpenCount.setOnClickListener {
            mTabType2= "1"
            // A second tap on the already selected open tab does not refetch. It clears the open
            // list instead.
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
        lytWonCount.setOnClickListener {

            // Unlike the other tabs, there is no else branch here, so a repeat tap leaves the won
            // list as it is.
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

        lytAllCount.setOnClickListener {
            mViewModel.allCardListMLiveData.value =  mViewModel.allCardListMLiveData.value
            setCardColor(lytAllCount)
            mTabType= "2"
            mTabType2= "1"
        }
    }

    /**
     * Any exception here, including a null intent hitting `!!`, is caught and ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            if (intent!!.hasExtra("fromNotification"))
                fromNotification = intent.getStringExtra("fromNotification").toString()
            ChatApp.getApp().setFromNotification(fromNotification);
            // Notification type "2" with an empty disposition replays a chain of clicks. The inner
            // pair runs 300 ms after the outer pair, which itself runs 100 ms later, so the clicks
            // happen in order.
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
                // The notification flag and the active order are reset so the same notification is
                // not handled twice.
                ChatApp.getApp().setFromNotification("")
                ChatApp.getApp().setCurrentActiveorderSr("");
            } else if (ChatApp.getApp().getFromNotification().equals("3")  && !ChatApp.getApp().getDisposition().equals("")) {
                if (  ChatApp.getApp().getExecuteAgain())
                    ChatApp.getApp().setExecuteAgain(false)
                getPipelineListOffline()
                ChatApp.getApp().setFromNotification("");
                ChatApp.getApp().setCurrentActiveorderSr("");
            }
        } catch (e: Exception) {
        }
    }



    fun getPipelineListOffline() {
        // Starts as ":" and gains ",formId" for each matching form, e.g. ":,12,15" after two
        // matches.
        var formsStr=":"
        mViewModel.isLoading.observe(this, Observer { fetching ->
            fetching?.let {
                // This reads isLoading.value again rather than the emitted `it`; both hold the
                // same value when the observer fires.
                if (mViewModel.isLoading.value!!) {
                    showLoader()
                    return@Observer
                }
                hideLoader()
            }
        })
        val objPipeLineForms: LiveData<ApiResponseModels.ObjPipeLineForms> = mViewModel.getPipelineData()
        objPipeLineForms.observe(this, Observer { objForms ->
            objForms.data.objPipeLineFormsLst.forEach {
                if(it.sr  == AccessIds.formID_OpenDeal){
                    formsStr= formsStr +","+ it.formId
                }
                if(it.sr  == AccessIds.formID_ClosedWon){
                    formsStr= formsStr +","+ it.formId
                }
                if(it.sr  == AccessIds.formID_ClosedLost){
                    formsStr= formsStr +","+ it.formId
                }
            }
            // Observers are dropped after the first emission, so the form ids are appended only
            // once per call.
            objPipeLineForms.removeObservers(this@DealDetailsActivityNew)
        })

        mViewModel.getOfflinePipelinsList(formsStr, pipeLineID)
        val data: LiveData<ApiResponseModels.ObjPipeLineFormsLstToSend> = mViewModel.getOfflinePipelinsListDB()
        data.observe(this, Observer { response->
            val gson = Gson()
            val json: String = gson.toJson(response)
            Log.e("isLoadingisLoading json",""+json)
            if(response.data.pipeLineFormsLstData.size>0){
                response.data.pipeLineFormsLstData.forEach {
                    // Only the statuses "" (open), "3" and "4" are shown. Both "3" and "4" write
                    // txtAllCount, so whichever of them comes last in the list decides that field.
                    if(it.status_ids.equals("") || it.status_ids.equals("4") || it.status_ids.equals("3")){
                        if(it.status_ids.equals("")){
                            objPipeline.add(response.data)
                            // This is a substring test on the accumulated ids, so a formID
                            // contained inside a longer id also matches.
                            if(formsStr.contains(it.formID)){
                                dealTBType = it.formID
                            }
                            findViewById<TextView>(R.id.txtOpenCount).text = ""+it.totalCount
                            findViewById<TextView>(R.id.txtDroped).text = ""+it.pendingDate
                            findViewById<TextView>(R.id.txtInactiveCount).text = ""+it.pending_count
                            // toInt() drops any fractional part of the amount before it is
                            // formatted, and the "Rs" text is then replaced with another symbol.
                            findViewById<TextView>(R.id.txtOpenValue).text = CurrencyFormat.formatter(
                               it.totalAmount.toInt()).replace("Rs","â‚±")
                            }else if(it.status_ids.equals("3")){
                                findViewById<TextView>(R.id.txtAllCount).text = ""+it.totalCount
                                findViewById<TextView>(R.id.txtWonCount).text = ""+it.pendingDate
                            }else if(it.status_ids.equals("4")){
                                findViewById<TextView>(R.id.txtAllCount).text = ""+it.totalCount
                                findViewById<TextView>(R.id.txtDroppedCount).text = ""+it.pendingDate
                            }
                        }
                }
                // The deal type list is requested only when the offline list has at least one
                // entry.
                mViewModelMain.getDealTypeList()
            }else{
            }
        })
    }

    /*
        * Function to add reminder
        * */
    private fun popupToAddReminder(){
        val dialog: Dialog = Dialog(this@DealDetailsActivityNew)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.pop_create_reminder)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Both date labels start at today, formatted as dd-MM-yyyy.
        dialog.root.txtReminderDD.text = ""+DateFormat.format("dd-MM-yyyy", Calendar.getInstance().time)
        dialog.root.txtReminderDatee.text = ""+DateFormat.format("dd-MM-yyyy", Calendar.getInstance().time)
        dialog.imgDatePicker.setOnClickListener {
            DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val month1: Int = month + 1
                    // Day and month are not zero-padded, e.g. "5-3-…". SimpleDateFormat still
                    // parses this with the dd-MM-yyyy pattern.
                    val currentBirthDate = "$dayOfMonth-$month1-$year"
                    val currentBirthDateNew = "" + dayOfMonth + "-" + month1 + "-" + year
                    var sp = SimpleDateFormat("dd-MM-yyyy")
                    var spp = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        // The picked date parses to midnight, which is already earlier than the
                        // current time for today itself. So only future days pass, and a past day
                        // clears the field and vibrates. If parsing fails, the date is kept.
                        if (System.currentTimeMillis() > sp.parse(currentBirthDateNew).time) {
                            vibrator!!.vibrate(80)
                            dialog.root.txtReminderDD.text = ""
                            return@OnDateSetListener
                        }
                    } catch (e: Exception) {
                    }
                    dialog.root.txtReminderDD.text = currentBirthDate
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ).show()
        }
        dialog.root.lytReminder.setOnClickListener {
            if (dialog.root.edReminder.text.toString().isEmpty()) {
                Util.showToastNew(
                    this,
                    textToSpeech = null,
                    resources.getString(R.string.error_enter_detail),
                    3
                )
            }else if (dialog.root.txtReminderDD.text.toString().isEmpty()) {
                Util.showToastNew(
                    this,
                    textToSpeech = null,
                    resources.getString(R.string.error_select_date),
                    3
                )
            }else{
                val mData_RemindersList = Data_RemindersList()
                mData_RemindersList.reminderTitle=dialog.root.edReminder.text.toString()
                mData_RemindersList.reminderText=dialog.root.edReminder.text.toString()
                // reminderDate records when the reminder is created, not the chosen date.
                mData_RemindersList.reminderDate=""+DateFormat.format("dd-MM-yyyy hh:mm aa", Calendar.getInstance().time)
                mData_RemindersList.distanceInRange=""+dialog.root.edRadius.text.toString()

                mData_RemindersList.isRepeat="0"
                mData_RemindersList.reminderHour=HOUR
                mData_RemindersList.reminderMint=MINUTES
                mData_RemindersList.reminderOwner="${mUser.sr},${mUser.fullName}"
                mData_RemindersList.reminderTime=""+java.text.SimpleDateFormat("hh:mm aa").format(java.util.Calendar.getInstance().time)
                mData_RemindersList.reminderReqType= ChatApp.getApp().REMINDERADDTOCARD
                var sp = SimpleDateFormat("dd-MM-yyyy hh:mm aa")
                var spp = SimpleDateFormat("yyyy-MM-dd hh:mm")
                // The trigger time combines the picked date with HOUR, MINUTES and AM_PM, e.g.
                // "5-3-… 09:30 PM" parsed with "dd-MM-yyyy hh:mm aa". The result is stored as
                // epoch milliseconds in a string.
                mData_RemindersList.reminderMiliseconds = sp.parse(dialog.root.txtReminderDD.text.toString() +" "+HOUR+":"+MINUTES+" "+AM_PM).time.toString()
                mData_RemindersList.leadSr=sr
                // The dialog is kept in base before the alarm is set.
                base=dialog
                mAlarmReceiver.setAlarm(this@DealDetailsActivityNew, mData_RemindersList)
            }
        }
        // Both cancel controls only dismiss the dialog. Nothing is saved.
        dialog.ivCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

}
