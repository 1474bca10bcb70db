/*
 * Sends deal and lead actions to the server through the Retrofit-built ApiInterface and hands each
 * result back as a MutableLiveData that is filled in later. Most methods pack their string
 * arguments into a map for ApiUrls.getJSONRequestBody, while the add call builds its body with
 * ApiUrls.getRequestBodyAddLead. Each method shows the host activity's progress dialog (all but
 * addRemarksInDeal), runs the call on the IO scheduler and delivers results on the main thread. On
 * success the dialog is dismissed and the LiveData value is set. On failure doOnError dismisses
 * the dialog and picks a toast or a RetryDialog by exception type, then the subscribe error lambda
 * only logs, so the LiveData stays empty.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.AddDealResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Holds no per-request state: every method builds a fresh LiveData and request body, so calls are
 * independent of each other apart from the shared apiInterface.
 */
class AddDealRepository {

    /**
     * Built once per repository object by ApiClient.createService; it is declared nullable, so
     * every call site dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Cached instance used by getInstance; it is an instance field, not a companion field, so the
     * cache belongs to whichever AddDealRepository getInstance is called on.
     */
    private var mRepository: AddDealRepository? = null

    /**
     * Lazily creates the cached repository. Repeated calls on the same object return the same
     * instance, while calling it on a different AddDealRepository object creates another instance.
     */
    fun getInstance(): AddDealRepository {
        if (mRepository == null) {
            mRepository = AddDealRepository()
        }

        // The cast only turns the nullable field into a non-null return type; the null check above
        // guarantees it is set.
        return mRepository as AddDealRepository
    }

