/*
 * Holds six typed values that Gson serialises under JSON keys identical to their property names.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

/**
 * grantCOLeaveFor is a Double, so a value such as 0.5 is written as a JSON number. appliedDate is
 * a plain String, and no date format is enforced here.
 */
data class CompOffsEditRequest(@SerializedName("parentID") val parentID: Int,
                               @SerializedName("appliedDate") val appliedDate: String,
                               @SerializedName("appliedByErpID") val appliedByErpID: Int,
                               @SerializedName("grantCOLeaveFor") val grantCOLeaveFor: Double,
                               @SerializedName("attendanceStatus") val attendanceStatus: String,
                               @SerializedName("status") val status: Int)
