/*
 * Lets a user apply for or edit a leave, either for themself or for a team member, and then tells
 * the people above them in the HR organogram by chat message and push. onCreate reads the intent
 * action and type to choose add or edit mode and own or team mode. It then loads the leave types,
 * and separately fetches upline user ids and their FCM records from the Realtime Database into
 * mPersonalData. The employee, leave type and dates come from pickers and radio taps; clickSubmit
 * validates them, checks the balance, and getApplyLeaves posts the request. On success,
 * sendNotification sends each recipient a chat entry and a push per leave day, and mPushLeft
 * counts the pushes down so the screen closes after the last one.
 */
package com.weldetor.Views.Activities.Leave

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.belrara.plus.Views.Activities.Leave.PickLeaveTypesActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.weldetor.Adapter.LeaveTypeAdapter
import com.weldetor.ApiClient.ApiResponseModels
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
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Base.BaseActivity
import java.util.Calendar
import java.util.Random
import kotlinx.android.synthetic.main.activity_apply_leave.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the form state in plain fields; the ids use "0" and the strings use "" to mean not chosen
 * yet, which clickSubmit checks.
 */
class ApplyLeaveActivity : BaseActivity() {
    /**
     * Employee the leave is for. It is "0" until set from the logged-in user, the edited leave or
     * the employee picker, and clickSubmit refuses "0".
     */
    var mEmpId: String = "0"
    /**
     * Profile picture sent in the push. It is taken from the logged-in user in add mode and in own
     * edit mode, and the employee picker result overwrites it.
     */
    var mProfilePic: String = ""
    /**
     * Id of the chosen leave type, "0" until a type is picked; getApplyLeaves sends it as the
     * leave type id.
     */
    var mLeaveEmpId: String = "0"
    lateinit var mViewModel: LeaveViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mAdapter: LeaveTypeAdapter
    /**
     * Leave being edited, read from the "mLeaveModel" extra. It is set only when the action is not
     * "Add", so only the edit paths may read it.
     */
    lateinit var mLeaveModel: ApiResponseModels.LeaveListResponse.Response.ObjLst
    /**
     * True only until the first leave type list arrives, so getLeaveTypeList preselects the edited
     * leave's type just once.
     */
    var isEdit: Boolean = false
    /**
     * From date in dd-MMM-yyyy form, which is the form sent to the server and to the date helpers.
     * It stays empty until a date is picked or an edit is loaded.
     */
    var mFromDate: String = ""
    var mAction: String = ""
    /**
     * Balance of the chosen leave type as text. When it is empty, clickSubmit shows the yes/no
     * alert instead of comparing balances.
     */
    var mLeaveBalance: String = ""
    var mEmpName: String = ""
    /**
     * Group of the chosen leave type; the value "Unpaid Leave" skips every balance check.
     */
    var underAttandanceGroupName: String = ""
    /**
     * Intent type: "My" means the user's own leave, and any other value means a team member's
     * leave.
     */
    var type: String = ""

    lateinit var viewModelOrgano: OrganogrameViewModel
    private lateinit var db: FirebaseDatabase
    /**
     * Name of the chosen leave type, used in the request, the chat text and the balance messages.
     */
    var mLeaveName: String = ""

    /**
     * Upline recipients with their FCM token and device type. FcmTokenListener fills this list
     * asynchronously and sendNotification reads it.
     */
    var mPersonalData: ArrayList<ApiResponseModels.SendNotificationModel> = ArrayList()
    /**
     * Pushes still to send. sendNotification sets it and sendChatMessage counts it down, closing
     * the screen at zero or below.
     */
    private var mPushLeft = 0
    /**
     * Upline user ids from the HR organogram, without the current user; each id becomes one
     * database lookup.
     */
    var userIds = arrayListOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_leave)

        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Apply Leave"
        txtRightView.text = "v" + Utils.getAppVersionName(this)
        // Each view model is created straight from the factory and needs init(this) before any
        // request goes through it.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        viewModelOrgano =
            ViewModelProvider.AndroidViewModelFactory(application).create(OrganogrameViewModel::class.java)
        viewModelOrgano.init(this)

