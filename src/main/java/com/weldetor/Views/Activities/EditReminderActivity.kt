/*
 * Edits or reschedules one reminder received through the intent, saves it through the reminder
 * view model and then records a remark on its deal. onCreate reads the mode and the serialized
 * reminder, and bindUi fills the date, time, remarks and purpose views from it. The click handlers
 * change those views and the mPurpose and mReminderType fields. saveReminder copies them back into
 * mModel and calls updateReminderApi; on success that calls addRemarksInDeal, whose reply cancels
 * the alarm for the reminder's rowNumber and starts RebootAlramService.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.ColorsListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse.Response.ObjLst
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
import kotlinx.android.synthetic.main.activity_edit_reminder.*

class EditReminderActivity : BaseActivity() {

    // The reminder being changed. saveReminder overwrites its fields in place, so this same object
    // carries the user's edits to the API call and into the remark text.
    lateinit var mModel : ObjLst
    // "Edit", in any case, selects edit mode. Any other value is treated as reschedule. The value
    // is also the first word of the deal remark.
    var type : String =""
    // "1" for Call Back and "2" for Meeting, as set by the click handlers. bindUi first takes it
    // from the model.
    var mReminderType : String = ""
    var mPurpose : String = ""

    private var mAlarmReceiver: AlarmReceiver? = null
    lateinit var mSqliteDb : SqliteDb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_reminder)
        imgBack.setOnClickListener { finish() }
        imgTheme.setOnClickListener { openColorThemeDialog() }

        // Both extras are required: the !! and the cast throw if either is missing or of another
        // type.
        type = intent.getStringExtra("type")!!
        mModel = intent.getSerializableExtra("mModel") as ObjLst
        bindUi()

        // The background listener returns true, consuming the event, so a touch on the background
        // only closes the time menu. The scroll view's returns false so it still scrolls.
        lytMainBg.setOnTouchListener { _, _ ->
            closeTimeMenu()
            true
        }
        scrollView.setOnTouchListener { _, _ ->
            closeTimeMenu()
            false
        }
        edtRemarks.setOnClickListener{
            closeTimeMenu()
        }

        // Only edit mode shows viewForEdit. In reschedule mode, saveReminder also skips the
        // remarks and purpose checks.
        if (type.equals("Edit",true)){
            txtPageTitle.text = getString(R.string.edit_reminder)
            viewForEdit.visibility = View.VISIBLE
        }else{
            txtPageTitle.text = getString(R.string.reschedule_reminder)
            viewForEdit.visibility = View.GONE
        }

        // mAlarmReceiver must be set before addRemarksInDeal, which force-unwraps it.
        mAlarmReceiver = AlarmReceiver()
        mSqliteDb = SqliteDb(this)

    }

    private fun bindUi() {
        mPurpose = mModel.reminderTypeTxt
        mReminderType = mModel.reminderType
        edtRemarks.setText(mModel.remarks)
        txtDate.text = Utils.convertDateFormat("dd-MMM-yyyy","EEE, dd-MMM-yyyy",mModel.reminderDate)
        // Times of at most 6 characters are read as 24-hour, so "14:30" is shown as "02:30 PM".
        // Longer strings are shown unchanged.
        if (mModel.reminderTime.length<=6){
            txtTime.text = Utils.convertDateFormat("HH:mm","hh:mm aa",mModel.reminderTime)
        }else{
            txtTime.text = mModel.reminderTime
        }
        // Only a purpose equal to "Meeting", in any case, highlights Meeting. Every other value,
        // blank included, highlights Call Back, though mPurpose keeps the model's text.
        if (mPurpose.equals("Meeting",true)){
            txtMeeting.background = resources.getDrawable(R.drawable.rounded_corner_green)
            txtMeeting.setTextColor(resources.getColor(R.color.colorWhite))
            txtCallBack.setTextColor(resources.getColor(R.color.colorBlack))
            txtCallBack.background = resources.getDrawable(R.drawable.rounded_corner_gray)
        }else{
            txtMeeting.setTextColor(resources.getColor(R.color.colorBlack))
            txtCallBack.setTextColor(resources.getColor(R.color.colorWhite))
            txtMeeting.background = resources.getDrawable(R.drawable.rounded_corner_gray)
            txtCallBack.background = resources.getDrawable(R.drawable.rounded_corner_green)
        }
    }

    fun onClickSelectDate(view:View){
        closeTimeMenu()
        // The picker writes txtDate in "EEE, dd-MMM-yyyy", the same pattern saveReminder parses
        // back into "dd-MMM-yyyy".
        Utils.getDatePicker(this,"dd-MM-yyyy","EEE, dd-MMM-yyyy",txtDate)
    }
    fun onClickSelectTime(view: View){
        // Acts as a toggle. While the menu is open, the save button is hidden so the menu takes
        // its place.
        if (lytTimeMenu.visibility == View.GONE){
            lytTimeMenu.visibility = View.VISIBLE
            btnSaveReminder.visibility = View.GONE
            animateView(btnSaveReminder, fadeOut)
            animateView(lytTimeMenu, slideUp)
        }else{
            closeTimeMenu()
        }
    }

    fun onClickSelectRepeat(view: View){
        closeTimeMenu()

    }

    // Public overload so a layout click can close the menu through the private version.
    fun closeTimeMenu(view: View){
        closeTimeMenu()
    }

    // Preset times are written in the 12-hour "hh:mm aa" form that saveReminder parses. For
    // example, "10:00 AM" is sent as "10:00".
    fun clickMorningTime(view: View){
        txtTime.text = "10:00 AM"
        closeTimeMenu()
    }
    fun clickAfternoonTime(view: View){
        txtTime.text = "11:00 AM"
        closeTimeMenu()
    }
    fun clickEveningTime(view: View){
        txtTime.text = "4:00 PM"
        closeTimeMenu()
    }
    fun clickNightTime(view: View){
        txtTime.text = "5:00 PM"
        closeTimeMenu()
    }
    fun clickCustomizeTime(view: View){
        closeTimeMenu()
        Utils.getTimePicker(this,txtTime)
    }

    // Does nothing unless the menu is visible, so the touch listeners can call it on every touch.
    // The 300 ms delay lets the slide-down run before the save button fades back in.
    private fun closeTimeMenu(){
        if (lytTimeMenu.visibility==View.VISIBLE){
            lytTimeMenu.visibility = View.GONE
            animateView(lytTimeMenu, slideBottom)
            Handler().postDelayed({
                btnSaveReminder.visibility = View.VISIBLE
                animateView(btnSaveReminder, fadeIn)
            },300)
        }
    }

    // The type code set here also picks the wording of the deal remark in updateReminderApi.
    fun clickMeeting(view: View){
        mPurpose = "Meeting"
        mReminderType = "2"
        txtMeeting.background = resources.getDrawable(R.drawable.rounded_corner_green)
        txtMeeting.setTextColor(resources.getColor(R.color.colorWhite))
        txtCallBack.setTextColor(resources.getColor(R.color.colorBlack))
        txtCallBack.background = resources.getDrawable(R.drawable.rounded_corner_gray)
    }

    fun clickCallBack(view: View){
        mPurpose = "Call Back"
        mReminderType = "1"
        txtMeeting.setTextColor(resources.getColor(R.color.colorBlack))
        txtCallBack.setTextColor(resources.getColor(R.color.colorWhite))
        txtMeeting.background = resources.getDrawable(R.drawable.rounded_corner_gray)
        txtCallBack.background = resources.getDrawable(R.drawable.rounded_corner_green)
    }
    // Shows an 8-column grid of colors. A tap dismisses the dialog, stores the upper-cased color
    // code in preferences and applies it to the background at once.
    private fun openColorThemeDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_colors_view)
        dialog.show()
        dialog.setCancelable(true)

        dialog.findViewById<RecyclerView>(R.id.rvColorsList).layoutManager = GridLayoutManager(this, 8)
        val adapter = ColorsListAdapter { position ->

            dialog.dismiss()
            AppPreference.setColorCode(
                this,
                Utils.colorList[position].colorCode.toUpperCase()
            )
            lytMainBg.setBackgroundColor(Color.parseColor(Utils.colorList[position].colorCode.toUpperCase()))

        }
        dialog.findViewById<RecyclerView>(R.id.rvColorsList).adapter = adapter
    }

    // Both modes first overwrite date and time, converting the displayed forms back to
    // "dd-MMM-yyyy" and "HH:mm", and set status to "0". A null conversion throws at the !!. Edit
    // mode sends only when remarks and purpose are non-blank. Reschedule sends at once and keeps
    // the existing remarks and purpose.
    fun saveReminder(view: View){

        if (type.equals("Edit",true)){
            mModel.reminderDate = Utils.convertDateFormat("EEE, dd-MMM-yyyy","dd-MMM-yyyy",txtDate.text.toString())!!
            mModel.reminderTime = Utils.convertDateFormat("hh:mm aa","HH:mm",txtTime.text.toString())!!
            mModel.status = "0"
            if (edtRemarks.text.toString().isBlank()){
                showToast("Please Enter Remarks")
            }else if (mPurpose.isBlank()){
                showToast("Please Select Reminder purpose")
            }else{
                mModel.remarks = edtRemarks.text.toString().trim()
                mModel.reminderTypeTxt = mPurpose
                mModel.reminderType = mReminderType
                updateReminderApi(true)
            }
        }else{
            mModel.reminderDate = Utils.convertDateFormat("EEE, dd-MMM-yyyy","dd-MMM-yyyy",txtDate.text.toString())!!
            mModel.reminderTime = Utils.convertDateFormat("hh:mm aa","HH:mm",txtTime.text.toString())!!
            mModel.status = "0"
            updateReminderApi(true)
            AppLog.printLog(mModel)
        }
    }

    // showLoader is passed straight through to addUpdateReminder.
    private fun updateReminderApi(showLoader:Boolean){
        val model = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
        model.init(this)
        // The network call starts from inside the user-data observer, which removes itself on its
        // first emission so the call fires once per tap.
        val userData = model.mUserDetailDB
        userData?.observe(this, androidx.lifecycle.Observer {mUserData ->
            userData?.removeObservers(this)

            // The user record supplies the token, user ID and empPartyACTBSr. Every other argument
            // is read from mModel as saveReminder left it.
            val mData = model.addUpdateReminder(Utils.getToken(mUserData.token),mUserData.user.userID,
                mModel.dealID,mUserData.user.empPartyACTBSr,mModel.reminderType,mModel.reminderDate,mModel.reminderTime,
                mModel.remarks, mModel.dealTBType,mModel.partyACName,mModel.dealValue,mModel.leadSource,mModel.stageRating,
                mModel.dealProbability,mModel.mobile,mModel.mobileCountry,mModel.assignedToName,mModel._id,mModel.address,
                mModel.stageName,showLoader
            )

            mData?.observe(this, androidx.lifecycle.Observer {
                if (!it.hasErrors){
                    // Type "1" reads "Remind me to Call Back <party>". Others add "with", as in
                    // "Remind me to Meeting with <party>". Both end with the displayed time and
                    // date, so the remark shows the 12-hour text rather than what was sent.
                    if (mModel.reminderType.equals("1",true)){
                        //Remarks add in deal auto.
                        addRemarksInDeal("${type} Reminder!!\n${mModel.remarks}\nRemind me to ${mModel.reminderTypeTxt} ${mModel.partyACName} at ${txtTime.text}, ${txtDate.text}")
                    }else{
                        //Remarks add in deal auto.
                        addRemarksInDeal("${type} Reminder!!\n${mModel.remarks}\nRemind me to ${mModel.reminderTypeTxt} with ${mModel.partyACName} at ${txtTime.text}, ${txtDate.text}")
                    }
                }else{
                    // On failure, no remark is added, the alarm stays and the service is not
                    // started.
                    showToast(it.errors)
                }
            })

        })
    }

    // Uses the same pattern as updateReminderApi: it waits once for the user record, then posts
    // msg to the deal identified by mModel.dealID.
    private fun addRemarksInDeal(msg : String) {

        val model = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        model.init(this)
        val userData = model.mUserDetailDB
        userData?.observe(this, androidx.lifecycle.Observer {
            userData?.removeObservers(this)

            val mMobile = it.user.mobile
            val mData = model.addRemarksInDeal(it.user.empPartyACTBSr,
                Utils.getToken(it.token),mModel.dealID,msg,"","7")

            mData?.observe(this, androidx.lifecycle.Observer {
                AppLog.printLog(it)
                if (!it.hasErrors){
                    // The alarm is cancelled only when the remark call succeeds.
                    // RebootAlramService starts after every response, successful or not.
                    mAlarmReceiver!!.cancelAlarm(this,mModel.rowNumber)
                }
                startService(Intent(this, RebootAlramService::class.java))
            })

        })
    }

}
