/*
 * Passes the file to the activity's own watermarking method and adds nothing of its own.
 */
package com.weldetor.Views.Activities.GateMeeting

import java.io.File

suspend fun addWatermark(activity: MeetingDetailsActivity, file: File) {
    activity.addWaterMarkInImage(file)
}
