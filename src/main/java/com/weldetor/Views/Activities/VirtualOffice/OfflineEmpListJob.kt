/*
 * Reads each cursor row into an ObjLst record in mListOffline and collects its ERP id in
 * mDataErpId. It then switches to the main dispatcher to run offlineEmpStatusJob, which reads that
 * list.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.database.Cursor
import com.weldetor.ApiClient.ApiResponseModels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AttendanceHomeActivity.offlineEmpListJob(cursor: Cursor) {
    // An empty cursor makes moveToFirst false, so nothing is added, but the status job below still
    // runs.
    if (cursor.moveToFirst()) {
        do {
            // Column 0 is never read, and columns 1–9 are read by position, so the query's column
            // order must match these indexes.
            val name = cursor.getString(1)
            val employeeErpID = cursor.getString(2)
            val sr = cursor.getString(3)
            val fcm = cursor.getString(4)
            val deviceType = cursor.getString(5)
            val partySr = cursor.getString(6)
            val profilePic = cursor.getString(7)
            val designation = cursor.getString(8)
            val email = cursor.getString(9)
            // toInt throws on a null or non-numeric ERP id, which stops the loop and keeps the
            // rows already added.
            mDataErpId.add(employeeErpID.toInt())
            // The string templates turn a null column into the text "null", not an empty string;
            // for example, a null fcm column stores "null" in the last field.
            val record = ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "$email",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "$designation",
                "$profilePic",
                "$employeeErpID",
                "$sr",
                false,
                "",
                "$name",
                "",
                "",
                "",
                "",
                "",
                "$deviceType",
                "",
                "$partySr",
                false,
                "",
                "",
                "",
                "$fcm"
            )
            mListOffline.add(record)
        } while (cursor.moveToNext())
    }
    // The status job runs on Main only after every row has been added.
    withContext(Dispatchers.Main) {
        offlineEmpStatusJob()
    }
}
