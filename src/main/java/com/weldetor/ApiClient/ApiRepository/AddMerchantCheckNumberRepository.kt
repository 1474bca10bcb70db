/*
 * Sends three small requests whose bodies are string maps: a mobile number check, a
 * department/designation list and an attendance status list. Each method shows the activity's
 * progress dialog and builds the body with ApiUrls.getJSONRequestBody. The request runs on the io
 * scheduler, and results are handled on the main thread. Success closes the dialog and stores the
 * response in a LiveData created for that call. Failure closes the dialog, picks a retry dialog or
 * toast by error type, and leaves the LiveData empty. The methods share only apiInterface and need
 * no call order.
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

class AddMerchantCheckNumberRepository {

    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * The cache is per object, not shared state, so it only holds across getInstance calls made on
     * the same repository object.
     */
    private var mRepository: AddMerchantCheckNumberRepository? = null

    /**
     * Creates a second repository on the first call and reuses it afterwards; each one built this
     * way makes its own apiInterface.
     */
    fun getInstance(): AddMerchantCheckNumberRepository {
        if (mRepository == null) {
            mRepository = AddMerchantCheckNumberRepository()
        }
        return mRepository!!
    }

    /**
     * Returns at once with an empty LiveData, which is filled later on the main thread when the
     * response arrives. context must be a BaseActivity, or the cast throws before anything is
     * sent.
     */
    fun merchantCheckMobileNumber(context: Context,
                          authToken: String,
                          countryCode: String,
                          mobile: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        // Keys are passed to the body builder exactly as spelled, with countryCode and mobile as
        // separate entries.
        val params = java.util.HashMap<String, String>()
        params["countryCode"] = countryCode
        params["mobile"] = mobile

        (context as BaseActivity).showDialog()
        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain.
        // observeOn makes doOnError and both subscribe callbacks run on the main thread, which the
        // dialog and toasts need.
        apiInterface.merchantCheckMobileNumber(authToken, ApiUrls.getJSONRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    (it as? HttpException)?.let {
                        AppLog.printLog("ResponseOfError", it.code())
                        // Example: HTTP 503 opens RetryDialog, and its retry button closes it. Any
                        // other HTTP code, such as 401 or 500, shows the something_went_wrong
                        // toast.
                        if (it.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        // SocketTimeoutException is a subclass of IOException, so any I/O failure
                        // shows the slow-internet toast. Other non-HTTP errors only close the
                        // dialog.
                        if (it is SocketTimeoutException || it is IOException) {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        // The direct assignment is legal because this runs on the main thread.
                        // Observers get only successful responses.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return data
    }

    /**
     * Sends userID, groupTypeStr and searchTxt as the body and returns the
     * DepartmentDesignationResponse through a new LiveData. Error handling is the same as in
     * merchantCheckMobileNumber.
     */
    fun getDepartmentDesignationList(context: Context,
                                     authToken: String,
                                     userID: String,
                                     groupTypeStr: String,
                                     searchTxt: String): MutableLiveData<ApiResponseModels.DepartmentDesignationResponse> {

        val data = MutableLiveData<ApiResponseModels.DepartmentDesignationResponse>()
        val params = java.util.HashMap<String, String>()
        params["userID"] = userID
        params["groupTypeStr"] = groupTypeStr
        params["searchTxt"] = searchTxt

        (context as BaseActivity).showDialog()
        // Each concurrent call shows the progress dialog and closes it on its own result. The
        // order of showDialog and dismissDialog follows the order in which responses arrive.
        apiInterface.getDepartmentDesignationList(authToken, ApiUrls.getJSONRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    (it as? HttpException)?.let {
                        AppLog.printLog("ResponseOfError", it.code())
                        // 503 gets the retry dialog; every other HTTP status gets the generic
                        // toast.
                        if (it.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        // Covers timeouts and other I/O errors alike, because both are
                        // IOException.
                        if (it is SocketTimeoutException || it is IOException) {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        // Leaving the dialog open would block the screen, so it is dismissed
                        // before the value is set. The try keeps an exception here from reaching
                        // the error path of the chain.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return data
    }

    /**
     * Same request flow as the other methods, with a body of userID and searchTxt only. The result
     * arrives as an AttendanceStatusResponse.
     */
    fun getAttendanceStatusList(context: Context,
                                     authToken: String,
                                     userID: String,
                                     searchTxt: String): MutableLiveData<ApiResponseModels.AttendanceStatusResponse> {

        val data = MutableLiveData<ApiResponseModels.AttendanceStatusResponse>()
        // With only two keys, the body carries no groupTypeStr, unlike the department list
        // request.
        val params = java.util.HashMap<String, String>()
        params["userID"] = userID
        params["searchTxt"] = searchTxt

        (context as BaseActivity).showDialog()
        // The io and main thread split matches the other methods, so the callbacks can touch views
        // and LiveData directly.
        apiInterface.getAttendanceStatusList(authToken, ApiUrls.getJSONRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    (it as? HttpException)?.let {
                        AppLog.printLog("ResponseOfError", it.code())
                        // Example: a 503 shows RetryDialog, and any other code such as 400 shows
                        // the something_went_wrong toast.
                        if (it.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        // Errors that are neither HTTP nor IOException give no message, only a
                        // closed dialog and a log line.
                        if (it is SocketTimeoutException || it is IOException) {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        // Serializes the whole response with Gson so the log shows every field
                        // that was received.
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return data
    }
}
