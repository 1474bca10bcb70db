/*
 * Describes a chat group and its participants, with both classes Serializable. participant has no
 * default, so it must always be passed, though it may be null.
 */
package com.weldetor.Views.Activities.chat.model

import java.io.Serializable

data class GroupInfoModel(
    val groupId: String = "",
    val createDt: String ?= null,
    val name: String ?= null,
    val description: String ?= null,
    val profilePic: String ?= null,
    val createdBy: String ?= null,
    val participant: ArrayList<ParticipantArray>?,
) : Serializable {
    class ParticipantArray(
        var userId: String? = "",
        var userName: String? = "",
        var designation: String? = "",
        var userType: String? = "",
        var joinDt: String? = "",
        var adminDt: String? = ""
    ) : Serializable
}
