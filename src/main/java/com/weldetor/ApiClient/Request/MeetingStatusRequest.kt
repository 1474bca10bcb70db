/*
 * Names a meeting, its host email and a participant as a Gson body; being Serializable, it can go
 * through Java serialization.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MeetingStatusRequest(
    @SerializedName("meetingID") val meetingID:String,
    @SerializedName("hostEmail") val hostEmail:String,
    @SerializedName("participantID") val participantID:String,

    ):Serializable
