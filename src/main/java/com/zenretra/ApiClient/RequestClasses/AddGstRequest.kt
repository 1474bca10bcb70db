/*
 * A Gson request body whose five values are all sent as strings under the JSON keys named in each
 * @SerializedName.
 */
package com.zenretra.ApiClient.RequestClasses

import com.google.gson.annotations.SerializedName

data class AddGstRequest(
    @SerializedName("type") val type: String,
    @SerializedName("partyAcTBSr") val partyAcTBSr: String,
    @SerializedName("aadharnumber") val aadharnumber: String,
    @SerializedName("status") val status: String,
    @SerializedName("docname") val docname: String
)
