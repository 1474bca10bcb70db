/*
 * Calls dbRepo.getIncentiveDeleteTypeWise and returns nothing, throwing NullPointerException when
 * dbRepo is null.
 */
package com.weldetor.ViewModel

fun CallHistoryViewModel.getIncentiveDeleteTypeWise() {
    dbRepo!!.getIncentiveDeleteTypeWise()
}
