/*
 * Wraps the reminder server calls (add or update, fetch, delete and mark done) and exposes the
 * stored user to an activity. init must run first, because it stores the context each call uses
 * for the connectivity check and the repository, and it loads mUserDetailDB from the Room-backed
 * repository. Each call checks connectivity. When connected, it replaces its cached LiveData with
 * the one the repository returns; otherwise it shows a retry dialog and returns the cached
 * LiveData unchanged. Add, delete and mark-done share mLiveData, while fetching uses
 * mAllReminderLD.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.ReminderRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * ViewModelClass For Activity
 */
class ReminderViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Public and assigned in init; it stays null until init has run.
     */
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    private var mApiRepository: ReminderRepository? = null
    /**
     * Shared by addUpdateReminder, deleteReminder and getMarkDoneReminder, so an offline call
     * returns whatever instance the last connected call of any of the three left here.
     */
    private var mLiveData: MutableLiveData<ApiResponseModels.CommonResponseModel>? = null
    // for get all  reminder from server
    private var mAllReminderLD : MutableLiveData<ApiResponseModels.AllReminderResponse>? = null


    /**
     * Set in init from the repository's storedUser and null before that, so observers must wait
     * until init has run.
     */
    var mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword>? = null

    //set in init()
    private lateinit var mContext: Context

    private var parentJob: CompletableJob = Job()

    /**
     * Reading coroutineContext here works because its getter has no backing field and parentJob is
     * already assigned; this scope is only passed to the database builder.
     */
    private val scope = CoroutineScope(coroutineContext)

    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * Must be called before any reminder call, since each one reads the lateinit mContext and
     * throws UninitializedPropertyAccessException otherwise.
     */
    fun init(context: Context) {
        mContext = context
        //Set up UserLoginDataDao Reference
        val mUserLoginDateDao = CanDatabase.getDatabase(mContext, scope).userLoginDataDao()

        //Set up Repository which requires Reference of UserLoginDateDao
        mUserLoginRepository = LoginDetailRepositoryDb(mUserLoginDateDao)
        //Get User Data From LocalDB and Set the value of Repository Data Object for fetch data from local
        mUserDetailDB = mUserLoginRepository!!.storedUser

    }


    /**
     * Forwards all twenty-one arguments to the repository in the same order, preceded by mContext.
     */
    fun addUpdateReminder(authToken : String, userId : String, dealID : String, employeeID : String, reminderType : String,
                          reminderDate : String, reminderTime : String, searchTxt : String, dealTBType : String, partyACName : String,
                          dealValue : String, leadSource : String, stageRating : String, dealProbability : String, mobile : String,
                          mobileCountry : String, assignedToName : String, _id : String, address : String, stageName : String,
                          showLoader: Boolean ):MutableLiveData<ApiResponseModels.CommonResponseModel>?{
        // Creating an empty instance first means an offline first call still returns a non-null
        // LiveData, one that never receives a value.
        if (mLiveData==null){
            mLiveData = MutableLiveData()
        }

        if (Utils.isConnected(mContext)) {
            mApiRepository = ReminderRepository().getInstance()
            mLiveData = mApiRepository!!.addUpdateReminder(mContext,authToken,userId,dealID,
                employeeID,reminderType,reminderDate,reminderTime,searchTxt,dealTBType,partyACName,dealValue,leadSource,
                stageRating,dealProbability,mobile,mobileCountry,assignedToName,_id,address,stageName,showLoader)
        }else{
            //displaying the retry dialog to the user
            val retryDialog = RetryDialog(mContext, 1)
            // The retry button only closes the dialog and resends nothing, so the caller must call
            // again to retry.
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }


    /**
     * Keeps its own mAllReminderLD, so fetched reminder lists never pass through the LiveData used
     * by add, delete or mark-done.
     */
    fun getReminder(authToken : String, userId : String, accountID : String,
                    employeeID : String, lastSyncDtTm : String, index : String,
                    pgSize : String, showLoader : Boolean): MutableLiveData<ApiResponseModels.AllReminderResponse>? {

        if (mAllReminderLD==null){
            mAllReminderLD = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = ReminderRepository().getInstance()
            mAllReminderLD = mApiRepository!!.getReminder(mContext,authToken,
                userId, accountID, employeeID, lastSyncDtTm,
                index, pgSize, showLoader )

        }else{
            //displaying the retry dialog to the user
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mAllReminderLD
    }


    /**
     * When offline, this returns mLiveData as the last connected add, delete or mark-done call
     * left it, not a fresh instance.
     */
    fun deleteReminder(authToken: String, userId: String, srs: String,
                         showLoader: Boolean):MutableLiveData<ApiResponseModels.CommonResponseModel>?{
        if (mLiveData==null){
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = ReminderRepository().getInstance()
            mLiveData = mApiRepository!!.deleteReminder(mContext,authToken,userId,srs,showLoader)
        }else{
            //displaying the retry dialog to the user
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

    /**
     * Follows the same flow and takes the same arguments as deleteReminder, but calls the
     * repository's mark-done request instead.
     */
    fun getMarkDoneReminder(authToken: String, userId: String, srs: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.CommonResponseModel>? {
        if (mLiveData==null){
            mLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = ReminderRepository().getInstance()
            mLiveData = mApiRepository!!.getMarkDoneReminder(mContext,authToken,userId,srs,showLoader)

        }else{
            //displaying the retry dialog to the user
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
            }
            retryDialog.show()
        }
        return mLiveData
    }

}
