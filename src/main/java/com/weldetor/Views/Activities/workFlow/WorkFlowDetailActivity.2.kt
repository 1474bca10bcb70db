package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.Adapter.WorkflowChangeStagesListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.io.Serializable

// Part 2 of 8 of the class WorkFlowDetailActivity. It deals with the
// option menu, the reminder and stage-change flows, and the re-open task flow.
// Members used here and declared in other parts:
//   val viewModel: WorkFlowViewModel
//   val mUserDbVM: UserDetailViewModel
//   val viewModelDb: WorkFlowDbViewModel
//   var mWorkFLowList: WorkFLowList
//   val mData: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst
//   private fun reScheduleTask()
//   private fun openCancelTask()
//   private fun detailWorkFLow()
//   private fun getFCMTokenForNotification(assignTo: String, b: Boolean)
//   fun openToFinish()
//   private fun reOpenTaskCloseClick(dialog: Dialog, view: View)
//   private fun reOpenTaskResult(activity: WorkFlowDetailActivity, password: ApiResponseModels.ResponsePassword, dialog: Dialog, response: ApiResponseModels.CommonResponse)
class WorkFlowDetailActivity : BaseActivity() {

    private var taskId = ""
    private var taskId2 = ""

    private lateinit var mReasonList: java.util.ArrayList<CustomModel>
    private lateinit var mDropReasonName: String
    private lateinit var mDropReasonSr: String
    private lateinit var mType: String
    private lateinit var creatorErpID_: String

    private lateinit var mFollowerList: java.util.ArrayList<CrmFollowers>
    private lateinit var mCreatorId: String
    private lateinit var mChatStr: String

