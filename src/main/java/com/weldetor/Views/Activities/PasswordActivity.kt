/*
 * Collects the password for a user handed over in the "BUNDLE" extra and runs the login. On the
 * button press, a server timestamp is fetched on an IO thread and appended to the typed password.
 * The result is encrypted and sent through PasswordViewModel. On success, the user response is
 * stored, two preference values are saved, MainActivity is started, and getSyncData watches the
 * stored user detail. That call feeds getLoginLogout, which registers bReceiverAddress and starts
 * the InsertPageRights service. When that service broadcasts SYNC_RIGHTS, the receiver closes the
 * progress dialog and opens either MainActivity or the permission screen, depending on the GPS
 * check.
 */
package com.weldetor.Views.Activities

import com.weldetor.ApiClient.ServerUrl
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalleto.accounts.utils.Prefences
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Services.InsertPageRights
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class PasswordActivity : BaseActivity() {

    /**
     * These lateinit fields are all assigned in onCreate, so they are set before any click handler
     * or observer reads them.
     */
    lateinit var mViewModel: PasswordViewModel
    lateinit var mSqLite: AsSqlLite
    lateinit var userData: ApiResponseModels.Response.UserList
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mOtpViewModel: OtpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.sign_up)
        // Each of the three view models gets init(this) right after creation, before any of its
        // methods are called.
        mViewModel = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM = (ViewModelProvider.AndroidViewModelFactory(application)).create(
            UserDetailViewModel::class.java)
        mUserDbVM.init(this)
        mOtpViewModel = (ViewModelProvider.AndroidViewModelFactory(application)).create(
            OtpViewModel::class.java)
        mOtpViewModel.init(this)
        // Runs once while the field is still empty, so the login button starts dimmed and
        // disabled.
        checkPasswordLength()
        mSqLite = AsSqlLite(this)
        val mBundle = intent.getBundleExtra("BUNDLE")
        // The double-bang and the cast throw if the caller did not pass a bundle holding a
        // serializable "userData".
        userData = mBundle!!.getSerializable("userData") as ApiResponseModels.Response.UserList
        findViewById<TextView>(R.id.txtEmail).text = userData.loginID
        findViewById<TextView>(R.id.txtName).text = "Hi, " + userData.name
        val data = Gson().toJson(userData)
        AppLog.printLog("UserData", data)

        // Re-checks the length after every edit, so the button state always follows the current
        // text.
        findViewById<AppCompatEditText>(R.id.edtPassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkPasswordLength()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Enables the button only for more than two characters. For example, "ab" gives alpha 0.7 and
     * disabled, while "abc" gives alpha 1 and enabled.
     */
    private fun checkPasswordLength() {
        val pass = findViewById<AppCompatEditText>(R.id.edtPassword).text
        if (pass!!.length > 2) {
            findViewById<ElasticButton>(R.id.btnLogIn).alpha = 1f
            findViewById<ElasticButton>(R.id.btnLogIn).isEnabled = true
        } else {
            findViewById<ElasticButton>(R.id.btnLogIn).alpha = 0.7f
            findViewById<ElasticButton>(R.id.btnLogIn).isEnabled = false
        }
    }

    /**
     * Starts the login; the request itself runs asynchronously inside getTimeStamp.
     */
    fun goToMainActivity(view: View) {
        getTimeStamp(ServerUrl.of("https://api.crm.example/api/mobilelogin/getServerTimeStamp"))
    }

    fun pickUserDialog(view: View) {
        finish()
    }

    /**
     * Passes the user's mobile number, country code and country name on, but only when
     * Utils.isConnected reports a connection; otherwise it shows a toast.
     */
    fun clickForgotPassword(view: View) {
        if (Utils.isConnected(this)) {
            val intent = Intent(this, EnterMobileToChagePasswordActivity::class.java)
            intent.putExtra("mobile_no", userData.mobile)
            intent.putExtra("mobile_counrty_code", userData.countryCode)
            intent.putExtra("mobile_counrty_name", userData.countryName)
            startActivity(intent, animBundleBTU())
        } else {
            showToast(getString(R.string.internet_not_connect))
        }
    }

    /**
     * The blocking HTTP read runs on Schedulers.io and the result is handled on the main thread.
     * The callable fills timeStamp before the success lambda reads it.
     */
    private fun getTimeStamp(url: String?): String {
        var timeStamp = ""
        Observable.fromCallable {
            val openConnection: URLConnection = URL(url).openConnection()
            val input = (openConnection as HttpURLConnection).inputStream
            val inputStreamReader = InputStreamReader(input, Charsets.UTF_8)
            // Reads the whole response body as UTF-8 text into the captured variable.
            timeStamp = inputStreamReader.buffered().readText()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { AppLog.printLog("CallError", it.toString()) }
            .subscribe({
                AppLog.printLog("Stamp", timeStamp)
                // The password is sent encrypted together with the server timestamp
                val encPassinWord = Utils.encrypt(findViewById<AppCompatEditText>(R.id.edtPassword).text.toString() + "&" + timeStamp.trim())
                // The safe call below skips observing when the view model returns null.
                val mPassResponse = mViewModel.initLogin(userData, encPassinWord)
                mPassResponse?.observe(this, Observer {
                    // The response is stored before the preferences are read from it and before
                    // the sync starts.
                    if (!it.hasErrors) {
                        mViewModel.initInsertUser(it.response)
                        Prefences.setPartySr(this@PasswordActivity, it.response.user.empPartyACTBSr)
                        Prefences.setParentId(this@PasswordActivity,it.response.user.parentID)
                        getSyncData()
                        val intent = Intent(this, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return
                        // to this login screen.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    } else {
                        showToast(it.errors)
                    }
                })
            }, {
                AppLog.printLog("ThrowableError", it.toString())
            })
        return timeStamp
    }

    /**
     * Every non-null emission of the stored user detail triggers getLoginLogout with that user's
     * token and ID. Any exception from observing is swallowed.
     */
    private fun getSyncData() {
        try {
            mUserDbVM.mUserDetailDB?.observe(this, Observer {
                if (it != null) {
                    getLoginLogout(it.token, it.user.userID)
                }
            })
        } catch (e: Exception) {
        }
    }

    private fun getLoginLogout(token: String, erpId: String) {
        // "4" is passed through to the view model as given.
        mOtpViewModel.getLoginLogout(token, "4", erpId)?.observe(this, Observer {
            val data = Gson().toJson(it)
            AppLog.printLog("ApiResponse", data)
            if (!it.hasErrors) {
                // The receiver is registered before the service starts, so the SYNC_RIGHTS
                // broadcast cannot arrive before anything is listening.
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(bReceiverAddress, IntentFilter(InsertPageRights.CallFrom.SYNC_RIGHTS.toString()))
                showDialog()
                // The token and user ID are handed to the service under the keys "tokenkey" and
                // "userID", with "comeFrom" set to SYNC_RIGHTS.
                val intent = Intent(this, InsertPageRights::class.java)
                intent.putExtra("tokenkey", token)
                intent.putExtra("comeFrom", InsertPageRights.CallFrom.SYNC_RIGHTS.toString())
                intent.putExtra("userID", erpId)
                startService(intent)
            } else {
                showToast(it.errors)
            }
        })
    }

    /**
     * Listens only for the SYNC_RIGHTS action and drives the final navigation after the rights
     * sync.
     */
    private val bReceiverAddress = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == InsertPageRights.CallFrom.SYNC_RIGHTS.toString()) {
                intent.getStringExtra("status")
                // UI work is posted to the main thread, because the dialog and the activity start
                // must run there.
                runOnUiThread {
                    try {
                        dismissDialog()
                        // If the GPS location check passes, it goes straight to MainActivity;
                        // otherwise it opens the permission configuration screen. Both clear the
                        // task.
                        if (Utils.checkGpsLocation(this@PasswordActivity)) {
                            val mainIntent = Intent(this@PasswordActivity, MainActivity::class.java)
                            mainIntent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(mainIntent)
                        } else {
                            val intent = Intent(this@PasswordActivity, PermissionConfigNewActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that getLoginLogout may have registered, so the broadcast
        // manager no longer holds this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAddress)
    }
}
