/*
 * Wraps several backend calls made through a Retrofit service interface so that each one returns a
 * LiveData the caller can observe. Each public method builds a request body, usually a string map
 * turned into JSON by ApiUrls.getJSONRequestBody. It may show a progress dialog on the calling
 * BaseActivity, runs the call on the RxJava io scheduler and switches back to the main thread for
 * results. A success dismisses the dialog and posts the response to a new MutableLiveData. A
 * failure dismisses the dialog, logs it and may show a retry dialog or a toast, while the LiveData
 * stays empty. The methods share only the apiInterface field, and all of them expect the passed
 * Context to be a BaseActivity.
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
import com.weldetor.ApiClient.Request.AdddCallLogRequest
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
 * Holds no per-request state, because each method call creates its own LiveData, request map and
 * subscription.
 */
class BannerListRepository {

    /**
     * Created once per repository object. Every method dereferences it with !!, so a null from
     * createService would throw a NullPointerException at the first call rather than here.
     */
    private val apiInterface =
        ApiClient.createService(ApiInterface::class.java)

    private var mRepository: BannerListRepository? = null
    /**
     * Returns the repository cached in mRepository and creates it on first use. The cache is an
     * instance field, so the returned object is a different repository from the receiver, and it
     * is reused only across calls on that same receiver.
     */
    fun getInstance(): BannerListRepository {
        if (mRepository == null) {
            mRepository = BannerListRepository()
        }
        return mRepository!!
    }

