/*
 * Creates a chat group from the participants passed in the "SelectedList" extra and shows them in
 * a list. onCreate reads each participant's UserInfo record in Firebase to collect push tokens
 * into fcm_token, and those reads finish at their own pace. On submit, an observer of the user
 * details appends the host to mSelectedList; 500 ms later the GroupInfo record is written, the
 * group id is added to each participant's groupArr, and a local contact row and a first message
 * are stored. One second after that, a push goes out to the collected tokens. The shared fields
 * fcm_token, mSelectedList and user carry data between these delayed steps.
 */
package com.weldetor.Views.Activities.chat

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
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
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseChatActivity
import com.evrelin.Views.Activities.GateMeeting.adapter.SearchParticipantsAdapter
import com.skydoves.elasticviews.ElasticImageView

import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddGroupActivity : BaseChatActivity() {

    /**
     * Starts as the participants from the intent; on submit the host is appended to this same list
     * object, which was also handed to the adapter.
     */
    lateinit var mSelectedList: ArrayList<ApiResponseModels.ParticipantModelEdit>
    var mParticipantsIds: ArrayList<String>? = null
    var mType: String = ""
    var mAllAdapter: SearchParticipantsAdapter? = null
    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mUDModel: UserDetailViewModel
    private lateinit var db: FirebaseDatabase
    /**
     * Filled by the asynchronous UserInfo reads started in onCreate and read only when the push is
     * sent, so it holds whatever reads have finished by then; nothing removes duplicates.
     */
    var fcm_token = ArrayList<String>()
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Set only by the observer in addToGroup. Reading it earlier throws
     * UninitializedPropertyAccessException, so every path that reads it runs after that observer
     * or checks isInitialized first.
     */
    lateinit var user: ApiResponseModels.ResponsePassword



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_group)
        mParticipantsIds = ArrayList()
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel!!.init(this)
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUDModel.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java
        )
        mViewModelMer.init(this)

        mSelectedList = ArrayList<ApiResponseModels.ParticipantModelEdit>()
        db = Firebase.database
        // The double-bang throws if the extra is missing, and the cast is unchecked, so the screen
        // cannot open without a serialized participant list.
        mSelectedList =
            intent!!.getSerializableExtra("SelectedList")!! as ArrayList<ApiResponseModels.ParticipantModelEdit>


        //Get User Fcm token
        for (item in mSelectedList) {
            // Reads <parentId>/UserInfo/<participant id> once per participant; onDataChange fires
            // later and in any order.
            db.getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/").child(Prefences.getParentId(this)+"/UserInfo")
                .child("" + item.id)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(p0: DataSnapshot) {
                        val model = p0.getValue(UserFCMModel::class.java)
                        // A participant with no UserInfo entry adds no token. A null fcm_token field
                        // is swallowed by the catch below.
                        if (model == null) return
                        try {
                            fcm_token.add(model.fcm_token!!)
                        } catch (e: Exception) {

                        }
                    }

                    override fun onCancelled(error: DatabaseError) {

                    }

                })
        }

        initToolbar()
        // The count covers only the passed participants, because the host is appended only on
        // submit.
        findViewById<TextView>(R.id.txtSelectedCount).text = mSelectedList.size.toString()+ " Participants Selected"
        setAllRvList()


    }


    /**
     * Sets the title and header colour, makes back close the screen with a fade transition, and
     * hides the search icon.
     */
    private fun initToolbar() {
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add Group"

        findViewById<FrameLayout>(R.id.rytMainHL).setBackgroundColor(
            resources.getColor(
                com.weldetor.R.color.colorPrimaryDark
            )
        )
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).visibility = View.GONE

    }


    fun clickSubmit(v: View) {
        // Only an empty name is rejected; a name of spaces passes.
        if (findViewById<AppCompatEditText>(R.id.edtGroupName).text.toString().length == 0) {
            showAlert("Please Enter Group name")
            return
        }
        addToGroup()
    }

    private fun addToGroup() {
        // nextInt(99999901) gives 0..99999900, so ids run from 99 to 99999999; a draw of 0 gives
        // group id 99.
        val newGroupId = Random().nextInt(99999901) + 99
        // Each value the LiveData emits calls getHostItem, which appends one more host entry to
        // mSelectedList.
        mUDModel!!.mUserDetailDB!!.observe(this) {
            user = it
            getHostItem(user)
        }
        // The group is built half a second later so the observer above has time to set user and
        // append the host to mSelectedList. If user is still unset when this runs, no group is
        // written.
        Handler().postDelayed({
            if (!this@AddGroupActivity::user.isInitialized) return@postDelayed

            var participantArrayList: ArrayList<GroupInfoModel.ParticipantArray> =
                ArrayList<GroupInfoModel.ParticipantArray>()
            var mPartyType = ""
            var mPartyDate: String? = ""
            for (item in mSelectedList) {
                // The participant whose id matches the stored party serial becomes Admin and gets
                // a date stamp. Everyone else is User with an empty date.
                if (Prefences.getPartySr(this@AddGroupActivity)==item.id) {
                    mPartyType = "Admin"
                    mPartyDate = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")
                } else {
                    mPartyType = "User"
                    mPartyDate = ""
                }

                participantArrayList.add(
                    GroupInfoModel.ParticipantArray("" + item.id, "" + item.name, "" + item.designation, "" + mPartyType, "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), "" + mPartyDate)
                )
                // Runs for every entry, the host included when the observer has already fired, so
                // each member's UserInfo gets the new group id.
                addGroupIdsInUserInfo(item.id.toString(), newGroupId.toString())

            }
            val model = GroupInfoModel(
                "" + newGroupId,
                "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                "" + findViewById<AppCompatEditText>(R.id.edtGroupName).text.toString(),
                "",
                "",
                "" + this@AddGroupActivity.user.user.empPartyName,
                participantArrayList
            )
            val myGroupReference =
                db.getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/").child(Prefences.getParentId(this@AddGroupActivity)+"/GroupInfo")
                    .child("" + newGroupId)
            // setValue replaces the whole GroupInfo/<groupId> node with this model.
            myGroupReference.setValue(model)
            addToUser("label", findViewById<AppCompatEditText>(R.id.edtGroupName).text.toString(), newGroupId.toString())
            // Both local inserts read user, which the isInitialized check above guarantees is set.
            saveChatMessage("label", newGroupId.toString())


            // The push waits one more second after the GroupInfo write and is sent to each
            // participant's token from the lookups in onCreate; this screen has finished by then,
            // so the token's observer outlives it.
            Handler(Looper.getMainLooper()).postDelayed({
                // nextInt(89999999) plus 10000000 gives an eight-digit id from 10000000 to
                // 99999998.
                val newMsgId = Random().nextInt(89999999) + 10000000
                CoroutineScope(Dispatchers.Main).launch {
                    // getOauthToken returning null throws here, inside the coroutine, and no push
                    // is sent.
                    val mAuthTokenResponse = mViewModelMer.getOauthToken(false)!!

                    // The push is sent only when the token response carries data; a response
                    // without data does nothing.
                    mAuthTokenResponse.observeForever { tokenResponse ->
                        if (tokenResponse.data != null) {
                            val oAuth = tokenResponse.data
                                ChatUtils.sendPush(
                                    this@AddGroupActivity,
                                    "" + findViewById<AppCompatEditText>(R.id.edtGroupName).text,
                                    "" + newGroupId,
                                    fcm_token,
                                    "group",
                                    "",
                                    "" + user.user.empPartyName,
                                    user.user.empPartyName + " Create Group",
                                    "" + user.user.empPartyACTBSr,
                                    "Android",
                                    "" + newMsgId,
                                    "3",
                                    "label",
                                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                                    "",
                                    "",
                                    "" + newGroupId, oAuth
                                )
                        }
                    }
                }
            }, 1000)
        }, 500)
        // These lines run at once, before either delayed block, so the caller gets result code 101
        // before any Firebase write has happened.
        showToast("Group Created Successfully.")
        setResult(101, Intent())
        finish()
    }

    /**
     * Builds a participant entry from the logged-in user's fields, with the two boolean flags set
     * true and the third false, so the creator is included in the group's member list.
     */
    private fun getHostItem(users: ApiResponseModels.ResponsePassword) {
        val hostUser = users.user
        val item = ApiResponseModels.ParticipantModelEdit(
            "" + hostUser.empPartyName,
            "" + hostUser.empPartyACTBSr,
            "" + hostUser.parentID,
            "" + hostUser.profilePic,
            "" + hostUser.empGroupName,
            true,
            true, false, ""
        )
        mSelectedList!!.add(item)
    }


    /**
     * Reads the member's current groupArr and writes it back with the new id appended, joined by
     * commas. For example, "12,34" plus 567 gives "12,34,567", and an empty value gives "567". A
     * missing UserInfo record writes nothing, and a null groupArr throws inside the callback.
     */
    private fun addGroupIdsInUserInfo(userId : String, groupId : String) {

        db.getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/").child(Prefences.getParentId(this)+"/UserInfo")
            .child("" + userId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(p0: DataSnapshot) {
                    val model = p0.getValue(UserFCMModel::class.java)
                    if (model == null) return

                    var items = arrayListOf<String>()
                    if (model.groupArr!!.toString() != "") {

                        items.add(model.groupArr!!.toString())
                    }
                    items.add(groupId)
                    // items holds at most two strings, the old value as one entry and the new id,
                    // so join adds exactly one comma when there was a previous value.
                    val commaSeparated = java.lang.String.join(",", items)
                    val myGroupReference =
                        db.getReferenceFromUrl("https://YOUR_FIREBASE_PROJECT.firebaseio.com/").child(Prefences.getParentId(this@AddGroupActivity)+"/UserInfo")
                            .child("" + userId).child("groupArr")
                    myGroupReference.setValue(commaSeparated)

                }

                override fun onCancelled(error: DatabaseError) {

                }

            })
    }

