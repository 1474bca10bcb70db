package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import com.weldetor.ApiClient.ServerUrl
import com.weldetor.event.ImageEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Uploads the file at the "filepath" extra to the file store and posts the URL it is served at as an
 * ImageEvent whose type is the "page" extra, so only the screen of that page takes it. Any failure
 * posts the text "Failed" instead.
 */
class AzureFileUploadReturnUrl : IntentService(AzureFileUploadReturnUrl::class.java.name) {
    override fun onHandleIntent(intent: Intent?) {
        val page = intent?.getStringExtra("page") ?: ""
        val url = try {
            val file = File(intent!!.getStringExtra("filepath")!!)
            uploadFile(file.readBytes(), file.name, "" + intent.getStringExtra("parentID"),
                "" + intent.getStringExtra("partySr"), page)
        } catch (e: Exception) {
            e.printStackTrace()
            "Failed"
        }
        EventBus.getDefault().post(ImageEvent(url, page))
    }

    companion object {
        /**
         * Sends the bytes to the file store under the parent's folder and returns the URL the file
         * is served at; throws when the store refuses it.
         */
        fun uploadFile(data: ByteArray, name: String, parentID: String, partySr: String, folder: String): String {
            val query = "?parentID=" + URLEncoder.encode(parentID, "UTF-8") +
                    "&partySr=" + URLEncoder.encode(partySr, "UTF-8") +
                    "&folder=" + URLEncoder.encode(folder, "UTF-8")
            val fileName = System.currentTimeMillis().toString() + "_" + name.replace(Regex("[^A-Za-z0-9._-]"), "_")
            val conn = URL(ServerUrl.of("https://files.example/files/upload/") + fileName + query)
                .openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type",
                    URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
                conn.outputStream.use { it.write(data) }
                val reply = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                if (reply.optBoolean("hasErrors", true)) throw IllegalStateException(reply.optString("errors"))
                return reply.getString("response")
            } finally {
                conn.disconnect()
            }
        }
    }
}
