/*
 * Describes a chat entry with its last message, creator details, admin ids, profile picture and an
 * optional list of participants.
 */
package com.weldetor.Views.Activities.chat.model

import java.io.Serializable

/**
 * Every field has a default except participant, which callers must always pass, even as null.
 */
data class ParticipantList(
    val _id: String = "",
    val name: String? = null,
    val userId: String? = null,
    val parentId: String? = null,
    val pathStr: String? = null,
    val designation: String? = null,
    val last_chat: String? = null,
    val last_chat_time: String? = null,
    val adminIds: String = "",
    val profilePic: String = "",
    val group_created_byName: String = "",
    val group_created_byId: String = "",
    val group_created_date: String = "",
    val participant: ArrayList<ParticipantArray>?
) {
    /**
     * This is a plain class, so equals compares identity; unlike ParticipantList, it is
     * Serializable.
     */
    class ParticipantArray(
        var name: String? = "",
        var erpID: String? = "",
        var mobile: String? = "",
        var profilePic: String? = "",
        var designation: String? = "",
        var _isAdmin: Boolean? = false
    ) : Serializable
}
