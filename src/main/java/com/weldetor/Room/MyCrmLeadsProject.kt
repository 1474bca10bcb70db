/*
 * Serializable data class of four Strings, plus a body-declared srno that equals and copy ignore.
 */
package com.weldetor.Room

import java.io.Serializable

data class MyCrmLeadsProject(val id: String,
                             val name: String,
                             val mTabType: String,
                             val mSortId: String) : Serializable {
    var srno = 0
}
