/*
 * Inserts one MyList row through the model's dbRepo, or does nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

import com.weldetor.Room.MyList

internal class InsertMyListAction(val model: CallHistoryViewModel, val data: MyList) {
    suspend operator fun invoke() {
        model.dbRepo?.insertMyList(data)
    }
}
