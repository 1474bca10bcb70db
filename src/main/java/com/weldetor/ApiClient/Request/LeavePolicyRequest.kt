/*
 * Carries paging and delivery values for a leave policy request.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so the Gson key stays fixed even if a property is
 * renamed.
 */
data class LeavePolicyRequest(
    @SerializedName("userID") val userID: Int,
    @SerializedName("empErpID") val empErpID: Int,
    @SerializedName("index") val index: Int,
    @SerializedName("pgSize") val pgSize: Int,
    @SerializedName("isDownload") val isDownload: Boolean,
    @SerializedName("toEmailID") val toEmailID: String,
)
