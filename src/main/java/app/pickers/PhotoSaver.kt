package app.pickers

import android.graphics.Bitmap
import app.imagefile.FileConverter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Compresses a bitmap through the converter and reports the result, which may be null.
 */
class PhotoSaver(
    private val decoder: FileConverter,
    private val onPhotoTaken: (Pair<Bitmap?,File?>?) -> Unit
) {

     suspend fun saveBitmap(bitmap: Bitmap) {
         // Only the last emitted value (or null if none) is delivered, on the main thread
         var data: Pair<Bitmap?, File?>? = null
         // Collecting suspends until the flow completes, so a slow compression delays the
         // callback.
         decoder.compressBitmap(bitmap).collect { result ->
             data = result
         }
         withContext(Dispatchers.Main) {
             onPhotoTaken(data)
         }
    }
}
