/*
 * Passes the old and new list names to dbRepo, skipped when dbRepo is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.editMyList(oldName: String, newName: String) {
    dbRepo?.editMyList(oldName, newName)
}
