/*
 * Holds the query for fetching meetings; Gson writes each property under its @SerializedName key,
 * and Serializable lets the object pass through Java serialization.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every value is a string; meetingID and userID default to null, which Gson omits by default.
 * userId and userID are separate keys differing only in case.
 */
data class GetMeetingsRequest(

    @SerializedName("pgsize")
    val pgsize: String,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("index")
    val index: String,

    @SerializedName("isdownload")
    val isdownload: String,

    @SerializedName("toemailid")
    var toemailid: String,

    @SerializedName("fromdate")
    var fromdate: String,

    @SerializedName("todate")
    var todate: String,

    @SerializedName("pipelineid")
    var pipelineid: String,

    @SerializedName("hostemail")
    var hostemail: String,

    @SerializedName("meetingID")
    var meetingID: String? = null,

    @SerializedName("userID")
    var userID: String? = null


) :Serializable  {
}
