/*
 * Holds one record whose fields, amounts and dates included, are all immutable strings.
 */
package com.britetia.Room

import java.io.Serializable

data class PaidIncentive(
    val maxID: String,
    val maxIDInt: String,
    val claimID: String,
    val claimDateStr: String,
    val incentiveAmount: String,
    val incentiveType: String,
    val description: String,
    val status: String,
    val paidDateStr: String,
    val empDesg :String,
    val empName :String,
    val maturityDtStr :String,
    val caseNo : String) :Serializable
{
    // Left out of equals, hashCode and copy; starts at 0.
    var srno = 0
}
