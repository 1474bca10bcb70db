/*
 * Loads the stored login record from Room, fetches country and state lists, and submits a new deal
 * address through repositories, returning each result as LiveData for an address form.
 * init(context) must run before any other method, because it sets the lateinit context that every
 * connectivity check, toast and dialog uses. Each fetch method creates its LiveData on first use,
 * and when online replaces it with the LiveData the repository returns. When offline, the state
 * and address requests show a retry dialog. Its retry re-runs the request and passes the first
 * result, through forwardOnce, into the LiveData already returned to the caller.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.example.android.roomwordssample.LoginDetailRepositoryDb
import com.weldetor.ApiClient.ApiRepository.CountryStateRepository
import com.weldetor.ApiClient.ApiRepository.OpenDealDetailRepository
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CountryListResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.StateListResponse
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

class AddEditAddressViewModel(application: Application) :AndroidViewModel(application) {


    private var mApiDealDetailRepository: OpenDealDetailRepository? = null
    private var mApiCountryRepository: CountryStateRepository? = null
    var mUserLoginRepository: LoginDetailRepositoryDb? = null
    private var parentJob: CompletableJob
    private val scope: CoroutineScope
    private lateinit var mContext: Context
    var mUserDetailDB: LiveData<ResponsePassword>? = null
    private var mCountryLiveData: MutableLiveData<CountryListResponse>? = null
    private var mStateLiveData: MutableLiveData<StateListResponse>? = null
    private var mCommonLiveData: MutableLiveData<CommonResponseModel?>? = null

    init {
        // Combined with Dispatchers.Main in getCoroutineContext, so coroutines launched in scope
        // run on the main thread and share this one parent job.
        parentJob = Job()
        scope = CoroutineScope(getCoroutineContext())
    }

    private fun getCoroutineContext(): CoroutineContext {
        return parentJob + Dispatchers.Main
    }


    fun init(context: Context) {
        mContext = context
        // The scope is handed to the database builder, so any coroutine the builder starts with it
        // runs under parentJob on the main dispatcher.
        val userLoginDao =
            CanDatabase.getDatabase(mContext, scope).userLoginDataDao()
        mUserLoginRepository = LoginDetailRepositoryDb(userLoginDao)
        // storedUser is the only source of mUserDetailDB; it stays null until init runs.
        mUserDetailDB = mUserLoginRepository!!.storedUser
    }

    fun initCountryList(userId : String , authToken : String , index : String , pgSize : String ): MutableLiveData<CountryListResponse>? {
        if (mCountryLiveData == null) {
            mCountryLiveData = MutableLiveData()
        }

        // Offline, the country list only gets a toast, so mContext must be a BaseActivity for the
        // cast, and the returned LiveData receives no new value.
        if (Utils.isConnected(mContext)) {
            mApiCountryRepository = CountryStateRepository().getInstance()
            // Online, the field is replaced by the repository's LiveData, so a LiveData returned
            // by an earlier call gets no result from this request.
            mCountryLiveData = mApiCountryRepository!!.getCountryList(mContext ,userId, authToken, index, pgSize )
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }

        return mCountryLiveData
    }
    fun initStateList(userId : String , authToken : String , index : String , pgSize : String  , countryTBSr : String): MutableLiveData<StateListResponse>? {
        if (mStateLiveData == null) {
            mStateLiveData = MutableLiveData()
        }

        if (Utils.isConnected(mContext)) {
            mApiCountryRepository = CountryStateRepository().getInstance()
            mStateLiveData = mApiCountryRepository!!.getStateList(mContext ,userId, authToken, index, pgSize , countryTBSr)
        } else {
            // Retrying calls this method again and forwards its first result into the LiveData
            // the caller already received.
            val target = mStateLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // If the device is still offline, the nested call shows a fresh dialog and returns
                // the same mStateLiveData object as target, so forwardOnce does nothing and the
                // fresh dialog's retry takes over.
                forwardOnce(initStateList(userId, authToken, index, pgSize , countryTBSr), target)
            }
            retryDialog.show()
        }

        return mStateLiveData
    }


    fun initAddAddress(authToken: String, userId: String,
                       enquiryID: String, partyAcName: String, partyAddress: String, partyCity: String, partyCountry: String,
                       partyLocation: String, partyPinCode: String, partyLandmark: String, partySr: String, partyState: String
                       , dealTBType : String , partyCitySr : String, partyStateSr : String , partyCountrySr : String): MutableLiveData<CommonResponseModel?>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData()
        }

        if (Utils.isConnected(mContext)) {
            mApiDealDetailRepository = OpenDealDetailRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getAddressAdd(mContext, authToken,
                    userId, enquiryID, partyAcName, partyAddress, partyCity, partyCountry, partyLocation, partyPinCode, partyLandmark, partySr, partyState, dealTBType,partyCitySr, partyStateSr, partyCountrySr)
        } else {
            val target = mCommonLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener {
                retryDialog.dismiss()
                // Same retry flow as the state list: each offline retry stacks another dialog
                // until a connected call yields a new LiveData to forward from.
                forwardOnce(initAddAddress(authToken, userId, enquiryID, partyAcName, partyAddress, partyCity, partyCountry, partyLocation, partyPinCode, partyLandmark, partySr, partyState, dealTBType, partyCitySr, partyStateSr, partyCountrySr), target)
            }
            retryDialog.show()
        }
        return mCommonLiveData
    }





}

// Hands the first value of a retried call's LiveData on to the LiveData its caller observes.
internal fun <T> forwardOnce(source: LiveData<T>?, target: MutableLiveData<T>?) {
    // On a repeated offline retry, source and target are the same field, and returning here avoids
    // an observer that would only write a value back into its own LiveData.
    if (source == null || target == null || source === target) return
    // observeForever has no lifecycle owner, so the observer removes itself on the first value to
    // avoid staying registered; LiveData requires this call on the main thread.
    source.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            source.removeObserver(this)
            target.value = value
        }
    })
}
