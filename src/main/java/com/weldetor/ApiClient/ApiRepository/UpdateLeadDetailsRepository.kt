/*
 * Sends lead updates for value, stage, drop and check-in to the server and hands each reply back
 * as LiveData. Each method fills a string-keyed map, shows the hosting BaseActivity's progress
 * dialog, and posts the map as a JSON body with the auth token through the Retrofit-built
 * ApiInterface. The RxJava call runs on the IO scheduler and delivers on the main thread. On
 * success it dismisses the dialog and sets the LiveData. On failure it dismisses the dialog and
 * shows a toast or a retry dialog, so the returned LiveData only ever receives a value when a call
 * succeeds.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiUrls.getJSONRequestBody
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils.getAppVersion
import com.weldetor.Utils.Utils.getAppVersionName
import com.weldetor.Utils.Utils.getBatteryPercentage
import com.weldetor.Utils.Utils.getCompleteAddressString
import com.weldetor.Utils.Utils.getCurrentDate
import com.weldetor.Utils.Utils.getDeviceId
import com.weldetor.Utils.Utils.getDeviceName
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Holds no per-request state; each call builds its own map and LiveData, so calls can overlap
 * without sharing data.
 */
class UpdateLeadDetailsRepository {

    /**
     * Cache read by getInstance; it is an instance field, not a companion one, so each repository
     * caches only the object it created itself.
     */
    private var mRepository: UpdateLeadDetailsRepository? = null
    private val apiInterface: ApiInterface?

