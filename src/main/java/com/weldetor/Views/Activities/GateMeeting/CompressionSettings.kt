/*
 * Holds one reusable set of settings for the Compressor library's compress call.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.graphics.Bitmap

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

internal val CompressionSettings: (Compression) -> Unit = {
    it.run {
        quality(75)
        format(Bitmap.CompressFormat.JPEG)
        // Compressor's size limit is in bytes, so this asks for at most 50,000 bytes, about 50 KB.
        size((50 * 1000).toLong())
    }
}
