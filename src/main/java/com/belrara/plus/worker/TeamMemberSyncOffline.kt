/*
 * Fetches team-member records from a remote API and stores them in local SQLite as a background
 * WorkManager job. doWork reads the user id, auth key and comeFrom tag from the input data. It
 * starts the request through getTeamMemberData with the saved last sync date, then blocks on a
 * one-count latch that the Rx chain's doFinally releases. A non-error response replaces the stored
 * rows when it has records, saves the returned sync date, and tells listeners through a local
 * broadcast. The failed flag, written from the Rx callbacks, decides between retry and success.
 */
package com.belrara.plus.worker

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

class TeamMemberSyncOffline(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {

    lateinit var mSqlite: AsSqlLite
    var comeFrom = ""
    /**
     * Released by doFinally, or by the outer catch when the request could not be set up, so
     * doWork's await returns only after the response has been handled.
     */
    private val done = CountDownLatch(1)
    /**
     * Volatile because it is set in callbacks delivered on the main thread and read by doWork on
     * the worker thread.
     */
    @Volatile private var failed = false


    override fun doWork(): Result {
        mSqlite = AsSqlLite(applicationContext)
        // The !! operators throw if a key is missing from the input data, before any request is
        // made.
        val userId = inputData.getString("userid")!!
        val authKey = inputData.getString("authkey")!!
        comeFrom = inputData.getString("comeFrom")!!

        getTeamMemberData(
            userId.toString(),
            authKey.toString(),
            AppPreference.getTeamMemberSyncDate(applicationContext).toString()
        )
        // Wait for the request to finish; a failed request is retried later.
        done.await()
        if (failed) return Result.retry()
        val outputData = Data.Builder().put("Success", "done").build()
        return Result.success(outputData)
    }

    fun getTeamMemberData(userID: String, authkey: String, lastSyncDate: String) {
        try {

            val apiService = ApiClient.createService(ApiInterface::class.java)
            val mapParam = HashMap<String, String>()
            mapParam.put("userID", userID)
            mapParam.put("lastSyncDate", lastSyncDate)

            val apiService_getlead = apiService.getTeamMember(authkey, ApiUrls.getJSONRequestBody(mapParam))
            apiService_getlead.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { e -> AppLog.printLog("ResponseError", e.message.toString()) }
                .doFinally { done.countDown() }
                .subscribe({ line ->
                    try {

                        val gson = Gson()
                        val json = gson.toJson(line)
                        AppLog.printLog("ResponseApiSendLog", json)
                        // A response flagged with errors stores nothing, sends no broadcast and
                        // leaves failed unset, so the work still ends in success.
                        if (!line.hasErrors) {
                            if (line.response.objLst != null && line.response.objLst.size > 0) {
                                deleteTeamMember()
                                // Store the new list only after the old rows are deleted
                                Observable.just(Unit)
                                    .subscribe({ item -> println("Received: $item") },
                                        { error -> println("Error: $error") },
                                        {
                                            mSqlite.insertTeamMemberOfflineBulk(line.response.objLst)
                                            if (!comeFrom.equals("MainActivityAction", true))
                                                sendMessageToActivity()
                                        })

                            } else if (!comeFrom.equals("MainActivityAction", true))
                                sendMessageToActivity()


                            // The date is also rejected when it is the literal text "null" in any
                            // case, so the next run keeps sending the previous date.
                            if (line.response.lastSyncDate != null && !line.response.lastSyncDate.equals("null", true))
                                AppPreference.setTeamMemberSyncDate(
                                    applicationContext,
                                    line.response.lastSyncDate
                                )

                            AppLog.printLog("Work Done")
                        }

                    } catch (ex: Exception) {
                        println(ex.printStackTrace())
                        failed = true

                    }
                }, { e ->
                    AppLog.printLog("ThrowableError", e.toString())
                    failed = true
                })

        } catch (ex: Exception) {
            ex.printStackTrace()
            failed = true
            // Without this the latch would never be released, since no subscription exists to
            // reach doFinally.
            done.countDown()
        }
    }

    private fun sendMessageToActivity() {
        // comeFrom doubles as the broadcast action, so only receivers registered for that exact
        // string get the status.
        val intent = Intent(comeFrom)
        intent.putExtra("Status", "1")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    fun deleteTeamMember() {
        try {
            // Errors while deleting are swallowed, so the bulk insert still runs on top of
            // whatever rows remain.
            mSqlite.deleteTeamMemberListOffline
        } catch (ex: Exception) {

        }

    }
}
