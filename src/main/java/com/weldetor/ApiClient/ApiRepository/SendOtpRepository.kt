/*
 * Sends OTP requests for a mobile number through one Retrofit service and returns each result as
 * LiveData. Each method builds a string map, wraps it as a JSON body and shows the activity's
 * loading dialog. It then subscribes with the request on the IO scheduler and the handlers on the
 * main thread. A success dismisses the dialog and sets the response on a new MutableLiveData,
 * which is returned at once, so callers must observe it. A failure dismisses the dialog, shows a
 * retry dialog or a toast, and leaves the LiveData empty.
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

class SendOtpRepository {

    /**
     * Created once per repository object; every call site uses !! on it, so each call assumes
     * createService returned a non-null service.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: SendOtpRepository? = null

    /**
     * Lazily creates a second repository and caches it in this object's own field, so repeated
     * calls on the same object return that same cached one.
     */
    fun getInstance(): SendOtpRepository {
        if (mRepository == null) {
            mRepository = SendOtpRepository()
        }
        return mRepository!!
    }


    /**
     * Posts baseTokenKey, mobile and resend to sendOTPN, forwarding resend unchanged. It returns
     * before the request completes.
     */
    fun sendOtpN(context: Context, mobile:String, resend:String):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val commonResponseMutableLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val params: MutableMap<String, String> = HashMap()
        params["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        params["mobile"] = mobile
        params["resend"] = resend

        // The token key is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(params - "baseTokenKey"))


        (context as BaseActivity).showDialog()

        // The cast above smart-casts context to BaseActivity for the rest of the method, which
        // lets the lambdas call dismissDialog and showToast. Any other context type throws
        // ClassCastException before a request is sent. Because observeOn sits before doOnError,
        // both handlers run on the main thread, as setValue and the dialog calls need.
        apiInterface!!.sendOTPN(ApiUrls.getJSONRequestBody(params)

        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                context.dismissDialog()
                if (e is HttpException) {
                    val httpException = e
                    AppLog.printLog("ResponseOfError", httpException.code())
                    // A 503 opens a RetryDialog whose button only dismisses it, so nothing is
                    // re-sent. Any other HTTP code, such as 400, shows the generic toast.
                    if (httpException.code() == 503) {
                        val retryDialog = RetryDialog(context,2)
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    // SocketTimeoutException is itself an IOException, so every I/O failure
                    // reaches this toast. Errors of any other type are only logged, and the user
                    // sees nothing.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                        // The dialog is dismissed before logging and setValue. Exceptions thrown
                        // in this block are caught here and never reach the error handlers.
                        commonResponse -> try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(commonResponse))
                    commonResponseMutableLiveData.setValue(commonResponse)
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
            )

        // Returned while the request is still running. It stays without a value if the call fails.
        return commonResponseMutableLiveData
    }



    /**
     * Sends the full SMS text along with the sender and template identifiers. The OTP comes from
     * the caller and is placed into smsContent; here it is neither generated nor checked.
     */
    fun sendOtpSmsContent(context: Context, mobile:String, otp:String):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val commonResponseMutableLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val requestParam: MutableMap<String, String> = HashMap()
        requestParam["parentID"] = "YOUR_PARENT_ID"
        requestParam["dltEntityID"] = "YOUR_DLT_ENTITY_ID"
        requestParam["senderID"] = "EXMPCO"
        requestParam["templateID"] = "YOUR_TEMPLATE_ID"
        requestParam["mobile"] = mobile
        // The message is sent exactly as written, with only the OTP varying between calls.
        requestParam["smsContent"] = "<%23> Otp for Mobile CRM App is $otp. EXMPCO TEAM"+" v+0eO4aHiju"

        // The SMS text carries the OTP, so it is left out of the logged request
        AppLog.printLog("RequestMap", Gson().toJson(requestParam - "smsContent"))


        (context as BaseActivity).showDialog()

        // Uses the same scheduling and error mapping as sendOtpN; only the endpoint and the body
        // differ.
        apiInterface!!.sendOTPSmsContent(ApiUrls.getJSONRequestBody(requestParam)

        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                context.dismissDialog()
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
                        commonResponse -> try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(commonResponse))
                    commonResponseMutableLiveData.setValue(commonResponse)
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
            )

        return commonResponseMutableLiveData
    }

    /**
     * Sends the same body as sendOtpN but posts it to sendOTP, and no part of the request is
     * logged.
     */
    fun sendOtp(context: Context, mobile:String, resend:String):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val commonResponseMutableLiveData = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val params: MutableMap<String, String> = HashMap()
        params["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        params["mobile"] = mobile
        params["resend"] = resend

        (context as BaseActivity).showDialog()

        apiInterface!!.sendOTP(ApiUrls.getJSONRequestBody(params)

        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                context.dismissDialog()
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
                        commonResponse -> try {
                    context.dismissDialog()
                    // Of the three methods, only this one logs the response under the
                    // ResponseLogin1 tag.
                    AppLog.printLog("ResponseLogin1", Gson().toJson(commonResponse))
                    commonResponseMutableLiveData.setValue(commonResponse)
                } catch (ex: Exception) {
                    println(ex.printStackTrace())
                }
            }, { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }
            )

        return commonResponseMutableLiveData
    }
}
