/*
 * Passes name to dbRepo.getSingleAttachment without returning its result, and skips the call when
 * dbRepo is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.getSingleAttachment(name: String) {
    dbRepo?.getSingleAttachment(name)
}
