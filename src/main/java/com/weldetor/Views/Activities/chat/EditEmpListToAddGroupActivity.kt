/*
 * Lets a user edit the member list of an existing chat group. It lists the people stored under the
 * parent's UserInfo node in the Firebase Realtime Database and keeps a chosen list, seeded from
 * the group's current participants, that is written back to the group's GroupInfo entry. Taps in
 * the full list and deletions in the horizontal chosen list both go through findAndUpdate or
 * deleteFromSelectedList, which keep each row's isSelected flag and mSelectedList in step.
 * Meanwhile fcm_token collects push recipients, mNewMembers holds people added on this screen and
 * mRemoveMemer holds names of deleted members that were not added here. On submit, editGroup
 * overwrites the participant list, then saveChatMessage stores add/remove label messages and
 * sendNotification pushes to the token list before the screen finishes with result 202.
 */
package com.weldetor.Views.Activities.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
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
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.GateMeeting.adapter.SearchChatParticipantsAdapter
import com.weldetor.Views.Activities.chat.model.GroupInfoModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseChatActivity
import com.evrelin.Views.Activities.GateMeeting.adapter.SelectedParticipantsAdapter
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditEmpListToAddGroupActivity : BaseChatActivity() {

    /**
     * Push recipients. It is first filled from current participants' UserInfo records, skipping
     * the current user, and is then changed as members are added or unticked. sendNotification
     * passes the list as it stands to ChatUtils.sendPush.
     */
    var fcm_token = arrayListOf<String>()
    lateinit var mViewModel: DealFilterViewModel
    /**
     * Chosen members shown in rvSelectedMembers. It is seeded from mUserData in onCreate. Its size
     * is checked against ChatUtils.groupExceedLimit, and it is the source of the participant array
     * written in editGroup.
     */
    var mSelectedList: ArrayList<ApiResponseModels.ParticipantModelEdit>? = null
    /**
     * Rows from the latest UserInfo read, filtered by the search text. It is cleared and refilled
     * in every initEmpApi callback and handed by reference to the all-members adapter, so adapter
     * positions index this list.
     */
    var mAllList: ArrayList<ApiResponseModels.ParticipantModelEdit>? = null
    var mAllAdapter: SearchChatParticipantsAdapter? = null
    lateinit var mSelectedAdapter: SelectedParticipantsAdapter
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Set asynchronously by the mUserDetailDB observer. saveChatMessage and sendNotification read
     * it, so they throw UninitializedPropertyAccessException if the observer has not delivered
     * yet.
     */
    lateinit var user: ApiResponseModels.ResponsePassword
    private lateinit var db: FirebaseDatabase
    lateinit var mUserData: ArrayList<GroupInfoModel.ParticipantArray>
    /**
     * Entries added on this screen. remove() finds an entry by NameIds equality, built from the
     * same id and name strings used when adding.
     */
    var mNewMembers = arrayListOf<ApiResponseModels.NameIds>()
    /**
     * Names of chosen entries deleted from the selected list that were not in mNewMembers; each
     * one yields a remove label message on submit.
     */
    var mRemoveMemer = arrayListOf<String>()
    var name = ""
    var userIdIntent = ""
    var mSubHeading = ""
    var des = arrayListOf<String>()
    var userId = arrayListOf<String>()
    var parentId = arrayListOf<String>()
    lateinit var respObj: GroupInfoModel
    var _id = ""
    /**
     * Room view model scoped to this activity; it is used only to store the label messages in
     * saveChatMessage.
     */
    val viewModelChatListDB by viewModels<ChatContactListDbViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emp_search_to_add_group)
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)
        mSelectedList = ArrayList()
        mAllList = ArrayList()

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        initToolbar()
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        db = Firebase.database
        // The launching intent must carry all of these extras; a missing one fails the cast or the
        // !! and crashes onCreate.
        mUserData = intent.getSerializableExtra("mUserData") as ArrayList<GroupInfoModel.ParticipantArray>
        name = intent.getStringExtra("name")!!
        userIdIntent = intent.getStringExtra("userId")!!
        mSubHeading = intent.getStringExtra("mSubHeading")!!
        _id = intent.getStringExtra("_id")!!
        respObj = intent.getSerializableExtra("respObj") as GroupInfoModel
        // LiveData delivers the current user only after the observer becomes active, so user is
        // not available synchronously here.
        mUDModel.mUserDetailDB!!.observe(this) {
            user = it
        }

        // Starts one single-value read per current participant; each token lands in fcm_token
        // whenever its callback fires.
        getFcmTokenFromFirebase()
        // Stays up until an initEmpApi callback finds the UserInfo node (present or absent) and
        // calls dismissDialogRestore.
        showDialogWithMessageRestore("Please wait...")

        // Current members start out chosen, with empty email, picture and token fields, and with
        // the flag after the two false values set when their userType is Admin.
        for (array in mUserData) {
            mSelectedList!!.add(
                ApiResponseModels.ParticipantModelEdit(
                    "${array.userName}",
                    "${array.userId}",
                    "",
                    "",
                    "${array.designation}",
                    false,
                    false,
                    array.userType == "Admin",
                    ""
                )
            )
        }
        // An empty search string loads every user that has a token.
        initEmpApi("", true)
        // Shows the seeded count and enables submit before either list has loaded.
        notifySelectedCount()
    }

    private fun getFcmTokenFromFirebase() {
        // respObj.participant must be non-null or this loop throws.
        for (array in respObj.participant!!) {
            db.getReferenceFromUrl("https://chat-db.example/").child(Prefences.getParentId(this) + "/UserInfo")
                .child("${array.userId}").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // A missing record ends the callback without adding a token.
                        val user = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                        try {
                            // The current user's own token is skipped by comparing partySr with
                            // the stored party. A null token makes the !! throw, and the empty
                            // catch then skips that member.
                            if (user.partySr != Prefences.getPartySr(this@EditEmpListToAddGroupActivity)) {
                                fcm_token.add(user.fcm_token!!.toString())
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                    }
                })
        }
    }

    override fun onBackPressed() {
        // While the search bar is open, Back closes it through the close button's own handler
        // instead of leaving the screen.
        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE) {
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        } else
            super.onBackPressed()
    }

    private fun initToolbar() {

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Member"
        findViewById<FrameLayout>(R.id.rytMainHL).setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        // Opening search hides the main layout, shows the search bar and focuses its field.
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            showKeyboard()
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        // Closing reverses the open step and clears the text. It does not start a new read, so the
        // list keeps whatever the last search loaded.
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }

        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE
        // Performs the same steps as the close-search button.
        findViewById<ElasticImageView>(R.id.imgSyncData2).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }
        // Only the IME search action starts a new Firebase read with the typed text; returning
        // false leaves other actions to default handling.
        findViewById<EditText>(R.id.edtSearchText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                initEmpApi(findViewById<EditText>(R.id.edtSearchText).text.toString(), false)
                return@setOnEditorActionListener true
            }
            false
        }
    }


    /**
     * Reads the whole UserInfo node once and rebuilds mAllList from it. Users without a token are
     * skipped; with a non-empty srch, only names containing it, ignoring case, are kept. Each row
     * is marked selected when mSelectedList already holds its id, so search results keep earlier
     * choices. Example: srch "an" keeps "Anil" and "Rohan" but not "Ravi".
     */
    private fun initEmpApi(srch: String, flag: Boolean) {
        db.getReferenceFromUrl("https://chat-db.example/").child(Prefences.getParentId(this) + "/UserInfo")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // True when the record's user is already in the group. It is reset after each
                    // record so it never carries over to the next one.
                    var flagg = false
                    mAllList!!.clear()
                    if (dataSnapshot.exists()) {
                        findViewById<RecyclerView>(R.id.rvEmpList).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                        for (singleSnapshot: DataSnapshot in dataSnapshot.children) {
                            // The snapshot value is a generic map; a Gson round trip to JSON and
                            // back turns it into UserFCMModel.
                            var mMainModel = Gson().fromJson(Gson().toJson(singleSnapshot.value), UserFCMModel::class.java)
                            if (mMainModel.fcm_token != null && mMainModel.fcm_token != "") {
                                for (array in mUserData) {
                                    // partySr is the field matched against the group's userIds.
                                    if (array.userId == mMainModel.partySr) {
                                        flagg = true
                                    }
                                }
                                if (srch == "") {
                                    mAllList!!.add(
                                        ApiResponseModels.ParticipantModelEdit(
                                            "${mMainModel.name}",
                                            "${mMainModel.partySr}",
                                            "${mMainModel.emailId}",
                                            "${mMainModel.profilePic}",
                                            "${mMainModel.designation}",
                                            false,
                                            false,
                                            flagg,
                                            "${mMainModel.fcm_token}"
                                        ).apply { isSelected = mSelectedList!!.any { it.id == this.id } }
                                    )
                                } else if (mMainModel.name?.contains(srch, true) == true) {
                                    mAllList!!.add(
                                        ApiResponseModels.ParticipantModelEdit(
                                            "${mMainModel.name}",
                                            "${mMainModel.partySr}",
                                            "${mMainModel.emailId}",
                                            "${mMainModel.profilePic}",
                                            "${mMainModel.designation}",
                                            false,
                                            false,
                                            flagg,
                                            "${mMainModel.fcm_token}"
                                        ).apply { isSelected = mSelectedList!!.any { it.id == this.id } }
                                    )
                                }
                                flagg = false
                            }
                        }
                        // Both adapters are rebuilt on every callback rather than notified, so
                        // each list is replaced wholesale.
                        dismissDialogRestore()
                        setAllRvList(mAllList!!)
                        setSelectedRvList()
                    } else {
                        // With no UserInfo node at all, the empty view replaces the list. If the
                        // node exists but nothing matches, the list is shown empty instead.
                        dismissDialogRestore()
                        findViewById<RecyclerView>(R.id.rvEmpList).visibility = View.GONE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    // this will always call after rvEmp notify
    private fun setSelectedRvList() {
        // This text omits the limit; notifySelectedCount rewrites it in the "N of limit" form on
        // the next change.
        findViewById<TextView>(R.id.txtSelectedCount).text =
            mSelectedList!!.size.toString() + " Participants Selected"

        findViewById<RecyclerView>(R.id.rvSelectedMembers).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvSelectedMembers).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The new adapter wraps the same mSelectedList object, so later notifyDataSetChanged calls
        // show in-place edits.
        mSelectedAdapter = SelectedParticipantsAdapter(mSelectedList!!)
        { pos: Int, type: String ->
            if (type == "Delete") {
                // A member added on this screen is dropped from the new-member entries and tokens;
                // otherwise the name is recorded for the "remove" label message written on submit.
                if (mNewMembers.remove(ApiResponseModels.NameIds("${mSelectedList!![pos].id}", "${mSelectedList!![pos].name}")))
                    fcm_token.remove(mSelectedList!![pos].fcm_token)
                else
                    mRemoveMemer.add(mSelectedList!![pos].name)
                // Runs last because it removes the entry at pos, and the lines above must still
                // read that entry's fields.
                deleteFromSelectedList(pos, mSelectedList!![pos])
            }
        }
        findViewById<RecyclerView>(R.id.rvSelectedMembers).adapter = mSelectedAdapter
    }

    private fun setAllRvList(mUserDataUserInfo: ArrayList<ApiResponseModels.ParticipantModelEdit>) {

        findViewById<RecyclerView>(R.id.rvEmpList).layoutManager = LinearLayoutManager(this)
        // The callback gets the row position, its id and the wanted state; pos indexes mAllList
        // because the adapter holds that same list.
        mAllAdapter = SearchChatParticipantsAdapter(mUserDataUserInfo)
        { pos: Int, id: String?, flag: Boolean ->

            val allowed = mSelectedList!!.size < ChatUtils.groupExceedLimit
            // The limit is checked before the toggle in both directions. So with 5 chosen and a
            // limit of 5, even unticking a row is refused with the toast.
            if (allowed) {
                findAndUpdate(id!!, flag)
            } else {
                showToast("Only " + ChatUtils.groupExceedLimit + " participants can be add in a group.")
            }

            // Tokens and mNewMembers change only when the toggle went through. flag false undoes
            // an addition made earlier on this screen.
            if (allowed && flag) {
                fcm_token.add(mAllList!![pos].fcm_token)
                mNewMembers.add(
                    ApiResponseModels.NameIds(
                        "${mAllList!![pos].id}",
                        "${mAllList!![pos].name}"
                    )
                )
            } else if (allowed) {
                fcm_token.remove(mAllList!![pos].fcm_token)
                mNewMembers.remove(
                    ApiResponseModels.NameIds(
                        "${mAllList!![pos].id}",
                        "${mAllList!![pos].name}"
                    )
                )
            }
        }
        findViewById<RecyclerView>(R.id.rvEmpList).adapter = mAllAdapter
    }

    /**
     * Sets isSelected on the first row with this id; notifyAdapter then refreshes the list and
     * toggles the entry in mSelectedList. If no row matches, nothing changes.
     */
    private fun findAndUpdate(id: String, isSelected: Boolean) {
        for (i in 0 until mAllList!!.size) {
            if (mAllList!![i].id == id) {
                mAllList!![i].isSelected = isSelected
                notifyAdapter(mAllList!![i])
                break
            }
        }
    }

    /**
     * Clears the tick on the matching row before removing by index, then refreshes both lists and
     * the count.
     */
    private fun deleteFromSelectedList(pos: Int, item: ApiResponseModels.ParticipantModelEdit) {
        if (mAllList != null && mAllList!!.size > 0) {
            for (i in 0 until mAllList!!.size) {
                if (mAllList!![i].id == item.id) {
                    mAllList!![i].isSelected = false
                    break
                }
            }
        }
        mSelectedList!!.removeAt(pos)
        notifyBothAdapter()
    }

    /**
     * Toggles by id rather than by the isSelected flag: an entry already present is removed,
     * otherwise the item is appended. Example: with ids [7, 9], item 9 leaves [7] and item 4 gives
     * [7, 9, 4]. The outer else covers an empty list.
     */
    private fun updateSelectedList(item: ApiResponseModels.ParticipantModelEdit) {
        if (mSelectedList != null && mSelectedList!!.size > 0) {
            var flag = false
            var pos = -1
            for (i in 0 until mSelectedList!!.size) {
                if (mSelectedList!![i].id == item.id) {
                    flag = true
                    pos = i
                    break
                }
            }
            if (flag)
                mSelectedList!!.removeAt(pos)
            else
                mSelectedList!!.add(item)
        } else
            mSelectedList!!.add(item)
        notifySelectedAdapter()
    }

    /**
     * An uninitialized mSelectedAdapter or a null mAllAdapter throws inside the try; the exception
     * is swallowed and the remaining calls in the block are skipped.
     */
    private fun notifyBothAdapter() {
        try {
            mSelectedAdapter.notifyDataSetChanged()
            mAllAdapter!!.notifyDataSetChanged()
            notifySelectedCount()
        } catch (e: Exception) {
        }
    }

    private fun notifySelectedAdapter() {
        try {
            mSelectedAdapter.notifyDataSetChanged()
            notifySelectedCount()
        } catch (e: Exception) {
        }
    }

    /**
     * Refreshes the rows, then runs updateSelectedList; the count is set both inside that call and
     * here.
     */
    private fun notifyAdapter(item: ApiResponseModels.ParticipantModelEdit) {
        try {
            mAllAdapter!!.notifyDataSetChanged()
            updateSelectedList(item)
            notifySelectedCount()
        } catch (e: Exception) {
        }
    }

    /**
     * Writes text such as "3 of 10 Participants Selected" when the limit is 10. Submit is enabled
     * only for a non-empty list and is dimmed to 0.6 alpha otherwise.
     */
    private fun notifySelectedCount() {
        findViewById<TextView>(R.id.txtSelectedCount).text =
            mSelectedList!!.size.toString() + " of ${ChatUtils.groupExceedLimit} Participants Selected"
        if (mSelectedList!!.size > 0) {
            findViewById<ElasticButton>(R.id.btnSubmit).isEnabled = true
            findViewById<ElasticButton>(R.id.btnSubmit).alpha = 1.0f
        } else {
            findViewById<ElasticButton>(R.id.btnSubmit).isEnabled = false
            findViewById<ElasticButton>(R.id.btnSubmit).alpha = 0.6f
        }
    }

    /**
     * Public with a single View parameter, the shape an android:onClick layout attribute requires.
     * The size check repeats the button's enabled rule.
     */
    fun clickSubmit(view: View) {
        if (mSelectedList!!.size > 0) {
            editGroup()
        } else {
            showAlert("Please select any member")
        }
    }

    /**
     * Builds the full participant array from mSelectedList, then finds group nodes whose groupId
     * equals respObj.groupId and overwrites each node's participant child. Every entry gets the
     * same current timestamp, and isDuplicate picks Admin or User.
     */
    private fun editGroup() {
        val mGroupReference = db.getReferenceFromUrl("https://chat-db.example/").child(Prefences.getParentId(this) + "/GroupInfo")
        val query = mGroupReference.orderByChild("groupId").equalTo(respObj.groupId)
        val participants = arrayListOf<GroupInfoModel.ParticipantArray>()
        for (participant in mSelectedList!!) {
            val user = if (participant.isDuplicate) "Admin" else "User"
            participants.add(
                GroupInfoModel.ParticipantArray(
                    "" + participant.id,
                    "" + participant.name,
                    "" + participant.designation,
                    "" + user,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), ""
                )
            )
        }
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Messages and the push happen only when a matching group exists; the setValue
                // writes are not awaited before them.
                if (dataSnapshot.exists()) {
                    for (groupDataSnapShots: DataSnapshot in dataSnapshot.children) {
                        db.getReferenceFromUrl("https://chat-db.example/").child(Prefences.getParentId(this@EditEmpListToAddGroupActivity) + "/GroupInfo")
                            .child("${groupDataSnapShots.key}").child("participant").setValue(participants)
                    }
                    saveChatMessage()
                    sendNotification()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    private fun sendNotification() {
        // Runs on the main thread so the LiveData observer can be registered with this activity as
        // its owner.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observe(this@EditEmpListToAddGroupActivity) {
                // Only a non-null token response sends the push, shows the toast and closes with
                // result 202; otherwise the screen stays open.
                if (it.data != null) {
                    // fcm_token holds current members' tokens plus those added here, so each of
                    // those devices gets the same "added you" text.
                    ChatUtils.sendPush(
                        this@EditEmpListToAddGroupActivity as Context,
                        "" + respObj.name,
                        "" + respObj.groupId,
                        fcm_token,
                        "group",
                        "",
                        "" + user.user.empPartyName,
                        user.user.empPartyName + " added you.",
                        "" + user.user.empPartyACTBSr,
                        "Android",
                        "",
                        "3",
                        "label",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "",
                        "",
                        "" + respObj.groupId,
                        it.data
                    )
                    showToast("Group Update Successfully.")
                    setResult(202, Intent())
                    finish()
                }
            }
        }
    }

    /**
     * Writes one label message per added member and one per removed name, each with a fresh id.
     * Random().nextInt(89999999) yields 0 to 89999998, so adding 10000000 gives an 8-digit id from
     * 10000000 to 99999998.
     */
    private fun saveChatMessage() {
        for (x in 0 until mNewMembers.size) {
            val id = Random().nextInt(89999999) + 10000000
            val segment2 = "label"
            // With author name A and member B, the text is "A add B".
            val message = "" + user.user.empPartyName + " add " + mNewMembers[x].name
            viewModelChatListDB.insertSentMessage(
                MessageSentList(
                    "" + user.user.empPartyACTBSr,
                    "" + user.user.empPartyName,
                    "" + respObj.groupId,
                    "" + id,
                    "" + message,
                    "",
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                    segment2,
                    "" + respObj.groupId,
                    false,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                    false, "", "",
                    "",
                    false,
                    ""
                )
            )
        }
        // Same record shape as above, built from the stored name: "A remove B".
        for (x in 0 until mRemoveMemer.size) {
            val id = Random().nextInt(89999999) + 10000000
            val segment2 = "label"
            val message = "" + user.user.empPartyName + " remove " + mRemoveMemer[x]
            viewModelChatListDB.insertSentMessage(
                MessageSentList(
                    "" + user.user.empPartyACTBSr,
                    "" + user.user.empPartyName,
                    "" + respObj.groupId,
                    "" + id,
                    "" + message,
                    "",
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                    segment2,
                    "" + respObj.groupId,
                    false,
                    "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                    false, "", "",
                    "",
                    false,
                    ""
                )
            )
        }
    }

    /**
     * Only a result of 101 with non-null data is forwarded: this screen returns 102 and closes.
     * Every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == 101) {
                setResult(102, Intent())
                finish()
            }
        }
    }
}
