/*
 * Sends the twelve complaint fields to the server and hands the reply back through LiveData.
 * getAddComplaintApi shows the activity's progress dialog and builds the request body with
 * ApiUrls.getRequestBodyAddComplaint. It runs the call on the io scheduler and handles results on
 * the main thread. Success closes the dialog and stores the response in the returned LiveData.
 * Failure closes the dialog, shows a retry dialog or a toast chosen by the error type, and leaves
 * the LiveData without a value.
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

class AddComplaintRepository {

    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * The cache is a per-object field, not shared state, so it only holds across getInstance calls
     * made on the same repository object.
     */
    private var mRepository: AddComplaintRepository? = null

    /**
     * Creates a second repository on the first call and returns that same one afterwards; every
     * repository created this way builds its own apiInterface.
     */
    fun getInstance(): AddComplaintRepository {
        if (mRepository == null) {
            mRepository = AddComplaintRepository()
        }
        return mRepository!!
    }


    fun getAddComplaintApi(context: Context,
                            authToken: String,
                            PartyAcTBSr: String,
                            itemErpID: String,
                            complaintSr: String,
                            solutionSr: String,
                            qty: String,
                            amount: String,
                            remarks: String,
                            complaintImgTBSr: String,
                            toPartyAcTBSr: String,
                            type: String,
                            rating: String,
                            billSr: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // A fresh LiveData is made for each call and gets a value only on success. context must be
        // a BaseActivity: the cast below throws ClassCastException before any request starts, and
        // the smart cast lets the callbacks call dismissDialog and showToast.
        val data = MutableLiveData<ApiResponseModels.CommonResponseModel>()

        (context as BaseActivity).showDialog()
        // subscribeOn moves the request to the io scheduler even though it is written after
        // observeOn. observeOn makes doOnError and both subscribe callbacks run on the main
        // thread, where the dialog, toasts and LiveData are touched.
        apiInterface.getAddComplaintApi(authToken, ApiUrls.getRequestBodyAddComplaint(PartyAcTBSr,
                itemErpID, complaintSr, solutionSr, qty, amount, remarks, complaintImgTBSr,
                toPartyAcTBSr, type, rating, billSr))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    context.dismissDialog()
                    (it as? HttpException)?.let {
                        AppLog.printLog("ResponseOfError", it.code())
                        // Example: a 503 response opens RetryDialog, and its retry button closes
                        // it. A 404 or 500 shows the something_went_wrong toast instead.
                        if (it.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } ?: run {
                        // SocketTimeoutException is itself an IOException, so any I/O failure gets
                        // the slow-internet toast. Any other non-HTTP error only closes the
                        // progress dialog.
                        if (it is SocketTimeoutException || it is IOException) {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        // Setting value directly is allowed here because this callback runs on the
                        // main thread.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }, { throwable ->
                    try {
                        // Giving subscribe an error callback stops RxJava from routing the failure
                        // to its global error handler; the user-facing handling already ran in
                        // doOnError.
                        AppLog.printLog("ThrowableError", throwable.toString())
                    } catch (e: Exception) {
                    }
                })

        return data
    }
}
