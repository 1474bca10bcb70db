package com.weldetor.Views.Activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity
import com.weldetor.R
import com.weldetor.Adapter.CrmStagesListWithoutRadioAdapter
import com.weldetor.Adapter.FollowupListAdapter
import com.weldetor.Adapter.SelectPurposeCustomListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse.Response.ObjStageLst
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.FollwupReasonListResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class DealDetailsActivityNew : BaseActivity() {

    //Re open
    private lateinit var mAssignTo: String
    private lateinit var mAssignToName: String
    private lateinit var assignToAgentErp: String

    //Credit Limit
    private lateinit var dealValue: String

    private var sr: String = ""
    private var pipeLineID: String = ""
    private var mReason: String = ""
    private var mReasonSr: String = ""
    private lateinit var mStageSr: String
    private lateinit var mFollowupSr: String
    private lateinit var mFollowupName: String
    private var stageID: String = ""
    private var gmtTime: String = ""

    private lateinit var mChatStr: String

    private fun showReOpenDropDialog(
        ddan: DealDetailsActivityNew, password: ResponsePassword,
        response: OpenDealDetailResponse
    ) {
        if (!response.hasErrors) {
            // The reason list is cleared before refilling so repeated opens of the dialog do not
            // accumulate duplicate entries.
            ddan.mReOpenReasonList.clear()
            // The dialog is built only when the response carries at least one reopen reason;
            // otherwise the user just gets a toast.
            if (response.response.objDropReOpenReasonLst != null && response.response.objDropReOpenReasonLst.size > 0) {
                for (lst in response.response.objDropReOpenReasonLst) {
                    // Every reason is added with its third flag set to true.
                    ddan.mReOpenReasonList.add(CustomModel(lst.reOpenReason, lst.erpID, true))
                }


                ddan.mDialog = Utils.MyCustomDialog(ddan, R.layout.dialog_re_open_deal_view)
                ddan.mDialog.show()
                ddan.mDialog.setCancelable(true)
                // Each field toggles its own list between VISIBLE and GONE, acting as a drop-down;
                // selecting an item hides the list again in the callbacks below.
                ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).setOnClickListener {
                    if (ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility == View.VISIBLE) {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.GONE
                    } else {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.VISIBLE
                    }
                }

                ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR).setOnClickListener {
                    if (ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility == View.VISIBLE) {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.GONE
                    } else {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.VISIBLE
                    }
                }

                ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR).setOnClickListener {
                    if (ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility == View.VISIBLE) {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.GONE
                    } else {
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.VISIBLE
                    }
                }


                // The callback receives Any, so it ignores items that are not CustomModel rather
                // than failing.
                val reasonSelectCallback: (Any) -> Unit = {
                    if (it is CustomModel) {
                        ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR)
                            .setText(it.displayItem)
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
                            View.GONE

                        ddan.mReason = "${it.displayItem}"
                        ddan.mReasonSr = "${it.stringID}"
                    }
                }

                if (ddan.mReOpenReasonList != null && ddan.mReOpenReasonList.size > 0) {
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList)
                        .setLayoutManager(LinearLayoutManager(ddan))
                    val adapter =
                        SelectPurposeCustomListAdapter(ddan.mReOpenReasonList, reasonSelectCallback)
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).setAdapter(adapter)
                }

                val stageSelectCallback: (Any) -> Unit = {
                    if (it is ObjStageLst) {
                        ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR)
                            .setText(it.stage)
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
                            View.GONE

                        ddan.mStageSr = "${it.stageID}"
                    }
                }

                // The stage and follow-up lists are filled elsewhere; if either is empty its
                // drop-down has no adapter and the matching lateinit value can never be set.
                if (ddan.mStageList != null && ddan.mStageList.size > 0) {
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList)
                        .setLayoutManager(LinearLayoutManager(ddan))
                    val adapter = CrmStagesListWithoutRadioAdapter(ddan.mStageList, stageSelectCallback)
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvStageList).setAdapter(adapter)
                }

                val followupSelectCallback: (Any) -> Unit = {
                    if (it is ObjLst) {
                        ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
                            .setText(it.followUpReason)
                        ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
                            View.GONE

                        // The follow-up selection is identified by reOpenReasonID while the text
                        // shown is followUpReason.
                        ddan.mFollowupSr = "${it.reOpenReasonID}"
                        ddan.mFollowupName = "${it.followUpReason}"
                    }
                }

                if (ddan.mFollowupList != null && ddan.mFollowupList.size > 0) {
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList)
                        .setLayoutManager(LinearLayoutManager(ddan))
                    val adapter =
                        FollowupListAdapter(ddan.mFollowupList, followupSelectCallback)
                    ddan.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).setAdapter(adapter)
                }

                // Assignee defaults to the logged-in user; picking another employee returns
                // through request code 104.
                ddan.mAssignTo = password.user.empPartyACTBSr
                ddan.mAssignToName = password.user.userName
                ddan.mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                    .setText("${password.user.empPartyName}")

                ddan.mDialog.findViewById<AppCompatEditText>(R.id.edtAssignToR)
                    .setOnClickListener {
                        val intent = Intent(ddan, PickEmployeeRightsActivity::class.java)
                        // The picker is started with type "drop" even though this dialog reopens a
                        // deal.
                        intent.putExtra("type", "drop")
                        ddan.startActivityForResult(intent, 104, ddan.animBundleFIO())
                    }

                ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR)
                    .setOnClickListener {
                        Utils.getTimePicker(
                            ddan,
                            ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR) as TextView
                        )
                    }

                ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR)
                    .setOnClickListener {
                        // Two date patterns are passed to the picker; the first is presumably the
                        // stored format and the second the displayed one, and localToGMT must
                        // accept whichever ends up in the field.
                        Utils.getDatePicker(
                            ddan,
                            "dd-MM-yyyy",
                            "dd-MMM-yyyy",
                            ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR) as TextView
                        )
                    }

                ddan.mDialog.findViewById<ElasticButton>(R.id.btnReOpenDeal).setOnClickListener {
                    try {
                        val cTime = "${
                            ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonDateR).text
                                .toString()
                        } ${
                            ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text
                                .toString()
                        }"
                        // Date and time fields are joined with one space before conversion; if
                        // either is blank or unparseable the exception is caught, a toast is
                        // shown, and gmtTime keeps its previous value rather than blocking the
                        // submit.
                        ddan.gmtTime = Utils.localToGMT(cTime)
                    } catch (e: Exception) {
                        ddan.showToast("Please Date or Time")
                    }

                    val reason: String =
                        ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR).text.toString()

                    // The reason field is checked against its placeholder text, compared ignoring
                    // case, so changing the hint string in the layout without updating this
                    // literal lets an unselected reason pass.
                    if (reason.equals("Select Reason *", true)) {
                        ddan.showToast("Please Select Reason")
                    } else if (ddan.mStageSr.equals("")) {
                        ddan.showToast("Please Select Stage")
                    } else if (ddan.mFollowupSr.equals("")) {
                        ddan.showToast("Please Select Followup Reason")
                    } else if (ddan.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonTimeR).text.toString().length == 0) {
                        ddan.showToast("Please Select Date and Time")
                    } else {
                        // The dialog is dismissed before the request, yet its views are still read
                        // later inside the observers; dismissing keeps the view hierarchy
                        // reachable through mDialog.
                        ddan.mDialog.dismiss()
                        val mUserDetailDB: LiveData<ResponsePassword>? =
                            ddan.mViewModel.mUserDetailDB
                        // Observing mUserDetailDB registers a new observer on every button press,
                        // so each later emission of the user record can send the reopen request
                        // again.
                        mUserDetailDB?.observe(ddan) { password ->

                            val data: MutableLiveData<CommonResponseModel>? =
                                ddan.mViewModel.initReOpenDeal(
                                    password.user.empPartyACTBSr,
                                    Utils.getToken(password.token),
                                    ddan.sr,
                                    ddan.mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString()
                                        .trim(),
                                    "1",
                                    ddan.mReason,
                                    ddan.mReasonSr,
                                    "${ddan.mStageSr}",
                                    "${ddan.mFollowupName}",
                                    "${ddan.mFollowupSr}",
                                    "${ddan.mAssignTo}",
                                    "${ddan.gmtTime}",
                                    "${Prefences.getDefaultTimeZone(ddan)!!}"
                                )
                            data?.observe(ddan) { model ->
                                if (!model.hasErrors) {
                                    // A chat message and notification are prepared only when the
                                    // deal is assigned to someone other than the current user;
                                    // when assigning to oneself the screen finishes directly with
                                    // "0".
                                    if (ddan.assignToAgentErp !=
                                        password.user.empPartyACTBSr
                                    ) {
                                        // The message embeds HTML font and underline tags around
                                        // the lead id, so whatever renders mChatStr must interpret
                                        // it as HTML.
                                        ddan.mChatStr =
                                            "Hi! ${password.user.empPartyName} has sent reopened a dropped lead and assigned to you.\n\nReopen Reason: ${ddan.mReason}\nReopen Remark: ${
                                                ddan.mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDropR).text.toString()
                                                    .trim()
                                            }\n\nLead Id: <u><font color=#2874F0>${ddan.sr}</font></u>\nLead Dt: ${ddan.mDealData.cDtStr}\nName: ${ddan.findViewById<TextView>(
                                                R.id.txtUserName
                                            ).text}\nMobile: ${
                                                ddan.findViewById<TextView>(R.id.txtPersonMobile).text
                                            }."

                                        ddan.getFCMTokenForNotification(
                                            ddan.assignToAgentErp,
                                            password.user.empPartyACTBSr,
                                            false
                                        )
                                    }

                                    else ddan.goToFinish(model.response, "0")
                                } else {
                                    ddan.showToast(model.errors)
                                }
                            }
                        }
                    }
                }
                ddan.mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewReopen)
                    .setOnClickListener {
                        ddan.mDialog.dismiss()
                    }
            } else {
                ddan.showToast("Reason List not found!")
            }
        } else {
            ddan.showToast(response.errors)
        }
    }

    /**
     * Pre-fills the lead value with dealValue, which is lateinit and must be assigned before this
     * dialog opens.
     */
    private fun openEnterCreditLimitDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_enter_credit_limit_view)
        dialog.show()
        dialog.setCancelable(true)

        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewC).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatEditText>(R.id.edtLeadValue).setText("${dealValue}")

        dialog.findViewById<ElasticButton>(R.id.btnSubmitCrLimit).setOnClickListener {
            hideKeyboard()
            callEnterLimitApi(
                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksC).text.toString(),
                dialog.findViewById<AppCompatEditText>(R.id.edtLeadValue).text.toString()
            )
            // The dialog closes right after the call is queued, so validation errors come back
            // only as a toast.
            dialog.dismiss()
        }
    }

    private fun callEnterLimitApi(remark: String, leadValue: String) {
        val mUserDetailDB: LiveData<ResponsePassword>? = mViewModel.mUserDetailDB
        // As with the reopen flow, a fresh observer is added per submit, so the credit limit call
        // can repeat on later user-record updates.
        mUserDetailDB?.observe(this) { password ->
            val data: MutableLiveData<CommonResponseModel>? =
                mViewModel.initEnterCrditLimitValue(
                    password.token,
                    password.user.userID,
                    sr,
                    "${remark}",
                    "${leadValue}"
                )
            // On success the pipeline list is reloaded from local storage to show the new value.
            data?.observe(this) { model ->
                if (!model.hasErrors) {
                    showToast(model.response)
                    getPipelineListOffline()
                    AppLog.printLog("Value", model)
                } else {
                    showToast(model.errors)
                }
            }
        }
    }

    /**
     * Loads reschedule reasons for the current pipeline and stage before any dialog is shown; an
     * empty pipeLineID or stageID is sent as is.
     */
    private fun openReScheduleDialog() {
        val mUserDetailDB: LiveData<ResponsePassword>? = mViewModel.mUserDetailDB
        mUserDetailDB?.observe(this) { password ->
            val ownMobile = password.user.mobile
            val data: MutableLiveData<OpenDealDetailResponse>? =
                mViewModel.initReschuduleReasonList(
                    Utils.getToken(password.token), password.user.userID, "", pipeLineID, stageID
                )
            data?.observe(this) { openDetail ->
                handleReScheduleOpenDetail(this, ownMobile, openDetail)
            }

        }
    }


}
