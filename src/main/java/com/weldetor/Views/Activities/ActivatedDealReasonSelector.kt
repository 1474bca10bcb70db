/*
 * Copies the itemId and mItemName of the reason at the chosen position into the activity's
 * mReasonSr and mReason.
 */
package com.weldetor.Views.Activities

private class ActivatedDealReasonSelector(
    private val activity: DealDetailsActivityNew
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        activity.mReasonSr = activity.mReasonList[position].itemId
        activity.mReason = activity.mReasonList[position].mItemName
    }
}
