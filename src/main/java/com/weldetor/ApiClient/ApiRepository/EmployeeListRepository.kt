/*
 * Sends eight kinds of requests through one ApiInterface: employee and lead lists, account search,
 * deal transfer, priority, project and task-source lists, and follower edits. Each call hands back
 * a new MutableLiveData that is filled once, when the response arrives. Every method copies its
 * string arguments into a HashMap, may show the activity's progress dialog, and passes the map
 * through getJSONRequestBody with the auth token. The call runs on an io scheduler and is observed
 * on the main thread. On success the dialog is dismissed and the LiveData gets the response; on
 * failure doOnError dismisses the dialog and shows a retry dialog or toast, and the subscribe
 * error callback only logs. The Context passed in must be a BaseActivity, because every success
 * and error path casts it.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls.getJSONRequestBody
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

import kotlin.Unit

/**
 * Keeps no per-request state in fields; each request's LiveData and parameter map are local to its
 * method, so separate calls never share a result.
 */
class EmployeeListRepository {
    /**
     * Starts null and is filled by getInstance; it is an instance field, so a stored object is
     * reused only across calls made on the same EmployeeListRepository.
     */
    private var mRepository: EmployeeListRepository? = null
    /**
     * Created from ApiClient.createService when the repository is constructed; it is declared
     * nullable, so every call site unwraps it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Builds a new EmployeeListRepository on the first call and returns that same stored object on
     * later calls made through this instance; the returned object is not the receiver itself.
     */
    fun getInstance(): EmployeeListRepository {
        if (mRepository == null) {
            mRepository = EmployeeListRepository()

        }
        // The !! cannot fail here, because the branch above has just assigned a value if the field
        // was null.
        return mRepository!!
    }

