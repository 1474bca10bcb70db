/*
 * Shows a bitmap in the preview dialog's imageCaptured view through Glide. The dialog's layout
 * must already contain that view for the lookup to find it.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Dialog
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Utils.ResizableImageView

/**
 * Loads the watermarked bitmap into the preview dialog image view.
 */
internal class WatermarkImageDisplayTask(
    private val activity: LeadMeetingPuchInActivity,
    private val bitmap: Bitmap?,
    private val dialog: Dialog
) {
    suspend operator fun invoke(): Boolean {
        val imageCaptured = dialog.findViewById<ResizableImageView>(R.id.imageCaptured)
        Glide.with(activity).load(bitmap).into(imageCaptured)
        // Returns true once the load is handed to Glide, which may still be loading.
        return true
    }
}
