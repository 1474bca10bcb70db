/*
 * Sends a search text and an sr value as a JSON body, with an auth token, through the
 * RxJava-backed ApiInterface, and hands the parsed pincode planner response back through a
 * LiveData. The Context must be a BaseActivity, because it is cast to show a progress dialog
 * before the call and to dismiss it afterwards. The request runs on the io scheduler and results
 * come back on the main thread. A failure only produces a retry dialog or a toast, and the
 * returned LiveData then never receives a value.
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

class GetPlannerPincodeRepository {
    /**
     * Created once per object from ApiClient; the nullable type is why each use needs the !!
     * operator.
     */
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)
    /**
     * This is an instance field, not a shared one, so the cached repository belongs to each object
     * separately.
     */
    private var mRepository: GetPlannerPincodeRepository? = null

    /**
     * Creates a repository on the first call on a given object and returns that same one on later
     * calls on that object.
     */
    fun getInstance(): GetPlannerPincodeRepository {
        if (mRepository == null) {
            mRepository = GetPlannerPincodeRepository()
        }
        return mRepository!!
    }

    /**
     * Returns the LiveData at once, before the request finishes. The Disposable from subscribe is
     * not kept, which is why CheckResult is suppressed, and so the call cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun getPincodePlannerDetails(context: Context, authToken: String, searchTxt: String, sr: String): MutableLiveData<ApiResponseModels.GetPincodePlannerResponse> {
        val data = MutableLiveData<ApiResponseModels.GetPincodePlannerResponse>()
        // Both keys are sent exactly as passed, so an empty searchTxt still goes into the body.
        val PincodePlannerRequest = HashMap<String, String>()
        PincodePlannerRequest["searchTxt"] = searchTxt
        PincodePlannerRequest["sr"] = sr
        (context as BaseActivity).showDialog()

        // For any failure, doOnError runs first and shows the UI feedback. Then the error consumer
        // in subscribe logs the same throwable under "ThrowableError".
        apiInterface!!.getPlanerPincodeList(authToken, ApiUrls.getJSONRequestBody(PincodePlannerRequest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // Dismissed here because the success consumer, which also dismisses the
                    // dialog, does not run on failure.
                    context.dismissDialog()
                    // The RxJava2 adapter raises HttpException for non-2xx responses. Other errors
                    // that are not IO errors get no toast at all.
                    if (error is HttpException) {
                        AppLog.printLog("ResponseOfError", error.code())
                        // 503: service unavailable
                        if (error.code() == 503) {
                            val dialog = RetryDialog(context, 2)
                            // Retry only closes the dialog; no new request is issued.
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
                                // The value is set on the main thread because of observeOn, which
                                // setValue requires.
                                data.value = response
                            } catch (e: Exception) {
                                println(e.printStackTrace())
                            }
                        },
                        { throwable ->
                            AppLog.printLog("ThrowableError", throwable.toString())
                        })
        // Callers observe this LiveData; it stays empty if the request fails.
        return data
    }
}
