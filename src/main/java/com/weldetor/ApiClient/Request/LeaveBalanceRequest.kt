/*
 * Carries a leave balance query's date range and access flags.
 */
package com.weldetor.ApiClient.Request

data class LeaveBalanceRequest(
    val fromDt: String,
    val toDt: String,
    val accessRight: String,
    val isMyLeave: String
)
