/*
 * Wraps the login, sync-right and local user-store calls for a password screen and hands results
 * back as LiveData. init must run first, because it stores the context that every network method
 * reads and builds the Room-backed repository that initInsertUser writes through. initLogin and
 * initSyncRight check connectivity first. When online, each swaps its cached LiveData for the
 * repository's; when offline, each returns whatever is already cached. Database writes run in a
 * scope tied to parentJob, which onCleared cancels.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.GetTimeStampRepository
import com.weldetor.ApiClient.ApiRepository.UserLoginRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//use AndroidViewModel to access application
class PasswordViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built in init; initInsertUser dereferences it with !!, so an insert launched before init
     * fails with a NullPointerException.
     */
    private var mUserLoginRepository: LoginDetailRepositoryDb? = null
    private var mApiRepository: UserLoginRepository? = null
    /**
     * Replaced on each connected initLogin, so an observer of an earlier instance does not see
     * later logins.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.PasswordResponse>? = null
    private var mTimeStampApiRepository: GetTimeStampRepository? = null
    private var mTimeStampLiveData: MutableLiveData<String>? = null

    //set in init()
    private lateinit var mContext: Context

    private var parentJob: CompletableJob = Job()

    /**
     * This is declared before coroutineContext but still works, because that property has no
     * backing field and its getter only reads parentJob, which is already assigned; scope
     * therefore runs on the main thread under parentJob.
     */
    private val scope = CoroutineScope(coroutineContext)

    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    fun init(context: Context) {
        mContext = context
        //Set up UserLoginDataDao Reference
        val mUserLoginDateDao = CanDatabase.getDatabase(mContext, scope).userLoginDataDao()

        //Set up Repository which requires Reference of UserLoginDateDao
        mUserLoginRepository = LoginDetailRepositoryDb(mUserLoginDateDao)
    }

    /**
     * When connected, the placeholder created above is dropped and the repository's LiveData is
     * cached and returned. When offline, the cached instance is returned, and tapping retry calls
     * initLogin again, which checks connectivity again and opens another dialog if the device is
     * still offline.
     */
    fun initLogin(mData: ApiResponseModels.Response.UserList, password: String): MutableLiveData<ApiResponseModels.PasswordResponse>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = UserLoginRepository().getInstance()
            mLiveData = mApiRepository!!.userLogin(mContext, password, mData)
        } else {
            //displaying the retry dialog to the user
            val target = mLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // The first result of this retry is forwarded into the LiveData the first caller
                // holds.
                forwardOnce(initLogin(mData, password), target)
            }
            retryDialog.show()
        }
        return mLiveData
    }


    fun initSyncRight(tokenkey: String, userID: String): MutableLiveData<String>? {
        if (mTimeStampLiveData == null) {
            mTimeStampLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = UserLoginRepository().getInstance()
            mTimeStampLiveData = mApiRepository!!.syncRight(mContext, tokenkey, userID)
        } else {
            //no connection: show a toast through the hosting activity
            val baseActivity = mContext as BaseActivity
            baseActivity.showToast(mContext.getString(R.string.internet_not_connect))

        }
        return mTimeStampLiveData
    }


    /**
     * Inserting data in DB
     */
    fun initInsertUser(mData: ApiResponseModels.ResponsePassword): Job {
        // Runs on Dispatchers.IO as a child of parentJob, so the returned Job can be joined and is
        // cancelled along with the ViewModel.
        return scope.launch(Dispatchers.IO) {
            // add insert part in BG thread (IO thread)
            mUserLoginRepository!!.insertUser(mData)
        }
    }

    override fun onCleared() {
        super.onCleared()
        parentJob.cancel()
    }
}
