package com.weldetor.Room

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class CrmLeadsLastSyncList(val pipelineId: String, val lastSyncDate: String,
                                val mTab: String, val status:String) : Serializable {

    /**
     * When srno is left at 0, Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var srno = 0
}
