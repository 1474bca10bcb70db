/*
 * Gson request body for a team daily-attendance query. Each property is written under the JSON key
 * in its SerializedName, so renaming a property leaves the wire format unchanged. Serializable
 * lets a built request travel in an Intent extra or Bundle.
 */
package com.daltazo.team.ApiClient.RequestClasses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * index and pgSize are Strings, so Gson sends them as JSON strings, not numbers. The var fields
 * can be reassigned after construction, and objTeamLst, though val, is a mutable ArrayList.
 */
data class TeamDailyAttendanceRequest(
    @SerializedName("searchTxt")
    val searchTxt: String,

    @SerializedName("index")
    val index: String,

    @SerializedName("pgSize")
    val pgSize: String,

    @SerializedName("employeeErpID")
    val employeeErpID: String,

    @SerializedName("attDate")
    var attDate: String,

    @SerializedName("attStatus")
    var attStatus: String,

    @SerializedName("accessRight")
    var accessRight: String,

    @SerializedName("reportsTo")
    var reportsTo: String,

    @SerializedName("reportsToImmediate")
    var reportsToImmediate: String,

    @SerializedName("designationSr")
    var designationSr: String,

    @SerializedName("departmentSr")
    var departmentSr: String,

    @SerializedName("attandanceNameSr")
    var attandanceNameSr: String,

    @SerializedName("objTeamLst")
    val objTeamLst: ArrayList<Int>
):Serializable
