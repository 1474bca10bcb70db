/*
 * Loads country lists, and state lists for a given countryTBSr, from the server through a Retrofit
 * service with RxJava, returning each as a LiveData. Both fetch methods send userID, index and
 * pgSize in a JSON body built from a string map, and getStateList adds countryTBSr. Each one shows
 * the activity's progress dialog before subscribing on an IO thread and handles the result on the
 * main thread. A success handler dismisses the dialog and fills the LiveData. On failure, the
 * error handler closes the dialog and chooses a message, then the throwable handler logs, and the
 * LiveData stays empty.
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

class CountryStateRepository {

    /**
     * Created once per repository instance and shared by the country and state requests.
     */
    private val apiInterface: ApiInterface =
        ApiClient.createService(ApiInterface::class.java)

    private var mRepository: CountryStateRepository? = null


    /**
     * Builds a repository on first use and returns the same one on later calls made on this
     * object.
     */
    fun getInstance(): CountryStateRepository {
        if (mRepository == null) {
            mRepository = CountryStateRepository()
        }
        return mRepository as CountryStateRepository
    }

    fun getCountryList(
        context: Context,
        userId: String,
        authToken: String,
        index: String,
        pgSize: String
    ): MutableLiveData<ApiResponseModels.CountryListResponse> {
        // Handed back immediately and empty, then filled by handleCountrySuccess once the response
        // arrives.
        val mData = MutableLiveData<ApiResponseModels.CountryListResponse>()

        val requestParams: MutableMap<String, String> = HashMap()

        requestParams["userID"] = userId
        requestParams["index"] = index
        requestParams["pgSize"] = pgSize

        (context as BaseActivity).showDialog()
        // The context must be a BaseActivity, or the cast above throws before the call.
        // subscribeOn places the request on the IO scheduler, while observeOn moves doOnError and
        // the subscribe callbacks to the main thread, so the dialog and LiveData are updated
        // there. On error, doOnError fires before the error consumer, so both handlers run in
        // turn.
        apiInterface.getCountryList(authToken, ApiUrls.getJSONRequestBody(requestParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                run {
                    handleCountryError(context, it)
                }
            }.subscribe({
                run {
                    handleCountrySuccess(context, mData, it)
                }
            }, {
                handleCountryThrowable(it)
            })
        return mData
    }

    /**
     * Always dismisses the dialog first. HTTP 503 opens a RetryDialog whose button only dismisses
     * it. Other HTTP codes, such as 500, show the generic error toast. IOException, which covers
     * SocketTimeoutException, shows the slow-internet toast. Any other throwable gets no message.
     */
    private fun handleCountryError(context: Context, e: Throwable) {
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
     * Runs on the main thread, so value can be set directly. Unlike the complaint repository, the
     * response is not logged. Exceptions are caught here and never reach the RxJava error
     * consumer.
     */
    private fun handleCountrySuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.CountryListResponse>,
        mResponse: ApiResponseModels.CountryListResponse
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            mData.value = mResponse
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

    /**
     * Second step of the country failure path, which only logs because the toast or dialog was
     * already shown.
     */
    private fun handleCountryThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }


    /**
     * Same flow as getCountryList, with countryTBSr added as a fourth body field.
     */
    fun getStateList(
        context: Context,
        userId: String,
        authToken: String,
        index: String,
        pgSize: String,
        countryTBSr: String
    ): MutableLiveData<ApiResponseModels.StateListResponse> {
        val mData = MutableLiveData<ApiResponseModels.StateListResponse>()

        val requestParams: MutableMap<String, String> = HashMap()

        requestParams["userID"] = userId
        requestParams["index"] = index
        requestParams["pgSize"] = pgSize
        requestParams["countryTBSr"] = countryTBSr

        (context as BaseActivity).showDialog()
        apiInterface.getStateList(authToken, ApiUrls.getJSONRequestBody(requestParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                run {
                    handleStateError(context, it)
                }
            }.subscribe({
                run {
                    handleStateSuccess(context, mData, it)
                }
            }, {
                handleStateThrowable(it)
            })
        return mData
    }

    /**
     * Mirrors handleCountryError: closes the dialog, shows a RetryDialog on 503, the generic toast
     * on other HTTP codes and the slow-internet toast on I/O failures.
     */
    private fun handleStateError(context: Context, e: Throwable) {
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
     * Publishes the state list on the main thread after closing the dialog. Any exception is
     * printed instead of passed on.
     */
    private fun handleStateSuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.StateListResponse>,
        mResponse: ApiResponseModels.StateListResponse
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            mData.value = mResponse
        } catch (e: Exception) {
            println(e.printStackTrace())
        }
    }

    /**
     * Logs the failure after handleStateError has already given user feedback.
     */
    private fun handleStateThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }

}
