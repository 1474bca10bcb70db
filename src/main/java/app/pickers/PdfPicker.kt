/*
 * Lets the user pick one PDF and gets back a copied file through a callback. createIntent asks for
 * PDFs only. pickFile collects the converter's copyUriToFile flow to the end, then passes the last
 * result, or null, to onPdfPicked.
 */
package app.pickers

import android.content.Intent
import android.net.Uri
import app.imagefile.FileConverter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class PdfPicker(
    private val decoder: FileConverter,
    private val onPdfPicked: (Pair<String, File>?) -> Unit
) : Picker {

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            // CATEGORY_OPENABLE asks only for Uris whose content can be opened as a stream.
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }

    override suspend fun pickFile(uri: Uri){
        // Only the last emitted value (or null if none) is delivered, on the main thread
        var data: Pair<String, File>? = null
        // No dispatcher switch is made before collecting, so this runs in the caller's coroutine
        // context. Only the callback is moved to Main.
        decoder.copyUriToFile(uri).collect { result ->
            data = result
        }
        withContext(Dispatchers.Main) {
            onPdfPicked(data)
        }
    }
}
