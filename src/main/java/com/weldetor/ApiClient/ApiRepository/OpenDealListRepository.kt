/*
 * Wraps four backend calls for deal lists, follower edits, graph data and target lists, and
 * exposes each result as LiveData. Each list-style method copies its string arguments into a
 * HashMap, leaving most optional filters out when they are empty, and turns it into a JSON body
 * with ApiUrls.getJSONRequestBody. The request runs on the RxJava io scheduler, and its result and
 * error callbacks run on the Android main thread. Errors show a retry dialog or a toast on the
 * calling BaseActivity. A success dismisses the loader and publishes the response into the
 * MutableLiveData that the method has already returned.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.OpenDealGraphListResponse
import com.weldetor.ApiClient.ApiResponseModels.OpenDealListResponse
import com.weldetor.ApiClient.ApiResponseModels.TargetListResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.ApiClient.Request.EditFollowersRequest
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Every request method expects a Context that is a BaseActivity, because the error and success
 * callbacks cast it to show or dismiss the loader and to show toasts.
 */
class OpenDealListRepository {
    /**
     * Holds the instance that getInstance hands out; it is a field of each repository object, not
     * a shared one.
     */
    private var mRepository: OpenDealListRepository? = null
    /**
     * Created once per repository from ApiClient; every request method dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a repository the first time it is called on this object and returns that same
     * instance on later calls.
     */
    fun getInstance(): OpenDealListRepository {
        if (mRepository == null) {
            mRepository = OpenDealListRepository()
        }
        return mRepository as OpenDealListRepository
    }

