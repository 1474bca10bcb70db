/*
 * Writes the chosen image provider's enum name to the debug log under the ImagePicker tag, as a
 * function-typed callback object.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.util.Log

import com.github.dhaval2404.imagepicker.constant.ImageProvider

internal object StoragePermissionImageProviderLogger : (ImageProvider) -> Unit {
    const val TAG = "ImagePicker"
    override fun invoke(imageProvider: ImageProvider) {
        Log.d(TAG, "Selected ImageProvider: " + imageProvider.name)
    }
}
