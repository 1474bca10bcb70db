/*
 * Wraps the leave, comp-off, balance, ledger, policy and timeline calls of ApiInterface so an
 * Activity can start them and observe each result as LiveData. Every method follows one path: it
 * may show the BaseActivity loader, then builds a request. The request is either a String map
 * turned into a body by ApiUrls.getJSONRequestBody, or a typed request object passed through
 * unchanged. The method then subscribes on the io scheduler and handles the outcome on the main
 * thread. A success dismisses the loader and sets a MutableLiveData that was handed back before
 * the network call finished. A failure dismisses the loader, logs, may show a retry dialog or
 * toast, and leaves that LiveData without a value. The only shared state is the ApiInterface
 * service created per LeaveRepository and the cached child instance behind getInstance.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.belrara.plus.ApiClient.Request.LeaveTeamListRequest
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.ApiClient.Request.CompOffsEditRequest
import com.weldetor.ApiClient.Request.CompOffsStatsRequest
import com.weldetor.ApiClient.Request.LeavePolicyRequest
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Holds no per-request state: every method creates its own MutableLiveData, so two calls of the
 * same method return independent LiveData objects, and an observer sees only the response of the
 * call whose LiveData it holds.
 */
class LeaveRepository {

    /**
     * Cache used by getInstance. It is an instance property, not a companion one, so the cache
     * belongs to whichever LeaveRepository object getInstance is called on; a new
     * LeaveRepository() starts with null here and builds its own child on its first getInstance
     * call.
     */
    private var mRepository: LeaveRepository? = null

    /**
     * One ApiInterface service per LeaveRepository, built when the object is constructed. Every
     * method dereferences it with !!, so if createService ever returned null each call would throw
     * NullPointerException at that point. When showLoader is true, the loader has already been
     * shown by then.
     */
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates the child instance on the first call and returns that same object on later calls
     * made on this LeaveRepository.
     */
    fun getInstance() : LeaveRepository {

        if (mRepository == null) {
            mRepository = LeaveRepository()
        }
        // The !! cannot fail here, because the branch above has just assigned the property when it
        // was null.
        return mRepository!!
    }

