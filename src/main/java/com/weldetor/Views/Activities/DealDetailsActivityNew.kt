package com.weldetor.Views.Activities

import android.app.Dialog
import androidx.activity.viewModels
import com.google.firebase.database.FirebaseDatabase
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListOfflineResponse
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.ApiClient.ApiResponseModels.WonListResponse
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.CrmLeadsDbViewModel
import com.weldetor.Room.CrmLeadsList
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import java.util.ArrayList

/**
 * Most state below is lateinit; reading any of those properties before it has been assigned throws
 * UninitializedPropertyAccessException, so every path that reads one must follow its assignment.
 */
class DealDetailsActivityNew : BaseActivity() {

    lateinit var mViewModelMer : AddMerchantViewModel
    lateinit var mViewModel : OpenDealDetailViewModel
    lateinit var mViewModelAddLead : AddDealViewModel
    lateinit var mViewModelMain : MainActivityViewModel
    lateinit var mUDModel : UserDetailViewModel
    lateinit var mDialog : Dialog
    lateinit var mDialogStage : Dialog
    private var db: FirebaseDatabase? = null
    private var mAlarmReceiver: AlarmReceiver? = null
    lateinit var objPipeline: ArrayList<DataObjPipeLineFormsLstToSend>

    var dealTBType = ""
    var pipeLineID = ""
    var sr = ""
    private var mFollowupReasonSr = ""
    private var mFollowReason = ""
    private var mStageSr = ""
    private var mFollowupSr = ""
    private var mStage = ""
    private var mFollowupName = ""
    private var mAssignTo = ""
    private var mAssignToName = ""

    lateinit var mFollowupList: ArrayList<FollwupReasonListResponse.Response.ObjLst>
    lateinit var mStageList: ArrayList<CrmStageResponse.Response.ObjStageLst>
    lateinit var mDealData: OpenDealDetailResponse.Response
    lateinit var mItem: AllReminderResponse.Response.ObjLst
    lateinit var mData: AllReminderResponse.Response.ObjLst
    lateinit var mDayList: ArrayList<String>
    var mMsg = ""
    var mReason = ""
    var mReasonCS = ""
    var nameOfLoginUser = ""
    lateinit var mUser: ResponsePassword
    lateinit var mSqLite: AsSqlLite
    lateinit var mSqliteDb: SqliteDb
    lateinit var mReOpenReasonList: ArrayList<CustomModel>
    lateinit var mReasonList: ArrayList<CustomModel>
    lateinit var mWonList: ArrayList<WonListResponse.Response.ObjWonReasonLst>
    var mEmail = ""
    var mMobileNumber = ""
    var mCountryCode = ""
    var dealProbability = ""
    var stageID = ""
    var stageIDNew = ""
    /**
     * Defaults to "0" rather than empty, so code reading it before a selection gets that value,
     * not an empty string.
     */
    var mWonErpId = "0"
    var mWonErpName = ""
    var mAssignToCS = ""
    var gmtTime = ""
    var mDate = ""
    var mTime = ""
    var mReasonSrCS = ""
    var mReasonSr = ""
    var stageName = ""
    var stageNameNew = ""
    var crmTemplateTBSr = ""
    var mIsSendCodeNew = ""


    lateinit var mList: ArrayList<AttendanceVirtualListOfflineResponse.Response.ObjLst>
    var mStartCall = ""
    var mEndCall = ""
    var mDuration = ""
    /**
     * Both tab types start at "1"; any check against them before a tab is chosen sees that value.
     */
    var mTabType = "1"
    var mTabType2 = "1"

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes; reading it before the activity is attached to its application throws.
     */
    val viewModel : CallHistoryViewModel by viewModels()
    private val viewModelDB : CrmLeadsDbViewModel by viewModels()
    private val viewModelChatListDB : ChatContactListDbViewModel by viewModels()
    /**
     * Starts as "Once" together with isOnce set to true; keep the two consistent when changing
     * either default.
     */
    private var isRepeate = "Once"
    private var isOnce = true
    private var mDays = ""
    private var assignToAgentErp = ""
    private var creatorId = ""
    private var doerId = ""
    private var ownID = ""

    /**
     * Starts as an empty list rather than lateinit, so it can be read or iterated before any
     * followers are loaded.
     */
    private var mFollowerList  : ArrayList<CrmFollowers> = arrayListOf()

    lateinit var mLeadDataList: CrmLeadsList
    private var dealValue = ""
    /**
     * Defaults to "0"; any other value must be set explicitly before it is read.
     */
    private var fromReminder = "0"
    /**
     * Starts empty for the same reason, so it needs no initialization check before use.
     */
    private var mPersonalData: ArrayList<SendNotificationModel> = arrayListOf()
    private var mChatStr = ""
    private var hyperLink = ""
    private var pos = ""

    companion object {
        /**
         * Held in the companion object, so one helper is shared by every instance of this activity
         * and outlives any single one; clear or replace it deliberately, since a new activity sees
         * whatever the last one stored.
         */
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

}
