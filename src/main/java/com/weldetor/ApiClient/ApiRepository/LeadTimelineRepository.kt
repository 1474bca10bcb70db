/*
 * Fetches a page of timeline entries and publishes the parsed result through LiveData.
 * getLeadTimeLine packs userID, updateStatusType, index, pgSize and sr into a JSON body and shows
 * the BaseActivity progress dialog. It runs the call on the io scheduler and observes the result
 * on the main thread. On success the dialog is dismissed and the LiveData is set; on failure
 * doOnError dismisses the dialog and shows a retry dialog or a toast, chosen by error type.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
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

/**
 * Each instance holds its own ApiInterface proxy, and getInstance caches only on the instance it
 * is called on.
 */
class LeadTimelineRepository {
    private var mRepository: LeadTimelineRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    fun getInstance(): LeadTimelineRepository {
        if (mRepository == null) {
            mRepository = LeadTimelineRepository()
        }
        return mRepository as LeadTimelineRepository
    }

    /**
     * Returns an empty LiveData immediately. Observers receive a value only after a successful
     * response and none on any error. The context must be a BaseActivity, or the cast below
     * throws.
     */
    fun getLeadTimeLine(context: Context,
        authToken: String,
        userId: String,
        sr: String, updateStatusType: String, index: String, pgSize: String
    ): MutableLiveData<ApiResponseModels.TimelineApiResponse> {
        val data: MutableLiveData<ApiResponseModels.TimelineApiResponse> = MutableLiveData()
        val hashMap: HashMap<String, String> = HashMap()

        // All five fields are sent as given, empty strings included, and index and pgSize travel
        // as strings.
        hashMap["userID"] = userId
        hashMap["updateStatusType"] = updateStatusType
        hashMap["index"] = index
        hashMap["pgSize"] = pgSize
        hashMap["sr"] = sr

        (context as BaseActivity).showDialog()
        // observeOn makes the callbacks below run on the main thread, while subscribeOn still
        // moves the request itself to the io scheduler.
        apiInterface!!.getLeadTimeLine(
                authToken, ApiUrls.getJSONRequestBody(hashMap)
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AppLog.printLog("ResponseError", throwable.message.toString())
                context.dismissDialog()
                if (throwable is HttpException) {
                    val response: HttpException = throwable
                    AppLog.printLog("ResponseOfError", response.code())
                    // Only status 503 gets the RetryDialog, whose button just closes it; every
                    // other HTTP code shows the generic toast.
                    if (response.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()
                    } else
                        context.showToast(context.getString(R.string.something_went_wrong))
                } else if (throwable is SocketTimeoutException || throwable is IOException)
                    // This branch covers timeouts too, since SocketTimeoutException extends
                    // IOException.
                    context.showToast(context.getString(R.string.internet_is_slow))
            }
            .subscribe({ result: ApiResponseModels.TimelineApiResponse ->
               try {
                   context.dismissDialog()
                    // This is safe to set directly because the callback runs on the main thread.
                    data.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog(
                    "ThrowableError", throwable.toString()
                )
            })
        return data
    }
}
