/*
 * Holds one record of immutable string fields, Serializable for Java object streams.
 */
package com.britetia.Room

import java.io.Serializable

data class Notes(
    val id: String, val name: String,
    val ct_date: String, val strike: String, val date_time: String, val note: String, val tag : String, val mSortList : String, val mSortTime : String
    ,val isRepeat :String ,val repeatDays : String
) :Serializable {
    /**
     * Declared in the body, so equals and copy ignore it.
     */
    var srno = 0
}
