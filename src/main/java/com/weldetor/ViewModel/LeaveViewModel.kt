/*
 * Sends the requests of the leave, balance, ledger, policy, timeline, comment and comp-off screens
 * to a LeaveRepository and returns the LiveData the repository gives back, so the UI can observe
 * each result. Every request method follows the same steps: make sure its backing field holds a
 * MutableLiveData, check connectivity, then either replace the field with the repository's
 * LiveData or show a RetryDialog. Several methods share one backing field, so whichever of them
 * ran last decides what that field holds. init must run before any request method, because each
 * one reads mContext, either for the dialog or for the repository call.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.belrara.plus.ApiClient.Request.LeaveTeamListRequest
import com.weldetor.ApiClient.ApiRepository.LeaveRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.CompOffsEditRequest
import com.weldetor.ApiClient.Request.CompOffsStatsRequest
import com.weldetor.ApiClient.Request.LeavePolicyRequest
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils

/**
 * As an AndroidViewModel it can reach the Application through getApplication(). Most methods use
 * that for the connectivity check but pass mContext to the repository and to the dialog.
 */
class LeaveViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Set only by init. It is lateinit, so any request method called before init throws
     * UninitializedPropertyAccessException. It is handed to every repository call and to every
     * RetryDialog.
     */
    private lateinit var mContext: Context
    /**
     * Written only by getApplyLeaves.
     */
    private var mLiveDataApplyLeave: MutableLiveData<ApiResponseModels.ApplyLeave>? = null
    private var mLTLiveData: MutableLiveData<ApiResponseModels.LeaveTypesListReponse>? = null
    /**
     * Shared by getTeamLeaves and getMyLeaves, so a team list and a personal list loaded one after
     * another leave the field holding the later call's LiveData.
     */
    private var mLLLiveData: MutableLiveData<ApiResponseModels.LeaveListResponse>? = null
    /**
     * Shared by getLeaveCount and getCompOffsCount. Both hold a LeaveCountResponse, and whichever
     * ran last decides what the field holds.
     */
    private var mLLeaveCount: MutableLiveData<ApiResponseModels.LeaveCountResponse>? = null
    private var mLeaveBanceData: MutableLiveData<ApiResponseModels.LeaveBalanceResponse>? = null
    private var mLeaveBanceLedgerData: MutableLiveData<ApiResponseModels.LeaveBalanceLedgerResponse>? =
        null
    private var mLTLogsLLiveData: MutableLiveData<ApiResponseModels.LeaveTimelineLogsResponse>? =
        null
    /**
     * Shared by getRemoveLeave, getAddComment and getEditCompsOffs.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    /**
     * Reassigned on every online request. In each method the !! reads it right after that
     * assignment, so it throws only if getInstance() returned null.
     */
    private var mApiRepository: LeaveRepository? = null
    private var mLTLogLLiveData: MutableLiveData<ApiResponseModels.LeaveTimelineLogIDResponse>? =
        null
    /**
     * Shared by addDeductPaidLeave, getUpdateTeamBulkLeave and getUpdateTeamBulkCompOffs.
     */
    private var mCLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mLeavePolicyData: MutableLiveData<ApiResponseModels.LeavePolicyResponse>? = null
    /**
     * Shared by getMyCompOffs and getTeamCompsOffs.
     */
    private var mCompLiveData: MutableLiveData<ApiResponseModels.CompOffsListResponse>? = null


    /**
     * Must be called before any request method. Calling it again changes the context used by later
     * requests and dialogs only, not by calls already made.
     */
    fun init(context: Context) {
        mContext = context
    }

    /**
     * Example traces: on a first call while online, a fresh MutableLiveData is stored, then
     * replaced by the repository's result, and the caller receives the repository's object. On a
     * first call while offline, the caller receives the fresh, empty MutableLiveData and a
     * RetryDialog appears.
     */
    fun getLeaveTypes(
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        searchTxt: String,
        underAttandanceGroupID: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveTypesListReponse>? {
        // Lazy creation means the method never returns null, even when the first call happens
        // offline.
        if (mLTLiveData == null) {
            mLTLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            // Builds a LeaveRepository and keeps whatever its getInstance() returns; every request
            // method repeats this step.
            mApiRepository = LeaveRepository().getInstance()
            // The field now points at the repository's LiveData. An observer attached to an object
            // returned by an earlier call is not moved to this one, so callers must observe each
            // returned value.
            mLTLiveData = mApiRepository!!.getLeaveTypes(
                mContext, authToken, userID,
                partyAcTBSr, searchTxt, underAttandanceGroupID, showLoader
            )
        } else {
            // On the offline path the field is left as it was, so the caller gets the holder from
            // the lazy step or from an earlier call. Nothing in this class posts a value to it.
            val dialog = RetryDialog(mContext, 1)
            // The retry button only dismisses the dialog. The request is not sent again here, so
            // the screen has to call the method again.
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLTLiveData
    }


    /**
     * Every argument reaches the repository as a string with no checks or conversion here, so
     * formats for days, fromDt and the rest are whatever the caller passes.
     */
    fun getApplyLeaves(
        authToken: String,
        erpID: String,
        empErpID: String,
        leaveErpID: String,
        days: String,
        fromDt: String,
        remarks: String,
        leaveName: String,
        leaveType: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.ApplyLeave>? {
        if (mLiveDataApplyLeave == null) {
            mLiveDataApplyLeave = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            // Same repository lookup as in getLeaveTypes.
            mApiRepository = LeaveRepository().getInstance()
            mLiveDataApplyLeave = mApiRepository!!.getApplyLeaves(
                mContext, authToken, erpID,
                empErpID, leaveErpID, days, fromDt, remarks, leaveName, leaveType, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLiveDataApplyLeave
    }


    /**
     * Unlike most methods, this checks connectivity with mContext instead of getApplication(), so
     * it depends on init even before any network work.
     */
    fun getTeamLeaves(
        authToken: String,
        mRequest: LeaveTeamListRequest,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveListResponse>? {
        if (mLLLiveData == null) {
            mLLLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(mContext)) {
            mApiRepository = LeaveRepository().getInstance()
            // Overwrites the field that getMyLeaves also writes. If both are called, the field
            // keeps the later call's LiveData, while each caller keeps the object it was returned.
            mLLLiveData = mApiRepository!!.getTeamLeaves(
                mContext, authToken,
                mRequest, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLLLiveData
    }


    /**
     * index and pgSize are passed through as strings, unchanged, so any paging arithmetic happens
     * outside this class.
     */
    fun getMyLeaves(
        authToken: String,
        index: String,
        pgSize: String,
        fromDt: String,
        status: String,
        toDt: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveListResponse>? {
        if (mLLLiveData == null) {
            mLLLiveData = MutableLiveData()
        }

        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            // Overwrites mLLLiveData, which getTeamLeaves also uses.
            mLLLiveData = mApiRepository!!.getMyLeaves(
                mContext, authToken, index,
                pgSize, fromDt, status, toDt, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLLLiveData
    }


    /**
     * accessRight and showLoader are forwarded as given; this method does not act on either of
     * them itself.
     */
    fun getLeaveBalance(
        authToken: String,
        pgSize: String,
        userID: String,
        partyAcTBSr: String,
        index: String,
        fromDate: String,
        toDate: String,
        accessRight: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveBalanceResponse>? {

        // Lazy creation guarantees a non-null return, the same as in every other request method.
        if (mLeaveBanceData == null) {
            mLeaveBanceData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLeaveBanceData = mApiRepository!!.getLeaveBalance(
                mContext, authToken, pgSize,
                userID, partyAcTBSr, index, fromDate, toDate, accessRight, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLeaveBanceData
    }


    /**
     * Same flow as getLeaveBalance, but it fills the separate ledger field, so balance and ledger
     * results never replace each other here.
     */
    fun getLeaveLedgerList(
        authToken: String,
        attandanceGroupID: String,
        userID: String,
        partyAcTBSr: String,
        fromDate: String,
        toDate: String,
        leaveId: String,
        accessRight: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveBalanceLedgerResponse>? {

        if (mLeaveBanceLedgerData == null) {
            mLeaveBanceLedgerData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            // Arguments go out in the same order as the parameter list, with accessRight just
            // before showLoader.
            mLeaveBanceLedgerData = mApiRepository!!.getLeaveLedgerList(
                mContext,
                authToken,
                attandanceGroupID,
                userID,
                partyAcTBSr,
                fromDate,
                toDate,
                leaveId,accessRight, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLeaveBanceLedgerData
    }

    /**
     * Takes a prebuilt LeavePolicyRequest instead of separate strings and forwards it to the
     * repository unchanged.
     */
    fun getLeavePolicy(
        authToken: String,
        mReq: LeavePolicyRequest, showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeavePolicyResponse>? {

        if (mLeavePolicyData == null) {
            mLeavePolicyData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLeavePolicyData = mApiRepository!!.getLeavePolicy(
                mContext, authToken, mReq, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLeavePolicyData
    }

    /**
     * Fills mLTLogsLLiveData, which is separate from the mLTLogLLiveData used by
     * getLeaveTimelinelogID, so list and single-entry requests do not replace each other's holder.
     */
    fun getLeaveTimeline(
        authToken: String,
        _id: String,
        index: String,
        pgSize: String,
        userID: String,
        ApplicationID: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveTimelineLogsResponse>? {

        if (mLTLogsLLiveData == null) {
            mLTLogsLLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLTLogsLLiveData = mApiRepository!!.getLeaveTimeline(
                mContext,
                authToken,
                _id,
                index,
                pgSize,
                userID,
                ApplicationID,
                showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLTLogsLLiveData
    }


    /**
     * Takes only the token and _id, and returns the single-entry holder.
     */
    fun getLeaveTimelinelogID(
        authToken: String,
        _id: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveTimelineLogIDResponse>? {

        if (mLTLogLLiveData == null) {
            mLTLogLLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLTLogLLiveData = mApiRepository!!.getLeaveTimelinelogID(
                mContext, authToken,
                _id, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLTLogLLiveData
    }


    /**
     * Writes mCLiveData. A later bulk leave or comp-off update then replaces the field, but this
     * caller keeps the object it was returned.
     */
    fun addDeductPaidLeave(
        authToken: String,
        userID: String,
        ErpID: String,
        attandanceGroupID: String,
        attandanceGroupName: String,
        partyAcTBSr: String,
        erpName: String,
        leaveCount: String,
        leaveDate: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {

        if (mCLiveData == null) {
            mCLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            // leaveCount and leaveDate are forwarded as strings with no parsing here.
            mCLiveData = mApiRepository!!.addDeductPaidLeave(
                mContext, authToken,
                userID, ErpID, attandanceGroupID, attandanceGroupName, partyAcTBSr,
                erpName, leaveCount, leaveDate, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mCLiveData
    }

    /**
     * srs is a single string forwarded as is, so any joining of several entries into it happens in
     * the caller.
     */
    fun getUpdateTeamBulkLeave(
        authToken: String,
        userID: String,
        status: String,
        srs: String,
        remarks: String, showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCLiveData == null) {
            mCLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            // Replaces mCLiveData, which addDeductPaidLeave and getUpdateTeamBulkCompOffs also
            // use.
            mCLiveData = mApiRepository!!.getUpdateTeamBulkLeave(
                mContext,
                authToken,
                userID,
                status,
                srs,
                remarks,
                showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mCLiveData
    }

    /**
     * Same parameters and flow as getUpdateTeamBulkLeave, but it calls the repository's comp-off
     * update instead.
     */
    fun getUpdateTeamBulkCompOffs(
        authToken: String,
        userID: String,
        status: String,
        srs: String,
        remarks: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mCLiveData == null) {
            mCLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mCLiveData = mApiRepository!!.getUpdateTeamBulkCompOffs(
                mContext,
                authToken, userID, status, srs, remarks, showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mCLiveData
    }

    /**
     * isMyLeave is a String, not a Boolean, and it is forwarded without conversion.
     */
    fun getLeaveCount(
        authToken: String,
        fromDt: String,
        toDt: String,
        accessRight: String,
        isMyLeave: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveCountResponse>? {
        if (mLLeaveCount == null) {
            mLLeaveCount = MutableLiveData()
        }

        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            // Overwrites mLLeaveCount, which getCompOffsCount also writes.
            mLLeaveCount = mApiRepository!!.getLeaveCount(
                mContext,
                authToken,
                fromDt,
                toDt,
                accessRight,
                isMyLeave,
                showLoader
            )
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLLeaveCount
    }


    /**
     * Writes mLiveData, the field getAddComment and getEditCompsOffs also write.
     */
    fun getRemoveLeave(
        authToken: String,
        userID: String,
        srs: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLiveData =
                mApiRepository!!.getRemoveLeave(mContext, authToken, userID, srs, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLiveData
    }

    /**
     * imgUrl and msg are forwarded unchanged. The method returns the shared mLiveData holder.
     */
    fun getAddComment(
        authToken: String,
        erpID: String,
        imgUrl: String,
        msg: String,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLiveData =
                mApiRepository!!.getAddComment(mContext, authToken, erpID, imgUrl, msg, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLiveData
    }

    /**
     * Returns a LeaveCountResponse holder through mLLeaveCount, the same field as getLeaveCount,
     * even though the request is a CompOffsStatsRequest.
     */
    fun getCompOffsCount(
        authToken: String,
        mReq: CompOffsStatsRequest, showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.LeaveCountResponse>? {
        if (mLLeaveCount == null) {
            mLLeaveCount = MutableLiveData()
        }

        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLLeaveCount = mApiRepository!!.getCompOffsCount(mContext, authToken, mReq, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mLLeaveCount
    }

    /**
     * Shares mCompLiveData with getTeamCompsOffs. Both take a CompOffsStatsRequest and differ only
     * in the repository method they call.
     */
    fun getMyCompOffs(
        authToken: String,
        mReq: CompOffsStatsRequest, showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CompOffsListResponse>? {
        if (mCompLiveData == null) {
            mCompLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mCompLiveData = mApiRepository!!.getMyCompOffs(mContext, authToken, mReq, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mCompLiveData
    }

    /**
     * Like getTeamLeaves, this checks connectivity with mContext rather than getApplication().
     */
    fun getTeamCompsOffs(
        authToken: String,
        mRequest: CompOffsStatsRequest,
        showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CompOffsListResponse>? {
        if (mCompLiveData == null) {
            mCompLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(mContext)) {
            mApiRepository = LeaveRepository().getInstance()
            // Calls the repository's getTeamCompOffs; only this view-model method is spelled
            // getTeamCompsOffs.
            mCompLiveData =
                mApiRepository!!.getTeamCompOffs(mContext, authToken, mRequest, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        return mCompLiveData
    }

    /**
     * Sends a CompOffsEditRequest unchanged and returns the shared mLiveData holder.
     */
    fun getEditCompsOffs(
        authToken: String,
        mReq: CompOffsEditRequest, showLoader: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        //check internet is connected or not
        if (Utils.isConnected(getApplication())) {
            mApiRepository = LeaveRepository().getInstance()
            mLiveData = mApiRepository!!.getEditCompOffs(mContext, authToken, mReq, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
            dialog.show()
        }


        // The caller receives either the repository's LiveData or, when offline, the holder the
        // field already had.
        return mLiveData
    }
}
