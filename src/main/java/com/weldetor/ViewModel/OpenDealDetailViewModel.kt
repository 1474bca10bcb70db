/*
 * Wraps the deal screen's server requests and the stored-user lookup in one AndroidViewModel.
 * init(context) must run first: it sets the context and exposes the Room-backed stored user. After
 * that, each init* method and addRemarksInDeal follows one path. It creates a placeholder
 * MutableLiveData if its field is null. Then it either replaces that field with the LiveData the
 * repository returns, when isConnected reports a connection, or shows a RetryDialog and hands back
 * the existing object. Several methods share one field, so what one returns offline is whatever
 * the last method using that field left there. getLeadsList instead reads the stored user's
 * current value and skips the connectivity check.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.AddDealRepository
import com.weldetor.ApiClient.ApiRepository.CrmStageRepository
import com.weldetor.ApiClient.ApiRepository.LeadSourceListRepository
import com.weldetor.ApiClient.ApiRepository.OpenDealDetailRepository
import com.weldetor.ApiClient.ApiRepository.OpenDealListRepository
import com.weldetor.ApiClient.ApiRepository.TimelineRepository
import com.weldetor.ApiClient.ApiRepository.UpdateCrmStageRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Utils.Utils
import com.weldetor.Utils.Utils.isConnected
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Keeps one LiveData field per response group and reuses it across calls, so an offline call
 * returns the same reference as the previous offline call. A connected call swaps the field for
 * the repository's object, so callers must observe the value returned by each call, not one kept
 * from an earlier call.
 */
class OpenDealDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only by init(). Every request method reads it through isConnected first, so calling one
     * before init() throws UninitializedPropertyAccessException. getLeadsList is the exception: it
     * returns null earlier because mUserDetailDB is still null.
     */
    private lateinit var mContext: Context
    /**
     * Declared before scope on purpose: scope's initializer reads it through the coroutineContext
     * getter while the object is being constructed.
     */
    private var parentJob = Job()
    /**
     * Built once, at construction, from parentJob + Dispatchers.Main. The getter below has no
     * backing field, so it is evaluated at this point. If parentJob were declared after this line,
     * it would still be unset when read and the plus would fail.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private var mApiLeadSourceRepo: LeadSourceListRepository? = null
    private var mLeadSourceLiveData: MutableLiveData<ApiResponseModels.LeadSourceResponse>? = null
    /**
     * Assigned a CrmStageRepository instance by both initCrmStages and initWonList; each call
     * fetches the instance again.
     */
    private var mApiStagesRepo: CrmStageRepository? = null
    private var mStagesLiveData: MutableLiveData<ApiResponseModels.CrmStageResponse>? = null
    private var mWonLiveData: MutableLiveData<ApiResponseModels.WonListResponse>? = null
    /**
     * Shared by initUpdateCrmStages and addRemarksInDeal. An offline call to either returns
     * whatever LiveData the other last stored here, possibly still holding that other response.
     */
    private var mUpStagesLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mApiUpStagesRepo: UpdateCrmStageRepository? = null
    private var mApiDealDetailRepository: OpenDealDetailRepository? = null
    /**
     * Shared by seven methods: initDealDetail, initDealDetailIVR and the five reason-list methods,
     * all typed OpenDealDetailResponse. An offline call to one returns the object the last
     * connected call of any of them produced.
     */
    private var mAddDealDetailLiveData: MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? = null
    private var mPluginInfoLiveData: MutableLiveData<ApiResponseModels.PluginInfoResponse>? = null
    /**
     * Shared by eight update methods, from initUpdateProfileDetail through initUpdateClosure.
     * Offline, each returns the object the most recent connected one of them stored.
     */
    private var mCommonLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mApiDropDeletDealRepository: AddDealRepository? = null
    /**
     * Shared by seven AddDealRepository calls: drop, activate, reschedule, reminder done, reopen,
     * delete deal and delete timeline. Its current value may come from any of them.
     */
    private var mDropDeletDealDealLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mApiTimelinesRepo: TimelineRepository? = null
    private var mTimelineLiveData: MutableLiveData<ApiResponseModels.TimelineApiResponse>? = null
    /**
     * Public and null until init() runs; replaced on every init() call.
     */
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    /**
     * getLeadsList reads this LiveData's current value directly, so it needs a value to have
     * arrived already.
     */
    var mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword>? = null

    /**
     * Must run before any other method of this class.
     */
    fun init(context: Context) {
        mContext = context
        // scope is handed to CanDatabase.getDatabase, so anything the database code launches in it
        // runs on the main dispatcher as a child of parentJob.
        val userLoginDataDao = CanDatabase.getDatabase(mContext, scope).userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(userLoginDataDao)
        // mUserDetailDB is the repository's storedUser LiveData, exposed as is. Each call to init()
        // replaces both the repository and this reference, so observers of an earlier instance
        // stop receiving updates from the new one.
        mUserDetailDB = mUserLoginRepository!!.storedUser

    }

    /**
     * showLoader is passed through to getCrmStage unchanged. Offline, no request is made and the
     * retry button only closes the dialog. The caller then gets the placeholder, which nothing in
     * this method fills, so the screen has to call again to fetch.
     */
    fun initCrmStages(userId: String, pipeLineID: String, authToken: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.CrmStageResponse>? {
        // Created only when the field is null, so the offline branch always has a non-null object
        // to return. On a connected call it is dropped right away, because the repository's
        // LiveData replaces the field.
        if (mStagesLiveData == null) {
            mStagesLiveData = MutableLiveData<ApiResponseModels.CrmStageResponse>()
        }
        // Connectivity is checked only here, once, before the request is handed to the repository.
        if (isConnected(mContext)) {
            mApiStagesRepo = CrmStageRepository().getInstance()
            mStagesLiveData = mApiStagesRepo!!.getCrmStage(mContext, userId, pipeLineID, authToken, showLoader)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        // Example: a first call made offline returns a new, empty MutableLiveData. A later
        // connected call returns the repository's object instead. A further offline call returns
        // that repository object again, still holding its last value, which new observers receive.
        return mStagesLiveData
    }

    /**
     * Same flow as initCrmStages, but through getWonList and into its own field mWonLiveData, so
     * stage results and won-list results never replace each other.
     */
    fun initWonList(userId: String, pipeLineID: String, authToken: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.WonListResponse>? {
        if (mWonLiveData == null) {
            mWonLiveData = MutableLiveData<ApiResponseModels.WonListResponse>()
        }
        if (isConnected(mContext)) {
            mApiStagesRepo = CrmStageRepository().getInstance()
            mWonLiveData = mApiStagesRepo!!.getWonList(mContext, userId, pipeLineID, authToken, showLoader)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mWonLiveData
    }


    /**
     * Sends all eleven string arguments to getUpdateCrmStage in the order received, without
     * checking or converting any of them. Unlike initCrmStages, its offline retry button repeats
     * the whole call.
     */
    fun initUpdateCrmStages(userId: String, authToken: String, dealProbability: String, remarks: String, sr: String, cRMTemplateTBSr: String, cRMTemplateStagesTBSr: String,dealValue:String, probabilityAmt: String, dealTBType: String,wonDate : String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        if (mUpStagesLiveData == null) {
            mUpStagesLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiUpStagesRepo = UpdateCrmStageRepository().getInstance()
            mUpStagesLiveData = mApiUpStagesRepo!!.getUpdateCrmStage(mContext, userId, authToken, dealProbability, remarks, sr, cRMTemplateTBSr, cRMTemplateStagesTBSr,dealValue, probabilityAmt, dealTBType,wonDate)
        } else {
            // Captures the object handed to this caller now. The field may be replaced before the
            // button is pressed, and the retried result must reach the object the caller is
            // actually observing.
            val target = mUpStagesLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                // Retry calls this method again with the same arguments. The first result of the
                // repeated call is forwarded into the placeholder the original caller observes.
                forwardOnce(initUpdateCrmStages(userId, authToken, dealProbability, remarks, sr, cRMTemplateTBSr, cRMTemplateStagesTBSr, dealValue,probabilityAmt, dealTBType,wonDate), target)
            }
            mRetryDialog.show()

        }
        // Offline, this is target itself, so the caller observes the same object the retry later
        // forwards into.
        return mUpStagesLiveData
    }

    /**
     * Offline, nothing is retried. The return value is whatever the last of the seven methods
     * sharing mDropDeletDealDealLiveData left there, possibly carrying that method's earlier
     * response.
     */
    fun initDropDeal(userId: String, authToken: String, leadID: String, remarks: String, status: String, reason: String, reasonSr: String, defaultTimeZone: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getDropDeal(mContext, userId, authToken, leadID, remarks, status, reason, reasonSr, defaultTimeZone)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }
    /**
     * Takes the same eight arguments as initDropDeal and differs only in calling getAtivateDeal,
     * so both write the same shared field.
     */
    fun initAtivateDeal(userId: String, authToken: String, leadID: String, remarks: String, status: String, reason: String, reasonSr: String, defaultTimeZone: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getAtivateDeal(mContext, userId, authToken, leadID, remarks, status, reason, reasonSr,defaultTimeZone)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }
    /**
     * Has no status argument, unlike drop and activate. scheduleFromDate reaches getReschduleLead
     * right after leadID, and the rest follow in the order received.
     */
    fun initReschduleLead(userId: String, authToken: String, leadID: String, scheduleFromDate: String, remarks: String, reason: String, reasonSr: String,defaultTimeZone:String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getReschduleLead(mContext, userId, authToken, leadID, scheduleFromDate, remarks, reason, reasonSr, defaultTimeZone)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }


    /**
     * type is forwarded as given. The result lands in the field shared with the drop, activate,
     * reopen and delete calls.
     */
    fun initReminderMarkAsDone(userId: String, authToken: String, leadID: String, remarks: String, type: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getReminderMarkAsDone(mContext, userId, authToken, leadID, remarks, type)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }

    /**
     * Forwards all thirteen string arguments to getReOpenDeal in the order received, including the
     * follow-up fields and assignTo; none is validated here.
     */
    fun initReOpenDeal(userId: String, authToken: String, leadID: String, remarks: String, status: String, reason: String, reasonSr: String, stageID: String, followupReason: String, followupReasonSr: String, assignTo: String, followupDT: String, defaultTimeZone: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getReOpenDeal(mContext, userId, authToken, leadID, remarks, status, reason, reasonSr, stageID, followupReason, followupReasonSr, assignTo, followupDT, defaultTimeZone)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }

    /**
     * Offline, target is captured before the dialog is shown. A later retry therefore forwards
     * into the object returned now, even if another sharing method, such as initDropDeal, replaces
     * the field in the meantime.
     */
    fun initDeleteDeal(userId: String, authToken: String, sr: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getDeleteDeal(mContext, userId, authToken, sr)
        } else {
            val target = mDropDeletDealDealLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                // As with the other retrying methods, the repeated call's result is forwarded.
                forwardOnce(initDeleteDeal(userId, authToken, sr), target)
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }

    /**
     * mData is passed by reference to getDealDetails, and the retry closure holds the same list.
     * Changes the caller makes to that list before pressing retry are therefore sent with the
     * retried request.
     */
    fun initDealDetail(authToken: String, userId: String, leadID: String, defaultTimeZone: String, mData: MutableList<ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend>): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            // Because of erasure, the cast checks only that the object is a MutableLiveData. A
            // null result passes, and a plain LiveData would throw ClassCastException; the casts
            // in the methods below behave the same way.
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getDealDetails(mContext, authToken, userId, leadID, defaultTimeZone, mData) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val target = mAddDealDetailLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardOnce(initDealDetail(authToken, userId, leadID, defaultTimeZone, mData), target)
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }
    /**
     * Writes the same field as initDealDetail but takes no form list and does not retry offline;
     * getDealIVRDetails already returns the field's type, so no cast is needed.
     */
    fun initDealDetailIVR(authToken: String, userId: String, leadID: String, defaultTimeZone: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getDealIVRDetails(mContext, authToken, userId, leadID, defaultTimeZone)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }

    /**
     * The only user of mPluginInfoLiveData, so plugin results never mix with the deal detail
     * responses. Offline, the retry button just closes the dialog.
     */
    fun initGetPluginData(authToken: String, userId: String, leadID: String, defaultTimeZone: String): MutableLiveData<ApiResponseModels.PluginInfoResponse>? {
        if (mPluginInfoLiveData == null) {
            mPluginInfoLiveData = MutableLiveData<ApiResponseModels.PluginInfoResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mPluginInfoLiveData = mApiDealDetailRepository!!.getPluginData(mContext, authToken, userId, leadID, defaultTimeZone) as MutableLiveData<ApiResponseModels.PluginInfoResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mPluginInfoLiveData
    }

    /**
     * searchTxt and pipeLineID are forwarded unchanged. The list arrives typed as
     * OpenDealDetailResponse in the field shared with the deal detail.
     */
    fun initGetDropReasonList(authToken: String, userId: String, searchTxt: String, pipeLineID: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getDropReasonList(mContext, authToken, userId, searchTxt, pipeLineID) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }

    /**
     * Same arguments and flow as initGetDropReasonList, through getActivateReasonList.
     */
    fun initGetActivateReasonList(authToken: String, userId: String, searchTxt: String, pipeLineID: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getActivateReasonList(mContext, authToken, userId, searchTxt, pipeLineID) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }


    /**
     * The only reason-list call that also takes a stageID, passed last to getReschuduleReasonList.
     */
    fun initReschuduleReasonList(authToken: String, userId: String, searchTxt: String, pipeLineID: String, stageID: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getReschuduleReasonList(mContext, authToken, userId, searchTxt, pipeLineID, stageID) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }
    /**
     * Same arguments as the other reason lists, through getReOpenReasonList, with no offline
     * retry.
     */
    fun initGetReOpenReasonList(authToken: String, userId: String, searchTxt: String, pipeLineID: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getReOpenReasonList(mContext, authToken, userId, searchTxt, pipeLineID) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }
    /**
     * Same arguments again, through getReOpenDropReasonList, writing into the shared deal detail
     * field.
     */
    fun initGetReOpenDropReasonList(authToken: String, userId: String, searchTxt: String, pipeLineID: String): MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? {
        if (mAddDealDetailLiveData == null) {
            mAddDealDetailLiveData = MutableLiveData<ApiResponseModels.OpenDealDetailResponse>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mAddDealDetailLiveData = mApiDealDetailRepository!!.getReOpenDropReasonList(mContext, authToken, userId, searchTxt, pipeLineID) as MutableLiveData<ApiResponseModels.OpenDealDetailResponse>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mAddDealDetailLiveData
    }


    /**
     * lattitude, longitude and mAccuracy are strings here and are forwarded untouched with the
     * address fields. Offline, retry repeats the call with the same thirteen values.
     */
    fun initUpdateProfileDetail(authToken: String, userId: String, leadID: String, businessName: String, pincode: String, address: String, addressLine2: String, landmark: String, city: String, state: String, lattitude: String, longitude: String, mAccuracy: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateProfileDetail(mContext, authToken, userId, leadID, businessName, pincode, address, addressLine2, landmark, city, state, lattitude, longitude, mAccuracy) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            // Captured for the same reason as in initUpdateCrmStages: the retried result must
            // reach the object returned to this caller.
            val target = mCommonLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardOnce(initUpdateProfileDetail(authToken, userId, leadID, businessName, pincode, address, addressLine2, landmark, city, state, lattitude, longitude, mAccuracy), target)
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }


    /**
     * Sends only the coordinates and accuracy for leadID, through getUpdateMapDetail, into
     * mCommonLiveData.
     */
    fun initUpdateMapDetail(authToken: String, userId: String, leadID: String, lattitude: String, longitude: String, mAccuracy: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateMapDetail(mContext, authToken, userId, leadID, lattitude, longitude, mAccuracy) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            // The dialog is shown with no retry listener set. Whatever its button does is left to
            // RetryDialog itself, and no request follows from here.
            RetryDialog(mContext!!, 1).show()

        }
        return mCommonLiveData
    }

    /**
     * Mixes types: reasonSr, both stage IDs and pipeLineID are Int, and the two isSendHaapyCode
     * flags are Boolean. All eighteen are forwarded in the order received, and offline retry
     * repeats them unchanged.
     */
    fun initUpdateValue(authToken: String, userId: String, leadID: String, remarks: String, reason: String, reasonSr: Int, stageID_prev: Int, happyCode_prev: String, isSendHaapyCode_prev: Boolean, stageID_next: Int, isSendHaapyCode_next: Boolean, pipeLineID: Int, assignToMobile: String, assignTo: String, followupDT: String, followupReason: String, followupReasonSr: String, defaultTimeZone: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateValue(mContext, authToken, userId, leadID, remarks, reason, reasonSr, stageID_prev, happyCode_prev, isSendHaapyCode_prev, stageID_next, isSendHaapyCode_next, pipeLineID, assignToMobile, assignTo, followupDT, followupReason, followupReasonSr, defaultTimeZone) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val target = mCommonLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardOnce(initUpdateValue(authToken, userId, leadID, remarks, reason, reasonSr, stageID_prev, happyCode_prev, isSendHaapyCode_prev, stageID_next, isSendHaapyCode_next, pipeLineID, assignToMobile, assignTo, followupDT, followupReason, followupReasonSr, defaultTimeZone), target)
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }


    /**
     * mArrayList is passed by reference to getUpdatePipelineValue. Offline, the retry button only
     * closes the dialog and nothing is resent.
     */
    fun initUpdatePiplineValue(authToken: String, userId: String, leadID: String, mArrayList: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData>): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdatePipelineValue(mContext, authToken, userId, leadID, mArrayList) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }

    /**
     * Forwards fifteen lead fields in the order received; leadSourceID is the only Int among them.
     */
    fun initUpdateLeadValue(authToken: String, userId: String, contactName: String, companyName: String, aliasName: String, contactCountryCode: String, contactMobile: String, conatctEmail: String, leadSource: String, leadSourceID: Int, leadID: String, priorityID: String, expectedCloseDt: String, projectNameID: String, projectName: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateLeadValue(mContext, authToken, userId, contactName, companyName, aliasName, contactCountryCode, contactMobile, conatctEmail, leadSource, leadSourceID, leadID, priorityID, expectedCloseDt, projectNameID, projectName) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }

    /**
     * Sends remarks and dealValue for leadID through getEnterCrditLimitValue. Offline, there is no
     * retry and the shared common field is returned.
     */
    fun initEnterCrditLimitValue(authToken: String, userId: String, leadID: String, remarks: String, dealValue: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getEnterCrditLimitValue(mContext, authToken, userId, leadID, remarks, dealValue) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }
    /**
     * Forwards the pipeline, stage and toEmailID values to resendCode. Offline, the retry button
     * only dismisses the dialog.
     */
    fun initResendCode(authToken: String, userId: String, leadID: String, pipeLineID: String, stageName: String, stageID: String, toEmailID: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.resendCode(mContext, authToken, userId, leadID, pipeLineID, stageName, stageID, toEmailID) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }

    /**
     * Offline, retry repeats the call with the same sr, expectedClosure and LeadSourceTBSr,
     * forwarding into the captured target.
     */
    fun initUpdateClosure(authToken: String, userId: String, sr: String, expectedClosure: String, LeadSourceTBSr: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateClosure(mContext, authToken, userId, sr, expectedClosure, LeadSourceTBSr) as MutableLiveData<ApiResponseModels.CommonResponseModel>?
        } else {
            val target = mCommonLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardOnce(initUpdateClosure(authToken, userId, sr, expectedClosure, LeadSourceTBSr), target)
            }
            mRetryDialog.show()

        }
        return mCommonLiveData
    }

    /**
     * Uses its own field and TimelineRepository, so timeline data never shares an object with
     * other responses; showLoader is passed through.
     */
    fun initTimeline(authToken: String, userId: String, leadID: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.TimelineApiResponse>? {
        if (mTimelineLiveData == null) {
            mTimelineLiveData = MutableLiveData<ApiResponseModels.TimelineApiResponse>()
        }
        if (isConnected(mContext)) {
            mApiTimelinesRepo = TimelineRepository().getInstance()
            mTimelineLiveData = mApiTimelinesRepo!!.getDealTimeLine(mContext, authToken, userId, leadID, showLoader)
        } else {
            val target = mTimelineLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardOnce(initTimeline(authToken, userId, leadID, showLoader), target)
            }
            mRetryDialog.show()

        }
        return mTimelineLiveData
    }

    /**
     * Calls AddDealRepository but stores the result in mUpStagesLiveData, the field
     * initUpdateCrmStages uses, not in the drop/delete field. Offline, the retry button only
     * dismisses the dialog.
     */
    fun addRemarksInDeal(userId: String, authToken: String, leadID: String, remarks: String, fileUrl: String, type: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        if (mUpStagesLiveData == null) {
            mUpStagesLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mUpStagesLiveData = mApiDropDeletDealRepository!!.addRemarksInDeal(mContext, userId, authToken, leadID, remarks, fileUrl, type)
        } else {
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()

            }
            mRetryDialog.show()

        }
        return mUpStagesLiveData
    }

    /**
     * Shares mDropDeletDealDealLiveData with the deal actions. Offline, the retry repeats the
     * timeline deletion for the same sr.
     */
    fun initDeleteTimeline(userId: String, authToken: String, sr: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mDropDeletDealDealLiveData == null) {
            mDropDeletDealDealLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDropDeletDealRepository = AddDealRepository().getInstance()
            mDropDeletDealDealLiveData = mApiDropDeletDealRepository!!.getDeleteTimeline(mContext, userId, authToken, sr)
        } else {
            val target = mDropDeletDealDealLiveData
            val mRetryDialog = RetryDialog(mContext!!, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                // The retried deletion's result is forwarded into the LiveData returned here.
                forwardOnce(initDeleteTimeline(userId, authToken, sr), target)
            }
            mRetryDialog.show()

        }
        return mDropDeletDealDealLiveData
    }

 
    // Lead cards of the deal screen's count tabs; a second tap on a tab empties its list.
    var allCardListMLiveData = MutableLiveData<ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>>()
    /**
     * Like allCardListMLiveData, these are created with no value, and no method of this class
     * writes to any of the four.
     */
    var openCardListMLiveData = MutableLiveData<ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>>()
    var droppedCardListMLiveData = MutableLiveData<ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>>()
    var activationCardListMLiveData = MutableLiveData<ArrayList<ApiResponseModels.AllCardListResponse.ObjAllCardCountLst.DataObjectAllCardCountLst>>()

    /**
     * First page of the pipeline's leads for a tab (type = lead status, type2 = deal type), searched
     * by name, from crm/getLeadsData as the deal list screen asks for it. Needs the stored user to
     * be loaded (mUserDetailDB observed); otherwise nothing is sent and null comes back.
     */
    fun getLeadsList(type: String, type2: String, search: String, pipelineId: String, pageSize: Int): MutableLiveData<ApiResponseModels.OpenDealListResponse>? {
        // Returns null both before init() and while the stored-user LiveData has no value yet.
        // Nothing is requested, and no dialog or connectivity check happens on this path.
        val model = mUserDetailDB?.value ?: return null
        // Arguments are positional, 31 in all: type2 is seventh, search sixteenth and type
        // twenty-eighth, so reordering breaks the request. The page is fixed at "1", and pageSize
        // and loginID become text by concatenation, so 20 becomes "20". The time zone is read with
        // !!, so a null stored value throws NullPointerException here.
        return OpenDealListRepository().getInstance().getOpenDealList(mContext, Utils.getToken(model.token), "1", "" + pageSize,
            model.user.userID, "" + model.user.loginID, type2, model.user.empPartyACTBSr, pipelineId, "", "", "", "", "", "",
            search, "", "", "", "", "" + Prefences.getDefaultTimeZone(mContext)!!, "", "", "", "", "", "", type, "", "", true)
    }
}