    init {
        // Built once per repository; every request method dereferences it with !! on the
        // assumption that createService returned non-null.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Creates the cached repository on first call and returns that same object afterwards; the new
     * object runs its own init and builds a separate ApiInterface.
     */
    fun getInstance(): UpdateLeadDetailsRepository {
        if (mRepository == null) {
            mRepository = UpdateLeadDetailsRepository()
        }
        // Cannot be null here, since the branch above assigns it when missing.
        return mRepository!!
    }

    //*************************** Method to get update lead value ***************************//
    fun getUpdateValue(
            context: Context,
            authToken: String,
            userId: String,
            sr: String,
            dealValue: String,
            dealProbability: String
    ): MutableLiveData<CommonResponseModel> {
        // Returned at once, before the request finishes; observers see a value only after a
        // successful response, and on any error it stays empty.
        val commonResponseModelLiveData: MutableLiveData<CommonResponseModel> =
            MutableLiveData<CommonResponseModel>()
        // Keys are the field names the server reads and must match exactly, including case; values
        // are passed through unchecked.
        val params: MutableMap<String, Any> = HashMap()

        params["userID"] = userId
        params["sr"] = sr
        params["dealValue"] = dealValue
        params["dealProbability"] = dealProbability

        (context as BaseActivity).showDialog()

        // The cast just above throws ClassCastException before any request is sent unless context
        // is a BaseActivity. observeOn comes before doOnError and subscribe, so their dialog,
        // toast and LiveData work runs on the main thread, which setValue requires. subscribeOn
        // moves the network call to the IO pool wherever it sits in the chain.
        apiInterface!!.getLeadValueUpdate(authToken, getJSONRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // doOnError runs before the error consumer at the end of the chain, so the
                    // user is notified here and the throwable is then logged a second time there.
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    when (it) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", it.code())
                            // A 503 status opens a RetryDialog whose listener dismisses it; every
                            // other HTTP status, for example 500 or 401, shows the generic
                            // something-went-wrong toast.
                            if (it.code() == 503){
                                val retryDialog = RetryDialog(context,2)
                                retryDialog.setOnRetryButtonClickListener {
                                    retryDialog.dismiss()
                                }
                                retryDialog.show()
                            }else {
                                context.showToast(context.getString(R.string.something_went_wrong))
                            }
                        }
                        is SocketTimeoutException -> {
                            // SocketTimeoutException is itself an IOException, so this branch must
                            // stay above the IOException one to be reached at all. Any throwable
                            // that matches none of the branches only gets the dismissed dialog and
                            // the log lines.
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                        is IOException -> {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    // Exceptions thrown while dismissing, serialising for the log or posting the
                    // value are caught here, so they never reach RxJava's error path or the error
                    // consumer.
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ApiResponse", Gson().toJson(it))
                        commonResponseModelLiveData.value = it

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("${Unit}")
                    }
                }, {
                    // Error consumer; without it RxJava would pass the failure to its global error
                    // handler as an unhandled error.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        return commonResponseModelLiveData

    }

    //*************************** Method to get update lead Stage ***************************//
    fun getUpdateLeadStage(
        context: Context,
        userId: String,
        authToken: String,
        dealProbability: String,
        remarks: String,
        sr: String,
        cRMTemplateTBSr: String,
        cRMTemplateStagesTBSr: String,
        dealValue: String,
        probabilityAmt: String,
        dealTBType: String,
        wonDate: String
    ): MutableLiveData<CommonResponseModel> {
        val commonResponseModelLiveData: MutableLiveData<CommonResponseModel> =
            MutableLiveData<CommonResponseModel>()
        // Same request flow as getUpdateValue, but it sends ten fields, adding remarks,
        // probabilityAmt, the two cRMTemplate fields, dealTBType and wonDate.
        val params: MutableMap<String, Any> = HashMap()

        params["userID"] = userId
        params["dealProbability"] = dealProbability
        params["probabilityAmt"] = probabilityAmt
        params["dealValue"] = dealValue
        params["remarks"] = remarks
        params["sr"] = sr
        params["cRMTemplateTBSr"] = cRMTemplateTBSr
        params["cRMTemplateStagesTBSr"] = cRMTemplateStagesTBSr
        params["dealTBType"] = dealTBType
        params["wonDate"] = wonDate

        (context as BaseActivity).showDialog()
        // Error and success handling are copied from getUpdateValue; a change to one chain has to
        // be repeated in the others to keep their behaviour the same.
        apiInterface!!.getUpdateLeadStage(authToken, getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                context.dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())
                        if (it.code() == 503){
                            val retryDialog = RetryDialog(context,2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        }else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(it))
                    commonResponseModelLiveData.value = it

                } catch (e: Exception) {
                    e.printStackTrace()
                    println("${Unit}")
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Stays empty unless the stage update succeeds.
        return commonResponseModelLiveData

    }


    //*************************** Method to get drop Lead ***************************//
    fun getDropLead(
        context: Context,
        userId: String,
        authToken: String,
        isDrop: String,
        remarks: String,
        sr: String,
        dropDate: String,
        PartyAcTBSr: String,
        mErpId: String,
        lati: String,
        longti: String,
        accuracy: String,
        dropReasonID: String,
        dropReason: String
    ): MutableLiveData<CommonResponseModel> {
        val commonResponseModelLiveData: MutableLiveData<CommonResponseModel> =
            MutableLiveData<CommonResponseModel>()
        // Besides the caller's fields, this map carries location and device data, so the drop
        // request is the largest of the four.
        val params: MutableMap<String, Any> = HashMap()

        params["userID"] = userId
        params["isDrop"] = isDrop
        params["remarks"] = remarks
        params["sr"] = sr
        params["dropDate"] = dropDate
        params["PartyAcTBSr"] = PartyAcTBSr

        params["gpsAddress"] = getCompleteAddressString(context,lati.toDouble(),longti.toDouble())!!
        // mErpId followed by a timestamp in the pattern's digit order: day, month, year, hour,
        // minute, second, millisecond, 17 digits in all. An mErpId of E7 gives a 19-character
        // locationID that changes every millisecond.
        val currentAddress = mErpId+getCurrentDate("ddMMyyyyHHmmssSSS")
        params["locationID"] = currentAddress
        params["lati"] = lati
        params["longti"] = longti
        params["accuracy"] = accuracy
        // Device and app details are read at call time, so each request reports the current
        // battery level and installed version.
        params["deviceId"] = getDeviceId(context)
        params["deviceName"] = getDeviceName()
        params["appVersionName"] = getAppVersionName(context)
        params["appVersion"] = getAppVersion(context)
        params["battery"] = getBatteryPercentage(context)
        params["deviceOS"] = "Android"
        // Sent as fixed strings: distance is always 0.0 and deviceOS is always Android.
        params["distance"] = "0.0"
        params["dropReasonID"] = dropReasonID
        params["dropReason"] = dropReason
        // Repeats the address lookup and overwrites the value stored under gpsAddress above, so
        // the same parse and null rules apply again.
        params["gpsAddress"] = getCompleteAddressString(context,lati.toDouble(),longti.toDouble())!!

        (context as BaseActivity).showDialog()
        // The chain is the same as in the other methods: the dialog is dismissed on both paths and
        // the LiveData is set only on success.
        apiInterface!!.getDropLead(authToken, getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                context.dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())
                        if (it.code() == 503){
                            val retryDialog = RetryDialog(context,2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        }else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    AppLog.printLog("ApiResponse", Gson().toJson(it))
                    commonResponseModelLiveData.value = it

                } catch (e: Exception) {
                    e.printStackTrace()
                    println("${Unit}")
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Empty until the drop request succeeds.
        return commonResponseModelLiveData

    }

    //*************************** Method to get CheckIn Lead ***************************//
    fun getCheckInLead(
        context: Context,
        authToken: String,
        remarks: String,
        PartyAcTBSr: String,
        mErpId: String,
        lati: String,
        longti: String,
        accuracy: String,
        checkInPurposeID: String,
        checkInPurpose: String
    ): MutableLiveData<CommonResponseModel> {
        val commonResponseModelLiveData: MutableLiveData<CommonResponseModel> =
            MutableLiveData<CommonResponseModel>()
        // Unlike the other three methods, this map has no userID or sr entry; remarks, PartyAcTBSr
        // and the check-in purpose describe the visit.
        val params: MutableMap<String, Any> = HashMap()

        params["remarks"] = remarks
        params["PartyAcTBSr"] = PartyAcTBSr
        // Same locationID scheme as getDropLead, mErpId plus the 17-digit timestamp, so two
        // check-ins in the same millisecond would share an id.
        val currentAddress = mErpId+getCurrentDate("ddMMyyyyHHmmssSSS")
        params["locationID"] = currentAddress
        params["lati"] = lati
        params["longti"] = longti
        params["accuracy"] = accuracy
        params["deviceId"] = getDeviceId(context)
        params["deviceName"] = getDeviceName()
        params["appVersionName"] = getAppVersionName(context)
        params["appVersion"] = getAppVersion(context)
        // The same device fields as the drop request, read when the call is made.
        params["battery"] = getBatteryPercentage(context)
        params["deviceOS"] = "Android"
        params["distance"] = "0.0"
        params["checkInPurposeID"] = checkInPurposeID
        params["checkInPurpose"] = checkInPurpose
        // The address is looked up once, after the other fields are filled; a non-numeric lati or
        // longti, or a null address, throws here before the dialog shows.
        params["gpsAddress"] = getCompleteAddressString(context,lati.toDouble(),longti.toDouble())!!

        (context as BaseActivity).showDialog()
        // The request goes out only after every field, including the address lookup, has been
        // computed on the caller's thread.
        apiInterface!!.getCheckInLead(authToken, getJSONRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    when (it) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", it.code())
                            if (it.code() == 503){
                                val retryDialog = RetryDialog(context,2)
                                retryDialog.setOnRetryButtonClickListener {
                                    retryDialog.dismiss()
                                }
                                retryDialog.show()
                            }else {
                                context.showToast(context.getString(R.string.something_went_wrong))
                            }
                        }
                        is SocketTimeoutException -> {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                        is IOException -> {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ApiResponse", Gson().toJson(it))
                        commonResponseModelLiveData.value = it

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("${Unit}")
                    }
                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        // Stays empty unless the check-in succeeds; failures show only through the dialog and
        // toasts.
        return commonResponseModelLiveData

    }

}
