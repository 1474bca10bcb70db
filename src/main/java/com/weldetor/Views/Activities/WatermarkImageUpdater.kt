package com.weldetor.Views.Activities

import java.io.File

internal class WatermarkImageUpdater(
        private val activity: TimelineActivity,
        private val file: File
){
    suspend operator fun invoke(){
        // Suspends while the activity adds the watermark to this file.
        activity.addWaterMarkInImage(file)
    }
}
