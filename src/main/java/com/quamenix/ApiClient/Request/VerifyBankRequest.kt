/*
 * Carries a bank-verification payload for Gson that reuses eight of the add-bank keys, with sr and
 * accountErpID written as JSON numbers.
 */
package com.quamenix.ApiClient.Request

import com.google.gson.annotations.SerializedName

data class VerifyBankRequest(

    @SerializedName("sr")
    val sr: Int,

    @SerializedName("accountErpID")
    val accountErpID: Int,

    @SerializedName("accountName")
    val accountName: String,

    @SerializedName("kyctype")
    val kyctype: String,

    @SerializedName("bAccountName")
    val bAccountName: String,

    @SerializedName("accountNumber")
    val accountNumber: String,

    @SerializedName("ifsc")
    val ifsc: String,

    @SerializedName("bankName")
    val bankName: String
)
