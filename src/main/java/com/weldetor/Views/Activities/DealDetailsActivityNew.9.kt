package com.weldetor.Views.Activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldetor.Adapter.UpdateCrmStagesListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.VirtualOffice.LeadMeetingListingActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class DealDetailsActivityNew : BaseActivity(){
    private var mAlarmReceiver: AlarmReceiver? = null
    lateinit var mDealData: ApiResponseModels.OpenDealDetailResponse.Response
    lateinit var mList: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>
    private var dealTBType = ""
    var pipeLineID = ""
    private var sr = ""
    private var nameOfLoginUser = ""
    private var mReason = ""
    private var mMobileNumber = ""
    private var mCountryCode = ""
    private var dealProbability = ""
    var stageID = ""
    var stageIDNew = ""
    private var mStartCall = ""
    private var assignToAgentErp: String? = null
    private var creatorId: String? = null
    private var doerId: String? = null
    private var ownID: String? = null
    private var mChatStr: String? = null

    /**
     * Builds the alarm id from the alarm date. The pattern must match the stored alarmDate text,
     * or parse fails. The epoch milliseconds are truncated by toInt, so the same date string
     * always gives the same id.
     */
    private fun callCancelAlarm() {
        val sdf = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        val currentDate = sdf.parse(mLeadDataList.alarmDate)
        val m = currentDate.time
        // Throws if mAlarmReceiver was never assigned.
        mAlarmReceiver!!.cancelAlarm(this, m.toInt())
    }

    /**
     * Posts msg as a remark on the deal identified by sr, using the logged-in user's party and
     * token.
     */
    private fun addRemarksInDropCase(msg: String) {
        mViewModel.getMUserDetailDB()?.observe(this){ userModel->
            mViewModel.addRemarksInDeal(userModel.user.empPartyACTBSr, Utils.getToken(userModel.token), sr, msg, "", "7")?.observe(this){commonResponse->
                AppLog.printLog(commonResponse)
                if (!commonResponse.hasErrors){
                }
            }
        }
    }

    /**
     * Every action below is blocked until the user has punched in today in the virtual office.
     */
    fun onClickWhatsApp(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        openBottomSheetForWhatsAppDialogDetail("")
    }

    fun onClickSMS(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
        }
    }

    /**
     * Lets the user pick plain WhatsApp or WhatsApp Business. msg is passed through unchanged to
     * whichever option is tapped.
     */
    private fun openBottomSheetForWhatsAppDialogDetail(msg: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)

        val txtIntentForWhatsApp = view.findViewById<TextView>(R.id.txtWhatsApp)
        val txtIntentForWhatsAppBusiness = view.findViewById<TextView>(R.id.txtWhatsAppBusiness)

        view.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener { bottomSheetDialog.dismiss() }
        txtIntentForWhatsApp.setOnClickListener {
            bottomSheetDialog.dismiss()
            intentForWhatsapp(msg)
        }
        txtIntentForWhatsAppBusiness.setOnClickListener {
            bottomSheetDialog.dismiss()
            intentForWhatsappBusiness(msg)
        }

        // The sheet cannot be dismissed by tapping outside or pressing back. It closes only
        // through the close icon or one of the two options.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    fun intentForWhatsapp(msg: String) {
        // The number is country code and mobile joined with no separator. The remark text below
        // shows them with a hyphen instead.
        val mNumber = "$mCountryCode$mMobileNumber"
        Utils.openWhatsApp(this, msg, mNumber, "com.whatsapp")

        addRemarksInDropCase("$nameOfLoginUser has checked customer's WhatsApp profile.\n\nMobile number: $mCountryCode-$mMobileNumber")
    }

    fun intentForWhatsappBusiness(msg: String) {
        // Any exception from opening WhatsApp Business is swallowed. When it is thrown, the remark
        // is not added either, because the remark step comes after it.
        try {
            val mNumber = "$mCountryCode$mMobileNumber"
            Utils.openWhatsApp(this, msg, mNumber, "com.whatsapp.w4b")
            addRemarksInDropCase("$nameOfLoginUser has checked customer's WhatsApp Business profile.\n\nMobile number: $mCountryCode-$mMobileNumber")
        } catch (e: java.lang.Exception) {
        }
    }

    fun onClickCall(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        // Dialing needs both a SIM and the call permission. Without the permission, a permission
        // request is made instead of dialing.
        if (Utils.isSimSupport(this)) {
            if (Utils.checkCallPhone(this)) {
                // Records the start time, to the second, just before the dialer opens, so it
                // reflects when the call was started.
                mStartCall = Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss")
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:+$mCountryCode $mMobileNumber")
                startActivityForResult(intent, 199)
            } else
                Utils.requestForCall(this, 1231)
        } else
            showToast("You don't have SIM Card in your device.")
    }

    fun onClickMeeting(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        val intent = Intent(this, LeadMeetingListingActivity::class.java)
        intent.putExtra("mLeadId",sr)
        startActivity(intent, animBundleFIO())
    }

    fun onClickTimeline(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        // When the current party is the creator, the other party shown on the timeline is the
        // doer. Otherwise it is the creator.
        val mCreatorId = if (creatorId == Prefences.getPartySr(this)) doerId else creatorId

        val intent = Intent(this, TimelineActivity::class.java)
        intent.putExtra("dealTBType", dealTBType)
        intent.putExtra("leadID", sr)
        intent.putExtra("pipeLineID", pipeLineID)
        intent.putExtra("creatorId", mCreatorId)
        startActivityForResult(intent, 115, animBundleFIO())
    }

    fun onClickProfile(view: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        if (mDealData != null) {
            val intent = Intent(this, DealUserProfileActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            startActivityForResult(intent, 102)
        }
    }

    fun onClickCrmForm(v: View) {
        // Unlike the other handlers, this one checks that the deal is loaded before checking
        // punch-in. An unloaded deal therefore shows the error toast even when the user is not
        // punched in.
        if (this::mDealData.isInitialized) {
            if (!mSqLite.isCheckInToday){
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
                return
            }
            val intent = Intent(this, CrmFormDealDataActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            intent.putExtra("ownId", ownID)
            startActivityForResult(intent, 103)
        } else
            showToast(getString(R.string.some_error))
    }

    fun onClickBusniessDetail(v: View) {
        if (!mSqLite.isCheckInToday){
            showAlertDialog("Alert", "Punch in today in virtual office", 7)
            return
        }
        if (this::mDealData.isInitialized) {
            val intent = Intent(this, BusinessDetailProfileActivity::class.java)
            intent.putExtra("sr", sr)
            intent.putExtra("mDealData", mDealData as Serializable)
            intent.putExtra("dealTBType", dealTBType)
            intent.putExtra("pipeLineID", pipeLineID)
            intent.putExtra("ownId", ownID)
            startActivityForResult(intent, 104)
        } else
            showToast(getString(R.string.some_error))
    }

    /**
     * Resets stageIDNew to the deal's current stage before the dialog opens. Submitting without
     * choosing a new stage is then caught as "same to previous one".
     */
    fun clickChangeState(view: View) {
        try {
            if (!mSqLite.isCheckInToday){
                showAlertDialog("Alert", "Punch in today in virtual office", 7)
                return
            }
            if (mDealData != null) {
                dealProbability = mDealData.dealProbability
                stageID = mDealData.stageID
                stageIDNew = stageID
                openChangeStageDialog(mStageList, stageID)
            } else
                showToast(getString(R.string.some_error))
        } catch (e: Exception) {
            showToast(getString(R.string.some_error))
        }
    }

    /**
     * Shows the stage picker. Selecting a stage updates the shared stage fields, and the submit
     * button validates the choice and sends the update.
     */
    private fun openChangeStageDialog(  mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,stageID:String) {

        mDialogStage = Utils.MyCustomDialog(this,R.layout.dialog_change_stage_view)
        mDialogStage.show()
        mDialogStage.setCancelable(true)
        val rvContact = mDialogStage.findViewById<RecyclerView>(R.id.rvCrmStageList)
        rvContact.layoutManager = LinearLayoutManager(this)

        mViewModel.getMUserDetailDB()?.observe(this) { password ->
            mDialogStage.findViewById<TextView>(R.id.txtReasonCSTitle).text = "FOLLOWUP REASON"
            // The won reasons load asynchronously while the dialog is open. If they have not
            // arrived when the won stage is tapped, setWonList is called instead of reusing
            // mWonList.
            mViewModel.getWonList(password.user!!.empPartyRoleId, "0")?.observe(this){
                if (!it?.hasErrors!!){
                    mWonList = it.response!!.objWonReasonLst!!
                }
            }
        }

        mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setOnClickListener { AppLog.printLog("done") }
        // Stays -1 until a stage is tapped. With -1, no row matches during submit, so every stage
        // is marked unselected.
        var mPosition: Int = -1
        var adapter = UpdateCrmStagesListAdapter(mList,stageID){pos->
            if (UpdateCrmStagesListAdapter.mHappyCode){
                mDialogStage.findViewById<LinearLayout>(R.id.lytIsSendCode).visibility = View.VISIBLE
            }else{
                mDialogStage.findViewById<LinearLayout>(R.id.lytIsSendCode).visibility = View.GONE
            }

            if (pos != -1) {
                mPosition = pos
                crmTemplateTBSr = "${mList[pos].stageID}"
                stageIDNew = "${mList[pos].stageID}"
                this.stageID = "${mList[pos].stageID}"
                stageNameNew = mList[pos].stageName
                stageName = mList[pos].stageName
                mIsSendCodeNew = "${mList[pos].isSendHappyCode}"

                // The last stage is the won stage and shows the won reasons
                if (mList.size == mPosition+1){
                    mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).visibility = View.GONE
                    mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).visibility = View.VISIBLE

                    if (mWonList.size == 0){
                        setWonList(mDialogStage)
                    }else{
                        setAdapter(mWonList,mDialogStage)
                    }
                }else{
                    mWonErpId = "0"
                    mWonErpName = ""
                    mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).visibility = View.VISIBLE
                    mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).visibility = View.GONE
                }

                // Reloads the reschedule reasons for the newly chosen stage within this pipeline.
                stageReshedualeReason(pipeLineID, "$stageIDNew")
            }
        }

        rvContact.adapter = adapter

        mDialogStage.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            Utils.hideSoftKeyboard(this,it)
            mDialogStage.dismiss()
        }

        mDialogStage.findViewById<ElasticLayout>(R.id.txtResendCode).setOnClickListener {
            resendHappyCode(mViewModel)
        }

        mDialogStage.findViewById<ElasticButton>(R.id.btnSubmitStage).setOnClickListener {

                Utils.hideSoftKeyboard(this, it)
                if (Utils.netWorkStatus(this)) {
                    // Marks only the chosen stage with "1" and all others with "0". This step is
                    // skipped when isMQROnly is set.
                    if (!isMQROnly){
                        for((position,obj) in mList.withIndex()){
                            if (position == mPosition){
                                obj.isSelected = "1"
                            }else{
                                obj.isSelected = "0"
                            }
                        }
                    }

                    // Checks run in a fixed order. First, an assignee must exist. Next, when more
                    // than one version exists, the assignee or the stage must differ. Then the
                    // visible section decides which payload is sent.
                    if (assignToAgentErp == null){
                        showToast("First press sync button then choose assign to other option")
                    }
                    else if ( versionList != null && versionList.size > 1 && assignToAgentErp == mLeadDataList.assignToAgentErp && stageIDNew == mLeadDataList.stageKey){
                        showToast("Please change Assign To name or Stage")
                    }
                    else if (mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).isVisible){
                        // A won reason of "0" means none was chosen, which is also the value set
                        // when a non-won stage is picked.
                        if (mWonErpId != "0"){
                            val updateReasonLead: ArrayList<UpdateReasonLead> = arrayListOf()
                            updateReasonLead.add(
                                UpdateReasonLead(
                                    mLeadDataList.leadID, mWonErpName, mWonErpId, "", "",
                                    stageIDNew, assignToAgentErp!!, "0", "", "", "0",
                                    mDialogStage.findViewById<RatingBar>(R.id.myRatingBar).rating.toString()
                                )
                            )
                            updateCrmLead(updateReasonLead, mViewModel, this)
                        }else{
                            showToast("Please select any Won Reason")
                        }
                    }else if (!mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).isVisible){
                        if (assignToAgentErp == mLeadDataList.assignToAgentErp){
                            showToast("selected assign to already assigned to")
                        }else{
                            val updateReasonLead: ArrayList<UpdateReasonLead> = arrayListOf()
                            updateReasonLead.add(
                                UpdateReasonLead(
                                    mLeadDataList.leadID, "", "", "", mDialogStage.findViewById<EditText>(R.id.edtRemarksSetReminder).text.toString(),
                                    stageIDNew, assignToAgentErp!!, "0", "", "", "0",
                                    mDialogStage.findViewById<RatingBar>(R.id.myRatingBar).rating.toString()
                                )
                            )
                            updateCrmLead(updateReasonLead, mViewModel, this)
                        }

                    }else{
                        // An empty reason or "0" counts as no reason selected.
                        if (mReason=="" || mReason=="0"){
                            showToast(getString(R.string.spinner_validation))
                        }else{

                            // this.stageID is overwritten on each tap, so at this point it
                            // normally equals stageIDNew. Only an earlier mismatch reaches
                            // stageReschedule.
                            if (this.stageID == stageIDNew){
                                showToast("Selected stage is same to previous one")
                            }else if ( versionList != null && versionList.size > 1 && assignToAgentErp == mLeadDataList.assignToAgentErp && stageIDNew == mLeadDataList.stageKey){
                                showToast("Please change Assign To name or Stage1")
                            }else{
                                stageReschedule()
                            }

                        }
                    }
                } else {
                    Utils.showInternetErrorDialog(this, getString(R.string.network_not_working))
                }
        }
    }

    /**
     * Shared across instances of this activity for as long as the process lives.
     */
    companion object {
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

}
