/*
 * Shows one virtual office room: its shift times, a paged list of members fetched through
 * AttendanceViewModel, and two switches that set punch-in and punch-out reminders. Launch extras
 * fill the shift fields, and bindUI then requests page 1 once SplashViewModel's user-detail
 * LiveData supplies a token. Each time the user scrolls to the bottom, the next page is requested,
 * gated by isLoading. Turning a switch on opens a day-picker dialog; its choices live in mDayList
 * and the seven mFlag fields, setUI pre-fills them from saved preferences, and Save stores them
 * and schedules an alarm for the next shift start or end. Turning a switch off clears its saved
 * flag and cancels the alarm whose id is the shift time with the colon removed.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Dialog
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetor.Adapter.RoomMembersListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_room_details.*
import java.text.SimpleDateFormat
import java.util.Locale

class RoomDetailsActivity : BaseActivity() {

    /**
     * Created in onCreate and used only to cancel reminder alarms when a switch is turned off.
     */
    private var mAlarmReceiver: AlarmReceiver? = null
    /**
     * Size of the last non-empty page received. The scroll listener asks for a further page only
     * when this is at least 49, so the previous page was close to the full mItemLimit of 50.
     */
    var mItemSizeIndex : Int = 0
    /**
     * Paging gate: set true when a page arrives without errors and set false just before the next
     * page is requested. Repeated bottom-of-scroll events therefore trigger at most one request
     * per received page.
     */
    var isLoading : Boolean = false
    var isCheckInOutImg : String = ""
    var earlyCheckOut : String = ""
    var lateCheckIn : String = ""
    /**
     * Days chosen in the open reminder dialog. Each dialog replaces it with a new list before
     * setUI adds the saved days to it.
     */
    lateinit var mDayList: ArrayList<String>
    /**
     * Page size sent with each request.
     */
    var mItemLimit : Int = 50
    /**
     * Page number starting at 1. Page 1 builds the adapter and later pages are appended to it.
     */
    var mIndex : Int = 1
    var mSearchTxt : String = ""
    var virtualOfficeSr = ""
    var isAdmin : String = ""
    var showAllMember : String = ""
    /**
     * Per-day toggle state shared by both dialogs: true means the day is not selected, so the next
     * click selects it. These are fields, so values left by one dialog remain when the next one
     * opens; setUI only ever sets days to false.
     */
    var mFlagMon = true
    var mFlagTue = true
    var mFlagWed = true
    var mFlagThu = true
    var mFlagFri = true
    var mFlagSat = true
    var mFlagSun = true

    lateinit var mViewModel : AttendanceViewModel
    lateinit var mUDModel : SplashViewModel
    lateinit var mRoomData : ApiResponseModels.RoomAttendanceMemberResponse.Response
    /**
     * Assigned only when page 1 returns items. Appends for later pages rely on that, which the
     * mItemSizeIndex check ensures because it stays 0 until a page with items arrives.
     */
    lateinit var mAdapter : RoomMembersListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_details)
        imgBack.setOnClickListener { finish() }
        // Every extra below is read with !!, so the launching intent must supply all of them; a
        // missing one throws here.
        isAdmin = intent.getStringExtra("isAdmin")!!
        virtualOfficeSr = intent.getStringExtra("virtualOfficeSr")!!
        isCheckInOutImg = intent.getStringExtra("isCheckInOutImg")!!
        earlyCheckOut = intent.getStringExtra("earlyCheckOut")!!
        lateCheckIn = intent.getStringExtra("lateCheckIn")!!
        shiftEnds = intent.getStringExtra("shiftEnds")!!
        shiftStarts = intent.getStringExtra("shiftStarts")!!
        virtualOfficeName = intent.getStringExtra("virtualOfficeName")!!
        showAllMember = intent.getStringExtra("showAllMember")!!
        txtPageTitle.text = virtualOfficeName
        // Both view models are initialised before bindUI, because bindUI immediately observes
        // mUDModel.mUserDetailDB to send the first request.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this@RoomDetailsActivity)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this@RoomDetailsActivity)
        mAlarmReceiver= AlarmReceiver()
        // The cast fails if "mData" is absent or holds another type.
        mRoomData = intent.getSerializableExtra("mData") as ApiResponseModels.RoomAttendanceMemberResponse.Response
        bindUI()
        // Shift times are also saved to preferences, alongside the companion fields.
        AppPreference.setShiftStart(this@RoomDetailsActivity, shiftStarts)
        AppPreference.setShiftEnd(this@RoomDetailsActivity, shiftEnds)
        // diff is the distance between the bottom of the scroll view's last child and the bottom
        // of the visible area, so 0 means the user has reached the end. Example: after page 1
        // returns 50 items, mItemSizeIndex is 50 and isLoading is true. Reaching the bottom sets
        // isLoading false, raises mIndex to 2 and requests page 2; further bottom events do
        // nothing until that response sets isLoading true again.
        nstdScrollview.viewTreeObserver.addOnScrollChangedListener {
            val v = nstdScrollview.getChildAt(nstdScrollview.childCount - 1)
            val diff: Int = v.bottom - (nstdScrollview.height +
                    nstdScrollview.scrollY)
            if (diff == 0) {
                AppLog.printLog("ItemSize",mItemSizeIndex)
                if (mItemSizeIndex >= 49) {
                    if (isLoading) {
                        isLoading = false
                        mIndex++
                        getRoomAttendanceList(false)
                        AppLog.printLog("CallNextIndex1")
                    }
                }
            }
        }

        // Switch states are restored before their listeners are attached, so these assignments
        // neither open a dialog nor cancel an alarm.
        if (AppPreference.getIsSavePuchIn(this@RoomDetailsActivity) == true){
            switchReminderPunchIn.isChecked  = true
        }else{
            switchReminderPunchIn.isChecked  = false
        }
        if (AppPreference.getIsSavePuchOut(this@RoomDetailsActivity) == true){
            switchReminderPunchOut.isChecked  = true
        }else{
            switchReminderPunchOut.isChecked  = false
        }

        // Checking opens the punch-in day picker. Unchecking clears the saved flag and cancels the
        // alarm whose id is shiftStarts without its colon, e.g. "10:00" gives 1000. An empty or
        // non-numeric shiftStarts makes toInt throw.
        switchReminderPunchIn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                reminderPopupIn(switchReminderPunchIn)
            }else{
                AppPreference.setIsSavePuchIn(this@RoomDetailsActivity,false)
                mAlarmReceiver!!.cancelAlarm(this@RoomDetailsActivity, shiftStarts.replace(":","").toInt())
            }
        }

        // Same pattern for punch-out, keyed on shiftEnds, e.g. "18:30" gives alarm id 1830.
        switchReminderPunchOut.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                reminderPopupOut(switchReminderPunchOut)
            }else{
                AppPreference.setIsSavePuchOut(this@RoomDetailsActivity,false)
                mAlarmReceiver!!.cancelAlarm(this@RoomDetailsActivity, shiftEnds.replace(":","").toInt())

            }
        }
    }


    /**
     * Opens the day picker for the punch-out reminder with mode 2. The dialog is not cancelable,
     * so it closes only through Cancel, Save or the close icon, and each of these sets the switch
     * to match what was stored. mDayList must be recreated before setUI, which appends the saved
     * days to it.
     */
    private fun reminderPopupOut(mSwitch: SwitchCompat) {
        mDayList = ArrayList()
        val mDialog = Utils.MyCustomDialog(
            this@RoomDetailsActivity,
            R.layout.dialog_add_reminder_attandane
        )
        mDialog.show()
        mDialog.setCancelable(false)
        setUI(mDialog,2)

        // Each day label toggles between selected and unselected: it adds or removes its name in
        // mDayList and flips its mFlag field. The six handlers below follow the same pattern.
        mDialog.findViewById<TextView>(R.id.txtMon).setOnClickListener {
            if(mFlagMon){
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagMon = false
                mDayList.add("Mon")
            }else{
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagMon = true
                mDayList.remove("Mon")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtTue).setOnClickListener {
            if(mFlagTue){
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagTue =false
                mDayList.add("Tue")
            }else{
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagTue =true
                mDayList.remove("Tue")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtWed).setOnClickListener {
            if(mFlagWed){
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagWed =false
                mDayList.add("Wed")
            }else{
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagWed =true
                mDayList.remove("Wed")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtThu).setOnClickListener {
            if(mFlagThu){
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagThu =false
                mDayList.add("Thu")
            }else{
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagThu =true
                mDayList.remove("Thu")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtFri).setOnClickListener {
            if(mFlagFri){
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagFri =false
                mDayList.add("Fri")
            }else{
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagFri =true
                mDayList.remove("Fri")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtSat).setOnClickListener {
            if(mFlagSat){
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSat =false
                mDayList.add("Sat")
            }else{
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSat =true
                mDayList.remove("Sat")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtSun).setOnClickListener {
            if(mFlagSun){
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSun =false
                mDayList.add("Sun")
            }else{
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSun =true
                mDayList.remove("Sun")
            }
        }
        // Daily appends all seven day names to whatever mDayList already holds, moves the
        // highlight to Daily and hides the row of individual days. The day flags are left
        // unchanged.
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener {
            mDayList.add("Mon")
            mDayList.add("Tue")
            mDayList.add("Wed")
            mDayList.add("Thu")
            mDayList.add("Fri")
            mDayList.add("Sat")
            mDayList.add("Sun")
            mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_ract_shape_rem_border_filled)
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.rounded_corner_border_accent_4dp)
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        }
        // Weekly calls setUI again, which restores the weekly layout and appends the saved days to
        // mDayList once more.
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener {
            setUI(mDialog,2)
        }
        // The switch is already checked while the dialog is open, so setting it true normally
        // changes nothing. Setting it false then fires the listener's unchecked branch, which
        // clears the saved flag and cancels the alarm.
        mDialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener {
            mSwitch.isChecked  = true
            mSwitch.isChecked  = false
            mDialog.dismiss()
        }
        // Saves the selection as mDayList.toString(), e.g. "[Mon, Wed]", which setUI later
        // searches with contains, then schedules the next reminder. The list is cleared only after
        // it has been stored.
        mDialog.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            mSwitch.isChecked  = true
            AppPreference.setIsSavePuchOut(this@RoomDetailsActivity,true)
            AppPreference.setPuchOutDays(this@RoomDetailsActivity,mDayList.toString())
            setDailyReminderOut()
            mDialog.dismiss()
            Log.d("DaysIncluding2","" +mDayList)
            mDayList.clear()
        }
        // The dialog is dismissed first, and then unchecking runs the listener's unchecked branch,
        // with the same effect as Cancel.
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener {
            mDialog.dismiss()
            mSwitch.isChecked  = false
        }
    }

    /**
     * Page title taken from the launch intent.
     */
    var virtualOfficeName : String = ""
    /**
     * Punch-in counterpart of reminderPopupOut with the same handlers. Here setUI runs with mode
     * 1, and Save stores the punch-in flag and days and schedules through setDailyReminderIn.
     */
    private fun reminderPopupIn(mSwitch: SwitchCompat) {
        mDayList = ArrayList()
        val mDialog = Utils.MyCustomDialog(
            this@RoomDetailsActivity,
            R.layout.dialog_add_reminder_attandane
        )
        mDialog.show()
        mDialog.setCancelable(false)
        setUI(mDialog,1)

        mDialog.findViewById<TextView>(R.id.txtMon).setOnClickListener {
            if(mFlagMon){
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagMon = false
                mDayList.add("Mon")
            }else{
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagMon = true
                mDayList.remove("Mon")

            }
        }
        mDialog.findViewById<TextView>(R.id.txtTue).setOnClickListener {
            if(mFlagTue){
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagTue =false
                mDayList.add("Tue")
            }else{
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagTue =true
                mDayList.remove("Tue")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtWed).setOnClickListener {
            if(mFlagWed){
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagWed =false
                mDayList.add("Wed")
            }else{
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagWed =true
                mDayList.remove("Wed")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtThu).setOnClickListener {
            if(mFlagThu){
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagThu =false
                mDayList.add("Thu")
            }else{
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagThu =true
                mDayList.remove("Thu")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtFri).setOnClickListener {
            if(mFlagFri){
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagFri =false
                mDayList.add("Fri")
            }else{
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagFri =true
                mDayList.remove("Fri")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtSat).setOnClickListener {
            if(mFlagSat){
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSat =false
                mDayList.add("Sat")
            }else{
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSat =true
                mDayList.remove("Sat")
            }
        }
        mDialog.findViewById<TextView>(R.id.txtSun).setOnClickListener {
            if(mFlagSun){
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSun =false
                mDayList.add("Sun")
            }else{
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSun =true
                mDayList.remove("Sun")
            }
        }
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener {
            mDayList.add("Mon")
            mDayList.add("Tue")
            mDayList.add("Wed")
            mDayList.add("Thu")
            mDayList.add("Fri")
            mDayList.add("Sat")
            mDayList.add("Sun")
            mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_ract_shape_rem_border_filled)
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.rounded_corner_border_accent_4dp)
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        }
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener {
            setUI(mDialog,1)
        }
        mDialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener {
            mSwitch.isChecked  = true
            mSwitch.isChecked  = false
            mDialog.dismiss()
        }
        // Stores the punch-in flag and the current mDayList text, overwriting the previous day
        // string, then schedules the alarm before clearing the list.
        mDialog.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            mSwitch.isChecked  = true
            AppPreference.setIsSavePuchIn(this@RoomDetailsActivity,true)
            AppPreference.setPuchInDays(this@RoomDetailsActivity,mDayList.toString())
            setDailyReminderIn()
            mDialog.dismiss()
            Log.d("DaysIncluding",""+mDayList)
            mDayList.clear()
        }

        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener {
            mDialog.dismiss()
            mSwitch.isChecked  = false
        }
    }

    /**
     * Resets the dialog to the weekly view and pre-selects days from saved preferences: mode 1
     * reads the punch-in days and any other mode reads the punch-out days. Each matching day is
     * highlighted, its flag set false and its name appended to mDayList, so mDayList must already
     * exist. Both preference reads use !!, so each getter must return non-null.
     */
    private fun setUI(mDialog: Dialog,mode : Int){
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.rounded_corner_border_accent_4dp)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_ract_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE

        val mDaysIn: String = AppPreference.getPuchInDays(this@RoomDetailsActivity)!!
        val mDaysOut: String = AppPreference.getPuchOutDays(this@RoomDetailsActivity)!!
        if(mode == 1){
            // Matching is by substring on the saved list text, e.g. "[Tue, Fri]" selects only Tue
            // and Fri. Days absent from the text keep their current highlight and flag.
            if(mDaysIn != ""){
                if(mDaysIn.contains("Mon")){
                    mFlagMon = false
                    mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Mon")
                }
                if(mDaysIn.contains("Tue")){
                    mFlagTue = false
                    mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Tue")
                }
                if(mDaysIn.contains("Wed")){
                    mFlagWed = false
                    mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Wed")
                }
                if(mDaysIn.contains("Thu")){
                    mFlagThu = false
                    mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Thu")
                }
                if(mDaysIn.contains("Fri")){
                    mFlagFri = false
                    mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Fri")
                }
                if(mDaysIn.contains("Sat")){
                    mFlagSat = false
                    mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Sat")
                }
                if(mDaysIn.contains("Sun")){
                    mFlagSun = false
                    mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Sun")
                }
            }else{
                // With nothing saved, Monday to Saturday are pre-selected, and Sunday's highlight
                // and flag are left as they were.
                mFlagMon = false
                mFlagTue = false
                mFlagWed = false
                mFlagThu = false
                mFlagFri = false
                mFlagSat = false
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Mon")
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Tue")
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Wed")
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Thu")
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Fri")
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Sat")
            }
        }else{
            // Same selection rules, applied to the punch-out days.
            if(mDaysOut != ""){
                if(mDaysOut.contains("Mon")){
                    mFlagMon = false
                    mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Mon")
                }
                if(mDaysOut.contains("Tue")){
                    mFlagTue = false
                    mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Tue")
                }
                if(mDaysOut.contains("Wed")){
                    mFlagWed = false
                    mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Wed")
                }
                if(mDaysOut.contains("Thu")){
                    mFlagThu = false
                    mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Thu")
                }
                if(mDaysOut.contains("Fri")){
                    mFlagFri = false
                    mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Fri")
                }
                if(mDaysOut.contains("Sat")){
                    mFlagSat = false
                    mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Sat")
                }
                if(mDaysOut.contains("Sun")){
                    mFlagSun = false
                    mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                    mDayList.add("Sun")
                }
            }else{
                // The punch-out default also covers Monday to Saturday only.
                mFlagMon = false
                mFlagTue = false
                mFlagWed = false
                mFlagThu = false
                mFlagFri = false
                mFlagSat = false
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Mon")
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Tue")
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Wed")
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Thu")
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Fri")
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mDayList.add("Sat")
            }
        }
    }

    /**
     * Each time the activity returns to the foreground, openDialog is called when the saved
     * overlay preference is false and the system reports that this app cannot draw overlays.
     */
    override fun onResume() {
        super.onResume()
        if (!AppPreference.getIsOverlay(this)){
            if (!Settings.canDrawOverlays(this)) {
                openDialog()
            }
        }
    }

    /**
     * Fills the shift labels and sends the first page request with the loader shown. It also hides
     * the punch-in or punch-out row when its shift time is empty.
     */
    private fun bindUI() {
        txtStartTime.text = shiftStarts
        txtLateStartTime.text = lateCheckIn
        txtEndTime.text = shiftEnds
        txtEarlyEndTime.text = earlyCheckOut
        getRoomAttendanceList(true)

        if (shiftStarts == ""){
            lytPuchIn.visibility = View.GONE
        }else{
            lytPuchIn.visibility = View.VISIBLE
        }
        if (shiftEnds == ""){
            lytPuchOut.visibility = View.GONE
        }else{
            lytPuchOut.visibility = View.VISIBLE
        }
    }

    /**
     * Every call adds an observer to the user-detail LiveData. It fires one request when that data
     * is available, using whatever mIndex holds at that moment, and then removes itself.
     */
    private fun getRoomAttendanceList(mIsLoader : Boolean){
        // removeObservers(this) drops every observer this activity holds on the user-detail
        // LiveData, so this observer acts once, on the first non-null value; a null value keeps it
        // waiting.
        mUDModel.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer {
            if (it!=null){
                mUDModel.mUserDetailDB!!.removeObservers(this)
                // Sends mIndex and mItemLimit as strings, with the current date in dd-MMM-yyyy and
                // the token passed through Utils.getToken. mIsLoader is true only for the first
                // request from bindUI.
                mViewModel.getRoomAttendanceList(Utils.getToken(it.token),
                     mIndex.toString(), mItemLimit.toString(), "0", Utils.getCurrentDate("dd-MMM-yyyy"),"0",
                    "0", "0", "0","0", "0",mSearchTxt,
                    virtualOfficeSr,isAdmin, it.user.empPartyACTBSr,showAllMember,mIsLoader)?.observe(this, Observer {
                    // A successful response reopens the paging gate and updates the participant
                    // count, even when the page is empty.
                    if (!it.hasErrors){
                        isLoading = true
                        txtTotalParts.text = it.response.totalRecords.toString() + " participants"
                        // A null or empty page leaves mItemSizeIndex and the list unchanged. Page
                        // 1 installs a new adapter, and later pages are appended to the existing
                        // one.
                        if (it.response.objLst != null && it.response.objLst.size > 0){
                            mItemSizeIndex = it.response.objLst.size
                            if (mIndex == 1) {
                                setTeamMembersList(it.response.objLst)
                            }else{
                                mAdapter.addList(it.response.objLst)
                            }
                        }
                    }else{
                        showToast(it.errors)
                    }
                })

            }
        })
    }

    /**
     * Creates a new adapter over the given page and attaches it to the list with a vertical linear
     * layout.
     */
    private fun setTeamMembersList(mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>) {
        rvTeamMembers.layoutManager = LinearLayoutManager(this@RoomDetailsActivity)
        mAdapter = RoomMembersListAdapter(mList){ it ->

        }
        rvTeamMembers.adapter = mAdapter
    }

    /**
     * Schedules a one-off punch-in alarm at the next occurrence of shiftStarts. Example: at 11:30
     * with shiftStarts "10:00", today's 10:00 is reported as Past, so tomorrow's date plus 10:00
     * is used; at 08:00, today's 10:00 is kept.
     */
    private fun setDailyReminderIn(){
        var mStartDate  = Utils.getCurrentDate("dd-MMM-yyyy") + " " + shiftStarts
        // Month abbreviations are parsed with Locale.US.
        val sdf2 = SimpleDateFormat("dd-MMM-yyyy HH:mm",Locale.US)

        if (Utils.isValidDate("dd-MMM-yyyy HH:mm", mStartDate).equals("Past",true)){
            mStartDate =  Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1)+ " " + shiftStarts
        }
        // parse throws if the combined text does not match dd-MMM-yyyy HH:mm, e.g. when
        // shiftStarts is empty.
        val openTime = sdf2.parse(mStartDate).time

        // The final argument is "1" here and "2" in setDailyReminderOut. Apart from that, the two
        // calls differ only in title and time.
        onSchedulAlarm(this@RoomDetailsActivity, openTime, "Punch-In", "Mark your Attendance in Virtual Office", "Once", mStartDate
        ,"","","virtual_office","1")
    }

    /**
     * Punch-out counterpart of setDailyReminderIn, using shiftEnds. Only the scheduling call is
     * wrapped, so a parse failure is not caught here, while a scheduling failure shows a toast.
     */
    private fun setDailyReminderOut(){
        var mStartDate  = Utils.getCurrentDate("dd-MMM-yyyy") + " " + shiftEnds
        val sdf2 = SimpleDateFormat("dd-MMM-yyyy HH:mm",Locale.US)
        if (Utils.isValidDate("dd-MMM-yyyy HH:mm", mStartDate).equals("Past",true)){
            mStartDate =  Utils.getCurrentDateExtendXDay("dd-MMM-yyyy",1)+ " " + shiftEnds
        }

        val openTime = sdf2.parse(mStartDate).time
        try {
            onSchedulAlarm(this@RoomDetailsActivity, openTime, "Punch-Out", "Mark your Attendance in Virtual Office", "Once", mStartDate,
                "","","virtual_office","2")
        }catch (e : Exception){
            showToast(getString(R.string.some_error))
        }

    }

    /**
     * These shift times are shared by every instance of this activity and are overwritten by each
     * onCreate. They must be in HH:mm form, because both the alarm id and the date parsing depend
     * on it.
     */
    companion object{
        var shiftStarts : String = "" //10:00
        var shiftEnds : String = ""
    }

}
