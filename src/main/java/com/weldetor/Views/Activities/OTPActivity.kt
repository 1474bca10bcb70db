/*
 * Runs the phone-number verification screen: it requests a one-time code for the number passed in
 * the launching intent, counts down before a resend is allowed, and verifies the code once it is
 * typed or filled in from an incoming SMS. Code requests and checks go through OtpViewModel, and a
 * successful check opens ChooseAccountActivity. A second path signs in with a Google account: the
 * email goes through LoginViewModel, the returned user is stored through PasswordViewModel and
 * preferences, and a login call then picks the next screen. Every request observes a result tied
 * to this activity's lifecycle, so all view models are initialised in onCreate before any request
 * runs.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalleto.accounts.utils.Prefences
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Receiver.MySMSBroadcastReceiver
import com.weldetor.Receiver.OTP_Receiver
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.SMSListener
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.Views.Base.BaseActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_o_t_p.*
import org.json.JSONObject

class OTPActivity : BaseActivity() {
    var mMobileNumber: String = ""
    lateinit var mViewModelInsert: PasswordViewModel
    lateinit var mViewModel: OtpViewModel
    var countryCode=""
    var countryName=""
    lateinit var mViewModel1: LoginViewModel
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result started in
     * clickToGmailLogin.
     */
    val RC_SIGN_IN = 9001
     
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_o_t_p)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text=getString(R.string.verify_mobile)
        // The view models are created and initialised before sendCommonOtp below, because that
        // call already uses mViewModel.
        mViewModel = ViewModelProviders.of(this).get(OtpViewModel::class.java)
        mViewModel.init(this)
        mViewModel1 = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mViewModel1.init(this)
        mViewModelInsert = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModelInsert.init(this)
        // All three extras are required: a missing one makes the !! throw NullPointerException.
        // They are read before the first OTP request because that request uses mMobileNumber.
        mMobileNumber = intent.getStringExtra("number")!!
        countryName = intent.getStringExtra("countryName")!!
        countryCode = intent.getStringExtra("countryCode")!!
        // "0" marks the first request. Only a resend passes "1", so the countdown started on the
        // next line is not started a second time here.
        sendCommonOtp("0")
        countDownOtp()

        // For example, country code "44" and number "7000000000" show the message followed by "+44
        // 7000000000".
        txtTitle.text = getString(R.string.phone_verification_message) + "+" + countryCode + " " + mMobileNumber


        // Sets the button state once before the watcher below is attached. The button is enabled
        // only when exactly 4 characters are present.
        if (otp_view.text!!.length == 4) {
            btnVerifyNow.alpha = 1f
            btnVerifyNow.isEnabled = true
            hideKeyboard()
        } else {
            btnVerifyNow.alpha = 0.7f
            btnVerifyNow.isEnabled = false
        }

        otp_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reaching 4 characters also starts verification straight away, so the user does
                // not have to press the button.
                if (otp_view.text!!.length == 4) {
                    btnVerifyNow.alpha = 1f
                    btnVerifyNow.isEnabled = true
                    hideKeyboard()
                    verifyOtp()
                } else {
                    btnVerifyNow.alpha = 0.7f
                    btnVerifyNow.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Get an instance of SmsRetrieverClient, used to start listening for a matching
// SMS message.
        val client: SmsRetrieverClient = SmsRetriever.getClient(this)

// Starts SmsRetriever, which waits for ONE matching SMS message until timeout
// (5 minutes). The matching SMS message will be sent via a Broadcast Intent with
// action SmsRetriever #SMS_RETRIEVED_ACTION.
        val task: Task<Void> = client.startSmsRetriever()


        // Listen for success/failure of the start Task. If in a background thread, this
// can be made blocking using Tasks.await(task, [timeout]);
        task.addOnSuccessListener(OnSuccessListener {
            // Registered only after the retriever starts successfully. A non-null message is
            // written into otp_view, which fires the TextWatcher above, so a 4-character message
            // verifies itself.
            MySMSBroadcastReceiver.initSMSListener(object : SMSListener {
                override fun onSuccess(message: String?) {
                    if (message != null) {
                        otp_view.setText(message)
                        AppLog.printLog("OtpIsHere")
                    }
                }

                override fun onError(message: String?) {
                    if (message != null) {
                        AppLog.printLog(message)
                    }
                }

            })
        })



    }

    private fun countDownOtp() {
        // Ticks every 1000 ms for 30000 ms. The displayed value uses integer division, so 29500 ms
        // left shows "29".
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                txtTimer.text = (millisUntilFinished / 1000).toString()

            }


            /**
             * Resend becomes possible only when the 30-second count ends.
             */
            override fun onFinish() {
                txtResendOtp.isEnabled = true

                txtResendOtp.alpha = 1f
            }
        }.start()
    }

    /**
     * Click handler for the verify button. It runs the same check that the TextWatcher triggers
     * automatically.
     */
    fun gotToAccounts(view: View) {
        verifyOtp()
    }

    private fun verifyOtp() {
        // The code is sent with the number, the country code and the country name. If the call
        // returns null, nothing is observed and no navigation happens.
        mViewModel.verifyOtpApi(mMobileNumber, otp_view.text.toString(), countryCode,countryName)?.observe(this,
            Observer<ApiResponseModels.VerfyOtpResponse> {
                AppLog.printLog("ApiResponse", Gson().toJson(it))
                if (!it.hasErrors) {
                    val intent = Intent(this@OTPActivity, ChooseAccountActivity::class.java)
                    val args = Bundle()
                    // The user list is passed under "UserList" inside a Bundle stored as the
                    // "BUNDLE" extra. The cast requires the list to be Serializable.
                    args.putSerializable("UserList", it.response.userLst as Serializable)
                    intent.putExtra("BUNDLE", args)

                    startActivity(intent)
                } else
                    showToast(it.getErrors())


            })
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 with a first result of PERMISSION_GRANTED links a new OTP_Receiver
        // to otp_view.
        if (requestCode == 1) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val otp_Receiver = OTP_Receiver()
                otp_Receiver.setEditText(otp_view)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)

        }
    }
    /**
     * getResult throws ApiException when sign-in failed. That case shows a toast and logs the
     * status code instead of reaching getGoogleLogin.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            AppLog.printLog(account!!.email.toString())
            getGoogleLogin(account.email.toString())
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            showToast("Something went wrong. Please Try Again...")
            AppLog.printLog("signInResult:failed code=" + e.statusCode)

        }
    }
    /**
     * Click handler for the resend text. It passes "1" so sendCommonOtp restarts the countdown
     * after a successful request.
     */
    fun resendOtp(view: View) {
        sendCommonOtp("1")
    }
    /**
     * Sending a code takes two steps: sendOtpApiN returns a response, which is passed through
     * Utils.decrypt, and the result goes to sendOtpSmsContent. Errors from the first step do not
     * raise a toast.
     */
    fun sendCommonOtp(resend:String) {
        mViewModel.sendOtpApiN(mMobileNumber,resend)?.observe(this,
            Observer<ApiResponseModels.CommonResponseModel> {

                AppLog.printLog("ApiResponse", Gson().toJson(it))
                if (!it.hasErrors) {
                    if (resend=="1") {
                        countDownOtp()
                    }
                    // The !! throws if decrypt returns null, so the second step never runs with a
                    // null value.
                    val decrptStr=Utils.decrypt(it.response.toString())!!
                    sendOtpSmsContent(mMobileNumber,decrptStr)

                }


            })
    }
    fun sendOtpSmsContent(mobile:String,otp:String) {
        // Only errors are reported here. A successful send gives no visible feedback.
        mViewModel.sendOtpApiSmsContent(mMobileNumber,otp)?.observe(this,
            Observer<ApiResponseModels.CommonResponseModel> {

                AppLog.printLog("ApiResponse", Gson().toJson(it))
                if (it.hasErrors) {
                    showToast(it.getErrors())
                }


            })
    }
    fun clickToGmailLogin(view: View) {
        try {
            val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()

                    .build()
           // Utils.googleSingOut runs before a new client is stored in Utils.mGoogleSignInClient,
           // so the sign-in intent is launched on the client built here with email requested.
           Utils.googleSingOut()
            Utils.mGoogleSignInClient = GoogleSignIn.getClient(this,gso)
            val signInIntent = Utils.mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }catch (e:Exception){
            println(e.message)
        }

    }
    private fun getGoogleLogin(email:String) {

        mViewModel1.getGoogleLogin(email)?.observe(this, Observer {
            try {
                AppLog.printLog("Response", Gson().toJson(it))
                // The observed value is treated as raw JSON text, and its "hasErrors" flag decides
                // between the user payload and the "errors" message.
                val jsonObject = JSONObject(it!!)

                AppLog.printLog("MoModelIs", jsonObject!!)
                val hasError = jsonObject.getBoolean("hasErrors")
                try {


                    if (!hasError) {


                        // The "response" field is parsed into ResponsePassword. The user is handed
                        // to initInsertUser, and its party serial and parent id are saved before
                        // the login call uses the token.
                        val mResponsePassword = Gson().fromJson(
                            jsonObject.getString("response"),
                            ApiResponseModels.ResponsePassword::class.java
                        ) as ApiResponseModels.ResponsePassword
                        mViewModelInsert.initInsertUser(mResponsePassword)
                        Prefences.setPartySr(this, mResponsePassword.user.empPartyACTBSr)
                        Prefences.setParentId(this, mResponsePassword.user.parentID)

                        getLoginLogout(
                            mResponsePassword.token,
                            mResponsePassword.user.empPartyACTBSr
                        )

                    } else {
                        val string = jsonObject.getString("errors")
                        showToast(string)
                    }


                }catch (e: Exception){

                }
            }catch (e:Exception){
                throw e
            }

        })
    }

    private fun getLoginLogout(token:String,userId:String) {

        // The string "4" is always passed as the second argument, together with the token and the
        // user's party serial.
        mViewModel.getLoginLogout(token,"4",userId)?.observe(this, Observer {
            AppLog.printLog("ApiResponse", Gson().toJson(it))
            if (!it.hasErrors) {

                // On success the Google flag is cleared. The next screen depends on
                // Utils.checkGpsLocation: MainActivity when it returns true, otherwise
                // PermissionConfigNewActivity.
                AppPreference.setIsFromGoogle(this@OTPActivity,false)
                if(Utils.checkGpsLocation(this)) {
                    val intent = Intent(this@OTPActivity, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back cannot
                    // return to this screen after login.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

                    startActivity(intent)
                }else{
                    val intent = Intent(this@OTPActivity, PermissionConfigNewActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

                    startActivity(intent)
                }

            }else
                showToast(it.getErrors())


        })
    }
}
