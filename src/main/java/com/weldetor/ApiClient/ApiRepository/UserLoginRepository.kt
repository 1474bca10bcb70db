/*
 * Sends the password login and the user-rights sync requests and returns their results through
 * LiveData. Both public calls follow one pattern: show the BaseActivity progress dialog, run the
 * request on an IO thread and observe it on the main thread. Then they either dismiss the dialog
 * and post the response, or dismiss it and show an error dialog or toast. The error branch runs
 * first through doOnError, and the subscriber's error consumer then only logs, so the returned
 * LiveData has no value after a failure. One ApiInterface per instance serves both calls.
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

class UserLoginRepository {
    /**
     * This is held per object, so getInstance returns the same new repository only when it is
     * called again on the same receiver.
     */
    private var mRepository: UserLoginRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): UserLoginRepository
        {
            if (mRepository == null) {
                mRepository = UserLoginRepository()
            }
            return mRepository!!
        }

    /**
     * Builds the request body from the typed password plus the identifiers of the chosen UserList
     * entry. The Context must be a BaseActivity, or the cast below throws before anything is sent.
     */
    fun userLogin(
        context: Context,
        password: String,
        mData: ApiResponseModels.Response.UserList
    ): MutableLiveData<ApiResponseModels.PasswordResponse> {
        val liveData = MutableLiveData<ApiResponseModels.PasswordResponse>()
        val map: MutableMap<String, Any> = HashMap()

        map["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        map["password"] = password
        map["mobile"] = mData.mobile
        map["userID"] = mData.userID
        map["parentID"] = mData.parentID
        map["loginKey"] = mData.loginKey
        map["loginID"] = mData.loginID

        (context as BaseActivity).showDialog()
        // Errors reach doOnError on the main thread because observeOn comes before it in the
        // chain, which lets the handler touch the dialog and show toasts.
        apiInterface!!.loginWithPassword(ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { onUserLoginError(context, it) }
            .subscribe(
                { onUserLoginSuccess(context, liveData, it) },
                ::onUserLoginThrowable
            )

        return liveData
    }

    private fun onUserLoginError(context: Context, e: Throwable) {
        AppLog.printLog("ResponseError", e.message.toString())
        (context as BaseActivity).dismissDialog()
        if (e is HttpException) {
            AppLog.printLog("ResponseOfError", e.code())
            // A 503 opens a RetryDialog whose button only dismisses it. The login is not sent
            // again from here, so the user has to start it again.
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

    private fun onUserLoginSuccess(
        context: Context,
        mData: MutableLiveData<ApiResponseModels.PasswordResponse>,
        response: ApiResponseModels.PasswordResponse?
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            AppLog.printLog("ResponseLogin1", Gson().toJson(response))
            // Setting value directly, rather than posting it, works because observeOn delivers
            // this callback on the main thread. A null response is stored as null.
            mData.value = response
        } catch (e: java.lang.Exception) {
            println(e.printStackTrace())
        }
    }

    private fun onUserLoginThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }

    /**
     * Asks the server to sync rights for userID, passing tokenkey as a separate argument to
     * SyncRight, and returns a LiveData of the raw String body.
     */
    fun syncRight(context: Context, tokenkey: String, userID: String): MutableLiveData<String> {
        val mData = MutableLiveData<String>()
        val map: MutableMap<String, Any> = HashMap()

        map["userID"] = userID

        (context as BaseActivity).showDialog()
        apiInterface!!.SyncRight(tokenkey, ApiUrls.getJSONRequestBody(map))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { onSyncRightError(context, it) }
            .subscribe(
                { onSyncRightSuccess(context, mData, it) },
                ::onSyncRightThrowable
            )

        return mData
    }

    private fun onSyncRightError(context: Context, e: Throwable) {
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

    private fun onSyncRightSuccess(
        context: Context,
        mData: MutableLiveData<String>,
        response: String?
    ) {
        try {
            (context as BaseActivity).dismissDialog()
            // Gson writes a String as a JSON string literal, so a body of ok is logged with quotes
            // around it, while the stored value has none.
            AppLog.printLog("ResponseLogin1", Gson().toJson(response))
            mData.value = response
        } catch (e: java.lang.Exception) {
            println(e.printStackTrace())
        }
    }

    private fun onSyncRightThrowable(e: Throwable) {
        AppLog.printLog("ThrowableError", e.toString())
    }

}
