/*
 * Handles a follow-up pick in the activity's mDialog: it hides the follow-up list, stores the
 * chosen entry's erpID and reason on the activity, and shows that reason in the text field.
 */
package com.weldetor.Views.Activities

import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R.id as ViewIds

import kotlin.Unit

internal class DropReOpenFollowupListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit{
    override fun invoke(position: Int) {
        with(activity) {
            mDialog.findViewById<RecyclerView>(ViewIds.rvFollowupList).visibility = View.GONE
            // Concatenation turns the erpID into its string form for mFollowupSr.
            mFollowupSr = "" + mFollowupList[position].erpID
            mFollowupName = mFollowupList[position].followUpReason
            mDialog.findViewById<AppCompatEditText>(ViewIds.txtFollowupR)
                    .setText(mFollowupList[position].followUpReason)
        }

    }
}
