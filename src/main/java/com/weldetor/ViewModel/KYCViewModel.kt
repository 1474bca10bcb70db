/*
 * Passes KYC requests from the screen layer (PAN, Aadhaar and GST verification, storing card
 * numbers, detail lookups and KYC balance) on to KYCRepository and hands back the LiveData the
 * repository returns. init must run first to store the Context, because every method passes
 * mContext to the repository and the lateinit field throws if it is read before it is set. Each
 * method gets the repository again through KYCRepository().getInstance() and forwards its
 * arguments unchanged. The view model itself keeps no response state, so observers watch the
 * repository's LiveData directly.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamenix.ApiClient.Request.VerifyPanRequest
import com.zenretra.ApiClient.RequestClasses.AddGstRequest
import com.zenretra.ApiClient.RequestClasses.GetGstRequest
import com.weldetor.ApiClient.ApiRepository.KYCRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.VerifyAadharRequest
import com.weldetor.ApiClient.Request.VerifyGstRequest

class KYCViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Overwritten at the start of every call before use, so the !! that follows never meets the
     * initial null.
     */
    private var mApiRepository: KYCRepository? = null
    /**
     * Set only by init, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * Must be called before any request method, and calling it again changes only the Context used
     * by later calls.
     */
    fun init(context: Context) {
        this.mContext = context
    }

    /**
     * Returns the repository's LiveData as it is, and showDialog is forwarded untouched for the
     * repository to act on.
     */
    fun verifyPanCard(
        authToken: String,
        mRequest: VerifyPanRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        // A new KYCRepository is built on each call only to reach getInstance, and the result is
        // stored in the field and used at once.
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.verifyPanCard(mContext, authToken, mRequest, showDialog)
    }

    fun verifyAadharCard(
        authToken: String,
        mReq: VerifyAadharRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharCardResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.verifyAadharCard(mContext, authToken, mReq, showDialog)
    }

    /**
     * Unlike the methods that take a request object, this one forwards loose strings in the order
     * the repository takes them: aadharNo, accountErpID, then sr.
     */
    fun sendOtpAadhar(
        authToken: String,
        aadharNo: String,
        accountErpID: String,
        sr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharOtpResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.sendOtpAadhar(
            mContext,
            authToken,
            aadharNo,
            accountErpID,
            sr,
            showDialog
        )
    }

    fun verifyGSTforKYC(
        authToken: String,
        mRequest: VerifyGstRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.verifyGSTforKYC(mContext, authToken, mRequest, showDialog)
    }

    /**
     * Looks up the verification record for one account, keyed by userID and partyAcTBSr.
     */
    fun getAccountPaytmVerification(
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PanAadharCardResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.getAccountPaytmVerification(mContext, authToken, userID , partyAcTBSr , showDialog)
    }

    /**
     * Every argument here is a String, so a swapped pair still compiles and goes to the wrong
     * parameter unnoticed, and the order differs from addUpdateAadharCard: here panNo and status
     * come after erpID.
     */
    fun addUpdatePanCard(
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        accountName: String,
        accountGroupId: String,
        erpID: String,
        panNo: String,
        status: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.KYCResponseModel> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.addUpdatePanCard(
            mContext, authToken, userID, partyAcTBSr,
            accountName,
            accountGroupId,
            erpID,
            panNo,
            status,
            showDialog
        )
    }

    /**
     * In this method adharNo and status come before accountName, accountGroupId and erpID, the
     * reverse of addUpdatePanCard.
     */
    fun addUpdateAadharCard(
        authToken: String,
        userID: String,
        partyAcTBSr: String,
        adharNo: String,
        status: String,
        accountName: String,
        accountGroupId: String,
        erpID: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.KYCResponseModel> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.addUpdateAadharCard(
            mContext,
            authToken,
            userID,
            partyAcTBSr,
            adharNo,
            status,
            accountName,
            accountGroupId,
            erpID,
            showDialog
        )
    }

    fun addGSTforKYC(
        authToken: String,
        mRequest: AddGstRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.addGSTforKYC(mContext, authToken, mRequest, showDialog)
    }


    fun getGSTforKYC(
        authToken: String,
        mRequest: GetGstRequest,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.GSTResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.getGSTforKYC(
            mContext,
            authToken,
            mRequest,
            showDialog
        )
    }

    fun getPanCardDetails(
        authToken: String,
        pan: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.PanDetailsResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.getPanCardDetails(
            mContext,
            authToken,
            pan,
            showDialog
        )
    }

    /**
     * kyctype is sent as given, with no check here, and selects which balance the repository asks
     * for.
     */
    fun getKYCBalance(
        authToken: String,
        kyctype: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.getKYCBalance(
            mContext,
            authToken,
            kyctype,
            showDialog
        )
    }

    fun getAadharCardDetails(
        authToken: String,
        aadharno: String,
        showDialog: Boolean
    ): MutableLiveData<ApiResponseModels.AadharDetailsResponse> {
        mApiRepository =
            KYCRepository().getInstance()
        return mApiRepository!!.getAadharCardDetails(
            mContext,
            authToken,
            aadharno,
            showDialog
        )
    }
}
