/*
 * Carries an add-bank payload that Gson writes as one JSON object, with @SerializedName pinning
 * each key so renaming a property leaves the wire name unchanged.
 */
package com.quamenix.ApiClient.Request

import com.google.gson.annotations.SerializedName

/**
 * All thirteen properties are non-null and have no defaults, so each one must be supplied.
 */
data class AddBankRequest(
    @SerializedName("sr")
    val sr: Int,
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("ifsc")
    val ifsc: String,
    @SerializedName("bAccountName")
    val bAccountName: String,
    @SerializedName("bankName")
    val bankName: String,
    @SerializedName("accountErpID")
    val accountErpID: Int,
    @SerializedName("accountName")
    val accountName: String,
    @SerializedName("accountGroupId")
    val accountGroupId: Int,
    @SerializedName("userID")
    val userID: Int,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("kyctype")
    val kyctype: String,
    @SerializedName("vtype")
    val vtype: String,
    @SerializedName("toEmailID")
    val toEmailID: String
)
