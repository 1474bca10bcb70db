package com.weldetor.Utils

import android.util.Log

/**
 * Logging is off until LOG_ENABLED is set to true; all output goes to the error level.
 */
object AppLog {
    var LOG_ENABLED = false

    val TAG = "CRM_Logs"

    /**
     * Log Type: ERROR
     * @param message
     */
    fun printLog(message: String) {
        if (LOG_ENABLED) {
            Log.e(TAG, message)
        }
    }

    /**
     * Log Type: ERROR
     * @param tag
     * @param message
     */
    fun printLog(tag: String, message: String) {
        if (LOG_ENABLED) {
            Log.e(tag, message)
        }
    }

    // Non-string messages are not logged.
    fun printLog(message: Any) {
    }

    // Non-string messages are not logged.
    fun printLog(tag: String, message: Any) {
    }

}
