/*
 * Starts the AzureFileUploadReturnUrl service to upload a file for the "timeline" page, passing
 * the file path plus party and parent ids read from Prefences. With no connection, it shows a
 * toast and starts nothing.
 */
package com.weldetor.Views.Activities

import com.weldetor.Views.Base.BaseActivity
import android.content.Intent

import com.zalleto.accounts.utils.Prefences
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.Utils

import java.io.File

internal class FileUploadStarter(
        private val activity: BaseActivity,
        private val file: File
){
    operator fun invoke(){
        if (Utils.isConnected(activity)) {
            // The progress dialog is shown before the service starts; this class never dismisses
            // it.
            activity.showDialog()
            val uploadService = Intent(activity, AzureFileUploadReturnUrl::class.java)
            uploadService.putExtra("filepath", file.path)
            uploadService.putExtra("partySr", Prefences.getPartySr(activity))
            uploadService.putExtra("parentID", Prefences.getParentId(activity))
            uploadService.putExtra("page", "timeline")
            activity.startService(uploadService)
        } else activity.showToast(
            activity.getString(R.string.internet_not_connect)
        )
    }
}
