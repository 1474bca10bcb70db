/*
 * Handles a stage pick in mDialog: it hides the stage list, stores the chosen stage's id and name
 * on the activity, and writes the name into txtStageR.
 */
package com.weldetor.Views.Activities

import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R.id as ViewIds

import kotlin.Unit

internal class DropReOpenStageListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit{
    override fun invoke(position: Int) {
        with(activity) {
            mDialog.findViewById<RecyclerView>(ViewIds.rvStageList).visibility = View.GONE
            // Concatenation turns the numeric stageID into its string form for mStageSr.
            mStageSr = "" + mStageList[position].stageID
            mStage = mStageList[position].stageName
            mDialog.findViewById<AppCompatEditText>(ViewIds.txtStageR)
                    .setText(mStageList[position].stageName)
        }
    }
}
