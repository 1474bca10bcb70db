/*
 * Passes id to dbRepo.getSingleNote without returning its result, and skips the call when dbRepo
 * is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.getSingleNote(id: String) {
    dbRepo?.getSingleNote(id)
}
