/*
 * Suspending wrapper that runs the timeline activity's addWaterMarkInImage on the file, so it must
 * be invoked from a coroutine.
 */
package com.weldetor.Views.Activities

import com.weldetor.Views.Activities.workFlow.WorkFLowTimelineActivity
import java.io.File

internal class WatermarkImageUpdater(
        private val activity: WorkFLowTimelineActivity,
        private val file: File
){
    suspend operator fun invoke(){
        activity.addWaterMarkInImage(file)
    }
}
