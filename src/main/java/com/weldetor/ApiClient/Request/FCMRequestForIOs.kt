/*
 * Models an FCM send request for one device token, pairing a visible notification and a flat set
 * of chat fields with APNs headers and payload; the nested types only hold data.
 */
package com.weldetor.ApiClient.Request

data class FCMRequestForIOs(
    var message: Message
) {
    data class Message(
        var notification: Notification, var data: Data,
        var apns: Apns,
        var token: String
    ){
       data class Apns(
           var headers: Headers, var payload: Payload)
       /**
        * The priority is a String that defaults to "10", which APNs treats as immediate delivery.
        */
       data class Headers(
           var apns_priority: String="10")
       data  class Payload(
           var aps: Aps,
           var mutable_content: Boolean=true,
           var content_available: Boolean=true
       )
       data class Aps(
           var badge: Int = 1, var sound: String = "default",
       )
        data class Notification(var body: String, var title: String)
       /**
        * Every field is a String with no default, so callers must supply each one.
        */
       data class Data(var body: String, var title: String, var subtitle: String,
                       var senderPartySr: String, var sender: String, var receiverPartySr: String, var status: String, var chatType: String,
                       var category: String, var chatId: String,val fcmToken: String,
                       val deviceType: String,val attachmentUrl: String, val msgDtTime: String,val parentID: String , val profilePic:String,val hyperLink:String)
    }
}
