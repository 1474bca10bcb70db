/*
 * Decodes the file's image into a Bitmap; BitmapFactory returns null when it cannot decode it.
 */
package com.weldetor.Views.Activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

internal class DecodeFileBitmapTask(private val file: File){
    operator fun invoke(): Bitmap? {
        return BitmapFactory.decodeFile(file.path)
    }
}
