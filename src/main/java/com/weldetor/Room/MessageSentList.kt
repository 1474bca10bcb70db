/*
 * Carries one sent message's values as a java.io.Serializable data class whose fields are all
 * String or Boolean; isSelected and hyperLink are var, so changing them alters equals and hashCode
 * results.
 */
package com.weldetor.Room

import java.io.Serializable

data class MessageSentList(val fromUserID: String,
                           val fromUserName: String,
                           val toUserID: String,
                           val msgID: String,
                           val msg: String,
                           val attachmentUrl: String,
                           val msgDtTime: String,
                           val mimeType: String,
                           val groupID: String,
                           val _isDeliver: Boolean,
                           val deliveryDt: String,
                           val _isSeen: Boolean,
                           val seenDt: String,
                           val replyText: String,
                           val originalSenderID: String,
                           var isSelected: Boolean,
                           var hyperLink: String) : Serializable {
    /**
     * Declared in the body, so srno is left out of equals, hashCode, toString and copy, and a copy
     * starts again at 0.
     */
    var srno = 0
}
