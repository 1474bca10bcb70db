/*
 * Edits the day amount of a comp-off entry passed in through the intent, sends the change to the
 * leave API and then tells the user's HR upline by chat message and push. onCreate fills the form
 * from the entry and starts the upline lookup, which fills userIds and then reads each user's FCM
 * record from Firebase Realtime Database into mPersonalData. The radio click handlers keep
 * attendanceStatus, the day count and the to-date in step. clickSubmit validates and calls
 * getApplyCompOffs, and on success sendNotification stores a chat row and sent message in Room per
 * recipient, pushes to each one and closes with result 102. Recipients are taken from
 * mPersonalData as it stands when the update succeeds, so Firebase reads that finish later are not
 * notified.
 */
package com.weldetor.Views.Activities.Leave.CompOffs

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.CompOffsEditRequest
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.OrganogrameViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseActivity
import java.util.Random
import kotlinx.android.synthetic.main.activity_edit_comp_offs.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both the upline lookup and the update wait for the first value of mUDModel.mUserDetailDB, the
 * stored logged-in user, and use its token for the API calls.
 */
class EditCompOffsActivity : BaseActivity() {
    lateinit var mLeaveModel: ApiResponseModels.CompOffsListResponse.Response.ObjLst
    lateinit var mViewModel: LeaveViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * "0" means no employee; clickSubmit refuses to submit while it holds "0". It is filled from
     * appliedByErpID in onCreate.
     */
    var mEmpId                = "0"
    /**
     * Same "0" sentinel as mEmpId, checked second in clickSubmit; filled from leaveErpID.
     */
    var mLeaveEmpId           = "0"
    /**
     * Holds the applied date in its raw dd-MMM-yyyy form, which the date helpers take as input;
     * while empty, the day-count watcher leaves the to-date alone.
     */
    var mFromDate             = ""
    var mType                 = ""
    /**
     * Chooses between the "Edit" and the other branch in clickFullDay and in the success toast.
     */
    var mAction               = ""
    /**
     * Sent as the day type and kept paired with the day count: Present with 1, Half Day with 0.50,
     * Short Day with 0.25.
     */
    var attendanceStatus      = "Present"
    lateinit var viewModelOrgano: OrganogrameViewModel
    private lateinit var db: FirebaseDatabase
    /**
     * One entry per upline user whose Firebase UserInfo record was read with a token and device
     * type; filled asynchronously by getFCMTokenForNotification.
     */
    var mPersonalData   = ArrayList<ApiResponseModels.SendNotificationModel>()
    /**
     * Pushes still outstanding; the last push callback finishes the screen when it drops to zero.
     */
    private var mPushLeft = 0
    lateinit var mViewModelMer: AddMerchantViewModel
    /**
     * Upline user ids from the HR organogram, without the current user's own party id.
     */
    var userIds         = ArrayList<String>()
    /**
     * Sender name and picture, taken from the stored user and used in chat rows and pushes.
     */
    var mName           = ""
    var profilePic      = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    /**
     * Text of the chat message and push, rebuilt in sendNotification.
     */
    var mChatStr      = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_comp_offs)
        
        // The cast throws if the extra is missing or of another type, so the caller must always
        // pass the entry.
        mLeaveModel = intent.getSerializableExtra("mLeaveModel") as ApiResponseModels.CompOffsListResponse.Response.ObjLst

        // AndroidViewModelFactory.create builds a fresh instance on each call, so these view
        // models are not kept across activity recreation.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            LeaveViewModel::class.java
        )
        mViewModel.init(this)
        mUDModel.init(this)
        viewModelOrgano = ViewModelProvider.AndroidViewModelFactory(application).create(
            OrganogrameViewModel::class.java
        )
        viewModelOrgano.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java
        )
        mViewModelMer.init(this)
        db   = Firebase.database

        // The employee is fixed in edit mode: the field is disabled and its dropdown icon removed.
        txtEmpName.isClickable= false
        txtEmpName.isEnabled= false
        lytEmp.setEndIconDrawable(null)
        txtEmpName.setText(mLeaveModel.appliedByName)
        mEmpId          = mLeaveModel.appliedByErpID

        txtLeaveType.setText(mLeaveModel.leaveName)
        mLeaveEmpId     = mLeaveModel.leaveErpID
        txtPageTitle.text   = "Edit Comp Offs"

        // The day count starts read-only; only clickFullDay can enable it, and only when mAction
        // is not "Edit".
        edtNumberOfDays.isEnabled= false
        edtNumberOfDays.isClickable= false
        
        // Maps the stored grant to a radio: "0.50" or "0.5" gives Half Day, "0.25" gives Short
        // Day, and any other text, such as "1" or "2.00", gives Full Day.
        if (mLeaveModel.grantCOLeaveFor == "0.50" || mLeaveModel.grantCOLeaveFor == "0.5") {
            attendanceStatus  = "Half Day"
            radioFullDay.isChecked    = false
            radioHalfDay.isChecked    = true
            radioShortDay.isChecked  = false
        } else if (mLeaveModel.grantCOLeaveFor == "0.25") {
            radioFullDay.isChecked    = false
            radioHalfDay.isChecked    = false
            radioShortDay.isChecked  = true
            attendanceStatus  = "Short Day"
        } else {
            radioFullDay.isChecked    = true
            radioHalfDay.isChecked    = false
            radioShortDay.isChecked  = false
            attendanceStatus  = "Present"
        }
        // Fractional values such as "0.5" or ".25" are shown as stored; any other value goes
        // through Utils.removeDotQty first.
        if (mLeaveModel.grantCOLeaveFor.startsWith("0") || mLeaveModel.grantCOLeaveFor.startsWith(".")) {
            edtNumberOfDays.setText(mLeaveModel.grantCOLeaveFor)
        } else {
            edtNumberOfDays.setText(Utils.removeDotQty(mLeaveModel.grantCOLeaveFor))
        }

        // From and to dates both show the applied date, reformatted from dd-MMM-yyyy to dd MMM
        // yyyy.
        txtFromDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mLeaveModel.appliedDate
            )
        )
        mFromDate = mLeaveModel.appliedDate

        txtToDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mLeaveModel.appliedDate
            )
        )

        edtRemarks.setText(mLeaveModel.remarks)

        btnSubmit.text = "Update"

        edtNumberOfDays.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                
            }

            // Recalculates the to-date from the typed day count; any parse failure is caught and
            // only logged.
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Empty text, text starting with "0" or an unset from date leave the to-date
                    // unchanged.
                    if (edtNumberOfDays.text.toString().length != 0 && !edtNumberOfDays.text.toString().startsWith("0") && mFromDate != "") {
                        if (edtNumberOfDays.text.toString() == "0.50" || edtNumberOfDays.text.toString() == "0.25") {
                            txtToDate.setText(
                                Utils.convertDateFormat(
                                    "dd-MMM-yyyy",
                                    "dd MMM yyyy",
                                    mFromDate
                                )
                            )
                        } else {
                            if (radioFullDay.isChecked) {
                                // Only whole numbers with Full Day checked move the to-date; for
                                // example "3" gives getDateByNumber(mFromDate, 3), while "1.5"
                                // changes nothing.
                                if (edtNumberOfDays.text.toString().isNotEmpty() && !edtNumberOfDays.text.toString().trim().contains(".")) {
                                    val diff = if (edtNumberOfDays.text.toString().isNotEmpty()) edtNumberOfDays.text.toString().toInt() else 0
                                    txtToDate.setText(
                                        Utils.getDateByNumber(
                                            mFromDate,
                                            diff
                                        )
                                    )
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    AppLog.printLog("Exception", "" + e.message)
                }
            }

        })

        // Starts filling the recipient list as soon as the form is shown, so it is likely ready
        // before Update is pressed.
        getHROrganogramUpLine()
    }

    private fun getHROrganogramUpLine() {
        // The observer removes itself on the first value, so the HR upline is asked for once and
        // each upline id is added to userIds once.
        mUDModel.mUserDetailDB!!.observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(user: ApiResponseModels.ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            mName = user.user.empPartyName
            profilePic = user.user.profilePic
            // A null LiveData from getHrOrganogramUpLine is skipped by the safe call, and then no
            // recipients are loaded.
            viewModelOrgano.getHrOrganogramUpLine(
                user.token,
                false
            )?.observe(this@EditCompOffsActivity, Observer {
                if (!it.hasErrors) {
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        for (i in it.response.objLst) {
                            // The current user's own id is left out so they are not messaged about
                            // their own edit.
                            if (i.userID!= Prefences.getPartySr(this@EditCompOffsActivity)) {
                                userIds.add(i.userID)
                            }
                        }
                        // The FCM lookup runs only after all upline ids have been collected.
                        getFCMTokenForNotification()
                    } else {
                        // An empty upline list means the user has no organogram record; the popup
                        // closes the screen.
                        showWarningPopup()
                    }
                } else {
                    // API errors only show a toast and leave the screen open with no recipients.
                    showToast(it.errors)
                }
            })
            }
        })
    }

    private fun showWarningPopup() {
        val alertDialog = android.app.AlertDialog.Builder(this)
        alertDialog.setTitle("Alert")
        alertDialog.setMessage("Hi! Your record is missing in HR organogram. Contact to HR Dept for this issue. Retry after your record is updated. ")
        alertDialog.setPositiveButton("Ok") { dialog, which ->
            dialog.dismiss()
            // Closing the dialog also finishes the activity, so the edit cannot go on without an
            // upline.
            finish()
        }
        alertDialog.show()
    }

    
    private fun getFCMTokenForNotification() {
        // Cleared first so a repeated lookup does not add the same recipient twice.
        mPersonalData.clear()
        for (i in userIds) {
            // One single-value read per upline id at <parentId>/UserInfo/<userId>; results arrive
            // in any order.
            db.getReferenceFromUrl(
                "https://your-project-id-default-rtdb.firebaseio.com/"
            )
                .child(Prefences.getParentId(this) + "/UserInfo")
                .child("" + i.trim())
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // A missing node deserializes to null and that user is skipped.
                        val value =
                            dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                        // A null fcm_token or deviceType throws at !!, the catch swallows it, and
                        // that user gets no notification.
                        try {
                                val mData   = ApiResponseModels.SendNotificationModel(
                                    "" + value.fcm_token!!,
                                    "" + value.deviceType!!,
                                    "" + i.trim(),
                                    "",
                                    "",
                                    "" + value.name,
                                    "" + value.partySr,
                                    "" + value.profilePic,
                                    "" + value.designation,
                                    "" + value.emailId
                                )
                                mPersonalData.add(mData)
                        } catch (e: Exception) {

                        }
                    }

                    // Read failures are ignored; the user is just absent from mPersonalData.
                    override fun onCancelled(databaseError: DatabaseError) {}
                })
        }
    }

    fun clickFullDay(v: View) {
        radioFullDay.isChecked    = true
        radioHalfDay.isChecked    = false
        radioShortDay.isChecked  = false
        attendanceStatus        = "Present"
        if (mAction == "Edit") {
            edtNumberOfDays.isEnabled= false
            edtNumberOfDays.isClickable= false
        } else {
            edtNumberOfDays.isEnabled= true
            edtNumberOfDays.isClickable= true
        }
        // Setting "1" fires the text watcher, which sets the to-date to getDateByNumber(mFromDate,
        // 1).
        edtNumberOfDays.setText("1")
    }

    fun clickHalfDay(v: View) {
        radioFullDay.isChecked    = false
        radioHalfDay.isChecked    = true
        radioShortDay.isChecked  = false
        edtNumberOfDays.isEnabled= false
        edtNumberOfDays.isClickable= false
        // "0.50" starts with "0", so the watcher skips it; the to-date is therefore set to the
        // from date here.
        edtNumberOfDays.setText("0.50")
        attendanceStatus        = "Half Day"
        txtToDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mFromDate
            )
        )
    }

    fun clickShortDay(v: View) {
        radioFullDay.isChecked    = false
        radioHalfDay.isChecked    = false
        radioShortDay.isChecked  = true
        edtNumberOfDays.isEnabled= false
        edtNumberOfDays.isClickable= false
        // Like Half Day, "0.25" bypasses the watcher, so the to-date is set to the from date
        // directly.
        edtNumberOfDays.setText("0.25")
        attendanceStatus        = "Short Day"
        txtToDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mFromDate
            )
        )
    }

    /**
     * Checks run in order and only the first failing one is shown as a toast; an empty day count,
     * for example, stops the submit.
     */
    fun clickSubmit(v: View) {
        if (mEmpId == "0") {
            showToast("Please Select Employee")
        } else if (mLeaveEmpId == "0") {
            showToast("Please Select Leave Type")
        } else if (edtNumberOfDays.text.toString().length == 0) {
            showToast("Please Enter numbers of day")
        } else if (txtFromDate.text.toString().length == 0) {
            showToast("Please Select From Date")
        } else {
            getApplyCompOffs()
        }
    }

    fun getApplyCompOffs() {
        // The observer removes itself on the first value, so each Update sends one request.
        mUDModel.mUserDetailDB!!.observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(user: ApiResponseModels.ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            // parentID and appliedByErpID are parsed to Int and the day count to Double, so
            // non-numeric text throws here.
            val mData = CompOffsEditRequest(
                user.user.parentID.toInt(),
                mLeaveModel.appliedDate,
                mLeaveModel.appliedByErpID.toInt(),
                edtNumberOfDays.text.toString().trim().toDouble(),
                attendanceStatus,
                1
            )
            mViewModel.getEditCompsOffs(
                user.token,
                mData,
                true
            )?.observe(this@EditCompOffsActivity, Observer {
                if (!it.hasErrors) {
                    if (mAction == "Edit") {
                        showToast("Leave Edited Successfully!!")
                    } else {
                        showToast("Leave Applied Successfully!!")
                    }
                    // Recipients are told only after the API reports success.
                    sendNotification()
                } else {
                    // On failure the screen stays open with the entered values so the user can
                    // retry.
                    showAlertDialog("Alert!", it.errors, 1)
                }
            })
            }
        })
    }


    private fun sendNotification() {
        // Runs on the IO dispatcher; every finish call is switched back to Main first.
        CoroutineScope(Dispatchers.IO).launch {
            // Counted before the loop so the push callbacks, which run later, know how many to
            // wait for.
            mPushLeft = mPersonalData.count { it.empPartyACTBSr != Prefences.getPartySr(this@EditCompOffsActivity) }
            if (mPersonalData.size > 0) {
                for (i in mPersonalData) {
                        // The text carries HTML underline and font tags around the entry's ERP id
                        // for the chat view.
                        mChatStr = "" + mName + " has edit CompOff Leave\n\nApplication: <u><font color=#2874F0>" + mLeaveModel.erpID + "</font></u>\nApply Leave Date: " + mLeaveModel.appliedDate + "\nType: " + mLeaveModel.leaveName + "\nNew Day: " + edtNumberOfDays.text.toString().trim() + "\nNew Day Type: " + attendanceStatus

                        // Own entry is skipped; others get a single chat message
                        if (i.empPartyACTBSr != Prefences.getPartySr(this@EditCompOffsActivity)) {
                            getPathStrIfExist(i, mChatStr)
                        } else {
                            // Reaching an entry with the user's own id finishes the screen at once
                            // with result 102.
                            withContext(Dispatchers.Main) {
                                setResult(102)
                                finish()
                            }
                        }
                }

            } else {
                // With no recipients the screen closes straight away with the same result 102.
                withContext(Dispatchers.Main) {
                    setResult(102)
                    finish()
                }
            }
        }
    }

    /**
     * Writes the local chat row first, then the sent message and push.
     */
    private suspend fun getPathStrIfExist(mData: ApiResponseModels.SendNotificationModel, mChatStr: String){
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr)
    }

    /**
     * Builds a contact row keyed by the recipient's party id, with the message as last text and
     * the current time as its timestamp.
     */
    private fun addToUser(mData:ApiResponseModels.SendNotificationModel,mChatStr:String) {
        val mListObj = ChatContactListList(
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
        viewModelChatListDB.insertData(mListObj)
    }

    private suspend fun sendChatMessage(mData:ApiResponseModels.SendNotificationModel,mChatStr:String){
        // 8-digit message track id
        val mTrackId: Int = Random().nextInt(89999999) + 10000000
        val mObj = MessageSentList("" + mEmpId,
            "" + mName,
            "" + mData.empPartyACTBSr,
            "" + mTrackId,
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
            "")
        // The sent message is stored in Room before the push is attempted.
        viewModelChatListDB.insertSentMessage(mObj)

        // LiveData.observe must be called on the main thread, hence the Main scope inside this
        // IO-called function.
        CoroutineScope(Dispatchers.Main).launch {
            // Each recipient adds its own observer on the token request; the returned data is
            // passed to sendPush as the server key.
            mViewModelMer.getOauthToken(false)!!.observe(this@EditCompOffsActivity) { it1 ->
                if (it1.data != null) {
                    val serverKey = it1.data
                    ChatUtils.sendPush(
                        this@EditCompOffsActivity, "" + mName,
                        "" + mEmpId,
                        mData.mToken,
                        "single",
                        "",
                        "" + mName,
                        "" + mChatStr,
                        "" + mEmpId,
                        "" + mData.mDeviceType,
                        "" + mTrackId,
                        "3",
                        "",
                        "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + profilePic,
                        "",
                        "" + mData.empPartyACTBSr,
                        serverKey
                    )
                    // Result 102 is the same code the other exit paths use. The screen closes
                    // once the last recipient's push has been sent.
                    setResult(102)
                    // With three recipients mPushLeft starts at 3, and the third callback brings
                    // it to 0 and finishes the screen.
                    if (--mPushLeft <= 0) finish()
                }
            }
        }
    }
}
