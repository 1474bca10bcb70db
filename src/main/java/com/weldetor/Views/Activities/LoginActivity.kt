/*
 * Drives a phone-number sign-in screen and a Google account sign-in. On creation it builds the
 * view models and sets up Google sign-in. When the launching intent's type is "ClearData", it also
 * wipes stored reminders, the saved user and preferences. A second later it asks the platform for
 * a phone number hint to prefill the field. The phone path runs goToOtp, then the privacy dialog,
 * then the confirmation alert, then the check-number API, and opens either the OTP screen or the
 * enquiry flow. The Google path runs clickToGmailLogin, onActivityResult, handleSignInResult,
 * getGoogleLogin, getLoginLogout and then getSyncData before navigating on. mCode, mName and
 * maxLength are shared state set from the country picker result and read by the API calls, intents
 * and input limits built here.
 */
package com.weldetor.Views.Activities

import android.Manifest
import android.annotation.TargetApi
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalleto.accounts.utils.Prefences
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.Services.InsertPageRights
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import kotlinx.android.synthetic.main.activity_login_new.*
import org.json.JSONObject

/**
 * Implements the GoogleApiClient callbacks because enableAutoManage(this, this) in onCreate needs
 * this activity as its connection-failed listener; all three callbacks at the bottom are empty.
 */
class LoginActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built in onCreate with the Credentials API and auto-managed by this activity's lifecycle;
     * stays null if building it threw.
     */
    var mCredentialsApiClient: GoogleApiClient? = null
    /**
     * Only created inside the "ClearData" branch of onCreate, where it cancels each stored
     * reminder's alarm.
     */
    private var mAlarmReceiver: AlarmReceiver? = null
    private val PERMISSION_REQUEST_CODE = 100
    private val RESOLVE_HINT: Int = 101
    /**
     * Default dialing code and country name until the country picker returns; both are sent to the
     * check-number API and forwarded as extras to the next screens.
     */
    var mCode = "91"
    var mName = "India"
    /**
     * Request code for the Google sign-in intent started in clickToGmailLogin and matched in
     * onActivityResult.
     */
    val RC_SIGN_IN = 9001

    /**
     * Caps the digits accepted by editMobileNumber and feeds the hint counter; replaced with the
     * picker's decrypted "mMax" value.
     */
    var maxLength = 10!!
    var minLength = 10!!

    lateinit var mViewModel: LoginViewModel
    lateinit var mViewModelInsert: PasswordViewModel
    lateinit var mViewModelPro: MyAccountViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mOtpViewModel: OtpViewModel
    lateinit var mSqLite: AsSqlLite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty()
        changeStatusBarTextColorBlack()
        setContentView(R.layout.activity_login_new)

        // AndroidViewModelFactory.create builds a new instance that is not kept in this activity's
        // ViewModelStore, unlike the ViewModelProviders.of lookups below, so it is recreated on
        // every onCreate.
        mViewModelPro = ViewModelProvider.AndroidViewModelFactory(application).create(
            MyAccountViewModel::class.java
        )
        mViewModelPro.init(this)

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUserDbVM.init(this)

        // LinkMovementMethod makes the links in the footer text clickable.
        findViewById<TextView>(R.id.txtFooterText).setMovementMethod(LinkMovementMethod.getInstance());

        mViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mViewModel.init(this)

        mViewModelInsert = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModelInsert.init(this)

        mOtpViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            OtpViewModel::class.java
        )
        mOtpViewModel.init(this)

        mSqLite = AsSqlLite(this)
        // The Kotlin String?.equals extension returns false for a null type, so a normal launch
        // skips the wipe.
        if (intent.type.equals("ClearData", ignoreCase = true)) {
            AppLog.printLog("ClearAppData")
            mAlarmReceiver = AlarmReceiver()
            val sqRd = SqliteDb(this)
            for (lst in sqRd.getReminderByID("")) {
                mAlarmReceiver!!.cancelAlarm(this, lst.rowNumber)
            }
            mViewModelPro.deleteUser()
            sqRd.deleteAllReminders()
            AppPreference.clearPreferences(this)
        }

        // Any failure in the Google setup is only printed; mGoogleSignInClient may then be unset,
        // and the !! in clickToGmailLogin throws into that method's own catch.
        try {
            mCredentialsApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build()

            val signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
            val gso = GoogleSignInOptions.Builder(signInOptions)
            // Asks for the "profile" scope plus the email address; the email is the only account
            // value handleSignInResult passes on.
            val options = gso.requestScopes(com.google.android.gms.common.api.Scope("profile"))
                .requestEmail()
                .build()

            Utils.mGoogleSignInClient = GoogleSignIn.getClient(this, options)
            Utils.googleSingOut()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The hint shows typed digits against the limit, starting at "Enter Mobile Number(0/10)"
        // with the default maxLength.
        findViewById<TextInputLayout>(R.id.txtMobileNo).hint =
            "Enter Mobile Number(0/$maxLength)"
        editMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Rebuilt after every edit, so 7 typed digits with maxLength 10 read "Enter Mobile
            // Number(7/10)".
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.txtMobileNo).hint =
                    "Enter Mobile Number(" + editMobileNumber.length() + "/" + maxLength + ")"
            }
        })
        // Applied again in onActivityResult whenever the picker changes maxLength.
        editMobileNumber.setMaxLength(maxLength)

        // deleteRecursively removes the cache directory and everything under it on every creation
        // of this screen.
        val dir = this.cacheDir
        dir.deleteRecursively()

        findViewById<TextView>(R.id.txtCountryNameCode).setText("+$mCode India")
        Utils.openImageInAssets(this, "India.png", findViewById<ImageView>(R.id.imgCountryFlag))


        // The hint request runs 1000 ms after onCreate on the main thread's Handler.
        Handler().postDelayed({
            requestH()
        }, 1000)


        try {
            // Shows versionName as "App Version: x"; a NameNotFoundException is only printed and
            // leaves the text as laid out.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName.toString()
            findViewById<TextView>(R.id.txtVersion).setText("App Version: $version")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; requestH launches it.
     */
    private val phoneNumberHintIntentResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                try {
                    // getPhoneNumberFromIntent throws an ApiException when the user dismisses the
                    // picker or no number comes back; the outer catch only logs it.
                    val phoneNumber = Identity.getSignInClient(this).getPhoneNumberFromIntent(result.data)
                    try {
                        // Keeps the last 10 characters of longer numbers, so "+910123456789" (13
                        // characters) gives substring(3) = "0123456789". Numbers shorter than 10
                        // are dropped. This fixed 10 does not follow maxLength.
                        if (phoneNumber.length == 10) {
                            findViewById<AppCompatEditText>(R.id.editMobileNumber).setText(phoneNumber);
                        } else if (phoneNumber.length>10) {
                            var mob = phoneNumber.substring(phoneNumber.length-10)
                            findViewById<AppCompatEditText>(R.id.editMobileNumber).setText(mob)
                        }
                    }catch (ex:Exception) { ex.printStackTrace() }
                } catch (e: Exception) {
                    AppLog.printLog(e.message.toString())
                }
        }



    /**
     * Asks the Identity sign-in client for a phone number hint intent and, on success, launches it
     * through phoneNumberHintIntentResultLauncher; a failure is only logged.
     */
    fun requestH() {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        Identity.getSignInClient(this)
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { result ->
                phoneNumberHintIntentResultLauncher.launch(
                    IntentSenderRequest.Builder(result.intentSender).build()
                )
            }
            .addOnFailureListener { e ->
                AppLog.printLog(e.message.toString())
            }
    }

    /**
     * Needs a non-blank number longer than 5 characters: 6 digits open the dialog, while 5 show
     * "Invalid Mobile Number". OK goes on to getCheckNumberApiResponse, and Edit just closes the
     * dialog with the text kept.
     */
    private fun initAlert() {
        if (!editMobileNumber.text.toString().isBlank() && editMobileNumber.text.toString().length > 5) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("We will be verifying the phone number + " + mCode + " - "
                        + editMobileNumber.text + ", is this OK or would like to edit the number?")
                .setCancelable(false)
                .setPositiveButton(
                    "OK",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.dismiss()
                        getCheckNumberApiResponse()
                    })
                .setNegativeButton(
                    "Edit",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                    })
            val alert = builder.create()
            alert.show()
        } else {
            showToast("Invalid Mobile Number")
        }
    }


    private fun getApiResponse() {
        val data = mViewModel.initLoginApi(mCode, editMobileNumber.text.toString())
        data?.observe(this) { model ->
            AppLog.printLog("Response", Gson().toJson(model))
            if (model.hasErrors == false) {
                getCheckNumberApiResponse() //OTP
            } else {
                showToast(model.errors)
            }
        }
    }


    /**
     * Any hasErrors value other than false counts as an unregistered number. A success passes the
     * number, code and name to OTPActivity.
     */
    private fun getCheckNumberApiResponse() {
        val data = mViewModel.initCheckNumberApi(mCode, editMobileNumber.text.toString(), mName)
        data?.observe(this) { model ->
            AppLog.printLog("Response", Gson().toJson(model))
            if (model.hasErrors == false) {
                val intent = Intent(this, OTPActivity::class.java)
                intent.putExtra("number", editMobileNumber.text.toString())
                intent.putExtra("countryCode", mCode)
                intent.putExtra("countryName", mName)
                startActivity(intent)
            } else {

                // for mobile not register
                mobileNotRegistered()
            }
        }
    }


    /**
     * Starts the enquiry OTP screen with request code 110; the answer arrives in onActivityResult.
     */
    private fun mobileNotRegistered() {
        val intent = Intent(this, OtpForEnquiryFormActivity::class.java)
        intent.putExtra("mobile", editMobileNumber.text.toString())
        intent.putExtra("countryCode", mCode)
        startActivityForResult(intent, 110)
    }


    /**
     * The LiveData carries the raw JSON text. Its "response" field is itself a JSON string, which
     * Gson turns into ResponsePassword. The user is then inserted, the party serial and parent ID
     * are saved, and the token and party serial move on to getLoginLogout.
     */
    private fun getGoogleLogin(email: String) {
        val data = mViewModel.getGoogleLogin(email)
        data?.observe(this) { model ->
            val respObj = JSONObject(model)
            // Read before the try, so a reply without "hasErrors" throws from the observer rather
            // than reaching the empty catch.
            val hasErrors = respObj.getBoolean("hasErrors")
            try {
                if (!hasErrors) {
                    val respObjResponse = respObj.getString("response")
                    val gson = GsonBuilder().disableHtmlEscaping().create()
                    var resp: ApiResponseModels.ResponsePassword =
                        gson.fromJson(respObjResponse,
                            ApiResponseModels.ResponsePassword::class.java)

                    mViewModelInsert.initInsertUser(resp)
                    Prefences.setPartySr(this@LoginActivity, resp.user.empPartyACTBSr)

                    Prefences.setParentId(this@LoginActivity, resp.user.parentID)

                    getLoginLogout(resp.token, resp.user.empPartyACTBSr)
                } else {
                    // On failure the server's "errors" text is shown as a toast as-is.
                    val errs = respObj.getString("errors")
                    showToast(errs)
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }


    /**
     * Bound from the layout's onClick, hence the unused View parameter.
     */
    fun goToOtp(view: View) {
        allowPolicy()
    }

    /**
     * The number confirmation in initAlert only follows the Allow button; Skip just closes the
     * dialog, and the flow stops there.
     */
    private fun allowPolicy() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_privacy_policy)
        try {
            // JavaScript, DOM storage and script-opened windows are enabled before the page loads;
            // setup errors are printed, and the dialog is still shown.
            dialog.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
            dialog.findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
            dialog.findViewById<WebView>(R.id.webview).settings.javaScriptCanOpenWindowsAutomatically = true
            dialog.findViewById<WebView>(R.id.webview).webViewClient = MyWebViewClient(
                dialog.findViewById<WebView>(R.id.webview)
            )
            dialog.findViewById<WebView>(R.id.webview).isClickable = true
            // Loads the initial URL
            dialog.findViewById<WebView>(R.id.webview).loadUrl("https://crm.example/privacy-policy")
        } catch (e: Exception) {e.printStackTrace() }
        dialog.show()

        dialog.findViewById<ElasticButton>(R.id.btnAllowPolicy).setOnClickListener {
            dialog.dismiss()
            initAlert()
        }
        dialog.findViewById<ElasticButton>(R.id.btnSkip).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Handles link taps in the policy WebView: http and https pages stay inside it, while other
     * schemes are handed to other apps.
     */
    private class MyWebViewClient(val webView: WebView) : WebViewClient() {
        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Returning false for http and https lets the WebView load those pages itself.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                if (url.startsWith("intent://")) {
                    try {
                        val context = webView.context
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME) ?: return false
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        val info = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        // If the parsed intent is itself http or https, its browser_fallback_url
                        // loads in the WebView. A missing extra makes the !! throw, and the catch
                        // returns false.
                        if (intent.scheme == "https" || intent.scheme == "http") {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")!!
                            webView.loadUrl(fallbackUrl)
                            return true
                        } else if (info != null) {
                            context.startActivity(intent)
                        } else {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                        }
                    } catch (e: Exception) {
                        return false
                    }
                } else {
                    // Other schemes such as mailto: or tel: go to whatever app handles ACTION_VIEW
                    // for that URI.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    webView.context.startActivity(intent)
                }
                return true
            }
            return false
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return true
        }
    }


    /**
     * Opens the country picker with request code 100 and slide-up and slide-bottom animations; its
     * answer is read in onActivityResult.
     */
    fun openDialog(view: View) {
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_up, R.anim.slide_bottom)
        startActivityForResult(Intent(this, SelectCountryActivity::class.java), 100, options.toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === 100) {
            // Picker values are only applied when "Status" is "done". Each extra is passed through
            // Utils.decrypt, and the min and max values are parsed with toInt, which throws on
            // non-numeric text.
            if (data != null && data.getStringExtra("Status").equals("done", true)) {
                mName = Utils.decrypt(data.getStringExtra("mCountryName")!!).toString()
                mCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                minLength = Utils.decrypt(data.getStringExtra("mMin")!!)!!.toInt()
                maxLength = Utils.decrypt(data.getStringExtra("mMax")!!)!!.toInt()
                findViewById<TextView>(R.id.txtCountryNameCode).setText("+$mCode $mName")
                // The flag asset is named after the country, so mName "India" loads "India.png",
                // the same file onCreate uses by default.
                Utils.openImageInAssets(this, mName+".png", findViewById<ImageView>(R.id.imgCountryFlag))
                // The number is cleared before the new maxLength is applied, so a number typed for
                // the old country never carries over.
                editMobileNumber.setText("")
                editMobileNumber.setMaxLength(maxLength)
            }
        } else if(requestCode == RC_SIGN_IN) {
            // The task from getSignedInAccountFromIntent is unwrapped in handleSignInResult.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else if (resultCode === 110) {
            val number = data!!.getStringExtra("number")
            val intent = Intent(this, EnquiryFormActivity::class.java)
            intent.putExtra("mobile", editMobileNumber.text.toString())
            intent.putExtra("countryCode", mCode)
            intent.putExtra("countryName", mName)
            intent.putExtra("number", number)
            startActivity(intent)
        }
    }

    /**
     * getResult throws an ApiException for a failed or cancelled sign-in; the user then sees a
     * retry toast and the status code is logged. On success only the email is used.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)!!

            AppLog.printLog(account.email.toString())

            getGoogleLogin(account.email.toString())
        } catch (e: ApiException) {
            showToast("Something went wrong. Please Try Again...");
            AppLog.printLog("signInResult:failed code=" + e.statusCode)
        }
    }

    private fun requestPermissionAll() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE
            ),
            PERMISSION_REQUEST_CODE
        )
    }


    /**
     * Bound from the layout; it signs out of Google first and then starts the sign-in intent with
     * RC_SIGN_IN.
     */
    fun clickToGmailLogin(view: View) {
        try {
            Utils.googleSingOut()

            val signInIntent: Intent = Utils.mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (e: Exception) {
            println(e.message)
        }
    }


    /**
     * Sends the fixed login/logout flag "4" with the token and party serial from getGoogleLogin.
     * On success it starts the rights sync and then opens MainActivity or the permission screen,
     * depending on Utils.checkGpsLocation.
     */
    private fun getLoginLogout(strToken: String, strRegId: String) {
        val loginLogout = "4"
        val data = mOtpViewModel.getLoginLogout(strToken, loginLogout, strRegId)
        data?.observe(this) { model ->
            AppLog.printLog("ApiResponse", Gson().toJson(model))
            if (model.hasErrors == false) {

                getSyncData()


                if(Utils.checkGpsLocation(this)) {
                    // Start Main Activity
                    val intent = Intent(this, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK empties the task, so Back from the next
                    // screen does not return to login.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }else {
                    val intent = Intent(this, PermissionConfigNewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            } else {
                showToast(model.errors)
            }
        }
    }


    //********* Insert Rights Api **********
    private fun getSyncData() {
        // Observes the stored user record. For a non-null user it calls the sync-rights API with
        // that user's token and ID, and then rebuilds the local rights tables.
        try {

            val responseObj = mUserDbVM.mUserDetailDB
            responseObj?.observe(this) { obj ->
                if (obj != null) {
                    val data = mViewModelInsert.initSyncRight(obj.token, obj.user.userID)
                    data?.observe(this) { model ->
                        val respObj = JSONObject(model)
                        val hasErrors = respObj.getBoolean("hasErrors")
                        val strMsg = respObj.getString("errors")
                        // optJSONObject returns null when "response" is absent, where
                        // getJSONObject would throw.
                        val respObjResp = respObj.optJSONObject("response")

                        if (!hasErrors) {
                            // Old module and page rights are deleted before InsertPageRights
                            // receives the new arrays as JSON strings to insert.
                            mSqLite.getDeleteModuleRight()
                            mSqLite.getDeletePageRight()
                            try {
                                val respObjUser = respObjResp.getJSONObject("user")
                                val insertRight = Intent(this, InsertPageRights::class.java)
                                insertRight.putExtra("MDRights", respObjUser.getJSONArray("objMdlRights").toString()); //Optional parameters
                                insertRight.putExtra("PageRights", respObjUser.getJSONArray("objPgRights").toString()); //Optional parameters
                                this.startService(insertRight)

                                // getJSONObject throws when "objBaseConfig" is missing rather than
                                // returning null. The catch then skips saving the currency, symbol
                                // and time zone preferences.
                                if (respObjUser.getJSONObject("objBaseConfig") != null) {
                                    val respObjBaseConfig = respObjUser.getJSONObject("objBaseConfig")
                                    val respObjCurrency = JSONObject(respObjBaseConfig.toString())

                                    val currency = respObjCurrency.getString("currencyAlias")
                                    val currencySymbol = respObjCurrency.getString("currencySymbol")
                                    val defaultTimeZone = respObjCurrency.getString("defaultTimeZone")

                                    Prefences.setCurency(applicationContext, currency)
                                    Prefences.setCurrencySymbol(applicationContext, currencySymbol)
                                    Prefences.setDefaultTimeZone(applicationContext, defaultTimeZone)
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            showToast(strMsg)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Required by GoogleApiClient.ConnectionCallbacks; the connection events are not acted on
     * here.
     */
    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }
}
