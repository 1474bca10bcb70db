/*
 * Lets the user pick a file of any type and hands the result to a callback. createIntent builds
 * the chooser intent; the caller then passes the returned Uri to pickFile. pickFile collects the
 * converter's getUriPath flow to the end before it calls onFilePicked.
 */
package app.pickers

import android.content.Intent
import android.net.Uri
import app.imagefile.FileConverter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class DocumentPicker(
    private val decoder: FileConverter,
    private val onFilePicked: (Pair<String, File>?) -> Unit
) : Picker {

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            // The wildcard type accepts every MIME type. Unlike PdfPicker, no openable category is
            // added.
            type = "*/*"
        }
    }

    override suspend fun pickFile(uri: Uri){
        // Only the last emitted value (or null if none) is delivered, on the main thread
        var data: Pair<String, File>? = null
        // collect suspends until the flow completes, so a flow that never completes never reaches
        // the callback.
        decoder.getUriPath(uri).collect { result ->
            data = result
        }
        withContext(Dispatchers.Main) {
            onFilePicked(data)
        }
    }
}
