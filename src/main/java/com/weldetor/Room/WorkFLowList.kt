/*
 * Defines one WorkFlow_TB row in which every task field is a non-null String, so dates, priority
 * and sort time are stored and sorted as text. Because srno sits outside the constructor, it is
 * left out of the generated equals, hashCode and copy.
 */
package com.weldetor.Room

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Entity data class
 */
@Entity(tableName = "WorkFlow_TB")
data class WorkFLowList(
     val taskID: String,
     val id: String,
     val projectID: String,
     val taskTitle: String,
     val taskDescription: String,
     val taskSource: String,
     val priority: String,
     val projectName: String,
     val doerErpID: String,
     val doerName: String,
     val creatorName: String,
     val taskStatus: String,
     val strDueDt: String,
     val strCreateDt: String,
     val strCreateDt2: String,
     val priorityFontColourCode: String,
    val balDays: String,
        val mTabType: String,
    val mSortTime: String,
    val strike: String,
    val alermId: String,
    val isRepeat: String,
    val repeatDays: String,
    ) : Serializable {
    /**
     * Stays 0 on new objects so that Room assigns the next key on insert, and updates need the
     * stored value to find their row.
     */
    @PrimaryKey(autoGenerate = true)
    var srno: Int = 0
}
