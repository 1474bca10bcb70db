/*
 * Logs each image source the picker reports, by name, at debug level under the tag ImagePicker.
 */
package com.weldetor.Views.Activities.notes

import android.util.Log
import com.github.dhaval2404.imagepicker.constant.ImageProvider

object ImageProviderLogger3 : (ImageProvider) -> Unit {

    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
    }
}
