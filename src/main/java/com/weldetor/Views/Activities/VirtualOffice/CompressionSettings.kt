/*
 * Supplies a reusable configuration block for the Compressor library; as an object implementing
 * the function type, it can be passed wherever a Compression lambda is expected.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.graphics.Bitmap

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

/**
 * Compression settings: JPEG at quality 75, limited to about 50 KB.
 */
internal object CompressionSettings : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.apply {
            quality(75)
            format(Bitmap.CompressFormat.JPEG)
            // The limit counts bytes, so 50_000 means 50,000 bytes.
            size(50_000)
        }
    }
}
