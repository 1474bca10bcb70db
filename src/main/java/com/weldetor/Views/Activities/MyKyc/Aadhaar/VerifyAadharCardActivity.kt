/*
 * Verifies an Aadhaar number by OTP. On start it requests an OTP for the number passed in the
 * intent, starts a 30-second resend countdown and lets the SMS Retriever fill the OTP field. When
 * the field holds six characters, or the verify button is tapped, it sends the OTP with the stored
 * refId; success opens IDCertificateActivity, and RESULT_OK from there closes this screen with
 * result 110. Both network calls wait on the user-detail LiveData for a token, and verification
 * needs refId, which only a successful send sets.
 */
package com.weldetor.Views.Activities.MyKyc.Aadhaar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.weldetor.ApiClient.Request.VerifyAadharRequest
import com.weldetor.R
import com.weldetor.Receiver.MySMSBroadcastReceiver
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.SMSListener
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class VerifyAadharCardActivity : BaseActivity() {

    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel

    var mMobileNumber = ""
    var countryCode = ""
    var countryName = ""
    var Email = ""
    var mAadharCard = ""
    /**
     * Set from the send-OTP response and sent back in the verify request; it stays empty until a
     * send succeeds.
     */
    var refId = ""
    /**
     * Overwritten in onCreate from the "erpid" extra; the default only holds before that.
     */
    var erpid = "0"

    // Returns to the caller with code 110 once the certificate screen reports success
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Inside this lambda `intent` is the activity's own launching intent, so the
                // caller gets back the extras it sent.
                setResult(110, intent)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty();
        changeStatusBarTextColorGray()
        setContentView(R.layout.activity_verify_aadhar_card)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "OTP Verification"
        // Both extras are required; the !! throws if the caller omits "mAadharCard" or "erpid".
        mAadharCard = intent.getStringExtra("mAadharCard")!!
        erpid = intent.getStringExtra("erpid")!!
        // create() builds a new instance on every onCreate rather than taking one held in the
        // activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(KYCViewModel::class.java)
        mViewModel.init(this)
        findViewById<TextView>(R.id.txtTitle).text =
            getString(R.string.aadhar_phone_verification_message) + " mobile number that attached with ${mAadharCard} "
        // Starts the resend countdown when the screen opens; a successful send restarts it.
        countDownOtp()
        // The field is normally empty at this point, so the button usually starts disabled at 0.7
        // alpha.
        if (findViewById<EditText>(R.id.otp_view).text!!.length == 6) {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 1f
            findViewById<ElasticButton>(R.id.btnVerifyNow).setEnabled(true)
            hideKeyboard()

        } else {
            findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 0.7f
            findViewById<ElasticButton>(R.id.btnVerifyNow).setEnabled(false)
        }
        findViewById<EditText>(R.id.otp_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Exactly six characters triggers verifyOtp at once, so typing the sixth digit or
                // an SMS fill submits without a tap; deleting a digit disables the button again.
                if (findViewById<EditText>(R.id.otp_view).text!!.length == 6) {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 1f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).setEnabled(true)
                    hideKeyboard()
                    verifyOtp()
                } else {
                    findViewById<ElasticButton>(R.id.btnVerifyNow).alpha = 0.7f
                    findViewById<ElasticButton>(R.id.btnVerifyNow).setEnabled(false)
                }
            }
        })
        // sendOtp only registers an observer, so the SMS Retriever starts right away and the
        // request goes out once a user record with a token is emitted.
        sendOtp()
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            MySMSBroadcastReceiver.initSMSListener(object : SMSListener {
                override fun onSuccess(message: String?) {
                    message?.let {
                        // The whole received message goes into the field; the watcher
                        // auto-verifies only if it is exactly six characters long.
                        findViewById<EditText>(R.id.otp_view).setText(it)
                        AppLog.printLog("OtpIsHere", it)

                    }
                }

                override fun onError(message: String?) {
                    message?.let {
                        AppLog.printLog(it)
                    }
                }
            })
        }


    }

    private fun countDownOtp() {

        // 30000 ms in 1000 ms ticks; txtTimer shows whole seconds left, for example 29999 / 1000 =
        // 29, and onFinish makes the resend text active.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                findViewById<TextView>(R.id.txtTimer).text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.txtResendOtp).setEnabled(true)
                findViewById<TextView>(R.id.txtResendOtp).alpha = 1f
            }

        }.start()
    }

    fun sendOtp() {
        // Each call adds another observer; it sends the OTP request only once, so a later emission
        // of the user details does not send another.
        var requested = false
        mUserDbVM.mUserDetailDB!!.observe(this, { userDetail ->
            if (!requested && !userDetail.token.equals("", true)) {
                // The flag is captured per call, so this observer sends at most one request even
                // if the user record is emitted again.
                requested = true
                // erpid.toInt().toString() normalises the number, for example "007" becomes "7"; a
                // non-numeric erpid throws NumberFormatException.
                mViewModel.sendOtpAadhar(
                    userDetail.token!!,
                    mAadharCard,
                    userDetail.user.empPartyACTBSr,
                    erpid.toInt().toString(),
                    true
                )!!
                    .observe(this, { response ->
                        if (!response.hasErrors) {
                            // Restarting the countdown here makes the next resend wait 30 seconds
                            // from this successful send.
                            refId = response.response.ref_id
                            countDownOtp()
                        } else {
                            // The server's error text appears below the heading, followed by the
                            // retry question.
                            showAlertDialog(
                                "We are unable to to verify your Aadhar card details.",
                                response.errors + "\n\nDo you wish to retry?",
                                15
                            )
                        }
                    })

            }

        })
    }

    /**
     * The View parameter matches the signature Android needs for a layout onClick handler and is
     * not used.
     */
    fun resendOtp(view: View) {
        sendOtp()
    }

    /**
     * Manual path to the same verify request that the text watcher sends automatically.
     */
    fun gotToDashboard(view: View) {
        verifyOtp()
    }

    /**
     * Each call adds a new observer on the user-detail LiveData, which sends the verify request
     * only once, so a later change to the user details does not send it again.
     */
    private fun verifyOtp() {
        var requested = false
        mUserDbVM.mUserDetailDB!!.observe(this, { userDetail ->
            if (!requested && !userDetail.token.equals("", true)) {
                requested = true
                // Reads the OTP from the field when the token arrives, not when verifyOtp was
                // called.
                val verifyRequest = VerifyAadharRequest(
                    "Aadhar",
                    findViewById<EditText>(R.id.otp_view).text.toString(),
                    refId,
                    mAadharCard,
                    erpid.toInt().toString()
                )
                mViewModel.verifyAadharCard(userDetail.token!!, verifyRequest, true)!!
                    .observe(this, { response ->
                        if (!response.hasErrors) {
                            // This local intent shadows the activity's intent only inside this
                            // block; the result callback still returns the original.
                            val intent = Intent(this, IDCertificateActivity::class.java)
                            intent.setType("Aadhar")
                            intent.putExtra("Type", "Aadhar")
                            intent.putExtra("Status", "success")
                            intent.putExtra("mAadharCard", mAadharCard)
                            resultLauncher.launch(intent)
                        } else {
                            // On failure the screen stays open, so editing the OTP back to six
                            // characters sends a new verify request.
                            showAlertDialog(
                                "We are unable to to verify your Aadhar card details.",
                                response.errors + "\n\nDo you wish to retry?", 2
                            )
                        }
                    })
            }

        })


    }
}
