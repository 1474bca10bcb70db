/*
 * Carries an OTP with its ref_id, Aadhar number, kyctype and sr as a Gson body.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

/**
 * Unlike the meeting and pipeline requests, this class is not Serializable.
 */
data class VerifyAadharRequest(
    @SerializedName( "kyctype" ) val kyctype: String,
    @SerializedName( "OTP" ) val OTP: String,
    @SerializedName( "ref_id" ) val ref_id: String,
    @SerializedName( "aadharnumber" ) val aadharnumber: String,
    @SerializedName( "sr" ) val sr: String,

    )
