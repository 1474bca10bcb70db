package com.weldetor.Utils

import android.content.Context

/**
 * The face data saved for a signed-in user lives in its own preferences file.
 */
object FaceRecognitionUtil {
    const val PREF_NAME = "FaceRecognition"

    /** Deletes the saved face data; sign-out calls it so the next user starts without any. */
    class DeleteToSP(context: Context) {
        init {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
