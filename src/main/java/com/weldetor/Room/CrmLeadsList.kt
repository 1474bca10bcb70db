/*
 * Holds one lead record; every field is a String except the nullable Date cDtStr, and Serializable
 * lets the whole record pass through Java serialization.
 */
package com.weldetor.Room

import java.io.Serializable
import java.util.Date

/**
 * Only alarmDate is var, so it alone can change after construction; other values need copy().
 */
data class CrmLeadsList(
    val leadID: String,
    val assignToAgentName: String ,
    val cByEmailD: String,
    val cByName :String,
    val cDtStr : Date?,
    val cDtString : String,
    val wonDateStr : String,
    val dropDateStr : String,
    val activateDateStr : String,
    val createdFromDate : String,
    val createdToDate : String,
    val dealProbability : String,
    val dealValue : String ,
    val leadSource : String,
    val contactMobileStr : String,
    val pipeLineID : String,
    val pipelineName : String,
    val contactCountryCodeStr : String,
    val partyACName : String,
    val contactName : String,
    val stageID : String,
    val stageName : String,
    val assignToAgentErp : String,
    val userID : String,
    val followupReason : String,
    val uByName : String,
    val isStrike : String,
    val mTabType : String,
    val mSortTime : String,
    val alermId : String,
    val isRepeat : String,
    val repeatDays : String,
    var alarmDate : String,
    val dealTBType : String)  : Serializable {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore srno, and a copy starts
     * again at 0.
     */
    var srno = 0

}
