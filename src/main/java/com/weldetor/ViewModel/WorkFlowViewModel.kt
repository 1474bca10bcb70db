/*
 * A ViewModel that forwards each workflow-task action to a WorkFlowReposatory and returns the
 * MutableLiveData the repository produces. It covers task lists, task detail, adding and editing
 * tasks and projects, reason lists, status changes, transfers, comments and attachments. Callers
 * must call init with a Context before any request method, because every request passes mContext
 * along. Every request method first calls initRepo, so the repository is fetched on the first
 * request and reused for later ones. Callers observe the returned LiveData for the reply.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetor.ApiClient.ApiRepository.WorkFlowReposatory
import com.weldetor.ApiClient.ApiResponseModels
import com.calviria.ApiClient.Request.AddDetailImgRequest
import com.calviria.ApiClient.Request.AddProjectRequest
import com.calviria.ApiClient.Request.AddTaskRequest
import com.calviria.ApiClient.Request.AddWorkFlowComentWithAttechment
import com.calviria.ApiClient.Request.EditTaskRequest

class WorkFlowViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Stays null until the first request; each request method dereferences it with !! only after
     * calling initRepo, so that call must stay first.
     */
    private var mApiRepository: WorkFlowReposatory? = null
    private var mLiveData: MutableLiveData<ApiResponseModels.OrganogramResponse>? =
        null
    /**
     * Declared lateinit, so reading it before init has run throws
     * UninitializedPropertyAccessException on the first request.
     */
    private lateinit var mContext: Context

    /**
     * Stores the Context that every repository call receives; calling it again replaces the stored
     * Context for later requests.
     */
    fun init(context: Context) {
        mContext = context
    }

    /**
     * Assigns the repository only when the field is null, so within this class getInstance is
     * requested once and the same repository serves every later call.
     */
    private fun initRepo() {
        if (mApiRepository == null)
            mApiRepository = WorkFlowReposatory().getInstance()
    }

    //Common Api Hit
    fun initDeleteTimeline(
        authToken: String,
        UserId: String, sr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // Passes UserId and sr through unchanged, with no toEmailID or parentID, unlike most other
        // calls here.
        initRepo()
        return mApiRepository!!.getDeleteTimeline(mContext, authToken, UserId, sr, showDialog)
    }


    fun getDoerOpenTask(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String,
        mTabType: String,
        lastSyncDate: String,
        loginAccessLevel: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose> {
        initRepo()
        // Every argument is forwarded in its declared order, including the tab type, last sync
        // date and access level strings, none of which are checked here.
        return mApiRepository!!.getDoerOpenTask(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            mTabType,
            lastSyncDate,
            loginAccessLevel,
            showDialog
        )

    }


    fun getCompanyTask(
        authToken: String,
        toEmailID: String,
        pageName: String,
        index: String,
        pgSize: String,
        RightsStatus: String,
        TaskTitle: String,
        mPriotiyId: String,
        mPriotiyName: String,
        mTaskStatusId: String,
        mSourceID: String,
        mSourceName: String,
        mEmpNameId: String,
        mEmpName: String,
        StartDate: String,
        EndDate: String,
        StartFollowupDate: String,
        EndFollowupDate: String,
        StartCreateDate: String,
        EndCreateDate: String,
        StartDueDate: String,
        EndDueDate: String,
        mDoerEmpNameId: String,
        mDoerEmpName: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowAllTAskRespose> {
        // Every filter is a String forwarded by position, so swapping two arguments here or in the
        // repository still compiles but sends one filter's value as another; keep both orders in
        // step.
        initRepo()
        return mApiRepository!!.getCompanyTask(
            mContext, authToken, toEmailID, pageName, index, pgSize,
            RightsStatus,
            TaskTitle,
            mPriotiyId, mPriotiyName, mTaskStatusId, mSourceID, mSourceName,
            mEmpNameId,
            mEmpName, StartDate, EndDate, StartFollowupDate, EndFollowupDate,
            StartCreateDate, EndCreateDate, StartDueDate, EndDueDate, mDoerEmpNameId, mDoerEmpName, showDialog
        )

    }

    fun getDetailTask(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String,
        lastSyncDate: String,
        TaskID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowDetailResponse> {
        // Fetches one task's detail for TaskID; lastSyncDate is forwarded as given.
        initRepo()
        return mApiRepository!!.getDetailTask(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            lastSyncDate,
            TaskID,
            showDialog
        )

    }

    fun getAddTask(
        authToken: String,
        req: AddTaskRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AddTaskResponse> {
        // Sends the prepared AddTaskRequest as one object; this method adds no fields of its own.
        initRepo()
        return mApiRepository!!.getAddTask(mContext, authToken, req, showDialog)

    }

    fun getCRMForm(
        authToken: String,
        toEmailID: String, projectID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkflowCRMFormResponse> {
        // Requests the CRM form for projectID, scoped by the same token and e-mail strings as the
        // task calls.
        initRepo()
        return mApiRepository!!.getCRMForm(
            mContext,
            authToken,
            toEmailID,
            projectID,
            showDialog
        )

    }


    fun getEditCRMForm(
        authToken: String,
        userId: String,
        toEmailID: String, taskID: String,
        mArrayListCRm: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow>
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Unlike the other requests, this one takes no showDialog flag, so any dialog handling
        // depends only on the repository's own choice.
        initRepo()
        return mApiRepository!!.getEditCRMForm(
            mContext,
            authToken,
            userId,
            toEmailID,
            taskID, mArrayListCRm
        )

    }

    fun getAddProject(
        authToken: String,
        req: AddProjectRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AddTaskResponse> {
        // The reply is typed as AddTaskResponse, the same model that getAddTask uses.
        initRepo()
        return mApiRepository!!.getAddProject(mContext, authToken, req, showDialog)
    }

    fun intiEditTask(
        authToken: String,
        req: EditTaskRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowTranferResponse> {
        // Maps to the repository's getEditTask; the reply is typed as WorkFLowTranferResponse, the
        // same model that the single-task transfer uses.
        initRepo()
        return mApiRepository!!.getEditTask(mContext, authToken, req, showDialog)
    }

    fun initGetDropReasonLst(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String,

        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFlowDonReasonResponse> {
        // Loads the list of drop reasons; the same argument set is used by the reopen,
        // change-stage, reschedule and complete reason lists below.
        initRepo()
        return mApiRepository!!.getDropReasonLst(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            showDialog
        )
    }


    fun initGetReOpenReasonLst(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFlowReOpenResponse> {
        // Loads the reasons offered when reopening a task.
        initRepo()
        return mApiRepository!!.getReOpenReasonLst(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            showDialog
        )
    }


    fun initGetChageStageReason(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.ChangeStageReasonResponse> {
        // Loads the reasons offered when changing a task's stage.
        initRepo()
        return mApiRepository!!.getChageStageReason(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            showDialog
        )
    }


    fun initGetReScheduleReasonLst(
        authToken: String, toEmailID: String,
        parentID: String, UserId: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowResheduleResponse> {
        // Loads the reasons offered when rescheduling a task.
        initRepo()
        return mApiRepository!!.getReScheduleReasonLst(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            showDialog
        )
    }


    fun initMarAsCancel(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Cancels taskID with the chosen reason and free-text remarks, in that argument order.
        initRepo()
        return mApiRepository!!.getMarAsCancel(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            remarks,
            reason, showDialog
        )
    }


    fun initReSchedule(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, remarks: String, reason: String,
        scheduleFromDate: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Calls getMarAsReshedule with the same cancel-style arguments plus scheduleFromDate,
        // placed after reason and before showDialog.
        initRepo()
        return mApiRepository!!.getMarAsReshedule(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            remarks,
            reason,
            scheduleFromDate,
            showDialog
        )
    }


    fun initGetCompleteReasonLst(
        authToken: String,
        toEmailID: String,
        parentID: String,
        UserId: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkflowDoneReasonResponse> {
        // Loads the reasons offered when marking a task complete.
        initRepo()
        return mApiRepository!!.getCompleteReasonLst(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            showDialog
        )
    }


    fun initMarAsComplete(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Marks taskID complete; remarks and reason are forwarded in the same order as for cancel
        // and reopen.
        initRepo()
        return mApiRepository!!.getMarAsComplete(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            remarks,
            reason, showDialog
        )
    }


    fun initTaskReopn(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, remarks: String, reason: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Reopens taskID with remarks then reason, matching the reason list from
        // initGetReOpenReasonLst.
        initRepo()
        return mApiRepository!!.getTaskReOpen(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            remarks,
            reason, showDialog
        )
    }


    fun initChageStage(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, stageRemarks: String, stageID: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Uses stageRemarks and stageID where the other status calls pass remarks and reason.
        initRepo()
        return mApiRepository!!.getChageStage(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            stageRemarks,
            stageID, showDialog
        )
    }

    fun initMarkAsAccept(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Accepts taskID and sends no remark or reason.
        initRepo()
        return mApiRepository!!.getMarkAsAccept(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID, showDialog
        )
    }


    /**
     * Hands the task to another doer (assignToSr) with the given remark, reason and type; the
     * reply's message comes back as the response text.
     */
    fun initMarkDoneOtherUser(
        authToken: String, toEmailID: String, parentID: String, UserId: String, assignToSr: String,
        taskID: String, remarks: String, reason: String?, type: String?, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // assignToSr is declared before taskID but is passed after remarks; string concatenation
        // turns a null reason or type into the text "null", so reason = null, type = "2" reaches
        // the repository as "null" and "2".
        initRepo()
        return mApiRepository!!.getMarkDoneOtherUser(
            mContext, authToken, toEmailID, parentID, UserId, taskID, remarks, assignToSr, "" + reason, "" + type, showDialog
        )
    }

    fun initTransferSingleTask(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, remarks: String, assignToSr: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowTranferResponse> {
        // Here assignToSr is forwarded after remarks, matching its position in this method's
        // parameter list.
        initRepo()
        return mApiRepository!!.getTransferSingleTask(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            remarks,
            assignToSr, showDialog
        )
    }


    fun initGetTimeline(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.WorkFLowTimelineResponse> {
        // Fetches the timeline entries for taskID.
        initRepo()
        return mApiRepository!!.getTimeline(mContext, authToken, toEmailID, parentID, UserId, taskID, showDialog)
    }


    fun initAddComment(
        authToken: String, toEmailID: String, parentID: String,
        UserId: String, taskID: String, description: String, logType: String, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Posts description as a timeline comment, with logType forwarded as given.
        initRepo()
        return mApiRepository!!.getAddComment(
            mContext,
            authToken,
            toEmailID,
            parentID,
            UserId,
            taskID,
            description,
            logType, showDialog
        )
    }


    fun initAddAttenchentTimeline(
        authToken: String, req: AddWorkFlowComentWithAttechment, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Sends the comment-with-attachment request object unchanged.
        initRepo()
        return mApiRepository!!.getAddAttenchentTimeline(mContext, authToken, req, showDialog)
    }

    fun initAddDetailImg(
        authToken: String, req: AddDetailImgRequest, showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponse> {
        // Sends the detail image request object unchanged; the reply uses the shared
        // CommonResponse model.
        initRepo()
        return mApiRepository!!.getAddDetailImg(mContext, authToken, req, showDialog)
    }
}