    /**
     * Requests a page of employees: index and pgSize pick the page, searchTxt filters, partySr is
     * sent as sr, and lastSyncDate is passed through. The returned LiveData stays empty on any
     * error, so observers never get a failure signal from it.
     */
    fun getEmployeeList(
        context: Context,
        index: String,
        pgSize: String,
        userId: String,
        searchTxt: String,
        partySr: String,
        lastSyncDate: String,
        authToken: String,
        showDialog: Boolean,

        ): MutableLiveData<ApiResponseModels.EmployeeListResponse> {
        // A new LiveData per call, so two calls never deliver to the same observer; it receives at
        // most one value.
        val repoList = MutableLiveData<ApiResponseModels.EmployeeListResponse>()
        // All eight entries are always sent, even when an argument is an empty string.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        // groupType and pincode are fixed for this request, unlike getSearchAccountName, where
        // groupType comes from the caller.
        hashMap["groupType"] = "1"
        hashMap["searchTxt"] = searchTxt
        hashMap["pincode"] = "0"
        hashMap["index"] = index
        hashMap["pgSize"] = pgSize
        hashMap["sr"] = partySr
        hashMap["lastSyncDate"] = lastSyncDate
        // With showDialog false the progress dialog is never shown, yet the error and success
        // paths below still call dismissDialog on the activity.
        if (showDialog)
            (context as BaseActivity).showDialog()
        // subscribeOn moves the network call to an io thread wherever it sits in the chain.
        // observeOn makes doOnError and both subscribe callbacks run on the main thread, which the
        // dialog, the toast and the LiveData value setter all need.
        apiInterface!!.getEmployeeList(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // doOnError runs before the error reaches the subscribe error callback, so one
                // failure both updates the screen here and is logged again as ThrowableError.
                val baseActivity = context as BaseActivity
                baseActivity.dismissDialog()
                // Only HTTP errors and IO errors give the user feedback; any other throwable, such
                // as a parsing failure, is logged and the dialog dismissed with no message.
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // A 503 status opens RetryDialog instead of a toast, and its retry
                        // listener only dismisses the dialog without resending the request. Any
                        // other status, for example 401 or 500, shows something_went_wrong.
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        // SocketTimeoutException is itself an IOException, so timeouts and other
                        // IO failures, such as a refused connection, all reach this branch and
                        // show internet_is_slow.
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Setting value directly, rather than with postValue, works because
                        // observeOn has put this callback on the main thread. Exceptions from
                        // dismissing the dialog or notifying observers are caught and printed, so
                        // they are not routed to the error callback.
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        // Returned before the request completes; the value arrives later on the main thread.
        return repoList
    }

    /**
     * Fetches a page of employees for a pipeline; the progress dialog is always shown here, with
     * no flag to turn it off.
     */
    fun getEmployeeLeadList(
        context: Context,
        index: String,
        pgSize: String,
        userId: String,
        pipeLineID: String,
        searchTxt: String,
        accessRight: String,
        authToken: String,

        ): MutableLiveData<ApiResponseModels.EmplistAssignPipelineResponse> {
        val repoList = MutableLiveData<ApiResponseModels.EmplistAssignPipelineResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userID"] = userId
        hashMap["index"] = index
        hashMap["pgSize"] = pgSize
        hashMap["pipeLineID"] = pipeLineID
        // The search text is sent under the key searchTxt2, not searchTxt.
        hashMap["searchTxt2"] = searchTxt
        // An empty accessRight leaves the key out of the body instead of sending an empty value,
        // so the map holds five or six entries.
        if (accessRight!="")
            hashMap["accessRight"] = accessRight
        (context as BaseActivity).showDialog()
        apiInterface!!.getEmployeeLeadList(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // The unconditional cast before the call smart-casts context to BaseActivity, so
                // no second cast is needed here or in the success callback.
                val baseActivity = context
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // Same status handling as getEmployeeList: 503 gives a self-closing retry
                        // dialog, and any other code gives a toast.
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        context.dismissDialog()
                        // Runs on the main thread because of observeOn, so the direct value
                        // assignment is allowed.
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }

    /**
     * Searches account names page by page; groupType comes from the caller, and the dialog appears
     * only when showDialog is true.
     */
    fun getSearchAccountName(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        userID: String,
        groupType: String,
        searchTxt: String,
        showDialog: Boolean,

        ): MutableLiveData<ApiResponseModels.SearchAccountNameResponse>{
        val repoList = MutableLiveData<ApiResponseModels.SearchAccountNameResponse>()
        val hashMap: HashMap<String, String> = HashMap()

        hashMap["index"] = index
        hashMap["pgSize"] = pgSize
        hashMap["userID"] = userID
        hashMap["groupType"] = groupType
        // The second userID write replaces the first with the same value, so the body carries five
        // keys: index, pgSize, userID, groupType and searchTxt.
        hashMap["userID"] = userID
        hashMap["searchTxt"] = searchTxt
        if (showDialog)
            (context as BaseActivity).showDialog()
        // Same threading as the other calls: the request runs on io and the callbacks on the main
        // thread.
        apiInterface!!.getSearchAccountName(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // This cast runs even when showDialog was false, so a context that is not a
                // BaseActivity fails here with ClassCastException instead of showing a message.
                val baseActivity = context as BaseActivity
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Unlike the other methods, this serializes the whole response with Gson
                        // and logs it before publishing, which adds one serialization per
                        // response.
                        AppLog.printLog(
                            "ResponseApi",
                            Gson().toJson(response)
                        )
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }

    /**
     * Reassigns a lead to assignTo with remarks and the caller's time zone and returns a
     * CommonResponseModel; the dialog is always shown.
     */
    fun getTransferDeal(
        context: Context,
        authToken: String,
        userID: String,
        leadID: String,
        assignTo: String,
        remarks: String,
        defaultTimeZone: String,

        ): MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val repoList = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val hashMap: HashMap<String, String> = HashMap()

        hashMap["userID"] = userID
        hashMap["leadID"] = leadID
        hashMap["assignTo"] = assignTo
        hashMap["remarks"] = remarks
        hashMap["defaultTimeZone"] = defaultTimeZone

        (context as BaseActivity).showDialog()
        apiInterface!!.getTransferDeal(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // context is already a BaseActivity through the smart cast above; this same object
                // is dismissed here and in the success path.
                val baseActivity = context
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        // Dismisses the dialog that was shown unconditionally before the request.
                        context.dismissDialog()
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }
    /**
     * Loads the priority list for userId with a fixed isApp of 1, the same body layout as
     * getProjectList and getTaskourceList. showLoader decides whether the dialog appears.
     */
    fun getPriorityList(
        context: Context,
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String,
        showLoader: Boolean,

        ): MutableLiveData<ApiResponseModels.PriorityListResponse> {
        val repoList = MutableLiveData<ApiResponseModels.PriorityListResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        // Keys go into the body exactly as spelled, so userid here is a different key from the
        // userID used by the earlier methods.
        hashMap["userid"] = userId
        hashMap["toemailid"] = toemailid
        hashMap["lastSyncDate"] = lastSyncDate
        hashMap["isApp"] = "1"
        hashMap["parentID"] = parentID
        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getPriorityList(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // This cast is reached even when showLoader was false, so the Context must still
                // be a BaseActivity.
                val baseActivity = context as BaseActivity
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // The retry dialog only closes itself; to repeat the request the caller
                        // must call getPriorityList again and observe the new LiveData.
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }

    /**
     * Sends the same five-key body as getPriorityList to a different endpoint and always shows the
     * dialog.
     */
    fun getProjectList(
        context: Context,
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String,

        ): MutableLiveData<ApiResponseModels.ProjectListResponse> {
        val repoList = MutableLiveData<ApiResponseModels.ProjectListResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userid"] = userId
        hashMap["toemailid"] = toemailid
        hashMap["lastSyncDate"] = lastSyncDate
        hashMap["isApp"] = "1"
        hashMap["parentID"] = parentID
        (context as BaseActivity).showDialog()
        apiInterface!!.getProjectList(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                // Smart-cast context reused as the activity that owns the dialog and the toast.
                val baseActivity = context
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        context.dismissDialog()
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }

    /**
     * Sends the same body again, to the task-source endpoint; it always shows the dialog and
     * returns a TaskSourceListResponse.
     */
    fun getTaskourceList(
        context: Context,
        toemailid: String,
        lastSyncDate: String,
        userId: String,
        parentID: String,
        authToken: String,

        ): MutableLiveData<ApiResponseModels.TaskSourceListResponse> {
        val repoList = MutableLiveData<ApiResponseModels.TaskSourceListResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userid"] = userId
        hashMap["toemailid"] = toemailid
        hashMap["lastSyncDate"] = lastSyncDate
        hashMap["isApp"] = "1"
        hashMap["parentID"] = parentID
        (context as BaseActivity).showDialog()
        apiInterface!!.getTaskourceList(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                val baseActivity = context
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // The 503 branch behaves as in the other methods and does not resend the
                        // request.
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        context.dismissDialog()
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        return repoList
    }
    /**
     * Sends five follower ids for taskID together with userid, toemailid and parentID. Every
     * follower key is written even when its id is empty, and the result is typed as
     * EmployeeListResponse.
     */
    fun sendEditFollowers(
        context: Context,
        toemailid: String,
        taskID: String,
        Follower1ErpID: String,
        Follower2ErpID: String,
        Follower3ErpID: String,
        Follower4ErpID: String,
        Follower5ErpID: String,
        userId: String,
        parentID: String,
        authToken: String,

        ): MutableLiveData<ApiResponseModels.EmployeeListResponse> {
        val repoList = MutableLiveData<ApiResponseModels.EmployeeListResponse>()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["userid"] = userId
        hashMap["toemailid"] = toemailid
        hashMap["isApp"] = "1"
        hashMap["parentID"] = parentID
        hashMap["taskID"] = taskID
        // Each FollowerNErpID key takes the argument in the matching position, so the order of the
        // arguments decides which key each id is sent under.
        hashMap["Follower1ErpID"] = Follower1ErpID
        hashMap["Follower2ErpID"] = Follower2ErpID
        hashMap["Follower3ErpID"] = Follower3ErpID
        hashMap["Follower4ErpID"] = Follower4ErpID
        hashMap["Follower5ErpID"] = Follower5ErpID
        (context as BaseActivity).showDialog()
        apiInterface!!.sendEditFollowers(authToken, getJSONRequestBody(hashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                val baseActivity = context
                baseActivity.dismissDialog()
                when (throwable) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        if (throwable.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.onRetryButtonClickListener = View.OnClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            val message = context.getString(R.string.something_went_wrong)
                            baseActivity.showToast(message)
                        }
                    }
                    is SocketTimeoutException, is IOException -> {
                        val message = context.getString(R.string.internet_is_slow)
                        baseActivity.showToast(message)
                    }
                }
            }
            .subscribe(
                { response ->
                    try {
                        // Smart-cast context; the dialog shown before the call is closed here
                        // before the response is published.
                        context.dismissDialog()
                        repoList.value = response

                    } catch (e: Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { t: Throwable ->
                    AppLog.printLog(
                        "ThrowableError",
                        t.toString()
                    )
                }
            )
        // The caller observes this LiveData; if the request fails it never receives a value.
        return repoList
    }
}
