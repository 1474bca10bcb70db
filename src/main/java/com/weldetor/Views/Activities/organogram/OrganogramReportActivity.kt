package com.weldetor.Views.Activities.organogram

import android.content.Intent
import android.os.Bundle
import com.weldetor.Views.Activities.UplineChainActivity
import com.weldetor.Views.Base.BaseActivity

/**
 * The Reports tab's organogram: the user's up-line chain on each pipeline (UplineChainActivity),
 * where each employee opens EmployDetailsActivity.
 */
class OrganogramReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, UplineChainActivity::class.java), animBundleFIO())
        finish()
    }
}
