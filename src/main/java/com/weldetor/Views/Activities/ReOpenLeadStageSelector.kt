/*
 * Handles a pick at index p1 of the stage list in the activity's dialog: it hides the list, stores
 * that stage's ID and name on the activity, then shows the name in the dialog's text field.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import kotlin.jvm.internal.Lambda

internal class ReOpenLeadStageSelector(
    private val activity: DealDetailsActivityNew
) : Lambda<Unit>(1), Function1<Int, Unit> {


    /**
     * p1 must index into mStageList, or the lookup throws after the list is already hidden.
     */
    override fun invoke(p1: Int) {
        activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility = View.GONE
        activity.mStageSr = "${activity.mStageList[p1].stageID}"
        activity.mStage = activity.mStageList[p1].stageName
        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR).setText(
            activity.mStageList[p1].stageName
        )
    }
}
