package com.weldetor.Utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Fills the width it is given and takes the height that keeps the image's aspect ratio, so a
 * watermarked photo is shown whole.
 */
class ResizableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d == null || d.intrinsicWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = Math.ceil(width.toDouble() * d.intrinsicHeight / d.intrinsicWidth).toInt()
        setMeasuredDimension(width, height)
    }
}
