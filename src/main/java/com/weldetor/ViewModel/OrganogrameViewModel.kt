/*
 * Fetches organogram data through a repository and hands it to the UI as LiveData. It offers the
 * full chart, upline and downline chains, and HR variants of the chains. A caller must call init
 * first, because every call passes the stored context to the repository. Only getOrganogram checks
 * connectivity: offline, it casts that context to BaseActivity to show a toast. The chain queries
 * share one lazily created repository, while getOrganogram asks OrganogrameReposatory for an
 * instance on every online call.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetor.ApiClient.ApiRepository.OrganogrameReposatory
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity

class OrganogrameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the result of the latest online getOrganogram call. When offline, the previous
     * LiveData is returned unchanged, or an empty one on the first call, so observers receive
     * nothing new.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.OrganogramResponse>? = null
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException in every public
     * method.
     */
    private lateinit var mContext: Context

    private var mApiRepository: OrganogrameReposatory? = null

    /* initialize context for ViewModel*/
    fun init(context: Context) {
        mContext = context
    }

    //initialize repository object
    private fun initRepo() {
        // The repository is looked up once per ViewModel, and the later chain queries reuse that
        // object.
        if (mApiRepository == null) {
            mApiRepository = OrganogrameReposatory().getInstance()
        }
    }

    /* get organogram on api call from repository. */
    fun getOrganogram(
        authToken: String
    ): MutableLiveData<ApiResponseModels.OrganogramResponse>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        /* check if device has internet */
        val isInternet = Utils.isConnected(getApplication<Application>())

        if (isInternet) {
            // Internet is available
            mApiRepository = OrganogrameReposatory().getInstance()
            // The repository's LiveData replaces the cached one, so each online call can return a
            // different object that the caller must observe afresh.
            mLiveData = mApiRepository!!.getOrganogram(mContext, authToken, true)
        } else {
            (mContext as BaseActivity).showToast(
                mContext.getString(R.string.internet_not_connect)
            )
        }
        return mLiveData
    }

    /* get Organogram up line on api call from repository. */
    fun getOrganogramUpLine(
        authToken: String,
        pipeLineID: String,
        lastSyncDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.OrganogramResponse>? {
        // initRepo must run first so the non-null assertion below finds a repository. No
        // connectivity check is made, and showDialog is passed through untouched.
        initRepo()
        return mApiRepository!!.getOrganogramUpLine(
            mContext,
            authToken,
            pipeLineID,
            lastSyncDate,
            showDialog
        )
    }

    /* get HR Organogram up line on api call from repository. */
    fun getHrOrganogramUpLine(
        authToken: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.OrganogramResponse>? {
        // Same flow as the non-HR upline, but only the token and the dialog flag are forwarded.
        initRepo()
        return mApiRepository!!.getHrOrganogramUpLine(
            mContext, authToken, showDialog
        )
    }

    /* get Organogram down line on api call from repository. */
    fun getOrganogramDownLine(
        authToken: String,
        pipeLineID: String,
        accessRight: String,
        pgSize: String,
        userID: String,
        index: String,
        erpId: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.DownChainRespose>? {
        // The downline queries return DownChainRespose rather than OrganogramResponse. Every
        // argument, including pgSize and index, is forwarded as a string unchanged.
        initRepo()
        return mApiRepository!!.getOrganogramDownLine(
            mContext,
            authToken,
            pipeLineID,
            accessRight,
            pgSize,
            userID,
            index,
            erpId,
            showDialog
        )
    }

    /* get HR Organogram down line on api call from repository. */
    fun getHrOrganogramDownLine(
        authToken: String,
        pgSize: String,
        userID: String,
        index: String,
        erpId: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.DownChainRespose>? {
        initRepo()
        return mApiRepository!!.getHrOrganogramDownLine(
            mContext,
            authToken,
            pgSize,
            userID,
            index,
            erpId,
            showDialog
        )
    }
}
