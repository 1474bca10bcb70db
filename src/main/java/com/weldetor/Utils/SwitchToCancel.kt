package com.weldetor.Utils

/**
 * Which task list the workflow listing shows, "1" open tasks and "2" closed ones. The listing
 * screen keeps it up to date; the workflow repository picks its sort queries by it.
 */
var switchToCancel = "1"

fun isSwitchToCancel(): String = switchToCancel
