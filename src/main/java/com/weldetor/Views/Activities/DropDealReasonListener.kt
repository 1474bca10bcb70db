/*
 * On a reason pick, copies that mReasonList entry's itemId and mItemName into the activity's
 * mReasonSr and mReason fields.
 */
package com.weldetor.Views.Activities

import kotlin.Unit

internal class DropDealReasonListener(
        private val activity: DealDetailsActivityNew
): (Int) -> Unit {
    override fun invoke(position: Int) {
        with(activity) {
            mReasonSr = mReasonList[position].itemId
            mReason = mReasonList[position].mItemName
        }
    }

}
