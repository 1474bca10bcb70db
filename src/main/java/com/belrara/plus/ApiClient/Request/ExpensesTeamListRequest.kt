/*
 * Carries the filters for a team expenses list request, with each field sent to Gson under its
 * SerializedName key. Paging values, dates and the claim number travel as strings, and only
 * objTeamLst holds integers.
 */
package com.belrara.plus.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ExpensesTeamListRequest(

    @SerializedName("userID")
    val userID:String,

    @SerializedName("empErpID")
    val empErpID: String,

    @SerializedName("index")
    val index: String,


    @SerializedName("status")
    val status: String,

    @SerializedName("pgSize")
    var pgSize:String ,

    @SerializedName("fromDate")
    var fromDate: String,

    @SerializedName("toDate")
    var toDate:String,

    @SerializedName("accessRight")
    var accessRight:String,

    @SerializedName("claimNo")
    var claimNo:String,

    @SerializedName("objTeamLst")
    val objTeamLst:ArrayList<Int>,
    ):Serializable
