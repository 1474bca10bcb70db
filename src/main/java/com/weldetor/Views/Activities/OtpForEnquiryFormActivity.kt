/*
 * Runs mobile-number OTP verification for an enquiry form and returns a CRM number to the caller.
 * onCreate reads the mobile and country code from the intent, requests an OTP and starts a
 * 30-second countdown. When the send-OTP call answers, the code pushes an "Unverified" CRM record
 * and keeps the second comma field of a "Success" reply in number. Once four OTP characters are
 * present, typed or filled from an SMS, verifyOtp checks the code. It then pushes a "Verified"
 * update, whose reply becomes the result under code 110 before the activity finishes.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.weldetor.R
import com.weldetor.Receiver.MySMSBroadcastReceiver
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.SMSListener
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.mukesh.OtpView
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class OtpForEnquiryFormActivity : BaseActivity() {

    lateinit var mViewModel: OtpViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModelACC: MyAccountViewModel
    /**
     * Filled from the "mobile" and "countryCode" intent extras in onCreate and reused by every
     * send, verify and CRM call.
     */
    var mMobileNumber = ""
    var countryCode = ""
    var countryName=""
    var Email=""
    /**
     * CRM number taken from the second comma-separated field of a "Success" reply; verifyOtp
     * refuses to run while it is still empty.
     */
    var number = ""
    /**
     * Last raw reply of the add call, shown by verifyOtp when number has not been set yet.
     */
    var msg = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_for_payment)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "OTP Verification"
        // The !! makes a missing "mobile" or "countryCode" extra throw here, before any view model
        // is created.
        mMobileNumber = intent.getStringExtra("mobile")!!
        countryCode = intent.getStringExtra("countryCode")!!
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            OtpViewModel::class.java)
        mViewModel.init(this)
        mViewModelACC = ViewModelProvider.AndroidViewModelFactory(application).create(
            MyAccountViewModel::class.java)
        mViewModelACC.init(this)

        findViewById<TextView>(R.id.txtTitle).text =
            getString(R.string.phone_verification_message) + "+" + countryCode + " " + mMobileNumber

        // Sending the OTP also chains the CRM add call, so number is filled only after both
        // responses arrive.
        callSendOtp()
        countDownOtp()

        // Sets the button's starting state from the field length; anything but exactly four
        // characters leaves it dimmed at 0.7 and disabled.
        if (findViewById<OtpView>(R.id.otp_view).text!!.length == 4) {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 1f
            findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled = true
            hideKeyboard()

        } else {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 0.7f
            findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled = false
        }
        findViewById<TextView>(R.id.otp_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                // At exactly four characters the button is enabled and verifyOtp runs at once, so
                // pressing the button is only a second path to the same check.
                if (findViewById<OtpView>(R.id.otp_view).text!!.length == 4) {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 1f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled = true
                    hideKeyboard()
                    verifyOtp()
                } else {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 0.7f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).isEnabled = false
                }
            }


        })
        // The SMS listener is registered only after the retriever starts; a received message is
        // written into the OTP view, which fires the watcher above.
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            // Successfully started retriever, expect broadcast intent
            MySMSBroadcastReceiver.initSMSListener(object : SMSListener {
                override fun onSuccess(message: String?) {
                    if (message != null) {
                        findViewById<OtpView>(R.id.otp_view).setText(message)
                        AppLog.printLog("OtpIsHere", message)
                    }

                }

                override fun onError(message: String?) {
                    if (message != null) {
                        AppLog.printLog(message)
                    }
                }

            })
        }

    }


    private fun callSendOtp() {
            // The observer calls callSubmitApi on every emission without checking whether the OTP
            // send reported errors.
            val data =  mViewModelACC.checkSendOtpForEnquiry("", countryCode, true, mMobileNumber,  "0")

            data?.observe(this) {
                val json = Gson().toJson(it)
                AppLog.printLog("ApiResponse", json)

                callSubmitApi()
            }
    }

    private fun callSubmitApi(){

        val data = mViewModel.pushCRMDealADD(mMobileNumber, "Unverified", "", "" + countryCode,
                      "Mobile Unverified", "40004A10", "")

         data?.observe(this) {
                val json = Gson().toJson(it)
                AppLog.printLog("ApiResponse", json)
                msg = it.toString()
                if (it.contains("Success")) {

                    // For example, a reply of "Success,123" stores "123"; any reply without
                    // "Success" is shown as a toast instead.
                    number = it.split(",")[1]
                } else {
                    showToast("" + it)

                }
         }
    }
    private fun callSubmitUpdateApi(){
        // Uses the number stored by the add call; a "Success" reply replaces number with that
        // reply's second field, for example "Success,456" returns "456" with result code 110.
        val data = mViewModel.pushCRMDealUpdate( number,"Verified","",
                      "" + countryCode, "Mobile Verified", "40004A10")
        data?.observe(this) {
            val json = Gson().toJson(it)
            AppLog.printLog("ApiResponse", json)
            if (it.contains("Success")) {
                number = it.split(",")[1]

                    val returnIntent = Intent()
                    returnIntent.putExtra("number", "" + number)
                    setResult(110, returnIntent)
                    finish()



            }
        }
    }

    private fun countDownOtp() {
        // Runs for 30000 ms and ticks every 1000 ms, so the timer text counts down from about 29
        // to 0 before resend is enabled.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.txtTimer).text = "${millisUntilFinished / 1000}"

            }

            override fun onFinish() {
                findViewById<TextView>(R.id.txtResendOtp).isEnabled = true
                findViewById<TextView>(R.id.txtResendOtp).alpha = 1f
            }

        }.start()

    }

    /**
     * Takes a View, as a click handler does; the countdown restarts only when the resend response
     * has no errors, and otherwise the errors are shown.
     */
    fun resendOtp(view: View) {

        val data = mViewModelACC.checkSendOtpForEnquiry("", countryCode, true, mMobileNumber,  "0")
        data!!.observe(this) {
            if (!it.hasErrors) {
                countDownOtp()

            } else

                showToast(it.errors)


        }
    }

    fun gotToDashboard(view: View) {

        verifyOtp()

    }

    private fun verifyOtp() {

        // Blocks verification until the CRM add call has produced a number.
        if(number==""){
            showToast(msg)
            return
        }
        // Sends the OTP view's current text as the code to verify against the mobile number.
        val data =  mViewModelACC.checkVerifyOtp("", mMobileNumber, true,
         findViewById<OtpView>(R.id.otp_view).text.toString(), "0")

        data!!.observe(this) { response ->

            if (!response.hasErrors) {
                callSubmitUpdateApi()

            } else {
                showToast(response.errors)
            }
        }

    }


}
