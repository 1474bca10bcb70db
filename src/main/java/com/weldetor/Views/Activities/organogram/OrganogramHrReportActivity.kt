package com.weldetor.Views.Activities.organogram

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class OrganogramHrReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_organogram_hr_report)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.startup_organogram_hr_report)
    }
}
