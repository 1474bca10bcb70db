/*
 * Handles a Dexter multi-permission result by asking the owning activity to show its settings
 * dialog when any permission is permanently denied, and lets rationale prompts continue without
 * extra UI.
 */
package com.weldetor.Views.Activities.notes

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class AudioPermissionListener(
    private val isFlag: Boolean,
    private val activity: NotesActivity
) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        report.areAllPermissionsGranted()

        // A permanently denied permission can no longer be requested by dialog, so the settings
        // screen is the remaining route.
        if (report.isAnyPermissionPermanentlyDenied) {
            activity.showSettingsDialog()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
