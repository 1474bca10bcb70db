/*
 * Loads an in-memory bitmap into the dialog's imageCaptured view through Glide.
 */
package com.weldetor.Views.Activities

import com.weldetor.Views.Base.BaseActivity
import android.app.Dialog
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.ResizableImageView

internal class ShowWatermarkedImageOnDialog(
        private val activity: BaseActivity,
        private val bitmap: Bitmap,
        private val dialog: Dialog
){
    operator fun invoke():Boolean {

        Glide.with(activity).load(bitmap).
        into(dialog.findViewById<ResizableImageView>(ViewIds.imageCaptured))
        // Returns true as soon as the load is queued, because Glide loads asynchronously and
        // success is not yet known.
        return true
    }
}
