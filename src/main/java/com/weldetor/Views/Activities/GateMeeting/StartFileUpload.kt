/*
 * Hands a file to the upload service with the meeting details it needs, after checking for a
 * network connection.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.content.Intent

import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.Utils

import java.io.File

// Starts the upload service for the file when online, otherwise tells the user.
suspend fun startFileUpload(activity: MeetingDetailsActivity, file: File) {
    // With no connection, no service starts and nothing is queued, so the file stays unsent until
    // this is called again.
    if (Utils.isConnected(activity)) {
        activity.showDialog()
        val intent = Intent(activity, AzureFileUploadReturnUrl::class.java)
        // The service reads these extras by key, so the key strings must match the ones it
        // expects.
        intent.putExtra("filepath", file.path)
        intent.putExtra("partySr", activity.partySr)
        intent.putExtra("parentID", activity.mParentID)
        intent.putExtra("page", "meeting")
        activity.startService(intent)
    } else {
        val message = activity.getString(R.string.internet_not_connect)
        activity.showToast(message)
    }
}
