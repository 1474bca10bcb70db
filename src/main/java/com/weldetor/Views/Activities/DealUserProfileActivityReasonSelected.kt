/*
 * Applies the reopen-reason selection steps to DealUserProfileActivity. It hides the list, stores
 * the chosen row's id and name on the activity, and shows the name in the reason field.
 */
package com.weldetor.Views.Activities

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R

class DealUserProfileActivityReasonSelected(private val activity: DealUserProfileActivity) : (Int) -> Unit {
    public override operator fun invoke(position: Int) {
        activity.mDialogStage.findViewById<RecyclerView>(R.id.rvReasonListCS).setVisibility(View.GONE)
        activity.mReasonSrCS = activity.mReOpenReasonList.get(position).itemId
        activity.mReasonCS = activity.mReOpenReasonList.get(position).mItemName
        activity.mDialogStage.findViewById<AppCompatEditText>(R.id.txtReasonCS).setText(activity.mReOpenReasonList.get(position).mItemName)
    }
}
