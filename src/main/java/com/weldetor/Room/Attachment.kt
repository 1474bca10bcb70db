/*
 * Room entity for attachment_table keyed by id; srno is declared in the body, so it maps to
 * sr_number but stays out of equals and copy.
 */
package com.weldetor.Room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "attachment_table")
data class Attachment(
    @PrimaryKey

    val id: String,
    val type: String,
    val name: String,
    val path: String,
    val date: String
) : Serializable {
    @ColumnInfo(name = "sr_number")
    var srno: Int = 0
}
