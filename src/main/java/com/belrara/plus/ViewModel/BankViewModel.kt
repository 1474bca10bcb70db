/*
 * Wraps a bank repository for two requests, adding a bank and verifying an account, and exposes
 * the stored user record from the Room database. init must run first, because it sets the lateinit
 * context and builds the login repository from the DAO, and both request methods read that
 * context. Each request method checks connectivity through Utils. If connected, it forwards to a
 * repository instance and returns the LiveData handed back; if not, it shows a RetryDialog and
 * returns the field unchanged. Results sit in two fields, one per request type, and each call
 * overwrites its field.
 */
package com.belrara.plus.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quamenix.ApiClient.Request.AddBankRequest
import com.quamenix.ApiClient.Request.VerifyBankRequest
import com.belrara.plus.ApiClient.ApiRepository.BankRepository
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiResponseModels.AccountPayTmVerificationResponse
import com.weldetor.ApiClient.ApiResponseModels.AddBankResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class BankViewModel(application: Application) : AndroidViewModel(application) {

    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    var mUserDetailDB: LiveData<ResponsePassword>? = null
    private var mApiRepository: BankRepository? = null

    private var mLiveData: MutableLiveData<AddBankResponse>? = null
    private var mLiveDataBank: MutableLiveData<AccountPayTmVerificationResponse>? = null
    private lateinit var mContext: Context

    private val parentJob = Job()

    /**
     * Combines the view model's own job with the main dispatcher; the scope built from it is
     * passed to the database factory in init.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    private val scope = CoroutineScope(coroutineContext)


    fun init(context: Context) {
        mContext = context
        val userLoginDao =
            CanDatabase.getDatabase(mContext, scope).userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(userLoginDao)
        // Callers observe this user record; it stays null until init runs.
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }


    fun getAddBankDetails(
        authToken: String,
        req: AddBankRequest,
        isShowLoad: Boolean
    ): MutableLiveData<AddBankResponse>? {

        // This empty instance is what a first call returns when offline; an online call replaces
        // it with the repository's LiveData.
        if (mLiveData == null) {
            mLiveData = MutableLiveData<AddBankResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = BankRepository().getInstance()
            mLiveData =
                mApiRepository!!.getAddBankDetails(
                    mContext,
                    authToken,
                    req,
                    isShowLoad
                )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            // The button only closes the dialog; the request is not sent again, and the caller
            // receives the previous or empty LiveData.
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }


    fun getAccountVerification(
        authToken: String,
        req: VerifyBankRequest,
        isShowLoad: Boolean
    ): MutableLiveData<AccountPayTmVerificationResponse>? {

        if (mLiveDataBank == null) {
            mLiveDataBank = MutableLiveData<AccountPayTmVerificationResponse>()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = BankRepository().getInstance()
            mLiveDataBank =
                mApiRepository!!.getAccountPaytmVerification(
                    mContext,
                    authToken,
                    req,
                    isShowLoad
                )
        } else {
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveDataBank
    }

}
