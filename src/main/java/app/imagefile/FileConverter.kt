package app.imagefile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Turns what the pickers return into files in the app's cache directory, off the main thread.
 * Each flow emits one result, or null when the Uri can't be read.
 */
class FileConverter(private val context: Context) {

    /** The path of a copy of the picked file, and the copy. */
    fun getUriPath(uri: Uri): Flow<Pair<String, File>?> = flow {
        emit(copy(uri)?.let { Pair(it.second.absolutePath, it.second) })
    }.flowOn(Dispatchers.IO)

    /** The picked PDF's display name and a copy of it. */
    fun copyUriToFile(uri: Uri): Flow<Pair<String, File>?> = flow {
        emit(copy(uri))
    }.flowOn(Dispatchers.IO)

    /** The picked image decoded, and a copy of its file. */
    fun decodeUriBitmap(uri: Uri): Flow<Pair<Bitmap?, File?>?> = flow {
        val copied = copy(uri)
        emit(copied?.let { Pair(BitmapFactory.decodeFile(it.second.absolutePath), it.second) })
    }.flowOn(Dispatchers.IO)

    /** The bitmap, and a JPEG of it written at quality 80. */
    fun compressBitmap(bitmap: Bitmap): Flow<Pair<Bitmap?, File?>?> = flow {
        val file = File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        emit(Pair(bitmap, file))
    }.flowOn(Dispatchers.IO)

    private fun copy(uri: Uri): Pair<String, File>? {
        val name = (try { displayName(uri) } catch (e: SecurityException) { null })
            ?: uri.lastPathSegment ?: "file_${System.currentTimeMillis()}"
        val input = (try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }) ?: return null
        val file = File(context.cacheDir, File(name).name)
        input.use { i -> FileOutputStream(file).use { o -> i.copyTo(o) } }
        return Pair(name, file)
    }

    private fun displayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
