package com.weldetor.Views.Activities.organogram

import android.content.Intent
import android.os.Bundle
import com.weldetor.Views.Base.BaseActivity

/**
 * The Reports tab's HR organogram: the user's HR up-line chain (UplineChainHrActivity), where each
 * employee opens EmployDetailsActivity.
 */
class OrganogramHrReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, UplineChainHrActivity::class.java), animBundleFIO())
        finish()
    }
}
