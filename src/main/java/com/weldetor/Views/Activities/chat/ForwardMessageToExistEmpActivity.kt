/*
 * Lets the user pick a stored chat contact or group and forward or share a message or file to it.
 * onCreate reads the incoming content into mDatai and mImageUrl, either from a share intent (an
 * image is uploaded by a service and its URL comes back through a local broadcast) or from "data"
 * and "image" extras. initUserList loads contacts from the Room view model, newest chat first. A
 * tap asks for confirmation, then sendChatMessage stores the message, collects recipient tokens
 * from Firebase Realtime Database and hands them to sendNotification, which pushes through
 * ChatUtils and then returns a result or opens the chat room. The user record in user must have
 * arrived before a send, since the lookups and setLastMessage read it.
 */
package com.weldetor.Views.Activities.chat

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Services.AzureBitmapUploadReturnUrl
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.adapter.ForwardMessageToExistingAdapter
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseChatActivity
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForwardMessageToExistEmpActivity : BaseChatActivity() {


    var mEmployeeList = ArrayList<ApiResponseModels.CustomModelDesign>()
    var mList = ArrayList<ApiResponseModels.CustomModelDesign>()
    lateinit var mAdapter: ForwardMessageToExistingAdapter
    lateinit var mViewModel: DealFilterViewModel
    var pipeLineID: String = "1"

    var isLoading: Boolean = false
    var mItemLimit = 100
    var mItemSizeIndex = 0
    /**
     * Page counter for the contact list; it starts at 1, is reset to 1 by the keyboard search
     * action and is raised by the scroll listener.
     */
    var mIndex = 1
    var isImage = false
    private lateinit var db: FirebaseDatabase
    /**
     * Empty means a text-only message. Otherwise it is set from the "image" extra or from the
     * upload broadcast, and its file extension picks the message type in sendChatMessage.
     */
    var mImageUrl: String = ""
    var mGroupType: String = ""
    /**
     * Push tokens of the current recipients. Each lookup clears it first, then fills it, and the
     * whole list goes to ChatUtils.sendPush.
     */
    var fcm_token = ArrayList<String>()
    /**
     * Set to the selected contact's or group's userId in sendChatMessage; sendNotification passes
     * it twice as the push's receiver.
     */
    var partySr: String = ""
    /**
     * Either "Forward" or "Share". It fills the confirmation wording and decides whether
     * sendNotification returns a result or opens the chat room.
     */
    var type: String = "Forward"
    /**
     * Text that is sent, stored and written as the last message. For files it holds a short label
     * instead of the file name.
     */
    var mDatai: String = ""

    /**
     * Passed unchanged to ChatUtils.sendPush; nothing shown here assigns it.
     */
    var deiceType: String = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Holds the last group record parsed in getTokenForGroupNotification.
     */
    lateinit var respObj: GroupInfoModel
    /**
     * Ids of the group's participants other than the signed-in party. getTokenForGroupNotification
     * fills it, and getFcmTokenFromUserInfo waits for one token lookup per entry.
     */
    var mGroupUserIds: ArrayList<String> = ArrayList()
    var mGroupUserName: ArrayList<String> = ArrayList()
    lateinit var mViewModelMer: AddMerchantViewModel

    lateinit var messagesRef: DatabaseReference
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Filled by the observer set in onCreate. sendChatMessage waits for its own emission, while
     * setLastMessage and getFcmTokenFromUserInfo read this field and need it already set.
     */
    lateinit var user: ResponsePassword

    /**
     * Builds the view models before anything reads them, reads the content to send, creates the
     * database handle and loads the first contact list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_to)

        initToolbar()

        // DealFilterViewModel, AddMerchantViewModel and UserDetailViewModel each get init(this)
        // before use. AddMerchantViewModel later supplies the OAuth token for pushes.
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

        this.mViewModelMer = ViewModelProvider.AndroidViewModelFactory(this.application).create(AddMerchantViewModel::class.java)
        this.mViewModelMer!!.init(this)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(this.application)
                .create(UserDetailViewModel::class.java)
        mUDModel!!.init(this)

        // Keeps the user field current for as long as this activity is alive.
        mUDModel!!.mUserDetailDB!!.observe(this, Observer { user: ResponsePassword ->
            this.user = user
        })

        findViewById<ElasticLayout>(R.id.lytAddContact).visibility = View.VISIBLE


        val intent = intent
        // A share from another app carries its content in EXTRA_STREAM or EXTRA_TEXT, handled by
        // handleSendImage. Any other launch is treated as a forward from inside the app.
        if (intent?.action == Intent.ACTION_SEND) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Share to..."
            type = "Share"
            handleSendImage(intent) // Handle single image being sent
        } else {
            type = "Forward"
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Forward to..."
            if (intent.hasExtra("data")) {
                var msgData = intent.getStringExtra("data")
                // Text holding "<u>" markup is turned into plain text, so the tags are not sent;
                // other text is kept as given.
                if (msgData!!.contains("<u>")) {
                    mDatai = Html.fromHtml(msgData).toString()
                } else {
                    mDatai = msgData
                }
            }
            if (intent.hasExtra("image")) {
                this@ForwardMessageToExistEmpActivity.mImageUrl = intent.getStringExtra("image")!!
                // A file URL replaces the text with a label: .pdf gives the document label and
                // .png, .jpg or .jpeg the photo label, all case-insensitive. Any other extension
                // keeps the "data" text.
                if (mImageUrl!!.endsWith(".pdf", true)) {
                    mDatai = "\uD83D\uDCC4 Document"
                } else if (mImageUrl!!.endsWith(".png", true) || mImageUrl!!.endsWith(".jpg", true) ||
                        mImageUrl!!.endsWith(".jpeg", true)
                ) {
                    mDatai = "\uD83D\uDCF7 Photo"
                }
            }

        }

        // Must be set before any send, since the token lookups build their references from it.
        db = Firebase.database

        // An empty query passes an empty name filter to the contact lookup.
        initUserList("")


        findViewById<RecyclerView>(R.id.rvEmpList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // diff is zero when the last attached row's bottom edge meets the list's visible
                // bottom. Only then is another page considered.
                val view: View? = findViewById<RecyclerView>(R.id.rvEmpList).getChildAt(findViewById<RecyclerView>(R.id.rvEmpList).childCount - 1)
                val diff: Int = view!!.bottom - (findViewById<RecyclerView>(R.id.rvEmpList).height + findViewById<RecyclerView>(R.id.rvEmpList).scrollY)

                if (diff == 0) {
                    if (!(mItemSizeIndex < 50)) {
                        if (isLoading) {
                            isLoading = false
                            mIndex++

                            initUserList("")

                        }
                    }
                }
            }
        })

    }

    /**
     * Passes the pending image URL and text to ForwardMessageListActivity, so the same content can
     * be sent to a contact chosen there.
     */
    fun clickAddContact(view: android.view.View) {
        val i = Intent(this@ForwardMessageToExistEmpActivity, ForwardMessageListActivity::class.java)
        i.putExtra("image", "" + mImageUrl)
        i.putExtra("data", "" + mDatai)
        startActivity(i, animBundleFIO())
    }

    /**
     * Reads the shared text and image. The text only sets mDatai, while an image is uploaded and
     * its URL arrives later through bReceiverAzure.
     */
    private fun handleSendImage(intent: Intent) {
        val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) // Get intent data
        var sharedTextDetail = ""
        try {
            // A missing EXTRA_TEXT makes getStringExtra return null, so !! throws. The empty catch
            // keeps sharedTextDetail at "" and mDatai is left alone.
            sharedTextDetail = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        } catch (e: Exception) {
        }

        // As in onCreate, a shared text ending in .pdf, .png, .jpg or .jpeg becomes a label; any
        // other text is sent as it is.
        if (sharedTextDetail != "") {
            if (sharedTextDetail.endsWith(".pdf", true)) {
                mDatai = "\uD83D\uDCC4 Document"
            } else if (sharedTextDetail.endsWith(".png", true) || sharedTextDetail.endsWith(".jpg", true) ||
                    sharedTextDetail.endsWith(".jpeg", true)
            ) {
                mDatai = "\uD83D\uDCF7 Photo"
            } else {
                mDatai = sharedTextDetail
            }

        }
        if (imageUri != null) {
            // The bitmap goes to the service through the static Utils.bitmapUpload, not through
            // the intent. The progress dialog shown here is dismissed by bReceiverAzure when the
            // result arrives.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            if (Utils.isConnected(this)) {
                Utils.bitmapUpload = bitmap
                showDialog()
                val intent = Intent(this, AzureBitmapUploadReturnUrl::class.java)
                intent.putExtra("filepath", "")
                intent.putExtra("partySr", Prefences.getPartySr(this))
                intent.putExtra("parentID", Prefences.getParentId(this))
                intent.putExtra("filefolder", "Gallery")
                startService(intent)
            } else {
                showToast(getString(R.string.internet_not_connect))
            }


        }
    }

    /**
     * The receiver is registered only while the activity is resumed, under the same action string
     * that onReceive checks.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(bReceiverAzure, IntentFilter("AzureBitmapUploadReturnUrl"))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(bReceiverAzure)
    }

    /**
     * The upload service reports its result as a "url" extra. The literal "Failed" means the
     * upload did not succeed; any other value becomes mImageUrl, so a later send carries the
     * image.
     */
    private val bReceiverAzure: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "AzureBitmapUploadReturnUrl") {
                dismissDialog()
                val url = intent.getStringExtra("url")
                if (url == "Failed") {
                    showToast("File upload failed. Please Try again.")
                } else {
                    mImageUrl = url!!
                }
            }
        }
    }

    /**
     * Wires the back, search, refresh and add-contact buttons and the search box. Every path that
     * changes the filter ends in initUserList.
     */
    private fun initToolbar() {

        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE
        findViewById<ElasticImageView>(R.id.imgSyncData).setImageResource(R.drawable.ic_baseline_group_add)


        // The search bar replaces the main layout, and the text field gets focus so typing starts
        // at once.
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            showKeyboard()
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            // Clearing the text fires afterTextChanged, which reloads the list with no filter.
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }
        findViewById<ElasticImageView>(R.id.imgSyncData).setOnClickListener {

            // open activity to add Contacts
            val intent = Intent(this@ForwardMessageToExistEmpActivity, EmpListToAddGroupActivity::class.java)
            // Request code 101. onActivityResult does not check it and reacts only to result code
            // 102.
            startActivityForResult(intent, 101)
        }

        // Closes the search bar and reloads the full contact list.
        findViewById<ElasticImageView>(R.id.imgSyncData2).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")

            initUserList("")

        }
        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit reloads the list. Both branches pass the typed text, because an empty
            // string is passed either way.
            override fun afterTextChanged(s: Editable?) {

                if (s.toString().isNotEmpty()) {
                    initUserList("" + s.toString())
                } else {
                    initUserList("")
                }

            }

        })

        // Only IME_ACTION_SEARCH is consumed (returns true); other editor actions return false and
        // keep their default handling.
        findViewById<EditText>(R.id.edtSearchText).setOnEditorActionListener { textView, i, keyEvent ->

            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mIndex = 1

                initUserList(findViewById<EditText>(R.id.edtSearchText).text.toString());
                true
            } else false
        }
    }


    /**
     * Observes the Room query for queryName, sorts the rows by last_chat_time from newest to
     * oldest and rebuilds the list view. A null or empty result leaves the list as it was.
     */
    private fun initUserList(query: String) {
        var queryName = ""
        if (query != "") {

            // Only the first character is upper-cased, so "anna" becomes "Anna"; the rest of the
            // query is kept as typed.
            queryName = query.substring(0, 1).toUpperCase() + query.substring(1)
        }

        var liveData1: LiveData<List<ChatContactListList>> = viewModelChatListDB.getAllData(queryName)

        liveData1.observe(this@ForwardMessageToExistEmpActivity, Observer { t ->

            if (t != null) {
                if (t.size > 0) {
                    var mList: ArrayList<ChatContactListList> = t as ArrayList<ChatContactListList>
                    try {
                        // o2 is compared with o1, so a later time sorts before an earlier one.
                        // Times use the same "dd-MMM-yyyy hh:mm:ss a" pattern that this activity
                        // writes.
                        Collections.sort(mList, Comparator<ChatContactListList?> { o1, o2 ->
                            try {
                                SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US).parse(o2!!.last_chat_time).compareTo(
                                        SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US).parse(o1!!.last_chat_time)
                                )
                            } catch (e: ParseException) {
                                // If either time does not parse, the pair counts as equal and
                                // keeps its relative order.
                                0
                            }
                        })
                    } catch (e: Exception) {
                    }
                    initEmpListView(mList)
                }
            }

        })

    }


    /**
     * Creates a new adapter for each result. The click callback reads positions from this same
     * list, so sorting must be finished before this runs.
     */
    private fun initEmpListView(mList: ArrayList<ChatContactListList>) {
        findViewById<RecyclerView>(R.id.rvEmpList).layoutManager = LinearLayoutManager(this)

        mAdapter = ForwardMessageToExistingAdapter(mList, itemClick = { position ->
            openDialToForwardMessage(mList.get(position))
        })
        findViewById<RecyclerView>(R.id.rvEmpList).adapter = mAdapter


    }

    /**
     * Asks "Do you want to <type> to <name>"; setCancelable(false) means only Yes or No closes it.
     * Yes starts sendChatMessage.
     */
    private fun openDialToForwardMessage(mData: ChatContactListList) {

        try {
            val builder1 = AlertDialog.Builder(this)
            builder1.setMessage("Do you want to " + type + " to " + mData.name)
            builder1.setCancelable(false)
            builder1.setPositiveButton(
                    "Yes"
            ) { dialog, id ->
                sendChatMessage(mData)
            }
            builder1.setNegativeButton("No"
            ) { dialog: DialogInterface, id: Int -> dialog.cancel() }
            val alert11 = builder1.create()
            alert11.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the outgoing message in Room, starts the token lookup that ends in a push and updates
     * the contact's last message.
     */
    private fun sendChatMessage(mData: ChatContactListList) {
        val r = Random()
        // nextInt(89999) gives 0 to 89998, so i1 runs from 10000 to 99998. It serves as the stored
        // message id and as the push's timeStamp.
        val i1 = r.nextInt(99999 - 10000) + 10000
        var mType = ""
        // the push names the receiver: the contact, or the group
        partySr = mData.userId

        // Only the first emission of the user record inserts the message and sends the push; the
        // observer then removes itself.
        mUDModel!!.mUserDetailDB!!.observe(this, object : Observer<ResponsePassword> {
          override fun onChanged(user: ResponsePassword) {
            mUDModel!!.mUserDetailDB!!.removeObserver(this)

            // ".png", ".jpg" or ".jpeg" gives "image" and ".pdf" gives "pdf". An empty URL gives
            // "text", and any other URL leaves mType as "".
            if (mImageUrl != "") {
                if (mImageUrl.endsWith(".png", true) || mImageUrl.endsWith(".jpg", true) ||
                        mImageUrl.endsWith(".jpeg", true)
                ) {
                    mType = "image"
                } else if (mImageUrl.endsWith(".pdf", true)) {
                    mType = "pdf"
                }
            } else {
                mType = "text"
            }

            // Fields in order: sender id, sender name, receiver id, i1, text, file URL, current
            // time, type, receiver id again, then empty strings and false flags.
            val bean = MessageSentList(
                    "" + user.user.empPartyACTBSr, "" + user.user.empPartyName, "" + mData!!.userId,
                    "" + i1,
                    "" + mDatai, "" + mImageUrl,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                    "" + mType, "" + mData!!.userId,
                    false, "", false, "",
                    "", "", false,""
            )

            viewModelChatListDB.insertSentMessage(bean)

            // Only chatType "single" is treated as a one-to-one chat; any other value goes through
            // the group lookup.
            if (mData.chatType == "single") {
                getTokenForSingleNotification(mData, user.user, i1.toString())
            } else {
                getTokenForGroupNotification(mData, i1.toString())
            }

            // Runs right after the lookups are started, without waiting for their answers.
            setLastMessage(mData!!.userId)

          }
        })


    }

    /**
     * Finds the group record under "<parentId>/GroupInfo" whose groupId equals the chat's userId.
     * It collects every participant except the signed-in party, then fetches their tokens.
     */
    private fun getTokenForGroupNotification(mData: ChatContactListList, timeStamp: String) {
        // Cleared before the lookup, which adds this group's members and their tokens.
        mGroupUserIds.clear()
        fcm_token.clear()

        val myRef = db.getReferenceFromUrl("https://mobile-crm-188509-default-rtdb.firebaseio.com/")
        val messagesRef = myRef.child("" + Prefences.getParentId(this@ForwardMessageToExistEmpActivity) + "/GroupInfo")

        val query = messagesRef.orderByChild("groupId").equalTo(mData?.userId)
        query.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot!!.exists()) {
                    for (userSnapshot in dataSnapshot.children) {

                        // The snapshot value is turned into JSON with Gson and parsed back into
                        // GroupInfoModel.
                        var j = Gson().toJson(userSnapshot.value)
                        var o: GroupInfoModel =
                                Gson().fromJson(
                                        j,
                                        GroupInfoModel::class.java
                                )
                        respObj = o

                        // A record without a participant list makes !! throw inside the listener.
                        // Participants whose id matches Prefences.getPartySr are skipped.
                        for (obj in respObj.participant!!) {
                            if (obj.userId != Prefences.getPartySr(this@ForwardMessageToExistEmpActivity)) {

                                mGroupUserIds!!.add(obj.userId!!)
                                mGroupUserName!!.add(obj.userName!!)
                            }

                        }
                    }
                    // This runs once, after every matching group has been walked. mGroupUserIds
                    // holds only this send's members: it is cleared when the send starts.
                    getFcmTokenFromUserInfo(mGroupUserIds, mData, timeStamp)

                }

            }

            // A failed query does nothing, so no push is sent for this group.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        })

    }

    /**
     * Starts one UserInfo lookup per member id and sends a single push after the last of them
     * answers.
     */
    private fun getFcmTokenFromUserInfo(
            mGroupUserIds: ArrayList<String>,
            mData: ChatContactListList,
            timeStamp: String
    ) {

        // Each lookup is asynchronous. The loop only schedules them; the last of them to answer
        // calls sendNotification, so the push carries every member's token.
        var answers = 0
        fun answered() {
            // With three members, the first two answers make answers 1 and 2 and return; the third
            // makes it 3 and sends. Missing records and cancelled lookups also count, so one
            // failing member does not block the push.
            if (++answers < mGroupUserIds.size) return
            // Passes the group name as toName, the sender's name as toDesg, and the sender's id in
            // both the empPartyACTBSr and profilePic places.
            sendNotification(
                    "" + mDatai,
                    "" + mData!!.name, "" + user.user.empPartyName,
                    "" + user.user.empPartyACTBSr, user!!.user.empPartyACTBSr, mData, timeStamp
            )
        }
        for (s in mGroupUserIds) {
            val myRef =
                    db.getReferenceFromUrl("https://mobile-crm-188509-default-rtdb.firebaseio.com/")
            // Reads "<parentId>/UserInfo/<member id>", with the id trimmed of surrounding spaces.
            myRef.child("" + Prefences.getParentId(this@ForwardMessageToExistEmpActivity) + "/UserInfo")
                    .child("" + s!!.trim())
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    val userGroupInfo = dataSnapshot.getValue(UserFCMModel::class.java)
                    if (userGroupInfo == null) {
                        answered()
                        return
                    }

                    try {
                        // A record without fcm_token throws at !!. The catch skips that member,
                        // and answered() below still counts it.
                        fcm_token.add(userGroupInfo.fcm_token!!)
                    } catch (e: Exception) {

                    }
                    answered()
                }

                override fun onCancelled(error: DatabaseError) {
                    answered()
                }
            })

        }
        // A group with no other member has no lookup to wait for, so the push goes at once.
        if (mGroupUserIds.isEmpty()) answered()
    }

    /**
     * Reads the contact's "<parentId>/UserInfo/<userId>" record and sends the push with that
     * single token. A missing record, a missing token or a cancelled read sends nothing.
     */
    private fun getTokenForSingleNotification(
            mData: ChatContactListList,
            userData: ResponsePassword.User,
            timeStamp: String
    ) {
        // Cleared before the lookup, which adds the contact's token.
        fcm_token.clear()
        val myRef =
                db.getReferenceFromUrl("https://mobile-crm-188509-default-rtdb.firebaseio.com/")
        myRef.child("" + Prefences.getParentId(this@ForwardMessageToExistEmpActivity) + "/UserInfo")
                .child("" + mData.userId)
                .addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                val userGroupInfo = dataSnapshot.getValue(UserFCMModel::class.java)
                if (userGroupInfo == null) {
                    return
                }

                try {
                    val fcmToken = userGroupInfo!!.fcm_token!!.toString()
                    val mTokenList = ArrayList<String>()
                    mTokenList.add(fcmToken)
                    fcm_token.add(fcmToken)
                    // Here toName is the sender's name, toDesg the sender's empGroupName and
                    // profilePic the sender's picture.
                    sendNotification(
                            mDatai, userData.empPartyName,
                            userData.empGroupName, userData.empPartyACTBSr, userData.profilePic, mData,
                            timeStamp
                    )

                } catch (e: Exception) {
                }
            }

            override fun onCancelled(error: DatabaseError) {
            }
        })

    }

    /**
     * Updates the stored chat row for userId with the sent text, the current time and the sender's
     * name and id. It reads user, so the user record must already have arrived.
     */
    private fun setLastMessage(userId: String) {
        viewModelChatListDB.updateLastChat(
                mDatai, Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                user.user.empPartyName, user.user.empPartyACTBSr, userId
        )
    }

    /**
     * Sends the push with the collected tokens, then navigates. The navigation code below runs in
     * this same call, before the coroutine body.
     */
    private fun sendNotification(
            msg: String,
            toName: String,
            toDesg: String, empPartyACTBSr: String,
            profilePic: String, mData: ChatContactListList,
            timeStamp: String
    ) {

        // The push is built asynchronously once the OAuth token arrives, while the Forward branch
        // below finishes the activity straight away, so the observer outlives the activity.
        CoroutineScope(Dispatchers.Main).launch {
            val oauthTokenLD = mViewModelMer.getOauthToken(false)
            // getOauthToken(false) yields LiveData. Each emission with non-null data sends a push
            // using that token as the last argument; an emission with null data sends nothing.
            oauthTokenLD!!.observeForever(Observer { oauthGetToken: ApiResponseModels.GetServerOauthToken ->
                if (oauthGetToken.data != null) {

                    val oauthToken = oauthGetToken.data

                    var mType = mData.chatType!!
                    ChatUtils.sendPush(
                            this@ForwardMessageToExistEmpActivity,
                            "" + toName,
                            "" + partySr,
                            fcm_token,
                            mType,
                            toDesg,
                            "" + toName,
                            msg,
                            empPartyACTBSr,
                            deiceType,
                            timeStamp,
                            "3",
                            "" + mImageUrl,
                            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            "" + profilePic,
                            "",
                            "" + partySr, oauthToken!!
                    )


                }
            })
        }

        // A forward finishes with result code 205 and the chosen chat's name, id, designation,
        // type and picture. A share opens ChatRoomActivity for that chat and leaves this screen
        // open.
        if (type == "Forward") {
            val intent = Intent()
            intent.putExtra("name", "" + mData.name)
            intent.putExtra("userId", "" + mData.userId)
            intent.putExtra("parentId", "")
            intent.putExtra("subHeading", "" + mData.designation)
            intent.putExtra("type", mData.chatType)
            intent.putExtra("adminIds", "")
            intent.putExtra("_id", "")
            intent.putExtra("profilePic", "" + mData.profilePic)
            setResult(205, intent)
            finish()
        } else {
            val intent = Intent(this@ForwardMessageToExistEmpActivity, ChatRoomActivity::class.java)
            intent.putExtra("name", "" + mData!!.name)
            intent.putExtra("userId", "" + mData!!.userId)
            intent.putExtra("parentId", "")
            intent.putExtra("subHeading", "" + mData!!.designation)
            intent.putExtra("type", mData!!.chatType)
            intent.putExtra("adminIds", "")
            intent.putExtra("_id", "")
            intent.putExtra("profilePic", "" + mData!!.profilePic)
            startActivity(intent)
        }
    }

    /**
     * While the search bar is showing, Back closes it through the close button's handler instead
     * of leaving the screen.
     */
    override fun onBackPressed() {

        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE) {
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Whatever the request code, result 102 with non-null data is passed up as 102 and this screen
     * closes. A null data intent is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            if (resultCode == 102) {
                setResult(102, Intent())
                finish()
            }
        }
    }
}
