/*
 * Turns an image file on disk into a bitmap, or null if it cannot be decoded.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

suspend fun decodeBitmapFromFile(file: File): Bitmap? =
    BitmapFactory.decodeFile(file.path)
