/*
 * Sends four paginated POST requests to the CRM backend through the shared ApiInterface and hands
 * each result to the caller as a MutableLiveData. The four methods have the same shape. Each
 * builds a request map with page 1, page size 50 and an empty search text, and optionally shows
 * the activity's loading dialog. It then runs the call on the IO scheduler and handles the outcome
 * on the main thread: on success it dismisses the dialog and sets the LiveData; on failure it
 * dismisses the dialog and shows a toast or a retry dialog chosen by error type.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse
import com.weldetor.ApiClient.ApiResponseModels.WonListResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

class CrmStageRepository {

    /**
     * Holds the instance returned by getInstance. The field belongs to each object, so the reuse
     * only holds for repeated calls on the same object.
     */
    private var mRepository: CrmStageRepository? = null
    /**
     * Built once per repository object through ApiClient. Each request method dereferences it with
     * !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates the cached repository on the first call and returns that same object on later calls
     * made on this instance.
     */
    fun getInstance(): CrmStageRepository {
        if (mRepository == null) {
            mRepository = CrmStageRepository()
        }
        return mRepository!!
    }

    /**
     * Fetches CRM stages for a user. The LiveData is returned at once while still empty and is
     * only given a value when the request succeeds. On any failure it is never set, so observers
     * receive nothing. context must be a BaseActivity, since the error and success paths cast it
     * whether or not showLoader is true.
     */
    fun getCrmStage(
        context: Context, userId: String, pipeLineID: String, authToken: String, showLoader: Boolean
    ): MutableLiveData<CrmStageResponse> {
        var responseDM = MutableLiveData<CrmStageResponse>()


        // Example: userId "7" with pipeLineID "" gives the keys userID=7, index=1, pgSize=50 and
        // searchTxt empty. The pipeLineID key is left out.
        val jsonParams = HashMap<String, String>()
        jsonParams["userID"] = userId
        jsonParams["index"] = "1"
        jsonParams["pgSize"] = "50"
        jsonParams["searchTxt"] = ""
        // An empty pipeLineID leaves the key out of the request rather than sending an empty
        // value.
        if(!pipeLineID.equals("")) {
            jsonParams["pipeLineID"] = pipeLineID
        }

        if (showLoader)
            (context as BaseActivity).showDialog()

        // observeOn comes before doOnError and subscribe, so both run on the main thread. Toasts,
        // dialogs and LiveData.value need that thread. subscribeOn keeps the network call itself
        // on an IO thread.
        apiInterface!!.getCrmStage(authToken, ApiUrls.getJSONRequestBody(jsonParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                // Runs before the subscribe error callback. It dismisses the loader even when
                // showLoader was false and no dialog was opened.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                var exception = it
                if (exception is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        exception.code()
                    )
                    // An HTTP 503 opens a RetryDialog whose button only dismisses it; no new
                    // request is made. Every other HTTP status gets the generic error toast.
                    if (exception.code() == 503) {
                        var inputPopup = RetryDialog(context, 2)
                        inputPopup.setOnRetryButtonClickListener {
                            inputPopup.dismiss()
                        }
                        inputPopup.show()
                    } else {
                        var message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (exception is SocketTimeoutException
                    || exception is IOException
                ) {
                    var message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }.subscribe({
                // Setting value directly instead of using postValue relies on this callback
                // running on the main thread.
                try {
                    (context as BaseActivity).dismissDialog()
                    responseDM.value = it
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, {

                // Second error hook. The user-facing handling already happened in doOnError, so
                // this only logs.
                AppLog.printLog("ThrowableError", it.toString())
            })

        return responseDM
    }

    /**
     * Same flow as getCrmStage, but it parses a WonListResponse and always includes pipeLineID.
     */
    fun getWonList(
        context: Context,
        userId: String,
        pipeLineID: String,
        authToken: String,
        showLoader: Boolean
    ): MutableLiveData<WonListResponse> {
        var responseDM = MutableLiveData<WonListResponse>()


        val jsonParams = HashMap<String, String>()
        jsonParams["userID"] = userId
        jsonParams["index"] = "1"
        jsonParams["pgSize"] = "50"
        jsonParams["searchTxt"] = ""
        // Unlike the other methods, this sends pipeLineID even when it is empty, so "" reaches the
        // server as a value.
        jsonParams["pipeLineID"] = pipeLineID

        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getWonList(authToken, ApiUrls.getJSONRequestBody(jsonParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                var exception = it
                if (exception is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        exception.code()
                    )
                    if (exception.code() == 503) {
                        var inputPopup = RetryDialog(context, 2)
                        inputPopup.setOnRetryButtonClickListener {
                            inputPopup.dismiss()
                        }
                        inputPopup.show()
                    } else {
                        var message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (exception is SocketTimeoutException
                    || exception is IOException
                ) {
                    var message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }.subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    responseDM.value = it
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, {

                AppLog.printLog("ThrowableError", it.toString())
            })

        return responseDM
    }

    /**
     * Same flow as getCrmStage, with the extra stageID key, and it parses a
     * FollwupReasonListResponse.
     */
    fun getFollwoupDetail(
        context: Context,
        userId: String,
        pipeLineID: String,
        authToken: String,
        stageID: String,
        showLoader: Boolean
    ): MutableLiveData<FollwupReasonListResponse> {
        var responseDM = MutableLiveData<FollwupReasonListResponse>()


        val jsonParams = HashMap<String, String>()
        jsonParams["userID"] = userId
        jsonParams["index"] = "1"
        jsonParams["pgSize"] = "50"
        jsonParams["searchTxt"] = ""
        if(!pipeLineID.equals("")) {
            jsonParams["pipeLineID"] = pipeLineID
        }
        // stageID is always sent, empty or not, while pipeLineID above is still skipped when
        // empty.
        jsonParams["stageID"] = stageID

        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getFollwoupDetail(authToken, ApiUrls.getJSONRequestBody(jsonParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                var exception = it
                if (exception is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        exception.code()
                    )
                    if (exception.code() == 503) {
                        var inputPopup = RetryDialog(context, 2)
                        inputPopup.setOnRetryButtonClickListener {
                            inputPopup.dismiss()
                        }
                        inputPopup.show()
                    } else {
                        var message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (exception is SocketTimeoutException
                    || exception is IOException
                ) {
                    var message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }.subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    responseDM.value = it
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, {

                AppLog.printLog("ThrowableError", it.toString())
            })

        return responseDM
    }

    /**
     * Same flow as getCrmStage, but it calls getCrmPipelineFormList and parses the result into
     * FollwupReasonListResponse, the same type getFollwoupDetail uses.
     */
    fun getCrmFormList(
        context: Context,
        userId: String,
        pipeLineID: String,
        authToken: String,
        showLoader: Boolean
    ): MutableLiveData<FollwupReasonListResponse> {
        var responseDM = MutableLiveData<FollwupReasonListResponse>()


        val jsonParams = HashMap<String, String>()
        jsonParams["userID"] = userId
        jsonParams["index"] = "1"
        jsonParams["pgSize"] = "50"
        jsonParams["searchTxt"] = ""
        if(!pipeLineID.equals("")) {
            jsonParams["pipeLineID"] = pipeLineID
        }

        if (showLoader)
            (context as BaseActivity).showDialog()

        // The success and error handling below match the other three methods. A change to one copy
        // does not carry over to the others.
        apiInterface!!.getCrmPipelineFormList(authToken, ApiUrls.getJSONRequestBody(jsonParams))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                var exception = it
                if (exception is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        exception.code()
                    )
                    if (exception.code() == 503) {
                        var inputPopup = RetryDialog(context, 2)
                        inputPopup.setOnRetryButtonClickListener {
                            inputPopup.dismiss()
                        }
                        inputPopup.show()
                    } else {
                        var message = context.getString(R.string.something_went_wrong)
                        context.showToast(message)
                    }
                } else if (exception is SocketTimeoutException
                    || exception is IOException
                ) {
                    var message = context.getString(R.string.internet_is_slow)
                    context.showToast(message)
                }
            }.subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    responseDM.value = it
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, {

                AppLog.printLog("ThrowableError", it.toString())
            })

        return responseDM
    }
}
