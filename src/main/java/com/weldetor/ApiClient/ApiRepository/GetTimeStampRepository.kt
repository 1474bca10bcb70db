/*
 * Fetches a server timestamp string with a call that takes no token or body, and delivers it
 * through a LiveData. The Context must be a BaseActivity, which is cast to show the progress
 * dialog and dismiss it. The call runs on the io scheduler and is observed on the main thread, so
 * the value is set on the main thread. Errors show a retry dialog for 503, a toast for other HTTP
 * or IO errors, and leave the LiveData without a value.
 */
package com.weldetor.ApiClient.ApiRepository

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class GetTimeStampRepository {
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * This is a per-object field, so each GetTimeStampRepository caches its own instance.
     */
    private var mRepository: GetTimeStampRepository? = null

    fun getInstance(): GetTimeStampRepository {
        if (mRepository == null) {
            mRepository = GetTimeStampRepository()
        }
        return mRepository!!
    }

    /**
     * CheckResult is suppressed because the subscription's Disposable is dropped, so the request
     * cannot be cancelled and runs to completion.
     */
    @SuppressLint("CheckResult")
    fun getTimeStampApi(context: Context): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        HashMap<String, String>()
        (context as BaseActivity).showDialog()

        apiInterface!!.getTimeStamp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // Dismissed in the error path because the success consumer will not run.
                    context.dismissDialog()
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // 503: service unavailable
                        if (error.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            // Retrying only dismisses the dialog; it does not call getTimeStamp
                            // again.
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
                                context.dismissDialog()
                                // Observers receive the raw response string; nothing here parses
                                // or checks it.
                                data.value = response
                            } catch (e: Exception) {
                                println(e.printStackTrace())
                            }
                        },
                        { throwable ->
                            AppLog.printLog("ThrowableError", throwable.toString())
                        })
        // Returned before the response arrives.
        return data
    }
}
