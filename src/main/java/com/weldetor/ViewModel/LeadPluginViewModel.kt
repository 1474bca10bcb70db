/*
 * Fetches and syncs lead data through LeadPluginRepository and exposes the stored login record
 * from the local Room database. init stores the Context and opens CanDatabase with this view
 * model's coroutine scope, so it must run before either request method. Each request method checks
 * connectivity first. When offline, it shows a RetryDialog and returns the held LiveData. When
 * online, it replaces the held LiveData with the one the repository returns.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.LeadPluginRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LeadPluginViewModel(application: Application) : AndroidViewModel(application) {

    private var mApiRepository: LeadPluginRepository? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mIMLiveData: MutableLiveData<ApiResponseModels.IndiaMartListResposne>? = null
    private lateinit var mContext: Context

    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    var mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword>? = null

    /**
     * Declared before scope because scope reads coroutineContext while it is being built, and at
     * that moment parentJob would still be null if it were declared after scope.
     */
    private var parentJob: CompletableJob = Job()
    /**
     * The getter builds a new context on each read, but scope reads it only once, when it is
     * constructed.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    fun init(context: Context) {
        this.mContext = context

        val userDao = CanDatabase.getDatabase(this.mContext, scope).userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(userDao)
        // storedUser is kept as LiveData so the screen can observe the saved login without a query
        // here.
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }

    fun getIndiaMartDataApi(
        authToken: String,
        userId: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.IndiaMartListResposne>? {
        // Ensures a non-null object is returned even when offline, because then no repository call
        // replaces it.
        if (mIMLiveData == null) {
            mIMLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = LeadPluginRepository().getInstance()
            // Replaces the field instead of posting to it, so observers attached to a LiveData
            // returned earlier by this method do not receive this response.
            mIMLiveData = mApiRepository!!.getIndiaMartDataApi(mContext, authToken, userId, showLoader)
        } else {
            // The retry button only dismisses the dialog and does not repeat the request.
            val mDialog = RetryDialog(mContext, 1)
            mDialog.setOnRetryButtonClickListener { mDialog.dismiss() }
            mDialog.show()
        }
        return mIMLiveData
    }

    fun getSyncIndiaMart(
        authToken: String,
        userId: String,
        sr: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        // Follows the same pattern as getIndiaMartDataApi, with a separate field for the sync
        // response.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = LeadPluginRepository().getInstance()
            mLiveData =
                mApiRepository!!.getSyncIndiaMart(mContext, authToken, userId, sr , showLoader)
        } else {
            val mDialog = RetryDialog(mContext, 1)
            mDialog.setOnRetryButtonClickListener { mDialog.dismiss() }
            mDialog.show()
        }
        return mLiveData
    }

}
