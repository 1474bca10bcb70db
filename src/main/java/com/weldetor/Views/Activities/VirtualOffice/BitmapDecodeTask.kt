package com.weldetor.Views.Activities.VirtualOffice

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

/**
 * Decodes the image file into a bitmap; null when the file cannot be decoded.
 */
internal class BitmapDecodeTask(private val file: File) {
    /**
     * BitmapFactory returns null rather than throwing when the path is missing or not a decodable
     * image, so callers must handle null.
     */
    suspend operator fun invoke(): Bitmap? = BitmapFactory.decodeFile(file.path)
}
