/*
 * Broadcast receiver that reads the "number" extra when an intent is present, then prints a fixed
 * message on every broadcast.
 */
package com.weldetor.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GetCallBrodcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            intent.getStringExtra("number")
        }
        println("Received Cancelled Event")
    }
}
