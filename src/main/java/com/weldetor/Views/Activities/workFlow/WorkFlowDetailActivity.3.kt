package com.weldetor.Views.Activities.workFlow

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.WorkFlowDonReasonResponse
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.util.ArrayList

/**
 * Task detail screen that reopens, reschedules, cancels or transfers a task. After each change it
 * either notifies the other party or closes the screen.
 */
class WorkFlowDetailActivity : BaseActivity() {


    private lateinit var mDropReasonSr: String
    private lateinit var mDropReasonName: String
    private lateinit var mReasonList: ArrayList<ApiResponseModels.CustomModel>
    private var timeStr = ""
    private lateinit var mDoerErpID: String
    private lateinit var mChatStr: String
    private var taskId = ""
    private var taskId2 = ""

    /**
     * Runs on the reopen result. On success it notifies the doer, unless the signed-in party is
     * the doer, in which case the screen finishes instead.
     */
    private fun reOpenTaskResponse(
        mContext: WorkFlowDetailActivity,
        it: ResponsePassword,
        dialog: Dialog,
        success: CommonResponse
    ) {
        if (!success.hasErrors) {
            mContext.showToast(success.response)
            // Compares the doer's ERP id with the stored party Sr so that users never notify
            // themselves.
            if (mContext.mDoerErpID != Prefences.getPartySr(mContext)) {
                // The message is stored before the token lookup runs, so that call carries the
                // reopen text. The remark is read from the drop dialog's field.
                mContext.mChatStr =
                    "Hi! ${it.user.empPartyName} has reopened the task.\n\nTask Id: <u><font color=#2874F0>${mContext.taskId2}</font></u>\nTitle: ${mContext.findViewById<TextView>(
                        R.id.txtTitle
                    ).text}\nStart dt: ${mContext.mData.strStartDt}\nDue dt: ${mContext.mData.strDueDt}\nRemark: ${dialog.findViewById<AppCompatEditText>(
                        R.id.edtRemarksDrop
                    ).text}\nPriority: ${mContext.findViewById<TextView>(R.id.txtPriority).text}."
                mContext.getFCMTokenForNotification(mContext.mDoerErpID, true)
            } else {
                mContext.openToFinish()
            }
        } else {
            val error = success.errors
            // Assumes the response always includes an error text when hasErrors is set.
            mContext.showToast(error!!)
        }
    }

    private fun reOpenTaskDismiss(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Each emission of the user record starts a new reason request and opens a new dialog.
     */
    private fun reScheduleTask() {
        mUserDbVM.mUserDetailDB?.observe(this@WorkFlowDetailActivity, { password ->
            viewModel.initGetReScheduleReasonLst(
                Utils.getToken(password.token),
                password.user.loginID,
                password.user.empPartyACTBSr,
                password.user.parentID,
                true
            )?.observe(this@WorkFlowDetailActivity, { success ->
                if (!success.hasErrors) {
                    // If the response has a null or empty list, no dialog is shown, only a toast.
                    if (success.response.objLst != null && success.response.objLst.size > 0) {
                        // the list is shared with the cancel dialog, so start from a clean list
                        mReasonList.clear()
                        for (mLst in success.response.objLst)
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    mLst.followupReason,
                                    mLst.reasonID, true
                                )
                            )

                        val mContext: Context = this@WorkFlowDetailActivity
                        val dialog = Utils.MyCustomDialog(mContext, R.layout.dialog_re_schedule_lead_view)
                        dialog.show()
                        dialog.setCancelable(true)

                        // The date is prefilled with today's date in dd-MMM-yyyy. The picker
                        // writes back in the same format, so the field is never empty.
                        dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                            .setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                        dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                            .setOnClickListener {
                                Utils.getDatePicker(
                                    mContext,
                                    "dd-MM-yyyy",
                                    "dd-MMM-yyyy",
                                    dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate)
                                )
                            }
                        dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                            .setOnClickListener {
                                Utils.getTimePicker(
                                    mContext,
                                    dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime)
                                )
                            }
                        dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).setOnClickListener{
                            Utils.getTimePicker(mContext,
                                dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime))
                        }

                        // The adapter is only attached when there are reasons to list.
                        if (mReasonList != null && mReasonList.size > 0) {
                            dialog.findViewById<RecyclerView>(R.id.rvReasonList).layoutManager =
                                LinearLayoutManager(mContext)
                            val mAdapter =
                                FiltersListItemAdapter(mReasonList) { mCustomModel: CustomModel ->
                                    reScheduleTaskMAdapter(mCustomModel)
                                }
                            dialog.findViewById<RecyclerView>(R.id.rvReasonList).adapter = mAdapter
                        }
                        dialog.findViewById<ElasticButton>(R.id.btnSubmit).setOnClickListener {
                            reScheduleSubmit(dialog, password)
                        }
                        dialog.findViewById<ElasticImageView>(R.id.imgCloseViewRes)
                            .setOnClickListener {
                                dialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }
                }
            })
        })
    }

    /**
     * Builds the reschedule date-time as "<dd-MMM-yyyy date> <time text>", joined by one space.
     * This value is sent as the new schedule.
     */
    private fun reScheduleSubmit(dialog: Dialog, it: ResponsePassword) {
        try {
            timeStr =
                "${dialog.findViewById<AppCompatEditText>(R.id.txtReschduleDate).text} ${
                    dialog.findViewById<AppCompatEditText>(
                        R.id.txtResuduleTime
                    ).text}"
        } catch (e: Exception) {
        }

        // Only the time field is checked for empty, because the date field always starts filled.
        if (dialog.findViewById<AppCompatEditText>(R.id.txtResuduleTime).text.toString()
                .isEmpty()
        ) {
            showToast("Please select Date or Time.")
        } else if (
            mDropReasonSr.equals("")
        ) {
            showToast("Please select FollowUp Reason")
        } else {
            // The dialog is dismissed before the request, but its views stay readable. The
            // response handler still reads edtRemarksRes from it.
            dialog.dismiss()
            viewModel.initReSchedule(Utils.getToken(it.token),
                it.user.loginID, it.user.parentID, it.user.empPartyACTBSr,
                taskId,  // task id.
                dialog.findViewById<AppCompatEditText>(R.id.edtRemarksRes).text.toString(),
                mDropReasonName,  // reason
                timeStr,  // reSchedule datetime
                true
            )?.observe(this@WorkFlowDetailActivity, { success ->
                reScheduleTaskResponse(it, dialog, success = success)
            })
        }
    }

    /**
     * Despite its name, mContext is the signed-in user record here and supplies the sender's name.
     */
    private fun reScheduleTaskResponse(
        mContext: ResponsePassword,
        dialog: Dialog,
        success: CommonResponse
    ) {
        if (!success.hasErrors) {
            showToast(success.response)
            // The reschedule notice goes to the creator, not the doer. When the creator is the
            // signed-in party, the screen finishes instead.
            if (creatorErpID_ != Prefences.getPartySr(this@WorkFlowDetailActivity)) {
                mChatStr =
                    "Hi! ${mContext.user.empPartyName} has Re-scheduled the task.\n\nTask Id: <u><font color=#2874F0>$taskId2</font></u>\nTitle: ${findViewById<TextView>(
                        R.id.txtTitle
                    ).text}\nStart dt: ${mData.strStartDt}\nDue dt: ${mData.strDueDt}\nRemark: ${dialog.findViewById<AppCompatEditText>(
                        R.id.edtRemarksRes
                    ).text}\nPriority: ${findViewById<TextView>(R.id.txtPriority).text}"
                getFCMTokenForNotification(creatorErpID_, true)
            } else {
                openToFinish()
            }
        } else {
            val error = success.errors
            showToast(error!!)
        }
    }

    /**
     * Creator ERP id, compared with the stored party Sr to decide whether cancel or reschedule
     * results notify the creator.
     */
    private lateinit var creatorErpID_: String


    fun onCLickTransfer(view: View) {
        // Request code 100 identifies the result coming back from the employee picker when
        // choosing a new doer. An empty "doer" extra means no doer is preselected.
        startActivityForResult(
            Intent(this@WorkFlowDetailActivity, EmployeeListActivity::class.java).apply {
                putExtra("type", "Doer")
                putExtra("doer", "")
            }, 100
        )
    }

    /**
     * The drop reason list is requested for each emission of the user record.
     */
    private fun openCancelTask() {
        mUserDbVM.mUserDetailDB?.observe(this@WorkFlowDetailActivity, {
            viewModel.initGetDropReasonLst(
                Utils.getToken(it.token),
                it.user.loginID,
                it.user.empPartyACTBSr,
                it.user.parentID,
                true
            )?.observe(this@WorkFlowDetailActivity, { it1 ->
                openCancelTaskResponse(it1)
            })
        })
    }

    private fun openCancelTaskResponse(it1: WorkFlowDonReasonResponse) {
        if (!it1.hasErrors) {
            // The list is cleared before the empty check. An empty response therefore leaves the
            // shared list empty as well.
            mReasonList.clear()
            if (it1.response.objLst != null && it1.response.objLst.size > 0) {
                for (mLst in it1.response.objLst)
                    // Cancel reasons use dropReason as the label.
                    mReasonList.add(ApiResponseModels.CustomModel(mLst.dropReason, mLst.reasonID,true))

                val mContext: Context = this@WorkFlowDetailActivity
                val dialog = Utils.MyCustomDialog(mContext, R.layout.dialog_drop_deal_view)
                dialog.show()
                dialog.setCancelable(true)

                // Reuses the drop deal layout, relabelled for cancelling a task.
                dialog.findViewById<android.widget.TextView>(R.id.txtHeading).text = "Drop"
                dialog.findViewById<ElasticButton>(R.id.btnDropDeal).text = "Mark as Cancel"

                dialog.findViewById<android.widget.TextView>(R.id.txtDropDate)
                    .setText(Utils.getCurrentDate("dd-MMM-yyyy"))
                // Cancel dates are picked through getPreviousDate. The reschedule dialog uses
                // getDatePicker instead.
                dialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
                    Utils.getPreviousDate(
                        mContext,
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        dialog.findViewById<android.widget.TextView>(R.id.txtDropDate)
                    )
                }

                if (mReasonList != null && mReasonList.size > 0) {
                    dialog.findViewById<RecyclerView>(R.id.rvPurposeList).layoutManager =
                        LinearLayoutManager(mContext)
                    val mAdapter =
                        FiltersListItemAdapter(mReasonList) { mCustomModel: CustomModel ->
                            openCancelTaskMAdapter(mCustomModel)
                        }
                    dialog.findViewById<RecyclerView>(R.id.rvPurposeList).adapter = mAdapter
                }
                dialog.findViewById<ElasticButton>(R.id.btnDropDeal).setOnClickListener {
                    // Here it is the clicked View. The user record is fetched again on submit.
                    openCancelTaskSubmit(dialog, it)
                }
                dialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop).setOnClickListener {
                    openCancelTaskDismiss(dialog, it)
                }

            } else {
                showToast("Reason List not found!")
            }
        } else {
            val error = it1.errors
            showToast(error!!)
        }
    }

    private fun openCancelTaskSubmit(dialog: Dialog, it: View) {
        // Blocks the request until a reason name has been chosen from the list.
        if (mDropReasonName == "") {
            showToast("Please Select Reason")
        } else {
            // The dialog is closed first. Its remark field is still read afterwards, both for the
            // request and for the message.
            dialog.dismiss()
            mUserDbVM.mUserDetailDB?.observe(this@WorkFlowDetailActivity, {
                viewModel.initMarAsCancel(
                    Utils.getToken(it.token),
                    it.user.loginID,
                    it.user.parentID,
                    it.user.empPartyACTBSr,
                    taskId,
                    dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString(),
                    mDropReasonName,
                    true
                )?.observe(this@WorkFlowDetailActivity, { it1 ->
                    openCancelTaskDone(it, dialog, it1)
                })
            })
        }
    }

    /**
     * On success, the task is marked in the local database before the creator is notified.
     */
    private fun openCancelTaskDone(it: ResponsePassword, dialog: Dialog, it1: CommonResponse) {
        if (!it1.hasErrors) {
            showToast(it1.response)
            viewModelDb.updateMarkAsDone(taskId)
            // When the signed-in party created the task, no message is sent and the screen stays
            // open, unlike reschedule and reopen.
            if (creatorErpID_ != Prefences.getPartySr(this@WorkFlowDetailActivity)) {
                // The cancel message puts the reason and the remark before the task details.
                mChatStr =
                    "Hi! ${it.user.empPartyName} has canceled the task sent by you.\n\nCancel Reason: ${mDropReasonName}\nCancel Remark: ${dialog.findViewById<AppCompatEditText>(
                        R.id.edtRemarksDrop
                    ).text}\n\nTask Id: <u><font color=#2874F0>${taskId2}</font></u>\nTitle: ${findViewById<TextView>(
                        R.id.txtTitle
                    ).text}\nStart dt: ${mData.strStartDt}\nDue dt: ${mData.strDueDt}\nPriority: ${findViewById<TextView>(
                        R.id.txtPriority
                    ).text}."
                getFCMTokenForNotification(creatorErpID_, true)
            }
        } else {
            val error = it1.errors
            showToast(error!!)
        }
    }

}
