/*
 * Holds a from and to date pair as plain strings, with no format check.
 */
package com.weldetor.ApiClient.Request

data class HolidayRequest(

    val fromDt:String,
    val toDt:String
) {
}
