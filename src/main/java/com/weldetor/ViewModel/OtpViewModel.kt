/*
 * Sends and verifies one-time passwords, pushes CRM deal updates and additions, and calls a
 * login/logout endpoint, each through a repository returning LiveData. Every method checks
 * connectivity with the context stored by init, which must be called first. Online, a method
 * replaces a cached LiveData field with the repository's result. Offline, it shows a RetryDialog
 * or a toast. mLiveData is shared by both send-OTP variants, sendOtpApi and getLoginLogout; both
 * CRM methods share mStringData; verifyOtpApi alone uses mVerifyOtpLiveData.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.weldetor.ApiClient.ApiRepository.CheckNumberRepository
import com.weldetor.ApiClient.ApiRepository.SendOtpRepository
import com.weldetor.ApiClient.ApiRepository.VerifyOtpRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity

class OtpViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Because four methods write this field, a call to any of them replaces the LiveData the
     * others last returned.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    private var mVerifyOtpLiveData: MutableLiveData<ApiResponseModels.VerfyOtpResponse>? = null
    private var mStringData:MutableLiveData<String>? = null
    private var mApiRepository: SendOtpRepository? = null
    private var mApiVerifyOtpRepository: VerifyOtpRepository? = null
    private var mApiCheckNumberRepository: CheckNumberRepository?= null
    /**
     * Every method reads this before its connectivity check, so init must come first or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mContext: Context


    /* initialize context for ViewModel*/
    fun init(context: Context) {
        mContext = context
    }

    /**
     * Works like sendOtpApi but calls sendOtpN, and its retry button does not resend anything.
     */
    fun sendOtpApiN(
        number: String, resend: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        // The repository is fetched before the connectivity check here, so it is obtained even
        // when offline.
        mApiRepository = SendOtpRepository().getInstance()
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            // Internet is available
            mLiveData = mApiRepository!!.sendOtpN(mContext, number,resend)
        } else {
            // The retry button only closes the dialog. The returned LiveData gets no value from
            // this call, and the caller must invoke the method again.
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
            })
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * Same offline behaviour as sendOtpApiN; number and otp are forwarded to sendOtpSmsContent.
     */
    fun sendOtpApiSmsContent(
        number: String, otp: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        mApiRepository = SendOtpRepository().getInstance()
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            // Internet is available
            mLiveData = mApiRepository!!.sendOtpSmsContent(mContext, number,otp)
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
            })
            retryDialog.show()
        }
        return mLiveData
    }

    fun pushCRMDealUpdate(
        ticketNo: String,
        name: String,
        emailID: String,
        countryCode: String,
        remarks: String,
        id: String
    ): MutableLiveData<String>? {
        // Creating the LiveData up front means the first offline call still returns a non-null
        // object that a later retry can feed.
        if (mStringData == null) {
            mStringData = MutableLiveData()
        }
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            /* get instance of api repository*/
            mApiVerifyOtpRepository = VerifyOtpRepository().getInstance()
            // Internet is available
            mStringData = mApiVerifyOtpRepository!!
                .pushCRMDealUpdate(mContext, ticketNo, name, emailID, countryCode, remarks, id)
        } else {
            // The object returned to this caller is captured before the dialog opens. The retried
            // call may reassign mStringData, so reading the field inside the listener could point
            // at a different LiveData.
            val target = mStringData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // The retry calls this method again, which checks connectivity again and may show
                // another dialog. Its first result is forwarded into the LiveData returned first.
                forwardOnce(pushCRMDealUpdate(ticketNo, name, emailID, countryCode, remarks, id), target)
            })
            retryDialog.show()
        }
        return mStringData
    }

    fun pushCRMDealADD(
        number: String,
        name: String,
        emailID: String,
        countryCode: String,
        remarks: String,
        id: String,
        agentMobile: String
    ): MutableLiveData<String>? {
        if (mStringData == null) {
            mStringData = MutableLiveData()
        }
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            /* get instance of api repository*/
            mApiVerifyOtpRepository = VerifyOtpRepository().getInstance()
            // Internet is available
            mStringData = mApiVerifyOtpRepository!!
                .pushCRMDealADD(mContext, number, name, emailID, countryCode, remarks, id, agentMobile)
        } else {
            // Captured for the same reason as in pushCRMDealUpdate: the listener must target the
            // LiveData this caller received, not whatever mStringData holds later.
            val target = mStringData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // Same retry pattern as pushCRMDealUpdate: the retried result is forwarded into
                // the LiveData the original caller observes.
                forwardOnce(pushCRMDealADD(number, name, emailID, countryCode, remarks, id, agentMobile), target)
            })
            retryDialog.show()
        }
        return mStringData
    }

    /* send otp to given mobile number call from repository */
    fun sendOtpApi(
        number: String, resend: String
    ): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            /* get instance of api repository*/
            mApiRepository = SendOtpRepository().getInstance()
            // Internet is available
            mLiveData = mApiRepository!!.sendOtp(mContext, number,resend)
        } else {
            // The target is fixed here because the nested sendOtpApi call in the listener may
            // replace mLiveData.
            val target = mLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // The retry reuses the original number and resend arguments, and a retry that is
                // still offline opens another dialog from inside this listener.
                forwardOnce(sendOtpApi(number, resend), target)
            })
            retryDialog.show()
        }
        return mLiveData
    }

    /* verify entered otp to get api user data */
    fun verifyOtpApi(
        number: String, otp: String,countryCode: String,countryName:String
    ): MutableLiveData<ApiResponseModels.VerfyOtpResponse>? {
        // The LiveData is created once so that an offline first call returns something the retry
        // path can later feed.
        if (mVerifyOtpLiveData == null) {
            mVerifyOtpLiveData = MutableLiveData()
        }
        /* check if device has internet */
        if (Utils.isConnected(mContext)) {
            /* get instance of api repository*/
            mApiVerifyOtpRepository = VerifyOtpRepository().getInstance()
            // Internet is available
            mVerifyOtpLiveData = mApiVerifyOtpRepository!!.verifyOtp(mContext,number,otp,countryName,countryCode)
        } else {
            val target = mVerifyOtpLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // The arguments are passed in this method's own parameter order, so the nested
                // call receives exactly the values the first caller gave.
                forwardOnce(verifyOtpApi( number, otp,countryCode,countryName), target)
            })
            retryDialog.show()
        }
        return mVerifyOtpLiveData
    }

    fun getLoginLogout(
        authToken: String, type: String, userId: String): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        /* check if device has internet */
        val isInternet = Utils.isConnected(mContext)

        // The offline branch casts the context to BaseActivity, so init must have received a
        // BaseActivity or a ClassCastException is thrown. No retry is offered here.
        if (isInternet) {
            // Internet is available
            mApiCheckNumberRepository = CheckNumberRepository().getInstance()
            mLiveData = mApiCheckNumberRepository!!.getLoginLogout(mContext,authToken,type,userId)
        } else {
            (mContext as BaseActivity).showToast(
                mContext.getString(R.string.internet_not_connect)
            )
        }
        // When offline, this returns whatever mLiveData already holds, which may be a LiveData
        // from an earlier send-OTP call because the field is shared.
        return mLiveData
    }
}
