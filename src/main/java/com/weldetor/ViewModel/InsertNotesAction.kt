/*
 * Inserts one Notes row through the model's dbRepo, or does nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

import com.britetia.Room.Notes

internal class InsertNotesAction(val model: CallHistoryViewModel, val data: Notes) {
    suspend operator fun invoke() {
        model.dbRepo?.insertNotes(data)
    }
}
