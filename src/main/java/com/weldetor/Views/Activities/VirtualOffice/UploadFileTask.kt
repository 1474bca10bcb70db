/*
 * Starts the AzureFileUploadReturnUrl service to upload a local file, passing the file path, the
 * activity's party and parent identifiers, and the page name. The connectivity check runs first,
 * so an offline call starts nothing and only shows a toast.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent

import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.Utils

import java.io.File

/**
 * Starts the upload service for the file when online, otherwise shows a toast.
 */
internal class UploadFileTask(private val activity: LeadMeetingPuchInActivity, private val file: File) {
    suspend operator fun invoke() {
        if (Utils.isConnected(activity)) {
            // The dialog is shown before the service starts, and this task never dismisses it.
            activity.showDialog()
            val serviceIntent = Intent(activity, AzureFileUploadReturnUrl::class.java)
            serviceIntent.putExtra("filepath", file.path)
            serviceIntent.putExtra("partySr", activity.partySr)
            serviceIntent.putExtra("parentID", activity.mParentID)
            serviceIntent.putExtra("page","meeting")
            activity.startService(serviceIntent)
        } else {
            activity.showToast(activity.getString(R.string.internet_not_connect))
        }
    }
}
