package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Utils.AppLog
import com.weldetor.event.ImageEvent
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Uploads the file at the "filepath" extra and posts its URL as an ImageEvent whose type is the
 * "page" extra, which tells the listening screen the upload is its own. The file goes to the
 * server's file upload (Attandance/getUploadFilesUrl); on failure the event carries "Failed".
 */
class AzureFileUploadReturnUrl : IntentService(AzureFileUploadReturnUrl::class.java.name) {
    override fun onHandleIntent(intent: Intent?) {
        val filePath = intent?.getStringExtra("filepath") ?: return
        val page = intent.getStringExtra("page") ?: ""
        var url = "Failed"
        try {
            val file = File(filePath)
            val part = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("file/*".toMediaTypeOrNull())
            )
            val response = ApiClient.createService(ApiInterface::class.java)
                .getUploadFileDocs(AppPreference.getAuthToken(this), part)
                .blockingFirst()
            if (!response.hasErrors) url = response.response.toString()
        } catch (e: Exception) {
            AppLog.printLog("ResponseErrorService", e.message.toString())
        }
        EventBus.getDefault().post(ImageEvent(url, page))
    }
}