    /**
     * Posts the deal-list filters and returns LiveData that stays empty until the response
     * arrives. An empty string for an optional filter means "not set", so its key is left out.
     * stageID is the exception, and the date keys depend on status.
     */
    fun getOpenDealList(
        context: Context,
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
    ): MutableLiveData<OpenDealListResponse> {
        // Returned to the caller at once; its value is assigned only in the success callback, so
        // observers see nothing on failure.
        val data = MutableLiveData<OpenDealListResponse>()

        // Values go into the JSON body as strings exactly as passed, with no trimming or
        // validation.
        val params = java.util.HashMap<String, String>()
        params["userID"] = userId
        params["index"] = index
        params["pgSize"] = pgSize
        // Every request built here sends isDownload as "false", so the server returns a page of
        // results rather than an export.
        params["isDownload"] = "false"
        params["toEmailID"] = toemailid
        params["status"] = status
        params["erpID"] = erpID
        params["accessRight"] = accessRight
        params["defaultTimeZone"] = defaultTimeZone
        params["defaultTimeZoneName"] = "India Standard Time"
        params["lastSyncDate"] = lastSyncDate

        // projectName is sent only together with a non-empty projectId, even if the name itself is
        // empty; the priority pair below follows the same rule.
        if (mProjectId != "") {
            params["projectId"] = mProjectId
            params["projectName"] = mProjectName
        }

        if (mPriotiyId != "") {
            params["priorityID"] = mPriotiyId
            params["priorityName"] = mPriotiyName
        }

        if (leadStatus != "") params["leadStatus"] = leadStatus
        if (month != "") params["month"] = month

        if (leadID != "") params["leadID"] = leadID
        if (pipeLineID != "") params["pipeLineID"] = pipeLineID
        if (followupID != "") params["followupID"] = followupID
        if (leadSourceID != "") params["strLeadSourceID"] = leadSourceID
        if (assignAgent != "") params["assignAgent"] = assignAgent
        // Unlike the other filters, stageID is always sent. For example, an empty stageID becomes
        // "-99", and "5" is sent unchanged.
        if (stageID == "") params["stageID"] = "-99" else params["stageID"] = stageID
        if (mCustomerName != "") params["contactName"] = mCustomerName
        if (email != "") params["email"] = email
        if (contactNo != "") params["contactNo"] = contactNo

        if (remFromDate != "") params["remFromDate"] = remFromDate
        if (remToDate != "") params["remToDate"] = remToDate
        // The creation date range is always mirrored into targetFromDate/targetToDate before the
        // status-specific keys are chosen.
        if (cdtFromDate != "") params["targetFromDate"] = cdtFromDate
        if (cdtToDate != "") params["targetToDate"] = cdtToDate
        // Chooses which key pair receives the date range. For example, status "3" with cdtFromDate
        // "2024-01-01" sends wonFromDate and targetFromDate but no cdtFromDate. Any status other
        // than "2", "3" or "4" falls back to cdtFromDate/cdtToDate.
        when (status) {
            "2" -> {//drop deal
                if (cdtFromDate != "") params["dropFromDate"] = cdtFromDate
                if (cdtToDate != "") params["dropToDate"] = cdtToDate
            }
            "3" -> {//won deal
                if (cdtFromDate != "") params["wonFromDate"] = cdtFromDate
                if (cdtToDate != "") params["wonToDate"] = cdtToDate
            }
            "4" -> {//activity
                if (cdtFromDate != "") params["actvtFromDate"] = cdtFromDate
                if (cdtToDate != "") params["actvtToDate"] = cdtToDate
            }
            else -> {
                if (cdtFromDate != "") params["cdtFromDate"] = cdtFromDate
                if (cdtToDate != "") params["cdtToDate"] = cdtToDate
            }
        }

        // When showLoader is false no dialog is shown, but dismissDialog is still called in both
        // callbacks.
        if (showLoader) (context as BaseActivity).showDialog()
        // observeOn comes before doOnError and subscribe, so the error handling and the LiveData
        // assignment run on the main thread. subscribeOn moves the network call itself onto the io
        // scheduler.
        apiInterface!!.getOpenDeal(
            authToken,
            ApiUrls.getJSONRequestBody(params)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->

                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                // Tells server errors apart from connection problems. An HTTP 503 opens a
                // RetryDialog, any other HTTP code shows a generic toast, and an IOException or
                // timeout shows a slow-connection toast. Other throwables only dismiss the loader
                // and are logged.
                if (t is HttpException) {
                    val error = t
                    AppLog.printLog("ResponseOfError", error.code())
                    if (error.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        // The retry button only closes the dialog; the request is not sent again
                        // by this code.
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else {
                    // A failure that matches none of these types gets no toast, only the log lines
                    // here and in the subscribe error callback.
                    if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // setValue is called on the main thread because of the observeOn above. If
                        // the BaseActivity cast on the previous line throws, the exception is
                        // caught and the value is never set.
                        data.value = response
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )
        // The subscription is not kept or disposed here, so the callbacks run even after the
        // caller stops observing.
        return data
    }

    //editFollowers
    fun getEditFollowers(
        context: Context,
        authToken: String,
        req: EditFollowersRequest,
        showLoader: Boolean
    ): MutableLiveData<OpenDealListResponse> {
        // Sends the EditFollowersRequest object as the body without building a map. The loader,
        // threading and error handling are the same as in getOpenDealList, and the response is
        // parsed as OpenDealListResponse.
        val data = MutableLiveData<OpenDealListResponse>()
        // Shown before the call starts and dismissed in either callback, whatever value showLoader
        // had.
        if (showLoader) (context as BaseActivity).showDialog()
        apiInterface!!.getEditFollowers(
            authToken,
            req
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->

                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                if (t is HttpException) {
                    val error = t
                    AppLog.printLog("ResponseOfError", error.code())
                    if (error.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else {
                    if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = response
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )
        return data
    }

    /**
     * Builds filters much like getOpenDealList but has no project or lastSyncDate parameter. The
     * result is published as OpenDealGraphListResponse through the same threading, loader and
     * error path.
     */
    fun getGraphData(
        context: Context,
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
        leadStatus: String,
        showLoader: Boolean
    ): MutableLiveData<OpenDealGraphListResponse> {
        val data = MutableLiveData<OpenDealGraphListResponse>()

        val params = java.util.HashMap<String, String>()
        params["userID"] = userId
        params["index"] = index
        params["pgSize"] = pgSize
        params["isDownload"] = "false"
        params["toEmailID"] = toemailid
        params["status"] = status
        params["erpID"] = erpID
        params["accessRight"] = accessRight
        params["defaultTimeZone"] = defaultTimeZone

        // month is always sent here, even when empty. getOpenDealList sends it only when
        // non-empty.
        params["month"] = month

        if (mPriotiyId != "") {
            params["priorityID"] = mPriotiyId
            params["priorityName"] = mPriotiyName
        }

        if (leadStatus != "") params["leadStatus"] = leadStatus

        if (leadID != "") params["leadID"] = leadID
        if (pipeLineID != "") params["pipeLineID"] = pipeLineID
        if (followupID != "") params["followupID"] = followupID
        if (leadSourceID != "") params["strLeadSourceID"] = leadSourceID
        if (assignAgent != "") params["assignAgent"] = assignAgent
        if (stageID == "") params["stageID"] = "-99" else params["stageID"] = stageID
        if (mCustomerName != "") params["contactName"] = mCustomerName
        if (email != "") params["email"] = email
        if (contactNo != "") params["contactNo"] = contactNo

        // No status switch is used here, so the date range always goes under the cdt keys,
        // whatever the status value.
        if (cdtFromDate != "") params["cdtFromDate"] = cdtFromDate
        if (cdtToDate != "") params["cdtToDate"] = cdtToDate

        if (remFromDate != "") params["remFromDate"] = remFromDate
        if (remToDate != "") params["remToDate"] = remToDate



        // The same range is sent a second time under the target keys. For example, cdtFromDate
        // "2024-01-01" yields both cdtFromDate and targetFromDate with that value.
        if (cdtFromDate != "") params["targetFromDate"] = cdtFromDate
        if (cdtToDate != "") params["targetToDate"] = cdtToDate

        if (showLoader) (context as BaseActivity).showDialog()
        apiInterface!!.getGraphData(
            authToken,
            ApiUrls.getJSONRequestBody(params)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->

                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                if (t is HttpException) {
                    val error = t
                    AppLog.printLog("ResponseOfError", error.code())
                    if (error.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else {
                    if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = response
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )
        return data
    }

    /**
     * Requests the target list for a month and year. It takes only the paging, user, access and
     * date filters and publishes TargetListResponse through the same callback flow as the other
     * methods.
     */
    fun getTargetList(
        context: Context,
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
    ): MutableLiveData<TargetListResponse> {
        val data = MutableLiveData<TargetListResponse>()

        val params = java.util.HashMap<String, String>()
        params["userID"] = userId
        params["index"] = index
        params["pgSize"] = pgSize
        params["isDownload"] = "false"
        params["toEmailId"] = toemailid
        params["status"] = status
        params["erpID"] = erpID
        params["accessRight"] = accessRight
        params["defaultTimeZone"] = defaultTimeZone
        params["month"] = month
        params["year"] = year
        // Always sent as "0"; no parameter lets the caller change it.
        params["assignedAgentStatus"] = "0"


        if (cdtFromDate != "") params["cdtFromDate"] = cdtFromDate
        if (cdtToDate != "") params["cdtToDate"] = cdtToDate
        if (remFromDate != "") params["remFromDate"] = remFromDate
        if (remToDate != "") params["remToDate"] = remToDate

        // As in getGraphData, a non-empty creation range is sent under both the cdt and target
        // keys, with no status-based choice.
        if (cdtFromDate != "") params["targetFromDate"] = cdtFromDate
        if (cdtToDate != "") params["targetToDate"] = cdtToDate

        // The context cast happens here only when showLoader is true, but the callbacks below cast
        // it unconditionally.
        if (showLoader) (context as BaseActivity).showDialog()
        apiInterface!!.getTargetList(
            authToken,
            ApiUrls.getJSONRequestBody(params)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->

                AppLog.printLog("ResponseError", t.message.toString())
                (context as BaseActivity).dismissDialog()
                if (t is HttpException) {
                    val error = t
                    AppLog.printLog("ResponseOfError", error.code())
                    if (error.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else {
                    if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = response
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )
        // The caller must observe this LiveData to get the result. It receives at most one value
        // per call, and none if the request fails.
        return data
    }
}
