/*
 * Builds a Room DAO and a LoginDetailRepositoryDb in init(context), then exposes the repository's
 * stored login record as LiveData. Call init before reading mUserDetailDB or calling deleteUser,
 * because both rely on mUserLoginRepository, which deleteUser dereferences with !!. The private
 * scope built from parentJob is passed to CanDatabase.getDatabase, and onCleared cancels it.
 * deleteUser runs separately in viewModelScope.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Room.CanDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserDetailViewModel (application: Application) : AndroidViewModel(application) {
    private lateinit var mContext: Context
    private var parentJob = Job()

    /**
     * The getter rebuilds the context on each read, but scope reads it once at construction, so
     * scope is bound to parentJob and the main dispatcher.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    private val scope = CoroutineScope(coroutineContext)

    var mUserDetailDB    : LiveData<ApiResponseModels.ResponsePassword>?= null
    var mUserLoginRepository: LoginDetailRepositoryDb?= null

    fun init(context: Context){
        mContext = context
        val mCanUserDao = CanDatabase.getDatabase(mContext,scope).userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(mCanUserDao)
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling parentJob cancels every coroutine started in the scope handed to the
        // database.
        parentJob.cancel()
    }

    /**
     * The deletion runs on the IO dispatcher and returns the launched Job; any exception from the
     * repository is caught and dropped.
     */
    fun deleteUser() = viewModelScope.launch(Dispatchers.IO){
        try {
            mUserLoginRepository!!.deleteUser()
        } catch (exception: Exception) {
            return@launch
        }
    }
}
