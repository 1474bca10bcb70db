package com.weldetor.Views.Activities.VirtualOffice

import java.io.File

/**
 * Adds the watermark to the captured image file.
 */
internal class AddWatermarkTask(private val activity: LeadMeetingPuchInActivity, private val file: File) {
    /**
     * The activity changes the given file itself, so the watermark must be added before the file
     * is uploaded.
     */
    suspend operator fun invoke() {
        activity.addWaterMarkInImage(file)
    }
}
