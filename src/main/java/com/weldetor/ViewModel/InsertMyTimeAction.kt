/*
 * Inserts one MyTime row through the model's dbRepo, or does nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

import com.weldetor.Room.MyTime

internal class InsertMyTimeAction(val model: CallHistoryViewModel, val data: MyTime) {
    suspend operator fun invoke() {
        model.dbRepo?.insertMyTime(data)
    }
}