/**
 * Stores the creator's "<name> Create a group" message in the local Room store. The group id fills
 * both the conversation and receiver slots, and the message gets its own eight-digit id, separate
 * from the one used for the push.
 */
private fun saveChatMessage(type : String, groupId: String) {
    val newMsgId = Random().nextInt(89999999) + 10000000

    val msgData = MessageSentList(
        "" + user.user.empPartyACTBSr,
        "" + user.user.empPartyName,
        "" + groupId,
        "" + newMsgId,
        user.user.empPartyName + " Create a group", "",
        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), "" + type,
        "" + groupId,
        false,
        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), false,
        "",
        "",
        "",
        false,
        ""
    )

    viewModelChatListDB.insertSentMessage(msgData)

}

    /**
     * Inserts the group as a local chat contact. The group name comes from the edit text, the
     * last-message text is the creation notice, and the type argument and "group" are passed as
     * given.
     */
    private fun addToUser(type : String, name : String, groupId: String) {
        val contactListList = ChatContactListList(
            "" +name ,
            "" + groupId,
            "", "", "", user.user.empPartyName + " Create a group",
            "" + user.user.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + user.user.empPartyName,
            "" + type, "group"
        )
        viewModelChatListDB.insertData(contactListList)


    }

    private fun setAllRvList() {
        val rvEmpList = findViewById<RecyclerView>(R.id.rvEmpList)
        rvEmpList.layoutManager = LinearLayoutManager(this)
        // The adapter's selection callback is empty, so taps in the list change nothing on this
        // screen.
        mAllAdapter = SearchParticipantsAdapter(
            mSelectedList!!
        ) { position, id, isSelected ->
        }
        rvEmpList.adapter = mAllAdapter
    }
}
