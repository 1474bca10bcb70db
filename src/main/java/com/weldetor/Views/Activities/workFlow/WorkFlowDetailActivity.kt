package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.WorkFLowList
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.FileCompressor
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import com.calviria.ApiClient.Request.AddDetailImgRequest
import java.io.File
import java.util.ArrayList
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.Adapter.WorkflowChangeStagesListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.Utils.Utils
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticLayout
import java.io.Serializable
import android.app.Dialog
import android.content.Context
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.WorkFlowDonReasonResponse
import android.app.AlertDialog
import android.graphics.Paint
import com.weldetor.Adapter.BannerDetailPagerAdapter
import com.weldetor.Adapter.CRMFromListAdapter
import com.weldetor.ApiClient.ApiResponseModels.WorkFLowDetailResponse.Response
import com.weldetor.Utils.AppLog
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.calviria.ApiClient.Request.AddDetailImgRequest.ImgLst
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import com.cyrivex.event.TransferEvent
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.RealPathUtil
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.weldetor.event.ImageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import java.util.Calendar
import kotlin.jvm.internal.Ref
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.onSchedulAlarm
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkFlowDetailActivity : BaseActivity() {
    private var db: FirebaseDatabase? = null

    var mFromDate: String = ""
    var mToDate: String = ""
    var pos: Int = 0
    var taskId: String = ""
    var taskId2: String = ""
    var timeStr: String = ""
    lateinit var viewModel: WorkFlowViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    val viewModelDb: WorkFlowDbViewModel by viewModels()

    var mDays: String = ""
    var mReasonList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    var mDropReasonName: String = ""
    var mDropReasonSr: String = ""

    var mType: String = ""
    var mErpId: String = ""
    var isStrike: String = ""
    var creatorErpID_: String = ""
    var doerErpID_: String = ""
    var mCompressor: FileCompressor? = null
    var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers> = ArrayList()
    var mPriorityId: String = ""
    var mSourceId: String = ""
    var mCreatorId: String = ""
    var mDoerErpID: String = ""
    var mDoerId: String = ""
    var mDoerName: String = ""
    var mDoerEmailId: String = ""
    var mDroTypeName: String? = null
    var mDroReasonName: String? = null

    val REQUEST_TAKE_PHOTO: Int = 0
    val FILE_REQUEST: Int = 2
    var mPhotoFile: File? = null
    var mImageUrl: String = ""
    val mImgList: ArrayList<AddDetailImgRequest.ImgLst> = ArrayList()
    private val REQUEST_CODE_SIGN_IN = 1
    var isRepeate: String = "Once"
    var isOnce: Boolean = true
    lateinit var mDayList: ArrayList<String>
    lateinit var mWorkFLowList: WorkFLowList
    lateinit var mData: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst

    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    var mChatStr: String = ""
    var hyperLink: String = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    lateinit var mUser: ApiResponseModels.ResponsePassword.User
    lateinit var mViewModelMer: AddMerchantViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_detail)
        bindVM()

        taskId = intent.getStringExtra("taskId")!!
        taskId2 = intent.getStringExtra("taskId2")!!

        mType = intent.getStringExtra("mType")!!
        isStrike = intent.getStringExtra("isStrike")!!

        // Task fields joined with "$$"
        hyperLink = "$taskId$$$taskId2$$$mType$$$isStrike"

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        mCompressor = FileCompressor(this)
        db = Firebase.database

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Task Id: ${taskId2}"


        getMyWorkflowData(taskId2)


        findViewById<RelativeLayout>(R.id.lytReminder).setOnClickListener {
            popupToAddReminder()
        }

        findViewById<ElasticImageView>(R.id.imgAddNote).setOnClickListener {
            val intent = Intent(this, EditWorkFlowActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("title", findViewById<TextView>(R.id.txtTitle).text.toString())
            intent.putExtra("desc", findViewById<TextView>(R.id.txtDescription).text.toString())
            intent.putExtra("mSourceName", findViewById<TextView>(R.id.txtSourceName).text.toString())
            intent.putExtra("mPriorityName", findViewById<TextView>(R.id.txtPriority).text.toString())
            intent.putExtra("mSourceId", mSourceId)
            intent.putExtra("mPriorityId", mPriorityId)
            startActivityForResult(intent, 101)
        }
        detailWorkFLow()


        findViewById<TextView>(R.id.txtDoerName).setOnClickListener {
            onDoerNameClick(it)
        }

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pos = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        findViewById<ImageView>(R.id.imgRight).setOnClickListener {
            pos++
            findViewById<ViewPager>(R.id.viewpager).currentItem = pos
        }

        findViewById<ImageView>(R.id.imgLeft).setOnClickListener {
            pos--
            findViewById<ViewPager>(R.id.viewpager).currentItem = pos
        }

        findViewById<ElasticImageView>(R.id.imgOptionMenu).setOnClickListener {
           onOptionMenuClick(it)
        }
    }

    fun onOptionMenuClick(view: View) {
        showOptionMenu(this, view)
    }

    // Tapping the doer's name offers to hand the task to another doer.
    fun onDoerNameClick(view: View) {
        onCLickTransfer(view)
    }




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
                                OpenChangeStageReasonSelector(this).invoke(model)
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
                                    ReOpenTaskReasonSelector(this).invoke(model)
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


    // Task detail screen that reopens, reschedules, cancels or transfers a task. After each change it
    // either notifies the other party or closes the screen.


    /**
     * Runs on the reopen result. On success it notifies the doer, unless the signed-in party is
     * the doer, in which case the screen finishes instead.
     */
    private fun reOpenTaskResult(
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

    private fun reOpenTaskCloseClick(dialog: Dialog, view: View) {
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
                                FiltersListItemAdapter(mReasonList) { mCustomModel: Int ->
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
    private fun reScheduleTaskMAdapter(idx: Int) {
        ReScheduleTaskReasonSelector(this).invoke(idx)
    }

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
                        FiltersListItemAdapter(mReasonList) { mCustomModel: Int ->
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

    private fun openCancelTaskMAdapter(idx: Int) {
        OpenCancelTaskReasonSelector(this).invoke(idx)
    }

    private fun openCancelTaskDismiss(dialog: Dialog, view: View) {
        dialog.dismiss()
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


    // Loads and shows work-flow details, custom fields, followers, images,
    // and the add-image and file-choice dialogs.


    private fun detailWorkFLow() {

        // Every time the stored user emits, a new detail request is made and a new observer is
        // attached. The detail view therefore rebinds from the newest response each time.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            mErpId = it.user.empPartyACTBSr

            mUser = it.user

            viewModel.getDetailTask(
                it.token, it.user.loginID.toString(), it.user.parentID.toString(), it.user.userID.toString(), "", taskId, true
            )?.observe(
                this, Observer {

                    if (!it.hasErrors) {

                        // Only the first entry of objLst is shown. If the list is null or empty,
                        // the screen is left as it was and no message is shown.
                        if (it.response.objLst != null && it.response.objLst.size > 0) {

                            mData = it.response.objLst[0]
                            // The custom-field section is hidden when there is no custom data, so
                            // an empty list is never shown.
                            if (mData?.objCustomData != null && mData?.objCustomData!!.size > 0) {
                                findViewById<View>(R.id.lytCRmFrom).visibility = View.VISIBLE
                                val list = ArrayList<CustomModel>()

                                for (worflow in mData?.objCustomData!!) {
                                    list.add(
                                        CustomModel(
                                            "" + worflow.fieldName,
                                            "" + worflow.text, true
                                        )
                                    )
                                }
                                setCRMData(list)
                            } else {
                                findViewById<View>(R.id.lytCRmFrom).visibility = View.GONE

                            }
                            // Followers are rebuilt before the other fields, from the same first
                            // entry that was stored in mData.
                            setFollowers(mData!!)

                            it.response.objLst[0].also { lst ->
                                creatorErpID_ = lst.creatorErpID
                                doerErpID_ =
                                    "" + lst.doerErpID


                                // Today's date is formatted as "dd-MMM-yy" before the day gap to
                                // strDueDt is worked out. The due-date label then reads, for
                                // example, "<due time>(in 3 Day)".
                                val doerDate = Utils.getCurrentDate("dd-MMM-yy")
                                val getTwoDateDayDifference =
                                    Utils.getTwoDateDayDifference(doerDate, lst.strDueDt)
                                mSourceId = lst.sourceID
                                mPriorityId = lst.priorityID
                                findViewById<TextView>(R.id.txtProjectName).text = lst.projectName
                                findViewById<TextView>(R.id.txtSourceName).text = lst.taskSource
                                findViewById<TextView>(R.id.txtPriority).text = lst.priority
                                findViewById<TextView>(R.id.txtStatus).text = lst.taskStatus

                                findViewById<TextView>(R.id.txtDoerDate).text =
                                    lst.strDueDtTime + "(in $getTwoDateDayDifference Day)"

                                // The strike-through is only added, never cleared, so a title
                                // stays struck once isStrike has been "true".
                                if (isStrike == "true") {
                                    findViewById<TextView>(R.id.txtTitle).paintFlags =
                                        findViewById<TextView>(R.id.txtTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                }

                                findViewById<TextView>(R.id.txtTitle).text = lst.taskTitle
                                findViewById<TextView>(R.id.txtDescription).text = lst.taskDescription
                                mCreatorId = lst.creatorErpID
                                mDoerErpID = "" + lst.doerErpID
                                findViewById<TextView>(R.id.txtCreatorName).text =
                                    lst.creatorName + "(" + lst.creatorErpID + ")"
                                findViewById<TextView>(R.id.txtCreatedDate).text =
                                    lst.strCreateDtTime
                                findViewById<TextView>(R.id.txtDoerName).text =
                                    lst.doerName + "(" + lst.doerErpID + ")"
                                findViewById<TextView>(R.id.txtStageName).text = lst.stage
                                findViewById<TextView>(R.id.txtLastUpdate).text =
                                    "Last update on " + lst.strLastUpdateDateNewFormat + " by " + lst.strLastUpdateName


                                // Open and ReOpen show Accept. Complete and Cancel show neither
                                // Accept nor Complete. Any other status shows Complete. Only the
                                // creator can add notes or expand followers while the task is Open
                                // or ReOpen.
                                if (lst.taskStatus == "Open" || lst.taskStatus == "ReOpen") {
                                    findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.INVISIBLE
                                    findViewById<ElasticButton>(R.id.btnCompete).visibility = View.GONE
                                    findViewById<ElasticButton>(R.id.btnAccept).visibility = View.VISIBLE

                                    if (mErpId == lst.creatorErpID) {
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.VISIBLE
                                        findViewById<ImageView>(R.id.imgArrowFollowr).visibility = View.VISIBLE
                                    } else {
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE
                                        findViewById<ImageView>(R.id.imgArrowFollowr).visibility = View.GONE
                                    }

                                } else {
                                    // In the Complete and Cancel branch, imgArrowFollowr is not
                                    // changed, so it keeps whatever visibility it had before.
                                    if (lst.taskStatus == "Complete" || lst.taskStatus == "Cancel") {
                                        findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnCompete).visibility = View.GONE
                                        findViewById<ElasticButton>(R.id.btnAccept).visibility = View.GONE
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE

                                    } else {
                                        findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnCompete).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnAccept).visibility = View.GONE
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE
                                    }

                                }


                                // Rebuild the upload list from the images the server already holds
                                mImgList.clear()
                                // Each server image is stored with the flag "1" so that closeImage
                                // can later remove it by building an equal ImgLst from the same
                                // URL and thumbnail.
                                if (lst.imgLst != null && lst.imgLst.size > 0) {
                                    lst.imgLst.map {
                                        mImgList.add(
                                            ImgLst(
                                                it.imageUrl,
                                                it.thumbUrl,
                                                "1"
                                            )
                                        )
                                    }
                                    setPagerAdapter(lst.imgLst, lst.creatorErpID, mErpId)
                                    // The left and right arrows appear only when there are at
                                    // least two images to page between.
                                    if (lst.imgLst.size > 1) {
                                        findViewById<ImageView>(R.id.imgLeft).visibility = View.VISIBLE
                                        findViewById<ImageView>(R.id.imgRight).visibility = View.VISIBLE
                                    } else {
                                        findViewById<ImageView>(R.id.imgLeft).visibility = View.GONE
                                        findViewById<ImageView>(R.id.imgRight).visibility = View.GONE
                                    }

                                }

                                // Deal transfer is shown to the task's creator or doer. doerErpID_
                                // was made with a "" prefix, so a null doer becomes "null" and
                                // never equals a real ERP id.
                                if (mErpId == creatorErpID_ || mErpId == doerErpID_) {
                                    findViewById<TextView>(R.id.txtDealTransfer).visibility =
                                        View.VISIBLE
                                } else {
                                    findViewById<TextView>(R.id.txtDealTransfer).visibility = View.GONE
                                }
                            }

                        }


                    } else {
                        // This assumes errors is set whenever hasErrors is true. If it is null,
                        // this throws.
                        showToast(it.errors!!)
                    }

                }
            )
        })


    }

    private fun setCRMData(objCustomData: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvCRMDataList).layoutManager =
            LinearLayoutManager(this)
        val adapter = CRMFromListAdapter(objCustomData) {

        }
        findViewById<RecyclerView>(R.id.rvCRMDataList).adapter = adapter
    }

    /**
     * At most five followers are read from the fixed follower1 to follower5 fields. A slot is
     * skipped only when its email is exactly empty; a null email still adds the text "null".
     */
    private fun setFollowers(it: Response.ObjLst) {

        // The list is cleared so that a repeated detail load does not double the followers.
        mFollowerList.clear()

        if (it.follower1Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower1Email,
                    "" + it.follower1ErpID,
                    "" + it.follower1Name
                )
            )
        }
        if (it.follower2Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower2Email,
                    "" + it.follower2ErpID,
                    "" + it.follower2Name
                )
            )
        }
        if (it.follower3Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower3Email,
                    "" + it.follower3ErpID,
                    "" + it.follower3Name
                )
            )
        }
        if (it.follower4Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower4Email,
                    "" + it.follower4ErpID,
                    "" + it.follower4Name
                )
            )
        }
        if (it.follower5Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower5Email,
                    "" + it.follower5ErpID,
                    "" + it.follower5Name
                )
            )
        }
    }

    private fun bindVM() {

        // The factory's create is called directly, so each call makes fresh view models instead of
        // the ones kept by the activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        mUserDbVM.init(this)
        viewModel.init(this)
    }

    /**
     * Both ERP ids are passed to the adapter, which decides from them what actions each image page
     * offers. Its callback sends "Open" or "Close" together with the page index.
     */
    private fun setPagerAdapter(
        imgLst: List<Response.ObjLst.ImgList>,
        creatorErpID: String?,
        mErpId: String?
    ) {
        findViewById<ViewPager>(R.id.viewpager).adapter =
            BannerDetailPagerAdapter(
                this,
                imgLst,
                creatorErpID!!,
                mErpId!!
            ) { pos, type ->

                if (type == "Open") {
                    openImage(imgLst, pos)
                } else if (type == "Close") {
                    closeImage(imgLst, pos)
                }
            }
    }

    private fun closeImage(
        imgLst: List<Response.ObjLst.ImgList>,
        pos: Int
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure want to remove this image?")

        // The dialog closes before the removal, so an exception here is only logged and gives the
        // user no feedback.
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()

            try {

                // Removal matches by equality, not by index, so it relies on ImgLst comparing its
                // URL, thumbnail and flag. If nothing matches, the list stays unchanged and the
                // upload still runs.
                mImgList.remove(
                    ImgLst(
                        imgLst[pos].imageUrl, imgLst[pos].thumbUrl,
                        "1"
                    )
                )

                // This re-sends the trimmed image list, so the server's images become whatever is
                // left in mImgList after the removal.
                addDetailImgUpload()
            } catch (e: Exception) {
                AppLog.printLog(e.message.toString())
            }
        }

        builder.setNegativeButton("No") { dialog, which ->

            dialog.dismiss()

        }


        builder.show()

    }

    private fun openImage(
        imgLst: List<Response.ObjLst.ImgList>,
        pos: Int
    ) {

        // The preview receives every image URL, plus the tapped index as a string, so it can open
        // on that page.
        val imgArray = ArrayList<String>()

        imgLst.map {
            imgArray.add(it.imageUrl)
        }

        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageArray", imgArray)
        intent.putExtra("mCurrentPage", "" + pos)
        startActivity(intent, animBundleFIO())
    }

    fun clickAddImage(view: View) {
        val dialog = Utils.MyCustomDialogBottom(this, R.layout.dialog_choose_option)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<ElasticButton>(R.id.btnCancel)
            .setOnClickListener { dialog.dismiss() }

        dialog.findViewById<TextView>(R.id.imgCamera_)
            .setOnClickListener {
                dialog.dismiss()

                // The camera path goes through the permission request. The gallery path below
                // opens the chooser only if storage permission is already granted, and otherwise
                // does nothing.
                requestStoragePermission(true)
            }

        dialog.findViewById<TextView>(R.id.imgGallery)
            .setOnClickListener {
                dialog.dismiss()
                if (Utils.checkStoragePerm(this)) {
                    showFileChooser()
                }
            }

    }


    private fun showFileChooser() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf",
                "text/plain",
                "image/jpeg"
            )
        )
        // The result comes back in onActivityResult under FILE_REQUEST.
        startActivityForResult(
            Intent.createChooser(intent, "Select a File to Upload"),
            FILE_REQUEST
        )
    }

    fun onClickTimeline(view: View) {
        // mData is set only after a successful detail load, so the timeline cannot open before
        // then.
        if(this::mData.isInitialized)
        {
            val intent = Intent(this, WorkFLowTimelineActivity::class.java)
            intent.putExtra("mData",mData as Serializable)
            startActivity(intent,animBundleFIO())
        }
        else
        {
            showToast(getString(R.string.some_error))
        }

    }


    private fun requestStoragePermission(isCamera: Boolean) {

        // On Android 13 and later, media access needs the granular READ_MEDIA_IMAGES permission.
        // Older versions open the camera picker directly without asking for anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this) .withPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) { // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            ImagePicker.with(this@WorkFlowDetailActivity)
                                .cameraOnly() //User can only capture image using Camera
                                .setImageProviderInterceptor {
                                }
                                .maxResultSize(1080, 1080)
                                .start(REQUEST_TAKE_PHOTO)
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) { // show alert dialog navigating to Settings
                            // A permanent denial can only be reversed from the system settings, so
                            // the user is sent there instead of being asked again.
                            showSettingsDialog() }
                    } override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) { token.continuePermissionRequest() } }) .withErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() } .onSameThread() .check()
        }else{
            ImagePicker.with(this) .cameraOnly() //User can only capture image using Camera
                .setImageProviderInterceptor { } .maxResultSize(1080, 1080) .start(REQUEST_TAKE_PHOTO)
        }
    }
    private fun showSettingsDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS", DialogInterface.OnClickListener { dialog, which ->
            dialog.cancel()
            openSettings()
        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
        builder.show()
    }

    /***
     * Opening App settings
     */
    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Request code 101 is handled in onActivityResult, which posts edit_task and reloads the
        // detail once the user comes back.
        startActivityForResult(intent, 101)
    }

    /**
     * The timestamp has one-second resolution; createTempFile adds a unique suffix, so two
     * captures in the same second do not collide.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // This is app-specific external storage, which needs no storage permission, but
        // getExternalFilesDir returns null when storage is unavailable.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    fun clickAsComplete(view: View) {
        // Any further emission of the user details after the first observe issues the reason-list
        // request again and opens another dialog.
        mUserDbVM.mUserDetailDB?.observe(this, Observer {
            viewModel.initGetCompleteReasonLst(
                Utils.getToken(it.token), it.user.loginID,
                it.user.empPartyACTBSr, it.user.parentID, true
            )?.observe(this, Observer {
                if (!it.hasErrors) {
                    mReasonList.clear()
                    val resData = it.response.objLst
                    if (resData != null && resData.size > 0) {
                        for (lst in resData) {
                            mReasonList.add(
                                ApiResponseModels.CustomModel(
                                    lst.doneReason,
                                    lst.reasonID,
                                    true
                                )
                            )
                        }
                        var mDialog =
                            Utils.MyCustomDialog(this, R.layout.dialog_drop_deal_view)
                        mDialog.show()
                        mDialog.setCancelable(true)
                        var todayDate = Utils.getCurrentDate("dd-MMM-yyyy")
                        var txtDrop = mDialog.findViewById<TextView>(R.id.txtDropDate)
                        mDialog.findViewById<TextView>(R.id.txtHeading).setText("Complete")
                        mDialog.findViewById<ElasticButton>(R.id.btnDropDeal)
                            .setText("Mark as Complete")

                        txtDrop.setText(todayDate)
                        mDialog.findViewById<ElasticLayout>(R.id.clickToPickDate)
                            .setOnClickListener {
                                var mDropDate = mDialog.findViewById<TextView>(R.id.txtDropDate)
                                Utils.getPreviousDate(
                                    this,
                                    "dd-MM-yyyy",
                                    "dd-MMM-yyyy",
                                    mDropDate
                                )
                            }
                        // The reason list is known to be non-empty inside this branch, so this
                        // check always passes.
                        if (0 != mReasonList.size) {
                            mDialog.findViewById<RecyclerView>(R.id.rvPurposeList)
                                .setLayoutManager(LinearLayoutManager(this))
                            val mAdapter = FiltersListItemAdapter(mReasonList) { dropReasonName ->
                                ClickAsCompleteReasonSelector(this).invoke(dropReasonName)
                            }
                            mDialog.findViewById<RecyclerView>(R.id.rvPurposeList)
                                .setAdapter(mAdapter)
                        }
                        mDialog.findViewById<ElasticButton>(R.id.btnDropDeal)
                            .setOnClickListener {
                                // mDropReasonName starts as null, and null is not equal to "", so
                                // this check only stops an empty name reported by the adapter;
                                // with no selection the request is sent with a null reason.
                                if (mDropReasonName == "") {
                                    showToast("Please Select Reason")
                                } else {
                                    mDialog.dismiss()
                                    // A new observer is added on each confirm click, and another
                                    // inside it for the request; while the user-detail LiveData
                                    // keeps emitting, the completion call can run more than once.
                                    mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                                        viewModel.initMarAsComplete(
                                            Utils.getToken(userDetail.token),
                                            userDetail.user.loginID,
                                            userDetail.user.parentID,
                                            userDetail.user.empPartyACTBSr,
                                            taskId,
                                            mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString(),
                                            mDropReasonName,
                                            true
                                        )?.observe(this, Observer {
                                            if (!it.hasErrors) {
                                                showToast(it.response)
                                                viewModelDb.updateMarkAsDone(taskId)

                                                // The creator is notified only when someone other
                                                // than the current party completes the task; if the
                                                // creator completes their own task, the screen goes
                                                // straight to finish.
                                                if (mCreatorId != userDetail.user.empPartyACTBSr) {

                                                     // This message is built before the token lookup, so
                                                     // the notification sender can read mChatStr; the
                                                     // font tag styles the task id when the text is shown
                                                     // as HTML.
                                                     mChatStr= "Hi! "+ userDetail.user.empPartyName + " has completed the task sent by you.\n\n" +
                                                            "Complete Reason: " + mDropReasonName + "\n"+
                                                            "Complete Remark: " + mDialog.findViewById<AppCompatEditText>(
                                                        R.id.edtRemarksDrop
                                                    ).text + "\n\n" +
                                                            "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\n" +
                                                            "Title: " + findViewById<TextView>(R.id.txtTitle).text + "\n" +
                                                             "Start dt: " + mData.strStartDt + "\n" +
                                                        "Due dt: "  + mData.strDueDt + "\n" +
                                                        "Priority: "  + findViewById<TextView>(R.id.txtPriority).text + "."

                                                    // The second argument is true for completion and
                                                    // false for acceptance, so the receiving side can
                                                    // tell the two events apart.
                                                    getFCMTokenForNotification(mCreatorId, true)

                                                } else {
                                                    openToFinish()
                                                }

                                            } else {
                                                showToast(it.errors!!)
                                            }
                                        })
                                    })

                                }
                            }
                        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop)
                            .setOnClickListener {
                                mDialog.dismiss()
                            }

                    } else {
                        showToast("Reason List not found!")
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })
    }


    fun clickAccept(view: View) {
        showAlertToAccept()
    }

    private fun showAlertToAccept() {
        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle("")
        dialog.setMessage("Are you sure want to Accept the Task?")
        dialog.setPositiveButton("YES") { dialog, _ ->
            dialog.dismiss()
            mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                viewModel.initMarkAsAccept(
                    Utils.getToken(userDetail.token),
                    userDetail.user.loginID,
                    userDetail.user.empPartyACTBSr,
                    userDetail.user.parentID,
                    taskId,
                    true
                )?.observe(this, Observer {
                    if (!it.hasErrors) {
                        showToast("" + it.response)
                        // Accept compares against the party number stored in preferences, while
                        // complete compares against the user record from the database; both are
                        // meant to hold the same party id.
                        if (mCreatorId != Prefences.getPartySr(this)) {
                            mChatStr= "Hi! "+ userDetail.user.empPartyName + " has accepted the task sent by you.\n\n" +
                                    "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\n" +
                                    "Title: " + findViewById<TextView>(R.id.txtTitle).text + "\n" +
                                    "Start dt: " + mData.strStartDt + "\n" +
                                    "Due dt: "  + mData.strDueDt + "\n" +
                                    "Priority: "  + findViewById<TextView>(R.id.txtPriority).text + "."
                            getFCMTokenForNotification(mCreatorId, false)

                        } else {

                            openToFinish()

                        }

                        // The detail is reloaded whether or not a notification is sent, so the
                        // accepted state appears on screen.
                        detailWorkFLow()
                    } else {
                        showToast(it.errors!!)
                    }
                })
            })
        }
        dialog.setNegativeButton("NO") { dialog, _ ->
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every requestCode inside this block depends on a non-null result intent; a cancelled
        // settings screen (101) usually returns null, so the task detail is not refreshed in that
        // case.
        if (data != null) {
            when (requestCode) {
                101 -> {
                    EventBus.getDefault().post(TransferEvent("edit_task"))
                    detailWorkFLow()
                }
                1002 -> {
                    detailWorkFLow()
                }
                100 -> {
                    var mType = data.getStringExtra("mType")
                    // The picker result must carry mType; a missing extra throws here, and any
                    // type other than "Doer" is ignored without feedback.
                    if (mType!!.equals("Doer")) {
                        // id, name and emailId are all force-unwrapped, so the picker must always
                        // send all three when mType is "Doer".
                        mDoerId = data.getStringExtra("id")!!
                        mDoerName = data.getStringExtra("name")!!
                        mDoerEmailId = data.getStringExtra("emailId")!!

                        openTransferDealDialog(mDoerId)
                    }
                }
            }
        }
        // Camera results are handled here even when the data check above skipped the when block; a
        // RESULT_OK with a null intent throws at data?.data!!, which the IOException catch does
        // not cover.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val imageUri = data?.data!!
                    if (Utils.isConnected(this)) {
                        showDialog()
                        var intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                        // Uploading runs in a service. Its result is expected back through that
                        // service, since nothing here waits for it.
                        intent.putExtra("filepath", ImageFilePath.getPath(this, imageUri).toString())
                        intent.putExtra("partySr", Prefences.getPartySr(this))

                        intent.putExtra("parentID", Prefences.getParentId(this))
                        // Only camera uploads set page to workflow; file uploads leave it out.
                        intent.putExtra("page", "workflow")

                        startService(intent)
                    } else {
                        showToast(getString(R.string.internet_not_connect))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToast("Something went wrong...")
                }
            }
        } else if (requestCode == FILE_REQUEST) {
            if (data != null) {
                if (data!!.data != null) {
                    val uriPathHelper = data.getData()!!
                    // filePath and mFile are never read; the service is given the resolved real
                    // path instead.
                    val filePath = uriPathHelper.path
                    var mFile = File(filePath)
                    showDialog()
                    var intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                    intent.putExtra("filepath", RealPathUtil.getRealPath(this, uriPathHelper).toString())
                    intent.putExtra("partySr", Prefences.getPartySr(this))
                    intent.putExtra("parentID", Prefences.getParentId(this))
                    startService(intent)
                }

            }
        }

    }


    private fun openTransferDealDialog(assignTo: String) {
        var mDialog = Utils.MyCustomDialog(this, R.layout.dialog_tranfer_deal_view)
        mDialog.show()
        mDialog.setCancelable(true)
        // The initial date uses spaces as separators, while a picked date uses dd-MMM-yyyy, so the
        // field can show two formats.
        var todayDate = Utils.getCurrentDate("dd MMM yyyy")
        var txtDrop = mDialog.findViewById<TextView>(R.id.txtDropDate)
        txtDrop.setText(todayDate)
        mDialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
            var mDropDate = mDialog.findViewById<TextView>(R.id.txtDropDate)
            Utils.getPreviousDate(this, "dd-MM-yyyy", "dd-MMM-yyyy", mDropDate)
        }
        mDialog.findViewById<ElasticButton>(R.id.btnTransferDeal).setOnClickListener {
            // Type and reason are checked for emptiness, so both null and "" are rejected here,
            // unlike in the complete dialog.
            if (TextUtils.isEmpty(mDroTypeName)) {
                showToast("Please Select Type")
            } else if (TextUtils.isEmpty(mDroReasonName)) {
                showToast("Please Select Reason")
            } else {
                mDialog.dismiss()
                mUserDbVM.mUserDetailDB?.observe(this, Observer {
                    viewModel.initMarkDoneOtherUser(
                        Utils.getToken(it.token),
                        it.user.loginID,
                        it.user.parentID,
                        it.user.empPartyACTBSr,
                        assignTo,
                        taskId,
                        mDialog.findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString(),
                        mDroReasonName,
                        mDroTypeName,
                        true
                    )?.observe(this, Observer {
                        if (!it.hasErrors) {
                            showToast(it.response)
                            viewModelDb.updateMarkAsDone(taskId)
                            // The screen closes only when the creator hands the task to someone
                            // else; any other user stays on the screen after the transfer.
                            if (mCreatorId == Prefences.getPartySr(this)) {
                                finish()
                            }

                        } else {
                            showToast(it.errors!!)
                        }
                    })
                })
            }

        }
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            mDialog.dismiss()
        }
    }


    /**
     * The subscription is live only between onStart and onStop, so image events posted while the
     * activity is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event is delivered on the main thread because the handler touches the dialog and starts
     * an upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        // A null event throws here.
        mImageUrl = event!!.image
        // The same URL is used for both the image and its thumbnail, with flag "1".
        mImgList.add(AddDetailImgRequest.ImgLst(mImageUrl, mImageUrl, "1"))
        // mImgList is never cleared in this class, so each upload sends every image received since
        // the activity was created.
        addDetailImgUpload()
    }


    /**
     * Builds a new list for each request, so the request holds its own entries rather than the
     * field itself. Each entry's flag is forced to "1".
     */
    private fun getImage(): ArrayList<AddDetailImgRequest.ImgLst>
    {
        val modeList = ArrayList<AddDetailImgRequest.ImgLst>()
        mImgList.forEach {
            modeList.add(
                AddDetailImgRequest.ImgLst(
                    it.imageUrl,
                    it.thumbUrl,
                    "1"
                )
            )
        }
        return modeList
    }

    private fun addDetailImgUpload() {
        // Each call adds another observer on the user detail data, and every emission from that
        // data builds and sends a request again.
        mUserDbVM.mUserDetailDB?.observe(this) { user ->
            val request = AddDetailImgRequest(
                "1",
                user.user.parentID,
                user.user.loginID,
                user.user.empPartyACTBSr,
                taskId,
                getImage()
            )
            // The detail is reloaded only after a response without errors; a failed upload leaves
            // the screen as it was.
            viewModel.initAddDetailImg(Utils.getToken(user.token), req = request, showDialog = true)?.observe(this) {
                if (!it.hasErrors) {
                    detailWorkFLow()
                }
            }
        }
    }


    private fun popupToAddReminder() {
        // Each flag is true while its day is NOT selected. The first tap adds the day and fills
        // its circle, the next tap removes it, and so on. Because the flags and mDayList change
        // together, a day is never in the list twice.
        var mFlagMon = true
        var mFlagTue = true
        var mFlagWed = true
        var mFlagThu = true
        var mFlagFri = true
        var mFlagSat = true
        var mFlagSun = true

        mDayList = ArrayList()
        // Each opening of the dialog starts from a fresh day list, so days picked in an earlier
        // dialog never carry over.
        val mDialog = Utils.MyCustomDialog(this, R.layout.dialog_add_reminder_menu)
        mDialog.show()
        mDialog.setCancelable(true)

        mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat)
            .setText("${Utils.getCurrentDate("dd-MMM-yyy hh:mm a")}")

        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        // isRepeate is set again below with the rest of the one-time defaults.
        isRepeate = "Once"

        mDialog.findViewById<TextView>(R.id.txtMon).setOnClickListener {
            if (mFlagMon) {
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagMon = false
                mDayList.add("Mon")
            } else {
                mDialog.findViewById<TextView>(R.id.txtMon).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagMon = true
                mDayList.remove("Mon")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtTue).setOnClickListener {
            if (mFlagTue) {
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagTue = false
                mDayList.add("Tue")
            } else {
                mDialog.findViewById<TextView>(R.id.txtTue).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagTue = true
                mDayList.remove("Tue")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtWed).setOnClickListener {
            if (mFlagWed) {
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagWed = false
                mDayList.add("Wed")
            } else {
                mDialog.findViewById<TextView>(R.id.txtWed).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagWed = true
                mDayList.remove("Wed")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtThu).setOnClickListener {
            if (mFlagThu) {
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagThu = false
                mDayList.add("Thu")
            } else {
                mDialog.findViewById<TextView>(R.id.txtThu).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagThu = true
                mDayList.remove("Thu")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtFri).setOnClickListener {
            if (mFlagFri) {
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagFri = false
                mDayList.add("Fri")
            } else {
                mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagFri = true
                mDayList.remove("Fri")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtSat).setOnClickListener {
            if (mFlagSat) {
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSat = false
                mDayList.add("Sat")
            } else {
                mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSat = true
                mDayList.remove("Sat")
            }
        }

        mDialog.findViewById<TextView>(R.id.txtSun).setOnClickListener {
            if (mFlagSun) {
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
                mFlagSun = false
                mDayList.add("Sun")
            } else {
                mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
                mFlagSun = true
                mDayList.remove("Sun")
            }
        }

        // These initial settings repeat what a tap on btnOneTime does, so the dialog opens in the
        // one-time state. Keep the two in step if either changes.
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        isOnce = true
        isRepeate = "Once"
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .background =
            ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .background =
            ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
        mDialog.findViewById<TextView>(R.id.txtOneTime)
            .setTextColor(applicationContext.resources.getColor(R.color.white))
        mDialog.findViewById<TextView>(R.id.txtRepeat)
            .setTextColor(applicationContext.resources.getColor(R.color.black))


        // The later-today option is enabled only while Utils.isBeforeDate accepts today's 04:00
        // PM; otherwise it is dimmed to 0.4 and disabled. The date string must use the same
        // "dd-MMM-yyyy hh:mm a" pattern passed as the first argument, or the parse will not match.
        if(Utils.isBeforeDate("dd-MMM-yyyy hh:mm a",
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 04:00 PM"))
        {
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 1f
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = true
        }
        else
        {
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).alpha = 0.4f
            mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).isEnabled = false

        }

        // Same rule for the evening option, checked against today's 06:00 PM.
        if(Utils.isBeforeDate("dd-MMM-yyyy hh:mm a",
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 06:00 PM"))
        {
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 1f
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = true
        }
        else
        {
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).alpha = 0.4f
            mDialog.findViewById<LinearLayout>(R.id.lytEvening).isEnabled = false

        }


        mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).setOnClickListener {
        }

        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            // isOnce must be cleared together with setting isRepeate. Save reads isOnce first, so
            // leaving it true would send a one-time reminder.
            isOnce = false
            isRepeate = "Daily"
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        }

        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))


            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))


            // Only Weekly shows the weekday picker. Days chosen there stay in mDayList after the
            // user switches to another interval, although only the Weekly branch reads them.
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE

            isOnce = false
            isRepeate = "Weekly"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
            isOnce = false

            isRepeate = "Monthly"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtDaily)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtWeekly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtMonthly)
                .setTextColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<TextView>(R.id.txtYearly)
                .setTextColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytDaily)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<LinearLayout>(R.id.lytWeekly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytMonthly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))

            mDialog.findViewById<LinearLayout>(R.id.lytYearly)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.colorPrimary))

            mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE

            isRepeate = "Yearly"
            isOnce = false
        }

        mDialog.findViewById<LinearLayout>(R.id.btnOneTime).setOnClickListener {
            mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
            mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
            isOnce = true
            isRepeate = "Once"
            mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)
            mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            mDialog.findViewById<TextView>(R.id.txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
            mDialog.findViewById<TextView>(R.id.txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
        }

        // Switching to repeat mode always resets the choice to Daily, even if another interval was
        // picked earlier, but it does not restyle the interval buttons.
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat).setOnClickListener {
            mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
            mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
            isOnce = false
            isRepeate = "Daily"
            mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2)
            mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
                .background =
                ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle)

            mDialog.findViewById<TextView>(R.id.txtOneTime)
                .setTextColor(applicationContext.resources.getColor(R.color.black))
            mDialog.findViewById<TextView>(R.id.txtRepeat)
                .setTextColor(applicationContext.resources.getColor(R.color.white))
        }

        mDialog.findViewById<TextView>(R.id.btnCancel_btn).setOnClickListener {
            mDialog.dismiss()
        }

        // The one-time date is in txtOpenDate; every repeating kind ("2" weekly, "3" monthly,
        // "4" yearly) starts from the date in txtOpenDateForRepeat.
        fun getRemDate(kind: String): String =
            if (kind == "1") mDialog.findViewById<TextView>(R.id.txtOpenDate).text.toString()
            else mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString()

        // type "1" is a one-time reminder, "2" a repeating one (its days are in mDayList and its
        // kind in isRepeate); a daily reminder passes no date and starts from the repeat date.
        fun addReminder(type: String, repeatDays: String, mRemDate: String, remark: String) {
            updateWorkflow(if (mRemDate == "") getRemDate(type) else mRemDate)
        }

        mDialog.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            val remDate = mDialog.findViewById<TextView>(R.id.txtOpenDate).text.toString()

            // Seven entries means every day was picked, so the label is "Everyday". Otherwise the
            // picked days are joined in tap order; for example Wed then Mon gives "Wed, Mon". An
            // empty list gives "", which the Weekly branch rejects with "Select days".
            val strRepeatDays = if (mDayList.isNotEmpty()) {
                if (mDayList.size == 7) {
                    "Everyday"
                } else {
                    // The entries are already three letters long, so substring(0, 3) leaves them
                    // unchanged. It would throw if an entry shorter than three characters were
                    // ever added.
                    val formattedList = mDayList.map { it.substring(0, 3) }
                    formattedList.joinToString(separator = ", ")
                }
            } else {
                ""
            }

            // This flag is checked before isRepeate. On this path the dialog saves without the
            // empty-date check that the "Once" case in the when block performs.
            if (isOnce) {
                mDialog.dismiss()
                val mMessage =
                    "${getString(R.string.txt_remider_set_for)} ${remDate}."
                Utils.showToast(this@WorkFlowDetailActivity, mMessage)
                // The first argument is "1" for a one-time reminder and "2" for every repeating
                // kind. The argument passed to getRemDate tells the kinds apart: "1" once, "2"
                // weekly, "3" monthly, "4" yearly.
                addReminder("1", "",getRemDate("1"),"")
            } else {
                // The text shown in the repeat date field is lowercased into the confirmation
                // message, so the toasts read "... daily reminder set for <date>."
                val mRepMessage = "${
                    getString(R.string.txt_remider_set_for).lowercase()
                } ${mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text}"
                // isRepeate is always one of the five strings written in this dialog, so no else
                // branch is needed. If a new value is added elsewhere, Save would do nothing for
                // it.
                when (isRepeate) {
                    "Once" -> {
                        if (remDate == "") {
                            Utils.showToast(this@WorkFlowDetailActivity, "Select date")
                        } else {
                            mDialog.dismiss()
                            val mMessage =
                                "${getString(R.string.txt_remider_set_for)} ${remDate}."
                            Utils.showToast(this@WorkFlowDetailActivity, mMessage)
                            addReminder("1", "",getRemDate("1"),"")
                        }
                    }

                    "Daily" -> {
                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        // Daily is the only repeating kind that passes an empty date instead of
                        // calling getRemDate.
                        addReminder("2", "","","")
                    }

                    "Weekly" -> {

                        if (strRepeatDays == "") {
                            Utils.showToast(this@WorkFlowDetailActivity, "Select days")
                        } else {
                            mDialog.dismiss()
                            Utils.showToast(
                                this@WorkFlowDetailActivity,
                                "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                            )
                            addReminder("2", strRepeatDays,getRemDate("2"),"")
                        }
                    }

                    "Monthly" -> {

                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        addReminder("2", "",getRemDate("3"),"")
                    }

                    "Yearly" -> {

                        Utils.showToast(
                            this@WorkFlowDetailActivity,
                            "${getString(R.string.txt_remider_set)} ${isRepeate!!.lowercase()} $mRepMessage."
                        )
                        mDialog.dismiss()
                        addReminder("2", "",getRemDate("4"),"")
                    }
                }

            }
        }

        mDialog.findViewById<TextView>(R.id.txtAleram).setOnClickListener {
            mDialog.dismiss()
        }

        // Every preset writes into txtOpenDate using the "dd-MMM-yyyy hh:mm a" shape, which Save
        // shows in its toast. For example, on 10-Mar-2025, "Tomorrow" produces "11-Mar-2025 09:00
        // AM".
        mDialog.findViewById<LinearLayout>(R.id.lytLaterDay).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 04:00 PM"
        }

        // open date = "dd-MMM-yyyy hh:mm a"

        mDialog.findViewById<LinearLayout>(R.id.lytEvening).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getCurrentDate("dd-MMM-yyyy")} 06:00 PM"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytTomarrow).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 09:00 AM"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytTomorow3pm).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "1")} 04:00 PM"
        }

        // Next week keeps the current time of day: seven days ahead at the same hh:mm a.
        mDialog.findViewById<LinearLayout>(R.id.lytNxtWeek).setOnClickListener {
            mDialog.findViewById<TextView>(R.id.txtOpenDate).text =
                "${Utils.getDatePlusDaysForData("dd-MMM-yyyy", "7")} ${
                    Utils.getCurrentDate(
                        "hh:mm a")}"
        }

        mDialog.findViewById<LinearLayout>(R.id.lytCustom).setOnClickListener {

            CustomDatePickerDialogBuilder(this, themeResId = 0, mDate = Utils.getCurrentDate("dd-MMM-yyyy"))
                .setTitle("Select Date")
                .setOnDateSelectedListener(object : CustomDatePickerDialogBuilder.OnDateSelectedListener {

                    override fun onDateSelected(date: String) {
                        mDialog.findViewById<TextView>(R.id.txtOpenDate).text = date

                    }
                })
                .setOnCancelListener(object : CustomDatePickerDialogBuilder.OnCancelListener {
                    override fun onCancel() {

                    }
                })
                .show()

        }

        // Clearing the date empties txtOpenDate, which makes the "Once" branch of Save ask for a
        // date again.
        mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).setOnClickListener{

            mDialog.findViewById<TextView>(R.id.txtOpenDate).text = ""
            mDialog.findViewById<ElasticImageView>(R.id.imgCloseViewR).visibility = View.GONE
        }

    }


    // Click handlers and date and time pickers of the add-reminder popup, which update the
    // repeat type, the selected week days and the reminder text.


    /**
     * The day flag is inverted: true means the day is currently unselected, so a click while true
     * selects it, fills the circle and adds the day to mDayList; a click while false removes it.
     * Keep the flag and the list in step, or the highlight and the saved days drift apart.
     */
    private fun onFriClick(mFlagFri: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagFri.element) {
            mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagFri.element = false
            mDayList.add("Fri")
        } else {
            mDialog.findViewById<TextView>(R.id.txtFri).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagFri.element = true
            mDayList.remove("Fri")
        }
    }

    private fun onSatClick(mFlagSat: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagSat.element) {
            mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagSat.element = false
            mDayList.add("Sat")
        } else {
            mDialog.findViewById<TextView>(R.id.txtSat).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagSat.element = true
            mDayList.remove("Sat")
        }
    }

    private fun onSunClick(mFlagSun: Ref.BooleanRef, mDialog: Dialog) {
        if (mFlagSun.element) {
            mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled_days)
            mFlagSun.element = false
            mDayList.add("Sun")
        } else {
            mDialog.findViewById<TextView>(R.id.txtSun).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
            mFlagSun.element = true
            mDayList.remove("Sun")
        }
    }

    private fun onRepeatDateClick(mDialog: Dialog) {
        val c: Calendar = Calendar.getInstance()
        val mYear: Int = c.get(Calendar.YEAR)
        val mMonth: Int = c.get(Calendar.MONTH)
        val mDay: Int = c.get(Calendar.DAY_OF_MONTH)
        // Ref holders let the date callback and the nested time callback share and overwrite the
        // same strings.
        val mDate = Ref.ObjectRef<String>()
        mDate.element = ""
        val mTime = Ref.ObjectRef<String>()
        mTime.element = ""
        val datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->
                onRepeatDatePicked(c, mDate, this@WorkFlowDetailActivity, mTime, mDialog, view, year, monthOfYear, dayOfMonth)
            }, mYear, mMonth, mDay)
        // The minimum is the moment the picker opens, so past days cannot be chosen while today
        // stays selectable.
        datePickerDialog.datePicker.setMinDate(c.getTimeInMillis())
        datePickerDialog.show()
    }

    private fun onRepeatDatePicked(
        c: Calendar,
        mDate: Ref.ObjectRef<String>,
        activity: WorkFlowDetailActivity,
        mTime: Ref.ObjectRef<String>,
        mDialog: Dialog,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int)
    {
        // The chosen day is set on the same Calendar that supplied the initial date, keeping the
        // current time of day in it.
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, monthOfYear)
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Formats the picked day, e.g. 5 March 2025 becomes "05-Mar-2025" when the helper gives
        // "dd-MM-yyyy" output as the pattern passed here expects.
        mDate.element =
            Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(c.time)) + ""

        var mAmPm: String = ""
        val timeCalendar: Calendar = Calendar.getInstance()
        // Runs only after the time is picked, so the popup text is written once both date and time
        // exist; cancelling the time picker leaves the text unchanged even though mDate was
        // already set.
        val listener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            timeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            timeCalendar.set(Calendar.MINUTE, minute)
            // Calendar.AM_PM is 0 for AM and 1 for PM; the suffix is needed because "hh" gives a
            // 12-hour clock, so 14:05 shows as "02:05 PM".
            if (timeCalendar.get(Calendar.AM_PM) == 0) {//AM
                mAmPm = " AM"
            } else if (timeCalendar.get(Calendar.AM_PM) == 1) {// PM
                mAmPm = " PM"
            }
            val timeFormat = SimpleDateFormat("hh:mm")
            mTime.element = timeFormat.format(timeCalendar.time) + mAmPm
            mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text =
                mDate.element + " " + mTime.element


        }
        // The last argument false makes the time picker use a 12-hour clock, matching the " AM"/"
        // PM" suffix.
        val tpd = TimePickerDialog(
            activity,
            listener,
            timeCalendar.get(Calendar.HOUR_OF_DAY),
            timeCalendar.get(Calendar.MINUTE),
            false
        )

        tpd.show()

    }

    /**
     * Exactly one repeat box is filled at a time; each repeat handler resets the other three
     * boxes. Only Weekly shows the week-day row.
     */
    private fun onDailyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Daily"
    }

    private fun onWeeklyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.VISIBLE
        isRepeate = "Weekly"
    }

    private fun onMonthlyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Monthly"
    }

    private fun onYearlyClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytDaily).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytMonthly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border)
        mDialog.findViewById<LinearLayout>(R.id.lytYearly).setBackgroundResource(R.drawable.gray_circle_shape_rem_border_filled)
        mDialog.findViewById<LinearLayout>(R.id.lytWeekDays).visibility = View.GONE
        isRepeate = "Yearly"
    }

    /**
     * One-time mode sets isRepeate to "Once", so switching to repeat mode afterwards leaves "Once"
     * in place until a repeat type is picked; onDoneClick relies on that to demand a choice.
     */
    private fun onOneTimeClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.GONE
        isOnce = true
        isRepeate = "Once"
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        mDialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(applicationContext.resources.getColor(R.color.white))
        mDialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(applicationContext.resources.getColor(R.color.black))
    }

    /**
     * isRepeate is left as it was, so a repeat type chosen earlier survives switching back and
     * forth.
     */
    private fun onRepeatClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytOneTimeUI).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRepeateTimeUI).visibility = View.VISIBLE
        isOnce = false
        mDialog.findViewById<LinearLayout>(R.id.btnOneTime)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle2))
        mDialog.findViewById<LinearLayout>(R.id.btnOneRepeat)
            .setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_toggle))
        mDialog.findViewById<TextView>(R.id.txtOneTime).setTextColor(applicationContext.resources.getColor(R.color.black))
        mDialog.findViewById<TextView>(R.id.txtRepeat).setTextColor(applicationContext.resources.getColor(R.color.white))
    }

    private fun onDismissClick(mDialog: Dialog) {
        mDialog.dismiss()
    }

    /**
     * In one-time mode the reminder text still holding its placeholder "Tap to Change" means no
     * date was picked. In repeat mode a type other than "Once" is required. The dialog is
     * dismissed before updateWorkflow gets the shown text.
     */
    private fun onDoneClick(mDialog: Dialog) {
        if (isOnce) {
            if (mDialog.findViewById<TextView>(R.id.txtAleram).text.toString() == "Tap to Change") {
                showToast("Please enter reminder date")
            } else {
                mDialog.dismiss()
                updateWorkflow(mDialog.findViewById<TextView>(R.id.txtAleram).text.toString())
            }
        } else {
            // isRepeate is null until a type or one-time mode is chosen, and null passes this
            // check, so updateWorkflow can run without a repeat type.
            if (isRepeate == "Once") {
                showToast("Please Select repeat type")
            } else {
                mDialog.dismiss()
                updateWorkflow(mDialog.findViewById<TextView>(R.id.txtOpenDateForRepeat).text.toString())
            }
        }
    }

    private fun onShowCalendarClick(mDialog: Dialog) {
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.VISIBLE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.GONE
    }

    /**
     * Quick picks write a fixed time after the current date in the same "dd-MMM-yyyy hh:mm AM/PM"
     * shape the pickers produce, then hide the calendar again.
     */
    private fun onTodayAt4PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 04:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTodayAt6PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDate("dd-MMM-yyyy") + " 06:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTomorrowAt9AmClick(mDialog: Dialog) {
        // The day offset is 1 for tomorrow; the next-week option uses 7, so a Monday gives the
        // following Monday.
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " 09:00 AM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onTomorrowAt3PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 1) + " 03:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    private fun onNextWeekAt4PmClick(mDialog: Dialog) {
        mDialog.findViewById<TextView>(R.id.txtAleram).text = Utils.getCurrentDateExtendXDay("dd-MMM-yyyy", 7) + " 04:00 PM"
        mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
        mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
    }

    /**
     * Same flow as the repeat date picker, but the result is handed to onReminderDatePicked for
     * the one-time reminder.
     */
    private fun onReminderDateClick(mDialog: Dialog) {
        val c: Calendar = Calendar.getInstance()
        val mYear: Int = c.get(Calendar.YEAR)
        val mMonth: Int = c.get(Calendar.MONTH)
        val mDay: Int = c.get(Calendar.DAY_OF_MONTH)
        val mDate = Ref.ObjectRef<String>()
        mDate.element = ""
        val mTime = Ref.ObjectRef<String>()
        mTime.element = ""
        val datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->
                onReminderDatePicked(c, mDate, this@WorkFlowDetailActivity, mTime, mDialog, view, year, monthOfYear, dayOfMonth)
            }, mYear, mMonth, mDay)
        datePickerDialog.datePicker.setMinDate(c.getTimeInMillis())
        datePickerDialog.show()
    }


    // Screen for one workflow task that lets the user set a reminder, stores it locally, schedules an
    // alarm and sends a chat note plus a push to the task's creator.


    private fun onReminderDatePicked(
        calendar: Calendar,
        mDate: Ref.ObjectRef<String>,
        mContext: WorkFlowDetailActivity,
        mTime: Ref.ObjectRef<String>,
        mDialog: Dialog,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = monthOfYear
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        // Stored as "dd-MMM-yyyy", which is always 11 characters (e.g. "05-Mar-2024");
        // updateWorkflow relies on that length when it cuts the date part out of the reminder
        // text.
        mDate.element =
            "" + Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(calendar.time))
        var am_pm = ""
        val datetime = Calendar.getInstance()

        // The time picker opens only after a date is picked, so both parts are set before the
        // reminder row is shown.
        val timePickerDialog = TimePickerDialog(
            mContext, { view, hourOfDay, minute ->
                datetime[Calendar.HOUR_OF_DAY] = hourOfDay
                datetime[Calendar.MINUTE] = minute
                // Set AM or PM
                if (datetime[Calendar.AM_PM] == Calendar.AM) am_pm = " AM"
                else if (datetime[Calendar.AM_PM] == Calendar.PM) am_pm = " PM"
                // "hh" is the 12-hour clock, so AM/PM is added by hand; picking 14:05 gives "02:05
                // PM". With the date this makes "05-Mar-2024 02:05 PM", the format parsed in
                // updateWorkflow.
                mTime.element = SimpleDateFormat("hh:mm").format(datetime.time) + am_pm

                mDialog.findViewById<TextView>(R.id.txtAleram).text =
                    mDate.element + " " + mTime.element
                mDialog.findViewById<LinearLayout>(R.id.lytCalender).visibility = View.GONE
                mDialog.findViewById<LinearLayout>(R.id.lytRemindeMe).visibility = View.VISIBLE
            },
            datetime[Calendar.HOUR_OF_DAY],
            datetime[Calendar.MINUTE],
            false
        )
        timePickerDialog.show()


    }

    private fun popupToAddReminderDismiss(mDialog: Dialog, view: View) {
        mDialog.dismiss()

    }

    private fun onCreateClick(view: View) {
    }


    private fun updateWorkflow(mReminderDate: String) {
        // toInt() keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative; it is stored as text.
        val id = System.currentTimeMillis().toInt()


        if (mDayList.size > 0) {
            // List.toString() gives "[Mon, Tue]"; dropping the brackets leaves "Mon, Tue" for
            // storage and the alarm.
            mDays = mDayList.toString().replace("[", "").replace("]", "")
        } else
            mDays = ""

        // Stays "today" when the reminder is empty or the date check returns none of the three
        // labels.
        var dateStatus = "today"

        // substring(0, 11) keeps only the date of "dd-MMM-yyyy hh:mm a" ("05-Mar-2024 02:05 PM"
        // gives "05-Mar-2024"). The empty check comes first, so substring is never called on an
        // empty string.
        if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Same", true)) {
            dateStatus = "today"
        } else if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Tomorrow", true)
        ) {
            dateStatus = "tomorrow"
        } else if (mReminderDate != "" && Utils.isValidDateNotes("dd-MMM-yyyy", mReminderDate.substring(0, 11)).
                equals("Future", true)
        ) {
            dateStatus = "upcoming"
        }


        val workFlowList = WorkFLowList(
            mData.taskID,
            "" + mData.id,
            "" + mData.projectID,
            mData.taskTitle,
            mData.taskDescription,
            mData.taskSource,
            mData.priority,
            mData.projectName,
            "" + mData.doerErpID,
            mData.doerName,
            mData.creatorName,
            mData.taskStatus,
            "" + mReminderDate,
            mData.strCreateDt,
            "" + Utils.convertDateFormat(
                "dd-MMM-yy hh:mm a",
                "dd-MMM-yy",
                mData.strCreateDt
            ),
            "",
            "" + mData.balDays,
            "" + mType,
            dateStatus,
            "",
            "" + id,
            "" + isRepeate,
            "" + mDays
        )

        viewModelDb.insertTaskData(workFlowList)

        // Same pattern and an English locale as the reminder text, so month names such as "Mar"
        // parse on any device language.
        val date = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(mReminderDate)
        val migTimeZone: Long = date.time

        onSchedulAlarm(
            this,
            migTimeZone,
            "" + mData.projectName,
            "" + mData.taskTitle,
            "" + isRepeate,
            mReminderDate,
            mData.taskID,
            mDays,
            "WORKFLOW",
            ""
        )

        // The observer runs on each emission of the user details, and each run notifies the
        // creator and reloads the task.
        mUserDbVM.mUserDetailDB?.observe(this, { t ->

            mChatStr =
                "Hi! " + t.user.empPartyName + " has set a reminder for the task sent by you.\n\n" +
                        "Reminder Time: " + mReminderDate + ".\n\n"

            val hyperLink =
                "Task Id: <u><font color=#2874F0>" + taskId2 + "</font></u>\nTitle: " + findViewById<TextView>(R.id.txtTitle).text + "\nStart dt: " +
                        mData.strStartDt + "\nDue dt: " + mData.strDueDt + "\nPriority: " + findViewById<TextView>(R.id.txtPriority).text + "."


            getFCMTokenForNotification(mCreatorId, false)
            getMyWorkflowData(taskId2)

        })


    }

    private fun getFCMTokenForNotification(assignTo: String?, item: Boolean) {

        // Cleared first so the list holds only the recipient of this lookup.
        mPersonalData.clear()

        db!!.getReferenceFromUrl("https://chat-store.example/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .child(assignTo + "").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {

                }

                override fun onDataChange(snapshot: DataSnapshot) {

                    val user = snapshot.getValue(UserFCMModel::class.java)
                    // With no user record there is no one to notify, so the screen closes with its
                    // result.
                    if (user == null) {
                        openToFinish()
                        return
                    } else {
                        try {
                            val datum = ApiResponseModels.SendNotificationModel(
                                "" + user.fcm_token!!,
                                "" + (user.deviceType ?: ""),
                                "" + assignTo,
                                "",
                                "",
                                "" + (user.name ?: ""),
                                "" + (user.partySr ?: ""),
                                "" + (user.profilePic ?: ""),
                                "" + user.designation,
                                "" + user.emailId
                            )
                            mPersonalData.add(datum)
                        } catch (e: Exception) {
                            AppLog.printLog(e.message.toString())
                        }
                    }
                    // Also reached when a required field was null and nothing was added; the empty
                    // list then closes the screen in sendNotificationAndCreateBot.
                    sendNotificationAndCreateBot(item)
                }
            })
    }

    private fun sendNotificationAndCreateBot(item: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {

            // No recipient: finish on the main thread, since finishing an activity must happen
            // there.
            if (mPersonalData.size <= 0) {
                withContext(Dispatchers.Main)
                {
                    openToFinish()
                }
                return@launch
            }

            mPersonalData.forEach {

                // When the recipient is the signed-in user, no message is sent and the screen just
                // closes.
                val chatStr = if (it.empPartyACTBSr != Prefences.getPartySr(this@WorkFlowDetailActivity)) {
                    mChatStr

                } else {
                    withContext(Dispatchers.Main)
                    {
                        openToFinish()
                    }
                    return@forEach
                }
                getPathStrIfExist(it, chatStr, item)
            }
        }
    }

    private suspend fun getPathStrIfExist(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?,
        item: Boolean
    ) {
        // The contact entry is written before the message so the chat list shows the conversation.
        addToUser(mData, chatStr)
        sendChatMessage(mData, chatStr, item)
    }

    private fun addToUser(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?
    ) {

        val listData = ChatContactListList(
            "" + mData.empName,
            "" + mData.empPartyACTBSr,
            "" + mData.emailId,
            "" + mData.designation,
            "" + mData.profilePic,
            "" + chatStr,
            "" + mData.empPartyACTBSr,
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "" + mData.empName,
            "text",
            "single"
        )
        viewModelChatListDB.insertData(listData)


    }

    private suspend fun sendChatMessage(
        mData: ApiResponseModels.SendNotificationModel,
        chatStr: String?,
        item: Boolean
    ) {

        // nextInt(89999999) gives 0..89999998, so the id is always eight digits,
        // 10000000..99999998.
        val id = (Random().nextInt(89999999) + 10000000)

        val messageSentList = MessageSentList(
            "" + mUser.empPartyACTBSr,
            "" + mUser.empPartyName,
            "" + mData.empPartyACTBSr,
            "" + id,
            "" + chatStr,
            "",
            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
            "text", "", false, "",
            false,
            "",
            "",
            "",
            false,
            "" + hyperLink
        )

        viewModelChatListDB.insertSentMessage(messageSentList)

        // Observing LiveData must be done on the main thread, hence the switch from the IO
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModelMer.getOauthToken(false)!!
                .observe(this@WorkFlowDetailActivity, { t ->
                    if (t.data != null) {
                        ChatUtils.sendPush(
                            this@WorkFlowDetailActivity,
                            "" + mUser.empPartyName,
                            "" + mUser.empPartyACTBSr,
                            mData.mToken,
                            "single",
                            "",
                            "" + mUser.empPartyName,
                            "" + chatStr,
                            "" + mUser.empPartyACTBSr,
                            "" + mData.mDeviceType, "" + id, "3",
                            "",
                            "" + Utils.getCurrentDate("dd-MMM-yyyy hh:mm:ss a"),
                            "" + mUser.profilePic,
                            "" + hyperLink, "" + mData.empPartyACTBSr, t.data
                        )
                        // With item false the screen stays open after the push.
                        if (item)
                            openToFinish()
                    }
                })
        }
    }

    internal fun openToFinish() {
        val intent = Intent()
        intent.putExtra("Status", "done")
        // Result code 105 with Status "done" tells the caller the reminder flow finished.
        setResult(105, intent)
        finish()
    }


}
