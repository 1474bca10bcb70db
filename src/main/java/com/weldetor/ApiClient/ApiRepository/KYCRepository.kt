/*
 * Wraps the KYC endpoints of ApiInterface so that each call returns a MutableLiveData that is
 * filled once the server answers. Every method follows the same path. It checks connectivity with
 * NetworkHandling, may build a string map that is logged as JSON and wrapped by
 * ApiUrls.getJSONRequestBody, and may show the host activity's progress dialog. It then runs the
 * Rx call on the io scheduler and handles the result on the Android main thread. On success the
 * dialog is dismissed, the response is logged through Gson and set into the LiveData; on failure
 * the dialog is dismissed and NetworkHandling shows the error, leaving the LiveData without a
 * value.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.quamenix.ApiClient.Request.VerifyPanRequest
import com.google.gson.Gson
import com.zenretra.ApiClient.RequestClasses.AddGstRequest
import com.zenretra.ApiClient.RequestClasses.GetGstRequest
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.ApiClient.Request.VerifyAadharRequest
import com.weldetor.ApiClient.Request.VerifyGstRequest
import com.weldetor.Utils.AppLog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

/**
 * Keeps no per-request state: each method builds a fresh LiveData, so two calls to the same method
 * give two independent results that callers must observe separately.
 */
class KYCRepository {

    /**
     * Used only by getInstance. It is an instance field, so each KYCRepository object has its own
     * cache rather than one shared by the class.
     */
    private var mRepository:KYCRepository? = null

    /**
     * On the first call on a given object this creates another KYCRepository, and later calls on
     * that same object return it. Because this is an instance method, a caller needs an existing
     * KYCRepository to reach it.
     */
    fun getInstance(): KYCRepository {
        if (mRepository == null) {
            mRepository = KYCRepository()
        }

        // The cast cannot fail here because the field was assigned just above whenever it was
        // null.
        return mRepository as KYCRepository
    }

    /**
     * Declared nullable but assigned in init before any method can run, which is what the !! at
     * every call site relies on.
     */
    private var apiInterface: ApiInterface?

