/*
 * Opens a gallery-only image picker, capped at 1080 by 1080 pixels and logging the chosen
 * provider, once Dexter reports all requested permissions granted; the result returns to the
 * activity under its profile image request code. Any permanently denied permission shows the
 * activity's settings dialog.
 */
package com.weldetor.Views.Activities

import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class GalleryPermissionListener(private val activity: MainActivity) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            ImagePicker.with(activity)
                .galleryOnly()
                .setImageProviderInterceptor(GalleryProviderLogger)
                .maxResultSize(1080, 1080)
                .start(activity.PROFILE_IMAGE_REQ_CODE)
        }
        if (report.isAnyPermissionPermanentlyDenied) {
            activity.showSettingsDialog()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: List<PermissionRequest>?,
        token: PermissionToken
    ) {
        // No rationale is shown; the permission request just resumes.
        token.continuePermissionRequest()
    }
}