    private fun showOptionMenu(activity: WorkFlowDetailActivity, view: View) {

        val menu = PopupMenu(activity, activity.findViewById<ElasticImageView>(R.id.imgOptionMenu))
        val menuInflater = menu.menuInflater
        // Closed tasks (status exactly "Cancel" or "Complete") get the closed menu, which offers
        // re-open; any other status, including an unknown one, gets the normal menu.
        if (mData.taskStatus == "Cancel" || mData.taskStatus == "Complete"
        ) {
            menuInflater.inflate(R.menu.work_flow_closed, menu.menu)
        } else {
            menuInflater.inflate(R.menu.work_flow, menu.menu)
        }

        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.cancel -> {
                    activity.openCancelTask()
                }
                R.id.reopen -> {
                    activity.reOpenTask()
                }
                R.id.change_stage -> {
                    activity.openChangeStageDialog()
                }
                R.id.reshedule_task -> {
                    activity.reScheduleTask()
                }

            }
            // Returning true marks every item as handled, including ids not matched above.
            true
        }
        menu.show()

    }

    fun clickEditCRMForm(view: View) {
        val intent = Intent(this, EditCRMFormWorkflowActivity::class.java)
        // mData is passed as Serializable, so its class and everything it holds must be
        // serializable or putExtra fails at runtime.
        intent.putExtra("mDealData", mData as Serializable)
        // Request code 1002 marks this result for onActivityResult.
        startActivityForResult(intent, 1002)
    }

    private fun getMyWorkflowData(taskId: String) {
        // Observes the local database, so the reminder labels update whenever the stored row
        // changes; only the first matching row is used.
        viewModelDb.getAllDataById(taskId, mType).observe(this, {
            if (it != null && it.isNotEmpty()) {
                mWorkFLowList = it[0]
                // An empty due date means no alarm is set; the repeat label is hidden and the user
                // is asked to start one.
                if (mWorkFLowList.strDueDt == "") {
                    findViewById<TextView>(R.id.txtRepDay).visibility = View.GONE
                    findViewById<TextView>(R.id.txtReminderType).text = "Set Alarm"
                    findViewById<TextView>(R.id.txtRemiderDate).text = "Click to Start Alarm"
                } else {
                    findViewById<TextView>(R.id.txtReminderType).text = "Alarm"
                    findViewById<TextView>(R.id.txtRemiderDate).text = "" + mWorkFLowList.strDueDt
                    findViewById<TextView>(R.id.txtRepDay).visibility = View.VISIBLE

                    // Any isRepeat value other than these four leaves txtRepDay with its previous
                    // text while still visible.
                    if (mWorkFLowList.isRepeat == "Daily") {
                        findViewById<TextView>(R.id.txtRepDay).text = "Every Day"
                    } else if (mWorkFLowList.isRepeat == "Weekly") {
                        // For weekly repeats repeatDays is shown as stored, such as "Every
                        // Mon,Wed".
                        findViewById<TextView>(R.id.txtRepDay).text =
                            "Every " + mWorkFLowList.repeatDays
                    } else if (mWorkFLowList.isRepeat == "Monthly") {
                        findViewById<TextView>(R.id.txtRepDay).text = "Every Month"
                    } else if (mWorkFLowList.isRepeat == "Yearly") {
                        findViewById<TextView>(R.id.txtRepDay).text = "Every Year"
                    }

                }
            }
        })
    }

    private fun saveReminderDialog() {

        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_re_schedule_lead_view)
        dialog.show()
        dialog.setCancelable(true)
    }

    private fun openChangeStageDialog() {
        // The reason list is fetched only after the stored user record emits, since the token and
        // ids come from it.
        mUserDbVM.mUserDetailDB?.observe(
            this,
            Observer { its ->
                viewModel.initGetChageStageReason(
                    Utils.getToken(its.token),
                    its.user.loginID,
                    its.user.empPartyACTBSr,
                    its.user.parentID,
                    true
                )?.observe(this, {
                    if (!it.hasErrors) {
                        // mReasonList is shared by the stage and re-open dialogs and is refilled
                        // on each response, so the list shown always matches the latest server
                        // reply.
                        mReasonList.clear()
                        // An empty or null list shows a toast and no dialog, because there would
                        // be nothing to pick.
                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            for (item in it.response.objLst) {
                                // CustomModel takes the display name, then the id; the adapter
                                // callback hands back name and strSno from this pair.
                                mReasonList.add(CustomModel(item.stageName, item.stageID, true))
                            }
                            val mDialogStage =
                                Utils.MyCustomDialog(this, R.layout.dialog_workflow_change_stage_view)
                            mDialogStage.show()
                            mDialogStage.setCancelable(true)

                            mDialogStage.findViewById<RecyclerView>(R.id.rvCrmStageList).layoutManager =
                                LinearLayoutManager(this)
                            val adapterStage = WorkflowChangeStagesListAdapter(
                                mReasonList
                            ) { model ->
                                // remember the stage picked in the list
                                mDropReasonName = model.name
                                mDropReasonSr = model.strSno
                            }
                            mDialogStage.findViewById<RecyclerView>(R.id.rvCrmStageList).adapter =
                                adapterStage

                            mDialogStage.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
                                mDialogStage.dismiss()
                            }

                            mDialogStage.findViewById<ElasticButton>(R.id.btnSubmitStage)
                                .setOnClickListener {
                                    hideKeyboard()
                                    // mDropReasonSr holds the stage id picked in the list; an
                                    // empty value means no row has been tapped yet. It is
                                    // lateinit, so it must be set before this dialog opens or
                                    // reading it throws.
                                    if (mDropReasonSr == "")
                                        showToast("Please Select Stage")
                                    else {
                                        mDialogStage.dismiss()
                                        // The nested observe on mUserDetailDB adds a new observer
                                        // each time Submit is pressed, so a later emission of the
                                        // user record would send the stage change again.
                                        mUserDbVM.mUserDetailDB?.observe(
                                            this,
                                            Observer { its ->
                                                viewModel.initChageStage(
                                                    Utils.getToken(its.token),
                                                    its.user.loginID,
                                                    its.user.parentID,
                                                    its.user.empPartyACTBSr,
                                                    taskId,
                                                    mDialogStage.findViewById<AppCompatEditText>(
                                                        R.id.edtRemarks
                                                    ).text.toString(),
                                                    mDropReasonSr,
                                                    true
                                                )?.observe(
                                                    this,
                                                    {
                                                        if (!it.hasErrors) {
                                                            showToast(it.response)
                                                            // The creator is notified only when someone other
                                                            // than the creator changes the stage; when the
                                                            // creator changes their own task, openToFinish runs
                                                            // instead and no message is built.
                                                            if (creatorErpID_ != Prefences.getPartySr(
                                                                    this
                                                                )
                                                            ) {

                                                                // The chat message embeds HTML tags around taskId2,
                                                                // so whatever shows it must render it as HTML;
                                                                // taskId2 is the display id while taskId is the one
                                                                // sent to the server.
                                                                mChatStr =
                                                                    "Hi! " + its.user.empPartyName + " has changed the task stage sent by you.\n\nNew Stage: " + mDropReasonName + "\nRemark: " + mDialogStage.findViewById<AppCompatEditText>(
                                                                        R.id.edtRemarks
                                                                    ).text +
                                                                            "\n\nTask Id: " + "<u>" + "<font color=#2874F0>" + taskId2 + "</font>" + "</u>" +
                                                                            "\nTitle: " + findViewById<TextView>(R.id.txtTitle).text.toString() +
                                                                            "\nStart dt: " + mData.strStartDt +
                                                                            "\nDue dt: " + mData.strDueDt +
                                                                            "\nPriority: " + findViewById<TextView>(R.id.txtPriority).text.toString() + "."
                                                                // mChatStr must be assigned before this call, since
                                                                // the notification flow declared elsewhere reads it
                                                                // after fetching the creator's token.
                                                                getFCMTokenForNotification(
                                                                    creatorErpID_, false
                                                                )

                                                            } else {
                                                                openToFinish()
                                                            }
                                                            // detailWorkFLow runs after either branch so the
                                                            // screen reloads the task with its new stage.
                                                            detailWorkFLow()
                                                        } else {
                                                            showToast(it.errors!!)
                                                        }
                                                    }
                                                )
                                            }
                                        )
                                    }
                                }

                        } else {
                            showToast("Reason List not found!")
                        }


                    } else {
                        showToast(it.errors!!)
                    }
                })
            }
        )
    }

    fun onCLickFollowers(view: View) {

        val intent = Intent(this, WorkFLowFollwerListActivity::class.java)
        // mFollowerList is passed as Serializable, so its elements must be serializable as well.
        intent.putExtra("followers", mFollowerList as Serializable)
        intent.putExtra("mCreator", mCreatorId.toString())
        intent.putExtra("mTaskId", taskId)
        // Request code 101 identifies the follower screen result.
        startActivityForResult(intent, 101, animBundleFIO())
    }

    /**
     * Re-Open existing Task
     *
     * */
    private fun reOpenTask() {
        mUserDbVM.mUserDetailDB?.observe(
            this,
            Observer { its ->
                viewModel.initGetReOpenReasonLst(
                    Utils.getToken(its.token),
                    its.user.loginID,
                    its.user.empPartyACTBSr,
                    its.user.parentID,
                    true
                )?.observe(this, {
                    if (!it.hasErrors) {
                        mReasonList.clear()
                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            for (item in it.response.objLst) {
                                // For re-open, reasonID fills the id slot, but the request below
                                // sends the reason name, not the id.
                                mReasonList.add(CustomModel(item.reopenReason, item.reasonID, true))
                            }
                            val dialog =
                                Utils.MyCustomDialog(this, R.layout.dialog_drop_deal_view)
                            dialog.show()
                            dialog.setCancelable(true)

                            dialog.findViewById<TextView>(R.id.txtHeading).text = "Re-Open"
                            dialog.findViewById<ElasticButton>(R.id.btnDropDeal).text = "Re-Open"
                            // The date field starts at today's date; the picker below shows dates
                            // in dd-MMM-yyyy, for example 05-Mar-2024, while dd-MM-yyyy is its
                            // second format argument.
                            dialog.findViewById<TextView>(R.id.txtDropDate).text =
                                Utils.getCurrentDate("dd-MMM-yyyy")
                            dialog.findViewById<ElasticLayout>(R.id.clickToPickDate)
                                .setOnClickListener {
                                    val view =
                                        dialog.findViewById<TextView>(R.id.txtDropDate)
                                    Utils.getPreviousDate(
                                        this,
                                        "dd-MM-yyyy",
                                        "dd-MMM-yyyy",
                                        view
                                    )
                                }

                            // mReasonList was just filled and checked as non-empty above, so this
                            // condition always holds here.
                            if (mReasonList != null && mReasonList.size > 0) {
                                dialog.findViewById<RecyclerView>(R.id.rvPurposeList).layoutManager =
                                    LinearLayoutManager(
                                        this
                                    )
                                val adapter = FiltersListItemAdapter(
                                    mReasonList
                                ) { model ->
                                    // remember the reason picked in the list
                                    mDropReasonName = model.name
                                    mDropReasonSr = model.strSno
                                }
                                dialog.findViewById<RecyclerView>(R.id.rvPurposeList).adapter = adapter
                            }

                            dialog.findViewById<ElasticButton>(R.id.btnDropDeal)
                                .setOnClickListener {
                                    // This check uses the reason name, while the stage dialog
                                    // checks the id; both fields are shared by the two dialogs, so
                                    // a pick left over from one can pass the check in the other
                                    // unless they are reset first.
                                    if (mDropReasonName == "") {
                                        showToast("Please Select Reason")
                                    } else {
                                        dialog.dismiss()
                                        // Each press of the button adds another observer to the
                                        // user record, so a later emission of that record can send
                                        // the re-open request again.
                                        mUserDbVM.mUserDetailDB?.observe(
                                            this,
                                            Observer { its ->
                                                viewModel.initTaskReopn(
                                                    Utils.getToken(its.token),
                                                    its.user.loginID,
                                                    its.user.parentID,
                                                    its.user.empPartyACTBSr,
                                                    taskId,
                                                    dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString(),
                                                    mDropReasonName,
                                                    true
                                                )?.observe(
                                                    this,
                                                    {
                                                        // reOpenTaskResult handles both success and error;
                                                        // the dialog is passed even though it was dismissed
                                                        // above.
                                                        reOpenTaskResult(
                                                            this,
                                                            its,
                                                            dialog,
                                                            it
                                                        )
                                                    }
                                                )
                                            }
                                        )
                                    }
                                }

                            dialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop)
                                .setOnClickListener {
                                    // Closing goes through reOpenTaskCloseClick rather than a
                                    // plain dismiss, unlike the stage dialog.
                                    reOpenTaskCloseClick(dialog, it)
                                }

                        } else {
                            showToast("Reason List not found!")
                        }


                    } else {
                        showToast(it.errors!!)
                    }
                })
            }
        )
    }

}
