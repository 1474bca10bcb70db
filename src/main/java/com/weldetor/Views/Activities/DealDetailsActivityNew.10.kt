package com.weldetor.Views.Activities

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.Adapter.UpdateCrmStagesListAdapter
import com.weldetor.Adapter.WonListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ChangeStageEvent
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Drives the stage-change dialog: it checks the choices, sends the stage update, then notifies the
 * assignee or posts a refresh event.
 */
class DealDetailsActivityNew : BaseActivity() {

    private var pipeLineID: String = ""
    private var sr: String = ""
    private var mReason: String = ""

    private var mReasonCS: String = ""
    private var stageID: String = ""
    private var stageIDNew: String = ""
    /**
     * Starts as "0" because changeStatusApi passes it to Integer.parseInt when no won reason is
     * picked. The submit checks treat "" as meaning no won reason.
     */
    private var mWonErpId: String = "0"
    private var mWonErpName: String = ""
    private var mAssignToCS: String = ""
    private var mReasonSrCS: String = ""
    private var stageName: String = ""
    private var stageNameNew: String = ""
    private var mIsSendCodeNew: String = ""

    lateinit var mWonList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>


    private var assignToAgentErp: String? = null
    private var mChatStr: String? = null

    companion object {
        var mDriveServiceHelper: DriveServiceHelper? = null
    }

