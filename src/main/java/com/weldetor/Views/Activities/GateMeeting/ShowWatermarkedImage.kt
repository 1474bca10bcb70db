/*
 * Puts an in-memory bitmap into the captured-image view of an already inflated dialog.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.app.Dialog
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Utils.ResizableImageView

// Shows the watermarked bitmap in the dialog's preview image view.
suspend fun showWatermarkedImage(
    activity: MeetingDetailsActivity,
    bitmap: Bitmap,
    dialog: Dialog,
): Boolean {
    // Glide ties the load to the activity's lifecycle and fills the view later, so the bitmap may
    // appear after this returns.
    Glide.with(activity as androidx.fragment.app.FragmentActivity).load(bitmap)
        .into(dialog.findViewById<ResizableImageView>(R.id.imageCaptured))
    // The result is always true, whether or not the load works.
    return true
}
