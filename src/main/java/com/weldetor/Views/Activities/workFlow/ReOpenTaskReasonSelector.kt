/*
 * Takes the reason at the selected index and puts its id and name into the activity's drop-reason
 * fields.
 */
package com.weldetor.Views.Activities.workFlow

internal class ReOpenTaskReasonSelector(
    private val activity: WorkFlowDetailActivity,
) : Function1<Int, Unit> {
    override fun invoke(idx: Int) {
        activity.mDropReasonSr = activity.mReasonList[idx].itemId
        activity.mDropReasonName = activity.mReasonList[idx].mItemName
    }
}
