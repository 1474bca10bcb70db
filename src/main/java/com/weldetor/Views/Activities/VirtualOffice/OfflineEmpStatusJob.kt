/*
 * Asks for the offline employees' status, passing true, only when mListOffline has entries.
 */
package com.weldetor.Views.Activities.VirtualOffice

internal fun AttendanceHomeActivity.offlineEmpStatusJob() {
    if (mListOffline.size > 0) {
        getStatusOfOfflineEmp(true)
    }
}
