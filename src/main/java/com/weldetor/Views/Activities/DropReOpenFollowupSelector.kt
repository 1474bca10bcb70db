/*
 * Handles a pick from the follow-up list in the activity's current dialog. It hides that list,
 * stores the picked entry's id and reason on the activity, then shows the reason in txtFollowupR.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R

internal class DropReOpenFollowupSelector(
    private val activity: DealDetailsActivityNew
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility =
            View.GONE
        // The id is kept as text, so an erpID of 42 is stored as "42".
        activity.mFollowupSr =
            activity.mFollowupList[position].erpID.toString()
        activity.mFollowupName = activity.mFollowupList[position].followUpReason
        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR)
            .setText(activity.mFollowupList[position].followUpReason)
    }
}
