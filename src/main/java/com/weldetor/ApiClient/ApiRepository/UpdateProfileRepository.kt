/*
 * Sends profile-related requests (OTP check, OTP send for enquiry, profile update and profile
 * image URL) through Retrofit services wrapped in RxJava. Each request's result reaches the caller
 * through a MutableLiveData that is returned at once and filled later. Each method builds a string
 * map, turns it into a JSON body with ApiUrls.getJSONRequestBody, may show the BaseActivity
 * progress dialog, runs the call on an io thread and handles the result and errors on the main
 * thread. The dialog is dismissed on both success and error. Failures show a toast or retry dialog
 * and leave the LiveData without a value, so the context passed in must be a BaseActivity wherever
 * a dialog or toast is used.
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
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

class UpdateProfileRepository {

    /**
     * apiInterface comes from createService and is used by getUpdateProfile and callProfileImage,
     * while apiInterfaceWeb comes from createServiceWeb and serves the two OTP calls; both are
     * created when the repository object is constructed.
     */
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    private val apiInterfaceWeb = ApiClient.createServiceWeb(ApiInterface::class.java)
    /**
     * Cache read by getInstance; it lives on each repository object, so separately constructed
     * repositories do not share it.
     */
    private var mRepository: UpdateProfileRepository? = null

    /**
     * Returns the object cached in this instance's mRepository, creating it on the first call made
     * on this instance.
     */
    fun getInstance(): UpdateProfileRepository
        {
            if (mRepository == null)
                mRepository = UpdateProfileRepository()
            return mRepository!!
        }

    fun checkVerifyOtp(context: Context,authToken: String, mobile: String,showDialog: Boolean,otp: String,
                       userID: String): MutableLiveData<ApiResponseModels.WalletBalanceResponse> {
        // The LiveData is returned before the request completes; observers get a value only when
        // the success callback sets it, and never if the request fails.
        val user = MutableLiveData<ApiResponseModels.WalletBalanceResponse>()
        val paramJware = HashMap<String, String>()
        paramJware["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        paramJware["mobile"] = mobile
        paramJware["otp"] = otp
        paramJware["userID"] = userID
        // When showDialog is false no dialog is shown, but the error and success paths still cast
        // to BaseActivity and call dismissDialog, so the context must be a BaseActivity either
        // way.
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        // observeOn(mainThread) makes doOnError and both subscribe callbacks run on the main
        // thread, which setValue, the dialog and the toasts need; subscribeOn(io) moves the
        // network call off the main thread wherever it sits in the chain. The Disposable returned
        // by subscribe is discarded, so nothing here cancels the call.
        apiInterfaceWeb!!.checkVerifyOtp(authToken, ApiUrls.getJSONRequestBody(paramJware))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError",t.message.toString())
                (context as BaseActivity).dismissDialog()
                // doOnError runs before the error consumer of subscribe, so all user feedback
                // happens here and the consumer below only logs. SocketTimeoutException must be
                // tested before IOException because it is a subclass of it; any other Throwable
                // gets no message, only the dismissed dialog and the log.
                when (t) {
                    is HttpException -> {
                        val responseBody = t
                        AppLog.printLog("ResponseOfError",responseBody.code())
                        // A 503 opens a RetryDialog whose retry button only closes it and does not
                        // resend the request; any other HTTP status, for example 401 or 500, shows
                        // the generic something-went-wrong toast.
                        if (responseBody.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        }  else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({ result: ApiResponseModels.WalletBalanceResponse ->
                try {
                    (context as BaseActivity).dismissDialog()
                    // setValue is allowed here only because observeOn moved this callback to the
                    // main thread; the try/catch keeps an exception thrown by the dismiss or by a
                    // LiveData observer from reaching RxJava.
                    user.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) { t: Throwable ->
                AppLog.printLog("ThrowableError",t.toString())
            }
        return user
    }


    /**
     * Same flow as checkVerifyOtp, but it sends countryCode, mobile and userID with no otp to the
     * checkSendOtpForEnquiry endpoint of the web service; the result is also a
     * WalletBalanceResponse.
     */
    fun checkSendOtpForEnquiry(context: Context,authToken: String, countryCode: String,showDialog: Boolean,mobile: String,
                       userID: String): MutableLiveData<ApiResponseModels.WalletBalanceResponse> {
        val user = MutableLiveData<ApiResponseModels.WalletBalanceResponse>()
        val paramJware = HashMap<String, String>()
        paramJware["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        paramJware["countryCode"] = countryCode
        paramJware["mobile"] = mobile
        paramJware["userID"] = userID
        if (showDialog) {
            (context as BaseActivity).showDialog()
        }
        apiInterfaceWeb!!.checkSendOtpForEnquiry(authToken, ApiUrls.getJSONRequestBody(paramJware))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError",t.message.toString())
                (context as BaseActivity).dismissDialog()
                when (t) {
                    is HttpException -> {
                        val responseBody = t
                        AppLog.printLog("ResponseOfError",responseBody.code())
                        if (responseBody.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        }  else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({ result: ApiResponseModels.WalletBalanceResponse ->
                try {
                    (context as BaseActivity).dismissDialog()
                    user.value = result
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) { t: Throwable ->
                AppLog.printLog("ThrowableError",t.toString())
            }
        return user
    }


    /**
     * Always shows the progress dialog, with no flag to suppress it, and sends all eight profile
     * fields plus baseTokenKey through the createService client. Empty strings are sent as they
     * are, since no field is checked here.
     */
    fun getUpdateProfile( context: Context,authToken: String,userId:String,
                          name:String,
                          gender:String,
                          email:String,
                          dob: String,
                          doa: String,
                          countryCode: String,
                          mobile: String): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val user = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val paramJware = HashMap<String, String>()
        paramJware["baseTokenKey"] = "YOUR_BASE_TOKEN_KEY"
        paramJware["name"] = name
        paramJware["gender"] = gender
        paramJware["mobile"] = mobile
        paramJware["countryCode"] = countryCode
        paramJware["email"] = email
        paramJware["dob"] = dob
        paramJware["doa"] = doa
        paramJware["userID"] = userId

        (context as BaseActivity).showDialog()
        // After the cast just above, Kotlin smart-casts context to BaseActivity for the rest of
        // the method, which is why dismissDialog and showToast below need no cast.
        apiInterface!!.getUpdateProfile(authToken, ApiUrls.getJSONRequestBody(paramJware))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError",t.message.toString())
                context.dismissDialog()
                when (t) {
                    is HttpException -> {
                        val responseBody = t

                        AppLog.printLog("ResponseOfError",responseBody.code())

                        if (responseBody.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        }  else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }
                    is SocketTimeoutException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                    is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe({ userData: ApiResponseModels.CommonResponseModel ->
                try {
                    context.dismissDialog()
                    user.value = userData

                } catch (e: Exception) {
                    println(e.printStackTrace())
                }

            }) { t: Throwable ->
                AppLog.printLog("ThrowableError",t.toString())
            }
        return user

    }


    /**
     * Sends only imgUrl, without baseTokenKey, and checks connectivity before making the request.
     * Error display is left to NetworkHandling.showNetworkError rather than the inline when block
     * used by the other methods.
     */
    fun callProfileImage(
        context: Context,
        authToken: String,
        imgUrl: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        val user = MutableLiveData<ApiResponseModels.CommonResponse>()

        val paramJware = HashMap<String, String>()
        paramJware["imgUrl"] = imgUrl

        if (NetworkHandling.isConnected(context)) {

            if (showDialog) {
                (context as BaseActivity).showDialog()
            }

            apiInterface!!.callProfileImage(authToken, ApiUrls.getJSONRequestBody(paramJware))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { t: Throwable ->
                    AppLog.printLog("ResponseError", t.message.toString())
                    (context as BaseActivity).dismissDialog()
                    NetworkHandling.showNetworkError(context, t)
                }
                .subscribe({ transactionResponse: ApiResponseModels.CommonResponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The response is turned back into JSON with Gson only so it can be
                        // logged.
                        AppLog.printLog("ResponseApi", Gson().toJson(transactionResponse))

                        user.value = transactionResponse

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                }
        } else {
            // With no connection, no request is made and no progress dialog is shown; the returned
            // LiveData never receives a value, so callers must not wait on it.
            NetworkHandling.getRetryDialog(context, 1)
        }

        return user

    }
}
