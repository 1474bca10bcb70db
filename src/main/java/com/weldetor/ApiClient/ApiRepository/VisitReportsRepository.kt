/*
 * Wraps the ApiInterface calls for CRM visit-report forms, form submission, report history and
 * lead contact details, and hands each result back as a MutableLiveData the caller observes. Every
 * method builds a request body, either a string map through ApiUrls.getJSONRequestBody or an
 * ApiUrls visit-report builder for submissions. It then optionally shows the BaseActivity loader
 * and subscribes to the RxJava call, with network work on the io scheduler and callbacks on the
 * main thread. On success the loader is dismissed, the response is logged as JSON and set into the
 * LiveData. On failure the loader is dismissed, a retry dialog or a toast is picked from the error
 * type, and the LiveData is left unset. The LiveData is normally still empty when returned, so
 * callers must observe it, and every method casts its context to BaseActivity.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CrmFormDetailReponse
import com.weldetor.ApiClient.ApiResponseModels.CrmFormDetailsResponseNew
import com.weldetor.ApiClient.ApiResponseModels.CrmHistoryDetailsResponse
import com.weldetor.ApiClient.ApiResponseModels.CrmVisitReportHistoryResponse
import com.weldetor.ApiClient.ApiResponseModels.LeadLocationReponse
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
 * Keeps no per-call state beyond the service proxy; each method creates its own LiveData, request
 * map and subscription, so overlapping calls never share a result object.
 */
class VisitReportsRepository {
    /**
     * An instance field, not a companion one, so the cached repository belongs to whichever object
     * getInstance was called on, and every newly built VisitReportsRepository starts with it null.
     */
    private var mRepository: VisitReportsRepository? = null
    /**
     * Service proxy obtained from ApiClient.createService when the repository is constructed; its
     * type is nullable, so every call site dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * The first call on a given object builds a second VisitReportsRepository and stores it in
     * mRepository; later calls on that same object return the stored one.
     */
    fun getInstance(): VisitReportsRepository {
        if (mRepository == null) {
            mRepository = VisitReportsRepository()
        }
        // The cast only narrows the nullable field, which the branch above has just filled if it
        // was null.
        return mRepository as VisitReportsRepository
    }

