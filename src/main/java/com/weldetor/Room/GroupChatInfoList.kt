/*
 * Holds one Room row that links a groupId, chatId and userId with delivery and seen flags and
 * their times as strings.
 */
package com.weldetor.Room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "GroupChatInfoList")
data class GroupChatInfoList(
    @ColumnInfo(name = "groupId") val groupId: String,
    @ColumnInfo(name = "chatId") val chatId: String,
    @ColumnInfo(name = "userId") val userId: String,
    @ColumnInfo(name = "delivery") val delivery: Boolean,
    @ColumnInfo(name = "deliveryTime") val deliveryTime: String,
    @ColumnInfo(name = "seen") val seen: Boolean,
    @ColumnInfo(name = "seenTime") val seenTime: String,

) :
    Serializable {
    /**
     * Sits outside the constructor, so data-class equality ignores it; 0 lets Room generate the
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    var srno: Int=0
}