    /**
     * Fetches the leave types for a user and attendance group. The returned LiveData is empty when
     * this method returns and receives the LeaveTypesListReponse later on the main thread, so
     * callers must observe it rather than read its value right away. context must be a
     * BaseActivity even when showLoader is false, because both the error path and the success path
     * cast it in order to dismiss the loader.
     */
    fun getLeaveTypes(context: Context, authToken: String, userID:String, partyAcTBSr:String, searchTxt:String, underAttandanceGroupID:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveTypesListReponse> {

        val mResult = MutableLiveData<ApiResponseModels.LeaveTypesListReponse>()

        // Shown before the request is built and sent; the matching dismissDialog runs in doOnError
        // or in the success consumer, whichever fires.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // Keys go unchanged to ApiUrls.getJSONRequestBody, so their exact spelling, such as
        // underAttandanceGroupID, is what that helper receives; renaming a key changes the request
        // rather than just local code.
        val mRequest = HashMap<String, String>()
        mRequest["userID"] = userID
        mRequest["partyAcTBSr"] = partyAcTBSr
        mRequest["searchTxt"] = searchTxt
        mRequest["underAttandanceGroupID"] = underAttandanceGroupID

        // subscribeOn moves the subscription, and with it the network call, onto the io scheduler
        // wherever it sits in the chain. observeOn makes everything after it run on the main
        // thread: doOnError and both subscribe consumers. That matters for mResult.value, because
        // LiveData.setValue throws when called off the main thread, and for the dialogs and
        // toasts.
        apiInterface!!.getLeaveTypes(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // it.message can be null; calling toString() on it then logs the text null instead
                // of failing.
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                // The loader is dismissed for every error before this check, but the user-facing
                // messages below appear only when the caller asked for a loader. A background call
                // with showLoader false therefore fails with nothing but the log. After the cast
                // on the line above, context is smart-cast to BaseActivity for the rest of this
                // lambda.
                if (showLoader) {

                    // Inside this branch it is smart-cast to HttpException, so code() reads the
                    // HTTP status of the failed response.
                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        // Only status 503 gets the retry dialog; any other HTTP status, for
                        // example 401 or 500, falls through to the generic something_went_wrong
                        // toast.
                        if (mHttpException.code() == 503) {
                            // The retry button's listener only dismisses the dialog and does not
                            // resubscribe. A retry therefore means the screen calls this method
                            // again, which creates a fresh LiveData that must be observed anew.
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                // Dismissing the loader and publishing the value share one try. A failure here,
                // such as the cast failing for a context that is not a BaseActivity, is caught and
                // printed instead of reaching RxJava's error path, and in that case mResult
                // receives no value.
                try{

                    (context as BaseActivity).dismissDialog()
                // Publishes the response to observers. This assignment uses setValue, which is why
                // the chain observes on the main thread.
                mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                // Runs after doOnError has already handled the user messages, so it only logs.
                // Supplying this consumer keeps RxJava 2 from treating the error as undeliverable
                // and passing it to RxJavaPlugins.onError, which by default crashes the app. If
                // doOnError itself throws, for example when the cast of context fails, RxJava
                // delivers both errors here together as a CompositeException.
                AppLog.printLog("ThrowableError",it.toString())

            })

        // Returned before the request completes. The LiveData stays empty on any failure, so
        // errors never reach observers through it. The Disposable from subscribe is not kept, so
        // the call runs to completion on its own.
        return mResult
    }


    /**
     * Submits a leave application built from eight string fields. Values such as days and fromDt
     * go out exactly as the caller formatted them, because this method parses and validates
     * nothing. The loader, threading and error handling match getLeaveTypes, and the result is an
     * ApplyLeave model.
     */
    fun getApplyLeaves(context: Context, authToken: String, erpID:String, empErpID:String, leaveErpID:String, days:String, fromDt:String, remarks:String, leaveName:String, leaveType:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.ApplyLeave> {

        val mResult = MutableLiveData<ApiResponseModels.ApplyLeave>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["erpID"] = erpID
        mRequest["empErpID"] = empErpID
        mRequest["leaveErpID"] = leaveErpID
        mRequest["days"] = days
        mRequest["fromDt"] = fromDt
        mRequest["remarks"] = remarks
        mRequest["leaveName"] = leaveName
        mRequest["leaveType"] = leaveType

        apiInterface!!.getApplyLeaves(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                // As in getLeaveTypes, the messages shown to the user depend on showLoader. A
                // submit made with showLoader false shows no toast on failure, and the caller's
                // only sign of failure is that the LiveData never fills.
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                // Publishes whatever ApplyLeave model the server returned, without inspecting it.
                // Whether the application was accepted has to be read from that model by the
                // observer.
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    /**
     * Lists the team's leave applications from a typed LeaveTeamListRequest instead of a map. The
     * object goes straight to ApiInterface.getTeamLeaves, so turning it into a request body is
     * left to how that interface and its client are set up, not to ApiUrls.getJSONRequestBody. It
     * returns LeaveListResponse, the same model type that getMyLeaves returns.
     */
    fun getTeamLeaves(
        context: Context,
        authToken: String,
        mRequest: LeaveTeamListRequest,
        showLoader: Boolean
    )
            : MutableLiveData<ApiResponseModels.LeaveListResponse> {

        val mResult = MutableLiveData<ApiResponseModels.LeaveListResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // Serializes the request with a new Gson instance only for logging; the request object
        // itself is passed on unchanged.
        AppLog.printLog("RequestMap",Gson().toJson(mRequest))

        apiInterface!!.getTeamLeaves(authToken,mRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                // Logs the full response as JSON before publishing it. Because this sits inside
                // the try, an exception from Gson here would skip the mResult assignment below.
                AppLog.printLog("ResponseApi",Gson().toJson(it))
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }

    /**
     * Posts a chat entry on a leave application. The parameter names differ from the keys sent:
     * erpID goes out as ApplicationID, imgUrl as AttachmentUrl and msg as UserRemarks.
     */
    fun getAddComment(context: Context, authToken: String, erpID:String, imgUrl:String, msg:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["ApplicationID"] = erpID
        mRequest["AttachmentUrl"] = imgUrl
        mRequest["UserRemarks"] = msg
        // LogType is always the literal Chat, so callers cannot choose another log type through
        // this method.
        mRequest["LogType"] = "Chat"


        apiInterface!!.getAddComment(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    // imgUrl is sent only as a string; this method uploads no file itself.
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    /**
     * Pages through the user's own leaves. Paging values are forwarded as strings without checks,
     * so whether index starts at 0 or 1, and how many rows pgSize allows, are decided by the
     * server, not here.
     */
    fun getMyLeaves(context: Context, authToken: String, index:String, pgSize:String, fromDt:String, status:String, toDt:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveListResponse> {

        val mResult = MutableLiveData<ApiResponseModels.LeaveListResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        mRequest["fromDt"] = fromDt
        mRequest["status"] = status
        mRequest["toDt"] = toDt

        apiInterface!!.getMyLeaves(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    // Each page arrives as its own LeaveListResponse on a new LiveData, so
                    // combining pages is the observer's job.
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }

    /**
     * Adds or deducts paid leave for an employee on a date. Unlike the methods above, the map is
     * built before the loader is shown. Its doOnError also has no showLoader check, so the retry
     * dialog or the toasts appear even for calls made with showLoader false.
     */
    fun addDeductPaidLeave(context: Context, authToken: String,
                           userID:String,
                           ErpID:String,
                           attandanceGroupID:String,
                           attandanceGroupName:String,
                           partyAcTBSr:String,
                           erpName:String,
                           leaveCount:String,
                           leaveDate:String,
                           showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val mRequest = HashMap<String, String>()
        mRequest["userID"] = userID
        mRequest["ErpID"] = ErpID
        mRequest["attandanceGroupID"] = attandanceGroupID
        mRequest["attandanceGroupName"] = attandanceGroupName
        mRequest["partyAcTBSr"] = partyAcTBSr
        mRequest["erpName"] = erpName
        // leaveCount is forwarded as the caller's string without parsing, so only the server
        // catches a malformed number.
        mRequest["leaveCount"] = leaveCount
        mRequest["leaveDate"] = leaveDate


        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.addDeductPaidLeave(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()


                    // This chain runs for every error regardless of showLoader. The closing brace
                    // after the IOException branch ends the else-if itself, not an enclosing
                    // showLoader block.
                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))

                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }

    //-------------------------------------Team CompOff---------------------------------------------------------

    fun getUpdateTeamBulkCompOffs(context: Context, authToken: String,
                                  userID:String,
                                 status:String,
                                 srs:String,
                                 remarks:String,

                                 showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // Applies one status and one remark to several team comp-off records in a single call. srs
        // is one string, so the caller must pack the record identifiers into it in the form the
        // server reads. As in addDeductPaidLeave, error messages here are shown regardless of
        // showLoader.
        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val mRequest = HashMap<String, String>()
        mRequest["userID"] = userID
        mRequest["status"] = status
        mRequest["srs"] = srs
        mRequest["remarks"] = remarks



        // The loader is shown after the map is built. The order has no effect on the request,
        // because nothing before the call reads the loader.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getUpdateTeamBulkCompOffs(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()


                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))

                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    // A success only dismisses the loader and publishes the model; refreshing the
                    // team list afterwards is left to whoever observes the result.
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }



    /**
     * Bulk status update for team leave applications. It follows getUpdateTeamBulkCompOffs but
     * calls a separate endpoint. The body carries three keys: status, srs and remarks. As in the
     * comp-off version, its error handling ignores showLoader.
     */
    fun getUpdateTeamBulkLeave(context: Context, authToken: String,
                                  userID:String,
                                  status:String,
                                  srs:String,
                                  remarks:String,

                                  showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        val mRequest = HashMap<String, String>()
        mRequest["status"] = status
        mRequest["srs"] = srs
        mRequest["remarks"] = remarks



        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getUpdateTeamBulkLeave(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()


                if (it is HttpException) {
                    val mHttpException = it
                    AppLog.printLog("ResponseOfError",mHttpException.code())
                    if (mHttpException.code() == 503) {
                        val mRetryDialog = RetryDialog(context,2)
                        mRetryDialog.setOnRetryButtonClickListener {
                            mRetryDialog.dismiss()
                        }
                        mRetryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))

                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    //----------------------LeaveTimelinelogID------------------------------------------------------------

    fun getLeaveTimelinelogID(context: Context, authToken: String, _id:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveTimelineLogIDResponse> {

        // Fetches one timeline log entry by identifier. Here the identifier is passed directly to
        // ApiInterface.getLeaveTimelinelogID rather than in a JSON body, so how it reaches the
        // server is set by that interface.
        val mResult = MutableLiveData<ApiResponseModels.LeaveTimelineLogIDResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["id"] = _id


        // The argument order here is the identifier first and authToken second, the reverse of
        // every other call in this class. Swapping them would send the token in the identifier's
        // place.
        apiInterface!!.getLeaveTimelinelogID(_id, authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                // Error messages are gated by showLoader again here, unlike the three write calls
                // before this method.
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }



    //---------------LeaveTimelineLogs--------------------------------------------------------------------

    fun getLeaveTimeline(context: Context, authToken: String, _id:String, index:String, pgSize:String, userID:String, ApplicationID:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveTimelineLogsResponse> {

        // Pages through the timeline logs of one leave application. Three fields are fixed: fromDt
        // and toDt are empty strings and isLogDate is "0", so a caller cannot set a date range
        // through this method. Only index, pgSize, userID and the application id vary between
        // calls.
        val mResult = MutableLiveData<ApiResponseModels.LeaveTimelineLogsResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        mRequest["fromDt"] =""
        mRequest["toDt"] = ""
        mRequest["isLogDate"] = "0"
        mRequest["userID"] = userID
        // The ApplicationID parameter is sent under the lower-case key applicationID, while
        // getAddComment uses ApplicationID for its own endpoint; keep each key as written.
        mRequest["applicationID"] = ApplicationID


        apiInterface!!.getLeaveTimeline(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }



    //-----------------------Leave Balance-------------------------------------------------------------

    fun getLeaveBalance(context: Context, authToken: String,pgSize:String, userID:String,
                        partyAcTBSr:String,
                        index:String,
                        fromDate:String,
                        toDate:String,
                        accessRight:String,
                        showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveBalanceResponse> {

        // Pages through leave balances. The partyAcTBSr argument is sent under empErpId, and
        // leaveBalanceID is always "0". The key empErpId is cased differently from empErpID in
        // getApplyLeaves, and each is passed as written to its own endpoint.
        val mResult = MutableLiveData<ApiResponseModels.LeaveBalanceResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["pgSize"] = pgSize
        mRequest["userID"] = userID
        mRequest["empErpId"] = partyAcTBSr
        mRequest["index"] = index
        mRequest["leaveBalanceID"] = "0"
        mRequest["accessRight"]=accessRight


        apiInterface!!.getLeaveBalance(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    //---------------------Leave Policy-------------------------------------------------------------

    fun getLeavePolicy(context: Context, authToken: String, mReq: LeavePolicyRequest, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeavePolicyResponse> {

        // Fetches the leave policy with a caller-built LeavePolicyRequest passed through
        // unchanged. Apart from the typed body, it follows the same loader, threading and error
        // path as the map-based calls.
        val mResult = MutableLiveData<ApiResponseModels.LeavePolicyResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }



        apiInterface!!.getLeavePolicy(authToken,mReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    //---------------------------Leave Ledger-------------------------------------------------------------


    fun getLeaveLedgerList(context: Context, authToken: String, attandanceGroupID:String,
                           userID:String,
                           partyAcTBSr:String,
                           fromDate:String,
                           toDate:String,
                           leaveId:String,
                           accessRight:String,
                           showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveBalanceLedgerResponse> {

        // Loads a leave ledger. Two argument-to-key mappings are easy to miss: attandanceGroupID
        // is sent as leaveLedgerID, and partyAcTBSr as empErpId.
        val mResult = MutableLiveData<ApiResponseModels.LeaveBalanceLedgerResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["leaveLedgerID"] = attandanceGroupID
        mRequest["userID"] = userID
        mRequest["empErpId"] = partyAcTBSr
        mRequest["leaveId"]=leaveId
        // index is always "1" and no page size is sent, so a caller cannot page through the ledger
        // with this method.
        mRequest["index"] = "1"
        mRequest["accessRight"]=accessRight

        apiInterface!!.getLeaveLedgerList(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    //---------------------getLeaveCount-------------------------------------------------------------------

    fun getLeaveCount(context: Context, authToken: String, fromDt:String, toDt:String, accessRight:String, isMyLeave:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.LeaveCountResponse> {

        // Fetches leave counts for a date range. isMyLeave and accessRight are forwarded as the
        // caller's strings, and this method gives them no meaning of its own.
        val mResult = MutableLiveData<ApiResponseModels.LeaveCountResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["fromDt"] = fromDt
        mRequest["toDt"] = toDt
        mRequest["accessRight"]=accessRight
        mRequest["isMyLeave"]=isMyLeave

        apiInterface!!.getLeaveCount(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }



    //---------------------Delete Leave-------------------------------------------------------------

    fun getRemoveLeave(context: Context, authToken: String, userID:String, srs:String, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // Deletes the leave records identified by srs for userID. The LiveData receives the
        // server's CommonResponseModel. A failed delete leaves it empty, so a screen that waits
        // for this value before refreshing its list will not refresh on failure.
        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()
        mRequest["userID"] = userID
        mRequest["srs"] = srs

        apiInterface!!.getRemoveLeave(authToken,ApiUrls.getJSONRequestBody(mRequest))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    //-------------------------CompOffs------------------------------------------------------------

        fun getCompOffsCount(context: Context, authToken: String, mReq: CompOffsStatsRequest, showLoader: Boolean)
        : MutableLiveData<ApiResponseModels.LeaveCountResponse> {

        // Counts comp-offs with a typed CompOffsStatsRequest. It reuses LeaveCountResponse, the
        // model getLeaveCount returns, so both kinds of count are delivered in the same type.
        val mResult = MutableLiveData<ApiResponseModels.LeaveCountResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()


        apiInterface!!.getCompOffsCount(authToken,mReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    /**
     * Lists the user's comp-offs. It takes the same CompOffsStatsRequest type as getCompOffsCount
     * and getTeamCompOffs, so one request type serves both the count call and the two list calls.
     */
    fun getMyCompOffs(context: Context, authToken: String, mReq: CompOffsStatsRequest, showLoader: Boolean)
            : MutableLiveData<ApiResponseModels.CompOffsListResponse> {

        val mResult = MutableLiveData<ApiResponseModels.CompOffsListResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, String>()


        apiInterface!!.getMyCompOffs(authToken,mReq)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


    /**
     * Same flow as getMyCompOffs against the team endpoint. As in getTeamLeaves, the request and
     * the response are both logged as JSON.
     */
    fun getTeamCompOffs(
        context: Context,
        authToken: String,
        mRequest: CompOffsStatsRequest,
        showLoader: Boolean
    )
            : MutableLiveData<ApiResponseModels.CompOffsListResponse> {

        val mResult = MutableLiveData<ApiResponseModels.CompOffsListResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        AppLog.printLog("RequestMap",Gson().toJson(mRequest))

        apiInterface!!.getTeamCompOffs(authToken,mRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi",Gson().toJson(it))
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                // This consumer never touches context, so unlike doOnError it cannot throw from a
                // failed cast.
                AppLog.printLog("ThrowableError",it.toString())
            })

        return mResult
    }



    /**
     * Saves edits to a comp-off from a CompOffsEditRequest and returns a CommonResponseModel. The
     * edit is confirmed to the caller only when the LiveData receives a value, because errors
     * never reach it.
     */
    fun getEditCompOffs(
        context: Context,
        authToken: String,
        req: CompOffsEditRequest,
        showLoader: Boolean
    )
            : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val mResult = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }


        apiInterface!!.getEditCompOffs(authToken,req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError",it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (showLoader) {

                    if (it is HttpException) {
                        val mHttpException = it
                        AppLog.printLog("ResponseOfError",mHttpException.code())
                        if (mHttpException.code() == 503) {
                            val mRetryDialog = RetryDialog(context,2)
                            mRetryDialog.setOnRetryButtonClickListener {
                                mRetryDialog.dismiss()
                            }
                            mRetryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (it is SocketTimeoutException || it is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }

            }.subscribe({
                try{

                    (context as BaseActivity).dismissDialog()
                    mResult.value = it

                }catch (e:Exception){
                    println(e.printStackTrace())
                }
            },{
                AppLog.printLog("ThrowableError",it.toString())

            })

        return mResult
    }


}
