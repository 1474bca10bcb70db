/*
 * Lets the user pick a chat contact to forward or share a message to, then saves that message
 * locally and pushes a notification to the recipient. Contacts are read once from the Realtime
 * Database node under the parent id's UserInfo, filtered, and shown through ForwardMessageAdapter.
 * Tapping a row opens a confirmation dialog. On Yes, forwardMessageNow makes sure a Room contact
 * row exists, sendChatMessage stores a MessageSentList, getTokenForSingleNotification reads the
 * recipient's token and device type, and sendNotification fetches an OAuth token, calls
 * ChatUtils.sendPush and opens ChatRoomActivity. The fields data, mImageUrl, fcm_token, deiceType
 * and user carry state between these asynchronous steps.
 */
package com.weldetor.Views.Activities.chat

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.adapter.ForwardMessageAdapter
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseChatActivity
import com.weldetor.event.ImageEvent

import java.util.Random

import kotlinx.android.synthetic.main.activity_transfer_to.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForwardMessageListActivity : BaseChatActivity() {

    var mEmployeeList = ArrayList<ApiResponseModels.CustomModelDesign>()
    var mList = ArrayList<ApiResponseModels.CustomModelDesign>()
    var pipeLineID = "1"
    var mItemLimit = 100
    var mIndex = 1
    var mItemSizeIndex = 0
    var isLoading = false
    /**
     * Attachment URL of the outgoing message, where empty means plain text. It is set from the
     * "image" extra or from a chat ImageEvent, and its file ending picks the message type.
     */
    var mImageUrl = ""

    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mAdapter: ForwardMessageAdapter

    /**
     * Recipient push token. getTokenForSingleNotification resets it to "1" and then overwrites it
     * from the database before sendNotification reads it.
     */
    var fcm_token = ""
    /**
     * Signed-in user's details, assigned by the observer in onCreate. It is lateinit, so
     * addToUser, setLastMessage and getTokenForSingleNotification throw if they run before the
     * first emission arrives.
     */
    lateinit var user: ApiResponseModels.ResponsePassword

    var isImage = false
    var partySr = ""
    /**
     * Either "Forward" or "Share". It is shown in the confirmation dialog and saved on a new
     * contact row by addToUser.
     */
    var type = "Forward"
    /**
     * Text of the message being sent. It comes from the "data" extra or, for a share, from
     * EXTRA_TEXT.
     */
    var data = ""
    var image = ""

    private lateinit var db: FirebaseDatabase
    /**
     * Recipient device type read in getTokenForSingleNotification and passed on to sendPush.
     */
    var deiceType = ""

    /**
     * Contacts currently listed. Each successful read clears and refills it, and it is handed to
     * the adapter, so tapped positions index into it.
     */
    var mUserData = ArrayList<UserFCMModel>()

    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_to)

        initToolbar()


        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        // The non-null assertion throws if the view model has no user-detail LiveData after init.
        val mUserDetail =
            mUDModel.mUserDetailDB!!
        mUserDetail.observe(this,
            { it1 -> user = it1 })

        if (intent?.action == Intent.ACTION_SEND) {
            txtPageTitle.text = "Share to..."
            type = "Share"
            if ("text/plain" == intent.type) {
                handleSendText(intent) // Handle text being sent
            } else if (intent.type?.startsWith("image/") == true) {
                handleSendImage(intent) // Handle single image being sent
            }
        } else {
            type = "Forward"
            txtPageTitle.text = "Forward to..."
            // A forward launch must carry both "data" and "image" extras, otherwise the assertions
            // throw. An empty "image" keeps mImageUrl empty, so the message is sent as text.
            data = intent.getStringExtra("data")!!
            image = intent.getStringExtra("image")!!
            if (image != "") {
                mImageUrl = image
            }
        }

        // db must be assigned before initEmpApi, which reads through it.
        db = Firebase.database
        initEmpApi("")

        // End-of-list check: when the last visible child's bottom equals the list height plus
        // scrollY, diff is 0 and the end has been reached.
        rvEmpList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                //here we find child view at last position of the child
                val view = rvEmpList.getChildAt(
                    rvEmpList
                        .childCount - 1
                )

                //then calculate the diff
                val diff = view.bottom - (rvEmpList.height
                        + rvEmpList.scrollY)

                //when diff is zero then the scrolling reached its end
                if (diff == 0) {

                    // The next page is requested only when mItemSizeIndex is at least 50 and
                    // isLoading is true. Clearing isLoading first keeps one end-of-list event from
                    // starting more than one load.
                    if (mItemSizeIndex >= 50 && isLoading) {
                        isLoading = false
                        mIndex += 1
                        initEmpApi("")
                    }
                }
            }
        })
    }

    /**
     * Leaves data unchanged when the share carries no EXTRA_TEXT.
     */
    private fun handleSendText(intent: Intent) {
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            data = it
        }
    }

    /**
     * Casts the EXTRA_STREAM parcelable to Uri and only logs it with a ".jpg" suffix. Nothing is
     * stored, so mImageUrl is not changed here.
     */
    private fun handleSendImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as Uri?)?.let {
            Log.d("ImageHere", it.toString() + ".jpg")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means ImageEvents are delivered only
        // while the activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        if (event!!.type == "chat") {
            mImageUrl = event.image
        }
    }

    /**
     * Wires the toolbar and search controls. imgSyncData is hidden but still launches
     * EmpListToAddGroupActivity with request code 101, and its result is handled in
     * onActivityResult.
     */
    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        imgSyncData.visibility = View.GONE
        imgSyncData.setImageResource(R.drawable.ic_baseline_group_add)

        // Opening search swaps the main layout for the search layout and focuses the text field.
        imgOpenSearchView.setOnClickListener {
            showKeyboard()
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
        }

        imgSyncData.setOnClickListener {
            startActivityForResult(
                Intent(this, EmpListToAddGroupActivity::class.java),
                101
            )
        }

        // Closes search the same way the close button does, then reloads the unfiltered list.
        imgSyncData2.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
            mIndex = mIndex
            initEmpApi("")
        }

        // Only the keyboard's search action is consumed, starting a filtered load. Other actions
        // return false so default handling still applies.
        edtSearchText.setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mIndex = 1
                initEmpApi(edtSearchText.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
    }

    /**
     * Single read of every child under the parent id's UserInfo node, with no live updates. srch
     * filters by name, and an empty srch keeps everyone.
     */
    private fun initEmpApi(srch: String) {
        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        mUserData.clear()
                        for (mData in snapshot.children) {
                            try {
                                // Firebase returns plain maps, so each child is serialized to JSON
                                // with Gson and read back as a UserFCMModel.
                                val role = Gson().fromJson(Gson().toJson(mData.value), UserFCMModel::class.java)
                                // Users without a non-empty fcm_token are skipped. A non-empty
                                // srch matches names case-insensitively as a substring, so "ra"
                                // keeps both "Rahul" and "Kiran".
                                if (role.fcm_token != null && role.fcm_token != "") {
                                    if (srch == "") {
                                        mUserData.add(role)
                                    } else if (role.name!!.contains(srch, true)) {
                                        mUserData.add(role)
                                    }
                                }
                            }catch (e : java.lang.Exception){
                                showToast(getString(R.string.some_error))
                            }
                        }
                    } else {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }
                    // Final visibility is decided by whether any user was kept, so a read where
                    // every user is filtered out shows the empty view.
                    if (mUserData.size > 0) {
                        rvEmpList.visibility = View.VISIBLE
                        txtEmptyView.visibility = View.GONE
                        initEmpListView(mUserData)
                    }else{
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * A new adapter is built on every load. Its click callback passes a position that is looked up
     * in the list given here.
     */
    private fun initEmpListView(mList: ArrayList<UserFCMModel>) {
        rvEmpList.layoutManager = LinearLayoutManager(this)


        mAdapter = ForwardMessageAdapter(mList) { pos ->
            openDialToForwardMessage(mList[pos])
        }
        rvEmpList.adapter = mAdapter
    }

    private fun openDialToForwardMessage(mData: UserFCMModel) {
        try {
            val builder = AlertDialog.Builder(this)
            // The dialog cannot be dismissed by tapping outside it, so the user must choose Yes or
            // No.
            builder.setMessage("Do you want to $type to ${mData.name}")
                .setCancelable(false)
                .setPositiveButton("Yes") { dialog, id ->
                    forwardMessageNow(mData)
                }
                .setNegativeButton(
                    "No"
                ) { dialog, id ->
                    //  Action for 'NO' Button
                    dialog.cancel()
                }
            val alert: AlertDialog = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs a non-null partySr, since the assertion throws otherwise. Both branches send the
     * message; the only difference is that a missing contact is first added with the current type.
     */
    fun forwardMessageNow(mData: UserFCMModel) {
        // getUserByData returns LiveData: only its first answer is used, since adding the contact
        // below changes it again.
        val contact = viewModelChatListDB.getUserByData(mData.partySr!!)
        contact.observe(this, Observer<List<ChatContactListList>> { userList ->
                contact.removeObservers(this)
                if (userList == null || userList.isEmpty()) {
                    addToUser(type, mData)
                    sendChatMessage(messageTypeOf(mImageUrl), mData)
                } else {
                    sendChatMessage(messageTypeOf(mImageUrl), mData)
                }
            })
    }

    // The type comes from the attached URL. An empty URL gives "text". A .png/.jpg/.jpeg ending,
    // in any case, gives "image". Any other non-empty URL gives "pdf".
    private fun messageTypeOf(url: String): String =
        if (url == "") "text"
        else if (url.endsWith(".png", true) || url.endsWith(".jpg", true) ||
            url.endsWith(".jpeg", true)
        ) "image" else "pdf"

    /**
     * The id comes from nextInt(89999999), which gives 0 to 89999998, plus 10000000, so it always
     * has eight digits. For example, a draw of 12345 gives 10012345. The same id is later sent in
     * the push.
     */
    private fun sendChatMessage(mTypeImage: String, mData: UserFCMModel) {
        val rnd = Random()
        val number: Int = rnd.nextInt(89999999)
        val id = number + 10000000
        // Only the first emission of the user detail inserts a message and sends a push, using
        // the id drawn for this call.
        mUDModel.mUserDetailDB!!
            .observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
              override fun onChanged(user: ApiResponseModels.ResponsePassword) {
                mUDModel.mUserDetailDB!!.removeObserver(this)
                // Holds the sender id and name, recipient partySr, message id, text, attachment
                // URL, timestamp and type. The remaining fields stay empty or false.
                val mChatList = MessageSentList(
                    "${user.user.empPartyACTBSr}",
                    "${user.user.empPartyName}",
                    "${mData.partySr}",
                    "$id",
                    "$data",
                    "$mImageUrl",
                    "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
                    "${mTypeImage}",
                    "",
                    false,
                    "",
                    false,
                    "",
                    "",
                    "",
                    false,
                    ""
                )
                // The message is stored before the recipient lookup, so it is kept even if that
                // lookup finds no user.
                viewModelChatListDB.insertSentMessage(mChatList)


                //send notification
                getTokenForSingleNotification(mData, id)
              }
            })
    }

    /**
     * Reads only the recipient's own node under UserInfo, keyed by partySr, to get its current
     * token and device type.
     */
    private fun getTokenForSingleNotification(mData: UserFCMModel, id: Int) {

        fcm_token = "1"

        db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .child("${mData.partySr}")
            .addListenerForSingleValueEvent(object :
                ValueEventListener {
                override fun onCancelled(error: DatabaseError) {

                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    val mNDCMData = snapshot.getValue(UserFCMModel::class.java)

                    // When the recipient node is missing, no push is sent and the last-message row
                    // is not updated.
                    if (mNDCMData == null) {
                        showToast("User not exist in chat feature.")
                    } else {

                        // toString turns a missing device type into the text "null" rather than
                        // failing.
                        deiceType = mNDCMData.deviceType.toString()
                        fcm_token = mNDCMData!!.fcm_token!!.toString()

                        // Sends the sender's own name, group name, id and profile picture along
                        // with the message text and the id from sendChatMessage.
                        sendNotification(
                            data,
                            user.user.empPartyName,
                            user.user.empGroupName,
                            user.user.empPartyACTBSr,
                            user.user.profilePic,
                            mData,
                            id.toString()
                        )

                        // The last-chat row is updated right after the push is started, without
                        // waiting for the OAuth token.
                        setRoomDBLastMessage(data, mImageUrl, mData)
                    }
                }
            })
    }

    /**
     * Uses the same URL-ending rule as messageTypeOf. For example, "scan.JPG" gives image and
     * "report.docx" gives pdf.
     */
    private fun setRoomDBLastMessage(text: String, mImageUrl: String, mData: UserFCMModel) {
        setLastMessage(
            text, if (mImageUrl == "") {
                "text"
            } else {
                if (mImageUrl.endsWith(".png", true) ||
                    mImageUrl.endsWith(".jpg", true) ||
                    mImageUrl.endsWith(".jpeg", true)
                ) "image" else "pdf"
            }, mData
        )
    }

    private fun setLastMessage(
        msgText: String,
        typeNew: String,
        mData: UserFCMModel
    ) {
        // An empty text gets the suffix " Photo" for both image and pdf. For example, an image
        // with text "hi" is stored as the image marker followed by " hi", while a text message
        // "hi" stays "hi".
        var msgText = "$msgText"
        val suffix = if (msgText == "") {
            " Photo"
        } else {
            " $msgText"
        }
        // Image and pdf messages are stored with a marker prefix; plain text is stored as is
        if (typeNew == "image") msgText = "\$\$[[<<.img>>]]\$\$$suffix"
        else if (typeNew == "pdf") msgText = "\$\$[[<<.pdf>>]]\$\$$suffix"
        // Updates the Room contact row keyed by the recipient's partySr with the new last message,
        // the current time and the sender's name and id.
        viewModelChatListDB.updateLastChat(
            msgText, Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            user.user.empPartyName, user.user.empPartyACTBSr, mData.partySr!!
        )
    }

    private fun sendNotification(
        msg: String,
        toName: String,
        toDesg: String,
        empPartyACTBSr: String,
        profilePic: String,
        mData: UserFCMModel,
        id: String
    ) {

        // The push needs an OAuth token from AddMerchantViewModel. Only an emission with non-null
        // data triggers sendPush and opens the chat.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observe(
                this@ForwardMessageListActivity,
                androidx.lifecycle.Observer { usersList ->
                    if (usersList.data != null) {
                        val mToken: String = usersList.data
                        // Uses the fcm_token and deiceType stored by
                        // getTokenForSingleNotification, the attachment URL, the current time and
                        // the fetched token.
                        ChatUtils.sendPush(
                            this@ForwardMessageListActivity,
                            "${toName}",
                            "${mData.partySr}",
                            fcm_token,
                            "single",
                            toDesg,
                            "${toName}",
                            msg,
                            empPartyACTBSr,
                            deiceType,
                            id,
                            "3",
                            "$mImageUrl",
                            "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
                            "$profilePic",
                            "",
                            "${mData.partySr}",
                            mToken
                        )
                        // Opens a one-to-one chat with the recipient, passing the name, partySr as
                        // userId, designation, profile picture and type "single", with empty
                        // parentId and adminIds.
                        CoroutineScope(Dispatchers.Main).launch {
                            startActivity(
                                Intent(
                                    this@ForwardMessageListActivity,
                                    ChatRoomActivity::class.java
                                ).putExtra(
                                    "name",
                                    "${mData.name}"
                                ).putExtra(
                                    "userId",
                                    "${mData.partySr}"
                                )
                                    .putExtra(
                                        "parentId",
                                        ""
                                    )
                                    .putExtra(
                                        "subHeading",
                                        "${mData.designation}"
                                    )
                                    .putExtra(
                                        "type",
                                        "single"
                                    )
                                    .putExtra(
                                        "adminIds",
                                        ""
                                    )
                                    .putExtra(
                                        "profilePic",
                                        "${mData.profilePic}"
                                    )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Builds the Room contact row from the recipient's fields and the sender's id and name. A null
     * field is written as the text "null" through string templates.
     */
    private fun addToUser(type: String, mData: UserFCMModel) {

        val mChatList = ChatContactListList(
            "${mData.name}",
            "${mData.partySr}",
            "${mData.emailId}",
            "${mData.designation}",
            "${mData.profilePic}",
            "",
            "${user.user.empPartyACTBSr}",
            "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
            "${user.user.empPartyName}",
            "${type}",
            "single"
        )
        viewModelChatListDB.insertData(mChatList)
    }

    override fun onBackPressed() {
        // Back closes an open search first by reusing the close button's handler. Only when search
        // is closed does it leave the screen.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Any result with code 102 and non-null data passes 102
        // back to the caller and closes this screen.
        if (data != null && resultCode == 102) {
            setResult(102, Intent())
            this.finish()
        }
    }

}
