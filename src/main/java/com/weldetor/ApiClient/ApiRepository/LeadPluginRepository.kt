/*
 * Makes two token-authenticated calls keyed by userID: one fetches the list data and the other
 * syncs it with an extra sr value. Each call returns a LiveData filled on the main thread after
 * io-thread work. The showLoader flag only controls whether the progress dialog is shown. The
 * Context is still cast to BaseActivity to dismiss the dialog on success and error, so it must be
 * a BaseActivity either way.
 */
package com.weldetor.ApiClient.ApiRepository

import android.annotation.SuppressLint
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

class LeadPluginRepository {
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * This is an instance field, so the repository is cached per object, not across the app.
     */
    private var mRepository: LeadPluginRepository? = null

    fun getInstance(): LeadPluginRepository {

        if (mRepository == null) {
            mRepository = LeadPluginRepository()
        }
        return mRepository!!
    }


    /**
     * CheckResult is suppressed because the Disposable is discarded, so the request cannot be
     * cancelled once started.
     */
    @SuppressLint("CheckResult")
    fun getIndiaMartDataApi(context: Context, authToken: String, userId: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.IndiaMartListResposne> {
        val data = MutableLiveData<ApiResponseModels.IndiaMartListResposne>()
        val indiaMarReqModel = HashMap<String, String>()
        indiaMarReqModel["userID"] = userId
        // With showLoader false, no dialog is shown, but dismissDialog is still called later on
        // both paths.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }
        apiInterface!!.getIndiaMartDataApi(authToken, ApiUrls.getJSONRequestBody(indiaMarReqModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // HTTP 503 opens a RetryDialog, other HTTP codes show a generic toast, and IO
                    // errors, including timeouts, show a slow-internet toast. Any other error is
                    // only logged.
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // 503: service unavailable
                        if (error.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                // The retry button only closes the dialog and does not resend the
                                // request.
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            (context).showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        (context).showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe(
                        { response ->
                            try {
                                (context as BaseActivity).dismissDialog()
                                // The value is set on the main thread due to observeOn. A failed
                                // request never sets it.
                                data.value = response
                            } catch (e: Exception) {
                                println(e.printStackTrace())
                            }
                        },
                        { throwable ->
                            AppLog.printLog("ThrowableError", throwable.toString())
                        })
        // Returned immediately; the value arrives later.
        return data
    }

    /**
     * Follows the same flow as the list fetch, but sends both userID and sr and returns a common
     * response model.
     */
    @SuppressLint("CheckResult")
    fun getSyncIndiaMart(context: Context, authToken: String, userId: String, sr: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val syncIndiamartModel = HashMap<String, String>()
        syncIndiamartModel["userID"] = userId
        // sr is passed through unchanged, with no check for empty values.
        syncIndiamartModel["sr"] = sr
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }
        apiInterface!!.getSyncIndiaMart(authToken, ApiUrls.getJSONRequestBody(syncIndiamartModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // This is the same error handling as the list fetch: 503 gives a retry dialog,
                    // other HTTP errors a generic toast, and IO errors a slow-internet toast. The
                    // error consumer below then logs the throwable again.
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // 503: service unavailable
                        if (error.code() == 503) {
                            // Retry here also only dismisses the dialog and does not resend the
                            // sync.
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            (context).showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        (context).showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe(
                        { response ->
                            try {
                                (context as BaseActivity).dismissDialog()
                                // Set on the main thread; observers see nothing if the call fails.
                                data.value = response
                            } catch (e: Exception) {
                                println(e.printStackTrace())
                            }
                        },
                        { throwable ->
                            AppLog.printLog("ThrowableError", throwable.toString())
                        })
        // Returned before the sync completes.
        return data
    }

}
