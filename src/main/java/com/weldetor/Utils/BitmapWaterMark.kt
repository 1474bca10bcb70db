/*
 * Draws a location watermark onto a mutable copy of a bitmap and returns the copy, leaving the
 * input bitmap unchanged. addWatermark takes text size and padding as fractions of the image width
 * from WatermarkOptions and gets the anchor for the bottom line from calculateCoordinates. It then
 * draws a translucent dark band and stacks lines upward from that anchor: a fixed app label, the
 * text (split over two lines when long), then latitude and longitude.
 */
package com.weldetor.Utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

fun addWatermark(
   bitmap: Bitmap, watermarkText: String,lati:String, longi:String,
    options: WatermarkOptions = WatermarkOptions()
): Bitmap {
    val result = bitmap.copy(bitmap.config, true)
    val canvas = Canvas(result)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    // Left corners anchor text at its start and right corners at its end, so right-side text
    // extends leftward from x.
    val align = when (options.corner) {
        Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> Paint.Align.LEFT
        Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> Paint.Align.RIGHT
    }
    paint.textAlign = align

    // Example: a 1000-pixel-wide image with a ratio of 0.04 gets 40-pixel text.
    val textSize = result.width * options.textSizeToWidthRatio
    paint.textSize = textSize
    paint.color = options.textColor
    // The shadow blur radius is half the text size with no offset, so the shadow spreads evenly
    // around each glyph.
    if (options.shadowColor != null) paint.setShadowLayer(
        textSize / 2,
        0f,
        0f,
        options.shadowColor
    )
    if (options.typeface != null) paint.typeface = options.typeface
    val padding = result.width * options.paddingToWidthRatio
    // The returned point is the baseline of the last line ("Long"); every earlier line is drawn a
    // whole multiple of fontSpacing above it.
    val point = calculateCoordinates(
        watermarkText,
        paint, options, canvas.width, canvas.height,
        padding
    )


    val lineHeight = paint.fontSpacing
    // Texts of 40 characters or more are split over two lines, and the whole block is shifted one
    // line higher to fit five lines.
    if (watermarkText.length >= 40){

        var indx = 0
        // The band uses absolute pixels whatever the image size, starting at y=680 (20 pixels
        // higher than the short-text band) and stopping 3 pixels inside the left, right and bottom
        // edges.
        val rect = RectF(3f, 680f, (canvas.width - 3).toFloat(), (canvas.height - 3).toFloat())
        var line1String = ""
        var line2String = ""


       // First line ends at the first space after position 35
       run firstLine@{
           // Characters are copied up to the first space found after index 35, and that space is
           // not copied. Example: if the first later space is at index 38, line1 holds indices 0
           // to 37 and indx is 37.
           watermarkText.toCharArray().forEachIndexed{ index, _ ->
               if (index <= 35 || watermarkText[index] != ' '){
                   line1String += watermarkText[index]
                   indx = index
               }else
                   return@firstLine
           }
       }

        // line2 takes everything after indx, so it begins with the space that ended line1; if no
        // space follows index 35, line1 holds the whole text and line2 is empty.
        watermarkText.toCharArray().forEachIndexed{ index, _ ->
            if (index > indx){
                line2String += watermarkText[index]
            }
        }

        // #50000000 is black with alpha 0x50, about 31 percent opaque.
        val paintRect = Paint().apply { color = Color.parseColor("#50000000") }
        canvas.drawRect(rect, paintRect)
        // Example: with point.y at 950 and a fontSpacing of 50, the five baselines fall at 750,
        // 800, 850, 900 and 950.
        canvas.drawText("Mobile CRM (Android)", point.x, point.y-4*lineHeight, paint)
        canvas.drawText(line1String, point.x, point.y-3*lineHeight, paint)
        canvas.drawText(line2String, point.x, point.y-2*lineHeight, paint)
        canvas.drawText("Lat $lati", point.x, point.y-lineHeight, paint)
        canvas.drawText("Long $longi", point.x, point.y, paint)
    }else{
        val rect = RectF(3f, 700f, (canvas.width - 3).toFloat(), (canvas.height - 3).toFloat())
        val paintRect = Paint().apply { color = Color.parseColor("#50000000") }
        canvas.drawRect(rect, paintRect)
        canvas.drawText("Mobile CRM (Android)", point.x, point.y-3*lineHeight, paint)
        canvas.drawText(watermarkText, point.x, point.y-2*lineHeight, paint)
        canvas.drawText("Lat $lati", point.x, point.y-lineHeight, paint)
        canvas.drawText("Long $longi", point.x, point.y, paint)
    }

    return result
}

/**
 * x is padding in from the left or right edge. y is a baseline: for top corners it is the text's
 * bounding-box height plus padding, and for bottom corners it is padding above the bottom edge,
 * e.g. a height of 1000 with padding 20 gives 980.
 */
private fun calculateCoordinates(
    watermarkText: String,
    paint: Paint,
    options: WatermarkOptions,
    width: Int,
    height: Int,
    padding: Float
): PointF {
    val x = when (options.corner) {
        Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> padding
        Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> width - padding
    }
    val y = when (options.corner) {
        Corner.TOP_LEFT, Corner.TOP_RIGHT -> {
            val textBounds = Rect()
            paint.getTextBounds(watermarkText, 0, watermarkText.length, textBounds)
            textBounds.height() + padding
        }
        Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT -> height - padding
    }
    return PointF(x, y)
}
