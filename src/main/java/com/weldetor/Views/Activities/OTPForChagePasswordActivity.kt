/*
 * Runs a screen that checks a 4-character one-time code for a mobile number and, once the server
 * accepts it, opens EnterNewPassswordActivity. It also offers a Google sign-in route that ends in
 * MainActivity. onCreate reads the number and country from the intent, asks for a code and starts
 * a 30-second resend countdown. It then watches otp_view; the code can be typed or filled in by
 * the SMS Retriever listener. As soon as the text reaches 4 characters, verifyOtp runs. The Google
 * route goes from clickToGmailLogin to onActivityResult, then handleSignInResult, getGoogleLogin
 * and getLoginLogout. The three view models must be set up in onCreate before any of these calls.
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
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Receiver.MySMSBroadcastReceiver
import com.weldetor.Receiver.OTP_Receiver
import com.weldetor.Utils.AppLog.printLog
import com.weldetor.Utils.SMSListener
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_o_t_p.*

import org.json.JSONObject

class OTPForChagePasswordActivity : BaseActivity() {

    /**
     * Handles sending and checking the code and the getLoginLogout call.
     */
    lateinit var mViewModel: OtpViewModel
    /**
     * Used only for the Google login request in getGoogleLogin.
     */
    lateinit var mViewModel1: LoginViewModel
    /**
     * Receives the user data from a successful Google login through initInsertUser.
     */
    lateinit var mViewModelInsert: PasswordViewModel

    /**
     * Stays empty until onCreate copies the intent extras.
     */
    var mMobileNumber = ""
    var countryCode: String = ""
    var countryName: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_o_t_p)


        imgBack.setOnClickListener { finish() }

        txtPageTitle?.text = getString(R.string.verify_mobile)
        // Each view model gets init(this) before its first API call.
        mViewModel = ViewModelProviders.of(this).get(OtpViewModel::class.java)
        mViewModel.init(this)
        mViewModel1 = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mViewModel1.init(this)
        mViewModelInsert = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModelInsert.init(this)

        // The !! makes onCreate throw a NullPointerException if the launching intent lacks any of
        // "number", "countryName" or "countryCode".
        mMobileNumber = intent?.getStringExtra("number")!!
        countryName = intent?.getStringExtra("countryName")!!
        countryCode = intent?.getStringExtra("countryCode")!!


        // Asks for a code as soon as the screen opens. The reply is only logged, so a failure here
        // shows nothing to the user.
        mViewModel.sendOtpApi(mMobileNumber, "0")?.observe(this@OTPForChagePasswordActivity, Observer {
            val response = Gson().toJson(it)
            printLog("ApiResponse", response)
        })

        countDownOtp()

        // Sets the button's first state: enabled at full alpha only with exactly 4 characters,
        // otherwise disabled at 0.7 alpha.
        if (otp_view.text!!.length == 4) {

            btnVerifyNow.alpha = 1.0f
            btnVerifyNow.isEnabled = true
            hideKeyboard()


        } else {
            btnVerifyNow.alpha = 0.7f
            btnVerifyNow.isEnabled = false
        }

        // Typing and SMS autofill both go through this watcher. Each time the length becomes 4, a
        // new verifyOtp request is sent without a button press.
        otp_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (otp_view.text?.length == 4) {
                    btnVerifyNow.alpha = 1.0f
                    btnVerifyNow.isEnabled = true
                    hideKeyboard()
                    verifyOtp()
                } else {
                    btnVerifyNow.alpha = 0.7f
                    btnVerifyNow.isEnabled = false
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // Fill the OTP field automatically from the SMS Retriever API
        val client = SmsRetriever.getClient(this)
        // The SMS listener is registered only after startSmsRetriever succeeds. The whole message
        // goes into otp_view, so verification starts only if it is exactly 4 characters long.
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            MySMSBroadcastReceiver.initSMSListener(object : SMSListener {
                override fun onSuccess(message: String?) {
                    if (message != null) {
                        otp_view?.setText(message)
                        printLog("OtpIsHere", message)

                    }

                }

                // Errors from the SMS listener are only logged.
                override fun onError(message: String?) {
                    if (message != null) {
                        printLog(message)

                    }

                }

            })
        }


    }

    private fun countDownOtp() {


        // Runs 30000 ms with a tick every 1000 ms. txtTimer shows whole seconds left, for example
        // 29500 ms gives "29". The timer is not stored, so each call starts a separate one.
        object : CountDownTimer(30000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                txtTimer?.text = (millisUntilFinished / 1000).toString()
            }

            /**
             * The resend control is enabled here, when the countdown ends.
             */
            override fun onFinish() {
                txtResendOtp?.isEnabled = true
                txtResendOtp?.alpha = 1.0f
            }

        }.start()

    }

    /**
     * Click handler that takes a View, as used by a layout onClick. It opens
     * EnterNewPassswordActivity without calling verifyOtp.
     */
    fun gotToAccounts(view: View) {
        val intent = Intent(this, EnterNewPassswordActivity::class.java)
        startActivity(intent)
    }


    /**
     * Sends the number, the entered text and the country values. If the reply has no errors it
     * opens the new-password screen; otherwise it shows the errors in a toast. Each call adds
     * another observer.
     */
    private fun verifyOtp() {
        mViewModel.verifyOtpApi(mMobileNumber, otp_view?.text.toString(), countryCode, countryName)?.observe(this@OTPForChagePasswordActivity, Observer {
            val response = Gson().toJson(it)
            printLog("ApiResponse", response)
            if (!it.getHasErrors()) {

                val intent = Intent(this, EnterNewPassswordActivity::class.java)
                startActivity(intent)
            } else {


                showToast(it.getErrors())
            }
        })
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 1 is handled. If the first permission is granted, otp_view is handed
        // to a new OTP_Receiver.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                OTP_Receiver().setEditText(otp_view)
            }
            return
        }

    }

    /**
     * Passed to startActivityForResult in clickToGmailLogin and matched in onActivityResult.
     */
    val RC_SIGN_IN = 9001

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_SIGN_IN -> {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed; that case is caught below and
            // shown as a toast.
            val account = completedTask.getResult(ApiException::class.java)



            printLog(account.email.toString())
            getGoogleLogin(account.email.toString())
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            showToast("Something went wrong. Please Try Again...")

            printLog("signInResult:failed code=" + e.statusCode)
        }
    }


    /**
     * Same request as in onCreate but with "1" as the second argument. A successful reply starts a
     * new countdown.
     */
    fun resendOtp(view: View) {
        mViewModel.sendOtpApi(mMobileNumber, "1")?.observe(this@OTPForChagePasswordActivity, Observer {
            val response = Gson().toJson(it)
            printLog("ApiResponse", response)
            if (!it.getHasErrors()) {
                countDownOtp()
            } else {

                showToast(it.getErrors())
            }
        })
    }

    /**
     * Builds sign-in options that request the email, calls Utils.googleSingOut and replaces the
     * shared Utils.mGoogleSignInClient. It then launches sign-in under RC_SIGN_IN; exceptions are
     * only printed.
     */
    fun clickToGmailLogin(view: View) {
        try {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build()
            Utils.googleSingOut()
            Utils.mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
            val signInIntent = Utils.mGoogleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        } catch (e: Exception) {
            println(e.message)

        }
    }

    private fun getGoogleLogin(email: String) {
        mViewModel1.getGoogleLogin(email)?.observe(this@OTPForChagePasswordActivity, Observer {
            val response = Gson().toJson(it)
            printLog("Response", response)
            // The reply is parsed as JSON text; hasErrors is read before the try block.
            val moModel = JSONObject(it);
            printLog("MoModelIs", moModel)

            val hasError = moModel.getBoolean("hasErrors");
            try {
                if (hasError == false) {
                    // The "response" field holds JSON for ResponsePassword. Its user fields are
                    // saved to Prefences before the token is used.
                    val mData: ApiResponseModels.ResponsePassword = Gson().fromJson(moModel.getString("response"), ApiResponseModels.ResponsePassword::class.java)

                    mViewModelInsert.initInsertUser(mData)
                    Prefences.setPartySr(this, mData.getUser().getEmpPartyACTBSr())
                    Prefences.setParentId(this, mData.getUser().getParentID())

                    getLoginLogout(mData.getToken(), mData.getUser().getEmpPartyACTBSr())
                } else {

                    val mResponseMessage = moModel.getString("errors");


                    showToast(mResponseMessage);
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Sends the token, "4" and the employee id. On success it starts MainActivity with CLEAR_TASK
     * and NEW_TASK, which removes this screen and the earlier ones from the back stack.
     */
    private fun getLoginLogout(token: String, empID: String) {
        mViewModel.getLoginLogout(token, "4", empID)?.observe(this@OTPForChagePasswordActivity, Observer {
            val response = Gson().toJson(it)
            printLog("ApiResponse", response)
            if (!it.getHasErrors()) {

                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mainIntent,
                        animBundleBTU())

            } else {

                showToast(it.getErrors())
            }
        })
    }

}
