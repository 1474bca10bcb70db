/*
 * Calls dbRepo.getAllDeleteOfLimits and returns nothing, throwing NullPointerException when dbRepo
 * is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.getAllDeleteOfLimits() {
    dbRepo!!.getAllDeleteOfLimits()
}
