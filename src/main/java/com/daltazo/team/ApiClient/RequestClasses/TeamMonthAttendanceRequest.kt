/*
 * Gson request body for a team's monthly attendance query, where each property is written under
 * the JSON key in its SerializedName annotation. Every field is a String except objTeamLst, a list
 * of integer ids, and Serializable lets the object go through Java serialization.
 */
package com.daltazo.team.ApiClient.RequestClasses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The month, year and filter fields are var so they can be reassigned after construction, while
 * the search, paging, employee and team-list fields stay fixed.
 */
data class TeamMonthAttendanceRequest(
        @SerializedName("searchTxt")
        val searchTxt: String,
        @SerializedName("index")
        val index: String,
        @SerializedName("pgSize")
        val pgSize: String,
        @SerializedName("employeeErpID")
        val employeeErpID: String,
        @SerializedName("month")
        var month:String,
        @SerializedName("year")
        var year:String,
        @SerializedName("accessRight")
        var accessRight:String,
        @SerializedName("reportsTo")
        var reportsTo:String,
        @SerializedName("reportsToImmediate")
        var reportsToImmediate:String,
        @SerializedName("designationSr")
        var designationSr:String,
        @SerializedName("virtualOfficeSr")
        var virtualOfficeSr:String,
        @SerializedName("branchSr")
        var branchSr:String,
        @SerializedName("departmentSr")
        var departmentSr:String,
        @SerializedName("objTeamLst")
        val objTeamLst: ArrayList<Int>
) : Serializable {
}
