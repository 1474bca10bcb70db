/*
 * Sends a device's FCM token to the server and records locally that it was sent. onHandleIntent
 * runs on the IntentService worker thread, takes the three string extras and calls
 * getSendFcmTokenApi, which issues the request with RxJava and updates AppPreference only on a
 * response without errors.
 */
package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Utils.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveFcmTokenService : IntentService(SaveFcmTokenService::class.java.name) {
    protected override fun onHandleIntent(intent: Intent?) {
        // Returns without sending when the intent has no extras.
        val bundle = intent!!.extras ?: return
        try {
            // Each !! throws when an extra is missing; the empty catch then drops the request.
            val authToken = bundle.getString("authToken")!!
            val partyAcTBSr = bundle.getString("partyAcTBSr")!!
            val fcmToken = bundle.getString("fcmToken")!!
            getSendFcmTokenApi(authToken, partyAcTBSr, fcmToken)
        } catch (ignore: java.lang.Exception) {
        }
    }

    fun getSendFcmTokenApi(authToken: String, partyAcTBSr: String, fcmToken: String) {
        val params: MutableMap<String, String?> = HashMap()
        // The same partyAcTBSr value is sent as both userID and erpID.
        params["userID"] = partyAcTBSr
        params["erpID"] = partyAcTBSr
        params["FCMToken"] = fcmToken
        val apiInterface =
            ApiClient.createService(ApiInterface::class.java)
        val callRequest =
            apiInterface.getSendFcmTokenApi(authToken, ApiUrls.getJSONRequestBody(params))
        // The call is subscribed on the io scheduler, and its results are delivered on the Android
        // main thread.
        callRequest.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { e -> AppLog.printLog("ResponseError", e.message.toString()) }
            .subscribe(
                { model: ApiResponseModels.CommonResponseModel ->
                    try {
                        // The token is stored and marked as sent only when the server reports no
                        // errors; failures only reach the log.
                        if (!model.hasErrors) {
                            AppPreference.setIsTokenSent(this, true)
                            AppPreference.setFcmToken(this, "" + fcmToken)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        println(Unit)
                    }
                },
                { e -> AppLog.printLog("ThrowableError", e.toString()) })
    }
}
