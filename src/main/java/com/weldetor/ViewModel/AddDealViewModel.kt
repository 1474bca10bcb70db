/*
 * Backs an add-deal screen. `init` wires up a Room-backed user-detail source, and the other
 * methods fetch lead sources, duplicate-mobile checks, CRM stages, follow-up and form lists, or
 * submit a deal through repository singletons. Each fetch method hands back a LiveData for the
 * caller to observe. Every fetch method first checks connectivity: when online it replaces its
 * LiveData field with the repository's, and when offline it shows a RetryDialog and returns the
 * field as it stands. Where a retry re-invokes the method, `forwardTo` pipes the new result into
 * the LiveData the caller already holds. `init` must run before any fetch method, because they all
 * read `mContext`.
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
import com.weldetor.ApiClient.ApiResponseModels.AddDealResponseModel
import com.weldetor.ApiClient.ApiResponseModels.AllowedDuplicateMobile
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse
import com.weldetor.ApiClient.ApiResponseModels.LeadSourceResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.UserDetailsDao
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AddDealViewModel(application: Application) : AndroidViewModel(application) {

    /*Room*/
    var mUserDetailDB: LiveData<ResponsePassword>? = null
    var mUserLoginRepository: LoginDetailRepositoryDb? = null

    /*API*/
    private var mApiLeadSourceRepo: LeadSourceListRepository? = null
    private var mApiStagesRepo: CrmStageRepository? = null
    private var mApiAddDealRepository: AddDealRepository? = null

    /**
     * Each of these fields starts null and is created on the first call that needs it. An online
     * call may then swap it for the repository's LiveData, so two calls can return different
     * instances.
     */
    private var mLeadSourceLiveData: MutableLiveData<LeadSourceResponse>? = null
    private var mAllowedDuplicateMobileData: MutableLiveData<AllowedDuplicateMobile>? = null
    private var mStagesLiveData: MutableLiveData<CrmStageResponse>? = null
    /**
     * `initFollwoup` and `initCrmFormList` share this field, so calling either one replaces what
     * the other last returned.
     */
    private var mFollowupLiveData: MutableLiveData<FollwupReasonListResponse>? = null
    private var mAddDealLiveData: MutableLiveData<AddDealResponseModel>? = null

    /**
     * Set only by `init`. Any fetch method called before `init` throws
     * UninitializedPropertyAccessException when it reads this.
     */
    private lateinit var mContext: Context

    /**
     * Must stay declared above `scope`. Property initializers run top to bottom, and building
     * `scope` calls the `coroutineContext` getter, which reads `parentJob` at that moment.
     */
    private var parentJob: CompletableJob = Job()
    /**
     * Coroutines in this scope run on the main dispatcher as children of `parentJob`.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineContext)
    /*Coroutine Start*/
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    fun init(context: Context) {
        mContext = context
        // The database receives the main-thread `scope` defined above.
        val mRoomDatabase: CanDatabase = CanDatabase.getDatabase(mContext, scope)
        val mLoginDetailDao: UserDetailsDao = mRoomDatabase.userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(mLoginDetailDao)
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }

    fun initLeadSourceList(
        index: String,
        pgSize: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String,
        authToken: String,
        type: String,
        loader: Boolean
    ): MutableLiveData<LeadSourceResponse>? {
        // Created up front so the offline branch always has a non-null LiveData to return.
        if (mLeadSourceLiveData == null) {
            mLeadSourceLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiLeadSourceRepo = LeadSourceListRepository().getInstance()
            // From here the field points at the repository's LiveData, not the one created just
            // above.
            mLeadSourceLiveData =
                mApiLeadSourceRepo!!.getLeadSource(
                    mContext,
                    index,
                    pgSize,
                    userId,
                    searchTxt,
                    pipeLineID,
                    authToken,
                    type, loader
                )
        } else {
            // Offline, the retry button here only dismisses the dialog. No request is repeated,
            // and the caller keeps the existing LiveData.
            val mRetryDialog = RetryDialog(mContext, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()
        }
        return mLeadSourceLiveData
    }

    fun initIsDuplicate(
        userId: String,
        mobile: String,
        countryCode: String,
        pipeLineID: String,
        authToken: String
    ): MutableLiveData<AllowedDuplicateMobile>? {
        if (mAllowedDuplicateMobileData == null) {
            mAllowedDuplicateMobileData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // Uses the same repository singleton as the lead-source list.
            mApiLeadSourceRepo = LeadSourceListRepository().getInstance()
            mAllowedDuplicateMobileData =
                mApiLeadSourceRepo!!.getIsDuplicate(
                    mContext, userId, mobile, countryCode, pipeLineID, authToken
                )
        } else {
            // As in `initLeadSourceList`, the retry button only closes the dialog.
            val mRetryDialog = RetryDialog(mContext, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
            }
            mRetryDialog.show()
        }
        return mAllowedDuplicateMobileData
    }

    fun initCrmStages(
        userId: String,
        pipeLineID: String,
        authToken: String,
        showLoader: Boolean
    ): MutableLiveData<CrmStageResponse>? {
        if (mStagesLiveData == null) {
            mStagesLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // Fetches through the stage repository singleton with the caller's loader flag.
            mApiStagesRepo = CrmStageRepository().getInstance()
            mStagesLiveData =
                mApiStagesRepo!!.getCrmStage(
                    mContext,
                    userId,
                    pipeLineID,
                    authToken,
                    showLoader
                )
        } else {
            // Keeps the instance this call returns. For example, a first call while offline
            // creates A and returns A. If the user taps retry once connected, the recursive call
            // sets the field to the repository's B and returns B, and `forwardTo(B, A)` then feeds
            // B's values to observers of A.
            val placeholder = mStagesLiveData
            val mRetryDialog = RetryDialog(mContext, 1)
            // If the device is still offline on retry, the recursive call returns the same field
            // object as `placeholder`, so `forwardTo` does nothing and another dialog is shown.
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                // The LiveData the recursive call returns is forwarded into the one returned
                // here, so callers observing it receive the result.
                forwardTo(initCrmStages(userId, pipeLineID, authToken, true), placeholder)
            }
            mRetryDialog.show()
        }
        return mStagesLiveData
    }

    fun initFollwoup(
        userId: String,
        pipeLineID: String,
        authToken: String,
        stageID: String,
        showLoader: Boolean
    ): MutableLiveData<FollwupReasonListResponse>? {
        if (mFollowupLiveData == null) {
            mFollowupLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // The follow-up list also comes from the stage repository, filtered by `stageID`.
            mApiStagesRepo = CrmStageRepository().getInstance()
            mFollowupLiveData =
                mApiStagesRepo!!.getFollwoupDetail(
                    mContext,
                    userId, pipeLineID, authToken, stageID, showLoader
                )
        } else {
            // Same retry-and-forward pattern as `initCrmStages`. The recursive call forces the
            // loader on.
            val placeholder = mFollowupLiveData
            val mRetryDialog = RetryDialog(mContext, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardTo(initFollwoup(userId, pipeLineID, authToken, stageID, true), placeholder)
            }
            mRetryDialog.show()
        }
        return mFollowupLiveData
    }

    fun initCrmFormList(
        userId: String,
        pipeLineID: String,
        authToken: String,
        showLoader: Boolean
    ): MutableLiveData<FollwupReasonListResponse>? {
        // The form list reuses the follow-up field and response type, so its result replaces the
        // follow-up LiveData.
        if (mFollowupLiveData == null) {
            mFollowupLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiStagesRepo = CrmStageRepository().getInstance()
            mFollowupLiveData =
                mApiStagesRepo!!.getCrmFormList(
                    mContext,
                    userId, pipeLineID, authToken, showLoader
                )
        } else {
            // Because of the shared field, a follow-up call made before this retry fires can
            // change which object the recursive call returns.
            val placeholder = mFollowupLiveData
            val mRetryDialog = RetryDialog(mContext, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardTo(initCrmFormList(userId, pipeLineID, authToken, true), placeholder)
            }
            mRetryDialog.show()
        }
        return mFollowupLiveData
    }


    /**
     * Every argument is passed unchanged, in the same order, to `AddDealRepository.getAddDeal`.
     * Nothing is validated here.
     */
    fun initAddDeal(
        authToken: String,
        userId: Int,
        pipeLineID: Int,
        stageID: Int,
        index: Int,
        personName: String,
        companyName: String,
        mobileCountry: String,
        mobile: String,
        emailID: String,
        dealValue: String,
        expectedClosure: String,
        remarks: String,
        dealProbability: Int,
        assignTo: Int,
        followUpDt: String,
        followupID: Int,
        defaultTimeZone: String,
        PartyName: String,
        pipelineName: String,
        leadSource: String,
        followupReason: String,
        assignAgentName: String,
        assignAgentMobile: String,
        assignAgentEmail: String,
        assignAgentAliasID: String,
        assignAgentGroup: String,
        priorityID: String,
        f1: String,
        f2: String,
        f3: String,
        f4: String,
        f5: String,
        projectNameID: String,
        projectName: String
    ): MutableLiveData<AddDealResponseModel>? {

        if (mAddDealLiveData == null) {
            mAddDealLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // Each online call sends a new add-deal request through the repository singleton.
            mApiAddDealRepository = AddDealRepository().getInstance()
            mAddDealLiveData =
                mApiAddDealRepository!!.getAddDeal(
                    mContext,
                    authToken,
                    userId,
                    pipeLineID,
                    stageID,
                    index,
                    personName,
                    companyName,
                    mobileCountry,
                    mobile, emailID,
                    dealValue,
                    expectedClosure,
                    remarks,
                    dealProbability,
                    assignTo,
                    followUpDt,
                    followupID, defaultTimeZone, PartyName, pipelineName, leadSource, followupReason, assignAgentName,
                    assignAgentMobile, assignAgentEmail, assignAgentAliasID, assignAgentGroup, priorityID, f1, f2, f3, f4, f5, projectNameID, projectName
                )
        } else {
            // On retry the deal is resubmitted with the identical arguments captured here, and the
            // response is forwarded into the LiveData the caller got from this first call.
            val placeholder = mAddDealLiveData
            val mRetryDialog = RetryDialog(mContext, 1)
            mRetryDialog.setOnRetryButtonClickListener {
                mRetryDialog.dismiss()
                forwardTo(initAddDeal(
                    authToken,
                    userId,
                    pipeLineID,
                    stageID,
                    index,
                    personName,
                    companyName,
                    mobileCountry,
                    mobile, emailID, dealValue,
                    expectedClosure, remarks,
                    dealProbability,
                    assignTo,
                    followUpDt,
                    followupID, defaultTimeZone, PartyName, pipelineName, leadSource, followupReason, assignAgentName,
                    assignAgentMobile, assignAgentEmail, assignAgentAliasID, assignAgentGroup, priorityID, f1, f2, f3, f4, f5, projectNameID, projectName
                ), placeholder)
            }
            mRetryDialog.show()
        }
        return mAddDealLiveData
    }

    /** Copies every value the source emits into the LiveData a caller already observes. */
    private fun <T> forwardTo(source: LiveData<T>?, target: MutableLiveData<T>?) {
        // Skips a null source or target. It also skips forwarding a LiveData into itself, which
        // would feed each value straight back to its own observer.
        if (source != null && target != null && source !== target) {
            // `observeForever` ties the observer to no lifecycle, so it keeps copying every later
            // emission. Both it and `value` assignment must run on the main thread.
            source.observeForever { target.value = it }
        }
    }
}
