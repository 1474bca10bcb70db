/*
 * Saves the chosen reason's id, turned into a string, and its name on the activity.
 */
package com.weldetor.Views.Activities.workFlow

internal class OpenChangeStageReasonSelector(
    private val activity: WorkFlowDetailActivity,
) : Function1<Int, Unit> {
    override fun invoke(idx: Int) {
        // An index of -1 means no pick, so the reason stored earlier stays as it was.
        if (idx != -1) {
            activity.mDropReasonSr = "" + activity.mReasonList[idx].itemId
            activity.mDropReasonName = activity.mReasonList[idx].mItemName
        }
    }
}
