/*
 * Holds one chat message with its sender, timing, delivery and seen state, attachment, reply and
 * link text. Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.weldetor.Views.Activities.chat.model

data class FriendlyMessage constructor(
    val id: String? = null,
    val text: String? = null,
    val name: String? = null,
    val photoUrl: String? = null,
    val partySr: String? = null,
    val dateTime: String? = null,
    val delivered: Boolean? = false,
    val deliverTime: String = "",
    val seen: Boolean? = false,
    val seenName: String = "",
    val attachment: String? = null,
    var isSelected: Boolean? = false,
    val seenTime: String? = null,
    val replyText : String = "",
    val hyperLink : String = "",
)
