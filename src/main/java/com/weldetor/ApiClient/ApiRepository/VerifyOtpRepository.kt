/*
 * Sends an OTP check and two CRM deal requests to the backend through Retrofit and RxJava, and
 * hands each result back as LiveData. Each public method builds its request and shows the calling
 * BaseActivity's progress dialog. The call runs on an io thread and is observed on the main
 * thread. On success the dialog is dismissed and the reply is posted into a fresh MutableLiveData;
 * on failure the dialog is dismissed and a retry dialog or toast is shown, depending on the error.
 * Callers observe the returned LiveData, which stays empty when the request fails.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.VerfyOtpResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class VerifyOtpRepository {
    private var mRepository: VerifyOtpRepository? = null
    /**
     * Service used only by verifyOtp; the !! at the call site requires createService to return
     * non-null.
     */
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * Web service used by both CRM deal methods.
     */
    private val apiInterfaceWeb = ApiClient.createServiceWeb(ApiInterface::class.java)


    /**
     * Creates a repository on the first call, keeps it in mRepository, and returns that same one
     * on later calls to this object.
     */
    fun getInstance(): VerifyOtpRepository {
        if (mRepository == null) {
            mRepository = VerifyOtpRepository()
        }
        return mRepository as VerifyOtpRepository
    }

    /**
     * Returns at once with an empty MutableLiveData; the reply is set later on the main thread,
     * and nothing is set when the request fails.
     */
    fun verifyOtp(context: Context, mobile : String, otp : String, countryName: String,
                  countryCode: String): MutableLiveData<VerfyOtpResponse>{
        val mutableLiveData = MutableLiveData<VerfyOtpResponse>()
        // Fields are gathered in a string map and turned into the JSON request body by
        // ApiUrls.getJSONRequestBody.
        val map : HashMap<String,String> = hashMapOf()
        map.put("baseTokenKey","BASE_TOKEN_KEY_PLACEHOLDER")
        map.put("mobile",mobile)
        map.put("countryCode", countryCode)
        // Putting "mobile" again replaces the earlier entry with the same value, so the map still
        // holds one mobile key.
        map.put("mobile", mobile)
        map.put("otp", otp)
        map.put("countryName", countryName)
        map.put("deviceID", Utils.getDeviceId(context))
        map.put("imeiNumber", "not found")
        map.put("deviceName", Utils.getDeviceName())
        map.put("deviceOS", Utils.getAndroidVersion())
        map.put("appVersion", Utils.getAppVersion(context))
       // Both appVersion and appVersionName carry the value of Utils.getAppVersion(context).
       map.put("appVersionName", Utils.getAppVersion(context))
        map.put("deviceCountry", countryName)
        (context as BaseActivity).showDialog()
        // The cast just before this throws ClassCastException unless context is a BaseActivity.
        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain,
        // while observeOn delivers both callbacks on the main thread, which MutableLiveData.value
        // and the dialog and toast calls need.
        apiInterface!!.verifyOTP(ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // doOnError runs before the subscribe error consumer, so every failure dismisses
                // the dialog here first and is then logged again as ThrowableError.
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    // A 503 reply opens a RetryDialog whose button only closes it, and the request
                    // is not sent again; any other HTTP code shows the generic error toast.
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.onRetryButtonClickListener = View.OnClickListener {
                                retryDialog.dismiss()
                            }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ loginResponse: VerfyOtpResponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseLogin1", Gson().toJson(loginResponse))
                    mutableLiveData.value = loginResponse
                }  catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) })
        return mutableLiveData
    }
    /**
     * Works like verifyOtp, but passes its arguments straight to the web service call and
     * publishes the String reply.
     */
    fun pushCRMDealUpdate(context: Context, ticketNo : String, name : String, emailID: String,
                          countryCode: String,remarks: String, id: String): MutableLiveData<String>{
        val mutableLiveData = MutableLiveData<String>()
        val map : HashMap<String,String> = hashMapOf()
       (context as BaseActivity).showDialog()
        // The call takes id, countryCode, ticketNo, name, emailID and remarks in that order, which
        // differs from this method's parameter order.
        apiInterfaceWeb!!.pushCRMDealUpdate(id, countryCode, ticketNo, name, emailID, remarks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    // A 503 is handled as in verifyOtp: the retry dialog only closes.
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.onRetryButtonClickListener = View.OnClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ pushCRMDealUpdate: String ->
                try {
                    context.dismissDialog()
                    // Gson writes the String as a quoted JSON string for the log, while the
                    // LiveData gets the reply as received.
                    AppLog.printLog("ResponseLogin1", Gson().toJson(pushCRMDealUpdate))
                    mutableLiveData.value = pushCRMDealUpdate.toString()
                }  catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) })
        return mutableLiveData
    }

    /**
     * Creates a CRM deal through the web service with the same dialog, error and LiveData flow as
     * pushCRMDealUpdate.
     */
    fun  pushCRMDealADD(context: Context, mobile : String, name : String, emailID: String,
                        countryCode: String,remarks: String,id: String,agentMobile: String): MutableLiveData<String>{
        val mutableLiveData = MutableLiveData<String>()
        val map : HashMap<String,String> = hashMapOf()
       (context as BaseActivity).showDialog()
        // The call takes id, countryCode, mobile, name, agentMobile and remarks in that order.
        apiInterfaceWeb!!.pushCRMDealADD(id,countryCode, mobile, name,agentMobile, remarks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable: Throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    AppLog.printLog("ResponseOfError", throwable.code())
                    if (throwable.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.onRetryButtonClickListener = View.OnClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (throwable is SocketTimeoutException || throwable is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ pushCRMDealUpdate: String ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseLogin1", Gson().toJson(pushCRMDealUpdate))
                    mutableLiveData.value = pushCRMDealUpdate.toString()
                }  catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable: Throwable -> AppLog.printLog("ThrowableError", throwable.toString()) })
        // Returned before the request finishes; observers see a value only after a successful
        // reply.
        return mutableLiveData
    }

}
