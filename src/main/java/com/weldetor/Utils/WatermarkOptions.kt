package com.weldetor.Utils

import android.graphics.Color
import android.graphics.Typeface

/**
 * How addWatermark draws its text: the corner it anchors to, and text size and padding as
 * fractions of the bitmap width. A null shadow colour or typeface leaves the paint's own.
 */
data class WatermarkOptions(
    val corner: Corner = Corner.BOTTOM_LEFT,
    val textSizeToWidthRatio: Float = 0.04f,
    val paddingToWidthRatio: Float = 0.03f,
    val textColor: Int = Color.WHITE,
    val shadowColor: Int? = Color.BLACK,
    val typeface: Typeface? = null
)
