/*
 * Wraps the workflow and task endpoints of ApiInterface in methods that each return a new
 * MutableLiveData for the caller to observe. Most methods follow one path: check connectivity
 * through NetworkHandling, put string parameters into a HashMap that ApiUrls.getJSONRequestBody
 * turns into the request body (or pass a prebuilt request object), optionally show the
 * BaseActivity progress dialog, run the call on the RxJava io scheduler and handle the result on
 * the main thread. On that path a success closes the dialog, is logged as JSON with Gson and is
 * stored in the LiveData, while a failure closes the dialog and hands the throwable to
 * NetworkHandling.showNetworkError. The two form-update methods skip the connectivity check and
 * sort errors themselves into a retry dialog or toasts. The only state shared between calls is the
 * apiInterface service and the object cached by getInstance.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zalleto.accounts.utils.Prefences
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import com.calviria.ApiClient.Request.AddDetailImgRequest
import com.calviria.ApiClient.Request.AddProjectRequest
import com.calviria.ApiClient.Request.AddTaskRequest
import com.calviria.ApiClient.Request.AddWorkFlowComentWithAttechment
import com.calviria.ApiClient.Request.EditTaskRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Each public method stands alone: it builds its own request, its own subscription and its own
 * LiveData. Calls can therefore be made in any order, and two overlapping calls, even identical
 * ones, send two requests and fill two separate LiveData objects.
 */
class WorkFlowReposatory {

    /**
     * Cache filled by getInstance. It is an instance field, not a companion field, so the cached
     * repository belongs to the object getInstance is called on. Another WorkFlowReposatory keeps
     * its own cache.
     */
    private var mRepository: WorkFlowReposatory?= null
    /**
     * Created by ApiClient.createService when this object is constructed, so every
     * WorkFlowReposatory, including the one getInstance creates, holds its own service. Every
     * request method dereferences it with !!, so a null here throws NullPointerException at the
     * point of the call.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates a WorkFlowReposatory on the first call and returns that same object on later calls
     * on this receiver. Creating it also runs the apiInterface initialiser for the new object.
     */
    fun getInstance(): WorkFlowReposatory {
        if (mRepository == null) {
            mRepository = WorkFlowReposatory()
        }
        return mRepository!!
    }

