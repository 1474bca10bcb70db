/*
 * Handles SMS Retriever broadcasts. On SUCCESS it strips a fixed message prefix and hands the
 * first remaining line to the listener as the OTP, and on TIMEOUT it reports an error string. The
 * listener lives in the companion object, so every receiver instance shares it. It must be
 * registered through initSMSListener before the broadcast arrives, otherwise results are dropped.
 */
package com.weldetor.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.SMSListener

class MySMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras!![SmsRetriever.EXTRA_STATUS] as Status?

            when (status!!.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    AppLog.printLog("OtpMessage", message!!)
                    // For example "<#> Otp for Mobile CRM App is 482913\nXYZ" becomes
                    // "482913\nXYZ", and its first line, 482913, is the OTP. If nothing is left
                    // after the prefix, dropLastWhile removes the only element and arr[0] throws.
                    val msg = message.replace("<#> Otp for Mobile CRM App is ","")
                    // The OTP is the first line of the remaining text
                    val arr = msg.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val otp = arr[0]
                    if (smsListener != null) {
                        smsListener!!.onSuccess(otp)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                    if (smsListener != null) {
                        smsListener!!.onError("Failed to extract from Broadcast Receiver")
                    }
                }
            }
        }
    }

    companion object {
        private var smsListener: SMSListener? = null


        fun initSMSListener(smsListener: SMSListener?) {
            this.smsListener = smsListener
        }

    }
}
