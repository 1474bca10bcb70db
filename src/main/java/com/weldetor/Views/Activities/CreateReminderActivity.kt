/*
 * Screen for creating a follow-up reminder on a deal. It sends a reschedule request for the lead
 * and, if the request succeeds, saves the reminder in the local SQLite store and starts
 * RebootAlramService. onCreate reads the deal extras, sets up both view models and loads the
 * reason list through the cached user record. Picking a reason fills mFollowupReasonSr and
 * mFollowReason, and saveReminder refuses to continue without them. The time shortcut menu and the
 * save button take turns on screen: opening the menu hides the button, and closeTimeMenu brings it
 * back after a 300 ms delay.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.ColorsListAdapter
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse.Response
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Services.RebootAlramService
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.ReminderViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_create_reminder.*
import kotlinx.android.synthetic.main.dialog_colors_view.*

import java.util.ArrayList
import java.util.Calendar

class CreateReminderActivity : BaseActivity() {

    lateinit var mViewModel: ReminderViewModel
    lateinit var mViewModelDeal: OpenDealDetailViewModel
    var mReminderType = ""
    var dealTBType = ""
    var pipeLineID = ""
    var leadId = ""
    /**
     * Deserialized from the "mItemModel" extra; its contact, stage and deal fields are copied into
     * the saved reminder row.
     */
    lateinit var mDealData: Response
    /**
     * Parsed from EXTRA_REMINDER_ID; stays 0 when that extra is absent or not a number.
     */
    private var mReceivedID: Int = 0
    lateinit var mSqliteDb: SqliteDb
    lateinit var mItem: ObjLst
    private var mAlarmReceiver: AlarmReceiver? = null
    lateinit var mReSchuduleList: ArrayList<CustomModel>
    /**
     * Both reason values stay empty until a row in rvReasonListRem is clicked.
     */
    var mFollowReason: String = ""
    var mFollowupReasonSr: String = ""
    /**
     * Filled by saveReminder: gmtTime is the converted date-time, and mDate and mTime are its
     * first two space-separated parts.
     */
    var gmtTime = ""
    var mDate = ""
    var mTime = ""
    private var mCalendar: Calendar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_reminder)
        mCalendar = Calendar.getInstance()
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = getString(R.string.add_reminder)
        imgTheme.setOnClickListener {
            openColorThemeDialog()
        }
        // These extras are required, because !! throws a NullPointerException when the caller
        // omits one.
        dealTBType = intent.getStringExtra("dealTBType")!!
        pipeLineID = intent.getStringExtra("pipeLineID")!!
        leadId = intent.getStringExtra("leadId")!!
        // A missing or differently typed extra makes this cast throw, so the screen cannot open
        // without deal data.
        mDealData = intent.getSerializableExtra("mItemModel") as Response
        mViewModel = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
        mViewModel.init(this)
        mAlarmReceiver = AlarmReceiver()
        mSqliteDb = SqliteDb(this)
        mReSchuduleList = ArrayList()
        mViewModelDeal = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModelDeal.init(this)
        // The stored theme colour is applied only when one exists, since Color.parseColor rejects
        // an empty string.
        if (!AppPreference.getColorCode(this).equals("", true)) {
            lytMainBg.setBackgroundColor(Color.parseColor(AppPreference.getColorCode(this)))
        }
        txtDate.text = Utils.getCurrentDate("dd-MMM-yyyy")
        txtTime.text = Utils.getFutureTime("hh:mm aa")
        // The root layout consumes touches by returning true, while the scroll view returns false
        // so that scrolling still works after the menu closes.
        lytMainBg.setOnTouchListener { view, motionEvent ->
            closeTimeMenu()
            true
        }

        scrollView.setOnTouchListener { view, motionEvent ->
            closeTimeMenu()
            false
        }
        edtRemarks.setOnClickListener {
            closeTimeMenu()
        }
        getRescheduleReason()
        // Tapping the reason row toggles the list between shown and hidden.
        lytSelectReasonRem.setOnClickListener {
            if (rvReasonListRem.visibility == View.VISIBLE) {
                rvReasonListRem.visibility = View.GONE
            } else {
                rvReasonListRem.visibility = View.VISIBLE

            }
        }
        // Integer.parseInt throws on a null or non-numeric extra; the catch swallows that and
        // leaves mReceivedID at 0.
        try {
            val id = intent.getStringExtra(EXTRA_REMINDER_ID)
            mReceivedID = Integer.parseInt(id)
            AppLog.printLog("ReminderId", mReceivedID)

        } catch (e: Exception) {
        }
    }

    private fun getRescheduleReason() {
        // The reason request is made inside the user-record observer, so each emission of that
        // record triggers a new request with its token and user ID.
        mViewModel.mUserDetailDB?.observe(this, Observer { mDbData ->
            mViewModelDeal.initReschuduleReasonList(
                    Utils.getToken(mDbData.token), mDbData.user.userID, "", pipeLineID, ""
            )?.observe(this, Observer {

                if (!it.hasErrors) {
                    // Clearing first keeps a repeated response from adding duplicate rows.
                    mReSchuduleList.clear()
                    if (it.response.objFollowUpReasonLst != null && it.response.objFollowUpReasonLst.size > 0) {
                        (it.response.objFollowUpReasonLst).forEach { obj ->
                            mReSchuduleList.add(CustomModel(obj.followUpReason, obj.erpID, true))
                        }
                        if (mReSchuduleList.size > 0) {
                            rvReasonListRem.layoutManager = LinearLayoutManager(this@CreateReminderActivity)
                            // A click hides the list and stores the chosen row's erpID as the
                            // reason ID and its name as the reason text and label.
                            rvReasonListRem.adapter = SelectPurposeCustomListAdapter(mReSchuduleList) { position ->
                                rvReasonListRem.visibility = View.GONE
                                mFollowupReasonSr = mReSchuduleList[position].itemId
                                mFollowReason = mReSchuduleList[position].mItemName
                                txtReasonReminder.text = mReSchuduleList[position].mItemName
                            }
                        }
                    } else {
                        // Reached when the reason list is null or empty, even though the response
                        // has no errors.
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })

    }

    private fun openColorThemeDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_colors_view)
        dialog.show()
        dialog.setCancelable(true)
        // Colour swatches are laid out in a grid of 8 columns.
        dialog.rvColorsList.layoutManager = GridLayoutManager(this, 8)
        dialog.rvColorsList.adapter = ColorsListAdapter {
            dialog.dismiss()
            // The chosen code is upper-cased and saved, so later screens and onCreate reuse the
            // same theme.
            AppPreference.setColorCode(this@CreateReminderActivity, Utils.colorList[it].colorCode.toUpperCase())
            lytMainBg.setBackgroundColor(Color.parseColor(Utils.colorList[it].colorCode.toUpperCase()))
        }
    }

    fun saveReminder(mView: View) {
        try {
            // The date text (dd-MMM-yyyy) and time text (hh:mm aa) are joined with a space and
            // converted from local time to GMT.
            val localDateTime = "${txtDate.text} ${txtTime.text}"
            gmtTime = Utils.localToGMT(localDateTime)
            // Only the first two tokens are kept. If the conversion throws or yields fewer tokens,
            // the exception is swallowed and mDate and mTime keep their earlier values, which are
            // empty on the first try.
            gmtTime.split(" ").apply {
                mDate = get(0)
                mTime = get(1)
            }
            Log.d("ConvertedTimeZone", gmtTime)
        } catch (ex: Exception) {
        }
        when {
            // Remarks are checked before the reason, so only one toast appears per tap.
            edtRemarks.text.toString().isBlank() -> {
                showToast("Please Enter Remarks")
            }
            mFollowupReasonSr.isBlank() -> {
                showToast("Please Select Reminder Reason")
            }
            else -> {
                // Each tap that passes validation observes the user record again and sends a new
                // reschedule request.
                mViewModel.mUserDetailDB?.observe(this, Observer { mDbData ->
                    val mOwnMobile = mDbData.user.mobile
                    val empPartyACTBSr = mDbData.user.empPartyACTBSr
                    // The request carries the full GMT string, the trimmed remarks, the reason
                    // text and ID, and the default time zone from Prefences, whose !! throws if it
                    // is null.
                    mViewModelDeal.initReschduleLead(
                            empPartyACTBSr, Utils.getToken(mDbData.token), "$leadId", "$gmtTime"
                            , "${edtRemarks.text.toString().trim()}", mFollowReason, mFollowupReasonSr, "${Prefences.getDefaultTimeZone(this)!!}"
                    )?.observe(this, Observer {

                        if (!it.hasErrors) {

                            // The local row holds the reason, GMT date and time, leadId passed
                            // twice, user and contact details, and deal values; the fixed "1"
                            // values and empty strings are written as they are.
                            mItem = ObjLst(
                                    1,
                                    "${txtReasonReminder.text}",
                                    "${mFollowupReasonSr}",
                                    "$mDate",
                                    "$mTime",
                                    "$leadId",
                                    "$leadId",
                                    "${mDbData.user.userID}",
                                    "${mDealData.contactName}",
                                    "${mDealData.contactEmail}",
                                    "",
                                    "",
                                    "${Prefences.getPartySr(this)}",
                                    "${mOwnMobile}",
                                    "${pipeLineID}",
                                    "${dealTBType}",
                                    "",
                                    "${mDealData.dealValue}",
                                    "${mDealData.leadSource}",
                                    "${mDealData.stageID}",
                                    "${mDealData.dealProbability}",
                                    "${mDealData.contactMobileStr}",
                                    "${mDealData.contactCountryCodeStr}",
                                    "${mDealData.assignToAgentName}",
                                    "1",
                                    "${edtRemarks.text.toString().trim()}",
                                    "",
                                    "${mDealData.stageName}")

                            // The row is saved locally only after the server reports no errors.
                            mSqliteDb
                                    .insertReminders(
                                            mItem
                                    )
                            mFollowupReasonSr = ""

                            // RebootAlramService is started after every successful insert.
                            startService(
                                    Intent(
                                            this@CreateReminderActivity,
                                            RebootAlramService::class.java
                                    )
                            )
                            // Result code 111 tells the caller that a reminder was created.
                            setResult(111)
                            finish()
                        } else {
                            showToast(it.errors)
                        }
                    })
                })
            }
        }
    }

    fun onClickSelectDate(view: View) {
        closeTimeMenu()
        // The picker receives two patterns and writes the chosen date into txtDate, which
        // saveReminder reads later.
        Utils.getDatePicker(this,
                "dd-MM-yyyy",
                "dd-MMM-yyyy",
                txtDate
        )
    }

    fun onClickSelectTime(view: View) {
        // The menu and the save button are never shown together; opening the menu hides the button
        // at once.
        if (lytTimeMenu.visibility == View.GONE) {
            lytTimeMenu.visibility = View.VISIBLE
            btnSaveReminder.visibility = View.GONE
            animateView(btnSaveReminder, fadeOut)
            animateView(lytTimeMenu, slideUp)
        } else {
            closeTimeMenu()
        }
    }

    fun onClickSelectRepeat(view: View) {
        closeTimeMenu()
    }

    fun closeTimeMenu(view: View) {
        closeTimeMenu()
    }

    fun clickMorningTime(view: View) {
        // Each preset writes fixed 12-hour text into txtTime, in the same form saveReminder
        // combines with the date.
        txtTime.text = "10:00 AM"
        closeTimeMenu()
    }

    fun clickAfternoonTime(view: View) {
        txtTime.text = "11:00 AM"
        closeTimeMenu()
    }

    fun clickEveningTime(view: View) {
        txtTime.text = "3:00 PM"
        closeTimeMenu()
    }

    fun clickNightTime(view: View) {
        txtTime.text = "5:00 PM"
        closeTimeMenu()
    }

    fun clickCustomizeTime(view: View) {
        closeTimeMenu()
        // The menu is closed before the time picker opens, and the picker writes its result into
        // txtTime.
        Utils.getTimePicker(this,
                txtTime
        )
    }

    private fun closeTimeMenu() {
        // Does nothing when the menu is already hidden, so touch handlers can call it freely.
        if (lytTimeMenu.visibility == View.VISIBLE) {
            lytTimeMenu.visibility = View.GONE
            animateView(lytTimeMenu, slideBottom)
            // Bring the save button back once the menu has slid away
            Handler()
                    .postDelayed({
                        btnSaveReminder.visibility = View.VISIBLE
                        animateView(btnSaveReminder, fadeIn)
                    }, 300)
        }
    }

    companion object {
        const val EXTRA_REMINDER_ID = "Reminder_ID"
    }

    private fun addRemarksInDeal(msg: String) {
        mViewModelDeal.mUserDetailDB?.observe(this, Observer { mDbData ->
            mViewModelDeal
                    .addRemarksInDeal(
                            mDbData.user.empPartyACTBSr,
                            Utils.getToken(mDbData.token), mDealData.leadID,
                            msg,
                            "",
                            "7"
                    )?.observe(this, Observer {
                        AppLog.printLog(it)
                        if (!it.hasErrors) {
                            setResult(111)
                            finish()
                        }
                    })
        })
    }
}
