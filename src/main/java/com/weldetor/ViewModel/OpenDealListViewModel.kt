/*
 * Backs an open-deal screen as an Android ViewModel. It turns filter arguments from the UI into
 * requests through OpenDealListRepository and hands back LiveData holders for the caller to
 * observe. init must run first: it stores the Context that every other method needs for the
 * connectivity check, the repository calls and the retry dialog, and it wires up the stored-user
 * LiveData from the Room database. Each request method checks connectivity, then either replaces
 * its holder field with the repository's result or shows a RetryDialog. The list and
 * edit-followers methods share the mLiveData field, while graph and target data keep their own
 * fields.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.OpenDealListRepository
import com.weldetor.ApiClient.ApiResponseModels.OpenDealGraphListResponse
import com.weldetor.ApiClient.ApiResponseModels.OpenDealListResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.TargetListResponse
import com.weldetor.ApiClient.Request.EditFollowersRequest
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Silences deprecation warnings for every member of the class.
 */
@Suppress("DEPRECATION")
class OpenDealListViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: OpenDealListRepository? = null
    /**
     * Public but set only by init, so it stays null until init has run.
     */
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    /**
     * Shared by initOpenDealList and initEditFollowers, so whichever of the two ran last decides
     * which holder this field points to.
     */
    private var mLiveData: MutableLiveData<OpenDealListResponse>? = null
    private var mLiveGraphData: MutableLiveData<OpenDealGraphListResponse>? = null
    private var mLiveTargetData: MutableLiveData<TargetListResponse>? = null
    /**
     * Null until init runs; observers should subscribe only after that call.
     */
    var mUserDetailDB: LiveData<ResponsePassword>? = null
    /**
     * Declared lateinit, so calling any request method before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * This is the job for all coroutines started by this ViewModel.
     *
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private var parentJob: CompletableJob = Job()

    /**
     * Scope used for the database, running on the main dispatcher.
     *
     * Cancelling parentJob cancels all coroutines launched in this scope.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * This getter has no backing field, so scope can read it during construction even though it is
     * declared below; parentJob is already initialised by then. The scope keeps the context it
     * received at that moment, so reassigning parentJob later does not change it.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    fun init(context: Context) {
        mContext = context
        mUserLoginRepository = LoginDetailRepositoryDb(CanDatabase.getDatabase(mContext, scope).userLoginDataDao())
        // Reads storedUser once and exposes it; calling init again replaces both the repository
        // and this LiveData.
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }

    /**
     * Open Deal List; shows a retry dialog when there is no connection.
     */
    fun initOpenDealList(
        authToken: String,
        index: String,
        pgSize: String,
        userId: String,
        toemailid: String,
        status: String,
        erpID: String,
        pipeLineID: String,
        followupID: String,
        leadSourceID: String,
        assignAgent: String,
        stageID: String,
        mPriotiyId: String,
        mPriotiyName: String,
        mCustomerName: String,
        leadID: String,
        contactNo: String,
        email: String,
        accessRight: String,
        defaultTimeZone: String,
        cdtFromDate: String,
        cdtToDate: String,
        remFromDate: String,
        remToDate: String,
        month: String,
        lastSyncDate: String,
        leadStatus: String,
        mProjectId: String,
        mProjectName: String,
        showLoader: Boolean
    ): MutableLiveData<OpenDealListResponse>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData<OpenDealListResponse>()
        }
        // Connectivity is checked on every call, so the same arguments can lead to a network
        // request or a dialog depending on when the call is made.
        if (Utils.isConnected(mContext)) {
            // A repository handle is fetched again on each connected call and kept in
            // mApiRepository.
            mApiRepository = OpenDealListRepository().getInstance()
            mLiveData = mApiRepository!!.getOpenDealList(
                mContext, authToken,
                index, pgSize, userId, toemailid,
                status, erpID, pipeLineID, followupID, leadSourceID,
                assignAgent, stageID, mPriotiyId, mPriotiyName,
                mCustomerName, leadID, contactNo, email,
                accessRight, defaultTimeZone, cdtFromDate, cdtToDate,
                remFromDate, remToDate, month, lastSyncDate,
                leadStatus, mProjectId, mProjectName, showLoader
            )
        } else {
            // The same `mContext` given to `init` is used to build the dialog, so it must be one a
            // dialog can be shown from. A fresh holder keeps an earlier page from being replayed
            // as this one.
            mLiveData = MutableLiveData<OpenDealListResponse>()
            // Captured now because the retry call below reassigns mLiveData. For example, if the
            // device is still offline on retry, mLiveData becomes a second fresh holder, while
            // target stays the holder that was returned to the first caller.
            val target = mLiveData
            val retryDialog = RetryDialog(mContext, 1)
            // If the device is still offline, the recursive call opens another dialog with the
            // same captured arguments, so the user can keep retrying.
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // Retry re-enters this method with the same arguments. Its first result is
                // forwarded into the LiveData the first caller keeps.
                forwardOnce(initOpenDealList(
                    authToken, index, pgSize, userId,
                    toemailid, status, erpID, pipeLineID, followupID, leadSourceID,
                    assignAgent, stageID, mPriotiyId, mPriotiyName,
                    mCustomerName, leadID, contactNo, email,
                    accessRight, defaultTimeZone, cdtFromDate, cdtToDate,
                    remFromDate, remToDate, month, lastSyncDate,
                    leadStatus, mProjectId, mProjectName, showLoader
                ), target)
            }
            retryDialog.show()
        }
        // On the offline path this is the fresh, empty holder created above, and nothing in this
        // method fills it before the retry button runs.
        return mLiveData
    }

    /**
     * Edit Followers List; the retry dialog only closes itself.
     */
    fun initEditFollowers(
        authToken: String,
        req: EditFollowersRequest,
        showLoader: Boolean
    ): MutableLiveData<OpenDealListResponse>? {
        // Because mLiveData is shared, this check finds the list holder if initOpenDealList ran
        // first.
        if (mLiveData == null) {
            mLiveData = MutableLiveData<OpenDealListResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = OpenDealListRepository().getInstance()
            // After this assignment, observers still holding the holder from initOpenDealList no
            // longer point at the same object as mLiveData.
            mLiveData = mApiRepository!!.getEditFollowers(
                mContext,
                authToken,
                req,
                showLoader
            )
        } else {
            // Unlike `initOpenDealList`, retry here only dismisses the dialog; the request is not
            // repeated, and the caller gets back a new, empty holder, not an earlier edit's result.
            mLiveData = MutableLiveData<OpenDealListResponse>()
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            // Dismissing the dialog sends nothing, so the caller must call this method again to
            // resend req.
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * Graph List; the retry dialog only closes itself.
     */
    fun initGraphData(
        authToken: String,
        index: String,
        pgSize: String,
        userId: String,
        toemailid: String,
        status: String,
        erpID: String,
        pipeLineID: String,
        followupID: String,
        leadSourceID: String,
        assignAgent: String,
        stageID: String,
        mPriotiyId: String,
        mPriotiyName: String,
        mCustomerName: String,
        leadID: String,
        contactNo: String,
        email: String,
        accessRight: String,
        defaultTimeZone: String,
        cdtFromDate: String,
        cdtToDate: String,
        remFromDate: String,
        remToDate: String,
        month: String,
        mTabType: String,
        showLoader: Boolean
    ): MutableLiveData<OpenDealGraphListResponse>? {
        // Graph data has its own field, so these calls never replace the list or edit-followers
        // holder.
        if (mLiveGraphData == null) {
            mLiveGraphData = MutableLiveData<OpenDealGraphListResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = OpenDealListRepository().getInstance()
            // Passes mTabType where the list request passes lastSyncDate; the lead-status and
            // project arguments are not part of this request.
            mLiveGraphData = mApiRepository!!.getGraphData(
                mContext, authToken,
                index, pgSize, userId, toemailid,
                status, erpID, pipeLineID, followupID, leadSourceID,
                assignAgent, stageID, mPriotiyId, mPriotiyName,
                mCustomerName, leadID, contactNo, email,
                accessRight, defaultTimeZone, cdtFromDate, cdtToDate,
                remFromDate, remToDate, month, mTabType,
                showLoader
            )
        } else {
            // Unlike the list and edit-followers offline branches, mLiveGraphData is not replaced
            // here. On a first call the caller gets the empty holder created above; on later calls
            // it gets the previous graph holder, which can replay that earlier result to a new
            // observer.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()

            }
            retryDialog.show()
        }
        return mLiveGraphData
    }

    /**
     * Target List; the retry dialog only closes itself.
     */
    fun initTargetList(
        authToken: String,
        index: String,
        pgSize: String,
        userId: String,
        toemailid: String,
        status: String,
        erpID: String,
        accessRight: String,
        defaultTimeZone: String,
        cdtFromDate: String,
        cdtToDate: String,
        remFromDate: String,
        remToDate: String,
        month: String,
        year: String,
        showLoader: Boolean
    ): MutableLiveData<TargetListResponse>? {
        // Target data follows the same field-per-request pattern as graph data.
        if (mLiveTargetData == null) {
            mLiveTargetData = MutableLiveData<TargetListResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = OpenDealListRepository().getInstance()
            // Sends fewer filters than the list request (no pipeline, follow-up, stage, priority,
            // customer or contact fields) but adds year.
            mLiveTargetData = mApiRepository!!.getTargetList(
                mContext, authToken,
                index, pgSize, userId, toemailid,
                status, erpID, accessRight, defaultTimeZone,
                cdtFromDate, cdtToDate, remFromDate,
                remToDate, month, year, showLoader
            )
        } else {
            // As with graph data, mLiveTargetData is left as it is offline, so any value from a
            // previous target request stays in the holder that is returned.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveTargetData
    }
}
