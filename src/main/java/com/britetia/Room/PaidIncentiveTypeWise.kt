/*
 * Serializable row for a paid or pending incentive claim, with every field held as text.
 */
package com.britetia.Room

import java.io.Serializable

data class PaidIncentiveTypeWise(
    val maxID: String,
    val maxIDInt: String,
    val claimID: String,
    val claimDateStr: String,
    val incentiveAmount: String,
    val incentiveType: String,
    val description: String,
    val status: String,
    val paidDateStr: String,
    val empDesg: String,
    val empName: String,
    val maturityDtStr: String,
    val incentiveTypeID: String
) : Serializable {
    /**
     * Mutable display number outside the constructor, left at 0 until something sets it.
     */
    var srno: Int = 0
}
