/*
 * Handles a pick at index p1 of the reason list in the activity's stage dialog: it hides the list,
 * stores that reason's ID and name on the activity, then shows the name in the text field.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import kotlin.jvm.internal.Lambda

internal class StageReasonSelector(
    private val activity: DealDetailsActivityNew
) : Lambda<Unit>(1), Function1<Int, Unit> {
    /**
     * p1 must index into mReOpenReasonList, or the lookup throws after the list is already hidden.
     */
    override fun invoke(p1: Int) {
        activity.mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).visibility = View.GONE
        activity.mReasonSrCS = activity.mReOpenReasonList[p1].itemId
        activity.mReasonCS = activity.mReOpenReasonList[p1].mItemName
        activity.mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setText(
            activity.mReOpenReasonList[p1].mItemName)
    }
}
