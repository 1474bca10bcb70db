/*
 * Serializable pairing of an integer id with a project name, with no Room annotations.
 */
package com.weldetor.Room

import java.io.Serializable

data class WorkFLowList2(
     val id: Int,
     val projectName: String

) : Serializable
