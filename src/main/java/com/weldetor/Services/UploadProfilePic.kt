/*
 * Uploads an image file in the background: the service reads an auth token and a file path from
 * its starting intent and sends the file as a multipart "file" part through the API client. If the
 * response has no errors, the returned value is broadcast locally under "ImageUpdated", shown as a
 * success toast and stored as the profile picture. If the response has errors, their text is shown
 * in a toast instead.
 */
package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Utils.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadProfilePic : IntentService(UploadProfilePic::class.java.name) {
    /**
     * If either extra is missing, getString returns null, the cast to String throws, and the empty
     * catch drops the request without uploading anything.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent!!.extras?.let {
            try {
                val authToken = it.getString("authToken") as String

                // The "type" extra holds the path of the file to upload.
                val type = it.getString("type") as String
                getWalletBalance(authToken, type)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The returned LiveData is still empty when this method returns; its value is set later, on
     * the main thread, once the response arrives, and onHandleIntent ignores it.
     */
    fun getWalletBalance(authToken:String, path:String): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        val walletBalanceData = MutableLiveData<ApiResponseModels.CommonResponseModel>()
        val file = File(path)
        val requestFile = file.asRequestBody("file/*".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        val apiClient = ApiClient.createService(ApiInterface::class.java)!!
        // The call runs on an IO thread and its results are delivered on the main thread, which
        // the Toast calls and the LiveData assignment below depend on.
        apiClient.getUploadFileApi(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // A failure is logged here and then again by the error callback of subscribe; both
                // go through AppLog, which prints only when LOG_ENABLED is true.
                AppLog.printLog(
                    "ResponseErrorService",it.message.toString())
            }
            .subscribe({ response ->
                try {
                    AppLog.printLog("ResponseApiService",
                        Gson().toJson(response))
                    // response.response is used as the new image URL: it is broadcast first and
                    // then saved through AppPreference.
                    if (!response.hasErrors){
                        sendMessageToActivity(response.response.toString())
                        Toast.makeText(applicationContext, "Updated Successfully!", Toast.LENGTH_SHORT).show()
                        AppPreference.setProfilePic(application, response.response.toString())
                    }else{
                        Toast.makeText(applicationContext, response.errors, Toast.LENGTH_SHORT).show()
                    }
                    // Both success and error responses are stored here; a network failure never
                    // reaches this block and leaves the value unset.
                    walletBalanceData.value = response

                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { error ->
                  AppLog.printLog("ThrowableError",error.toString())
            })

        return walletBalanceData
    }

    /**
     * Receivers registered with LocalBroadcastManager for the "ImageUpdated" action get the URL in
     * the "url" extra.
     */
    private fun sendMessageToActivity(imgUrl: String) {
        val intent = Intent("ImageUpdated")
        intent.putExtra("url", imgUrl)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}
