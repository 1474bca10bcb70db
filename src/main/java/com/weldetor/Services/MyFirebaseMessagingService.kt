/*
 * Handles Firebase Cloud Messaging data messages for chat by turning each payload into a
 * JSONObject and dispatching on its "status" value. Statuses "-1" and "-2" mark stored messages as
 * delivered or seen in Room. "-3" only stores the message. Any other status shows a notification
 * or plays a sound, stores the contact, the message and the last-message preview, and then sends a
 * silent push back through the sender's "fcmToken". onMessageReceived has to assign mDatabase
 * before the storage helpers run. A refreshed token is passed to SaveFcmTokenService once the
 * signed-in user has been read from Room.
 */
package com.weldetor.Services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Room.RecentChatList
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.MainActivity
import com.weldetor.Views.Activities.chat.util.ChatUtils

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        val PUSH_NOTIFICATION = "pushNotification"
        private val TAG = "MyFirebaseMessagingService"
    }

    /**
     * Lateinit and assigned only at the start of onMessageReceived, so every helper that writes to
     * Room depends on that call having run first.
     */
    lateinit var mDatabase: CanDatabase

    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Kept as a field rather than a local, so a payload that lacks the keys read in
     * runNotificationNative keeps whatever value an earlier message set on this service instance.
     */
    var empPartyACTBSr: String = ""

    private lateinit var db: FirebaseDatabase


    override fun onNewToken(token: String) {
        AppLog.printLog("FirebaseToken", "Refreshed_token: $token")
        // The signed-in user (Room, read on the main thread) sends the new token to the server;
        // before sign-in there is no one to register it for.
        val app = applicationContext
        // LiveData.observeForever must be called on the main thread, which is why the observation
        // is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            mUserDbVM = UserDetailViewModel(application)
            mUserDbVM.init(app)
            val user = mUserDbVM.mUserDetailDB!!
            user.observeForever(object : Observer<ApiResponseModels.ResponsePassword?> {
                override fun onChanged(value: ApiResponseModels.ResponsePassword?) {
                    // Removing the observer on the first emission means a token refresh starts
                    // SaveFcmTokenService at most once.
                    user.removeObserver(this)
                    if (value == null) return
                    app.startService(Intent(app, SaveFcmTokenService::class.java)
                        .putExtra("authToken", "" + value.token)
                        .putExtra("partyAcTBSr", "" + value.user.empPartyACTBSr)
                        .putExtra("fcmToken", token))
                }
            })
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        db = Firebase.database

        if (remoteMessage.data != null) {
            mDatabase = CanDatabase.getDatabase()
            val data: Map<String, String> = remoteMessage.getData()
            // Gson turns the string map into JSON text so that JSONObject.getString can read it;
            // getString throws on any missing key, which the try blocks below rely on.
            val `object` = JSONObject(Gson().toJson(data))

            // "status" is read without a try, so a payload without it throws out of
            // onMessageReceived before anything is stored.
            val mStatus = `object`.getString("status")
            var `mdId` = try {
                `object`.getString("chatId")
            } catch (e: Exception) {
                ""
            }
            var mGroupId = ""
            var mChatType = ""
            var mUserIdz = ""
            // The three keys share one try, so the first missing key stops the rest; for example,
            // a missing "groupId" leaves chatType set but groupId and userId as "".
            try {
                mChatType = `object`.getString("chatType")
                mGroupId = `object`.getString("groupId")
                mUserIdz = `object`.getString("userId")
            } catch (e: Exception) {
            }
            when (mStatus) {
                "-1" -> {
                    // Delivery receipt: a single chat marks the one chatId, while a group chat
                    // also passes the group and the user who received it.
                    if (mChatType == "single") {
                        mDatabase.messageSent.updateDeliveryChat(
                            true,
                            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            mdId
                        )

                    } else if (mChatType == "group") {
                        mDatabase.getgroupChatInfo().updateDeliveryChat(
                            true,
                            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            `mdId`.trim(),
                            mGroupId,
                            mUserIdz
                        )
                    }

                    return
                }

                "-2" -> {

                    if (mChatType == "single") {
                        // chatId holds a quoted, comma-separated list here; for example
                        // "'12','13'" becomes ["12","13"] and is updated in one bulk call.
                        val extractedIntegerList: List<String> =
                            mdId.replace("'", "").split(",".toRegex()).toTypedArray().toList()
                        mDatabase.messageSent.updateSeenChatBulk(
                            true,
                            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            extractedIntegerList
                        )
                    } else if (mChatType == "group") {
                        // Group seen receipts are trimmed and then updated one id at a time, each
                        // with the same group and user.
                        val mIds = mdId.replace("'", "").split(",").map { it.trim() }
                        for (mdId in mIds) {
                            mDatabase.getgroupChatInfo().updateSeenChat(
                                true,
                                Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                                `mdId`.trim(),
                                mGroupId,
                                mUserIdz
                            )
                        }
                    }


                    return
                }
                "-3" -> {
                    // "-3" stores the message and contact only, with no notification and no reply
                    // push.
                    val mData: String = Gson().toJson(remoteMessage.getData())
                    saveChatToUi(mData)
                    return
                }
            }

            // Every other status notifies first, then stores, then replies; each step
            // re-serialises the same map and parses it again on its own.
            val mData: String = Gson().toJson(remoteMessage.getData())
            runNotificationNative(mData)

            val mData1: String = Gson().toJson(remoteMessage.getData())
            saveChatToUi(mData1)

            val mData2: String = Gson().toJson(remoteMessage.getData())
            sendRevertNotification(mData2)
        }
    }

    /**
     * Requires "fcmToken", "chatId", "deviceType", "partySr" and "type"; a missing key throws
     * before the push is sent. The "-1" passed below is the same status that the delivery branch
     * of onMessageReceived matches.
     */
    private fun sendRevertNotification(mData: String) {
        val `object` = JSONObject(mData)
        var mTokens = ArrayList<String>()
        mTokens.add(`object`.getString("fcmToken"))
        var mdId = `object`.getString("chatId")
        ChatUtils.sendSilentPush(
            this,
            mTokens,
            `object`.getString("deviceType"),
            mdId,
            "-1",
            `object`.getString("partySr"),
            `object`.getString("type")
        )
    }

    /**
     * The contact row is written before the message, so the row that setLastMessage's
     * updateLastChat targets is already in place.
     */
    private fun saveChatToUi(mData: String) {
        //add to Contact
        addToUser(mData)

        //save chat Details
        saveChatMessage(mData)
    }

    private fun saveChatMessage(mData: String) {
        val `object` = JSONObject(mData)
        val mImageUrl = `object`.getString("attachmentUrl")
        // The kind comes from the attachment URL, and suffix checks ignore case: "" gives text,
        // "a.PNG" gives image, the exact value "label" gives label, and anything else, such as
        // "x.docx", gives pdf.
        val mType = if (mImageUrl == "") {
            "text"
        } else {
            if (mImageUrl.endsWith(".png", ignoreCase = true))
                "image"
            else if (mImageUrl.endsWith(".jpg", ignoreCase = true))
                "image"
            else if (mImageUrl.endsWith(".jpeg", ignoreCase = true))
                "image"
            else if (mImageUrl == "label")
                "label"
            else
                "pdf"
        }
        // Only group messages record a group id, which is taken from "partySr".
        val mGroupID = if (`object`.getString("type") == "group")
            `object`.getString("partySr")
        else
            ""
        val messageSentLis =
            MessageSentList(
                "" + `object`.getString("empPartyACTBSr"),
                "" + `object`.getString("title"),
                "" + `object`.getString("partySr"),
                "" + `object`.getString("chatId"),
                "" + `object`.getString("body"),
                "" + mImageUrl,
                "" + `object`.getString("msgDtTime"),
                "" + mType,
                "" + mGroupID,
                true,
                "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                false,
                "",
                "",
                "",
                false,
                "" + `object`.getString("hyperLink")

            )

        mDatabase.messageSent.insertOrUpdate(messageSentLis)
        // The contact key is "partySr" for groups and "empPartyACTBSr" for anything else.
        // addToUser instead tests for "single", so a type that is neither value picks different
        // keys in the two places.
        val mIdEmpSR = if (`object`.getString("type") == "group")
            `object`.getString("partySr")
        else
            `object`.getString("empPartyACTBSr")
        val mBody = `object`.getString("body")
        val mTitle = `object`.getString("title")

        setRoomDBLastMessage(mBody, mTitle, mIdEmpSR, mImageUrl)
    }


    private fun setRoomDBLastMessage(
        mBody: String,
        mTitle: String,
        mIdEmpSR: String,
        mImageUrl: String
    ) {
        // Same rules as saveChatMessage, except that "label" is shown as plain text in the
        // preview.
        val mType = if (mImageUrl == "") {
            "text"
        } else {
            if (mImageUrl.endsWith(".png", ignoreCase = true))
                "image"
            else if (mImageUrl.endsWith(".jpg", ignoreCase = true))
                "image"
            else if (mImageUrl.endsWith(".jpeg", ignoreCase = true))
                "image"
            else if (mImageUrl == "label")
                "text"
            else
                "pdf"
        }

        setLastMessage(mBody, mTitle, mIdEmpSR, mType)
    }

    private fun setLastMessage(mBody: String, mTitle: String, mIdEmpSR: String, mType: String) {

        // An empty body becomes " Photo" for both media kinds, so an image with no body is stored
        // as "$$[[<<.img>>]]$$ Photo", while a text message stores its body unchanged.
        var mIsMediaOrText = if (mBody == "") " Photo" else " $mBody"
        var lastMessage = mBody
        if (mType == "image") {
            lastMessage = "$$[[<<.img>>]]$$$mIsMediaOrText"
        } else if (mType == "pdf") {
            lastMessage = "$$[[<<.pdf>>]]$$$mIsMediaOrText"
        }

        /*
        * Updating Chat
        * */
        mDatabase.chatContactList.updateLastChat(
            lastMessage,
            Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            mTitle,
            mIdEmpSR,
            mIdEmpSR
        )
    }





    /**
     * Upserts the sender or group into the contact list: single chats are keyed by
     * "empPartyACTBSr" and all others by "partySr". The preview type is always "text".
     */
    private fun addToUser(mData: String) {
        val `object` = JSONObject(mData)

        val empPartySr = if (`object`.getString("type") == "single")
            `object`.getString("empPartyACTBSr")
        else
            `object`.getString("partySr")
        val chatListValue =
            ChatContactListList(
                "" + `object`.getString("name"),
                "" + empPartySr,
                "",
                "" + `object`.getString("mSubHeading"),
                "" + `object`.getString("profilePic"),
                "" + `object`.getString("body"),
                "" + `object`.getString("empPartyACTBSr"),
                "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                "" + `object`.getString("name"),
                "text",
                "" + `object`.getString("type")
            )

        mDatabase.chatContactList?.insertOrUpdate(chatListValue)
    }


    /**
     * Builds the notification from "title", "body" and the optional "taskId"; a missing title or
     * body throws here, before any of the storage steps in onMessageReceived run.
     */
    private fun runNotificationNative(mData: String) {
        val `object` = JSONObject(mData)
        val mStatus = `object`.getString("status")
        val mTitle = `object`.getString("title")
        val mBody = `object`.getString("body")
        val activityId = try {
            `object`.getString("taskId")
        } catch (e: Exception) {
            ""
        }

        var mName = ""
        var mType = ""
        var mSr = ""
        var mSub = ""

        // Keys are read in order, so a missing key keeps the values set before it and stops the
        // ones after it.
        try {
            mType = `object`.getString("type")
            mSr = `object`.getString("partySr")
            mName = `object`.getString("name")
            mSub = `object`.getString("mSubHeading")
            empPartyACTBSr = if (`object`.getString("type") == "single")
                `object`.getString("empPartyACTBSr")
            else
                `object`.getString("partySr")
        } catch (e: Exception) {
        }

        // "1" and "2" set the shared isChatPageOpen flag, and "3" records a recent-chat row only
        // while that flag is true.
        when (mStatus) {
            "1" -> {
                ChatUtils.isChatPageOpen = true
            }
            "2" -> {
                ChatUtils.isChatPageOpen = true
            }
            "3" -> {
                if (ChatUtils.isChatPageOpen) // Saving Recent Chat
                    saveToRecentChat(mData)
            }
        }
        val pipelineName = "1"

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("taskId", "" + activityId)
        intent.putExtra("taskId2", "" + mSr)
        intent.putExtra("status", "" + mStatus)
        intent.putExtra("pipelineId", "" + pipelineName)
        intent.putExtra("mTitle", "" + mTitle)
        intent.putExtra("type", "" + mType)
        intent.putExtra("partySr", "" + mSr)
        intent.putExtra("name", "" + mName)
        intent.putExtra("mSubHeading", "" + mSub)
        intent.putExtra("empPartyACTBSr", "" + empPartyACTBSr)


        // The request code is the current time masked to 28 bits, for example at most 268435455,
        // which keeps it a positive Int. Each notification therefore gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT does not replace the extras of an earlier one.
        val pendingIntent = PendingIntent.getActivity(
            this, (System.currentTimeMillis() and 0xfffffff).toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val CHANNEL_ID = "channelId"

        var defaultUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // currentThreadTimeMillis is the CPU time of this thread, used as the notification id so
        // that successive notifications usually stack instead of replacing each other.
        val mId = SystemClock.currentThreadTimeMillis().toInt()
        val notifiationLeadFirbase = AppPreference.getNotifiationLeadFirbase(this)
        // A non-empty sound URI saved in preferences replaces the default notification sound.
        if (notifiationLeadFirbase != "") {
            defaultUri = Uri.parse(notifiationLeadFirbase);
        }
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launchers)
                .setContentTitle(mName)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_launchers
                    )
                )
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentText(Html.fromHtml(mBody.replace("\n", "<br>")))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(
                    defaultUri
                )
                .setContentIntent(pendingIntent)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(
                            mTitle + "\n" + Html.fromHtml(
                                mBody.replace(
                                    "\n",
                                    "<br>"
                                )
                            )
                        )
                )
        val notificationManager = NotificationManagerCompat.from(this)
        // The notification is posted only while isChatPageOpen is true; otherwise only the bundled
        // chat sound plays and nothing appears in the shade.
        if (ChatUtils.isChatPageOpen) {
            notificationManager.notify(mId, notificationBuilder.build())
        } else {
            playChatSound()
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later a channel with CHANNEL_ID is created; creating an existing
        // channel again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = ""
            channel.enableLights(true)
            channel.lightColor = ContextCompat.getColor(
                applicationContext,
                R.color.colorPrimary
            )
            manager.createNotificationChannel(channel)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

    }

    /**
     * Keys the recent-chat row the same way addToUser keys contacts, with the body, the name and
     * the current time in 12-hour format with an AM/PM marker.
     */
    private fun saveToRecentChat(mData: String) {
        val `object` = JSONObject(mData)
        val mEmpPartyACTBSf_Sr = if (`object`.getString("type") == "single")
            `object`.getString("empPartyACTBSr")
        else
            `object`.getString("partySr")

        val recentChatList =
            RecentChatList(
                "" + `object`.getString("body"),
                "" + mEmpPartyACTBSf_Sr,
                "" + `object`.getString("name"),
                "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")
            )

        mDatabase.myChat.insertOrUpdate(recentChatList)
    }

    fun playChatSound() {
        try {
            val soundUri: Uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + applicationContext.packageName + "/" + R.raw.whatsapp_sound
            )
            val r: Ringtone = RingtoneManager.getRingtone(applicationContext, soundUri)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
