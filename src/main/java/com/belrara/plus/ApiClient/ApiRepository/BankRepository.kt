/*
 * Sends bank-account verification and add-bank requests through an ApiInterface built by
 * ApiClient, and hands each result back as LiveData. Each call can show the BaseActivity loading
 * dialog, then runs the request on the io scheduler and observes it on the main thread. On success
 * it dismisses the dialog and posts the response into the returned MutableLiveData. On failure,
 * doOnError dismisses the dialog and reacts to the kind of error. The context is cast to
 * BaseActivity in both paths, so callers must pass an activity of that type.
 */
package com.belrara.plus.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quamenix.ApiClient.Request.AddBankRequest
import com.quamenix.ApiClient.Request.VerifyBankRequest
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class BankRepository {
    /**
     * Created once in init; every request method dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = null
    /**
     * Filled on demand by getInstance on this object.
     */
    private var mRepository: BankRepository? = null


    init {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    /**
     * Builds a BankRepository on the first call and returns that same object on later calls made
     * on this receiver.
     */
    fun getInstance(): BankRepository {
        if (mRepository == null) {
            mRepository = BankRepository()
        }

        return mRepository as BankRepository
    }

  fun getAccountPaytmVerification(
            context: Context,
            authToken: String,
            req: VerifyBankRequest,
            showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse>? {
        val data = MutableLiveData<ApiResponseModels.AccountPayTmVerificationResponse>()
        val map=HashMap<String,Any>()
        AppLog.printLog("RequestMap", Gson().toJson(map).toString())
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }

        // subscribeOn puts the network work on the io thread, while observeOn runs doOnError and
        // both subscribe callbacks on the main thread, which setting LiveData.value and touching
        // dialogs require.
        apiInterface!!.getAccountVerification(authToken, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                        .doOnError {
                            // Runs before the error reaches the subscribe error callback, which
                            // only logs it, so all user feedback for a failure comes from this
                            // block.
                            AppLog.printLog("ResponseError", it.message.toString())
                            (context as BaseActivity).dismissDialog()
                            if (it is HttpException) {
                                AppLog.printLog("ResponseOfError",it.code())

                                // An HTTP 503 shows a RetryDialog whose button only closes it; any
                                // other HTTP status shows a generic toast.
                                if (it.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                                    val dialog: RetryDialog = RetryDialog(context, 2)
                                    dialog.setOnRetryButtonClickListener {
                                        dialog.dismiss()
                                    }
                                    dialog.show()
                                }
                                else{
                                    context.showToast(context.getString(R.string.something_went_wrong))
                                }                            }
                            else
                            {
                                // SocketTimeoutException is an IOException, so this branch covers
                                // any I/O failure; other non-HTTP errors produce no message.
                                if (it is SocketTimeoutException || it is IOException) {
                                    context.showToast(context.getString(R.string.internet_is_slow))
                                }
                            }
                        }.subscribe( {response->
                            try {
                                (context as BaseActivity).dismissDialog()

                                AppLog.printLog("ResponseApi", Gson().toJson(response).toString())

                                // Observers of the returned LiveData are notified here; if the
                                // dialog dismissal or logging throws first, the stack trace is
                                // printed and observers receive nothing.
                                data.value = response
                            } catch (e: Exception) {
                                println(e.printStackTrace())
                            }

                        }, {throwable ->
                            AppLog.printLog("ThrowableError",throwable.toString())

                        })
                // Returned at once, before any response arrives; callers must observe it to get
                // the result.
                return data

    }
    /**
     * Follows the same flow as getAccountPaytmVerification, using the add-bank endpoint, with the
     * dialog flag named showLoader.
     */
    fun getAddBankDetails(
            context: Context,
            authToken: String,
            req: AddBankRequest,
            showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.AddBankResponse>? {
        val data = MutableLiveData<ApiResponseModels.AddBankResponse>()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getAddBankDetailsS(authToken, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (it is HttpException) {
                        AppLog.printLog("ResponseOfError",it.code())

                        if (it.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                            val dialog: RetryDialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener {
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                        else{
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    else
                    {
                        if (it is SocketTimeoutException || it is IOException) {
                            context.showToast(context.getString(R.string.internet_is_slow))
                        }
                    }
                }.subscribe( {response->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ApiResponse", Gson().toJson(response).toString())

                        data.value = response

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }

                }, {throwable ->
                    AppLog.printLog("ThrowableError",throwable.toString())

                })
        return data

    }

}