    /**
     * Asks for CRM form details; sr and pgSize arrive as strings and are forwarded without
     * parsing, and showDialog only decides whether the loader appears before the call.
     */
    fun getCrmFormDetails(
        context : Context, authToken: String, userID: String, sr: String, pgSize : String, showDialog : Boolean
    ): MutableLiveData<CrmFormDetailReponse> {
        val data = MutableLiveData<CrmFormDetailReponse>()

        // Keys are handed to ApiUrls.getJSONRequestBody exactly as spelled here, so renaming one
        // changes what that builder receives.
        val map = HashMap<String, String>()
        map["userID"] = userID
        map["sr"] = sr
        map["pgSize"] = pgSize

        // Throws ClassCastException before any request is made if context is not a BaseActivity.
        if (showDialog)
            (context as BaseActivity).showDialog()


        // subscribeOn(Schedulers.io()) moves the network subscription off the caller's thread
        // wherever it sits in the chain, while observeOn(mainThread) ahead of doOnError and
        // subscribe runs both callbacks on the main thread, which the dialogs, toasts and LiveData
        // setValue below need.
        apiInterface!!.getCrmFormDetails(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            // The cast just above smart-casts context to BaseActivity, which is what allows
            // getString and showToast on it in this block. Worked cases: a 503 shows RetryDialog
            // and no toast, a 404 or 500 shows the something_went_wrong toast.
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                // Only status 503 opens the retry dialog, and its button merely dismisses it;
                // nothing is resent from here.
                if (error.code()==503){
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener{retryDialog.dismiss()}
                    retryDialog.show()
                } else {
                    val something_went_wrong: String = context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                // Reached for any IOException, since SocketTimeoutException is itself an
                // IOException; any other throwable gets no message at all, only the log lines and
                // the dismissed loader.
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                // A fresh Gson serializes the whole response just for logging, and this runs on
                // the main thread because of observeOn.
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                // setValue dispatches synchronously to active observers, so an exception thrown in
                // observer code lands in the catch below and is printed instead of propagating.
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        // Returned before the reply arrives. After an error the LiveData is never set and
        // observers get no callback, and because the second subscribe lambda only logs, every
        // user-visible reaction to failure happens in doOnError.
        return data

    }

    /**
     * Same three request fields as getCrmFormDetails, but calls getCrmFormDetailsNew and yields
     * CrmFormDetailsResponseNew, whose Response type is what getCrmFormSubmitNew accepts.
     */
    fun getCrmFormDetailsNew(
        context : Context, authToken: String, userID: String, sr: String, pgSize : String, showDialog : Boolean
    ): MutableLiveData<CrmFormDetailsResponseNew> {
        val data = MutableLiveData<CrmFormDetailsResponseNew>()

        val map = HashMap<String, String>()
        map["userID"] = userID
        map["sr"] = sr
        map["pgSize"] = pgSize

        if (showDialog)
            (context as BaseActivity).showDialog()


        // Apart from the service method and response type, the chain is copied verbatim in every
        // method of this class, so a change to error handling has to be repeated in each copy.
        apiInterface!!.getCrmFormDetailsNew(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code()==503){
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener{retryDialog.dismiss()}
                    retryDialog.show()
                } else {
                    val something_went_wrong: String = context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        return data

    }

    @Throws(Exception::class)
    fun getCrmFormSubmit(context : Context, authToken: String, mModel : CrmFormDetailReponse.Response, partyAcAlias : String,
                         customerAlias : String, latitude: String, longitude: String, accuracy : String,
                         customerSr:String, customerName: String, showDialog: Boolean): MutableLiveData<CommonResponseModel> {
        val data = MutableLiveData<CommonResponseModel>()

        // Logs the form model as passed in, not the request body that the builder produces from
        // it.
        AppLog.printLog("RequestMap", Gson().toJson(mModel))

        if (showDialog)
            (context as BaseActivity).showDialog()


        // The body builder is evaluated on the calling thread while the chain is assembled, so an
        // exception it throws escapes this method instead of reaching doOnError.
        apiInterface!!.getCrmFormSubmit(authToken, ApiUrls.getRequestForVisitReport(
            context, mModel, partyAcAlias, customerAlias, latitude, longitude, accuracy, customerSr, customerName
        )
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code()==503){
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener{retryDialog.dismiss()}
                    retryDialog.show()
                } else {
                    val something_went_wrong: String = context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                // Any reply that arrives without an error is set here; this code does not inspect
                // the CommonResponseModel's contents, so observers must read the outcome from it.
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        return data

    }

    /**
     * Same as getCrmFormSubmit but takes the newer form model together with mQList, a list of
     * ObjQue items, both passed on to ApiUrls.getRequestForVisitReportNew.
     */
    @Throws(Exception::class)
    fun getCrmFormSubmitNew(context : Context, authToken: String, mModel : CrmFormDetailsResponseNew.Response, partyAcAlias : String,
                         customerAlias : String, latitude: String, longitude: String, accuracy : String,
                         customerSr:String, customerName: String, mQList : ArrayList<CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue>, showDialog: Boolean): MutableLiveData<CommonResponseModel> {
        val data = MutableLiveData<CommonResponseModel>()

        // As in the older submit, only mModel is logged; mQList does not appear in this log line.
        AppLog.printLog("RequestMap", Gson().toJson(mModel))

        if (showDialog)
            (context as BaseActivity).showDialog()


        // Calls the same getCrmFormSubmit service method as the older submit, so both versions hit
        // one endpoint and differ only in the body builder.
        apiInterface!!.getCrmFormSubmit(authToken, ApiUrls.getRequestForVisitReportNew(
            context, mModel, partyAcAlias, customerAlias, latitude, longitude, accuracy, customerSr, customerName, mQList
        )
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code()==503){
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener{retryDialog.dismiss()}
                    retryDialog.show()
                } else {
                    val something_went_wrong: String = context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        return data

    }

    /**
     * Fetches one page of visit-report history; all ten filter values are strings forwarded
     * unchanged, so fromDate and toDate are sent exactly as the caller formatted them.
     */
    fun getCrmReportHistory(
        context: Context, authToken: String, pgSize : String, userID: String, index: String,
        isDownload: String, searchTxt: String, fromDate: String, toDate: String, partyID: String,
        formID: String, formType: String, showDialog: Boolean
    ): MutableLiveData<CrmVisitReportHistoryResponse> {
        val data = MutableLiveData<CrmVisitReportHistoryResponse>()

        // Every key is always put into the map, one per filter parameter; none is skipped for
        // blank input.
        val map = HashMap<String, String>()
        map["pgSize"] = pgSize
        map["userID"] = userID
        map["index"] = index
        map["isDownload"] = isDownload
        map["searchTxt"] = searchTxt
        map["fromDate"] = fromDate
        map["toDate"] = toDate
        map["partyID"] = partyID
        map["formID"] = formID
        map["formType"] = formType

        if (showDialog)
            (context as BaseActivity).showDialog()

        // authToken goes to the service as its own argument, never into the map, so it is not part
        // of the JSON body built here.
        apiInterface!!.getCrmReportHistory(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code() == 503) {
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                    retryDialog.show()
                } else {
                    val something_went_wrong: String =
                        context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                // Replaces the LiveData value with the whole page; nothing here merges it with
                // earlier pages requested with another index.
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        return data
    }

    /**
     * Loads one history entry selected by parentID and id for userID, through the same loader,
     * error and success path as the other calls.
     */
    fun getCrmReportHistoryDetails(
        context: Context, authToken: String, parentID: String, userID: String,
        id: String, showDialog: Boolean
    ): MutableLiveData<CrmHistoryDetailsResponse> {
        val data = MutableLiveData<CrmHistoryDetailsResponse>()

        val map = HashMap<String, String>()
        map["parentID"] = parentID
        map["userID"] = userID
        map["id"] = id

        if (showDialog)
            (context as BaseActivity).showDialog()

        // Only the service method and the CrmHistoryDetailsResponse type differ from
        // getCrmReportHistory.
        apiInterface!!.getCrmReportHistoryDetails(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code() == 503) {
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                    retryDialog.show()
                } else {
                    val something_went_wrong: String =
                        context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                // The response is set as received; this code does not check for an empty or
                // missing detail inside it.
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        return data
    }

    /**
     * Fetches lead details with contacts; the keys PartyACSr and Type keep their capitalised
     * spelling, unlike the camel-case keys used elsewhere in this class.
     */
    fun getLeadDetailsWithContact(
        context : Context, authToken: String, PartyACSr: String, userID: String, Type: String, showDialog: Boolean
    ): MutableLiveData<LeadLocationReponse> {
        val data = MutableLiveData<LeadLocationReponse>()

        val map = HashMap<String, String>()
        map["PartyACSr"] = PartyACSr
        map["userID"] = userID
        map["Type"] = Type

        if (showDialog)
            (context as BaseActivity).showDialog()


        // Same error branches as the other methods: 503 opens the retry dialog, other HTTP codes
        // show the generic toast, any IOException shows the slow-internet toast.
        apiInterface!!.getLeadDetailsWithContact(authToken, ApiUrls.getJSONRequestBody(map)).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).doOnError { throwable ->
            AppLog.printLog("ResponseError", "" + throwable.message)
            (context as BaseActivity).dismissDialog()
            if (throwable is HttpException) {
                val error = throwable
                AppLog.printLog("ResponseOfError", error.code())
                if (error.code()==503){
                    val retryDialog = RetryDialog(context, 2)
                    retryDialog.setOnRetryButtonClickListener{retryDialog.dismiss()}
                    retryDialog.show()
                } else {
                    val something_went_wrong: String = context.getString(R.string.something_went_wrong)
                    context.showToast(something_went_wrong)
                }
            } else if (throwable is SocketTimeoutException || throwable is IOException) {
                val internetIsSlow: String = context.getString(R.string.internet_is_slow)
                context.showToast(internetIsSlow)
            }
        }.subscribe({ response ->
            try {
                (context as BaseActivity).dismissDialog()
                AppLog.printLog("ResponseApi", Gson().toJson(response))
                data.value = response
            } catch (e: Exception) {
                println(e.printStackTrace())
            }
        }, { throwable ->
            AppLog.printLog("ThrowableError", "" + throwable)
        })

        // Like every method here, returns at once; the LeadLocationReponse is set later on the
        // main thread if the call succeeds.
        return data

    }
}
