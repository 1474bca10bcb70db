/*
 * A Gson request body in which userID, partyAcTBSr, index and pgSize are all serialized as strings
 * under the annotated keys.
 */
package com.zenretra.ApiClient.RequestClasses

import com.google.gson.annotations.SerializedName

data class GetGstRequest(
    @SerializedName("userID") val userID: String,
    @SerializedName("partyAcTBSr") val partyAcTBSr: String,
    @SerializedName("index") val index: String,
    @SerializedName("pgSize") val pgSize: String
)
