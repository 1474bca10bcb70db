/*
 * Inserts one PaidIncentive record through the model's dbRepo, or does nothing when dbRepo is
 * null.
 */
package com.weldetor.ViewModel

import com.britetia.Room.PaidIncentive

internal class InsertPaidIncentiveAction(val model: CallHistoryViewModel, val data: PaidIncentive) {
    suspend operator fun invoke() {
        model.dbRepo?.insertPaidIncentive(data)
    }
}
