/*
 * Handles a re-open reason pick in mDialog: it hides rvReasonList, copies the chosen
 * mReOpenReasonList entry's id and name into mReasonSr and mReason, and fills txtReasonR with that
 * name.
 */
package com.weldetor.Views.Activities

import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R.id as ViewIds

import kotlin.Unit

internal class WonReOpenReasonListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit{
    override fun invoke(position: Int) {
        with(activity) {
            // The list is hidden first so the dropdown closes before the selection is shown.
            mDialog.findViewById<RecyclerView>(ViewIds.rvReasonList).visibility = View.GONE

            mReasonSr = mReOpenReasonList[position].itemId
            mReason = mReOpenReasonList[position].mItemName
            mDialog.findViewById<AppCompatEditText>(ViewIds.txtReasonR).setText(mReOpenReasonList[position].mItemName)
        }
    }
}
