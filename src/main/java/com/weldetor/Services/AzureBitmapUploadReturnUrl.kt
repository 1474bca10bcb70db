package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import android.graphics.Bitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.weldetor.Utils.Utils
import java.io.ByteArrayOutputStream

/**
 * Uploads the bitmap the caller left in Utils.bitmapUpload (as JPEG, into the "filefolder" extra's
 * folder) and broadcasts the URL locally under the action "AzureBitmapUploadReturnUrl" in the "url"
 * extra, or the text "Failed" when there is no bitmap or the upload fails.
 */
class AzureBitmapUploadReturnUrl : IntentService(AzureBitmapUploadReturnUrl::class.java.name) {
    override fun onHandleIntent(intent: Intent?) {
        val url = try {
            val out = ByteArrayOutputStream()
            Utils.bitmapUpload!!.compress(Bitmap.CompressFormat.JPEG, 90, out)
            AzureFileUploadReturnUrl.uploadFile(out.toByteArray(), "image.jpg",
                "" + intent!!.getStringExtra("parentID"), "" + intent.getStringExtra("partySr"),
                "" + intent.getStringExtra("filefolder"))
        } catch (e: Exception) {
            e.printStackTrace()
            "Failed"
        }
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("AzureBitmapUploadReturnUrl").putExtra("url", url))
    }
}
