/*
 * Gson mapping for the reply's payload: the list of holiday records, a total record count and
 * loosely typed status fields.
 */
package com.weldetor.ApiClient.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Response(@field:SerializedName("objLst") val objLst:ArrayList<ObjLst>, @field:SerializedName("status") val status:Any,
                    @field:SerializedName("toEmailID") val toEmailID:Any, @field:SerializedName("totalRecord") val totalRecord:Int)
