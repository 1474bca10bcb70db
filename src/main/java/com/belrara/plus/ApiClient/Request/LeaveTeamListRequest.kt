/*
 * Holds the paging, date-range, status and access-right filters for a team leave list request.
 * Each value is sent as a string under the JSON key named by its SerializedName.
 */
package com.belrara.plus.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LeaveTeamListRequest(
    @SerializedName("index")
    val index:String,

    @SerializedName("pgSize")
    val pgSize:String,

    @SerializedName("fromDt")
    val fromDt: String,

    @SerializedName("toDt")
    val toDt: String,

    @SerializedName("status")
    var status: String,

    @SerializedName("accessRight")
    var accessRight:String
):Serializable