    /**
     * Runs only when user details are present. It presets the assignee to the deal's current agent
     * and then loads the follow-up reasons for the chosen stage.
     */
    private fun onChangeStagePassword(
        mStageId: String,
        password: ApiResponseModels.ResponsePassword?,
    ) {
        password?.let {
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS)
                .setText("" + mDealData.assignToAgentName)
            // If the picker is never opened, the current agent's ERP id is what gets sent as the
            // assignee.
            mAssignToCS = mDealData.assignToAgentErp
            mDialogStage.findViewById<AppCompatEditText>(R.id.edtAssignToCS)
                .apply {
                    setOnClickListener {
                        val pickEmpIntent = Intent(
                            this@DealDetailsActivityNew, PickEmployeeRightsActivity::class.java)
                        // The "stage" type tells the picker which flow it serves. The result comes
                        // back under request code 1041.
                        pickEmpIntent.putExtra("type", "stage")
                        // request code of the employee picker for the stage assignee
                        startActivityForResult(pickEmpIntent, 1041,
                            animBundleFIO())
                    }
                }

            stageReshedualeReason(pipeLineID, "" + mStageId)
        }
    }

    private fun onReasonToggleClick(view: View) {
        if (mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).isVisible) {
            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).visibility =
                View.GONE
        } else {
            mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).visibility =
                View.VISIBLE
        }
    }

    private fun onDismissClick(view: View) {
        mDialogStage.dismiss()
    }

    private fun onResendClick(view: View) {
        reSendCode()
    }

    /**
     * The checks run in order and only the first failing one is shown. A happy code is needed only
     * when the stages adapter flags it. When the selected position is the last entry of mList
     * (mPos.element + 1 == size), a won reason is required. A follow-up reason may be left out
     * only when a won reason is set.
     */
    private fun onSubmitStageClick(
        mList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>,
        mPos: Ref.IntRef,
        view: View,
    ) {
        hideKeyboard()
        if (UpdateCrmStagesListAdapter.mHappyCode && mDialogStage.findViewById<AppCompatEditText>(R.id.edtHappyCodeValue).text.toString().isEmpty()) {
            showAlert("Please enter Happy Code.")
        } else if (mList.size == mPos.element + 1 && mWonErpId == "") {
            showAlert("Please select Reason.")
        } else if (stageIDNew.isEmpty()) {
            showAlert("Please select New Stage")
        } else if (mReasonSrCS == "" && mWonErpId == "") {
            showAlert("Please select Followup Reason")
        } else {
            var mHappy =
                mDialogStage.findViewById<AppCompatEditText>(R.id.edtHappyCodeValue).text.toString()

            // An empty happy code is sent as "0" so the value is never blank.
            if (mHappy.isEmpty() || mHappy.equals(""))
                mHappy = "0"
            // Stage ids and pipeLineID go through Integer.parseInt downstream, so they must hold
            // numeric text.
            changeStatusApi(
                stageID,
                stageIDNew,
                mIsSendCodeNew,
                stageNameNew,
                mDialogStage.findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString(),
                mHappy
            )

            // The dialog closes only after the request has been issued. A failed check keeps it
            // open for correction.
            mDialogStage.dismiss()
        }
    }

    private fun reSendCode() {
        mViewModel.mUserDetailDB?.observe(this) { password ->
            password?.let {
                val mResendCode: MutableLiveData<ApiResponseModels.CommonResponseModel>? = mViewModel.initResendCode(
                    password.token,
                    password.user.empPartyACTBSr,
                    sr,
                    pipeLineID,
                    stageName,
                    stageID,
                    password.user.loginID)
                mResendCode?.let {
                    mResendCode.observe(this) { response ->
                        if (!response.hasErrors) {
                            showToast(response.response)
                        }
                        else {
                            showToast(response.errors)
                        }
                    }
                }
            }
        }
    }

    private fun stageReshedualeReason(mPipeLineId: String, mStageID: String) {
        // Each call registers another observer on the user details LiveData, so the request can
        // run again whenever that data emits.
        mViewModel.mUserDetailDB?.observe(this) { password ->
            val mQuickReasonResponse: MutableLiveData<ApiResponseModels.OpenDealDetailResponse>? =
                mViewModel.initReschuduleReasonList(
                    password.token,
                    password.user.userID,
                    "",
                    mPipeLineId,
                    "" + mStageID)


            mQuickReasonResponse?.let {
                mQuickReasonResponse.observe(this) { response ->
                    if (!response.hasErrors) {
                        // The list is cleared first so a repeated response replaces the previous
                        // reasons instead of appending to them.
                        mReOpenReasonList.clear()
                        if (response.response.objFollowUpReasonLst != null && response.response.objFollowUpReasonLst.size > 0) {
                            // The first reason is preselected, so mReasonSrCS is non-empty and the
                            // follow-up check in onSubmitStageClick passes by default.
                            mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setText(response.response.objFollowUpReasonLst[0].followUpReason
                            )
                            this.mReasonSrCS = response.response.objFollowUpReasonLst[0].erpID
                            this.mReasonCS = response.response.objFollowUpReasonLst[0].followUpReason
                            for (lst in response.response.objFollowUpReasonLst) {
                                // Every reason is wrapped with the flag true.
                                mReOpenReasonList.add(
                                    ApiResponseModels.CustomModel(
                                        lst.followUpReason,
                                        lst.erpID,
                                        true))
                            }
                            if (mReOpenReasonList != null && mReOpenReasonList.size > 0) {
                                mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).layoutManager =
                                    LinearLayoutManager(this)
                                val mAdapter = SelectPurposeCustomListAdapter(
                                    mReOpenReasonList
                                ) {
                                }
                                mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).adapter =
                                    mAdapter
                            }
                        } else {
                            showToast("Reason List not found!")
                        }

                    } else {
                        showToast(response.errors)
                    }
                }
            }
        }


    }

    private fun setWonList(mDialog: Dialog) {
        mViewModel.mUserDetailDB?.observe(this, { password ->

            val mWonListResponse: MutableLiveData<ApiResponseModels.WonListResponse>? = mViewModel.initWonList(
                password.user.userID,
                pipeLineID,
                Utils.getToken(password.token),true)

            mWonListResponse?.let {
                mWonListResponse.observe(this) { response ->
                    if (!response.hasErrors) {

                        if (response.response.objWonReasonLst != null && response.response.objWonReasonLst.size > 0) {
                            // Reasons are appended to mWonList, not replaced, so repeated
                            // emissions add entries again. An empty or null list leaves the
                            // adapter unset.
                            mWonList.addAll(response.response.objWonReasonLst)
                            setAdapter(mWonList, mDialog)
                        }

                    } else {
                        showToast(response.errors)
                    }
                }
            }
        })
    }

    private fun setAdapter(
        mWonList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>,
        mDialog: Dialog,
    ) {
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).layoutManager =
            LinearLayoutManager(this@DealDetailsActivityNew)
        val mWonAdapter = WonListAdapter(mWonList) { mPos ->
            if (mPos != -1) {
                setMWonErpId(mWonList[mPos].erpID)
                setMWonErpName(mWonList[mPos].wonReason)
            }
        }
        mDialog.findViewById<RecyclerView>(R.id.rvWonReasonList).adapter = mWonAdapter

    }

    private fun changeStatusApi(
        mStageID: String,
        mStageIDNew: String,
        mIsSendCodeNew: String,
        mStageNameNew: String,
        mRemarks: String,
        mHappyCode: String,
    ) {


        mViewModel.mUserDetailDB?.observe(this) { password ->
            if (mLeadDataList.alarmDate == "") {
                mLeadDataList.alarmDate = "0"
            }
            password.user.mobile
            val mUpdateShedualeOpenProfile: MutableLiveData<ApiResponseModels.CommonResponseModel>? = mViewModel.initUpdateValue(
                password.token, password.user.empPartyACTBSr, sr,
                mRemarks,
                "" + mWonErpName,
                Integer.parseInt(mWonErpId),
                Integer.parseInt(mStageID),
                "" + mHappyCode,
                UpdateCrmStagesListAdapter.mHappyCode,
                Integer.parseInt(mStageIDNew),
                java.lang.Boolean.parseBoolean(mIsSendCodeNew),
                Integer.parseInt(pipeLineID),
                "" + mDealData.assignToAgentMobile,
                "" + mAssignToCS,
                "" + mLeadDataList.alarmDate,
                "" + mReasonCS,
                "" + mReasonSrCS,
                "" + Prefences.getDefaultTimeZone(this)!!)

            mUpdateShedualeOpenProfile?.let {
                mUpdateShedualeOpenProfile.observe(this) { response ->
                    if (!response.hasErrors) {
                        showToast(response.response)
                        // When the deal belongs to someone other than the current user, that agent
                        // gets a notification. Otherwise only the local lead data is refreshed.
                        if (assignToAgentErp != password.user.empPartyACTBSr) {
                            // The lead id is wrapped in HTML font and underline tags, so the
                            // message is meant for an HTML-rendering view. Name and mobile are
                            // read from the screen's text views at this moment.
                            mChatStr =
                                "Hi! ${password.user.empPartyName} has changed the lead stage.\n\nNew Stage: ${stageNameNew}\nReminder Reason: ${mReason}\nReminder Remark: ${mReasonCS}\n\nLead Id: <u><font color=#2874F0>${sr}</font></u>\nLead Dt: ${mDealData.cDtStr}\nName: ${findViewById<TextView>(
                                    R.id.txtUserName).text}\nMobile: ${findViewById<TextView>(R.id.txtPersonMobile).text}."

                            getFCMTokenForNotification(assignToAgentErp,
                                password.user.empPartyACTBSr,
                                true)
                        } else {
                            callEventforRefreshLeadData()
                        }

                        AppLog.printLog("Value", response)
                    } else {
                        showToast(response.errors)
                    }
                }
            }

        }
    }

    /**
     * Posts the lead sr and the stageName field, not the new stage name, for subscribers to reload
     * the lead.
     */
    fun callEventforRefreshLeadData() {
        val eventObj = ChangeStageEvent(sr, stageName)
        EventBus.getDefault().post(eventObj)
    }

}
