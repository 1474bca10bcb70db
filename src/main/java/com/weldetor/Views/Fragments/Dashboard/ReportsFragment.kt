/*
 * Dashboard screen of report shortcuts. It inflates one layout and wires four ElasticLayout tiles
 * to the attendance, deal, organogram and HR organogram report activities. Every launch passes
 * animBundleFIO() from BaseFragment as the start options. The inflated view is the only state the
 * fragment keeps.
 */
package com.weldetor.Views.Fragments.Dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Views.Activities.AttendanceReportActivity
import com.weldetor.Views.Activities.DealReportActivity
import com.weldetor.Views.Activities.organogram.OrganogramHrReportActivity
import com.weldetor.Views.Activities.organogram.OrganogramReportActivity
import com.weldetor.Views.Base.BaseFragment
import com.skydoves.elasticviews.ElasticLayout

class ReportsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    /**
     * Left empty because all view wiring happens in onCreateView.
     */
    override fun setUp(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.activity_report_new, container, false)

        // findViewById yields a platform type here, so an id missing from activity_report_new
        // gives null and setOnClickListener then throws a NullPointerException.
        mView.findViewById<ElasticLayout>(ViewIds.imgAttendance)
            .setOnClickListener {

                // requireActivity() throws IllegalStateException if a click arrives after the
                // fragment has been detached.
                startActivity(
                    Intent(requireActivity(), AttendanceReportActivity::class.java),
                    animBundleFIO()
                )

            }

        mView.findViewById<ElasticLayout>(ViewIds.clickDeal)
            .setOnClickListener {
                startActivity(
                    Intent(requireActivity(), DealReportActivity::class.java),
                    animBundleFIO()
                )

            }
        // Organogram and HR organogram tiles open separate activities with the same animation
        // bundle.
        mView.findViewById<ElasticLayout>(ViewIds.clickOrganogram)
            .setOnClickListener {

                startActivity(
                    Intent(requireActivity(), OrganogramReportActivity::class.java),
                    animBundleFIO()
                )

            }
        mView.findViewById<ElasticLayout>(ViewIds.clickOrganogramHr)
            .setOnClickListener {
                startActivity(
                    Intent(requireActivity(), OrganogramHrReportActivity::class.java),
                    animBundleFIO()
                )
            }

        // The returned view is the same instance kept in mView.
        return mView
    }
}
