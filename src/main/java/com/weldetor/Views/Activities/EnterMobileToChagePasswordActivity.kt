/*
 * Lets the user confirm a mobile number and country before OTP verification for a password change.
 * The number, country code and country name arrive as required extras and fill the form.
 * openDialog opens SelectCountryActivity with request code 100. onActivityResult decrypts the
 * returned country name and code with Utils.decrypt and updates mName and mCode. goToOtp checks
 * the number's length, asks for confirmation, and on OK opens OTPForChagePasswordActivity with the
 * number, code and name. onCreate also shows the app's version name.
 */
package com.weldetor.Views.Activities

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.api.GoogleApiClient
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_enter_mobile_change_password.*

class EnterMobileToChagePasswordActivity : BaseActivity() {

    lateinit var mSqLite: AsSqlLite
    private val PERMISSION_REQUEST_CODE = 100
    private val RESOLVE_HINT = 101
    var mCredentialsApiClient: GoogleApiClient? = null
    lateinit var mViewModelPro: MyAccountViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: LoginViewModel
    lateinit var mViewModelInsert: PasswordViewModel
    lateinit var mOtpViewModel: OtpViewModel

    private var mAlarmReceiver: AlarmReceiver? = null

    // These defaults hold only until onCreate, which replaces both from required extras.
    var mCode = "91"
    var mName = "India"
    var mMobileNo = ""
    val RC_SIGN_IN = 9001


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusProperty()
        changeStatusBarTextColorBlack()
        setContentView(R.layout.activity_enter_mobile_change_password)




        // Calling AndroidViewModelFactory.create directly builds a new instance that is not kept
        // in the activity's ViewModelStore. The ones from ViewModelProviders.of(this) survive
        // configuration changes.
        mViewModelPro = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(MyAccountViewModel::class.java)
        mViewModelPro?.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mViewModel.init(this)
        mViewModelInsert = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModelInsert.init(this)
        mOtpViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(OtpViewModel::class.java)
        mOtpViewModel.init(this)


        mSqLite = AsSqlLite(this)
        // Each extra must be present, or its !! throws. The number stays editable, and initAlert
        // reads the field rather than mMobileNo.
        mMobileNo = intent.getStringExtra("mobile_no")!!
        mCode = intent.getStringExtra("mobile_counrty_code")!!
        mName = intent.getStringExtra("mobile_counrty_name")!!
        editMobileNumber.setText("" + mMobileNo)
        txtCountryNameCode.setText("+$mCode $mName")

        // If the package lookup fails, the exception is only printed and the version text stays
        // unset.
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName: String = pInfo.versionName.toString()
            txtVersion.text = "App Version: $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    fun openDialog(view: View) {
        val options =
            ActivityOptions.makeCustomAnimation(this, R.anim.slide_up, R.anim.slide_bottom)
        // Request code 100 is the value onActivityResult checks for a country selection.
        startActivityForResult(Intent(this, SelectCountryActivity::class.java), 100,options.toBundle())
    }


    fun goToOtp(view: View) {
        initAlert()
    }


    private fun initAlert() {
        // Only length is checked, not digits: "123456" passes and "12345" fails.
        if (!editMobileNumber.text.toString()
                .isBlank() && editMobileNumber.text.toString().length > 5
        ) {
            val builder = AlertDialog.Builder(this)
            // The prompt uses the current mCode and the field's text, so it reflects any country
            // change or edit.
            builder.setMessage("We will be verifying the phone number + " + mCode + " - " + editMobileNumber.text + ", is this OK or would like to edit the number?")
                .setCancelable(false)
                .setPositiveButton("OK") { di, id ->
                    di.dismiss()

                    // The OTP screen receives the number as typed in the field, along with the
                    // currently selected code and name.
                    val intent = Intent(this, OTPForChagePasswordActivity::class.java)
                    intent.putExtra("number", editMobileNumber.text.toString())
                    intent.putExtra("countryCode", mCode)
                    intent.putExtra("countryName", mName)
                    startActivity(intent)
                }
                .setNegativeButton("Edit",
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog.cancel()
                    })
            val alert = builder.create()
            alert.show()

        } else {
            showToast("Invalid Mobile Number")
        }

    }

    // The country changes only for request 100 when "Status" equals "done", compared ignoring
    // case. Otherwise the current country is kept.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (data != null) {
                if (data.getStringExtra("Status").equals("done", true)) {
                    var name = data.getStringExtra("mCountryName")!!
                    // The returned extras are decrypted before use, and both must be present
                    // because of the !! on each.
                    mName = Utils.decrypt(name).toString()
                    var code = data.getStringExtra("mCountryCode")!!
                    mCode = Utils.decrypt(code).toString()
                    txtCountryNameCode.setText("+$mCode $mName")
                }
            }
        }
    }

}
