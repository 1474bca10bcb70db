/*
 * Serializable data class of three Strings; srno stays outside equals and copy.
 */
package com.weldetor.Room

import java.io.Serializable

data class MyTimeWorkflow(val id: String,
                          val name: String,
                          val mTabType: String) : Serializable {
    var srno = 0
}
