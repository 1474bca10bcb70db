/*
 * Presents the employee sign-in choices (mobile, Facebook, Google) and, as soon as it is created,
 * wipes the previous session: user data, face data, workflow and shift alarms and preferences. The
 * Facebook and Google flows both end with an email address, which getGoogleLogin sends to the
 * server. The parsed response is stored through PasswordViewModel and preferences, and then
 * getLoginLogout makes a second call. On success that call routes to MainActivity or
 * PermissionConfigNewActivity, depending on Utils.checkGpsLocation. onActivityResult always hands
 * results to the Facebook CallbackManager first, then dispatches by request code, so every
 * lateinit created in onCreate must exist before any click or result arrives.
 */
package com.weldetor.Views.Activities

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalleto.accounts.utils.Prefences
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Receiver.NotesBroadCastReciver
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Services.InsertPageRights
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.FaceRecognitionUtil
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity

import java.util.Collections

import kotlinx.android.synthetic.main.activity_option_for_emp_login.*

import org.json.JSONObject

class EmployeeLoginOptionActivity : BaseActivity() {
    /**
     * Request code whose result carries the encrypted country name and code in its extras.
     */
    private val PERMISSION_REQUEST_CODE = 100
    /**
     * Request code whose RESULT_OK data holds a Credential under Credential.EXTRA_KEY.
     */
    private val RESOLVE_HINT = 101
    /**
     * Default dialing code and country name, replaced when a PERMISSION_REQUEST_CODE result
     * reports Status "done". mName also picks the flag asset: "India" loads "India.png".
     */
    var mCode="91"
    var mName="India"
    var mCredentialsApiClient: GoogleApiClient? = null
    /**
     * Assigned in faceLogin, which onCreate calls. onActivityResult reads it for every request
     * code, so a result arriving before faceLogin has run would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var callbackManager : CallbackManager
    private lateinit var mAlarmReceiver: AlarmReceiver
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to route the result
     * to handleSignInResult.
     */
    val RC_SIGN_IN = 9001
    private val READ_PERMISSION = listOf("email" , "public_profile" )

