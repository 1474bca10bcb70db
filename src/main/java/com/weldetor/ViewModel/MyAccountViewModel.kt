/*
 * The view model links account screens to a locally stored user record in Room and to remote
 * profile, OTP and image calls. init must run before anything else, because every API method reads
 * mContext and a lateinit field throws if it is read before it is set. Each API method creates its
 * LiveData field if it is missing. When the device is online, the method replaces that field with
 * the LiveData the repository returns, so callers must observe the object each call returns. When
 * offline, it shows a RetryDialog and returns the field as it stood.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.UpdateProfileRepository
import com.weldetor.ApiClient.ApiRepository.UserDetailRepository
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.VerfyOtpResponse
import com.weldetor.ApiClient.ApiResponseModels.WalletBalanceResponse
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * MyAccountViewModel:
 * 1. This are view model class which prepare and manage the UI-related data in a lifecycle conscious way.
 * 2. This is for calling different api request and manage life cycle
 * 3. We have written various functions which internally obtain a repository through getInstance()
 *    and return mutable live data of specific api data type.
 */
class MyAccountViewModel(application: Application) : AndroidViewModel(application) {

    private var mLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mLiveDataCommon: MutableLiveData<CommonResponse>? = null
    /**
     * Shared by checkSendOtpForEnquiry and checkVerifyOtp, so a call to either one reassigns the
     * object the other last returned.
     */
    private var mLiveDataOtp: MutableLiveData<WalletBalanceResponse>? = null
    private var mAddressLiveData: MutableLiveData<VerfyOtpResponse>? = null
    private var mApiRepository: UpdateProfileRepository? = null
    private var mApiAddressRepository: UserDetailRepository? = null
    private lateinit var mContext: Context
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    var mUserDetailDB: LiveData<ResponsePassword>? = null

    /**
     * The scope is built once, at construction, from this job plus the Main dispatcher, and init
     * passes it into database creation.
     */
    private var parentJob: CompletableJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    // Init Room Database
    fun init(context: Context) {
        mContext = context
        // The database is opened with the context given here, not the application context held by
        // AndroidViewModel.
        val canDatabase = CanDatabase.getDatabase(mContext, scope)
        val daoLogin = canDatabase.userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(daoLogin)
        // Read once per init, so mUserDetailDB stays null until init has run.
        mUserDetailDB = mUserLoginRepository?.storedUser
    }

    /**
     * Method for Init Update User Details Room Database
     */
    fun initUpdateUser(mData: ResponsePassword) = viewModelScope.launch(Dispatchers.IO) {
        // Any exception is caught and dropped, so the returned Job completes normally even when
        // the update fails. Callers get no failure signal.
        try {
            mUserLoginRepository?.updateUser(mData)
        } catch (e: Exception) {

        }
    }

    /**
     * Method for  Delete User Room Database
     */
    fun deleteUser() = viewModelScope.launch(Dispatchers.IO) {
        // As with initUpdateUser, failures are swallowed and the work runs on the IO dispatcher
        // inside viewModelScope.
        try {
            mUserLoginRepository?.deleteUser()
        } catch (e: Exception) {

        }
    }

    /**
     * API Call -> send otp while update mobile.
     */
    fun checkSendOtpForEnquiry(
        authToken: String,
        countryCode: String,
        showDialog: Boolean,
        mobile: String,
        userID: String
    ): MutableLiveData<WalletBalanceResponse>? {
        if (mLiveDataOtp == null) {
            mLiveDataOtp = MutableLiveData()
        }

        // Online, the LiveData created just above is discarded and replaced by the repository's.
        // It is returned only on the offline path, where it carries no value from this call.
        if (Utils.isConnected(getApplication())) {
            mApiRepository = UpdateProfileRepository().getInstance()
            mLiveDataOtp = mApiRepository!!.checkSendOtpForEnquiry(
                mContext,
                authToken, countryCode, showDialog,
                mobile, userID
            )
        } else {
            // Show Error in Dialog
            val retryDialog = RetryDialog(mContext, 1)
            // Retry here only closes the dialog and sends no new request.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }

        return mLiveDataOtp
    }

    /**
     * API Call-> Get User Detail.
     */
    fun getUserDetail(authToken: String): MutableLiveData<VerfyOtpResponse>? {
        if (mAddressLiveData == null) {
            mAddressLiveData = MutableLiveData()
        }

        // Unlike the other connectivity checks, this one uses mContext rather than
        // getApplication().
        if (Utils.isConnected(mContext)) {
            mApiAddressRepository = UserDetailRepository().getInstance()
            mAddressLiveData = mApiAddressRepository!!.getUserDetail(mContext, authToken)

        } else {
            // The field is captured before the dialog appears, because the nested getUserDetail
            // call on retry may reassign mAddressLiveData to a new repository object. Without the
            // capture, its result could not reach the object the first caller already holds.
            val target = mAddressLiveData
            val retryDialog = RetryDialog(mContext, 1)
            // Retry calls this method again, and its first result is forwarded into the LiveData
            // the original caller is observing.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss(); forwardOnce(getUserDetail(authToken), target) }
            retryDialog.show()
        }
        // Offline, this is the same object held in target, so a later retry can still deliver into
        // it.
        return mAddressLiveData
    }

    /**
     * API Call for update the user profile data .
     */
    fun getUpdateProfile(
        authToken: String, userId: String, name: String, gender: String, email: String,
        dob: String, doa: String, countryCode: String, mobile: String
    ): MutableLiveData<CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = UpdateProfileRepository().getInstance()
            // When online, the profile fields are passed through unchanged, and the repository's
            // LiveData becomes the new mLiveData.
            mLiveData = mApiRepository!!.getUpdateProfile(
                mContext, authToken, userId, name,
                gender, email, dob, doa, countryCode, mobile
            )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss(); getUserDetail(authToken) }
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * API call -> Verify OTP which we send in update mobile no.
     */
    fun checkVerifyOtp(
        authToken: String,
        mobile: String,
        showDialog: Boolean,
        otp: String,
        userID: String
    ): MutableLiveData<WalletBalanceResponse>? {
        // Reuses the OTP field, so after a send the verify call replaces the object that screens
        // observing the send result hold.
        if (mLiveDataOtp == null) {
            mLiveDataOtp = MutableLiveData()
        }

        if (Utils.isConnected(getApplication())) {
            mApiRepository = UpdateProfileRepository().getInstance()
            mLiveDataOtp = mApiRepository!!.checkVerifyOtp(
                mContext, authToken, mobile, showDialog,
                otp, userID
            )
        } else {
            // Show Error in Dialog
            val retryDialog = RetryDialog(mContext, 1)
            // As in the send flow, retry only dismisses the dialog, and the caller gets back the
            // previous OTP LiveData.
            retryDialog.setOnRetryButtonClickListener { retryDialog.dismiss() }
            retryDialog.show()
        }

        return mLiveDataOtp
    }

    /**
     * API call to upload the profile image.
     */
    fun initProfileImage(
        authToken: String,
        img: String,
        showDialog: Boolean
    ): MutableLiveData<CommonResponse>? {
        // This method has no connectivity check, so the repository is always called, and the
        // LiveData made here is replaced at once.
        if (mLiveDataCommon == null) {
            mLiveDataCommon = MutableLiveData()
        }
        mApiRepository = UpdateProfileRepository().getInstance()
        mLiveDataCommon = mApiRepository!!.callProfileImage(
            mContext,
            authToken, img, showDialog
        )
        return mLiveDataCommon
    }
}
