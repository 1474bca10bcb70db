/*
 * Carries a Pan verification payload for Gson, where sr is a String and so is written as a JSON
 * string.
 */
package com.quamenix.ApiClient.Request

import com.google.gson.annotations.SerializedName

data class VerifyPanRequest(

    @SerializedName("kyctype")
    val kyctype: String,

    @SerializedName("sr")
    val sr: String,

    @SerializedName("accountErpID")
    val accountErpID: Int,

    @SerializedName("kycNumber")
    val kycNumber: String
)