 lateinit var mSqLite : AsSqlLite
    lateinit var mViewModelPro : MyAccountViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel : LoginViewModel
    lateinit var mViewModelInsert : PasswordViewModel
    lateinit var mOtpViewModel : OtpViewModel
    companion object
    {

        // Shared across instances and set only after a successful Google sign-in in
        // handleSignInResult; until then it stays null, so any reader must handle null.
        var mDriveServiceHelper: DriveServiceHelper?=null
    }
    /**
     * Created lazily on first access and scoped to this activity; the first access is in
     * cancelWorkflowReminder during onCreate.
     */
    val viewModelDB: WorkFlowDbViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty()
        changeStatusBarTextColorBlack()
        setContentView(R.layout.activity_option_for_emp_login)
        // AndroidViewModelFactory.create builds a fresh instance on each onCreate, not one kept in
        // the activity's ViewModelStore, so it does not survive a configuration change.
        mViewModelPro = ViewModelProvider.AndroidViewModelFactory(this.application).create(MyAccountViewModel::class.java)
        mViewModelPro!!.init(this@EmployeeLoginOptionActivity)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application
        ).create(UserDetailViewModel::class.java)
        mUserDbVM.init(this@EmployeeLoginOptionActivity)
        txtFooterText.movementMethod = LinkMovementMethod.getInstance()
        // LoginViewModel and PasswordViewModel come from the activity's ViewModelStore and are
        // retained across recreation, but init is still called on each onCreate.
        mViewModel= ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mViewModel!!.init(this@EmployeeLoginOptionActivity)
        mViewModelInsert = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModelInsert!!.init(this@EmployeeLoginOptionActivity)

        mOtpViewModel = ViewModelProvider.AndroidViewModelFactory( this.application ).create(OtpViewModel::class.java)
        mOtpViewModel.init(this@EmployeeLoginOptionActivity)

        mSqLite = AsSqlLite(this@EmployeeLoginOptionActivity)
        // Must be assigned before clearPrefences, because the observer registered by
        // cancelWorkflowReminder uses mAlarmReceiver to cancel alarms.
        mAlarmReceiver = AlarmReceiver()
        clearPrefences()
        faceLogin()

        // A launch intent typed "ClearData" adds a deeper wipe. If the intent has no type,
        // Kotlin's nullable equals returns false and this block is skipped.
        if (intent.getType().equals("ClearData", ignoreCase = true)) {
            AppLog.printLog("ClearAppData")
            val sqlLiteDb = SqliteDb(this@EmployeeLoginOptionActivity)
            val list = sqlLiteDb.getReminderByID("")
            for (workflowListModel in list)
                // Each alarm is cancelled by its reminder's rowNumber before the reminders are
                // deleted, since the ids come from the rows being removed.
                mAlarmReceiver.cancelAlarm(this@EmployeeLoginOptionActivity,workflowListModel.rowNumber)
            mViewModelPro.deleteUser()
            sqlLiteDb.deleteAllReminders()
            AppPreference.clearPreferences(this@EmployeeLoginOptionActivity)
        }
        imgBack.setOnClickListener { finish() }

        // The version line is filled from the package's versionName. If the package lookup fails,
        // the exception is only printed and txtVersion keeps its layout text.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = pInfo.versionName
            txtVersion.setText("App Version: "+versionName.toString())
        }  catch ( e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }
    /**
     * Opens LoginActivity with the bottom-to-top animation bundle only when Utils.isConnected
     * reports a connection; otherwise it shows the no-internet toast.
     */
    fun onClickFromMobile(view: View) {
        if (Utils.isConnected(this@EmployeeLoginOptionActivity))
        {
            startActivity(Intent(this@EmployeeLoginOptionActivity,LoginActivity::class.java),animBundleBTU())
        }
        else
        {
            showToast(getString(R.string.internet_not_connect))
        }
    }
    /**
     * Resets the user data, cancels the workflow alarms and deletes the face data, then cancels
     * both shift alarms while their times are still stored. clearPreferences must stay last,
     * because after it the shift times are gone and those alarms can no longer be matched.
     */
    private fun clearPrefences(){
        Prefences.resetUserData(this@EmployeeLoginOptionActivity)
        cancelWorkflowReminder()
        FaceRecognitionUtil.DeleteToSP(this@EmployeeLoginOptionActivity!!)
        // The shift reminders are NotesBroadCastReciver alarms under the shift time as HHmm (onSchedulAlarm);
        // the preferences are wiped only after the shift times are read.
        if (AppPreference.getShiftStart(this@EmployeeLoginOptionActivity) == "")
        {}
        else
        {
            // Worked example: a start of "09:30" becomes "0930" and then 930, which is the request
            // code to cancel. A value with characters other than digits and colons makes toInt
            // throw a NumberFormatException.
            val shiftID=AppPreference.getShiftStart(this@EmployeeLoginOptionActivity).replace(":","").toInt()
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(PendingIntent.getBroadcast(this@EmployeeLoginOptionActivity, shiftID, Intent(this@EmployeeLoginOptionActivity, NotesBroadCastReciver::class.java), PendingIntent.FLAG_MUTABLE))
        }
        if (AppPreference.getShiftEnd(this@EmployeeLoginOptionActivity) == "")
        { }
        else
        {
            val shiftID=AppPreference.getShiftEnd(this@EmployeeLoginOptionActivity).replace(":","").toInt()
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(PendingIntent.getBroadcast(this@EmployeeLoginOptionActivity, shiftID, Intent(this@EmployeeLoginOptionActivity, NotesBroadCastReciver::class.java), PendingIntent.FLAG_MUTABLE))
        }
        AppPreference.clearPreferences(this@EmployeeLoginOptionActivity)
    }

    /**
     * The LiveData is observed with this activity's lifecycle, so alarms are cancelled
     * asynchronously whenever data is emitted while the activity is active, not during onCreate
     * itself. A null or empty list cancels nothing. Each alermId string is converted with toInt,
     * so it must hold an integer.
     */
    private fun cancelWorkflowReminder(){
        viewModelDB!!.getAllData("").observe(this, Observer { workFLowLists ->
            if (workFLowLists != null && workFLowLists.isNotEmpty()) {

                for (workflowListModel in workFLowLists)
                    mAlarmReceiver.cancelAlarm(this@EmployeeLoginOptionActivity, workflowListModel.alermId.toInt())
            }

        })
    }


    /**
     * Creates the CallbackManager and registers this activity's Facebook callback on the
     * LoginManager singleton. The row click starts a Facebook login with the public_profile and
     * email permissions. Login results reach the callback only through
     * callbackManager.onActivityResult.
     */
    fun faceLogin() {
        callbackManager=CallbackManager.Factory.create()
        rlfacebookintegration.setOnClickListener {
            try {
                FacebookSdk.sdkInitialize(getApplicationContext())
                LoginManager.getInstance().logInWithReadPermissions(this@EmployeeLoginOptionActivity, listOf("public_profile", "email"))
                LoginManager.getInstance().logOut()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    loginResult.toString()
                    AppLog.printLog("TAG", "Success Login ")
                    val accessToken = loginResult.accessToken

                    // facebook graph api call
                    val request1 = GraphRequest.newMeRequest(accessToken) { obj: JSONObject?, response: GraphResponse? ->
                        AppLog.printLog("LoginActivity  " + obj)
                        val email = obj!!.getString("email")

                        AppLog.printLog("email " + email)
                        if (email == null || email =="null" || email == "" || !(email.length > 0))
                        {
                            showToast("Email id not found")
                        }
                        else
                        {
                            AppLog.printLog("email " + email)
                            getGoogleLogin(email)
                        }
                    }
                    val param1 = Bundle()
                    // Several profile fields are requested, but only email is read in the
                    // callback.
                    param1.putString("fields", "id,name,email,gender,birthday")
                    request1.parameters = param1
                    request1.executeAsync()
                }

                // A cancelled Facebook login only logs and shows a toast; no request is made.
                override fun onCancel() {
                    AppLog.printLog("TAG", "Login Cancelled")
                    showToast("Login Cancelled")

                }

                override fun onError(exception: FacebookException) {
                    AppLog.printLog("TAG", exception.message.toString())
                    showToast(exception.message.toString())
                }
            })
    }
    /**
     * Requests the profile with a different field list and passes the email straight to
     * getGoogleLogin. JSONObject.getString throws if the field is absent.
     */
    private fun getFbData(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(
            accessToken,
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {

                    val email = obj!!.getString("email")

                    getGoogleLogin(email)
                }

            })

        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }
    fun onCLickFromEmail(view: View) {

    }

    /**
     * Signs out any earlier Google session through Utils, then stores a new client requesting the
     * email in the shared Utils.mGoogleSignInClient. It launches the sign-in intent under
     * RC_SIGN_IN. Exceptions are only printed, and with no connection only a toast is shown.
     */
    fun onCLickFromGoogle(view: View) {

        if (Utils.isConnected(this@EmployeeLoginOptionActivity))
        {
            try
            {
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()
                Utils.googleSingOut()
                Utils.mGoogleSignInClient = GoogleSignIn.getClient(this@EmployeeLoginOptionActivity, gso)
                val signInIntent = Utils.mGoogleSignInClient!!.getSignInIntent()
                startActivityForResult(signInIntent, RC_SIGN_IN)
            }
            catch ( e: Exception) {
                println(e.message)
            }
        }
        else
        {
            showToast(getString(R.string.internet_not_connect))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook CallbackManager sees every result first; requests it did not start are left
        // to the branches below.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // getStringExtra returns null when "Status" is missing, and the nullable equals then
            // gives false. Both country extras are decrypted before use.
            if (data != null && data.getStringExtra("Status").equals("done", ignoreCase = true)) {
                mName = Utils.decrypt(data.getStringExtra("mCountryName")!!).toString()
                mCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                Utils.openImageInAssets(this@EmployeeLoginOptionActivity, mName + ".png", imgCountryFlag)
            }

        } else if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else if (requestCode == RESOLVE_HINT) {

            if (resultCode == Activity.RESULT_OK) {
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)

                if (credential!!.id.length != 10 && credential.id.length > 10) {

                    val mobile = credential.id.substring(credential.id.length-10)
                }

            }
        }


    }

    /**
     * getResult throws ApiException when sign-in failed; that case shows a toast and logs the
     * status code. On success it builds a Drive client with the drive.file scope for the chosen
     * account and stores it in the companion helper. The email is then forwarded to
     * getGoogleLogin.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            AppLog.printLog(account!!.email.toString())

            val googleAccountCredential = GoogleAccountCredential.usingOAuth2(this@EmployeeLoginOptionActivity, Collections.singleton("https://www.googleapis.com/auth/drive.file"))
            googleAccountCredential.setSelectedAccount(account.getAccount())
            val googleDriveService = Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory(),
                googleAccountCredential
            ).setApplicationName("Drive API Migration")
                .build()

            mDriveServiceHelper = DriveServiceHelper(googleDriveService)

            val email = account.email.toString()
            getGoogleLogin(email)


        } catch (e: ApiException) {
            showToast("Something went wrong. Please Try Again...")
            AppLog.printLog("signInResult:failed code=" + e.statusCode)
        }

    }
    /**
     * Asks LoginViewModel for the server's login response for this email; a null LiveData means
     * nothing happens. The observer reads hasErrors from the JSON. If it is false, the "response"
     * object is parsed into ResponsePassword, the user is inserted, the party sr and parent id are
     * saved, and the session token moves on to getLoginLogout. If it is true, the "errors" text is
     * shown as a toast.
     */
    private fun getGoogleLogin(mEmail: String)
    {
        val liveData = mViewModel!!.getGoogleLogin(mEmail)
        if (liveData != null)
        {
            liveData.observe(this@EmployeeLoginOptionActivity, Observer<String?> { success ->
                val jsonObjects = JSONObject(success)
            val mError = jsonObjects.getBoolean("hasErrors")

            try
            {
                if (!mError)
                {
                    val responsePassword = GsonBuilder().disableHtmlEscaping().create().fromJson(jsonObjects.getString("response"), ApiResponseModels.ResponsePassword::class.java)

                    val token=responsePassword.token.replace("=", "=")

                    AppLog.printLog("ResponseToken",responsePassword.token.replace("=", "="))

                    val responseWithToken=ApiResponseModels.ResponsePassword(responsePassword.srno,token,
                        responsePassword.user,responsePassword.isSuperAdmin,responsePassword.isAdmin,responsePassword.isClient,responsePassword.isEmployee)
                    AppLog.printLog("ResponseNowwwww",responseWithToken)

                    // The user is inserted and preferences are saved before getLoginLogout runs,
                    // so the next screen finds them already stored.
                    mViewModelInsert!!.initInsertUser(responsePassword)
                    Prefences.setPartySr(this@EmployeeLoginOptionActivity,responsePassword.user.empPartyACTBSr)
                    Prefences.setParentId(this@EmployeeLoginOptionActivity,responsePassword.user.parentID)
                    getLoginLogout(responsePassword.token,responsePassword.user.empPartyACTBSr)
                }
                else {
                    val mErrorText = jsonObjects.getString("errors")
                    showToast(mErrorText)
                }
            }
            catch ( e: Exception) {
            }
            })
        }
    }
    /**
     * Sends the token, the fixed "4" argument and the party sr through OtpViewModel. Both the
     * Facebook and Google paths end here, so either one sets IsFromGoogle to true and adds type
     * "gmail" for MainActivity. NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
     * return to this screen. When the GPS check fails, PermissionConfigNewActivity opens without
     * the extra.
     */
    private fun getLoginLogout(token: String,partySr: String)
    {
        val liveData = mOtpViewModel.getLoginLogout(token,"4",partySr)

        if (liveData != null)
        {
            liveData.observe(this, androidx.lifecycle.Observer {

                // The whole response is serialized only for logging; the branch below reads
                // hasErrors and errors from the object itself.
                var result = Gson().toJson(it)

                AppLog.printLog("ApiResponse",result)


                        if (!it.hasErrors)
                        {

                            AppPreference.setIsFromGoogle(this@EmployeeLoginOptionActivity, true)


                                if (Utils.checkGpsLocation(this@EmployeeLoginOptionActivity))
                                {
                                    val intent=    Intent(this@EmployeeLoginOptionActivity,MainActivity::class.java)

                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    intent.putExtra("type","gmail")
                                    startActivity(intent)

                                }
                                else
                                {
                                    val intent=    Intent(this@EmployeeLoginOptionActivity,PermissionConfigNewActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    startActivity(intent)
                                }
                        }
                        else {
                            showToast(it.errors)
                        }
                    })
        }
    }

    /**
     * Handles only the SYNC_RIGHTS action: it dismisses the progress dialog and then takes the
     * same GPS-based route as getLoginLogout, but without the "gmail" extra. Any exception during
     * that step is caught and ignored.
     */
    private val bReceiverAddress = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent!!.action == InsertPageRights.CallFrom.SYNC_RIGHTS.toString()) {
                val status = intent.getStringExtra("status")
                // The dialog dismissal and the navigation are posted to the UI thread because both
                // touch views and activities.
                runOnUiThread {
                    try {
                        dismissDialog()
                        if (Utils.checkGpsLocation(this@EmployeeLoginOptionActivity))
                        {
                            val intent=    Intent(this@EmployeeLoginOptionActivity,MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                        else
                        {
                            val intent=    Intent(this@EmployeeLoginOptionActivity,PermissionConfigNewActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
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
        // Unregisters bReceiverAddress from the LocalBroadcastManager so that it no longer refers
        // to this destroyed activity.
        LocalBroadcastManager.getInstance(this@EmployeeLoginOptionActivity).unregisterReceiver(bReceiverAddress)
    }
}
