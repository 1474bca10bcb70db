/*
 * Immutable user entry holding profile fields and the latest chat details, with equality and copy
 * generated by the data class.
 */
package com.weldetor.Views.Activities.chat.model

/**
 * The non-null fields default to empty strings, and typing is nullable but starts as false.
 */
data class UserModel(
    val _id:String = "",
    val name: String? = null,
    val userId : String? = null,
    val parentId : String? = null,
    val pathStr : String? = null,
    val designation: String? = null,
    val type: String? = null,
    val last_chat: String? = null,
    val last_chat_time: String? = null,
    val typing: Boolean? = false,
    val adminIds: String = "",
    val profilePic: String = "",
    val last_chat_senderID : String = "",
    val last_chat_senderName : String = "",
    val messageType : String = ""
)