    /**
     * Sends userId and sr under the keys "userID" and "srs". Like the other map-based methods, it
     * returns its LiveData before the request finishes, and that LiveData receives a value only
     * when the call succeeds.
     */
    fun getDeleteTimeline(context: Context, authToken: String, userId: String, sr: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        // Created new for each call and returned right away. On the offline path, on a failed
        // request, or when an exception is thrown inside the success lambda, no value is ever set.
        // Observers therefore see only successful responses and must not wait on this LiveData to
        // learn about errors.
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()
        // Connectivity is checked before any dialog is shown or request is built. When
        // NetworkHandling reports no connection, the else branch runs instead.
        if(NetworkHandling.isConnected(context)){

            // Keys are sent exactly as written and must match what the endpoint reads. Values are
            // the raw strings the caller passed, with no trimming, validation or null handling,
            // because the map is typed String to String.
            val mMap = HashMap<String,String>()
            mMap["userID"] = userId
            mMap["srs"] = sr

            // showDialog requires context to be a BaseActivity, and the cast throws
            // ClassCastException for any other Context. The success and error paths below cast
            // again and call dismissDialog whether or not showDialog was true. A BaseActivity
            // context is therefore needed even when showDialog is false.
            if (showDialog)
                (context as BaseActivity).showDialog()
            // subscribeOn(Schedulers.io()) makes the HTTP call run on the io pool wherever it sits
            // in the chain. observeOn(mainThread) moves everything below it, including doOnError
            // and both subscribe lambdas, onto the main thread. That matters because
            // MutableLiveData.value may only be set on the main thread, and the dialog and error
            // UI touch views.
            apiInterface!!.getDeleteTimelineWorkflow(authToken,ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        // On a failure doOnError runs first and does the user-facing work: it logs
                        // the message, closes the dialog and lets NetworkHandling.showNetworkError
                        // decide what the user sees. When throwable.message is null, toString()
                        // logs the text "null" instead of throwing.
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        // The cast, dismissal, logging and assignment share one try block. An
                        // exception in any of them, such as a context that is not a BaseActivity,
                        // is printed and the LiveData is left without a value.
                        try {
                            (context as BaseActivity).dismissDialog()
                            // Serialises the whole parsed response back to JSON with a new Gson
                            // instance, on the main thread, only to log it.
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            // Setting value directly, rather than calling postValue, works here
                            // only because observeOn placed this lambda on the main thread.
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        // This error consumer only logs, since doOnError above has already handled
                        // the failure for the user. It is still needed: without an error consumer,
                        // RxJava 2 passes the error to RxJavaPlugins.onError as
                        // OnErrorNotImplementedException, which by default crashes the app.
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            // Offline branch. No dialog is shown and no request is made. NetworkHandling builds
            // its retry dialog with the value 1, and the caller still gets the empty LiveData.
            NetworkHandling.getRetryDialog(context,1)
        }
        // Returned before the asynchronous call completes, so value is still null here. Callers
        // must observe it rather than read value right after the call.
        return data
    }

    /**
     * Requests the open task list for one tab. mTabType goes out as "RightsStatus", and
     * lastSyncDate and loginAccessLevel are passed through unchanged. The connectivity check,
     * threading and error handling are the same as in getDeleteTimeline.
     */
    fun getDoerOpenTask(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String,mTabType: String,lastSyncDate: String,loginAccessLevel: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            // This method uses the key "UserId" with a capital U and lowercase d, while most later
            // methods send the same kind of value as "userID".
            mMap["UserId"] = UserId
            // "isApp" is always sent as the string "1", not a number or boolean, because the body
            // is built from a String map.
            mMap["isApp"] = "1"
            mMap["RightsStatus"] = mTabType
            mMap["lastSyncDate"] = lastSyncDate
            mMap["loginAccessLevel"] = loginAccessLevel

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getDoerOpenTask(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Builds a filtered, paged task query. Seven keys are always sent, and each optional filter is
     * added only when its controlling value is a non-empty string. All parameters are non-null
     * Strings, so "" is the only way to leave a filter out.
     */
    fun getCompanyTask(context: Context, authToken: String,
                       toEmailID: String,
                       pageName: String,
                       index: String,
                       pgSize: String,
                       RightsStatus: String,
                       TaskTitle: String,
                       mPriotiyId: String,
                       mPriotiyName: String,
                       mTaskStatusId: String,
                       mSourceID: String,
                       mSourceName: String,
                       mEmpNameId: String,
                       mEmpName: String,
                       StartDate: String,
                       EndDate: String,
                       StartFollowupDate: String,
                       EndFollowupDate: String,
                       StartCreateDate: String,
                       EndCreateDate: String,
                       StartDueDate: String,
                       EndDueDate: String,
                       mDoerEmpNameId: String,
                       mDoerEmpName: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            // index and pgSize are forwarded as strings. Nothing here parses them, so the caller
            // must supply numeric text; for example index "2" with pgSize "20" reaches the server
            // exactly as "2" and "20".
            val mMap = HashMap<String,String>()
            mMap["pageName"] = pageName
            mMap["index"] = index
            mMap["pgSize"] = pgSize
            mMap["RightsStatus"] = RightsStatus
            mMap["toEmailID"] = toEmailID
            // isDownload is always sent as the text "false" and cannot be changed through this
            // method.
            mMap["isDownload"] = "false"
            mMap["TaskTitle"] = TaskTitle

            // Optional filters are only sent when set
            if (StartDate != "") {
                mMap["StartDate"] = StartDate
                mMap["EndDate"] = EndDate
            }
            if (StartFollowupDate != "") {
                mMap["StartFollowupDate"] = StartFollowupDate
                mMap["EndFollowupDate"] = EndFollowupDate
            }
            // The id decides, but both values are sent. mPriotiyId "3" with mPriotiyName "High"
            // gives PriorityID "3" and Priority "High". A name with an empty id is not sent at
            // all.
            if (mPriotiyId != "") {
                mMap["Priority"] = mPriotiyName
                mMap["PriorityID"] = mPriotiyId
            }
            // Only the status id is sent, under the key "taskStatus"; there is no name key for it.
            if (mTaskStatusId != "") {
                mMap["taskStatus"] = mTaskStatusId
            }
            // The SourceName check also depends only on mSourceID, as with priority.
            if (mSourceID != "") {
                mMap["SourceID"] = mSourceID
                mMap["SourceName"] = mSourceName
            }
            // The creator filter: mEmpNameId and mEmpName go out as CreatedByErpID and CreatedBy,
            // separate from the doer pair below. Both employee filters can be sent in the same
            // request.
            if (mEmpNameId != "") {
                mMap["CreatedByErpID"] = mEmpNameId
                mMap["CreatedBy"] = mEmpName
            }
            if (StartCreateDate != "") {
                mMap["StartCreateDate"] = StartCreateDate
                mMap["EndCreateDate"] = EndCreateDate
            }
            if (StartDueDate != "") {
                mMap["StartDueDate"] = StartDueDate
                mMap["EndDueDate"] = EndDueDate
            }
            // The doer filter uses the keys DoerErpID and DoerBy and is independent of the creator
            // filter above.
            if (mDoerEmpNameId != "") {
                mMap["DoerErpID"] = mDoerEmpNameId
                mMap["DoerBy"] = mDoerEmpName
            }

            if (showDialog)
                (context as BaseActivity).showDialog()
            // The result type, WorkFLowAllTAskRespose, is the same one getDoerOpenTask returns, so
            // one observer type can handle either list.
            apiInterface!!.getCompanyTask(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Fetches one task by TaskID along with the caller's identity fields and lastSyncDate. The
     * result is a WorkFLowDetailResponse, whose custom-data entries have the element type that
     * getEditCRMForm sends back.
     */
    fun getDetailTask(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, lastSyncDate: String, TaskID: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowDetailResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowDetailResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            // The email key is spelled "toemailid" here, while the other methods of this class use
            // "toEmailID". Keys go out exactly as written, so this spelling must match what the
            // detail endpoint reads.
            mMap["toemailid"] = toEmailID
            mMap["UserId"] = UserId
            mMap["parentID"] = parentID
            // Unlike the action methods below, which use "taskID", this key is written "TaskID".
            mMap["TaskID"] = TaskID
            mMap["isApp"] = "1"
            mMap["lastSyncDate"] = lastSyncDate

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getDetailTask(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Passes the caller's AddTaskRequest object straight to ApiInterface.getAddTask, so no map is
     * built. The request body depends only on that object and on how ApiInterface sends it. The
     * dialog, threading and result handling follow the shared pattern.
     */
    fun getAddTask(context: Context, authToken: String,req: AddTaskRequest, showDialog: Boolean):MutableLiveData<ApiResponseModels.AddTaskResponse>{
        val data: MutableLiveData<ApiResponseModels.AddTaskResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            if (showDialog)
                (context as BaseActivity).showDialog()
            // The auth token is passed to every ApiInterface method as its first argument,
            // separate from the body.
            apiInterface!!.getAddTask(authToken,req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Works differently from the map-based methods. There is no connectivity check and no
     * showDialog flag, so the progress dialog is always shown and the request is always attempted.
     * Errors are sorted here rather than passed to NetworkHandling.showNetworkError.
     */
    fun getUpdatePipelineValue(context: Context,
                               authToken: String,
                               userId: String,
                               leadID: String,
                               mArrayList: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData>):MutableLiveData<ApiResponseModels.CommonResponseModel>{
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        val mMap = HashMap<String,String>()
        (context as BaseActivity).showDialog()
        // The cast on the line above also smart-casts the val parameter context to BaseActivity
        // for the rest of the method. That is why the lambdas below can call
        // context.dismissDialog() and context.showToast() without casting again. A
        // non-BaseActivity context throws ClassCastException before any request is made. The body
        // comes from ApiUrls.getRequestBodyUpdatePipelineData, built from userId, leadID and the
        // custom-data list.
        apiInterface!!.getUpdatePipelineValue(authToken, ApiUrls.getRequestBodyUpdatePipelineData(userId, leadID, mArrayList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // Errors are checked in this order: an HttpException from the rxjava2 adapter
                    // package is examined by status code, then SocketTimeoutException, then any
                    // other IOException. A throwable of any other type only gets the log entry and
                    // the closed dialog, with no message for the user.
                    throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                    context.dismissDialog()
                    if (throwable is HttpException) {
                        // HttpException.code() is the HTTP status of the failed response, logged
                        // before the branch below uses it.
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // A 503 opens a RetryDialog built with the value 2. Its retry button only
                        // dismisses the dialog and does not resend the update, so the user must
                        // start the action again. Any other status, for example 500 or 401, shows
                        // the something_went_wrong toast.
                        if (throwable.code() == 503){
                            val mRetryDialog = RetryDialog(context, 2)
                            mRetryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                                mRetryDialog.dismiss()
                            })
                            mRetryDialog.show()
                        }else{
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }else if(throwable is SocketTimeoutException){
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                    else if(throwable is IOException){
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe ({
                    // The success path does not log the response, unlike the map-based methods.
                    // The response is stored as received, and checking its content is left to
                    // observers.
                    try {
                        context.dismissDialog()
                        data.value = it
                    }catch (e: Exception){
                        println(e.printStackTrace())
                    }
                }, {
                    throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                })
        return data
    }

    /**
     * Same control flow and error sorting as getUpdatePipelineValue: no connectivity check, a
     * dialog every time, and inline handling of 503, other HTTP, timeout and IO errors. The body
     * is built by ApiUrls.getRequestBodyUpdateWorklFlowData from userId, toEmailID, taskID and the
     * workflow custom-data list. The result type is CommonResponse, not CommonResponseModel.
     */
    fun getEditCRMForm(context: Context,
                       authToken: String,
                       userId: String,
                       toEmailID: String,
                       taskID: String,
                       mArrayList: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow>):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()

        val mMap = HashMap<String,String>()
        (context as BaseActivity).showDialog()
        apiInterface!!.getEditCRMForm(authToken, ApiUrls.getRequestBodyUpdateWorklFlowData(userId, toEmailID, taskID, mArrayList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                    context.dismissDialog()
                    if (throwable is HttpException) {
                        AppLog.printLog("ResponseOfError", throwable.code())
                        // As in getUpdatePipelineValue, the retry button here only closes the
                        // dialog and does not repeat the edit.
                        if (throwable.code() == 503){
                            val mRetryDialog = RetryDialog(context, 2)
                            mRetryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                                mRetryDialog.dismiss()
                            })
                            mRetryDialog.show()
                        }else{
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }else if(throwable is SocketTimeoutException){
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }

                    else if(throwable is IOException){
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe ({
                    try {
                        context.dismissDialog()
                        data.value = it
                    }catch (e: Exception){
                        println(e.printStackTrace())
                    }
                }, {
                    throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                })
        return data
    }

    /**
     * Requests CRM form data for projectID with fixed paging. index "1" and pgSize "100" are
     * hard-coded, so each call asks for that one page only, and getting any other page means
     * changing these values here.
     */
    fun getCRMForm(context: Context, authToken: String,toEmailID: String, projectID: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkflowCRMFormResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkflowCRMFormResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["isDownload"] = "false"
            mMap["pgSize"] = "100"
            mMap["toEmailID"] = toEmailID
            mMap["index"] = "1"
            mMap["projectID"] = projectID

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getCRMForm(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Sends an AddProjectRequest as-is. The result is typed as AddTaskResponse, the same model
     * getAddTask returns, so observers of either method read the same fields.
     */
    fun getAddProject(context: Context, authToken: String,req: AddProjectRequest, showDialog: Boolean):MutableLiveData<ApiResponseModels.AddTaskResponse>{
        val data: MutableLiveData<ApiResponseModels.AddTaskResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getAddProject(authToken,req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Sends an EditTaskRequest object. The result is a WorkFLowTranferResponse, the same type
     * getTransferSingleTask returns.
     */
    fun getEditTask(context: Context, authToken: String,req: EditTaskRequest, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowTranferResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowTranferResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getEditTask(authToken,req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * getDropReasonLst, getReOpenReasonLst, getChageStageReason, getReScheduleReasonLst and
     * getCompleteReasonLst all send the same four keys: toEmailID, parentID, userID and isApp.
     * They differ only in the ApiInterface method called and the response type. A change to this
     * key set has to be made in each of them.
     */
    fun getDropReasonLst(context: Context, authToken: String,toEmailID: String, parentID: String, UserId: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFlowDonReasonResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFlowDonReasonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            // The parameter UserId is sent under the key "userID", not the "UserId" used by
            // getDoerOpenTask and getDetailTask.
            mMap["userID"] = UserId
            mMap["isApp"] = "1"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getDropReasonLst(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Same request as getDropReasonLst, sent to ApiInterface.getReOpenReasonLst, with a
     * WorkFlowReOpenResponse result.
     */
    fun getReOpenReasonLst(context: Context, authToken: String,toEmailID: String, parentID: String, UserId: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFlowReOpenResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFlowReOpenResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getReOpenReasonLst(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Same four-key request as the other reason lists, sent to ApiInterface.getChageStageReason.
     * The result type is ChangeStageReasonResponse.
     */
    fun getChageStageReason(context: Context, authToken: String,toEmailID: String, parentID: String, UserId: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.ChangeStageReasonResponse>{
        val data: MutableLiveData<ApiResponseModels.ChangeStageReasonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getChageStageReason(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Same four-key request again, sent to ApiInterface.getReScheduleReasonLst, with a
     * WorkFLowResheduleResponse result.
     */
    fun getReScheduleReasonLst(context: Context, authToken: String,toEmailID: String, parentID: String, UserId: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowResheduleResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowResheduleResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getReScheduleReasonLst(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Cancels taskID, sending the caller's remarks and reason plus the stored default time zone.
     * Together with the complete and reopen calls below, it shares one body layout; only the
     * endpoint differs.
     */
    fun getMarAsCancel(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["remarks"] = remarks
            mMap["reason"] = reason
            // Prefences.getDefaultTimeZone(context)!! throws NullPointerException when no value
            // comes back. This happens while the map is being built, before the dialog is shown or
            // the request is made. defaultTimeZoneName is always sent as an empty string, whatever
            // time zone is stored.
            mMap["defaultTimeZone"] = Prefences.getDefaultTimeZone(context)!!
            mMap["defaultTimeZoneName"] = ""

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getMarAsCancel(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Same body as getMarAsCancel plus scheduleFromDate, which is passed through exactly as the
     * caller formatted it. The same null rule for the stored time zone applies.
     */
    fun getMarAsReshedule(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, reason: String,scheduleFromDate: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["remarks"] = remarks
            mMap["reason"] = reason
            mMap["defaultTimeZone"] = Prefences.getDefaultTimeZone(context)!!
            mMap["scheduleFromDate"] = scheduleFromDate
            mMap["defaultTimeZoneName"] = ""


            if (showDialog)
                (context as BaseActivity).showDialog()

            // The chain here is indented differently from the other methods, but the operators and
            // their order are the same.
            apiInterface!!.getMarAsReshedule(authToken, ApiUrls.getJSONRequestBody(mMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, throwable)
                }
                .subscribe ({
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        data.value = it
                    }catch (e: Exception){
                        println(e.printStackTrace())
                    }
                }, {
                    throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Same four-key request as the other reason lists, sent to ApiInterface.getCompleteReasonLst,
     * with a WorkflowDoneReasonResponse result.
     */
    fun getCompleteReasonLst(context: Context, authToken: String,toEmailID: String, parentID: String, UserId: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkflowDoneReasonResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkflowDoneReasonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getCompleteReasonLst(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * The body matches getMarAsCancel key for key: taskID, remarks, reason, the stored default
     * time zone and an empty defaultTimeZoneName. Only the endpoint differs.
     */
    fun getMarAsComplete(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["remarks"] = remarks
            mMap["reason"] = reason
            mMap["defaultTimeZone"] = Prefences.getDefaultTimeZone(context)!!
            mMap["defaultTimeZoneName"] = ""

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getMarAsComplete(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Reopens taskID with the same body layout as getMarAsCancel and getMarAsComplete, sent to
     * ApiInterface.getTaskReOpen.
     */
    fun getTaskReOpen(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["remarks"] = remarks
            mMap["reason"] = reason
            mMap["defaultTimeZone"] = Prefences.getDefaultTimeZone(context)!!
            mMap["defaultTimeZoneName"] = ""

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getTaskReOpen(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Moves taskID to stageID with stageRemarks. Unlike the cancel, complete and reopen calls, it
     * sends no time-zone keys, so it does not read Prefences.
     */
    fun getChageStage(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, stageRemarks: String, stageID: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["stageRemarks"] = stageRemarks
            mMap["stageID"] = stageID

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getChageStage(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * The smallest action body: the four identity keys plus taskID.
     */
    fun getMarkAsAccept(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getMarkAsAccept(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Builds the same map as getTransferSingleTask plus two extra keys, reason and type. It has a
     * different chain: no doOnError, no response logging and no try block.
     */
    fun getMarkDoneOtherUser(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, assignToSr: String, reason: String, type: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){
            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["doerRemarks"] = remarks
            mMap["assignToSr"] = assignToSr
            mMap["reason"] = reason
            mMap["type"] = type
            if (showDialog)
                (context as BaseActivity).showDialog()
            // Calls the transfer endpoint, ApiInterface.getTransferSingleTask, so the response
            // arrives as a WorkFLowTranferResponse and is converted below.
            apiInterface!!.getTransferSingleTask(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe ({
                        (context as BaseActivity).dismissDialog()
                        // The WorkFLowTranferResponse is reduced to a CommonResponse built from
                        // errors, response.msg and hasErrors, so observers get the same type as
                        // the other action methods. There is no try block here. Anything this
                        // lambda throws, including a ClassCastException from the cast above it, is
                        // passed by RxJava 2 to the error consumer below.
                        data.value = ApiResponseModels.CommonResponse(it.errors, it.response.msg, it.hasErrors)
                    }, {
                        // With no doOnError in this chain, the error consumer itself logs, closes
                        // the dialog and calls showNetworkError. Failed requests and exceptions
                        // from the success lambda above both end up here.
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Reassigns taskID to assignToSr. The caller's remarks go out under the key "doerRemarks", and
     * the response is stored unchanged as a WorkFLowTranferResponse.
     */
    fun getTransferSingleTask(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, remarks: String, assignToSr: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowTranferResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowTranferResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["doerRemarks"] = remarks
            mMap["assignToSr"] = assignToSr

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getTransferSingleTask(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Fetches the timeline for taskID using the four identity keys plus taskID. The result is a
     * WorkFLowTimelineResponse.
     */
    fun getTimeline(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.WorkFLowTimelineResponse>{
        val data: MutableLiveData<ApiResponseModels.WorkFLowTimelineResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getTimeline(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Adds a text comment. description and logType are sent along with the identity keys and
     * taskID.
     */
    fun getAddComment(context: Context, authToken: String, toEmailID: String, parentID: String, UserId: String, taskID: String, description: String, logType: String, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            val mMap = HashMap<String,String>()
            mMap["toEmailID"] = toEmailID
            mMap["parentID"] = parentID
            mMap["userID"] = UserId
            mMap["isApp"] = "1"
            mMap["taskID"] = taskID
            mMap["description"] = description
            mMap["logType"] = logType
            // pgSize is always "5000" and cannot be set by the caller.
            mMap["pgSize"] = "5000"

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getAddWorkFLowComment(authToken, ApiUrls.getJSONRequestBody(mMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Comments with attachments go through this method. The caller builds an
     * AddWorkFlowComentWithAttechment, which is sent as-is, so no identity keys or isApp flag are
     * added here.
     */
    fun getAddAttenchentTimeline(context: Context, authToken: String, req: AddWorkFlowComentWithAttechment, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getAddAttenchentTimeline(authToken,req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

    /**
     * Sends an AddDetailImgRequest as-is and returns a CommonResponse. Apart from the request type
     * and the ApiInterface method, it behaves like getAddAttenchentTimeline.
     */
    fun getAddDetailImg(context: Context, authToken: String,req: AddDetailImgRequest, showDialog: Boolean):MutableLiveData<ApiResponseModels.CommonResponse>{
        val data: MutableLiveData<ApiResponseModels.CommonResponse> = MutableLiveData()
        if(NetworkHandling.isConnected(context)){

            if (showDialog)
                (context as BaseActivity).showDialog()
            apiInterface!!.getAddDetailImg(authToken,req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        throwable -> AppLog.printLog("ResponseError",throwable.message.toString())
                        (context as BaseActivity).dismissDialog()
                        NetworkHandling.showNetworkError(context, throwable)
                    }
                    .subscribe ({
                        try {
                            (context as BaseActivity).dismissDialog()
                            AppLog.printLog("ResponseApi", Gson().toJson(it))
                            data.value = it
                        }catch (e: Exception){
                            println(e.printStackTrace())
                        }
                    }, {
                        throwable -> AppLog.printLog("ThrowableError",throwable.toString())
                    })
        }else{
            NetworkHandling.getRetryDialog(context,1)
        }
        return data
    }

}
