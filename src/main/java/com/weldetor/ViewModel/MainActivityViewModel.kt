/*
 * Runs the main screen's data calls. Each fetch method keeps one MutableLiveData field per
 * response type and creates it empty on first use. When the device is connected, it replaces that
 * field with the LiveData returned by a freshly obtained BannerListRepository instance. When
 * offline, most methods show a RetryDialog whose retry button only dismisses it, while the banner
 * call shows a toast instead. init must run before any other method, because it sets the lateinit
 * context and the database-backed user repository. onCleared cancels the job behind the private
 * scope handed to the database.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.BannerListRepository
import com.weldetor.ApiClient.ApiRepository.OpenDealListRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.AdddCallLogRequest
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var mApiRepository: OpenDealListRepository? = null
    private var mApiBannerRepository: BannerListRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.OpenDealListResponse>? = null
    private var mBannerLiveData: MutableLiveData<ApiResponseModels.BannerListReponse>? = null
    private var mShowCallLogsResponse: MutableLiveData<ApiResponseModels.ShowCallLogsResponse>? =
        null
    private var mLiveDataComm: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mPipelineLiveData: MutableLiveData<ApiResponseModels.PipelineOfflineReposse>? = null
    private var mAppInfoLiveData: MutableLiveData<ApiResponseModels.AppInfoResponse>? = null
    private var mPaidIncentiveLiveData: MutableLiveData<ApiResponseModels.PaidIncentiveResponse>? =
        null

    /**
     * This and mUserDetailDB are both set by init from the same repository, so they stay null
     * until init runs; mUserDetailDB is that repository's storedUser LiveData.
     */
    @InternalCoroutinesApi
    var mUserLoginRepository: LoginDetailRepositoryDb? = null


    @InternalCoroutinesApi
    var mUserDetailDB: (LiveData<ApiResponseModels.ResponsePassword>)? = null

    private val parentJob = Job()

    /**
     * The getter below has no backing field and is evaluated on access, so reading it during
     * construction works because parentJob, declared above, is already set; the resulting scope
     * runs on the main dispatcher and ends when parentJob is cancelled in onCleared.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * Runs the update on the IO dispatcher inside viewModelScope; if init has not run, the !!
     * throws NullPointerException, which the catch below also swallows, so the call silently does
     * nothing.
     */
    @InternalCoroutinesApi
    fun initUpdateUser(mData: ApiResponseModels.ResponsePassword) = viewModelScope.launch(Dispatchers.IO) {
        try {
            mUserLoginRepository!!.updateUser(mData)
        } catch (e: Exception) {
            // Failures while updating the stored user are ignored.
        }
    }

    @InternalCoroutinesApi
    fun init(context: Context) {
        mContext = context
        // The !! throws if getDatabase returns null, so init fails outright instead of leaving the
        // repository without a DAO; scope is the private one cancelled through parentJob in
        // onCleared.
        mUserLoginRepository = LoginDetailRepositoryDb(
            CanDatabase.getDatabase(mContext, scope)?.userLoginDataDao()!!
        )
        mUserDetailDB = mUserLoginRepository?.storedUser
    }

    fun initPaidIncList(
        authToken: String,
        empErpID: String,
        lastSyncDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PaidIncentiveResponse>? {
        // This field is shared with initPaidIncTypeWiseList; offline, the caller gets back the
        // instance from the previous call, or an empty one on the very first call.
        if (mPaidIncentiveLiveData == null) {
            mPaidIncentiveLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            // The field now points at whatever the repository returned, so callers should observe
            // the value returned by this call rather than one kept from an earlier call.
            mPaidIncentiveLiveData = mApiBannerRepository!!.getPaidIncList(
                mContext, authToken, empErpID, lastSyncDate, showDialog
            )
        } else if (showDialog) {
            // Offline with showDialog false, nothing is shown and the old or empty LiveData is
            // returned.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mPaidIncentiveLiveData
    }

    fun initPaidIncTypeWiseList(
        authToken: String,
        empErpID: String,
        lastSyncDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PaidIncentiveResponse>? {
        if (mPaidIncentiveLiveData == null) {
            mPaidIncentiveLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            // Writes the same field as initPaidIncList, so a later call to either replaces the
            // LiveData the other returned.
            mPaidIncentiveLiveData = mApiBannerRepository!!.getPaidIncTypeWiseList(
                mContext, authToken, empErpID, lastSyncDate, showDialog
            )
        } else if (showDialog) {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mPaidIncentiveLiveData
    }

    fun initAddCalls(
        authToken: String,
        req: AdddCallLogRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Kept only while offline; a connected call replaces it with the repository's LiveData for
        // this request.
        if (mLiveDataComm == null) {
            mLiveDataComm = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mLiveDataComm = mApiBannerRepository!!.getAddCalls(
                mContext, authToken, req, showDialog
            )
        } else if (showDialog) {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mLiveDataComm
    }

    fun getBannerList(
        authToken: String,
        index: String,
        pgSize: String,
        groupTBSr: String,
        isDownload: String,
        searchTxt: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.BannerListReponse>? {

        if (mBannerLiveData == null) {
            mBannerLiveData = MutableLiveData()
        }
        // Unlike the other fetch methods, this checks connectivity through mContext and, when
        // offline, shows a toast whatever showDialog is; the cast throws ClassCastException unless
        // init was given a BaseActivity.
        if (Utils.isConnected(mContext)) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mBannerLiveData = mApiBannerRepository!!.getBannerList(
                mContext,
                authToken,
                index, pgSize, groupTBSr, isDownload,
                searchTxt, showDialog
            )

        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mBannerLiveData
    }

    fun initShowCalls(
        authToken: String,
        callerErpID: String,
        fromDate: String,
        toDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.ShowCallLogsResponse>? {
        // Same pattern as initAddCalls: empty on first use, replaced by the repository result when
        // connected.
        if (mShowCallLogsResponse == null) {
            mShowCallLogsResponse = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mShowCallLogsResponse = mApiBannerRepository!!.getShowCalls(
                mContext, authToken, callerErpID, fromDate, toDate, showDialog
            )
        } else if (showDialog) {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mShowCallLogsResponse
    }

    fun getAppInfo(
        authToken: String,
        loginKey: String,
        lstUpDate: String,
        userID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AppInfoResponse>? {
        if (mAppInfoLiveData == null) {
            mAppInfoLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mAppInfoLiveData = mApiBannerRepository!!.getAppInfo(
                mContext, authToken, loginKey, lstUpDate, userID, showDialog
            )
        } else if (showDialog) {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mAppInfoLiveData
    }

    fun getPiplineData(
        authToken: String,
        pgSize: String,
        lstUpDate: String,
        userID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PipelineOfflineReposse>? {


        if (mPipelineLiveData == null) {
            mPipelineLiveData = MutableLiveData()
        }
        // Connectivity is checked through the application context, so this check works before
        // init, though the mContext passed below still needs init.
        if (Utils.isConnected(getApplication())) {
            mApiBannerRepository = BannerListRepository().getInstance()
            mPipelineLiveData = mApiBannerRepository!!.getPiplineData(
                mContext, authToken, pgSize, lstUpDate, userID, showDialog
            )
        } else if (showDialog) {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener(
                onClickListener = { dialog.dismiss() })
            dialog.show()
        }
        return mPipelineLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels only the private scope's job; viewModelScope, used by initUpdateUser, is
        // cancelled by the framework separately.
        parentJob.cancel()
    }
}
