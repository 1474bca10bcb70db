/*
 * Uploads a local file as a multipart request and passes the server's reply on through a
 * MutableLiveData that is returned at once and set later on the main thread. Both methods show the
 * BaseActivity progress dialog first, wrap the file in a part named "file", call the upload
 * endpoint on an io thread and dismiss the dialog on success or failure. They differ in response
 * type and in failure handling: getUploadComplaintImage only logs, while getUploadImage shows a
 * toast or a retry dialog.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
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
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadComplaintImageRepository {
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)


    private var mRepository: UploadComplaintImageRepository? = null

    /**
     * Returns the object cached in this instance's mRepository, creating it on the first call made
     * on this instance; the cache is not shared between separately constructed repositories.
     */
    fun getInstance(): UploadComplaintImageRepository
        {
            if (mRepository == null)
                mRepository = UploadComplaintImageRepository()
            return mRepository!!
        }

    /**
     * The cast on the first statement requires a BaseActivity and smart-casts context for the rest
     * of the method, so later dismissDialog calls need no cast.
     */
    fun getUploadComplaintImage(
        context: Context,
        authToken: String,
        file: File
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {


        (context as BaseActivity).showDialog()
        val user = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        // asRequestBody streams the file when OkHttp writes the request, so the file is read on
        // the io thread during the upload and must still exist then; the part carries the file's
        // own name as its filename.
        val requestFile = file.asRequestBody("file/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData(
            "file", file.name,
            requestFile
        )
        // A new service is created on every call, and this local value shadows the apiInterface
        // field.
        val apiInterface = ApiClient.createService(
            ApiInterface::class.java
        )
        // take(100) forwards at most the first 100 emissions and then completes;
        // observeOn(mainThread) puts doOnError and both callbacks on the main thread, which
        // setValue needs.
        apiInterface!!.getUploadComplaintImage(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .take(100)
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                context.dismissDialog()
                // On failure the user sees only the dialog close: no toast or retry dialog is
                // shown, and the LiveData stays empty.
                AppLog.printLog("ResponseErrorService",t.message.toString())

            }
            .subscribe({ userData: ApiResponseModels.CommonResponseModel ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(userData))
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
     * Same multipart upload as getUploadComplaintImage, sent to the getUploadImage endpoint; it
     * returns an ImageUploadWithUrlReponse and shows error messages to the user.
     */
    fun getUploadImage(
        context: Context,
        authToken: String,
        file: File
    ): MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse> {


        (context as BaseActivity).showDialog()
        val user = MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse>()
        val requestFile = file.asRequestBody("file/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData(
            "file", file.name,
            requestFile
        )
        val apiInterface = ApiClient.createService(
            ApiInterface::class.java
        )
        apiInterface!!.getUploadImage(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .take(100)
            .subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLog.printLog("ResponseError",t.message.toString())
                context.dismissDialog()

                // SocketTimeoutException is tested before IOException because it is a subclass;
                // both show the slow-internet toast. A 503 opens a RetryDialog whose button only
                // closes it, other HTTP codes show the generic toast, and any other Throwable
                // shows nothing.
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
                        } else {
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
            .subscribe({ userData: ApiResponseModels.ImageUploadWithUrlReponse ->
                try {
                    context.dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(userData))
                    // Set on the main thread; if the upload fails, this line never runs and
                    // observers receive nothing.
                    user.value = userData

                } catch (e: Exception) {
                    println(e.printStackTrace())
                }

            }) { t: Throwable ->
                AppLog.printLog("ThrowableError",t.toString())
            }
        return user

    }



}
