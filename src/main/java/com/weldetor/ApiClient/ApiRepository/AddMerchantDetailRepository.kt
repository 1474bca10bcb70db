/*
 * Wraps a set of merchant, location, assignment, lead, pipeline, country-code and salary-slip
 * endpoints, each in a method that builds a request body, starts a Retrofit/RxJava call and
 * returns a MutableLiveData for the result. Every method returns its LiveData at once, still
 * empty, and fills it later from the success consumer. The call runs on the io scheduler. Because
 * observeOn(mainThread) sits ahead of doOnError and subscribe, both the error handling and the
 * success consumer run on the main thread. The Context must be a BaseActivity, since the methods
 * cast it to show or hide its progress dialog and to show toasts. On failure, doOnError picks a
 * toast or a RetryDialog and the LiveData is never given a value.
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
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Holds two service proxies created when the object is built and reuses them for every call made
 * on the same instance.
 */
class AddMerchantDetailRepository {

    /**
     * Every method except getOauthToken goes through this proxy and passes its authToken as the
     * first argument.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * Built by a separate ApiClient factory and used only by getOauthToken, which sends no auth
     * token.
     */
    private var apiInterfaceSocket: ApiInterface? = ApiClient.createServiceSocket(ApiInterface::class.java)
    /**
     * Cache read by getInstance. It is an instance field, so the same repository comes back only
     * on repeated calls made on the same receiver.
     */
    private var mRepository: AddMerchantDetailRepository? = null
    /**
     * Creates the repository on the first call and returns the stored one afterwards.
     */
    fun getInstance(): AddMerchantDetailRepository {
        if (mRepository == null) {
            mRepository = AddMerchantDetailRepository()
        }
        // The explicit cast is needed because mRepository is a mutable nullable property, which
        // Kotlin will not smart-cast after the null check.
        return mRepository as AddMerchantDetailRepository
    }

    /**
     * Fetches a server OAuth token and posts it to the returned LiveData. Observers see either one
     * token object or, on any error, nothing at all.
     */
    fun getOauthToken(context: Context,
                           showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.GetServerOauthToken> {
        val loginModelCloudResponse = MutableLiveData<ApiResponseModels.GetServerOauthToken>()
        // The flag controls showing the dialog and the dismissal on success. The error path below
        // dismisses it either way.
        if (showDialog)
            (context as BaseActivity).showDialog()
        // subscribeOn(io) moves the request off the UI thread wherever it is placed in the chain.
        // observeOn(mainThread) only affects the operators after it, which is every handler here.
        apiInterfaceSocket!!.getOauthToken()

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // The cast on the next line smart-casts the parameter for the rest of this lambda,
                // so the later context.dismissDialog() and showToast calls need no cast of their
                // own.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseError", it.message.toString())
                context.dismissDialog()
                // SocketTimeoutException is itself an IOException, so every I/O failure, a timeout
                // or a dropped connection alike, lands in this branch and shows the slow-internet
                // toast.
                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    // code() is the HTTP status of a non-2xx response, logged before the status is
                    // matched.
                    AppLog.printLog("ResponseOfError", it.code())
                    // A 503 status opens a RetryDialog instead of a toast. Any error that is
                    // neither an IOException nor an HttpException, such as a JSON parse failure,
                    // only gets the log line and the dismissal.
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        // The retry button's listener only closes the dialog. Nothing in this
                        // method issues the request again.
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        // Any HTTP status other than 503, whether 4xx or 5xx, gets the generic
                        // failure toast.
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }

            }

