/*
 * Lets a manager set one status, Approved or Unapproved, on a batch of employee leave records
 * passed in through the intent, with an optional remark. On start it loads the signed-in user from
 * a view model and reads the push token of each selected employee once from a Firebase Realtime
 * Database node, collecting them in mPersonalData. Submitting joins the records' ids, asks for
 * confirmation in a dialog, then sends the bulk update through LeaveViewModel. On success each
 * collected recipient gets a chat contact, a sent message stored through the Room view model and a
 * push built with an OAuth token. The screen closes with result code 102 once every push is out.
 */
package com.belrara.plus.Views.Activities.Leave

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.ktx.Firebase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.LeaveListResponse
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

class ChangeLeaveActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: LeaveViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mDRAdapter: FiltersListItemAdapter
    /**
     * Filled from the "mListSelected" intent extra in onCreate; it drives the title count, the
     * token lookups and the id list sent on submit.
     */
    lateinit var mListSelected : ArrayList<LeaveListResponse.Response.ObjLst>
    /**
     * Set by the adapter's click callback to the label and id of the chosen status; while
     * mReasonId is empty, submit only shows a toast.
     */
    var mReason = ""
    var mReasonId = ""
    /**
     * Rebuilt for every recipient in sendNotificationAndCreateUser, so after the loop it holds the
     * text for the last recipient.
     */
    var mChatStr = ""
    lateinit var mUser: ResponsePassword
    private lateinit var db: FirebaseDatabase
    /**
     * Filled asynchronously by the Firebase callbacks, so it may still be growing if the user
     * submits before all lookups return.
     */
    var mPersonalData: ArrayList<SendNotificationModel> = ArrayList()
    /**
     * Set to the number of recipients that get a push and lowered once per sent push; reaching
     * zero closes the screen.
     */
    private var mPushLeft = 0
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_leave)

        // Each view model is created straight from the factory, and init receives the activity
        // before any other use.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mUDModel.init(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            LeaveViewModel::class.java)
        mViewModel.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java)
        mViewModelMer.init(this)
        mListSelected = ArrayList()

        db = Firebase.database
        val mList = intent.getSerializableExtra("mListSelected") as java.util.ArrayList<LeaveListResponse.Response.ObjLst>
        mListSelected.addAll(mList)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        // With three records the title reads "Change status for 3 selected employees leave", with
        // "3" coloured red.
        findViewById<TextView>(R.id.txtTitle).text = Utils.getStringHighlighter("Change status for ${mList.size} selected employees leave",mList.size.toString(),"#F44336")
        val mList1 = ArrayList<CustomModel>()
        // The ids "2" and "3" are what gets sent to the server as the status.
        mList1.add(CustomModel("Approved","2",false))
        mList1.add(CustomModel("Unapproved","3",false))
        setList(mList1)

        // mUser is assigned on each emission; sendNotificationAndCreateUser and sendChatMessage
        // read mUser.user, so it must have emitted before a successful submit.
        mUDModel.mUserDetailDB!!.observe(this) {
            try {
                mUser = it
            } catch (e: java.lang.Exception) {
            }
        }
        // Started at creation so the lookups run while the manager picks a status.
        getFCMTokenForNotification()
    }

    // Looks up the push token of every selected employee other than the current user
    private fun getFCMTokenForNotification() {
        // Cleared first so a repeat call does not leave duplicate entries.
        mPersonalData.clear()
        for (item in mListSelected) {
            // The current user's own record, matched against the party sr in preferences, gets no
            // lookup.
            if (item.empErpID != Prefences.getPartySr(this@ChangeLeaveActivity)) {
                // Reads the node <parentId>/UserInfo/<empErpID> under the given database URL; a
                // single-value listener fires once, and later changes are not delivered.
                db.getReferenceFromUrl("https://crm-app-default-rtdb.example/").child(
                    Prefences.getParentId(
                        this@ChangeLeaveActivity
                    ) + "/UserInfo"
                ).child("" + (item.empErpID)).addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // A missing node gives null, and that employee is skipped.
                            val user = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                            try {
                                // Only users with a non-empty token are added; the catch swallows
                                // any exception thrown while building the entry, such as a null
                                // field hitting !!.
                                if (user.fcm_token != "") {

                                    // This local shadows the field, which is why the add below
                                    // qualifies the field with this@ChangeLeaveActivity.
                                    val mPersonalData = SendNotificationModel(
                                        ""+user.fcm_token!!,
                                        ""+(user.deviceType!!),
                                        ""+(item.empErpID),
                                        ""+(item.leaveName),
                                        ""+(item.leaveDate),
                                        ""+(user.name),
                                        ""+user.partySr,
                                        ""+(user.profilePic),
                                        ""+(user.designation),
                                        ""+(user.emailId)
                                    )
                                    this@ChangeLeaveActivity.mPersonalData.add(mPersonalData)
                                }
                            }
                            catch (e :Exception){}
                        }

                        // Read failures are ignored, so that employee simply gets no notification.
                        override fun onCancelled(error: DatabaseError) {}
                    })
            }
        }
    }

    private fun setList(mList : ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvStatusName).layoutManager = LinearLayoutManager(this)
        // The adapter reports the tapped row's position, whose label and id are stored for the
        // dialog title and the request.
        mDRAdapter = FiltersListItemAdapter(mList) {
                pos -> mReason = mList[pos].mItemName
            mReasonId = mList[pos].itemId
        }
        findViewById<RecyclerView>(R.id.rvStatusName).adapter = mDRAdapter
    }

    fun clickSubmit(view: View) {
        // A click before setList has run does nothing.
        if(::mDRAdapter.isInitialized) {
            if(!mReasonId.equals("")) {
                var ids = ""
                for (item in mListSelected) {
                    // For ids "a1" and "b2" this builds "a1,b2,", which is then passed to
                    // Utils.removeLastComma.
                    ids += "${item._id},"
                }
                ids = Utils.removeLastComma(ids)
                AppLog.printLog(ids)
                // The dialog title uses the status label, for example "Change Status to Approved".
                alertView("Change Status to $mReason", ids)
            } else showToast("Please select option")
        }
    }

    private fun sendNotificationAndCreateUser(response : String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Counts the entries whose party sr differs from the current one, the same test the
            // loop uses to pick entries for getPathStrIfExist, so each of their pushes lowers it
            // once.
            mPushLeft = mPersonalData.count { it.empPartyACTBSr!=Prefences.getPartySr(this@ChangeLeaveActivity) }
            if(mPersonalData.size>0) {
                for(item in mPersonalData) {
                    // The remark is read from the edit text and trimmed again for every recipient.
                    mChatStr = "${mUser.user.empPartyName} has ${mReason} your Leave\n\nLeave Date: ${item.leaveDate}\nType: ${item.leaveName}\nRemark: ${findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim()}"
                    // An entry for the current user closes the screen at once instead of being
                    // messaged.
                    if(item.empPartyACTBSr!=Prefences.getPartySr(this@ChangeLeaveActivity)) {
                        getPathStrIfExist(item,mChatStr,response)
                    } else {
                        withContext(Dispatchers.Main) {
                            gotoFinish(response)
                        }
                    }
                }
            } else {
                // With no recipients nothing is sent, and the screen closes straight away with the
                // server's message.
                withContext(Dispatchers.Main) {
                    gotoFinish(response)
                }
            }
        }
    }

    private fun addToUser(mData :SendNotificationModel,mChatStr : String) {
        // Stores the recipient as a contact whose last message is the notice, stamped with the
        // current time in the dd-MMM-yyyy hh:mm:ss a format.
        val mChat = ChatContactListList("${mData.empName}", "${mData.empPartyACTBSr}",
            "${mData.emailId}", "${mData.designation}", "${mData.profilePic}",
            "${mChatStr}", "${mData.empPartyACTBSr}", "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
            "${mData.empName}","text","single")
        viewModelChatListDB.insertData(mChat)
    }

    private suspend fun getPathStrIfExist(mData :SendNotificationModel,mChatStr : String,response: String) {
        // The chat contact is stored first, then the message is saved and the push is sent.
        addToUser(mData,mChatStr)
        sendChatMessage(mData,mChatStr,response)
    }

    private suspend fun sendChatMessage(mData :SendNotificationModel,mChatStr : String,response: String) {
        // Eight-digit message id
        val randomNumber = Random().nextInt(89999999) + 10000000
        // The current user is the sender and the recipient the receiver; randomNumber serves as
        // the message id here and in the push, ranging from 10000000 when nextInt returns 0 to
        // 99999998 when it returns 89999998.
        val mSent = MessageSentList(
            "${mUser.user.empPartyACTBSr}", "${mUser.user.empPartyName}", "${mData.empPartyACTBSr}",
            "${randomNumber}", "${mChatStr}", "", "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
            "text","",false,"",false,"","","",false,"")
        viewModelChatListDB.insertSentMessage(mSent)

        // Observing must happen on the main thread, so this leaves the IO coroutine; each call
        // attaches its own observer to the token LiveData.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!.observe(this@ChangeLeaveActivity) {
                // Emissions with null data are ignored and do not lower mPushLeft.
                if (it.data!=null) {
                    val tokenDetail = it.data
                    ChatUtils.sendPush(
                        this@ChangeLeaveActivity,
                        "${mUser.user.empPartyName}",
                        "${mUser.user.empPartyACTBSr}",
                        mData.mToken,
                        "single",
                        "",
                        "${mUser.user.empPartyName}",
                        "${mChatStr}",
                        "${mUser.user.empPartyACTBSr}",
                        "${mData.mDeviceType}",
                        "${randomNumber}",
                        "3",
                        "",
                        "${Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a")}",
                        "${mUser.user.profilePic}",
                        "",
                        "${mData.empPartyACTBSr}",
                        tokenDetail
                    )
                    // This runs inside each recipient's own token observer, so the screen
                    // finishes only once every recipient's push has been sent.
                    if (--mPushLeft == 0) {
                        gotoFinish(response)
                    }
                }
            }
        }
    }

    /**
     * Shows the server's message and sets result code 102 before closing.
     */
    fun gotoFinish(response: String) {
        showToast(response)
        setResult(102)
        finish()
    }

    private fun alertView(mTsk: String, mId: String) {
        // Cancel only dismisses the dialog; no request is sent.
        val dialog: Dialog = Utils.MyCustomDialog(this@ChangeLeaveActivity,R.layout.dialog_alert_status_change_view)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtTitle).text = mTsk
        dialog.findViewById<TextView>(R.id.txtMessage).text = Utils.getStringHighlighter("Selected ${mListSelected.size} employee Leave will be notified and can be notified.",mListSelected.size.toString(),"#F44336")
        dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            dialog.dismiss()
            // The bulk update is sent only after the user confirms.
            getUpdateTeamBulkLeave(mId)
        }
    }

    private fun getUpdateTeamBulkLeave(ids: String) {
        // The update runs inside the user-detail observer, taking the token and userID from each
        // emission.
        mUDModel.mUserDetailDB!!.observe(this) {
            val mList = HashMap<String, Any?>()
            mList["userID"] = it.user.userID
            mList["status"] = mReasonId
            mList["srs"] = ids
            mList["remarks"] = findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim()
            val token: MutableLiveData<ApiResponseModels.CommonResponseModel>? =
                mViewModel.getUpdateTeamBulkLeave(it.token, it.user.userID, mReasonId
                    , ids, findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim(),true)
            if (token != null) {
                token.observe(this) {
                        msg -> try {
                    // On success the server's response text becomes the toast shown on finishing;
                    // on error the errors are shown and the screen stays open.
                    if (!msg.hasErrors) {
                        sendNotificationAndCreateUser(msg.response.toString())
                    } else {
                        showToast(msg.errors)
                    }
                } catch (e: java.lang.Exception) {
                }
                }
            }
        }
    }
}
