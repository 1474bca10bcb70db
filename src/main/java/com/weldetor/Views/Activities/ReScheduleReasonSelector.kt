/*
 * Copies the itemId and mItemName of the reschedule entry at the chosen position into
 * mFollowupReasonSr and mFollowReason.
 */
package com.weldetor.Views.Activities

private class ReScheduleReasonSelector(
    private val activity: DealDetailsActivityNew
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        activity.mFollowupReasonSr =
            activity.mReSchuduleList[position].itemId
        activity.mFollowReason = activity.mReSchuduleList[position].mItemName
    }
}
