/*
 * Collects a new password and its confirmation, checks them in a fixed order and, when they agree
 * and the device is online, opens the login screen. onCreate builds the screen and prepares the
 * view models and the local database helper. clickSubmit runs the field checks and hands off to
 * intiSubmit for the connectivity check. Each failed check shows one toast and stops there.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class EnterNewPassswordActivity : BaseActivity() {

    lateinit var mSqLite: AsSqlLite
    lateinit var mViewModel: PasswordViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mOtpViewModel: OtpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "New Password"

        // ViewModelProviders.of ties this view model to the activity, so it survives configuration
        // changes. The two below are built directly by the factory, so each run of onCreate makes
        // fresh instances.
        mViewModel = ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        mViewModel.init(this)

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)

        mOtpViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(OtpViewModel::class.java)
        mOtpViewModel.init(this)

        mSqLite = AsSqlLite(this)
    }

    /**
     * The View parameter fits the signature Android needs for a handler named in a layout's
     * onClick attribute. Only the first failing check is reported: with "abc" and "abd", both
     * lengths are 3, so the emptiness checks pass and the mismatch toast shows.
     */
    fun clickSubmit(view: View) {
        val edtNewPassword = findViewById<AppCompatEditText>(R.id.edtNewPassword)
        val edtConfirmPassword = findViewById<AppCompatEditText>(R.id.edtConfirmPassword)

        // The lengths of the two fields are compared against zero; their contents are then
        // checked against each other below.
        val newPassword = edtNewPassword.text.toString().length
        val confirmPassword = edtConfirmPassword.text.toString().length

        if (newPassword == 0) {
            showToast("Enter New Password")
        } else if (confirmPassword == 0) {
            showToast("Enter Confirm New Password")
        } else if (edtNewPassword.text.toString() != edtConfirmPassword.text.toString()) {
            showToast("New Password and Confirm Password do not match")
        } else {
            intiSubmit()
        }
    }

    private fun intiSubmit() {
        // The login screen opens only when a connection is reported, with the bundle from
        // animBundleBTU passed as start options.
        if (Utils.isConnected(this)) {
            startActivity(Intent(this, LoginActivity::class.java), animBundleBTU())
        } else {
            showToast(getString(R.string.internet_not_connect))
        }
    }
}
