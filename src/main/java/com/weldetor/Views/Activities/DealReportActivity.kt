package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import com.weldetor.Views.Base.BaseActivity

/**
 * The Reports tab's deal report: the open deals of the user's reach counted by stage and lead
 * source, with the month's target, won and pending amounts, as OpenDealsGraphActivity shows them.
 */
class DealReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(this, OpenDealsGraphActivity::class.java)
        intent.putExtra("dealTBType", "1")
        intent.putExtra("mCount", "")
        intent.putExtra("mTabType", "4")
        startActivity(intent, animBundleFIO())
        finish()
    }
}
