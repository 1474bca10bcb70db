/*
 * Shows an enquiries list built from fixed sample data above six pipeline progress bars with fixed
 * values. onCreateView inflates the layout, fills the RecyclerView through setupRecycleView and
 * getList, then colours and fills each bar through updateProgressBar. Tapping a row opens
 * DealDetailsActivityNew with a fade animation.
 */
package com.weldetor.Views.Fragments

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Adapter.EnquiresListAdapter
import com.weldetor.Models.AllModelClass
import com.weldetor.Views.Activities.DealDetailsActivityNew
import com.weldetor.Views.Base.BaseFragment

class EnquriesFragment : BaseFragment() {
    override fun setUp(view: View) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_enquries, container, false)
        setupRecycleView(view)

        // Every bar is scaled to a max of 5, so 2.4f fills 48% of its track (2.4 / 5).
        updateProgressBar("Green", view.findViewById(ViewIds.proExpectedWin), 2.4f)
        updateProgressBar("Green", view.findViewById(ViewIds.proProposal), 3.4f)
        updateProgressBar("Green", view.findViewById(ViewIds.proMeeting), 2.0f)
        updateProgressBar("Yellow", view.findViewById(ViewIds.proContactMade), 1.0f)
        updateProgressBar("Red", view.findViewById(ViewIds.proNotContacted), 1.4f)
        updateProgressBar("Red", view.findViewById(ViewIds.proNotRated), 1.3f)
        return view
    }

    /**
     * The adapter receives a mixed list of Header and ContentItem entries and has to tell them
     * apart itself.
     */
    private fun setupRecycleView(view: View) {
        view.findViewById<RecyclerView>(ViewIds.rvEnquriesList).layoutManager =
                LinearLayoutManager(activity)
        // makeCustomAnimation turns fade_in and fade_out into an options Bundle for the activity
        // transition.
        val relatedUsersAdapter: EnquiresListAdapter =
                EnquiresListAdapter(getList(), itemClick = { pos ->
                    startActivity(Intent(activity, DealDetailsActivityNew::class.java),
                            ActivityOptions.makeCustomAnimation(
                                    context,
                                    R.anim.fade_in,
                                    R.anim.fade_out
                            ).toBundle())
                })
        view.findViewById<RecyclerView>(ViewIds.rvEnquriesList).adapter = relatedUsersAdapter
    }

    /**
     * Builds three groups, each a Header followed by two ContentItems. That gives nine entries:
     * header, item 0, item 1, repeated three times.
     */
    private fun getList(): ArrayList<AllModelClass.ListItem> {
        val list = ArrayList<AllModelClass.ListItem>()
        for (i in 0..2) {
            val header = AllModelClass.Header()
            header.header = "17 Feb 2020"
            list.add(header)

            for (j in 0..1) {
                val item = AllModelClass.ContentItem()
                // Concatenating with "" turns j into the string "0" or "1".
                item.rollnumber = "" + j
                item.name = "Dummy text " + j
                list.add(item)
            }
        }
        return list
    }

    /**
     * Any colour name other than Green, Red or Yellow matches no branch, so the bar keeps its
     * current progress colour.
     */
    private fun updateProgressBar(
            progressColor: String,
            progressCornerBar: RoundCornerProgressBar,
            pro: Float
    ) {
        when (progressColor) {
            "Green" -> {
                progressCornerBar.progressColor = Color.parseColor("#199E1E")
            }
            "Red" -> {
                progressCornerBar.progressColor = Color.parseColor("#F61212")
            }
            "Yellow" -> {
                progressCornerBar.progressColor = Color.parseColor("#F2CF41")
            }
        }
        progressCornerBar.progressBackgroundColor = Color.parseColor("#C3C3C3")
        // With max at 5f, a value of 1.0f shows as 20% filled.
        progressCornerBar.max = 5f
        progressCornerBar.progress = pro
    }
}
