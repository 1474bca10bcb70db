/*
 * Builds the orders-count request and hands its result back through a MutableLiveData that is
 * returned before the network call finishes. getOrdersCount packs fDt and partyType into a JSON
 * body, runs the call on the RxJava io scheduler and delivers the result on the Android main
 * thread. There the BaseActivity progress dialog is dismissed and the LiveData is filled. Failures
 * first pass through doOnError, which picks a retry dialog or a toast, and then reach the
 * subscribe error handler, which only logs.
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
import java.util.HashMap

import kotlin.Unit

class OrdersCountRepository {

    /**
     * Filled by the first getInstance call on this object and returned unchanged by later calls.
     */
    private var mRepository: OrdersCountRepository? = null

    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)

    fun getInstance(): OrdersCountRepository {
        if (mRepository == null) {
            mRepository = OrdersCountRepository()
        }
        return mRepository!!
    }

    /**
     * Returns an empty LiveData at once; observers get one value only if the call succeeds, and
     * none on failure. context must be a BaseActivity, because the error and success callbacks
     * cast it even when showDialog is false.
     */
    fun getOrdersCount(context: Context, authToken: String, fDt: String, partyType: String, showDialog: Boolean): MutableLiveData<ApiResponseModels.OrdersCountResponse>
    {
        val ordersCountMutableLiveData = MutableLiveData<ApiResponseModels.OrdersCountResponse>()
        val dataToPass = HashMap<String, String>()
        dataToPass["fDt"] = fDt
        dataToPass["partyType"] = partyType

        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        apiInterface.getOrdersCount(authToken, ApiUrls.getJSONRequestBody(dataToPass))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
                // A 503 opens a RetryDialog whose button only dismisses it and sends no new
                // request; any other HTTP code, for example 404 or 500, shows the generic toast.
                if (error is HttpException) {
                    AppLog.printLog("ResponseOfError", error.code())
                    if (error.code() == 503) {
                        val retryDialog = RetryDialog(context, 2)
                        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
                        retryDialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    // SocketTimeoutException is itself an IOException, so any I/O failure lands
                    // here; other exception types only close the dialog and get logged.
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({ respose ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(respose))



                    // setValue must run on the main thread, and observeOn(mainThread) above
                    // guarantees that for this callback.
                    ordersCountMutableLiveData?.value = respose
                } catch (e: Exception) {
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            }, { t1 ->
                AppLog.printLog("ThrowableError", t1.toString())
            })
        return ordersCountMutableLiveData
    }

}
