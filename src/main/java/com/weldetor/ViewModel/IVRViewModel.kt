/*
 * Fronts the IVR network calls for a screen and hands each result back as a MutableLiveData. Every
 * request method checks connectivity with Utils.isConnected on the application. When connected, it
 * takes the repository instance and swaps its cached holder for the one the repository returns.
 * When offline, it shows a toast through the stored context, cast to BaseActivity. init must run
 * first, and that context must be a BaseActivity, or the offline path throws ClassCastException.
 * getAddIVRLead and getAddContact share one holder field.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetor.ApiClient.ApiRepository.IVRReposatory
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.IVRAutoFillResponse
import com.weldetor.ApiClient.ApiResponseModels.IVRGetGroupContactResponse
import com.weldetor.ApiClient.ApiResponseModels.IVRListByResponse
import com.weldetor.ApiClient.ApiResponseModels.IvrAudioPlayResponse
import com.weldetor.ApiClient.ApiResponseModels.IvrSpillOverResponse
import com.weldetor.ApiClient.Request.IVRAddContactRequest
import com.weldetor.ApiClient.Request.IVRAddLeadRequest
import com.weldetor.ApiClient.Request.IVRListRequest
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity

class IVRViewModel(application: Application) :AndroidViewModel(application) {
    /**
     * lateinit: reading it before init throws UninitializedPropertyAccessException. Every request
     * method reads it, both to pass to the repository and to show the offline toast.
     */
    private lateinit var mContext: Context
    /**
     * Starts null. Each connected request overwrites it with IVRReposatory().instance, so it stays
     * null until the first connected call or initRepo.
     */
    private var mApiRepository: IVRReposatory?=null
    private var mLiveDataIVRSpilOver: MutableLiveData<IvrSpillOverResponse>?=null
    private var mLiveDataIVRPlayAudio: MutableLiveData<IvrAudioPlayResponse>?=null
    private var mLiveDataIVR: MutableLiveData<IVRAutoFillResponse>?=null
    private var mLiveDataIVRGroupContact: MutableLiveData<IVRGetGroupContactResponse>?=null
    private var mLiveDataIVRByResponse: MutableLiveData<IVRListByResponse>?=null
    /**
     * Shared by getAddIVRLead and getAddContact, so whichever of them runs last decides which
     * holder this field points to.
     */
    private var mLiveData: MutableLiveData<CommonResponse>?=null






    /**
     * Must be called before any request method, because mContext is lateinit.
     */
    fun init(context: Context) {

        this.mContext = context
    }

    /**
     * Assigns the repository only while the field is still null, so repeated calls keep the first
     * instance.
     */
    private fun initRepo() {
        if (null == mApiRepository) {
            mApiRepository = IVRReposatory().instance
        }
    }



    fun getIVRNumber(authToken: String, filterstartdate: String, filterenddate: String, pgsize: String, searchtxt: String, userid: String, toemailid: String, index: String, showDialog: Boolean): MutableLiveData<IVRAutoFillResponse>? {
        // Creates an empty holder only on the first call. An offline first call therefore still
        // returns a non-null, valueless LiveData. Later offline calls return the previous holder,
        // so an observer may still see the last result.
        if (null == mLiveDataIVR) {
            mLiveDataIVR = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            // The field now points at the repository's LiveData, not the holder handed out
            // earlier. A caller must therefore observe the value returned by each call, not keep
            // an old reference.
            mLiveDataIVR = mApiRepository!!.getIVRNumber(mContext, authToken, filterstartdate, filterenddate, pgsize, searchtxt, userid, toemailid, index, showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveDataIVR
    }

    /**
     * Same connect-or-toast flow as getIVRNumber, but it takes its filters as one IVRListRequest
     * instead of separate strings.
     */
    fun getIVRByResponse(authToken: String, req: IVRListRequest,showDialog: Boolean): MutableLiveData<IVRListByResponse>? {
        if (null == mLiveDataIVRByResponse) {
            mLiveDataIVRByResponse = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveDataIVRByResponse = mApiRepository!!.getIVRByResponse(mContext, authToken, req ,showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveDataIVRByResponse
    }


    /**
     * Same flow as getIVRNumber, caching the spill-over result in its own field. Repeated calls
     * replace that field with each new repository LiveData.
     */
    fun getIVRSpilOver(authToken: String, IVRNumber: String, rid: String, apiAccountName: String, userid: String, toemailid: String,showDialog: Boolean): MutableLiveData<IvrSpillOverResponse>? {
        if (null == mLiveDataIVRSpilOver) {
            mLiveDataIVRSpilOver = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveDataIVRSpilOver = mApiRepository!!.getIVRSpilOver(mContext, authToken, IVRNumber, rid, apiAccountName, userid, toemailid,showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveDataIVRSpilOver
    }

    /**
     * Same flow, keyed by guid, rid and uid. The holder it returns carries the audio-play
     * response.
     */
    fun getPlayAudio(authToken: String, guid: String, rid: String, uid: String, userid: String, toemailid: String,showDialog: Boolean): MutableLiveData<IvrAudioPlayResponse>? {
        if (null == mLiveDataIVRPlayAudio) {
            mLiveDataIVRPlayAudio = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveDataIVRPlayAudio = mApiRepository!!.getPlayAudio(mContext, authToken, guid, rid, uid, userid, toemailid,  showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveDataIVRPlayAudio
    }

    /**
     * Same flow. searchTxt and the user identifiers pass to the repository unchanged.
     */
    fun getContactGroup(authToken: String, searchTxt: String, userid: String, toemailid: String,showDialog: Boolean): MutableLiveData<IVRGetGroupContactResponse>? {
        if (null == mLiveDataIVRGroupContact) {
            mLiveDataIVRGroupContact = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveDataIVRGroupContact = mApiRepository!!.getContactGroup(mContext, authToken, searchTxt, userid, toemailid,showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveDataIVRGroupContact
    }



    /**
     * Writes to mLiveData, which getAddContact also uses. After a connected call here, an offline
     * getAddContact resets the field to a fresh empty holder.
     */
    fun getAddIVRLead(authToken: String, req: IVRAddLeadRequest,showDialog: Boolean): MutableLiveData<CommonResponse>? {
        if (null == mLiveData) {
            mLiveData = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveData = mApiRepository!!.getAddIVRLead(mContext, authToken, req ,showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveData
    }


    /**
     * When offline, this returns a new LiveData with no value, so an observer sees no earlier
     * result.
     */
    fun getAddContact(authToken: String, req: IVRAddContactRequest,showDialog: Boolean): MutableLiveData<CommonResponse>? {
        // On both paths the branch below assigns a new holder, so the holder created here is never
        // the one returned.
        if (null == mLiveData) {
            mLiveData = MutableLiveData()
        }
        val isConnect = Utils.isConnected(getApplication<Application>())
        if (isConnect) {
            mApiRepository = IVRReposatory().instance
            mLiveData = mApiRepository!!.getAddContact(mContext, authToken, req,showDialog)
        } else {
            mLiveData = MutableLiveData()
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveData
    }




}
