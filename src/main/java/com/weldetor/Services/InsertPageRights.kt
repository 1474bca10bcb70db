/*
 * Fetches the user's module and page rights from the server, using the token and user id passed in
 * the start intent, and replaces the local copies of those rights. onHandleIntent reads the extras
 * and starts syncRight, whose request runs on the io scheduler while the reply is handled on the
 * main thread. On success the handler clears both rights tables and stores the client flag plus
 * the currency and time-zone settings in preferences. It then bulk-inserts the new rights and
 * refreshes the app's lead rights from the database. The outcome is sent as a local broadcast
 * whose action is the comeFrom extra, unless comeFrom names SYNC_RIGHTS_F.
 */
package com.weldetor.Services

import android.app.IntentService
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalleto.accounts.utils.Prefences
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Views.Activities.ChatApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

open class InsertPageRights : IntentService(FirstLocationService::class.java.name) {

    /**
     * Set from the start intent and later used as the broadcast action, so it must be filled
     * before the reply is handled.
     */
    var comeFrom = ""
    var tokenkey = ""
    var userID = ""
    lateinit var objDB: AsSqlLite

    override fun onHandleIntent(intent: Intent?) {
        try {
            objDB = AsSqlLite(this)
            // If any of the three extras is missing, this throws, the exception is swallowed and
            // no request is made.
            comeFrom = intent!!.getStringExtra("comeFrom")!!
            tokenkey = intent.getStringExtra("tokenkey")!!
            userID = intent.getStringExtra("userID")!!

            syncRight(tokenkey, userID)

        } catch (e: Exception) {
        } finally {
            // Runs whether or not setup failed; by this point the request has only been
            // subscribed, and its reply is handled in the subscribe callback rather than here.
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Names that are compared against comeFrom; SYNC_RIGHTS_F suppresses the status broadcast.
     */
    enum class CallFrom {
        SYNC_RIGHTS,
        SYNC_RIGHTS_F
    }

    /**
     * Posts the JSON body {"userID": ...} with the token as the auth value and returns as soon as
     * the subscription is made; results reach callers only through sendMessageToActivity.
     */
    fun syncRight(tokenkey: String, userID: String): MutableLiveData<String> {
        val apiResponse = MutableLiveData<String>()
        val mMap = HashMap<String, String>()
        mMap["userID"] = userID
        val mRequestMap = Gson().toJson(mMap)
        AppLog.printLog("RequestMap", mRequestMap)
        val apInterface = ApiClient.createService(ApiInterface::class.java)
        apInterface!!.SyncRight(tokenkey, ApiUrls.getJSONRequestBody(mMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
            }
            .subscribe(
                {
                    try {
                        val json = JSONObject(it)
                        val hasErrors: Boolean = json.getBoolean("hasErrors")
                        val strErros = json.getString("errors")
                        val response = json.getJSONObject("response")
                        // When hasErrors is true nothing is stored and "0" is broadcast.
                        if (!hasErrors) {
                            // The deletes run before the rest of the payload is parsed, so if a
                            // later step throws, both tables stay empty and "0" is broadcast.
                            objDB.getDeleteModuleRight()
                            objDB.getDeletePageRight()

                            try {
                                // The isClient value from the response is what gets stored as the
                                // super-admin flag.
                                Prefences.setIsSuperAdmin(applicationContext, response.getBoolean("isClient"))
                                val objUserModule = response.getJSONObject("user")

                                if (objUserModule.getJSONObject("objBaseConfig") != null) {
                                    val objBaseConfig = objUserModule.getJSONObject("objBaseConfig")
                                    val json2 = JSONObject(objBaseConfig.toString())
                                    val currencyAlias = json2.getString("currencyAlias")
                                    val currencySymbol = json2.getString("currencySymbol")
                                    val defaultTimeZone = json2.getString("defaultTimeZone")
                                    val dbTimeZone = json2.getString("dbTimeZone")

                                    Prefences.setCurency(applicationContext, currencyAlias)
                                    Prefences.setCurrencySymbol(applicationContext, currencySymbol)
                                    Prefences.setDefaultTimeZone(applicationContext, defaultTimeZone)
                                }

                                objDB.insertBulkModule(objUserModule.getJSONArray("objMdlRights"))
                                objDB.insertBulkPageRight(objUserModule.getJSONArray("objPgRights"))
                                // Runs after both inserts so that the lead rights are read from
                                // the freshly filled tables.
                                ChatApp.getApp().setLeadRights(objDB)
                                sendMessageToActivity("1")
                            } catch (t: Exception) {
                                sendMessageToActivity("0")
                            }
                        } else {
                            sendMessageToActivity("0")
                        }
                    } catch (t: Exception) {
                        // A reply missing hasErrors, errors or response ends here, with no
                        // broadcast sent.
                        println(t.printStackTrace())
                    }
                },
                {
                    // Network or HTTP failures are only logged, and no status is broadcast.
                    AppLog.printLog("ThrowableError", it.toString())
                }
            )
        return apiResponse
    }

    private fun sendMessageToActivity(status: String) {

        // Example: a comeFrom of "SYNC_RIGHTS" sends Intent("SYNC_RIGHTS") with status "1" or "0",
        // while "SYNC_RIGHTS_F" sends nothing.
        if (comeFrom != CallFrom.SYNC_RIGHTS_F.name) {
            val intent = Intent(comeFrom)
            intent.putExtra("status", status)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }
}
