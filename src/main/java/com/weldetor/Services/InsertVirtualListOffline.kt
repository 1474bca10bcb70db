/*
 * Downloads the virtual offices changed since the stored sync date and mirrors them into local
 * SQLite tables. onHandleIntent reads the token and erpID extras plus the saved sync date, then
 * getInsertAccountsCheck posts a single request for page 1 of up to 1000 rows and handles the
 * reply on the main thread. A successful reply either wipes all offices or removes only the listed
 * ones, then inserts the returned list. After that it records the inserted office ids for a later
 * employee sync and saves the server's new sync date. Completion, errors and empty results are all
 * signalled by the same ActionOffLineVirtualOffice broadcast with Status "1".
 */
package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListOfflineResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjDltLst
import com.weldetor.ApiClient.ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InsertVirtualListOffline : IntentService(InsertVirtualListOffline::class.java!!.getName()) {

    /**
     * These fields are filled in onHandleIntent before the request is built; erpID here is the
     * request filter, separate from the local erpID list built in insertVirtualOffice.
     */
    var authToken: String = ""
    var lastSyncDate: String = ""
    var erpID: String = ""
    /**
     * A local variable of the same name in insertVirtualOffice shadows this field, so that method
     * does not update it.
     */
    var mAPICallCounter: Int = 0
    lateinit var mSqlite: AsSqlLite
    var lastSyncDateValue: String = ""

    override fun onHandleIntent(intent: Intent?) {
        mSqlite = AsSqlLite(this@InsertVirtualListOffline)
        val bundel = intent!!.getExtras()
        // With no extras nothing happens; a missing authToken or erpID throws, the exception is
        // swallowed and no broadcast is sent.
        if (bundel != null) {
            try {
                authToken = bundel.getString("authToken")!!
                erpID = bundel.getString("erpID")!!
                lastSyncDateValue = AppPreference.getVirtualOfficeSyncDate(this@InsertVirtualListOffline)
                getInsertAccountsCheck()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Every outcome sends Status "1", so receivers learn only that the sync ended, not whether it
     * succeeded.
     */
    private fun sendMessageToActivity() {
        val intent = Intent("ActionOffLineVirtualOffice")
        intent.putExtra("Status", "1")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    fun getInsertAccountsCheck(): MutableLiveData<AttendanceVirtualListOfflineResponse> {
        val apiResponse = MutableLiveData<AttendanceVirtualListOfflineResponse>()
        val mMap = HashMap<String, String>()
        mMap["index"] = "1"
        mMap["pgSize"] = "1000"
        mMap["searchTxt"] = ""
        mMap["erpID"] = erpID
        // Sent as stored; it is replaced below by the date the server returns, when that date is
        // present.
        mMap["lastSyncDate"] = lastSyncDateValue

        val mRequestMap = Gson().toJson(mMap)
        AppLog.printLog("RequestMapService", mRequestMap)
        val apInterface = ApiClient.createService(ApiInterface::class.java)
        apInterface!!.getVirtualOfficeOffline(authToken, ApiUrls.getJSONRequestBody(mMap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    AppLog.printLog("ResponseError", it.message.toString())
                }.subscribe({
                    try {
                        val objResponse = Gson().toJson(it)
                        AppLog.printLog("ResponseApi", objResponse)
                        if (!it.getHasErrors()) {
                            if (it.getResponse().isAllDelete()) {
                                deleteVirtualOffice()
                                // Observable.just emits once and completes synchronously, so the
                                // insert in onComplete runs straight after the delete, on the same
                                // thread and before the sync date is saved.
                                Observable.just(Unit)
                                        .subscribe(
                                                { item -> println("Received: $item") },
                                                { error -> println("Error: $error") },
                                                {
                                                    AppLog.printLog("Intent_Deleted_group")
                                                    insertVirtualOffice(it.getResponse().getObjLst())
                                                }
                                        )
                            } else {
                                // Partial update: only offices whose ids appear in objDltLst are
                                // removed, with their employee rows, before the returned list is
                                // inserted.
                                deleteVirtualOffice(it.getResponse().getObjDltLst())
                                Observable.just(Unit)
                                        .subscribe(
                                                { item -> println("Received: $item") },
                                                { error -> println("Error: $error") },
                                                {
                                                    AppLog.printLog("Intent_Deleted_group")
                                                    insertVirtualOffice(it.getResponse().getObjLst())
                                                }
                                        )
                            }
                            // A null date leaves the previously saved date in place, so the next
                            // run sends the same lastSyncDate again.
                            if (it.getResponse().getLastSyncDate() != null) {
                                AppPreference.setVirtualOfficeSyncDate(this@InsertVirtualListOffline, it.getResponse().getLastSyncDate())
                            }

                        } else {
                            // When the server reports errors, all database changes are skipped and
                            // only the broadcast is sent.
                            sendMessageToActivity()
                        }
                        // Called on the main thread because of observeOn, which setValue requires.
                        apiResponse.setValue(it)
                    } catch (t: Exception) {
                        sendMessageToActivity()
                        println(t.printStackTrace())
                    }
                }, {
                    AppLog.printLog("ThrowableError", it.toString())
                    // A network failure is logged and reported with the same broadcast as a
                    // success.
                    sendMessageToActivity()
                })
        return apiResponse
    }

    fun deleteVirtualOffice() {
        try {
            mSqlite.deleteVirtualOfficeData()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * For each listed office id, removes the office row and then its employee rows; an exception
     * stops the loop and leaves the later ids untouched.
     */
    fun deleteVirtualOffice(mData: ArrayList<ObjDltLst>) {
        try {
            if (mData.size > 0) {
                for (mDataItem in mData) {
                    mSqlite.deleteVirtualOffice(mDataItem.getErpID())
                    mSqlite.deleteVirtualOfficeEmp(mDataItem.getErpID())
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun insertVirtualOffice(mData: ArrayList<ObjLst>) {
        try {
            // These locals shadow the class fields and are used only to build the comma-joined id
            // list for this batch.
            var mAPICallCounter = 0
            var erpID = ""
            if (mData.size > 0) {
                for (mDataItem in mData) {
                    // Example: items with ids 7, 9 and 12 build "7", then "7,9", then "7,9,12".
                    if (mAPICallCounter == 0) {
                        erpID = mDataItem.getErpID()
                    } else {
                        erpID = erpID + "," + mDataItem.getErpID()
                    }
                    mAPICallCounter += 1
                    val objParposeLst = Gson().toJson(mDataItem.getObjPurposeLst())
                    var objGeoFencingLst = ""
                    // Geo-fencing is stored as an empty string when its list is null or empty,
                    // while the purpose list is always serialised.
                    if (mDataItem.getObjGeoFencingLst() != null && mDataItem.getObjGeoFencingLst().size > 0) {
                        objGeoFencingLst = Gson().toJson(mDataItem.getObjGeoFencingLst())
                    }
                    mSqlite.insertVirtualOffice(mDataItem.getRowNumber(), mDataItem.getErpID()
                        , mDataItem.getVirtualOfficeName(), mDataItem.getEmployeeCount()
                        , mDataItem.getAdminCount(), mDataItem.getAccountCount(), mDataItem.getPurposeCount()
                        , mDataItem.getStrCdt(), mDataItem.isEmployee(), mDataItem.isAdmin()
                        , mDataItem.isCheckInOutImg(), mDataItem.getShowAllMember(), objParposeLst
                        , mDataItem.getAttendanceStatus(), objGeoFencingLst, mDataItem.getGeoFencingArea())
                    // After the last item, store the collected ids for the employee sync
                    if (mAPICallCounter == mData.size) {
                        // Saves the joined ids, for example "7,9,12", and then sends a single
                        // broadcast for the whole list.
                        AppPreference.setcallVirtualEmpAPI(this@InsertVirtualListOffline, erpID)
                        sendMessageToActivity()
                    }
                }
            } else {
                // An empty list still ends with the broadcast, so receivers are notified even when
                // nothing was inserted.
                sendMessageToActivity()
            }

        } catch (t: Exception) {
            // An insert failure is only printed, and in that case the id list and the broadcast
            // for this run are skipped.
            t.printStackTrace()
        }
    }
}
