/*
 * Hands a CallHistory row to dbRepo for insertion, doing nothing when dbRepo is null.
 */
package com.weldetor.ViewModel

import com.weldetor.Room.CallHistory

fun CallHistoryViewModel.insertCalls(data: CallHistory) {
  dbRepo?.insertCalls(data)
}
