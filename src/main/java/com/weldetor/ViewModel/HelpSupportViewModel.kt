/*
 * Backs the help and support screens by passing complaint, solution, KYC and image upload requests
 * to repository singletons and handing back the LiveData each repository returns. Every request
 * method follows one pattern: it makes sure its LiveData field exists, checks connectivity through
 * the application, and then either replaces the field with the repository's LiveData or tells the
 * user there is no connection. init must run first, because every request reads the lateinit
 * context. Offline calls return whatever LiveData the field already holds.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.weldetor.ApiClient.ApiRepository.AddComplaintRepository
import com.weldetor.ApiClient.ApiRepository.ComplaintSolutionListRepository
import com.weldetor.ApiClient.ApiRepository.UploadComplaintImageRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import java.io.File

class HelpSupportViewModel(application: Application) : AndroidViewModel(application) {
    private var mLiveData: MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>? = null
    private var mApiRepository: ComplaintSolutionListRepository? = null
    private var mAddComplaintRepo: AddComplaintRepository? = null
    private var mAddComplaintLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mLiveDataKyc: MutableLiveData<ApiResponseModels.KycListResponse>? = null
    private var mUploadImageRepo: UploadComplaintImageRepository? = null
    private var mUploadImageLD: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mUploadUrlImageLD: MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse>? = null

    private lateinit var mContext: Context

    /**
     * Must be called before any request method, or reading mContext throws. The offline toast
     * paths also cast it to BaseActivity, so any other Context makes them throw
     * ClassCastException.
     */
    fun init(context: Context) {
        mContext = context
    }

    fun getComplaintSolutionList(
        authToken: String,
        groupTBSr: String,
        type: String,
        PartyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.ComplaintSolutionListResponse>? {
        if (mLiveData == null)
            mLiveData = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            mApiRepository = ComplaintSolutionListRepository().getInstance()
            // Replaces the field rather than posting into it. Observers of a LiveData returned by
            // an earlier call do not get this response, so callers must observe the instance
            // returned now.
            mLiveData =
                mApiRepository!!.getComplaintSolutionList(
                    mContext,
                    authToken,
                    groupTBSr,
                    type,
                    PartyAcTBSr
                )
        } else
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        // Offline, this is the empty LiveData made above on a first call, or the previous online
        // call's repository LiveData still holding its old value.
        return mLiveData
    }

    fun getKycList(
        authToken: String,
        groupTBSr: String,
        type: String,
        PartyAcTBSr: String
    ): MutableLiveData<ApiResponseModels.KycListResponse>? {
        if (mLiveDataKyc == null)
            mLiveDataKyc = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            // KYC data comes from the same repository type as complaint solutions, so this
            // overwrites mApiRepository, which getComplaintSolutionList shares.
            mApiRepository = ComplaintSolutionListRepository().getInstance()
            mLiveDataKyc =
                mApiRepository!!.getKycList(
                    mContext,
                    authToken,
                    groupTBSr,
                    type,
                    PartyAcTBSr
                )
        } else
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        return mLiveDataKyc
    }

    /**
     * Uses its own LiveData, separate from getUploadComplaintImage's, though both methods share
     * mUploadImageRepo.
     */
    fun getUploadImage(authToken: String, file: File): MutableLiveData<ApiResponseModels.ImageUploadWithUrlReponse>? {
        if (mUploadUrlImageLD == null)
            mUploadUrlImageLD = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            mUploadImageRepo = UploadComplaintImageRepository().getInstance()
            mUploadUrlImageLD = mUploadImageRepo!!.getUploadImage(mContext, authToken, file)
        } else
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        return mUploadUrlImageLD
    }

    /**
     * All thirteen arguments are strings, passed in this order to getAddComplaintApi; the
     * repository decides how they are used.
     */
    fun getAddComplaint(
        authToken: String,
        PartyAcTBSr: String,
        itemErpID: String,
        complaintSr: String,
        solutionSr: String,
        qty: String,
        amount: String,
        remarks: String,
        complaintImgTBSr: String,
        toPartyAcTBSr: String,
        type: String,
        rating: String,
        billSr: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mAddComplaintLiveData == null)
            mAddComplaintLiveData = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            mAddComplaintRepo = AddComplaintRepository().getInstance()
            mAddComplaintLiveData =
                mAddComplaintRepo!!.getAddComplaintApi(
                    mContext,
                    authToken,
                    PartyAcTBSr,
                    itemErpID,
                    complaintSr,
                    solutionSr,
                    qty,
                    amount,
                    remarks,
                    complaintImgTBSr,
                    toPartyAcTBSr,
                    type,
                    rating,
                    billSr
                )
        } else {
            // Offline, this method shows a RetryDialog instead of a toast, so it needs no
            // BaseActivity cast. The retry listener only dismisses the dialog and sends no
            // request.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mAddComplaintLiveData
    }

    fun getUploadComplaintImage(
        authToken: String,
        file: File
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mUploadImageLD == null)
            mUploadImageLD = MutableLiveData()
        if (Utils.isConnected(getApplication())) {
            mUploadImageRepo = UploadComplaintImageRepository().getInstance()
            mUploadImageLD = mUploadImageRepo!!.getUploadComplaintImage(mContext, authToken, file)
        } else
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        return mUploadImageLD
    }
}
