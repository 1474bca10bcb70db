/*
 * Writes the selected image provider's name to the debug log under the ImagePicker tag.
 */
package com.weldetor.Views.Activities

import android.util.Log

import com.github.dhaval2404.imagepicker.constant.ImageProvider

internal object GalleryResultLogger : Function1<ImageProvider, Unit>{
    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
    }
}
