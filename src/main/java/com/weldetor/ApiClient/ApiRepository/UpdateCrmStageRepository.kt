/*
 * Sends a CRM deal stage update to the server and returns a LiveData that later receives the
 * server's reply. A map of string fields becomes a JSON body, which is posted with the auth token
 * on an IO thread. Results are handled on the main thread. The calling activity's progress dialog
 * is shown before the request and dismissed on either outcome. On failure, the user sees a toast
 * or a retry dialog, and the LiveData is never set.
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

class UpdateCrmStageRepository {

    private var mRepository: UpdateCrmStageRepository? = null
    private var apiInterface: ApiInterface? = ApiClient.createService(ApiInterface::class.java)

    /**
     * Creates another repository only once per object that calls this, and returns that same
     * object from the field on later calls.
     */
    fun getInstance(): UpdateCrmStageRepository {
        if (mRepository == null) {
            mRepository = UpdateCrmStageRepository()
        }
        return mRepository!!
    }


    fun getUpdateCrmStage(context: Context, userId: String, authToken: String, dealProbability: String, remarks: String, sr: String, cRMTemplateTBSr: String,
                          cRMTemplateStagesTBSr: String, dealValue: String, probabilityAmt: String, dealTBType: String, wonDate: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {

        // This is returned at once while still empty, and it receives a value only after a
        // successful response.
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        // These keys become the JSON field names in the request body.
        val paramObject = HashMap<String, String>()
        paramObject["userID"] = userId
        paramObject["dealProbability"] = dealProbability
        paramObject["probabilityAmt"] = probabilityAmt
        paramObject["dealValue"] = dealValue
        paramObject["remarks"] = remarks
        paramObject["sr"] = sr
        paramObject["cRMTemplateTBSr"] = cRMTemplateTBSr
        paramObject["cRMTemplateStagesTBSr"] = cRMTemplateStagesTBSr
        paramObject["dealTBType"] = dealTBType
        paramObject["wonDate"] = wonDate

        (context as BaseActivity).showDialog()
        // subscribeOn moves the network call to an IO thread, and observeOn runs both handlers on
        // the main thread so they can touch the dialog and toasts.
        apiInterface!!.getUpdateDealStage(authToken, ApiUrls.getJSONRequestBody(paramObject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    AppLog.printLog("ResponseError", throwable.message.toString())
                    // The dialog is dismissed before the branching, so it closes for every error
                    // type, including ones that only get logged.
                    context.dismissDialog()
                    when (throwable) {
                        is HttpException -> {
                            AppLog.printLog("ResponseOfError", throwable.code())
                            // 503: offer a retry dialog instead of a toast
                            if (throwable.code() == 503) {
                                val networkErrorDialog = RetryDialog(context, 2)
                                // The retry button only closes the dialog.
                                networkErrorDialog.setOnRetryButtonClickListener { networkErrorDialog.dismiss() }
                                networkErrorDialog.show()
                            } else {
                                context.showToast(context.getString(R.string.something_went_wrong))
                            }
                        }
                        is SocketTimeoutException -> {
                            // This case has to come before IOException, because
                            // SocketTimeoutException is a subclass of it and would otherwise be
                            // caught there.
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                        is IOException -> {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ApiResponse", Gson().toJson(it))
                        data.value = it
                    } catch (e: Exception) {
                        // If dismissing or logging throws, the error is printed and the LiveData
                        // may stay empty.
                        println(e.printStackTrace())
                    }

                }, {
                    // The UI work for errors happens in doOnError, so this consumer only logs.
                    // Passing it also keeps RxJava from raising OnErrorNotImplementedException.
                    AppLog.printLog("ThrowableError", it.toString())
                })
        return data
    }
}
