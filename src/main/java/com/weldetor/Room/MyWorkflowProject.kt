/*
 * Has the same four String fields as MyCrmLeadsProject but is its own Serializable type, so it
 * never equals one.
 */
package com.weldetor.Room

import java.io.Serializable

data class MyWorkflowProject(val id: String,
                             val name: String,
                             val mTabType: String,
                             val mSortId: String) : Serializable {
    var srno = 0
}
