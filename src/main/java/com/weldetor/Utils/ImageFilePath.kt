package com.weldetor.Utils

import android.content.Context
import android.net.Uri
import com.weldetor.Model.PathUtil

/**
 * The filesystem path of a picked image, worked out by PathUtil; null when it has none.
 */
object ImageFilePath {
    fun getPath(context: Context, uri: Uri?): String? = uri?.let { PathUtil.getPath(context, it) }
}
