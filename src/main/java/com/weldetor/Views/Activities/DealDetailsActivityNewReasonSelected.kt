/*
 * Position callback for the reopen-reason list in the activity's stage dialog. A tap copies the
 * chosen row's id and name onto the activity.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R

class DealDetailsActivityNewReasonSelected(private val activity: DealDetailsActivityNew) : (Int) -> Unit {
    public override operator fun invoke(position: Int) {
        // The list is hidden first, so it collapses once a choice is made. Position must be a
        // valid index into mReOpenReasonList.
        activity.mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).setVisibility(View.GONE)
        activity.mReasonSrCS = activity.mReOpenReasonList.get(position).itemId
        activity.mReasonCS = activity.mReOpenReasonList.get(position).mItemName
        activity.mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setText(activity.mReOpenReasonList.get(position).mItemName)
    }
}
