/*
 * Wraps the deal-screen network calls, one method per request. Each method builds a request body,
 * either a string map turned into JSON by ApiUrls or a dedicated ApiUrls builder, and hands it
 * with the auth token to the shared ApiInterface. It then returns a fresh MutableLiveData that the
 * caller observes. All methods except the IVR lead-detail one show the activity's progress dialog
 * before the request. The request runs on the RxJava io scheduler and results come back on the
 * main thread, where the dialog is dismissed and, on success, the LiveData is set. A failure never
 * sets the LiveData: a doOnError block closes the dialog and shows feedback, and the subscribe
 * error callback then only logs.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.ObjPipeLineFormsLstToSend
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.ApiClient.ApiResponseModels.PluginInfoResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class OpenDealDetailRepository {

    /**
     * An instance field, so the cache in getInstance belongs to whichever repository object it is
     * called on, not to the class; two separately constructed repositories each hold their own
     * cached copy.
     */
    private var mRepository: OpenDealDetailRepository? = null

    /**
     * Creates a second repository the first time it is called on this object and returns that same
     * object on every later call on it; the returned repository builds its own apiInterface when
     * constructed.
     */
    fun getInstance(): OpenDealDetailRepository {
        if (mRepository == null) {
            mRepository = OpenDealDetailRepository()

        }
        return mRepository!!
    }

    /**
     * Built once per repository when the object is constructed. Every request method below
     * dereferences it with !!, so the code relies on createService having returned a non-null
     * service here.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(
        ApiInterface::class.java
    )

    /**
     * Fetches lead detail for the IVR flow through the same getOpenDealDetail endpoint as
     * getDealDetails, but with the body from getRequestLeadDetailDataIVR and without a form list.
     * Its LiveData has a non-null type argument, unlike every other method here, and stays empty
     * if the call fails.
     */
    fun getDealIVRDetails(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        defaultTimeZone: String
    ): MutableLiveData<OpenDealDetailResponse>? {
        // A new LiveData per call. It starts with no value and is written only by the success
        // callback below, so an observer receives at most one value from it.
        val data: MutableLiveData<OpenDealDetailResponse> = MutableLiveData()
        // The IVR flow does not show a progress dialog, it only closes a pending one
        (context as BaseActivity).dismissDialog()

        // Retrofit's RxJava adapter makes the HTTP call only when the chain is subscribed, so
        // building the chain sends nothing; the subscribe call at the end starts the request.
        apiInterface!!.getOpenDealDetail(
            authToken,
            ApiUrls.getRequestLeadDetailDataIVR(userId, leadID, defaultTimeZone)
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // After the earlier `as BaseActivity`, Kotlin smart-casts context to BaseActivity
                // for the rest of the method, which is why dismissDialog and showToast resolve
                // inside these lambdas. doOnError sits after observeOn, so this UI work runs on
                // the main thread.
                context.dismissDialog()
                // Only two failure shapes get user feedback. Any other throwable, such as a
                // failure to parse the response body, closes the dialog and is logged but shows
                // nothing. SocketTimeoutException is itself an IOException, so the second branch
                // covers every I/O failure.
                when (t) {
                    is HttpException -> {
                        // t.code() is the HTTP status of the failed response, taken from the
                        // Retrofit adapter's HttpException.
                        AppLog.printLog("ResponseOfError", t.code())
                        // Chooses the feedback by status. For example, a 503 opens the
                        // RetryDialog, while a 500 or a 401 falls to the generic
                        // something_went_wrong toast.
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            // The retry listener only closes the dialog; nothing in this method
                            // sends the request again.
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        // Reached for timeouts and for any other IOException, such as a refused
                        // connection, so both show the same internet_is_slow message.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        // Both steps share one try block. An exception from either, including one
                        // thrown by a LiveData observer during setValue, is caught here rather
                        // than being turned by RxJava into an onError call.
                        context.dismissDialog()
                        // setValue must run on the main thread, which holds only because observeOn
                        // moved delivery there; the same call on the io thread would throw.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        // printStackTrace writes the trace to standard error and returns Unit,
                        // which println then prints. No value reaches the LiveData in this case.
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    // Runs after doOnError has handled the UI, so it only logs. It is still needed
                    // because RxJava 2 routes an error with no onError handler to RxJavaPlugins,
                    // which by default crashes the app. If the doOnError block itself throws, both
                    // exceptions arrive here wrapped in a CompositeException, which the
                    // HttpException branch does not match.
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        // Returned at once, before the network call completes; the response, if any, arrives later
        // through this object.
        return data
    }

    /**
     * Same endpoint as getDealIVRDetails, but it shows the progress dialog first and includes the
     * mData form list in the body built by ApiUrls.getRequestLeadDetailData.
     */
    fun getDealDetails(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        defaultTimeZone: String,
        mData: List<ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend>
    ): MutableLiveData<OpenDealDetailResponse?> {
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap<String, String>()

        (context as BaseActivity).showDialog()

        // The body comes from a dedicated ApiUrls builder that takes its four arguments by
        // position, so their order must match that builder.
        apiInterface!!.getOpenDealDetail(
            authToken,
            ApiUrls.getRequestLeadDetailData(userId, leadID, defaultTimeZone, mData)
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // Dismissing first closes the progress dialog before a RetryDialog or toast
                // appears, whichever branch is taken.
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        // On success the dialog is closed here and nowhere else, so every terminal
                        // path, success or error, dismisses it once.
                        context.dismissDialog()
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    // Only HTTP failures get their status code logged a second time; timeouts and
                    // other I/O errors log just the throwable text.
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        // Callers get a distinct LiveData per call, so two overlapping requests never write to
        // each other's result.
        return data
    }


    /**
     * Requests plugin information for a lead. userID, leadID and defaultTimeZone are posted as a
     * JSON map rather than through a dedicated builder, and the result type is PluginInfoResponse.
     */
    fun getPluginData(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        defaultTimeZone: String
    ): MutableLiveData<PluginInfoResponse?> {
        // The type argument allows null, but RxJava 2 does not allow null emissions, so the value
        // set on success is never null.
        val data: MutableLiveData<PluginInfoResponse?> = MutableLiveData()

        // Keys are sent exactly as written, so their spelling and casing are part of the request
        // contract; userId, for example, travels under the key userID.
        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["leadID"] = leadID
        map["defaultTimeZone"] = defaultTimeZone

        (context as BaseActivity).showDialog()

        // getJSONRequestBody turns the string map into the request body. Every value is a String,
        // so numbers in the later list and update calls also travel as text.
        apiInterface!!.getPluginData(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        // The status is logged before the branch on it, so a 503 appears in the
                        // log both here and in the error callback below.
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        // A PluginInfoResponse is delivered only after the dialog has been closed,
                        // so observers run with no progress dialog on screen.
                        context.dismissDialog()
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    // The HttpException branch repeats the status logging of the detail calls; no
                    // other error type is logged a second time.
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }

    /**
     * Searches drop reasons. pipeLineID is optional: an empty string leaves the key out, so a call
     * with pipeLineID "" sends four keys and one with "7" sends five.
     */
    fun getDropReasonList(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String
    ): MutableLiveData<OpenDealDetailResponse?> {
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap<String, String>()
        map["userID"] = userId
        // index and pgSize are the fixed strings "1" and "100" on every call. Only userId,
        // searchTxt and pipeLineID vary between requests, and the same pair is used by the other
        // reason-list methods.
        map["index"] = "1"
        map["pgSize"] = "100"
        map["searchTxt"] = searchTxt
        // Compared with !=, so only the exact empty string is dropped; a value of spaces counts as
        // present and is sent.
        if (pipeLineID != "") {
            map["pipeLineID"] = pipeLineID
        }
        (context as BaseActivity).showDialog()

        // The result is typed as OpenDealDetailResponse, the same type the lead-detail calls
        // return, so reason lists are read from that model.
        apiInterface!!.getDropReasonList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // Closing the dialog here also covers failures that get no toast, so the screen is
                // never left with a spinner after an error.
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // A successful response is published as is; an empty reason list still
                        // arrives as a normal value, not as an error.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }

    /*
    * get Activate Reason List
    * */

    fun getActivateReasonList(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String
    ): MutableLiveData<OpenDealDetailResponse?> {
        // Activate reasons use the same fixed index and pgSize as the drop list, but pipeLineID is
        // always put in the map. With an empty pipeLineID the server receives the key with an
        // empty value, where getDropReasonList would omit it.
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["index"] = "1"
        map["pgSize"] = "100"
        map["searchTxt"] = searchTxt
        map["pipeLineID"] = pipeLineID

        (context as BaseActivity).showDialog()

        // The same five-key map goes to a different ApiInterface method, so the endpoint alone
        // tells this list apart from the reopen lists below.
        apiInterface!!.getActivateReasonList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // With an io-thread request and a main-thread doOnError, this runs only while the
                // app's main looper is processing messages.
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // Writing to the LiveData after the activity has stopped is allowed;
                        // LiveData holds the value and hands it to observers when they become
                        // active again.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }


    /*
    * get Re Schudle Reason List
    * */

    fun getReschuduleReasonList(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String,
        stageID: String
    ): MutableLiveData<OpenDealDetailResponse?> {
        // Reschedule reasons are the only list request that also carries stageID, giving six keys.
        // pipeLineID and stageID are both sent even when empty.
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["index"] = "1"
        map["pgSize"] = "100"
        map["searchTxt"] = searchTxt
        map["pipeLineID"] = pipeLineID
        map["stageID"] = stageID

        (context as BaseActivity).showDialog()

        // The endpoint method keeps the spelling getReschuduleReasonList, which must match the
        // declaration in ApiInterface.
        apiInterface!!.getReschuduleReasonList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // As in the other list calls, only the success path writes to the
                        // LiveData; on a 503 the caller sees no value at all.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }


    /*
    * get ReOpen Reason List
    * */


    fun getReOpenReasonList(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String
    ): MutableLiveData<OpenDealDetailResponse?> {
        // Reopen reasons send the same five keys, with the same fixed index and pgSize, as
        // getActivateReasonList and differ only in the endpoint method called.
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["index"] = "1"
        map["pgSize"] = "100"
        map["searchTxt"] = searchTxt
        map["pipeLineID"] = pipeLineID


        (context as BaseActivity).showDialog()

        // searchTxt is sent as given, including an empty string, so how an empty search is treated
        // depends on the server.
        apiInterface!!.getReOpenReasonList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // Delivery follows the same order as every other method here: dismiss the
                        // dialog, then set the value.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }

    /*get ReOpen Drop Reason List*/


    fun getReOpenDropReasonList(
        context: Context,
        authToken: String,
        userId: String,
        searchTxt: String,
        pipeLineID: String
    ): MutableLiveData<OpenDealDetailResponse?> {
        // The body is identical to getReOpenReasonList's, and only the ApiInterface method
        // differs.
        val data: MutableLiveData<OpenDealDetailResponse?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["index"] = "1"
        map["pgSize"] = "100"
        map["searchTxt"] = searchTxt
        map["pipeLineID"] = pipeLineID

        (context as BaseActivity).showDialog()

        // Because the map is built fresh inside the method, two calls with different search texts
        // never share request state.
        apiInterface!!.getReOpenDropReasonList(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // An exception thrown by an observer of this list lands in the catch below
                        // rather than in the error callback.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                    when (err) {
                        is HttpException -> {
                            val errorResponse = err
                            AppLog.printLog("ResponseOfError", errorResponse.code())
                        }
                    }
                }


            )
        return data
    }

    /*get Update Profile Detail*/


    fun getUpdateProfileDetail(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        businessName: String,
        pincode: String,
        address: String,
        addressLine2: String,
        landmark: String,
        city: String,
        state: String,
        lattitude: String,
        longitude: String,
        mAccuracy: String
    ): MutableLiveData<CommonResponseModel?>? {
        // Posts the business name and address fields of a lead and returns a CommonResponseModel.
        // Its error callback only logs the throwable, without the second status-code line the list
        // methods write.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()

        // The JSON body is built only from the keys put into this map before the call.
        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["leadID"] = leadID
        map["businessName"] = businessName
        map["pincode"] = pincode
        map["address"] = address
        map["addressLine2"] = addressLine2
        map["landmark"] = landmark
        map["city"] = city
        map["state"] = state

        (context as BaseActivity).showDialog()

        // The request starts only at subscribe, after the progress dialog is already showing.
        apiInterface!!.getDealProfileUpdate(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // The LiveData receives the server's CommonResponseModel unchanged;
                        // whether the update was accepted has to be read from that model by the
                        // observer.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /*
    * get Update Map Detail
    * */

    fun getUpdateMapDetail(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        lattitude: String,
        longitude: String,
        mAccuracy: String
    ): MutableLiveData<CommonResponseModel?> {
        // Posts a lead's position. mAccuracy goes under the key accuracy, while the latitude key
        // keeps the spelling lattitude.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["leadID"] = leadID
        map["lattitude"] = lattitude
        map["longitude"] = longitude
        map["accuracy"] = mAccuracy

        (context as BaseActivity).showDialog()

        // Storing the stream in resultCall and attaching operators afterwards behaves the same as
        // chaining directly, since nothing is sent until subscribe.
        val resultCall = apiInterface!!.getDealMapUpdate(authToken, ApiUrls.getJSONRequestBody(map))
        // subscribeOn takes effect wherever it appears in an RxJava chain, so the request still
        // runs on the io scheduler even though it is written after observeOn.
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                } }.subscribe({ someSuccessData ->
                try {
                    context.dismissDialog()
                    // Coordinates are sent as the caller's strings, so a value such as "12.9716"
                    // reaches the server exactly as formatted, with no parsing or rounding here.
                    data.setValue(someSuccessData)

                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            },
            { err ->
                AppLog.printLog("ThrowableError", err.toString())
            }
        )
        return data
    }
    /*
     * get Update Value
     * */

    fun getUpdateValue(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        remarks: String,
        reason: String,
        reasonSr: Int,
        stageID_prev: Int,
        happyCode_prev: String,
        isSendHaapyCode_prev: Boolean,
        stageID_next: Int,
        isSendHaapyCode_next: Boolean,
        pipeLineID: Int,
        assignToMobile: String,
        assignTo: String,
        followupDT: String,
        followupReason: String,
        followupReasonSr: String,
        defaultTimeZone: String
    ): MutableLiveData<CommonResponseModel?>? {
        // Moves a lead between stages. The previous and next stage IDs, isSendHaapyCode_prev and
        // isSendHaapyCode_next, the pipeline, the assignee, the follow-up fields and the time zone
        // all go to ApiUrls.getRequestBodyChangeStage, which builds the body.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()

        (context as BaseActivity).showDialog()

        // Seventeen values are passed by position, with four Strings in a row at the start and six
        // at the end. Swapping two neighbours of the same type still compiles, so the order must
        // match getRequestBodyChangeStage's parameter list.
        val resultCall =
            apiInterface!!.getDealValueUpdate(
                authToken,
                ApiUrls.getRequestBodyChangeStage(
                    userId,
                    leadID,
                    remarks,
                    reason,
                    reasonSr,
                    stageID_prev,
                    happyCode_prev,
                    isSendHaapyCode_prev,
                    stageID_next, isSendHaapyCode_next, pipeLineID, assignToMobile, assignTo, followupDT, followupReason, followupReasonSr, defaultTimeZone
                )
            )
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // A stage change that fails leaves the LiveData empty, so an observer waiting to
                // refresh the screen never runs on failure.
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // The response is published once; observers that register later still
                        // receive this value because LiveData keeps the latest one.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /*
 * get Update Pipeline Value
 * */

    fun getUpdatePipelineValue(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        mArrayList: ArrayList<OpenDealDetailResponse.Response.ObjCustomData>
    ): MutableLiveData<CommonResponseModel?>? {
        // Sends a lead's custom-data rows. mArrayList goes to
        // ApiUrls.getRequestBodyUpdatePipelineData together with userId and leadID, and the rows
        // as they stand at call time are what the builder receives.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()

        val map: HashMap<String, String> = HashMap()

        (context as BaseActivity).showDialog()

        // The body is built on the calling thread before the stream is subscribed, so changes the
        // caller makes to mArrayList afterwards are not seen by this request.
        val resultCall =
            apiInterface!!.getUpdatePipelineValue(
                authToken,
                ApiUrls.getRequestBodyUpdatePipelineData(
                    userId,
                    leadID, mArrayList
                )
            )
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // As with the other update calls, only the CommonResponseModel is
                        // delivered; the rows sent are not echoed back through the LiveData.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /*
       * get Update Lead Value
       * */

    fun getUpdateLeadValue(
        context: Context,
        authToken: String,
        userId: String,
        contactName: String,
        companyName: String,
        aliasName: String,
        contactCountryCode: String,
        contactMobile: String,
        conatctEmail: String,
        leadSource: String,
        leadSourceID: Int,
        leadID: String,
        priorityID: String,
        expectedCloseDt: String,
        projectNameID: String,
        projectName: String
    ): MutableLiveData<CommonResponseModel?> {
        // Updates a lead's contact, source, priority and project fields through a dedicated
        // builder; leadSourceID is the only Int among its values.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()

        (context as BaseActivity).showDialog()

        // Fourteen values go to getRequestBodyUpdateLead by position, in the same order as this
        // method's parameters. Thirteen of them are Strings, so the compiler cannot catch two
        // swapped neighbours.
        val resultCall =
            apiInterface!!.getUpdateLeadValue(
                authToken,
                ApiUrls.getRequestBodyUpdateLead(
                    userId,
                    contactName,
                    companyName,
                    aliasName,
                    contactCountryCode,
                    contactMobile,
                    conatctEmail,
                    leadSource,
                    leadSourceID, leadID,
                    priorityID,
                    expectedCloseDt,
                    projectNameID,
                    projectName
                )
            )
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                // The same main-thread error handling applies, so a 503 here shows the RetryDialog
                // over the lead edit screen.
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // The caller gets the server's reply for the whole update at once; there
                        // is no per-field result.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /*
  * get Enter Credit limit Value
  * */

    fun getEnterCrditLimitValue(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        remarks: String,
        dealValue: String
    ): MutableLiveData<CommonResponseModel?> {
        // Posts a deal value with remarks for a lead. dealValue travels as the caller's string
        // without parsing, so formatting such as "1,50,000" or "150000.00" reaches the server
        // unchanged.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()
        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["leadID"] = leadID
        map["remarks"] = remarks
        map["dealValue"] = dealValue
        (context as BaseActivity).showDialog()
        // The call is stored in resultCall before the chain is attached, as in the other update
        // methods; nothing is sent until subscribe.
        val resultCall =
            apiInterface!!.getEnterCrditLimitValue(authToken, ApiUrls.getJSONRequestBody(map))
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // Only a successful response reaches the LiveData; a timeout shows the
                        // internet_is_slow toast and leaves the LiveData unset.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /*
  * get Resend code Value
  * */

    fun resendCode(
        context: Context,
        authToken: String,
        userId: String,
        leadID: String,
        pipeLineID: String,
        stageName: String,
        stageID: String,
        toEmailID: String
    ): MutableLiveData<CommonResponseModel?>? {
        // Posts stage and recipient details for a lead to the resendCode endpoint in a seven-key
        // JSON body, with toEmailID passed through as given.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()
        val map: HashMap<String, String> = HashMap()
        map["userID"] = userId
        map["leadID"] = leadID
        map["pipeLineID"] = pipeLineID
        map["followupID"] = pipeLineID
        map["stageName"] = stageName
        map["stageID"] = stageID
        map["toEmailID"] = toEmailID

        (context as BaseActivity).showDialog()

        // The endpoint method's name is used as it stands in ApiInterface.
        val resultCall =
            apiInterface!!.resendCode(authToken, ApiUrls.getJSONRequestBody(map))
        resultCall.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // A second resend while the first is still running creates a separate
                        // request and a separate LiveData; nothing here de-duplicates calls.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }


    /**
     * Posts an expected closure value for the record identified by sr. The key LeadSourceTBSr is
     * sent with its capital L, and JSON object keys are case-sensitive.
     */
    fun getUpdateClosure(
        context: Context,
        authToken: String,
        userId: String,
        sr: String,
        expectedClosure: String,
        LeadSourceTBSr: String
    ): MutableLiveData<CommonResponseModel?>? {
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()
        val map: HashMap<String, String> = HashMap<String, String>()
        map["userID"] = userId
        map["sr"] = sr
        map["expectedClosure"] = expectedClosure
        map["LeadSourceTBSr"] = LeadSourceTBSr

        (context as BaseActivity).showDialog()

        // Unlike the neighbouring update calls, the chain is attached directly to the call instead
        // of through a resultCall variable; the behaviour is the same.
        apiInterface!!
            .getDealClosureDate(authToken, ApiUrls.getJSONRequestBody(map))
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // expectedClosure is sent as the caller's string, so its date or number
                        // format must already be what the server reads.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        return data
    }

    /**
     * Adds a party address to an enquiry. Fifteen string keys, including both the name and the Sr
     * value for city, state and country, are posted as one JSON body.
     */
    fun getAddressAdd(
        context: Context,
        authToken: String,
        userId: String,
        enquiryID: String,
        partyAcName: String,
        partyAddress: String,
        partyCity: String,
        partyCountry: String,
        partyLocation: String,
        partyPinCode: String,
        partyLandmark: String,
        partySr: String,
        partyState: String,
        dealTBType: String,
        partyCitySr: String,
        partyStateSr: String,
        partyCountrySr: String
    ): MutableLiveData<CommonResponseModel?>? {
        // The returned LiveData is the only channel back to the caller; failures are reported only
        // through the dialog and toasts shown in doOnError.
        val data: MutableLiveData<CommonResponseModel?> = MutableLiveData()
        val map: HashMap<String, String> = HashMap<String, String>()
        map["userID"] = userId
        map["enquiryID"] = enquiryID
        map["partyAcName"] = partyAcName
        map["partyAddress"] = partyAddress
        map["partyCity"] = partyCity
        map["partyCountry"] = partyCountry
        map["partyLocation"] = partyLocation
        map["partyPinCode"] = partyPinCode
        map["partyLandmark"] = partyLandmark
        map["partySr"] = partySr
        map["partyState"] = partyState
        map["dealTBType"] = dealTBType
        map["partyCitySr"] = partyCitySr
        map["partyStateSr"] = partyStateSr
        map["partyCountrySr"] = partyCountrySr

        (context as BaseActivity).showDialog()

        // All fifteen keys are always present, so an empty field reaches the server as an empty
        // string rather than as a missing key.
        apiInterface!!.getAddDealAddress(authToken, ApiUrls.getJSONRequestBody(map))
        .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { t ->
                AppLog.printLog("ResponseError", t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                }
            }
            .subscribe(
                { someSuccessData ->
                    try {
                        context.dismissDialog()
                        // The dialog shown at the start is closed on success as well, so the
                        // address screen is usable again once the value arrives.
                        data.setValue(someSuccessData)

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { err ->
                    AppLog.printLog("ThrowableError", err.toString())
                }


            )
        // As in every method here, the LiveData is returned before the request has finished.
        return data
    }

}
