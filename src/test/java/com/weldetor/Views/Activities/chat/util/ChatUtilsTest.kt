package com.weldetor.Views.Activities.chat.util

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.AppPrefences.AppPreference
import com.zalleto.accounts.utils.Prefences
import crmserver.CrmServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat presence in the Realtime Database and the pushes ChatUtils sends, through the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatUtilsTest {
    private lateinit var server: CrmServer
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server = CrmServer.shared()
        server.reset()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Prefences.setParentId(activity, "5001")
        Prefences.setPartySr(activity, "5002")
        AppPreference.setFcmToken(activity, "token-of-this-device")
    }

    private fun pushesSent(count: Int): List<JsonObject> {
        val until = System.currentTimeMillis() + 5000
        while (server.store.all("push").size < count && System.currentTimeMillis() < until) Thread.sleep(20)
        return server.store.all("push")
    }

    private fun myUserInfo(): Map<*, *> {
        var read: DataSnapshot? = null
        FirebaseDatabase.getInstance().getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child("5001/UserInfo").child("5002")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { read = snapshot }
                override fun onCancelled(error: DatabaseError) {}
            })
        shadowOf(Looper.getMainLooper()).idle()
        return read!!.value as Map<*, *>
    }

    @Test
    fun onlineWhileAChatScreenIsShownAndLastSeenOnLeaving() {
        val db = FirebaseDatabase.getInstance()
        ChatUtils.setLastSeenAndOnline(db, activity)
        assertEquals(true, myUserInfo()["online"])

        ChatUtils.setOffline(db, activity)
        val info = myUserInfo()
        assertEquals(false, info["online"])
        // the chat room reads it back with this pattern
        assertTrue((info["last_seen"] as String).matches(Regex("\\d{2}-[A-Z][a-z]{2}-\\d{4} \\d{2}:\\d{2} [AP]M")))
    }

    @Test
    fun aMessageGoesToTheReceiversTokenWithThisDevicesTokenForTheReceipt() {
        val oauth = ApiClient.createServiceSocket(ApiInterface::class.java)!!.getOauthToken().blockingFirst().getData()
        ChatUtils.sendPush(
            activity, "Ravi Kumar", "5002", "token-of-receiver", SINGLE, "Sales", "Ravi Kumar", "Quote sent",
            "5002", DEVICE_TYPE_ANDROID, "m-17", "3", "", "05-Mar-2024 10:00:00 AM", "", "", "5003", oauth
        )
        val message = pushesSent(1).single().getAsJsonObject("message")
        assertEquals("token-of-receiver", message.get("token").asString)
        val data = message.getAsJsonObject("data")
        assertEquals("Quote sent", data.get("body").asString)
        assertEquals("m-17", data.get("chatId").asString)
        assertEquals("token-of-this-device", data.get("fcmToken").asString)
        assertEquals("5001", data.get("parentID").asString)

        // an iPhone gets the same message with a visible notification
        ChatUtils.sendPush(
            activity, "Ravi Kumar", "5002", "token-of-iphone", SINGLE, "Sales", "Ravi Kumar", "Quote sent",
            "5002", DEVICE_TYPE_IOS, "m-18", "3", "", "05-Mar-2024 10:00:00 AM", "", "", "5003", oauth
        )
        val ios = pushesSent(2)[1].getAsJsonObject("message")
        assertEquals("Quote sent", ios.getAsJsonObject("notification").get("body").asString)
        assertEquals("5003", ios.getAsJsonObject("data").get("receiverPartySr").asString)
    }

    @Test
    fun aGroupReceiptNamesTheGroupAndThisUserAndAnUnknownTokenIsRefused() {
        AppPreference.setOAuthToken(activity, ApiClient.createServiceSocket(ApiInterface::class.java)!!.getOauthToken().blockingFirst().getData())
        ChatUtils.sendSilentPush(activity, arrayListOf("token-of-sender"), DEVICE_TYPE_ANDROID, "m-17", "-2", "g-9", GROUP)
        val data = pushesSent(1).single().getAsJsonObject("message").getAsJsonObject("data")
        assertEquals("-2", data.get("status").asString)
        assertEquals("g-9", data.get("groupId").asString)
        assertEquals("5002", data.get("userId").asString)

        ChatUtils.sendPush(
            activity, "Ravi Kumar", "5002", "token-of-receiver", SINGLE, "", "Ravi Kumar", "Hi", "5002",
            DEVICE_TYPE_ANDROID, "m-19", "3", "", "", "", "", "5003", "not-a-token"
        )
        // a later receipt with the stored token still goes out; the one with the bad token never lands
        ChatUtils.sendSilentPush(activity, arrayListOf("token-of-sender"), DEVICE_TYPE_ANDROID, "m-20", "-1", "g-9", GROUP)
        pushesSent(2)
        Thread.sleep(200)
        assertEquals(2, server.store.all("push").size)
        assertFalse(server.store.all("push").any { it.toString().contains("m-19") })
    }
}
