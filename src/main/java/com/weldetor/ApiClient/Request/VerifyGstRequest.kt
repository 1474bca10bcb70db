/*
 * Holds a GST number and two integer ids, written by Gson under their SerializedName keys.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

data class VerifyGstRequest(
    @SerializedName("cbyTBSr") val cbyTBSr: Int,
    @SerializedName("partyAcTBSr") val partyAcTBSr: Int,
    @SerializedName("gstNo") val gstNo :String,

    )
