/*
 * Acts as the layer between attendance screens and AttendaceRepository. Each public method lazily
 * creates its LiveData field and checks connectivity. Online, it replaces that field with the
 * LiveData the repository returns and hands it to the caller to observe. Offline, it shows either
 * a toast or a RetryDialog, and in several methods the retry button calls the same method again
 * and passes its result to forwardOnce with the holder captured before the dialog. Every method
 * other than init reads mContext, so init must run first. Some fields back more than one method,
 * so the most recent call among those methods decides what the field holds.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetor.ApiClient.ApiRepository.AttendaceRepository
import com.weldetor.ApiClient.ApiResponseModels.AttendanceListResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListReponse
import com.weldetor.ApiClient.ApiResponseModels.CheckAttendanceResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonAttendanceResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.DaySummaryResponse
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingCommentListResponse
import com.weldetor.ApiClient.ApiResponseModels.GetFieldForceTrackerResponse
import com.weldetor.ApiClient.ApiResponseModels.GroupCommentListResponse
import com.weldetor.ApiClient.ApiResponseModels.LeadMeetingListResponse
import com.weldetor.ApiClient.ApiResponseModels.LocationLogsResponse
import com.weldetor.ApiClient.ApiResponseModels.MeetingTypeListResponse
import com.weldetor.ApiClient.ApiResponseModels.PurposeListResponse
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse
import com.weldetor.ApiClient.ApiResponseModels.TeamAttendanceMonthlyResponse
import com.weldetor.ApiClient.ApiResponseModels.UpdateAttendanceNameResponse
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.daltazo.team.ApiClient.RequestClasses.TeamDailyAttendanceRequest
import com.daltazo.team.ApiClient.RequestClasses.TeamMonthAttendanceRequest
import java.io.File
import java.util.ArrayList

/**
 * Extends AndroidViewModel so getApplication() is available. Several methods use it for the
 * connectivity check while still passing mContext to the repository, dialogs and toasts.
 */
class AttendanceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reassigned from AttendaceRepository().getInstance() at the start of every online branch and
     * read only on the line after that assignment, so the `!!` calls below never see the initial
     * null.
     */
    private var mApiRepository: AttendaceRepository? = null
    /**
     * Used only by getUpdateEmpAttendance.
     */
    private var mCLiveData: MutableLiveData<CommonResponseModel>? = null
    /**
     * Used only by getUpdateAttendanceNameList, including as the forward target of its retry.
     */
    private var mULiveData: MutableLiveData<UpdateAttendanceNameResponse>? = null
    /**
     * Shared by deleteEmpImage, getAddLeadMeetingAttendance, getUploadImagePunchInOut and
     * getUploadFileDocs. For example, after an online image upload followed by an offline
     * deleteEmpImage, the delete call returns the upload's LiveData, because the offline branch
     * leaves the field unchanged.
     */
    private var mLiveData: MutableLiveData<CommonResponseModel>? = null
    /**
     * Used only by getMarkAttendance, whose offline branch always swaps in a new holder.
     */
    private var mLiveDataAttendance: MutableLiveData<CommonAttendanceResponseModel>? = null
    private var mLiveDataFieldForce: MutableLiveData<GetFieldForceTrackerResponse>? = null
    private var mLiveDataTeamAttendanceMonthly: MutableLiveData<TeamAttendanceMonthlyResponse>? =
        null
    /**
     * Shared by getAttendanceList and the date-and-erpID overload of getTeamAttendanceList, which
     * both produce AttendanceListResponse.
     */
    private var mListLiveData: MutableLiveData<AttendanceListResponse>? = null
    /**
     * Shared by getRoomAttendanceList and getRoomEmpAttendanceStatusList. Whichever ran last
     * online decides what an offline call to either one returns.
     */
    private var mListCLiveData: MutableLiveData<RoomAttendanceMemberResponse>? = null
    /**
     * Used only by the getTeamAttendanceList overload that takes a TeamDailyAttendanceRequest.
     */
    private var mTeamLiveData: MutableLiveData<RoomAttendanceMemberResponse>? = null
    private var mMeetingTypeLiveData: MutableLiveData<MeetingTypeListResponse>? = null
    private var mMeetingListLiveData: MutableLiveData<LeadMeetingListResponse>? = null
    private var mListVirtualLiveData: MutableLiveData<AttendanceVirtualListReponse>? = null
    /**
     * Backs getCommentOfficeList. Its offline branch replaces it with a new holder before
     * capturing it as the retry target.
     */
    private var mAddCommntListLiveData: MutableLiveData<GroupCommentListResponse>? = null
    private var mGateMeetingCommntListLiveData: MutableLiveData<GateMeetingCommentListResponse>? =
        null
    /**
     * Shared by getAddCommentInOffice and getAddCommentInGateMeeting, so each offline branch
     * installs its own new holder.
     */
    private var mAddCommntLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mSummaryLiveData: MutableLiveData<DaySummaryResponse>? = null
    private var mLogsLiveData: MutableLiveData<LocationLogsResponse>? = null
    private var mPLiveData: MutableLiveData<PurposeListResponse>? = null
    /**
     * Shared by getCheckAttendance and getCheckAttendanceRevised. Their offline branches only
     * toast, so an offline call returns whatever LiveData the last online check of either kind
     * left here.
     */
    private var mCheckLiveData: MutableLiveData<CheckAttendanceResponse>? = null
    /**
     * lateinit, so any method called before init throws UninitializedPropertyAccessException. The
     * toast branches cast it to BaseActivity, so those paths need an activity of that type here.
     */
    private lateinit var mContext: Context

    /**
     * Must run before any request method. A later call swaps the context for every subsequent
     * repository call, dialog and toast, but holders already handed out keep whatever the earlier
     * context produced.
     */
    fun init(context: Context) {
        this.mContext = context
    }

    /**
     * Online, the field is overwritten with the repository's LiveData, so the holder created just
     * below reaches the caller only when offline. In that case nothing in this method posts to it,
     * and the caller must call again after reconnecting.
     */
    fun getFieldForceTracker(
        authToken: String, date: String, accessRight: String, showLoader: Boolean
    ): MutableLiveData<GetFieldForceTrackerResponse>? {
        // Guarantees the offline path returns a non-null holder instead of the initial null.
        if (mLiveDataFieldForce == null) {
            mLiveDataFieldForce = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            // A fresh AttendaceRepository is built and getInstance is called on it for every
            // request, then used immediately on the next line.
            mApiRepository = AttendaceRepository().getInstance()
            mLiveDataFieldForce = mApiRepository!!.getFieldForceTracker(
                mContext, authToken, date, accessRight, showLoader
            )
        } else {

            // Retry here only closes the dialog. No request is repeated, so the returned holder
            // gets nothing from this call.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveDataFieldForce
    }

    /**
     * Same flow as getCheckAttendance but sends newDayStart in place of erpID. Both write
     * mCheckLiveData, so observers of an earlier check's LiveData are not moved to this one's
     * result.
     */
    fun getCheckAttendanceRevised(
        authToken: String, mDate: String, newDayStart: String, showLoader: Boolean
    ): MutableLiveData<CheckAttendanceResponse>? {
        if (mCheckLiveData == null) {
            mCheckLiveData = MutableLiveData()
        }
        // Connectivity here is tested against mContext, while some later methods test against
        // getApplication().
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mCheckLiveData =
                mApiRepository!!.getCheckAttendanceRevised(mContext, authToken, mDate, newDayStart, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCheckLiveData
    }

    /**
     * Needs only the token. Offline it shows a toast and returns the current field, which after an
     * earlier online call is that call's LiveData.
     */
    fun getMeetingTypeLst(
        authToken: String, showLoader: Boolean
    ): MutableLiveData<MeetingTypeListResponse>? {
        if (mMeetingTypeLiveData == null) {
            mMeetingTypeLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mMeetingTypeLiveData = mApiRepository!!.getMeetingTypeLst(mContext, authToken, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMeetingTypeLiveData
    }

    /**
     * dealID goes to the repository unchanged. Offline behaviour matches getMeetingTypeLst: a
     * toast and the current field.
     */
    fun getLeadMeetingLst(
        authToken: String, dealID: String, showLoader: Boolean
    ): MutableLiveData<LeadMeetingListResponse>? {
        if (mMeetingListLiveData == null) {
            mMeetingListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mMeetingListLiveData =
                mApiRepository!!.getLeadMeetingLst(mContext, authToken, dealID, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMeetingListLiveData
    }

    /**
     * Each online call yields a new LiveData from the repository, so a screen that calls this
     * twice must observe the second returned value to see the second result.
     */
    fun getCheckAttendance(
        authToken: String, mDate: String, erpID: String, showLoader: Boolean
    ): MutableLiveData<CheckAttendanceResponse>? {
        if (mCheckLiveData == null) {
            mCheckLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mCheckLiveData = mApiRepository!!.getCheckAttendance(mContext, authToken, mDate, erpID, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCheckLiveData
    }

    /**
     * Forwards fourteen String values plus showLoader. Coordinates and accuracy are already
     * strings, so formatting such as "12.9716" is done by the caller. Because the arguments share
     * one type, swapping two of them still compiles, so their order must match the repository's
     * parameters.
     */
    fun getMarkAttendance(
        authToken: String,
        mDate: String,
        type: String,
        lati: String,
        longti: String,
        accuracy: String,
        mErpId: String,
        purposeSr: String,
        purpose: String,
        comment: String,
        VirtualOfficeTBSr: String,
        isCheckInOutImg: String,
        imgUrl: String,
        gpsAddress: String,
        showLoader: Boolean
    ): MutableLiveData<CommonAttendanceResponseModel>? {
        // Whichever branch runs next assigns this field again, so this holder is replaced before
        // the method returns.
        if (mLiveDataAttendance == null) {
            mLiveDataAttendance = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            // Arguments are positional and all Strings apart from the context and showLoader. Keep
            // this order aligned with the parameter list above.
            mLiveDataAttendance = mApiRepository!!.getMarkAttendance(
                mContext,
                authToken,
                mDate,
                type,
                lati,
                longti,
                accuracy,
                mErpId,
                purposeSr,
                purpose,
                comment,
                VirtualOfficeTBSr,
                isCheckInOutImg,
                imgUrl,
                gpsAddress,
                showLoader
            )
        } else {
            // Offline: the retry button only dismisses, so the mark is not queued or resent; the
            // user has to trigger it again. A fresh holder keeps an earlier mark's result from
            // being replayed as this one's.
            mLiveDataAttendance = MutableLiveData()
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveDataAttendance
    }

    /**
     * Shares mLiveData with three other methods. Offline, the retry only closes the dialog, and
     * the caller gets whatever that shared field held before.
     */
    fun deleteEmpImage(
        authToken: String, imgUrl: String, erpID: String, showLoader: Boolean
    ): MutableLiveData<CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mLiveData =
                mApiRepository!!.deleteEmpImage(mContext, authToken, imgUrl, erpID, showLoader)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * Sends a lead meeting attendance with seventeen String values plus showLoader. It delegates
     * to the repository's getMarkLeadMeetingAttendance and writes the shared mLiveData.
     */
    fun getAddLeadMeetingAttendance(
        authToken: String,
        userID: String,
        locationID: String,
        parentID: String,
        lati: String,
        longti: String,
        accuracy: String,
        remarks: String,
        meetingTypeID: String,
        dealID: String,
        appName: String,
        gpsAddress: String,
        meetingType: String,
        imgUrl: String,
        leadID: String,
        leadAddress: String,
        cBy: String,
        showLoader: Boolean
    ): MutableLiveData<CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            // Positional like the other long calls. A swapped pair such as lati and longti
            // compiles but sends the wrong values.
            mLiveData = mApiRepository!!.getMarkLeadMeetingAttendance(
                mContext,
                authToken,
                userID,
                locationID,
                parentID,
                lati,
                longti,
                accuracy,
                remarks,
                meetingTypeID,
                dealID,
                appName,
                gpsAddress,
                meetingType,
                imgUrl,
                leadID,
                leadAddress,
                cBy,
                showLoader
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()

            }
            retryDialog.show()
        }
        return mLiveData
    }


    /**
     * Takes no showLoader flag, unlike most methods here. It shares mListLiveData with the
     * date-and-erpID getTeamAttendanceList.
     */
    fun getAttendanceList(
        authToken: String, mDate: String, erpID: String
    ): MutableLiveData<AttendanceListResponse>? {
        if (mListLiveData == null) {
            mListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mListLiveData =
                mApiRepository!!.getAttendanceList(mContext, authToken, mDate, erpID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mListLiveData
    }

    //---------------------Dynamic Attendance Search Filter-----------------------------------
    fun getRoomAttendanceList(
        authToken: String,
        index: String,
        pgSize: String,
        employeeErpID: String,
        attDate: String,
        attendaceGroupSr: String,
        attandanceNameSr: String,
        designationSr: String,
        departmentSr: String,
        subDepartmentSr: String,
        attStatus: String,
        searchTxt: String,
        virtualOfficeSr: String,
        isAdmin: String,
        erpID: String,
        showAllMember: String,
        showLoader: Boolean
    ): MutableLiveData<RoomAttendanceMemberResponse>? {
        // Sends paging values index and pgSize, for example "1" and "20", and all filter values as
        // Strings without checking them. The result lands in mListCLiveData, which
        // getRoomEmpAttendanceStatusList also writes.
        if (mListCLiveData == null) {
            mListCLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            // Sixteen String arguments plus showLoader, in the same order as the parameters.
            // getRoomEmpAttendanceStatusList sends the same sequence with mErpList inserted before
            // showLoader.
            mListCLiveData = mApiRepository!!.getRoomAttendanceList(
                mContext,
                authToken,
                index,
                pgSize,
                employeeErpID,
                attDate,
                attendaceGroupSr,
                attandanceNameSr,
                designationSr,
                departmentSr,
                subDepartmentSr,
                attStatus,
                searchTxt,
                virtualOfficeSr,
                isAdmin,
                erpID,
                showAllMember,
                showLoader
            )
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mListCLiveData
    }


    //-----------------Attendance Virtual List-------------------------------
    fun getAttendanceVirtualList(
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        erpID: String,
        showLoader: Boolean
    ): MutableLiveData<AttendanceVirtualListReponse>? {
        // Unlike the comment methods, the offline branch does not install a new holder. The retry
        // target is either the holder made just below or the LiveData from an earlier online call.
        if (mListVirtualLiveData == null) {
            mListVirtualLiveData = MutableLiveData()
        }
        // Uses the application context for the connectivity check. The repository call and dialog
        // still use mContext.
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mListVirtualLiveData = mApiRepository!!.getAttendanceVirtualList(
                mContext, authToken, index, pgSize, searchTxt, erpID, showLoader
            )
        } else {

            // Captured before the dialog because a successful retry reassigns
            // mListVirtualLiveData. Reading the field inside the listener would pick the new
            // repository LiveData instead of the one this call returned.
            val target = mListVirtualLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // The first result of this retried call is forwarded into the LiveData the
                // caller got from the first call.
                forwardOnce(getAttendanceVirtualList(authToken, index, pgSize, searchTxt, erpID, showLoader), target)
            }
            retryDialog.show()
        }
        // Logs the holder object through toString, not its current value.
        AppLog.printLog("InModel", mListVirtualLiveData!!.toString())
        return mListVirtualLiveData
    }


    //------------------Comments Add in Attendance-----------------------------
    fun getAddCommentInOffice(
        authToken: String,
        commentsLogID: String,
        partyAcTBSr: String,
        comment: String,
        commentType: String,
        strCommentDate: String,
        erpID: String,
        showLoader: Boolean
    ): MutableLiveData<CommonResponseModel>? {
        if (mAddCommntLiveData == null) {
            mAddCommntLiveData = MutableLiveData()
        }
        // Connectivity comes from the application context. The request and dialog use mContext.
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mAddCommntLiveData = mApiRepository!!.getAddCommentInOffice(
                mContext,
                authToken,
                commentsLogID,
                partyAcTBSr,
                comment,
                commentType,
                strCommentDate,
                erpID,
                showLoader
            )
        } else {

            // Retry re-invokes this method with identical arguments, so a comment is only sent
            // once connectivity returns at the moment of retrying. A fresh holder keeps an
            // earlier comment's result from being replayed as this one's.
            mAddCommntLiveData = MutableLiveData()
            // Captured so the retry's result is forwarded into the holder created just above, even
            // if another add-comment call reassigns the shared field before the button is pressed.
            val target = mAddCommntLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // The first result of this retried call is forwarded into the LiveData the
                // original caller holds.
                forwardOnce(getAddCommentInOffice(authToken, commentsLogID, partyAcTBSr, comment, commentType, strCommentDate, erpID, showLoader), target)
            }
            retryDialog.show()
        }
        return mAddCommntLiveData
    }

    /**
     * Same offline and retry flow as getAddCommentInOffice, but with meeting and participant
     * values. It writes the same mAddCommntLiveData field.
     */
    fun getAddCommentInGateMeeting(
        authToken: String,
        meetingID: String,
        participantID: String,
        comment: String,
        participantEmail: String,
        participantErpID: String,
        participantName: String,
        imgUrl: String,
        showLoader: Boolean
    ): MutableLiveData<CommonResponseModel>? {
        if (mAddCommntLiveData == null) {
            mAddCommntLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mAddCommntLiveData = mApiRepository!!.getAddCommentInGateMeeting(
                mContext,
                authToken,
                meetingID,
                participantID,
                comment,
                participantEmail,
                participantErpID,
                participantName,
                imgUrl,
                showLoader
            )
        } else {
            // Because getAddCommentInOffice writes this same field, the new holder also keeps an
            // office comment's result from appearing as this meeting comment's result.
            mAddCommntLiveData = MutableLiveData()
            val target = mAddCommntLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // Retries with all nine original arguments, including imgUrl and showLoader, so
                // nothing typed after the first attempt is picked up.
                forwardOnce(getAddCommentInGateMeeting(authToken, meetingID, participantID, comment, participantEmail, participantErpID, participantName, imgUrl, showLoader), target)
            }
            retryDialog.show()
        }
        return mAddCommntLiveData
    }

    /**
     * Pages with index and pgSize strings, for example "1" and "10", together with the office,
     * date, search text and admin flag. All are passed through without checking.
     */
    fun getCommentOfficeList(
        authToken: String,
        VirtualOfficeTBSr: String,
        strCommentDate: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        isAdmin: String,
        erpID: String,
        showLoader: Boolean
    ): MutableLiveData<GroupCommentListResponse>? {
        if (mAddCommntListLiveData == null) {
            mAddCommntListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mAddCommntListLiveData = mApiRepository!!.getCommentOfficeList(
                mContext,
                authToken,
                VirtualOfficeTBSr,
                strCommentDate,
                index,
                pgSize,
                searchTxt,
                isAdmin,
                erpID,
                showLoader
            )
        } else {
            // A fresh holder keeps an earlier page from being replayed as this one.
            mAddCommntListLiveData = MutableLiveData()
            // Captures the new holder before the dialog, so the retry's forwarded result reaches
            // the caller of this offline call.
            val target = mAddCommntListLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // Re-enters this method with the same page values, so a retry of page "2" asks for
                // page "2" again.
                forwardOnce(getCommentOfficeList(authToken, VirtualOfficeTBSr, strCommentDate, index, pgSize, searchTxt, isAdmin, erpID, showLoader), target)
            }
            retryDialog.show()
        }
        return mAddCommntListLiveData
    }

    /**
     * The offline branch keeps the existing field. After an earlier online call, the retry target
     * is that earlier call's LiveData, which may already hold the previous comment list.
     */
    fun getCommentGateMeetingList(
        authToken: String,
        meetingID: String,
        participantEmail: String,
        showLoader: Boolean
    ): MutableLiveData<GateMeetingCommentListResponse>? {
        if (mGateMeetingCommntListLiveData == null) {
            mGateMeetingCommntListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mGateMeetingCommntListLiveData =
                mApiRepository!!.getCommentGateMeetingList(mContext, authToken, meetingID, participantEmail, showLoader)
        } else {
            // Captured before the dialog because the retried call reassigns
            // mGateMeetingCommntListLiveData when it is online.
            val target = mGateMeetingCommntListLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                forwardOnce(getCommentGateMeetingList(authToken, meetingID, participantEmail, showLoader), target)
            }
            retryDialog.show()
        }
        return mGateMeetingCommntListLiveData
    }

    //-------------------------------Summary-----------------------
    fun getDaySummary(
        authToken: String,
        lDt: String,
        erpID: String,
        showLoader: Boolean
    ): MutableLiveData<DaySummaryResponse>? {
        // Takes a date string lDt and erpID and passes them on unchanged. The offline retry
        // forwards into the field as it stood, not into a new holder.
        if (mSummaryLiveData == null) {
            mSummaryLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mSummaryLiveData =
                mApiRepository!!.getDaySummary(mContext, authToken, lDt, erpID, showLoader)
        } else {

            // If a previous online summary ran, this target is that summary's LiveData, and the
            // retried result is forwarded into it.
            val target = mSummaryLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                forwardOnce(getDaySummary(authToken, lDt, erpID, showLoader), target)
            }
            retryDialog.show()
        }
        return mSummaryLiveData
    }

    fun getLocationLogs(
        authToken: String,
        lDt: String,
        index: String,
        pgSize: String,
        empErpID: String,
        showLoader: Boolean
    ): MutableLiveData<LocationLogsResponse>? {
        // Offline, this shows both a RetryDialog and a toast. The retry only closes the dialog, so
        // paging values index and pgSize must be sent again by calling this method once more.
        if (mLogsLiveData == null) {
            mLogsLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mLogsLiveData = mApiRepository!!.getLocationLogs(
                mContext, authToken, lDt, index, pgSize, empErpID, showLoader
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLogsLiveData
    }

//-------------------Get Purpose List-----------------------------------

    fun getAttendancePurposeList(
        authToken: String,
        virtualOfficeSr: String,
        erpID: String,
        showLoader: Boolean
    ): MutableLiveData<PurposeListResponse>? {
        // Purpose list for one virtualOfficeSr. The offline retry re-requests with the same office
        // and erpID and forwards into the current field.
        if (mPLiveData == null) {
            mPLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mPLiveData =
                mApiRepository!!.getAttendancePurposeList(mContext, authToken, virtualOfficeSr, erpID, showLoader)
        } else {
            // Captured before the dialog because the retried call reassigns mPLiveData when
            // online.
            val target = mPLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                forwardOnce(getAttendancePurposeList(authToken, virtualOfficeSr, erpID, showLoader), target)
            }
            retryDialog.show()
        }
        return mPLiveData
    }


//---------------Update Attendance Name List------------------------//

    fun getUpdateAttendanceNameList(
        authToken: String,
        userID: String,
        parentID: String,
        showLoader: Boolean
    ): MutableLiveData<UpdateAttendanceNameResponse>? {
        // Returns the attendance name list for userID and parentID. The offline flow matches
        // getAttendancePurposeList: the field is retried and forwarded in place, with no new
        // holder.
        if (mULiveData == null) {
            mULiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mULiveData =
                mApiRepository!!.getUpdateAttendanceNameList(mContext, authToken, userID, parentID, showLoader)
        } else {
            // Captured so that a successful retry, which reassigns mULiveData, still forwards into
            // the holder the first caller observes.
            val target = mULiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                forwardOnce(getUpdateAttendanceNameList(authToken, userID, parentID, showLoader), target)
            }
            retryDialog.show()
        }
        return mULiveData
    }

    fun getUpdateEmpAttendance(
        authToken: String,
        attendanceDateStr: String,
        employeeErpID: String,
        attandanceName: String,
        comment: String,
        virtualOfficeTBSr: String,
        actualDay: String,
        paidDay: String,
        leaveStatus: String,
        showLoader: Boolean
    ): MutableLiveData<CommonResponseModel>? {
        // Sends an edited attendance entry, with day counts such as actualDay "1" and paidDay
        // "0.5" as Strings. Offline, it only toasts and returns the current mCLiveData.
        if (mCLiveData == null) {
            mCLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mCLiveData = mApiRepository!!.getUpdateEmpAttendance(
                mContext,
                authToken,
                attendanceDateStr,
                employeeErpID,
                attandanceName,
                comment,
                virtualOfficeTBSr,
                actualDay,
                paidDay,
                leaveStatus,
                showLoader
            )
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCLiveData
    }

    fun getUploadImagePunchInOut(
        authToken: String, file: File
    ): MutableLiveData<CommonResponseModel>? {
        // Uploads a File with no showLoader flag, writing the shared mLiveData. The offline retry
        // only closes the dialog, so the upload is not attempted again.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mLiveData = mApiRepository!!.getUploadImagePunchInOut(
                mContext, authToken, file
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getUploadFileDocs(
        authToken: String, file: File
    ): MutableLiveData<CommonResponseModel>? {
        // Identical flow to getUploadImagePunchInOut but through the repository's
        // getUploadFileDocs. Both write mLiveData, so the later call wins.
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(getApplication())) {
            mApiRepository = AttendaceRepository().getInstance()
            mLiveData = mApiRepository!!.getUploadFileDocs(
                mContext, authToken, file
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    fun getTeamAttendanceMonthlyList(
        authToken: String,
        mRequest: TeamMonthAttendanceRequest,
        showDialog: Boolean
    ): MutableLiveData<TeamAttendanceMonthlyResponse>? {
        // The whole request travels as a TeamMonthAttendanceRequest object. showDialog is passed
        // in the same position where other methods pass showLoader.
        if (mLiveDataTeamAttendanceMonthly == null) {
            mLiveDataTeamAttendanceMonthly = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mLiveDataTeamAttendanceMonthly =
                mApiRepository!!.getTeamAttendanceMonthlyList(mContext, authToken, mRequest, showDialog)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveDataTeamAttendanceMonthly
    }

    fun getTeamAttendanceList(
        authToken: String, mDate: String, erpID: String
    ): MutableLiveData<AttendanceListResponse>? {
        // Overload that returns AttendanceListResponse and writes mListLiveData, the field
        // getAttendanceList also uses. The request-object overload below writes mTeamLiveData
        // instead.
        if (mListLiveData == null) {
            mListLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mListLiveData = mApiRepository!!.getTeamAttendanceList(mContext, authToken, mDate, erpID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mListLiveData
    }

    fun getTeamAttendanceList(
        authToken: String, mRequest: TeamDailyAttendanceRequest,
        showLoader: Boolean
    ): MutableLiveData<RoomAttendanceMemberResponse>? {
        // Overload taking a TeamDailyAttendanceRequest and returning RoomAttendanceMemberResponse.
        // Offline, the retry only closes the dialog.
        if (mTeamLiveData == null) {
            mTeamLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mTeamLiveData = mApiRepository!!.getTeamAttendanceList(mContext, authToken, mRequest,
                showLoader)
        } else {

            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mTeamLiveData
    }

    //---------------------Dynamic Attendance Search Filter TEAM-----------------------------------
    fun getRoomEmpAttendanceStatusList(
        authToken: String,
        index: String,
        pgSize: String,
        employeeErpID: String,
        attDate: String,
        attendaceGroupSr: String,
        attandanceNameSr: String,
        designationSr: String,
        departmentSr: String,
        subDepartmentSr: String,
        attStatus: String,
        searchTxt: String,
        virtualOfficeSr: String,
        isAdmin: String,
        erpID: String,
        showAllMember: String,
        mErpList: ArrayList<Int>,
        showLoader: Boolean
    ): MutableLiveData<RoomAttendanceMemberResponse>? {
        // Sends the same filter and paging Strings as getRoomAttendanceList plus mErpList, a list
        // of Int ids. It writes the shared mListCLiveData and only toasts when offline.
        if (mListCLiveData == null) {
            mListCLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = AttendaceRepository().getInstance()
            mListCLiveData = mApiRepository!!.getRoomEmpAttendanceStatusList(
                mContext,
                authToken,
                index,
                pgSize,
                employeeErpID,
                attDate,
                attendaceGroupSr,
                attandanceNameSr,
                designationSr,
                departmentSr,
                subDepartmentSr,
                attStatus,
                searchTxt,
                virtualOfficeSr,
                isAdmin,
                erpID,
                showAllMember,
                mErpList,
                showLoader
            )
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mListCLiveData
    }
}
