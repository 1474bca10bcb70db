/*
 * Handles a pick from the re-open reason list in the activity's current dialog. It hides that
 * list, stores the entry's itemId and mItemName on the activity, then shows the name in
 * txtReasonR.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R

internal class DropReOpenReasonSelector(
    private val activity: DealDetailsActivityNew
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        activity.mDialog.findViewById<RecyclerView>(R.id.rvReasonList).visibility =
            View.GONE
        // The position must index mReOpenReasonList, or this throws after the list is already
        // hidden.
        activity.mReasonSr = activity.mReOpenReasonList[position].itemId
        activity.mReason = activity.mReOpenReasonList[position].mItemName
        activity.mDialog.findViewById<AppCompatEditText>(R.id.txtReasonR)
            .setText(activity.mReOpenReasonList[position].mItemName)
    }
}
