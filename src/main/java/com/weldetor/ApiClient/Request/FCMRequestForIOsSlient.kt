/*
 * Models an FCM message whose data payload goes to the listed registration ids, with both iOS
 * flags defaulting to true.
 */
package com.weldetor.ApiClient.Request

data class FCMRequestForIOsSlient(
	var data: Data,
	var mutable_content: Boolean = true,
	var content_available: Boolean = true,
	var registration_ids:List<String>
) {
	data class Data(
		val fcmToken: String,
		val deviceType: String,
		var chatId: String,
		val status: String,
		val parentID:String,
		val chatType: String,
		val groupId: String,
		val userId: String
	)
}
