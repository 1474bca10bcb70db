/*
 * Pulls reminder changes from the server into the local SQLite store, and schedules a delayed
 * broadcast to BootReceiver when nothing new arrives. onHandleIntent opens the database and reads
 * four required values from the intent, then getReminder posts a request carrying the stored
 * last-sync value, runs it on the IO scheduler and handles the reply on the main thread. A
 * successful reply first deletes the listed removed reminders, then inserts new ones and records
 * the server's sync date. An empty list or an error reply instead sets an alarm one minute ahead.
 * mSqLite must be assigned before getReminder runs, because the request body reads from it.
 */
package com.weldetor.Services

import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.Receiver.BootReceiver
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class GetAllReminders : IntentService(GetAllReminders::class.java.name)
{
    public lateinit var mSqLite: SqliteDb
    override fun onHandleIntent(intent: Intent?) {
        mSqLite= SqliteDb(this)
        val mBundle: Bundle? =intent!!.extras
        if (mBundle!=null){
            try {
                // Every extra is required; a missing one throws and the empty catch ends the
                // request without calling the server.
                val mAuthToken   = mBundle.getString("authToken")!!
                val mUserID      = mBundle.getString("userId")!!
                val mAccountID   = mBundle.getString("accountID")!!
                val mEmployeeID  = mBundle.getString("employeeID")!!
                getReminder(mAuthToken,mUserID,mAccountID,mEmployeeID)

            }catch (e:Exception){}
        }
    }


    fun getReminder(authToken:String,userId:String,accountID:String,employeeID:String):MutableLiveData<ApiResponseModels.AllReminderResponse>
    {
        // Returned while still empty; its value is only set later, in the success callback, once
        // the network reply arrives.
        val mResponse= MutableLiveData<ApiResponseModels.AllReminderResponse>()

        val body:HashMap<String, String> = HashMap()
        body["userID"]=userId
        body["accountID"]=accountID
        body["employeeID"]=employeeID
        // The stored sync timestamp goes with the request, and index 1 with a page size of 10000
        // asks for a single large page.
        body["lastSyncDtTm"]=mSqLite.lastUpdate
        body["index"]="1"
        body["pgSize"]="10000"
        body["status"]="2"

        val mApiService=ApiClient.createService(ApiInterface::class.java)!!
        // subscribeOn puts the network call on the IO pool and observeOn moves the callbacks to
        // the main thread, where setting mResponse.value is allowed.
        mApiService.getReminder(authToken, ApiUrls.getJSONRequestBody(body))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("ResponseError", error.message.toString())
            }
            .subscribe({
                try {

                    AppLog.printLog("ApiResponse", Gson().toJson(it))
                    mResponse.value=it
                    if (!it.hasErrors)
                    {
                        // Deletions run first and do not depend on whether any new reminders
                        // arrived.
                        if (it.response.objRemoveLst!=null && it.response.objRemoveLst.size>0){
                            for (data in it.response.objRemoveLst){
                                mSqLite.deleteReminderById(data.reminderID) }
                        }

                        if (it.response.objLst!=null && it.response.objLst.size>0){
                            for (data in it.response.objLst){
                                mSqLite.insertReminders(data)
                            }
                            // The sync date is saved only when new reminders were stored, so a
                            // reply with only removals keeps the old timestamp for the next
                            // request.
                            if (it.response.lastSyncDate!=null){
                                mSqLite.insertLastUpdate(it.response.lastSyncDate) }
                        }else {
                            // With no new reminders the sync date is left alone and the alarm is
                            // scheduled instead; an error reply below does the same before logging
                            // its errors.
                            setBootAlarm()
                        }
                    }

                    else {
                        setBootAlarm()
                        AppLog.printLog(it.errors)
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                    System.out.println(Unit)
                }

            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })

        return mResponse
    }

    /**
     * Uses the elapsed-realtime clock, so changes to the wall clock do not move the trigger; an
     * elapsedRealtime of 5000 ms gives a trigger at 65000 ms.
     */
    private fun setBootAlarm() {
        try {
            var mBroadCastIntent                = Intent(this, BootReceiver::class.java)
            var pendingIntent: PendingIntent?    = null
            // A fixed request code with the same intent gives the same PendingIntent on each call,
            // so a new alarm replaces a pending one instead of adding another.
            pendingIntent                       = PendingIntent.getBroadcast(this, 234324243, mBroadCastIntent, PendingIntent.FLAG_MUTABLE)
            val alarmManager                    = getSystemService(ALARM_SERVICE) as AlarmManager

            // API 23 and later use the variant that still fires while the device idles, API 19 to
            // 22 need setExact because plain set may be deferred there, and older releases use
            // set.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1000 * 60, // one minute from now
                    pendingIntent )
            }
            else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1000 * 60, pendingIntent)
            }
            else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1000 * 60, pendingIntent)
            }

            AppLog.printLog("Reminder_Broadcast_Booting","....From Service")

        }
        catch (e:Exception)
        {
        }
    }


}
