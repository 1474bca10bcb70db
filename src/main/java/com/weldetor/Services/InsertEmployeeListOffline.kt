/*
 * Downloads the employee list for one virtual office and stores it for offline use, then tells
 * listeners the attempt has ended. onHandleIntent copies the request values from the intent into
 * the fields. getEmpListOffline builds its request from those fields, so they must be set first.
 * The call runs on the IO scheduler and its reply is handled on the main thread, where the
 * office's stored employees are replaced in bulk. Server errors, exceptions in the reply handler
 * and network failures all lead to the same ActionOffLineEmpList broadcast with Status 1.
 */
package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

@Suppress("NAME_SHADOWING")
class InsertEmployeeListOffline  : IntentService(InsertEmployeeListOffline::class.java.name)
{
    lateinit var mSqlite: AsSqlLite
    var mAPICallCounter          :Int  =0
    var isValidOfflineData       :Boolean =false
    var authToken                :String=""
    var lastSyncDate             :String=""
    var lastSyncDateValue        :String=""
    var userID                   :String=""
    var virtualOfficeSr          :String=""
    var showAllMember            :String=""
    var isAdmin                  :String=""

    override fun onHandleIntent(intent: Intent?)
    {
        mSqlite= AsSqlLite(this)
        val mBundle: Bundle?=intent!!.extras
        if (mBundle!=null)
        {
            try {
                // All five extras are required; a missing one throws and the empty catch ends the
                // request, so no broadcast is sent.
                authToken            = mBundle.getString("authToken")!!
                userID               = mBundle.getString("userID")!!
                virtualOfficeSr      = mBundle.getString("virtualOfficeSr")!!
                showAllMember        = mBundle.getString("showAllMember")!!
                isAdmin              = mBundle.getString("isAdmin")!!
                // Requests page index 1 only; no later page is fetched after this call.
                getEmpListOffline(1,0)
            }catch (e:Exception){}
        }
    }

    fun getEmpListOffline(indexV:Int,partyTypeV:Int):MutableLiveData<ApiResponseModels.EmployeeListResponseOffLine>
    {
        val mResponse = MutableLiveData<ApiResponseModels.EmployeeListResponseOffLine>()
        val mRequestParams: HashMap<String, String> = HashMap()

        mRequestParams["index"]             = indexV.toString()
        mRequestParams["pgSize"]            = "100"
        mRequestParams["userID"]            = userID
        mRequestParams["virtualOfficeSr"]   = virtualOfficeSr
        mRequestParams["showAllMember"]     = showAllMember
        mRequestParams["isAdmin"]           = isAdmin

        AppLog.printLog("RequestMapService",Gson().toJson(mRequestParams))

        val mApiService=ApiClient.createService(ApiInterface::class.java)!!
        mApiService.getEmpListOffline(authToken, ApiUrls.getJSONRequestBody(mRequestParams))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("ResponseError", error.message.toString())
            }
            .subscribe({ apiResponseOfflineData->
                try {

                    AppLog.printLog("ResponseApi",Gson().toJson(apiResponseOfflineData))

                    if (!apiResponseOfflineData.hasErrors){
                        // The office's stored rows are cleared before the size check, so an empty
                        // list leaves that office with no offline employees, and a null list
                        // throws after the delete and lands in the catch.
                        mSqlite.deleteVirtualOfficeEmp(virtualOfficeSr)
                        if (apiResponseOfflineData.response.objEmpLst.size>0){
                             // The whole page is inserted in one bulk call, tagged with the same
                             // office key that the delete above uses.
                             mSqlite.insertEmpListOfflineBulk(apiResponseOfflineData.response.objEmpLst,virtualOfficeSr)
                            sendMessageToActivity()

                        }
                        else  {
                            sendMessageToActivity()

                         }
                    } else {
                        sendMessageToActivity()

                    }
                    // The LiveData is set only after the broadcast, and only from this main-thread
                    // callback.
                    mResponse.value=apiResponseOfflineData

                }catch (e:Exception){
                    // Failures while storing still broadcast, so listeners hear back even when
                    // nothing was saved.
                    sendMessageToActivity()
                    e.printStackTrace()
                    System.out.println(Unit)
                }
            },
                { t: Throwable ->
                    AppLog.printLog("ThrowableError", t.toString())
                    // Network and parsing failures reach here after doOnError has already logged
                    // their message.
                    sendMessageToActivity()
                })

        return mResponse
    }

    /**
     * The broadcast carries no result data and Status is always 1, so receivers learn only that
     * the sync ended, not whether it succeeded.
     */
    private fun sendMessageToActivity() {
        val intent = Intent("ActionOffLineEmpList")
        intent.putExtra("Status", "1")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }


}
