/*
 * Carries paging fields (pgSize, index), a user id and search text as a Gson body, with every
 * value a string.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * erpID defaults to null, so callers may leave it out.
 */
data class PipelineRequest(
    
    @SerializedName("pgSize") val pgSize: String,
    @SerializedName("userID") val userID: String,
    @SerializedName("index") val index: String,
    @SerializedName("searchTxt") val searchTxt : String ,
    @SerializedName("erpID") var erpID :String? = null,
    ):Serializable
