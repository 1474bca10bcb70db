/*
 * Hands the srno and name to dbRepo.editNotes, doing nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.editNotes(srno: Int, name: String) {
    dbRepo?.editNotes(srno, name)
}
