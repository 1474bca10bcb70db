package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * ViewModelClass For Activity
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until initSplash() runs.
     */
    var mUserLoginRepository : LoginDetailRepositoryDb? = null
    var mUserDetailDB : LiveData<ApiResponseModels.ResponsePassword>? = null

    /**
     * Declared before scope because scope reads it through the getter while the object is being
     * built.
     */
    private var parentJob: CompletableJob = Job()

    /**
     * Only passed to CanDatabase.getDatabase; this class launches nothing itself.
     */
    private val scope = CoroutineScope(coroutineContext)

    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    /**
     * Call this before reading mUserDetailDB, which stays null until then. The database and
     * repository are created again on each call.
     */
    fun initSplash(context: Context) {

        //Set up UserLoginDataDao Reference
        val mUserLoginDateDao = CanDatabase.getDatabase(context, scope).userLoginDataDao()

        //Set up Repository which requires Reference of UserLoginDateDao
        mUserLoginRepository = LoginDetailRepositoryDb(mUserLoginDateDao)
        //Get User Data From LocalDB and Set the value of Repository Data Object for fetch data from local
        mUserDetailDB = mUserLoginRepository!!.storedUser

    }

}
