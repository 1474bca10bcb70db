/*
 * Fetches party area assignments over the network and hands them back through LiveData. The
 * caller's paging, filter and date strings go into a map, which becomes a JSON request body sent
 * with the auth token through the Retrofit interface built in init. The call runs on the IO
 * scheduler and its result comes back on the main thread. There a progress dialog is dismissed,
 * and then either the response is published or an error message is shown.
 */
package com.weldetor.ApiClient.ApiRepository

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.PartyAssignedAreaResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class PartyAreaAssignedRepository {

    /**
     * This is an instance field, not a shared one: calling getInstance on an object builds a
     * second repository once and returns that same second object on later calls.
     */
    private var mRepository: PartyAreaAssignedRepository? = null

    private val apiInterface: ApiInterface

    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    fun getInstance(): PartyAreaAssignedRepository {
        if (mRepository == null) {
            mRepository = PartyAreaAssignedRepository()
        }
        return this.mRepository!!
    }

    @SuppressLint("CheckResult")
    /*--------------------------------party area assigned Api-----------------------------------------*/
    fun getPartyAssignedArea(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        PartyACSr: String,
        searchTxt: String,
        sDt: String,
        Type: String,
        showDialog: Boolean
        ): MutableLiveData<PartyAssignedAreaResponse> {

        val serverResponse = MutableLiveData<PartyAssignedAreaResponse>()

        // A HashMap keeps one value per key, so writing the same key twice leaves only the last
        // value in the JSON body.
        val params: MutableMap<String, String> = HashMap()
        params["index"] = index
        params["pgSize"] = pgSize
        params["PartyACSr"] = PartyACSr
        params["searchTxt"] = searchTxt
        params["searchTxt"] = searchTxt
        params["sDt"] = sDt
        params["Type"] = Type

        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        // subscribeOn applies to the upstream source wherever it is placed, so the request runs on
        // IO, while observeOn moves both callbacks to the main thread.
        apiInterface.getPartyAssignedArea(authToken,ApiUrls.getJSONRequestBody(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { _error ->
                AppLog.printLog("ResponseError", _error.message.toString())
                (context as BaseActivity).dismissDialog()
                // Only HTTP status errors carry a code: 503 opens a retry dialog whose button just
                // closes it, and any other code shows a generic toast.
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
            .subscribe({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi",Gson().toJson(response).toString())

                    // Setting value directly works because observeOn delivered this on the main
                    // thread; observers receive it after the method has already returned.
                    serverResponse.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { _throwable ->
                AppLog.printLog("ThrowableError", _throwable.toString())
            })
        return serverResponse
    }
}
