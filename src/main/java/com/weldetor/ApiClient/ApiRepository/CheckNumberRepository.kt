/*
 * Sends three kinds of request with the same pattern: a mobile-number check, the same check
 * through a Retrofit Call, and a login/logout record. Each method builds a string map, sends it as
 * a JSON body through the shared ApiInterface, and returns a MutableLiveData that is set when the
 * response arrives. Every method casts the context to BaseActivity to show a loading dialog before
 * the call. The dialog is dismissed on success or failure. The RxJava methods handle errors the
 * same way: a retry dialog for 503, a toast for other HTTP or IO errors, and a log entry
 * otherwise.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog.printLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckNumberRepository {

    /**
     * The cache is per object, so only repeated getInstance calls on the same object reuse one
     * repository.
     */
    private var mRepository: CheckNumberRepository? = null
    private var apiInterface: ApiInterface

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): CheckNumberRepository {
        if (mRepository == null) {
            mRepository = CheckNumberRepository()
        }
        return mRepository!!
    }

    /**
     * Combines the given number and country with details about the device for the check request.
     */
    fun getCheckMobile(
        context: Context,
        countryCode: String,
        mobile: String,
        countryName: String
    ): MutableLiveData<CommonResponseModel> {

        val data = MutableLiveData<CommonResponseModel>()
        val map = HashMap<String, String>()
        // This fixed key is sent with every number check, together with the device details below.
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["countryCode"] = countryCode
        map["mobile"] = mobile
        map["countryName"] = countryName
        map["deviceID"] = Utils.getDeviceId(context)
        map["imeiNumber"] = "not found"
        map["deviceName"] = Utils.getDeviceName()
        map["deviceOS"] = Utils.getAndroidVersion()
        map["appVersion"] = Utils.getAppVersion(context)
        // appVersion and appVersionName both carry the value of Utils.getAppVersion.
        map["appVersionName"] = Utils.getAppVersion(context)
        // deviceCountry repeats the countryName argument rather than reading the country from the
        // device.
        map["deviceCountry"] = countryName


        (context as BaseActivity).showDialog()

        // Results are observed on the main thread so data.value can be set directly. subscribeOn
        // puts the network call on the IO scheduler.
        apiInterface.checkMobileNumberStep2(ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->

                printLog("ResponseError", e.message.toString())
                // context is already smart-cast to BaseActivity by the cast before the request, so
                // no further cast is needed.
                context.dismissDialog()
                if (e is HttpException) {
                    printLog("ResponseOfError", e.code())
                    // On a 503 the retry dialog's button only closes it. Other HTTP statuses show
                    // a generic error toast.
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
                    // SocketTimeoutException is a subclass of IOException, so both kinds of
                    // failure show the slow-internet toast.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                Consumer {
                    // An exception thrown while dismissing the dialog or posting the value is
                    // printed, and the LiveData is then left unset.
                    try {
                        context.dismissDialog()
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                Consumer {
                    printLog("ThrowableError", it.toString())
                }
            )
        // The empty LiveData is returned at once and filled asynchronously.
        return data
    }

    /**
     * Sends the same payload as getCheckMobile but uses a Retrofit Call callback instead of an
     * Observable.
     */
    fun getCheckMobile1(
        context: Context,
        countryCode: String,
        mobile: String,
        countryName: String
    ): MutableLiveData<CommonResponseModel> {

        val data = MutableLiveData<CommonResponseModel>()
        val map = HashMap<String, String>()
        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["countryCode"] = countryCode
        map["mobile"] = mobile
        map["countryName"] = countryName
        map["deviceID"] = Utils.getDeviceId(context)
        map["imeiNumber"] = "not found"
        map["deviceName"] = Utils.getDeviceName()
        map["deviceOS"] = Utils.getAndroidVersion()
        map["appVersion"] = Utils.getAppVersion(context)
        map["appVersionName"] = Utils.getAppVersion(context)
        map["deviceCountry"] = countryName


        (context as BaseActivity).showDialog()

        // On Android, Retrofit runs enqueue callbacks on the main thread, so the value can be set
        // directly in them.
        apiInterface.checkMobileNumberStep21(ApiUrls.getJSONRequestBody(map))
            .enqueue(object : Callback<CommonResponseModel> {
                override fun onResponse(
                    call: Call<CommonResponseModel>,
                    response: Response<CommonResponseModel>
                ) {
                    try {
                        context.dismissDialog()
                        // For a non-2xx status the body is null, so observers receive null rather
                        // than an error.
                        data.value = response.body()
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }

                // Network or conversion failures only log the message and close the dialog, with
                // no toast or retry dialog.
                override fun onFailure(call: Call<CommonResponseModel>, t: Throwable) {
                    printLog("ResponseError", t.message.toString())
                    context.dismissDialog()
                }

            })
        return data
    }

    /**
     * Records a login or logout event for a user and sends the auth token separately from the JSON
     * body.
     */
    fun getLoginLogout(
        context: Context,
        authToken: String,
        type: String,
        userId: String
    ): MutableLiveData<CommonResponseModel> {

        val data = MutableLiveData<CommonResponseModel>()
        val map = HashMap<String, String>()
        map["type"] = type
        // The userId argument is sent under the key erpID.
        map["erpID"] = userId


        (context as BaseActivity).showDialog()

        // Uses the same thread setup and error handling as getCheckMobile, plus the auth token.
        apiInterface.getLoginLogout(authToken,ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->

                printLog("ResponseError", e.message.toString())
                context.dismissDialog()
                if (e is HttpException) {
                    printLog("ResponseOfError", e.code())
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
            .subscribe(
                Consumer {
                    try {
                        context.dismissDialog()
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                Consumer {
                    // Receives the same error that doOnError has already handled and only logs it.
                    printLog("ThrowableError", it.toString())
                }
            )
        // Observers get a value only after a successful response; on failure this LiveData is
        // never set.
        return data
    }

}
