/*
 * Shows the reminder stored locally for one lead and handles the actions a user takes on it:
 * calling, messaging, emailing, rescheduling, cancelling or marking it done. onCreate reads the
 * required leadId and pipelineId extras, sets up both view models and the local databases, and
 * calls getList, which fills the screen from the first row SqliteDb returns for that lead. Each
 * server action first observes mViewModel.mUserDetailDB for the stored user and token, then
 * observes the LiveData the view-model call returns and branches on hasErrors. A call runs through
 * clickToCall, which stamps mStartCall and opens the dialer with request 199, then
 * onActivityResult, a 3 second delay, openCallDialog and sendCallLog. State passed between these
 * callbacks lives in fields: mData for the shown reminder, mDealData from the intent, the
 * contact's number parts and the reschedule choices.
 */
package com.weldetor.Views.Activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse.Response.ObjFollowUpReasonLst
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.Request.AdddCallLogRequest
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Room.CrmLeadsDbViewModel
import com.weldetor.Services.RebootAlramService
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.Utils.Utils.MyCustomDialog
import com.weldetor.Utils.Utils.getCurrentDate
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The lateinit fields are filled at different points: mDealData only when the mItemModel extra is
 * present, mData only when getList finds a row, and mItem only after a successful reschedule. Any
 * method that reads one of them needs it set first; addRemarksInDropCase is the only one here that
 * checks with isInitialized.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class ReminderViewActivity : BaseActivity() {
    /**
     * Deal sent by the caller as a Serializable extra; it supplies mEmail and the contact, source
     * and lead ids used by clickCreateReminder, addRemarksInDropCase, sendCallLog and
     * callRescheduleApi.
     */
    lateinit var mDealData: OpenDealDetailResponse.Response
    /**
     * The first reminder returned for leadId; replaced each time getList finds rows, and read by
     * the cancel, done, timeline and reschedule paths.
     */
    lateinit var mData: AllReminderResponse.Response.ObjLst
    lateinit var mViewModel: OpenDealDetailViewModel
    lateinit var mViewModelMain: MainActivityViewModel
    lateinit var mSqliteDb: SqliteDb
    /**
     * Reminder row built from a successful reschedule and handed to SqliteDb.insertReminders.
     */
    lateinit var mItem: AllReminderResponse.Response.ObjLst
    /**
     * Contact details copied from mData by getList; mEmail alone comes from mDealData. The phone
     * parts are kept apart so WhatsApp gets country code plus number, while SMS and the dialer get
     * the number alone.
     */
    var mEmail = ""
    var mMobileNumber = ""
    var name = ""
    var mCountryCode = ""
    var dealProbability = ""
    var crmTemplateStagesTBSr = ""
    var crmTemplateTBSr = ""
    var dealTBType = ""
    var nameOfLoginUser = ""
    var mMsg = ""
    var mReasonSr = ""
    var dealId = ""
    var leadId = ""
    var pipelineId = ""

    private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1
    var mItemLimit = 1500
    var type = ""
    /**
     * Set by tapping a reason in the reschedule dialog; an empty mFollowupReasonSr makes Submit
     * show a toast instead of calling the server.
     */
    var mFollowReason = ""
    var mFollowupReasonSr = ""

    /**
     * gmtTime holds Utils.localToGMT of the picked date and time; mDate and mTime are its first
     * two space-separated parts and go into the local reminder row after a reschedule.
     */
    var gmtTime = ""
    var mDate = ""
    var mTime = ""

    /**
     * Created in onCreate and used only to cancel the reminder's alarm before cancel or done.
     */
    private var mAlarmReceiver: AlarmReceiver? = null
    /**
     * Reschedule reasons, cleared and refilled each time the reason list arrives, and read by
     * position from the dialog adapter's tap callback.
     */
    lateinit var mReSchuduleList: ArrayList<CustomModel>
    /**
     * mStartCall and mEndCall use the pattern "dd-MMM-yyyy hh:mm:ss" so openCallDialog can parse
     * both with one formatter; mDuration is their difference written as hours:minutes:seconds.
     */
    var mDuration = ""
    var mEndCall = ""
    var mStartCall = ""
    /**
     * Local store queried by clickTimeline to see whether the user has checked in today.
     */
    lateinit var mObjDB: AsSqlLite
    val viewModelDB: CrmLeadsDbViewModel by viewModels()
    /**
     * Both view models get the context through init before getList runs or any click can reach
     * them, since every server call here goes through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder_view)

        val mContext = this@ReminderViewActivity
        mSqliteDb = SqliteDb(mContext)
        mAlarmReceiver = AlarmReceiver()
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(mContext)

        // Both extras are required: the !! throws if either is missing. leadId keys the local
        // lookup and every server call made from this screen.
        leadId = intent.getStringExtra("leadId")!!
        pipelineId = intent.getStringExtra("pipelineId")!!
        mObjDB = AsSqlLite(mContext)
        mViewModelMain = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        mViewModelMain.init(mContext)

        // Without this extra mDealData stays unset, mEmail stays empty, and the paths that read
        // mDealData cannot run.
        if (intent.hasExtra("mItemModel")) {
            mDealData = intent.getSerializableExtra("mItemModel") as OpenDealDetailResponse.Response
            mEmail = mDealData.contactEmail
        }

        // The list must exist before the reschedule dialog fills it.
        mReSchuduleList = java.util.ArrayList<CustomModel>()
        getList()

    }

    /**
     * Looks up this lead's reminders in SqliteDb and shows either the reminder layout for the
     * first row or the add-reminder layout when there is none. It runs from onCreate, after a
     * successful reschedule writes a new row, and when a child activity returns result code 111,
     * so each call redraws every field from the current table.
     */
    private fun getList() {
        val mList = mSqliteDb.getReminderByID(leadId)

        // Only the first row is shown even when the lead has several reminders; mData and the
        // contact fields come from it.
        if (mList.size > 0) {
            findViewById<LinearLayout>(R.id.lytReminder).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lytAddReminder).visibility = View.GONE
            mData = mList[0]
            name = mData.employeeName
            mMobileNumber = mData.mobile
            mCountryCode = mData.mobileCountry
            // For example, dealID 42 shows as the employee name followed by " #42", and
            // mobileCountry 91 with mobile 12345 shows as "+91 -12345".
            findViewById<TextView>(R.id.txtUserName).text = "${name} #${mData.dealID}"
            findViewById<TextView>(R.id.txtUserNumber).text =
                "+${mData.mobileCountry} -${mData.mobile}"


            initToolbar()
            try {
                // Date and time are joined with one space in both the deal time and reminder time
                // views; a null date clears both, whatever the time holds.
                if (mData.reminderDate != null) {
                    findViewById<TextView>(R.id.txtDealTime).text =
                        "${mData.reminderDate} ${mData.reminderTime}"
                    findViewById<TextView>(R.id.txtReminderDateTm).text =
                        "${mData.reminderDate} ${mData.reminderTime}"
                } else {
                    findViewById<TextView>(R.id.txtReminderDateTm).text = ""
                    findViewById<TextView>(R.id.txtDealTime).text = ""
                }
            } catch (e: Exception) {
                // An exception while setting the date texts only raises a hint toast; the
                // remaining fields below are still filled.
                showToast("To do, click on the Reminder tab on the home page")
            }
            // Null text fields are shown as empty strings rather than as the text "null".
            if (mData.reminderTypeTxt != null) {
                findViewById<TextView>(R.id.txtReminderType).text = "" + mData.reminderTypeTxt
            } else {
                findViewById<TextView>(R.id.txtReminderType).text = ""
            }
            if (mData.leadSource != null) {
                findViewById<TextView>(R.id.txtSourceName).text = mData.leadSource
            } else {
                findViewById<TextView>(R.id.txtSourceName).text = ""
            }
            // The remark row is hidden both for a null remark and for the literal string "null".
            if (mData.remarks != null && !mData.remarks.equals("null")) {
                findViewById<RelativeLayout>(R.id.lytRemark).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtReminderRemark).text = "" + mData.remarks
            } else {
                findViewById<RelativeLayout>(R.id.lytRemark).visibility = View.GONE
            }
            if (mData.stageName != null) {
                findViewById<TextView>(R.id.txtStatusDetail).text = mData.stageName
            } else {
                findViewById<TextView>(R.id.txtStatusDetail).text = ""
            }
            if (mData.assignedToName != null) {
                findViewById<TextView>(R.id.txtDealOwner).text = mData.assignedToName
            } else {
                findViewById<TextView>(R.id.txtDealOwner).text = ""
            }
            // A null or non-numeric stageRating keeps the current dot background. -1 and 0 give
            // red, 1 gives yellow, and 2 to 5 give green. Any other value keeps the current dot
            // background.
            when (mData.stageRating?.toIntOrNull()) {
                -1,0->{
                    findViewById<View>(R.id.viewStatus).background =
                        ContextCompat.getDrawable(applicationContext,R.drawable.dot_shape_red)
                }
                1 -> {
                    findViewById<View>(R.id.viewStatus).background =
                        ContextCompat.getDrawable(applicationContext,R.drawable.dot_shape_yellow)
                }
                2,3,4,5 -> {
                    findViewById<View>(R.id.viewStatus).background =
                        ContextCompat.getDrawable(applicationContext,R.drawable.dot_shape_green)
                }
                else ->{

                }
            }
            // A rating that does not parse shows as 0.
            if (mData.stageRating != null) {
                // For example "3" sets the bar to 3f and "2.5" to 2.5f; a null rating sets 0f.
                findViewById<RatingBar>(R.id.productRatingBar).rating =
                    mData.stageRating.toFloatOrNull() ?: 0f
            } else {
                findViewById<RatingBar>(R.id.productRatingBar).rating = 0f
            }
        } else {
            findViewById<LinearLayout>(R.id.lytReminder).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytAddReminder).visibility = View.VISIBLE
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The back button finishes the activity and runs the same fade transition as onBackPressed; it
     * is wired from getList when a reminder is found.
     */
    private fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBackBtn).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
    }

    /**
     * Opens CreateReminderActivity with the deal, pipeline and lead ids under request 111.
     * mDealData must be set, since it is cast to Serializable for the extra. The screen reloads in
     * onActivityResult only when that activity returns result code 111, which the else branch
     * checks by result code rather than request code.
     */
    fun clickCreateReminder(view: View) {
        val intent = Intent(this@ReminderViewActivity, CreateReminderActivity::class.java)
        intent.putExtra("dealTBType", dealTBType)
        intent.putExtra("mItemModel", mDealData as Serializable)
        intent.putExtra("pipeLineID", pipelineId)
        intent.putExtra("leadId", leadId)
        startActivityForResult(intent, 111)
    }

    /**
     * Asks for confirmation before cancelling ("0") or completing ("1") the reminder. The dialog
     * cannot be dismissed by back or outside taps, so only OK or Cancel close it. OK cancels the
     * local alarm first and then sends the server request, so the alarm is cancelled before the
     * server answers, whether or not the request succeeds.
     */
    private fun initDeleteAlert(type: String, msg: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(msg).setCancelable(
            false
        )
            .setPositiveButton("OK") { dialog, id ->
                dialog.dismiss()
                // The alarm id is the reminder's row number, as AlarmReceiver.setAlarm sets it.
                mAlarmReceiver!!.cancelAlarm(
                    this@ReminderViewActivity,
                    mData.rowNumber
                )
                // Only the remarks text differs between the two branches; callReminderMarkAsDonApi
                // sends those remarks and the type with leadId.
                if (type == "0") {
                    callReminderMarkAsDonApi(
                        "Reminder Mark As Cancel",
                        "",
                        type,
                        "" + mData.reminderTypeTxt,
                        mData.uDtStr
                    )
                } else
                    callReminderMarkAsDonApi(
                        "Reminder Mark As Done",
                        "",
                        type,
                        "" + mData.reminderTypeTxt,
                        mData.uDtStr
                    )
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The transition runs after super, which finishes the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        initActivityTransaction(fadeInOut)
    }

    /**
     * Joins country code and number with no separator, so "91" and "12345" become "9112345", and
     * opens WhatsApp by package name through Utils.openWhatsApp. A remark is then added to the
     * deal, which happens only when mDealData is set.
     */
    fun intentForWhatsapp(msg: String) {
        val number = (mCountryCode + mMobileNumber)
        Utils.openWhatsApp(this, msg, number, "com.whatsapp")
        addRemarksInDropCase("User has checked customer's WhatsApp profile ${mCountryCode}-${mMobileNumber}")
    }

    /**
     * Opens the app choice sheet with an empty message.
     */
    fun clickToWhatsapp(view: View) {
        openBottomSheetForWhatsAppDialog("")

    }


    /**
     * Lets the user pick WhatsApp or WhatsApp Business for the same message. The sheet is not
     * cancelable, so it closes only through the close icon or a choice; each choice dismisses the
     * sheet before opening the app and logging the remark.
     */
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val sheetDialog = BottomSheetDialog(this@ReminderViewActivity)
        val bottomView: View =
            layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)

        val txtWhatsApp = bottomView.findViewById<TextView>(R.id.txtWhatsApp)
        val txtWhatsAppBusiness = bottomView.findViewById<TextView>(R.id.txtWhatsAppBusiness)
        val imgViewClose = bottomView.findViewById<ElasticImageView>(R.id.imgCloseViewWP)

        imgViewClose.setOnClickListener {
            sheetDialog.dismiss()
        }
        txtWhatsApp.setOnClickListener {
            sheetDialog.dismiss()
            intentForWhatsapp(msg)
        }
        txtWhatsAppBusiness.setOnClickListener {
            sheetDialog.dismiss()
            intentForWhatsappBusiness(msg)
        }
        sheetDialog.setCancelable(false)
        sheetDialog.setContentView(bottomView)
        sheetDialog.show()
    }

    /**
     * Same as intentForWhatsapp but targets the Business app's package and records a Business
     * remark.
     */
    fun intentForWhatsappBusiness(msg: String) {
        val number = (mCountryCode + mMobileNumber)
        Utils.openWhatsApp(this, msg, number, "com.whatsapp.w4b")
        addRemarksInDropCase("User has checked customer's WhatsApp Business profile ${mCountryCode}-${mMobileNumber}")
    }

    /**
     * Builds a mailto URI for mEmail, which is empty unless the deal extra was supplied, with a
     * fixed subject and body, and shows a chooser so the user picks the mail app.
     */
    private fun intentForMail() {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mEmail, null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body")
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    fun clickToEmail(view: View) {
        intentForMail()
    }

    /**
     * Opens an SMS view for the bare mobile number, without the country code.
     */
    fun clickToMessage(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.fromParts("sms", mMobileNumber, null)
            )
        )
    }

    /**
     * Dials only when the device has a SIM and the call permission is granted; otherwise it asks
     * for the permission with request code 1231 or shows a toast. mStartCall is stamped just
     * before the dialer opens, so the measured duration includes the time spent in the dialer.
     * Request code 199 brings control back to onActivityResult, which schedules openCallDialog.
     */
    fun clickToCall(view: View) {
        if (Utils.isSimSupport(this@ReminderViewActivity)) {
            if (Utils.checkCallPhone(this@ReminderViewActivity)) {
                mStartCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(
                    "tel:$mMobileNumber"
                )
                startActivityForResult(intent, 199)
            } else {
                Utils.requestForCall(
                    this@ReminderViewActivity,
                    1231
                )
            }
        } else {
            showToast("You don't have SIM Card in your device.")
        }
    }

    private fun callPhone() {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:$mMobileNumber")

        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(callIntent)
        }
    }

    /**
     * Routes results by request code first: for 102 only a "close" status acts, for 100 any return
     * finishes this screen, and for 199 the call dialog follows. Everything else falls to the
     * result-code checks, where 105 passes "done" up without finishing and 111 reloads the
     * reminder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            // Traced: status "close" passes both tests and finishes with result 101 and status
            // "done"; status "done" fails the outer test and nothing happens; a null intent passes
            // the outer test but not the inner one.
            if (data == null || !data!!.getStringExtra("Status")
                    .equals("done", ignoreCase = true)
            ) {
                if (data != null && data.getStringExtra("Status").equals("close", true)) {
                    val mIntent = Intent()
                    mIntent.putExtra("Status", "done")
                    setResult(101, mIntent)
                    finish()
                }
            }
        } else if (requestCode == 100) {
            // Any return from request 100 hands "done" to the caller with result 101 and closes
            // this screen, regardless of resultCode.
            val mIntent = Intent()
            mIntent.putExtra("Status", "done")
            setResult(101, mIntent)
            finish()
        } else if (requestCode == 199) {
            try {
                // Handler() binds to the main looper here; the 3 second delay gives the screen
                // time to come back from the dialer before the dialog shows.
                Handler().postDelayed({ openCallDialog() }, 3000)
            } catch (e: Exception) {
                val msg = getString(R.string.some_error)
                showToast(msg)
            }
        } else {
            // 1021 is the SMS chooser request and needs no action.
            if (requestCode == 1021) {

            } else if (resultCode == 105) {
                // Puts "done" on this activity's own launching intent and sets it as result 101,
                // but leaves the screen open.
                intent.putExtra("Status", "done")
                setResult(101, intent)
            } else if (resultCode == 111) {
                getList()
            } else if (requestCode == 199) {
                Handler().postDelayed({ openCallDialog() }, 3000)
            }
        }
    }

    /**
     * Posts msg as a remark on the deal, passing "" and "7" after it, once the stored user and
     * token arrive; the server reply is only logged. Nothing happens when mDealData was never set,
     * as when the screen opened without the deal extra.
     */
    private fun addRemarksInDropCase(msg: String) {
        if (this::mDealData.isInitialized) {
            if (mDealData != null) {
                mViewModel.mUserDetailDB
                    ?.observe(this@ReminderViewActivity, Observer<ResponsePassword> { t ->
                        mViewModel.addRemarksInDeal(
                            t.user.empPartyACTBSr,
                            Utils.getToken(t.token),
                            mDealData.leadID,
                            msg, "", "7"
                        )
                            ?.observe(
                                this@ReminderViewActivity,
                                Observer<CommonResponseModel> { t ->
                                    AppLog.printLog(t)
                                    val hasErrors = t.hasErrors
                                })
                    })
            } else {
                val errorMsg = getString(R.string.some_error)
                showToast(errorMsg)
            }
        }
    }

    /**
     * Asks whether the call connected. No logs the call with an empty duration; Yes stamps
     * mEndCall and logs the time since mStartCall. Both buttons dismiss the dialog first.
     */
    private fun openCallDialog() {
        val dialog = MyCustomDialog(this@ReminderViewActivity, R.layout.dialog_call_connected_view)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtTitle).text = "You talked to ${name}?"
        dialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
            saveCalls("No", "")
        }

        dialog.findViewById<TextView>(R.id.btnYes).setOnClickListener {
            dialog.dismiss()
            mEndCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")

            // Both stamps share this pattern, so the difference is plain milliseconds. Example:
            // start 10:00:05 and end 10:02:10 give diff 125000, seconds 125, minutes 2 and hours
            // 0, so mDuration is "0:2:5"; the parts are not zero padded. Parsing needs mStartCall
            // as set by clickToCall.
            val formatter = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.US)
            val sDate1: Date = formatter.parse(mStartCall)
            val sDate2: Date = formatter.parse(mEndCall)

            val diff: Long = sDate2.time - sDate1.time
            val seconds: Long = diff / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            mDuration = "$hours:${minutes % 60}:${seconds % 60}"

            saveCalls("Yes", mDuration)
        }
    }

    /**
     * Thin wrapper that logs the call for the contact's bare mobile number.
     */
    private fun saveCalls(isConnected: String, mDuration: String) {
        sendCallLog(mMobileNumber, isConnected, mDuration)
    }

    /**
     * Waits for the stored user, then builds a call-log request and posts it through
     * mViewModelMain.initAddCalls; the reply is not acted on. The request takes hour, minute and
     * second from separate 24-hour reads of the clock, today's date as dd-MMM-yyyy, the deal's
     * contact name, lead source and lead id, and the user's mobile, account and group fields.
     * mDealData must be set before this runs.
     */
    private fun sendCallLog(phoneNo: String, isConnected: String, mDuration: String) {

        mViewModel.mUserDetailDB?.observe(this@ReminderViewActivity,
            Observer<ResponsePassword> {
                if (it != null) {
                    // "Yes" maps to "Y" and anything else, including "No", to "N".
                    val isCon = if (isConnected == "Yes") "Y" else "N"
                    val callLogReq = AdddCallLogRequest(
                        "" + getCurrentDate("HH"),
                        "" + getCurrentDate("mm"),
                        "" + getCurrentDate("ss"),
                        "" + phoneNo,
                        "" + mDealData.contactName,
                        "" + isCon,
                        "" + it.user.mobile,
                        "" + mDealData.leadSourceID,
                        "Reminder",
                        "" + mDealData.leadID,
                        "" + it.user.empPartyACTBSr,
                        "" + it.user.empPartyName,
                        "",
                        "" + it.user.empPartyACTBSr,
                        "" + it.user.empGroupName,
                        "" + getCurrentDate("dd-MMM-yyyy"),
                        "" + mDuration
                    )
                    mViewModelMain.initAddCalls(it.token, callLogReq, false)!!.observe(
                        this@ReminderViewActivity,
                        Observer<CommonResponseModel> {
                            val hasErrors = it.hasErrors
                        })
                }
            })
    }

    private fun openSendMsgDialog(type: String) {
        val mDialog = MyCustomDialog(this@ReminderViewActivity, R.layout.dialog_send_message_view)
        mDialog.show()
        var MSG = ""
        var cancelMsg = ""

        if (type.equals("No", true)) {
            cancelMsg = "${nameOfLoginUser} called him but didn't able to talk with ${mDealData.contactName}"
            MSG =
                "Hi, Thanks for your requirements. We tried calling you but couldn't connect. Kindly call for more details.\n\nThanks\n${nameOfLoginUser}"
        } else {
            cancelMsg = "${nameOfLoginUser} talked to ${mDealData.contactName}"
            MSG =
                "Hi, Thanks for your requirements. It was nice talking to you. Will share further details soon.\n\nThanks\n${nameOfLoginUser}"
        }
        mDialog.findViewById<EditText>(R.id.txtMsgView).setText(MSG)
        mDialog.findViewById<EditText>(R.id.txtMsgView)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    mMsg = mDialog.findViewById<EditText>(R.id.txtMsgView).text.toString()
                        .trim()
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewMsg).setOnClickListener {
            mDialog.dismiss()
        }

        mDialog.findViewById<LinearLayout>(R.id.lytCancelSms).setOnClickListener {
            mDialog.dismiss()
            addRemarksInDropCase(cancelMsg.toString())
        }

        mDialog.findViewById<LinearLayout>(R.id.lytSendWhatsapp).setOnClickListener {
            mDialog.dismiss()
            mMsg = mDialog.findViewById<EditText>(R.id.txtMsgView).text.toString().trim()
            if (Utils.appInstalledOrNot("com.whatsapp.w4b", this@ReminderViewActivity)) {
                openBottomSheetForWhatsAppDialog(mMsg!!)
            } else
                intentForWhatsapp(mMsg!!)
        }
        mDialog.findViewById<LinearLayout>(R.id.lytSendSms).setOnClickListener {
            try {
                mMsg = mDialog.findViewById<EditText>(R.id.txtMsgView).text.toString().trim()
                val smsIntent = Intent(Intent.ACTION_VIEW)
                smsIntent.data = Uri.parse("smsto:")
                smsIntent.type = "vnd.android-dir/mms-sms"
                smsIntent.putExtra("address", mDealData.contactMobileStr.toString())
                smsIntent.putExtra("sms_body", mMsg)
                startActivityForResult(
                    Intent.createChooser(
                        smsIntent,
                        "Send sms via:"
                    ), 1021
                )
            } catch (e: Exception) {
                Toast.makeText(
                    this@ReminderViewActivity, "SMS Failed to Send, Please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
            mDialog.dismiss()
        }
    }

    /**
     * Opening the deal timeline is blocked with an alert until the user has checked in today.
     * Otherwise DealDetailsActivityNew gets the reminder's deal type, its deal id as leadID and
     * its enquiry id as pipeLineID, plus a fromReminder flag, with the fade animation bundle. Its
     * result comes back through the else branch of onActivityResult.
     */
    fun clickTimeline(view: View) {
        if (!mObjDB.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        val intent = Intent(this@ReminderViewActivity, DealDetailsActivityNew::class.java)
        intent.putExtra("dealTBType", mData.dealTBType)
        intent.putExtra("leadID", mData.dealID)
        intent.putExtra("pipeLineID", mData.enquiryID)
        intent.putExtra("fromReminder", "1")
        startActivityForResult(intent, 101, animBundleFIO())
    }

    /**
     * The reason list is fetched from the server before any dialog shows.
     */
    fun clickReshudule(view: View) {
        openReScheduleDialog()
    }

    /**
     * Type "0" marks the reminder as cancelled, both in the alert and in the server request.
     */
    fun clickCancel(view: View) {
        initDeleteAlert("0", "Are you sure to make the reminder as cancel?")
    }

    /**
     * Type "1" marks the reminder as done.
     */
    fun clickDone(view: View) {
        initDeleteAlert("1", "Are you sure to make the reminder as done?")
    }

    /**
     * Loads follow-up reasons for the reminder's enquiry and, on success with at least one reason,
     * opens the reschedule dialog. Each reason becomes a CustomModel of its name and erpID; an
     * empty or null list shows a toast instead, and a server error shows t.errors. The dialog
     * starts with today's date and an empty time, and Submit validates before calling
     * callRescheduleApi.
     */
    private fun openReScheduleDialog() {
        mViewModel.mUserDetailDB?.observe(this@ReminderViewActivity,
            Observer<ResponsePassword> {
                val mList = mViewModel.initReschuduleReasonList(
                    Utils.getToken(it.token),
                    it.user.userID, "", mData.enquiryID, ""
                )

                mList?.observe(this@ReminderViewActivity,
                    Observer<OpenDealDetailResponse> { t ->
                        val hasErrors = t.hasErrors

                        if (!hasErrors) {
                            // Clearing first keeps reasons from piling up if the observer fires
                            // again or the dialog is opened more than once.
                            mReSchuduleList.clear()
                            if (t.response.objFollowUpReasonLst != null && t.response.objFollowUpReasonLst.size > 0) {
                                for (lst: ObjFollowUpReasonLst in t.response.objFollowUpReasonLst) {
                                    mReSchuduleList.add(
                                        CustomModel(
                                            lst.followUpReason,
                                            lst.erpID, true
                                        )
                                    )
                                }

                                val _context =
                                    this@ReminderViewActivity
                                val dialog =
                                    MyCustomDialog(_context, R.layout.dialog_re_schedule_lead_view)
                                dialog.show()
                                dialog.setCancelable(true)
                                // Today's date in dd-MMM-yyyy is the default; the time field
                                // starts empty and must be picked.
                                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                                    .setText(getCurrentDate("dd-MMM-yyyy"))
                                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                                    .setOnClickListener {
                                        Utils.getDatePicker(
                                            _context,
                                            "dd-MM-yyyy",
                                            "dd-MMM-yyyy",
                                            dialog.findViewById<AppCompatEditText>(
                                                R.id.txtReschduleDate
                                            )
                                        )
                                    }
                                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                                    .setOnClickListener {
                                        Utils.getTimePicker(
                                            _context,
                                            dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                                        )
                                    }
                                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                                    .setOnClickListener {
                                        Utils.getTimePicker(
                                            _context,
                                            dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                                        )
                                    }
                                if (mReSchuduleList != null && mReSchuduleList.size > 0) {
                                    dialog.findViewById<RecyclerView>(R.id.rvReasonList)
                                        .layoutManager = LinearLayoutManager(_context)
                                    // A tap stores the reason's erpID and name by position; the
                                    // last tap wins.
                                    val mAdapter =
                                        FiltersListItemAdapter(mReSchuduleList) { pos ->
                                            mFollowupReasonSr = mReSchuduleList[pos].itemId
                                            mFollowReason = mReSchuduleList[pos].mItemName
                                        }
                                    dialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter =
                                        mAdapter
                                }


                                dialog.findViewById<ElasticButton>(R.id.btnSubmit)
                                    .setOnClickListener {

                                        try {
                                            // Date and time are joined with a space and converted
                                            // with Utils.localToGMT; the result is split on
                                            // spaces, the first part going to mDate and the second
                                            // to mTime. If conversion or the split throws, the
                                            // exception is ignored and these fields keep their
                                            // earlier values.
                                            val dateTime =
                                                dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).text.toString() + " " + dialog.findViewById<AppCompatEditText>(
                                                    R.id.txtResuduleTime
                                                ).text.toString()

                                            gmtTime = Utils.localToGMT(dateTime)
                                            val arr = gmtTime.split(" ")
                                            mDate = arr[0]
                                            mTime = arr[1]
                                            Log.d("ConvertedTimeZone", "" + gmtTime)
                                        } catch (e: Exception) {
                                        }
                                        // Checks run in order, first an empty time field and then
                                        // no chosen reason; only when both pass does the dialog
                                        // close and the request go out with the trimmed remarks,
                                        // gmtTime and the chosen reason.
                                        if (dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString().length == 0) {
                                            showToast("Please select Date or Time.")
                                        } else if (mFollowupReasonSr == "") {
                                            showToast("Please select FollowUp Reason")
                                        } else {
                                            dialog.dismiss()
                                            callRescheduleApi(
                                                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString()
                                                    .trim(),
                                                gmtTime, mFollowReason, mFollowupReasonSr
                                            )
                                        }
                                    }

                                // Closing with the icon sends nothing.
                                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes)
                                    .setOnClickListener {
                                        dialog.dismiss()
                                    }
                            } else {
                                showToast("Reason List not found!")
                            }
                        } else {
                            showToast(t.errors)
                        }
                    })
            })
    }

    /**
     * Marks the lead's reminder cancelled or done on the server, sending empSr, the token, leadId,
     * the remarks and the type. On success it shows the reply, deletes the local reminder by
     * mData.dealID, returns result 1011 and finishes; on failure it only shows the errors and the
     * local row stays.
     */
    private fun callReminderMarkAsDonApi(
        remarks: String,
        mGmtTime: String,
        type: String,
        mFollowName: String,
        mFollowResSr: String
    ) {
        mViewModel.mUserDetailDB?.observe(this@ReminderViewActivity,
            Observer<ResponsePassword> {
                var mMobileNumber = it.user.mobile
                val empSr = it.user.empPartyACTBSr
                val mToken = Utils.getToken(it.token)
                val mList = mViewModel.initReminderMarkAsDone(
                    empSr,
                    mToken,
                    leadId,
                    "" + remarks,
                    type
                )

                mList?.observe(this@ReminderViewActivity,
                    Observer<CommonResponseModel> { t ->
                        val hasErrors = t.hasErrors

                        if (!hasErrors) {
                            showToast(t.response)
                            mSqliteDb.deleteSingleReminder(mData.dealID)
                            setResult(1011)
                            finish()
                        } else {
                            showToast(t.errors)
                        }
                    })
            })
    }

    /**
     * Sends the new GMT date and time, remarks, reason name and reason erpID with the stored
     * default time zone. On success it writes a new local reminder row, redraws with getList and
     * starts RebootAlramService; on failure it only shows the errors.
     */
    private fun callRescheduleApi(
        edtRemarksRes: String,
        mGmtTime: String,
        mFollowName: String,
        mFollowResSr: String
    ) {
        mViewModel.mUserDetailDB?.observe(this@ReminderViewActivity,
            Observer<ResponsePassword> {
                var mMobileNumber = it.user.mobile
                val empSr = it.user.empPartyACTBSr
                val mToken = Utils.getToken(it.token)
                // The !! on the default time zone requires one to be stored in preferences.
                val mList = mViewModel.initReschduleLead(
                    empSr,
                    mToken,
                    leadId,
                    "" + mGmtTime,
                    edtRemarksRes,
                    mFollowName,
                    mFollowResSr,
                    "" + Prefences.getDefaultTimeZone(this@ReminderViewActivity)!!
                )

                mList?.observe(this@ReminderViewActivity,
                    Observer<CommonResponseModel> { t ->
                        val hasErrors = t.hasErrors

                        if (!hasErrors) {
                            showToast(t.response)
                            // The row takes its date and time from mDate and mTime, the reason
                            // name and id from the dialog, and most display fields from mData.
                            // mMobileNumber here is the observer's local copy holding the
                            // logged-in user's mobile, not the contact's number field. mDealData
                            // must be set for assignToAgentErp.
                            mItem = AllReminderResponse.Response.ObjLst(
                                1, "" + mFollowName,
                                "" + mFollowResSr, "" + mDate, "" + mTime,
                                "" + leadId, "" + leadId,
                                "" + it.user.userID,
                                "" + mData.employeeName, "" + mData.employeeAlias, "", "",
                                "" + mDealData.assignToAgentErp, "" + mMobileNumber,
                                "" + mData.enquiryID,
                                "${dealTBType}", "",
                                "" + mData.dealValue, "" + mData.leadSource,
                                "" + mData.stageRating,
                                "" + mData.dealProbability, "" + mData.mobile,
                                "" + mData.mobileCountry, "" + mData.assignedToName, "1",
                                "${edtRemarksRes.trim()}", "", "" + mData.stageName
                            )
                            // Inserted before getList so the redraw reads the new row; getList
                            // still shows only the first row for the lead.
                            mSqliteDb.insertReminders(mItem)
                            getList()
                            startService(
                                Intent(
                                    this@ReminderViewActivity,
                                    RebootAlramService::class.java
                                )
                            )
                        } else {
                            showToast(t.errors)
                        }
                    })
            })
    }

}
