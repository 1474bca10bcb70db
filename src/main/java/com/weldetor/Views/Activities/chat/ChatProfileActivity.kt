package com.weldetor.Views.Activities.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.weldetor.R
import com.weldetor.Room.MessageSentList
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.Utils
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.chat.adapter.MediaListAdapter
import com.weldetor.Views.Activities.chat.model.FriendlyMessage
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Base.BaseChatActivity
import com.weldetor.event.ImageEvent
import com.zalleto.accounts.utils.Prefences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/**
 * Profile of the chat partner or group opened from the chat room header: name, subheading, the
 * picture (tapped: ChatProfileDialogActivity), the attachments of the room's messages, and for a
 * group its participants. Tapping a participant opens a chat with them (result 205); "Message" on a
 * one-to-one profile hands the contact back (result 202). A group admin changes the group picture
 * (uploaded, page "profile_pic"), adds or removes participants (EditEmpListToAddGroupActivity) and
 * removes one by a long press.
 */
class ChatProfileActivity : BaseChatActivity() {

    val REQUEST_TAKE_PHOTO = 101
    lateinit var db: FirebaseDatabase
    var mMediaData: ArrayList<FriendlyMessage> = ArrayList()
    private val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    private var mName = ""
    private var userId = ""
    private var mSubHeading = ""
    private var mType = ""
    private var pic = ""
    private var respObj: GroupInfoModel? = null
    private val participants = Ref.ObjectRef<ArrayList<GroupInfoModel.ParticipantArray>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_profile)
        db = Firebase.database
        mName = "" + intent.getStringExtra("name")
        userId = "" + intent.getStringExtra("userId")
        mSubHeading = "" + intent.getStringExtra("subHeading")
        mType = "" + intent.getStringExtra("type")
        respObj = intent.getSerializableExtra("respObj") as GroupInfoModel?
        participants.element = respObj?.participant ?: ArrayList()

        findViewById<ImageView>(R.id.imgProfileBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.txtProfileName).text = Utils.getFirstCaps(mName.trim())
        findViewById<TextView>(R.id.txtProfileSubHeading).text = mSubHeading
        pic = "" + (respObj?.profilePic ?: "")
        if (pic != "") {
            Glide.with(this).load(pic).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
        }
        findViewById<ImageView>(R.id.imgProfilePic).setOnClickListener {
            startActivity(Intent(this, ChatProfileDialogActivity::class.java).putExtra("url", pic))
        }

        val rvMedia = findViewById<RecyclerView>(R.id.rvProfileMedia)
        rvMedia.layoutManager = GridLayoutManager(this, 3)
        rvMedia.adapter = MediaListAdapter(mMediaData, MediaAdapterItemClick(this))
        getMedia()

        if (mType == "single") {
            // a contact's picture is the one in their chat user info
            db.getReferenceFromUrl("https://chat-app-default-rtdb.firebaseio.example/")
                .child(Prefences.getParentId(this) + "/UserInfo").child(userId)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        pic = "" + (snapshot.getValue(UserFCMModel::class.java)?.profilePic ?: "")
                        if (pic != "") Glide.with(this@ChatProfileActivity).load(pic).circleCrop()
                            .into(findViewById<ImageView>(R.id.imgProfilePic))
                    }

                    override fun onCancelled(error: DatabaseError) {}
                })
            findViewById<TextView>(R.id.txtProfileMessage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtProfileMessage).setOnClickListener {
                val intent = Intent()
                intent.putExtra("name", mName)
                intent.putExtra("userId", userId)
                intent.putExtra("mSubHeading", mSubHeading)
                setResult(202, intent)
                finish()
            }
        } else {
            EventBus.getDefault().register(this)
            findViewById<View>(R.id.lytProfileParticipants).visibility = View.VISIBLE
            val lstParticipants = findViewById<ListView>(R.id.lstProfileParticipants)
            lstParticipants.setOnItemClickListener { _, _, position, _ ->
                val p = participants.element[position]
                if (p.userId != Prefences.getPartySr(this)) {
                    val intent = Intent()
                    intent.putExtra("name", "" + p.userName)
                    intent.putExtra("userId", "" + p.userId)
                    intent.putExtra("subHeading", "" + p.designation)
                    intent.putExtra("type", "single")
                    intent.putExtra("profilePic", "")
                    setResult(205, intent)
                    finish()
                }
            }
            if (isAdmin()) {
                lstParticipants.setOnItemLongClickListener { _, _, position, _ ->
                    if (participants.element[position].userId != Prefences.getPartySr(this)) {
                        participants.element.removeAt(position)
                        db.getReferenceFromUrl("https://chat-app-default-rtdb.firebaseio.example/")
                            .child(Prefences.getParentId(this) + "/GroupInfo")
                            .orderByChild("groupId").equalTo(userId)
                            .addListenerForSingleValueEvent(GroupParticipantsListener(this, participants))
                    }
                    true
                }
                findViewById<TextView>(R.id.txtProfileEditParticipants).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtProfileEditParticipants).setOnClickListener {
                    val intent = Intent(this, EditEmpListToAddGroupActivity::class.java)
                    intent.putExtra("mUserData", participants.element)
                    intent.putExtra("name", mName)
                    intent.putExtra("userId", userId)
                    intent.putExtra("mSubHeading", mSubHeading)
                    intent.putExtra("_id", "" + getIntent().getStringExtra("_id"))
                    intent.putExtra("respObj", respObj)
                    startActivityForResult(intent, 202)
                }
                findViewById<ImageView>(R.id.imgProfilePic).setOnClickListener {
                    Dexter.withActivity(this)
                        .withPermissions(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(StoragePermissionListener(false, this))
                        .onSameThread()
                        .check()
                }
            }
            refreshList()
        }
    }

    // The signed-in user administers the group when their participant entry is of type Admin.
    private fun isAdmin(): Boolean =
        participants.element.any { it.userId == Prefences.getPartySr(this) && it.userType == "Admin" }

    // The room's messages that carry an attachment, as the chat room lists them.
    private fun getMedia() {
        val chat: LiveData<List<MessageSentList>> =
            viewModelChatListDB.getMySentMessage(userId, "" + Prefences.getPartySr(this), mType)!!
        chat.observe(this, { mData ->
            mMediaData.clear()
            if (mData != null) {
                for (m in mData) {
                    if (m.attachmentUrl != "") {
                        mMediaData.add(FriendlyMessage(id = m.msgID, text = m.msg, name = m.fromUserName,
                            partySr = m.fromUserID, dateTime = m.msgDtTime, attachment = m.attachmentUrl))
                    }
                }
            }
            findViewById<TextView>(R.id.txtProfileMediaCount).text = "Media (" + mMediaData.size + ")"
            findViewById<RecyclerView>(R.id.rvProfileMedia).adapter?.notifyDataSetChanged()
        })
    }

    fun refreshList() {
        findViewById<TextView>(R.id.txtProfileParticipantCount).text =
            "" + participants.element.size + " Participants"
        findViewById<ListView>(R.id.lstProfileParticipants).adapter = ArrayAdapter(this,
            android.R.layout.simple_list_item_2, android.R.id.text1,
            participants.element.map { "" + it.userName + if (it.userType == "Admin") " (Admin)" else "" })
    }

    /** Images open in the gallery preview (all image attachments, from the tapped one); other files in a viewer app. */
    fun openFile(url: String, position: Int, list: ArrayList<FriendlyMessage>) {
        if (url.endsWith(".png", true) || url.endsWith(".jpg", true) || url.endsWith(".jpeg", true)) {
            val images = ArrayList<String>()
            var current = 0
            for ((i, m) in list.withIndex()) {
                val a = "" + m.attachment
                if (a.endsWith(".png", true) || a.endsWith(".jpg", true) || a.endsWith(".jpeg", true)) {
                    if (i == position) current = images.size
                    images.add(a)
                }
            }
            val intent = Intent(this, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("imageArray", images)
            intent.putExtra("mCurrentPage", "" + current)
            startActivity(intent)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun showSettingsDialog() {
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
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
        // the group's members were changed (EditEmpListToAddGroupActivity): back to the room
        if (resultCode == 202) finish()
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && data?.data != null) {
            if (Utils.isConnected(this)) {
                showDialog()
                val intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                intent.putExtra("filepath", ImageFilePath.getPath(this, data.data).toString())
                intent.putExtra("partySr", Prefences.getPartySr(this))
                intent.putExtra("parentID", Prefences.getParentId(this))
                intent.putExtra("page", "profile_pic")
                startService(intent)
            } else {
                showToast(getString(R.string.internet_not_connect))
            }
        }
    }

    // The uploaded group picture is stored on the group; the chat room behind takes the same event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        if (event!!.type != "profile_pic") return
        dismissDialog()
        if (event.image == "Failed") {
            showToast("File upload failed. Please Try again.")
        } else {
            Glide.with(this).load(event.image).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            db.getReferenceFromUrl("https://chat-app-default-rtdb.firebaseio.example/")
                .child(Prefences.getParentId(this) + "/GroupInfo")
                .child(userId).child("profilePic").setValue(event.image)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
