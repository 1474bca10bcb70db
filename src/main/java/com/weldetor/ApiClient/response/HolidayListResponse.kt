/*
 * Gson target for the top-level holiday list reply, wrapping the error fields around the nested
 * Response payload.
 */
package com.weldetor.ApiClient.response

import com.google.gson.annotations.SerializedName

data class HolidayListResponse(@field:SerializedName("errorCode") val errorCode:Any, @field:SerializedName("errors") val errors:Any,
                               @field:SerializedName("hasErrors") val hasErrors:Boolean, @field:SerializedName("response") val response:Response)
