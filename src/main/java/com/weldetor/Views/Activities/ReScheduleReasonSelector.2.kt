package com.weldetor.Views.Activities

import com.weldetor.ApiClient.ApiResponseModels
import kotlin.jvm.internal.Lambda

/**
 * Stores the chosen reschedule reason id and name; p1 must index mReSchuduleList, and no view is
 * changed here.
 */
internal class ReScheduleReasonSelector(
    private val timelineActivity: TimelineActivity
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        timelineActivity.mFollowupReasonSr = (timelineActivity.mReSchuduleList[p1] as ApiResponseModels.CustomModel).itemId
        timelineActivity.mFollowReason = (timelineActivity.mReSchuduleList[p1] as ApiResponseModels.CustomModel).mItemName
    }
}
