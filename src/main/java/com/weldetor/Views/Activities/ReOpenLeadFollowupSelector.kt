/*
 * Handles a pick at index p1 of the follow-up list in the activity's dialog: it hides the list,
 * stores that entry's ID and reason on the activity, then shows the reason in the dialog's text
 * field.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import kotlin.jvm.internal.Lambda

internal class ReOpenLeadFollowupSelector(
    private val activity: DealDetailsActivityNew
) : Lambda<Unit>(1), Function1<Int, Unit> {
    /**
     * p1 must index into mFollowupList, or the lookup throws after the list is already hidden.
     */
    override fun invoke(p1: Int) {
        activity.mDialog.findViewById<RecyclerView>(R.id.rvFollowupList).visibility = View.GONE
        activity.mFollowupSr = "${activity.mFollowupList[p1].erpID}"
        activity.mFollowupName = activity.mFollowupList[p1].followUpReason
        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtFollowupR).setText(
            activity.mFollowupList[p1].followUpReason
        )
    }
}
