package com.weldetor.Views.Activities.chat.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.Request.FCMRequest
import com.weldetor.ApiClient.Request.FCMRequestForIOs
import com.weldetor.ApiClient.Request.FCMRequestForIOsSlient
import com.weldetor.ApiClient.Request.FCMRequestSlient
import com.weldetor.ApiClient.ServerUrl
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Utils.AppLog
import com.zalleto.accounts.utils.Prefences
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chat presence in the Realtime Database (UserInfo/<partySr>/online and last_seen) and the FCM
 * sender: a data message per device token, in the Android or the iOS shape, sent with the OAuth
 * bearer from getmobilecrmOauthToken.
 */
object ChatUtils {

    /** Most participants a chat group may hold. */
    const val groupExceedLimit = 100

    /** Set false while a chat room is open, true once it is left. */
    @set:JvmName("setIsChatPageOpen")
    var isChatPageOpen = true

    private const val DB_URL = "https://your-project-id-default-rtdb.firebaseio.com/"
    private const val FCM_SEND_URL = "https://fcm.googleapis.com/v1/projects/your-project-id/messages:send"

    private val client = OkHttpClient()

    fun setChatPageOpen(open: Boolean) {
        isChatPageOpen = open
    }

    fun setLastSeenAndOnline(db: FirebaseDatabase, activity: FragmentActivity) {
        setPresence(db, activity, true)
    }

    fun setOffline(db: FirebaseDatabase, activity: FragmentActivity) {
        setPresence(db, activity, false)
    }

    private fun setPresence(db: FirebaseDatabase, activity: FragmentActivity, online: Boolean) {
        val partySr = Prefences.getPartySr(activity)
        // Not signed in yet: there is no UserInfo entry to mark.
        if (partySr == "") return
        val mUser = db.getReferenceFromUrl(DB_URL)
            .child(Prefences.getParentId(activity) + "/UserInfo")
            .child(partySr)
        mUser.child("online").setValue(online)
        mUser.child("last_seen").setValue(SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(Date()))
    }

    /**
     * Sends one chat/notification message to [token]. [deviceType] is the receiver's device and
     * picks the message shape; the fcmToken and deviceType inside the data are this device's, so
     * the receiver can send its delivery receipt back. [chatName] names the chat the receiver
     * files it under (the sender, or the group), [senderName] the message's sender: the receiver
     * (MyFirebaseMessagingService) reads them as "name" and "title".
     */
    fun sendPush(
        context: Context, chatName: String, partySr: String, token: String, chatType: String,
        mSubHeading: String, senderName: String, body: String, empPartyACTBSr: String, deviceType: String,
        chatId: String, status: String, attachmentUrl: String, msgDtTime: String, profilePic: String,
        hyperLink: String, receiverPartySr: String, oAuthToken: String
    ) {
        val myToken = AppPreference.getFcmToken(context)
        val parentID = Prefences.getParentId(context)
        val request: Any = if (deviceType == DEVICE_TYPE_IOS) {
            FCMRequestForIOs(
                FCMRequestForIOs.Message(
                    FCMRequestForIOs.Message.Notification(body, chatName),
                    FCMRequestForIOs.Message.Data(
                        body, chatName, mSubHeading, partySr, senderName, receiverPartySr, status, chatType,
                        chatType, chatId, myToken, DEVICE_TYPE_ANDROID, attachmentUrl, msgDtTime,
                        parentID, profilePic, hyperLink
                    ),
                    FCMRequestForIOs.Message.Apns(
                        FCMRequestForIOs.Message.Headers(),
                        FCMRequestForIOs.Message.Payload(FCMRequestForIOs.Message.Aps())
                    ),
                    token
                )
            )
        } else {
            FCMRequest(
                FCMRequest.Message(
                    FCMRequest.Message.Data(
                        body, empPartyACTBSr, mSubHeading, chatName, partySr, status, senderName, chatType,
                        chatId, myToken, DEVICE_TYPE_ANDROID, attachmentUrl, msgDtTime, parentID,
                        profilePic, hyperLink
                    ),
                    token
                )
            )
        }
        post(Gson().toJson(request), oAuthToken)
    }

    /** The same message to each token of a group. */
    fun sendPush(
        context: Context, chatName: String, partySr: String, tokens: ArrayList<String>, chatType: String,
        mSubHeading: String, senderName: String, body: String, empPartyACTBSr: String, deviceType: String,
        chatId: String, status: String, attachmentUrl: String, msgDtTime: String, profilePic: String,
        hyperLink: String, receiverPartySr: String, oAuthToken: String
    ) {
        for (token in tokens) {
            sendPush(
                context, chatName, partySr, token, chatType, mSubHeading, senderName, body, empPartyACTBSr,
                deviceType, chatId, status, attachmentUrl, msgDtTime, profilePic, hyperLink,
                receiverPartySr, oAuthToken
            )
        }
    }

    /**
     * A receipt without a notification: status "-1" delivered, "-2" seen. [partySr] is the chat
     * (the other party, or the group) the receipt belongs to; userId names this user, whose
     * delivery or sight the group's sender records. It goes out with the OAuth token the last
     * push stored while that is valid, else with a new one (stored for the next sends), since a
     * receipt may be this device's first send.
     */
    fun sendSilentPush(
        context: Context, tokens: ArrayList<String>, deviceType: String, chatId: String,
        status: String, partySr: String, chatType: String
    ) {
        val myToken = AppPreference.getFcmToken(context)
        val groupId = if (chatType == GROUP) partySr else ""
        val userId = Prefences.getPartySr(context)
        val data: Any = if (deviceType == DEVICE_TYPE_IOS) {
            FCMRequestForIOsSlient.Data(
                myToken, DEVICE_TYPE_ANDROID, chatId, status, Prefences.getParentId(context),
                chatType, groupId, userId
            )
        } else {
            FCMRequestSlient.Data(myToken, DEVICE_TYPE_ANDROID, chatId, status, chatType, groupId, userId)
        }
        val gson = Gson()
        withOAuthToken(context) { oAuthToken ->
            for (token in tokens) {
                val message = mapOf("message" to mapOf("token" to token, "data" to gson.toJsonTree(data)))
                post(gson.toJson(message), oAuthToken)
            }
        }
    }

    /** Runs [send] with the stored OAuth bearer while it is valid, else with a new one it stores. */
    private fun withOAuthToken(context: Context, send: (String) -> Unit) {
        if (("" + AppPreference.getTimeStamp(context)).toDouble() > System.currentTimeMillis()) {
            send("" + AppPreference.getOAuthToken(context))
            return
        }
        ApiClient.createServiceSocket(ApiInterface::class.java).getOauthToken()
            .subscribeOn(Schedulers.io())
            .subscribe({ t ->
                AppPreference.setOAuthToken(context, t.getData())
                AppPreference.setTimeStamp(context, t.getExpiresAt())
                send(t.getData())
            }, { e -> AppLog.printLog("FCMError", e.toString()) })
    }

    private fun post(json: String, oAuthToken: String) {
        AppLog.printLog("FCMRequest", json)
        val request = Request.Builder()
            .url(ServerUrl.of(FCM_SEND_URL))
            .header("Authorization", "Bearer $oAuthToken")
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLog.printLog("FCMError", e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { AppLog.printLog("FCMResponse", "" + response.code + " " + it.body?.string()) }
            }
        })
    }
}
