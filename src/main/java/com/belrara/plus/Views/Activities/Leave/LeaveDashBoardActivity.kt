/*
 * Leave home screen: it fills the header, then only sends taps on to other leave screens. My leave
 * and team leave open the same stats screen, and so do my comp-offs and team comp-offs; each pair
 * is told apart only by the string set in the intent's type field. Holidays and the leave policy
 * each open their own screen.
 */
package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.Leave.CompOffs.CompOffsStatsActivity
import com.weldetor.Views.Activities.Leave.LeavePolicyActivity
import com.weldetor.Views.Activities.Leave.TeamLeaveStatsActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticImageView

class LeaveDashBoardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_dashboard)

        // Back only closes this screen and sets no result for the caller.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Leave"
        // The version label is the string from Utils.getAppVersion with a leading v, so a value of
        // 2.4 shows as v2.4.
        findViewById<TextView>(R.id.txtAppVersion).text = "v" + Utils.getAppVersion()

        // The intent type tells the stats screen whether to show own or team data
        findViewById<ElasticCardView>(R.id.clickMyLeave).setOnClickListener {
            var intent=Intent(this, TeamLeaveStatsActivity::class.java)
            intent.setType("My")
            startActivity(intent,animBundleFIO())
        }
        findViewById<ElasticCardView>(R.id.clickTeamLeave).setOnClickListener {
            var intent= Intent(this, TeamLeaveStatsActivity::class.java)
            intent.setType("Team")
            startActivity(intent,animBundleFIO())
        }
        findViewById<ElasticCardView>(R.id.clickHoliday).setOnClickListener {
            startActivity(Intent(this, MyHolidayListActivity::class.java),animBundleFIO())
        }

    }

    /**
     * This handler and the two comp-off handlers below take a View, the signature an
     * android:onClick layout attribute needs; nothing in this class calls them.
     */
    fun clickOnLeavePolicy(view: View)
    {
        startActivity(Intent(this, LeavePolicyActivity::class.java),animBundleFIO())
    }
    fun clickOnTeamCompOffs(view: View)
    {
        var intent=Intent(this, CompOffsStatsActivity::class.java)
        // Intent.setType also clears any data URI, so the type field here carries only the My or
        // Team flag.
        intent.type="Team"
        startActivity(intent,animBundleFIO())
    }
    fun clickOnMyCompOffs(view: View)
    {
        var intent=Intent(this, CompOffsStatsActivity::class.java)
        intent.type="My"
        startActivity(intent,animBundleFIO())
    }

}
