/*
 * Writes the name of the selected image picker provider to the debug log under the ImagePicker
 * tag.
 */
package com.weldetor.Views.Activities.workFlow

import android.util.Log

import com.github.dhaval2404.imagepicker.constant.ImageProvider

internal object PermissionsCheckedImageProviderLogger : Function1<ImageProvider, Unit> {
    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
    }
}
