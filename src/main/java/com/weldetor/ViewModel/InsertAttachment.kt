/*
 * Hands an Attachment row to dbRepo for insertion, doing nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

import com.weldetor.Room.Attachment

fun CallHistoryViewModel.insertAttachment(data: Attachment) {
    dbRepo?.insertAttachment(data)
}