    /**
     * Requests the paid incentive list for one employee since lastSyncDate. The returned LiveData
     * receives the response once, on the main thread, and only if the call succeeds. On failure
     * nothing is posted, so observers cannot rely on it to end a loading state.
     */
    fun getPaidIncList(
        context: Context,
        authToken: String,
        empErpID: String,
        lastSyncDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PaidIncentiveResponse> {

        // A new LiveData per call, so each caller observes only the result of its own request.
        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.PaidIncentiveResponse>()

        val apiDataRequest = HashMap<String, Any>()
        with(apiDataRequest) {

            put("empErpID", empErpID)
            put("lastSyncDate", lastSyncDate)
        }

        // The cast is unchecked, so the Context must be a BaseActivity. The same cast also runs in
        // the error and success handlers, even when showDialog is false.
        if (showDialog) (context as BaseActivity).showDialog()
        // Nothing is sent until subscribe below. subscribeOn puts the network work on the io
        // scheduler. observeOn delivers doOnError and both subscribe callbacks on the main thread,
        // which permits the direct LiveData.value assignment and the dialog and toast calls.
        apiInterface!!.getPaidIncList(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                // The dialog is dismissed on every error, even when this call did not show it.
                val activity = context as BaseActivity
                activity.dismissDialog()
                // When showDialog is false, the error is only logged and the dialog dismissed,
                // with no retry dialog or toast.
                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        // An HTTP 503 shows a RetryDialog whose retry button only closes it and
                        // does not resend the request. Any other HTTP status, such as 404 or 500,
                        // shows the something_went_wrong toast instead.
                        if (responseBody.code() == 503) {
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {
                        // Timeouts and other I/O failures show internet_is_slow. Any other
                        // throwable, such as a parsing error, gets only the log lines here and in
                        // the error consumer below, which runs after doOnError for the same
                        // failure.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

            .subscribe(
                { paidIncentiveResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Assigning value needs the main thread, which observeOn guarantees. An
                        // exception thrown by dismissDialog or by an observer is caught and
                        // printed, so it never reaches the error consumer.
                        apiResponseLiveModel.value = paidIncentiveResponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        // Returned at once, before the response arrives, so callers must observe it rather than
        // read value, which is still null here.
        return apiResponseLiveModel
    }

    /**
     * Same flow, parameters and body keys as getPaidIncList, posting the same
     * PaidIncentiveResponse type. Only the ApiInterface endpoint differs.
     */
    fun getPaidIncTypeWiseList(
        context: Context,
        authToken: String,
        empErpID: String,
        lastSyncDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PaidIncentiveResponse> {

        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.PaidIncentiveResponse>()

        val apiDataRequest = HashMap<String, Any>()
        with(apiDataRequest) {

            put("empErpID", empErpID)
            put("lastSyncDate", lastSyncDate)
        }

        if (showDialog) (context as BaseActivity).showDialog()
        // Same threading as the other calls: the work runs on io, and the callbacks run on the
        // main thread.
        apiInterface!!.getPaidIncTypeWiseList(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                activity.dismissDialog()
                // Same gate as in getPaidIncList, so only logs and the dialog dismissal happen
                // when showDialog is false.
                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        if (responseBody.code() == 503) {
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

            .subscribe(
                { paidIncentiveResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        apiResponseLiveModel.value = paidIncentiveResponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        // Stays empty forever if the request fails.
        return apiResponseLiveModel
    }

    /**
     * Fetches call logs for one caller between fromDate and toDate. Both date strings are
     * forwarded unchanged, with no parsing or validation here.
     */
    fun getShowCalls(
        context: Context,
        authToken: String,
        callerErpID: String,
        fromDate: String,
        toDate: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.ShowCallLogsResponse> {

        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.ShowCallLogsResponse>()

        val apiDataRequest = HashMap<String, Any>()
        with(apiDataRequest) {

            put("fromDate", fromDate)
            put("toDate", toDate)
            put("callerErpID", callerErpID)
            // Page size is fixed at the string "1000" whatever the caller needs. Unlike
            // getBannerList and getPiplineData, no index key is sent.
            put("pgSize", "1000")
        }
        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getShowCalls(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                activity.dismissDialog()
                // The same showDialog gate as the other methods applies, so nothing is shown to
                // the user when it is false.
                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        if (responseBody.code() == 503) {
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }
            .subscribe(
                { showCallsResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set only on success, and on the main thread.
                        apiResponseLiveModel.value = showCallsResponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        return apiResponseLiveModel
    }

    /**
     * Adds a call log. Unlike the other methods, the AdddCallLogRequest object is passed straight
     * to the service instead of going through a map and ApiUrls.getJSONRequestBody, so its
     * encoding is decided by the ApiInterface setup.
     */
    fun getAddCalls(
        context: Context,
        authToken: String,
        req: AdddCallLogRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getAddCalls(
            authToken,
            req
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                activity.dismissDialog()
                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        if (responseBody.code() == 503) {

                            // 503 handling matches the other methods, and the retry button
                            // dismisses the dialog without sending the call log again.
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {

                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }
            .subscribe(
                { commonResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Posted only on success, so any value that observers receive means the
                        // request completed without a transport or HTTP error.
                        apiResponseLiveModel.value = commonResponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        return apiResponseLiveModel
    }

    /**
     * Loads one page of the banner list. This method shows no progress dialog whatever showDialog
     * is, and its error handler is not gated by showDialog. The dialog is dismissed on error but
     * not on success.
     */
    fun getBannerList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        groupTBSr: String,
        isDownload: String,
        searchTxt: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.BannerListReponse> {
        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.BannerListReponse>()

        val apiDataRequest = HashMap<String, Any>()
        // Only baseTokenKey, index, pgSize and searchTxt go into the body. For example, index "2",
        // pgSize "20" and searchTxt "weld" produce a JSON object with those four string fields.
        with(apiDataRequest) {

            put("baseTokenKey", "YOUR_BASE_TOKEN_KEY")
            put("index", index)
            put("pgSize", pgSize)
            put("searchTxt", searchTxt)

        }

        // Logs the request map as JSON through a new Gson instance. This runs on the calling
        // thread before the request starts.
        AppLog.printLog("RequestMap", Gson().toJson(apiDataRequest))
        apiInterface!!.getBannerList(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                activity.dismissDialog()
                // With no showDialog check, every HTTP, timeout or I/O failure here shows a retry
                // dialog or a toast.
                if (e is HttpException) {
                    val responseBody = e
                    AppLog.printLog("ResponseOfError", responseBody.code())

                    if (responseBody.code() == 503) {
                        var retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (e is SocketTimeoutException || e is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }

            }
            .subscribe(
                { reponse ->
                    try {
                        // The response is logged as JSON before it is posted. A Gson or observer
                        // exception is caught below, so value may stay unset in that case.
                        AppLog.printLog("ResponseApi", Gson().toJson(reponse))
                        apiResponseLiveModel.value = reponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        return apiResponseLiveModel
    }

    /**
     * Fetches app info for a user. It sends the installed app's version code and version name,
     * read through Utils from the context, along with loginKey, lstUpDate and userID.
     */
    fun getAppInfo(
        context: Context,
        authToken: String,
        loginKey: String,
        lstUpDate: String,
        userID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AppInfoResponse> {
        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.AppInfoResponse>()

        val apiDataRequest = HashMap<String, Any>()
        with(apiDataRequest) {

            put("baseTokenKey", "YOUR_BASE_TOKEN_KEY")
            put("loginKey", loginKey)
            put(
                "appVersionCode", Utils.getAppVersion(context)
            )
            put(
                "appVersionName", Utils.getAppVersionName(context)
            )
            // Type and appType are fixed strings and are not taken from any parameter.
            put("Type", "1")
            put("appType", "2")
            put("lstUpDate", lstUpDate)
            put("userID", userID)

        }
        // The dialog is shown before the request starts and is dismissed in either the error or
        // the success path.
        if (showDialog) (context as BaseActivity).showDialog()
        apiInterface!!.getAppInfo(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                activity.dismissDialog()
                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        if (responseBody.code() == 503) {
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Posted on the main thread after the dialog is dismissed. An exception
                        // from dismissDialog skips this assignment.
                        apiResponseLiveModel.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        return apiResponseLiveModel
    }

    /**
     * Fetches pipeline data since lastSyncDate for userID, using the caller's pgSize as the page
     * size.
     */
    fun getPiplineData(
        context: Context, authToken: String, pgSize: String, lastSyncDate: String,
        userID: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PipelineOfflineReposse> {


        val apiResponseLiveModel = MutableLiveData<ApiResponseModels.PipelineOfflineReposse>()

        val apiDataRequest = HashMap<String, Any>()
        with(apiDataRequest) {

            put("pgSize", pgSize)
            // index is pinned to "1", so every call asks for the same first page, and callers
            // cannot page further through this method.
            put("index", "1")
            put("lastSyncDate", lastSyncDate)
            put(
                "userID", userID
            )

        }
        // The same BaseActivity precondition as the other methods applies.
        if (showDialog) (context as BaseActivity).showDialog()
        apiInterface!!.getPiplineData(
            authToken,
            ApiUrls.getJSONRequestBody(apiDataRequest)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e ->
                AppLog.printLog("ResponseError", e.message.toString())
                val activity = context as BaseActivity
                // The dismissal happens before the showDialog check, as in the other methods, so a
                // dialog opened elsewhere is closed by any failure here.
                activity.dismissDialog()

                if (showDialog) {
                    if (e is HttpException) {
                        val responseBody = e
                        AppLog.printLog("ResponseOfError", responseBody.code())

                        if (responseBody.code() == 503) {
                            var retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (e is SocketTimeoutException || e is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

            .subscribe(
                { pipelineReposse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set only on success, so observers see no value at all if the call fails.
                        apiResponseLiveModel.value = pipelineReposse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { t ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
            )

        // Returned before the request finishes, so the value is null until the success callback
        // assigns it.
        return apiResponseLiveModel
    }
}