    /**
     * Creates a deal. Every argument except context and authToken is forwarded positionally to
     * ApiUrls.getRequestBodyAddLead, so adding, removing or reordering a parameter here must match
     * that method's parameter order. context must be a BaseActivity or the cast below throws
     * before any request is sent.
     */
    fun getAddDeal(
        context: Context, //0
        authToken: String, //1
        userId: Int, //2
        pipeLineID: Int, //3
        stageID: Int,  //4
        leadSourceID: Int, //5
        personName: String, //6
        companyName: String, //7
        mobileCountry: String, //8
        mobile: String, //9
        emailID: String, //10
        dealValue: String, //11
        expectedClosure: String, //12
        remarks: String,  //13
        dealProbability: Int,  //14
        assignTo: Int,  //15
        followUpDt: String,  //16
        followupID: Int,  //17
        defaultTimeZone: String,  //18
        PartyName: String,  //19
        pipelineName: String,  //20
        leadSource: String,  //21
        followupReason: String,  //22
        assignAgentName: String,  //23
        assignAgentMobile: String,  //24
        assignAgentEmail: String,  //25
        assignAgentAliasID: String,  //26
        assignAgentGroup: String,  //27
        priorityID: String,  //28
        f1: String,  //29
        f2: String,  //30
        f3: String,  //31
        f4: String,  //32
        f5: String,  //33
        projectNameID: String, //34
        projectName: String //35
    ): MutableLiveData<AddDealResponseModel> {
        // Returned empty at once; its value is only set from the success callback after the
        // network call finishes, so callers need to observe it rather than read .value right away.
        val addDealLiveData = MutableLiveData<AddDealResponseModel>() //step3
        (context as BaseActivity).showDialog()
        // Because of the cast on the previous line, context is smart-cast to BaseActivity inside
        // the lambdas below, which is what lets them call dismissDialog and showToast directly.
        apiInterface!!.getAddDeal(
            authToken, ApiUrls.getRequestBodyAddLead(
                userId,
                pipeLineID,
                stageID,
                leadSourceID,
                personName,
                companyName,
                mobileCountry,
                mobile,
                emailID,
                dealValue,
                expectedClosure,
                remarks,
                dealProbability,
                assignTo,
                followUpDt,
                followupID,
                defaultTimeZone,
                PartyName,
                pipelineName,
                leadSource,
                followupReason,
                assignAgentName,
                assignAgentMobile,
                assignAgentEmail,
                assignAgentAliasID,
                assignAgentGroup,
                priorityID,
                f1,
                f2,
                f3,
                f4,
                f5,
                projectNameID,
                projectName
            )
        )
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                // doOnError runs before the error reaches the subscribe error lambda, and because
                // observeOn sits upstream of it, this runs on the main thread, where dialogs and
                // toasts can be shown.
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                // Dismissed first so the progress dialog never stays up behind the toast or the
                // retry dialog chosen below.
                context.dismissDialog()
                // SocketTimeoutException is itself an IOException, so any I/O failure, including a
                // timeout, takes this branch and shows the slow-internet message.
                if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                } else if ((it as HttpException).code() >= 500 && it.code() <= 599) {
                    // Any 5xx code gets this dialog, for example 500, 503 or 599; a 404 or 401
                    // falls through to the generic toast instead.
                    val dialog = RetryDialog(context, 2)
                    // The retry button only dismisses the dialog; nothing here resubmits the
                    // request, so the LiveData stays empty.
                    dialog.setOnRetryButtonClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()
                } else {
                    context.showToast(context.getString(R.string.something_went_wrong))
                }
            }
            .subscribe(
                { res ->
                    try {
                        // Runs on the main thread because of observeOn, which setting
                        // LiveData.value requires; the dialog is dismissed before observers are
                        // notified.
                        context.dismissDialog()
                        addDealLiveData.value = res //step3
                    } catch (ex: Exception) {
                        // Any exception from dismissing the dialog or notifying observers is
                        // caught here, so it does not reach the stream's error path.
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })
        // Returned before the request completes; with no further emissions after an error,
        // observers receive nothing on failure.
        return addDealLiveData
    }

    /**
     * Deletes a deal identified by sr. Unlike getAddDeal, only an HTTP 503 shows the retry dialog
     * here, and a failure that is neither HTTP nor I/O produces no message to the user, only log
     * lines.
     */
    fun getDeleteDeal(
        context: Context,//0
        userId: String,//1
        authToken: String,//2
        sr: String //3
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // userID and sr are sent as strings under these exact keys; the server-side names are
        // fixed by these literals, not by the Kotlin parameter names.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["sr"] = sr

        //Show Progress
        (context as BaseActivity).showDialog()

        // observeOn moves everything downstream onto the main thread, and subscribeOn applies to
        // the upstream subscription wherever it appears, so the HTTP call itself runs on the IO
        // scheduler.
        apiInterface!!.getDeleteDeal(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                // Only HttpException carries a status code, so it is tested before the I/O branch
                // and its code is logged.
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    // Exactly 503 gets the retry dialog; other codes, such as 500 or 404, get the
                    // generic something-went-wrong toast.
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    // Reached only for non-HTTP failures; anything that is neither HttpException
                    // nor IOException shows nothing here.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        // Observers are notified only on success; the error path leaves this
                        // LiveData without a value.
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        // The subscribe error lambda only logs, but having it means errors are consumed here and
        // are not sent to RxJava's global error handler.
        return response
    }

    /**
     * Drops a deal. It sends the same seven keys as getAtivateDeal, and only the ApiInterface
     * endpoint differs, so the server distinguishes the two calls by endpoint and by the status
     * value passed in.
     */
    fun getDropDeal(
        context: Context,//0
        userId: String,//1
        authToken: String,//2
        leadID: String,//3
        remarks: String,//4
        status: String,//5
        reason: String,//6
        reasonSr: String,//7
        defaultTimeZone: String //8
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // All seven values are passed through as given; an empty string is sent as an empty value,
        // not left out.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["remarks"] = remarks
        params["status"] = status
        params["reason"] = reason
        params["reasonSr"] = reasonSr
        params["defaultTimeZone"] = defaultTimeZone

        //Show Progress
        (context as BaseActivity).showDialog()

        // The error handling that follows matches getDeleteDeal: 503 shows a retry dialog, other
        // HTTP codes the generic toast, I/O failures the slow-internet toast.
        apiInterface!!.getDropDeal(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return response
    }

    /**
     * Activates a deal using the same key set and error handling as getDropDeal; the caller's
     * status and reason values select what the server records.
     */
    fun getAtivateDeal(
        context: Context,//0
        userId: String,//1
        authToken: String,//2
        leadID: String,//3
        remarks: String,//4
        status: String,//5
        reason: String,//6
        reasonSr: String,//7
        defaultTimeZone: String //8
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // The key names are identical to getDropDeal's, so a change to this payload usually needs
        // the same change there.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["remarks"] = remarks
        params["status"] = status
        params["reason"] = reason
        params["reasonSr"] = reasonSr
        params["defaultTimeZone"] = defaultTimeZone

        //Show Progress
        (context as BaseActivity).showDialog()

        // Calls the getAtivateDeal endpoint on ApiInterface; the spelling must match that
        // interface method's name.
        apiInterface!!.getAtivateDeal(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return response
    }

    /**
     * Reschedules a lead to scheduleFromDate. Unlike the drop and activate calls it sends no
     * status key, and the date string is forwarded unchanged together with defaultTimeZone.
     */
    fun getReschduleLead(
        context: Context,
        userId: String,
        authToken: String,
        leadID: String,//3
        scheduleFromDate: String,//4
        remarks: String,//5
        reason: String,//6
        reasonSr: String,//7
        defaultTimeZone: String //8
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // Seven keys go into the map; scheduleFromDate is passed as the caller formatted it.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["scheduleFromDate"] = scheduleFromDate
        params["remarks"] = remarks
        params["reason"] = reason
        params["reasonSr"] = reasonSr
        params["defaultTimeZone"] = defaultTimeZone

        //Show Progress
        (context as BaseActivity).showDialog()

        // The Kotlin method name and the ApiInterface method name differ in capitalisation
        // (getReschduleLead versus getReSchduleLead), so a search for one will not find the other.
        apiInterface!!.getReSchduleLead(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return response
    }

    /**
     * Marks a lead's reminder as done; type is forwarded as given, and the same progress dialog
     * and error handling as the other calls apply.
     */
    fun getReminderMarkAsDone(
        context: Context,
        userId: String,
        authToken: String,
        leadID: String,//3
        remarks: String,//4
        type: String//5
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // Only four keys are sent: userID, leadID, remarks and type.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["remarks"] = remarks
        params["type"] = type

        //Show Progress
        (context as BaseActivity).showDialog()

        // Callers can tell success from failure only by whether the returned LiveData ever
        // receives a value.
        apiInterface!!.getReminderMarkAsDone(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return response
    }

    /**
     * Reopens a deal and can set a new stage, follow-up reason, assignee and follow-up date in the
     * same request. All twelve values are strings, including stageID and assignTo, which
     * getAddDeal takes as Int.
     */
    fun getReOpenDeal(
        context: Context,
        userId: String,
        authToken: String,
        leadID: String,//3
        remarks: String,//4
        status: String,//5
        reason: String,//6
        reasonSr: String,//7
        stageID: String,
        followupReason: String,
        followupReasonSr: String,
        assignTo: String,
        followupDT: String,
        defaultTimeZone: String
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // Twelve keys are sent; followupDT and defaultTimeZone are forwarded as given, with no
        // date parsing here.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["remarks"] = remarks
        params["status"] = status
        params["reason"] = reason
        params["reasonSr"] = reasonSr
        params["stageID"] = stageID
        params["followupReason"] = followupReason
        params["followupReasonSr"] = followupReasonSr
        params["assignTo"] = assignTo
        params["followupDT"] = followupDT
        params["defaultTimeZone"] = defaultTimeZone

        //Show Progress
        (context as BaseActivity).showDialog()

        // The error handling that follows matches the other map-based calls, with only 503 showing
        // the retry dialog.
        apiInterface!!.getReOpenDeal(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        return response
    }

    /**
     * Adds a remark, with fileUrl and type, to a deal. Unlike the other methods it shows no
     * progress dialog and never dismisses one, and context is not cast up front, so the success
     * path works even when context is not a BaseActivity.
     */
    fun addRemarksInDeal(
        context: Context,
        userId: String,
        authToken: String,
        leadID: String,//3
        remarks: String,//4
        fileUrl: String,
        type: String
    ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        // fileUrl is sent as a plain string value; no file is uploaded by this call.
        val params = HashMap<String, String>()
        params["userID"] = userId
        params["leadID"] = leadID
        params["remarks"] = remarks
        params["fileUrl"] = fileUrl
        params["type"] = type

        // With no earlier cast, context is not smart-cast inside the lambdas, which is why the
        // toast calls below cast it to BaseActivity themselves.
        apiInterface!!.addRemarksInDeal(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                // There is no dismissDialog before this branch, because this method never showed a
                // progress dialog.
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        // RetryDialog takes the plain Context here, so this branch needs no
                        // BaseActivity cast.
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        (context as BaseActivity).showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    (context as BaseActivity).showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        // Only the LiveData is updated on success; there is no dialog to close.
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        // Empty until the server answers successfully, and left empty on any error.
        return response
    }

    /**
     * Deletes timeline entries; the caller's sr value is sent under the key srs, not sr as in
     * getDeleteDeal.
     */
    fun getDeleteTimeline(
        context: Context, userId: String, authToken: String,//2
        sr: String ): MutableLiveData<CommonResponseModel> {
        //step3 Call that return type is used for Response
        val response = MutableLiveData<CommonResponseModel>()
        val params = HashMap<String, String>()
        params["userID"] = userId
        // The key is srs even though the parameter is named sr; keep this literal in sync with
        // what the server expects.
        params["srs"] = sr

        //Show Progress
        (context as BaseActivity).showDialog()

        // The progress dialog shown above is dismissed both in doOnError and in the success
        // callback, so it closes on every terminal outcome the stream reports.
        apiInterface!!.getDeleteTimeline(authToken, ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread()) //step1
            .subscribeOn(Schedulers.io())  //step2
            .doOnError {
                AppLog.printLog(
                    "ResponseError",
                    it.message.toString()
                )
                context.dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog(
                        "ResponseOfError",
                        it.code()
                    )
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe(
                { res ->
                    try {
                        context.dismissDialog()
                        response.value = res //step3
                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                    }
                },
                { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                })

        // The returned LiveData is created per call; each deletion gets its own holder to observe.
        return response
    }

}
