/*
 * Shows one leave application passed in through the intent and lets the user edit it, change it,
 * delete it, view its timeline, or contact the employee by phone, SMS or WhatsApp. On creation it
 * fills the views from the leave, then observes the stored user details to load the HR organogram
 * up-line. Those user ids drive single reads from Firebase Realtime Database, which fill
 * mPersonalData with push recipients. After a confirmed delete succeeds on the server,
 * sendNotification goes through those recipients, saves a local chat contact and sent message for
 * each, and sends a push. The screen closes with result 102 once pendingPushes counts down to
 * zero.
 */
package com.belrara.plus.Views.Activities.Leave

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalleto.accounts.utils.Prefences
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.ApiClient.ApiResponseModels.LeaveListResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.SendNotificationModel
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.OrganogrameViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.Leave.ApplyLeaveActivity
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.Serializable
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needs an intent extra "mLeaveModel" holding an ObjLst, and reads the intent type and action. It
 * returns result code 102 to its caller whenever it closes after a change or delete.
 */
class LeaveDetailsActivity : BaseActivity() {
    lateinit var mLeaveModel: ObjLst
    lateinit var mViewModel: LeaveViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Copied from the intent type. "Team" shows the Change button and the contact row, and any
     * other value hides both.
     */
    var mType: String = ""
    /**
     * Copied from the intent action. Only "Applied" shows the edit and Change/Delete buttons.
     */
    var mAction: String = ""
    lateinit var viewModelOrgano: OrganogrameViewModel
    /**
     * Push recipients added by the Firebase callbacks in getFCMTokenForNotification. The list is
     * cleared when those reads start and is read by sendNotification.
     */
    var mPersonalData = ArrayList<SendNotificationModel>()
    private lateinit var db: FirebaseDatabase
    /**
     * Up-line user ids, without the current party. Each organogram response appends to this list,
     * and nothing here clears it.
     */
    var userIds: ArrayList<String> = ArrayList<String>()
    lateinit var mViewModelMer: AddMerchantViewModel
    var mName: String = ""
    var profilePic: String = ""
    /**
     * Notification text rebuilt in sendNotification. Every recipient gets the same text.
     */
    var mChatStr: String = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Current party serial from preferences, used as the sender id in stored messages and pushes.
     */
    var mEmpId: String = ""
    /**
     * Recipients still waiting for a push. sendNotification sets it and sendChatMessage lowers it
     * by one per push, and reaching zero closes the screen.
     */
    private var pendingPushes = 0

    /**
     * Order matters here: mLeaveModel must be read before bindUI, and mUDModel must be initialised
     * before getHROrganogramUpLine observes it, so both calls come last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_details)
        viewModelOrgano = ViewModelProvider.AndroidViewModelFactory(application)
            .create(OrganogrameViewModel::class.java)
        viewModelOrgano.init(this)

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        // Calling toString on a missing type or action gives the text "null", so these fields
        // never hold null and that case falls into the hidden-button branches.
        mType = intent.type.toString()
        mAction = intent.action.toString()
        db = Firebase.database
        // The cast throws if the extra is missing or holds another type.
        mLeaveModel = intent.getSerializableExtra("mLeaveModel") as ObjLst
        // The !! throws if no party serial is stored.
        mEmpId = "" + Prefences.getPartySr(this)!!
        findViewById<TextView>(R.id.txtRightView).text = "Change"
        findViewById<TextView>(R.id.txtRightViewOne).text = "Delete"

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Leave Details"
        // Applied with Team shows edit and Change and hides Delete. Applied with any other type
        // shows edit and Delete. Any other action hides all three.
        if (mAction == "Applied") {
            findViewById<TextView>(R.id.txtEdit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtRightViewOne).visibility = View.GONE
            if (mType == "Team") {
                findViewById<TextView>(R.id.txtRightView).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.txtRightView).visibility = View.GONE
                findViewById<TextView>(R.id.txtRightViewOne).visibility = View.VISIBLE
            }

        } else {
            findViewById<TextView>(R.id.txtRightView).visibility = View.GONE
            findViewById<TextView>(R.id.txtEdit).visibility = View.GONE
            findViewById<TextView>(R.id.txtRightViewOne).visibility = View.GONE
        }
        // The contact row appears only for a Team view whose employee mobile is neither null nor
        // empty.
        if (mType == "Team")
            if (mLeaveModel.employeeMobile != null && mLeaveModel.employeeMobile != ""
            ) {
                findViewById<LinearLayout>(R.id.lytSocialView).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.lytSocialView).visibility = View.GONE
            }
        else {
            findViewById<LinearLayout>(R.id.lytSocialView).visibility = View.GONE
        }

        findViewById<TextView>(R.id.txtRightViewOne).setOnClickListener {
            showDeleteAlert(this)
        }
        // Change passes a one-item list under request code 102, so any result from that screen
        // makes onActivityResult close this one.
        findViewById<TextView>(R.id.txtRightView).setOnClickListener {
            var arrList: ArrayList<ObjLst> = ArrayList<ObjLst>()
            arrList.add(mLeaveModel)
            var intent = Intent(this, ChangeLeaveActivity::class.java)
            intent.putExtra("mListSelected", arrList as Serializable)
            startActivityForResult(intent, 102, animBundleBTU())
        }
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LeaveViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        bindUI()
        getHROrganogramUpLine()
    }

    /**
     * Each time the stored user details emit, it records the name and picture used in the
     * notification, then requests the up-line with that token. An empty or missing list shows the
     * warning popup, which closes the screen. A server error only shows a toast.
     */
    private fun getHROrganogramUpLine() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            mName = it.user.empPartyName
            profilePic = it.user.profilePic
            val mResponse = viewModelOrgano.getHrOrganogramUpLine(it!!.token, false)
            mResponse?.observe(this@LeaveDetailsActivity, Observer {
                if (!it.hasErrors) {
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        for (m in it.response.objLst) {
                            // Drops the current user so the delete notice is not sent to
                            // themselves.
                            if (m.userID != Prefences.getPartySr(this)) {
                                userIds.add(m.userID)
                            }
                        }
                        getFCMTokenForNotification()
                    } else {
                        showWarningPopup()
                    }

                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * Pressing Ok both dismisses the dialog and finishes the activity, because the screen cannot
     * continue without an organogram record.
     */
    private fun showWarningPopup() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(this)
        alert.setTitle("Alert")
        alert.setMessage("Hi! Your record is missing in HR organogram. Contact to HR Dept for this issue. Retry after your record is updated. ")

        alert.setPositiveButton("Ok") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            finish()
        }

        alert.show()
    }