// Initialize Firebase Database
        db = Firebase.database

        //Chat Default
        mViewModelMer =
            ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        // toString turns a missing action into "null", so any action other than "Add" takes the
        // edit path, which needs the mLeaveModel extra.
        mAction = intent.action.toString()
        // The launching intent must carry a type, or !! throws here.
        type = intent.type!!
        if (mAction == "Add") {
            // In add mode the logged-in user fills the employee field; for team leave, the picker
            // result in onActivityResult can replace these values.
            mUDModel.mUserDetailDB!!.observe(this) { password: ApiResponseModels.ResponsePassword ->
                txtEmpName.setText(password.user.empPartyName)
                mEmpId = password.user.empPartyACTBSr
                mName = password.user.empPartyName
                mProfilePic = password.user.profilePic
            }
            // Own leave locks the employee field and loads the leave types at once. Team leave
            // waits for the employee picker result, which then loads them.
            if (intent.type == "My") {
                txtPageTitle.text = "Apply Leave"
                txtEmpName.isClickable = false
                txtEmpName.isEnabled = false
                lytEmp.endIconDrawable = null
                getLeaveTypeList(true)
            } else {
                txtPageTitle.text = "Apply Team Leave"
                txtEmpName.isClickable = true
                txtEmpName.isEnabled = true
            }
        } else {
            mLeaveModel =
                intent.getSerializableExtra("mLeaveModel") as ApiResponseModels.LeaveListResponse.Response.ObjLst

            // The employee can't change while editing. The leave type id is kept so that
            // getLeaveTypeList can preselect the matching row.
            txtEmpName.isClickable = false
            txtEmpName.isEnabled = false
            lytEmp.endIconDrawable = null
            txtEmpName.setText(mLeaveModel.getEmployeeName())
            mEmpId = mLeaveModel.getEmpErpID()
            mName = txtEmpName.text.toString()

            txtLeaveType.setText(mLeaveModel.getLeaveName())
            mLeaveEmpId = mLeaveModel.getLeaveErpID()
            isEdit = true

            // Both edit modes load the leave types; own edit also takes the profile picture from
            // the logged-in user for the push.
            if (intent.type.equals("My")) {
                txtPageTitle.text = "Edit Leave"
                mUDModel.mUserDetailDB!!.observe(this) { password: ApiResponseModels.ResponsePassword ->
                    mProfilePic = password.user.profilePic
                }
                getLeaveTypeList(true)
            } else {
                txtPageTitle.text = "Edit Team Leave"
                getLeaveTypeList(true)
            }

            // The number of days stays locked in edit mode; clickFullDay also keeps it locked
            // while mAction is "Edit".
            edtNumberOfDays.isEnabled = false
            edtNumberOfDays.isClickable = false

            // The saved day value picks the radio button: "0.50" selects half day, "0.25" selects
            // short day, and anything else selects full day.
            if (mLeaveModel.getDay().toString() == "0.50") {
                radioFullDay.isChecked = false
                radioHalfDay.isChecked = true
                radioShortDay.isChecked = false
            } else if (mLeaveModel.getDay().toString() == "0.25") {
                radioFullDay.isChecked = false
                radioHalfDay.isChecked = false
                radioShortDay.isChecked = true
            } else {
                radioFullDay.isChecked = true
                radioHalfDay.isChecked = false
                radioShortDay.isChecked = false
            }
            // Values starting with "0" or "." are shown as they are; all other values pass through
            // Utils.removeDotQty first.
            if (mLeaveModel.getDay().startsWith("0") || mLeaveModel.getDay().startsWith(".")) {
                edtNumberOfDays.setText(mLeaveModel.getDay().toString())
            } else {
                edtNumberOfDays.setText(Utils.removeDotQty(mLeaveModel.getDay().toString()))
            }

            // The from and to fields both show the single saved leave date. mFromDate keeps the
            // server's dd-MMM-yyyy text, while the fields show dd MMM yyyy.
            txtFromDate.setText(
                Utils.convertDateFormat(
                    "dd-MMM-yyyy", "dd MMM yyyy", mLeaveModel.getLeaveDate()
                )
            )
            mFromDate = mLeaveModel.getLeaveDate()
            txtToDate.setText(
                Utils.convertDateFormat(
                    "dd-MMM-yyyy", "dd MMM yyyy", mLeaveModel.getLeaveDate()
                )
            )
            edtRemarks.setText(mLeaveModel.getRemarks())
            btnSubmit.text = "Update"
        }

        // Keeps the to date in step with the number of days typed.
        edtNumberOfDays.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                try {
                    // Acts only on non-empty text that does not start with "0", and only once a
                    // from date exists.
                    if (edtNumberOfDays.text.toString().isNotEmpty() && !edtNumberOfDays.text.toString().startsWith("0") && mFromDate != "") {
                        if (edtNumberOfDays.text.toString() == "0.50" || edtNumberOfDays.text.toString() == "0.25") {
                            txtToDate.setText(
                                Utils.convertDateFormat(
                                    "dd-MMM-yyyy",
                                    "dd MMM yyyy",
                                    mFromDate
                                )
                            )
                        } else {
                            // On full day with a whole number such as "3", the to date comes from
                            // Utils.getDateByNumber(mFromDate, 3); text with a dot leaves the to
                            // date unchanged.
                            if (radioFullDay.isChecked && edtNumberOfDays.text.toString().isNotEmpty() && !edtNumberOfDays.text.toString().trim().contains(".")) {
                                var mDayCount = if (edtNumberOfDays.text.toString().length > 0) edtNumberOfDays.text.toString()
                                    .toInt() else 0
                                txtToDate.setText(Utils.getDateByNumber(mFromDate, mDayCount))
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.printLog("Exception", e.message.toString())
                }
            }
        })
        // Recipients are fetched at once in both modes, so mPersonalData can fill up before the
        // user submits.
        getHROrganogramUpLine()
    }

    /**
     * Loads the leave types for mEmpId using the logged-in user's token and party id, and shows
     * them in rvLeaveType. An empty list hides the list, and server errors appear as a toast.
     */
    private fun getLeaveTypeList(showLoader: Boolean) {
        mUDModel.mUserDetailDB!!.observe(this) { password: ApiResponseModels.ResponsePassword ->
            val mReponse = mViewModel.getLeaveTypes(
                password.token,
                password.user.empPartyACTBSr,
                mEmpId,
                "",
                "3",
                showLoader
            )
            mReponse?.observe(this) { reponse: ApiResponseModels.LeaveTypesListReponse ->
                AppLog.printLog("Response", Gson().toJson(reponse))
                if (!reponse.hasErrors) {
                    if (reponse.response.objLst != null && reponse.response.objLst.size > 0) {
                        initLeaveTypeListView(reponse.response.objLst)
                        // In edit mode, the first list is searched for the edited leave's type id,
                        // ignoring case. The match fills the selection fields and highlights its
                        // row, and isEdit is cleared so this preselection happens only once.
                        if (isEdit) {
                            isEdit = false
                            for ((index, value) in reponse.response.objLst.withIndex()) {
                                if (value.getErpID().equals(mLeaveEmpId, true)) {
                                    mLeaveEmpId = value.getErpID()!!
                                    mLeaveName = value.getAttandanceName()!!
                                    mLeaveBalance = value.getLeaveBalance()!!
                                    underAttandanceGroupName = value.getUnderAttandanceGroupName()!!
                                    txtLeaveType.setText(value.getAttandanceName())
                                    mAdapter.mPosition = index
                                    mAdapter.notifyDataSetChanged()
                                    break
                                }
                            }
                        }
                    } else {
                        rvLeaveType.visibility = View.GONE
                    }
                } else {
                    showToast(reponse.errors)
                }
            }
        }
    }

    private fun initLeaveTypeListView(mList: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>) {
        rvLeaveType.layoutManager = LinearLayoutManager(this)
        // A row tap selects that type by its position in the list given here, after the balance check.
        mAdapter = LeaveTypeAdapter(mList, LeaveTypeSelector(mList))
        rvLeaveType.adapter = mAdapter
    }

    /**
     * Copies a leave type's id, name, balance and group into the fields that clickSubmit and
     * getApplyLeaves read; each getter must return non-null, or !! throws.
     */
    fun gotoToLeave(mModel: ApiResponseModels.LeaveTypesListReponse.Response.ObjLst) {
        mLeaveEmpId = mModel.getErpID()!!
        val leaveName = mModel.getAttandanceName()!!
        mLeaveBalance = mModel.getLeaveBalance()!!
        mLeaveName = mModel.getAttandanceName()!!
        underAttandanceGroupName = mModel.getUnderAttandanceGroupName()!!
        txtLeaveType.setText(leaveName)
    }

    /**
     * Opens the employee picker; its answer comes back in onActivityResult with resultCode 104.
     */
    fun clickSelectEmp(view: View) {
        val intent = Intent(this, PickEmployeeRightsActivity::class.java)
        startActivityForResult(intent, 104, animBundleFIO())
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 104) {
            if (data!!.getStringExtra("status").equals("Done", true)) {
                // A new employee can have different leave types, so the list is loaded again for
                // mEmpId.
                mEmpId = data.getStringExtra("mEmpId")!!
                val empName = data.getStringExtra("mEmpName")
                mName = data.getStringExtra("mEmpName")!!
                mProfilePic = data.getStringExtra("profileImg")!!
                txtEmpName.setText(empName)
                getLeaveTypeList(true)
            }
        } else if (resultCode == 105) {
            if (data!!.getStringExtra("status").equals("Done", true)) {
                // The balance the picker sent is stored as it is and compared only in clickSubmit.
                mLeaveBalance = data.getStringExtra("mLeaveBalance")!!
                mLeaveEmpId = data.getStringExtra("mEmpId")!!
                mEmpName = data.getStringExtra("mEmpName")!!
                mLeaveName = mEmpName
                underAttandanceGroupName =
                    data.getStringExtra("underAttandanceGroupName")!!
                // The leave type picker sends the leave name in the "mEmpName" extra; the request,
                // the chat text and the balance messages in clickSubmit read it as mLeaveName.
                txtLeaveType.setText(mEmpName)
            }
        }
    }

    /**
     * Opens a date picker that starts at today, which is also the earliest date allowed.
     */
    fun clickFromDate(view: View) {
        var mCalendar = Calendar.getInstance()

        val mYear = mCalendar.get(Calendar.YEAR)
        val mMonth = mCalendar.get(Calendar.MONTH)
        val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this, DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
                mCalendar.set(Calendar.YEAR, year)
                mCalendar.set(Calendar.MONTH, month)
                mCalendar.set(Calendar.DAY_OF_MONTH, day)
                txtFromDate.setText(
                    Utils.convertDateFormat(
                        "dd-MM-yyyy",
                        "dd MMM yyyy",
                        Utils.date_in_yyyy_MM_dd(mCalendar.time)
                    )
                )
                // Stored in dd-MMM-yyyy form, which is sent with the request and read by the date
                // helpers.
                mFromDate = Utils.convertDateFormat(
                    "dd-MM-yyyy",
                    "dd-MMM-yyyy",
                    Utils.date_in_yyyy_MM_dd(mCalendar.time)
                )!!
                if (mFromDate != "") {
                    // Half and short days end on the from date. A full day with a whole count gets
                    // its to date from Utils.getDateByNumber, and a count with a dot leaves the to
                    // date unchanged.
                    if (edtNumberOfDays.text.toString().trim() == "0.50" || edtNumberOfDays.text.toString().trim() == "0.25") {
                        txtToDate.setText(
                            Utils.convertDateFormat(
                                "dd-MMM-yyyy",
                                "dd MMM yyyy",
                                mFromDate
                            )
                        )
                    } else {
                        if (radioFullDay.isChecked) {
                            if (edtNumberOfDays.text.toString().length > 0 && !edtNumberOfDays.text.toString().trim().contains(".")) {
                                var mDayCount = if (edtNumberOfDays.text.toString().length > 0) edtNumberOfDays.text.toString()
                                    .toInt() else 0
                                txtToDate.setText(Utils.getDateByNumber(mFromDate, mDayCount))
                            }
                        }
                    }
                }
            }, mYear, mMonth, mDay
        )

        // mCalendar still holds the moment the dialog was built, because only the listener changes
        // it after a pick, so past days are blocked.
        datePickerDialog.datePicker.minDate = mCalendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Opens the leave type picker for the current employee and mode; its answer comes back with
     * resultCode 105.
     */
    fun clickLeaveType(view: View) {
        val intent = Intent(this, PickLeaveTypesActivity::class.java)
        intent.putExtra("mEmpId", mEmpId)
        intent.putExtra("type", type)
        intent.putExtra("name", txtEmpName.text.toString())
        startActivityForResult(intent, 105, animBundleFIO())
    }

    fun clickToDate(view: View) {

    }

    /**
     * Setting "1" fires the days watcher, which moves the to date once a from date exists.
     */
    fun clickFullDay(view: View) {
        radioFullDay.isChecked = true
        radioHalfDay.isChecked = false
        radioShortDay.isChecked = false

        if (mAction == "Edit") {
            edtNumberOfDays.isEnabled = false
            edtNumberOfDays.isClickable = false
        } else {
            edtNumberOfDays.isEnabled = true
            edtNumberOfDays.isClickable = true
        }
        edtNumberOfDays.setText("1")
    }

    /**
     * Half day fixes the days at "0.50" and ends on the from date. The watcher skips this value
     * because it starts with "0".
     */
    fun clickHalfDay(view: View) {
        radioFullDay.isChecked = false
        radioHalfDay.isChecked = true
        radioShortDay.isChecked = false
        edtNumberOfDays.isEnabled = false
        edtNumberOfDays.isClickable = false
        edtNumberOfDays.setText("0.50")
        txtToDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mFromDate
            )
        )
    }

    /**
     * Short day fixes the days at "0.25" and ends on the from date, the same way as half day.
     */
    fun clickShortDay(view: View) {
        radioFullDay.isChecked = false
        radioHalfDay.isChecked = false
        radioShortDay.isChecked = true
        edtNumberOfDays.isEnabled = false
        edtNumberOfDays.isClickable = false
        edtNumberOfDays.setText("0.25")
        txtToDate.setText(
            Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd MMM yyyy",
                mFromDate
            )
        )
    }

    /**
     * Checks the fields in a fixed order and reports only the first missing one. Unpaid leave is
     * then sent at once; otherwise the balance decides. For own leave, a balance below the days
     * blocks submission with a dialog, for example balance "1.5" against "2" days. For team leave,
     * the user is asked to confirm. An empty balance also leads to the yes/no dialog, whose Submit
     * button still applies the leave.
     */
    fun clickSubmit(view: View) {
        if (mEmpId == "0") {
            showToast("Please Select Employee")
        } else if (mLeaveEmpId == "0") {
            showToast("Please Select Leave Type")
        } else if (edtNumberOfDays.text.toString().length == 0) {
            showToast("Please Enter numbers of day")
        } else if (txtFromDate.text.toString().length == 0) {
            showToast("Please Select From Date")
        } else if (edtRemarks.text.toString().length == 0) {
            showToast("Please Enter Remarks")
        } else {
            if (underAttandanceGroupName == "Unpaid Leave") {
                getApplyLeaves()
            } else {
                if (mLeaveBalance != "") {
                    if (intent.type == "My") {
                        if (mLeaveBalance.toDouble() < edtNumberOfDays.text.toString()
                                .trim().toDouble()
                        ) {
                            showAlertDialog(
                                "Sorry!",
                                "Your <b>${mLeaveName}</b> balance is <b>${mLeaveBalance}</b> days. Apply for unpaid leave if your paid leave balance is low. For any query or special requests contact HR.",
                                1
                            )
                        } else {
                            getApplyLeaves()
                        }
                    } else {
                        if (mLeaveBalance.toDouble() < edtNumberOfDays.text.toString()
                                .trim().toDouble()
                        ) {
                            // For a team member, the user may go over the balance by confirming in
                            // this dialog.
                            showAlertDialogYesNo(
                                "Alert!",
                                "<b>${
                                    txtEmpName.text.toString()
                                }'s ${mLeaveName}</b> Balance is insufficient. Do you still want to apply leave for him, over and above his leave balance?"
                            )

                        } else {
                            getApplyLeaves()
                        }
                    }
                } else {
                    showAlertDialogYesNo("Alert!", "Leave balance not found! please contact to HR.")
                }
            }
        }
    }

    /**
     * Shows the message with its HTML markup, using the flag form on API 24 and up. Submit
     * dismisses the dialog and applies the leave; Cancel only dismisses it.
     */
    private fun showAlertDialogYesNo(title: String, msg: String) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_alert_apply_leave)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtTitleL).text = title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.findViewById<TextView>(R.id.txtMessageL).text =
                Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            dialog.findViewById<TextView>(R.id.txtMessageL).text = Html.fromHtml(msg)
        }
        dialog.findViewById<TextView>(R.id.btnCancelL)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.btnSubmitAlert).setOnClickListener {
            dialog.dismiss()
            getApplyLeaves()
        }
    }

    /**
     * Sends id "0" for a new leave or the edited leave's id. Success shows a toast and moves on to
     * notifications; errors show in an alert.
     */
    private fun getApplyLeaves() {
        var mErpID = "0"
        if (mAction == "Edit") {
            mErpID = mLeaveModel.getErpID()
        }
        mUDModel.mUserDetailDB!!.observe(this) { password: ApiResponseModels.ResponsePassword ->
            val mResponse = mViewModel.getApplyLeaves(
                password.token,
                mErpID,
                mEmpId,
                mLeaveEmpId,
                edtNumberOfDays.text.toString().trim(),
                mFromDate,
                edtRemarks.text.toString().trim(),
                mLeaveName,
                underAttandanceGroupName,
                true
            )
            mResponse?.observe(this) { reponse: ApiResponseModels.ApplyLeave ->
                if (!reponse.hasErrors) {
                    if (mAction == "Edit") {
                        showToast("Leave Edited Successfully!!")
                    } else {
                        showToast("Leave Applied Successfully!!")
                    }

                    // The ids the server returned go to sendNotification, which pairs them with
                    // the leave days.
                    sendNotification(reponse.response.ids)
                } else {
                    showAlertDialog("Alert!", reponse.errors, 1)
                }
            }
        }
    }

    /**
     * Runs on an IO coroutine and builds one chat text per recipient, and per day when the count
     * is above 0.5. Recipients other than the current user get a chat entry and a push. Reaching
     * the current user in the list, or having no recipients at all, closes the screen on the main
     * thread.
     */
    private fun sendNotification(resp: ArrayList<ApiResponseModels.ApplyLeave.Response.ObjLst>) {
        CoroutineScope(Dispatchers.IO).launch {
            if (mPersonalData.size > 0) {
                val mDays = edtNumberOfDays.text.toString().trim()
                // Expected pushes equal the other recipients times the days, with a part day
                // counted as one. For example, 3 others with "2" days give 6, and 3 others with
                // "0.50" give 3.
                mPushLeft = mPersonalData.count { it.empPartyACTBSr != Prefences.getPartySr(this@ApplyLeaveActivity) } *
                        (if (mDays.toFloat() > 0.5) mDays.toFloat().toInt() else 1)
                // Every recipient gets one chat message per leave day, or a single one for part-day leave
                for (mData in mPersonalData) {
                    val mDay = edtNumberOfDays.text.toString().trim()
                    // 0.5 itself is not above 0.5, so half and short days take the single-message
                    // branch.
                    if (mDay.toFloat() > 0.5) {
                        // Day j's date is mFromDate plus j days, and its application id is
                        // resp[j], so the response is read as one entry per day.
                        for (j in 0..mDay.toFloat().toInt() - 1) {
                            val mDate =
                                Utils.getDateExtendXDaySimple("dd-MMM-yyyy", mFromDate, j)
                            val mLogId = "${resp[j].getLeaveLogApplicationID()}"
                            if (mAction == "Edit") {
                                mChatStr =
                                    mName + " has edit applied Leave\n\nApplication: <u><font color=#2874F0>${mLogId}</font></u>\nApply Leave Date: ${mDate}\nType: $mLeaveName\nDay: ${mDay}\nRemark: ${edtRemarks.text.toString().trim()}"
                            } else {
                                mChatStr =
                                    mName + " has applied for a Leave\n\nApplication: <u><font color=#2874F0>${mLogId}</font></u>\nApply Leave Date: ${mDate}\nType: $mLeaveName\nDay: ${mDay}\nRemark: ${edtRemarks.text.toString().trim()}"
                            }
                            if (mData.empPartyACTBSr != Prefences.getPartySr(this@ApplyLeaveActivity)) {
                                getPathStrIfExist(mData, mChatStr)
                            } else {
                                withContext(Dispatchers.Main)
                                {
                                    finish()
                                }
                            }
                        }
                    } else {
                        // A part-day leave uses the first returned id and the displayed from date,
                        // and its text uses the applied wording in both modes.
                        val mLogId = "${resp[0].getLeaveLogApplicationID()}"
                        mChatStr =
                            mName + " has applied for a Leave\n\nApplication: <u><font color=#2874F0>${mLogId}</font></u>\nApply Leave Date: ${txtFromDate.text}\nType: ${mLeaveName}\nDay: ${mDay}\nRemark: ${edtRemarks.text.toString().trim()}"
                        if (mData.empPartyACTBSr != Prefences.getPartySr(this@ApplyLeaveActivity)) {
                            getPathStrIfExist(mData, mChatStr)
                        } else {
                            withContext(Dispatchers.Main)
                            {
                                finish()
                            }
                        }
                    }
                }

            } else {
                withContext(Dispatchers.Main)
                {
                    finish()
                }

            }
        }
    }

    /**
     * Stores a row for the recipient in the local chat contact list, with this text as the last
     * message and the current time. The "" prefix turns each value into a String.
     */
    private fun addToUser(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        val mSendData = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + mChatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName, "text", "single"
        )
        viewModelChatListDB.insertData(mSendData)
    }

    /**
     * Stores the message locally as sent, then fetches a server OAuth token and sends the push
     * with it. The stored message and the push carry the same random id.
     */
    private fun sendChatMessage(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        val rnd = Random()
        // nextInt(89999999) returns 0 to 89999998, so the id always has eight digits, from
        // 10000000 to 99999998.
        val mUnique: Int = rnd.nextInt(89999999) + 10000000

        val mSendData = MessageSentList(
            "" + mEmpId,
            "" + mName,
            "" + mData.empPartyACTBSr,
            "" + mUnique,
            "" + mChatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text",
            "", false, "", false,
            "", "", "", false, ""
        )
        viewModelChatListDB.insertSentMessage(mSendData)
        // The token request is observed with this activity as owner. A response without data sends
        // no push and leaves mPushLeft unchanged.
        CoroutineScope(Dispatchers.Main).launch {
            val mRequest =
                mViewModelMer.getOauthToken(false)!!
            mRequest.observe(this@ApplyLeaveActivity) { response: ApiResponseModels.GetServerOauthToken ->
                if (response.data != null) {
                    val oauth = response.data
                    ChatUtils.sendPush(
                        this@ApplyLeaveActivity,
                        "" + mName,
                        "" + mEmpId, mData.mToken, "single",
                        "", "" + mName,
                        "" + mChatStr,
                        "" + mEmpId,
                        "" + mData.mDeviceType,
                        "" + mUnique,
                        "3",
                        "",
                        "" +
                                Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                        "" + mProfilePic,
                        "", "" + mData.empPartyACTBSr, oauth
                    )
                    // RESULT_OK is set only once a push has been sent, and the screen closes after
                    // the last recipient's push has been sent.
                    setResult(Activity.RESULT_OK)
                    if (--mPushLeft <= 0) finish()

                }
            }

        }
    }

    /**
     * Chat list database view model, created lazily by the viewModels() delegate and used by
     * addToUser and sendChatMessage.
     */
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()

    /**
     * Sender name used in the chat texts and pushes. It is set from the logged-in user, the edited
     * leave or the employee picker.
     */
    var mName: String = ""
    /**
     * Latest chat text built by sendNotification; each text is also passed on as an argument.
     */
    var mChatStr: String = ""

    /**
     * Each recipient gets the local contact row first, then the stored message and the push.
     */
    private fun getPathStrIfExist(mData: ApiResponseModels.SendNotificationModel, mChatStr: String) {
        addToUser(mData, mChatStr)
        sendChatMessage(mData, mChatStr)
    }

    /**
     * Loads the HR upline for the logged-in user and keeps every user id except the current user's
     * party id, then looks up their FCM records. An empty upline shows showWarningPopup, and
     * server errors appear as a toast.
     */
    private fun getHROrganogramUpLine() {
        mUDModel.mUserDetailDB!!.observe(this) { password: ApiResponseModels.ResponsePassword ->
            val mReponse = viewModelOrgano.getHrOrganogramUpLine(password.token, false)
            mReponse?.observe(this) { response: ApiResponseModels.OrganogramResponse ->
                if (!response.hasErrors) {
                    if (response.response.objLst != null && response.response.objLst.size > 0) {
                        for (i in response.response.objLst) {
                            if ((i.userID)!= Prefences.getPartySr(
                                    this
                                )
                            ) {
                                userIds.add(i.userID)
                            }
                        }
                        getFCMTokenForNotification()
                    } else {
                            showWarningPopup()
                    }
                } else {
                    showToast(response.errors)
                }
            }
        }
    }

    /**
     * Pressing Ok dismisses the dialog and closes the screen.
     */
    private fun showWarningPopup() {
        var mAlertDialog = AlertDialog.Builder(this)
        mAlertDialog.setTitle("Alert")
        mAlertDialog.setMessage("Hi! Your record is missing in HR organogram. Contact to HR Dept for this issue. Retry after your record is updated. ")
        mAlertDialog.setPositiveButton(
            "Ok"
        ) { di, _ ->
            di.dismiss()
            finish()
        }
        mAlertDialog.show()

    }

    /**
     * Starts one single-value read per upline id under the parent id's node. The results arrive
     * later and in any order, so mPersonalData keeps growing after this method returns.
     */
    private fun getFCMTokenForNotification() {
        mPersonalData.clear()
        for (mItem in userIds) {
            db.getReferenceFromUrl("https://your-project-id-default-rtdb.firebaseio.com/")
                .child("" + Prefences.getParentId(this) + "/UserInfo").child("" + mItem.trim())
                // UserInfo holds a UserFCMModel; users with no record get no notification.
                .addListenerForSingleValueEvent(FcmTokenListener(mItem))

        }
    }

    private fun finishAfterNotification1(){
        setResult(Activity.RESULT_OK)
        finish()
    }


    private fun finishAfterNotification2(){
        setResult(Activity.RESULT_OK)
        finish()
    }


    private fun finishAfterNotification3(){
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Turns one user's record into a SendNotificationModel; the user id given at construction goes
     * into the message field.
     */
    inner class FcmTokenListener(private val mInput:String):ValueEventListener{
        override fun onDataChange(dataSnapshot:DataSnapshot){

            // A missing record gives null, and no recipient is added.
            val fcmTokenModel=dataSnapshot.getValue(UserFCMModel::class.java)

            fcmTokenModel?.let{m->
                try{
                    // A null token or device type throws inside the try, and that user is skipped.
                    // The other fields use string templates, so a null shows as the text "null".
                    val token="${m.fcm_token!!}"
                    val deviceType="${m.deviceType!!}"
                    val message="${mInput.trim()}"
                    val empName="${m.name}"
                    val emmPartySr="${m.partySr}"
                    val profileImage="${m.profilePic}"
                    val designation="${m.designation}"
                    val emailId="${m.emailId}"

                    val model= ApiResponseModels.SendNotificationModel(token,deviceType,message,"","",empName,emmPartySr,profileImage,designation,emailId)
                    mPersonalData.add(model)

                }catch(ex:Exception){}
            }

        }

        /**
         * A cancelled read adds no recipient.
         */
        override fun onCancelled(error:DatabaseError){}
    }

    /**
     * The adapter calls this with the tapped row's position in the list given at construction.
     */
    inner class LeaveTypeSelector(private val mList:ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>):(Int)->Unit                       {

        override fun invoke(mPosition:Int){

            val balanceLeave=mList[mPosition].leaveBalance


            /**No need to check leave balance in case unpaid leave*/
            if(mList[mPosition].underAttandanceGroupName=="Unpaid Leave"){
                gotoToLeave(mList[mPosition])
                return

            }


            /**
             * If the user applies for his own leave and the leave balance is 0 then he can not apply*/

            if(type=="My"){
                if(balanceLeave=="0"){
                    showAlertDialog("Sorry!","Your <b>${mList[mPosition].attandanceName}</b> balance is <b>${balanceLeave}</b> days. Apply for unpaid leave if your paid leave balance is low. For any query or special requests contact HR.",9)
                    // Setting the position to -1 and redrawing removes the row highlight;
                    // gotoToLeave is not called, so the form keeps its earlier choice.
                    mAdapter.mPosition=-1
                    mAdapter.notifyDataSetChanged()
                    return
                }
            }


            gotoToLeave(mList[mPosition])

        }
    }

}
