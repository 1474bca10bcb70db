/*
 * Forwards a list-name delete to dbRepo, doing nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.deleteSingleList(name: String) {
    dbRepo?.deleteSingleList(name)
}
