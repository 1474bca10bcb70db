/*
 * Fetches the timeline for a user's lead through the Retrofit service and returns a
 * MutableLiveData that is filled when the response arrives on the main thread. The request runs on
 * the IO scheduler, and the loading dialog is optional. On failure, a 503 opens a retry dialog,
 * other HTTP codes show a generic toast, I/O errors show a slow-internet toast, and any other
 * error is only logged.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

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

class TimelineRepository {

    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: TimelineRepository? = null

    /**
     * Caches a second repository in this object's own field, so repeated calls on the same object
     * return the same one.
     */
    fun getInstance(): TimelineRepository {
        if (mRepository == null) {
            mRepository = TimelineRepository()
        }
        return mRepository!!
    }

    /**
     * authToken is passed to getDealTimeLine as its own argument rather than inside the JSON body.
     * The context must be a BaseActivity even when showLoader is false, because both handlers cast
     * it.
     */
    fun getDealTimeLine(context: Context, authToken: String, userId:String, leadID:String, showLoader:Boolean):MutableLiveData<ApiResponseModels.TimelineApiResponse>{
        val notesListApiResponse = MutableLiveData<ApiResponseModels.TimelineApiResponse>()

        val requestParams: MutableMap<String, String> = HashMap()
        requestParams["userID"] = userId
        requestParams["leadID"] = leadID
        // Paging is fixed: every call asks for index 1 with pgSize 1000, whatever the caller
        // needs.
        requestParams["index"] = "1"
        requestParams["pgSize"] = "1000"

        // The cast smart-casts context only inside this branch, which is why the lambdas below
        // cast it again.
        if (showLoader)
        (context as BaseActivity).showDialog()

        apiInterface!!.getDealTimeLine(authToken, ApiUrls.getJSONRequestBody(requestParams)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                (context as BaseActivity).dismissDialog()
                if (e is HttpException) {
                    val httpException = e
                    AppLog.printLog("ResponseOfError", httpException.code())
                    if (httpException.code() == 503) {
                        val retryDialog = RetryDialog(context,2)
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                        // dismissDialog runs here, and in the error handler, even when showLoader
                        // was false and no dialog was shown.
                        apiResponse -> try {
                    (context as BaseActivity).dismissDialog()
                    notesListApiResponse.setValue(apiResponse)
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
            )

        // Returned before the request completes. It stays empty on any failure.
        return notesListApiResponse
    }
}
