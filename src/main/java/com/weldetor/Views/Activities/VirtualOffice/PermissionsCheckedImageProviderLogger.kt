package com.weldetor.Views.Activities.VirtualOffice

import android.util.Log

import com.github.dhaval2404.imagepicker.constant.ImageProvider

/**
 * Logs the selected image provider once the permissions were checked.
 */
internal object PermissionsCheckedImageProviderLogger : (ImageProvider) -> Unit {
    const val TAG = "ImagePicker"
    override fun invoke(imageProvider: ImageProvider) {
        Log.d(TAG, "Selected ImageProvider: " + imageProvider.name)
    }
}
