/*
 * Logs, at debug level under the ImagePicker tag, which image provider the camera picker selected.
 */
package com.weldetor.Views.Activities

import android.util.Log

import com.github.dhaval2404.imagepicker.constant.ImageProvider

internal object CameraProviderLogger : Function1<ImageProvider, Unit> {
    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
    }
}
