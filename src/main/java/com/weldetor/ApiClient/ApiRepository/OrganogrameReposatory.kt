/*
 * Fetches several views of the organogram through ApiInterface, and each method returns a
 * MutableLiveData that is filled later on the main thread. Every method builds a string map and
 * turns it into a JSON body with ApiUrls.getJSONRequestBody. It can show the BaseActivity progress
 * dialog, then subscribes on the io scheduler. getOrganogram handles errors inline with a 503
 * retry dialog or toasts. The other methods first ask NetworkHandling.isConnected and hand errors
 * to NetworkHandling.showNetworkError. In every method the context must be a BaseActivity, because
 * the result callbacks cast it.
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
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

import kotlin.Unit

class OrganogrameReposatory {

    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * Set by the first getInstance call on this object and reused on later calls.
     */
    private var mRepository: OrganogrameReposatory? = null

    fun getInstance(): OrganogrameReposatory {
        if (mRepository == null) {
            mRepository = OrganogrameReposatory()
        }
        return mRepository!!
    }

    /**
     * Always sends userID as "0" and makes no connectivity check first, so the request is
     * attempted even when offline, and any resulting IOException shows the slow-internet toast.
     */
    fun getOrganogram(context: Context, authToken: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.OrganogramResponse> {
        val dataToPass = HashMap<String, String>()
        dataToPass["userID"] = "0"
        val organogramDataUITM = MutableLiveData<ApiResponseModels.OrganogramResponse>()
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }

        // observeOn(mainThread) makes doOnError and both subscribe callbacks run on the UI thread,
        // which the dialog, toast and setValue calls need. subscribeOn(io) keeps the request off
        // that thread wherever it sits in the chain.
        apiInterface.getOrganogram(authToken, ApiUrls.getJSONRequestBody(dataToPass))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->

                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // Same split as the orders-count call: a 503 opens a RetryDialog that only
                    // closes itself when retry is pressed, and other HTTP codes show a generic
                    // toast. I/O failures, SocketTimeoutException included because it is an
                    // IOException, show the slow-internet toast.
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        if (error.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
                .subscribe({ response ->

                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))

                        // Set only on success; on any error the LiveData stays empty and the
                        // second subscribe lambda just logs the throwable.
                        organogramDataUITM.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }

                },
                        { t1 ->
                            AppLog.printLog("ThrowableError", t1.toString())
                        }
                )
        return organogramDataUITM
    }

    /**
     * Returns at once; the LiveData gets a value only when NetworkHandling reports a connection
     * and the call succeeds.
     */
    fun getOrganogramUpLine(context: Context, authToken: String, pipeLineID: String, lastSyncDate: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.OrganogramResponse> {
        val organogramUpLineData = MutableLiveData<ApiResponseModels.OrganogramResponse>()
        // When isConnected is false, no request is made and no progress dialog is shown. The else
        // branch opens a retry dialog, and this method never sets the returned LiveData.
        if (NetworkHandling.isConnected(context)) {
            val dataToPass = HashMap<String, String>()
            // userID is fixed; only pipeLineID and lastSyncDate come from the caller.
            dataToPass["userID"] = "0"
            dataToPass["pipeLineID"] = pipeLineID
            dataToPass["lastSyncDate"] = lastSyncDate
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }

            apiInterface.getOrganogramUpLine(authToken, ApiUrls.getJSONRequestBody(dataToPass))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .doOnError { error ->
                        AppLog.printLog("ResponseError", error.message.toString())
                        (context as BaseActivity).dismissDialog()
                        // The progress dialog is closed just before
                        // NetworkHandling.showNetworkError reports the failure; the subscribe
                        // error lambda then logs it again.
                        NetworkHandling.showNetworkError(context, error)
                    }
                    .subscribe({ response ->

                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(response))

                            organogramUpLineData.value = response
                        } catch (e: Exception) {
                            e.printStackTrace()
                            System.out.println(Unit)
                        }

                    },
                            { t1 ->
                                AppLog.printLog("ThrowableError", t1.toString())
                            }
                    )
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return organogramUpLineData
    }

    /**
     * Same flow as getOrganogramUpLine but calls getHrOrganogramUpLine, sends no pipeline ID, and
     * fills lastSyncDate with a fixed value instead of one from the caller.
     */
    fun getHrOrganogramUpLine(context: Context, authToken: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.OrganogramResponse> {
        val organogramUpLineData = MutableLiveData<ApiResponseModels.OrganogramResponse>()
        if (NetworkHandling.isConnected(context)) {
            val dataToPass = HashMap<String, String>()
            dataToPass["userID"] = "0"
            dataToPass["lastSyncDate"] = ""
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }

            apiInterface.getHrOrganogramUpLine(authToken, ApiUrls.getJSONRequestBody(dataToPass))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, error)
                }
                .subscribe({ response ->

                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))

                        organogramUpLineData.value = response
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }

                },
                    { t1 ->
                        AppLog.printLog("ThrowableError", t1.toString())
                    }
                )
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return organogramUpLineData
    }

    fun getOrganogramDownLine(context: Context, authToken: String, pipeLineID: String, accessRight: String, pgSize: String, userID: String, index: String, erpId: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.DownChainRespose> {
        val downLineData = MutableLiveData<ApiResponseModels.DownChainRespose>()
        if (NetworkHandling.isConnected(context)) {
            // Values are forwarded exactly as given, with no parsing or range check, so a pgSize
            // of "20" and index of "0" reach the server verbatim.
            val dataToPass = HashMap<String, String>()
            dataToPass["pgSize"] = pgSize
            dataToPass["userID"] = userID
            dataToPass["index"] = index
            dataToPass["erpId"] = erpId
            dataToPass["pipeLineID"] = pipeLineID
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // As in the up-line methods, errors are logged, the dialog is closed and
            // NetworkHandling.showNetworkError is called, after which the subscribe error lambda
            // logs the throwable again.
            apiInterface.getOrganogramDownLine(authToken, ApiUrls.getJSONRequestBody(dataToPass))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .doOnError { error ->
                        AppLog.printLog("ResponseError", error.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, error)
                    }
                    .subscribe({ respose ->
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(respose))

                            // Runs on the main thread because of observeOn, so setValue is
                            // allowed; an exception thrown in this block is caught and printed,
                            // leaving the LiveData unset.
                            downLineData?.value = respose
                        } catch (e: Exception) {
                            e.printStackTrace()
                            System.out.println(Unit)
                        }
                    }, { t1 ->
                        AppLog.printLog("ThrowableError", t1.toString())
                    })
        } else {
            // Offline path: the same retry dialog call as the up-line methods, and downLineData is
            // returned without a value.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return downLineData
    }

    /**
     * Works like getOrganogramDownLine except that no pipeLineID is sent and the request goes
     * through getHrOrganogramDownline.
     */
    fun getHrOrganogramDownLine(context: Context, authToken: String, pgSize: String, userID: String, index: String, erpId: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.DownChainRespose> {
        val downLineData = MutableLiveData<ApiResponseModels.DownChainRespose>()
        if (NetworkHandling.isConnected(context)) {
            val dataToPass = HashMap<String, String>()
            dataToPass["pgSize"] = pgSize
            dataToPass["userID"] = userID
            dataToPass["index"] = index
            dataToPass["erpId"] = erpId
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface.getHrOrganogramDownline(authToken, ApiUrls.getJSONRequestBody(dataToPass))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, error)
                }
                .subscribe({ respose ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(respose))

                        downLineData?.value = respose
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                }, { t1 ->
                    AppLog.printLog("ThrowableError", t1.toString())
                })
        } else {
            // No request is made offline, so no value is ever set on the returned LiveData and an
            // observer of it is not called for this request.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return downLineData
    }

}
