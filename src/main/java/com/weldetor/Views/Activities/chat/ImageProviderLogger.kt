/*
 * Logs the name of the image source the user picks, for use as the image picker's provider
 * interceptor.
 */
package com.weldetor.Views.Activities.chat

import android.util.Log
import com.github.dhaval2404.imagepicker.constant.ImageProvider

internal object ImageProviderLogger : Function1<ImageProvider, Unit> {
    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
    }
}
