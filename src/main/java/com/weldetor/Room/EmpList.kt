package com.weldetor.Room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "EmpList")
data class EmpList(
    @ColumnInfo(name = "Sr") val sr: String,
    @ColumnInfo(name = "party_Ac_name") val partyAcName: String,
    @ColumnInfo(name = "ERPName") val erpName: String,
    @ColumnInfo(name = "Alias_name") val aliasName: String,
    @ColumnInfo(name = "Party_Group_Name") val partyGroupName: String,
    @ColumnInfo(name = "GRouptbsr") val groupTBSr: String,
    @ColumnInfo(name = "designation_level") val designationLevel: String,
    @ColumnInfo(name = "party_email_id") val partyEmailID: String,
    @ColumnInfo(name = "mobile") val mobile: String
) :
    Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; leaving it 0 tells Room to
     * assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "srno")
    var srno: Int = 0
}
