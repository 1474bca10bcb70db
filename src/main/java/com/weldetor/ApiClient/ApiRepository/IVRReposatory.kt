/*
 * Wraps several IVR and contact endpoints of ApiInterface so that each call becomes a LiveData an
 * activity can observe. Each public method builds a request, either as a string map that
 * ApiUrls.getJSONRequestBody turns into a JSON body or as a request object passed as is. It can
 * show the BaseActivity progress dialog, then subscribes an RxJava chain that runs the call on the
 * io scheduler and handles the outcome on the Android main thread. On success it dismisses the
 * dialog, logs the response as JSON and sets it into the returned MutableLiveData. On failure it
 * dismisses the dialog and tells the user by toast or by a RetryDialog, depending on the error
 * type.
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
import com.weldetor.ApiClient.Request.IVRAddContactRequest
import com.weldetor.ApiClient.Request.IVRAddLeadRequest
import com.weldetor.ApiClient.Request.IVRListRequest
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap

/**
 * Holds one ApiInterface created at construction and keeps no per-call state; each method call
 * creates its own MutableLiveData and Rx subscription, so results of separate calls never mix.
 */
class IVRReposatory {

    /**
     * Backing field for instance; it stays null until instance is first read on this object.
     */
    private var mRepository: IVRReposatory? = null
    /**
     * Built once per IVRReposatory by ApiClient.createService; it is declared nullable, so each
     * method dereferences it with !! and would throw NullPointerException if it were null.
     */
    private val apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)


    /**
     * Returns the IVRReposatory stored in this object's mRepository, creating it on the first read
     * and returning that same one on later reads of this object.
     */
    val instance: IVRReposatory get() {
        if (mRepository == null)
            mRepository = IVRReposatory()
        return mRepository!!
    }

    /**
     * Requests the auto-fill data for the given filters; every parameter is a String and is copied
     * into the body without any checking or conversion here.
     */
    fun getIVRNumber(
        context: Context,
        authToken: String,
        filterstartdate: String,
        filterenddate: String,
        pgsize: String,
        searchtxt: String,
        userid: String,
        toemailid: String,
        index: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.IVRAutoFillResponse> {
        // Returned at once with no value; it gets one only when the success callback runs, so
        // after any error its observers are never called.
        var responseLiveData = MutableLiveData<ApiResponseModels.IVRAutoFillResponse>()
        // Keys are sent exactly as spelled here; this method uses pgsize while getIVRSpilOver and
        // getContactGroup use pgSize, so keep each spelling as it is per endpoint.
        val map: HashMap<String, String> = HashMap()
        map["filterstartdate"] = filterstartdate
        map["filterenddate"] = filterenddate
        map["pgsize"] = pgsize
        map["searchtxt"] = searchtxt
        map["userid"] = userid
        map["toemailid"] = toemailid
        map["index"] = index

        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException here, before the request is made.
        if (showDialog)
            (context as BaseActivity).showDialog()
        val jsonBody = ApiUrls.getJSONRequestBody(map)
        // subscribeOn(io) puts the network call on a background thread wherever it sits in the
        // chain, while observeOn(mainThread) moves every later step, including doOnError and both
        // subscribe callbacks, onto the main thread; that is what lets dismissDialog, toasts and
        // LiveData.value run below.
        apiInterface!!.getIVRNumber(authToken, jsonBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                // doOnError runs before the subscribe error callback, so the user is told here and
                // the error is then only logged as ThrowableError; the dialog is dismissed even
                // when showDialog was false, and after the cast above Kotlin smart-casts context
                // to BaseActivity, which is why showToast can be called on it directly.
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    // Status 503 gets a RetryDialog; every other HTTP status, for example 404 or
                    // 500, falls through to the generic something_went_wrong toast.
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        // The retry button listener dismisses the dialog and does nothing else
                        // inside this method.
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    // SocketTimeoutException is itself an IOException, so any IOException, such as
                    // a dropped connection, gives the internet_is_slow toast; errors that are
                    // neither HTTP nor IO errors get no message, only the log line and the dialog
                    // dismissal.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                // Any exception thrown while dismissing, logging or setting the value is caught
                // and printed here, so it does not reach the Rx error path and the handling in
                // doOnError does not run for it.
                try {
                    (context as BaseActivity).dismissDialog()

                    // Gson serializes the whole response object to JSON text only for this log
                    // line.
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                // Receives the same error already handled in doOnError; without this callback
                // RxJava 2 would treat the error as unhandled and pass it to its global error
                // handler.
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Callers must observe this LiveData rather than read its value straight away, because the
        // request is still in flight when it is returned.
        return responseLiveData
    }


    /**
     * Same flow as getIVRNumber, but the IVRListRequest goes to ApiInterface directly instead of
     * through a map, so the body's shape comes from that class.
     */
    fun getIVRByResponse(
        context: Context,
        authToken: String,
        req: IVRListRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.IVRListByResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.IVRListByResponse>()
        val map: HashMap<String, String> = HashMap()

        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getIVRByResponse(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    // Setting value directly rather than with postValue works only because
                    // observeOn has put this callback on the main thread.
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return responseLiveData
    }


    /**
     * Builds a string-map JSON body like getIVRNumber does for the spill-over call, but index and
     * pgSize are not taken as parameters here.
     */
    fun getIVRSpilOver(
        context: Context,
        authToken: String,
        IVRNumber: String,
        rid: String,
        apiAccountName: String,
        userid: String,
        toemailid: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.IvrSpillOverResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.IvrSpillOverResponse>()
        val map: HashMap<String, String> = HashMap()

        map["IVRNumber"] = IVRNumber
        map["rid"] = rid
        map["apiAccountName"] = apiAccountName
        map["userid"] = userid
        map["toemailid"] = toemailid
        // Fixed to "1" and "100" on every call, so a caller cannot ask for another index or page
        // size through this method.
        map["index"] = "1"
        map["pgSize"] = "100"

        if (showDialog)
            (context as BaseActivity).showDialog()
        val jsonBody = ApiUrls.getJSONRequestBody(map)
        apiInterface!!.getIVRSpilOver(authToken, jsonBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return responseLiveData
    }

    /**
     * Sends guid, rid, uid, userid and toemailid as a JSON body and delivers the
     * IvrAudioPlayResponse with the same dialog, error and LiveData handling as the other methods.
     */
    fun getPlayAudio(
        context: Context,
        authToken: String,
        guid: String,
        rid: String,
        uid: String,
        userid: String,
        toemailid: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.IvrAudioPlayResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.IvrAudioPlayResponse>()
        val map: HashMap<String, String> = HashMap()

        map["guid"] = guid
        map["rid"] = rid
        map["uid"] = uid
        map["userid"] = userid
        map["toemailid"] = toemailid

        if (showDialog)
            (context as BaseActivity).showDialog()
        val jsonBody = ApiUrls.getJSONRequestBody(map)
        // Same thread split as in getIVRNumber: the request runs on io, and every callback after
        // observeOn runs on the main thread.
        apiInterface!!.getPlayAudio(authToken,jsonBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return responseLiveData
    }

    /**
     * Requests contact groups that match searchTxt; apart from searchTxt, userid and toEmailID,
     * every field in the body is fixed.
     */
    fun getContactGroup(
        context: Context,
        authToken: String,
        searchTxt: String,
        userid: String,
        toEmailID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.IVRGetGroupContactResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.IVRGetGroupContactResponse>()
        val map: HashMap<String, String> = HashMap()

        // isDownload, pgSize and index are the string constants "false", "100" and "1", so these
        // booleans and numbers reach getJSONRequestBody as text like every other value in the map.
        map["isDownload"] = "false"
        map["searchTxt"] = searchTxt
        map["pgSize"] = "100"
        map["userid"] = userid
        map["index"] = "1"
        // The key is spelled toEmailID here, unlike toemailid in the other map-based methods; keep
        // the spelling for each endpoint when editing.
        map["toEmailID"] = toEmailID

        if (showDialog)
            (context as BaseActivity).showDialog()
        val jsonBody = ApiUrls.getJSONRequestBody(map)
        apiInterface!!.getContactGroup(authToken,jsonBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return responseLiveData
    }

    /**
     * Sends an IVRAddLeadRequest object as is and returns a CommonResponse LiveData; a 503 or IO
     * failure leaves that LiveData without a value, so an observer waiting for the add result gets
     * no callback.
     */
    fun getAddIVRLead(
        context: Context,
        authToken: String,
        req: IVRAddLeadRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.CommonResponse>()
        val map: HashMap<String, String> = HashMap()

        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getAddIVRLead(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return responseLiveData
    }

    /**
     * Works like getAddIVRLead but sends an IVRAddContactRequest through getAddContact; both
     * methods return the CommonResponse type, so an observer cannot tell their results apart by
     * type alone.
     */
    fun getAddContact(
        context: Context,
        authToken: String,
        req: IVRAddContactRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        var responseLiveData = MutableLiveData<ApiResponseModels.CommonResponse>()
        val map: HashMap<String, String> = HashMap()

        if (showDialog)
            (context as BaseActivity).showDialog()
        apiInterface!!.getAddContact(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { it ->
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener {
                            retryDialog.dismiss()
                        }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (it is SocketTimeoutException || it is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(it))
                    responseLiveData.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        // Returned before the add request completes; it gets a value only if the call succeeds and
        // the success callback does not throw.
        return responseLiveData
    }

}
