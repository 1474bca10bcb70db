/*
 * Handles a pick from the stage list in the activity's current dialog. It hides that list, stores
 * the entry's id and name on the activity, then shows the name in txtStageR.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R

internal class DropReOpenStageSelector(
    private val activity: DealDetailsActivityNew
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        activity.mDialog.findViewById<RecyclerView>(R.id.rvStageList).visibility =
            View.GONE
        // The stage id is kept as text, so a stageID of 3 is stored as "3".
        activity.mStageSr =
            activity.mStageList[position].stageID.toString()
        activity.mStage = activity.mStageList[position].stageName
        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtStageR)
            .setText(activity.mStageList[position].stageName)
    }
}
