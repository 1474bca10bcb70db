/*
 * Lets the user pick an image from the device's media store and returns it as a bitmap and file
 * pair. The Uri from the pick result goes to pickFile, which collects the converter's
 * decodeUriBitmap flow to the end and then calls onImagePicked on the main thread.
 */
package app.pickers

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.imagefile.FileConverter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class ImagePicker2(
    private val decoder: FileConverter,
    private val onImagePicked: (Pair<Bitmap?, File?>?) -> Unit
) : Picker {

    override fun createIntent(): Intent {
        // ACTION_PICK on the external images collection limits the choice to images in the media
        // store.
        return Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
    }

    override suspend fun pickFile(uri: Uri){
        // Only the last emitted value (or null if none) is delivered, on the main thread
        var data: Pair<Bitmap?, File?>? = null
        // The outer pair and each of its halves may be null, so the callback must check all three.
        decoder.decodeUriBitmap(uri).collect { result ->
            data = result
        }
        withContext(Dispatchers.Main) {
            onImagePicked(data)
        }
    }
}
