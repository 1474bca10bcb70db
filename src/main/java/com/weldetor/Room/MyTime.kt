package com.weldetor.Room

import java.io.Serializable

/**
 * A notes time bucket such as "Today" (MyTimeTbl_TB): the name is unique; srno is the row key.
 */
data class MyTime(val name: String) : Serializable {
    var srno = 0
}
