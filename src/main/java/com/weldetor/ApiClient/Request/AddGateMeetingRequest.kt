/*
 * Describes the request body for adding a gate meeting. Gson writes each property under the key in
 * its @SerializedName, so the key "longititude" is sent exactly as spelled. Coordinates, date and
 * the hour and minute parts are all plain strings. With Gson's default settings, the null
 * meetingID default is left out of the JSON.
 */
package com.weldetor.ApiClient.Request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddGateMeetingRequest(
    @SerializedName ("hostEmail")
    val hostEmail:String,

    @SerializedName ("latitude")
    val latitude:String,

    @SerializedName ("location")
    val location:String,

    @SerializedName ("longititude")
    val longititude:String,

    @SerializedName ("meetingDate")
    val meetingDate:String,

    @SerializedName ("meetingName")
    val meetingName:String,

    @SerializedName ("meetingTimeHH")
    val meetingTimeHH:String,

    @SerializedName ("meetingTimeMM")
    val meetingTimeMM:String,

    @SerializedName ("objParticipantLst")
    val objParticipantLst:ArrayList<ObjParticipantLst>,

    @SerializedName ("pipeLineID")
    val pipeLineID:String,


    @SerializedName ("pipeLineName")
    val pipeLineName:String,

    @SerializedName ("meetingID")
    val meetingID:String?=null
) : Serializable
{
    // One entry per invited participant, pairing an email with an ID. Only participantID is var,
    // so it can be set after construction. This class must also be Serializable, or Java
    // serialization of the outer request's list would fail.
    data class ObjParticipantLst(
        @SerializedName ("participantEmail")
        val participantEmail:String,

        @SerializedName ("participantID")
        var participantID:String
        ): Serializable
}
