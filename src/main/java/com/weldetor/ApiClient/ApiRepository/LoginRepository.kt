/*
 * Sends the two login requests, a mobile number check and a Google email login, and returns each
 * response through LiveData. Both methods put a base token key and the user's identifier into a
 * HashMap and send it as a JSON body with no auth token. They show the BaseActivity progress
 * dialog until the call ends. On the main thread, doOnError dismisses the dialog and shows a retry
 * dialog for 503, a generic toast for other HTTP codes, or a slow-internet toast for I/O failures.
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
 * Each instance builds its own ApiInterface proxy, and getInstance caches only on the instance it
 * is called on.
 */
class LoginRepository {
    private var mRepository: LoginRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): LoginRepository {
        if (mRepository == null) {
            mRepository = LoginRepository()
        }
        return mRepository as LoginRepository
    }

    /**
     * Posts countryCode and mobile to checkMobileNumber. The returned LiveData stays empty unless
     * the call succeeds, and a non-BaseActivity context throws at the cast.
     */
    fun getLoginWithMobile(
        context: Context,
        countryCode: String,
        mobile: String,
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()
        val hashMap: HashMap<String, String> = HashMap()

        hashMap["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        hashMap["countryCode"] = countryCode
        hashMap["mobile"] = mobile
        (context as BaseActivity).showDialog()
        // Only the JSON body is passed to this call, with no auth token header argument.
        apiInterface!!.checkMobileNumber(
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                // HTTP 503 opens a RetryDialog whose button only closes it; any other HTTP code
                // shows the generic error toast.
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
            .subscribe({ result: ApiResponseModels.CommonResponseModel ->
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
    /**
     * Posts the login id under the emailID key and receives the response as a plain String rather
     * than a parsed model.
     */
    fun getGoogleLogin(
        context: Context,
        loginid: String,
    ): MutableLiveData<String> {
        val data: MutableLiveData<String> = MutableLiveData()
        val hashMap: HashMap<String, String> = HashMap()

        hashMap["basetokenKey"] = "YOUR_BASE_TOKEN_KEY"
        hashMap["emailID"] = loginid
        (context as BaseActivity).showDialog()
        apiInterface!!.getGoogleLogin(
            ApiUrls.getJSONRequestBody(hashMap)
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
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


            .subscribe({ result: String ->
                try {
                    // The dialog is dismissed before logging, so a failure in the log call below
                    // still leaves the dialog closed.
                    context.dismissDialog()
                    // Gson writes the String as a JSON string literal, so the log shows it wrapped
                    // in quotes with inner quotes and backslashes escaped. disableHtmlEscaping
                    // keeps characters such as < and = as they are.
                    AppLog.printLog("ResponseLogin1", com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(result))
                    // Runs on the main thread via observeOn, so the value can be set directly.
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog(
                    "ThrowableError", throwable.toString()
                )
            })
        // This is returned before the request completes, and the caller observes it for the later
        // result.
        return data
    }


}
