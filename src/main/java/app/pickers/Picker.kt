package app.pickers

import android.content.Intent
import android.net.Uri

/**
 * One kind of file pick: the intent that opens the system picker, and what to do with the Uri it
 * returns.
 */
interface Picker {
    fun createIntent(): Intent

    suspend fun pickFile(uri: Uri)
}
