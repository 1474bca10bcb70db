/*
 * Logs the name of each ImageProvider it receives under the ImagePicker tag; it returns nothing
 * and changes no state.
 */
package com.weldetor.Views.Activities

import android.util.Log
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import kotlin.jvm.internal.Lambda

internal object StoragePermissionImageLogger : Lambda<Unit>(1), Function1<ImageProvider, Unit> {
    override fun invoke(imageProvider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: ${imageProvider.name}")
    }
}
