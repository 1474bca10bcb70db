/*
 * Carries a meeting ID, a participant ID and a cancel flag, which Gson writes under same-named
 * JSON keys.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable also lets the object go through Java object serialization.
 */
data class CancelMeetingRequest(@SerializedName("meetingID") val meetingID: String,
                                @SerializedName("participantID") val participantID: String,
                                @SerializedName("isCancel") val isCancel: Boolean) : Serializable
