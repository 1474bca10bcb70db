/*
 * Room entity for callhistory_table keyed by rowNumber, storing every call field as text.
 */
package com.weldetor.Room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Keep
@Entity(tableName = "callhistory_table")
data class CallHistory(


    @PrimaryKey
    val rowNumber: String,
    val mNumber: String,
    val mDateTime: String,
    val isConnected: String,
    val mName: String,
    val mDuration: String,
    val mSource: String,
    val mLeadId: String
) : Serializable {
    /**
     * Because it is declared in the body, srno is saved as sr_number but ignored by equals,
     * hashCode and copy.
     */
    @ColumnInfo(name = "sr_number")
    var srno: Int = 0
}
