/*
 * Runs offlineEmpListJob on the IO dispatcher, so reading the cursor stays off the caller's
 * thread.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AttendanceHomeActivity.offlineEmpCursorJob(cursor: Cursor) {
    withContext(Dispatchers.IO) {
        offlineEmpListJob(cursor)
    }
}
