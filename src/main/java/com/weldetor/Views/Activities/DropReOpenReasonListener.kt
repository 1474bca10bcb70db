/*
 * Handles a re-open reason pick in mDialog: it hides the reason list, copies the mReOpenReasonList
 * entry's id and name into mReasonSr and mReason, and shows the name in txtReasonR.
 */
package com.weldetor.Views.Activities

import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R.id as ViewIds

import kotlin.Unit

internal class DropReOpenReasonListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit{
    override fun invoke(position: Int) {
        with(activity) {
            // Hiding the list collapses the picker once a choice is made, leaving only the filled
            // text field.
            mDialog.findViewById<RecyclerView>(ViewIds.rvReasonList).visibility = View.GONE
            mReasonSr = mReOpenReasonList[position].itemId
            mReason = mReOpenReasonList[position].mItemName
            mDialog.findViewById<AppCompatEditText>(ViewIds.txtReasonR).setText(mReOpenReasonList[position].mItemName)
        }
    }
}
