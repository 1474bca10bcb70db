/*
 * Suspending step that only calls the activity's openToFinish.
 */
package com.weldetor.Views.Activities.workFlow

internal class SendNotificationFinisherFirst(
    private val activity: WorkFlowDetailActivity,
) {
    suspend fun run() {
        activity.openToFinish()
    }
}
