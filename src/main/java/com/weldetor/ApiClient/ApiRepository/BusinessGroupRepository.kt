/*
 * Sends an authorized business-group query to the server and returns its result as LiveData that
 * is filled in later. The paging, search and filter arguments go into a string map that becomes
 * the JSON request body. The request runs on an IO thread and its results are delivered on the
 * main thread. The calling Activity shows and dismisses a loading dialog. Failures are logged, and
 * either a retry dialog or a toast is shown depending on the kind of error.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.BusinessGroupApiResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog.printLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class BusinessGroupRepository {

    /**
     * Each object holds its own cached instance, so getInstance caches only for the object it is
     * called on.
     */
    private var mRepository: BusinessGroupRepository? = null
    private var apiInterface: ApiInterface


    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Creates another repository on the first call and returns that same one on later calls on
     * this object.
     */
    fun getInstance(): BusinessGroupRepository {
        if (mRepository == null) {
            mRepository = BusinessGroupRepository()
        }
        return mRepository!!
    }


    fun getBusinessGroup(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        groupTypeStr: String,
        type: String,
        isSalesArea: String,
        showLoader: Boolean
    ): MutableLiveData<BusinessGroupApiResponse> {

        // The LiveData is returned empty right away and gets a value only when a successful
        // response arrives.
        val data = MutableLiveData<BusinessGroupApiResponse>()
        val map = HashMap<String, String>()
        map["index"] = index
        map["pgSize"] = pgSize
        map["searchTxt"] = searchTxt
        map["groupTypeStr"] = groupTypeStr
        map["type"] = type
        map["isSalesArea"] = isSalesArea

        // Only the opening of the loader depends on showLoader; both the success and error paths
        // call dismissDialog anyway.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // Results are observed on the main thread because LiveData.value may only be set there.
        // subscribeOn moves the network call to the IO scheduler wherever it sits in the chain.
        val observable: Observable<BusinessGroupApiResponse> = apiInterface
            .getBusinessGroup(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->

                printLog("ResponseError", e.message.toString())
                (context as BaseActivity).dismissDialog()
                // The cast above smart-casts context to BaseActivity, so showToast is reachable
                // here. Errors that are neither HTTP nor IO errors are only logged.
                if (e is HttpException) {
                    printLog("ResponseOfError", e.code())
                    // A 503 status opens a RetryDialog whose retry button only closes the dialog.
                    // Any other HTTP status shows a generic error toast.
                    if (e.code() == 503) {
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

        // doOnError runs first for a failure, and the error then reaches the second consumer,
        // which only logs it.
        observable.subscribe(
            Consumer {
                try {
                    (context as BaseActivity).dismissDialog()
                    data.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            },
            Consumer {
                printLog("ThrowableError", it.toString())
            }
        )
        return data
    }


}
