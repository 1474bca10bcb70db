package com.weldetor.Utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.weldetor.R

/**
 * Tells the user a request could not go through and offers one button; what the button does is
 * set by the caller. type 1: no internet connection; type 2: the server is busy (HTTP 503).
 */
class RetryDialog(context: Context, private val type: Int) : Dialog(context) {

    @JvmField
    var onRetryButtonClickListener: View.OnClickListener? = null

    fun setOnRetryButtonClickListener(onClickListener: View.OnClickListener) {
        onRetryButtonClickListener = onClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_retry)
        setCancelable(false)
        findViewById<TextView>(R.id.txtRetryMessage)!!.text = context.getString(
            if (type == 1) R.string.internet_not_connect else R.string.retry_server_busy
        )
        findViewById<TextView>(R.id.btnRetry)!!.setOnClickListener { v ->
            val listener = onRetryButtonClickListener
            if (listener != null) listener.onClick(v) else dismiss()
        }
    }
}
