/*
 * Stores the picked reason's itemId and mItemName from mReasonList into the activity's mReasonSr
 * and mReason.
 */
package com.weldetor.Views.Activities

import kotlin.Unit

internal class ActivatedDealReasonListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit {
    override fun invoke(position: Int) {
        with(activity) {
            mReasonSr = mReasonList[position].itemId
            mReason = mReasonList[position].mItemName
        }
    }
}
