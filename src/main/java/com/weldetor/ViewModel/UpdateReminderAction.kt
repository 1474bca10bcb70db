/*
 * Sets a reminder's due date by id through dbRepo, or does nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

internal class UpdateReminderAction(val model: CallHistoryViewModel, val strDueDt: String, val id: String) {
    suspend operator fun invoke() {
        model.dbRepo?.updateReminder(strDueDt, id)
    }
}
