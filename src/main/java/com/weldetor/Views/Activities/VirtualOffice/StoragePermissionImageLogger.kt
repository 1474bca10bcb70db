/*
 * A function value for the image picker that logs the chosen provider's enum name at debug level
 * under the ImagePicker tag; it keeps no state.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.util.Log
import com.github.dhaval2404.imagepicker.constant.ImageProvider

/**
 * Logs the selected ImageProvider.
 */
class StoragePermissionImageLogger : (ImageProvider) -> Unit {
    override fun invoke(provider: ImageProvider) {
        Log.d("ImagePicker", "Selected ImageProvider: ${provider.name}")
    }
}
