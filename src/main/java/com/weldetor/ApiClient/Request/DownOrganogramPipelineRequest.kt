/*
 * Carries paging values, user and ERP IDs, a pipeline ID and an optional access right, all as
 * strings, under same-named Gson keys.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is private, so the explicit functions below are the only outside access. Gson
 * still reads the fields by reflection.
 */
data class DownOrganogramPipelineRequest(@SerializedName("pgSize") private val pgSize: String,
                                         @SerializedName("userID") private val userID: String,
                                         @SerializedName("index") private val index: String,
                                         @SerializedName("erpId") private val erpId: String,
                                         @SerializedName("pipelineID") private var pipelineID: String,
                                         @SerializedName("accessRight") private var accessRight: String? = null) : Serializable {

    fun getPgSize(): String {
        return pgSize
    }

    fun getUserID(): String {
        return userID
    }

    fun getIndex(): String {
        return index
    }

    fun getErpId(): String {
        return erpId
    }

    fun getPipelineID(): String {
        return pipelineID
    }

    /**
     * Only pipelineID and accessRight can change after construction. Because they are data-class
     * properties, changing them changes equals and hashCode.
     */
    fun setPipelineID(pipelineID: String) {
        this.pipelineID = pipelineID
    }

    fun getAccessRight(): String? {
        return accessRight
    }

    fun setAccessRight(accessRight: String?) {
        this.accessRight = accessRight
    }
}
