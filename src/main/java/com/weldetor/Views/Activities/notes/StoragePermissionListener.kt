/*
 * Reacts to a Dexter multi-permission result. Once every permission is granted, it launches the
 * image picker, camera-only when isCamera is true and gallery-only otherwise. Either way the
 * result is delivered to the activity under REQUEST_TAKE_PHOTO. A permanent denial instead opens
 * the activity's settings dialog.
 */
package com.weldetor.Views.Activities.notes

import android.util.Log
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class StoragePermissionListener(
    private val isCamera: Boolean,
    private val activity: NotesActivity
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            // Both branches log the chosen provider and cap the result at 1080 by 1080 pixels.
            // Only the image source differs, and both use the same request code.
            if (isCamera) {
                ImagePicker.with(activity)
                    .cameraOnly()
                    .setImageProviderInterceptor { imageProvider ->
                        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                    }
                    .maxResultSize(1080, 1080)
                    .start(activity.REQUEST_TAKE_PHOTO)

            } else {
                ImagePicker.with(activity)
                    .galleryOnly()
                    .setImageProviderInterceptor { imageProvider ->
                        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                    }
                    .maxResultSize(1080, 1080)
                    .start(activity.REQUEST_TAKE_PHOTO)
            }
        }

        // This is checked separately from the grant branch. A permanently denied permission cannot
        // be prompted again, so only settings can grant it.
        if (report.isAnyPermissionPermanentlyDenied) {
            activity.showSettingsDialog()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        // Lets the system permission dialog proceed without showing a custom rationale first.
        token.continuePermissionRequest()
    }
}
