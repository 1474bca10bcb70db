/*
 * Supplies a deal filter screen with its lookup data and actions. Each public fetch checks
 * connectivity with Utils.isConnected, gets a LiveData of the response from a repository obtained
 * through getInstance, stores it in a field and returns it for the caller to observe. init must
 * run before any fetch, because it sets the lateinit context that every fetch reads and builds the
 * Room-backed user detail LiveData. When offline, a fetch shows a RetryDialog and returns the
 * LiveData its field already holds, without starting a request. Only initEmployeeList and
 * getTransferDeal make their retry button repeat the request.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.CrmStageRepository
import com.weldetor.ApiClient.ApiRepository.EmployeeListRepository
import com.weldetor.ApiClient.ApiRepository.LeadSourceListRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.UserDetailsDao
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * The fetches pass the Context given to init to the repositories and dialogs, not the Application
 * held by AndroidViewModel.
 */
class DealFilterViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned only on a connected initCrmStages call and replaced on each such call.
     */
    private var mApiStagesRepo: CrmStageRepository? = null
    private var mStagesLiveData: MutableLiveData<ApiResponseModels.CrmStageResponse>? = null

    private var mApiRepository: LeadSourceListRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.LeadSourceResponse>? = null

    /**
     * Used by every fetch except initCrmStages, and overwritten with a fresh getInstance result on
     * each connected call.
     */
    private var mEmpApiRepository: EmployeeListRepository? = null
    /**
     * Shared by initSendEditFollowers and initEmployeeList, since both yield EmployeeListResponse,
     * so an offline call to one returns the LiveData last stored by the other.
     */
    private var mEmpLiveData: MutableLiveData<ApiResponseModels.EmployeeListResponse>? = null
    private var mProjectLiveData: MutableLiveData<ApiResponseModels.ProjectListResponse>? = null
    private var mProrityLiveData: MutableLiveData<ApiResponseModels.PriorityListResponse>? = null
    private var mCmLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mTaskSourceLiveData: MutableLiveData<ApiResponseModels.TaskSourceListResponse>? =
        null
    private var mSALiveData: MutableLiveData<ApiResponseModels.SearchAccountNameResponse>? = null

    private var mEmpLiveDataAssignPipleline: MutableLiveData<ApiResponseModels.EmplistAssignPipelineResponse>? =
        null


    /**
     * Public, so callers can read it, but it stays null until init runs.
     */
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    var mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword>? = null

    /**
     * lateinit, so a fetch made before init throws UninitializedPropertyAccessException at its
     * Utils.isConnected(mContext) check.
     */
    private lateinit var mContext: Context
    private var parentJob: CompletableJob = Job()

    /**
     * Read only once, when scope is built at construction, since scope is a val; coroutines in
     * scope run on the main thread by default as children of parentJob.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    fun init(context: Context) {
        mContext = context
        // The database gets the scope built above together with the context.
        val userLoginDao: UserDetailsDao =
            CanDatabase.getDatabase(mContext, scope).userLoginDataDao()
        // Each init call builds a new repository, and mUserDetailDB is then replaced with that
        // repository's LiveData.
        mUserLoginRepository = LoginDetailRepositoryDb(userLoginDao)
        // storedUser is read once here; later changes in the table reach observers through this
        // LiveData, not by calling init again.
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }


    /**
     * Searches account names one page at a time; index and pgSize are strings passed through
     * unparsed, and showDialog is handed to the repository.
     */
    fun getSearchAccountName(
        authToken: String,
        index: String,
        pgSize: String,
        userID: String,
        groupType: String,
        searchTxt: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.SearchAccountNameResponse>? {
        // A placeholder, so an offline first call still returns a non-null LiveData; the connected
        // path replaces it at once with the repository's own.
        if (mSALiveData == null) {
            mSALiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            // The stored LiveData changes on every connected call, so observers of the one
            // returned earlier get nothing from this request. For example, a first call made
            // offline returns placeholder A and a later connected call returns B; A receives
            // nothing from either call.
            mSALiveData = mEmpApiRepository!!.getSearchAccountName(
                mContext,
                authToken,
                index,
                pgSize,
                userID,
                groupType,
                searchTxt,
                showDialog
            )
        } else {
            // Retry here only closes the dialog and does not fetch again, so the caller has to
            // call the method again once the device is back online.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        // Offline, this is the placeholder or the LiveData from an earlier connected call, which
        // may already hold an older response.
        return mSALiveData
    }

    /**
     * Sends five follower ERP IDs for a task, passed exactly as given, and stores the result in
     * the field that initEmployeeList also uses.
     */
    fun initSendEditFollowers(
        toemailid: String,
        taskID: String,
        Follower1ErpID: String,
        Follower2ErpID: String,
        Follower3ErpID: String,
        Follower4ErpID: String,
        Follower5ErpID: String,
        userId: String,
        parentID: String,
        authToken: String
    ): MutableLiveData<ApiResponseModels.EmployeeListResponse>? {
        if (mEmpLiveData == null) {
            mEmpLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mEmpLiveData = mEmpApiRepository!!.sendEditFollowers(
                mContext,
                toemailid,
                taskID,
                Follower1ErpID,
                Follower2ErpID,
                Follower3ErpID,
                Follower4ErpID,
                Follower5ErpID,
                userId,
                parentID,
                authToken
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mEmpLiveData
    }


    /**
     * lastSyncDate is passed to the repository as a string and is never parsed here.
     */
    fun initTaskSourceList(
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String
    ): MutableLiveData<ApiResponseModels.TaskSourceListResponse>? {
        if (mTaskSourceLiveData == null) {
            mTaskSourceLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mTaskSourceLiveData = mEmpApiRepository!!.getTaskourceList(
                mContext,
                toemailid,
                lastSyncDate,
                userId,
                parentID,
                authToken
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mTaskSourceLiveData
    }

    /**
     * Follows the same pattern as initTaskSourceList with the same arguments, but keeps a separate
     * field of its own.
     */
    fun initProjectList(
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String
    ): MutableLiveData<ApiResponseModels.ProjectListResponse>? {
        if (mProjectLiveData == null) {
            mProjectLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mProjectLiveData = mEmpApiRepository!!.getProjectList(
                mContext,
                toemailid,
                lastSyncDate,
                userId,
                parentID,
                authToken
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mProjectLiveData
    }

    /**
     * showLoader is passed to the repository unchanged, and this method has no loader of its own.
     */
    fun initPriorityList(
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String,
        showLoader: Boolean,
    ): MutableLiveData<ApiResponseModels.PriorityListResponse>? {
        if (mProrityLiveData == null) {
            mProrityLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mProrityLiveData = mEmpApiRepository!!.getPriorityList(
                mContext,
                toemailid,
                lastSyncDate,
                userId,
                parentID,
                authToken,
                showLoader
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mProrityLiveData
    }

    /**
     * Paged employee search filtered by searchTxt and partySr; showDialog is passed to the
     * repository.
     */
    fun initEmployeeList(
        index: String,
        pgSize: String,
        userId: String,
        searchTxt: String,
        partySr: String,
        lastSyncDate: String,
        authToken: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.EmployeeListResponse>? {
        // On a first offline call, this placeholder is the target that a later retry forwards
        // into.
        if (mEmpLiveData == null) {
            mEmpLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mEmpLiveData = mEmpApiRepository!!.getEmployeeList(
                mContext,
                index,
                pgSize,
                userId,
                searchTxt,
                partySr,
                lastSyncDate,
                authToken,
                showDialog
            )
        } else {
            // Unlike most fetches here, retry calls initEmployeeList again with the same
            // arguments, and the first result of that call is forwarded into the LiveData
            // returned here.
            val target = mEmpLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // The nested call runs the whole method again. If still offline, it shows a fresh
                // dialog. If connected, it overwrites mEmpLiveData before forwardOnce receives the
                // repository's result.
                forwardOnce(initEmployeeList(
                    index,
                    pgSize,
                    userId,
                    searchTxt,
                    partySr,
                    lastSyncDate,
                    authToken,
                    showDialog
                ), target)
            })
            retryDialog.show()
        }
        return mEmpLiveData
    }

    /**
     * Its result type differs from initEmployeeList, so it has its own field and never overwrites
     * mEmpLiveData.
     */
    fun initEmployeeLeadList(
        index: String,
        pgSize: String,
        userId: String,
        pipeLineID: String,
        searchTxt: String,
        accessRight: String,
        authToken: String
    ): MutableLiveData<ApiResponseModels.EmplistAssignPipelineResponse>? {
        if (mEmpLiveDataAssignPipleline == null) {
            mEmpLiveDataAssignPipleline = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mEmpLiveDataAssignPipleline = mEmpApiRepository!!.getEmployeeLeadList(
                mContext,
                index,
                pgSize,
                userId,
                pipeLineID,
                searchTxt,
                accessRight,
                authToken
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mEmpLiveDataAssignPipleline
    }

    /**
     * Sends the transfer of leadID to assignTo with remarks and defaultTimeZone, storing the
     * result in mCmLiveData.
     */
    fun getTransferDeal(
        authToken: String,
        userID: String,
        leadID: String,
        assignTo: String,
        remarks: String,
        defaultTimeZone: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCmLiveData == null) {
            mCmLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mEmpApiRepository = EmployeeListRepository().getInstance()
            mCmLiveData = mEmpApiRepository!!.getTransferDeal(
                mContext,
                authToken,
                userID,
                leadID,
                assignTo,
                remarks,
                defaultTimeZone
            )
        } else {
            // Captured before the dialog appears because a connected retry reassigns mCmLiveData.
            // If it were read at retry time instead, the result would go to the new LiveData
            // rather than the one this call returned.
            val target = mCmLiveData
            val retryDialog = RetryDialog(mContext, 1)
            // Retry re-sends the transfer with the same arguments; its first result is
            // forwarded in the same way.
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                forwardOnce(getTransferDeal(authToken, userID, leadID, assignTo, remarks, defaultTimeZone), target)
            })
            retryDialog.show()
        }
        return mCmLiveData
    }

    /**
     * The only fetch that goes through CrmStageRepository rather than EmployeeListRepository;
     * pipeLineID selects whose stages are returned.
     */
    fun initCrmStages(
        userId: String,
        authToken: String,
        pipeLineID: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CrmStageResponse>? {
        if (mStagesLiveData == null) {
            mStagesLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // Like mEmpApiRepository, this is fetched anew through getInstance on every connected
            // call.
            mApiStagesRepo = CrmStageRepository().getInstance()
            mStagesLiveData =
                mApiStagesRepo!!.getCrmStage(mContext, userId, pipeLineID, authToken, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener { retryDialog.dismiss() })
            retryDialog.show()
        }
        return mStagesLiveData
    }
}
