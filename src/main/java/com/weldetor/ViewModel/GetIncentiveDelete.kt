/*
 * Calls dbRepo.getIncentiveDelete and returns nothing, throwing NullPointerException when dbRepo
 * is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.getIncentiveDelete() {
    dbRepo!!.getIncentiveDelete()
}
