package com.weldetor.Utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * A camera photo is often stored sideways with an EXIF orientation tag, which the watermark and
 * compression steps would ignore. This turns the pixels upright and writes them back to the same
 * file as a JPEG, so its width and height are the ones shown. An upright photo is left as it is.
 */
class FileAspectRatioChange(context: Context) {

    fun changeAspectRatioImage(file: File?): File? {
        if (file == null || !file.exists()) return file
        val degrees = when (ExifInterface(file.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return file
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return file
        val matrix = Matrix().apply { postRotate(degrees) }
        val upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        FileOutputStream(file).use { upright.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
