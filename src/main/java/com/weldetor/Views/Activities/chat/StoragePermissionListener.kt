/*
 * Handles the outcome of a multi-permission request for the chat profile screen. Once every
 * permission is granted, it launches the image picker, camera-only or gallery-only depending on
 * isCamera. The picker crops the image and limits it to 1080×1080, and the activity receives the
 * result under its REQUEST_TAKE_PHOTO code.
 */
package com.weldetor.Views.Activities.chat

import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

internal class StoragePermissionListener(private val isCamera: Boolean, private val activity: ChatProfileActivity) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // If any permission is denied, the picker is not opened at all.
        if (report.areAllPermissionsGranted()) {
            if (isCamera) {
                ImagePicker.with(activity)
                    .cameraOnly()
                    .crop()
                    .setImageProviderInterceptor(ImageProviderLogger)
                    .maxResultSize(1080, 1080)
                    .start(activity.REQUEST_TAKE_PHOTO)
            } else {
                ImagePicker.with(activity)
                    .galleryOnly()
                    .crop()
                    .setImageProviderInterceptor(ImageProviderLogger)
                    .maxResultSize(1080, 1080)
                    .start(activity.REQUEST_TAKE_PHOTO)
            }
        }
        // This check runs independently of the grant branch, and a permanent denial shows the
        // settings dialog because the system will no longer prompt.
        if (report.isAnyPermissionPermanentlyDenied) {
            activity.showSettingsDialog()
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>?, token: PermissionToken) {
        // No rationale is shown, and the request goes straight on to the system prompt.
        token.continuePermissionRequest()
    }
}