    /**
     * Issues one single-value read per id at <parentId>/UserInfo/<id>. The callbacks arrive later
     * and in any order, so mPersonalData grows only as each read completes.
     */
    private fun getFCMTokenForNotification() {
        mPersonalData.clear()
        for (id in userIds) {
            db.getReferenceFromUrl("https://app-database.firebaseio.example/")
                .child(Prefences.getParentId(this) + "/UserInfo")
                .child("" + id.trim()).addListenerForSingleValueEvent(object :
                    ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // A node that is missing or cannot be mapped adds no recipient.
                        val userFCMModel = dataSnapshot.getValue<UserFCMModel>(UserFCMModel::class.java)
                            ?: return
                        // A null fcm_token or deviceType makes the !! throw, and the catch skips
                        // that user. Other null fields become the text "null" through
                        // concatenation.
                        try {

                            var mToken = "" + userFCMModel.fcm_token!!
                            var mDeviceType = "" + userFCMModel.deviceType!!
                            val mPartyId = "" + id.trim()
                            var mName = "" + userFCMModel.name
                            var mPartySr = "" + userFCMModel.partySr
                            var profilePic = "" + userFCMModel.profilePic
                            var designation = "" + userFCMModel.designation
                            var emailId = "" + userFCMModel.emailId
                            mPersonalData.add(SendNotificationModel(mToken, mDeviceType, mPartyId, "",
                                "", mName, mPartySr, profilePic,
                                designation, emailId))

                        } catch (e: Exception) {

                        }
                    }

                    // A cancelled read adds nothing, so that user gets no push.
                    override fun onCancelled(databaseError: DatabaseError) {}
                })
        }
    }

    /**
     * Copies the leave fields into the views. It is called once from onCreate.
     */
    fun bindUI() {
        findViewById<TextView>(R.id.txtLeaveType).text = mLeaveModel.leaveName
        findViewById<TextView>(R.id.txtDay).text = mLeaveModel.leaveAlias
        // A day such as "1.5" is passed through Utils.removeDotQty, while "0.5" or ".5" is shown
        // exactly as stored.
        if (!mLeaveModel.day.startsWith("0") && !mLeaveModel.day.startsWith("."))
            findViewById<TextView>(R.id.txtNoOfLeaves).text = Utils.removeDotQty(mLeaveModel.day)
        else
            findViewById<TextView>(R.id.txtNoOfLeaves).text = mLeaveModel.day
        findViewById<TextView>(R.id.txtDate).text = mLeaveModel.leaveDate
        findViewById<TextView>(R.id.txtRemarks).text = mLeaveModel.remarks
        findViewById<TextView>(R.id.txtUserPosition).text = mLeaveModel.designation
        // A null mobile leaves the layout's own text in place.
        if (mLeaveModel.employeeMobile != null)
            findViewById<TextView>(R.id.txtUserNum).text = mLeaveModel.employeeMobile
        // Produces text such as "Name (E12)" from the employee name and ERP id.
        findViewById<TextView>(R.id.txtUserName).text =
            "" + mLeaveModel.employeeName + " (" + mLeaveModel.empErpID + ")"
        findViewById<TextView>(R.id.txtLeaveID).text = "Application No. #" + mLeaveModel.erpID
    }

    /**
     * Result code 111 from any child screen, or any result for request 102 from the Change screen,
     * closes this screen with 102. For example, cancelling out of the edit screen (request 111)
     * keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 111) {
            gotToFinish()
        } else if (requestCode == 102) {
            gotToFinish()
        }
    }

    fun clickViewTimeline(view: View) {
        getLeavTimelineLogID()
    }

    /**
     * Asks the server for the timeline's applicationID. On success it opens LeaveTimelineActivity
     * with that id plus the leave's _id and erpID.
     */
    private fun getLeavTimelineLogID() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            val response = mViewModel.getLeaveTimelinelogID(it.token, mLeaveModel._id, true)
            response?.observe(this@LeaveDetailsActivity, Observer {
                if (!it.hasErrors) {
                    var intent = Intent(this, LeaveTimelineActivity::class.java)
                    intent.putExtra("_id", mLeaveModel._id)
                    intent.putExtra("mErpId", mLeaveModel.erpID)
                    intent.putExtra("applicationID", it!!.response.applicationID)
                    startActivity(intent, animBundleFIO())
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * Forwards the current type and sets the action to "Edit". It uses request code 111 so that a
     * 111 result closes this screen.
     */
    fun clickEdit(view: View) {
        var intent = Intent(this, ApplyLeaveActivity::class.java)
        intent.type = mType
        intent.action = "Edit"
        intent.putExtra("mLeaveModel", mLeaveModel as Serializable)
        startActivityForResult(intent, 111, animBundleFIO())
    }

    /**
     * Deletion happens only after YES is pressed. NO just closes the dialog.
     */
    fun showDeleteAlert(context: Context) {
        val alert: AlertDialog.Builder = AlertDialog.Builder(context)
        alert.setTitle("")
        alert.setMessage("Are you sure want to delete this leave?")

        alert.setPositiveButton("YES") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            getRemoveLeave()
        }

        alert.setNegativeButton("NO") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        alert.show()
    }

    /**
     * On success it shows a toast and starts sending notifications, which later close the screen.
     * On error it shows the toast and stays open.
     */
    private fun getRemoveLeave() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            val response =
                mViewModel.getRemoveLeave(it.token, it.user.userID, mLeaveModel._id, true)
            response?.observe(this@LeaveDetailsActivity, Observer {
                if (!it.hasErrors) {
                    showToast("Leave Removed Successfully!!")
                    sendNotification()
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * It dials only when a SIM is present and the call check passes, and otherwise requests
     * permission with code 1231. ACTION_DIAL opens the dialer with the number filled in without
     * placing the call.
     */
    fun clickCall(view: View) {
        if (Utils.isSimSupport(this)) {
            if (Utils.checkCallPhone(this)) {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + mLeaveModel.employeeMobile)
                startActivityForResult(callIntent, 199)
            } else {
                Utils.requestForCall(this, 1231)
            }
        } else {
            showToast("You don't have SIM Card in your device.")
        }
    }

    /**
     * Opens an SMS composer addressed to the employee mobile through an "sms" URI.
     */
    fun clickMessage(view: View) {
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mLeaveModel.employeeMobile, null))
        startActivity(smsIntent)
    }

    /**
     * setCancelable(false) means the sheet closes only through the close icon or a choice. Each
     * choice adds "+91" to the stored mobile and picks WhatsApp or WhatsApp Business by package
     * name.
     */
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)
        val whatsAppView: TextView = view.findViewById(R.id.txtWhatsApp)
        val whatsAppBusinessView: TextView = view.findViewById(R.id.txtWhatsAppBusiness)
        val closeIco: ElasticImageView = view.findViewById(R.id.imgClose)
        closeIco.setOnClickListener {
            dialog.dismiss()
        }
        whatsAppView.setOnClickListener {
            dialog.dismiss()
            val mMobile = "+91" + mLeaveModel.employeeMobile
            Utils.openWhatsApp(this, msg, "" + mMobile, "com.whatsapp")
        }
        whatsAppBusinessView.setOnClickListener {
            dialog.dismiss()
            val mMobile = "+91" + mLeaveModel.employeeMobile
            Utils.openWhatsApp(this, msg, "" + mMobile, "com.whatsapp.w4b")
        }
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Runs on the IO dispatcher. pendingPushes is set before the loop so that it equals the number
     * of pushes sendChatMessage will count down. An empty recipient list closes the screen at once
     * on the main thread.
     */
    private fun sendNotification() {
        CoroutineScope(Dispatchers.IO).launch {
            pendingPushes = mPersonalData.count { !it.empPartyACTBSr.equals(Prefences.getPartySr(this@LeaveDetailsActivity)) }
            if (mPersonalData.size > 0) {
                for (m in mPersonalData) {
                    // The text carries HTML markup that underlines and colours the application id,
                    // followed by the date, type and day lines.
                    mChatStr = "" + mName + " has deleted the applied Leave\n\n" + "Application: <u><font color=#2874F0>" +
                            mLeaveModel._id + "</font></u>\n" +
                            "Apply Leave Date: " + mLeaveModel.leaveDate + "\n" +
                            "Type: " + mLeaveModel.leaveName + "\n" +
                            "Day: " + mLeaveModel.day
                    // A recipient whose serial matches the current party gets no message, and the
                    // screen is finished on the main thread instead.
                    if (!m.empPartyACTBSr.equals(Prefences.getPartySr(this@LeaveDetailsActivity)))
                        getPathStrIfExist(m, mChatStr)
                    else {
                        withContext(Dispatchers.Main)
                        {
                            gotToFinish()
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main)
                {
                    gotToFinish()
                }
                return@launch
            }
        }
    }

    /**
     * Sets result 102, which callers can use as the signal that the leave changed or was removed,
     * then finishes.
     */
    fun gotToFinish() {
        setResult(102)
        finish()
    }

    /**
     * Saves the local chat records first, then queues the push.
     */
    private suspend fun getPathStrIfExist(mData: SendNotificationModel, mChatStr: String) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr)
    }

    /**
     * Saves or updates the recipient's chat contact row, using the notice as the latest text and
     * the current time as "dd-MMM-yyyy hh:mm:ss a".
     */
    private fun addToUser(mData: SendNotificationModel, mChatStr: String) {
        var mObj = ChatContactListList(
            "" + mData.empName, "" + mData.empPartyACTBSr,
            "" + mData.emailId, "" + mData.designation, "" + mData.profilePic,
            "" + mChatStr, "" + mData.empPartyACTBSr, "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName, "text", "single"
        )
        viewModelChatListDB.insertData(mObj)
    }

    private suspend fun sendChatMessage(mData: SendNotificationModel, mChatStr: String) {
        // Eight-digit message id
        val chatId = Random().nextInt(89999999) + 10000000
        var mModel = MessageSentList(
            "" + mEmpId, "" + mName,
            "" + mData.empPartyACTBSr, "" + chatId,
            "" + mChatStr, "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text", "", false,
            "", false,
            "", "",
            "", false,
            ""
        )
        // The sent message is stored locally before any push is tried.
        viewModelChatListDB.insertSentMessage(mModel)
        // LiveData must be observed on the main thread, so the token request moves to Main.
        CoroutineScope(Dispatchers.Main).launch {
            val mResponse = mViewModelMer.getOauthToken(false)
            mResponse!!.observe(this@LeaveDetailsActivity, Observer {
                // Null token data sends no push and leaves pendingPushes unchanged.
                if (it.data != null) {
                    val oAuthToken = it.data
                    // The push carries the same chatId as the stored message, so both share one
                    // id.
                    ChatUtils.sendPush(
                        this@LeaveDetailsActivity, "" + mName, "" + mEmpId,
                        mData.mToken, "single", "",
                        "" + mName, "" + mChatStr, "" + mEmpId,
                        "" + mData.mDeviceType, "" + chatId,
                        "3", "", "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"), "" + profilePic,
                        "", "" + mData.empPartyACTBSr, oAuthToken
                    )
                    // gotToFinish runs once the last recipient's push goes out, so the screen
                    // stays open until every recipient's push has been sent.
                    if (--pendingPushes <= 0) gotToFinish()
                }
            })
        }
    }

    /**
     * Opens the WhatsApp chooser with no prefilled message.
     */
    fun clickWhatsapp(view: View) {
        openBottomSheetForWhatsAppDialog("")
    }

    fun clickApprove(view: View) {

    }

    fun clickMail(view: View) {

    }

    fun clickUnApprove(view: View) {

    }
}
