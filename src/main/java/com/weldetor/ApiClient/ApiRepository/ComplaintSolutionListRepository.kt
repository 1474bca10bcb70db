/*
 * Fetches complaint-solution and KYC lists from the server through a Retrofit service with RxJava
 * and hands each result back as a LiveData. Each public fetch method puts its arguments into a
 * string map, turns it into a JSON request body, shows the activity's progress dialog and
 * subscribes on an IO thread, with callbacks delivered on the main thread. The LiveData is
 * returned empty. On success, the matching handler dismisses the dialog and sets its value. On
 * failure, the error handler runs first through doOnError, then the throwable handler logs the
 * same error, and the LiveData never receives a value.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

class ComplaintSolutionListRepository {

    /**
     * Created once per repository instance and shared by both fetch methods.
     */
    private val apiInterface: ApiInterface =
        ApiClient.createService(ApiInterface::class.java)

    private var mRepository: ComplaintSolutionListRepository? = null


    /**
     * Creates a repository on the first call and returns that same one on later calls made on this
     * object.
     */
    fun getInstance(): ComplaintSolutionListRepository {
        if (mRepository == null) {
            mRepository = ComplaintSolutionListRepository()
        }
        return mRepository as ComplaintSolutionListRepository
    }

    fun getComplaintSolutionList(
        context: Context,
        authToken: String,
        groupTBSr: String,
        type: String,
        PartyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse> {
        // Returned at once, before the request completes, so observers see a value only after a
        // successful response.
        val mData = MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>()

        val requestParams: MutableMap<String, String> = HashMap()

        requestParams["groupTBSr"] = groupTBSr
        requestParams["type"] = type
        requestParams["PartyAcTBSr"] = PartyAcTBSr

        (context as BaseActivity).showDialog()
        // The context must be a BaseActivity, or the cast above throws before any request is sent.
        // subscribeOn puts the call on the IO scheduler wherever it sits in the chain, while
        // observeOn makes doOnError and both subscribe callbacks run on the main thread, where the
        // dialog and LiveData are touched.
        apiInterface.getComplaintSolutionList(authToken, ApiUrls.getJSONRequestBody(requestParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                run {
                    handleComplaintError(context, it)
                }
            }.subscribe({
                run {
                    handleComplaintSuccess(context, mData, it)
                }
            }, {
                handleComplaintThrowable(it)
            })
        return mData
    }

    /**
     * Dismisses the dialog and picks feedback by error type. An HTTP 503 shows a RetryDialog whose
     * button only closes it. Any other HTTP code, such as 404, shows the generic toast. I/O
     * failures, including SocketTimeoutException, which is an IOException subclass, show the
     * slow-internet toast. Any other throwable is only logged.
     */
    private fun handleComplaintError(context: Context, e: Throwable) {
        AppLog.printLog("ResponseError", e.message.toString())
        (context as BaseActivity).dismissDialog()
        if (e is HttpException) {
            val error = e.code()
            AppLog.printLog(
                "ResponseOfError", error
            )
            if (error == 503) {
                val dialog = RetryDialog(context, 2)
                dialog.setOnRetryButtonClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            } else {
                context.showToast(context.getString(R.string.something_went_wrong))
            }
        } else if (e is SocketTimeoutException || e is IOException) {
            context.showToast(context.getString(R.string.internet_is_slow))
        }
    }

    /**
     * Setting value directly is allowed because observeOn delivers this on the main thread.
     * Exceptions thrown here are caught and printed, so they do not reach the RxJava error path.
     */
    private fun handleComplaintSuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>,
        mResponse: ApiResponseModels.ComplaintSolutionListResponse
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            AppLog.printLog("ResponseApi", Gson().toJson(mResponse))
            mData.value = mResponse
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

    /**
     * Runs after handleComplaintError on the same failure and only logs, because user feedback was
     * already given.
     */
    private fun handleComplaintThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }


    /**
     * Follows the same flow as getComplaintSolutionList, but the request body carries only type
     * and PartyAcTBSr.
     */
    fun getKycList(
        context: Context,
        authToken: String,
        groupTBSr: String,
        type: String,
        PartyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.KycListResponse> {
        val mData = MutableLiveData<ApiResponseModels.KycListResponse>()

        val requestParams: MutableMap<String, String> = HashMap()

        requestParams["type"] = type
        requestParams["PartyAcTBSr"] = PartyAcTBSr

        (context as BaseActivity).showDialog()
        apiInterface.getKycList(authToken, ApiUrls.getJSONRequestBody(requestParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                run {
                    handleKycError(context, it)
                }
            }.subscribe({
                run {
                    handleKycSuccess(context, mData, it)
                }
            }, {
                handleKycThrowable(it)
            })
        return mData
    }

    /**
     * Only logs and closes the dialog, so a KYC failure shows no toast or retry dialog.
     */
    private fun handleKycError(context: Context, e: Throwable) {
        AppLog.printLog("ResponseError", e.message.toString())
        (context as BaseActivity).dismissDialog()
    }

    /**
     * Logs the response as JSON before publishing it to the LiveData returned by getKycList.
     */
    private fun handleKycSuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.KycListResponse>,
        mResponse: ApiResponseModels.KycListResponse
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            AppLog.printLog("ResponseApi", Gson().toJson(mResponse))
            mData.value = mResponse
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

    private fun handleKycThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }

}
