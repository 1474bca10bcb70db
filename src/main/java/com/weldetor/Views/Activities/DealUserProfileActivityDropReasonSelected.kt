/*
 * Position callback for the drop-reason list shown in a dialog. It hides the list, saves the
 * chosen row's id and name into the activity, and writes that name into the remarks field.
 */
package com.weldetor.Views.Activities

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R

class DealUserProfileActivityDropReasonSelected(private val mDialog: Dialog, private val activity: DealUserProfileActivity) : (Int) -> Unit {
    public override operator fun invoke(position: Int) {
        mDialog.findViewById<RecyclerView>(R.id.rvPurposeList).setVisibility(View.GONE)
        // Position must lie within mReasonList, or get throws.
        activity.mReasonSr = activity.mReasonList.get(position).itemId
        activity.mReason = activity.mReasonList.get(position).mItemName
        mDialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).setText(activity.mReasonList.get(position).mItemName)
    }
}
