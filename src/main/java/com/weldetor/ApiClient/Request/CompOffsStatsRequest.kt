/*
 * Describes a paged, filtered query. index and pgSize select the page, searchTxt and the
 * fromDt/toDt strings filter it, and the remaining fields carry user and reporting IDs plus an
 * access right, all under same-named keys.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

/**
 * isMyLeave defaults to null, so callers may omit it. With Gson's default settings (serializeNulls
 * off), a null value drops the key from the JSON.
 */
data class CompOffsStatsRequest(@SerializedName("userID") val userID: Int,
                                @SerializedName("index") val index: Int,
                                @SerializedName("pgSize") val pgSize: Int,
                                @SerializedName("searchTxt") val searchTxt: String,
                                @SerializedName("fromDt") val fromDt: String,
                                @SerializedName("toDt") val toDt: String,
                                @SerializedName("status") val status: Int,
                                @SerializedName("accessRight") val accessRight: String,
                                @SerializedName("appliedByErpID") val appliedByErpID: String,
                                @SerializedName("reportsTo") val reportsTo: Int,
                                @SerializedName("reportsToImmediate") val reportsToImmediate: Int,
                                @SerializedName("isMyLeave") val isMyLeave: Int? = null)
