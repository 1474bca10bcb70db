/*
 * Looks up planners by pincode in two ways: a list of planners for a search text and serial, and
 * one planner's details for a search text and user id. Both methods build a parameter map and send
 * it as a JSON body with the auth token through the Retrofit interface created in init. They show
 * a progress dialog first. Then, on the main thread, they either publish the response into a fresh
 * LiveData or dismiss the dialog and show an error message. The context passed in must be a
 * BaseActivity.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.PincodeDataResponse
import com.weldetor.ApiClient.ApiResponseModels.PlannerDetailsReposne
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class PincodeDataRepository {

    /**
     * This is an instance field, so getInstance on an object creates another repository on its
     * first call and keeps returning that one, not the receiver.
     */
    private var mRepository: PincodeDataRepository? = null

    private val apiInterface: ApiInterface

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): PincodeDataRepository {
        if (mRepository == null) {
            mRepository = PincodeDataRepository()
        }
        return this.mRepository!!
    }

    //--------------------------------------planner pincode list api call-----------------------------
    fun getPlannerFromPincode(
        context: Context,
        authToken: String,
        searchTxt: String,
        sr: String
    ): MutableLiveData<PincodeDataResponse> {

        // Each call creates a new LiveData that stays empty if the request fails, so callers must
        // observe the returned object, not an earlier one.
        val serverResponse = MutableLiveData<PincodeDataResponse>()
        val params: MutableMap<String, String> = HashMap()
        params["searchTxt"] = searchTxt
        params["sr"] = sr

        (context as BaseActivity).showDialog()
        // After the cast above, Kotlin smart-casts context to BaseActivity for the rest of the
        // method, lambdas included, so no further casts are needed. A context of another type
        // throws ClassCastException before any request is sent.
        apiInterface.getPlannerFromPincode(authToken,ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { _error ->
                AppLog.printLog("ResponseError", _error.message.toString())
                context.dismissDialog()
                // Only HttpException carries a status code: 503 shows a retry dialog whose button
                // only dismisses it, and every other code gets a generic toast.
                if (_error is HttpException) {
                    AppLog.printLog("ResponseOfError", _error.code())
                    if (_error.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener(View.OnClickListener {
                            dialog.dismiss()
                        })
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (_error is SocketTimeoutException || _error is IOException) {
                    // SocketTimeoutException is itself an IOException, so any I/O failure lands
                    // here; errors that are neither HTTP nor I/O get no message at all.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ response ->
                try {
                    // The dialog is dismissed on both the success and the error path, because it
                    // was shown unconditionally before the call.
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi",Gson().toJson(response).toString())

                    serverResponse.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { _throwable ->
                AppLog.printLog("ThrowableError", _throwable.toString())
            })
        return serverResponse
    }

    //----------------------------------planner details from pincode api----------------------------------
    fun getPlannerDetailsFromPincode(
        context: Context,
        authToken: String,
        searchTxt: String,
        userID: String
    ): MutableLiveData<PlannerDetailsReposne> {

        // Same flow as the list call, but with userID in place of sr and a different response
        // type.
        val serverResponse = MutableLiveData<PlannerDetailsReposne>()
        val params: MutableMap<String, String> = HashMap()
        params["searchTxt"] = searchTxt
        params["userID"] = userID
        (context as BaseActivity).showDialog()

        // doOnError runs first for its UI side effects, and the error then still reaches the
        // second subscribe lambda, which only logs it; without that lambda, RxJava would treat the
        // error as unhandled.
        apiInterface.getPlannerDetailsFromPincode(authToken,ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { _error ->
                AppLog.printLog("ResponseError", _error.message.toString())
                context.dismissDialog()
                if (_error is HttpException) {
                    AppLog.printLog("ResponseOfError", _error.code())
                    if (_error.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener(View.OnClickListener {
                            dialog.dismiss()
                        })
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (_error is SocketTimeoutException || _error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ reposne ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi",Gson().toJson(reposne).toString())

                    // This is only reached on success, on the main thread, so observers receive
                    // the parsed details once the request finishes.
                    serverResponse.value = reposne
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { _throwable ->
                AppLog.printLog("ThrowableError", _throwable.toString())
            })
        return serverResponse
    }
}
