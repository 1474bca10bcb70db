package com.weldetor.Utils

/**
 * Told by MySMSBroadcastReceiver of the OTP read from the retrieved SMS, or of the retriever's
 * timeout.
 */
interface SMSListener {
    fun onSuccess(message: String?)

    fun onError(message: String?)
}
