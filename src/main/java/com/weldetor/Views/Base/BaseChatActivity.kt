/*
 * Hands the Firebase Realtime Database instance to ChatUtils.setLastSeenAndOnline on each resume
 * and to ChatUtils.setOffline on each pause of any subclass. Subclasses also share a view type
 * enum and animation and request code constants.
 */
package com.weldetor.Views.Base

import android.app.ProgressDialog

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Views.Activities.chat.util.ChatUtils

abstract class BaseChatActivity : BaseActivity() {
    private var mProgressDialogRestore: ProgressDialog? = null
    private lateinit var db:FirebaseDatabase

    override fun onResume() {
        super.onResume()
        // db is lateinit, so it is assigned here before ChatUtils reads it.
        db = Firebase.database
        ChatUtils.setLastSeenAndOnline(db,this)
    }

    override fun onPause() {
        super.onPause()
        db = Firebase.database
        ChatUtils.setOffline(db,this)
    }

    enum class ViewType {
        Leads, ChannelLead, OnBoarded, ChannelOnBoard, Society, ConsumerLead, ConsumerOnBoard, DropLead, DropOnBoard
    }

    companion object {
        val REQUEST_CODE_LOCATION_PERMISSIONS = 111
        val SlideUp = 0
        val FadeInOut = 1

        val SlideBottom = 1
        val FadeIn = 2
        val FadeOut = 3
        val Bounce = 4
        val BottomToUp = 0

        var selectedNavIndex = 0

    }
}
