package com.weldetor.Views.Activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalleto.accounts.utils.Prefences
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.MessageSentList
import com.weldetor.Services.UploadProfilePic
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.Views.Activities.chat.ChatListActivity
import com.weldetor.Views.Activities.chat.model.UserFCMModelMaster
import com.weldetor.Views.Activities.chat.util.BACK_CHAT_CONTACT
import com.weldetor.Views.Activities.chat.util.BACK_CHAT_ROOM
import com.weldetor.Views.Activities.chat.util.USER_INFO
import com.weldetor.Views.Activities.chat.util.USER_INFO_MASTER
import com.weldetor.Views.Activities.ivr.IVRHomeListingActivity
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.Views.Fragments.Dashboard.HomeFragment
import com.weldetor.Views.Fragments.Dashboard.MyProfileFragment
import com.weldetor.Views.Fragments.Dashboard.ReportsFragment
import com.weldetor.Views.Fragments.EnquriesFragment
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Main screen after sign-in: the dashboard tabs (home, chat, IVR, enquiries, reports, profile) are
 * loaded into content_frame. It also publishes this device's chat user info with its FCM token and
 * restores the chat backup on the first token registration (UserFcmListener).
 */
@OptIn(InternalCoroutinesApi::class)
class MainActivity : BaseActivity() {

    val PROFILE_IMAGE_REQ_CODE = 1001
    private val firebaseUrl = "https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/"

    lateinit var db: FirebaseDatabase
    lateinit var mViewModel: MainActivityViewModel
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        db = Firebase.database
        mViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        mViewModel.init(this)

        val tabs = findViewById<TabLayout>(R.id.tabMain)
        for (title in resources.getStringArray(R.array.main_tabs)) {
            tabs.addTab(tabs.newTab().setText(title), false)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedNavIndex = tab.position
                loadFragment(getTabFragment(tab.position))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // A chat notification (MyFirebaseMessagingService) opens the chat tab with its room
        tabs.getTabAt(if (intent.hasExtra("partySr")) 1 else 0)!!.select()

        mViewModel.mUserDetailDB?.observe(this, Observer { userDb ->
            if (userDb != null) {
                db.getReferenceFromUrl(firebaseUrl)
                    .child("" + Prefences.getParentId(this) + "/" + USER_INFO)
                    .child("" + Prefences.getPartySr(this))
                    .addListenerForSingleValueEvent(UserFcmListener(userDb, "" + getDiviceToken(), this))
            }
        })
    }

    private fun getTabFragment(position: Int): Fragment {
        return when (position) {
            1 -> ChatListActivity().also { it.arguments = Bundle(intent.extras ?: Bundle()).apply { putString("query", "") } }
            2 -> IVRHomeListingActivity()
            3 -> EnquriesFragment()
            4 -> ReportsFragment()
            5 -> MyProfileFragment()
            else -> HomeFragment()
        }
    }

    /**
     * Records under UserInfoMaster which client (parent) this user signed in to, and when.
     */
    fun getMasterInfoData(userDb: ApiResponseModels.ResponsePassword) {
        db.getReferenceFromUrl(firebaseUrl)
            .child(USER_INFO_MASTER)
            .child("" + userDb.user.userID)
            .setValue(
                UserFCMModelMaster(
                    Utils.getCurrentDate("dd-MMM-yyyy HH:mm:ss"),
                    "" + userDb.user.parentID,
                    "" + userDb.user.userID
                )
            )
    }

    /**
     * Restores the backed-up chat contacts (ChatRestoreListener), which then restores the rooms.
     */
    fun getChatDataRestore(mToken: String) {
        db.getReferenceFromUrl(firebaseUrl)
            .child("" + Prefences.getParentId(this) + "/" + BACK_CHAT_CONTACT)
            .child("" + Prefences.getPartySr(this))
            .addListenerForSingleValueEvent(ChatRestoreListener(this))
    }

    fun getDownloadChatRoomData() {
        db.getReferenceFromUrl(firebaseUrl)
            .child("" + Prefences.getParentId(this) + "/" + BACK_CHAT_ROOM)
            .child("" + Prefences.getPartySr(this))
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    for (data in dataSnapshot.children) {
                        viewModelChatListDB.insertSentMessage(
                            Gson().fromJson(Gson().toJson(data.value), MessageSentList::class.java)
                        )
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, _ ->
            dialog.cancel()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(intent, 101)
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked profile image (CameraPermissionListener / GalleryPermissionListener) is uploaded
        if (requestCode == PROFILE_IMAGE_REQ_CODE && resultCode == Activity.RESULT_OK && data?.data != null) {
            val path = data.data!!.path!!
            mViewModel.mUserDetailDB?.value?.let { userDb ->
                val intent = Intent(this, UploadProfilePic::class.java)
                intent.putExtra("authToken", userDb.token)
                intent.putExtra("type", path)
                startService(intent)
            }
        }
    }

    /** The profile tab's camera button: a new profile photo from the camera (CameraPermissionListener). */
    fun clickProfileCamera(view: View) {
        Dexter.withActivity(this).withPermissions(Manifest.permission.CAMERA)
            .withListener(CameraPermissionListener(this)).check()
    }

    /** The profile tab's gallery button: a new profile photo from the gallery (GalleryPermissionListener). */
    fun clickProfileGallery(view: View) {
        Dexter.withActivity(this).withPermissions(
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        ).withListener(GalleryPermissionListener(this)).check()
    }
}
