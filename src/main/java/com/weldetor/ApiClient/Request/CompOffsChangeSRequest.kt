/*
 * Bundles a user ID, an srs string and an integer status under same-named Gson JSON keys.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

data class CompOffsChangeSRequest(@SerializedName("userID") val userID: Int,
                                  @SerializedName("srs") val srs: String,
                                  @SerializedName("status") val status: Int)
