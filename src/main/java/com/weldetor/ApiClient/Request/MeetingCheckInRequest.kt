/*
 * Holds one meeting check-in as a Gson body: the check-in date and email, the location,
 * coordinates and accuracy, a presence flag, meeting, parent and participant ids, and a picture
 * URL, all sent as strings.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson writes each field under its SerializedName key exactly as spelled, such as "longititude"
 * and "PicUrl".
 */
data class MeetingCheckInRequest(
    @SerializedName("checkInDate") val checkInDate: String,
    @SerializedName("checkInEmail") val checkInEmail: String,
    @SerializedName("location") val location:String,
    @SerializedName("longititude") val longititude :String,
    @SerializedName("latitude") var latitude :String,
    @SerializedName("accuracy") var accuracy :String,
    @SerializedName("isPresent") var isPresent :String,
    @SerializedName("parentID") var parentID :String,
    @SerializedName("meetingID") var meetingID :String,
    @SerializedName("participantID") var participantID:String,
    @SerializedName("PicUrl") var PicUrl:String,

    ):Serializable
