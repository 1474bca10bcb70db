/*
 * Fetches the signed-in user's details for a given auth token and returns the parsed
 * VerfyOtpResponse through a LiveData. getUserDetail shows the activity's progress dialog, sends
 * the request on an IO thread and observes the result on the main thread. On success it dismisses
 * the dialog and posts the response. On failure it dismisses the dialog and shows a 503 retry
 * dialog or a toast. The Context passed in must be a BaseActivity, because every handler casts it.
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
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.SocketTimeoutException

class UserDetailRepository {

    /**
     * getInstance uses this cache, but it is held per object rather than shared, so each
     * repository instance builds at most one more instance.
     */
    private var mRepository: UserDetailRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): UserDetailRepository
        {
            if (mRepository == null) {
                mRepository = UserDetailRepository()
            }
            return mRepository!!
        }

    /**
     * The LiveData is returned at once and empty. It gets a value only if the request succeeds,
     * and it stays empty on any error.
     */
    fun getUserDetail(context: Context, authToken: String): MutableLiveData<ApiResponseModels.VerfyOtpResponse> {
        val mData = MutableLiveData<ApiResponseModels.VerfyOtpResponse>()
        (context as BaseActivity).showDialog()
        val map: MutableMap<String, Any> = HashMap()

        map["index"] = "0"

        apiInterface!!.getUserDetail(
            authToken,
            ApiUrls.getJSONRequestBody(map)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { onUserDetailError(context, it) }
            .subscribe(
                { onUserDetailSuccess(context, mData, it) },
                ::onUserDetailThrowable
            )

        return mData
    }

    private fun onUserDetailError(context: Context, e: Throwable) {
        AppLog.printLog("ResponseError", e.message.toString())
        (context as BaseActivity).dismissDialog()
        if (e is HttpException) {
            AppLog.printLog("ResponseOfError", e.code())
            if (e.code() == 503) {
                val dialog = RetryDialog(context, 2)
                dialog.setOnRetryButtonClickListener { view -> onRetryDialogClick(dialog, view) }
                dialog.show()
            } else {
                context.showToast(context.getString(R.string.something_went_wrong))
            }
        } else if (e is SocketTimeoutException || e is IOException) {
            context.showToast(context.getString(R.string.internet_is_slow))
        }
    }

    private fun onRetryDialogClick(retryDialog: RetryDialog, view: View) {
        retryDialog.dismiss()
    }

    private fun onUserDetailSuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.VerfyOtpResponse>,
        response: ApiResponseModels.VerfyOtpResponse?
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            AppLog.printLog("ResponseApi", Gson().toJson(response))
            mData.value = response
        } catch (e: java.lang.Exception) {
            println(e.printStackTrace())
        }
    }

    private fun onUserDetailThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }
}
