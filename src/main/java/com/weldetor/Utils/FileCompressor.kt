package com.weldetor.Utils

import android.content.Context

/**
 * Kept by the screens that attach photos (notes, workflow, KYC); the compression itself is done
 * there through id.zelory.compressor.Compressor.
 */
class FileCompressor(val context: Context)
