/*
 * Mirrors MyCrmLeadsProject with name as a mutable java.util.Date, so altering that Date changes
 * equals and hashCode.
 */
package com.weldetor.Room

import java.io.Serializable
import java.util.Date

data class MyCrmLeadsProjectDate(val id: String,
                                 val name: Date,
                                 val mTabType: String,
                                 val mSortId: String) : Serializable {
    var srno = 0
}
