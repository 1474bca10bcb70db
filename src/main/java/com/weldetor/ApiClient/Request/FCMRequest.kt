/*
 * Wraps a data payload and a target token in a message, so a request is built inside out: Data,
 * then Message, then FCMRequest.
 */
package com.weldetor.ApiClient.Request

data class FCMRequest(
    var message: Message
) {
    data class Message(
        var data: Data,
        var token: String
    ) {
        /**
         * Every field is a non-null String and must be given; the first nine are var, but the last
         * seven are val and fixed once constructed.
         */
        data class Data(
            var body: String,
            var empPartyACTBSr: String,
            var mSubHeading: String,
            var name: String,
            var partySr: String,
            var status: String,
            var title: String,
            var type: String,
            var chatId: String,
            val fcmToken: String,
            val deviceType: String,
            val attachmentUrl: String,
            val msgDtTime: String,
            val parentID: String,
            val profilePic: String,
            val hyperLink: String,
        )
    }
}
