/*
 * Gson mapping for one holiday record inside Response.objLst.
 */
package com.weldetor.ApiClient.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from its SerializedName key, so id reads the key _id, and cDt is typed Any
 * to take whatever JSON shape arrives.
 */
data class ObjLst(@field:SerializedName("cDt") val cDt:Any, @field:SerializedName("erpID") val erpID:Int,
                  @field:SerializedName("holidayDate") val holidayDate:String, @field:SerializedName("holidayGroup") val holidayGroup:String,
                  @field:SerializedName("holidayGroupErpID") val holidayGroupErpID:Int, @field:SerializedName("holidayName") val holidayName:String,
                  @field:SerializedName("_id") val id:String, @field:SerializedName("rowNumber") val rowNumber:Int,
                  @field:SerializedName("salaryDay") val salaryDay:Double)