            .subscribe(
                { any ->
                    try {
                        // This runs on the main thread because of observeOn, so touching the
                        // activity's dialog here is allowed.
                        if (showDialog)
                            (context as BaseActivity).dismissDialog()
                        // Serializes the whole response with Gson just for the log, so the cost
                        // grows with the size of the response.
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        // LiveData.value may only be set on the main thread. observeOn(mainThread)
                        // above is what makes this assignment legal.
                        loginModelCloudResponse.value = any
                    } catch (e: Exception) {
                        // An exception thrown while dismissing the dialog or notifying observers
                        // is caught here. It is printed and then swallowed, so it does not reach
                        // the subscriber's error callback.
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        // Returned before the request finishes. Callers must observe it rather than read its value
        // right away.
        return loginModelCloudResponse
    }

    /**
     * Sends a new merchant record, built from the pincode model, the area-planner list, contact,
     * location and device fields, and posts the common response. The progress dialog is always
     * shown for this call.
     */
    fun addMerchantDetails(context: Context, authToken:String, mPinModel:ApiResponseModels.PincodeDataResponse.Response, objAreaPlanner:ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>,
                     contactMobileCode:String?, contactMobile:String?, mLat:String?, mLong:String?, mAccuracy:String?,
                     groupName:String, groupTBSr:String, groupType:String, businessName:String,
                     addressLin1:String, addressLin2:String, AliasName:String, contactGender:String, partyLandmark:String,
                     contactName:String, contactEmail:String, contactDesignation:String, contactDOB:String, contactDOA:String,
                     userID:String, deliveryRouteSr:String, sr:String,
                     contactSr:String, leadStatus:String, pincodeAllocationAreaTBSr:String, divisionSr:String,
                     assignEmployeeErpID:String, appVersion:String, appVersionName:String,
                     battery:String, deviceId:String, deviceName:String,
                     deviceOS:String, distance:String, locationID:String):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val mAddMerchantDetailRepository = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()
        // getRequestBodyAddMerchant takes its arguments by position, and most of them are Strings.
        // Swapping two of them compiles but sends the values under the wrong fields, so the order
        // here must match its parameter list.
        apiInterface!!.addMerchantDetails(authToken,
            ApiUrls.getRequestBodyAddMerchant(context, mPinModel, objAreaPlanner, contactMobileCode, contactMobile, mLat, mLong, mAccuracy,
            groupName, groupTBSr, groupType, businessName, addressLin1, addressLin2, AliasName, contactGender, partyLandmark, contactName,
                contactEmail, contactDesignation, contactDOB, contactDOA, userID, deliveryRouteSr, sr, contactSr, leadStatus,
                pincodeAllocationAreaTBSr, divisionSr, assignEmployeeErpID, appVersion, appVersionName, battery, deviceId, deviceName,
                deviceOS, distance, locationID))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                // context was already cast to BaseActivity when the dialog was shown. As a stable
                // parameter it stays smart-cast inside this lambda.
                context.dismissDialog()

                // Same error routing as the other calls: I/O failures go to the slow-internet
                // toast, a 503 to the retry dialog, and other HTTP codes to the generic toast.
                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        context.dismissDialog()
                        // Posting the value notifies active observers on the main thread. An
                        // observer that throws is caught by the surrounding catch.
                        mAddMerchantDetailRepository.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        // Stays empty if the request fails.
        return mAddMerchantDetailRepository
    }

    /**
     * Updates the stored location of a merchant. The device and accuracy fields are sent
     * alongside, together with a street address resolved on the phone from the coordinates.
     */
    fun editLocationDetails(context:Context, authToken:String, mLat: String, mLong: String, mAccuracy: String,
                            sr:String, appVersion: String, appVersionName: String,
                            battery: String, deviceId: String, deviceName: String, deviceOS: String,
                            distance: String, locationID: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val responseMutable = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        (context as BaseActivity).showDialog()

        // Flat String-to-String map handed to ApiUrls.getJSONRequestBody. The map keys, not the
        // parameter names, are the field names sent.
        val objJson = HashMap<String, String>()

        // Parameter names and wire keys differ: mLat goes under "lati" and mLong under "longti".
        // For example, mLat "19.07" is sent as lati "19.07".
        objJson["lati"] = mLat
        objJson["longti"] = mLong
        // The merchant identifier sr is sent under the key "PartyAcTBSr".
        objJson["PartyAcTBSr"] = sr
        objJson["accuracy"] = mAccuracy
        objJson["appVersion"] = appVersion
        objJson["appVersionName"] = appVersionName
        objJson["battery"] = battery
        objJson["deviceId"] = deviceId
        objJson["deviceName"] = deviceName
        objJson["deviceOS"] = deviceOS
        objJson["distance"] = distance
        objJson["locationID"] = locationID
        objJson["gpsAddress"] = Utils.getCompleteAddressString(context, mLat.toDouble(), mLong.toDouble())!!

        // Dialog handling matches the other methods: it is shown before the request and dismissed
        // in whichever handler runs.
        apiInterface!!.editmarchantlocation(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                // context was smart-cast by the showDialog cast at the start of the method, so no
                // cast is needed here.
                context.dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        context.dismissDialog()
                        // The response goes to the LiveData only on success. A caller waiting for
                        // it gets no signal on failure beyond the toast or dialog.
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Requests the merchants assigned under one allocation for a user, and posts the
     * employee-assignment response.
     */
    fun getAssignMerchantList(context: Context, authToken: String, userID: String, allocationTBSr:String,
                              showLoader:Boolean):MutableLiveData<ApiResponseModels.AssignEmployeeResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.AssignEmployeeResponse>()

        val objJson = HashMap<String, String>()

        objJson["userID"] = userID
        objJson["allocationTBSr"] = allocationTBSr
        // With showLoader false no dialog is shown, though both the error and success paths still
        // call dismissDialog.
        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getAssignMerchantList(authToken, ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // The cast is repeated here because the earlier one is conditional, so context is
                // not smart-cast at this point.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Only the success path fills the LiveData.
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Fetches one page of areas assigned to an employee, filtered by Type and searchTxt within an
     * allocation. index and pgSize travel as strings, for example "1" and "20" for the first page
     * of twenty.
     */
    fun getAreaAssignedByEmp(context: Context, authToken: String, index: String, pgSize: String, Type:String,
                              searchTxt:String, allocationTBSr:String, showDialog:Boolean):MutableLiveData<ApiResponseModels.AreaAssignedResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.AreaAssignedResponse>()

        val objJson = HashMap<String, String>()
        // baseTokenKey is a fixed literal, the only entry in this map that does not come from a
        // parameter.
        objJson["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        objJson["index"] = index
        objJson["pgSize"] = pgSize
        objJson["Type"] = Type
        objJson["searchTxt"] = searchTxt
        objJson["allocationTBSr"] = allocationTBSr

        // The dialog is optional here, but dismissal on error and on success is unconditional.
        if (showDialog)
            (context as BaseActivity).showDialog()

        apiInterface!!.getAreaAssignedByEmp(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Posts the whole page. Any merging with earlier pages is left to the
                        // observer.
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Schedules visits for a list of merchants on visitDt for an employee and posts the common
     * response. The body comes from ApiUrls.getRequestBodyVisitSchedule rather than from a map.
     */
    fun getAddVisitSchedule(context: Context, authToken: String, mList:ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>, visitDt:String,
                            employeeErpID:String, _id:String, showDialog:Boolean):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val mTeamEmpRights = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        if (showDialog)
            (context as BaseActivity).showDialog()

        // mList, visitDt, employeeErpID and _id are passed straight to the body builder in this
        // order.
        apiInterface!!.getAddVisitSchedule(authToken, ApiUrls.getRequestBodyVisitSchedule(mList, visitDt, employeeErpID, _id))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set only when the request succeeds.
                        mTeamEmpRights.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return mTeamEmpRights
    }

    /**
     * Asks for the team members of a user within an allocation, filtered by an access right, and
     * returns the same response type as getAssignMerchantList.
     */
    fun getTeamEmpRights(context: Context, authToken: String, userID: String, allocationTBSr:String, accessRight:String,
                         showLoader:Boolean):MutableLiveData<ApiResponseModels.AssignEmployeeResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.AssignEmployeeResponse>()

        val objJson = HashMap<String, String>()
        objJson["userID"] = userID
        objJson["allocationTBSr"] = allocationTBSr
        // accessRight is the only field that sets this body apart from getAssignMerchantList's.
        objJson["accessRight"] = accessRight
        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getTeamEmpRights(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The full response is logged as JSON before it is posted.
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Fetches the priority list of open leads for a user, scoped by parentID and lastSyncDate, and
     * posts the parsed list response.
     */
    fun getPriorityList(context: Context, authToken: String, userID: String, toemailid:String, lastSyncDate:String, parentID: String,
                         showLoader:Boolean):MutableLiveData<ApiResponseModels.OpenLeadPriportyListResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.OpenLeadPriportyListResponse>()

        val objJson = HashMap<String, String>()
        // This method spells the key "userid" in lower case where the others use "userID". Each
        // key has to match its own endpoint.
        objJson["userid"] = userID
        objJson["toemailid"] = toemailid
        objJson["lastSyncDate"] = lastSyncDate
        // isApp is always sent as the string "1", not as a number or a boolean.
        objJson["isApp"] = "1"
        objJson["parentID"] = parentID
        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getPriorityLeadList(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The response is logged through Gson before the LiveData is updated.
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Fetches pipeline entries for a user and an ERP id, filtered by searchTxt.
     */
    fun getPipeline(context: Context, authToken: String, userID: String, index:String, searchTxt:String, erpID:String,
                    showLoader:Boolean):MutableLiveData<ApiResponseModels.PipelineListResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.PipelineListResponse>()

        val objJson = HashMap<String, String>()
        objJson["userID"] = userID
        // Paging is fixed: the request always asks for page "1" with a page size of "100", so at
        // most the first hundred entries come back.
        objJson["index"] = "1"
        objJson["pgSize"] = "100"
        objJson["searchTxt"] = searchTxt
        objJson["erpID"] = erpID
        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getPipeline(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Loads the country-code list and posts it.
     */
    fun getCountryCode(context: Context, authToken: String, userID: String, toemailid:String,
                    showLoader:Boolean):MutableLiveData<ApiResponseModels.CountryCodeListResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.CountryCodeListResponse>()

        val objJson = HashMap<String, String>()
        objJson["userID"] = userID
        objJson["index"] = "1"
        // A single page of up to 500 entries is requested, the first page, so the whole list
        // arrives in one response as long as it has no more than 500 codes.
        objJson["pgSize"] = "500"
        // isdownload is sent as the string "false", not as a JSON boolean.
        objJson["isdownload"] = "false"
        objJson["toemailid"] = toemailid

        // No progress dialog is shown before this call, whatever showLoader holds, yet both
        // outcomes still call dismissDialog on the activity.
        apiInterface!!.getCountryCode(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        return responseMutable
    }

    /**
     * Lists the salary slips of an employee between startYear and endYear and posts the result.
     */
    fun getMySalarySlipList(context: Context, authToken: String, empPartyACTBSr: String, toemailid: String,
                            startYear:String, endYear:String,
                            showLoader:Boolean):MutableLiveData<ApiResponseModels.SalarySlipListResponse>{
        val responseMutable = MutableLiveData<ApiResponseModels.SalarySlipListResponse>()

        val objJson = HashMap<String, String>()
        // empPartyACTBSr is sent under the plural key "employeeErpIDs", and toemailid under
        // "toEmailID" with different casing.
        objJson["employeeErpIDs"] = empPartyACTBSr
        objJson["toEmailID"] = toemailid
        // Both years are passed through as strings without checks. For example, "2022" and "2023"
        // are sent unchanged.
        objJson["startYear"] = startYear
        objJson["endYear"] = endYear
        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getMySalarySlipList(authToken,ApiUrls.getJSONRequestBody(objJson))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val alertDialogs = RetryDialog(context, 2)
                        alertDialogs.setOnRetryButtonClickListener { alertDialogs.dismiss() }
                        alertDialogs.show()

                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                }
            }

            .subscribe(
                { any ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(any))
                        // The logged JSON and the posted value are the same response object.
                        responseMutable.value = any
                    } catch (e: Exception) {
                        e.printStackTrace()
                        System.out.println(Unit)
                    }
                },

                { throwable -> AppLog.printLog("ThrowableError", "" + throwable) }
            )

        // Empty until the request succeeds, and it stays empty if the request fails.
        return responseMutable
    }
}
