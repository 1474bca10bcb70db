/*
 * Runs a chat screen for one person or one group. It shows the Room message list for this
 * conversation in a RecyclerView, marks incoming messages as seen, and stores and pushes new
 * messages. Intent extras pick the peer or group, with mType set to "single" or "group". onCreate
 * starts one-shot Realtime Database reads that fill the push tokens, partySr and, for groups,
 * respObj and the member lists that later sends depend on. Selecting messages through the adapter
 * callback fills ids, nameToCopy and attachmentToCopy; the copy, reply, forward, delete and option
 * actions consume these lists and then reset them. Attachments pass through pickers and
 * AddCaptionInImageActivity back into onActivityResult, which sets mImageUrl before calling
 * sendChatMessage.
 */
package com.weldetor.Views.Activities.chat

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.amulyakhare.textdrawable.TextDrawable
import com.atwa.filepicker.core.FilePicker
import com.bumptech.glide.Glide
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.ChatDbViewModel
import com.weldetor.Room.GroupChatInfoList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.chat.adapter.FriendlyMessageAdapter
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Activities.chat.util.FloatingView
import com.weldetor.Views.Base.BaseChatActivity
import com.weldetor.event.ImageEvent

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.text.ParseException
import java.util.ArrayList
import java.util.Random

import kotlinx.android.synthetic.main.activity_chat_room.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Chat room screen for a single peer or a group, chosen by the "type" extra; userId holds the
 * peer's id in single chats and the group id in group chats.
 */
class ChatRoomActivity : BaseChatActivity() {

    var mName:String = ""
    var disignation:String = ""
    var userId:String = ""
    var parentId:String = ""
    var mSubHeading:String = ""
    var profilePic:String = ""
    /**
     * Either "single" or "group"; almost every branch in this class switches on this value.
     */
    var mType:String = ""
    /**
     * Ids of the messages currently selected through the adapter's long-press modes; delete and
     * un-delete work from this list.
     */
    var ids: ArrayList<String> = ArrayList()
    var mSingleId:String = ""
    /**
     * Texts of the selected messages, joined with newlines by copy, reply and forward.
     */
    var nameToCopy: ArrayList<String> = ArrayList()
    /**
     * Holds at most one entry: each selection call clears it before adding the newly selected
     * message's attachment.
     */
    var attachmentToCopy: ArrayList<String> = ArrayList()
    /**
     * Attachment URL for the next send; onActivityResult sets it for images and pdfs, and
     * sendChatMessage resets it to "" after storing the message.
     */
    var mImageUrl = ""

    var fcm_token_ios =""
    var fcm_token_android =""
    /**
     * Silent-push token lists used to report seen messages; getUserToken clears them before each
     * use, while getUserTokenGroup only appends to them.
     */
    var fcm_token_ios_silant : ArrayList<String> = ArrayList()
    var fcm_token_android_silant : ArrayList<String> = ArrayList()
    /**
     * Push tokens of every group member except the current user, filled asynchronously by
     * getFcmTokenFromUserInfo.
     */
    var fcm_token_group : ArrayList<String> = ArrayList()
    /**
     * Peer's partySr read from UserInfo in getTokenForSingleNotification and passed to
     * sendNotification for single chats.
     */
    var partySr =""
    /**
     * Request code for both picker modes; onActivityResult matches it against requestCode, while
     * its other branches match resultCode.
     */
    val REQUEST_TAKE_PHOTO = 101

    val viewModelDb: ChatDbViewModel by viewModels()

    var deiceType ="Android"
    /**
     * Backing list of the adapter; it is refilled on every non-empty emission, so positions from
     * the adapter callback index into it.
     */
    var mUserData: ArrayList<MessageSentList> = ArrayList()
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    var _id: String = ""
    var mGroupUserIds: ArrayList<String> = ArrayList()
    var mGroupUserName: ArrayList<String> = ArrayList()

    lateinit var mUDModel: UserDetailViewModel
    lateinit var adapter: FriendlyMessageAdapter

    private lateinit var db: FirebaseDatabase
    private var dirPath: String? = null
    private lateinit var manager: LinearLayoutManager

    /**
     * Holds the download id that PRDownloader returns for the last pdf download started.
     */
    var downloadPdf = 0
    lateinit var filePicker: FilePicker

    var mPhotoFile: File? = null

