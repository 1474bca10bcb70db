/*
 * Serializable model of one chat contact row, pairing contact details with the latest message's
 * text, sender, time and type.
 */
package com.weldetor.Room

import java.io.Serializable

data class ChatContactListList(
    val name: String,
    val userId: String,
    val email: String,
    val designation: String,
    val profilePic: String,
    val last_chat: String,
    val last_chat_senderID: String,
    val last_chat_time: String,
    val last_chat_sender_name: String,
    val messageType: String,
    val chatType: String
) : Serializable {
    /**
     * Declared in the body, so it is left out of the generated equals, hashCode, toString and
     * copy.
     */
    var srno = 0
}
