/*
 * Builds JSON request bodies for the lead source list call and the duplicate mobile check, sends
 * them through the ApiInterface proxy and hands the parsed responses back through LiveData. Each
 * method fills a HashMap, turns it into a body with ApiUrls.getJSONRequestBody, runs the call on
 * the io scheduler and observes on the main thread. The progress dialog, toasts and LiveData
 * writes therefore all happen on the UI thread. Errors first reach doOnError, which dismisses the
 * dialog and picks a message by exception type; the subscribe error callback then only logs them.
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

/**
 * Each instance builds its own ApiInterface proxy from ApiClient when it is created.
 */
class LeadSourceListRepository {
    private var mRepository: LeadSourceListRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates the instance on the first call and returns that same one on later calls made on this
     * object.
     */
    fun getInstance(): LeadSourceListRepository {
        if (mRepository == null) {
            mRepository = LeadSourceListRepository()
        }
        return mRepository as LeadSourceListRepository
    }

    /**
     * Returns an empty LiveData at once. It receives the response later only if the call succeeds
     * and never gets a value on failure. When loader is false, no progress dialog is shown.
     */
    fun getLeadSource(context: Context, index: String, pgSize: String, userId: String, searchTxt: String, pipeLineID: String, authToken: String, type: String, loader: Boolean
    ): MutableLiveData<ApiResponseModels.LeadSourceResponse> {
        val data: MutableLiveData<ApiResponseModels.LeadSourceResponse> = MutableLiveData()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["index"] = index
        hashMap["pgSize"] = pgSize
        hashMap["searchTxt"] = searchTxt
        hashMap["type"] = type
        // pipeLineID is sent only when it is non-empty. With pipeLineID "" the body carries
        // userID, index, pgSize, searchTxt and type; with "7" it also carries pipeLineID.
        if (pipeLineID != "")
            hashMap["pipeLineID"] = pipeLineID
        // The cast sits inside a condition, so the lambdas below cast context again. A Context
        // that is not a BaseActivity throws ClassCastException.
        if(loader)
            (context as BaseActivity).showDialog()
        // subscribeOn moves the request to the io scheduler, and observeOn delivers doOnError and
        // both subscribe callbacks on the main thread, which the dialog, toast and LiveData writes
        // need.
        apiInterface!!.getLeadSource(
            authToken, ApiUrls.getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                (context as BaseActivity).dismissDialog()

                // HTTP errors are split by status: 503 opens a RetryDialog, and any other code
                // shows the generic error toast.
                if (throwable is HttpException) {
                    val response: HttpException = throwable
                    AppLog.printLog("ResponseOfError", response.code())
                    if (response.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        // The retry button only closes the dialog; it does not send the request
                        // again.
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))

                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException)
                    // SocketTimeoutException is itself an IOException, so every I/O failure lands
                    // here. Throwables that are neither HTTP nor I/O get only the log line and the
                    // dismissed dialog.
                    context.showToast(context.getString(R.string.internet_is_slow))
            }
            .subscribe({ result: ApiResponseModels.LeadSourceResponse ->
                try {
                    (context as BaseActivity).dismissDialog()
                    // Setting value directly works because observeOn puts this callback on the
                    // main thread.
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog(
                    "ThrowableError", throwable.toString()
                )
            })
        return data
    }

    /**
     * Follows the same flow as getLeadSource, but the dialog is always shown and pipeLineID is
     * always sent, even when it is empty.
     */
    fun getIsDuplicate(context: Context, userId: String, mobile: String, countryCode: String, pipeLineID: String,authToken: String
    ): MutableLiveData<ApiResponseModels.AllowedDuplicateMobile> {
        val data: MutableLiveData<ApiResponseModels.AllowedDuplicateMobile> = MutableLiveData()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["mobile"] = mobile
        hashMap["countryCode"] = countryCode
        hashMap["pipeLineID"] = pipeLineID
        (context as BaseActivity).showDialog()
        apiInterface!!.getIsDuplicate(
            authToken, ApiUrls.getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // context is already smart cast to BaseActivity by the cast above, because it is a
                // read-only parameter captured by this lambda.
                context.dismissDialog()

                if (throwable is HttpException) {
                    val response: HttpException = throwable
                    AppLog.printLog("ResponseOfError", response.code())
                    if (response.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))

                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException)
                    context.showToast(context.getString(R.string.internet_is_slow))
            }
            .subscribe({ result: ApiResponseModels.AllowedDuplicateMobile ->
                try {
                    context.dismissDialog()
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog(
                    "ThrowableError", throwable.toString()
                )
            })
        return data
    }
}
