/*
 * Sends reminder requests to the server (add or update, delete, mark done, and a paged list) and
 * hands each result back through LiveData. Each method copies its arguments into a string map,
 * turns it into a JSON body with ApiUrls.getJSONRequestBody, and calls the matching ApiInterface
 * method with the auth token. The request runs on the io scheduler and its result is delivered on
 * the main thread. On success the loading dialog is dismissed, the response is logged as JSON and
 * posted into a new MutableLiveData. On failure the dialog is dismissed and a retry dialog or a
 * toast is shown, depending on the error type.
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
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class ReminderRepository {

    /**
     * Built from ApiClient.createService when the object is created and never reassigned here,
     * which is why the calls below dereference it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * An instance field, not a companion one, so getInstance caches a second repository inside
     * whichever object it is called on.
     */
    private var mRepository: ReminderRepository? = null
    /**
     * The first call on an object creates and stores a new ReminderRepository. Later calls on that
     * same object return the stored one, while calls on a different object build a different one.
     */
    fun getInstance(): ReminderRepository {
        if (mRepository == null) {
            mRepository = ReminderRepository()
        }

        return mRepository as ReminderRepository
    }

    /**
     * Every value is sent as a string exactly as given, so an empty string reaches the server as
     * an empty field. The caller's searchTxt is sent under the key "remarks".
     */
    fun addUpdateReminder(
        context: Context,
        authToken: String,
        userId: String,
        dealID: String,
        employeeID: String,
        reminderType: String,
        reminderDate: String,
        reminderTime: String,
        searchTxt: String,
        dealTBType: String,
        partyACName: String,
        dealValue: String,
        leadSource: String,
        stageRating: String,
        dealProbability: String,
        mobile: String,
        mobileCountry: String,
        assignedToName: String,
        _id: String,
        address: String,
        stageName: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // This object is returned before the request finishes and gets a value only on success.
        // After an error it stays empty, so observers are never called.
        val mObservableMachine = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val paramObject = HashMap<String, String>()
        paramObject["userID"] = userId
        paramObject["dealID"] = dealID
        paramObject["employeeID"] = employeeID
        paramObject["reminderType"] = reminderType
        paramObject["reminderDate"] = reminderDate
        paramObject["reminderTime"] = reminderTime
        paramObject["remarks"] = searchTxt
        paramObject["dealTBType"] = dealTBType
        paramObject["partyACName"] = partyACName
        paramObject["dealValue"] = dealValue
        paramObject["leadSource"] = leadSource
        paramObject["stageRating"] = stageRating
        paramObject["dealProbability"] = dealProbability
        paramObject["mobile"] = mobile
        paramObject["mobileCountry"] = mobileCountry
        paramObject["assignedToName"] = assignedToName
        paramObject["_id"] = _id
        paramObject["address"] = address
        paramObject["stageName"] = stageName

        // showLoader controls only whether the dialog is shown. dismissDialog runs on both the
        // success and the error path either way, and both paths cast context to BaseActivity.
        if (showLoader)
            (context as BaseActivity).showDialog()

        // subscribeOn moves the network call to a background thread. Because doOnError and the
        // subscriber are placed after observeOn, they run on the main thread, which the dialogs,
        // the toasts and the LiveData value assignment need.
        val observable = apiInterface!!.addUpdateReminder(
            authToken,
            ApiUrls.getJSONRequestBody(paramObject)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { t ->
                run {
                    AppLog.printLog("ResponseError", t.message.toString())

                    (context as BaseActivity).dismissDialog()
                    // Example of the branches: a 503 shows RetryDialog, whose button only closes
                    // it and does not send the request again; a 500 shows the something_went_wrong
                    // toast. SocketTimeoutException is a subclass of IOException, so a timeout or
                    // any other IOException gets the slow-internet toast. Any other throwable is
                    // only logged and dismisses the dialog.
                    if (t is HttpException) {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

        // The second lambda is the error consumer, and it only logs. Passing it keeps RxJava from
        // routing the already-handled error to its global handler as an unhandled error.
        observable.subscribe({ machineType ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ApiResponse", Gson().toJson(machineType))
                // Assigning value directly is only permitted on the main thread, which observeOn
                // guarantees here.
                mObservableMachine.value = machineType
            } catch (e: Exception) {
                e.printStackTrace()
                println(Unit)
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", throwable.toString())
        })

        return mObservableMachine
    }

    /**
     * Sends the caller's srs under the key "srs" together with the user id. Loader handling, error
     * handling and LiveData delivery follow the same sequence as addUpdateReminder.
     */
    fun deleteReminder(
        context: Context,
        authToken: String,
        userId: String,
        srs: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // Stays empty if the delete fails, because only the success consumer sets it.
        val mObservableMachine = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val paramObject = HashMap<String, String>()
        paramObject["userID"] = userId
        paramObject["srs"] = srs

        if (showLoader)
            (context as BaseActivity).showDialog()

        val observable = apiInterface!!.deleteReminder(
            authToken,
            ApiUrls.getJSONRequestBody(paramObject)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { t ->
                run {
                    AppLog.printLog("ResponseError", t.message.toString())

                    (context as BaseActivity).dismissDialog()
                    if (t is HttpException) {
                        AppLog.printLog("ResponseOfError", t.code())
                        // A 503 on delete shows a retry dialog that just closes, so the reminder
                        // is not deleted until the caller issues the request again.
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

        observable.subscribe({ machineType ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ApiResponse", Gson().toJson(machineType))
                mObservableMachine.value = machineType
            } catch (e: Exception) {
                e.printStackTrace()
                println(Unit)
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", throwable.toString())
        })

        return mObservableMachine
    }

    /**
     * The caller's srs value is sent under the key "_id", unlike deleteReminder, which sends it
     * under "srs".
     */
    fun getMarkDoneReminder(
        context: Context,
        authToken: String,
        userId: String,
        srs: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val mObservableMachine = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val paramObject = HashMap<String, String>()
        paramObject["userID"] = userId
        paramObject["_id"] = srs

        if (showLoader)
            (context as BaseActivity).showDialog()

        // Uses the same thread setup as the calls above: network work on io, callbacks on the main
        // thread.
        val observable = apiInterface!!.getMarkDoneReminder(
            authToken,
            ApiUrls.getJSONRequestBody(paramObject)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { t ->
                run {
                    AppLog.printLog("ResponseError", t.message.toString())

                    (context as BaseActivity).dismissDialog()
                    if (t is HttpException) {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

        observable.subscribe({ machineType ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ApiResponse", Gson().toJson(machineType))
                mObservableMachine.value = machineType
            } catch (e: Exception) {
                e.printStackTrace()
                println(Unit)
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", throwable.toString())
        })

        return mObservableMachine
    }

    /**
     * Requests a page of reminders. index and pgSize are passed through as strings, with no
     * numeric checks here, and lastSyncDtTm is forwarded unchanged.
     */
    fun getReminder(
        context: Context,
        authToken: String,
        userId: String,
        accountID: String,
        employeeID: String,
        lastSyncDtTm: String,
        index: String,
        pgSize: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AllReminderResponse> {

        // Typed as AllReminderResponse rather than CommonResponseModel, so observers of this call
        // receive the list response model.
        val mObservableMachine = MutableLiveData<ApiResponseModels.AllReminderResponse>()
        val paramObject = HashMap<String, String>()
        paramObject["userID"] = userId
        paramObject["accountID"] = accountID
        paramObject["employeeID"] = employeeID
        paramObject["lastSyncDtTm"] = lastSyncDtTm
        paramObject["index"] = index
        paramObject["pgSize"] = pgSize
        // Always sent as "2", whatever the caller passes; no argument can change it.
        paramObject["status"] = "2"

        if (showLoader)
            (context as BaseActivity).showDialog()

        val observable = apiInterface!!.getReminder(
            authToken,
            ApiUrls.getJSONRequestBody(paramObject)
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { t ->
                run {
                    AppLog.printLog("ResponseError", t.message.toString())

                    (context as BaseActivity).dismissDialog()
                    if (t is HttpException) {
                        AppLog.printLog("ResponseOfError", t.code())
                        if (t.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (t is SocketTimeoutException || t is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }

        // On success the whole page response is serialized with Gson just for logging, then posted
        // to the LiveData on the main thread.
        observable.subscribe({ machineType ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ApiResponse", Gson().toJson(machineType))
                mObservableMachine.value = machineType
            } catch (e: Exception) {
                e.printStackTrace()
                println(Unit)
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", throwable.toString())
        })

        // Returned at once and filled in later, so a caller that reads value right away sees null
        // until the response arrives.
        return mObservableMachine
    }

}
