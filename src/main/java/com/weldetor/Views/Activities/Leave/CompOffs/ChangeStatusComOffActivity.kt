/*
 * Lets a manager set one status for a batch of comp-off requests passed in by the caller, then
 * tells each affected employee. On start it reads each requester's push token from the Firebase
 * realtime database into mPersonalData, while the user's own record arrives through mUDModel into
 * mUser. Picking an option stores mReason and mReasonId, and submit builds the comma-separated
 * comp-off ids, asks for confirmation and sends one bulk update. On success every collected
 * recipient gets a local chat contact row, a stored sent message and a push, and mPushLeft counts
 * the pushes down until the screen returns result 102 and closes.
 */
package com.weldetor.Views.Activities.Leave.CompOffs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeStatusComOffActivity : BaseActivity() {
    lateinit var mViewModel: LeaveViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mDRAdapter: FiltersListItemAdapter
    /**
     * Comp offs chosen on the calling screen; their count drives the title and dialog text, and
     * their erpID values become the srs sent to the server.
     */
    lateinit var mListSelected: ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>
    /**
     * Label of the picked status, used in the dialog title and the chat text; mReasonId holds its
     * id and stays empty until a row is clicked.
     */
    var mReason = ""
    var mReasonId = ""
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mUser: ResponsePassword
    var mChatStr = ""
    /**
     * One entry per comp off whose requester has a stored UserInfo node with a token, filled
     * asynchronously by getFCMTokenForNotification.
     */
    var mPersonalData = ArrayList<SendNotificationModel>()
    /**
     * Pushes still pending; set in sendNotificationAndCreateUser and lowered in each push
     * callback.
     */
    private var mPushLeft = 0
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    private lateinit var db: FirebaseDatabase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_leave)
        // AndroidViewModelFactory.create builds a fresh instance rather than one kept in the
        // activity's ViewModelStore, so these models are not kept across a configuration change;
        // each is given this activity through init before use.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mUDModel.init(this@ChangeStatusComOffActivity)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create((LeaveViewModel::class.java))
        mViewModel.init(this@ChangeStatusComOffActivity)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this@ChangeStatusComOffActivity)

        mListSelected = java.util.ArrayList()
        // The caller must put the selected list under "mListSelected"; a missing extra or another
        // type makes this cast throw.
        mListSelected.addAll((intent.getSerializableExtra("mListSelected") as ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>))
        db = Firebase.database
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // The count appears in the sentence and is also passed as the part to highlight, so three
        // selections highlight the "3".
        findViewById<TextView>(R.id.txtTitle).text = Utils.getStringHighlighter(
            "Change status for " + mListSelected.size + " selected employees Comp Offs",
            "" + mListSelected.size,
            "#F44336"
        )

        val mList = ArrayList<CustomModel>()
        // The second argument is the id sent as the new status; the first is the label kept in
        // mReason.
        mList.add(CustomModel("Approved", "2", false))
        mList.add(CustomModel("Unapproved", "3", false))
        setList(mList)

        with(mUDModel) {
            // Keeps mUser updated from the stored user record, which sendNotificationAndCreateUser
            // and sendChatMessage read, so it must have arrived before a successful update.
            mUserDetailDB!!.observe(this@ChangeStatusComOffActivity, {
                try {
                    mUser = it
                } catch (e: Exception) {

                }
            })
        }

        // The reads start at once and answer later, so replies that arrive after the user submits
        // are not in mPersonalData when notifications go out.
        getFCMTokenForNotification()
    }

    // Collects push tokens of the other employees whose comp offs are being changed
    private fun getFCMTokenForNotification() {
        mPersonalData.clear()
        for (item in mListSelected) {
            // The signed-in user's own comp offs are skipped, so no entry is made for them.
            if (item.appliedByErpID != Prefences.getPartySr(this@ChangeStatusComOffActivity)) {
                // Reads once under the parent id, then UserInfo, then the requester's
                // appliedByErpID; the callback runs later on the main thread.
                db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
                    .child(
                        Prefences.getParentId(this@ChangeStatusComOffActivity) + "/UserInfo"
                    )
                    .child("" + item.appliedByErpID)
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            var getModel = snapshot.getValue(UserFCMModel::class.java)
                            // A missing UserInfo node gives null, and that employee is skipped. A
                            // null token throws at the !! and is dropped by the empty catch.
                            if (getModel != null) {
                                try {
                                    var mData = SendNotificationModel(
                                        "" + getModel.fcm_token!!,
                                        "" + getModel.deviceType!!,
                                        "" + item.appliedByErpID,
                                        "" + item.leaveName,
                                        "" + item.appliedDate,
                                        "" + (getModel.name ?: ""),
                                        "" + (getModel.partySr ?: ""),
                                        "" + (getModel.profilePic ?: ""),
                                        "" + getModel.designation,
                                        "" + getModel.emailId,
                                    )
                                    // One entry per selected comp off, so an employee with two
                                    // selected comp offs gets two messages, each with its own date
                                    // and type.
                                    mPersonalData.add(mData)
                                } catch (e: Exception) {

                                }

                            }
                        }

                        // A cancelled read leaves that employee out, with no retry.
                        override fun onCancelled(p0: DatabaseError) {
                        }
                    })
            }
        }
    }

    private fun setList(mList: java.util.ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvStatusName).layoutManager = LinearLayoutManager(this)
        // The click callback gets the row position and copies that option's label and id; nothing
        // is sent until submit.
        mDRAdapter = FiltersListItemAdapter(mList, { pos: Int ->
            mReason = mList[pos].mItemName
            mReasonId = mList[pos].itemId
        })
        findViewById<RecyclerView>(R.id.rvStatusName).adapter = mDRAdapter

    }

    fun clickSubmit(view: View) {
        if (::mDRAdapter.isInitialized && mDRAdapter != null) {
            // An empty mReasonId means no status was picked, so only a toast is shown.
            if (!mReasonId.equals("", true)) {
                var mSrs = ""
                // The loop leaves a trailing comma, e.g. ids 11 and 12 give "11,12,", and the
                // string then goes through Utils.removeLastComma before use.
                for (item in mListSelected) {
                    mSrs += item.erpID + ","
                }
                mSrs = Utils.removeLastComma(mSrs)
                AppLog.printLog(mSrs)
                alertView(
                    "Change Status to $mReason", mSrs
                )
            } else {
                showToast("Please select option")
            }
        }
    }

    private fun alertView(titles: String, mSr: String) {
        val alertDialog =
            Utils.MyCustomDialog(this@ChangeStatusComOffActivity, R.layout.dialog_alert_status_change_view)
        alertDialog.show()
        alertDialog.findViewById<TextView>(R.id.txtTitle).text = titles

        alertDialog.findViewById<TextView>(R.id.txtMessage).text = Utils.getStringHighlighter(
            "Selected " + mListSelected.size + " employee Comp Offs will be notified and can be notified.",
            "" + mListSelected.size,
            "#F44336"
        )

        alertDialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            alertDialog.dismiss()
        }
        // The update starts only from this button; cancelling the dialog changes nothing on the
        // server.
        alertDialog.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            alertDialog.dismiss()
            getUpdateTeamBulkLeave(mSr)
        }
    }

    private fun getUpdateTeamBulkLeave(
        mSr: String,
    ) {
        with(mUDModel) {
            // A new observer is added on every confirmation, and each value it gets from
            // mUserDetailDB issues the bulk update with that user's token and id.
            mUserDetailDB!!.observe(this@ChangeStatusComOffActivity, { getUser ->
                var map = HashMap<String, Any?>()
                map["userID"] = getUser.user.userID
                map["status"] = mReasonId
                map["srs"] = mSr
                map["remarks"] = findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim()
                // The remarks box is read and trimmed here, and the final argument is passed to
                // the view model as true.
                var mData = mViewModel.getUpdateTeamBulkCompOffs(
                    getUser.token, getUser.user.userID, mReasonId, mSr, findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim(), true
                )
                mData?.observe(this@ChangeStatusComOffActivity, {
                    try {
                        // Only a result without errors goes on to notifications, and its response
                        // text becomes the toast shown on close; any exception here is swallowed
                        // and nothing further happens.
                        if (!it.hasErrors) {
                            sendNotificationAndCreateUser(it.response.toString())
                        } else {
                            showToast(it.errors)
                        }
                    } catch (e: Exception) {

                    }
                })
            })
        }
    }

    private fun sendNotificationAndCreateUser(mMessage: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Counts recipients other than the user: with three such entries mPushLeft starts at
            // 3, and the third push callback brings it to 0 and closes the screen.
            mPushLeft = mPersonalData.count { it.empPartyACTBSr != Prefences.getPartySr(this@ChangeStatusComOffActivity) }
            // With no recipients collected, the screen closes at once with the server message.
            if (mPersonalData.size>0){
                for (item in mPersonalData) {
                    // Builds text such as "<name> has Approved your CompOff Leave", a blank line,
                    // then the leave date, type and the trimmed remark, each on its own line.
                    mChatStr= (mUser.user.empPartyName + " has "
                            +mReason+" your CompOff Leave" + "\n\n" + "Leave Date: "
                            + item.leaveDate+"\nType: "+item.leaveName+"\nRemark: "+findViewById<AppCompatEditText>(
                        R.id.edtRemarks
                    ).text.toString().trim())

                    // An entry for the user's own party id closes the screen at once instead of
                    // sending.
                    if (item.empPartyACTBSr != Prefences.getPartySr(this@ChangeStatusComOffActivity)) {
                        getPathStrIfExist(item, mChatStr, mMessage)
                    }else withContext(Dispatchers.Main) { goToFinish(mMessage) }
                }
            }else withContext(Dispatchers.Main) { goToFinish(mMessage) }
        }
    }

    private fun addToUser(mData: SendNotificationModel, mChatStr: String) {
        // Contact row for the recipient, whose last message is this text and whose time is now,
        // formatted as "dd-MMM-yyyy hh:mm:ss a".
        var mData1 = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + mChatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(mData1)

    }

    private suspend fun getPathStrIfExist(
        mData: SendNotificationModel,
        mChatStr: String,
        mMessage: String
    ) {
        // The contact row is written before the sent-message row, both through
        // viewModelChatListDB.
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr, mMessage)
    }

    private suspend fun sendChatMessage(
        mData: SendNotificationModel,
        mChatStr: String,
        mMessage: String
    ) {
        // Eight-digit message id
        var mMessageId = Random().nextInt(89999999) + 10000000
        // mMessageId lies between 10000000 and 99999998 because nextInt's bound is exclusive; the
        // same id and text go into the push below, linking the stored row to it.
        var mMessageSentList = MessageSentList(
            "" + mUser!!.user.empPartyACTBSr,
            "" + mUser!!.user.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + mMessageId,
            "" + mChatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text",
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
        viewModelChatListDB.insertSentMessage(mMessageSentList)


        // LiveData.observe must run on the main thread, so the token request and its observer move
        // off the IO coroutine here.
        CoroutineScope(Dispatchers.Main).launch {
            val mToken = mViewModelMer.getOauthToken(false)
            mToken!!.observe(this@ChangeStatusComOffActivity, {
                // If the token result has no data, no push is sent and mPushLeft is not lowered,
                // so the screen stays open.
                if (it.data != null) {
                    var mOAuth = it.data
                    ChatUtils.sendPush(
                        this@ChangeStatusComOffActivity,
                        "" + mUser.user.empPartyName,
                        "" + mUser.user.empPartyACTBSr,
                        mData.mToken,
                        "single",
                        "",
                        "" + mUser!!.user.empPartyName,
                        "" + mChatStr,
                        "" + mUser!!.user.empPartyACTBSr,
                        "" + mData.mDeviceType,
                        "" + mMessageId,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + mUser!!.user.profilePic,
                        "",
                        "" + mData.empPartyACTBSr,
                        mOAuth!!
                    )
                    // The screen closes once the last recipient's push has been sent.
                    if (--mPushLeft <= 0) goToFinish(mMessage)

                }
            })

        }
    }

    fun goToFinish(mMessage: String) {
        showToast(mMessage)
        // Returns result code 102 to the activity that started this one, then closes it.
        setResult(102)
        finish()
    }
}