    lateinit var mViewModelMer: AddMerchantViewModel
    /**
     * Set only when the group query in getTokenForGroupNotification returns data; the group paths
     * in the header click, openInfo and sendChatMessage need it to be initialised.
     */
    lateinit var respObj: GroupInfoModel
    /**
     * Set by the user detail observer registered in onCreate; addToUser and setLastMessage read it
     * and fail if it has not been delivered yet.
     */
    lateinit var user: ApiResponseModels.ResponsePassword

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)

        // Both view models are created directly by the factory rather than through
        // ViewModelProvider(this), so they are not retained across configuration changes;
        // init(this) must run before their LiveData is used.
        mUDModel =  ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java)
        mUDModel.init(this)

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        // Registration is paired with the unregister call in onDestroy so that onMessageEvent
        // receives ImageEvent posts only while the activity exists.
        EventBus.getDefault().register(this)

        filePicker = FilePicker.getInstance(this)

        // onCreate sets this flag to false, and onPause sets it back to true.
        ChatUtils.setChatPageOpen(false)
        dirPath = Utils.getRootDirPath(applicationContext)

        db = Firebase.database

        parentId = Prefences.getParentId(this)!!

        // Keeps the user field current for as long as the activity lives; sendChatMessage
        // registers its own one-shot observer on the same LiveData.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            user = it
        })

        val intent = getIntent()
        // These five extras are required: a missing extra makes the !! throw, so every caller must
        // supply name, subHeading, type, userId and profilePic.
        mName = intent.getStringExtra("name")!!
        mSubHeading = intent.getStringExtra("subHeading")!!
        mType = intent.getStringExtra("type")!!
        userId = intent.getStringExtra("userId")!!
        profilePic = intent.getStringExtra("profilePic")!!

        // The _id extra is optional; when it is absent the exception is swallowed and _id stays
        // "".
        try {_id = intent.getStringExtra("_id")!!} catch (e: Exception) { }

        if (intent.hasExtra("disignation")) {
            disignation = intent.getStringExtra("disignation")!!
        }

        // Group chats load the member list and all member tokens; single chats load the peer's
        // token, device type and online state.
        if (mType == "group") {
            getTokenForGroupNotification()
        } else {
            getTokenForSingleNotification()
        }

        txtUserName.text = "" + Utils.getFirstCaps(mName.trim())

        // The literal string "null" counts as no picture, because callers may build this extra by
        // string concatenation.
        if(profilePic!="null" && profilePic!=""){
            Glide.with(this).load(profilePic).circleCrop().into(thumbnail_image)
        }else{
            if (mType == "single") {
                defaultImg()
            } else {
                Glide.with(this).load(R.drawable.ic_baseline_groups).into(thumbnail_image)
            }
        }

        // Removes the stored entry for this userId through ChatDbViewModel before the messages are
        // loaded.
        deleteRecntChat()

        getMyChat()

        imgBackBtn.setOnClickListener {
            finish()
        }

        // Opens the profile screen with a shared-element transition on the thumbnail. In group
        // chats the click does nothing until respObj has been loaded, because the group info is
        // passed as a Serializable.
        lytHeader.setOnClickListener {
            if (mType == "single") {
                val intent = Intent(Intent(this, ChatProfileActivity::class.java))
                intent.putExtra("name", "" + mName)
                intent.putExtra("userId", "" + userId)
                intent.putExtra("disignation", "" + disignation)
                intent.putExtra("subHeading", "" + mSubHeading)
                intent.putExtra("type", "" + mType)
                intent.putExtra("_id", "" +_id)

                startActivityForResult(intent, 202,
                        ActivityOptions.makeSceneTransitionAnimation(this, thumbnail_image, "transition").toBundle())
            }else{
                // The ::respObj.isInitialized check guards against a click that arrives before the
                // asynchronous group query has finished.
                if (::respObj.isInitialized) {
                    val intent = Intent(Intent(this, ChatProfileActivity::class.java))
                    intent.putExtra("name", "" + mName)
                    intent.putExtra("userId", "" + userId)
                    intent.putExtra("disignation", "" + disignation)
                    intent.putExtra("subHeading", "" + mSubHeading)
                    intent.putExtra("type", "" + mType)
                    intent.putExtra("_id", "" +_id)
                    intent.putExtra("respObj", (respObj as Serializable))

                    startActivityForResult(intent, 202,
                            ActivityOptions.makeSceneTransitionAnimation(this, thumbnail_image, "transition").toBundle())
                }

            }
        }

        // Shows the search bar with the fade-in animation, then focuses the field and opens the
        // keyboard; the text listener below does no filtering.
        lytSearch.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE

            animateView(lytSearchView, fadeIn)

            edtSearchText.requestFocus()
            showKeyboard()
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            hideKeyboard()
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener { }

        thumbnail_image.setOnClickListener {
            if(profilePic!=""){
                val imageArray: ArrayList<String> = ArrayList()
                imageArray.add(profilePic)
                val intent = Intent(this, ImagePreviewActivity::class.java)
                intent.putStringArrayListExtra("imageArray", imageArray)
                startActivity(intent,animBundleFIO())
            }
        }

    }

    /**
     * Observes the stored messages between this user and userId for mType; Room pushes a new list
     * after every insert, delete or seen update, and each push rebuilds the list.
     */
    private fun getMyChat() {
        val chat: LiveData<List<MessageSentList>> =
                viewModelChatListDB.getMySentMessage(userId, ""+Prefences.getPartySr(this), mType)!!

        // The adapter and layout manager are recreated on each non-empty emission rather than
        // updated in place; an empty emission leaves the previous adapter showing.
        chat.observe(this,{ mData ->
            if (mData != null && mData.isNotEmpty()) {
                mUserData.clear()
                mUserData.addAll(mData)

                // A long press selects a message (one's own: delete too), a tap opens its
                // attachment, the sender's name opens a chat with them, a quote scrolls to it.
                adapter = FriendlyMessageAdapter(mUserData, Prefences.getPartySr(this), mType) { pos, mode ->
                    val m = mUserData[pos]
                    // Each mode string from the adapter maps to one action on the message at that
                    // position; any other mode is ignored.
                    when (mode) {
                        "delete" -> deleteChat(m.msgID, m.msg, m.attachmentUrl)
                        "un_delete" -> un_deleteChat(m.msgID)
                        "copy" -> copyAndForwordChat(m.msgID, m.msg, m.attachmentUrl)
                        "open" -> openFile(m.attachmentUrl, m.fromUserName, m.msgID)
                        "chat" -> openChat(m)
                        "reply" -> replyChat(m.replyText)
                    }
                }
                manager = LinearLayoutManager(this)
                // stackFromEnd fills the list from the bottom, so a conversation opens showing its
                // latest messages.
                manager.stackFromEnd = true

                rvChatView.layoutManager = manager
                rvChatView.adapter = adapter

            }
            // The seen check runs once on every emission of the message list, including empty
            // ones.
            getUnSeenData()
        })
    }

    // Marks incoming messages as seen and tells their senders through a silent push
    private fun getUnSeenData() {
        // Reads the messages that are not yet seen in this conversation, marks the incoming ones
        // as seen in Room and sends silent pushes to their senders.
        val chat: LiveData<List<MessageSentList>> =
                viewModelChatListDB.getUnSeenMessage(userId,""+Prefences.getPartySr(this), mType)!!

        // The observer removes itself on the first value, so each check reads the unseen messages
        // once.
        chat.observe(this, object : Observer<List<MessageSentList>> {
            override fun onChanged(mData: List<MessageSentList>?) {
            chat.removeObserver(this)
            if (mData != null && mData.isNotEmpty()) {
                var msgIds: MutableList<String> = ArrayList()
                var senderId: MutableList<String?> = ArrayList()
                for(l in mData){
                    // Only messages from other users are marked; the current user's own unseen
                    // messages are skipped.
                    if(l.fromUserID != Prefences.getPartySr(this@ChatRoomActivity)){
                        viewModelChatListDB.updateSeenChat(true, Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),l.msgID)
                        // Ids are wrapped in single quotes before joining, so the ids a and b
                        // become the payload 'a','b'.
                        msgIds.add("'"+ l.msgID+"'")
                        senderId.add(l.fromUserID)
                    }
                }

                if(msgIds.size>0){
                    if (mType == "single") {
                        // In a single chat, one silent push to the peer carries every id at once.
                        val msgId = java.lang.String.join(",", msgIds)
                        getUserToken(msgId)
                    } else if (mType == "group"){
                        var msgId: String
                        if(senderId.size>0){
                            // In a group chat, one token lookup and push runs per entry in
                            // senderId. Two messages from the same sender therefore trigger two
                            // lookups for that sender, each carrying the full id list.
                            for(s in senderId) {
                                msgId = java.lang.String.join(",", msgIds)
                                getUserTokenGroup(msgId,s,userId)
                            }
                        }
                    }
                }
            }
            }
        })
    }

    /**
     * Looks up the sender's UserInfo record and sends the seen ids as a silent push with groupId
     * as the conversation id. A missing record returns early.
     */
    private fun getUserTokenGroup(msgID: String, sendId: String?, groupId: String) {

        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this) +  "/UserInfo")
            .child("" + sendId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val user: UserFCMModel = dataSnapshot.getValue(UserFCMModel::class.java) ?: return

                    try{
                        // A null fcm_token throws here; the exception is swallowed, so that sender
                        // gets no token added.
                        val token  = user.fcm_token!!.toString()
                        if (user.deviceType == "iOS") {
                            fcm_token_ios_silant.add(token)
                        }else{
                            fcm_token_android_silant.add(token)
                        }

                    }catch (e : Exception){
                    }

                    // Pushes go to every token collected so far in the shared lists, not only the
                    // token just read, because these lists are never cleared on this path.
                    if(fcm_token_ios_silant.size>0){
                        ChatUtils.sendSilentPush(this@ChatRoomActivity, fcm_token_ios_silant,"iOS", msgID.trim(),"-2","" + groupId, ""+mType)
                    }

                    if(fcm_token_android_silant.size>0){
                        ChatUtils.sendSilentPush(this@ChatRoomActivity, fcm_token_android_silant,"Android", msgID.trim(),"-2","" + groupId, ""+mType)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    /**
     * Single-chat version of the seen report: it reads the peer's UserInfo record and sends one
     * silent push to the peer's token.
     */
    private fun getUserToken(msgID: String) {
        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
                .child(Prefences.getParentId(this) + "/UserInfo")
                .child(""+userId)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val user: UserFCMModel = dataSnapshot.getValue(UserFCMModel::class.java) ?: return

                        try{
                            val token   = user.fcm_token!!.toString()
                            val deviceType   = user.deviceType!!.toString()

                            // Both lists are cleared first, so each push carries exactly the token
                            // just read.
                            fcm_token_ios_silant.clear()
                            fcm_token_android_silant.clear()

                            if (user.deviceType == "iOS") {
                                fcm_token_ios_silant.add(token)
                            }  else {
                                fcm_token_android_silant.add(token)
                            }

                            if(fcm_token_ios_silant.size>0){
                                ChatUtils.sendSilentPush(this@ChatRoomActivity, fcm_token_ios_silant,deviceType, msgID.trim(),"-2","" + userId,""+mType)
                            }

                            if(fcm_token_android_silant.size>0){
                                ChatUtils.sendSilentPush(this@ChatRoomActivity, fcm_token_android_silant,deviceType, msgID.trim(),"-2","" + userId,""+mType)
                            }
                        }catch (e : Exception){}

                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
    }

    /**
     * Runs once from onCreate and deletes this conversation's row through ChatDbViewModel.
     */
    private fun deleteRecntChat() {
        viewModelDb.deleteSingleData(userId)
    }

    /**
     * Picks the viewer by file extension, ignoring case: png, jpg and jpeg open in the image
     * preview, pdf is downloaded, and a null URL or any other extension does nothing.
     */
    fun openFile(fileUrl: String?, name: String, id: String) {
        if (fileUrl != null) {
            if (fileUrl.endsWith(".png",true) || fileUrl.endsWith(".jpg",true) || fileUrl.endsWith(".jpeg",true)) {
                val imageArray: ArrayList<String> = ArrayList()
                imageArray.add("" + fileUrl)
                val intent = Intent(this, ChatImagePreviewActivity::class.java)
                intent.putStringArrayListExtra("imageArray", imageArray)
                intent.putExtra("name", "" + name)
                intent.putExtra("id", "" + id)
                startActivity(intent, animBundleFIO())
            } else if (fileUrl.endsWith(".pdf",true)) {
                // The pdf file name is the value Utils.getMilliSecond returns for the current
                // time, so repeated opens create new files instead of overwriting one.
                downloadPdf(fileUrl, "" + Utils.getMilliSecond("ddmmyyyyhhmmss", Utils.getCurrentDate("ddmmyyyyhhmmss")))
            }
        }
    }

    /**
     * Downloads the file to dirPath as "<_id>.pdf", then shows a toast and offers it to any pdf
     * viewer; errors are only logged.
     */
    private fun downloadPdf(fileUrl: String, _id: String) {
        downloadPdf = PRDownloader.download("" + fileUrl, dirPath, "$_id.pdf")
                .build()
                .setOnStartOrResumeListener {
                    Log.d("pdfStatus", "resume")
                }
                .setOnCancelListener { }
                .setOnProgressListener {
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        Log.d("pdfStatus", "complete")

                        Toast.makeText(applicationContext, "Pdf download successfully.", Toast.LENGTH_LONG).show()

                        // This path must match the directory and file name given to
                        // PRDownloader.download above, or the FileProvider URI would point to
                        // nothing.
                        val file = File("$dirPath/$_id.pdf")
                        // The authority must match the authority of a FileProvider declared by the
                        // app, and the file must lie inside a path that provider exposes.
                        val uri = FileProvider.getUriForFile(
                                applicationContext,
                                "com.weldetor.provider",
                                file)
                        val intent = Intent(Intent.ACTION_VIEW)

                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(uri, "application/pdf")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // ActivityNotFoundException is caught, so when no pdf viewer is installed
                        // the download still finishes and only the viewer fails to open.
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                            // no Activity to handle this kind of files
                        }
                    }

                    override fun onError(error: com.downloader.Error) {

                        Log.d("pdfStatus", "error:" + error)

                    }
                })
    }

    /**
     * Click handler that opens the camera-only picker; the true flag selects camera mode in
     * requestStoragePermission.
     */
    fun clickToPhoto(view: View) {
        requestStoragePermission(true)
    }

    fun clickAddAttachment(view: View) {
        openPopup()
    }

    /**
     * Inflates the attachment menu and shows it as a floating window over the root view. Each
     * option first dismisses the window, then starts the gallery picker, the pdf picker or the
     * location screen.
     */
    private fun openPopup() {
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val inflate = layoutInflater.inflate(R.layout.custom_dialog_menu, null, false)
        val ll_gro: LinearLayout = inflate.findViewById(R.id.layoutGallery)
        val ll_pdf: LinearLayout = inflate.findViewById(R.id.layoutPdf)
        val ll_locs: LinearLayout = inflate.findViewById(R.id.layoutLocation)

        ll_gro.setOnClickListener({
            FloatingView.dismissWindow()
            requestStoragePermission(false)
        })

        ll_pdf.setOnClickListener({
            FloatingView.dismissWindow()
            pickPdf()
        })

        ll_locs.setOnClickListener({
            FloatingView.dismissWindow()
            openLocationWindow()
        })

        val anchorView: View = imgAttach.rootView
        FloatingView.onShowPopup(this, inflate, anchorView)
    }

    /**
     * The location screen is started with request code 501, and onActivityResult handles its reply
     * through resultCode 501.
     */
    private fun openLocationWindow() {
        startActivityForResult(Intent(this, ShareLocationActivity::class.java),501,animBundleBTU())
    }

    /**
     * flag true opens the camera and false opens the gallery with cropping; both cap the result at
     * 1080 by 1080 and return under REQUEST_TAKE_PHOTO.
     */
    private fun requestStoragePermission(flag:Boolean){
        // From API 33 on, READ_MEDIA_IMAGES is requested through Dexter before the picker starts;
        // on older versions the picker is started directly without a runtime permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            if (flag) {
                                ImagePicker.with(this@ChatRoomActivity).cameraOnly()
                                    .maxResultSize(1080, 1080)
                                    .start(REQUEST_TAKE_PHOTO)
                            } else {
                                ImagePicker.with(this@ChatRoomActivity).galleryOnly().crop()
                                    .maxResultSize(1080, 1080)
                                    .start(REQUEST_TAKE_PHOTO)
                            }
                        }
                        // When any permission is permanently denied, the settings dialog is the
                        // only way left to grant it.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                        // No rationale UI is shown; the request simply continues to the system
                        // prompt.
                        token?.continuePermissionRequest()
                    }
                })
                .withErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() }
                .onSameThread()
                .check()
        } else {
            if (flag) {
                ImagePicker.with(this).cameraOnly()
                    .setImageProviderInterceptor { imageProvider -> Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider) }
                    .maxResultSize(1080, 1080)
                    .start(REQUEST_TAKE_PHOTO)
            } else {
                ImagePicker.with(this)
                    .galleryOnly()
                    .crop()
                    .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                    }
                    .maxResultSize(1080, 1080)
                    .start(REQUEST_TAKE_PHOTO)
            }
        }

    }

    /**
     * Non-cancelable only by choice of button: OK sends the user to the app's system settings
     * page, and Cancel closes the dialog.
     */
    fun showSettingsDialog() {
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        // Builds the package: URI for this app, which ACTION_APPLICATION_DETAILS_SETTINGS needs to
        // open its details page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", getPackageName(), null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    /**
     * Lets the user pick a pdf, then passes its file URI to the caption screen under request code
     * 503. onActivityResult sends the pdf when the screen replies with resultCode 503.
     */
    fun pickPdf() {
        filePicker.pickPdf { file ->
            val uri = Uri.fromFile(file?.second!!)
            val intent = Intent(Intent(this, AddCaptionInImageActivity::class.java))
            intent.putExtra("uri", ""+uri)
            intent.putExtra("mtype", "pdf")
            startActivityForResult(intent, 503)
        }
    }

    /**
     * Adds a message to the selection and shows the action bar with delete, copy, forward and
     * options. Selections accumulate across calls until an action or back press resets them.
     */
    fun deleteChat(id: String, name: String, attachment: String) {
        mSingleId = id
        // attachmentToCopy is cleared on every selection, so it reflects only the most recently
        // selected message's attachment.
        attachmentToCopy.clear()
        if (id != "")
            ids.add(id)
        if (name != "")
            nameToCopy.add(name)
        if (attachment != "")
            attachmentToCopy.add(attachment)

        lytActionButton.visibility = View.VISIBLE
        lytSearch.visibility = View.GONE

        lytDelete.visibility = View.VISIBLE
        lytCopy.visibility = View.VISIBLE
        lytForword.visibility = View.VISIBLE
        lytOption.visibility = View.VISIBLE

        // Reply is offered only for a single quoted item. For example, selecting two text messages
        // gives nameToCopy a size of 2 and no attachment, so reply is hidden.
        if (nameToCopy.size == 1 || attachmentToCopy.size == 1) {
            lytReply.visibility = View.VISIBLE
        } else {
            lytReply.visibility = View.GONE
        }
    }

    /**
     * Same selection logic as deleteChat, but lytDelete is left as it was, so messages that cannot
     * be deleted offer only copy, forward and options.
     */
    fun copyAndForwordChat(id: String, name: String, attachment: String) {
        mSingleId = id
        attachmentToCopy.clear()
        if (id != "")
            ids.add(id)
        if (name != "")
            nameToCopy.add(name)
        if (attachment != "")
            attachmentToCopy.add(attachment)

        lytActionButton.visibility = View.VISIBLE
        lytSearch.visibility = View.GONE

        lytCopy.visibility = View.VISIBLE
        lytForword.visibility = View.VISIBLE
        lytOption.visibility = View.VISIBLE

        if (nameToCopy.size == 1 || attachmentToCopy.size == 1) {
            lytReply.visibility = View.VISIBLE
        } else {
            lytReply.visibility = View.GONE
        }
    }

    /**
     * Removes one id from the selection; only when none are left is the action bar hidden and
     * search restored.
     */
    fun un_deleteChat(id: String) {
        ids.remove(id)
        if (ids.size == 0) {
            lytActionButton.visibility = View.GONE
            lytSearch.visibility = View.VISIBLE
            lytDelete.visibility = View.GONE
        }
    }

    /**
     * Opens the image preview for a non-empty image URL; an empty string does nothing.
     */
    fun openProfile(image: String) {
        if(image != ""){
            val imageArray: ArrayList<String> = ArrayList()
            imageArray.add(image)
            val intent = Intent(this, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("imageArray", imageArray)
            startActivity(intent,animBundleFIO())
        }
    }

    /**
     * Scrolls to the first message whose trimmed text equals the trimmed quoted text; when no
     * message matches, nothing happens.
     */
    fun replyChat(replyText: String) {
        if(mUserData.size>0){
            for (i in 0 until mUserData.size){
                if(mUserData[i].msg!!.trim().equals(""+replyText.trim())){
                    rvChatView.scrollToPosition(i);
                    break
                }
            }
        }
    }

    /**
     * Opens a new single chat with the sender of a group message, using the profilePic read from
     * that sender's UserInfo record.
     */
    fun openChat(mData: MessageSentList) {
        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .child("" + mData.fromUserID)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val user: UserFCMModel = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                    // A missing record returns early, and a null profilePic throws inside the try,
                    // so in both cases no chat opens.
                    try{
                        val profilePic = user.profilePic!!.toString()
                        val intent = Intent(this@ChatRoomActivity, ChatRoomActivity::class.java)
                        intent.putExtra("name", "" + mData.fromUserName)
                        intent.putExtra("userId", "" + mData.fromUserID)
                        intent.putExtra("subHeading", "")
                        intent.putExtra("type", "single")
                        intent.putExtra("_id", "")
                        // A non-empty disignation makes clickToSendMessage in the new screen also
                        // add the peer to the contact list.
                        intent.putExtra("disignation", "data")
                        intent.putExtra("profilePic", ""+profilePic)

                        startActivityForResult(intent, 202)

                    }catch (e : Exception){
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    /**
     * Copies the selected texts to the clipboard, then hides every action button, clears the
     * selection and refreshes the list.
     */
    fun clickToCopy(view: View) {
        // One selected message a line; a comma inside a message stays.
        Utils.copyText(nameToCopy.joinToString("\n"), this)

        lytActionButton.visibility = View.GONE
        lytSearch.visibility = View.VISIBLE
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE

        lytReply.visibility = View.GONE
        lytForword.visibility = View.GONE
        lytOption.visibility = View.GONE

        nameToCopy.clear()
        ids.clear()

        adapter.notifyDataSetChanged()
        // The shared selection flag is reset after each completed action so that the next long
        // press starts a new selection.
        flagIsSelected = false
    }

    /**
     * Moves the selection into the reply preview above the input field; sendChatMessage later
     * stores txtReply's text with the new message and clears it.
     */
    fun clickToReply(v: View) {
        showKeyboard()
        edtMessage.requestFocus()

        lytActionButton.visibility = View.GONE
        lytSearch.visibility = View.VISIBLE
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE

        lytReply.visibility = View.GONE
        lytForword.visibility = View.GONE
        lytOption.visibility = View.GONE

        txtReply.visibility = View.VISIBLE
        txtReply.text = "" + nameToCopy.joinToString("\n")

        // An attachment replaces the joined text, so the preview shows the first attachment URL
        // when one was selected.
        if (attachmentToCopy.size > 0) {
            txtReply.visibility = View.VISIBLE
            txtReply.text = "" + attachmentToCopy[0]
        }

        nameToCopy.clear()
        adapter.notifyDataSetChanged()
        flagIsSelected = false
    }

    /**
     * Shows the chat options menu. Its first item is visible only when the selection holds an
     * attachment; info and share are handled, and other items only close the menu.
     */
    fun clickToOption(v: View) {
        val popup = PopupMenu(this, lytOption)
        val inflater = popup.getMenuInflater()
        inflater.inflate(R.menu.chat_menu, popup.getMenu())

        if (attachmentToCopy.size > 0) {
            popup.getMenu().getItem(0).setVisible(true)
        } else {
            popup.getMenu().getItem(0).setVisible(false)
        }

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.getItemId()) {
                    R.id.info -> {
                        openInfo()
                    }

                    R.id.share -> {
                        openShareWindow()
                    }
                }
                return true
            }
        })
        popup.show()
    }

    /**
     * Opens message info for the last selected message id. For group chats it also passes
     * respObj.groupId, which requires the group info to have been loaded.
     */
    private fun openInfo() {
        lytActionButton.visibility = View.GONE
        adapter.notifyDataSetChanged()
        flagIsSelected = false
        var adminIds = ""
        if (mType == "group") {
            adminIds = respObj.groupId
        }
        val intent = Intent(this, InfoPageActivity::class.java)
        intent.putExtra("id", "" + mSingleId)
        intent.putExtra("groupId", "" + adminIds)
        intent.putExtra("mType", "" + mType)
        startActivity(intent,animBundleFIO())
    }

    /**
     * Writes the bitmap to cache/images/shared_image.png, overwriting any earlier share, and
     * returns a FileProvider URI for it. On failure it shows the error in a toast and returns
     * null.
     */
    fun getmageToShare(bitmap: Bitmap): Uri? {
        val uri: Uri?
        val imagesFolder = File(getCacheDir(), "images")
        try {
            imagesFolder.mkdirs()
            val file = File(imagesFolder, "shared_image.png")

            val stream = FileOutputStream(file)
            // PNG compression is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()
            uri = FileProvider.getUriForFile(this, "com.weldetor.provider", file)
        } catch (e: Exception) {
           Toast.makeText(this, "${e.message}",Toast.LENGTH_LONG).show()
            return null
        }
        return uri
    }

    /**
     * Downloads the first selected attachment and decodes it off the main thread, then switches to
     * Main to save the image and open the share chooser as image/png.
     */
    private fun openShareWindow() {
        CoroutineScope(Dispatchers.IO).launch {
            val input = URL(attachmentToCopy[0]).openStream()
            val bitmap = BitmapFactory.decodeStream(input)

            withContext(Dispatchers.Main) {
                val uri = getmageToShare(bitmap)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "image/png"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
        }
    }

    /**
     * Asks for confirmation and, on OK, deletes each selected id; Cancel keeps the selection.
     */
    fun clickToDelete(view: View) {
        val builder: android.app.AlertDialog.Builder =  android.app.AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to delete?").setCancelable(false)
                .setPositiveButton("OK",
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                            if (ids.size > 0) {
                                // goToDelete clears ids, so walk over a copy
                                val iterator = ids.toMutableList().listIterator()
                                while (iterator.hasNext()) {
                                    goToDelete(iterator.next())
                                }
                            }
                        })
                .setNegativeButton("Cancel",
                        DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert: android.app.AlertDialog = builder.create()
        alert.show()

    }

    /**
     * Deletes one message from Room and resets the whole selection UI; the list itself refreshes
     * through the LiveData observed in getMyChat.
     */
    private fun goToDelete(id: String) {
        viewModelChatListDB.deleteSingleChat(id)

        lytActionButton.visibility = View.GONE
        lytSearch.visibility = View.VISIBLE
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE

        lytReply.visibility = View.GONE
        lytForword.visibility = View.GONE
        lytOption.visibility = View.GONE

        nameToCopy.clear()
        ids.clear()
        adapter.notifyDataSetChanged()
        flagIsSelected = false
    }

    /**
     * Fallback avatar: a round drawable showing the upper-cased first letter of the trimmed name,
     * in a colour Utils.getColour picks for that letter.
     */
    private fun defaultImg() {
        val firstLetter: String = mName.trim().substring(0, 1)
        val drawable: TextDrawable =
                TextDrawable.builder().buildRound(firstLetter.toUpperCase(), Color.parseColor(Utils.getColour(
                        firstLetter
                )))
        thumbnail_image.setImageDrawable(drawable)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hides the action bar and opens the forward screen under request code 205. The screen's reply
     * with resultCode 205 reopens this activity for the chosen target.
     */
    fun clickToForword(v: View) {
        lytActionButton.visibility = View.GONE
        lytSearch.visibility = View.VISIBLE
        lytDelete.visibility = View.GONE
        lytCopy.visibility = View.GONE

        lytReply.visibility = View.GONE
        lytForword.visibility = View.GONE
        lytOption.visibility = View.GONE

        if (attachmentToCopy.size > 0) {
            // The list is turned into text through its toString form, so ["a.jpg", "b.jpg"]
            // becomes "[a.jpg, b.jpg]" and then "a.jpg" and " b.jpg" on separate lines.
            val intent = Intent(this,ForwardMessageToExistEmpActivity::class.java)
            // An attachment forward takes precedence over text.
            intent.putExtra("image",""+attachmentToCopy.toString().replace("[", "", false).replace("]", "", false).replace(",", "\n", false))
            startActivityForResult(intent,205,animBundleFIO())
        } else {
            val intent = Intent(this,ForwardMessageToExistEmpActivity::class.java)
            intent.putExtra("data",""+nameToCopy.joinToString("\n"))
            startActivityForResult(intent,205,animBundleFIO())
        }

    }

    /**
     * Sends the typed text when a connection exists and shows a toast otherwise; in both cases the
     * current selection is dropped first.
     */
    fun clickToSendMessage(v: View) {
        if (Utils.isConnected(this)) {
            nameToCopy.clear()
            ids.clear()
            showKeyboard()
            // Empty input sends nothing; text made only of spaces still counts as input.
            if (edtMessage.text.toString() == "") {
            } else {
                // A non-empty disignation means this chat came from a contact source, so the peer
                // is also written to the contact list before the send.
                if (disignation != "") {
                    addToUser("text", edtMessage.text.toString())
                }
                sendChatMessage("text", edtMessage.text.toString())
            }
        } else {
            val msg: String = getString(R.string.internet_not_connect)
            showToast(msg)
        }
    }

    /**
     * Builds, stores and announces one message of the given type, using mImageUrl as its
     * attachment.
     */
    private fun sendChatMessage(type: String, msg: String) {
        // nextInt(89999999) gives 0 to 89999998, so adding 10000000 yields an eight-digit message
        // id from 10000000 to 99999998.
        val rndnumber = Random().nextInt(89999999) + 10000000

        // The message is built and stored only when the user detail LiveData delivers a value. If
        // that source has not emitted yet, nothing is inserted or pushed. The observer removes
        // itself on the first value, so each send stores and pushes its message once.
        mUDModel.mUserDetailDB!!.observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(it: ApiResponseModels.ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            var lastMsg = msg
            // Group messages record the group id, which is userId in a group chat; single messages
            // leave it empty.
            val groupId = if (mType == "group") userId else ""

            val message = MessageSentList(""+it.getUser().getEmpPartyACTBSr(), ""+it.getUser().getEmpPartyName(),
                    ""+userId, ""+rndnumber, ""+msg, ""+mImageUrl,
                    ""+Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), ""+type, ""+groupId,
                    false, "", false, "", ""+txtReply.text, "", false, "")
            // Storing the message makes Room emit, which rebuilds the list in getMyChat and reruns
            // the seen check.
            viewModelChatListDB.insertSentMessage(message)

            // Notification text for attachments
            if (mImageUrl != "") {
                // The notification text depends on the attachment: a pdf gets a document label, a
                // non-image, non-pdf attachment sends empty text, and an image gets a photo label
                // or the caption after a photo symbol.
                if (mImageUrl.endsWith(".pdf", true)) {
                    lastMsg = if (msg == "") "\ud83d\udcc4 Document" else "\ud83d\udcc4 $msg"
                } else if (!mImageUrl.endsWith(".png", true) && !mImageUrl.endsWith(".jpg", true) && !mImageUrl.endsWith(".jpeg", true)) {
                    lastMsg = ""
                } else if (msg == "") {
                    lastMsg = "\ud83d\udcf7 Photo"
                } else {
                    lastMsg = "\ud83d\udcf7 $msg"
                }
            }

            // A single-chat push is addressed with the sender's own details and the peer's
            // partySr. A group push uses the group's name, subheading, picture and id.
            if (mType == "single") {
                sendNotification(lastMsg, it.getUser().getEmpPartyName(), it.getUser().getEmpPartyName(),
                        it.getUser().getEmpGroupName(), it.getUser().getEmpPartyACTBSr(),
                        it.getUser().getProfilePic(), rndnumber.toString(), partySr)
            } else {
                sendNotification(lastMsg, mName, it.getUser().getEmpPartyName(), mSubHeading,
                        it.getUser().getEmpPartyACTBSr(), profilePic, rndnumber.toString(), userId)

                // For groups, one GroupChatInfoList row per participant except the sender is
                // stored under the group id and the message id; respObj must already be loaded.
                for (check in respObj.participant!!) {
                    if (check.userId != Prefences.getPartySr(this@ChatRoomActivity)) {
                        val groupInfo = GroupChatInfoList(""+groupId, ""+rndnumber, ""+check.userId, false, "", false, "")
                        viewModelChatListDB.insertData(groupInfo)
                    }
                }
            }

            // The last-chat entry uses the raw caption, not lastMsg, and must run before mImageUrl
            // is reset so that the attachment type is still known.
            setRoomDBLastMessage(msg, mImageUrl)
            mImageUrl = ""
            edtMessage.setText("")
            txtReply.text = ""
            txtReply.visibility = View.GONE
            flagIsSelected = false
            }
        })
    }

    private fun setRoomDBLastMessage(text: String, imageUrl: String) {
        // An empty URL gives "text", a png, jpg or jpeg extension gives "image", and any other
        // non-empty URL gives "pdf".
        val mtype = if(imageUrl == ""){"text"}else{
            if (imageUrl.endsWith(".png",true) || imageUrl.endsWith(".jpg",true) || imageUrl.endsWith(".jpeg",true)) {"image"}else{"pdf"}
        }
        setLastMessage(text,mtype)
    }

    private fun setLastMessage(text: String, typeNew: String) {
        // sSub is the text with a leading space, or " Photo" when the text is empty, and it
        // follows the marker for attachments.
        var sSub = if(text == ""){" Photo"}else{" $text"}
        var lastChat = text
        // For attachments the stored line is a fixed marker followed by sSub; for example, an
        // image with no caption is stored as the image marker followed by " Photo". Text messages
        // store the text unchanged.
        if(typeNew == "image"){
            lastChat = "$$[[<<.img>>]]$$$sSub"
        }else if(typeNew == "pdf"){
            lastChat = "$$[[<<.pdf>>]]$$$sSub"
        }
        // Depends on user having been delivered by the observer registered in onCreate.
        viewModelChatListDB.updateLastChat(lastChat, Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),user.getUser().getEmpPartyName(),user.getUser().getEmpPartyACTBSr(),userId)
    }

    /**
     * Sends the chat push through ChatUtils.sendPush with the stored OAuth token while it is still
     * valid, and fetches and saves a new token first once it has expired.
     */
    private fun sendNotification(msg: String,toName:String,toSenderName:String,toDesg:String,empPartyACTBSr:String,profilePic:String,id:String,partySr:String) {
        // sendChatMessage clears mImageUrl before this push goes out, so its attachment is kept here
        val imageUrl = mImageUrl

        CoroutineScope(Dispatchers.Main).launch {
            Log.d("TIemStapHere", AppPreference.getTimeStamp(this@ChatRoomActivity))
            Log.d("TIemStapHere", "" +System.currentTimeMillis())

            val isToken: Boolean
            // Group chats target every collected member token; single chats target a one-item list
            // holding fcm_token_android.
            val tokens = if (mType == "group") fcm_token_group else arrayListOf(fcm_token_android)

            // The stored expiry is parsed as a number and compared with the current time in
            // milliseconds. For example, a stored 5000 with a current time of 4000 reuses the
            // cached token, while a current time of 6000 fetches a new one.
            if (AppPreference.getTimeStamp(this@ChatRoomActivity)!!.toDouble() > System.currentTimeMillis()){
                isToken = true
            }else{
                isToken = false
            }

            if(isToken){
                ChatUtils.sendPush(this@ChatRoomActivity,""+toName,""+partySr,tokens,mType, toDesg, ""+toSenderName,msg, empPartyACTBSr,"Android",id,"3","" + imageUrl, ""+Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), ""+profilePic,"",""+partySr, ""+AppPreference.getOAuthToken(this@ChatRoomActivity))
            }else{
                // Each emission that carries data saves the new token and its expiry, then sends
                // the push with that token; an emission with null data sends nothing.
                mViewModelMer.getOauthToken(false)!!.observe(this@ChatRoomActivity, {
                    if (it.getData() != null) {

                        AppPreference.setOAuthToken(this@ChatRoomActivity,it.getData())
                        AppPreference.setTimeStamp(this@ChatRoomActivity, ""+it.getExpiresAt())

                        ChatUtils.sendPush(this@ChatRoomActivity,""+toName,""+partySr,tokens,mType, toDesg, ""+toSenderName,msg, empPartyACTBSr,"Android",id,"3","" + imageUrl, ""+Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), ""+profilePic,"",""+partySr, ""+it.getData())
                    }
                })

            }

        }
    }

    /**
     * Queries GroupInfo for the record whose groupId equals userId, then loads member names for
     * the subheading and member tokens for pushes.
     */
    private fun getTokenForGroupNotification() {
        val chatRef: DatabaseReference =
                db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
                        .child(Prefences.getParentId(this) + "/GroupInfo")

        val query: Query = chatRef.orderByChild("groupId").equalTo(userId)

        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (postSnapshot in dataSnapshot.children) {
                        // Each matching child is copied into a GroupInfoModel through a Gson round
                        // trip. If several children match, respObj ends as the last one, while
                        // members from all of them are appended.
                        respObj = Gson().fromJson(
                                Gson().toJson(postSnapshot.value),
                                GroupInfoModel::class.java
                        )

                        // The current user is left out, so the member lists hold only the other
                        // participants; a null participant list throws.
                        for (check in respObj.participant!!) {
                            if (check.userId != Prefences.getPartySr(this@ChatRoomActivity)) {
                                mGroupUserIds.add(check.userId!!)
                                mGroupUserName.add(check.userName!!)
                            }
                        }

                    }
                    // Runs once after the loop with the full member list; an empty result leaves
                    // both lists and the subheading untouched.
                    getFcmTokenFromUserInfo(mGroupUserIds)
                    setSubHeadingForGroup(mGroupUserName)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Shows the members' first names joined by commas, so "Sam Roe" and "Kim Fox" become
     * "Sam,Kim".
     */
    private fun setSubHeadingForGroup(mGroupUserName: ArrayList<String>) {
        val newg  : MutableList<String> = ArrayList()
        for (s in mGroupUserName) {
            val f = s.split(" ")
            newg.add(f[0])
        }
        val result = java.lang.String.join(",", newg)
        txtSubName.text = "" + result
    }

    /**
     * Starts one independent read per member id; tokens arrive in any order and are added to
     * fcm_token_group as each read completes.
     */
    private fun getFcmTokenFromUserInfo(mGroupUserIds: ArrayList<String>) {
        for (l in mGroupUserIds) {
            db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
                    .child(Prefences.getParentId(this) + "/UserInfo")
                    .child("" + l.toString().trim())
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            val user: UserFCMModel = dataSnapshot.getValue(UserFCMModel::class.java) ?: return

                            try{
                                // Each member's token is kept, so a message reaches every member.
                                fcm_token_group.add(user.fcm_token!!.toString())
                            }catch (e : Exception){}

                        }

                        override fun onCancelled(databaseError: DatabaseError) {}
                    })
        }
    }

    /**
     * Reads the peer's UserInfo record to get their push token, partySr and device type, and to
     * set the input area and the online or last-seen subheading.
     */
    private fun getTokenForSingleNotification() {

        fcm_token_ios = ""
        fcm_token_android  = ""

        var token = ""

        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .child("" + userId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    // When the peer has no UserInfo record, the input box is hidden and lytBox2 is
                    // shown instead, and no token is set.
                    val user: UserFCMModel = dataSnapshot.getValue(UserFCMModel::class.java)  ?: run{
                        lytBox.visibility = View.GONE
                        lytBox2.visibility = View.VISIBLE
                        return
                    }

                    try{
                        token   = user.fcm_token!!.toString()
                        // A null token or partySr throws into the empty catch, which leaves the
                        // input area and subheading unchanged.
                        partySr = user.partySr!!.toString()

                        if (user.deviceType == "iOS") {
                            fcm_token_ios = token
                        } else {

                            fcm_token_android = token
                        }

                        deiceType = user.deviceType.toString()

                        // An empty token hides the input box the same way a missing record does.
                        if(token == ""){
                            lytBox.visibility = View.GONE
                            lytBox2.visibility = View.VISIBLE
                        }else{
                            lytBox.visibility = View.VISIBLE
                        }

                        setSubHeading(user)

                    }catch (e : Exception){}

                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * Shows "online" when the flag is true. Otherwise it shows the last-seen time, as a time only
     * for today's date, or falls back to mSubHeading when last_seen is empty or cannot be
     * converted.
     */
    @Throws(ParseException::class)
    private fun setSubHeading(user: UserFCMModel) {
        if (user.online == true) {
            txtSubName.text = "online"
        }else {
            val last_seen = user.last_seen
            if (last_seen != "" && last_seen != null) {

                // last_seen is expected in "dd-MMM-yyyy hh:mm a" form; a conversion result of ""
                // selects the mSubHeading fallback.
                val s = Utils.convertDateFormat("dd-MMM-yyyy hh:mm a","dd-MMM-yyyy",last_seen)
                if(s!=""){
                    // Only a "same" result from Utils.isValidDate, compared without case, counts
                    // as today.
                    if (Utils.isValidDate("dd-MMM-yyyy",s).equals("same",ignoreCase = true))
                        txtSubName.text = "last seen today at " + Utils.convertDateFormat("dd-MMM-yyyy hh:mm a","hh:mm a",last_seen)
                    else
                        txtSubName.text = "last seen at " + last_seen
                }else{
                    txtSubName.text = "" + mSubHeading
                }

            }else{
                txtSubName.text = "" + mSubHeading
            }

        }

    }

    /**
     * Writes a single-type contact row for this peer, holding the latest text, type and time; it
     * reads user, so the user detail must already have arrived.
     */
    private fun addToUser(type: String, msg: String) {
        val contactList = ChatContactListList(
                ""+mName,""+userId,"",""+disignation,
                        ""+profilePic, ""+msg, ""+user.getUser().getEmpPartyACTBSr(),
                        ""+Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        ""+user.getUser().getEmpPartyName(), ""+type,"single")

        viewModelChatListDB.insertData(contactList)
    }

    /**
     * Each pause sets the chat page flag back to true and marks this user offline in the database.
     */
    override fun onPause() {
        super.onPause()
        ChatUtils.setChatPageOpen(true)
        ChatUtils.setOffline(db, this)
    }

    /**
     * REQUEST_TAKE_PHOTO is matched by request code, but every other branch is matched by the
     * result code the child screen sets. A null data intent is ignored entirely.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == REQUEST_TAKE_PHOTO) {

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A picked image goes to the caption screen first; the caption screen's
                        // reply with resultCode 502 is what sends it.
                        val uri: Uri = data.data!!
                        val intent = Intent(Intent(this, AddCaptionInImageActivity::class.java))
                        intent.putExtra("uri", ""+uri)
                        intent.putExtra("mtype", "image")
                        startActivityForResult(intent, 502)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        showToast("Something went wrong...")
                    }
                }

            }
            else if (resultCode == 202) {
                // Passes the profile screen's reply on to this screen's caller and closes the
                // chat, sending mSubHeading under the disignation key.
                val intent = Intent()
                intent.putExtra("name", ""+data.getStringExtra("name"))
                intent.putExtra("userId", ""+data.getStringExtra("userId"))
                intent.putExtra("disignation", ""+data.getStringExtra("mSubHeading"))
                setResult(202, intent)
                finish()
            }
            else if (resultCode == 205) {
                // After a forward, the chat reopens on the chosen target with the reply's extras
                // and the current _id, and this screen finishes.
                nameToCopy.clear()
                ids.clear()
                val name = data.getStringExtra("name")
                val userId = data.getStringExtra("userId")
                mSubHeading = data.getStringExtra("subHeading")!!
                val type = data.getStringExtra("type")
                val profilePic = data.getStringExtra("profilePic")
                  val intent = Intent(this, ChatRoomActivity::class.java)
                  intent.putExtra("name", "" + name)
                  intent.putExtra("userId", "" + userId)
                  intent.putExtra("subHeading", "" + mSubHeading)
                  intent.putExtra("disignation", "" + mSubHeading)
                  intent.putExtra("type", type)
                  intent.putExtra("adminIds", "")
                  intent.putExtra("_id", "" + _id)
                  intent.putExtra("profilePic", "" + profilePic)

                  startActivity(intent)
                  finish()
            }
            else if (resultCode == 210) {
                // Relays resultCode 210 to the caller with an empty intent and closes the chat.
                val intent = Intent()
                setResult(210, intent)
                finish()
            }
            else if (resultCode == 501) {

                // Only the returned link is sent, as a plain text message.
                val mlat = data.getStringExtra("lat")
                val mLong = data.getStringExtra("longi")
                val accuracy = data.getStringExtra("accuracy")
                val address = data.getStringExtra("address")
                val link = data.getStringExtra("link")
                sendChatMessage("text", ""+link)
            }else if (resultCode == 502) {
                // The caption and the uploaded URL are required here; mImageUrl must be set before
                // sendChatMessage reads it.
                val msg = data.getStringExtra("caption")!!
                mImageUrl = data.getStringExtra("mImageUrl")!!
                sendChatMessage("image", ""+msg)
            }else if (resultCode == 503) {
                val msg = data.getStringExtra("caption")!!
                mImageUrl = data.getStringExtra("mImageUrl")!!
                sendChatMessage("pdf", ""+msg)
            }
        }
    }

    /**
     * Handles ImageEvent posts on the main thread: "update" replaces the title with the event's
     * image field, "profile_pic" loads a new thumbnail, and "chat" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        if(event!!.type!="chat"){
            if (event.type == "update") {
                txtUserName.text = "" + Utils.getFirstCaps(event.image.trim())
            }else if(event.type == "profile_pic"){
                Glide.with(this).load(event.image.trim()).circleCrop().into(thumbnail_image)
            }
        }
    }

    /**
     * While the action bar is visible, back only cancels the selection; the next back press leaves
     * the screen.
     */
    override fun onBackPressed() {
        if(lytActionButton.visibility == View.VISIBLE){
            lytActionButton.visibility = View.GONE
            nameToCopy.clear()
            ids.clear()
            adapter.notifyDataSetChanged()
            flagIsSelected = false
        }else{
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Shared by every instance of this activity; each action that ends a selection resets it
         * to false.
         */
        var flagIsSelected = false
    }
}
