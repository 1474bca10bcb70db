/*
 * Inserts one PaidIncentiveTypeWise record through the model's dbRepo, or does nothing when dbRepo
 * is null.
 */
package com.weldetor.ViewModel

import com.britetia.Room.PaidIncentiveTypeWise

internal class InsertPaidIncentiveTypeWiseAction(val model: CallHistoryViewModel, val data: PaidIncentiveTypeWise) {
    suspend operator fun invoke() {
        model.dbRepo?.insertPaidIncentiveTypeWise(data)
    }
}