    init {
        // Built once per repository. ApiClient.createService turns the ApiInterface declaration
        // into the object whose methods return the Rx streams used below.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }


    /**
     * Sends the caller's VerifyPanRequest unchanged along with the auth token. The answer arrives
     * later in the returned LiveData, not as the return value.
     */
    fun verifyPanCard(
        context: Context,
        authToken:String,
        mRequest: VerifyPanRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Returned at once and still empty. Observers see a value only after the success callback
        // sets it, and never if the device is offline or the call fails.
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        // Checked before any dialog is shown, so the offline path never leaves a progress dialog
        // on screen.
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            // The map is empty in this method, so the logged request text is the JSON of an empty
            // map and not what the server receives; the request object is what goes out.
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            // Only showing the dialog depends on showDialog. dismissDialog runs in both callbacks
            // whatever showDialog was, so BaseActivity.dismissDialog is reached even when no
            // dialog was shown.
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // subscribeOn(io) moves the network call off the main thread, and
            // observeOn(mainThread) delivers the callbacks below on the main thread. That is
            // required, because LiveData.value may only be set there and the dialog belongs to the
            // UI.
            apiInterface!!.verifyPanCard(authToken,mRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    // For a failed call doOnError runs first, and the error then reaches the
                    // second lambda of subscribe. One failure therefore writes both a
                    // ResponseError and a ThrowableError log entry.
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // The message the user sees comes from here; the subscribe error handler only
                    // logs.
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    // The cast to BaseActivity comes before the value is set. If the context is
                    // not a BaseActivity, the ClassCastException is caught below and the LiveData
                    // stays empty.
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The response is turned back into JSON only for the log; observers
                        // receive the object itself.
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        // Setting value directly, rather than posting it, works because observeOn
                        // put this lambda on the main thread.
                        data.value = it
                    }catch (e:Exception){
                        // The stack trace goes to standard error; the println around it then
                        // prints kotlin.Unit, which is what printStackTrace returns.
                        println(e.printStackTrace())
                    }

                }, {
                    // Reached after doOnError has already dismissed the dialog and shown the
                    // error, so all that is left here is logging.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            // With no connection no request is made and the returned LiveData never gets a value.
            // The argument 1 is passed to NetworkHandling unchanged.
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Same flow as verifyPanCard, but it sends a VerifyAadharRequest and returns an
     * AadharCardResponse. The logged request map is again empty.
     */
    fun verifyAadharCard(
        context: Context,
        authToken:String,
        mRequest: VerifyAadharRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharCardResponse> {
        val data = MutableLiveData<ApiResponseModels.AadharCardResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // The request object is passed straight to ApiInterface, so the JSON body helper is
            // not used here.
            apiInterface!!.verifyAadharCard(authToken,mRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Builds the body from four strings. For example, aadharNo X, accountErpID A1 and sr 5 give
     * the map kyctype=Aadhar, sr=5, accountErpID=A1, kycNumber=X.
     */
    fun sendOtpAadhar(
        context: Context,
        authToken:String,
        aadharNo:String,
        accountErpID:String,
        sr:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharOtpResponse> {
        val data = MutableLiveData<ApiResponseModels.AadharOtpResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            // kyctype is fixed, so this method always sends Aadhar whatever else the caller
            // passes.
            requestMap["kyctype"] = "Aadhar"
            requestMap["sr"] = sr
            requestMap["accountErpID"] = accountErpID
            requestMap["kycNumber"] = aadharNo
            // Gson writes HashMap entries in the map's iteration order, so the logged JSON may
            // list keys in a different order from the assignments above.
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // The map goes through ApiUrls.getJSONRequestBody. The methods that take request
            // classes pass their object straight to ApiInterface instead.
            apiInterface!!.sendOtpAadhar(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }



    /**
     * Takes a ready VerifyGstRequest, so no map is built or logged; only the response is logged.
     */
    fun verifyGSTforKYC(
        context: Context,
        authToken:String,
        mRequest: VerifyGstRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        // No request logging in this branch, unlike the map-based methods.
        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.verifyGSTforKYC(authToken,mRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Calls the getPanAadharCardDetails endpoint and returns its PanAadharCardResponse through the
     * LiveData.
     */
    fun getAccountPaytmVerification(
        context: Context,
        authToken:String,
        userID:String,
        partyAcTBSr:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PanAadharCardResponse> {
        val data = MutableLiveData<ApiResponseModels.PanAadharCardResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            requestMap["userID"] = userID
            // The caller's partyAcTBSr is sent under the key accountErpID.
            requestMap["accountErpID"] = partyAcTBSr
            // index and pgSize are fixed at 1 and 30 on every call; a caller cannot change them
            // through this method.
            requestMap["index"] = "1"
            requestMap["pgSize"] = "30"
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // Same JSON body helper and scheduler pair as sendOtpAadhar; only the endpoint and the
            // result type differ.
            apiInterface!!.getPanAadharCardDetails(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Sends nine keys, with kyctype fixed to PAN. Several parameters fill keys with other names,
     * so check the mapping below before changing the signature.
     */
    fun addUpdatePanCard(
        context: Context,
        authToken:String,
        userID:String,
        partyAcTBSr:String,
        accountName:String,
        accountGroupId:String,
        erpID:String,
        panNo:String,
        status:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.KYCResponseModel> {
        val data = MutableLiveData<ApiResponseModels.KYCResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            requestMap["kyctype"] = "PAN"
            requestMap["accountErpID"] = partyAcTBSr
            requestMap["accountName"] = accountName
            // userName is filled from the same accountName argument, so both keys always carry the
            // same text.
            requestMap["userName"] = accountName
            requestMap["accountGroupId"] = accountGroupId
            requestMap["userID"] = userID
            requestMap["kycNumber"] = panNo
            // status is sent as vtype, and the next line sends erpID as sr. For example, status V
            // and erpID 12 put vtype=V and sr=12 in the body.
            requestMap["vtype"] = status
            requestMap["sr"] = erpID
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // The body wraps the map above, so any key added to the map reaches the server.
            apiInterface!!.addUpdatePanCard(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * Builds the same nine keys as addUpdatePanCard, but with kyctype Aadhar and adharNo as
     * kycNumber. The parameter order differs from addUpdatePanCard (status comes before
     * accountName here), so positional calls must follow this signature.
     */
    fun addUpdateAadharCard(
        context: Context,
        authToken:String,
        userID:String,
        partyAcTBSr:String,
        adharNo:String,
        status:String,
        accountName:String,
        accountGroupId:String,
        erpID:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.KYCResponseModel> {
        val data = MutableLiveData<ApiResponseModels.KYCResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            requestMap["kyctype"] = "Aadhar"
            requestMap["accountErpID"] = partyAcTBSr
            requestMap["accountName"] = accountName
            requestMap["userName"] = accountName
            requestMap["accountGroupId"] = accountGroupId
            requestMap["userID"] = userID
            requestMap["kycNumber"] = adharNo
            requestMap["vtype"] = status

            // sr is filled from erpID, as in addUpdatePanCard.
            requestMap["sr"] = erpID
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // The auth token goes as its own argument and is not placed in the map.
            apiInterface!!.addUpdateAadharCard(authToken, ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Like verifyGSTforKYC, this sends an AddGstRequest object directly and yields a
     * CommonResponseModel.
     */
    fun addGSTforKYC(
        context: Context,
        authToken:String,
        mRequest: AddGstRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // The callbacks below match the other methods: dismiss, log, set value on success;
            // dismiss and show the error on failure.
            apiInterface!!.addGSTforKYC(authToken,mRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }




    /**
     * Fetches GST data with a GetGstRequest and sets the GSTResponse into the LiveData once, on
     * success.
     */
    fun getGSTforKYC(
        context: Context,
        authToken:String,
        mRequest: GetGstRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.GSTResponse> {
        val data = MutableLiveData<ApiResponseModels.GSTResponse>()
        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // No request logging precedes this call, so only the response or the error appears in
            // the log.
            apiInterface!!.getGSTforKYC(authToken,mRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }


    /**
     * The body carries only kyctype, taken from the caller. For example, PAN gives the JSON
     * {"kyctype":"PAN"}.
     */
    fun getKYCBalance(
        context: Context,
        authToken:String,
        kyctype:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            // Unlike the Aadhar and PAN update methods, kyctype is not fixed here; the caller
            // decides it.
            requestMap["kyctype"] = kyctype
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            apiInterface!!.getKYCBalance(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }

    /**
     * Sends the single key pan with the caller's value and returns a PanDetailsResponse.
     */
    fun getPanCardDetails(
        context: Context,
        authToken:String,
        pan:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PanDetailsResponse> {
        val data = MutableLiveData<ApiResponseModels.PanDetailsResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            requestMap["pan"] = pan
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // Here observeOn and subscribeOn share one line. Where subscribeOn sits does not
            // matter; because observeOn comes before doOnError and subscribe, both callbacks run
            // on the main thread.
            apiInterface!!.getPanCardDetails(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            NetworkHandling.getRetryDialog(context, 1)
        }
        return data
    }



    /**
     * The key is aadharnumber, not the kycNumber used by the Aadhar OTP and update calls, so each
     * endpoint's key must stay as written.
     */
    fun getAadharCardDetails(
        context: Context,
        authToken:String,
        aadharno:String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharDetailsResponse> {
        val data = MutableLiveData<ApiResponseModels.AadharDetailsResponse>()
        if (NetworkHandling.isConnected(context)) {
            val requestMap = HashMap<String, String>()
            requestMap["aadharnumber"] = aadharno
            val requestStr = Gson().toJson(requestMap)
            AppLog.printLog("RequestMap", requestStr)
            if (showDialog) {
                (context as BaseActivity).showDialog()
            }
            // Same helper, token argument and scheduler pair as getPanCardDetails; only the
            // endpoint and the result type differ.
            apiInterface!!.getAadharCardDetails(authToken,ApiUrls.getJSONRequestBody(requestMap))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, it)
                }.subscribe({
                    try {
                        (context as BaseActivity).dismissDialog()
                        val responseStr = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", responseStr)
                        data.value = it
                    }catch (e:Exception){
                        println(e.printStackTrace())
                    }

                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                })
        } else {
            // The same offline branch as every method: a retry dialog is shown, no request is
            // made, and the LiveData stays empty.
            NetworkHandling.getRetryDialog(context, 1)
        }
        // The caller gets this LiveData in both branches and must observe it to learn the outcome.
        return data
    }
}
