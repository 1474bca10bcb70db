package com.weldetor.ApiClient

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.R
import com.weldetor.Utils.RetryDialog
import java.io.IOException

/**
 * The connection check and the error handling the repositories share: 503 offers the retry
 * dialog, any other HTTP status says something went wrong, an I/O failure says the internet is slow.
 */
object NetworkHandling {

    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /** type 1: no connection; type 2: the server is unavailable (HTTP 503). */
    fun getRetryDialog(context: Context, type: Int) {
        val retryDialog = RetryDialog(context, type)
        retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
        retryDialog.show()
    }

    fun showNetworkError(context: Context, throwable: Throwable?) {
        when (throwable) {
            is HttpException -> {
                if (throwable.code() == 503) getRetryDialog(context, 2)
                else Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
            is IOException -> Toast.makeText(context, context.getString(R.string.internet_is_slow), Toast.LENGTH_SHORT).show()
        }
    }
}
