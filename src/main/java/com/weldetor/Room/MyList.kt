package com.weldetor.Room

import java.io.Serializable

/**
 * A notes list (MyListTbl_TB): the list name is unique; srno is the row key.
 */
data class MyList(val name: String) : Serializable {
    var srno = 0
}
