package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weldetor.R
import com.weldetor.Views.Activities.VirtualOffice.MyAttendanceListActivity
import com.weldetor.Views.Activities.VirtualOffice.TeamAttMonthlyActivity
import com.weldetor.Views.Activities.VirtualOffice.TeamAttendanceActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/** The reports tab's attendance reports: my month, the team's day and month, the field force. */
class AttendanceReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_report)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.startup_attendance_report)
        open(R.id.clickMyAttendance, MyAttendanceListActivity::class.java)
        open(R.id.clickTeamAttendance, TeamAttendanceActivity::class.java)
        open(R.id.clickTeamMonthly, TeamAttMonthlyActivity::class.java)
        open(R.id.clickFieldForce, FieldForceActivity::class.java)
    }

    private fun open(id: Int, screen: Class<*>) {
        findViewById<View>(id).setOnClickListener { startActivity(Intent(this, screen), animBundleFIO()) }
    }
}
