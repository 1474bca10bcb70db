/*
 * Receives SMS broadcasts and writes the leading four characters of each message body into an
 * EditText kept in a companion field. That field is shared by every receiver instance and must be
 * set through setEditText first; otherwise the !! throws and the exception is only printed.
 */
package com.weldetor.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.widget.EditText

import com.weldetor.Utils.AppLog

class OTP_Receiver : BroadcastReceiver() {

     fun  setEditText( editText: EditText) {
        OTP_Receiver.editText = editText
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A multipart SMS yields several parts, and each one overwrites the field, so the last
            // part's code remains.
            for (smsMessage in Telephony.Sms.Intents.getMessagesFromIntent(intent)) {

                val message = smsMessage.messageBody.trim { it <= ' ' }
                AppLog.printLog("OTPIs", message)
                // The OTP is the first four characters of the message; shorter messages clear the field
                var otp = ""
                if (message.length > 4) {
                    otp = message.substring(0, 4)
                }
                editText!!.setText(otp)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

        companion object {
           private var editText: EditText? = null


        }
}
