/*
 * Configures a Compressor request with fixed constraints: quality 75, JPEG output format and a
 * maximum file size of 50000 bytes, applied in that order.
 */
package com.weldetor.Views.Activities

import android.graphics.Bitmap

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import kotlin.Unit

internal object CompressionConfigurer: (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        with(compression){
            quality(75)
            format(Bitmap.CompressFormat.JPEG)
            size(50000)
        }
    }
}
