/*
 * Forwards both names to dbRepo, which the safe call skips when it is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.editSingleNoteByList(oldName: String, newName: String) {
    dbRepo?.editSingleNoteByList(oldName, newName)
}
