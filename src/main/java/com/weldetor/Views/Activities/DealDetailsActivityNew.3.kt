package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.CrmLeadsList
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.leads.CrmFollwerListActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.text.ParseException

// Members used here but declared elsewhere in this class:
//   val mSqLite: AsSqlLite
//   val mDealData: ApiResponseModels.OpenDealDetailResponse.Response
//   var mLeadDataList: CrmLeadsList
//   val viewModelDB: CrmLeadsDbViewModel
//   var mDayList: ArrayList<String>
//   private fun openActivatedDealDialog()
//   private fun openReOpenLeadDialogForWon()
//   private fun openReOpenLeadDialogForDrop()
//   private fun openEnterCreditLimitDialog()
//   private fun openReScheduleDialog()
//   private fun openDropDealDialog()
class DealDetailsActivityNew : BaseActivity() {
    private var dealTBType: String = ""
    private var pipeLineID: String = ""
    private var sr: String = ""
    private var mMobileNumber: String = ""
    /**
     * The tab type is used as a filter in the Room query for reminder rows.
     */
    private var mTabType: String = "1"
    private var isRepeate: String? = null
    private var isOnce: Boolean = false
    private var assignToAgentErp: String? = null
    private var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_details)
        window.statusBarColor = resources.getColor(R.color.body_bg)
        // The "" + prefix turns a missing extra into the text "null" rather than a Kotlin null.
        pipeLineID = "" + intent.getStringExtra("pipeLineID")
        sr = "" + intent.getStringExtra("sr")
        getOpenDealCount(sr, pipeLineID)
        findViewById<ElasticImageView>(R.id.imgOptionMenu).setOnClickListener {
            // Every deal action requires today's punch-in. Without it only the alert is shown.
            if (!mSqLite.isCheckInToday()) {
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
            } else {
                val menu = PopupMenu(this@DealDetailsActivityNew, findViewById(R.id.imgOptionMenu))
                val inflater = menu.menuInflater
                // dealTBType selects the menu. "1" selects open, "2" dropped, "3" won, and any
                // other value the activated menu. It is "" until set elsewhere, so the activated
                // menu is the default.
                if (dealTBType.equals("1", true)) {
                    inflater.inflate(R.menu.open_deal, menu.menu)
                }else if (dealTBType.equals("2", true)) {
                    inflater.inflate(R.menu.un_open_deal, menu.menu)
                } else if (dealTBType.equals("3", true)) {
                    inflater.inflate(R.menu.won_open_deal, menu.menu)
                } else {
                    inflater.inflate(R.menu.activated_deal, menu.menu)
                }
                menu.setOnMenuItemClickListener { item: MenuItem ->
                    when (item.itemId) {
                        R.id.activated -> openActivatedDealDialog()

                        R.id.re_open_lead -> {
                            // Reopening uses the dropped-deal dialog only for type "2". Every
                            // other type uses the won-deal dialog.
                            if (dealTBType == "2"){
                                openReOpenLeadDialogForDrop()
                            } else {
                                openReOpenLeadDialogForWon()
                            }
                        }

                        R.id.reschudule -> openReScheduleDialog()
                        R.id.dropDeal -> openDropDealDialog()
                        R.id.transfer -> {
                            val intent = Intent(this@DealDetailsActivityNew, TransferToActivity::class.java)
                            intent.putExtra("dealSr", sr);
                            intent.putExtra("pipeLineID", pipeLineID);
                            // Request code 1100 identifies the transfer result in
                            // onActivityResult.
                            startActivityForResult(intent, 1100);
                        }
                    }
                    true
                }
                menu.show()

            }
        }
        // The reminder section is hidden on devices where this check fails.
        if (!HelperClass.checkOppoMobile("1")) {
            findViewById<LinearLayout>(R.id.lytReminder).setVisibility(View.GONE)
        }

        findViewById<LinearLayout>(R.id.btnCredit).setOnClickListener {
            if (!mSqLite.isCheckInToday()) {
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
            } else {
                // Credit limits can be entered only for open deals (type "1"). Other types ignore
                // the tap.
                if (dealTBType == "1") // Open Deal
                {
                    openEnterCreditLimitDialog()
                }
            }
        }

        findViewById<LinearLayout>(R.id.lytOpenOption).setOnClickListener {
            // Empty count text is skipped here to avoid a parse failure. The other count handlers
            // parse without this check.
            if (findViewById<TextView>(R.id.txtOpenCount).text.toString() != "") {
                if (findViewById<TextView>(R.id.txtOpenCount).text.toString().toInt() > 0) {
                    // Each tile opens the listing only when its count is above zero. The type
                    // codes match dealTBType: "1" open, "3" won, "2" dropped, "4" activated, "0"
                    // all.
                    dealListingActivity("1")
                }
            }
        }

        findViewById<LinearLayout>(R.id.lytWonOption).setOnClickListener {
            if (findViewById<TextView>(R.id.txtWonCount).text.toString().toInt() > 0) {
                dealListingActivity("3")
            }
        }
        findViewById<LinearLayout>(R.id.lytDropDealOption).setOnClickListener {
            if (findViewById<TextView>(R.id.txtDroppedCount).text.toString().toInt() > 0) {
                dealListingActivity("2")
            }
        }
        findViewById<LinearLayout>(R.id.lytActivatedOption).setOnClickListener {
            if (findViewById<TextView>(R.id.txtActivatedCount).text.toString().toInt() > 0) {
                dealListingActivity("4")
            }
        }
        findViewById<LinearLayout>(R.id.lytAllOption).setOnClickListener {
            if (findViewById<TextView>(R.id.txtAllCount).text.toString().toInt() > 0) {
                dealListingActivity("0")
            }
        }

    }

    /**
     * Opens the deal listing filtered by type, phone number and pipeline.
     */
    private fun dealListingActivity(dealType: String) {
        val intent = Intent(this@DealDetailsActivityNew, OpenDealsActivity::class.java)
        intent.putExtra("dealTBType", "" + dealType)
        // The listing always opens on tab "0", whatever tab this screen shows.
        intent.putExtra("tabType", "0")
        intent.putExtra("contactNo", "" + mMobileNumber)
        intent.putExtra("pipeLine", pipeLineID)
        startActivity(intent, animBundleFIO())
    }

    fun onclickFollowers(v: View) {
        if (!mSqLite.isCheckInToday()) {
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
        } else {
            val intent = Intent(this, CrmFollwerListActivity::class.java)
            // Passes the follower list as it is, possibly null. Request code 1002 identifies the
            // follower result.
            intent.putExtra("followers", mFollowerList)
            intent.putExtra("leadId", sr)
            intent.putExtra("mPipeline", pipeLineID)
            // If assignToAgentErp is unset, the creator is sent as the text "null".
            intent.putExtra("mCreator", "" + assignToAgentErp)
            startActivityForResult(intent, 1002, animBundleFIO())
        }
    }



    private fun getMyLeadData(leadId: String?) {
        // A new observer is attached on every call, and each one stays active for this activity's
        // lifecycle. Each one runs again whenever the query result changes, so repeated calls
        // stack up redundant UI updates.
        viewModelDB.getAllDataById(leadId, mTabType).observe(this) { leadList ->
            if (leadList != null && leadList!!.isNotEmpty()) {
                mLeadDataList = leadList[0]
                when {
                    // The empty and "null" text checks must stay ahead of the substring branch
                    // below. The == null test runs after the equals call, so the empty and "null"
                    // checks come first.
                    mLeadDataList.alarmDate.equals("")
                            || mLeadDataList.alarmDate == null || mLeadDataList.alarmDate.equals("null") -> {
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.GONE
                        findViewById<TextView>(R.id.txtReminderType).setText("Set Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("Click to Start Alarm")
                    }
                    // The first 11 characters are taken as the date part. This assumes alarmDate
                    // starts with a "dd-MMM-yyyy" value, such as "05-Jan-2024". A shorter string
                    // throws from substring.
                    Utils.isValidDateNotes("dd-MMM-yyyy", mLeadDataList.alarmDate.substring(0, 11)).equals("Past",true)
                            -> {
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.GONE
                        findViewById<TextView>(R.id.txtReminderType).setText("Set Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("Click to Start Alarm")
                    }
                    else -> {
                        findViewById<TextView>(R.id.txtReminderType).setText("Alarm")
                        findViewById<TextView>(R.id.txtRemiderDate).setText("" + mLeadDataList.alarmDate)
                        findViewById<TextView>(R.id.txtRepDay).visibility = View.VISIBLE
                        if (mLeadDataList.isRepeat() == "Daily") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Day")
                        } else if (mLeadDataList.isRepeat() == "Weekly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every " + mLeadDataList.repeatDays)
                        } else if (mLeadDataList.isRepeat() == "Monthly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Month")
                        } else if (mLeadDataList.isRepeat() == "Yearly") {
                            findViewById<TextView>(R.id.txtRepDay).setText("Every Year")
                        }
                    }
                }
            } else {
                // No stored row exists for this lead and tab type, so a row is built from the deal
                // details and inserted. The insert re-runs this lookup.
                saveReminderFromSqliteToRoomDB(mDealData)
            }
        }
    }

    @Throws(ParseException::class)
    private fun saveReminderFromSqliteToRoomDB(mDataList: ApiResponseModels.OpenDealDetailResponse.Response) {
        if (mDataList.leadID == null) {
            mDataList.leadID = ""
        }
        if (mDataList.assignToAgentName == null) {
            mDataList.assignToAgentName = "~NA"
        }
        if (mDataList.dealProbability == null) {
            mDataList.dealProbability = ""
        }
        if (mDataList.dealValue == null) {
            mDataList.dealValue = ""
        }
        if (mDataList.leadSource == null) {
            mDataList.leadSource = "~NA"
        }
        if (mDataList.partyACName == null) {
            mDataList.partyACName = ""
        }
        if (mDataList.stageName == null) {
            mDataList.stageName = "~NA"
        }
        if (mDataList.cBy == null) {
            mDataList.cBy = "~NA"
        }
        if (mDataList.uByName == null) {
            mDataList.uByName = "~NA"
        }
        if (mDataList.followupReason == null) {
            mDataList.followupReason = "~NA"
        }

        // Arguments are positional, so their order must match the CrmLeadsList constructor
        // exactly. pipeLineID is passed twice and stageName twice. The repeat type is fixed to
        // "Once", and dealTBType goes last.
        val mLeadsData = CrmLeadsList(
            mDataList.leadID,
            mDataList.assignToAgentName, "",
            mDataList.cBy,
            Utils.gmtToLocalDate2(mDataList.cDtStr), "", "", "", "", "", "",
            mDataList.dealProbability, mDataList.dealValue, mDataList.leadSource, mDataList.contactMobileStr, "" + pipeLineID, ""
                    + pipeLineID, mDataList.contactCountryCodeStr, mDataList.partyACName, mDataList.contactName, mDataList.stageName, mDataList.stageName, mDataList.assignToAgentName, "", "" + mDataList.followupReason, "" + mDataList.uByName, "" + false, "1", "" + "today", "", "Once", "", "", "" + dealTBType
        )
        viewModelDB.insertTaskData(mLeadsData)
        // Re-running the query after the insert makes the observer fire again. If the row for this
        // lead now exists, the reminder views are filled from it; otherwise the insert branch runs
        // again.
        getMyLeadData(sr)
    }

    private fun popupToAddReminder() {
        // All chips start unselected (true), matching the empty mDayList created below.
        var mOnClickMon = true
        var mOnClickTue = true
        var mOnClickWed = true
        var mOnClickThu = true
        var mOnClickFri = true
        var mOnClickSat = true
        var mOnClickSun = true
        // A fresh list is created per dialog, so days picked in an earlier dialog never carry
        // over.
        mDayList = java.util.ArrayList<String>()
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder_menu)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setText("" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a"))
        dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        // The dialog always opens in one-time mode. The block below sets the toggle visuals to
        // match.
        isRepeate = "Once"
        dialog.findViewById<TextView>(R.id.txtMon).setOnClickListener({
            // Each chip toggles its state. The flag is true while the chip is unselected.
            // Selecting it adds the day name and deselecting removes it, so mDayList has no
            // duplicates from a single chip.
            mOnClickMon = if (mOnClickMon) {
                dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Mon")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Mon")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtTue).setOnClickListener({
            mOnClickTue = if (mOnClickTue) {
                dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Tue")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Tue")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtWed).setOnClickListener({
            mOnClickWed = if (mOnClickWed) {
                dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Wed")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Wed")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtThu).setOnClickListener({
            mOnClickThu = if (mOnClickThu) {
                dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_graylite);
                dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Thu")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Thu")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtFri).setOnClickListener({
            mOnClickFri = if (mOnClickFri) {
                dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Fri")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Fri")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtSat).setOnClickListener({
            mOnClickSat = if (mOnClickSat) {
                dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Sat")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Sat")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })
        dialog.findViewById<TextView>(R.id.txtSun).setOnClickListener({
            mOnClickSun = if (mOnClickSun) {
                dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_graylite)
                dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.black))
                mDayList!!.add("Sun")
                false
            } else {
                dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_white)
                dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.grey))
                mDayList!!.remove("Sun")
                true
            }
            App.getInstance()?.LogDMsg("", "" + mDayList!!.toString())
        })

        // One Time
        dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.GONE
        // isOnce is set only here and is not cleared when switching to repeat.
        isOnce = true
        isRepeate = "Once"
        dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(getApplicationContext().getResources().getColor(R.color.white))
        dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(getApplicationContext().getResources().getColor(R.color.black))

        /** Later day */
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", Utils.getCurrentDate("dd-MMM-yyyy") + " 04:00 PM")) {
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 1.0f
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 0.4f
            dialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = false
        }

        /** Evening */
        if (Utils.isBeforeDate("dd-MMM-yyyy hh:mm a", Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM")) {
            dialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 1.0f
            dialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 0.4f
            dialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = false
        }
        // The date-time picker writes straight into the start date field.
        dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setOnClickListener({ openDateTimePicker(this, dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat), 0 , 5) })
        dialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            // Selecting a repeat type only records it in isRepeate and shows its panels. Nothing
            // is saved until Save is pressed.
            isRepeate = "Daily"
        })
        dialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            // Weekly is the only type that shows the week-day chips and hides the one-time panel.
            isRepeate = "Weekly"
        })
        dialog.findViewById<LinearLayout>(R.id.lytMonthly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Monthly"
        })
        dialog.findViewById<LinearLayout>(R.id.lytYearly).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.white))

            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE
            isRepeate = "Yearly"
        })
        dialog.findViewById<LinearLayout>(R.id.btnOneTime).setOnClickListener({
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            // Switching back to one-time mode sets isRepeate to "Once", so Save takes the one-time
            // checks.
            isRepeate = "Once"
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
            dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(this.resources.getColor(R.color.white))
            dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(this.resources.getColor(R.color.black))
        })
        dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtMon).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtTue).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtWed).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtThu).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtFri).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtSat).setTextColor(this.resources.getColor(R.color.grey))

            dialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.rounded_corner_big_white)
            dialog.findViewById<TextView>(R.id.txtSun).setTextColor(this.resources.getColor(R.color.grey))

            // Entering repeat mode resets the start date to now and greys all day chips.
            dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat)
                    .setText("" + Utils.getCurrentDate("dd-MMM-yyy hh:mm a"))
            dialog.findViewById<LinearLayout>(R.id.lytDaily).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.lytYearly).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))

            dialog.findViewById<TextView>(R.id.txtDaily).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtWeekly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtMonthly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<TextView>(R.id.txtYearly).setTextColor(this.resources.getColor(R.color.grey))
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            // Repeat mode selects daily by default by clicking the daily label. The week-day chips
            // were reset just above, but mDayList is not cleared here.
            dialog.findViewById<TextView>(R.id.txtDaily).performClick()
            dialog.findViewById<LinearLayout>(R.id.lytRepeatOrOnce).visibility = View.VISIBLE

            dialog.findViewById<LinearLayout>(R.id.btnOneTime).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
            dialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))

            dialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(this.resources.getColor(R.color.black))
            dialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(this.resources.getColor(R.color.white))
        })

        dialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener({ dialog.dismiss() })

        // Save validates by mode, then calls addRemiderApi and closes the dialog. A failed check
        // keeps the dialog open.
        dialog.findViewById<TextView>(R.id.btnSave).setOnClickListener({

            if (isRepeate == "Once") // One Time
            {
                // A one-time reminder requires a time chosen through one of the presets or the
                // custom picker. Only the literal text "null" is rejected here.
                if (dialog.findViewById<TextView>(R.id.txtRemiderTime).text == "null") {
                    AlertDialogboked(getString(R.string.alert), getString(R.string.please_select_remider_time));
                    return@setOnClickListener
                }

                addRemiderApi()
                dialog.dismiss()
            } else {
                // Repeat reminders depend on the start date field rather than the one-time time
                // field. Both empty and the literal text "null" count as unset.
                if (dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "" || dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "null") {
                    AlertDialogboked(getString(R.string.alert), getString(R.string.please_select_remider_date))
                    return@setOnClickListener
                }
                if (dialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString().toLowerCase() == "null") {
                    AlertDialogboked(getString(R.string.alert), getString(R.string.please_select_remider_date))
                    return@setOnClickListener
                }
                when {
                isRepeate.equals("Daily") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
                isRepeate.equals("Monthly") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
                isRepeate.equals("Weekly") -> {
                    // Weekly is the only repeat mode that needs a chosen day. mDayList holds the
                    // short day names toggled by the chips, for example ["Mon", "Thu"].
                    if (mDayList!!.size == 0) {
                        AlertDialogboked(getString(R.string.alert), getString(R.string.please_select_atelease_one_days))
                        return@setOnClickListener
                    } else {
                        addRemiderApi()
                        dialog.dismiss()
                    }
                }
                isRepeate.equals("Yearly") -> {
                    addRemiderApi()
                    dialog.dismiss()
                }
            }
            }
        })
        dialog.findViewById<TextView>(R.id.txtAleram).setOnClickListener({
            })

        dialog.findViewById<LinearLayout>(R.id.lytLaterDay).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getCurrentDate("dd-MMM-yyyy"))
            // The date tag holds the value converted from the displayed "dd-MMM-yyyy" text into
            // the "yyyy-dd-mm" pattern. The time tag holds 24-hour "HH:mm:ss", so "04:00 PM"
            // becomes "16:00:00".
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getCurrentDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setText("04:00 PM")
            // 24-hour form of the preset: "04:00 PM" becomes "16:00:00".
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "04:00 PM")

        })
        dialog.findViewById<LinearLayout>(R.id.lytEvening).setOnClickListener({
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getCurrentDate("dd-MMM-yyyy"));
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setTag(Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getCurrentDate("dd-MMM-yyyy")))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setText("06:00 PM");
            // "06:00 PM" becomes "18:00:00".
            dialog.findViewById<TextView>(R.id.txtRemiderTime).setTag(Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "06:00 PM"))

        })

        dialog.findViewById<LinearLayout>(R.id.lytTomarrow).setOnClickListener({
            // next is read once, so the displayed text and the tag always describe the same date.
            val next = Utils.getNextDate("dd-MMM-yyyy")
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + next)
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", next)
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "10:00 AM"
            // "10:00 AM" becomes "10:00:00".
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "10:00 AM")
        })

        dialog.findViewById<LinearLayout>(R.id.lytTomorow3pm).setOnClickListener({
            val next = Utils.getNextDate("dd-MMM-yyyy")
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + next)
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", next)
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "03:00 PM"
            // "03:00 PM" becomes "15:00:00".
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "03:00 PM")
        })
        dialog.findViewById<LinearLayout>(R.id.lytNxtWeek).setOnClickListener({
            // getNextWeekDate is called twice, once for the text and once for the tag.
            dialog.findViewById<TextView>(R.id.txtRemiderDate).setText("" + Utils.getNextWeekDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderDate).tag = Utils.changeFormatOnlyDate("dd-MMM-yyyy", "yyyy-dd-mm", Utils.getNextWeekDate("dd-MMM-yyyy"))
            dialog.findViewById<TextView>(R.id.txtRemiderTime).text = "10:00 AM"
            dialog.findViewById<TextView>(R.id.txtRemiderTime).tag = Utils.changeFormatOnlyTime("hh:mm a", "HH:mm:ss", "10:00 AM")
        })

        dialog.findViewById<LinearLayout>(R.id.lytCustom).setOnClickListener({
            // This flag is set before the picker opens so shared picker code can tell the call
            // came from the custom option.
            GlobalData.isFromCustom = true
            myAlertDialogDateTime(this@DealDetailsActivityNew, null, true, dialog.findViewById<TextView>(R.id.txtRemiderDate),
                    dialog.findViewById<TextView>(R.id.txtRemiderTime), dialog.findViewById<TextView>(R.id.txtValidDate),
                    dialog.findViewById<TextView>(R.id.txtValidTime), object : HelperClass.DateTimeCallback {
                override fun getDateTime(dateTime: String?) {
                    App.getInstance()?.LogDMsg("", "" + dateTime);
                }
            })
        })

        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener({ dialog.dismiss() })

    }
}
